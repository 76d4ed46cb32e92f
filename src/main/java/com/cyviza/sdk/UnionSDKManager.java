/*
 * Acts as a single facade that picks a channel-specific IUnionSDK implementation from the app
 * manifest, loads it by reflection and forwards the game's calls to it. getInstance builds the
 * singleton once; init then reads SF_APPID into a static field that later login and pay requests
 * send. For any channel other than the default, login and pay first go through a union server on
 * an AsyncTask and pass on only what the parsed response allows; the default channel is called
 * directly. All state is static and shared, and pay and logout do nothing until a login has set
 * userId. Lifecycle callbacks go to both the channel and the floating joystick agent.
 */
package com.cyviza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.galdarel.sdk.agent.FloatViewJoystickAgent;
import com.cyviza.sdk.listener.LoginResult;
import com.cyviza.sdk.listener.OnExitListener;
import com.cyviza.sdk.listener.OnInitListener;
import com.cyviza.sdk.listener.OnLoginListener;
import com.cyviza.sdk.listener.OnLogoutListener;
import com.cyviza.sdk.listener.OnPaymentListener;
import com.cyviza.sdk.utils.Constants;
import com.cyviza.sdk.utils.SFLog;
import com.cyviza.sdk.utils.TrackingIOReporter;
import com.cyviza.sdk.web.GetDataImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionSDKManager implements IUnionSDK {
	/**
	 * Used when the manifest gives no channel; it also selects the path where login and pay skip
	 * the union server round-trip.
	 */
	private static final String DEFAULT_CHANNEL = "sfrz";
	private static UnionSDKManager instance;
	/**
	 * Loaded in initPlugin; it stays null if the class can't be found or built, and every
	 * forwarding method then skips the channel call.
	 */
	private static IUnionSDK channel_sdk;
	private static String channel_name;
	/**
	 * Set only by a successful login and cleared by logout; pay and logout check it so they act
	 * only for a logged-in user.
	 */
	private static String userId;
	/**
	 * Replaced by every getInstance call, so the SDK works with the Activity passed most recently.
	 */
	private static Activity mContext;
	private static String appid;

	public synchronized static UnionSDKManager getInstance(Context context)
			throws Exception {

		SFLog.msg("get instance");

		// Off the main thread this only logs; the instance is still created and returned.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			SFLog.msg("实例化失败，未在主线程调用");
		}

		// A null context also fails this check and throws.
		if (!(context instanceof Activity)) {
			throw new Exception("param context must be an Activity Type");
		}
		// Only the first call, or the first after logout, builds the instance and loads the
		// channel; later calls just swap mContext.
		if (instance == null) {

			instance = new UnionSDKManager(context);
		}

		if (context != null) {
			mContext = (Activity) context;
		}
		return instance;
	}
	public static  String getAppid(){
	    return appid;
    }

	private UnionSDKManager(Context context) {
		// mContext must be set before initPlugin, which reads the manifest through it.
		mContext = (Activity) context;
		initPlugin();
	}

	private void initPlugin() {
		SFLog.msg("SDK Plugin: initialize...");

		try {
			ApplicationInfo appInfo = mContext
					.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// A manifest with no meta-data bundle leaves channel_name unset.
			if (appInfo.metaData != null)
				channel_name = appInfo.metaData.getString("SFChannel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			SFLog.msg(Log.DEBUG, "NOT FOUND Plugin setting");
		} finally {
			// Runs whether the lookup succeeded or not, so a missing package, an absent key or an
			// empty value all fall back to the default channel.
			if (channel_name == null || channel_name.equals(""))
				channel_name = DEFAULT_CHANNEL;

		}
		// The channel class name is built by convention, so SFChannel "abc" loads
		// com.cyviza.sdk.abc.UnionSDK.
		String sdkPath = "com.cyviza.sdk." + channel_name + "."
				+ "UnionSDK";

		SFLog.msg("SDK Plugin: " + sdkPath);
		try {
			// The class needs a public no-argument constructor; the caught failures are only
			// logged and leave channel_sdk null.
			channel_sdk = (IUnionSDK) Class.forName(sdkPath).newInstance();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			SFLog.msg(Log.INFO, "SDK Plugin: ClassNotFoundException");
		} catch (InstantiationException e) {
			e.printStackTrace();
			SFLog.msg(Log.INFO, "SDK Plugin: InstantiationException");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			SFLog.msg(Log.INFO, "SDK Plugin: IllegalAccessException");
		}

		SFLog.msg("SDK Plugin: initialize... DONE! ");

	}
    /**
     * Reads SF_APPID as an int and stores its decimal text, so 1001 becomes "1001"; a missing key
     * gives Bundle's default 0, stored as "0".
     */
    private void getAppID(Context context) {
        PackageManager pm=context.getPackageManager();
		ApplicationInfo appinfo = null;
		try {
			appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appinfo.metaData;
			if (bundle!=null){
			    appid=bundle.getInt("SF_APPID")+"";
            }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(Context context, OnInitListener listener) {

		// appid must be read here, before login or pay, because both send it.
		getAppID(context);

		if (channel_sdk != null) {
			channel_sdk.init(context, listener);
		}

		// 精细化统计的初始化上报
		TrackingIOReporter.getInstance(mContext).reportInstall();

		// 启动上报
		TrackingIOReporter.getInstance(mContext).reportStartUp();

	}

	@Override
	public void login(boolean allowAutoLogin, final OnLoginListener listener) {
		if (channel_sdk != null) {
			SFLog.msg("login...");
			SFLog.msg(channel_sdk.toString());
			// The caller's listener is wrapped so a success can go through server verification
			// before the caller hears of it.
			channel_sdk.login(allowAutoLogin, new OnLoginListener() {

				@Override
				public void onLoginSuccess(final LoginResult result) {
					SFLog.msg("onLoginSuccess: " + result.username);

					// For non-default channels the channel token is sent to the union server, and
					// the uid, login time and token it returns are what the caller receives.
					if (!channel_name.contentEquals(DEFAULT_CHANNEL)) {
						new AsyncTask<LoginResult, Void, String>() {
							LoginResult mRet = null;

							@Override
							protected String doInBackground(
									LoginResult... params) {
								// The same result object is kept so onPostExecute can overwrite
								// its fields with the server's values.
								mRet = params[0];

								String requestContent = null;
								try {
									// Only the session token is URL-encoded; uid 42 with token "a
									// b" gives "uid=42&token=a+b&appid=...&channel=...".
									requestContent = String
											.format("uid=%s&token=%s&appid=%s&channel=%s",
													mRet.uid,
													URLEncoder.encode(
															mRet.sessionId,
															"UTF-8"), appid,
													channel_name);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								return GetDataImpl.getInstance(mContext).login(
										"https://api.gameunion.example/unionapi.php?ac=login",
										requestContent);
							}

							@Override
							protected void onPostExecute(String res) {
								SFLog.msg("onPostExecute");

								// -99 marks a local failure such as an unparseable response; it
								// stays -99 if the JSON constructor throws.
								int code = -99;
								String msg = "";

								try {
									JSONObject js = new JSONObject(res);

									// A missing or null code becomes -1, so it is never taken for
									// success.
									if (js.isNull("code")) {
										code = -1;
									} else {
										code = js.getInt("code");
									}
									msg = js.getString("message");

									JSONObject data = js.getJSONObject("data");

									if (code != 1 && data == null) {
										System.out.println("prefix error: "
												+ code + "  " + msg);
										code = -99;

									} else {
										mRet.uid = data.getString("uid");
										mRet.logintime = Long.parseLong(data
												.getString("logintime"));
										mRet.sessionId = data.getString("token");

									}
								} catch (JSONException e) {
									// If code had already been read as 1, a later parse error
									// drops it to -99 so a half-read response is not reported as
									// success.
									e.printStackTrace();
									if (code == 1)
										code = -99;
								}

								// On success the floating joystick starts for this appid before
								// the caller gets the server-updated result.
								if (code == 1) {
									FloatViewJoystickAgent.getInstance(mContext)
											.startFromThirdChannel(appid);
									FloatViewJoystickAgent.getInstance(mContext)
											.create();
									userId = mRet.uid;
									listener.onLoginSuccess(mRet);
								} else {
									SFLog.msg("code:" + code + ",msg:" + msg);
									listener.onLoginFailure(code, msg);
								}
							}
						}.execute(result);

					} else {
						// For the default channel the channel's own result goes to the caller
						// unchanged and the joystick starts with its session token; in both
						// branches the login report below runs at once, before any server
						// response.
						userId = result.uid;
						listener.onLoginSuccess(result);
						FloatViewJoystickAgent.getInstance(mContext).startFromSFChannel(appid,result.sessionId);
						FloatViewJoystickAgent.getInstance(mContext).create();

					}
					// 精细化统计的登录上报
					TrackingIOReporter.getInstance(mContext).reportLogin(
							result.uid);
				}

				@Override
				public void onLoginFailure(int code, String msg) {

					// A failure without a message gets a default network-error text, so the caller
					// never receives a null message.
					if (msg == null)
						msg = "网络异常";
					SFLog.msg(msg);
					listener.onLoginFailure(code, msg);

				}
			});
		}
	}

	@Override
	public void setLogoutListener(OnLogoutListener listener) {

		// Only the channel receives the listener; the manager keeps no copy.
		if (channel_sdk != null) {
			channel_sdk.setLogoutListener(listener);
		}
	}

	@Override
	public void logout() {

		// Acts only for a logged-in user; clearing instance and channel_sdk makes the next
		// getInstance load the channel plugin again.
		if (channel_sdk != null && userId != null) {
			SFLog.msg("logout...");
			channel_sdk.logout();
			userId = null;
			instance = null;
			channel_sdk = null;
		}

	}

	@Override
	public void pay(final String roleid, final String rolename,
			final String rolelevel, final float money, final String serverid,
			final String productName, final String productDesc,
			final String orderId, final String attach,
			final OnPaymentListener listener) {

		// Without a loaded channel or a logged-in user the call returns and the listener is never
		// called.
		if (channel_sdk != null && userId != null) {

			SFLog.msg("pay...");

			// 以下为此类平台的特殊特殊处理,对游戏团队而言不需要关心
			if (!channel_name.contentEquals(DEFAULT_CHANNEL)) {

				new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... params) {

						String requestContent = "";
						try {
							// attach and productName are URL-encoded and the rest are sent raw;
							// money goes through String.valueOf, so 6 becomes "6.0".
							requestContent = String
									.format("uid=%s&charId=%s&callbackInfo=%s&serverId=%s&cporderid=%s&sdkversion=%s&ostype=android&productname=%s&appid=%s&money=%s&channel=%s",
											userId, roleid, URLEncoder.encode(
													attach, "UTF-8"),serverid, orderId,
											Constants.VERSION, URLEncoder.encode(
													productName, "UTF-8"), appid, String.valueOf(money), channel_name);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Runs on the background thread; onPostExecute gets its return value on
						// the main thread.
						return GetDataImpl.getInstance(mContext).pay(
								"https://api.gameunion.example/unionapi.php?ac=pay_order",
								requestContent);
					}

					@Override
					protected void onPostExecute(String res) {

						SFLog.msg("Payment start：" + res);

						int code = -99;
						String msg = "";
						String orderid = "";
						String callbackInfo = "";

						try {
							JSONObject js = new JSONObject(res);

							if (js.isNull("code")) {
								code = -1;
							} else {
								code = js.getInt("code");
							}
							msg = js.getString("message");

							JSONObject data = js.getJSONObject("data");

							System.out.println(data.getString("orderid"));

							// Only code 1 with an orderid counts; the server's orderid and
							// callbackInfo then replace the game's orderId and attach in the
							// channel call.
							if (code != 1 || data.isNull("orderid")) {
								System.out.println("channel error: " + code
										+ "  " + msg);
								code = -99;
							} else {
								orderid = data.getString("orderid");
								callbackInfo = data.getString("callbackInfo");
							}

						} catch (JSONException e) {
							e.printStackTrace();
							if (code == 1)
								code = -99;
						}
						// Any other outcome reaches the listener as a failure with the server's
						// message, or an empty one if parsing failed first.
						if (code == 1) {
							channel_sdk.pay(roleid, rolename, rolelevel, money,
									serverid, productName, productDesc, orderid,
									callbackInfo, listener);
						} else
							listener.onPayFailure(code, msg);

					}
				}.execute();

			} else {
				// The default channel receives the game's own orderId and attach; the payment
				// report below runs in both branches without waiting for the server.
				channel_sdk.pay(roleid, rolename, rolelevel, money, serverid,
						productName, productDesc, orderId, attach, listener);
			}
			// 精细化统计的订单上报
			TrackingIOReporter.getInstance(mContext).reportPayment(userId,
					orderId);
		}
	}

	@Override
	public void submitRoleInfo(String serverId, String serverName,
			String roleId, String roleName, String roleBalance,
			String roleLevel, String vipLevel, String partyName, String roleCTime) {
		SFLog.msg("updateGameRoleData...");

		if (channel_sdk != null) {
			channel_sdk.submitRoleInfo(serverId, serverName, roleId, roleName,
					roleBalance, roleLevel, vipLevel, partyName,roleCTime);
		}

	}

	public Boolean isDefaultChannel() {
		// initPlugin never leaves channel_name null or empty, so this compare is defined once an
		// instance exists.
		return channel_name.equals(DEFAULT_CHANNEL);
	}

	@Override
	public void onCreate() {
		if (channel_sdk != null) {

			channel_sdk.onCreate();

		}
	}

	/**
	 * Screen landscape/portrait
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// This and each lifecycle forwarder below call the channel only when it is loaded, but
		// always call the joystick agent.
		if (channel_sdk != null) {

			channel_sdk.onConfigurationChanged(newConfig);

		}
		FloatViewJoystickAgent.getInstance(mContext).onConfigurationChanged(newConfig);

	}

	@Override
	public void onNewIntent(Intent intent) {
		if (channel_sdk != null) {

			channel_sdk.onNewIntent(intent);

		}
		FloatViewJoystickAgent.getInstance(mContext).onNewIntent(intent);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (channel_sdk != null) {

			channel_sdk.onActivityResult(requestCode, resultCode, data);

		}
		FloatViewJoystickAgent.getInstance(mContext).onActivityResult(requestCode, resultCode, data);


	}

	@Override
	public void onPause() {
		if (channel_sdk != null) {

			channel_sdk.onPause();
		}
		FloatViewJoystickAgent.getInstance(mContext).pause();

	}

	@Override
	public void onDestroy() {
		if (channel_sdk != null) {

			channel_sdk.onDestroy();

		}
		FloatViewJoystickAgent.getInstance(mContext).destroy();


	}

	@Override
	public void onStop() {
		if (channel_sdk != null) {

			channel_sdk.onStop();
		}
		FloatViewJoystickAgent.getInstance(mContext).stop();

	}

	@Override
	public void onStart() {
		if (channel_sdk != null) {

			channel_sdk.onStart();
		}
		FloatViewJoystickAgent.getInstance(mContext).onStart();

	}

	@Override
	public void onResume() {
		if (channel_sdk != null) {

			channel_sdk.onResume();
		}
		FloatViewJoystickAgent.getInstance(mContext).resume();

	}

	@Override
	public void onRestart() {
		if (channel_sdk != null) {

			channel_sdk.onRestart();
		}
		FloatViewJoystickAgent.getInstance(mContext).onRestart();

	}

	@Override

	public void onBackPressed() {
		if (channel_sdk != null) {

			channel_sdk.onBackPressed();
		}
		FloatViewJoystickAgent.getInstance(mContext).onBackPressed();
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Permission results go only to the joystick agent, not to the channel.
		FloatViewJoystickAgent.getInstance(mContext)
				.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
	}
	
	public void exit(){

		// Passes a null listener to the channel's exit.
		exit(null);

	}
	@Override
	public void exit(OnExitListener listener) {
		if (channel_sdk != null) {

			channel_sdk.exit(listener);
		}
		// The joystick agent exits even when no channel is loaded.
		FloatViewJoystickAgent.getInstance(mContext).exit();

	}


}
