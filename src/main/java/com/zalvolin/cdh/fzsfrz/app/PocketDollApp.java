/*
 * Sets up app-wide services on each process start: base framework, a channel key from manifest
 * metadata, crash reporting, rewarded video ads, sharing, push, IM, and a channel name read from
 * the APK. It keeps a static application context and static channel strings for other code to
 * read. For rewarded video, a successful init installs vungleListener. Its onAdEnd calls addCoin,
 * which reports the award to the server and, on completion, posts event code 15 through EventBus.
 * IM init runs only when the current process name equals the package name.
 */
package com.zalvolin.cdh.fzsfrz.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvolin.cdh.fzsfrz.manager.IMManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.projectbase.Framework;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;

public class PocketDollApp extends MultiDexApplication {

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static String EZ_APP_KEY;
    public static String EZ_TOKEN;

    /**
     * The instance is fetched at class load, before onCreate, so it is ready when init is called.
     */
    public static VunglePub vunglePub = VunglePub.getInstance();
    public static String app_id = "YOUR_VUNGLE_APP_ID";
    public static String ad_id = "YOUR_VUNGLE_PLACEMENT_ID";

    /**
     * Assigned first thing in onCreate; static readers that run before then see null.
     */
    public static Context applicationContext;
    /**
     * KEY_CHANNEL comes from manifest metadata and sChannel from an entry name inside the APK.
     * Each stays "" when its source gives nothing.
     */
    public static String KEY_CHANNEL = "";
    public static String sChannel = "";

    private final VungleAdEventListener vungleListener = new VungleAdEventListener() {
        @Override
        public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // Credits coins on every ad end, whatever wasSuccessfulView says, then stores the end
            // time in milliseconds under KEY_JILI_TIME.
            addCoin();
            PreferenceUtils.setSettingLong(applicationContext, "KEY_JILI_TIME", System.currentTimeMillis());
        }

        @Override
        public void onAdStart(String placementReferenceId) {
            Log.e("", "");
        }

        @Override
        public void onUnableToPlayAd(String placementReferenceId, String reason) {
            Log.e("", "");
        }

        @Override
        public void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable) {
            Log.e("", "");
        }
    };

    private void addCoin() {
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Posts event code 15 with arguments 0 and null, so EventBus subscribers learn
                // that the award request completed.
                EventBus.getDefault().post(new MessageEvent(15, 0, null));
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        // An empty map is passed as the request and read back through s.req, so that same map is
        // what gets sent.
        MySubcriber s = new MySubcriber(callback, new HashMap<String, String>());
        ApiInterface.getAwardVideo(s.req, s);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup so that code run during those calls can already use the static
        // context.
        applicationContext = this;
        Framework.init(this);
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // TextUtils.isEmpty treats a missing key (null) and an empty value alike, and both
            // leave KEY_CHANNEL as "".
            if (TextUtils.isEmpty(appInfo.metaData.getString("CHANNEL_KEY"))){
                KEY_CHANNEL = "";
            }else{
                KEY_CHANNEL = appInfo.metaData.getString("CHANNEL_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The event listener is attached only inside onSuccess, so if init fails, ad ends credit
        // no coins.
        vunglePub.init(this, app_id, new String[]{ad_id}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                vunglePub.clearAndSetEventListeners(vungleListener);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

        // ShareSDK errors are caught and printed, so onCreate still goes on to push and IM setup.
        try {
            ShareSDK.initSDK(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        initJPush();

        initEMSDK();

        // The return value is ignored; the call is made to set sChannel.
        getChannel(this);
    }

    /**
     * Opens the installed APK as a zip and scans entry names for the first one containing
     * META-INF/channel_. The rest of that name becomes the channel, so META-INF/channel_abc gives
     * "abc". The zip is closed in finally whether reading succeeds or fails.
     */
    public String getChannel(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Uses contains rather than startsWith, so the marker may sit anywhere in the
                // name, and replace removes every occurrence of it.
                if (entryName.contains("META-INF/channel_")) {
                    sChannel = entryName.replace("META-INF/channel_","");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sChannel;
    }

    private void initJPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(PocketDollApp.this);
    }

    /**
     * init easemob sdk
     */
    public void initEMSDK(){
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process
        // name就立即返回

        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        IMManager.getInstance().init(this);
    }

    /**
     * Walks the processes that ActivityManager reports and returns the name of the one whose pid
     * matches. It returns null when no process matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that secondary dex files are loaded before
        // onCreate uses classes stored in them.
        MultiDex.install(this);
    }
}
