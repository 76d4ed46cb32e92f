package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;

/** Stand-in for the Ezviz open SDK: there are no cameras here, so init and settings do nothing. */
public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static boolean initLib(Application application, String appKey, String loadLibraryAbsPath) {
        // Gives true even with no app key or library path, where the real initLib can return
        // false.
        return true;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
    }
}
