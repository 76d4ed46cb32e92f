/*
 * Writes messages to the Android log under a single tag, choosing the Log method from a level
 * constant.
 */
package com.cyviza.sdk.utils;

import android.util.Log;

public class SFLog {
    private static final String TAG = "CXHY_SDK";
    /**
     * LEVEL equals I, so the one-argument msg logs through Log.i.
     */
    private static final int LEVEL = 2;
    public static final int V = 0;
    public static final int D = 1;
    public static final int I = 2;
    public static final int W = 3;
    public static final int E = 4;

    public static void msg(String msg) {
        SFLog.msg(LEVEL, msg);
    }

    public static void msg(int level, String msg) {
        switch (level) {
            case SFLog.D:
                Log.d(TAG, msg);
                break;

            case SFLog.I:
                Log.i(TAG, msg);
                break;

            case SFLog.W:
                Log.w(TAG, msg);
                break;

            case SFLog.E:
                Log.e(TAG, msg);
                break;

            case SFLog.V:
                Log.w(TAG, msg);
                break;

            // Levels outside 0 to 4 are dropped and nothing is logged.
            default:
                break;
        }
    }
}
