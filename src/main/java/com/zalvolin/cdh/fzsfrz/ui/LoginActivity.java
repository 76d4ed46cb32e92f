/*
 * Serves as the entry screen where the user picks a login method, and moves on to the main screen
 * once a login-succeeded event arrives on the EventBus. onCreate binds views, registers for
 * events, asks the presenter to try an automatic login and then opens LoadingActivity on top of
 * this screen. Every login option is gated by the registration-agreement checkbox. WeChat, QQ and
 * guest logins go through the presenter, while mobile login is a separate screen that reports back
 * through the same event. onDestroy unregisters so that events stop reaching a destroyed activity.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.presenter.LoginPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.util.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BasePActivity<LoginActivity, LoginPresenter> {

    @BindView(R.id.llWXLogin)
    LinearLayout llWXLogin;
    @BindView(R.id.llQQLogin)
    LinearLayout llQQLogin;
    @BindView(R.id.llMobileLogin)
    LinearLayout llMobileLogin;
    @BindView(R.id.llTourist)
    LinearLayout llTourist;
    @BindView(R.id.cbRegisterProtocol)
    CheckBox cbRegisterProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before any @BindView field is used, including cbRegisterProtocol in
        // onViewClicked.
        ButterKnife.bind(this);
        // Registration comes before autoLogin so that a success event posted during the automatic
        // login can be received by onEvent.
        EventBus.getDefault().register(this);
        presenter.autoLogin();

        // LoadingActivity is started after the automatic login is kicked off, and this activity
        // stays underneath it.
        Intent itLoading = new Intent(this, LoadingActivity.class);
        startActivity(itLoading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told about each resume and pause of this screen, keeping its lifecycle calls
        // paired.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread even if it was posted from another thread,
     * which onLoginSucceed needs for its toast and for starting an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // 12: login succeeded
        if(event.type == 12) {
            onLoginSucceed();
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @OnClick({R.id.llWXLogin, R.id.llQQLogin, R.id.llMobileLogin, R.id.llTourist, R.id.tvRegisterProtocol})
    public void onViewClicked(View view) {
        // The agreement link stays clickable without the checkbox, so the user can read the
        // agreement before accepting it. Every other option returns early with a hint.
        if (view.getId() != R.id.tvRegisterProtocol && !cbRegisterProtocol.isChecked()) {
            T.showShort("请先阅读并同意注册协议");
            return;
        }
        switch (view.getId()) {
            case R.id.llWXLogin:
                presenter.authWechat();
                break;
            case R.id.llQQLogin:
                presenter.authQQ();
                break;
            case R.id.llMobileLogin:
                // Mobile login does not finish this screen. Its success comes back here as event
                // type 12.
                startActivity(new Intent(this, LoginMobileActivity.class));
                break;
            case R.id.llTourist:
                presenter.loginTourist();
                break;
            case R.id.tvRegisterProtocol:
                // Opens the agreement page in the in-app web view with a title and the protocol
                // URL.
                Intent itWeb = new Intent(this, WebLoadActivity.class);
                itWeb.putExtra("params_title", "协议详情");
                itWeb.putExtra("params_url", ApiInterface.WAP_REGISTER_PROTOCOL);
                startActivity(itWeb);
                break;
        }
    }

    /**
     * Starting MainActivity before finish leaves the main screen in place of the login screen on
     * the back stack.
     */
    public void onLoginSucceed() {
        T.showShort("登录成功");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
