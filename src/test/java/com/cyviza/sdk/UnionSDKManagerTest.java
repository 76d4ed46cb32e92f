package com.cyviza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyviza.sdk.listener.LoginResult;
import com.cyviza.sdk.listener.OnExitListener;
import com.cyviza.sdk.listener.OnInitListener;
import com.cyviza.sdk.listener.OnLoginListener;
import com.cyviza.sdk.listener.OnPaymentListener;
import com.cyviza.sdk.listener.PaymentResult;
import com.galdarel.sdk.SdkTestBase;
import com.galdarel.sdk.window.FloatView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnionSDKManagerTest extends SdkTestBase {

	@Test
	public void initLoadsSfrzChannelForwardsLifecycleAndExits() throws Exception {
		final List<String> events = new ArrayList<>();
		UnionSDKManager manager = UnionSDKManager.getInstance(activity);
		manager.init(activity, new OnInitListener() {
			public void onSuccess() {
				events.add("init");
			}

			public void onFailure(String msg) {
				events.add("init failed " + msg);
			}
		});
		waitFor("init", () -> !events.isEmpty());
		assertEquals("init", events.get(0));
		assertTrue(manager.IsDEFAULT_CHANNEL());
		waitFor("install and start-up reports", () -> SdkServer.events().contains("install:")
				&& SdkServer.events().contains("startup:"));

		// onCreate builds the float view, onResume shows it once its config has come, onPause hides it.
		manager.onCreate();
		manager.onResume();
		final FloatView floatView = FloatView.getInstance(activity);
		waitFor("float view added", () -> floatView.getParent() != null);
		manager.onResume();
		assertEquals(FloatView.VISIBLE, floatView.getVisibility());
		manager.onPause();
		assertEquals(FloatView.GONE, floatView.getVisibility());

		manager.exit(new OnExitListener() {
			public void onSuccess() {
				events.add("exit");
			}

			public void onFailure() {
				events.add("exit failed");
			}
		});
		assertEquals("exit", events.get(1));
	}

	@Test
	public void sfrzLoginPayAndRoleInfoPassThroughToGMcenter() throws Exception {
		final List<Object> results = new ArrayList<>();
		UnionSDKManager manager = UnionSDKManager.getInstance(activity);
		manager.init(activity, null);
		JSONObject account = savedLogin("union_player", "secret1");

		manager.login(true, new OnLoginListener() {
			public void onLoginSuccess(LoginResult result) {
				results.add(result);
			}

			public void onLoginFailure(int code, String msg) {
				results.add(msg);
			}
		});
		waitFor("union login", () -> !results.isEmpty());
		LoginResult result = (LoginResult) results.get(0);
		assertEquals(account.getString("uid"), result.uid);
		assertEquals("union_player", result.username);

		manager.submitRoleInfo("s1", "server one", "r9", "hero", "0", "12", "0", "", "1500000000");
		waitFor("role on the server", () -> SdkServer.roles().contains("union_player:s1:r9:hero:12"));

		manager.pay("r9", "hero", "12", 6f, "s1", "coins", "60 coins", "order-u1", "cb", new OnPaymentListener() {
			public void onPaySuccess(PaymentResult paymentResult) {
			}

			public void onPayFailure(int code, String msg) {
			}
		});
		String url = shadowOf(dialogWebView()).getLastLoadedUrl();
		assertTrue(url, url.contains("&ac=pay&sessionid=" + result.sessionId) && url.contains("&cporderid=order-u1"));
	}
}
