package com.galdarel.sdk.listener;

/**
 * 支付监听器。
 */
public interface PayListener {

    /**
     * 支付成功回调。
     */
    public void paySuccessed(String result, String errorMsg);

    /**
     * 支付取消回调。
     */
    public void payGoBack();
}
