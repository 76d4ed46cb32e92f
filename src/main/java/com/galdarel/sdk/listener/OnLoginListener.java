/*
 * Login callbacks: completion with user id, token and name, failure, or cancel.
 */
package com.galdarel.sdk.listener;

public abstract interface OnLoginListener {

    public abstract void OnLoginComplete(String userId, String token, String uname);

    public abstract void OnLoginFailed();

    public abstract void OnLoginCancel();
}
