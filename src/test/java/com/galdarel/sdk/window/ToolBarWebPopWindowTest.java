/*
 * Exercises the pay window ToolBarWebPopWindow: the cashier WebView that GMcenter.pay loads, the
 * results its mHandler and showToastTips turn into PayListener calls, its back arrow, and
 * PayActivity's toast when no listener is given. paySuccessed and payGoBack append
 * "result:cporderid" or "back" to paid, so each test asserts one ordered list. Results reach paid
 * or the toast only after the main looper runs, which is why each batch of messages is followed by
 * an idle.
 */
package com.galdarel.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galdarel.sdk.PayActivity;
import com.galdarel.sdk.SdkTestBase;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.LoginPayListener;
import com.galdarel.sdk.listener.PayListener;
import com.shengpay.smc.sdk.pay.SMCPaymentClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolBarWebPopWindowTest extends SdkTestBase {
	private final List<String> paid = new ArrayList<>();
	private final PayListener payListener = new PayListener() {
		public void paySuccessed(String result, String cporderid) {
			paid.add(result + ":" + cporderid);
		}

		public void payGoBack() {
			paid.add("back");
		}
	};

	@Test
	public void loginPayReportsTheUserAndPayHearsUnpaid() throws Exception {
		GMcenter center = initCenter();
		final List<String> uids = new ArrayList<>();
		// loginPay logs in without showing the window; both the reported uid and a stored
		// sessionid are needed to show it completed.
		center.loginPay("1151", "game-user-42", new LoginPayListener() {
			public void loginPaySuccess(String uid) {
				uids.add(uid);
			}
		});
		waitFor("pay login", () -> !uids.isEmpty());
		assertNotNull(activity.getSharedPreferences("abc", 0).getString("sessionid", null));

		center.pay(activity, 6f, "充值", "1", "1", "order-p1", "42", payListener);
		WebView cashier = dialogWebView();
		String url = shadowOf(cashier).getLastLoadedUrl();
		// The cashier URL must carry the pay action and the cporderid that was passed to pay.
		assertTrue(url, url.contains("&ac=pay&") && url.contains("&cporderid=order-p1"));
		// The player picks Alipay on the stand-in's cashier page; no Alipay app is here, so it is unpaid.
		Matcher link = Pattern.compile("href=\"(http://quickpay_alipay:[^\"]+)\"").matcher(fetch(url));
		assertTrue(link.find());
		// The quickpay_alipay link from the fetched page is handed to the WebViewClient as a tap
		// would; with nothing to handle it, the listener hears "-1:null".
		shadowOf(cashier).getWebViewClient().shouldOverrideUrlLoading(cashier, link.group(1));
		waitFor("pay result", () -> !paid.isEmpty());
		assertEquals("-1:null", paid.get(0));
	}

	@Test
	public void payResultsAreParsedPaidOnlyOnSuccessStatus() throws Exception {
		initCenter();
		GMcenter.getInstance(activity).pay(activity, 1f, "coins", "1", "1", "order-r1", "", payListener);
		ToolBarWebPopWindow window = ToolBarWebPopWindow.getInstance(activity);
		// Message 1 carries a result string: status 9000 counts as paid and reports the pending
		// order id, while 8000 gives "-1:null".
		window.mHandler.obtainMessage(1, "resultStatus={9000};memo={};result={\"total_amount\":\"1.00\"}").sendToTarget();
		window.mHandler.obtainMessage(1, "resultStatus={8000};memo={};result={}").sendToTarget();
		// For 6002, showToastTips follows SMCPaymentClient's paid flag: false gives "-1:null" and
		// true gives "1:order-r1".
		window.showToastTips(6002, "{\"orderNo\":\"order-r1\"}", null);
		shadowOf(Looper.getMainLooper()).idle();
		SMCPaymentClient.setPaid(true);
		window.showToastTips(6002, "{\"orderNo\":\"order-r1\"}", null);
		shadowOf(Looper.getMainLooper()).idle();
		// Resets the static flag so later tests start unpaid.
		SMCPaymentClient.setPaid(false);
		assertEquals("[1:order-r1, -1:null, -1:null, 1:order-r1]", paid.toString());
	}

	@Test
	public void backArrowClosesACashierOpenedWithoutADismissListener() throws Exception {
		initCenter();
		// setParam opens the cashier directly, so no dismiss listener is set. The back arrow is
		// the parent of the first ImageView in the dialog.
		ToolBarWebPopWindow.getInstance(activity).setParam("pay", 1, 1f, "coins", "1", "1", "order-b1", "");
		View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((View) all(page, ImageView.class, new ArrayList<ImageView>()).get(0).getParent()).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void payActivityWithoutAPayListenerShowsTheResult() throws Exception {
		initCenter();
		// The three-argument pay has no PayListener and starts PayActivity. Building PayActivity
		// from that intent lets status 6001 end in the failure toast.
		GMcenter.getInstance(activity).pay(activity, 1f, "coins");
		Intent started = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(PayActivity.class, started).setup();
		ToolBarWebPopWindow.getInstance(activity).mHandler.obtainMessage(1, "resultStatus={6001};memo={};result={}").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
