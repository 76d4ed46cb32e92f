/*
 * Robolectric tests of the floating ball and the toolbar web pages, run on a logged-in GMcenter.
 * They cover showing and hiding the ball, building and opening its menu, and each menu entry
 * loading a page served by SdkServer. They also check that a page closed with its button leaves
 * its window, and that a download link with a slash in its query starts a download.
 */
package com.galdarel.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdarel.sdk.SdkTestBase;
import com.galdarel.sdk.center.GMcenter;
import com.zalvolin.cdh.fzsfrz.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatViewTest extends SdkTestBase {

	@Test
	public void floatViewShowsHidesAndItsMenuOpensEachPage() throws Exception {
		GMcenter center = initCenter();
		savedLogin("player_f", "pass_f");
		center.checkLogin();
		// The saved account from savedLogin makes checkLogin report login result 1.
		waitFor("login", () -> heard.contains("login:1"));

		center.onCreate(activity);
		center.showFloatingView();
		final FloatView floatView = FloatView.getInstance(activity);
		// The view gets a parent asynchronously, so the looper runs until it is attached and only
		// then is visibility checked.
		waitFor("float view added", () -> floatView.getParent() != null);
		center.showFloatingView();
		assertEquals(View.VISIBLE, floatView.getVisibility());
		center.hideFloatingView();
		assertEquals(View.GONE, floatView.getVisibility());
		center.showFloatingView();
		// Pending main-thread work runs here, so the shown view is settled before it is touched.
		shadowOf(Looper.getMainLooper()).idle();

		// A tap on the ball docks it and builds the menu bar from the server's switches; a click opens it.
		View ball = floatView.findViewById(R.id.game_sdk_float_view);
		long now = SystemClock.uptimeMillis();
		// DOWN and UP at the same point and time, with no move between them, make a tap.
		floatView.onTouch(ball, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		floatView.onTouch(ball, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		final LinearLayout menu = (LinearLayout) floatView.findViewById(R.id.game_sdk_menu);
		// The buttons are built from the server's switches, so the wait holds until all eight
		// exist.
		waitFor("menu bar", () -> all(menu, Button.class, new ArrayList<Button>()).size() == 8);
		ball.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		// Each pair is a button label and the ac value its page URL must carry. fetch then loads
		// that URL, and SdkServer's page puts the ac name in an h3.
		String[][] pages = { { "a", "moreapp" }, { "p", "paylog" }, { "m", "manage" }, { "b", "bbs" }, { "ps", "pack" } };
		for (String[] page : pages) {
			find(menu, page[0]).performClick();
			String url = shadowOf(dialogWebView()).getLastLoadedUrl();
			// The trailing & ends the match at the value's end, so "pay" would not match "paylog".
			assertTrue(url, url.contains("&ac=" + page[1] + "&"));
			assertTrue(fetch(url).contains("<h3>" + page[1] + "</h3>"));
		}
	}

	@Test
	public void aToolbarPageClosedWithItsButtonReleasesItsWindow() throws Exception {
		initCenter();
		// setParam opens the page in a Dialog, and its decor view is kept to check later that it
		// was detached.
		ToolBarWebPopWindowFloat.getInstance(activity).setParam("moreapp", null);
		final View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitFor("page shown", () -> page.isAttachedToWindow());
		// The first Button in the page is the one that closes it.
		all(page, Button.class, new ArrayList<Button>()).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ToolBarWebPopWindowFloat.getInstance(activity).setParam("pack", null);
		// Opening another page after the close must leave the first page's window detached.
		assertFalse(page.isAttachedToWindow());
	}

	@Test
	public void aDownloadLinkWithASlashInItsQueryStartsTheDownload() throws Exception {
		initCenter();
		ToolBarWebPopWindowFloat.getInstance(activity).setParam("moreapp", null);
		WebView page = dialogWebView();
		// The WebViewClient is called directly with a link whose query holds a slash. The toast
		// must name the file from the path, game.apk, not the text after the slash in the query.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/dl/game.apk?from=a/b");
		assertEquals("开始下载 game.apk", ShadowToast.getTextOfLatestToast());
	}
}
