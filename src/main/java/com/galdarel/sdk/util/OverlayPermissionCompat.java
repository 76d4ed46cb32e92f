/*
 * Checks overlay permission. Settings.canDrawOverlays is only called on API 23 and later, where it
 * exists.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionCompat {
	/**
	 * 是否已有悬浮窗权限，Android 6.0 以下安装即有
	 */
	public static boolean check(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}
}
