package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK: no push service here, so the device never gets a registration
 * id and the id is always "".
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
