/*
 * Splits a result string on semicolons and keeps the text inside the braces of the status part.
 */
package com.galdarel.sdk.alipay;

import com.galdarel.sdk.util.Constants;

/**
 * 解析支付宝同步返回串 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		// A null input leaves resultStatus null. So does a string in which no part matches.
		if (rawResult == null) {
			return;
		}
		String prefix = Constants.KEY_RESULTSTATUS + "={";
		for (String param : rawResult.split(";")) {
			if (param.startsWith(prefix) && param.endsWith("}")) {
				// For the part KEY={v} this yields v. If several parts match, the last one wins.
				resultStatus = param.substring(prefix.length(), param.length() - 1);
			}
		}
	}
}
