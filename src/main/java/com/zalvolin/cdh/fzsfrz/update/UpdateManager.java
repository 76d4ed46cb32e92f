/*
 * Checks whether a server-reported app version is newer than the installed one and, if it is,
 * takes the user through a notice dialog, an APK download with live progress, and installation.
 * runCheckUpdate stores the version and banner list in static fields, builds an instance, and runs
 * checkUpdate on a new thread. That compares version codes and posts the notice dialog through
 * mHandler. Accepting opens the download dialog and starts DownloadApkThread, which reports
 * progress, speed, errors and completion back as Handler messages; DOWNLOAD_FINISH triggers
 * installApk. A "force" state removes the ways to dismiss the dialogs and exits the app after the
 * installer is launched.
 */
package com.zalvolin.cdh.fzsfrz.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.AppVersion;
import com.zalvolin.cdh.fzsfrz.network.bean.BannerInfo;
import com.zalvolin.cdh.fzsfrz.widget.dialog.BannerWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.UpdateDialog;
import com.zalvolin.cdh.fzsfrz.widget.dialog.VersionDialog;
import com.zalvolin.cdh.projectbase.util.DateUtil;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助升级类
 */
public final class UpdateManager {
    /**
     * Message codes dispatched by mHandler's switch; DOWNLOAD_INTMESSAGE carries a string resource
     * id in arg1, and DOWNLOAD_SPEEDMESSAGE carries the bytes counted in the last interval in
     * arg1.
     */
    private static final int DOWNLOAD = 1;  //下载 --- 1
    private static final int DOWNLOAD_FINISH = 2;  //下载完成 --- 2
    private static final int DOWNLOAD_MESSAGE = 3;  //下载异常 --- 3
    private static final int DOWNLOAD_INTMESSAGE = 4;
    private static final int DOWNLOAD_SPEEDMESSAGE = 5;  //下载速度
    /**
     * Only FORCE_UPDATE changes behaviour: it becomes "true" under the "update" key, which hides
     * the download cancel button and exits the app after install.
     */
    static final int SUGGEST_UPDATE = 1;    // "建议更新";
    static final int FORCE_UPDATE = 2;      // "强制更新";
    //升级提示框标题
    private static final int soft_update_title = R.string.soft_update_title;
    //升级提示框提示信息
    private static final int soft_update_info = R.string.soft_update_info;
    //升级提示框“暂不升级”
    private static final int soft_update_later = R.string.soft_update_later;
    //升级提示框“立即更新”
    private static final int soft_update_updatebtn = R.string.soft_update_updatebtn;
    private static final int update_progress = R.id.update_progress;

    /**
     * Holds the keys "version", "name", "url" and "update", all as strings, which are read back by
     * isUpdate, the download thread and installApk.
     */
    private HashMap<String, String> mHashMap = new HashMap<>();
    /**
     * Static, so they are shared by every instance; runCheckUpdate sets them before constructing,
     * and showUINoticeDialog reads mVersion's state.
     */
    private static AppVersion mVersion;
    private static String mUpdateMessage;
    private static Context mContext;
    private static List<BannerInfo> mBannerList;
    /**
     * Assigned in showDownloadDialog before the download thread starts, which is what lets the
     * DOWNLOAD and speed messages update them.
     */
    private ProgressBar mProgress;
    private TextView mTVSudu;
    private TextView mTVSize;
    private Handler mHandler;
    private UpdateDialog myDialog;
    private String mSavePath;
    /**
     * Written by the download thread and read by the Handler when a DOWNLOAD message arrives.
     */
    private int progress;
    /**
     * Set by the cancel button; the download loop checks it after each chunk is written and then
     * stops without sending DOWNLOAD_FINISH, so nothing is installed.
     */
    private boolean cancelUpdate = false;
    private int mDownloadFileSize = 0;
    int mDownloadFileTotalSize = 0;
    int mCurrentVersionCode = 0;
    int mNewVersionCode = 0;

    public UpdateManager(Context context, int versionCode, String url, int level) {
        mContext = context;
        mHashMap.put("version", "" + versionCode);//升级包版本
        mHashMap.put("name", mContext.getResources().getString(R.string.app_name) + ".apk"); // 升级包名称
        mHashMap.put("url", url); //升级包下载网址
        // showDownloadDialog and installApk parse this with Boolean.valueOf, so only the exact
        // string "true" counts as forced.
        mHashMap.put("update", (level == FORCE_UPDATE) ? "true" : "false");
        // The no-argument Handler binds to the looper of the constructing thread, here the thread
        // that called runCheckUpdate, so messages from the worker and download threads are handled
        // there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD:
                        //更新进度信息
                        mProgress.setProgress(progress);
                        // Shows bytes so far over the total, both formatted by _getShowSpeedText,
                        // for example "1.50MB/3.00MB".
                        mTVSize.setText(_getShowSpeedText(mDownloadFileSize) + "/" + _getShowSpeedText(mDownloadFileTotalSize));
                        break;
                    case DOWNLOAD_FINISH:
                        //安装文件
                        installApk();
                        break;
                    case DOWNLOAD_MESSAGE:
                        Toast.makeText(mContext, "更新异常" + msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    case DOWNLOAD_INTMESSAGE:
                        Toast.makeText(mContext, msg.arg1, Toast.LENGTH_LONG).show();
                        break;
                    case DOWNLOAD_SPEEDMESSAGE:
                        mTVSudu.setText(_getShowSpeedText(msg.arg1));
                        break;
                }
            }
        };
    }

    /**
     * Picks a unit by powers of 1024 and formats with two decimals; 500 gives "500B", 1536 gives
     * "1.50KB", 5,242,880 gives "5.00MB".
     */
    private final static String _getShowSpeedText(int speed) {
        String speedText = "";
        float value = 0.0f;
        String unit = "";
        if (speed < 1024) {
            speedText = speed + "B";
        } else {
            if (speed < 1024 * 1024) {
                value = speed / 1024.0f;
                unit = "KB";
            } else if (speed < 1024 * 1024 * 1024) {
                value = speed / (1024.0f * 1024.0f);
                unit = "MB";
            } else if (speed < 1024L * 1024 * 1024 * 1024) {
                value = speed / (1024.0f * 1024.0f * 1024.0f);
                unit = "GB";
            }
            speedText = new DecimalFormat("0.00").format(value) + unit;
        }
        return speedText;
    }

    // 检查更新
    public boolean checkUpdate() {
        try {
            // An update is only offered when external storage is mounted and the network is
            // reachable; any exception is printed and the method reports false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                    NetworkUtils.isConnectInternet(mContext)) {
                if (isUpdate()) {
                    showNoticeDialog();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 检查新版本
    // state 升级方式 force: 强制升级，其余为建议升级
    public static boolean runCheckUpdate(Context context, AppVersion version, List<BannerInfo> bannerList) {
    	// The return value only means the background check was started, not that a newer version
    	// exists.
    	if (context == null || version == null) return false;
        // A null list leaves the previously stored banner list in place.
        if (null != bannerList)
            mBannerList = bannerList;
        mVersion = version;
        String state = version.getState(); // 升级方式
        // Any state other than exactly "force", null included, is treated as a suggested update.
        int updateLevel = ("force".equals(state)) ? FORCE_UPDATE : SUGGEST_UPDATE;
        int versionCode = version.getVersionCode();//获取升级包版本
        String url = version.getUrl();//获取升级包下载网址
        mUpdateMessage = version.getContent();
        final UpdateManager update = new UpdateManager(context, versionCode, url, updateLevel);
        //在子线程中判断是否需要升级
        new Thread(new Runnable() {
            @Override
            public void run() {
                update.checkUpdate();
            }
        }).start();
		return true;
    }

    // 判断是否有新版本
    private boolean isUpdate() {
        //获取当前系统已安装的升级包版本。
        mCurrentVersionCode = PackageUtils.getCurrentPackageVersionCode(mContext);
        if (mHashMap != null) {
            //获取服务器最新版本
            mNewVersionCode = Integer.valueOf(mHashMap.get("version"));
            if (mNewVersionCode > mCurrentVersionCode) {
                return true;
            }
        }
        return false;
    }

    // 提示是否更新弹出窗口
    private void showNoticeDialog() {
        // checkUpdate runs on a worker thread, so the dialog is handed to the Handler's thread
        // after a 100 ms delay rather than being shown directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showUINoticeDialog();
            }
        }, 100);
    }

    public void showUINoticeDialog() {
        try {
            VersionDialog.Builder customBuilder = new VersionDialog.Builder(mContext);
            customBuilder.setTitle("发现新版本啦").setMessage(mUpdateMessage)
                    .setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //显示下载等待盒子
                            showDownloadDialog();
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Declining a suggested update falls through to the once-a-day banner
                            // popup.
                            showBannerTip();
                        }
                    });

            VersionDialog dialog = customBuilder.create();
            //强制升级
            if (mVersion.getState().equals("force")) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                customBuilder.mClose.setVisibility(View.GONE);
                customBuilder.mViewline.setVisibility(View.GONE);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBannerTip() {
        if (null != mBannerList)
            for (BannerInfo banner : mBannerList) {
                // Only the first banner with is_popup equal to 1 is considered; later ones are
                // never shown in the same call.
                if (1 == banner.is_popup) {//第一个需要弹出的广告
                    // The stored key joins the current date and the app name, so a second call on
                    // the same day with the same value returns without showing anything.
                    String currDate = DateUtil.getCurrDate() + "-" + mContext.getString(R.string.app_name);
                    String first_banner = PreferenceUtils.getPrefString(mContext, "first_banner", "");
                    if (first_banner.equals(currDate))//同一天同一个app多次只弹出一次
                        return;
                    PreferenceUtils.setPrefString(mContext, "first_banner", currDate);
                    new BannerWindow(mContext, banner).show();
                    return;
                }
            }
    }

    /**
     * Plain AlertDialog variant; here the positive button is "later" and only dismisses, while the
     * negative button starts the download.
     */
    public void showUINoticeDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(soft_update_title);
        String msg = mContext.getString(soft_update_info);
        builder.setMessage(msg);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.setPositiveButton(soft_update_later,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                });

        try {
            Dialog noticeDialog = builder.create();
            noticeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示下载进度条
    private void showDownloadDialog() {
        // Builds the progress dialog, wires its views into the fields the Handler updates, and
        // then starts the download.
        UpdateDialog.Builder customBuilder = new UpdateDialog.Builder(mContext);
        myDialog = customBuilder.create();
        myDialog.show();
        customBuilder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                cancelUpdate = true;
            }
        });
        // The dialog cannot be dismissed by back or an outside touch; only the cancel button stops
        // it.
        customBuilder.mDialog.setCanceledOnTouchOutside(false);
        customBuilder.mDialog.setCancelable(false);
        mProgress = customBuilder.mSeek;
        mTVSudu = customBuilder.mSudu;
        mTVSize = customBuilder.mSize;
        // For a forced update the cancel button is hidden, so the download cannot be stopped from
        // the dialog.
        if (Boolean.valueOf(mHashMap.get("update")))
            customBuilder.mCancel.setVisibility(View.GONE);
        // 下载文件
        downloadApk();
    }

    // 下载apk
    private void downloadApk() {
        new DownloadApkThread().start();
    }

    /**
     * Posts a string resource id for the Handler to show as a toast.
     */
    void sendMessage(int msgResId) {
        mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_INTMESSAGE, msgResId, 0));
    }

    /**
     * Posts free text that the Handler shows as an "update error" toast.
     */
    void sendMessage(String msgStr) {
        mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_MESSAGE, msgStr));
    }

    // 下载线程
    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            // Downloads into the app's external files directory under a folder named after the
            // app, then signals completion or an error through mHandler.
            try {
                // 保存路径
                mSavePath = mContext.getExternalFilesDir(
                        mContext.getResources().getString(R.string.app_name)).getPath();
                URL url = new URL(mHashMap.get("url"));
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                mDownloadFileTotalSize = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();
                File apkFile = new File(mSavePath, mHashMap.get("name"));
                // Any file left over from an earlier download is replaced.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                apkFile.createNewFile();
                // 创建输出流
                FileOutputStream fos = new FileOutputStream(apkFile);
                mDownloadFileSize = 0;
                byte buf[] = new byte[1024];
                // 写入到文件中
                Long prevTime = System.currentTimeMillis();
                int mDownloadSpeedPerSecond = 0;
                do {
                    // The end-of-stream check comes after progress is posted, so the last DOWNLOAD
                    // message precedes DOWNLOAD_FINISH.
                    int numread = is.read(buf);
                    mDownloadFileSize += numread;
                    // Percentage of the total; 512,000 of 1,024,000 bytes gives 50.
                    progress = (int) (((float) mDownloadFileSize / mDownloadFileTotalSize) * 100);
                    mDownloadSpeedPerSecond += numread;
                    Long curTime = System.currentTimeMillis();
                    // Bytes are accumulated until more than 1000 ms have passed, then sent as one
                    // speed reading and the counter restarts.
                    if (curTime - prevTime > 1000) {
                        mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_SPEEDMESSAGE, mDownloadSpeedPerSecond, 0));
                        mDownloadSpeedPerSecond = 0;
                        prevTime = curTime;
                    }
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    // 下载完成
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);
                fos.close();
                is.close();
            } catch (Exception e) {
                // Any failure during connect, read or write reaches the user as a toast through
                // DOWNLOAD_MESSAGE.
                sendMessage(e.toString());
            }
            // 取消下载对话框显示
            myDialog.dismiss();
        }
    }

    // 安装apk
    private void installApk() {
        // Rebuilds the same path the download thread wrote to, and does nothing if the file is
        // absent.
        File apkfile = new File(mSavePath, mHashMap.get("name"));
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a Context that need not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        mContext.startActivity(i);
        // For a forced update the app exits once the installer has been launched.
        if (Boolean.valueOf(mHashMap.get("update")))
            AppUtils.exit(mContext, 1);
    }
}
