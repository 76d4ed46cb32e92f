/*
 * Starts recharge payments for a chosen package through three channels and reports the IpayNow
 * outcome. The Alipay and IpayNow paths first post the same package, user, ticket and stored
 * third-party id to the pay-parameters endpoint, differing only in pay_type. Each then hands the
 * returned PayParamsInfo to its channel, while the WeChat path goes straight to its helper. For
 * IpayNow the instance registers itself as the plugin's result receiver, so onIpaynowTransResult
 * shows a toast and, on success, posts an EventBus MessageEvent.
 */
package com.zalvolin.cdh.fzsfrz.util;

import android.content.Context;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.galdarel.sdk.util.ToastUtil;
import com.zalvolin.cdh.fzsfrz.alipay.AliPayHelper;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.PayParamsInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import sourceforge.WxPayHelper;

public class PayUtils implements ReceivePayResult {

    /**
     * Used both by the network subscriber and for the result toasts, so it must stay valid for the
     * whole payment flow.
     */
    private Context mContext;

    public PayUtils(Context context) {
        mContext = context;
    }

    public void requestAliPay(final RechargePkgInfo rechargeInfo, final AliPayHelper aliPay,
                              TicketInfo ticketInfo) {
        // pay_type "1" selects this channel on the server; requestNowPay sends "7" with otherwise
        // identical fields.
        Map<String, String> requset = new HashMap<>();
        requset.put("pay_type", "1");
        requset.put("recharge_package_id", String.valueOf(rechargeInfo.id));
        requset.put("user_id", String.valueOf(UserInfoManager.getUserId()));
        // Without a ticket, the id "0" is sent.
        if (ticketInfo != null) {
            requset.put("ticket_id", ticketInfo.getId());
        } else {
            requset.put("ticket_id", "0");
        }
        // Falls back to an empty string when no third-party id has been stored.
        requset.put("sanfang_id", PreferenceUtils.getPrefString(
                PocketDollApp.applicationContext, "KEY_SANFANG_UID", ""));
        HttpResultCallback<PayParamsInfo> callback = new HttpResultCallback<PayParamsInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the error message is shown; nothing is retried.
                com.zalvolin.cdh.projectbase.util.T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PayParamsInfo p) {
                // Passes the server-built Alipay order string straight to the helper; the outcome
                // of that payment is not handled in this class.
                aliPay.pay(p.ali_charge);
            }
        };
        MySubcriber s = new MySubcriber<PayParamsInfo>(mContext, callback,
                requset, true, "");
        ApiInterface.getPayParams(requset, s);
    }

    public void requestWxPay(final RechargePkgInfo rechargeInfo, final WxPayHelper wxPayHelper,
                             TicketInfo ticketInfo) {
        // No server request is made here; the package id, price and user id go directly to the
        // helper, together with the fixed value 2 and the possibly null ticket.
        wxPayHelper.payFromUrl(
                "充值", String.valueOf(rechargeInfo.id), rechargeInfo.need_money,
                String.valueOf(UserInfoManager.getUserId()), 2, ticketInfo);
    }

    public void requestNowPay(final RechargePkgInfo rechargeInfo, final IpaynowPlugin ipaynowPlugin,
                              TicketInfo ticketInfo) {
        Map<String, String> requset = new HashMap<>();
        requset.put("pay_type", "7");
        requset.put("recharge_package_id", String.valueOf(rechargeInfo.id));
        requset.put("user_id", String.valueOf(UserInfoManager.getUserId()));
        if (ticketInfo != null) {
            requset.put("ticket_id", ticketInfo.getId());
        } else {
            requset.put("ticket_id", "0");
        }
        requset.put("sanfang_id", PreferenceUtils.getPrefString(
                PocketDollApp.applicationContext, "KEY_SANFANG_UID", ""));
        HttpResultCallback<PayParamsInfo> callback = new HttpResultCallback<PayParamsInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                com.zalvolin.cdh.projectbase.util.T.showShort(e.getMessage());
            }

            @Override
            public void onNext(PayParamsInfo p) {
                // The title is real_money divided by 100.0 with 元 appended, so 1000 gives "10.0元";
                // the package name becomes the order detail.
                String payMessage = NowPayUtils.creatPayMessage(p, (p.real_money / 100.0) + "元",
                        rechargeInfo.package_name);
                // Registering PayUtils.this before pay() is what routes the plugin's outcome to
                // onIpaynowTransResult below.
                ipaynowPlugin.setCustomLoading(ipaynowPlugin.getDefaultLoading())
                        .setCallResultReceiver(PayUtils.this)
                        .pay(payMessage);
            }
        };
        MySubcriber s = new MySubcriber<PayParamsInfo>(mContext, callback,
                requset, true, "");
        ApiInterface.getPayParams(requset, s);
    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        // respCode即为支付结果
        String respCode = responseParams.respCode;
        // "00" is the only code that posts the event; "01" adds the plugin's message to the toast,
        // and any code not listed falls through to a generic failure toast.
        if (respCode.equals("00")) {
            ToastUtil.showShortToast(mContext, "支付成功");
            EventBus.getDefault().post(new MessageEvent(19, 0, null));
        } else if (respCode.equals("02")) {
            ToastUtil.showShortToast(mContext, "支付取消");
        } else if (respCode.equals("01")) {
            ToastUtil.showShortToast(mContext, "支付失败" + responseParams.respMsg);
        } else if (respCode.equals("03")) {
            ToastUtil.showShortToast(mContext, "未知错误");
        } else {
            ToastUtil.showShortToast(mContext, "支付失败");
        }
    }

}
