/*
 * Drives the SDK's login popup under Robolectric against SdkServer. Each test initialises a
 * GMcenter, registers accounts on the server, opens the popup, fills its EditTexts by position and
 * clicks buttons found by their label text. Results arrive as strings in the inherited heard list,
 * such as "login:1" or "login:-1", so each step waits on heard or on a label appearing before it
 * asserts. The preference file "abc" is read to check what the SDK kept under "u", "p" and
 * "sessionid". Inputs are indexed by position, so a layout that reorders them breaks these tests.
 */
package com.galdarel.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.galdarel.sdk.SdkTestBase;
import com.galdarel.sdk.center.GMcenter;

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
public class LoginPopWindowTest extends SdkTestBase {

	/**
	 * Returns only once the popup shows the "账号登录" label, so later lookups run against the login
	 * page and not a page from an earlier flow.
	 */
	private void openLoginWindow(GMcenter center) throws Exception {
		center.login(activity, loginListener);
		waitFor("login window", () -> popup() != null && find(popup(), "账号登录") != null);
	}

	/**
	 * Callers rely on the order of this list: on the login page index 0 is the username and index
	 * 1 the password.
	 */
	private List<EditText> edits() {
		return all(popup(), EditText.class, new ArrayList<EditText>());
	}

	/**
	 * edits() is called again for each field, so it reads the popup as it is at that moment.
	 */
	private void typeAndLogIn(String username, String password) {
		edits().get(0).setText(username);
		edits().get(1).setText(password);
		find(popup(), "登录").performClick();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the tests read the SDK's kept login state from this file.
	 */
	private SharedPreferences prefs() {
		return activity.getSharedPreferences("abc", 0);
	}

	@Test
	public void typedAccountLogsInAndWrongPasswordIsRefused() throws Exception {
		GMcenter center = initCenter();
		register("player_a", "pass_a");
		openLoginWindow(center);

		// A wrong password must give "login:-1" and the refusal toast, while the popup stays up so
		// the second attempt can use the same fields.
		typeAndLogIn("player_a", "wrong");
		waitFor("refusal", () -> heard.contains("login:-1"));
		assertEquals("账号或密码有误", ShadowToast.getTextOfLatestToast());

		typeAndLogIn("player_a", "pass_a");
		waitFor("login", () -> heard.contains("login:1"));
		assertEquals("player_a", center.getUsername());
		assertEquals(1, center.getIsLogin());
	}

	@Test
	public void registrationsAndFindPasswordFromTheLoginWindowButtons() throws Exception {
		GMcenter center = initCenter();
		openLoginWindow(center);
		find(popup(), "一键注册").performClick();
		// The assigned name is read before "注册" is clicked, so the test can check that exactly
		// this name was stored under "u".
		String assigned = edits().get(0).getText().toString();
		find(popup(), "注册").performClick();
		waitFor("one-click registration", () -> heard.contains("login:1"));
		assertEquals(assigned, prefs().getString("u", null));

		// heard is cleared between flows, so each waitFor sees only the result of the flow that
		// follows.
		heard.clear();
		openLoginWindow(center);
		find(popup(), "立即注册").performClick();
		edits().get(0).setText("13800000001");
		find(popup(), "获取验证码").performClick();
		// The code exists on the server only once the request has landed; reading it before the
		// wait would give null.
		waitFor("SMS code", () -> SdkServer.smsCode("13800000001") != null);
		edits().get(1).setText(SdkServer.smsCode("13800000001"));
		edits().get(2).setText("phone_pw");
		find(popup(), "注册").performClick();
		waitFor("phone registration", () -> heard.contains("login:1"));
		assertEquals("13800000001", center.getUsername());

		heard.clear();
		// With phone registration switched off in the config, "立即注册" shows a three-field form:
		// username, password and the password again.
		GMcenter.getConfigInfo().setISUSEPHONEREGISTER(0);
		openLoginWindow(center);
		find(popup(), "立即注册").performClick();
		edits().get(0).setText("player_r");
		edits().get(1).setText("pass_r");
		edits().get(2).setText("pass_r");
		find(popup(), "注册").performClick();
		waitFor("account registration", () -> heard.contains("login:1"));
		assertEquals("player_r", prefs().getString("u", null));

		heard.clear();
		openLoginWindow(center);
		find(popup(), "忘记密码？").performClick();
		// The reset form is read into one list before the code request; fields 0 and 1 both get
		// the number.
		List<EditText> fields = edits();
		fields.get(0).setText("13800000001");
		fields.get(1).setText("13800000001");
		find(popup(), "获取验证码").performClick();
		waitFor("SMS code", () -> SdkServer.smsCode("13800000001") != null);
		fields.get(2).setText(SdkServer.smsCode("13800000001"));
		fields.get(3).setText("new_pw");
		fields.get(4).setText("new_pw");
		find(popup(), "重置密码").performClick();
		// After a reset the popup goes back to the login page with the new password already filled
		// in, so clicking "登录" alone is enough.
		waitFor("login window again", () -> find(popup(), "账号登录") != null);
		assertEquals("new_pw", edits().get(1).getText().toString());
		find(popup(), "登录").performClick();
		waitFor("login with the new password", () -> heard.contains("login:1"));
	}

	@Test
	public void silentReloginLogoutAndSwitchAccount() throws Exception {
		GMcenter center = initCenter();
		JSONObject b = register("player_b", "pass_b");
		register("player_c", "pass_c");
		// A real session id from register, with "u" and "p", lets checkLogin log in silently;
		// commit() writes synchronously, so the values are in place before checkLogin runs.
		prefs().edit().putString("u", "player_b").putString("p", "pass_b").putString("sessionid", b.getString("sessionid"))
				.commit();
		center.checkLogin();
		waitFor("silent login", () -> heard.contains("login:1"));
		assertEquals("player_b", center.getUsername());

		// logout reports without waiting: heard and the cleared session id are checked right away.
		center.logout();
		assertTrue(heard.contains("logout:1"));
		assertNull(prefs().getString("sessionid", null));
		assertEquals(0, center.getIsLogin());

		// With no session checkLogin opens the window; "切换账号" on the welcome strip opens it again.
		heard.clear();
		center.checkLogin();
		waitFor("login window", () -> popup() != null && find(popup(), "账号登录") != null);
		typeAndLogIn("player_b", "pass_b");
		waitFor("welcome strip", () -> find(popup(), "切换账号") != null);
		find(popup(), "切换账号").performClick();
		waitFor("login window", () -> find(popup(), "账号登录") != null);
		typeAndLogIn("player_c", "pass_c");
		waitFor("switched", () -> heard.contains("login:1"));
		assertEquals("player_c", center.getUsername());
		// Only one entry proves that the player_b login, followed by "切换账号" on the welcome strip,
		// reported nothing; only player_c's login reached the listener.
		assertEquals(1, heard.size());
	}
}
