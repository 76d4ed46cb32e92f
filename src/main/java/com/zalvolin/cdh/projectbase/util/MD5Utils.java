package com.zalvolin.cdh.projectbase.util;

import android.util.Base64;

/**
 * Only Base64 encoding is done here; no digest is computed.
 */
public class MD5Utils {

    /**
     * Plain Base64 on one line, with no line breaks.
     */
    public static String BASE64Encode(byte[] data) {
        // Without NO_WRAP, Android's Base64 adds a newline every 76 output characters and one at
        // the end.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
