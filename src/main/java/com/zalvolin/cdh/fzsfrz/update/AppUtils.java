/*
 * Ends the whole process with the given status code through System.exit.
 */
package com.zalvolin.cdh.fzsfrz.update;

import android.content.Context;

/**
 * app相关操作工具类
 *
 */
public final class AppUtils {

    /**
     * 退出系统
     *
     * @param statusCode 退出状态码
     */
    public static void exit(Context context, int statusCode) {
        System.exit(statusCode);
    }
}
