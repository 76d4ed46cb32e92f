/*
 * Drives sign-in for the login screen in three ways: QQ or WeChat authorization through ShareSDK,
 * a guest login, or resuming a session already stored on the device. onComplete packs the
 * authorized profile into a Message for MyHandler, and the handler maps the gender and calls
 * login, which posts the profile to the server. Both server logins share one flow: onNext stores
 * the returned user in the userInfo field, and onCompleted, if the screen is still attached, signs
 * in to the Hyphenate chat client, saves the user locally, posts an event and closes the loading
 * screen.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.ui.LoadingActivity;
import com.zalvolin.cdh.fzsfrz.ui.LoginActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.ProgressDialogUtil;
import com.zalvolin.cdh.projectbase.util.T;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginActivity> implements PlatformActionListener {

    /**
     * Sent as band_type by login. authQQ sets it to 2 and authWechat sets it to 3, so one of them
     * must run before authorization for the request to carry the right value; it starts at 0.
     */
    private int loginType;
    /**
     * Created in attach, so it exists only after attach. It is built with no looper argument, so
     * it delivers on the looper of the thread that called attach.
     */
    private MyHandler mHandler;
    /**
     * Written by onNext of either server login and read by the matching onCompleted, which relies
     * on onNext having run first.
     */
    private UserInfo userInfo;

    @Override
    public void attach(LoginActivity context) {
        super.attach(context);
        mHandler = new MyHandler(this);
    }

    public void authQQ() {
        loginType = 2;
        auth(ShareSDK.getPlatform(getContext(), QQ.NAME));
    }

    public void authWechat() {
        loginType = 3;
        auth(ShareSDK.getPlatform(getContext(), Wechat.NAME));
    }

    /**
     * Shows a progress dialog that onComplete, onError or onCancel later dismiss. showUser(null)
     * requests the signed-in user's profile, and the result is reported to this presenter's
     * listener methods.
     */
    public void auth(Platform platform) {
        ProgressDialogUtil.showProgressDlg(getContext(), "第三方授权");
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ProgressDialogUtil.dismissProgressDlg();
        // Only profile fetches and authorizations that leave a valid platform session go on. Any
        // other action, or an invalid session, just closes the dialog.
        if (action == Platform.ACTION_USER_INFOR || action == Platform.ACTION_AUTHORIZING) {
            if (platform.isValid()) {
                T.showOnThread("授权成功", true);
                PlatformDb db = platform.getDb();
                String id;
                String pkg = PocketDollApp.applicationContext.getPackageName();
                // For one specific package, the platform's own user id becomes band_id. For every
                // other package, the unionid entry of the returned map is used, which is null if
                // the map lacks that key.
                if ("com.galdarel.pocketdoll1".equals(pkg)) {
                    id = db.getUserId();
                } else {
                    id = (String) hashMap.get("unionid");
                }
                String name = db.getUserName();
                String avatar = db.getUserIcon();
                String gender = db.getUserGender();
                // The profile goes to mHandler instead of to login directly, so the server request
                // starts on the handler's thread rather than on the thread that delivered this
                // callback.
                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putString("id", id);
                b.putString("name", name);
                b.putString("avatar", avatar);
                b.putString("gender", gender);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ProgressDialogUtil.dismissProgressDlg();
        T.showShort("授权失败");
        // Clears the stored authorization so that the next attempt starts over.
        platform.removeAccount();
    }

    /**
     * A cancel is handled exactly like an error, with the same message and the same account
     * removal.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        ProgressDialogUtil.dismissProgressDlg();
        T.showShort("授权失败");
        platform.removeAccount();
    }

    /**
     * Does nothing unless a login is already stored. In that case it repeats the post-login steps
     * without contacting the server, and it signs in to chat only if the chat client has no
     * previous session.
     */
    public void autoLogin() {
        if (UserInfoManager.isLogin()) {
            //登录状态
            EventBus.getDefault().post(new MessageEvent(12, 0, null));
            if (LoadingActivity.instance != null) {
                LoadingActivity.instance.finish();
            }
            //登录环信聊天系统
            if (!EMClient.getInstance().isLoggedInBefore()) {
                loginIM(UserInfoManager.getUserInfo());
            }
        }
    }

    /**
     * id is sent as band_id, and the current loginType is sent as band_type. gender arrives
     * already mapped by MyHandler.
     */
    public void login(String id, String name, String avatar, String gender) {
        Map<String, String> req = new HashMap<>();
        req.put("nick_name", name);
        req.put("user_photo", avatar);
        req.put("band_type", loginType + "");
        req.put("band_id", id);
        req.put("sex", gender);//0保密，1男，2女
        req.put("registration_id", JPushInterface.getRegistrationID(getContext()));
        // channel_id is sent only when a channel is known.
        if (!TextUtils.isEmpty(PocketDollApp.sChannel)) {
            req.put("channel_id", PocketDollApp.sChannel);
        }
        HttpResultCallback<LoginResponse> callback = new HttpResultCallback<LoginResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Skipped if the screen was detached while the request ran, so nothing is saved or
                // posted in that case.
                if (isAttached()) {
                    loginIM(userInfo);
                    UserInfoManager.setUserName(userInfo.account);
                    UserInfoManager.saveUserInfo(userInfo);
                    UserInfoManager.setUserId(userInfo.id);
                    UserInfoManager.setLoginStatus(true);
                    EventBus.getDefault().post(new MessageEvent(12, 0, null));
                    if (LoadingActivity.instance != null) {
                        LoadingActivity.instance.finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(LoginResponse returnData) {
                // new_user is stored as true only when newuser equals 1; any other value stores
                // false.
                userInfo = returnData.user_info;
                ConfigManager.saveShareCoin(returnData.share_money, returnData.max_get_money);
                if (returnData.newuser == 1) {
                    PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, "new_user", true);
                } else {
                    PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, "new_user", false);
                }
            }
        };
        MySubcriber s = new MySubcriber(getContext(), callback, req, true, "登录中");
        ApiInterface.loginOther(req, s);
    }

    /**
     * Follows the same flow as login, but the request carries only the isDebugger flag and the
     * optional channel, and it goes to the guest endpoint.
     */
    public void loginTourist() {
        Map<String, String> req = new HashMap<>();
        req.put("isDebugger", "1");
        if (!TextUtils.isEmpty(PocketDollApp.sChannel)) {
            req.put("channel_id", PocketDollApp.sChannel);
        }
        HttpResultCallback<LoginResponse> callback = new HttpResultCallback<LoginResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                if (isAttached()) {
                    loginIM(userInfo);
                    UserInfoManager.setUserName(userInfo.account);
                    UserInfoManager.saveUserInfo(userInfo);
                    UserInfoManager.setUserId(userInfo.id);
                    UserInfoManager.setLoginStatus(true);
                    EventBus.getDefault().post(new MessageEvent(12, 0, null));
                    if (LoadingActivity.instance != null) {
                        LoadingActivity.instance.finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(LoginResponse returnData) {
                userInfo = returnData.user_info;
                ConfigManager.saveShareCoin(returnData.share_money, returnData.max_get_money);
                if (returnData.newuser == 1) {
                    PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, "new_user", true);
                } else {
                    PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, "new_user", false);
                }
            }
        };
        MySubcriber s = new MySubcriber(getContext(), callback, req, true, "登录中");
        ApiInterface.loginTourist(req, s);
    }

    /**
     * Any existing chat session is logged out first, so with a null user only that logout happens.
     * The chat account name is the user's id as text, and on success the chat nickname is set to
     * the account name.
     */
    public void loginIM(final UserInfo userInfo) {
        // 登陆前先退出
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
        if (userInfo != null) {
            //登录环信聊天系统
            EMClient.getInstance().login(userInfo.id + "", "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", "环信login succeed");
                    EMClient.getInstance().updateCurrentUserNick(userInfo.account);
                }

                @Override
                public void onProgress(int progress, String status) {
                    // The progress dialog is dismissed on progress, on success and on error alike.
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", status);
                }

                @Override
                public void onError(int code, String error) {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", "环信login error " + error);
                    T.showOnThread("环信login error " + error, true);
                }
            });
        }
    }

    /**
     * Holds the presenter weakly, so a queued message does not keep it alive. If the presenter has
     * already been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LoginPresenter> reference;

        MyHandler(LoginPresenter presenter) {
            reference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginPresenter presenter = reference.get();
            if (presenter != null) {
                Bundle b = msg.getData();
                String gender = b.getString("gender");
                // Maps the platform gender to the server codes: null or empty gives 0, m gives 1
                // and f gives 2. Any other value, for example 1, is sent unchanged.
                if (TextUtils.isEmpty(gender)) {
                    gender = "0";
                } else if ("m".equals(gender)) {
                    gender = "1";
                } else if ("f".equals(gender)) {
                    gender = "2";
                }
                presenter.login(b.getString("id"), b.getString("name"), b.getString("avatar"), gender);
            }
        }
    }
}
