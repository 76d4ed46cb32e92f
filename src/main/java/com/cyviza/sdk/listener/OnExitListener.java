package com.cyviza.sdk.listener;

/**
 * Exit result callbacks; the shown exit implementation never calls either method.
 */
public interface OnExitListener
{
    void onSuccess();
    void onFailure();
}
