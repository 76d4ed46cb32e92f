package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sign-in/share SDK: hands out the platforms by name.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
