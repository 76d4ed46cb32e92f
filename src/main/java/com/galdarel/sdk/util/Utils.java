/*
 * Static helpers for the SDK: debug logging behind a flag, lenient conversion of loose values to
 * strings and numbers, MD5 hex digests, and a reversible transform that XORs every byte with 123
 * and wraps it in Base64. It also sends blocking HTTP POSTs whose responses go through the reverse
 * of that transform, builds the JSON request bodies for login and registration, phone login,
 * identity check, verification code and payment, and offers small view and display helpers. The
 * JSON builders read device and network details, or the session id saved in the "abc" shared
 * preferences. Only getJsonPay passes its JSON through toEncode, and jsonDecoder and sendPost undo
 * the same XOR on the way back. sendPost blocks on the network, so Android requires it to run off
 * the main thread.
 */
package com.galdarel.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdarel.sdk.base.info.MobileInfo;
import com.galdarel.sdk.base64.BASE64Decoder;
import com.galdarel.sdk.base64.BASE64Encoder;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.listener.NetworkListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * 判断是否开启打印
     */
    public static boolean sDebug = true;
    /**
     * Tag shared by both E overloads, so every log line from these helpers can be filtered under
     * this one name in logcat.
     */
    public static String sLogTag = "SF_V5.1";

    /**
     * Logs at error level only while sDebug is true; when it is false the message is dropped and
     * nothing is kept for later.
     */
    public static void E(String msg) {
        if (sDebug) Log.e(sLogTag, msg);
    }

    public static void E(String msg, Throwable e) {
        if (sDebug) {
            Log.e(sLogTag, msg, e);
        }
    }

    /**
     * 字符串为null或长度为0，都返回空字符串。否则去除首尾空格
     */
    public static String checkEmpty(String data) {
        return TextUtils.isEmpty(data) ? "" : data.trim();
    }

    /**
     * Unlike the String overload this one does not trim: a null object, or one whose toString() is
     * empty, gives "", and anything else gives its toString() unchanged, e.g. Integer 5 gives "5".
     * Arguments whose static type is String resolve to the other overload.
     */
    public static String checkEmpty(Object data) {
        return data != null ? TextUtils.isEmpty(data.toString()) ? "" : data.toString() : "";
    }

    /**
     * Parses the trimmed text of data as an int. Null, or text that cannot be parsed (e.g. "12a",
     * "3.5" or a value beyond int range), yields 0 after the stack trace is printed; " 42 " gives
     * 42.
     */
    public static int checkInt(Object data) {
        int value = 0;
        if (data != null) {
            try {
                value = Integer.valueOf(data.toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same parsing as checkInt, but the fallback for null or unparsable input is 1 rather than 0,
     * so "abc" gives 1 while "0" still gives 0.
     */
    public static int checkCoopId(Object data) {
        int value = 1;
        if (data != null) {
            try {
                value = Integer.valueOf(data.toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    /**
     * Long counterpart of checkInt, also falling back to 0; "9999999999" parses here, while
     * checkInt would return 0 for it.
     */
    public static long checkLong(Object data) {
        long value = 0;
        if (data != null) {
            try {
                value = Long.valueOf(data.toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns every byte read. The stream is
     * not closed here, so the caller still owns it. An IOException is printed and rethrown, and
     * any bytes already gathered are discarded.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = 0;
        byte[] temp = new byte[4096];
        try {
            // read returns -1 only at end of stream, and a chunk may be shorter than the buffer,
            // which is why only the first n bytes are copied each time.
            while (-1 != (n = in.read(temp))) {
                out.write(temp, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return out.toByteArray();
    }


    /**
     * Takes the bytes of str in the platform default charset, XORs each with 123 and
     * Base64-encodes the result; jsonDecoder reverses this. Example: 'a' (97) becomes 97 ^ 123 =
     * 26 before encoding. A null str throws NullPointerException.
     */
    public static String toEncode(String str) {
        byte[] byteArry = str.getBytes();

        for (int i = 0; i < byteArry.length; i++) {
            byteArry[i] = (byte) (byteArry[i] ^ 123);
        }

        return new BASE64Encoder().encode(byteArry);
    }

    /**
     * Reverse of toEncode: Base64-decodes the text, XORs each byte with 123 again (XOR with the
     * same value twice restores the byte) and builds a String in the default charset. The
     * IOException declared here can only come from decodeBuffer and is passed to the caller.
     */
    public static String jsonDecoder(String responeStr) throws IOException {
        byte[] byteArray = responeStr.getBytes();

        String string = new String(byteArray);

        byte[] decodeBuffer = new BASE64Decoder().decodeBuffer(string);

        for (int i = 0; i < decodeBuffer.length; i++) {

            decodeBuffer[i] = (byte) (decodeBuffer[i] ^ 123);

        }
        string = new String(decodeBuffer);
        return string;
    }

    /**
     * 产生MD5字符串
     *
     * @param str
     * @return
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        // Pads single-digit hex with a leading zero so each byte gives exactly two characters,
        // e.g. 0x0A gives "0a" rather than "a". The 0xFF & mask removes sign extension, so byte -1
        // gives "ff".
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();

    }

    /**
     * 生成MD5
     *
     * @param message
     * @return
     */
    public static String getMD5(String message) {
        String md5Message = "";
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] input = message.getBytes("utf8"); //important!
            md.update(input, 0, input.length);
            byte[] digest = md.digest();
            md5Message = convertToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return md5Message;
    }


    /**
     * Writes each byte as two lowercase hex digits, high nibble first. The do-while runs exactly
     * twice per byte: first with the top four bits, then with the low four. Example: 0x3C appends
     * '3' and then 'c'.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // The byte is sign-extended to int before >>>, so the & 0x0F mask is what leaves only
            // the high nibble: byte -1 gives (0xFFFFFFFF >>> 4) & 0x0F = 15.
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }


    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            Utils.E("couldn't get connectivity manager");
        } else {

            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gives the view an empty BitmapDrawable as background, using the same API-level split as the
     * two-argument overload.
     */
    public static void setBackground(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(new BitmapDrawable());
        } else {
            v.setBackground(new BitmapDrawable());
        }
    }

    /**
     * Uses setBackgroundDrawable below API 16 (JELLY_BEAN), where setBackground does not exist,
     * and setBackground from API 16 on.
     */
    public static void setBackground(View v, Drawable background) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(background);
        } else {
            v.setBackground(background);
        }
    }

    /**
     * Blocking POST of param to url. The response body is Base64-decoded and XORed with 123, as in
     * jsonDecoder, and that decoded text is returned. Any exception is printed and the method
     * returns result, which starts as "". The writer and reader are closed in finally on every
     * path.
     */
    public static String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));

            // The whole body is collected into memory first, because decodeBuffer works on the
            // complete text.
            byte[] byteArray = getBytes(conn.getInputStream());
            String string = new String(byteArray);

            byte[] decodeBuffer = null;
            decodeBuffer = new BASE64Decoder().decodeBuffer(string);

            for (int i = 0; i < decodeBuffer.length; i++) {

                decodeBuffer[i] = (byte) (decodeBuffer[i] ^ 123);

            }
            string = new String(decodeBuffer);


            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            return string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends the same request and decodes the response the same way as the two-argument sendPost,
     * then hands the outcome to callback.giveJson: the decoded text on success, or result on any
     * exception. The return value is result, not the decoded text. callback must not be null,
     * because it is called on both paths.
     */
    public static String sendPost(String url, String param, NetworkListener callback) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));

            byte[] byteArray = getBytes(conn.getInputStream());
            String string = new String(byteArray);

            byte[] decodeBuffer = null;
            decodeBuffer = new BASE64Decoder().decodeBuffer(string);

            for (int i = 0; i < decodeBuffer.length; i++) {

                decodeBuffer[i] = (byte) (decodeBuffer[i] ^ 123);

            }
            string = new String(decodeBuffer);
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            // Called inside the try, so an exception thrown by giveJson itself is caught below and
            // triggers a second giveJson call with result.
            callback.giveJson(string);
        } catch (Exception e) {
            e.printStackTrace();
            callback.giveJson(result);
        }
        //使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 拿到注册或登录时的数据
     *
     * @param context 上下文对象
     */
    @SuppressLint("DefaultLocale")
    public static String getJsonInfo(String action, Context context, String username, String password, ConfigInfo configInfo) {


        JSONObject userinfo = new JSONObject();

        try {
            userinfo.put("username", username);
            userinfo.put("registType", "1");
            userinfo.put("password", password);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject mobileInfo = new JSONObject();

        try {
            mobileInfo.put("model", Build.MODEL);

            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

            Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;

            String net_type = "";
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // net_type is set only for an active network that is present and available: "WIFI" for
            // Wi-Fi, the subtype name (such as "LTE") for mobile data. Otherwise it stays "".
            if (networkInfo != null && !networkInfo.equals("") && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    net_type = "WIFI";
                } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    net_type = networkInfo.getSubtypeName();
                }
            }

            String language = locale.getLanguage();

            mobileInfo.put("height", dm.heightPixels);
            mobileInfo.put("cellId", "0");
            mobileInfo.put("smsCenter", "0");
            mobileInfo.put("width", dm.widthPixels);
            mobileInfo.put("imei", MobileInfo.getDeviceId(context));
            mobileInfo.put("cpu", Build.CPU_ABI);
            mobileInfo.put("language", language);
            mobileInfo.put("imsi", MobileInfo.getSubId(context));
            mobileInfo.put("apn", net_type);
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // toUpperCase uses the default locale, which is why the method carries
            // @SuppressLint("DefaultLocale"); e.g. "cn" becomes "CN".
            mobileInfo.put("country", telephonyManager.getSimCountryIso().toUpperCase());
            int sdkVersion = Build.VERSION.SDK_INT;
            String release = Build.VERSION.RELEASE;
            // Joins the API level and the release name with ';', e.g. 28 and "9" give "28;9".
            String os = sdkVersion + ";" + release;
            mobileInfo.put("osversion", os);

            String phoneNumber = MobileInfo.getLineId(context);
            mobileInfo.put("phone", phoneNumber);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject clientInfo = new JSONObject();

        try {
            clientInfo.put("subCoopId", configInfo.getCOOPID());
            clientInfo.put("editionId", "1.0.1");
            clientInfo.put("platformId", "1411909");
            clientInfo.put("productId", configInfo.getAPPID());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject gameinfo = new JSONObject();
        try {
            gameinfo.put("coopid", configInfo.getCOOPID());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ac", action);
            jsonObject.put("time", Long.toString(System.currentTimeMillis()));
            jsonObject.put("userInfo", userinfo);
            jsonObject.put("mobileInfo", mobileInfo);
            jsonObject.put("clientInfo", clientInfo);
            jsonObject.put("gameInfo", gameinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 参数为实名认证界面获取到的数据
     *
     * @param action
     * @param context
     * @param name
     * @param code
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getJsonInfoByShiming(String action, Context context, String name, String code, ConfigInfo configInfo) {
        JSONObject jsonObject = new JSONObject();

        SharedPreferences abc = context.getSharedPreferences("abc", Context.MODE_PRIVATE);
        String sessionid = abc.getString("sessionid", null);

        try {
            jsonObject.put("ac", action);
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("name", name);
            jsonObject.put("sfz", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 拿到注册或登录时的数据
     *
     * @param context 上下文对象
     */
    @SuppressLint("DefaultLocale")
    public static String getPhoneJsonInfo(String action, Context context, String phone, String password, String sms, String countryCode, ConfigInfo configInfo) {


        JSONObject userinfo = new JSONObject();

        try {
            userinfo.put("username", phone);
            userinfo.put("registType", "1");
            userinfo.put("password", password);
            userinfo.put("code", sms);
            userinfo.put("countryCode", countryCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject mobileInfo = new JSONObject();

        try {
            mobileInfo.put("model", Build.MODEL);

            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

            Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;

            String net_type = "";
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && !networkInfo.equals("") && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    net_type = "WIFI";
                } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    net_type = networkInfo.getSubtypeName();
                }
            }

            String language = locale.getLanguage();

            mobileInfo.put("height", dm.heightPixels);
            mobileInfo.put("cellId", "0");
            mobileInfo.put("smsCenter", "0");
            mobileInfo.put("width", dm.widthPixels);
            mobileInfo.put("imei", MobileInfo.getDeviceId(context));
            mobileInfo.put("cpu", Build.CPU_ABI);
            mobileInfo.put("language", language);
            mobileInfo.put("imsi", MobileInfo.getSubId(context));
            mobileInfo.put("apn", net_type);
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mobileInfo.put("country", telephonyManager.getSimCountryIso().toUpperCase());
            int sdkVersion = Build.VERSION.SDK_INT;
            String release = Build.VERSION.RELEASE;
            String os = sdkVersion + ";" + release;
            mobileInfo.put("osversion", os);

            String phoneNumber = MobileInfo.getLineId(context);
            mobileInfo.put("phone", phoneNumber);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject clientInfo = new JSONObject();

        try {
            clientInfo.put("subCoopId", configInfo.getCOOPID());
            clientInfo.put("editionId", "1.0.1");
            clientInfo.put("platformId", "1411909");
            clientInfo.put("productId", configInfo.getAPPID());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject gameinfo = new JSONObject();
        try {
            gameinfo.put("coopid", configInfo.getCOOPID());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ac", action);
            jsonObject.put("time", Long.toString(System.currentTimeMillis()));
            jsonObject.put("userInfo", userinfo);
            jsonObject.put("mobileInfo", mobileInfo);
            jsonObject.put("clientInfo", clientInfo);
            jsonObject.put("gameInfo", gameinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取验证码时
     *
     * @param action
     * @param context       上下文对象
     * @param tell          电话号码
     * @param sessionId_md5 sessionID
     * @return
     */
    public static String getCheckCodeJsonInfo(String action, Context context, String tell, String sessionId_md5, String type, String countryCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ac", action);
            jsonObject.put("email", tell);
            jsonObject.put("countryCode", countryCode);
            // Comparing from the literal side keeps a null type from throwing; a null type just
            // skips both branches.
            if ("3".equals(type)) {
                jsonObject.put("username", sessionId_md5);
            } else if ("2".equals(type)) {
                jsonObject.put("sessionid", sessionId_md5);
                // Appending "" turns the app id into a String, so it is sent as a JSON string
                // rather than a number.
                jsonObject.put("appid", GMcenter.getConfigInfo().getAPPID() + "");
            }
            if (type == null || type.equals("")) {

            } else {
                jsonObject.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * 用户订单信息
     *
     * @param context
     * @param price
     * @param productName
     * @param appId
     * @param cooperId
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getJsonPay(Context context,
                                    String price, String productName, int appId, int cooperId
    ) throws UnsupportedEncodingException {


        JSONObject GameInfo = new JSONObject();

        JSONObject OrderInfo = new JSONObject();

        JSONObject jsonObject = new JSONObject();
        try {
            GameInfo.put("coopid", cooperId);
            GameInfo.put("platformId", "1411909");
            GameInfo.put("appid", appId);
            GameInfo.put("serverid", "1");
            OrderInfo.put("money", price);
            OrderInfo.put("appid", appId);
            OrderInfo.put("serverid", "1");
            OrderInfo.put("paytype", "1");
            OrderInfo.put("productname", productName);
            OrderInfo.put("cporderid", 223);


            // As in getJsonInfoByShiming, a missing session id makes put drop the "sessionid" key.
            SharedPreferences abc = context.getSharedPreferences("abc", Context.MODE_PRIVATE);
            String sessionid = abc.getString("sessionid", null);


            jsonObject.put("ac", "payorder");
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("callbackInfo", "");
            jsonObject.put("gameInfo", GameInfo);
            jsonObject.put("orderInfo", OrderInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonPayString = jsonObject.toString();
        jsonPayString = toEncode(jsonPayString);
        return URLEncoder.encode(jsonPayString, "UTF-8");
    }

    /**
     * dip转pix
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 移除父View中的View
     *
     * @param v
     */
    public static void removeParentView(View v) {
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * 获得现在正在运行的Activity名字
     *
     * @param mContext
     * @return
     */
    public static String getRunningActivityName(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /**
     * 清除按钮
     *
     * @param mContext
     * @param clearParams
     * @param onclick
     * @return
     */
    public static Button generateButton(Context mContext, LinearLayout.LayoutParams clearParams, View.OnClickListener onclick) {
        //清除按钮
        Button mclear = new Button(mContext);
        mclear.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "game_sdk_clear"));
        mclear.setLayoutParams(clearParams);
        mclear.setVisibility(View.GONE);
        mclear.setOnClickListener(onclick);
        return mclear;
    }

    /**
     * 根据尺寸和缩放比例 获得布局参数
     */
    public static LinearLayout.LayoutParams generateParam(int width, int height, float scale) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * scale), (int) (height * scale));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }
}
