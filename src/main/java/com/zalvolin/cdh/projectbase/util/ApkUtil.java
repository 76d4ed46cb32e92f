/*
 * Reads this app's version code and name from its own package info in PackageManager.
 */
package com.zalvolin.cdh.projectbase.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags of 0 request only the basic package info, which includes versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Unlike getVersionCode, this passes NameNotFoundException on to the caller.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
