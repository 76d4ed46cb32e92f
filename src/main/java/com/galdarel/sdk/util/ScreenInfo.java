/*
 * Computes a layout scale factor by comparing the display's pixel size with a 1024x768 reference,
 * and reads the raw screen width and height from the application context's display metrics. The
 * static methods need no instance; getInstance creates the single instance on its first call.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** 屏幕适配策略类 **/
public final class ScreenInfo {
	private static ScreenInfo screenInfo = null;

	private ScreenInfo() {
	}

	public static ScreenInfo getInstance() {
		if (screenInfo == null) {
			screenInfo = new ScreenInfo();
		}
		return screenInfo;
	}

	/**
	 * 
	 * @param context
	 * @return 根据屏幕分辨率换算出动态适配的比例
	 */
	public static float getScale(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int src_w = dm.widthPixels;// 横向分辨率
		int src_h = dm.heightPixels;// 纵向分辨率
		float scale;
		float actualWidth = 1024;// 参照分辨率
		float actualHeight = 768;// 参照分辨率
		// Portrait divides width by 1024, otherwise height by 768, and equal sides count as
		// landscape. Example: 1080x1920 gives 1080/1024 ≈ 1.05, and 1920x1080 gives 1080/768 ≈
		// 1.41.
		boolean isVertical = src_w < src_h;// 判断是否竖屏模式
		if (isVertical) {
			scale = src_w / actualWidth;
		} else {
			scale = src_h / actualHeight;
		}
		return scale;
	}

	/**
	 * 
	 * @param context
	 * @return 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 
	 * @param context
	 * @return 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}
}
