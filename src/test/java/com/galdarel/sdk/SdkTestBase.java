package com.galdarel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyviza.sdk.UnionSDKManager;
import com.cyviza.sdk.utils.TrackingIOReporter;
import com.galdarel.sdk.agent.FloatViewJoystickAgent;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.listener.InitListener;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.ui.TipToast;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.Utils;
import com.galdarel.sdk.window.FloatView;
import com.galdarel.sdk.window.ToolBarWebPopWindow;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.sdkserver.SdkServer;

/**
 * Shared set-up for the SDK tests: the stand-in server, a fresh Activity, the SDK singletons cleared
 * (Robolectric keeps static fields between tests) and a wait that runs the main looper.
 */
public abstract class SdkTestBase {
	protected Activity activity;
	protected final List<String> heard = new ArrayList<>();
	protected final LoginListener loginListener = new LoginListener() {
		public void loginSuccessed(String result) {
			heard.add("login:" + result);
		}

		public void logoutSuccessed(String result) {
			heard.add("logout:" + result);
		}

		public void logcancelSuccessed(String result) {
			heard.add("cancel:" + result);
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		SdkServer.start();
	}

	@Before
	public void freshSdk() throws Exception {
		// Nulls each listed static so that getInstance builds afresh. A missing or renamed field
		// makes getDeclaredField throw, and then every test fails.
		clear(GMcenter.class, "mCenter", "payListeners", "mContext");
		clear(UnionSDKManager.class, "instance", "channel_sdk", "channel_name", "userId", "mContext");
		clear(ToolBarWebPopWindow.class, "instance", "mActivity", "mContext");
		clear(FloatView.class, "fView", "mCenter");
		clear(TipToast.class, "instance");
		clear(TrackingIOReporter.class, "instance");
		clear(FloatViewJoystickAgent.class, "instance");
		// Built after the clearing, so no singleton can hold a previous test's Activity.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void clear(Class<?> cls, String... names) throws Exception {
		for (String name : names) {
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			// The receiver is null because the fields are static. A primitive static field would
			// throw here.
			field.set(null, null);
		}
	}

	protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// Twenty seconds of real time in all. Each round runs 100 ms of looper time, then sleeps
		// 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Advances the paused main looper, so posted and delayed messages run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A real sleep gives worker threads time, since idleFor moves only the looper's clock.
			Thread.sleep(10);
		}
	}

	/** GMcenter as the app gets it, with its config fetched from the stand-in. */
	protected GMcenter initCenter() throws Exception {
		final List<String> init = new ArrayList<>();
		GMcenter center = GMcenter.getInstance(activity);
		center.setInitListener(new InitListener() {
			public void initSuccessed(String result) {
				init.add(result);
			}
		});
		center.setLoginListener(loginListener);
		// The listeners are set before waiting, so neither the init nor the login result is
		// missed.
		waitFor("init", () -> !init.isEmpty());
		return center;
	}

	/** Registers an account through the SDK's own request and returns the stand-in's decoded reply. */
	protected JSONObject register(String username, String password) throws Exception {
		final List<String> reply = new ArrayList<>();
		MarketAPI.register(activity, new ApiAsyncTask.ApiRequestListener() {
			public void onSuccess(int method, Object obj) {
				reply.add(obj.toString());
			}

			public void onError(int method, int statusCode) {
				reply.add("error " + statusCode);
			}
		}, URLEncoder.encode(Utils.toEncode(Utils.getJsonInfo("register", activity, username, password,
				GMcenter.getConfigInfo()))));
		waitFor("register", () -> !reply.isEmpty());
		// The reply is packed, so it is decoded before parsing.
		return new JSONObject(Utils.jsonDecoder(reply.get(0)));
	}

	/** Registers an account and keeps it as the SDK's saved login, as an earlier login would; returns the reply. */
	protected JSONObject savedLogin(String username, String password) throws Exception {
		JSONObject account = register(username, password);
		// The file "abc" and the keys u, p and sessionid must match what the SDK reads as its
		// saved login. commit writes at once, so the SDK sees them in the same test.
		activity.getSharedPreferences("abc", 0).edit().putString("u", username).putString("p", password)
				.putString("sessionid", account.getString("sessionid")).commit();
		return account;
	}

	/** Fetches a page the way the SDK's WebView would load it. */
	protected static String fetch(String url) throws Exception {
		// toASCIIString percent-encodes non-ASCII characters before the URL is opened.
		HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	protected static View popup() {
		// Null when no popup has been shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null ? null : popup.getContentView();
	}

	/** The WebView of the latest SDK web window (a Dialog). */
	protected static WebView dialogWebView() {
		// Takes the first WebView in layout order. Throws if no dialog has been shown or it holds
		// no WebView.
		return all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class, new ArrayList<WebView>()).get(0);
	}

	/** The view under root whose text is text, or null. */
	protected static View find(View root, String text) {
		// Depth first, so the first match in child order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The views of this class under root, in layout order. */
	protected static <T extends View> List<T> all(View root, Class<T> cls, List<T> into) {
		if (cls.isInstance(root)) {
			into.add(cls.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				all(((ViewGroup) root).getChildAt(i), cls, into);
			}
		}
		return into;
	}
}
