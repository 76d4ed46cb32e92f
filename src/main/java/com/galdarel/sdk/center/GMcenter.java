/*
 * Holds the process-wide SDK state for login, payment, role reporting and a floating toolbar, as a
 * singleton built by getInstance. Construction reads manifest metadata and a channel marker from
 * the APK and builds the shared ConfigInfo. A background thread then fetches the cashier state and
 * requests login key parameters. Network replies arrive in onSuccess or onError, which fill
 * ConfigInfo, persist the session in SharedPreferences and post codes to mHandle; mHandle runs the
 * listener callbacks and toasts. login, checkLogin and pay read ConfigInfo flags (close login,
 * close pay, cashier) before acting, so their behaviour depends on that startup request having
 * completed.
 */
package com.galdarel.sdk.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galdarel.sdk.PayActivity;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.data.RoleInfo;
import com.galdarel.sdk.listener.InitListener;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.listener.LoginPayListener;
import com.galdarel.sdk.listener.LogoutListener;
import com.galdarel.sdk.listener.PayListener;
import com.galdarel.sdk.ui.TipToast;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.HttpHelper;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.TextUtil;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.UpdateManager;
import com.galdarel.sdk.util.Utils;
import com.galdarel.sdk.window.FloatView;
import com.galdarel.sdk.window.LoginPopWindow;
import com.galdarel.sdk.window.LoginTipPopWindow;
import com.galdarel.sdk.window.ToolBarWebPopWindow;
import com.cyviza.sdk.web.GetDataImpl;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理中心类
 */

public final class GMcenter implements ApiAsyncTask.ApiRequestListener {
	/**
	 * The context from the first getInstance call, kept for the whole process and used for
	 * preferences and network calls.
	 */
	private static Context mContext;
	private Context mCurrentContext;
	/**
	 * The activity hosting the floating view and pop windows. onCreate replaces it and
	 * destroyFlowView clears it, so it may be null.
	 */
	private Activity mActivity;

	private LinearLayout linear;
	private ImageView splashView;
	private FloatView mFloatView;

	private InitListener initListener;
	private LoginListener loginListener;
	private LogoutListener logoutListener;
	/**
	 * Static so that getPayListener can reach it without the instance. Set by the full pay method
	 * and by setPayListeners, and read when the pay window is dismissed.
	 */
	private static PayListener payListeners;
	private PayListener payListener;
	private RoleInfo proleInfo = null;

	/**
	 * Created once in the constructor and then mutated by network callbacks; getConfigInfo returns
	 * null until getInstance has run.
	 */
	private static ConfigInfo configInfo = null;

	private int isLogin; // 0:未登录 1：已登录
	private String username = null;
	private String savedUsername = null;
	private String password;
	private int uid;

	private String moreappUrl;
	private String bbsUrl;
	private String paylogUrl;

	private static GMcenter mCenter;

	/**
	 * In-flight guard for the check-login request, so checkLogin never starts a second one.
	 * Cleared by both onSuccess and onError for ACTION_CHECK_LOGIN.
	 */
	private boolean isDoLogin;

	private Dialog dialog = null;
	/**
	 * Set to 1 by every getInstance call and reset to 0 by onDestroy, exitGame and SystemExit.
	 */
	public static int isinit = 0;
	/**
	 * The stored notips preference, loaded by login and checkLogin. null (no stored choice) is
	 * handled differently from "1" in mHandle case 1.
	 */
	private String ISNOTIPS;

	private String loginType;

	private GMcenter() {
	};

	/**
	 * Order matters here: configInfo must be assigned before getCashier starts, because its thread
	 * reads configInfo.
	 */
	private GMcenter(Context context) {
		Utils.E("GMcenter");
		mContext = context;
		mCurrentContext = context;
		if (context instanceof Activity) {
			this.mActivity = (Activity) context;
		}
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			String coop = getChannel(mContext);
			// getChannel returns an empty literal when no channel entry is found, and that case
			// maps to channel 1.
			if (coop == "") {
				coop = "1";
			}
			int COOPID = Utils.checkCoopId(coop);
			// A manifest without meta-data gives a null bundle; null is passed on rather than
			// throwing, and Utils.checkInt decides how it is converted.
			Object SF_APPID = appInfo.metaData == null ? null : appInfo.metaData.get("SF_APPID");
			int APPID = Utils.checkInt(SF_APPID);

			int debug = Utils.checkInt(appInfo.metaData == null ? null : appInfo.metaData.get("debug_type"));
			// Only debug_type 1 enables Utils.sDebug; any other value, including a missing one,
			// disables it.
			if (debug == 1) {
				Utils.sDebug = true;
			} else {
				Utils.sDebug = false;
			}

			String GAMESERVER_URL = "";
			configInfo = new ConfigInfo(GAMESERVER_URL, APPID, COOPID);
			// Runs asynchronously, so the constructor returns before the cashier and login key
			// settings are known.
			getCashier();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also drops mActivity, so a following startFlowView without a new activity passes null to
	 * FloatView.getInstance.
	 */
	private void destroyFlowView() {

		if (mFloatView != null) {
			Utils.E("destroyFlowView");
			mFloatView.destroy();
			mFloatView = null;
			mActivity = null;

		}

	}

	private void startFlowView() {
		Utils.E("startFlowView");
		// Creates the view at most once. If FloatView.getInstance throws, the error is logged and
		// mFloatView stays null, which makes showFloatingView and hideFloatingView do nothing.
		if (mFloatView == null) {
			try {
				mFloatView = FloatView.getInstance(getActivity());
			} catch (Exception e) {
				Utils.E("startFlowView " + e.toString());
			}

		}
	}

	public Activity getActivity() {
		if (mActivity == null) {
			Utils.E("getActivity mActivity null");
		}
		return mActivity;
	}

	public Context getContext() {
		Utils.E("getContext");

		return mCurrentContext;
	}

	/**
	 * Unlike getInstance, this never creates the instance, so it returns null until getInstance
	 * has run.
	 */
	public static GMcenter getCenter(Context context) {
		if (mCenter == null) {
			synchronized (GMcenter.class) {
				if (mCenter == null) {
				}
			}
		}
		return mCenter;
	}

	/**
	 * Double-checked creation under the class lock. The context is used only on the first call;
	 * later calls ignore it but still set isinit to 1.
	 */
	public static GMcenter getInstance(Context context) {
		if (mCenter == null) {
			Utils.E("getInstance mCenter null");
			synchronized (GMcenter.class) {
				if (mCenter == null) {
					mCenter = new GMcenter(context);
				}
			}
		}
		isinit = 1;
		return mCenter;
	}

	/**
	 * Runs on a new thread. It posts a timestamped token request and sets the cashier flag to 1
	 * when the reply contains the state marker, otherwise 0. It then asks for login key parameters
	 * with this object as listener, so the reply lands in onSuccess under
	 * ACTION_GET_LOGIN_KEY_PARAM.
	 */
	private void getCashier() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long timeSpan = System.currentTimeMillis();
				String token = getToken(timeSpan);
				String time = "" + timeSpan;
				String payIdenity = "" + GMcenter.getConfigInfo().getAPPID();
				// Body carries osType 1, the MD5 token, the same millisecond time used to build
				// it, and the APPID as a string.
				String params = String
						.format("{\"device\":{\"osType\":1,\"token\":\"%s\",\"time\":%s,\"pk\":\"%s\"}}",
								token, time, payIdenity);
				String res = HttpHelper.requestPost(
						"http://cash.example:5601/api/System/get_sdk_state",
						params);
				if (res.contains("\"state\":1\"")) {
					configInfo.setCashier(1);
				} else {
					configInfo.setCashier(0);
				}
				MarketAPI.getLoginKeyParams(
						mContext,
						GMcenter.this,
						"",
						URLEncoder.encode(Utils.toEncode(Utils.getJsonInfo(
								"getloginkey", mContext, "", "", configInfo))));
			}
		}).start();
	}

	/**
	 * With OsType 1 and userId 0, timecode is twice the time. For timespan 1000 the hashed string
	 * is "0_2000_1", and the MD5 hex of that is returned.
	 */
	private String getToken(long timespan) {
		long OsType = 1;
		long userId = 0;
		long timecode = (OsType + 1) * timespan + userId;
		String str = String.format("%s_%s_%s", userId + "", timecode + "",
				OsType + "");
		return md5String(str);
	}

	/**
	 * Hashes the platform-default bytes of str. An empty or null input returns an empty string,
	 * and a digest failure returns whatever was built so far.
	 */
	private String md5String(String str) {
		String result = "";
		if (TextUtils.isEmpty(str)) {
		} else {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				byte[] bytes = md5.digest(str.getBytes());
				for (byte b : bytes) {
					// Masking with 0xff maps the signed byte to 0 to 255, so -1 becomes "ff"
					// instead of a sign-extended value. Single digits are zero padded (0x0a gives
					// "0a"), giving 32 characters in all.
					String temp = Integer.toHexString(b & 0xff);
					if (temp.length() == 1) {
						temp = "0" + temp;
					}
					result = result + temp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Meant for the host activity's creation. It tears down the old floating view, switches to the
	 * new activity, rebuilds the view, and runs the update check once per instance.
	 */
	public void onCreate(Activity context) {

		// 创建时停掉浮动框
		destroyFlowView();
		Utils.E("GMcenter onCreate ---------debug---------");

		// A null argument keeps mActivity as it is, which is null if destroyFlowView just removed
		// a floating view.
		if (context != null) {
			this.mActivity = context;
		}
		// 创建新的浮动框
		startFlowView();

		// ischeck is shared with checkLogin, so the update check runs only once, whichever of the
		// two first sees an activity.
		if (ischeck == 0 && mActivity != null) {
			UpdateManager manager = new UpdateManager(mActivity);
			try {
				manager.checkUpdate(configInfo.getAPPID(),
						configInfo.getCOOPID());
			} catch (IOException e) {
				e.printStackTrace();
			}
			ischeck = 1;
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Utils.E("mHandle " + msg.what);

			switch (msg.what) {
			case 1:
				// With no stored choice, the tip shows when ischeck is 0, or when isshiming is 0
				// and isopenshiming is above 1. For example, ischeck 1, isshiming 0 and
				// isopenshiming 2 shows it. A stored value other than "1" always shows it, and "1"
				// never does.
				if (ISNOTIPS == null) {
					int ischeck = configInfo.getISCHECK();
					int isshiming = configInfo.getISSHIMING();
					if (ischeck == 0
							|| (isshiming == 0 && configInfo.getISOPENSHIMING() > 1)) {
						try {
							new LoginTipPopWindow(mActivity);
						} catch (Exception e) {

						}
					}
				} else if (!ISNOTIPS.equals("1")) {
					try {
						new LoginTipPopWindow(mActivity);
					} catch (Exception e) {

					}
				}

				// msg.obj holds the username that getSessionId read back from preferences.
				TipToast.getToast(mContext).showAtTop(
						"欢迎回来," + "\r\n" + msg.obj.toString());
				if (loginListener != null) {
					loginListener.loginSuccessed("1");
				}
				setIsLogin(1);
				break;
			case -1:
				if (loginListener != null) {
					loginListener.loginSuccessed("-1");
				}
				ToastUtil.showShortToast(mContext, "账号或密码有误");
				// Removing the stored session makes the next checkLogin open the login window
				// instead of retrying the check.
				clearSessionId();
				break;
			case -2:
				ToastUtil.showShortToast(mContext, "网络连接失败");
				break;
			case 4:
				if (initListener != null)
					initListener.initSuccessed("4");
				break;
			case 5:
				if (initListener != null)
					initListener.initSuccessed("1");
				break;
			case -4:
				if (loginListener != null) {
					loginListener.loginSuccessed("1");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Records whether the floating view was last shown or hidden, even when no view exists.
	 */
	private boolean isRunning = false;

	public boolean isRunning() {
		return isRunning;
	}

	public void onDestroy() {

		Utils.E("GMcent onDestroy  ---------debug---------");
		isinit = 0;

		destroyFlowView();
		// Also tears down the toolbar web window when one is returned for the current activity.
		if (ToolBarWebPopWindow.getInstance(mActivity) != null) {
			ToolBarWebPopWindow.getInstance(mActivity).onDestroy();
		}

	}

	/**
	 * Refuses when CLOSELOGIN is 1, with the toast shown on mActivity rather than the argument.
	 * Otherwise it loads the saved credentials and the notips choice, clears the current username,
	 * and opens the login window with the given listener.
	 */
	public void login(Activity context, LoginListener ls) {
		Utils.E("login:" + configInfo.getCLOSELOGIN());
		if (configInfo.getCLOSELOGIN() == 1) {
			Utils.E("login CLOSE");
			ToastUtil.showShortToast(mActivity, "抱歉,您当前版本不支持登录，请安装最新版或联系客服");
			return;
		} else {
			Utils.E("login OPEN");
		}

		// The same preferences file holds the last username "u", password "p", session id and
		// login type.
		SharedPreferences sp = context.getSharedPreferences("abc",
				Context.MODE_PRIVATE);
		savedUsername = sp.getString("u", null);
		password = sp.getString("p", null);

		sp = context.getSharedPreferences("notips", Context.MODE_PRIVATE);
		String notips = sp.getString("notips", null);
		setISNOTIPS(notips);

		setUsername(null);
		new LoginPopWindow(context, true, savedUsername,
				password, ls, configInfo);
	}

	/**
	 * 以 productId 和 uid 发起 paylogin 请求，成功时保存 sessionid 并回调 uid
	 */
	public void loginPay(final String productId, final String uid,
			final LoginPayListener loginPayListener) {
		// Builds and posts the paylogin request off the UI thread. onPostExecute decodes the reply
		// and acts only on code 1: it stores a non-empty sessionid and passes the server's uid to
		// the listener. Any other code, a decode failure or an exception leaves the listener
		// uncalled.
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String requestContent = null;
				try {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("ac", "paylogin");
						JSONObject clientInfoJSONObject = new JSONObject();
						clientInfoJSONObject.put("productId", productId);
						jsonObject.put("clientInfo", clientInfoJSONObject);
						JSONObject gameInfoJSONObject = new JSONObject();
						gameInfoJSONObject.put("coopid",
								configInfo.getCOOPID());
						jsonObject.put("gameInfo", gameInfoJSONObject);
						JSONObject mobileInfoJSONObject = new JSONObject();
						mobileInfoJSONObject.put("imei", "");
						mobileInfoJSONObject.put("language", "");
						jsonObject.put("mobileInfo", mobileInfoJSONObject);
						JSONObject userInfoJSONObject = new JSONObject();
						userInfoJSONObject.put("uid", uid);
						userInfoJSONObject.put("channel",
								configInfo.getCOOPID());
						jsonObject.put("userInfo", userInfoJSONObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If building the body throws, requestContent stays null and is still passed
					// to loginPay.
					requestContent = "params="
							+ URLEncoder.encode(Utils.toEncode(jsonObject
									.toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return GetDataImpl.getInstance(mContext).loginPay(
						"https://api.example/sdkapi.php", requestContent);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					String str = Utils.jsonDecoder(result);
					if (str != null) {
						JSONObject jsonObject = new JSONObject(str);
						if (jsonObject.getInt("code") == 1) {
							String sessionid = jsonObject
									.getString("sessionid");
							if (!TextUtil.isEmpty(sessionid)) {

								SharedPreferences sp = mContext
										.getSharedPreferences("abc",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("sessionid", sessionid);
								editor.commit();
							}
							// This uid comes from the server reply and shadows the method
							// parameter.
							String uid = jsonObject.getString("uid");
							if (loginPayListener != null) {
								loginPayListener.loginPaySuccess(uid);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();

	}

	public String getSdkVersion() {
		return "5.1";
	}

	/**
	 * Launches PayActivity with a fixed test amount of 0.01 and a fixed product name.
	 */
	public void pay(Context context) {

		Intent intent = new Intent();
		intent.putExtra("rmb", (float) 0.01);
		intent.putExtra("productname", "TestProduct");
		intent.putExtra("appid", configInfo.getAPPID());
		intent.putExtra("coopid", configInfo.getCOOPID());
		intent.setClass(context, PayActivity.class);
		context.startActivity(intent);
	}

	public void pay(Context context, float rmb, String productname) {
		Intent intent = new Intent();
		intent.putExtra("rmb", rmb);
		intent.putExtra("productname", productname);
		intent.putExtra("appid", configInfo.getAPPID());
		intent.putExtra("coopid", configInfo.getCOOPID());
		intent.setClass(context, PayActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Acts only when the cashier flag is not 1; with cashier 1 it returns without calling the
	 * listener. With CLOSEPAY 1 it only toasts. Otherwise it stores the listener statically and
	 * opens the toolbar web window in pay mode.
	 */
	public void pay(Context context, float rmb, String productname,
			String serverid, String roleId, String orderId, String extraData,
			PayListener listener) {
		Utils.E("PAY: " + configInfo.getCLOSEPAY());
		Utils.E("configInfo: " + configInfo.toString());

		if (configInfo.getCashier() != 1) {

			if (configInfo.getCLOSEPAY() == 1) {
				Utils.E("PAY CLOSE");
				ToastUtil.showShortToast(mActivity, "抱歉,您当前版本不支持充值，请安装最新版或联系客服");
				return;
			} else {
				Utils.E("PAY OPEN");
				payListeners = listener;
				Utils.E("PAY NEW");
				ToolBarWebPopWindow tbwp = ToolBarWebPopWindow
						.getInstance(mActivity);
				tbwp.setParam("pay", 1, rmb, productname, serverid,
						roleId, orderId, extraData,
						new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								// Reads the static field at dismiss time, so a later pay call that
								// replaces the listener changes which one is notified.
								payListeners.payGoBack();
							}
						});
			}
		}
	}

	/**
	 * A once-per-instance guard for the update check, distinct from the server flag
	 * configInfo.getISCHECK read in mHandle.
	 */
	private int ischeck = 0;

	/**
	 * Automatic login. With a stored session id it sends a check-login request; without one it
	 * falls back to the login window.
	 */
	public void checkLogin() {
		Utils.E("checkLogin");
		if (ischeck == 0 && mActivity != null) {
			UpdateManager manager = new UpdateManager(mActivity);
			try {
				manager.checkUpdate(configInfo.getAPPID(),
						configInfo.getCOOPID());
			} catch (IOException e) {
				e.printStackTrace();
			}
			ischeck = 1;
		}

		if (configInfo.getCLOSELOGIN() == 1) {
			Utils.E("checkLogin CLOSE");
			ToastUtil.showShortToast(mActivity, "抱歉,您当前版本不支持登录，请安装最新版或联系客服");
			return;
		} else {
			Utils.E("checkLogin OPEN");
		}

		SharedPreferences sp = mContext.getSharedPreferences("abc",
				Context.MODE_PRIVATE);
		String sid = sp.getString("sessionid", null);
		setLoginType(sp.getString("logintype", null));

		Utils.E(sp.getString("logintype", "0"));

		savedUsername = sp.getString("u", null);
		password = sp.getString("p", null);

		sp = mContext.getSharedPreferences("notips", Context.MODE_PRIVATE);
		String notips = sp.getString("notips", null);
		setISNOTIPS(notips);

		String jsonInfo = null;
		// When no login type is stored it defaults to "1". Types "2" and "3" select the sinalogin
		// and qqlogin actions, and anything else selects plain login.
		if (loginType == null) {
			setLoginType("1");
		}
		if (loginType.equals("2")) {
			jsonInfo = URLEncoder.encode(Utils.toEncode(Utils.getJsonInfo(
					"sinalogin", mContext, savedUsername, password, configInfo)));
		} else if (loginType.equals("3")) {
			jsonInfo = URLEncoder.encode(Utils.toEncode(Utils.getJsonInfo(
					"qqlogin", mContext, savedUsername, password, configInfo)));
		} else {
			jsonInfo = URLEncoder.encode(Utils.toEncode(Utils.getJsonInfo(
					"login", mContext, savedUsername, password, configInfo)));
		}
		// The reply goes to onSuccess and then to getSessionId. Without a session, it uses
		// mActivity, then the current context if that is an activity; otherwise it reports "-1" to
		// the listener.
		if (sid != null) {
			if (!isDoLogin) {
				MarketAPI.checkLogin(mContext, this, jsonInfo);
				isDoLogin = true;
			}

		} else {
			if (mActivity != null) {
				login(mActivity, loginListener);
			} else if (mCurrentContext instanceof Activity) {
				login(((Activity) mCurrentContext), loginListener);
			} else if (loginListener != null) {
				loginListener.loginSuccessed("-1");
			}

		}
	}

	/**
	 * status starts at 567 so any parse failure takes the failure branch. Code 1 stores the
	 * session and username, copies ischeck and isshiming into ConfigInfo, and posts message 1. Any
	 * other code posts -1.
	 */
	private void getSessionId(String result) {
		int status = 567;
		JSONObject obj = null;
		int uid = 0;
		try {
			obj = new JSONObject(result);
			status = Utils.checkInt(obj.get("code"));
			uid = Utils.checkInt(obj.get("uid"));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		String sessionid = null;
		String username = null;
		if (status == 1) {
			try {
				if (obj == null) {
					obj = new JSONObject(result);
				}
				sessionid = Utils.checkEmpty(obj.get("sessionid"));
				username = Utils.checkEmpty(obj.get("username"));

				configInfo.setISCHECK(Utils.checkInt(obj.get("ischeck")));
				configInfo
						.setISSHIMING(Utils.checkInt(obj.get("isshiming")));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			SharedPreferences sp = mContext.getSharedPreferences("abc",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("sessionid", sessionid);
			editor.putString("u", username);
			// Records the current login type (default "1") under a per-user key, username plus
			// "_logintype".
			editor.putString(username + "_logintype",
					sp.getString("logintype", "1"));
			Utils.E(username + "_logintype");
			Utils.E(sp.getString("logintype", "1"));

			editor.commit();

			setUsername(username);
			setUid(uid);
			Message msg = new Message();
			msg.what = status;
			msg.obj = sp.getString("u", null);
			mHandle.sendMessage(msg);

		} else {
			Message msg = new Message();
			msg.what = -1;
			mHandle.sendMessage(msg);
		}

	}

	/**
	 * Returns the stored session id, or the fixed default given below when none is stored.
	 */
	public String getSid() {
		Utils.E("getSid");
		String sid = "";
		SharedPreferences sp = mContext.getSharedPreferences("abc",
				Context.MODE_PRIVATE);
		try {
			sid = sp.getString("sessionid", "abc");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sid;
	}

	public void setLoginListener(LoginListener ls) {
		this.loginListener = ls;
	}

	public LoginListener getLoginListener() {
		return this.loginListener;
	}

	/**
	 * Removes the session and tells the server, sending the string "null" when no username is
	 * stored. It then clears the login state and reports "1"; an exception anywhere reports "-1".
	 */
	public void logout() {
		Utils.E("logout");
		try {
			SharedPreferences sp = mContext.getSharedPreferences("abc",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("sessionid");
			editor.commit();

			logoutServer(sp.getString("u", "null"));
			setIsLogin(0);
			setUsername(null);
			if (loginListener != null) {
				loginListener.logoutSuccessed("1");
			}
		} catch (Exception e) {
			if (loginListener != null) {
				loginListener.logoutSuccessed("-1");
			}
		}
	}

	private void clearSessionId() {
		SharedPreferences sp = mContext.getSharedPreferences("abc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("sessionid");
		editor.commit();
	}

	public LogoutListener getLogoutListener() {
		return this.logoutListener;
	}

	public void setLogoutListener(LogoutListener ls) {
		this.logoutListener = ls;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void logoutServer(String u) {
		// The reply reaches onSuccess or onError, whose switches handle only the check-login,
		// bar-URL and login-key actions.
		MarketAPI.logoutServer(mContext, this, u);
	}

	public void getbarUrl() {
		// The reply fills the bbs, more-app and pay-log URLs in onSuccess under
		// ACTION_GET_BAR_URL.
		MarketAPI.getBarUrl(mContext, this, "" + configInfo.getAPPID());
	}

	public void submitRoleInfo(String serverid, String servername,
			String roleid, String rolename, String rolelevel, String rolecTime) {
		Utils.E("submitRoleInfo");
		// Builds a new RoleInfo on each call, stamped with the current APPID, and sends it with
		// the stored session id.
		proleInfo = new RoleInfo();
		proleInfo.setAppid(configInfo.getAPPID());
		proleInfo.setServerid(serverid);
		proleInfo.setServername(servername);
		proleInfo.setRoleid(roleid);
		proleInfo.setRolelevel(rolelevel);
		proleInfo.setRolename(rolename);
		proleInfo.setRolectime(rolecTime);
		MarketAPI.submitRoleinfo(mContext, this, proleInfo, getSid());
	}

	public String getMoreappUrl() {
		return moreappUrl;
	}

	public void setMoreappUrl(String moreappUrl) {
		this.moreappUrl = moreappUrl;
	}

	public String getBbsUrl() {
		return this.bbsUrl;
	}

	public void setBbsUrl(String bbsUrl) {
		this.bbsUrl = bbsUrl;
	}

	public String getPaylogUrl() {
		return paylogUrl;
	}

	public void setPaylogUrl(String paylogUrl) {
		this.paylogUrl = paylogUrl;
	}

	public static ConfigInfo getConfigInfo() {
		return configInfo;
	}

	public static PayListener getPayListener() {
		return payListeners;
	}

	public void setPayListeners(PayListener ls) {
		payListeners = ls;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * 获取渠道号
	 */
	public static String getChannel(Context context) {
		// Scans the APK's zip entries and stops at the first name containing the channel marker.
		// It returns the text after the first underscore: "a_b_c" gives "b_c", and a name with no
		// underscore gives "".
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.indexOf("yyjiachannel") != -1) {
					ret = entryName;
					break;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// split drops trailing empty strings, so a name like "x_" has length 1 and returns "".
		String[] split = ret.split("_");
		if (split != null && split.length >= 2) {
			return ret.substring(split[0].length() + 1);
		} else {
			return "";
		}

	}

	public InitListener getInitListener() {
		return initListener;
	}

	public void setInitListener(InitListener initListener) {
		this.initListener = initListener;
	}

	public String getISNOTIPS() {
		return ISNOTIPS;
	}

	public void setISNOTIPS(String iSNOTIPS) {
		ISNOTIPS = iSNOTIPS;
	}

	@Override
	public void onSuccess(int actionType, Object result) {
		// Dispatches network replies by action type; other action types are ignored.
		switch (actionType) {

		case MarketAPI.ACTION_CHECK_LOGIN:
			isDoLogin = false;
			if (result == null || result.toString().length() <= 0) {

			} else {
				try {
					// This is the same text mHandle shows for -2, so it is turned into that
					// network-failure message rather than parsed.
					if (result.toString().equals("网络连接失败")) {
						Message msg = new Message();
						msg.what = -2;
						mHandle.sendMessage(msg);
					} else {
						String jsonres = Utils.jsonDecoder(result.toString());
						getSessionId(jsonres);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case MarketAPI.ACTION_GET_BAR_URL:

			if (result == null || result.toString().length() <= 0) {
				// 无网络信息
			} else {
				try {
					JSONObject obj = new JSONObject(result.toString());
					int code = Utils.checkInt(obj.get("code"));

					if (code == 1) {
						setBbsUrl(Utils.checkEmpty(obj.get("bbsUrl")));
						setMoreappUrl(Utils.checkEmpty(obj.get("moreappUrl")));
						setPaylogUrl(Utils.checkEmpty(obj.get("paylogUrl")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		case MarketAPI.ACTION_GET_LOGIN_KEY_PARAM:
			if (result == null || result.toString().length() <= 0) {
				// 无网络信息
			} else {
				try {
					// obj.get throws on a missing key. Settings applied before the missing key
					// keep their server values, and the catch then applies the fallback.
					JSONObject obj = new JSONObject(result.toString());

					configInfo.setBBS(Utils.checkInt(obj.get("bbs")));
					configInfo.setKEFU(Utils.checkEmpty(obj.get("kefu")));
					configInfo.setISUSEONEREGISTER(Utils.checkInt(obj
							.get("oneregister")));
					configInfo.setISUSEPHONEREGISTER(Utils.checkInt(obj
							.get("phoneregister")));
					configInfo.setMANAGE(Utils.checkInt(obj.get("manage")));
					configInfo.setMOREAPP(Utils.checkInt(obj.get("moreapp")));
					configInfo.setPACK(Utils.checkInt(obj.get("pack")));
					configInfo.setPLAYLOG(Utils.checkInt(obj.get("paylog")));

					configInfo.setQQ_APPID(Utils.checkEmpty(obj.get("qq_appid")));
					configInfo.setQQ_APPSECRET(Utils.checkEmpty(obj
							.get("qq_appsecret")));
					configInfo.setSINA_APPID(Utils.checkEmpty(obj
							.get("sina_appid")));
					configInfo.setSINA_APPSECRET(Utils.checkEmpty(obj
							.get("sina_appsecret")));
					configInfo.setTHIRDSTATUS(Utils.checkInt(obj
							.get("thirdstatus")));

					configInfo.setCLOSELOGIN(Utils.checkInt(obj
							.get("closelogin")));
					configInfo
							.setCLOSEPAY(Utils.checkInt(obj.get("closepay")));
					configInfo
							.setCLOSEREG(Utils.checkInt(obj.get("closereg")));

					configInfo.setISSHIMING(Utils.checkInt(obj
							.get("isshiming")));
					configInfo.setISOPENSHIMING(Utils.checkInt(obj
							.get("isopenshiming")));

					Message msg = new Message();
					msg.what = 5;
					mHandle.sendMessage(msg);
				} catch (Exception e) {
					Utils.E("  ACTION_GET_LOGIN_KEY_PARAM  " + e.toString());
					e.printStackTrace();

					// Same fallback as onError: four flags are forced to 1 and message 4 is
					// posted, so initListener receives "4" instead of "1".
					configInfo.setISUSEONEREGISTER(1);
					configInfo.setISUSEPHONEREGISTER(1);
					configInfo.setMANAGE(1);
					configInfo.setPLAYLOG(1);
					mHandle.sendEmptyMessage(4);
				}
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onError(int actionType, int requestCode) {
		Utils.E("onError  " + actionType + "  " + requestCode);
		switch (actionType) {
		case MarketAPI.ACTION_CHECK_LOGIN:
			// Clears the in-flight guard so a later checkLogin can send a new request.
			isDoLogin = false;
			break;
		case MarketAPI.ACTION_GET_LOGIN_KEY_PARAM:
			configInfo.setISUSEONEREGISTER(1);
			configInfo.setISUSEPHONEREGISTER(1);
			configInfo.setMANAGE(1);
			configInfo.setPLAYLOG(1);
			mHandle.sendEmptyMessage(4);

			break;
		default:
			break;
		}

	}

	/**
	 * Resumes and shows the view if one exists; isRunning becomes true either way.
	 */
	public void showFloatingView() {
		isRunning = true;
		Utils.E("GMCenter showFloatingView");
		if (mFloatView != null) {
			Utils.E("GMCenter showFloatingView in");
			mFloatView.onResume();
			mFloatView.show();
		}
	}

	public void hideFloatingView() {
		isRunning = false;
		if (mFloatView != null) {
			mFloatView.hide();
		}
	}

	/**
	 * Resets isinit before terminating the process; nothing after System.exit runs.
	 */
	public static void SystemExit() {
		Utils.E("SystemExit");
		try {
			isinit = 0;
			System.exit(0);
		} catch (Exception e) {

		}

	}

	/**
	 * Destroys the floating view but, unlike destroyFlowView, leaves mFloatView and mActivity set.
	 */
	public void exitGame() {
		Utils.E("exitGame");
		try {
			if (mFloatView != null) {
				mFloatView.destroy();
			}
			isinit = 0;
			
		} catch (Exception e) {
			Utils.E("exitGame:" + e.toString());
		}

	}
}
