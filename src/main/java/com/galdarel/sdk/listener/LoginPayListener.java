package com.galdarel.sdk.listener;

/**
 * 支付产生的回调。
 */
public interface LoginPayListener {
    /**
     * 支付成功回调。
     */
    public void loginPaySuccess(String result);
}
