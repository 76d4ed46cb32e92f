/*
 * Recharge screen that lists coin packages and a monthly and a weekly VIP card, and starts payment
 * for whichever package is tapped. init starts presenter.initSDK, loadData and loadVipRecharge,
 * and the public setupView and setupVipView methods render the package lists they are given. Every
 * tap goes through addInfo, which puts the package on the presenter and picks a request by the
 * payChannel chosen in the radio group. IpaynowPlugin results come back to onIpaynowTransResult,
 * where success posts MessageEvent type 13, which onEvent also answers by closing. For a logged-in
 * user one UnionSDKManager is created, and each lifecycle callback is passed on to it behind a
 * null check.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.LoginPayListener;
import com.galdarel.sdk.util.ToastUtil;
import com.cyviza.sdk.UnionSDKManager;
import com.cyviza.sdk.listener.OnInitListener;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RechargePkgAdapter;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.presenter.RechargePresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */

public class RechargeActivity extends BasePActivity<RechargeActivity, RechargePresenter> implements RadioGroup.OnCheckedChangeListener, ReceivePayResult {
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_month_title)
    TextView tvMonthTitle;
    @BindView(R.id.tv_month_intro)
    TextView tvMonthIntro;
    @BindView(R.id.tv_month_fee)
    TextView tvMonthFee;
    @BindView(R.id.tv_month_pay)
    TextView tvMonthPay;
    @BindView(R.id.tv_week_title)
    TextView tvWeekTitle;
    @BindView(R.id.tv_week_intro)
    TextView tvWeekIntro;
    @BindView(R.id.tv_week_fee)
    TextView tvWeekFee;
    @BindView(R.id.tv_week_pay)
    TextView tvWeekPay;
    /**
     * Holds the monthly and weekly cards; setupVipView shows it only when it gets at least two
     * packages and hides it otherwise.
     */
    @BindView(R.id.ll_vip_view)
    LinearLayout llVipView;
    @BindView(R.id.iv_photo)
    RoundedImageView ivPhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Registered here and unregistered in onDestroy, so onEvent can receive type 13 for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        // Must run after setContentView and before init, because init reads bound fields such as
        // rvData and ivPhoto.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTopBar("");
        rvData.setLayoutManager(new FullyLinearLayoutManager(this));
        initUnionSDKManager();
        // pushNowPay uses this field directly, so it depends on it being set here.
        mIpaynowplugin = IpaynowPlugin.getInstance().init(this);
        mIpaynowplugin.unCkeckEnvironment();
        ((RadioGroup) getView(R.id.rgPayType)).setOnCheckedChangeListener(this);
        ((RadioButton) getView(R.id.rbPayWx)).setChecked(true);
        // By this point the listener set just above has already seen rbPayWx become checked, so
        // payChannel is 2 rather than -1 before any package can be tapped.
        presenter.initSDK();
        presenter.loadData();
        presenter.loadVipRecharge();
        try {
            // Loads the user's photo into ivPhoto and falls back to fj_67 when loading fails; an
            // exception thrown while building the request is printed and the screen goes on
            // without the photo.
            Glide.with(this)
                    .load(UserInfoManager.getUserInfo().user_photo)
                    .error(R.mipmap.fj_67)
                    .into(ivPhoto);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化控银SDK
     */
    private void initUnionSDKManager() {
        // Only logged-in users get a UnionSDKManager; for anyone else manager stays null and every
        // lifecycle forwarder below skips it.
        if(UserInfoManager.isLogin()){
            // The null check keeps the manager setup, its init and the SDK login from running more
            // than once per activity instance.
            if(manager == null){
                try {
                    manager = UnionSDKManager.getInstance(this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                manager.init(this, new OnInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String res) {

                    }
                });
                //隐藏悬浮图标
                GMcenter.getInstance(this).hideFloatingView();
                //登录SDK
               GMcenter.getInstance(this).loginPay(getResources().getString(R.string.sanfang_id), UserInfoManager.getUserId() + "", new LoginPayListener() {
                   @Override
                   public void loginPaySuccess(String uid) {
                       // The uid from the login is stored in preferences under KEY_SANFANG_UID on
                       // the application context, so it outlives this screen.
                       PreferenceUtils.setPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", uid);
                   }
               });
                // The activity's own onCreate is already running when this is reached, so the
                // manager is given its onCreate here to keep it in step with the later forwarded
                // callbacks.
                manager.onCreate();
            }
        }
    }

    /**
     * UnionSDKManager是用来管理三方渠道给我们传递过来的SDK；
     * 请在整个的Activity下的响应的生命周期里调用manager的响应方法
     */
    private UnionSDKManager manager = null;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    /**
     * Created in init; pushNowPay starts payments with it and makes this activity the receiver of
     * their results.
     */
    private IpaynowPlugin mIpaynowplugin;

    /**
     * 拉起现在支付
     * @param payMessage
     */
    public  void pushNowPay(String payMessage){
        // Shows the plugin's default loading view, sends the result to onIpaynowTransResult on
        // this activity and pays with payMessage as given.
        mIpaynowplugin.setCustomLoading(mIpaynowplugin.getDefaultLoading())
                .setCallResultReceiver(this).pay(payMessage);
    }

    /**
     * Builds a new adapter over data on each call; a tap on any row passes that row's package
     * straight to addInfo, so choosing a package and starting payment are one action.
     */
    public void setupView(List<RechargePkgInfo> data){
        RechargePkgAdapter adapter = new RechargePkgAdapter(this, data);
        adapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener<RechargePkgInfo>() {
            @Override
            public void onRecyclerItemClicked(BaseRecyclerAdapter<RechargePkgInfo> adapter, View v, int position) {
                RechargePkgInfo config = adapter.getmData().get(position);
                addInfo(config);
            }
        });
        rvData.setAdapter(adapter);
    }

    /**
     * Set only by setupVipView, from index 1 (week) and index 0 (month); OnClick reads them.
     */
    private RechargePkgInfo weekInfo;
    private RechargePkgInfo monthInfo;
    /**
     * 包月包周
     * @param data
     */
    public void setupVipView(List<RechargePkgInfo> data){
        // Needs at least two entries: index 0 becomes the monthly card and index 1 the weekly one,
        // and any further entries are ignored. A null list or one with fewer than two entries
        // hides the whole VIP area.
        if(data != null && data.size() > 1){
            monthInfo = data.get(0);
            weekInfo = data.get(1);
            // Total coins shown on a card: fee plus free_fee plus the daily return over all return
            // days. For example fee 300, free_fee 50, return_day 30 and return_money 10 give 300 +
            // 50 + 30 × 10 = 650.
            double monthInfoFee = monthInfo.fee + monthInfo.free_fee + monthInfo.return_day * monthInfo.return_money;
            double weekInfoFee = weekInfo.fee + weekInfo.free_fee + weekInfo.return_day * weekInfo.return_money;
            tvMonthTitle.setText(monthInfo.package_name);
            // The intro names only fee as the immediate credit and return_money as the daily
            // return; free_fee counts toward the total but is not shown on its own.
            tvMonthIntro.setText("马上到账" + Util.doubleTrans(monthInfo.fee) + ",每日返还+" + Util.doubleTrans(monthInfo.return_money));
            // The price label is need_money, the amount charged, which is separate from the coin
            // total set on the next line.
            tvMonthPay.setText("¥" + Util.doubleTrans(monthInfo.need_money));
            tvMonthFee.setText(Util.doubleTrans(monthInfoFee) + "币");

            tvWeekTitle.setText(weekInfo.package_name);
            tvWeekIntro.setText("马上到账" + Util.doubleTrans(weekInfo.fee) + ",每日返还+" + Util.doubleTrans(weekInfo.return_money));
            tvWeekPay.setText("¥" + Util.doubleTrans(weekInfo.need_money));
            tvWeekFee.setText(Util.doubleTrans(weekInfoFee) + "币");
            llVipView.setVisibility(View.VISIBLE);
        }else {
            llVipView.setVisibility(View.GONE);
        }
    }

    //支付渠道
    private int payChannel = -1;
    /**
     * Puts the package on the presenter (id, need_money as realFee, channel, title and detail)
     * before any request is made. It then dispatches on payChannel: 1 calls requestAliPay, 2 calls
     * requestWxPay or requestNowPay, and 5 calls requestSfrzPay. -1 or any other value only shows
     * a toast and starts nothing.
     */
    public void addInfo(RechargePkgInfo config) {

        presenter.pkgId = config.id;
        presenter.realFee = config.need_money;
        presenter.payChannel = payChannel;
        //商品标题及商品详情
        presenter.payTitle =  config.need_money + "元";
        presenter.payDetail = config.package_name;

        if (payChannel == 1) {
            presenter.requestAliPay();
        } else if (payChannel == 2) {
            // Channel 2 depends on the running app's package name: only the one name in the
            // literal uses requestWxPay, and every other package uses requestNowPay.
            String packageName = PocketDollApp.applicationContext.getPackageName();
            if ("com.galdarel.pocketdoll1".equals(packageName)) {
                presenter.requestWxPay();
            }else{
                presenter.requestNowPay();
            }

        } else if (payChannel == 5) {
            presenter.requestSfrzPay();
        } else {
            ToastUtil.showShortToast(this, "请选择支付方式");
        }
    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        // Result codes map as follows: 00 is success, 02 is cancelled, 01 is failure with the
        // plugin's respMsg appended, 03 is an unknown error, and anything else gives a plain
        // failure toast. Only 00 closes the screen.
        String respCode = responseParams.respCode;
        if (respCode.equals("00")) {
            // Type 13 is the event onEvent listens for, so this activity's own subscriber also
            // calls finish, and any other subscriber to type 13 gets the success notice.
            EventBus.getDefault().post(new MessageEvent(13,0,null));
            ToastUtil.showShortToast(this, "支付成功");
            finish();
        } else if (respCode.equals("02")) {
            ToastUtil.showShortToast(this, "支付取消");
        } else if (respCode.equals("01")) {
            ToastUtil.showShortToast(this, "支付失败" + responseParams.respMsg);
        } else if (respCode.equals("03")) {
            ToastUtil.showShortToast(this, "未知错误");
        } else {
            ToastUtil.showShortToast(this, "支付失败");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the three radio ids to the channel codes 1, 2 and 5 that addInfo reads; a check on
        // any other id leaves payChannel unchanged.
        switch (checkedId){
            case R.id.rbPayAli: payChannel = 1; break;
            case R.id.rbPayWx: payChannel = 2; break;
            case R.id.rbPaySfrz: payChannel = 5; break;
        }
    }

    /**
     * The card body and its pay label act the same. A card whose status is not 0 counts as already
     * active and only shows a toast. This relies on setupVipView having set monthInfo and
     * weekInfo.
     */
    @OnClick({R.id.rl_month_view,R.id.rl_week_view,R.id.tv_month_pay,R.id.tv_week_pay})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.rl_month_view:
            case R.id.tv_month_pay: {
                if(monthInfo.status == 0){
                    addInfo(monthInfo);
                }else {
                    ToastUtil.showShortToast(this, "当前已是月卡会员");
                }
            }
            break;
            case R.id.tv_week_pay:
            case R.id.rl_week_view: {
                if(weekInfo.status == 0){
                    addInfo(weekInfo);
                }else {
                    ToastUtil.showShortToast(this, "当前已是周卡会员");
                }
            }
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each forwarder below calls super first and then the manager, and does nothing more when
        // manager was never created.
        if(manager != null)
            manager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(manager != null)
            manager.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(manager != null){
            manager.onResume();
            // The floating view is hidden again on every resume, not only at creation.
            GMcenter.getInstance(this).hideFloatingView();
        }
        // Refreshes the user on every resume so the balance reflects a payment made while the
        // screen was away. The text reads money from UserInfoManager, not from the callback's user
        // argument.
        UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
            @Override
            public void refreshUser(LoginResponse user) {
                tvBalance.setText("账户剩余娃娃币:" + Util.doubleTrans(UserInfoManager.getUserInfo().money));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(manager != null)
            manager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(manager != null)
            manager.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(manager != null)
            manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(manager != null)
            manager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(manager != null)
            manager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(manager != null)
            manager.onBackPressed();
    }

    @Override
    public void finish() {
        // finish is reached from both the payment-success path and the type-13 event, so the
        // manager's exit runs on either way of closing.
        super.finish();
        if(manager != null)
            manager.exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered; without this the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if(manager != null)
            manager.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only type 13 is handled; every other event type is ignored here.
        switch (event.type) {
            case 13:
                finish();
                break;
        }
    }

}
