/*
 * Robolectric tests that drive the doll-machine game room end to end against the DollServer from
 * Servers.api(), checking both the screens and the server's state. Before each test a guest logs
 * in through the login screen, and the screen recorder service is bound. A room is reached the way
 * a user reaches it: open a doll's machine grid, tap a room, then build GameRoomActivity from the
 * intent the grid started. Tests then tap views and wait with Servers.await on view visibility or
 * on server fields such as coins, claw position and stored dolls. Timed steps such as animations,
 * countdowns and result polls are advanced by idling the main looper. Every room opened through
 * enter() is kept in rooms so that the @After method can tear it down.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.Servers;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.presenter.GameRoomPresenter;
import com.zalvolin.cdh.fzsfrz.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import standin.server.DollServer;

@RunWith(RobolectricTestRunner.class)
public class GameRoomJobsTest {

    /**
     * Tests set fields on this server before acting, such as money, room_photo, cur_user and
     * huanxin, and then read claw, coins and stored dolls from it afterwards.
     */
    private DollServer server;
    /**
     * Id of the guest logged in before each test; it is the key for server.user, server.coins and
     * server.storedDolls.
     */
    private int me;
    /**
     * Filled by enter(). A test that destroys a room itself must remove it from this list first so
     * that leave() does not destroy it a second time.
     */
    private final List<ActivityController<GameRoomActivity>> rooms = new ArrayList<>();

    /** Logs in as a guest the way the login screen does, which also logs into the IM service. */
    @Before
    public void logIn() {
        server = Servers.api();
        // The screen recorder binds its service as Android would hand it over.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class),
                Robolectric.setupService(RecordService.class).onBind(null));
        // setup() runs create, start and resume, so the guest button can be clicked right away.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        c.get().findViewById(R.id.llTourist).performClick();
        // Login completes asynchronously. The wait covers both the app's own login and the IM
        // client, because chat and IM-result tests need the IM side.
        Servers.await(() -> UserInfoManager.isLogin() && EMClient.getInstance().isLoggedInBefore());
        me = UserInfoManager.getUserId();
    }

    /** Leaves the rooms, which also stops their status polls. */
    @After
    public void leave() {
        // Runs the lifecycle in reverse order for each room entered. Destroying a room is what
        // sends its leave request to the server.
        for (ActivityController<GameRoomActivity> c : rooms) c.pause().stop().destroy();
    }

    /** Opens the machine grid of a doll with the extras the home card passes. */
    private MachineGridActivity machineGrid(int dollId) {
        Intent it = new Intent().putExtra("id", dollId).putExtra("name", "小熊公仔").putExtra("coin", 10).putExtra("count", 2);
        // setup() starts the grid's request for rooms. The adapter is set only when the answer
        // arrives, so a null adapter means the rooms are still loading.
        MachineGridActivity a = Robolectric.buildActivity(MachineGridActivity.class, it).setup().get();
        GridView grid = a.findViewById(R.id.refreshView);
        Servers.await(() -> grid.getAdapter() != null);
        return a;
    }

    /** Taps a room in the grid; the room opens with the intent the grid starts. */
    private ActivityController<GameRoomActivity> tapRoom(int dollId, int index) {
        MachineGridActivity grid = machineGrid(dollId);
        GridView gv = grid.findViewById(R.id.refreshView);
        while (shadowOf(grid).getNextStartedActivity() != null) ;
        gv.getAdapter().getView(index, null, gv).performClick();
        // peek does not consume the intent, so the getNextStartedActivity call on the next line
        // still returns it.
        Servers.await(() -> shadowOf(grid).peekNextStartedActivity() != null);
        // Returns an unstarted controller so each caller picks how far to drive it. enter() runs
        // setup(), while enterShowsPlayersPollsAndLeaves runs only create().
        return Robolectric.buildActivity(GameRoomActivity.class, shadowOf(grid).getNextStartedActivity());
    }

    /** Enters a room holding the given coins and waits until its video plays. */
    private GameRoomActivity enter(int dollId, int index, int coins) {
        // The balance is set before the room opens because the room refreshes the user on entry.
        // Waiting for money == coins confirms the app has picked up the refreshed value.
        server.user(me).money = coins;
        ActivityController<GameRoomActivity> c = tapRoom(dollId, index).setup();
        rooms.add(c);
        GameRoomActivity a = c.get();
        // The loading overlay is hidden once the live video plays.
        Servers.await(() -> !shown(a, R.id.rl_loading) && UserInfoManager.getUserInfo().money == coins);
        return a;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static GameRoomPresenter presenter(GameRoomActivity a) {
        // Reads the activity's private field by name, so renaming the field breaks these tests.
        return ReflectionHelpers.getField(a, "presenter");
    }

    private static boolean shown(GameRoomActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a view once the click before it has cleared ButterKnife's one-click-per-frame guard. */
    private static void tap(GameRoomActivity a, int id) {
        // Running queued work first lets the guard from an earlier tap expire. Without it, a
        // second tap in the same frame would be dropped.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the most recent popup is checked, and it is chosen by one of its child view ids. If
        // a newer popup hides an older one, the older one is reported as null.
        return p != null && p.isShowing() && p.getContentView().findViewById(id) != null ? p : null;
    }

    /** Presses start; after the start animation the game is on. */
    private static void play(GameRoomActivity a) {
        tap(a, R.id.iv_start);
        Servers.await(() -> shown(a, R.id.rl_game_anim));
        // 500 ms of looper time lets the start animation finish, after which the game controls
        // appear.
        idle(500);
        Servers.await(() -> shown(a, R.id.llGameControl));
    }

    /** Catches and waits for the result, polled 7 s later as the module config says. */
    private static void catchResult(GameRoomActivity a) {
        tap(a, R.id.rlGameCatch);
        // Idling before the config arrives would move the clock before the result poll is
        // scheduled, so the 7 s would be spent for nothing.
        Servers.await(() -> ConfigManager.moduleConfig != null);
        idle(7000);
        // The branch decides which window ends the wait: the result popup, or the first-recharge
        // window when the player cannot afford another game.
        Servers.await(() -> popup(R.id.tvResultTip1) != null || presenter(a).mFirstRechargeWindow != null);
    }

    private static List<String> danmaku(GameRoomActivity a) {
        // Reads the danmaku view's private collection. Comment texts appear as "name:text", as the
        // chat tests check.
        IDanmakus d = ReflectionHelpers.getField(a.findViewById(R.id.danmakuView), "danmakus");
        List<String> l = new ArrayList<>();
        for (BaseDanmaku b : d.getCollection()) l.add(b.text.toString());
        return l;
    }

    private void endGame(GameRoomActivity a, int roomId) {
        presenter(a).endGame();
        // The server clears a machine's claw when its game ends, so a null claw means no game is
        // running there.
        Servers.await(() -> server.claw(roomId) == null);
    }

    private void clawAt(int roomId, int x, int y) {
        // The claw is an {x, y} pair. The button test shows that x grows to the right and y grows
        // toward the bottom, starting from {0, 0}.
        Servers.await(() -> Arrays.equals(new int[]{x, y}, server.claw(roomId)));
    }

    private static void touch(View v, int action) {
        // A bare event at (0, 0) with zero times. Sending DOWN and then UP reproduces a press and
        // its release.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void pickMachineAndSuggest() {
        MachineGridActivity a = machineGrid(1);
        GridView grid = a.findViewById(R.id.refreshView);
        // Doll 1 has two rooms. Later tests show that index 0 opens room 101 and index 1 opens
        // room 102.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("空闲中", text(grid.getAdapter().getView(0, null, grid), R.id.tvRoomStatus));
        Servers.await(() -> a.findViewById(R.id.btnLike).isEnabled());
        a.findViewById(R.id.btnLike).performClick();
        // Confirming the dialog submits the vote. After it the opposite button is disabled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Servers.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.findViewById(R.id.btnUnlike).isEnabled());
    }

    @Test
    public void enterShowsPlayersPollsAndLeaves() {
        // Another player holds room 102 while the room is created, so its first status shows them.
        // The finally block frees the machine so the later status poll finds it free.
        server.room(102).cur_user = Map.of("id", "1", "nick_name", "别人", "user_photo", "");
        ActivityController<GameRoomActivity> c;
        try {
            c = tapRoom(1, 1).create();
        } finally {
            server.room(102).cur_user = null;
        }
        GameRoomActivity a = c.get();
        assertEquals("别人", text(a.getWindow().getDecorView(), R.id.tvCurName));
        // Start stays disabled while another player is on the machine.
        assertFalse(a.findViewById(R.id.ivStartEnable).isEnabled());
        RecyclerView spectators = a.findViewById(R.id.rvPlayerShow);
        assertTrue(spectators.getAdapter().getItemCount() >= 1);
        // Entering adds this user to the room's user list on the server. Ids there are strings,
        // hence the "" + me.
        assertTrue(server.room(102).user_list.stream().anyMatch(p -> p.get("id").equals("" + me)));
        c.start().resume();
        // the live stream begins and the room status poll finds the machine free
        Servers.await(() -> !shown(a, R.id.rl_loading) && a.findViewById(R.id.ivStartEnable).isEnabled());
        c.pause().stop().destroy();
        Servers.await(() -> {
            synchronized (server) { // the leave request changes the list on the server's thread
                return server.room(102).user_list.stream().noneMatch(p -> p.get("id").equals("" + me));
            }
        });
    }

    @Test
    public void startTakesCoinsShowsControlsAndUploadsSnapshot() {
        // Clearing the photo lets the wait below detect a newly uploaded snapshot path.
        server.room(101).room_photo = "";
        com.zalvolin.cdh.fzsfrz.manager.ConfigManager.setToggleRecord(false);
        GameRoomActivity a = enter(1, 0, 100);
        play(a);
        // One game costs 10 coins here: 100 − 10 = 90, taken on the server and shown in the room.
        assertEquals(90, server.coins(me));
        assertEquals("我的金币：90", text(a.getWindow().getDecorView(), R.id.tvMyCoin));
        // The countdown starts at 30 s. countdownEndCatches idles 30 000 ms to reach its end.
        assertEquals("30s", text(a.getWindow().getDecorView(), R.id.cdClaw));
        Servers.await(() -> server.room(101).room_photo.contains("/files/"));
        // the room status poll shows the player on the machine
        String nick = UserInfoManager.getUserInfo().nick_name;
        Servers.await(() -> nick.equals(text(a.getWindow().getDecorView(), R.id.tvCurName)));
        // Ends the game so that the claw on room 101 is cleared.
        endGame(a, 101);
    }

    @Test
    public void tooFewCoinsShowNoMoneyWindow() {
        GameRoomActivity a = enter(1, 1, 50);
        // the balance drops below the price after the room's last refresh of the user
        server.user(me).money = 7;
        tap(a, R.id.iv_start);
        Servers.await(() -> popup(R.id.btnToRecharge) != null);
        // No game started: room 102 has no claw and the balance is still 7.
        assertNull(server.claw(102));
        assertEquals(7, server.coins(me));
        assertFalse(shown(a, R.id.llGameControl));
    }

    @Test
    public void moveClawFromEachButton() {
        GameRoomActivity a = enter(1, 1, 100);
        play(a);
        // The four buttons trace a square: right gives (1,0), bottom (1,1), left (0,1), top back
        // to (0,0).
        tap(a, R.id.btnGameRight);
        clawAt(102, 1, 0);
        tap(a, R.id.btnGameBottom);
        clawAt(102, 1, 1);
        tap(a, R.id.btnGameLeft);
        clawAt(102, 0, 1);
        tap(a, R.id.btnGameTop);
        clawAt(102, 0, 0);
        // Holding right moves the claw from (0,0) to (1,0). The UP that follows releases the
        // button.
        touch(a.findViewById(R.id.btnGameRight), MotionEvent.ACTION_DOWN);
        clawAt(102, 1, 0);
        touch(a.findViewById(R.id.btnGameRight), MotionEvent.ACTION_UP);
        // with the side camera the keys turn with the view: left moves toward the front
        tap(a, R.id.cbSwitchCamera);
        assertTrue(((CheckBox) a.findViewById(R.id.cbSwitchCamera)).isChecked());
        // With the side camera, left moves the claw from (1,0) to (1,1), that is, along y instead
        // of x.
        tap(a, R.id.btnGameLeft);
        clawAt(102, 1, 1);
        endGame(a, 102);
    }

    @Test
    public void catchWinsThenPlayAgainThenGiveUp() {
        // Counted first so the check only looks for one more doll, whatever earlier tests stored.
        int kept = server.storedDolls(me).size();
        GameRoomActivity a = enter(1, 0, 100);
        play(a);
        catchResult(a);
        PopupWindow result = popup(R.id.tvResultTip1);
        assertEquals("恭喜你抓中了！", text(result.getContentView(), R.id.tvResultTip1));
        assertEquals(kept + 1, server.storedDolls(me).size());
        String nick = UserInfoManager.getUserInfo().nick_name;
        assertTrue(danmaku(a).contains("恭喜" + nick + "抓中"));
        GridView wins = a.findViewById(R.id.gvData);
        Servers.await(() -> wins.getAdapter() != null);
        // The newest record comes first, so the win just made is item 0.
        assertEquals(nick, ((GameRecordInfo) wins.getAdapter().getItem(0)).nick_name);

        // Retry starts the next game straight away and charges again, taking the balance from 90
        // to 80.
        result.getContentView().findViewById(R.id.btnRetry).performClick();
        Servers.await(() -> shown(a, R.id.rl_game_anim));
        idle(500);
        Servers.await(() -> shown(a, R.id.llGameControl) && server.coins(me) == 80);
        catchResult(a);
        popup(R.id.tvResultTip1).getContentView().findViewById(R.id.btnGiveUp).performClick();
        // Giving up ends the game on the server and brings back the ready panel.
        Servers.await(() -> server.claw(101) == null && shown(a, R.id.llReadyPanel));
    }

    @Test
    public void resultBranches() {
        // With nothing ever recharged, the user counts as never having paid, which the second
        // branch needs.
        server.user(me).total_recharge_coin = 0;
        // a miss on a chip doll with coins left: the result window with the chip won
        GameRoomActivity a = enter(2, 0, 100);
        play(a);
        catchResult(a);
        PopupWindow result = popup(R.id.tvResultTip1);
        assertEquals("差一点就抓中了，再来一次吧！", text(result.getContentView(), R.id.tvResultTip1));
        // startsWith allows extra text after the chip's name.
        assertTrue(text(result.getContentView(), R.id.tv_chip_name).startsWith("兔子抱枕碎片"));
        result.getContentView().findViewById(R.id.btnGiveUp).performClick();
        Servers.await(() -> server.claw(201) == null);
        // a miss that leaves too few coins for another go, never having paid: the first-recharge offer
        server.user(me).money = 20;
        // Calling updateInfo(1) on the presenter leads to the start animation, as the waits after
        // it show, so no retry button is used.
        presenter(a).updateInfo(1);
        Servers.await(() -> shown(a, R.id.rl_game_anim));
        idle(500);
        Servers.await(() -> shown(a, R.id.llGameControl));
        catchResult(a);
        // A miss with too few coins left opens the first-recharge window in place of the result
        // popup.
        assertTrue(presenter(a).mFirstRechargeWindow.isShowing());
        Servers.await(() -> server.claw(201) == null && shown(a, R.id.llReadyPanel));
    }

    @Test
    public void resultByImMessageWhenSwitchedOn() {
        // huanxin = 1 makes results arrive over IM. Clearing moduleConfig makes the app load it
        // again with that switch on, and the finally block restores both so later tests poll
        // again.
        server.huanxin = 1;
        ConfigManager.moduleConfig = null;
        try {
            GameRoomActivity a = enter(1, 0, 100);
            play(a);
            // no result poll is set off: the game ends on the result the room's IM group carries
            tap(a, R.id.rlGameCatch);
            // No idle(7000) is needed, because the result comes from the IM group and not from a
            // timed poll.
            Servers.await(() -> popup(R.id.tvResultTip1) != null);
            assertEquals("恭喜你抓中了！", text(popup(R.id.tvResultTip1).getContentView(), R.id.tvResultTip1));
            String nick = UserInfoManager.getUserInfo().nick_name;
            GridView wins = a.findViewById(R.id.gvData);
            Servers.await(() -> wins.getAdapter() != null && wins.getAdapter().getCount() > 0
                    && nick.equals(((GameRecordInfo) wins.getAdapter().getItem(0)).nick_name));
            popup(R.id.tvResultTip1).getContentView().findViewById(R.id.btnGiveUp).performClick();
            Servers.await(() -> server.claw(101) == null);
        } finally {
            server.huanxin = 0;
            ConfigManager.moduleConfig = null;
        }
    }

    @Test
    public void countdownEndCatches() {
        int kept = server.storedDolls(me).size();
        GameRoomActivity a = enter(1, 0, 100);
        play(a);
        // Idling 30 s runs the countdown to zero, which triggers the catch by itself. The win
        // shows as one more stored doll.
        idle(30_000);
        Servers.await(() -> server.storedDolls(me).size() == kept + 1);
        endGame(a, 101);
    }

    @Test
    public void chatGoesThroughTheImRoom() {
        GameRoomActivity a = enter(1, 1, 100);
        // The wait below relies on this conversation's message list growing as messages are sent.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("room102").getAllMessages();
        int before = sent.size();
        tap(a, R.id.llSendMsg);
        View input = popup(R.id.edInput).getContentView();
        ((EditText) input.findViewById(R.id.edInput)).setText("加油");
        input.findViewById(R.id.btnSend).performClick();
        Servers.await(() -> sent.size() == before + 1);
        // The "key" attribute "6" marks a chat comment, the same value comment() sets.
        assertEquals("6", sent.get(before).getStringAttribute("key", ""));
        assertEquals("加油", sent.get(before).getBody().getMessage());
        // the sender's own comment shows once: the room hands it to the other members only
        String mine = UserInfoManager.getUserInfo().nick_name + ":加油";
        assertEquals(1, danmaku(a).stream().filter(mine::equals).count());
        // an empty comment is not sent
        ((EditText) input.findViewById(R.id.edInput)).setText("");
        input.findViewById(R.id.btnSend).performClick();
        // Gives a send time to happen, so the count check would catch one.
        idle(100);
        assertEquals(before + 1, sent.size());
        // another member's comment shows with its name
        EMMessage other = comment("别人", "你好");
        // A sender other than this user makes the room treat the message as another member's and
        // show it.
        other.setFrom("other");
        other.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(other);
        Servers.await(() -> danmaku(a).contains("别人:你好"));
    }

    @Test
    public void roomTabs() {
        GameRoomActivity a = enter(1, 0, 100);
        play(a);
        catchResult(a);
        popup(R.id.tvResultTip1).getContentView().findViewById(R.id.btnGiveUp).performClick();
        String nick = UserInfoManager.getUserInfo().nick_name;
        tap(a, R.id.rbRank);
        // The rank grid loads only after its tab is chosen.
        Servers.await(() -> ((GridView) a.findViewById(R.id.gvRank)).getAdapter() != null);
        assertFalse(text(a.getWindow().getDecorView(), R.id.tvRankName1).isEmpty());
        tap(a, R.id.rbRecentLog);
        GridView wins = a.findViewById(R.id.gvData);
        Servers.await(() -> wins.getAdapter() != null && wins.getAdapter().getCount() > 0);
        assertEquals(nick, ((GameRecordInfo) wins.getAdapter().getItem(0)).nick_name);
        // chip drops of a chip doll's room: one row per chip
        GameRoomActivity chips = enter(2, 0, 100);
        tap(chips, R.id.rbDrop);
        RecyclerView drops = chips.findViewById(R.id.rvDrop);
        // The chip doll's room lists three chips, one drop row each.
        Servers.await(() -> drops.getAdapter() != null && drops.getAdapter().getItemCount() == 3);
    }

    @Test
    public void reportFault() {
        GameRoomActivity a = enter(1, 0, 100);
        tap(a, R.id.btnTrouble);
        PopupWindow w = popup(R.id.rvData);
        RecyclerView reasons = w.getContentView().findViewById(R.id.rvData);
        // The fault popup loads three reasons.
        Servers.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 3);
        // Lets the RecyclerView lay out its rows. Without it, findViewHolderForAdapterPosition can
        // return null.
        idle(100);
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        w.getContentView().findViewById(R.id.btnSubmit).performClick();
        Servers.await(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit closes the popup.
        assertFalse(w.isShowing());
    }

    @Test
    public void leavingWhileTheResultIsAwaitedStopsItsPoll() {
        GameRoomActivity a = enter(1, 1, 100);
        play(a);
        tap(a, R.id.rlGameCatch);
        Servers.await(() -> ConfigManager.moduleConfig != null);
        // Removed from rooms before destroying, so @After does not destroy it again. It is
        // destroyed while the result poll is still pending.
        rooms.remove(rooms.size() - 1).pause().stop().destroy();
        idle(7000);
        // A null endTimer after the 7 s idle shows that leaving cancelled the result poll.
        assertNull(ReflectionHelpers.getField(presenter(a), "endTimer"));
        // Ends the game directly so the server frees room 102.
        endGame(a, 102);
    }

    /**
     * Builds a room-102 comment the way the chat tests expect, with key "6" and the sender's name
     * as attributes.
     */
    private static EMMessage comment(String name, String text) {
        EMMessage m = EMMessage.createTxtSendMessage(text, "room102");
        m.setAttribute("key", "6");
        m.setAttribute("name", name);
        return m;
    }

    @Test
    public void everyMessageOfABatchShows() {
        GameRoomActivity a = enter(1, 1, 100);
        // Hands a batch of two messages straight to the presenter's listener method, without going
        // through IM.
        presenter(a).onMessageReceived(Arrays.asList(comment("甲", "一"), comment("乙", "二")));
        // Each message of the batch must show as "name:text", not only the first or the last.
        Servers.await(() -> danmaku(a).containsAll(Arrays.asList("甲:一", "乙:二")));
    }
}
