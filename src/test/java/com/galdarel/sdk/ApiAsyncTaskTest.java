/*
 * Robolectric tests of the SDK's request path against SdkServer. They cover an encoded register
 * request and its decoded reply, the toast and kept session when the server is down, a post to a
 * closed port, auto-login from an application context with no session, and user info read back
 * after saving properties.
 */
package com.galdarel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.data.PropertiesInfo;
import com.galdarel.sdk.data.UserData;
import com.galdarel.sdk.listener.NetworkListener;
import com.galdarel.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiAsyncTaskTest extends SdkTestBase {

	@Test
	public void packedRequestAndReplyRoundTripThroughTheStandIn() throws Exception {
		initCenter();
		// The name is long enough that the encoded request contains line breaks, as the assertion
		// checks, so the round trip covers them.
		String name = "player_with_a_name_long_enough_for_several_base64_lines_0123456789";
		assertTrue(Utils.toEncode(Utils.getJsonInfo("register", activity, name, "pw", GMcenter.getConfigInfo()))
				.contains("\n"));
		JSONObject reply = register(name, "pw");
		assertEquals(1, reply.getInt("code"));
		assertEquals(name, reply.getString("username"));
		// Registering the same name a second time must come back with code 0.
		assertEquals(0, register(name, "pw").getInt("code"));
	}

	@Test
	public void unreachableServerGivesTheNetworkFailureText() throws Exception {
		GMcenter center = initCenter();
		savedLogin("player_n", "pass_n");
		// With the server stopped, checkLogin's request fails; finally starts it again for the
		// other tests.
		SdkServer.stop();
		try {
			center.checkLogin();
			waitFor("failure toast", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			SdkServer.start();
		}
		// The failure calls no login callback and leaves the saved session id in place.
		assertTrue(heard.isEmpty());
		assertNotNull(activity.getSharedPreferences("abc", 0).getString("sessionid", null));
	}

	@Test
	public void postToAnUnreachableServerStillAnswersItsListener() {
		final List<String> answers = new ArrayList<>();
		Utils.sendPost("http://127.0.0.1:1/", "x", new NetworkListener() {
			public String giveJson(String json) {
				answers.add(json);
				return json;
			}
		});
		// Checked with no wait, so sendPost must call giveJson exactly once before it returns,
		// even when the connection fails.
		assertEquals(1, answers.size());
	}

	@Test
	public void autoLoginWithAnApplicationContextAndNoSessionReportsFailure() throws Exception {
		GMcenter center = GMcenter.getInstance(activity.getApplicationContext());
		center.setLoginListener(loginListener);
		center.checkLogin();
		// With no saved session, the listener must hear exactly one login callback, with result
		// -1.
		assertEquals("[login:-1]", heard.toString());
	}

	@Test
	public void userInfoLoadsAfterPropertiesSavedWithNoSourceId() {
		UserData.putPropertiesInfo(activity, new PropertiesInfo(activity));
		// The source type reads back as 0 after properties saved with no source id.
		assertEquals(0, UserData.getUserInfo(activity).getmSourceType());
	}
}
