/*
 * Fetches the share switch from the server with client_type 1 and stores its is_share value in
 * preferences. isShowShare reads that value back. The request is asynchronous and errors are
 * ignored, so until a reply arrives the previously stored value, or the default, stays in effect.
 */
package com.zalvolin.cdh.fzsfrz.manager;

import android.content.Context;

import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.ShareInfo;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：负责分享开关配置
 */

public class ShareManager {


    private static final String KEY_IS_SHARE = "key_is_share";


    public static void loadShareConfig(final Context context) {
        Map<String, String> req = new HashMap<>();
        req.put("client_type", "1");
        HttpResultCallback<ShareInfo> callback = new HttpResultCallback<ShareInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShareInfo shareInfo) {
                // Overwrites the stored value on every successful reply.
                PreferenceUtils.setPrefInt(context, KEY_IS_SHARE, shareInfo.is_share);
            }
        };
        MySubcriber<ShareInfo> subscriber = new MySubcriber<>(callback, req);
        ApiInterface.getShareConfig(subscriber.req, subscriber);
    }

    public static boolean isShowShare() {
        // Any nonzero value means shown, so both 1 and 2 give true. An absent key reads as 0,
        // which means hidden.
        return PreferenceUtils.getPrefInt(PocketDollApp.applicationContext, KEY_IS_SHARE, 0) != 0;
    }
}
