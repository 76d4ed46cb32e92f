/*
 * Login callbacks, each given a result string, including one for a cancelled login.
 */
package com.galdarel.sdk.listener;

/**
 * 登录监听器。
 */
public interface LoginListener {
    /**
     * 登录成功回调。
     */
    void loginSuccessed(String result);

    /**
     * 登出成功回调。
     */
    void logoutSuccessed(String result);

    void logcancelSuccessed(String result);
}
