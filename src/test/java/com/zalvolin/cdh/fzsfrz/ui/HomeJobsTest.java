/*
 * Drives the home flow through Robolectric-built activities against the DollServer from
 * Servers.api(): guest login, the home grid, banners, notice marquee, pull-to-refresh,
 * back-to-exit, banner routing and the channel key read at start. Most tests build the home screen
 * through home(), which logs in as a guest and then waits until the grid, banner pager, module
 * config and coin balance have all arrived. opened() empties the started-activity queue, so each
 * navigation assertion sees only screens started since the previous call.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.Servers;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.ShareManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.BannerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.presenter.MainPresenter;
import com.zalvolin.cdh.fzsfrz.widget.HomeNoticeMarquee;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.widget.MyGridView;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.sdkserver.SdkServer;
import standin.server.DollServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Server whose accounts and coin counts the tests read and change directly; servers() sets it
     * again before every test.
     */
    private DollServer server;

    @Before
    public void servers() throws Exception {
        server = Servers.api();
        SdkServer.start();
    }

    /** The login screen after a guest login, with the screen it opened. */
    private LoginActivity guestLogin() {
        // Tapping the guest entry sends the login request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.llTourist).performClick();
        // The wait ends only when a login is recorded and the login screen has finished itself, by
        // which point it has started the home screen.
        Servers.await(() -> UserInfoManager.isLogin() && login.isFinishing());
        return login;
    }

    /** The screens started since the last call, the latest first. */
    private static List<String> opened(Activity a) {
        List<String> names = new ArrayList<>();
        // Takes intents off the shadow's queue one at a time until it returns null, so a second
        // call right after returns an empty list.
        for (Intent it; (it = shadowOf(a).getNextStartedActivity()) != null; ) names.add(it.getComponent().getClassName());
        return names;
    }

    /** The home screen a guest reaches, once its grid, banners and config have come. */
    private MainActivity home() {
        guestLogin();
        // The MainActivity intent that the guest login started is not used; a separate home screen
        // is built here.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = a.findViewById(R.id.banner);
        MyGridView grid = a.findViewById(R.id.rvRoom);
        // Comparing the cached money with the server's count for the same id makes sure the
        // profile reply has arrived, not only the login.
        Servers.await(() -> grid.getAdapter() != null && pager(banner).getAdapter() != null
                && ConfigManager.moduleConfig != null && UserInfoManager.getUserInfo().money == server.coins(UserInfoManager.getUserId()));
        // Called only to empty the queue, so tests that check opened(a) see just the screens their
        // own taps start.
        opened(a);
        return a;
    }

    private static ViewPager pager(Banner banner) {
        // Assumes the banner library keeps its ViewPager as the first child; the cast fails if
        // that changes.
        return (ViewPager) banner.getChildAt(0);
    }

    @Test
    public void startShowsSplashThenLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Building the login screen starts the splash screen, and that intent is replayed to build
        // LoadingActivity.
        Intent splash = shadowOf(login).getNextStartedActivity();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, splash).setup().get();
        assertSame(loading, LoadingActivity.instance);
        // Two seconds of main-looper time are enough for the splash to finish while the login
        // screen stays open.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(loading.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestLoginKeepsUserAndAutoLogsIn() {
        LoginActivity login = guestLogin();
        assertTrue(opened(login).contains(MainActivity.class.getName()));
        int id = UserInfoManager.getUserId();
        // The account name cached on the device must match the server's record for the same id.
        assertEquals(server.user(id).account, UserInfoManager.getUserName());

        // A second login screen built after the guest login finishes itself at once and starts
        // home, so the saved login carries over.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertTrue(opened(again).contains(MainActivity.class.getName()));
    }

    @Test
    public void homeShowsGridBannersMarqueeAndConfig() {
        MainActivity a = home();
        MyGridView grid = a.findViewById(R.id.rvRoom);
        // getView is called with no recycled view, so the first card is inflated whether or not
        // the grid has been laid out.
        View card = grid.getAdapter().getView(0, null, grid);
        assertEquals("小熊公仔", ((TextView) card.findViewById(R.id.tvRoomName)).getText().toString());
        Banner banner = a.findViewById(R.id.banner);
        assertEquals(3, pager(banner).getAdapter().getCount());
        TextView notice = a.findViewById(R.id.tvNoticeContent);
        // The marquee text arrives later than the grid, so it has its own wait.
        Servers.await(() -> notice.getText().toString().startsWith("恭喜"));
        // These values come from the server's module config: paihang 1, huanxin 0, and sharing
        // shown.
        assertEquals(1, ConfigManager.moduleConfig.paihang);
        assertEquals(0, ConfigManager.moduleConfig.huanxin);
        assertTrue(ShareManager.isShowShare());
    }

    @Test
    public void marqueeTakesAShorterListAfterRollingOn() {
        MainActivity a = home();
        TextView notice = a.findViewById(R.id.tvNoticeContent);
        Servers.await(() -> notice.getText().toString().startsWith("恭喜"));
        HomeNoticeMarquee marquee = a.findViewById(R.id.marqueeHome);
        // A three-entry list; the loop advances the looper one second at a time, at most 30 times,
        // until the marquee index reaches 2.
        a.setupNoticeMarquee(Arrays.asList(caught("甲"), caught("乙"), caught("丙")));
        for (int i = 0; i < 30 && marquee.getCurIndex() < 2; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With index 2 and only two entries in the new list, the text two seconds later must come
        // from the first entry rather than read past the end.
        a.setupNoticeMarquee(Arrays.asList(caught("丁"), caught("戊")));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("恭喜丁抓到小熊公仔一只", notice.getText().toString());
    }

    private static GameRecordInfo caught(String who) {
        // Sets only the nickname and room name that the marquee text uses.
        GameRecordInfo g = new GameRecordInfo();
        g.nick_name = who;
        g.room_name = "小熊公仔";
        return g;
    }

    @Test
    public void bannerTapRoutesByType() {
        MainActivity a = home();
        Banner banner = a.findViewById(R.id.banner);
        ViewGroup pager = pager(banner);
        // The banner at pager child 1 must open the recharge screen and nothing else.
        pager.getChildAt(1).performClick();
        assertEquals(Arrays.asList(RechargeActivity.class.getName()), opened(a));
    }

    @Test
    public void pullDownReloads() {
        MainActivity a = home();
        int id = UserInfoManager.getUserId();
        int coins = server.coins(id);
        // Only the server's balance changes, raised by 7, so the final wait can tell a reloaded
        // profile from the cached one.
        server.user(id).money = coins + 7;
        ViewGroup refresh = a.findViewById(R.id.refreshView);
        long t = SystemClock.uptimeMillis();
        // A drag at x=100 from y=10 to y=600 (down, two moves, up), with every event sharing one
        // timestamp, pulls the refresh layout down.
        for (int[] ev : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, ev[0], 100, ev[1], 0));
        }
        View header = refresh.getChildAt(0);
        // Just after release the header is expanded; it returns to height 0 only after the reload,
        // which is checked together with the new balance.
        assertTrue(header.getLayoutParams().height > 0);
        Servers.await(() -> UserInfoManager.getUserInfo().money == coins + 7 && header.getLayoutParams().height == 0);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity a = home();
        // The first press only shows the toast, and an immediate second press finishes the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerTypesOpenTheirScreens() {
        MainActivity a = home();
        // A separate presenter attached to the same screen gets a hand-made banner list, so
        // routing is checked without the server's banners.
        MainPresenter p = new MainPresenter();
        p.attach(a);
        // The stored KEY_SANFANG_UID is appended to the type-6 url, giving the expected "&uid=77"
        // suffix.
        PreferenceUtils.setPrefString(a, "KEY_SANFANG_UID", "77");
        // Types 3, 4, 6 and 5 in that order: rank list, doll chips, web page, and for type 5 no
        // screen at all.
        p.bannerList = Arrays.asList(banner(3, ""), banner(4, ""), banner(6, "http://x/?ac=detailex&channelid=1"), banner(5, ""));
        p.clickBanner(0);
        assertEquals(Arrays.asList(RankListActivity.class.getName()), opened(a));
        p.clickBanner(1);
        assertEquals(Arrays.asList(MyDollsChipActivity.class.getName()), opened(a));
        p.clickBanner(2);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebLoadActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x/?ac=detailex&channelid=1&uid=77", web.getStringExtra("params_url"));
        p.clickBanner(3);
        assertTrue(opened(a).isEmpty());
    }

    private static BannerInfo banner(int type, String url) {
        BannerInfo b = new BannerInfo();
        b.type = type;
        b.url = url;
        return b;
    }

    @Test
    public void startReadsChannelKeyFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the key into the package's manifest metadata before onCreate runs again, and the
        // app must copy it into its static field.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL_KEY", "c7");
        app.onCreate();
        assertEquals("c7", PocketDollApp.KEY_CHANNEL);
    }

    @Test
    public void bannerReplyAfterLeavingHomeShowsNothing() {
        MainActivity a = home();
        MainPresenter p = new MainPresenter();
        p.attach(a);
        int toasts = ShadowToast.shownToastCount();
        // Detaching straight after the banner request means the reply reaches a presenter with no
        // view.
        p.loadBannerData();
        p.detach();
        int[] turns = {0};
        // The condition turns true on its 201st check, so await serves only as a delay for the
        // pending reply; the toast count must stay the same.
        Servers.await(() -> ++turns[0] > 200);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
