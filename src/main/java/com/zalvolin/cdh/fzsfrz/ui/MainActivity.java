/*
 * Runs the home screen: it binds views, starts the presenter's app-update and room loads, checks
 * the version, loads the mine and share configs, sets up the union SDK for a logged-in user and
 * subscribes to EventBus. Later screen content arrives through the public setup methods, which
 * fill the banner, the notice marquee and the room grid. Each lifecycle callback forwards to the
 * SDK manager only when it was created, and finish() always ends with the SDK's exit. Shared state
 * includes the static back-press flag and the "TODAY_FIRST" preference, which limits the daily
 * user refresh to once per day.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.LoginPayListener;
import com.cyviza.sdk.UnionSDKManager;
import com.cyviza.sdk.listener.OnInitListener;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.HomeDollGridAdapter;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.ShareManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.manager.VersionManager;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.HomeDollInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.presenter.MainPresenter;
import com.zalvolin.cdh.fzsfrz.util.GlideImageLoader;
import com.zalvolin.cdh.fzsfrz.widget.CustomRefreshFooter;
import com.zalvolin.cdh.fzsfrz.widget.CustomRefreshHeader;
import com.zalvolin.cdh.fzsfrz.widget.HomeNoticeMarquee;
import com.zalvolin.cdh.fzsfrz.widget.dialog.DailyTaskWindow;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.manager.ImageLoadManager;
import com.zalvolin.cdh.projectbase.util.DateUtil;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasePActivity<MainActivity, MainPresenter> implements XRefreshView.XRefreshViewListener {

    @BindView(R.id.refreshView)
    XRefreshView refreshView;
    @BindView(R.id.ivPersonSetting)RoundedImageView ivPersonSetting;
    @BindView(R.id.iv_head_anim)ImageView mHeadAnim;
    @BindView(R.id.ivNoticeAvatar)RoundedImageView ivNoticeAvatar;
    @BindView(R.id.tvNoticeContent)TextView tvNoticeContent;
    @BindView(R.id.marqueeHome)HomeNoticeMarquee marqueeHome;
    @BindView(R.id.ivMsgCenter)ImageView ivMsgCenter;
    @BindView(R.id.rvRoom)MyGridView rvRoom;
    @BindView(R.id.banner)Banner mBanner;
    /**
     * Taken from mHeadAnim's drawable in init, started there, and stopped in onDestroy.
     */
    private AnimationDrawable mAnimDrawable;

    /**
     * Preference key under which the uid returned by loginPay is stored in the application
     * context, so other screens can read it.
     */
    public static final String KEY_SANFANG_UID = "KEY_SANFANG_UID";
    /**
     * Request code passed when PersonalActivity is started from the avatar click.
     */
    private static final int REQ_SETTING = 0x101;
    /**
     * Stays null unless the user was logged in when onCreate ran, so every lifecycle forward
     * checks it first.
     */
    private UnionSDKManager manager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before init(), because init dereferences refreshView and mHeadAnim;
        // without it those fields are still null.
        ButterKnife.bind(this);
        init();
        VersionManager.checkVersion(MainActivity.this, false);
        ConfigManager.loadMineConfig(null);
        ShareManager.loadShareConfig(this);
        initUnionSDKManager();
        // Registered last in onCreate and unregistered in onDestroy, so onEvent only receives
        // messages while the activity exists.
        EventBus.getDefault().register(this);
    }

    /** 每天首次进入时刷新用户信息，会员领取每日娃娃 */
    private void showSignDialog(){
        // The Handler is created on the main thread during onResume, so the delayed body runs on
        // the UI thread 500 ms later and can touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The key is the current date plus "-" plus the app name. If yesterday's key is
                // stored, it differs from today's, so the block runs once and writes today's key.
                // Later resumes on the same day then skip it.
                if (UserInfoManager.isLogin() && todayFirst()) {
                    String date = DateUtil.getCurrDate() + "-" + getString(R.string.app_name);
                    // The day is marked before the update request goes out, so a failed update is
                    // not retried until the next day.
                    PreferenceUtils.setPrefString(MainActivity.this, "TODAY_FIRST", date);
                    UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
                        @Override
                        public void refreshUser(LoginResponse userResult) {
                            ivMsgCenter.setSelected(userResult.unread_count > 0);
                            UserInfo info = userResult.user_info;
                            // Only is_vip values 1 and 2 trigger the daily doll request; 0 or any
                            // other value, or a missing user_info, skips it.
                            if ( info != null && (info.is_vip == 1 || info.is_vip == 2) ){
                                presenter.getDayDoll();
                            }
                        }
                    });
                }
            }
        }, 500L);
    }

    /** 判断今天是否第一次打开app */
    private boolean todayFirst(){
        String date = DateUtil.getCurrDate() + "-" +getString(R.string.app_name);
        String last = PreferenceUtils.getPrefString(this, "TODAY_FIRST", "");
        // When nothing is stored, the empty default is returned, which cannot match the built key
        // because that key always contains "-". So the first launch counts as the first of the
        // day.
        return !last.equals(date);
    }

    private void initUnionSDKManager() {
        // Does nothing for a logged-out user or when the manager already exists, so repeated calls
        // never set the SDK up twice.
        if (UserInfoManager.isLogin()){
            if(manager == null){
                try {
                    manager = UnionSDKManager.getInstance(this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Both init callbacks only log; nothing else waits on the init result.
                manager.init(this, new OnInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("", "");
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("", "");
                    }
                });
                GMcenter.getInstance(this).hideFloatingView();
                // Logs in with the resource id and the numeric user id as a string. On success it
                // saves the returned uid under KEY_SANFANG_UID and then reloads the banner.
                GMcenter.getInstance(this).loginPay(getResources().getString(R.string.sanfang_id), UserInfoManager.getUserId()+"", new LoginPayListener() {
                    @Override
                    public void loginPaySuccess(String uid) {
                        PreferenceUtils.setPrefString(PocketDollApp.applicationContext, MainActivity.KEY_SANFANG_UID, uid);
                        presenter.loadBannerData();
                    }
                });
                // The SDK's onCreate is forwarded only after init and the loginPay call have been
                // issued.
                manager.onCreate();
            }
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /** 初始化控件 */
    public void init() {
        // Only pull-down refresh is used: load-more and auto load-more are turned off, and refresh
        // events come back to this activity.
        refreshView.setPullLoadEnable(false);
        refreshView.setCustomHeaderView(new CustomRefreshHeader(this));
        refreshView.setCustomFooterView(new CustomRefreshFooter(this));
        refreshView.setAutoLoadMore(false);
        refreshView.setXRefreshViewListener(this);

        presenter.getAppUpdate();
        // The room grid is loaded once here with a null argument; pull-down refresh does not
        // reload it.
        presenter.loadRoomData(null);

        // The cast requires the iv_head_anim image to carry an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        mAnimDrawable = (AnimationDrawable) mHeadAnim.getDrawable();
        mAnimDrawable.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground. It pairs with onStop, which stops the banner's
        // autoplay and the polling again.
        presenter.loadCaughtLog();
        mBanner.startAutoPlay();
        // Any exception while loading the avatar is printed and swallowed, leaving the view's
        // current image in place.
        try {
            ImageLoadManager.getInstance().displayImage(UserInfoManager.getUserInfo().user_photo,
                    ivPersonSetting, ImageLoadManager.getInstance().getOptions(R.mipmap.sy_01));
        }catch (Exception e){
            e.printStackTrace();
        }
        presenter.startPollingUpdate();
        UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
            @Override public void refreshUser(LoginResponse userResult) {
                // The message icon's selected state reflects whether the unread count is above
                // zero.
                ivMsgCenter.setSelected(userResult.unread_count > 0);
            }
        });
        if (manager != null) manager.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(manager != null){
            manager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
        marqueeHome.stopRolling();
        if (manager != null){
            manager.onStop();
        }
        // Ends the polling that onStart began, so no updates are requested while the screen is
        // hidden.
        presenter.stopPollingUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null){
            manager.onDestroy();
        }
        if (mAnimDrawable != null) mAnimDrawable.stop();
        EventBus.getDefault().unregister(this);
    }

    /** 设置广告banner */
    public void setupBannerView(List<String> images){
        // An empty list leaves the banner untouched; a null list throws NullPointerException at
        // size().
        if( images.size() > 0 ) {
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(images);
            //设置banner动画效果
            mBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播，默认为true
            mBanner.isAutoPlay(true);
            //设置轮播时间
            mBanner.setDelayTime(3500);
            //设置底部点的位置
            mBanner.setIndicatorGravity(BannerConfig.CENTER);
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override public void OnBannerClick(int position) {
                    // The clicked index is handed to the presenter, which maps it to the banner's
                    // data.
                    presenter.clickBanner(position);
                }
            });
        }
    }

    /** @param noticeList 设置公告栏marquee*/
    public void setupNoticeMarquee(List<GameRecordInfo> noticeList) {
        marqueeHome.setDataArray(noticeList);
        marqueeHome.orientation = 1; // 上下滚动
        // The data and the orientation must be set before rolling starts.
        marqueeHome.startRolling();
    }

    /** @param dataList  设置主界面娃娃房间 */
    public void setupRoomGrid(List<HomeDollInfo> dataList) {
        // Each call builds a new adapter over the given list, replacing any earlier one.
        rvRoom.setAdapter(new HomeDollGridAdapter(this, dataList));
    }

    @OnClick({R.id.ivPersonSetting, R.id.ivMsgCenter})
    public void onViewClicked(View view) {
        // A logged-out user is sent to LoginActivity and this screen is finished, which also exits
        // the SDK if it was set up.
        if ( ! UserInfoManager.isLogin() ) {
            T.showShort("您尚未登录，请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
        }else {
            switch (view.getId()) {
                case R.id.ivPersonSetting:
                    this.startActivityForResult(new Intent(this, PersonalActivity.class), REQ_SETTING);
                    break;
                case R.id.ivMsgCenter:
                    // The message-center icon opens the daily task window.
                    new DailyTaskWindow(this).show();
                    break;
            }
        }
    }
    /** 双击退出标记 */
    private static boolean isExit = false;
    @Override public void onBackPressed() {
        exitBy2Click();      //调用双击退出函数
    }
    /** 双击退出函数 */
    private void exitBy2Click() {
        Timer tExit = null;
        // The first press sets the static flag and schedules a Timer to clear it after 1500 ms; a
        // second press while it is set finishes. Example: presses at 0 and 1000 ms exit, while
        // presses at 0 and 2000 ms just re-arm the flag.
        if (!isExit) {
            isExit = true; // 准备退出
            T.showShort("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 1500); // 1.5秒后取消退出状态
        } else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; todayFirst inside the delayed task keeps the user refresh to once
        // per day.
        showSignDialog();
        try {
            if(manager != null){
                manager.onResume();
                // The floating view is hidden again on each resume, but only once the SDK manager
                // exists.
                GMcenter.getInstance(this).hideFloatingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Only a pull-down reloads the banner, the user info (with no callback) and the caught
        // log.
        if (isPullDown) {
            presenter.loadBannerData();
            UserInfoManager.updateUserInfo(null);
            presenter.loadCaughtLog();
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    /**
     * Clears both the refresh and the load-more indicators, whichever one is showing.
     */
    public void onRefreshCompleted() {
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        switch (message.type) {
            // Type 21 sends the user to login and closes this screen; every other type is ignored.
            case 21:
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit through finish, including the double back-press and the login redirects, also
        // calls the SDK's exit when the manager was created.
        super.finish();
        if(manager != null){
            manager.exit();
        }
    }
}
