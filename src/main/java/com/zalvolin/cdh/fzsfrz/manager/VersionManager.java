/*
 * Asks the server for the newest build by sending the installed version code and client_type 1. If
 * the returned version_code is not higher than the installed one, a toast appears, but only for a
 * manual check. A newer build with status 1 opens a dialog that cannot be dismissed; any other
 * newer build opens a dialog the user may close. Both dialogs open the download URL through a
 * browser chooser.
 */
package com.zalvolin.cdh.fzsfrz.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.VersionInfo;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.ApkUtil;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：版本管理
 */
public class VersionManager {

    /**
     * showTip is passed into the subscriber along with the loading text. On error a manual check
     * also shows the latest-version toast.
     */
    public static void checkVersion(final Context context, final boolean showTip) {//true手动

        try {

            Map<String, String> req = new HashMap<>();
            req.put("version_code", "" + ApkUtil.getVersionCode(context));
            req.put("client_type", "1");
            HttpResultCallback<VersionInfo> callback = new HttpResultCallback<VersionInfo>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (showTip) {
                        T.showShort("当前已是最新版本");
                    }
                }

                @Override
                public void onNext(VersionInfo versionInfo) {
                    try {
                        // Example: with installed 12 and server 13 at status 1, the forced dialog
                        // opens; with server 12, it counts as up to date.
                        if (ApkUtil.getVersionCode(context) >= versionInfo.version_code) {//当前版本是最新的
                            if (showTip)
                                T.showShort("当前已是最新版本");
                        } else if (versionInfo.status == 1) {//强制更新
                            showForcedDlg(context, versionInfo);
                        } else {
                            showTipDlg(context, versionInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            MySubcriber<VersionInfo> subscriber = new MySubcriber<>(context, callback, req, showTip, "获取最新版本中");
            ApiInterface.checkVersion(req, subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be cancelled and has only the upgrade button.
     */
    public static void showForcedDlg(final Context context, final VersionInfo versionInfo) {
        new AlertDialog.Builder(context).setTitle("发现新版本：" + versionInfo.version_no + "，此版本强制升级").setMessage(versionInfo.update_content).setCancelable(false).setNegativeButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                upgrade(context, versionInfo.version_url);
                // The button closes the dialog; it shows again for the player's return.
                showForcedDlg(context, versionInfo);
            }
        }).show();
    }

    public static void showTipDlg(final Context context, final VersionInfo versionInfo) {
        // The cancel button has no listener and only closes the dialog.
        new AlertDialog.Builder(context).setTitle("发现新版本：" + versionInfo.version_no).setMessage(versionInfo.update_content).setPositiveButton("取消", null).setNegativeButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                upgrade(context, versionInfo.version_url);
            }
        }).show();
    }

    /**
     * path must be a URL a browser can open; a null path makes Uri.parse throw.
     */
    public static void upgrade(Context context, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        context.startActivity(Intent.createChooser(intent, "请选择浏览器"));

    }
}
