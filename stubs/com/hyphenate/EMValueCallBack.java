package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK: told the value an action gave, or its error.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
