/*
 * Null-safe emptiness check; a string of only spaces counts as not empty.
 */
package com.galdarel.sdk.util;

public class TextUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
