/*
 * Robolectric tests of UnionSDKManager against SdkServer. They cover init on the default channel
 * with its install and start-up reports, lifecycle calls showing and hiding FloatView, exit, and
 * login, role info and pay passing through. Two tests switch the static channel_name to another
 * channel and put a temporary HTTPS server on loopback port 443. It answers requests for
 * unionapi.php with one body and all others with another, so the tests can check that an
 * incomplete union reply ends in failure code -99. SdkTestBase clears the SDK singletons before
 * each test.
 */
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
import com.galdarel.sdk.util.Utils;
import com.galdarel.sdk.window.FloatView;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import javax.net.ssl.SSLContext;

import standin.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnionSDKManagerTest extends SdkTestBase {

	@Test
	public void initLoadsSfrzChannelForwardsLifecycleAndExits() throws Exception {
		// Callbacks append in order, so index 0 must be init and index 1 exit.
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
		// init answers asynchronously, and waitFor runs the main looper until the callback has
		// appended.
		waitFor("init", () -> !events.isEmpty());
		assertEquals("init", events.get(0));
		assertTrue(manager.isDefaultChannel());
		// SdkServer.events must hold both report entries before the test goes on.
		waitFor("install and start-up reports", () -> SdkServer.events().contains("install:")
				&& SdkServer.events().contains("startup:"));

		// onCreate builds the float view, onResume shows it once its config has come, onPause hides it.
		manager.onCreate();
		manager.onResume();
		final FloatView floatView = FloatView.getInstance(activity);
		waitFor("float view added", () -> floatView.getParent() != null);
		// The second onResume, after the view has a parent, is the one whose effect is checked.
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
		// Checked right after the call with no wait, so the exit callback has to run
		// synchronously.
		assertEquals("exit", events.get(1));
	}

	@Test
	public void sfrzLoginPayAndRoleInfoPassThroughToGMcenter() throws Exception {
		final List<Object> results = new ArrayList<>();
		UnionSDKManager manager = UnionSDKManager.getInstance(activity);
		// A null init listener; the login below is what waits for the network.
		manager.init(activity, null);
		// The uid that login must report comes from this registration reply.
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

		// The wait checks that SdkServer.roles holds the record that joins the username, s1, r9,
		// hero and 12 with colons.
		manager.submitRoleInfo("s1", "server one", "r9", "hero", "0", "12", "0", "", "1500000000");
		waitFor("role on the server", () -> SdkServer.roles().contains("union_player:s1:r9:hero:12"));

		manager.pay("r9", "hero", "12", 6f, "s1", "coins", "60 coins", "order-u1", "cb", new OnPaymentListener() {
			public void onPaySuccess(PaymentResult paymentResult) {
			}

			public void onPayFailure(int code, String msg) {
			}
		});
		// pay opens the SDK's web dialog, and its last loaded URL must carry the session id from
		// login and the game's order id.
		String url = shadowOf(dialogWebView()).getLastLoadedUrl();
		assertTrue(url, url.contains("&ac=pay&sessionid=" + result.sessionId) && url.contains("&cporderid=order-u1"));
	}

	@Test
	public void channelLoginWithoutTokenFromTheUnionServerFails() throws Exception {
		final List<Object> results = new ArrayList<>();
		// channel_name is changed after init, so the manager acts as a non-default channel.
		final UnionSDKManager manager = otherChannel();
		savedLogin("channel_player", "secret2");
		// The union reply has code 1 and a uid in data but nothing more. All other requests get an
		// encoded reply with login fields and code 1, so the failure can only come from the union
		// reply.
		serve("{\"code\":1,\"message\":\"\",\"data\":{\"uid\":\"10001\"}}", Utils.toEncode(
				"{\"code\":1,\"uid\":10001,\"username\":\"channel_player\",\"sessionid\":\"s1\",\"ischeck\":1,\"isshiming\":1}"),
				results, () -> manager.login(true, new OnLoginListener() {
					public void onLoginSuccess(LoginResult result) {
						results.add(result);
					}

					public void onLoginFailure(int code, String msg) {
						results.add(code);
					}
				}));
		// The first callback must be onLoginFailure with code -99, not a LoginResult.
		assertEquals(-99, results.get(0));
	}

	@Test
	public void channelPayWithoutOrderIdFromTheUnionServerFails() throws Exception {
		final List<Object> results = new ArrayList<>();
		final UnionSDKManager manager = otherChannel();
		// userId is private and static, so it is set by reflection before pay, in place of a
		// login.
		ReflectionHelpers.setStaticField(UnionSDKManager.class, "userId", "10001");
		// The union reply carries callbackInfo but no order id, and every other request gets an
		// empty body.
		serve("{\"code\":1,\"message\":\"\",\"data\":{\"callbackInfo\":\"cb\"}}", "", results,
				() -> manager.pay("r9", "hero", "12", 6f, "s1", "coins", "60 coins", "order-u2", "cb", new OnPaymentListener() {
					public void onPaySuccess(PaymentResult paymentResult) {
						results.add(paymentResult);
					}

					public void onPayFailure(int code, String msg) {
						results.add(code);
					}
				}));
		assertEquals(-99, results.get(0));
	}

	/** The manager initialised on the sfrz plugin, set up as for a channel other than the default one. */
	private UnionSDKManager otherChannel() throws Exception {
		UnionSDKManager manager = UnionSDKManager.getInstance(activity);
		manager.init(activity, null);
		ReflectionHelpers.setStaticField(UnionSDKManager.class, "channel_name", "other");
		return manager;
	}

	/** Runs act with union requests answered by union and all others by other, in place of the stand-in. */
	private static void serve(final String union, final String other, List<Object> results, Runnable act) throws Exception {
		// SdkServer stops for the duration, so this server answers the SDK's requests in its
		// place.
		SdkServer.stop();
		// A backlog of 0 lets the system pick its default queue length.
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/", exchange -> {
			// Matching only the path suffix routes union calls whatever host or query string they
			// use.
			byte[] bytes = (exchange.getRequestURI().getPath().endsWith("/unionapi.php") ? union : other).getBytes("UTF-8");
			// The length is a byte count, so multi-byte text is framed correctly. A length of 0,
			// as for the empty body, makes the server use chunked encoding, which close() ends.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			act.run();
			// The wait sits inside try, so the server stays up until the asynchronous reply lands.
			waitFor("union reply", () -> !results.isEmpty());
		} finally {
			server.stop(0);
			// finally restores SdkServer for later tests even when the action or the wait throws.
			SdkServer.start();
		}
	}
}
