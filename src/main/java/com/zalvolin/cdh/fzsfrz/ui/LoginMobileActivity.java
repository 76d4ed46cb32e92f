/*
 * Logs a user in with a phone number and an SMS code, then signs the same user into the Hyphenate
 * chat client before it announces success. login builds the request from the fields and from the
 * code id held by CountDownButton. The HTTP callback stores the returned UserInfo in a field in
 * onNext, so that onCompleted can hand it to loginIM. Only after the chat login succeeds are the
 * user data saved and the login flag set. Then a type-12 event is posted for LoginActivity and
 * this screen finishes.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.widget.CountDownButton;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.ProgressDialogUtil;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginMobileActivity extends BaseTopActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.edLoginMobile)
    EditText edLoginMobile;
    @BindView(R.id.btnVCode)
    CountDownButton btnVCode;
    @BindView(R.id.edLoginVCode)
    EditText edLoginVCode;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Written by the request callback's onNext and read by its onCompleted, so it carries the
     * response's user across those two calls.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile);
        ButterKnife.bind(this);
        // Adds a clear icon inside the phone field.
        ViewUtil.setEditWithClearButton(edLoginMobile, R.mipmap.btn_close_gray);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards onStart and onStop to the countdown button, keeping its state in step with
        // whether the activity is visible.
        btnVCode.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        btnVCode.onStop();
    }

    @OnClick({R.id.ivBack, R.id.btnVCode, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnVCode:
                // The request goes ahead only when checkEditEmpty returns false. The string is the
                // prompt used when the field is empty.
                if (!ViewUtil.checkEditEmpty(edLoginMobile, "请输入手机号")) {
                    // login later reads the code id back from this same button through getVCodeId.
                    btnVCode.getVCode(edLoginMobile.getText().toString(), null);
                }
                break;
            case R.id.btnLogin:
                if (!ViewUtil.checkEditEmpty(edLoginMobile, "请输入手机号")
                    && !ViewUtil.checkEditEmpty(edLoginVCode, "请输入验证码")) {
                    login();
                }
                break;
        }
    }

    public void login() {
        Map<String, String> req = new HashMap<>();
        req.put("mobile", edLoginMobile.getText().toString());
        // If no code was requested on this screen, the id is empty and "0" is sent instead. For
        // example, typing a code without pressing the button sends msg_id=0.
        String msgId = btnVCode.getVCodeId();
        if(TextUtils.isEmpty(msgId)) {
            msgId = "0";
        }
        req.put("msg_id", msgId);
        req.put("msg_code", edLoginVCode.getText().toString());
        req.put("registration_id", JPushInterface.getRegistrationID(this));

        HttpResultCallback<LoginResponse> callback = new HttpResultCallback<LoginResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // The chat login starts only after the HTTP stream completes, and it uses the user
                // stored by onNext.
                loginIM(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Shows the exception message as a short toast.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(LoginResponse resp) {
                userInfo = resp.user_info;
                // Stores the share reward amounts from the response in the config.
                ConfigManager.saveShareCoin(resp.share_money, resp.max_get_money);
            }
        };
        MySubcriber s = new MySubcriber<LoginResponse>(this, callback, req, true, "登录中");
        ApiInterface.loginMobile(req, s);
    }

    public void loginIM(final UserInfo userInfo) {
        // Any chat session left from before is logged out first, so the login below runs only for
        // the new user id.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
        ProgressDialogUtil.showProgressDlg(this, "加载用户信息");
        // The chat account name is the numeric user id turned into a string. For example, id 42
        // becomes "42".
        EMClient.getInstance().login(userInfo.id + "", "<IM_PASSWORD>", new EMCallBack() {
            @Override
            public void onSuccess() {
                ProgressDialogUtil.dismissProgressDlg();
                Log.e("", "环信login succeed");

                // Local user data and the login flag are written only after the chat login
                // succeeds, so a failed chat login leaves the app not marked as logged in.
                EMClient.getInstance().updateCurrentUserNick(userInfo.account);
                UserInfoManager.setUserName(userInfo.account);
                UserInfoManager.saveUserInfo(userInfo);
                UserInfoManager.setUserId(userInfo.id);

                UserInfoManager.setLoginStatus(true);
                // 12: login succeeded
                EventBus.getDefault().post(new MessageEvent(12, 0, null));
                // Finishing returns to LoginActivity, which finishes itself when it handles the
                // event.
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                ProgressDialogUtil.dismissProgressDlg();
                Log.e("", status);
            }

            @Override
            public void onError(int code, String message) {
                ProgressDialogUtil.dismissProgressDlg();
                Log.e("", "环信login error " + message);
                T.showOnThread("环信login error " + message, true);
            }
        });
    }
}
