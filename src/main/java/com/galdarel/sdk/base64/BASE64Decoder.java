/*
 * Decodes through Android Base64. It rethrows malformed-input errors as a CEFormatException that
 * carries the same message.
 */
package com.galdarel.sdk.base64;

import android.util.Base64;

import java.io.IOException;

/**
 * BASE64 解码，忽略换行等空白字符
 */
public class BASE64Decoder {
	public byte[] decodeBuffer(String str) throws IOException {
		try {
			return Base64.decode(str, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new CEFormatException(e.getMessage());
		}
	}
}
