/*
 * Sends a JSON body by POST with 10-second timeouts and returns the reply as UTF-8 text.
 */
package com.galdarel.sdk.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	/**
	 * 以 JSON 正文发起 POST，返回应答原文；失败时返回空串
	 */
	public static String requestPost(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// The status is not checked. For error statuses getInputStream throws, which lands in
			// the catch below.
			return new String(Utils.getBytes(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			Utils.E("requestPost " + e.toString());
			// Callers cannot tell a failed request from an empty reply body.
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
