/*
 * Wraps one private SharedPreferences file chosen at construction. Each put commits before
 * returning.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写 SharedPreferences，缺省的字符串为 null，布尔为 false
 */
public class PreferencesUtil {
	private SharedPreferences mPreferences;

	public PreferencesUtil(Context context, String fileName) {
		mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return mPreferences.getString(key, null);
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes to storage on the calling thread, and its boolean result is dropped.
		mPreferences.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return mPreferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
