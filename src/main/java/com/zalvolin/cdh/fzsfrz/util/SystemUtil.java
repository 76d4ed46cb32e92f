/*
 * Returns the device model name from Build.MODEL.
 */
package com.zalvolin.cdh.fzsfrz.util;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机型号, e.g. "MIX 2".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
