/*
 * Lets the user pick Alipay or WeChat Pay for a recharge package and starts the payment. The
 * caller sets realFee and pkgId before the view is built. The radio group records the channel, and
 * the pay button routes to the matching request method. The Alipay path fetches pay parameters
 * from the server and passes the charge string to the Alipay helper, whose result comes back
 * through paySuccess or payFailure. A third path requests the same parameters and pays through the
 * GMcenter SDK instead.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.PayListener;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.alipay.AliPayHelper;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.PayParamsInfo;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import sourceforge.WxPayHelper;

/**
 * Description : 支付弹窗
 */
public class PaymentWindow extends CommonDialog
        implements RadioGroup.OnCheckedChangeListener, AliPayHelper.PayCompleteCallback {
    /**
     * Stays -1 until a radio button is checked. The value is also sent to the server as pay_type
     * and passed to the WeChat helper.
     */
    public int payChannel = -1;// 1.支付宝支付，2.微信支付
    public double realFee;
    public String payTitle, payDetail;
    public int pkgId;
    private AliPayHelper aliPay;
    private WxPayHelper wxPay;

    public PaymentWindow(Context context) {
        super(context, R.layout.window_payment, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This dialog is registered as the Alipay result callback, so paySuccess and payFailure
        // below run when that helper finishes.
        aliPay = new AliPayHelper(context);
        aliPay.setPayCallback(this);
        wxPay = new WxPayHelper(context);
    }

    @Override
    public void initDlgView() {
        // Read when the view is built, so realFee must be set before initDlgView runs.
        setText(R.id.tvRealFee, realFee + "元");
        RadioGroup rgPayType = (RadioGroup) getView(R.id.rgPayType);
        rgPayType.setOnCheckedChangeListener(this);
        getView(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payChannel == -1) {
                    T.showShort("请选择支付方式");
                } else if (payChannel == 1) {
                    requestAliPay();
                } else if (payChannel == 2) {
                    requestWxPay();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbPayAli:
                payChannel = 1;
                break;
            case R.id.rbPayWx:
                payChannel = 2;
                break;
        }
    }

    public void requestAliPay() {
        // A negative fee is replaced by 0.01. The request map itself carries no amount, only the
        // channel, package, user and third-party id.
        if (realFee < 0) realFee = 0.01;
        Map<String, String> request = new HashMap<>();
        request.put("pay_type", "" + payChannel);
        request.put("recharge_package_id", "" + pkgId);
        request.put("user_id", "" + UserInfoManager.getUserId());
        // The third-party id comes from preferences and is sent as an empty string when none is
        // saved.
        request.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", ""));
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
                // Only the ali_charge field of the server reply is used here. The outcome arrives
                // later through paySuccess or payFailure.
                aliPay.pay(p.ali_charge);
            }
        };
        MySubcriber s =
                new MySubcriber<>(context, callback, request, true, "");
        ApiInterface.getPayParams(request, s);
    }


    public void requestWxPay() {
        // No server round trip here: the package id, fee, user id and channel go straight to the
        // WeChat helper with a fixed subject.
        wxPay.payFromUrl("充值", "" + pkgId, realFee, "" + UserInfoManager.getUserId(),
                payChannel, null);
    }

    public void requestSfrzPay() {
        if (realFee < 0) realFee = 0.01;
        Map<String, String> request = new HashMap<>();
        request.put("pay_type", "" + payChannel);
        request.put("recharge_package_id", "" + pkgId);
        request.put("user_id", "" + UserInfoManager.getUserId());
        request.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", ""));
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
                // The fee is narrowed to float and the server's sfrz_orderid becomes the order id.
                // Success posts the same event as paySuccess and closes the dialog, while going
                // back only shows a message and keeps the dialog open.
                GMcenter.getInstance(context).pay(context, (float) realFee, "充值", "1", "1", p.sfrz_orderid, UserInfoManager.getUserId() + "", new PayListener() {
                    @Override
                    public void paySuccessed(String s, String s1) {
                        T.showShort("成功支付");
                        EventBus.getDefault().post(new MessageEvent(13, 0, null));
                        dismiss();
                    }

                    @Override
                    public void payGoBack() {
                        T.showShort("未成功支付");
                    }
                });
            }
        };
        MySubcriber s =
                new MySubcriber<>(context, callback, request, true, "");
        ApiInterface.getPayParams(request, s);
    }

    @Override
    public void paySuccess() {
        // Posts a MessageEvent with code 13 on the default EventBus before closing, so subscribers
        // elsewhere can react to the completed payment.
        EventBus.getDefault().post(new MessageEvent(13, 0, null));
        dismiss();
    }

    @Override
    public void payFailure() {
        // The dialog stays open, so the user can try again or pick another channel.
        T.showShort("未成功支付");
    }
}
