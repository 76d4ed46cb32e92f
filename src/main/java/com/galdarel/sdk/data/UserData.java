/*
 * Static helpers keep the signed-in user's session fields in the preferences file named by
 * USER_INFO, through one cached PreferencesUtil. Two record types are filled from the same keys:
 * PropertiesInfo through the put/get pair, and UserInfo through saveUserInfo and getUserInfo. The
 * key "stauts" keeps that spelling in every method, and the key "token" holds the sign while
 * "thirdtoken" holds the UserInfo token. isLogged, isSelfByUuid and isReload compare stored values
 * with the caller's.
 */
package com.galdarel.sdk.data;

import android.content.Context;

import com.galdarel.sdk.base.info.UserInfo;
import com.galdarel.sdk.util.PreferencesUtil;
import com.galdarel.sdk.util.Utils;

public class UserData
{
    /**
     * Built on the first call with that call's Context and then reused, so contexts passed to
     * later calls are not used to open storage.
     */
    public static PreferencesUtil mInfoUtil = null;
    public static final String USER_INFO = "propertiesInfo";

    public static String getAid(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        // Passes "0" as the fallback when no aid has been saved.
        return mInfoUtil.getString("announce_aid", "0");
    }

    public static void saveAid(Context context, String aid)
    {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("announce_aid", aid);
    }

    public static String getUuid(Context context) {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString("uuid");
    }

    public static void setFLNickname(Context context, String nickname)
    {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("flnickname", nickname);
    }

    public static String getFLNickname(Context context)
    {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString("flnickname");
    }

    public static String getSourceId(Context context)
    {
        mInfoUtil = getPreferencesUtil(context);
        return mInfoUtil.getString("sourceid");
    }

    /**
     * False when no uuid is stored. It is also false for a null argument, because
     * String.equals(null) is false.
     */
    public static boolean isSelfByUuid(Context context, String uuid)
    {
        String mUuid = getUuid(context);
        return mUuid == null ? false : mUuid.equals(uuid);
    }

    /**
     * Only the stored string "1" gives true; "0", null or any other value gives false.
     */
    public static boolean isLogged(Context context)
    {
        mInfoUtil = getPreferencesUtil(context);
        String status = mInfoUtil.getString("stauts");
        return "0".equals(status) ? false : "1".equals(status);
    }

    /**
     * True when the argument is null or differs from the stored uuid. For example, stored "42" and
     * argument "42" give false, and argument "7" gives true.
     */
    public static boolean isReload(Context context, String uuid)
    {
        return (uuid == null) || (!uuid.equals(getUuid(context)));
    }

    /**
     * propertiesInfo must not be null. Its sign field is stored under the key "token", which
     * getUserInfo also reads as the sign.
     */
    public static void putPropertiesInfo(Context context, PropertiesInfo propertiesInfo)
    {
        mInfoUtil = getPreferencesUtil(context);
        mInfoUtil.putString("username", propertiesInfo.username);
        mInfoUtil.putString("uuid", propertiesInfo.uuid);
        mInfoUtil.putString("accountType", propertiesInfo.accountType);
        mInfoUtil.putString("isChecked", propertiesInfo.isChecked);
        mInfoUtil.putString("sourceid", propertiesInfo.sourceid);
        mInfoUtil.putString("stauts", propertiesInfo.stauts);
        mInfoUtil.putString("accountBound", propertiesInfo.accountBound);
        mInfoUtil.putString("token", propertiesInfo.sign);
        mInfoUtil.putString("timestamp", propertiesInfo.timestamp);
    }

    /**
     * Fills the caller's object in place, using the same keys and fallbacks as the overload below.
     * A key change must be made in both and in putPropertiesInfo.
     */
    public static void getPropertiesInfo(Context context, PropertiesInfo propertiesInfo)
    {
        mInfoUtil = getPreferencesUtil(context);
        propertiesInfo.accountType = mInfoUtil.getString("accountType", "-1");
        propertiesInfo.isChecked = mInfoUtil.getString("isChecked", "0");
        propertiesInfo.sourceid = mInfoUtil.getString("sourceid", "0");
        propertiesInfo.stauts = mInfoUtil.getString("stauts", "0");
        propertiesInfo.username = mInfoUtil.getString("username");
        propertiesInfo.uuid = mInfoUtil.getString("uuid", "0");
        propertiesInfo.accountBound = mInfoUtil.getString("accountBound");
        propertiesInfo.sign = mInfoUtil.getString("token", "0");
        propertiesInfo.timestamp = mInfoUtil.getString("timestamp");
    }

    public static PropertiesInfo getPropertiesInfo(Context context)
    {
        mInfoUtil = getPreferencesUtil(context);
        PropertiesInfo propertiesInfo = new PropertiesInfo(context);
        propertiesInfo.accountType = mInfoUtil.getString("accountType", "-1");
        propertiesInfo.isChecked = mInfoUtil.getString("isChecked", "0");
        propertiesInfo.sourceid = mInfoUtil.getString("sourceid", "0");
        propertiesInfo.stauts = mInfoUtil.getString("stauts", "0");
        propertiesInfo.username = mInfoUtil.getString("username");
        propertiesInfo.uuid = mInfoUtil.getString("uuid", "0");
        propertiesInfo.accountBound = mInfoUtil.getString("accountBound");
        propertiesInfo.sign = mInfoUtil.getString("token", "0");
        propertiesInfo.timestamp = mInfoUtil.getString("timestamp");
        return propertiesInfo;
    }

    public static UserInfo getUserInfo(Context aContext) {
        mInfoUtil = getPreferencesUtil(aContext);
        UserInfo _userInfo = new UserInfo();
        _userInfo.setmUserName(mInfoUtil.getString("username"));
        _userInfo.setmUUid(mInfoUtil.getString("uuid", "0"));
        // An absent, empty or non-numeric sourceid gives 0.
        _userInfo.setmSourceType(Utils.checkInt(mInfoUtil.getString("sourceid", "0")));
        // mToken comes from "thirdtoken"; the "token" key read below holds the sign.
        _userInfo.setmToken(mInfoUtil.getString("thirdtoken"));
        _userInfo.setmSign(mInfoUtil.getString("token", "0"));
        _userInfo.setmTimeStamp(mInfoUtil.getString("timestamp"));
        _userInfo.setFlnickname(mInfoUtil.getString("flnickname"));
        return _userInfo;
    }

    public static void saveUserInfo(Context aContext, UserInfo aUserInfo) {
        mInfoUtil = getPreferencesUtil(aContext);
        mInfoUtil.putString("username", aUserInfo.getmUserName());
        mInfoUtil.putString("uuid", aUserInfo.getmUUid());
        // The int source type is stored as text. getUserInfo parses it back with Utils.checkInt,
        // so 3 round-trips as "3".
        mInfoUtil.putString("sourceid", Integer.toString(aUserInfo.getmSourceType()));
        mInfoUtil.putString("token", aUserInfo.getmSign());
        mInfoUtil.putString("timestamp", aUserInfo.getmTimeStamp());
        mInfoUtil.putString("flnickname", aUserInfo.getFlnickname());
        // isLogged reads this value back and returns true only when it is the string "1".
        mInfoUtil.putString("stauts", String.valueOf(aUserInfo.getIsLogin()));

        String _token = aUserInfo.getmToken();
        // A null token leaves any earlier "thirdtoken" value in place instead of clearing it.
        if(_token != null) {
            mInfoUtil.putString("thirdtoken", aUserInfo.getmToken());
        }
    }

    private static PreferencesUtil getPreferencesUtil(Context context)
    {
        if (mInfoUtil == null) {
            mInfoUtil = new PreferencesUtil(context, USER_INFO);
        }
        return mInfoUtil;
    }

}
