/*
 * Wraps an RxJava subscriber around an HttpResultCallback. When the subscription starts, it fills
 * the caller's request map with device and app fields and then signs the map through Encrypt. Each
 * result, error or completion then hides the optional progress dialog and is passed on to the
 * callback if one was given.
 */
package com.zalvolin.cdh.fzsfrz.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.projectbase.network.ApiException;
import com.zalvolin.cdh.projectbase.network.ApiHost;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.ApkUtil;
import com.zalvolin.cdh.projectbase.util.DeviceUtil;
import com.zalvolin.cdh.projectbase.util.ProgressDialogUtil;

import java.util.Map;

import rx.Subscriber;

public class MySubcriber<V> extends Subscriber<V> {

    private Context context;
    private HttpResultCallback<V> callback;
    private boolean isShowProgress;
    private String tipMsg;
    /**
     * Shared with the caller and written to in onStart, so it must be non-null and mutable.
     */
    public Map<String, String> req;

    /**
     * Passes no context and keeps the progress flag false, so no dialog is shown.
     */
    public MySubcriber(HttpResultCallback<V> callback, Map<String, String> req) {
        this(null, callback, req, false, null);
    }

    /**
     * @param context        使用Context來顯示進度條
     * @param callback       callback
     * @param req            請求參數
     * @param isShowProgress 是否顯示進度條
     * @param tipMsg         進度條顯示的提示消息
     */
    public MySubcriber(Context context, HttpResultCallback<V> callback, Map<String, String> req, boolean isShowProgress, String tipMsg) {
        super();
        this.context = context;
        this.callback = callback;
        this.isShowProgress = isShowProgress;
        this.tipMsg = tipMsg;
        this.req = req;
    }

    /**
     * RxJava calls this before any value arrives; the request map is filled here, not in the
     * constructor.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isShowProgress) {
            ProgressDialogUtil.showProgressDlg(context, tipMsg);
        }
        String imsi = DeviceUtil.getIMSI(PocketDollApp.applicationContext);
        // An empty IMSI or IMEI is sent as the literal "unkown", so both fields are present on
        // every request.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "unkown";
        }

        req.put("imsi", imsi);

        String imei = DeviceUtil.getIMEI(PocketDollApp.applicationContext);
        if (TextUtils.isEmpty(imei)) {
            imei = "unkown";
        }
        req.put("imei", imei);

        // If the app name cannot be read, a fixed label is sent in its place.
        try {
            String app_tab = PocketDollApp.applicationContext.getResources().getString(R.string.app_name);
            req.put("app_tab", app_tab);
        } catch (Exception e) {
            e.printStackTrace();
            req.put("app_tab", "马甲包1");
        }
        req.put("system_type", "android");
        req.put("client_version", ApkUtil.getVersionCode(PocketDollApp.applicationContext) + "");
        req.put("channel_type", "1");
        req.put("model", Build.MODEL);
        req.put("system_version", Build.VERSION.SDK_INT + "");
        // Signing runs last and adds sign, timestamp and user_id on top of the fields above.
        Encrypt.encrypt(req);
    }

    @Override
    public void onCompleted() {
        if (isShowProgress) {
            ProgressDialogUtil.dismissProgressDlg();
        }
        if (callback != null) {
            callback.onCompleted();
        }
    }

    /**
     * The callback hears of the error before the ApiException check, and a token-timeout code gets
     * no extra handling here.
     */
    @Override
    public void onError(Throwable e) {
        if (isShowProgress) {
            ProgressDialogUtil.dismissProgressDlg();
        }
        if (callback != null) {
            callback.onError(e);
        }
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.code == ApiHost.TOKEN_TIMEOUT) {
                // token 失效，此处不做处理
            }
        }
    }

    /**
     * The dialog is dismissed on each value and again on completion, so dismissProgressDlg can run
     * more than once per request.
     */
    @Override
    public void onNext(V t) {
        if (isShowProgress) {
            ProgressDialogUtil.dismissProgressDlg();
        }
        if (callback != null) {
            callback.onNext(t);
        }
    }
}
