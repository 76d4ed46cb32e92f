/*
 * Reads the device IMEI and IMSI through TelephonyManager, and the hardware name from Build.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	/**
	 * 读不到（无权限或无电话模块）时返回 null
	 */
	public static String initIMEI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Like initIMEI, any exception, such as a missing permission or a null service, yields null.
	 */
	public static String initIMSI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getCpuModel() {
		// Needs no Context, because it reads a static Build field.
		return Build.HARDWARE;
	}
}
