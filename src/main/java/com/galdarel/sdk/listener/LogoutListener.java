package com.galdarel.sdk.listener;

/**
 * 登出监听器。
 */
public interface LogoutListener {

    /**
     * 登出成功回调。
     */
    void logoutSuccessed(int result);
}
