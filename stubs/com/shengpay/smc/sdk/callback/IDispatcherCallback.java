package com.shengpay.smc.sdk.callback;

/**
 * Stand-in for Shengpay's SMC pay SDK (not served): the callback handed to SMCPaymentClient.performPay.
 */
public interface IDispatcherCallback {
	void onFinished(String jsonResult);
}
