package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * Stand-in for the iPayNow pay plugin (a billing service): no payment is made here, so every pay
 * is answered on the main thread as cancelled, respCode "02". Only a test may call setPaid.
 */
public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static boolean paid;

    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        return new IpaynowLoading();
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payMessage) {
        final ResponseParams params = new ResponseParams();
        params.respCode = paid ? "00" : "02";
        params.respMsg = paid ? "paid" : "cancelled";
        final ReceivePayResult target = receiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onIpaynowTransResult(params);
            }
        });
    }
}
