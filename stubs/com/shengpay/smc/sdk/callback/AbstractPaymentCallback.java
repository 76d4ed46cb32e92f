package com.shengpay.smc.sdk.callback;

/**
 * Stand-in for Shengpay's SMC pay SDK (not served): hands the pay result JSON to onPaymentFinished.
 */
public abstract class AbstractPaymentCallback implements IDispatcherCallback {
	@Override
	public void onFinished(String jsonResult) {
		onPaymentFinished(jsonResult);
	}

	protected abstract void onPaymentFinished(String jsonResult);
}
