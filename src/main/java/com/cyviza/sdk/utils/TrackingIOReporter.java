/*
 * Builds form-style event strings for install, startup, login and payment and adds the app id and
 * device id to each. Each one is posted to the report URL through GetDataImpl on a background
 * AsyncTask. One shared instance is kept. Every getInstance call rebinds it to the Activity passed
 * in, so a report always uses the Activity that asked most recently.
 */
package com.cyviza.sdk.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.cyviza.sdk.UnionSDKManager;
import com.cyviza.sdk.web.GetDataImpl;
import com.galdarel.sdk.base.info.MobileInfo;

import java.net.URLEncoder;

/**
 * 精细化统计：把安装、启动、登录、下单事件上报到 Constants.TRACKINGIO_REPORT_URL
 */
public class TrackingIOReporter {
	private static TrackingIOReporter instance;
	private Activity mActivity;

	private TrackingIOReporter(Activity activity) {
		mActivity = activity;
	}

	public static TrackingIOReporter getInstance(Activity activity) {
		if (instance == null) {
			instance = new TrackingIOReporter(activity);
		}
		// The instance is rebound on every call, not only on creation, so a later report never
		// uses the Activity from the first call.
		instance.mActivity = activity;
		return instance;
	}

	public void reportInstall() {
		report("event=install");
	}

	public void reportStartUp() {
		report("event=startup");
	}

	public void reportLogin(String uid) {
		// String.valueOf turns a null uid into the text "null", so encode always receives a
		// string.
		report("event=login&uid=" + URLEncoder.encode(String.valueOf(uid)));
	}

	public void reportPayment(String userId, String orderId) {
		report("event=payment&uid=" + URLEncoder.encode(String.valueOf(userId)) + "&orderid="
				+ URLEncoder.encode(String.valueOf(orderId)));
	}

	private void report(String event) {
		final String body = event + "&appid=" + UnionSDKManager.getAppid() + "&deviceid="
				+ URLEncoder.encode(String.valueOf(MobileInfo.getDeviceId(mActivity)));
		// doInBackground returns the reply, but there is no onPostExecute, so nothing reads it and
		// the caller gets no result.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return GetDataImpl.getInstance(mActivity).pay(Constants.TRACKINGIO_REPORT_URL, body);
			}
		}.execute();
	}
}
