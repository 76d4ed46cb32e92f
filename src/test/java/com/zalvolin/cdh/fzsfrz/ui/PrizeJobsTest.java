/*
 * Tests the prize screens under Robolectric against the server object from Servers.api(), checking
 * both what the screens show and the server's records. logIn signs in a guest through the login
 * screen and raises that user's balance, and each test then builds its state through the app's own
 * network layer with call before opening screens. Asynchronous answers are waited for with
 * Servers.await, and a screen started by another is followed by reading the next started intent
 * from the shadow activity and building it. Lists are read through their adapters: row scrolls a
 * position into view, idAt reads an item's id field by reflection and position searches by id or
 * title.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.Servers;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipListInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.PersonalBean;
import com.zalvolin.cdh.fzsfrz.network.bean.ProvinceInfo;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollExchangedFragment;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollSaveFragment;
import com.zalvolin.cdh.fzsfrz.presenter.SubmitOrderPresenter;
import com.zalvolin.cdh.fzsfrz.ui.fragment.DollSentFragment;
import com.zalvolin.cdh.fzsfrz.widget.dialog.ChipIntroWindow;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.widget.BaseTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import standin.server.DollServer;

/** The prize jobs: my dolls, exchange, delivery order, address book, chips, box and atlas. */
@RunWith(RobolectricTestRunner.class)
public class PrizeJobsTest {

    /**
     * Server state the tests read and edit directly; user, orders, addresses and storedDolls hand
     * back its records, and tests change those in place to set up cases.
     */
    private DollServer server;
    /**
     * Id of the guest signed in by logIn; every server lookup in the tests is keyed by it.
     */
    private int uid;

    /** Logs in as a guest the way the login screen does, with coins enough to play. */
    @Before
    public void logIn() {
        server = Servers.api();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.llTourist).performClick();
        // Two waits are needed: the first for the session flag, so the id can be read, the second
        // for the cached user record to belong to that same id.
        Servers.await(() -> UserInfoManager.isLogin());
        uid = UserInfoManager.getUserId();
        Servers.await(() -> UserInfoManager.getUserInfo() != null && UserInfoManager.getUserInfo().id == uid);
        // Changes the server's record in place; the app's cached user info is not touched here.
        server.user(uid).money += 200;
        login.destroy();
    }

    @Test
    public void myDollsTabsShowKeptExchangedAndSentDolls() {
        // Three separate wins, so one doll can stay kept, one be exchanged and one be ordered,
        // each ending up on a different tab.
        int kept = win(), exchanged = win(), sent = win();
        // Exchange is keyed by the stored doll's game log id, found through logId, while the order
        // below passes the doll id itself.
        call(ApiInterface::exchangeCoin, "type", "0", "game_log_id", logId(exchanged));
        call(ApiInterface::submitOrder, "game_log_id", "" + sent, "address_id", "" + newAddr("李四", "0"), "yun_fee", "0", "type", "1");
        // The newest order is the last one in the server's list; the express fields are put
        // straight into that record so the sent tab has a number to copy.
        Map<String, Object> order = server.orders(uid).get(server.orders(uid).size() - 1);
        order.put("express_company", "顺丰");
        order.put("express_no", "SF" + sent);

        MyDollsActivity a = Robolectric.setupActivity(MyDollsActivity.class);
        RecyclerView keptList = list(fragment(a, DollSaveFragment.class)), exchangedList = list(fragment(a, DollExchangedFragment.class));
        RecyclerView sentList = list(fragment(a, DollSentFragment.class));
        Servers.await(() -> keptList.getAdapter() != null && exchangedList.getAdapter() != null && sentList.getAdapter() != null);
        assertEquals(kept, idAt(keptList, 0));
        assertEquals(exchanged, idAt(exchangedList, 0));
        // Both sides go through strings, since the order record's id is read from a map of plain
        // objects.
        assertEquals("" + order.get("id"), "" + idAt(sentList, 0));

        // Copying must put the express number on the clipboard, for example SF followed by the
        // sent doll's id, and show the success toast.
        row(sentList, 0).findViewById(R.id.btnCopy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF" + sent, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeTakesTheDollOffTheListAndCreditsCoins() {
        int doll = win();
        int coins = server.coins(uid);
        MyDollsActivity a = Robolectric.setupActivity(MyDollsActivity.class);
        RecyclerView kept = list(fragment(a, DollSaveFragment.class));
        Servers.await(() -> kept.getAdapter() != null && idAt(kept, 0) == doll);

        row(kept, 0).findViewById(R.id.btnExchange).performClick();
        // Exchange asks for confirmation first; only the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.await(() -> "恭喜您，换币成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server balance must rise by exactly 8 over the value read before the screen opened.
        assertEquals(coins + 8, server.coins(uid));
        // Passes if the list is now empty or its first row is another doll; the server's stored
        // list must also drop the doll.
        assertTrue(kept.getAdapter().getItemCount() == 0 || idAt(kept, 0) != doll);
        assertFalse(storedIds().contains(doll));
    }

    @Test
    public void emptyLoadMoreKeepsTheRequestButtonWhileDollsAreListed() {
        win();
        DollSaveFragment save = fragment(Robolectric.setupActivity(MyDollsActivity.class), DollSaveFragment.class);
        View request = save.getView().findViewById(R.id.tv_request);
        RecyclerView kept = list(save);
        Servers.await(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() > 0);
        // Loading more with nothing left must only toast the no-more-data text; the request button
        // stays visible because dolls are still listed.
        save.onLoadMore();
        Servers.await(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, request.getVisibility());
    }

    @Test
    public void submitOrderWithAnotherAddress() {
        // The first address is the default, so the order screen opens showing it; the second is
        // picked by hand below.
        newAddr("张三", "1");
        int other = newAddr("王五", "0");
        int d1 = win(), d2 = win();
        MyDollsActivity dolls = Robolectric.setupActivity(MyDollsActivity.class);
        Fragment save = fragment(dolls, DollSaveFragment.class);
        Servers.await(() -> save.getView().findViewById(R.id.tv_request).getVisibility() == View.VISIBLE);
        save.getView().findViewById(R.id.tv_request).performClick();
        // The request button starts the order screen; it is built from that intent so it receives
        // the same extras.
        Intent toSubmit = shadowOf(dolls).getNextStartedActivity();
        SubmitOrderActivity a = Robolectric.buildActivity(SubmitOrderActivity.class, toSubmit).setup().get();
        TextView user = a.findViewById(R.id.tvAddrUser), fee = a.findViewById(R.id.tvYunFee);
        RecyclerView picks = a.findViewById(R.id.rvData);
        Servers.await(() -> user.getText().toString().startsWith("张三") && picks.getAdapter().getItemCount() > 0);

        a.findViewById(R.id.llAddr).performClick();
        // The address row starts the picker for a result; the picker is built from that intent and
        // its result is fed back with receiveResult, since the two activities are built
        // separately.
        Intent toPick = shadowOf(a).getNextStartedActivityForResult().intent;
        AddrSelectionActivity pick = Robolectric.buildActivity(AddrSelectionActivity.class, toPick).setup().get();
        RecyclerView addrs = pick.findViewById(R.id.rvData);
        Servers.await(() -> addrs.getAdapter() != null && position(addrs, other) >= 0);
        row(addrs, position(addrs, other)).performClick();
        // Choosing a row must finish the picker at once.
        assertTrue(pick.isFinishing());
        shadowOf(a).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertTrue(user.getText().toString().startsWith("王五"));

        // The first doll is selected by a touch on its check box, the second by clicking the whole
        // row, so both paths are covered.
        tap(row(picks, position(picks, d1)), R.id.cbItemSelection);
        assertTrue(((CheckBox) row(picks, position(picks, d1)).findViewById(R.id.cbItemSelection)).isChecked());
        // One doll selected gives a fee of 10; with two the fee drops to 0, as the label's
        // two-doll rule states.
        assertEquals("运费：10娃娃币（满2个包邮）", fee.getText().toString());
        row(picks, position(picks, d2)).performClick();
        assertEquals("运费：0娃娃币（满2个包邮）", fee.getText().toString());
        a.findViewById(R.id.btnSubmit).performClick();
        Servers.await(() -> "您的娃娃，我们将尽快打包发货，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        Map<String, Object> order = server.orders(uid).get(server.orders(uid).size() - 1);
        // The order joins the selected doll ids with a comma in selection order, for example 5,6
        // for dolls 5 then 6, and carries the picked address's name.
        assertEquals(d1 + "," + d2, order.get("game_log_id"));
        assertEquals("王五", order.get("user_name"));
    }

    @Test
    public void submitOrderNeedsAnAddressAndTheFee() {
        SubmitOrderActivity a = Robolectric.setupActivity(SubmitOrderActivity.class);
        // The presenter is attached by hand to the screen so submit can be called with no address
        // chosen.
        SubmitOrderPresenter p = new SubmitOrderPresenter();
        p.attach(a);
        p.submit("", "");
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        p.shipAddr = new AddrInfo();
        // A fee one more than the cached balance must stop the submit, toast the recharge text and
        // start RechargeActivity.
        p.realYunFee = UserInfoManager.getUserInfo().money + 1;
        p.submit("", "");
        assertEquals("娃娃币不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressBookAddEditDefaultAndDelete() {
        ActivityController<AddrSelectionActivity> ctl = Robolectric.buildActivity(AddrSelectionActivity.class).setup();
        AddrSelectionActivity book = ctl.get();
        int before = server.addresses(uid).size();
        ((BaseTitleBar) book.findViewById(R.id.baseTitleBar)).btnTopRight2.performClick();
        AddrEditActivity add = Robolectric.buildActivity(AddrEditActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        View ok = ((BaseTitleBar) add.findViewById(R.id.baseTitleBar)).btnTopRight2;
        // Validation runs in order: an empty name is reported first, then an empty phone once the
        // name is set.
        ok.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edUserName)).setText("赵六");
        ok.performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edUserMobile)).setText("13800000006");
        ((EditText) add.findViewById(R.id.edAddr)).setText("科技园1号");
        add.findViewById(R.id.rl_city).performClick();
        // The city picker appears only after its data loads, so the wait is for a dialog showing
        // the confirm text.
        Servers.await(() -> !inDialog("确定").isEmpty());
        // Confirming without scrolling must fill in the province, city and area shown in the
        // assertion below, and the saved record must carry that area name.
        inDialog("确定").get(0).performClick();
        assertEquals("广东省深圳市南山区", ((TextView) add.findViewById(R.id.tvPickCity)).getText().toString());
        ok.performClick();
        Servers.await(() -> add.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.addresses(uid).size());
        // The new address is appended, so it sits at the old count's index.
        Map<String, Object> added = server.addresses(uid).get(before);
        assertEquals("南山区", added.get("area_name"));

        // The new row appears only after the book reloads, which reload forces by pausing and
        // resuming the screen.
        RecyclerView rows = reload(ctl);
        int id = (Integer) added.get("id");
        row(rows, position(rows, id)).findViewById(R.id.ivEdit).performClick();
        AddrEditActivity edit = Robolectric.buildActivity(AddrEditActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edUserName)).setText("赵七");
        ((BaseTitleBar) edit.findViewById(R.id.baseTitleBar)).btnTopRight2.performClick();
        Servers.await(() -> edit.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // added is the server's live record, so the edit shows up in it without reading the list
        // again.
        assertEquals("赵七", added.get("user_name"));

        reload(ctl);
        // The old flag is kept so the wait below can see it flip; the adapter instance is kept to
        // see the list rebuilt.
        int wasDefault = (Integer) added.get("is_default");
        RecyclerView.Adapter shown = rows.getAdapter();
        row(rows, position(rows, id)).findViewById(R.id.cbDefault).performClick();
        // the book reloads itself after the change
        Servers.await(() -> (Integer) added.get("is_default") != wasDefault && rows.getAdapter() != shown);

        row(rows, position(rows, id)).findViewById(R.id.ivDelete).performClick();
        // Delete also asks for confirmation; the count must return to its value before the add.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.addresses(uid).size());
    }

    @Test
    public void chipsExchangeForTheDollWhenAllAreHeld() {
        // Three games in room 201 leave the chips that the list below shows, and the count of kept
        // dolls is read afterwards so only the exchange can change it.
        for (int k = 0; k < 3; k++) play(201);
        int kept = storedIds().size();
        MyDollsChipActivity a = Robolectric.setupActivity(MyDollsChipActivity.class);
        RecyclerView chips = list(a.findViewById(R.id.refreshView));
        Servers.await(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 0);
        row(chips, 0).findViewById(R.id.item).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        // The intro dialog lists its chips in a list; the wait is for its three rows to be laid
        // out before confirming.
        Servers.await(() -> list(intro.getWindow().getDecorView()).getChildCount() == 3);
        intro.findViewById(R.id.tv_ok).performClick();
        // Confirming the intro opens a popup whose own confirm button sends the exchange; after
        // success the same popup shows the success title and its button opens the dolls screen.
        popup().findViewById(R.id.tv_ok).performClick();
        Servers.await(() -> "兑换成功".equals(((TextView) popup().findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(kept + 1, storedIds().size());
        popup().findViewById(R.id.tv_ok).performClick();
        assertEquals(MyDollsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chipsNotAllHeldAreNotExchanged() {
        Activity a = Robolectric.setupActivity(MyDollsChipActivity.class);
        ChipInfo info = new ChipInfo();
        info.doll_name = "兔子抱枕";
        info.list = new ArrayList<>();
        // Counts of 1, 0 and 1 leave the middle chip missing, so confirming must only toast that
        // not all chips are held.
        for (int count : new int[]{1, 0, 1}) {
            ChipListInfo c = new ChipListInfo();
            c.count = count;
            info.list.add(c);
        }
        Dialog intro = new ChipIntroWindow(a, info).initDlgView();
        intro.show();
        Servers.await(() -> list(intro.getWindow().getDecorView()).getChildCount() == 3);
        intro.findViewById(R.id.tv_ok).performClick();
        assertEquals("尚未集齐所有碎片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openBoxFromThePersonalCentre() {
        // personalEntry returns the personal centre, and open builds the screen that its tap
        // started; the box list lives in that screen's window.
        RecyclerView boxes = list(open(personalEntry("开宝箱")).getWindow().getDecorView());
        Servers.await(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        int coins = server.coins(uid);
        row(boxes, 0).performClick();
        Servers.await(() -> popup() != null && popup().findViewById(R.id.tvWinMoney) != null);
        String won = ((TextView) popup().findViewById(R.id.tvWinMoney)).getText().toString();
        // The popup must show the amount won, which equals the balance change plus 10; for example
        // a rise of 20 must read as 30.
        assertEquals(server.coins(uid) - coins + 10 + "娃娃币", won);
    }

    @Test
    public void dollAtlasFromThePersonalCentre() {
        win();
        Activity atlas = open(personalEntry("我的图谱"));
        RecyclerView covers = list(atlas.findViewById(R.id.rvData));
        Servers.await(() -> covers.getAdapter() != null);
        // The atlas lists 3 covers, and its count line joins the server's catch count with that
        // total.
        assertEquals(3, covers.getAdapter().getItemCount());
        assertEquals("已抓中" + server.user(uid).catch_count + "次，共3款娃娃",
                ((TextView) atlas.findViewById(R.id.tvAtlasCount)).getText().toString());
    }

    // ---- helpers

    /** Plays room 101, whose doll lies where the claw starts, and returns the kept doll's id. */
    private int win() {
        play(101);
        // The kept doll is the last entry in the server's stored list.
        List<Map<String, Object>> kept = server.storedDolls(uid);
        return (Integer) kept.get(kept.size() - 1).get("id");
    }

    /** One game without moving the claw. */
    private void play(int room) {
        // Start then catch, with no moves between them.
        call(ApiInterface::startGame, "room_id", "" + room);
        call(ApiInterface::catchKey, "room_id", "" + room);
    }

    private String logId(int dollId) {
        // Maps a doll id to its game log id as text; null if no stored doll has that id.
        for (Map<String, Object> d : server.storedDolls(uid)) if ((Integer) d.get("id") == dollId) return "" + d.get("room_game_log_id");
        return null;
    }

    private List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> d : server.storedDolls(uid)) ids.add((Integer) d.get("id"));
        return ids;
    }

    private int newAddr(String name, String isDefault) {
        call(ApiInterface::createAddr, "user_name", name, "mobile", "13800000000", "address", "科技园", "area_name", "南山区",
                "province_id", "1", "city_id", "101", "area_id", "1011", "is_default", isDefault);
        List<Map<String, Object>> l = server.addresses(uid);
        return (Integer) l.get(l.size() - 1).get("id");
    }

    /** Sends a request through the app's network layer and waits for its answer. */
    private static void call(BiConsumer<Map<String, String>, MySubcriber> api, String... kv) {
        Map<String, String> req = new HashMap<>();
        // Arguments come in key, value pairs; an odd count runs past the array's end.
        for (int k = 0; k < kv.length; k += 2) req.put(kv[k], kv[k + 1]);
        // One-element arrays let the anonymous callback set values the waiting code reads.
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        api.accept(req, new MySubcriber<>(new HttpResultCallback<Object>() {
            public void onStart() {
            }

            public void onCompleted() {
                // Completion or an error ends the wait; any error fails the test through the
                // assertNull below.
                done[0] = true;
            }

            public void onNext(Object o) {
            }

            public void onError(Throwable e) {
                error[0] = e;
                done[0] = true;
            }
        }, req));
        Servers.await(() -> done[0]);
        assertNull(error[0]);
    }

    /** Opens the personal centre and taps its entry with this title; returns the screen it starts. */
    private Activity personalEntry(String title) {
        PersonalActivity p = Robolectric.setupActivity(PersonalActivity.class);
        RecyclerView grid = p.findViewById(R.id.mRecyclerView);
        // The grid is searched by title, so the wait lasts until the entry's item is loaded.
        Servers.await(() -> position(grid, title) >= 0);
        row(grid, position(grid, title)).findViewById(R.id.item).performClick();
        return p;
    }

    private static Activity open(Activity from) {
        Intent it = shadowOf(from).getNextStartedActivity();
        try {
            // The next started intent names the class to build; a name that cannot be loaded fails
            // the test as an assertion.
            return Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the address book and comes back to it, which reloads the list. */
    private static RecyclerView reload(ActivityController<AddrSelectionActivity> ctl) {
        RecyclerView rows = ctl.get().findViewById(R.id.rvData);
        // The old adapter is kept because the reload is seen only as a new adapter being set.
        RecyclerView.Adapter old = rows.getAdapter();
        ctl.pause().stop().start().resume();
        Servers.await(() -> rows.getAdapter() != old);
        return rows;
    }

    private static <F extends Fragment> F fragment(MyDollsActivity a, Class<F> type) {
        // The first fragment of the requested type is returned; none fails the test with that
        // type's name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        return list(f.getView());
    }

    /** The first list under a view. */
    private static RecyclerView list(View v) {
        return Servers.find(v, RecyclerView.class);
    }

    /** The row at a position, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        // Rows off screen have no holder until the scroll is laid out, hence the wait before
        // reading it.
        rv.scrollToPosition(pos);
        Servers.await(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Object item(RecyclerView rv, int pos) {
        // Items come from the app's base adapter data list, so this works only for lists using
        // that adapter.
        return ((BaseRecyclerAdapter<?>) rv.getAdapter()).getmData().get(pos);
    }

    private static int idAt(RecyclerView rv, int pos) {
        Object o = item(rv, pos);
        try {
            // The public id field is read by reflection and parsed from its text, so items whose
            // id field is a number or a numeric string both give an int.
            return Integer.parseInt("" + o.getClass().getField("id").get(o));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Position of the item whose id (or, for a String key, title) matches, or -1. */
    private static int position(RecyclerView rv, Object key) {
        if (rv.getAdapter() == null) return -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            Object o = item(rv, i);
            // A String key is compared with PersonalBean titles, so it suits only the personal
            // grid; any other key is compared with idAt.
            if (key instanceof String ? key.equals(((PersonalBean) o).getTitle()) : idAt(rv, i) == (Integer) key) return i;
        }
        return -1;
    }

    /** A finger tap on a view of a row, delivered to the row as a touch. */
    private static void tap(View row, int id) {
        View v = row.findViewById(id);
        // The centre of the view, measured from its left and top edges, is where the down and up
        // events land.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // A click from touch is posted to the main looper, so it is run here before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has been shown.
        return w == null ? null : w.getContentView();
    }

    /** The views showing this text in the latest dialog, if it is showing. */
    private static List<View> inDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // Nothing is searched when there is no dialog or it is not showing, so the list stays
        // empty.
        if (d != null && d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void provinceWithoutCitiesCanBePicked() {
        AddrEditActivity a = Robolectric.setupActivity(AddrEditActivity.class);
        ProvinceInfo p = new ProvinceInfo();
        p.province_name = "澳门";
        // The presenter's private picker setup is called by reflection with one province that has
        // no cities.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(a, "presenter"), "initCityPicker",
                ReflectionHelpers.ClassParameter.from(List.class, Collections.singletonList(p)));
        Servers.await(() -> !inDialog("确定").isEmpty());
        inDialog("确定").get(0).performClick();
        // Confirming must show the province name alone.
        assertEquals("澳门", ((TextView) a.findViewById(R.id.tvPickCity)).getText().toString());
    }

    @Test
    public void citiesArrivingAfterTheAddressScreenClosedAreDropped() {
        ActivityController<AddrEditActivity> c = Robolectric.buildActivity(AddrEditActivity.class).setup();
        c.get().findViewById(R.id.rl_city).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The screen is destroyed while the progress dialog is still up, before the city data
        // arrives.
        c.pause().stop().destroy();
        Servers.await(() -> !progress.isShowing());
        int[] turns = {0};
        // The condition turns true only on its 101st check, so await runs at least that long
        // before the picker is looked for.
        Servers.await(() -> ++turns[0] > 100);
        assertTrue(inDialog("确定").isEmpty());
    }
}
