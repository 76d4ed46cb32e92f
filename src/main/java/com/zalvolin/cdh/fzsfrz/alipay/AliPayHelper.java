/*
 * pay hands orderInfo to PayTask.payV2 on a ThreadPoolManager thread, since that call blocks until
 * the payment screen returns. It then posts the result map to a main-looper Handler, so the
 * callback runs on the UI thread. setPayCallback must be called before pay, because the result
 * runnable calls payCallback without a null check.
 */
package com.zalvolin.cdh.fzsfrz.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zalvolin.cdh.projectbase.manager.ThreadPoolManager;

import java.util.Map;

/**
 * 支付宝支付: pays the server-signed order string off the main thread and reports on the main
 * thread; only resultStatus "9000" counts as paid.
 */
public class AliPayHelper {

    public interface PayCompleteCallback {
        void paySuccess();

        void payFailure();
    }

    private Activity activity;
    private PayCompleteCallback payCallback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AliPayHelper(Context context) {
        // The Context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    public void setPayCallback(PayCompleteCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void pay(final String orderInfo) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus also counts as failure.
                        if ("9000".equals(result.get("resultStatus"))) {
                            payCallback.paySuccess();
                        } else {
                            payCallback.payFailure();
                        }
                    }
                });
            }
        });
    }
}
