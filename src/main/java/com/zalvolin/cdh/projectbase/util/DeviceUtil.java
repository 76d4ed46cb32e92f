package com.zalvolin.cdh.projectbase.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device ids from TelephonyManager; empty when the device has none or READ_PHONE_STATE is not
 * granted, since they are sent as request fields.
 */
public class DeviceUtil {

    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE the call throws SecurityException.
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // getDeviceId returns null on devices with no telephony.
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
