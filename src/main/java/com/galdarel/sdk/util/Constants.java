/*
 * Holds shared string keys, request parameter names, numeric status codes, device command bytes,
 * UUIDs and a debug logger as static members. The static final String and primitive fields are
 * compile-time constants that callers inline, so changing a value needs callers rebuilt.
 * serviceuuid, writecharuuid, readcharuuid and curJoystickMode are not final and can be reassigned
 * at runtime by any code.
 */
package com.galdarel.sdk.util;

import android.util.Log;

import java.util.UUID;

public class Constants {

    public final static String KEY_AGENT_ID = "agent_id";
    public final static String KEY_YYJIACHANNEL = "yyjiachannel";

    /**
     * KEY_DRAWABLE equals the resource type string that TipToast passes as a literal to
     * MResource.getIdByName.
     */
    public final static String KEY_GAME_SDK_PLUGIN_SPLASH = "game_sdk_plugin_splash";
    public final static String KEY_DRAWABLE = "drawable";
    public final static String KEY_DEBUG_TYPE = "debug_type";
    public final static String KEY_SPLASH_TAG = "yyjia_splash";

    /**
     * Keys are matched case-sensitively, so each value must keep its exact spelling and case.
     */
    public static final String KEY_SFZ = "sfz";
    public static final String KEY_ISSHIMING = "isshiming";
    public static final String KEY_ISOPENSHIMING = "isopenshiming";
    public static final String KEY_SHIMING = "shiming";
    public static final String KEY_REALNAME = "realname";
    public static final String KEY_ONEREGISTER = "oneregister";
    public static final String KEY_PHONEREGISTER = "phoneregister";
    public static final String KEY_CLOSEREG = "closereg";
    /**
     * KEY_QQ_ and KEY_SINA_ end with an underscore, so KEY_QQ_ + "appid" gives "qq_appid", the
     * same string as KEY_QQ_APPID; the Sina keys follow the same pattern.
     */
    public static final String KEY_QQLOGIN = "qqlogin";
    public static final String KEY_SINALOGIN = "sinalogin";
    public static final String KEY_QQ_ = "qq_";
    public static final String KEY_QQ_APPID = "qq_appid";
    public static final String KEY_QQ_APPSECRET = "qq_appsecret";
    public static final String KEY_SINA_ = "sina_";
    public static final String KEY_SINA_APPID = "sina_appid";
    public static final String KEY_SINA_APPSECRET = "sina_appsecret";
    public static final String KEY_ACCOUNTTYPE = "accountType";
    public static final String KEY_REGISTTYPE = "registType";
    public static final String KEY_SOURCEID = "sourceid";
    public static final String KEY_COUNTRY = "country";
    /**
     * KEY_CODE and REQUEST_KEY_CODE both hold "code", so either constant names the same entry.
     */
    public final static String KEY_CACHE = "cache";
    public final static String KEY_LANGUAGE = "language";
    public final static String KEY_CODE = "code";
    public static final String KEY_PLATFORMID = "platformId";
    public static final String KEY_CLIENTINFO = "clientInfo";
    public static final String KEY_MOBILEINFO = "mobileInfo";
    public static final String KEY_GAMEINFO = "gameInfo";
    public static final String KEY_SERVICEINFO = "serviceInfo";
    public static final String KEY_SMSCENTER = "smsCenter";
    public static final String KEY_RESOURCEUPDATETIME = "resourceUpdateTime";
    public static final String KEY_MANAGE_LETTER = "manage_letter";
    public static final String KEY_LETTERNUM = "letternum";
    public static final String KEY_MANAGE = "manage";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_PAY = "pay";
    public static final String KEY_REG = "reg";
    public static final String KEY_ID = "id";
    public static final String KEY_TIPS = "tips";
    public static final String KEY_SUBCOOPID = "subCoopId";
    public static final String KEY_CLOSELOGIN = "closelogin";
    public static final String KEY_CLOSEPAY = "closepay";
    public static final String KEY_APN = "apn";
    public static final String KEY_CELLID = "cellId";
    /**
     * Money and rmb are separate keys, and a map can hold both at once.
     */
    public final static String KEY_MONEY = "money";
    public final static String KEY_RMB = "rmb";
    public static final String KEY_ACTIVETIME = "activeTime";
    /**
     * KEY_TOKEN and KEY_ACCESS_TOKEN both hold "access_token", so writing under one overwrites a
     * value stored under the other in the same map.
     */
    public static final String KEY_TOKEN = "access_token";
    public static final String KEY_OPENID = "openid";
    public final static String KEY_CPORDERID = "cporderid";
    /**
     * KEY_SUB_ID holds its own upper-case name rather than a lower-case word like its neighbours.
     */
    public final static String KEY_SUB_ID = "KEY_SUB_ID";
    public final static String KEY_PRODUCTID = "productId";
    public final static String KEY_RESULTSTATUS = "resultStatus";
    public final static String KEY_RESULT = "result";
    /**
     * KEY_APPID is "_APPID" with a leading underscore, a different string from REQUEST_KEY_APPID,
     * which is "appid".
     */
    public final static String KEY_APPID = "_APPID";
    public final static String KEY_MEMO = "memo";
    /**
     * KEY_SIGN holds "token", so lookups through it read and write the "token" entry.
     */
    public final static String KEY_SIGN = "token";
    /**
     * KEY_UTF_8 is a charset name in the form that String.getBytes(String) and
     * URLEncoder.encode(String, String) accept.
     */
    public final static String KEY_UTF_8 = "UTF-8";
    public final static String KEY_CALLBACK = "callback";

    public static final String KEY_MOREAPP = "moreapp";
    public static final String KEY_BBS = "bbs";
    public static final String KEY_KEFU = "kefu";
    public static final String KEY_MOREAPPURL = "moreappUrl";
    public static final String KEY_BBSURL = "bbsUrl";
    public static final String KEY_PAYLOG = "paylog";
    public static final String KEY_PAYLOGURL = "paylogUrl";
    /**
     * KEY_NULL is the four-letter text "null", not a null reference; it equals
     * String.valueOf((Object) null), so it can match values that were built from null objects.
     */
    public static final String KEY_NULL = "null";
    public static final String KEY_ORDERID = "orderid";
    public static final String KEY_PROPERTIES = "properties";


    public final static String KEY_CALLBACKINFO = "callbackInfo";
    public static final String KEY_UID = "uid";
    public static final String KEY_THIRDSTATUS = "thirdstatus";
    public static final String KEY_BILLNO = "billno";
    public final static String KEY_CHECKCODE = "checkcode";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_PRODUCTNAME = "productname";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PAYORDER = "payorder";


    /**
     * These two key names are in camel case, while most others in the class are lower case.
     */
    public final static String KEY_RESPCODE = "respCode";
    public final static String KEY_RESPMESSAGE = "respMessage";

    /**
     * The value ends with an underscore, so it serves as a prefix that has a suffix appended to
     * form a full name.
     */
    public static final String KEY_GAME_SDK_TOOLBARICON_ = "game_sdk_toolbaricon_";
    /**
     * The value is spelled "stauts" and must be used exactly as written to match the same key.
     */
    public static final String KEY_STAUTS = "stauts";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_STYLE = "style";
    public static final String KEY_URL = "url";
    public static final String KEY_TIME = "time";
    public static final String KEY_END = "end";
    public static final String KEY_LEFT = "left";
    public static final String KEY_LOGO = "logo";

    public static final String KEY_CHARID = "charId";
    public static final String KEY_EDITIONID = "editionId";
    public final static String KEY_IMSI = "imsi";
    public final static String KEY_IMEI = "imei";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_CPU = "cpu";
    public static final String KEY_MODEL = "model";
    public static final String KEY_OSVERSION = "osversion";
    public static final String KEY_PHONE = "phone";
    /**
     * KEY_LINE_NUMBER and SHAREDPREFERENCES_NAME share the value "abc", so these two constants are
     * interchangeable wherever a plain string is compared.
     */
    public static final String KEY_LINE_NUMBER = "abc";
    public final static String KEY_PAYTYPE = "paytype";
    public static final String KEY_ACCOUNTBOUND = "accountBound";

    public static final String KEY_PACK = "pack";
    public static final String KEY_LOGINTYPE = "logintype";
    public static final String KEY_EMPTY = "";

    public final static String KEY_COMMAND = "command";
    public final static String KEY_ICON_JOYSTICK = "joystick";
    public static final String KEY_ICON_JOYSTICK_NO = "joystick_no";
    public final static String KEY_JOYSTICK = "isJoyStick";
    public final static String KEY_ISCHECKED = "isChecked";

    /**
     * Like KEY_SUB_ID, KEY_DEVICE_ID holds its own upper-case name.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_TOKEN_ID = "token_id";

    /**
     * These numbers are Strings, so they are compared with equals against text;
     * Integer.parseInt(NUMBER_NEGATIVE_1) gives -1.
     */
    public final static String NUMBER_NEGATIVE_1 = "-1";
    public final static String NUMBER_1 = "1";
    public final static String NUMBER_2 = "2";
    public final static String NUMBER_3 = "3";
    public final static String NUMBER_4 = "4";
    public final static String NUMBER_5 = "5";
    public final static String NUMBER_6 = "6";
    public final static String NUMBER_7 = "7";
    public static final int KEYCODE_TYPE_BYTE_11 = 11;
    public static final int KEYCODE_TYPE_BYTE_13 = 13;
    public static final int KEYCODE_TYPE_BYTE_3 = 3;
    public static final int KEYCODE_TYPE_BYTE_4 = 4;
    public static final int KEYCODE_TYPE_BYTE_5 = 5;
    public static final int KEYCODE_TYPE_BYTE_6 = 6;
    public static final int KEYCODE_TYPE_BYTE_7 = 7;
    public static final int KEYCODE_TYPE_BYTE_9 = 9;
    /**
     * The status and result codes are all distinct, so a switch can branch on them without
     * overlap.
     */
    public static final int STATUS_SUCCESS = 200;
    public static final int ERROR_BIND = 3001;
    public static final int SUCCESS_BIND = 2001;
    public static final int SUCCESS_SEND = 2002;
    public static final int SEND_ERROR = 2003;
    /**
     * GAME_MODEL and NORMAL_MODEL are the named values for curJoystickMode.
     */
    public static final int GAME_MODEL = 1;
    public static final int NORMAL_MODEL = 2;

    /**
     * *****************************************************
     ***************************************** Key for Request
     *****************************************************
     */
    public static final String REQUEST_KEY_CODE = "code";
    public static final String REQUEST_KEY_COOPID = "coopid";
    public static final String REQUEST_KEY_UID = "uid";
    public static final String REQUEST_KEY_SESSIONID = "sessionid";
    public static final String REQUEST_KEY_TYPE = "type";
    public static final String REQUEST_KEY_USERINFO = "userInfo";
    public static final String REQUEST_KEY_SERVERID = "serverid";
    public static final String REQUEST_KEY_SERVERNAME = "servername";
    public static final String REQUEST_KEY_ROLEID = "roleid";
    public static final String REQUEST_KEY_OLDPASSWORD = "oldpassword";
    public static final String REQUEST_KEY_PASSWORD2 = "password2";
    public static final String REQUEST_KEY_ROLENAME = "rolename";
    public static final String REQUEST_KEY_ROLELEVEL = "rolelevel";
    public static final String REQUEST_KEY_ROLECTIME = "rolectime";
    public static final String REQUEST_KEY_SDKVERSION = "sdkversion";
    public static final String REQUEST_KEY_APPID = "appid";
    public static final String REQUEST_KEY_RESET = "reset";
    public static final String REQUEST_KEY_JOYCONFIG = "joyconfig";
    /**
     * These request keys are single letters, so they must stay distinct from PARAM_ values in the
     * same request.
     */
    public static final String REQUEST_KEY_RESW = "w";
    public static final String REQUEST_KEY_RESH = "h";
    public static final String REQUEST_KEY_GETYUE = "getyue";
    public static final String REQUEST_KEY_AC = "ac";
    public static final String REQUEST_KEY_VERSION = "version";
    public static final String REQUEST_KEY_PARAMS = "params";
    /**
     * "p" and "ps" are different keys, so a parameter map can hold both side by side.
     */
    public static final String PARAM_P = "p";
    public static final String PARAM_U = "u";
    public static final String PARAM_B = "b";
    public static final String PARAM_L = "l";
    public static final String PARAM_A = "a";
    public static final String PARAM_JS = "js";
    public static final String PARAM_M = "m";
    public static final String PARAM_F = "f";
    public static final String PARAM_E = "e";
    public static final String PARAM_PS = "ps";
    public static final String REQUEST_KEY_EMAIL = "email";

    /**
     * These four strings match the parameter names defined by OAuth 2.0 token requests.
     */
    public static final String REQUEST_KEY_CLIENT_ID = "client_id";
    public static final String REQUEST_KEY_CLIENT_SECRET = "client_secret";
    public static final String REQUEST_KEY_GRANT_TYPE = "grant_type";
    public static final String REQUEST_KEY_REDIRECT_URI = "redirect_uri";

    /**
     * These are request values rather than keys; they are sent under some parameter key instead of
     * naming one.
     */
    public static final String REQUEST_VALUE_LOGOUT = "logout";
    public static final String REQUEST_VALUE_CHANGEPASSWORD = "changepassword";
    public static final String REQUEST_VALUE_BINDUSER = "binduser";
    public static final String REQUEST_VALUE_ROLEINFO = "roleinfo";
    public static final String REQUEST_VALUE_BARURL = "barurl";
    public static final String REQUEST_VALUE_FINDACCOUNT = "findaccount";
    public static final String REQUEST_VALUE_BINDACCOUNT = "bindaccount";
    public static final String REQUEST_VALUE_GETLOGINKEY = "getloginkey";
    public static final String COUNTRY_CODE = "countryCode";
    /**
     * UUID.fromString runs during class initialisation, so a malformed string here would fail the
     * first use of any member of this class. The three UUIDs differ only in their first field.
     */
    public static UUID serviceuuid = UUID
            .fromString("19860001-1111-6666-8888-1032547698ba");
    public static UUID writecharuuid = UUID
            .fromString("19860002-1111-6666-8888-1032547698ba");
    public static UUID readcharuuid = UUID
            .fromString("19860003-1111-6666-8888-1032547698ba");

    /****************************************************** EXTRA ********************************************************/
    /**
     * 广播参数
     */
    public static final String EXTRA_ADDRESS = "com.example.bluetooth.le.EXTRA_ADDRESS";
    /**
     * Both extras share one dotted prefix, following the Intent extra naming convention, so they
     * stay apart from extras used by other packages.
     */
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    /**
     * 常量
     */
    public static final int DIGIT_0 = 0;
    public static final int DIGIT_1 = 1;
    public static final int DIGIT_2 = 2;
    public static final int DIGIT_3 = 3;
    public static final int DIGIT_4 = 4;
    public static final int DIGIT_5 = 5;
    /**
     * BYTE_MAX is the largest unsigned byte value, the upper limit of b & 0xFF for any byte b.
     */
    public static final int BYTE_MAX = 255;
    public static final int DIGIT_NEGATIVE_1 = -1;
    /**
     * 硬件功能命令字类型
     */
    public static final byte KEYCODE_TYPE = 0x01;
    /**
     * These command type bytes are small enough to fit a signed byte without a cast.
     */
    public static final byte VIBRATE_TYPE = 0x02;
    public static final byte STATE_TYPE = 0x03;
    // 获取信息类型
    public static final byte INFO_TYPE = (byte) 0xF1;
    /**
     * Java bytes are signed, so NAME_TYPE holds -16 and INFO_TYPE holds -15; comparing them with
     * the int 0xF0 or 0xF1 fails unless the byte is first masked with 0xFF.
     */
    public static final byte NAME_TYPE = (byte) 0xF0;
    public static final byte ID_TYPE = (byte) 0x06;
    /**
     * GET_NAME and ID_TYPE both equal 6, so code that mixes these groups cannot tell the two apart
     * by value.
     */
    public static final int GET_INFO = 0x04;
    public static final int GET_STATE = 0x05;
    public static final int GET_NAME = 0x06;
    public static final int GET_ID = 0x07;
    // 控制手柄摇杆模式命令类型
    public static final byte CHANGE_TYPE = (byte) 0x08;
    /**
     * 功能类型
     */
    public static final int MAKE_VIBRATE = 0x03;
    /**
     * This is the file name used to open the app's SharedPreferences; changing it makes previously
     * saved values unreachable under the new name.
     */
    public static final String SHAREDPREFERENCES_NAME = "abc";
    /**
     * Both strings are in #RRGGBB form for Color.parseColor; COLOR_047FEF equals the literal that
     * TipToast uses for its text.
     */
    public static final String COLOR_0086FF = "#0086ff";
    public static final String COLOR_047FEF = "#047fef";
    /**
     * The pieces are joined at compile time into one comma-separated string with no spaces.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * The query string sets the parameter named by REQUEST_KEY_SDKVERSION.
     */
    public static final String REDIRECT_URL = "https://api.sdk.example/sdkapi.php?sdkversion=5.1";
    /**
     * Starts at 0, which is neither GAME_MODEL nor NORMAL_MODEL, until some code assigns one of
     * them; it is shared by all code in the process.
     */
    public static int curJoystickMode = 0;

    /**
     * Writes a debug-level log line with an empty tag and a fixed prefix, so these messages are
     * found by filtering on the prefix rather than the tag.
     */
    public static void P(String txt) {
        Log.d("", "MYGTJARKKK " + txt);
    }
}
