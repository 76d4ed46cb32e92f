/*
 * Login callbacks; in sfrz, failures arrive with code -99 and the channel's code string as
 * message.
 */
package com.cyviza.sdk.listener;

public interface OnLoginListener
{
    void onLoginSuccess(LoginResult loginResult);
    void onLoginFailure(int code, String message);
}
