package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK: told how an action such as login ended.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
