/*
 * Exercises the coin and payment screens (recharge screen, recharge dialog, first-recharge window,
 * coin log, out-of-coins window, rewarded ads, coupons, VIP intro and redeem codes) against the
 * DollServer from Servers.api(), checking both what the screens show and the orders and balances
 * the server records. login() runs before each test, signs in as a guest through ApiInterface and
 * stores the result in UserInfoManager, so every screen starts logged in as user me. A tap's pay
 * order is found by comparing server.lastPayOrder() before and after it. Tests expecting paid
 * results register on EventBus and set IpaynowPlugin to paid, and undo both in finally.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.Servers;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.util.PayUtils;
import com.zalvolin.cdh.fzsfrz.widget.dialog.CouponWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.FirstRechargeWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.NoMoneyWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.RechargeListWindow;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.presenter.BasePresenter;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.sdkserver.SdkServer;
import standin.server.DollServer;

/** The money jobs through the app's screens against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MoneyJobsTest {

    private DollServer server;
    /**
     * Id of the guest account made in login(); coin, order and VIP checks on the server use it.
     */
    private int me;
    /**
     * MessageEvent types received while this test object is registered on EventBus, in arrival
     * order.
     */
    private final List<Integer> events = new ArrayList<>();

    /** Logs in as a guest the way LoginPresenter.loginTourist does. */
    @Before
    public void login() {
        server = Servers.api();
        // One-element array so the anonymous callback can hand the reply back to this method.
        final LoginResponse[] answer = new LoginResponse[1];
        Map<String, String> req = new HashMap<>();
        req.put("isDebugger", "1");
        ApiInterface.loginTourist(req, new MySubcriber<>(new HttpResultCallback<LoginResponse>() {
            public void onStart() {
            }

            public void onCompleted() {
            }

            public void onNext(LoginResponse r) {
                answer[0] = r;
            }

            public void onError(Throwable e) {
                // An error reply becomes an assertion failure.
                throw new AssertionError(e);
            }
        }, req));
        Servers.await(() -> answer[0] != null);
        me = answer[0].user_info.id;
        // The user info and login flag are stored by hand, and the wait makes sure the stored id
        // is the new account's before any screen reads it.
        UserInfoManager.saveUserInfo(answer[0].user_info);
        UserInfoManager.setLoginStatus(true);
        Servers.await(() -> UserInfoManager.getUserInfo() != null && UserInfoManager.getUserId() == me);
    }

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e.type);
    }

    @Test
    public void rechargeScreenShowsPackagesAndEachChannelAnswersUnpaid() throws Exception {
        SdkServer.start();
        RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        RecyclerView packages = (RecyclerView) a.findViewById(R.id.rvData);
        TextView month = (TextView) a.findViewById(R.id.tv_month_title);
        TextView balance = (TextView) a.findViewById(R.id.tv_balance);
        // The package list, month-card title and balance must all be filled before any of them is
        // read.
        Servers.await(() -> packages.getAdapter() != null && month.length() > 0 && balance.length() > 0);
        assertEquals(2, packages.getAdapter().getItemCount());
        assertEquals("月卡", month.getText().toString());
        // The balance text is a fixed prefix followed by the server's coin count for me.
        assertEquals("账户剩余娃娃币:" + server.coins(me), balance.getText().toString());
        int coins = server.coins(me);

        // The rbPayAli and rbPayWx choices each answer with a toast; rbPaySfrz opens a dialog
        // instead, so payMonth gets null and waits for that.
        payMonth(a, R.id.rbPayAli, "未成功支付");
        payMonth(a, R.id.rbPayWx, "支付取消");
        String order = payMonth(a, R.id.rbPaySfrz, null);
        // The platform cashier opens with the order; the player leaves it and the cashier finds the order unpaid.
        Dialog cashier = ShadowDialog.getLatestDialog();
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Servers.await(() -> ShadowToast.showedToast("未成功支付"));
        assertFalse(ShadowToast.showedToast("成功支付"));
        // The screen stays open after an unpaid answer; only a paid one finishes it, as the next
        // test waits for.
        assertFalse(a.isFinishing());
        // The order made through rbPaySfrz is recorded with pay type 5, and the balance stays the
        // same.
        assertEquals(5, server.payOrder(order).get("pay_type"));
        assertEquals(coins, server.coins(me));
    }

    /** Chooses the pay type, buys the month card and waits for the order and the answer; returns the order. */
    private String payMonth(Activity a, int payType, String answer) {
        // Clears earlier toasts so the wait below can only match this tap's answer.
        ShadowToast.reset();
        String before = server.lastPayOrder();
        ((RadioButton) a.findViewById(payType)).setChecked(true);
        a.findViewById(R.id.rl_month_view).performClick();
        if (answer != null) {
            Servers.await(() -> ShadowToast.showedToast(answer));
        } else {
            // A progress dialog shows while the order is made; the wait passes over it and ends at
            // the next dialog.
            Servers.await(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        }
        String order = server.lastPayOrder();
        // A changed order number proves this tap made its own order.
        assertTrue(order != null && !order.equals(before));
        // Every month-card order here must carry package 12 and still be unpaid.
        assertEquals(12, server.payOrder(order).get("package_id"));
        assertEquals(false, server.payOrder(order).get("paid"));
        return order;
    }

    @Test
    public void paidRechargePostsItsEventAndTheCoinLogRefreshes() throws Exception {
        // The coin log opens first and stays alive so its balance can be checked after the
        // recharge.
        MyCoinActivity coins = Robolectric.setupActivity(MyCoinActivity.class);
        RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        TextView week = (TextView) a.findViewById(R.id.tv_week_title);
        Servers.await(() -> week.length() > 0);
        // Registered only around the paid purchase, so events holds only what that purchase posts.
        EventBus.getDefault().register(this);
        IpaynowPlugin.setPaid(true);
        try {
            String before = server.lastPayOrder();
            a.findViewById(R.id.rl_week_view).performClick();
            // The pay channel's notice to the server is the test's own call, made before the app hears the answer.
            server.completePay(newOrder(before));
            // A paid answer finishes the recharge screen.
            Servers.await(a::isFinishing);
        } finally {
            IpaynowPlugin.setPaid(false);
            EventBus.getDefault().unregister(this);
        }
        // Event type 13 comes from this screen's paid recharge; the dialog path posts 19 instead,
        // as ipayNowResultCodes checks.
        assertTrue(events.contains(13));
        assertTrue(ShadowToast.showedToast("支付成功"));
        TextView balance = (TextView) coins.findViewById(R.id.tvMyCoin);
        Servers.await(() -> balance.getText().toString().equals("" + server.coins(me)));
        // Buying the week card also makes the user a VIP on the server.
        assertEquals(1, server.user(me).is_vip);
    }

    /** Waits, without running the app's main thread, for the server to make a new pay order. */
    private String newOrder(String before) throws InterruptedException {
        // Polls every 10 ms at most 1000 times, about ten seconds, then fails; Thread.sleep keeps
        // the app from handling the pay answer before completePay runs.
        for (int i = 0; i < 1000; i++) {
            String order = server.lastPayOrder();
            if (order != null && !order.equals(before)) {
                return order;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no pay order");
    }

    @Test
    public void rechargeDialogCouponLowersThePriceShownAndSent() {
        MyCoinActivity coins = Robolectric.setupActivity(MyCoinActivity.class);
        coins.findViewById(R.id.llRecharge).performClick();
        Dialog w = shown(RechargeListWindow.class);
        TextView need = (TextView) w.findViewById(R.id.tv_need_pay);
        TextView balance = (TextView) w.findViewById(R.id.tv_balance);
        Servers.await(() -> need.length() > 0 && balance.length() > 0);
        // Before a coupon the package costs 6.00.
        assertEquals("需支付:6.00元", need.getText().toString());

        w.findViewById(R.id.rl_coupon).performClick();
        Dialog coupons = shown(CouponWindow.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rvData);
        Servers.await(() -> list.getChildCount() > 0);
        // Submitting the coupon list must select the user's coupon, and the price becomes 6.00 ×
        // 0.9 = 5.40.
        coupons.findViewById(R.id.btn_submit).performClick();
        assertEquals("已选择充值九折券", ((TextView) w.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("需支付:5.40元", need.getText().toString());

        String before = server.lastPayOrder();
        w.findViewById(R.id.wx_pay).performClick();
        Servers.await(() -> ShadowToast.showedToast("支付取消"));
        Map<String, Object> order = server.payOrder(server.lastPayOrder());
        // A new order_no shows the WeChat tap made a fresh order.
        assertFalse(order.get("order_no").equals(before));
        // The server receives the discounted 5.4 rather than 6.
        assertEquals(5.4, (Double) order.get("price"), 1e-9);
        assertEquals(false, order.get("paid"));

        // The coupon applies to the VIP cards too: the month card at 30 yuan.
        w.findViewById(R.id.rl_month_view).performClick();
        // The same 0.9 applies to the 30 yuan month card: 30 × 0.9 = 27.00.
        assertEquals("需支付:27.00元", need.getText().toString());
    }

    @Test
    public void rechargeDialogHidesTheVipCardsWhenOnlyOneComes() {
        RechargeListWindow b = new RechargeListWindow(Robolectric.setupActivity(MyCoinActivity.class));
        // The dialog is built but not shown, and given a single package directly.
        Dialog w = b.initDlgView();
        b.setupVipView(Collections.singletonList(new RechargePkgInfo()));
        // With one package the VIP area must be GONE.
        assertEquals(View.GONE, w.findViewById(R.id.ll_vip_view).getVisibility());
    }

    @Test
    public void rechargeDialogPayTappedBeforeThePackagesComeAsksForOne() {
        Dialog w = new RechargeListWindow(Robolectric.setupActivity(MyCoinActivity.class)).initDlgView();
        w.show();
        // Both pay buttons are tapped before any package has arrived; each must only toast and
        // leave the dialog open.
        w.findViewById(R.id.zfb_pay).performClick();
        w.findViewById(R.id.wx_pay).performClick();
        assertTrue(ShadowToast.showedToast("请选择支付的套餐"));
        assertTrue(w.isShowing());
    }

    @Test
    public void rechargeDialogVipCardTappedBeforeTheCardsComeWaitsForThem() {
        Dialog w = new RechargeListWindow(Robolectric.setupActivity(MyCoinActivity.class)).initDlgView();
        w.show();
        // Taps on the card views before the cards arrive must not block the dialog; the price
        // shown once the data comes is 6.00.
        w.findViewById(R.id.rl_month_view).performClick();
        w.findViewById(R.id.month_week_view).performClick();
        TextView need = (TextView) w.findViewById(R.id.tv_need_pay);
        Servers.await(() -> need.length() > 0);
        assertEquals("需支付:6.00元", need.getText().toString());
    }

    @Test
    public void rechargeDialogCouponPickedBeforeThePackagesComeAppliesToThem() {
        RechargeListWindow b = new RechargeListWindow(Robolectric.setupActivity(MyCoinActivity.class));
        Dialog w = b.initDlgView();
        w.show();
        TicketInfo t = new TicketInfo();
        // The coupon gets only a name and a 0.9 discount, set by reflection, and is handed to
        // refresh before the packages load.
        ReflectionHelpers.setField(t, "arch_name", "充值九折券");
        ReflectionHelpers.setField(t, "discount", 0.9);
        b.refresh(t);
        TextView need = (TextView) w.findViewById(R.id.tv_need_pay);
        Servers.await(() -> need.length() > 0);
        // When the 6.00 package arrives the coupon already applies: 6.00 × 0.9 = 5.40.
        assertEquals("需支付:5.40元", need.getText().toString());
    }

    @Test
    public void firstRechargeAndPaymentWindowReachThePayPaths() {
        RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        Dialog first = new FirstRechargeWindow(a).initDlgView();
        first.show();
        TextView price = (TextView) first.findViewById(R.id.tv_needmoney);
        Servers.await(() -> price.length() > 0);
        // The first-recharge offer shows a price of 6 and 60 coins.
        assertEquals("￥6", price.getText().toString());
        assertEquals("60币", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        first.findViewById(R.id.zfb_pay).performClick();
        Servers.await(() -> ShadowToast.showedToast("未成功支付"));
        // That offer is package 1 on the server.
        assertEquals(1, server.payOrder(server.lastPayOrder()).get("package_id"));

        // A package row of the recharge screen opens the payment window; WeChat gets the server's pay request.
        RecyclerView packages = (RecyclerView) a.findViewById(R.id.rvData);
        // Both rows must be laid out before the second one is tapped.
        Servers.await(() -> packages.getChildCount() == 2);
        packages.getChildAt(1).performClick();
        // The payment window is a PopupWindow, so it is found through the application shadow
        // rather than the dialog list.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("30.0元", ((TextView) window.findViewById(R.id.tvRealFee)).getText().toString());
        ((RadioButton) window.findViewById(R.id.rbPayWx)).setChecked(true);
        String before = server.lastPayOrder();
        window.findViewById(R.id.btnPay).performClick();
        Servers.await(() -> !server.lastPayOrder().equals(before));
        Map<String, Object> order = server.payOrder(server.lastPayOrder());
        // Package 2 with pay type 2 for rbPayWx, still unpaid because nothing completes it.
        assertEquals(2, order.get("package_id"));
        assertEquals(2, order.get("pay_type"));
        assertEquals(false, order.get("paid"));
    }

    @Test
    public void coinLogShowsTheServersBalanceAndEntries() {
        MyCoinActivity a = Robolectric.setupActivity(MyCoinActivity.class);
        // The list sits inside the refresh layout, so it is looked up by type.
        RecyclerView rows = Servers.find(a.findViewById(R.id.refreshView), RecyclerView.class);
        Servers.await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertEquals("" + server.coins(me), ((TextView) a.findViewById(R.id.tvMyCoin)).getText().toString());
        List<Map<String, Object>> log = server.coinLog(me);
        // The screen shows at most ten entries, min(10, log size).
        assertEquals(Math.min(10, log.size()), rows.getAdapter().getItemCount());
        // The newest entry is last in the server's log but first on screen.
        Map<String, Object> last = log.get(log.size() - 1);
        View row = rows.getChildAt(0);
        assertEquals(last.get("description"), ((TextView) row.findViewById(R.id.tvLogName)).getText().toString());
        double money = (Double) last.get("get_money");
        // Non-negative amounts get a plus sign, for example 5.0 shows as "+5.0" and -2.0 as
        // "-2.0".
        assertEquals((money < 0 ? "" : "+") + money, ((TextView) row.findViewById(R.id.tvLogCoin)).getText().toString());
    }

    @Test
    public void outOfCoinsChoicesOpenWhatTheyName() {
        Activity a = Robolectric.setupActivity(MyCoinActivity.class);
        View window = showNoMoney(a);
        assertEquals("每天可以观看" + DollServer.AD_TOP + "次广告", ((TextView) window.findViewById(R.id.tv_total_ads)).getText().toString());
        window.findViewById(R.id.btnToRecharge).performClick();
        assertNotNull(shown(RechargeListWindow.class));

        // Resetting the last-ad time to 0 keeps the ad interval from blocking this watch.
        PreferenceUtils.setSettingLong(a, "KEY_JILI_TIME", 0);
        int coins = server.coins(me);
        showNoMoney(a).findViewById(R.id.btnToInvite).performClick();
        // Watching an ad credits AD_COINS on the server.
        Servers.await(() -> server.coins(me) == coins + DollServer.AD_COINS);

        // With rewarded ads switched off the same button invites friends.
        ConfigManager.moduleConfig.jifenjili = 0;
        try {
            new NoMoneyWindow(a).show();
            latestPopup().findViewById(R.id.btnToInvite).performClick();
        } finally {
            // Restored in finally because moduleConfig is static and later tests read it.
            ConfigManager.moduleConfig.jifenjili = 1;
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        // Earlier started screens are skipped until the invite screen; null means it never opened.
        while (next != null && !ShareInviteActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    private View showNoMoney(Activity a) {
        new NoMoneyWindow(a).show();
        View window = latestPopup();
        // The ad count text is filled in later, so the window is returned only once it has text.
        Servers.await(() -> ((TextView) window.findViewById(R.id.tv_total_ads)).length() > 0);
        return window;
    }

    @Test
    public void watchingAnAdAddsCoinsShowsTheCoinWindowAndHoldsOffTheNext() {
        // Cleared before the screen opens so the first watch is not held off.
        PreferenceUtils.setSettingLong(PocketDollApp.applicationContext, "KEY_JILI_TIME", 0);
        PersonalActivity a = Robolectric.setupActivity(PersonalActivity.class);
        int coins = server.coins(me);
        View look = openEntry(a, "看广告赚金币");
        look.findViewById(R.id.btn_look_video).performClick();
        Servers.await(() -> server.coins(me) == coins + DollServer.AD_COINS);
        // The wait accepts no popup yet, or an older popup without these views, until the coin
        // popup shows the expected amount.
        Servers.await(() -> {
            View w = latestPopup();
            TextView t = w == null ? null : (TextView) w.findViewById(R.id.tv_income_coins);
            return t != null && w.findViewById(R.id.submit) != null && ("恭喜您获得" + DollServer.AD_COINS + "金币").equals(t.getText().toString());
        });

        // An immediate second watch must be refused with the interval toast, and the balance stays
        // at one credit.
        openEntry(a, "看广告赚金币").findViewById(R.id.btn_look_video).performClick();
        Servers.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("广告播放需间隔"));
        assertEquals(coins + DollServer.AD_COINS, server.coins(me));
    }

    /** Taps the personal-centre grid entry with this title and returns the popup it opens, if any. */
    private View openEntry(PersonalActivity a, String title) {
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        // The grid fills in later, so the tap waits until the entry is laid out.
        Servers.await(() -> entry(grid, title) != null);
        entry(grid, title).performClick();
        return latestPopup();
    }

    private static View entry(RecyclerView grid, String title) {
        // Only children currently laid out are searched; the clickable item view of the first
        // title match is returned.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                return item.findViewById(R.id.item);
            }
        }
        return null;
    }

    private static View latestPopup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when no popup has been shown.
        return p == null ? null : p.getContentView();
    }

    @Test
    public void ticketListShowsTheUsersCoupons() {
        TicketListActivity a = Robolectric.setupActivity(TicketListActivity.class);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rvData);
        Servers.await(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("x1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_count_count)).getText().toString());
        // Checks the coupon image by the resource id its drawable was created from.
        assertEquals(R.mipmap.zk_9, shadowOf(((android.widget.ImageView) rows.getChildAt(0).findViewById(R.id.iv_free_fee))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vipIntroFromThePersonalCentreListsTheCardsAndOpensRecharge() {
        PersonalActivity p = Robolectric.setupActivity(PersonalActivity.class);
        openEntry(p, "VIP特权");
        // The personal centre starts VIP intro by intent, which is replayed to build it.
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(VIPIntroActivity.class.getName(), intent.getComponent().getClassName());
        VIPIntroActivity a = Robolectric.buildActivity(VIPIntroActivity.class, intent).setup().get();
        RecyclerView cards = (RecyclerView) a.findViewById(R.id.rv_data);
        Servers.await(() -> cards.getChildCount() == 2);
        assertEquals("月卡权益", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_vip_title)).getText().toString());
        a.findViewById(R.id.tv_vip_submit).performClick();
        // Submitting finishes the intro and starts the recharge screen.
        Servers.await(a::isFinishing);
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redeemCodeAddsItsCoinsOnceAndAnUnknownOneIsRefused() {
        CDkeyActivity a = Robolectric.setupActivity(CDkeyActivity.class);
        int coins = server.coins(me);
        redeem(a, DollServer.REDEEM_CODE);
        Servers.await(() -> latestPopup() != null && latestPopup().findViewById(R.id.tvWinMoney) != null);
        assertEquals(DollServer.REDEEM_COINS + "娃娃币", ((TextView) latestPopup().findViewById(R.id.tvWinMoney)).getText().toString());
        assertEquals(coins + DollServer.REDEEM_COINS, server.coins(me));
        // The cached user money is raised as well as the server's.
        assertEquals(coins + DollServer.REDEEM_COINS, UserInfoManager.getUserInfo().money);

        // Reusing the code and trying an unknown one are both refused, and the balance keeps
        // exactly one credit.
        redeem(a, DollServer.REDEEM_CODE);
        Servers.await(() -> ShadowToast.showedToast("该兑换码已使用"));
        redeem(a, "NOSUCHCODE");
        Servers.await(() -> ShadowToast.showedToast("兑换码不存在"));
        assertEquals(coins + DollServer.REDEEM_COINS, server.coins(me));
    }

    private static void redeem(CDkeyActivity a, String code) {
        ((EditText) a.findViewById(R.id.edCode)).setText(code);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void ipayNowResultCodes() throws Exception {
        // Paid ("00") in the recharge dialog: event 19, and the coin screen that opened it reloads.
        MyCoinActivity coins = Robolectric.setupActivity(MyCoinActivity.class);
        coins.findViewById(R.id.llRecharge).performClick();
        Dialog w = shown(RechargeListWindow.class);
        TextView need = (TextView) w.findViewById(R.id.tv_need_pay);
        Servers.await(() -> need.length() > 0);
        EventBus.getDefault().register(this);
        IpaynowPlugin.setPaid(true);
        try {
            String before = server.lastPayOrder();
            w.findViewById(R.id.wx_pay).performClick();
            server.completePay(newOrder(before));
            // A paid result in the recharge dialog posts event 19.
            Servers.await(() -> events.contains(19));
            IpaynowPlugin.setPaid(false);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            TextView balance = (TextView) coins.findViewById(R.id.tvMyCoin);
            Servers.await(() -> balance.getText().toString().equals("" + server.coins(me)));

            // Any other code only tells the player.
            PayUtils pay = new PayUtils(coins);
            // Result codes go straight to PayUtils; "01" has respMsg appended, as "no money" in
            // its expected toast shows, and an unlisted code like "99" gets the plain failure
            // text.
            String[][] cases = {{"02", "支付取消"}, {"01", "支付失败no money"}, {"03", "未知错误"}, {"99", "支付失败"}};
            for (String[] c : cases) {
                ResponseParams r = new ResponseParams();
                r.respCode = c[0];
                r.respMsg = "no money";
                pay.onIpaynowTransResult(r);
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
        } finally {
            IpaynowPlugin.setPaid(false);
            EventBus.getDefault().unregister(this);
        }
        // None of the hand-fed codes posted an event: only 19 was recorded.
        assertEquals("[19]", events.toString());
    }

    /** The shown dialog of this class (the app's dialogs build a second, styled instance and show that). */
    private static Dialog shown(Class<? extends Dialog> cls) {
        Servers.await(() -> latestOf(cls) != null);
        return latestOf(cls);
    }

    private static Dialog latestOf(Class<? extends Dialog> cls) {
        Dialog found = null;
        // Keeps the last matching dialog that is still showing, so an instance that was built but
        // never shown is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = d;
            }
        }
        return found;
    }

    @Test
    public void payParamsAfterLeavingRechargeStartNoPayment() {
        RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        TextView month = (TextView) a.findViewById(R.id.tv_month_title);
        Servers.await(() -> month.length() > 0);
        ((RadioButton) a.findViewById(R.id.rbPaySfrz)).setChecked(true);
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.rl_month_view).performClick();
        // The progress dialog shown while pay params are fetched.
        Dialog progress = ShadowDialog.getLatestDialog();
        ((BasePresenter<?>) ReflectionHelpers.getField(a, "presenter")).detach();
        // The reply must only close the progress dialog: no toast and no newer dialog.
        Servers.await(() -> !progress.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertSame(progress, ShadowDialog.getLatestDialog());
    }
}
