/*
 * Receives the result string once initialization has succeeded.
 */
package com.galdarel.sdk.listener;

/**
 * 初始化监听器。
 */
public interface InitListener {
    void initSuccessed(String result);
}
