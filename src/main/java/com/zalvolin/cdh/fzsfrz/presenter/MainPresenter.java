/*
 * Drives the home screen: it fetches banners, the room grid, the caught-game marquee, daily
 * sign-in, a daily income message and the app version check through ApiInterface, and passes
 * results to MainActivity only while the view is attached. Each banner load picks at most one
 * daily dialog: a new user gets the registration window, a user not yet signed in today gets the
 * sign-in request, and otherwise the first popup banner shows once per day. loadRoomData records
 * roomFlag, and startPollingUpdate then refreshes the grid with that flag every two seconds until
 * stopPollingUpdate. A newer server version sets isUpdate, which skips or dismisses the banner
 * popup.
 */
package com.zalvolin.cdh.fzsfrz.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galdarel.sdk.util.ToastUtil;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.AppVersion;
import com.zalvolin.cdh.fzsfrz.network.bean.BannerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.BaseInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.network.response.HomeRoomResponse;
import com.zalvolin.cdh.fzsfrz.network.response.SignResponse;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.ui.MainActivity;
import com.zalvolin.cdh.fzsfrz.ui.MyDollsChipActivity;
import com.zalvolin.cdh.fzsfrz.ui.RankListActivity;
import com.zalvolin.cdh.fzsfrz.ui.RechargeActivity;
import com.zalvolin.cdh.fzsfrz.update.UpdateManager;
import com.zalvolin.cdh.fzsfrz.widget.dialog.BannerWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.NewRegistWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.TicketWindow;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.ApkUtil;
import com.zalvolin.cdh.projectbase.util.DateUtil;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * Holds the last non-null banner response. Its order matches the image URLs given to
     * setupBannerView, so a click position indexes straight into it. It starts empty, so
     * clickBanner before the first load has no valid position.
     */
    public List<BannerInfo> bannerList = new ArrayList<>();
    /**
     * Flag from the last successful loadRoomData reply, sent as doll_flag by loadRoomData and
     * updateRoomStatus; while it is null or empty, polling sends nothing.
     */
    public String roomFlag;
    /**
     * Polling timer, or null when polling is stopped.
     */
    public Timer timer;
    /**
     * Set when the server reports a newer version; while true, loadBannerData skips the daily
     * popup banner.
     */
    public boolean isUpdate;
    public int type;
    /**
     * Popup shown by loadBannerData, kept so getAppUpdate can dismiss it when an update is found.
     */
    public BannerWindow bannerWindow;

    /**
     * Fetches the banners. onNext stores them and picks at most one dialog, and onCompleted ends
     * the pull-to-refresh and chains getOtherGame.
     */
    public void loadBannerData() {
        Map<String, String> req = new HashMap<>();
        // Value stored under KEY_SANFANG_UID, or an empty string when nothing is saved.
        req.put("sanfang_id", PreferenceUtils.getPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", ""));
        req.put("app_flag", "2");
        HttpResultCallback<List<BannerInfo>> callback = new HttpResultCallback<List<BannerInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Guarded because the activity may have detached before the reply, while
                // getOtherGame runs either way.
                if (isAttached()) {
                    getContext().onRefreshCompleted();
                }
                getOtherGame();

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());

            }

            @Override
            public void onNext(List<BannerInfo> resp) {
                // Runs before the attach check, so bannerList is updated even when the view is
                // gone.
                handleBannerResp(resp);
                if (!isAttached()) {
                    return;
                }
                // A set new_user flag takes precedence: the registration window gets the banners
                // and neither the sign-in nor the popup check runs.
                boolean newUser = PreferenceUtils.getPrefBoolean(getContext(), "new_user", false);
                if (newUser) {
                    NewRegistWindow window = new NewRegistWindow(getContext(), bannerList);
                    window.show();
                } else {
                    // The day key joins today's date and the app name. TODAY_SIGN and first_banner
                    // store it, so a mismatch means that action has not yet happened today. For
                    // example, if TODAY_SIGN holds yesterday's key, the else branch calls loadData
                    // instead of showing the popup.
                    String currDate = DateUtil.getCurrDate() + "-" + getContext().getString(R.string.app_name);
                    String today_first = PreferenceUtils.getPrefString(getContext(), "TODAY_SIGN", "");
                    if (today_first.equals(currDate)) {
                        for (BannerInfo item : bannerList) {
                            // Only the first banner with is_popup 1 is considered; the break ends
                            // the loop even when the popup is skipped.
                            if (item.is_popup == 1) {
                                // While an update is pending the popup is skipped and first_banner
                                // is left unwritten, so a later load the same day can still show
                                // it if isUpdate is false by then.
                                if (!isUpdate) {
                                    String first_banner = PreferenceUtils.getPrefString(getContext(), "first_banner", "");
                                    if (!first_banner.equals(currDate)) {
                                        // Written before showing, so the popup appears at most
                                        // once per day key.
                                        PreferenceUtils.setPrefString(getContext(), "first_banner", currDate);
                                        bannerWindow = new BannerWindow(getContext(), item);
                                        bannerWindow.show();
                                    }
                                }
                                break;
                            }
                        }

                    } else {
                        //弹出签到
                        loadData();
                    }
                }
            }
        };
        // The subscriber holds the request map, and its req is the map that gets sent.
        MySubcriber subscriber = new MySubcriber(callback, req);
        ApiInterface.getBannerList(subscriber.req, subscriber);
    }

    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel_flag", "android");
        HttpResultCallback<SignResponse> httpResultCallback = new HttpResultCallback<SignResponse>() {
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
            public void onNext(SignResponse signResponse) {
                // Stores today's key under TODAY_SIGN before any dialog, so later banner loads
                // today take the popup branch instead of calling this again.
                String currDate = DateUtil.getCurrDate() + "-" + getContext().getString(R.string.app_name);
                PreferenceUtils.setPrefString(getContext(), "TODAY_SIGN", currDate);
                // is_sign 1 only shows a short notice; any other value opens the ticket window
                // with the server's resultUrl.
                if (signResponse.is_sign == 1) {
                    T.showShort("今日已签到");
                } else
                    new TicketWindow(getContext(), signResponse.resultUrl, false).initDlgView().show();
            }
        };
        MySubcriber subscriber = new MySubcriber(getContext(), httpResultCallback, map, true, "签到中");
        ApiInterface.getSignList(subscriber.req, subscriber);
    }

    /**
     * Called after every banner load completes. It sends an empty request and only an error is
     * surfaced, as a toast.
     */
    public void getOtherGame() {
        Map<String, String> req = new HashMap<>();
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {
                Log.e("", "");
            }

            @Override
            public void onCompleted() {
                Log.e("", "");
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object resp) {
                Log.e("", "");
            }
        };
        MySubcriber<Object> subscriber = new MySubcriber<>(callback, req);
        ApiInterface.getOtherGame(subscriber.req, subscriber);
    }


    /**
     * A null response keeps the previous list. Otherwise the list is replaced and, when attached,
     * each banner's image URL is passed on in the same order.
     */
    private void handleBannerResp(List<BannerInfo> resp) {
        if (resp != null) {
            this.bannerList = resp;
            if (isAttached()) {
                List<String> banners = new ArrayList<>();
                for (BannerInfo item : bannerList) {
                    banners.add(item.banner_imgurl);
                }
                getContext().setupBannerView(banners);
            }
        }
    }

    public void startPollingUpdate() {
        if (timer != null)
            timer.cancel();
        // a cancelled Timer cannot be reused, so always start a fresh one
        timer = new Timer();

        // The first update runs after 1000 ms and then every 2000 ms on the Timer's own thread,
        // until the timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateRoomStatus();
            }
        }, 1000, 2000);
    }

    /**
     * Clearing timer makes a repeated stop do nothing and lets startPollingUpdate create a new
     * one.
     */
    public void stopPollingUpdate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * One polling tick asks for the grid with doll_flag and is_refresh 1. Unlike loadRoomData, it
     * neither updates roomFlag nor ends the refresh, and its errors are dropped silently.
     */
    private void updateRoomStatus() {
        if (!TextUtils.isEmpty(roomFlag)) {
            Map<String, String> req = new HashMap<>();
            req.put("doll_flag", roomFlag);
            req.put("is_refresh", "1");
            HttpResultCallback<HomeRoomResponse> callback = new HttpResultCallback<HomeRoomResponse>() {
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
                public void onNext(HomeRoomResponse resp) {
                    if (isAttached())
                        getContext().setupRoomGrid(resp.list);
                }

            };
            MySubcriber<HomeRoomResponse> subscriber = new MySubcriber<>(callback, req);
            ApiInterface.getHomeDollGrid(req, subscriber);
        }
    }

    /**
     * A null map becomes a new one with is_refresh 1. A caller's map is used as given and gains
     * doll_flag when roomFlag is set, so the caller's own map is changed.
     */
    public void loadRoomData(Map<String, String> req) {
        if (req == null) {
            req = new HashMap<>();
            req.put("is_refresh", "1");
        }
        if (!TextUtils.isEmpty(roomFlag)) {
            req.put("doll_flag", roomFlag);
        }

        HttpResultCallback<HomeRoomResponse> callback = new HttpResultCallback<HomeRoomResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the refresh indicator is still ended, so the view does not stay in a
                // loading state.
                T.showShort(e.getMessage());
                if (isAttached())
                    getContext().onRefreshCompleted();
            }

            @Override
            public void onNext(HomeRoomResponse resp) {
                // Stored even when detached, so later polling uses the newest flag.
                roomFlag = resp.flag;
                if (isAttached()) {
                    getContext().setupRoomGrid(resp.list);
                    getContext().onRefreshCompleted();
                }
            }
        };
        MySubcriber<HomeRoomResponse> subscriber = new MySubcriber<>(callback, req);
        ApiInterface.getHomeDollGrid(req, subscriber);
    }

    /**
     * Routes a banner tap by type: 1 joins the room whose id is the banner's attribute, 2, 3 and 4
     * open the recharge, rank and chip screens, 6 opens a web page, and 5 or any other value does
     * nothing. position must be a valid index into bannerList.
     */
    public void clickBanner(int position) {
        final BannerInfo bannerInfo = bannerList.get(position);
        if (bannerInfo.type == 1) {
            //进入房间
            int attribute = bannerInfo.attribute;
            joinRoom(String.valueOf(attribute));
        } else if (bannerInfo.type == 2) {
            //充值界面
            getContext().startActivity(new Intent(getContext(), RechargeActivity.class));
        } else if (bannerInfo.type == 3) {
            getContext().startActivity(new Intent(getContext(), RankListActivity.class));
        } else if (bannerInfo.type == 4) {
            getContext().startActivity(new Intent(getContext(), MyDollsChipActivity.class));
        } else if (bannerInfo.type == 5) {
            // no action
        } else if (bannerInfo.type == 6) {
            //进入webview
            Intent intent = new Intent(getContext(), WebLoadActivity.class);
            intent.putExtra("params_title", "详情");
            String url = bannerInfo.url;
            // Only URLs containing this marker get the uid appended; for example, a url ending in
            // ac=detailex&channelid=7 becomes one ending in channelid=7&uid= followed by the
            // stored id.
            if (url.contains("ac=detailex&channelid")) {
                String sanfangId = PreferenceUtils.getPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", "");
                url += "&uid=" + sanfangId;
            }
            intent.putExtra("params_url", url);
            getContext().startActivity(intent);
        }
    }

    /**
     * Asks the server to join the room, then opens GameRoomActivity with the returned room fields
     * as extras.
     */
    public void joinRoom(final String roomId) {
        final Map<String, String> req = new HashMap<>();
        req.put("room_id", roomId);
        HttpResultCallback<RoomInfo> callback = new HttpResultCallback<RoomInfo>() {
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
            public void onNext(RoomInfo resp) {
                Intent intent = new Intent(getContext(), GameRoomActivity.class);
                Bundle extras = new Bundle();
                intent.putExtra("id", resp.id);
                intent.putExtra("dollId", resp.doll_id);
                intent.putExtra("deviceId", resp.device_id);
                intent.putExtra("needMoney", resp.need_money);
                intent.putExtra("curUser", resp.cur_user);
                intent.putExtra("introduce", resp.photo);
                intent.putExtra("imRoomId", resp.im_group_id);
                intent.putExtra("joinCount", resp.all_join_count);
                intent.putExtra("videoLevel", resp.video_level);
                intent.putExtra("videoChannel", resp.video_type);
                // Spectators go into a Bundle stored under the data extra, not as a top-level
                // extra.
                extras.putParcelableArrayList("spectators", resp.user_list);
                // A device with place 1 is put as front and one with place 2 as side. A later
                // device with the same place overwrites the earlier extra, and a null list leaves
                // both out.
                if (resp.device_list != null) {
                    for (DeviceInfo device : resp.device_list) {
                        if (device.place == 1) {
                            //正面
                            intent.putExtra("front", device);
                        }
                        if (device.place == 2) {
                            //侧面
                            intent.putExtra("side", device);
                        }
                    }
                }

                intent.putExtra("data", extras);
                getContext().startActivity(intent);
            }
        };
        MySubcriber<RoomInfo> subscriber = new MySubcriber<>(getContext(), callback, req, true, "进入中");
        ApiInterface.joinRoom(req, subscriber);

    }

    /**
     * Passes the caught-game records to the marquee; errors are ignored.
     */
    public void loadCaughtLog() {
        HttpResultCallback<List<GameRecordInfo>> callback = new HttpResultCallback<List<GameRecordInfo>>() {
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
            public void onNext(List<GameRecordInfo> resp) {
                if (isAttached()) {
                    getContext().setupNoticeMarquee(resp);
                }
            }
        };
        MySubcriber<List<GameRecordInfo>> subscriber = new MySubcriber<>(callback, new HashMap<String, String>());
        ApiInterface.getCaughtLog(subscriber.req, subscriber);
    }

    /**
     * Requests the daily income and shows the server's message as a toast when it is non-empty.
     */
    public void getDayDoll() {
        HttpResultCallback<BaseInfo> callback = new HttpResultCallback<BaseInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("", "");
            }

            @Override
            public void onNext(BaseInfo resp) {
                if (resp != null && !TextUtils.isEmpty(resp.getMessage())) {
                    ToastUtil.showShortToast(getContext(), resp.getMessage());
                }
            }
        };
        MySubcriber<BaseInfo> subscriber = new MySubcriber<>(callback, new HashMap<String, String>());
        ApiInterface.getDayIncome(subscriber.req, subscriber);
    }

    public void getAppUpdate() {
        Map<String, String> map = new HashMap<>();
        // If reading the package name throws, an empty appname is sent.
        String packageName = "";
        try {
            packageName = PocketDollApp.applicationContext.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("appname", packageName);
        HttpResultCallback<AppVersion> callback = new HttpResultCallback<AppVersion>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("", "");
            }

            @Override
            public void onNext(AppVersion resp) {
                Log.e("", "");
                if (resp != null) {
                    int versionCode = ApkUtil.getVersionCode(getContext());
                    // Only a strictly higher server code triggers the update: installed 12 and
                    // server 13 run it, while 13 and 13 do nothing. isUpdate is then set and any
                    // open banner popup is closed, so it is not left open alongside the update
                    // flow.
                    if (resp.getVersionCode() > versionCode) {
                        UpdateManager.runCheckUpdate(getContext(), resp, bannerList);
                        isUpdate = true;
                        if (bannerWindow != null)
                            bannerWindow.dismiss();
                    }
                }
            }
        };
        MySubcriber<AppVersion> subscriber = new MySubcriber<>(callback, map);
        ApiInterface.getAppUpdate(subscriber.req, subscriber);
    }


}
