/*
 * Runs the recharge page: it loads the normal and VIP package lists, then starts payment through
 * one of four paths. The activity sets realFee, payChannel, pkgId and, for the NowPay path,
 * payTitle and payDetail before calling a request method. initSDK must run first, because aliPay
 * and wxPay stay null until it does. The Ali, Sfrz and Now paths first fetch pay parameters from
 * getPayParams using the package, user and stored third-party id, and then hand them to that
 * channel; requestWxPay calls its helper directly. A successful Ali or Sfrz payment posts
 * MessageEvent code 13 on EventBus.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.PayListener;
import com.zalvolin.cdh.fzsfrz.alipay.AliPayHelper;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.PayParamsInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.ui.RechargeActivity;
import com.zalvolin.cdh.fzsfrz.util.NowPayUtils;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import sourceforge.WxPayHelper;

public class RechargePresenter extends BasePresenter<RechargeActivity> implements AliPayHelper.PayCompleteCallback {

    /**
     * Amount shared by the pay methods; requestAliPay, requestSfrzPay and requestNowPay replace a
     * negative value with 0.01 in place, so later calls also see 0.01.
     */
    public double realFee;

    /**
     * -1 until the activity picks a channel; sent as "pay_type" by the Ali and Sfrz requests,
     * while requestNowPay always sends "7".
     */
    public int payChannel = -1;

    public int pkgId;
    private AliPayHelper aliPay;
    private WxPayHelper wxPay;

    /**
     * payTitle and payDetail are read only by requestNowPay when it builds the NowPay message.
     */
    public String payTitle;
    public String payDetail;
    /**
     * Registers this presenter as the Ali callback, so Ali results arrive in paySuccess and
     * payFailure below.
     */
    public void initSDK() {
        aliPay = new AliPayHelper(getContext());
        aliPay.setPayCallback(this);
        wxPay = new WxPayHelper(getContext());
    }

    /**
     * Fetches the normal package list with an empty request map and false as MySubcriber's flag;
     * loadVipRecharge differs only in endpoint, view method and a true flag.
     */
    public void loadData() {

        HttpResultCallback<List<RechargePkgInfo>> callback = new HttpResultCallback<List<RechargePkgInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<RechargePkgInfo> rechargePkgInfos) {
                // The reply can arrive after the activity has gone, so the view is touched only
                // while attached.
                if (isAttached()){
                    getContext().setupView(rechargePkgInfos);
                }
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, new HashMap<String, String>(),
                false, "加载中");
        ApiInterface.getRechargePkgList(s.req, s);
    }

    public void loadVipRecharge() {
        HttpResultCallback<List<RechargePkgInfo>> callback = new HttpResultCallback<List<RechargePkgInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<RechargePkgInfo> vipRechargeInfos) {
                if (isAttached()) {
                    getContext().setupVipView(vipRechargeInfos);
                }
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, new HashMap<String, String>(),
                true, "加载中");
        ApiInterface.getVipRecharge(s.req, s);
    }

    public void requestAliPay(){
        // For example, realFee -5 becomes 0.01; zero and positive amounts are left as they are.
        if (realFee < 0) {
            realFee = 0.01;
        }

        Map<String, String> requset = new HashMap<>();
        requset.put("pay_type", "" + payChannel);
        requset.put("recharge_package_id", "" + pkgId);
        requset.put("user_id", "" + UserInfoManager.getUserId());
        // Third-party id stored under "KEY_SANFANG_UID"; an empty string is sent if it was never
        // saved.
        requset.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext,
                "KEY_SANFANG_UID",""));

        HttpResultCallback<PayParamsInfo> callback = new HttpResultCallback<PayParamsInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PayParamsInfo p) {
                if (isAttached()) {
                    // ali_charge from the server is passed to AliPayHelper, whose outcome comes
                    // back through paySuccess or payFailure.
                    aliPay.pay(p.ali_charge);
                }
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, requset, true, "");
        ApiInterface.getPayParams(requset, s);
    }


    /**
     * Makes no server call first: it passes the title, pkgId as text, realFee without the negative
     * clamp, the user id and payChannel straight to WxPayHelper.
     */
    public void requestWxPay(){
        wxPay.payFromUrl("充值", "" + pkgId, realFee, "" + UserInfoManager.getUserId(),
                payChannel, null);
    }

    /**
     * Sends the same request map as requestAliPay. The returned sfrz_orderid and the clamped
     * realFee then go to the GMcenter cashier, whose PayListener reports the result.
     */
    public void requestSfrzPay() {
        if (realFee < 0) {
            realFee = 0.01;
        }

        Map<String, String> requset = new HashMap<>();
        requset.put("pay_type", "" + payChannel);
        requset.put("recharge_package_id", "" + pkgId);
        requset.put("user_id", "" + UserInfoManager.getUserId());
        requset.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext,
                "KEY_SANFANG_UID",""));

        HttpResultCallback<PayParamsInfo> callback = new HttpResultCallback<PayParamsInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PayParamsInfo p) {
                // Stops here if the activity detached, because the cashier needs the activity as
                // its context.
                if (!isAttached()) {
                    return;
                }
                // realFee is narrowed to float for the cashier, so 0.01 is sent as the nearest
                // float value.
                GMcenter.getInstance(getContext()).pay(getContext(), (float) realFee, "充值", "1", "1",
                        p.sfrz_orderid, "" + UserInfoManager.getUserId(), new PayListener() {
                            @Override
                            public void paySuccessed(String s, String s1) {
                                // The cashier reports "1" when paid and "-1" when not.
                                if (!"1".equals(s)) {
                                    // Any status other than "1" goes through payGoBack, so every
                                    // failure shows the same toast.
                                    payGoBack();
                                    return;
                                }
                                T.showShort("成功支付");
                                // Same event code as paySuccess, so listeners treat an Ali or a
                                // cashier payment the same way.
                                EventBus.getDefault().post(new MessageEvent(13, 0, null));
                            }

                            @Override
                            public void payGoBack() {
                                T.showShort("未成功支付");
                            }
                        });
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, requset, true, "");
        ApiInterface.getPayParams(requset, s);
    }

    /**
     * Always requests pay_type "7", whatever payChannel holds. The reply is turned into a message
     * string with payTitle and payDetail and handed to the activity's pushNowPay.
     */
    public void requestNowPay(){
        if (realFee < 0) {
            realFee = 0.01;
        }

        Map<String, String> requset = new HashMap<>();
        requset.put("pay_type", "7");
        requset.put("recharge_package_id", String.valueOf(pkgId));
        requset.put("user_id", "" + UserInfoManager.getUserId());
        requset.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext,
                "KEY_SANFANG_UID",""));

        HttpResultCallback<PayParamsInfo> callback = new HttpResultCallback<PayParamsInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PayParamsInfo p) {
                if (isAttached()){
                    String payMessage = NowPayUtils.creatPayMessage(p,payTitle,payDetail);
                    getContext().pushNowPay(payMessage);
                }
            }
        };

        MySubcriber s = new MySubcriber<>(getContext(), callback, requset, true, "");
        ApiInterface.getPayParams(requset, s);
    }


    /**
     * Called by AliPayHelper after a successful payment.
     */
    @Override
    public void paySuccess() {
        EventBus.getDefault().post(new MessageEvent(13, 0, null));
    }

    @Override
    public void payFailure() {
        T.showShort("未成功支付");
    }
}
