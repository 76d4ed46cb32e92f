package com.cyviza.sdk.listener;

/**
 * Exit result callbacks; the sfrz channel calls onSuccess after its exit and never calls onFailure.
 */
public interface OnExitListener
{
    void onSuccess();
    void onFailure();
}
