package com.shengpay.smc.sdk.pay;

import android.app.Activity;

import com.shengpay.smc.sdk.callback.IDispatcherCallback;
import com.shengpay.smc.sdk.common.enums.Stage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Shengpay's SMC pay SDK (not served). There is no Shengpay service here, so every
 * payment finishes unpaid (transStatus "02") unless a test has called setPaid(true) itself.
 */
public class SMCPaymentClient {
	private static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void performPay(Activity activity, IDispatcherCallback callback, JSONObject order, Stage stage) {
		JSONObject result = new JSONObject();
		try {
			result.put("orderNo", order.optString("orderNo"));
			result.put("transStatus", paid ? "01" : "02");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		callback.onFinished(result.toString());
	}
}
