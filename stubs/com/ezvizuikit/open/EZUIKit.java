package com.ezvizuikit.open;

/** Stand-in for the Ezviz UI kit: the access token has no server to go to here. */
public class EZUIKit {

    /**
     * Ignored in this stub; the real kit keeps the token for its later calls.
     */
    public static void setAccessToken(String accessToken) {
    }
}
