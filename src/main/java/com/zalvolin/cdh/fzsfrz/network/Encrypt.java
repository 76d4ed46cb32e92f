/*
 * Signs a request parameter map in place: it picks an identity (the user id, else the device IMEI,
 * else the IMSI), hashes a key, the current time and that identity into a "sign" value, and adds
 * sign, timestamp and user_id to the map.
 */
package com.zalvolin.cdh.fzsfrz.network;

import android.text.TextUtils;

import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.util.MD5Helper;
import com.zalvolin.cdh.projectbase.util.DateUtil;
import com.zalvolin.cdh.projectbase.util.DeviceUtil;
import com.zalvolin.cdh.projectbase.util.MD5Utils;

import java.util.Map;

public class Encrypt {
    public static void encrypt(Map<String, String> req) {
        String timestamp = DateUtil.getCurrDateTime();
        String userId = UserInfoManager.getUserId() + "";

        // The id is turned into text, so "0" stands for no logged-in user and the IMEI is used; if
        // that is empty or also "0", the IMSI is tried next.
        if (userId.equals("0")) {
            userId = DeviceUtil.getIMEI(PocketDollApp.applicationContext);
        }

        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            userId = DeviceUtil.getIMSI(PocketDollApp.applicationContext);
        }

        String key = "YOUR_SIGN_KEY";
        // md5(md5(base64Encode(key,timestamp,userId)))
        try {
            String sign_str = key + "," + timestamp + "," + userId;
            // The joined string is Base64-encoded, its CRLF line breaks are removed, and the
            // result is MD5-hashed twice; if this throws, no sign is added but timestamp and
            // user_id still are.
            String sign = MD5Helper.getMD5Str(MD5Helper.getMD5Str(MD5Utils.BASE64Encode(sign_str.getBytes()).replaceAll("\r\n", "")));
            req.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        req.put("timestamp", timestamp);
        req.put("user_id", userId);
    }
}
