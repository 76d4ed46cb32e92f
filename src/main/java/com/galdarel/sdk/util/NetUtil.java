/*
 * Names the active network: WIFI, the mobile APN text, or the radio subtype name.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	/**
	 * 当前接入点名称：WIFI，或移动网络的 APN 名，无网络时为空串
	 */
	public static String getAccessPointTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null ConnectivityManager is treated the same as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// When the mobile network has no extra info, the subtype name is returned instead.
		return info.getExtraInfo() != null ? info.getExtraInfo() : info.getSubtypeName();
	}
}
