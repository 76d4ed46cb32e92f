/*
 * Holds app-wide settings in three forms. The first is static share-template fields, which
 * UserInfoManager.updateUserInfo fills from the user-info response. The second is a ModuleConfig
 * that loadMineConfig fetches from the server and caches in a static field. The third is
 * share-coin amounts and sound, music and record toggles kept in preferences. loadMineConfig
 * answers from the cache when it has one; otherwise it sends a request and maps each returned
 * ConfigInfo key onto a ModuleConfig field. All members are static, so getInstance hands out an
 * object with no state of its own.
 */
package com.zalvolin.cdh.fzsfrz.manager;

import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.ConfigInfo;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：负责保存配置信息
 */

public class ConfigManager {

    //分享模版信息
    public static String shareTitle;
    public static String shareContent;
    public static String shareUrl;

    /**
     * Filled together with the three share fields above from the same response in
     * UserInfoManager.updateUserInfo.
     */
    public static String qrCode;

    //分享模版信息
    public static String catchShareTitle;
    /**
     * A second template set, copied from the catch_share_* fields of that response.
     */
    public static String catchShareContent;
    public static String catchShareUrl;


    /**
     * Stays null until the first onNext in loadMineConfig runs; after that, every loadMineConfig
     * call returns this object without a request.
     */
    public static ModuleConfig moduleConfig = null;
    private static ConfigManager instance;

    private ConfigManager() {

    }

    /**
     * Locks on the class both at the method and in the inner block, so exactly one instance is
     * ever created.
     */
    public static synchronized ConfigManager getInstance() {

        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * These strings are the preference names; renaming one makes previously stored values
     * unreachable.
     */
    private static final String SHARE_EACH_MONEY = "share_each_money";
    private static final String SHARE_GET_MAX_MONEY = "share_get_max_money";
    private static final String TOGGLE_BGM = "toggle_bgm";
    private static final String TOGGLE_SOUND = "toggle_sound";
    private static final String TOGGLE_RECORD = "toggle_record";

    /**
     * Delivers the config only through the callback, never as a return value. On a cache hit the
     * callback runs at once on the caller's thread; otherwise it runs when the request answers. A
     * null callback is allowed and just skips delivery.
     */
    public static void loadMineConfig(final ConfigCallback configCallback) {

        if (moduleConfig != null) {
            if (configCallback != null) {
                configCallback.loaded(moduleConfig);
            }
        } else {

            // onError does nothing, so after a failure the callback is not called and moduleConfig
            // stays null, which makes the next call send the request again.
            HttpResultCallback<List<ConfigInfo>> callback = new HttpResultCallback<List<ConfigInfo>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {
                    // Both onCompleted and onNext call loaded, so one request can notify the
                    // caller more than once; here moduleConfig is still null if no onNext arrived.
                    if (configCallback != null) {
                        configCallback.loaded(moduleConfig);
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<ConfigInfo> configInfos) {

                    // A fresh object is built for each response. Keys that match none of the
                    // branches are ignored, and fields whose key is absent keep 0 or null. If a
                    // key repeats, its last entry wins. Example: a single entry {config_key
                    // "kefu", status 1, url u} gives kefu 1 and serviceUrl u, and every other
                    // field stays 0.
                    moduleConfig = new ModuleConfig();
                    for (ConfigInfo item : configInfos) {
                        if ("paihang".equals(item.config_key)) {
                            moduleConfig.paihang = item.status;
                        } else if ("tupu".equals(item.config_key)) {
                            moduleConfig.tupu = item.status;
                        } else if ("xunzhang".equals(item.config_key)) {
                            moduleConfig.xunzhang = item.status;
                        } else if ("kefu".equals(item.config_key)) {
                            moduleConfig.kefu = item.status;
                            moduleConfig.serviceUrl = item.url;
                        } else if ("fuli".equals(item.config_key)) {
                            moduleConfig.fuli = item.status;
                        } else if ("baibao".equals(item.config_key)) {
                            moduleConfig.baibao = item.status;
                        } else if ("jifenshanping".equals(item.config_key)) {
                            moduleConfig.jifenshanping = item.status;
                        } else if ("jifenjili".equals(item.config_key)) {
                            // Only the jifenjili entry carries the award amount, limit and time,
                            // so those three fields stay 0 when that key is missing.
                            moduleConfig.jifenjili = item.status;
                            moduleConfig.money = item.award_money;
                            moduleConfig.top = item.award_top;
                            moduleConfig.time = item.award_time;
                        } else if ("jifengame".equals(item.config_key)) {
                            moduleConfig.jifengame = item.status;
                        } else if ("huanxin".equals(item.config_key)) {
                            moduleConfig.huanxin = item.status;
                        }
                    }
                    if (configCallback != null) {
                        configCallback.loaded(moduleConfig);
                    }
                }
            };
            // The request is sent with no parameters.
            Map<String, String> req = new HashMap<>();
            MySubcriber<List<ConfigInfo>> subscriber = new MySubcriber<>(callback, req);
            ApiInterface.getModuleConfig(subscriber.req, subscriber);
        }

    }

    /**
     * Writes the two values as two separate preference writes.
     */
    public static void saveShareCoin(int each, int max) {
        setShareEachMoney(each);
        setShareGetMaxMoney(max);
    }

    public static void setShareEachMoney(int count) {
        PreferenceUtils.setPrefInt(PocketDollApp.applicationContext, SHARE_EACH_MONEY, count);
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    public static int getShareEachMoney() {
        return PreferenceUtils.getPrefInt(PocketDollApp.applicationContext, SHARE_EACH_MONEY, 0);
    }

    public static void setShareGetMaxMoney(int count) {
        PreferenceUtils.setPrefInt(PocketDollApp.applicationContext, SHARE_GET_MAX_MONEY, count);
    }

    public static int getShareGetMaxMoney() {
        return PreferenceUtils.getPrefInt(PocketDollApp.applicationContext, SHARE_GET_MAX_MONEY, 0);
    }

    public static void setToggleBgm(boolean isOpen) {
        PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, TOGGLE_BGM, isOpen);
    }

    /**
     * Defaults to true, so music, sound and recording are all on until the user turns them off.
     */
    public static boolean getToggleBGM() {
        return PreferenceUtils.getPrefBoolean(PocketDollApp.applicationContext, TOGGLE_BGM, true);
    }

    public static void setToggleSound(boolean isOpen) {
        PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, TOGGLE_SOUND, isOpen);
    }

    public static boolean getToggleSound() {
        return PreferenceUtils.getPrefBoolean(PocketDollApp.applicationContext, TOGGLE_SOUND, true);
    }

    public static void setToggleRecord(boolean isOpen) {
        PreferenceUtils.setPrefBoolean(PocketDollApp.applicationContext, TOGGLE_RECORD, isOpen);
    }

    public static boolean getToggleRecord() {
        return PreferenceUtils.getPrefBoolean(PocketDollApp.applicationContext, TOGGLE_RECORD, true);
    }

    /**
     * Each int holds the status of the server entry with the matching key, copied as received.
     */
    public static class ModuleConfig {

        public int baibao;
        public int fuli;
        public int huanxin;
        public int jifengame;
        public int jifenjili;
        public int jifenshanping;
        public int kefu;
        public int paihang;
        public int tupu;
        public int xunzhang;
        public double money;

        public int time;

        public String serviceUrl;

        public int top;

    }

    /**
     * Receives the cached or freshly built config; the value can be null when a request completes
     * without data.
     */
    public interface ConfigCallback {
        void loaded(ModuleConfig config);
    }

}
