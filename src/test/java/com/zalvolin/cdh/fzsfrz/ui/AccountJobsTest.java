/*
 * Drives the app's account screens end to end under Robolectric against the DollServer from
 * Servers.api: SMS and social logins, the personal centre, settings and logout, web pages, daily
 * sign-in, VIP rebate, update dialogs, ranks, medals, game logs, appeals, invites and the
 * forced-offline notice. Helpers build each screen from the intent its parent started and tap
 * views only after idling the main looper. They also lay out RecyclerViews at a fixed size to
 * reach their rows and send raw API calls through MySubcriber. Most tests begin with login(),
 * which creates a new mobile user, then read and change that user's DollServer.User record
 * directly to check the server side.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.Servers;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.network.response.StartGameResponse;
import com.zalvolin.cdh.fzsfrz.presenter.GameRoomPresenter;
import com.zalvolin.cdh.fzsfrz.widget.dialog.TicketWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.VersionDialog;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.network.ApiHost;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.widget.BaseTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import standin.sdkserver.SdkServer;
import standin.server.DollServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Servers.api starts the server once per sandbox, so every test gets the same instance and its
     * state carries across tests.
     */
    private DollServer server;

    @Before
    public void servers() {
        server = Servers.api();
    }

    /** ButterKnife takes one click per main-looper turn, so the looper runs first. */
    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        // performClick returns false when no click listener ran, so a tap that did nothing fails
        // here.
        assertTrue(v.performClick());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent by which the activity started the screen of this class (others are skipped). */
    private static Intent started(Activity from, Class<?> cls) {
        // Drains the activity's started-intent queue and drops intents for other classes. A
        // dropped intent cannot be fetched again, so the order of open/started calls matters when
        // one screen starts several others.
        Intent it = shadowOf(from).getNextStartedActivity();
        while (it != null && !it.getComponent().getClassName().equals(cls.getName())) {
            it = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(cls.getSimpleName() + " not started", it);
        return it;
    }

    /** Builds the screen that the activity started. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Lays a list out and returns its rows. */
    private static List<View> rows(RecyclerView rv) {
        // A RecyclerView creates row views only when measured and laid out. 1080 by 6000 pixels
        // gives a short list room to create all of its rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the application, whichever activity opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Logs a fresh user in through the SMS-code screen. */
    private DollServer.User login() {
        // 10000000 plus nextInt(90000000) gives an eight-digit number from 10000000 to 99999999,
        // so each run makes an 11-digit mobile and normally a new server user.
        String mobile = "137" + (10000000 + new Random().nextInt(90000000));
        LoginMobileActivity a = Robolectric.setupActivity(LoginMobileActivity.class);
        a.edLoginMobile.setText(mobile);
        click(a.btnVCode);
        // getVCodeId is set once the code request has answered, and only then does the server hold
        // a code for this number.
        Servers.await(() -> a.btnVCode.getVCodeId() != null);
        a.edLoginVCode.setText(server.smsCode(mobile));
        click(a.btnLogin);
        Servers.await(() -> a.isFinishing() && UserInfoManager.getUserInfo() != null);
        return server.user(UserInfoManager.getUserId());
    }

    /** The personal centre of a fresh user, once its entries and balance have come. */
    private PersonalActivity personal() {
        login();
        PersonalActivity p = Robolectric.setupActivity(PersonalActivity.class);
        // The balance text and more than five entries both come from requests, so the screen is
        // returned only after both have arrived.
        Servers.await(() -> p.tvBalance.getText().toString().startsWith("余额:") && p.mRecyclerView.getAdapter().getItemCount() > 5);
        return p;
    }

    /** Taps the personal-centre entry with this title. */
    private static void entry(PersonalActivity p, String title) {
        for (View row : rows(p.mRecyclerView)) {
            if (text(row, R.id.title).equals(title)) {
                click(row.findViewById(R.id.item));
                return;
            }
        }
        // Fails instead of returning quietly, so a renamed entry shows up as a clear error.
        throw new AssertionError("no entry " + title);
    }

    /** Sends one request through the app's network layer and waits for its answer. */
    private static Object call(BiConsumer<Map<String, String>, MySubcriber> api, String... kv) {
        Map<String, String> req = new HashMap<>();
        // kv holds key, value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) req.put(kv[i], kv[i + 1]);
        // One-element arrays let the callback write what the await lambda and the return read.
        // done is set in onCompleted, so got holds the last onNext value; any error becomes an
        // AssertionError.
        boolean[] done = {false};
        Object[] got = {null};
        api.accept(req, new MySubcriber<>(new HttpResultCallback<Object>() {
            public void onStart() {
            }

            public void onCompleted() {
                done[0] = true;
            }

            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            public void onNext(Object o) {
                got[0] = o;
            }
        }, req));
        Servers.await(() -> done[0]);
        return got[0];
    }

    /**
     * Plays one game in a room: the claw stays at the start and grabs (room 101 catches, 102 misses).
     * Gives the game's recording key.
     */
    private static String play(int room) {
        // The start response carries the recording key. catchKey and notifyGameOver then complete
        // the game, so it counts in the user's records.
        StartGameResponse game = (StartGameResponse) call(ApiInterface::startGame, "room_id", "" + room);
        call(ApiInterface::catchKey, "room_id", "" + room);
        call(ApiInterface::notifyGameOver, "room_id", "" + room);
        return game.file_name;
    }

    @Test
    public void smsCodeLogin() {
        LoginMobileActivity a = Robolectric.setupActivity(LoginMobileActivity.class);
        // Without a number the code button only toasts. With one, it disables itself while the
        // request runs.
        click(a.btnVCode);
        assertEquals("请输入手机号", toast());
        a.edLoginMobile.setText("13800001111");
        click(a.btnVCode);
        assertFalse(a.btnVCode.isEnabled());
        Servers.await(() -> a.btnVCode.getVCodeId() != null);
        // Prefixing "x" gives a wrong code: the screen must stay open and toast the error before
        // the right code logs in.
        a.edLoginVCode.setText("x" + server.smsCode("13800001111"));
        click(a.btnLogin);
        Servers.await(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());

        a.edLoginVCode.setText(server.smsCode("13800001111"));
        click(a.btnLogin);
        Servers.await(() -> a.isFinishing() && UserInfoManager.isLogin());
        assertEquals(server.userByMobile("13800001111").id, UserInfoManager.getUserId());
    }

    @Test
    public void wechatAndQqLogin() {
        String[][] ways = {{"3", "Wechat"}, {"2", "QQ"}};
        for (String[] way : ways) {
            LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
            // way[0] is the bind type the server must store, and way[1] is what its band_id must
            // carry after "local-".
            click(a.findViewById(way[0].equals("3") ? R.id.llWXLogin : R.id.llQQLogin));
            Servers.await(() -> a.isFinishing() && UserInfoManager.isLogin());
            assertEquals("登录成功", toast());
            started(a, MainActivity.class);
            DollServer.User u = server.user(UserInfoManager.getUserId());
            assertEquals(Integer.parseInt(way[0]), u.band_type);
            assertEquals("local-" + way[1], u.band_id);
            // Clearing the login flag lets the next pass start from a logged-out LoginActivity.
            UserInfoManager.setLoginStatus(false);
        }
    }

    @Test
    public void personalCentreAndAvatar() {
        PersonalActivity p = personal();
        DollServer.User u = server.user(UserInfoManager.getUserId());
        assertEquals("ID：" + u.id, p.tvUserID.getText().toString());
        assertEquals("余额:" + u.money + "金币", p.tvBalance.getText().toString());
        assertEquals("未开通", p.tvVipTime.getText().toString());
        entry(p, "我的碎片");
        assertNotNull(open(p, MyDollsChipActivity.class));

        click(p.ivUserAvatar);
        click(popup().getContentView().findViewById(R.id.btnTakePhoto));
        Intent shot = shadowOf(p).getNextStartedActivityForResult().intent;
        // The camera result carries an 8 by 8 bitmap under "data". Uploading it must give the
        // server user a photo name ending in .jpg while the screen stays open.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(p).receiveResult(shot, Activity.RESULT_OK, data);
        Servers.await(() -> "修改成功".equals(toast()));
        assertFalse(p.isFinishing());
        assertTrue(u.user_photo.endsWith(".jpg"));

        click(p.ivMsgCenter);
        // An OK result from the activity that ivMsgCenter started finishes the personal centre.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(p.isFinishing());
    }

    /** The home screen of a fresh user; the SDK account server is needed once someone is logged in. */
    private MainActivity home() throws Exception {
        SdkServer.start();
        login();
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void settingsKeepSwitchesAndLogoutReturnsToLogin() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.ivPersonSetting));
        PersonalActivity p = open(main, PersonalActivity.class);
        click(p.ivMsgCenter);
        SettingActivity s = open(p, SettingActivity.class);
        boolean bgm = ConfigManager.getToggleBGM();
        // The music switch is toggled by a click and the other two are set directly. A second
        // SettingActivity reads all three back, which proves they were stored and not only held in
        // the views.
        s.cbBgmToggle.performClick();
        s.cbSoundToggle.setChecked(false);
        s.cbRecordToggle.setChecked(true);
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(!bgm, again.cbBgmToggle.isChecked());
        assertFalse(again.cbSoundToggle.isChecked());
        assertTrue(again.cbRecordToggle.isChecked());

        click(s.findViewById(R.id.btnLogout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出？", shadowOf(confirm).getTitle().toString());
        // Confirming must log out, finish all three stacked screens, and have main start
        // LoginActivity.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.await(() -> !UserInfoManager.isLogin());
        assertTrue(s.isFinishing() && p.isFinishing() && main.isFinishing());
        assertNotNull(open(main, LoginActivity.class));
    }

    private static void assertPage(WebLoadActivity w, String title, String url) {
        assertEquals(title, ((BaseTitleBar) w.findViewById(R.id.baseTitleBar)).tvTopTitle.getText().toString());
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aboutFaqAgreementAndServiceOpenTheirPages() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.tvRegisterProtocol));
        // assertPage checks both the title bar text and the URL the WebView last loaded.
        assertPage(open(login, WebLoadActivity.class), "协议详情", ApiInterface.WAP_REGISTER_PROTOCOL);

        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        click(s.findViewById(R.id.llAboutUs));
        AboutActivity about = open(s, AboutActivity.class);
        assertEquals("1.0.2.0", about.tvVersionCode.getText().toString());
        click(about.tvFAQ);
        assertPage(open(about, WebLoadActivity.class), "常见问题", ApiInterface.WAP_FAQ);
        click(about.tvUserProtocol);
        assertPage(open(about, WebLoadActivity.class), "协议详情", ApiInterface.WAP_REGISTER_PROTOCOL);

        PersonalActivity p = personal();
        entry(p, "在线客服");
        // The service page URL is built from the server base URL plus api/kefu.html.
        assertPage(open(p, WebLoadActivity.class), "在线客服", server.baseUrl() + "api/kefu.html");
    }

    @Test
    public void dailySignIn() throws Exception {
        PersonalActivity p = personal();
        DollServer.User u = server.user(UserInfoManager.getUserId());
        int coins = u.money;
        click(p.findViewById(R.id.llDailyTask));
        Servers.await(() -> ShadowDialog.getLatestDialog() instanceof TicketWindow);
        Dialog ticket = ShadowDialog.getLatestDialog();
        WebView web = ticket.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The sign-in page is fetched over HTTP to check that it links to award_sign.html. Feeding
        // that URL to the WebViewClient, as a tap would, must close the dialog and credit 5 coins.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("award_sign.html"));
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiHost.BASE_URL + "award_sign.html");
        assertFalse(ticket.isShowing());
        assertEquals(coins + 5, u.money);

        // A second sign-in on the same day only toasts.
        click(p.findViewById(R.id.llDailyTask));
        Servers.await(() -> "今日已签到".equals(toast()));
    }

    @Test
    public void vipDailyDollAndDailyTasks() throws Exception {
        SdkServer.start();
        DollServer.User u = login();
        // The user is made VIP on the server before home opens. 600 ms of looper time, and then
        // the waits, let home's rebate request add 20 coins and toast.
        u.is_vip = 1;
        u.vip_out_time = "2999-01-01 00:00:00";
        int coins = u.money;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Servers.await(() -> u.money == coins + 20);
        Servers.await(() -> "VIP每日返利20金币已到账".equals(toast()));

        click(main.findViewById(R.id.ivMsgCenter));
        // The task list is inside the popup that ivMsgCenter opens; its adapter is set once tasks
        // arrive.
        RecyclerView tasks = popup().getContentView().findViewById(R.id.rvData);
        Servers.await(() -> tasks.getAdapter() != null);
        View first = rows(tasks).get(0);
        assertEquals("每日签到,奖励5娃娃币", text(first, R.id.tvTaskContent));
        assertEquals("未达成", text(first, R.id.ivTaskStatus));
    }

    /** Opens home while the server offers version 2000 with this status; returns the two update dialogs. */
    private Dialog[] updateDialogs(int status) {
        // Mounted external storage and a server version above the app's make both update dialogs
        // appear. status picks forced (2) or suggested (1), as the tests below show.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.versionCode = 2000;
        server.versionStatus = status;
        Robolectric.setupActivity(MainActivity.class);
        Dialog[] found = new Dialog[2];
        // Checks every shown dialog on each turn: the AlertDialog matches by its title prefix and
        // VersionDialog by type. Both slots must be filled before returning.
        Servers.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && shadowOf((AlertDialog) d).getTitle().toString().startsWith("发现新版本")) found[0] = d;
                if (d instanceof VersionDialog) found[1] = d;
            }
            return found[0] != null && found[1] != null;
        });
        return found;
    }

    @After
    public void noUpdate() {
        // Puts back version 1020 and status 0 after each test, since the shared server outlives
        // the test.
        server.versionCode = 1020;
        server.versionStatus = 0;
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        Dialog[] d = updateDialogs(2);
        assertEquals("发现新版本：v2000，此版本强制升级", shadowOf((AlertDialog) d[0]).getTitle().toString());
        // A forced update allows no way out: neither dialog is cancelable and the close icon is
        // gone.
        assertFalse(shadowOf(d[0]).isCancelable());
        assertEquals("发现新版本啦", text(d[1].getWindow().getDecorView(), R.id.tvVersionTitle));
        assertFalse(shadowOf(d[1]).isCancelable());
        assertEquals(View.GONE, d[1].findViewById(R.id.ivVersionClose).getVisibility());
    }

    @Test
    public void suggestedUpdateCanBeClosed() {
        Dialog[] d = updateDialogs(1);
        assertEquals("发现新版本：v2000", shadowOf((AlertDialog) d[0]).getTitle().toString());
        assertTrue(shadowOf(d[0]).isCancelable());
        click(d[1].findViewById(R.id.ivVersionClose));
        assertFalse(d[1].isShowing());
    }

    /** Names on a rank page: the top three in its header, then the list. */
    private static List<String> ranked(Fragment page) {
        List<String> names = new ArrayList<>();
        View root = page.getView();
        // A page may have no top-three header, and absent ids are skipped. The list holds any
        // header names first, then every adapter item's nick_name.
        for (int id : new int[]{R.id.tvRankName1, R.id.tvRankName2, R.id.tvRankName3}) {
            TextView t = root.findViewById(id);
            if (t != null) names.add(t.getText().toString());
        }
        RecyclerView rv = root.findViewById(R.id.rvRank);
        for (Object r : ((BaseRecyclerAdapter<?>) rv.getAdapter()).getmData()) {
            names.add(((RankInfo) r).nick_name);
        }
        return names;
    }

    private static List<Fragment> pages(RankListActivity a) {
        // Idling first lets the fragment swap caused by checking cbRankTitle take effect before
        // the child pages are read.
        ShadowLooper.idleMainLooper();
        return a.getSupportFragmentManager().findFragmentById(R.id.flRankContainer).getChildFragmentManager().getFragments();
    }

    @Test
    public void catchAndPayRanksDailyAndWeekly() {
        PersonalActivity p = personal();
        DollServer.User u = server.user(UserInfoManager.getUserId());
        play(101);
        // The pay order is created through the API and completed on the server directly, so the
        // user appears on pay ranks without a real payment.
        call(ApiInterface::getPayParams, "recharge_package_id", "1", "pay_type", "1");
        assertTrue(server.completePay(server.lastPayOrder()));
        entry(p, "排行榜");
        RankListActivity rank = open(p, RankListActivity.class);
        // Each state of cbRankTitle must show exactly two pages, and the user must appear on every
        // page.
        for (boolean money : new boolean[]{false, true}) {
            rank.cbRankTitle.setChecked(money);
            List<Fragment> pages = pages(rank);
            assertEquals(2, pages.size());
            for (Fragment page : pages) {
                Servers.await(() -> page.getView().<RecyclerView>findViewById(R.id.rvRank).getAdapter() != null);
                assertTrue(ranked(page).contains(u.nick_name));
            }
        }
    }

    @Test
    public void medalsClaimed() {
        PersonalActivity p = personal();
        DollServer.User u = server.user(UserInfoManager.getUserId());
        // One caught game earns the first medal. Claiming it must toast, set the shown medal name,
        // credit 5 coins and relabel its button.
        play(101);
        entry(p, "我的勋章");
        AchievementActivity a = open(p, AchievementActivity.class);
        Servers.await(() -> a.rvData.getAdapter() != null);
        assertEquals("暂未获得勋章", a.tvPlayMedalName.getText().toString());
        View first = rows(a.rvData).get(0);
        assertEquals("初出茅庐", text(first, R.id.tvMedalName));
        int coins = u.money;
        click(first.findViewById(R.id.btnGet));
        Servers.await(() -> "领取成功".equals(toast()));
        Servers.await(() -> "初出茅庐".equals(a.tvPlayMedalName.getText().toString()));
        assertEquals(coins + 5, u.money);
        assertEquals("已达成", text(rows(a.rvData).get(0), R.id.btnGet));
    }

    @Test
    public void playerProfileReplayAndMessages() throws Exception {
        DollServer.User u = login();
        // the recording's upload done, the room tells the server its key
        new GameRoomPresenter().uploadVideoNotify(play(101));
        // The log's video_url starts empty and fills after uploadVideoNotify, so it is polled.
        Servers.await(() -> !server.gameLogs(u.id).get(0).get("video_url").equals(""));
        Intent it = new Intent().putExtra("userId", u.id);
        UserGameLogActivity log = Robolectric.buildActivity(UserGameLogActivity.class, it).setup().get();
        Servers.await(() -> log.rvData.getAdapter() != null && log.rvData.getAdapter().getCount() > 0);
        Servers.await(() -> text(log.getWindow().getDecorView(), R.id.tvUserName).equals(u.nick_name));
        // getView builds a row outside the list, and tapping it starts this same screen for the
        // same user id.
        View row = log.rvData.getAdapter().getView(0, null, log.rvData);
        click(row);
        assertEquals(u.id, started(log, UserGameLogActivity.class).getIntExtra("userId", 0));
        click(row.findViewById(R.id.btnPlayVideo));
        VideoPlayActivity video = open(log, VideoPlayActivity.class);
        // the server serves the address it stored
        assertEquals("video/mp4", new URL(video.getIntent().getStringExtra("url")).openConnection().getContentType());

        click(log.ivMsgCenter);
        MsgCenterActivity msgs = open(log, MsgCenterActivity.class);
        // The message list sits inside refreshView, so it is found by type.
        RecyclerView rv = Servers.find(msgs.refreshView, RecyclerView.class);
        Servers.await(() -> rv.getAdapter() != null);
        assertEquals("欢迎", text(rows(rv).get(0), R.id.tvMsgTitle));
    }

    @Test
    public void gameRecordsDetailsAndAppeal() {
        PersonalActivity p = personal();
        // Room 101 catches and 102 misses. The list has two rows, with the miss at index 0 and the
        // catch at index 1.
        play(101);
        play(102);
        entry(p, "游戏记录");
        GameRecordsActivity records = open(p, GameRecordsActivity.class);
        RecyclerView rv = Servers.find(records.getWindow().getDecorView(), RecyclerView.class);
        Servers.await(() -> rv.getAdapter() != null);
        List<View> rows = rows(rv);
        assertEquals(2, rows.size());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.ivGameSucceed).getVisibility());
        click(rows.get(1));
        SucceedDetailsActivity won = open(records, SucceedDetailsActivity.class);
        Servers.await(() -> "寄存中".equals(text(won.getWindow().getDecorView(), R.id.tvRecordStatus)));

        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.ivGameFailed).getVisibility());
        click(rows.get(0));
        FailedDetailsActivity lost = open(records, FailedDetailsActivity.class);
        RecyclerView reasons = lost.findViewById(R.id.rvData);
        Servers.await(() -> reasons.getAdapter() != null);
        // A reason is selected before submitting; submit must then toast and finish the screen.
        click(rows(reasons).get(0));
        click(lost.findViewById(R.id.btnSubmit));
        Servers.await(() -> "提交成功".equals(toast()) && lost.isFinishing());
    }

    @Test
    public void shareAndInviteCode() {
        PersonalActivity p = personal();
        DollServer.User inviter = server.user(UserInfoManager.getUserId());
        entry(p, "分享");
        ShareInviteActivity share = open(p, ShareInviteActivity.class);
        assertEquals(inviter.share_code, share.tvUserID.getText().toString());
        click(share.btnShare);
        click(popup().getContentView().findViewById(R.id.btnShareWechat));
        Servers.await(() -> "分享成功".equals(toast()));

        // A second personal() logs in another user, who becomes the invited one. The inviter's
        // server record stays reachable through inviter.
        PersonalActivity p2 = personal();
        DollServer.User invited = server.user(UserInfoManager.getUserId());
        int coins = inviter.money;
        entry(p2, "填写邀请码");
        InputInviteActivity in = open(p2, InputInviteActivity.class);
        // An empty code only toasts, the user's own code is refused, and the inviter's code links
        // parent_id and pays the inviter SHARE_MONEY.
        click(in.findViewById(R.id.btnSubmit));
        assertEquals("请输入邀请码", toast());
        ((TextView) in.findViewById(R.id.edCode)).setText(invited.share_code);
        click(in.findViewById(R.id.btnSubmit));
        Servers.await(() -> "不能填写自己的邀请码".equals(toast()));
        ((TextView) in.findViewById(R.id.edCode)).setText(inviter.share_code);
        click(in.findViewById(R.id.btnSubmit));
        Servers.await(() -> "提交成功".equals(toast()) && in.isFinishing());
        assertEquals(inviter.id, invited.parent_id);
        assertEquals(coins + DollServer.SHARE_MONEY, inviter.money);
    }

    @Test
    public void forcedUpdateShowsAgainAfterUpgradeTap() {
        Dialog[] d = updateDialogs(2);
        ((AlertDialog) d[0]).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button, an AlertDialog whose title ends with the forced text must be
        // showing again, found among all shown dialogs.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x instanceof AlertDialog && x.isShowing()
                && shadowOf((AlertDialog) x).getTitle().toString().endsWith("此版本强制升级")));
    }

    @Test
    public void signInReplyAfterLeavingPersonalShowsNothing() {
        PersonalActivity p = personal();
        int toasts = ShadowToast.shownToastCount();
        click(p.findViewById(R.id.llDailyTask));
        // Right after the tap the latest dialog is the progress dialog. Detaching the presenter
        // before the reply means no toast and no TicketWindow may follow.
        Dialog progress = ShadowDialog.getLatestDialog();
        ((BasePresenter<?>) ReflectionHelpers.getField(p, "presenter")).detach();
        Servers.await(() -> !progress.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog() instanceof TicketWindow);
    }

    @Test
    public void loggedInElsewhereShowsTheNotice() throws Exception {
        // Calls the last registered connection listener with code 206 from a separate thread; that
        // thread's uncaught exceptions are swallowed, so only the resulting dialog is judged.
        List<EMConnectionListener> listeners = ReflectionHelpers.getField(EMClient.getInstance(), "connectionListeners");
        Thread im = new Thread(() -> listeners.get(listeners.size() - 1).onDisconnected(206));
        im.setUncaughtExceptionHandler((t, e) -> { });
        im.start();
        im.join();
        // The notice is shown through the main looper, so it appears only after idling.
        ShadowLooper.idleMainLooper();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号被迫下线！请重新登录！", shadowOf(notice).getTitle().toString());
        assertTrue(notice.isShowing());
    }
}
