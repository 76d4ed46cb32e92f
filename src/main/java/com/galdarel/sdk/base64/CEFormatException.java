/*
 * An IOException subtype whose only constructor takes a message string.
 */
package com.galdarel.sdk.base64;

import java.io.IOException;

public class CEFormatException extends IOException {
	private static final long serialVersionUID = 1388046739191861864L;

	public CEFormatException(String msg) {
		super(msg);
	}

}
