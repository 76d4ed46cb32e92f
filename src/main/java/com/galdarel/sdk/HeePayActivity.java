/*
 * Runs after a HeePay payment. On creation it reads the cporderid extra, builds a token from it
 * and the app id, and asks the server through MarketAPI.checkOrder whether the order is paid. Both
 * callbacks end in report. report passes "1" and the order id, or "-1" and null, to the global pay
 * listener, then closes the activity.
 */
package com.galdarel.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.Utils;

import org.json.JSONObject;

/**
 * 汇付宝支付结果：凭 cporderid 向服务器查询订单是否已付，经 GMcenter.getPayListener() 回调
 */
public class HeePayActivity extends Activity implements ApiAsyncTask.ApiRequestListener {
	private String cporderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cporderid = getIntent().getStringExtra("cporderid");
		int appid = GMcenter.getConfigInfo().getAPPID();
		// The token is the MD5 of the order id, the app id and the key, joined as strings in that
		// order.
		String sign = Utils.getMD5Str(cporderid + appid + "SIGN_KEY_PLACEHOLDER");
		MarketAPI.checkOrder(this, this, "chkorder&cporderid=" + cporderid + "&appid=" + appid + "&token=" + sign
				+ "&ostype=android");
	}

	@Override
	public void onSuccess(int method, Object obj) {
		boolean paid = false;
		try {
			// A reply counts as paid only when its code field is 1. Unparseable replies stay
			// unpaid, and that includes the network-failure text that ApiAsyncTask delivers
			// through onSuccess.
			paid = new JSONObject(obj.toString()).getInt("code") == 1;
		} catch (Exception e) {
			Utils.E("HeePayActivity " + e.toString());
		}
		report(paid);
	}

	@Override
	public void onError(int method, int statusCode) {
		report(false);
	}

	private void report(boolean paid) {
		if (GMcenter.getPayListener() != null) {
			GMcenter.getPayListener().paySuccessed(paid ? "1" : "-1", paid ? cporderid : null);
		}
		// finish runs even when no listener is set, so the activity always closes after the check.
		finish();
	}
}
