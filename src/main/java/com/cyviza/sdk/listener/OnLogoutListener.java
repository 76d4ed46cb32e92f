/*
 * Logout callbacks; sfrz reports success as (0, "") and failures as -99 with the channel code.
 */
package com.cyviza.sdk.listener;

public interface OnLogoutListener
{
    void onLogoutSuccess(int code, String message);
    void onLogoutFailure(int code, String message);
    
}
