/*
 * An IOException subtype that declares no constructors of its own.
 */
package com.galdarel.sdk.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
	private static final long serialVersionUID = -4039974333451327160L;
}
