/*
 * A first-recharge offer dialog that shows the promotional package and starts payment through
 * Alipay, WeChat Pay or the Ipaynow plugin. Each constructor creates its payment helpers in
 * initSDK. initDlgView builds and returns a separate FirstRechargeWindow, styled with
 * R.style.MyDialog, that holds the inflated layout; that returned instance is what gets shown.
 * loadPayInfo fetches the recharge package list: on the first call it fills the price labels, and
 * after a pay button tap it hands packages with a positive give_away to the chosen channel. Alipay
 * results come back through paySuccess and payFailure.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.alipay.AliPayHelper;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.util.PayUtils;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sourceforge.WxPayHelper;

public class FirstRechargeWindow extends Dialog implements AliPayHelper.PayCompleteCallback {

    /**
     * The context that the helpers, the inflater and PayUtils are built from; both constructors
     * set it before initSDK runs.
     */
    private Context mContext;

    private TextView tvNeedMoney;
    private TextView tvMoney;
    private TextView tvAwardMoney;
    // 1 = Alipay, 2 = WeChat pay
    private int payType;

    private AliPayHelper aliPay;
    private WxPayHelper wxPay;
    private IpaynowPlugin mIpaynowplugin;

    public FirstRechargeWindow(Context context) {
        super(context);
        mContext = context;
        initSDK();
    }

    public FirstRechargeWindow(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initSDK();
    }

    /**
     * Called from both constructors, so every instance, including the one initDlgView creates,
     * gets its own helpers. aliPay reports to this instance's paySuccess and payFailure.
     */
    public void initSDK() {
        aliPay = new AliPayHelper(mContext);
        aliPay.setPayCallback(this);
        wxPay = new WxPayHelper(mContext);

        mIpaynowplugin = IpaynowPlugin.getInstance().init( mContext );
        mIpaynowplugin.unCkeckEnvironment();//关闭设备检测
    }

    /**
     * The text views and click handlers are bound to this instance's fields, while the layout goes
     * into a new window. Payments started from the returned window's buttons therefore use this
     * instance's helpers and payType.
     */
    public FirstRechargeWindow initDlgView() {
        LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FirstRechargeWindow window = new FirstRechargeWindow(mContext, R.style.MyDialog);
        View layout = inflater.inflate(R.layout.window_first_recharge, null);

        tvNeedMoney = (TextView) layout.findViewById(R.id.tv_needmoney);
        tvMoney = (TextView) layout.findViewById(R.id.tv_money);
        tvAwardMoney = (TextView) layout.findViewById(R.id.tv_award_money);

        // Starts the package request in label mode; the labels fill in whenever onNext arrives,
        // which may be after the returned window is shown.
        loadPayInfo(true);

        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout.findViewById(R.id.wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType must be set before the reload because onNext reads it when the list
                // arrives. Each tap fetches the package list again.
                payType = 2;
                loadPayInfo(false);
            }
        });

        layout.findViewById(R.id.zfb_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                loadPayInfo(false);
            }
        });

        window.setContentView(layout);
        // With cancel and outside-touch dismissal both off, iv_close is the button that closes the
        // window.
        window.setCancelable(false);
        window.setCanceledOnTouchOutside(false);
        return window;
    }

    /**
     * isInit picks between filling the labels and starting a payment. If isInit is false and
     * payType is still 0, nothing is started.
     */
    public  void loadPayInfo(final boolean isInit) {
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
                for (RechargePkgInfo rechargeInfo : rechargePkgInfos) {
                    // Only packages with give_away above zero are used. If several qualify, the
                    // labels end up showing the last one, and a pay tap starts one payment per
                    // qualifying package.
                    if ( rechargeInfo.give_away > 0) {
                        if (isInit) {
                            tvNeedMoney.setText("￥" + Util.doubleTrans(rechargeInfo.need_money));
                            tvMoney.setText(Util.doubleTrans(rechargeInfo.fee)+"币");
                            // The bonus label sums give_away and free_fee, e.g. 50 + 10 = 60,
                            // before formatting with Util.doubleTrans.
                            tvAwardMoney.setText(Util.doubleTrans(rechargeInfo.give_away+ rechargeInfo.free_fee) +"币");
                        } else {
                            if (payType == 1) {
                                new PayUtils(mContext).requestAliPay(rechargeInfo, aliPay, null);
                            } else if (payType == 2) {
                                // WeChat Pay goes through WxPayHelper only when the application
                                // package name matches this one string; any other package name
                                // uses the Ipaynow plugin.
                                String packageName = PocketDollApp.applicationContext.getPackageName();
                                if ("com.galdarel.pocketdoll1".equals(packageName)) {
                                    new PayUtils(mContext).requestWxPay(rechargeInfo, wxPay, null);
                                }else {
                                    new PayUtils(mContext).requestNowPay(rechargeInfo,mIpaynowplugin, null);
                                }
                            }
                        }
                    }
                }

            }
        };

        MySubcriber<List<RechargePkgInfo>> subscriber = new MySubcriber<List<RechargePkgInfo>>(getContext(), callback, new HashMap<String, String>(), false, "加载中");
        ApiInterface.getRechargePkgList(subscriber.req, subscriber);

    }

    @Override
    public void paySuccess() {
        T.showShort("支付成功");
        // Posts MessageEvent(19, 0, null) on the default EventBus for other subscribers to act on.
        // Only Alipay results reach this method, because only aliPay registers this callback.
        EventBus.getDefault().post(new MessageEvent(19, 0, null));
    }

    @Override
    public void payFailure() {
        T.showShort("未成功支付");
    }
}
