package com.zalvolin.cdh.fzsfrz.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * package utils
 *
 */
public final class PackageUtils {

    /**
     * get current package name
     *
     * @return current package name
     */
    public static String getCurrentPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * get current package version code
     *
     * @return current package version code 版本号
     */
    public static int getCurrentPackageVersionCode(Context context) {
        // Stays 0 when the package cannot be found, so callers receive 0 instead of an exception.
        int versionCode = 0;
        try {
            // Flags of 0 ask only for basic package info, which is enough to read versionCode.
            versionCode = context.getPackageManager().getPackageInfo(getCurrentPackageName(context), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
