/*
 * Callbacks for an account setting finishing with a status, and for logout.
 */
package com.galdarel.sdk.listener;

public interface OnAccountManagerListener {
    public void OnSettingComplete(int status);

    public void OnLogout();

}
