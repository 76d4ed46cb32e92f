package com.zalvolin.cdh.fzsfrz.util;

/**
 * The Ipaynow signature digest: the same hex MD5 as MD5Helper.
 */
public class Md5Util {

    /**
     * Delegates, so both helpers always give identical digests.
     */
    public static String md5(String str) {
        return MD5Helper.getMD5Str(str);
    }
}
