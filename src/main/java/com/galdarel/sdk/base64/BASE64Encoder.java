/*
 * Encodes bytes to text through Android Base64 with the DEFAULT flags.
 */
package com.galdarel.sdk.base64;

import android.util.Base64;

/**
 * BASE64 编码，每 76 个字符换行
 */
public class BASE64Encoder {
	public String encode(byte[] buf) {
		return Base64.encodeToString(buf, Base64.DEFAULT);
	}
}
