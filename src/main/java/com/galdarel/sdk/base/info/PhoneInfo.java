/*
 * Returns the given SDK string unchanged, and the language code of the default locale.
 */
package com.galdarel.sdk.base.info;

import java.util.Locale;

public class PhoneInfo {
	public static String getSdkStr(String sdkInt) {
		return sdkInt;
	}

	public static String getMobileLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
