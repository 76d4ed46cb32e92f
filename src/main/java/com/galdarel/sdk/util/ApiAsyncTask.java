/*
 * Runs one HTTP call off the main thread. The params map becomes a key=value&key=value query, and
 * the action number picks the URL from MarketAPI.API_URLS. If the action is in API_POST_ACTION,
 * the query is sent as a form body; otherwise it is appended to the URL. onPostExecute then passes
 * a null result, which marks a non-200 reply, to onError with the status code, and passes any text
 * to onSuccess.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 action 编号请求 MarketAPI.API_URLS 中的接口，把返回的原文交回主线程。
 * 参数值由调用方自行编码，这里原样拼接；网络不通时以 onSuccess 回调 "网络连接失败"。
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
	private static final String NETWORK_ERROR = "网络连接失败";

	private Context mContext;
	private int mAction;
	private ApiRequestListener mListener;
	private HashMap<String, String> mParams;
	/**
	 * Written by doInBackground and read in onPostExecute, only when the reply was not 200.
	 */
	private int mStatusCode;

	public ApiAsyncTask(Context context, int action, ApiRequestListener listener, HashMap<String, String> params) {
		mContext = context;
		mAction = action;
		mListener = listener;
		mParams = params;
	}

	@Override
	protected Object doInBackground(Void... voids) {
		StringBuilder query = new StringBuilder();
		// HashMap order is not fixed, so the order of parameters in the query can differ between
		// runs. An empty map gives an empty query.
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(entry.getKey()).append('=').append(entry.getValue());
		}
		boolean isPost = false;
		// One match anywhere in the list is enough to make the call a POST.
		for (int action : MarketAPI.API_POST_ACTION) {
			if (action == mAction) {
				isPost = true;
			}
		}
		// mAction must be a valid index into API_URLS, or this throws.
		String url = MarketAPI.API_URLS[mAction];
		if (!isPost) {
			// For a URL ending in /api and the query a=1, this gives /api?a=1. A URL that already
			// holds '?' gets &a=1 instead.
			url += (url.indexOf('?') == -1 ? "?" : "&") + query;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both the connect and read timeouts are 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (isPost) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			mStatusCode = conn.getResponseCode();
			if (mStatusCode != HttpURLConnection.HTTP_OK) {
				// A null return is what onPostExecute turns into onError.
				return null;
			}
			return new String(Utils.getBytes(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			Utils.E("ApiAsyncTask " + mAction + " " + e.toString());
			// IO failures come back to onSuccess as this text rather than to onError, so listeners
			// have to compare against it.
			return NETWORK_ERROR;
		} finally {
			if (conn != null) {
				// Runs on every path, including the null and error returns.
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// With no listener the request still runs, but its result is dropped.
		if (mListener == null) {
			return;
		}
		if (result == null) {
			mListener.onError(mAction, mStatusCode);
		} else {
			mListener.onSuccess(mAction, result);
		}
	}

	public interface ApiRequestListener {
		void onSuccess(int method, Object obj);

		void onError(int method, int statusCode);
	}
}
