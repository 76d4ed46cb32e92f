/*
 * Keeps the signed-in user in three places: a static in-memory UserInfo, one row in the local
 * database, and preference keys for the login flag, id, name and password. Reads try memory first,
 * then the database. saveUserInfo and clearUserInfo write on a ThreadPoolManager worker, while
 * updateMoney writes on the caller's thread. updateUserInfo fetches fresh user data, copies the
 * share templates into ConfigManager, and saves both the user and the share coins.
 */
package com.zalvolin.cdh.fzsfrz.manager;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.exception.DbException;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.projectbase.manager.ThreadPoolManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：负责保存用户信息
 */

public class UserInfoManager {



    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";

    private static final String KEY_USER_PWD = "user_pwd";

    public static void setLoginStatus(boolean isLogin) {
        PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, KEY_LOGIN_STATUS, isLogin);
    }

    public static boolean isLogin() {
        // Both conditions must hold: a true flag with an empty user table still returns false.
        return PreferenceUtils.getPrefBoolean(PocketDollApp.applicationContext, KEY_LOGIN_STATUS, false) && getUserInfo() != null;
    }

    public static void setUserId(int id) {
        PreferenceUtils.setPrefInt(PocketDollApp.applicationContext, KEY_USER_ID, id);
    }

    public static int getUserId() {
        // Returns 0 when no id is stored; clearUserInfo also writes 0 here.
        return PreferenceUtils.getPrefInt(PocketDollApp.applicationContext, KEY_USER_ID, 0);
    }

    public static void setUserName(String name) {
        PreferenceUtils.setPrefString(PocketDollApp.applicationContext, KEY_USER_NAME, name);
    }

    public static String getUserName() {
        return PreferenceUtils.getPrefString(PocketDollApp.applicationContext, KEY_USER_NAME, "");
    }

    public static void setUserPwd(String pwd) {
        PreferenceUtils.setPrefString(PocketDollApp.applicationContext, KEY_USER_PWD, pwd);
    }

    public static String getUserPwd() {
        return PreferenceUtils.getPrefString(PocketDollApp.applicationContext, KEY_USER_PWD, "");
    }


    /**
     * Returns the cached user, and loads the first database row only when the cache is empty. An
     * empty table or a DbException returns null and leaves the cache null, so the next call
     * queries the database again.
     */
    public static UserInfo getUserInfo() {
        UserInfo user = null;
        try {
            if (globalUserInfo == null) {
                globalUserInfo = DBManager.getInstance().getDB().findFirst(UserInfo.class);
            }
            user = globalUserInfo;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return user;
    }

    public interface UpdateUserCallback {
        void refreshUser(LoginResponse user);
    }

    /**
     * Public and shared by every caller. saveUserInfo sets it before its background write, so
     * readers see the new user even before the database holds it.
     */
    public static UserInfo globalUserInfo = null;

    /**
     * Replaces the table's contents with this one user. The id and name preferences are written
     * only after the save succeeds; if the database throws, they keep their old values.
     */
    public static void saveUserInfo(final UserInfo userInfo) {
        globalUserInfo = userInfo;
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DBManager.getInstance().getDB().deleteAll(UserInfo.class);
                    DBManager.getInstance().getDB().save(userInfo);
                    setUserId(userInfo.id);
                    setUserName(userInfo.account);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All steps run on the worker, so getUserInfo called right after this may still return the old
     * user. If deleteAll throws, the id, password and login flag are not reset. The stored user
     * name is left unchanged in every case.
     */
    public static void clearUserInfo() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    globalUserInfo = null;
                    DBManager.getInstance().getDB().deleteAll(UserInfo.class);
                    setUserId(0);
                    setUserPwd("");
                    setLoginStatus(false);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a stored user, because the result of getUserInfo is dereferenced directly. It updates
     * memory and then rewrites the table on the calling thread. Example: money 100 with add -30
     * leaves 70 in both memory and the database.
     */
    public static void updateMoney(int add) {
        UserInfo user = getUserInfo();
        user.money += add;
        globalUserInfo = user;
        try {
            DBManager.getInstance().getDB().deleteAll(UserInfo.class);
            DBManager.getInstance().getDB().save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the JPush registration id and reports the fresh data only through the callback. On
     * error it only logs, and the callback is not called.
     */
    public static void updateUserInfo(final UpdateUserCallback userCallback) {
        Map<String, String> req = new HashMap<>();
        req.put("registration_id", JPushInterface.getRegistrationID(PocketDollApp.applicationContext));
        HttpResultCallback<LoginResponse> callback = new HttpResultCallback<LoginResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("", "");
            }

            @Override
            public void onNext(LoginResponse user) {
                // The share fields are copied before the user is saved and before the callback
                // runs, so the callback can already read them from ConfigManager.
                ConfigManager.shareTitle = user.share_title;
                ConfigManager.shareContent = user.share_content;
                ConfigManager.shareUrl = user.share_url;
                ConfigManager.qrCode = user.qr_code;

                ConfigManager.catchShareTitle = user.catch_share_title;
                ConfigManager.catchShareContent = user.catch_share_content;
                ConfigManager.catchShareUrl = user.catch_share_url;

                UserInfoManager.saveUserInfo(user.user_info);
                // Stores the per-share amount and its maximum as preference ints.
                ConfigManager.saveShareCoin(user.share_money, user.max_get_money);
                if (userCallback != null) {
                    userCallback.refreshUser(user);
                }
            }
        };
        MySubcriber<LoginResponse> subscriber = new MySubcriber<>(callback, req);
        ApiInterface.getUserInfo(req, subscriber);
    }

}
