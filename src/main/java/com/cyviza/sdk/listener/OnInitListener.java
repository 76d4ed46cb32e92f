/*
 * Init result callbacks; UnionSDK passes any channel message other than "1" to onFailure.
 */
package com.cyviza.sdk.listener;

public interface OnInitListener
{
    void onSuccess();
    void onFailure(String code);
}
