/*
 * Builds the parameter map for each server call and starts a new ApiAsyncTask with it, an integer
 * action id and the caller's listener. Each public method is static, fills a fresh HashMap of
 * string keys and values, and calls execute() at once. Results therefore reach the caller only
 * through the ApiRequestListener, never through a return value. The action id matches the position
 * of its address in API_URLS and is grouped by the GET-named and POST-named arrays. No state is
 * shared between calls beyond these constant tables and the GMcenter configuration that some
 * builders read.
 */
package com.galdarel.sdk.util;

import android.content.Context;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.data.RoleInfo;

import java.util.HashMap;

/**
 * Every member is static and every method returns void, so a request's outcome is observed only
 * through the listener passed in.
 */
public class MarketAPI
{
	/**
	 * Action ids double as positions in API_URLS, so a new id needs an address at exactly that
	 * index. Ids 24 through 29 are not declared, but they still have unlabeled entries that keep
	 * 30 and above aligned.
	 */
	public static final int ACTION_GET_LOGIN_KEY = 0;
	public static final int ACTION_GET_SOFT_UPDATE = 1;
	public static final int ACTION_GET_ORDER_ID = 2;
	public static final int ACTION_CHECK_LOGIN = 3;
	public static final int ACTION_LOGOUT_SERVER = 4;
	public static final int ACTION_GET_BAR_URL = 5;
	public static final int ACTION_SUBMIT_ROLEINFO = 6;
	public static final int ACTION_ACCOUNT_BIND = 7;
	public static final int ACTION_GET_VERIFY_CODE = 8;
	/**
	 * ACTION_VERIFY_CODE is 10 and ACTION_ACCOUNT_THIRD_BOUND is 9, so declaration order is not id
	 * order. The labels in API_URLS follow the numeric order.
	 */
	public static final int ACTION_VERIFY_CODE = 10;
	public static final int ACTION_ACCOUNT_THIRD_BOUND = 9;
	public static final int ACTION_PWD_RESET = 11;
	public static final int ACTION_ACCOUNT_FIND = 12;
	public static final int ACTION_PWD_CHANGE = 13;
	public static final int ACTION_REGISTER_ONE = 14;
	public static final int ACTION_REGISTER_PHONE = 15;
	public static final int ACTION_REGISTER_ACTION = 16;
	public static final int ACTION_OAUTH_WEIBO = 17;
	public static final int ACTION_QUICKPAY_HEEPAYWX = 18;
	public static final int ACTION_QUICKPAY_HEEPAYZFB =19;
	public static final int ACTION_QUICKPAY_SHENGPAY =20;
	public static final int ACTION_QUICKPAY_ALIPAY =21;
	public static final int ACTION_QUICKPAY_18ZFWX =22;
	public static final int ACTION_GET_LOGIN_KEY_PARAM = 23;
	/**
	 * ACTION_SHIMING, ACTION_CHECK_ORDER and ACTION_JOY_CONFIG take 33 to 35, higher than the ids
	 * 30 to 32 declared after them.
	 */
	public static final int ACTION_SHIMING =33;
	public static final int ACTION_CHECK_ORDER = 34;
	public static final int ACTION_JOY_CONFIG = 35;
	public static final int ACTION_GET_BALANCE = 30;
	public static final int ACTION_OAUTH_QQ = 31;
	public static final int ACTION_ACCESS_TOKEN_QQ = 32;
	/**
	 * The ids under the GET name are 18, 19, 20, 21, 30, 31, 32 and 34. Renumbering any of those
	 * constants changes both this grouping and which API_URLS entry the id lines up with.
	 */
	static final int []API_GET_ACTION = {
			ACTION_QUICKPAY_HEEPAYWX,
			ACTION_QUICKPAY_ALIPAY,
			ACTION_QUICKPAY_HEEPAYWX,
			ACTION_QUICKPAY_HEEPAYZFB,
			ACTION_QUICKPAY_SHENGPAY,
			ACTION_GET_BALANCE,
			ACTION_OAUTH_QQ,
			ACTION_ACCESS_TOKEN_QQ,
			ACTION_CHECK_ORDER
	};
	/**
	 * Holds ids 0 through 17 plus 23 and 33. Id 22 (ACTION_QUICKPAY_18ZFWX) and id 35
	 * (ACTION_JOY_CONFIG) appear in neither this array nor the GET-named one.
	 */
	static final int []API_POST_ACTION = {
			ACTION_GET_LOGIN_KEY,
			ACTION_GET_SOFT_UPDATE,
			ACTION_GET_ORDER_ID,
			ACTION_CHECK_LOGIN,
			ACTION_LOGOUT_SERVER,
			ACTION_GET_BAR_URL,
			ACTION_SUBMIT_ROLEINFO,
			ACTION_ACCOUNT_BIND,
			ACTION_GET_VERIFY_CODE,
			ACTION_ACCOUNT_THIRD_BOUND,
			ACTION_VERIFY_CODE,
			ACTION_PWD_RESET,
			ACTION_ACCOUNT_FIND,
			ACTION_PWD_CHANGE,
			ACTION_REGISTER_ONE,
			ACTION_REGISTER_PHONE,
			ACTION_REGISTER_ACTION,
			ACTION_OAUTH_WEIBO,
			ACTION_GET_LOGIN_KEY_PARAM,
			ACTION_SHIMING
	};
	/**
	 * Empty, so no action id is a member of it.
	 */
	static final int []API_CACHE = {
			
	};

	// indexed by action id
	final static String [] API_URLS = {
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_LOGIN_KEY
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_SOFT_UPDATE
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_ORDER_ID
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_CHECK_LOGIN
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_LOGOUT_SERVER
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_BAR_URL
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_SUBMIT_ROLEINFO
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_ACCOUNT_BIND
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_VERIFY_CODE
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_ACCOUNT_THIRD_BOUND
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_VERIFY_CODE
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_PWD_RESET
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_ACCOUNT_FIND
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_PWD_CHANGE
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_REGISTER_ONE
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_REGISTER_PHONE
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_REGISTER_ACTION
		"https://api.weibo.com/oauth2/access_token",									// ACTION_OAUTH_WEIBO
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_QUICKPAY_HEEPAYWX
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_QUICKPAY_HEEPAYZFB
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_QUICKPAY_SHENGPAY
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_QUICKPAY_ALIPAY
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_QUICKPAY_18ZFWX
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_LOGIN_KEY_PARAM
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_GET_BALANCE
		"https://graph.qq.com/oauth2.0/token",											// ACTION_OAUTH_QQ
		"https://graph.qq.com/oauth2.0/me",												// ACTION_ACCESS_TOKEN_QQ
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_SHIMING
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_CHECK_ORDER
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",							// ACTION_JOY_CONFIG
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
		"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1",
	};
	
	// params: uid, appid ,coopid
	public static void getLoginKey (Context context, ApiAsyncTask.ApiRequestListener listener, String uid, String appid, String coopid) {
		// Capacity 4 is only a sizing hint. Up to five entries (ac, uid, appid, coopid,
		// sdkversion) can be put, and the map grows as needed.
		HashMap<String, String> hashMap = new HashMap<String, String>(4);
		hashMap.put("ac", "getloginkey");
		// Null or empty arguments are left out of the map rather than sent as blank values. For
		// example, uid null, appid "7" and coopid "" produce only ac, appid and sdkversion.
		if (uid != null && !uid.equals("")) {
			hashMap.put("uid", uid);
		}
		if (appid != null && !appid.equals("")) {
			hashMap.put("appid", appid);
		}
		if (coopid != null && !coopid.equals("")) {
			hashMap.put("coopid", coopid);
		}
		// This repeats, as a parameter, the sdkversion value that the sdkapi addresses in API_URLS
		// already carry in their query string.
		hashMap.put("sdkversion", "5.1");
		
		// The task is started here and the method returns before any response exists, so callers
		// must act on the result inside the listener.
		new ApiAsyncTask(context, ACTION_GET_LOGIN_KEY, listener, hashMap).execute();
	}

	// params: uid, isright
	public static void getLoginKeyByBar (Context context, ApiAsyncTask.ApiRequestListener listener, String uid,boolean isright) {
		// Uses the same action id and ac value as getLoginKey, but sends uid and isright instead
		// of appid and coopid.
		HashMap<String, String> hashMap = new HashMap<String, String>(4);
		hashMap.put("ac", "getloginkey");
		if (uid != null && !uid.equals("")) {
			hashMap.put("uid", uid);
		}
		// Appending "" turns the boolean into the text true or false. Unlike uid, this field is
		// always sent.
		hashMap.put("isright",isright+"");
		hashMap.put("sdkversion", "5.1");
		new ApiAsyncTask(context, ACTION_GET_LOGIN_KEY, listener, hashMap).execute();
	}
	
	/**
	 * Uses the same ac keyword as getLoginKey but under ACTION_GET_LOGIN_KEY_PARAM (23). params is
	 * forwarded as one string and is dropped when null or empty.
	 */
	public static void getLoginKeyParams (Context context, ApiAsyncTask.ApiRequestListener listener, String uid, String params) {
		HashMap<String, String> hashMap = new HashMap<String, String>(4);
		hashMap.put("ac", "getloginkey");
		if (uid != null && !uid.equals("")) {
			hashMap.put("uid", uid);
		}
		if (params != null && !params.equals("")) {
			hashMap.put("params", params);
		}
		hashMap.put("sdkversion", "5.1");
		new ApiAsyncTask(context, ACTION_GET_LOGIN_KEY_PARAM, listener, hashMap).execute();
	}
	
	// params: appid, coopid, version
	public static void getSoftUpdate (Context context, ApiAsyncTask.ApiRequestListener listener,
			String appid, String coopid, String version)
	{
		// Unlike the login-key builders, these values are put without null checks, so a null
		// appid, coopid or version is stored as a key with a null value. No sdkversion is added
		// here.
		HashMap<String, String> hashMap = new HashMap<String, String>(4);
		hashMap.put("ac", "version");
		hashMap.put("appid", appid);
		hashMap.put("coopid", coopid);
		hashMap.put("version", version);

		new ApiAsyncTask(context, ACTION_GET_SOFT_UPDATE, listener, hashMap).execute();
	}

	// params: appid, sessionid
	public static void getBalance (Context context, ApiAsyncTask.ApiRequestListener listener,
			String appid, String sessionid)
	{
		// ACTION_GET_BALANCE is 30, which lines up with the first labeled address after the six
		// unlabeled entries in API_URLS.
		HashMap<String, String> hashMap = new HashMap<String, String>(3);
		hashMap.put("ac", "getyue");
		hashMap.put("appid", appid);
		hashMap.put("sessionid", sessionid);

		new ApiAsyncTask(context, ACTION_GET_BALANCE, listener, hashMap).execute();
	}

	/**
	 * Sends only the caller's pre-built params string, with no ac key and no sdkversion. The
	 * caller must have encoded every needed field into that one value.
	 */
	public static void getOrderId (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(
				2);
		hashMap.put("params", params);

		new ApiAsyncTask(context, ACTION_GET_ORDER_ID, listener, hashMap).execute();
	}

	/**
	 * Same shape as getOrderId but adds sdkversion next to params.
	 */
	public static void checkLogin (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(
				2);
		hashMap.put("params", params);
		hashMap.put("sdkversion", "5.1");
		new ApiAsyncTask(context, ACTION_CHECK_LOGIN, listener, hashMap).execute();
	}

	// params: username
	public static void logoutServer (Context context, ApiAsyncTask.ApiRequestListener listener, String username)
	{
		// username is put unchecked, so a null username still produces the key with a null value.
		HashMap<String, String> hashMap = new HashMap<String, String>(
				2);
		hashMap.put("ac", "logout");
		hashMap.put("username", username);
		new ApiAsyncTask(context, ACTION_LOGOUT_SERVER, listener, hashMap).execute();
	}

	// params: appid
	public static void getBarUrl (Context context, ApiAsyncTask.ApiRequestListener listener, String appid)
	{
		// The only field besides the fixed ac keyword is appid, put without a null check.
		HashMap<String, String> hashMap = new HashMap<String, String>(
				2);
		hashMap.put("ac", "barurl");
		hashMap.put("appid", appid);
		new ApiAsyncTask(context, ACTION_GET_BAR_URL, listener, hashMap).execute();
	}

	/**
	 * Copies six role fields from roleInfo plus its appid. roleInfo must be non-null, because each
	 * getter is called on it directly.
	 */
	public static void submitRoleinfo (Context context, ApiAsyncTask.ApiRequestListener listener,
			RoleInfo roleInfo, String sessionid)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(
				2);
		hashMap.put("ac", "roleinfo");
		// The session id comes from the separate argument, not from RoleInfo.
		hashMap.put("sessionid", sessionid);
		hashMap.put("serverid", roleInfo.getServerid());
		hashMap.put("servername", roleInfo.getServername());
		hashMap.put("roleid", roleInfo.getRoleid());
		hashMap.put("rolename", roleInfo.getRolename());
		hashMap.put("rolelevel", roleInfo.getRolelevel());
		hashMap.put("rolectime", roleInfo.getRolectime());
		// Appending "" turns the getter's result into a String, so a numeric appid such as 12 is
		// sent as "12".
		hashMap.put("appid", roleInfo.getAppid()+"");
		new ApiAsyncTask(context, ACTION_SUBMIT_ROLEINFO, listener, hashMap).execute();
	}

	// params: username, code, email, countryCode, sessionid, appid
	public static void accountBind (Context context, ApiAsyncTask.ApiRequestListener listener, GMcenter mGmcenter,
			String code, String email,String countryCode)
	{
		// Reads username and session id from the passed mGmcenter instance but appid from the
		// static GMcenter configuration. Both must be ready before this is called.
		HashMap<String, String> hashMap = new HashMap<String, String>(8);
		hashMap.put("ac", "bindaccount");
		hashMap.put("username", mGmcenter.getUsername());
		hashMap.put("code", code);
		hashMap.put("email", email);
		hashMap.put("countryCode", countryCode);
		hashMap.put("sessionid", mGmcenter.getSid());
		hashMap.put("appid", GMcenter.getConfigInfo().getAPPID()+"");
		// type is fixed to 2 here and in verifyCodeCheck, whereas verifyCodeGet takes type from
		// its caller.
		hashMap.put("type","2");

		new ApiAsyncTask(context, ACTION_ACCOUNT_BIND, listener, hashMap).execute();
	}

	// params: username, email, sessionid, appid, countryCode
	public static void verifyCodeCheck (Context context, ApiAsyncTask.ApiRequestListener listener, GMcenter mGmcenter,
			String email,String countryCode)
	{
		// Uses the same ac keyword as verifyCodeGet, but under ACTION_GET_VERIFY_CODE (8) rather
		// than ACTION_VERIFY_CODE (10), and with no code field.
		HashMap<String, String> hashMap = new HashMap<String, String>(8);
		hashMap.put("ac", "checkcode");
		hashMap.put("username", mGmcenter.getUsername());
		hashMap.put("email", email);
		hashMap.put("sessionid", mGmcenter.getSid());
		// appid is read from the static configuration, not from mGmcenter, so getConfigInfo() must
		// return a loaded object.
		hashMap.put("appid", GMcenter.getConfigInfo().getAPPID()+"");
		hashMap.put("countryCode", countryCode);
		hashMap.put("type","2");
		new ApiAsyncTask(context, ACTION_GET_VERIFY_CODE, listener, hashMap).execute();
	}

	// params: email, countryCode, username, type
	public static void verifyCodeGet (Context context, ApiAsyncTask.ApiRequestListener listener,
			String email, String username, String type,String countryCode)
	{
		// email and countryCode are always put, even when null. username and type are added only
		// when non-empty, so a call with both blank sends just ac, email and countryCode.
		HashMap<String, String> hashMap = new HashMap<String, String>(4);
		hashMap.put("ac", "checkcode");
		hashMap.put("email", email);
		hashMap.put("countryCode", countryCode);
		if (username != null && !username.equals("")) {
			hashMap.put("username", username);
		}
		if (type != null && !type.equals("")) {
			hashMap.put("type", type);
		}
		// ACTION_VERIFY_CODE is 10, the same id verifyCodeGet2 uses with a single params value.
		new ApiAsyncTask(context, ACTION_VERIFY_CODE, listener, hashMap).execute();
	}

	// params: appid, sessionid, userInfo
	public static void accountThirdBind (Context context, ApiAsyncTask.ApiRequestListener listener, String sid, String userInfo)
	{
		// appid comes from GMcenter.getConfigInfo(), so the configuration must be loaded first.
		// The caller's sid is sent under the key sessionid.
		HashMap<String, String> hashMap = new HashMap<String, String>(5);
		hashMap.put("ac", "binduser");
		hashMap.put("appid", GMcenter.getConfigInfo().getAPPID()+"");
		hashMap.put("sessionid", sid);
		hashMap.put("userInfo", userInfo);
		new ApiAsyncTask(context, ACTION_ACCOUNT_THIRD_BOUND, listener, hashMap).execute();
	}

	// params: checkcode, email, password, password2
	public static void pwdRest (Context context, ApiAsyncTask.ApiRequestListener listener, String checkcode,
			String email, String password, String password2)
	{
		// Both new-password fields are forwarded as given. No local comparison of password and
		// password2 is made before sending.
		HashMap<String, String> hashMap = new HashMap<String, String>(5);
		hashMap.put("ac", "reset");
		hashMap.put("checkcode", checkcode);
		hashMap.put("email", email);
		hashMap.put("password", password);
		hashMap.put("password2", password2);
		new ApiAsyncTask(context, ACTION_PWD_RESET, listener, hashMap).execute();
	}

	// params: email
	public static void accountFind (Context context, ApiAsyncTask.ApiRequestListener listener, String email)
	{
		// Sends only the fixed ac keyword and email, with no session or appid.
		HashMap<String, String> hashMap = new HashMap<String, String>(3);
		hashMap.put("ac", "findaccount");
		hashMap.put("email", email);
		new ApiAsyncTask(context, ACTION_ACCOUNT_FIND, listener, hashMap).execute();
	}

	// params: appid, oldpassword, password, password2, sessionid
	public static void pwdChange (Context context, ApiAsyncTask.ApiRequestListener listener, String appid,
			String oldpassword, String password, String password2, String sessionid)
	{
		// appid is supplied by the caller here, unlike accountBind and accountThirdBind, which
		// read it from the GMcenter configuration.
		HashMap<String, String> hashMap = new HashMap<String, String>(6);
		hashMap.put("ac", "changepassword");
		hashMap.put("oldpassword", oldpassword);
		hashMap.put("password", password);
		hashMap.put("password2", password2);
		hashMap.put("sessionid", sessionid);
		hashMap.put("appid", appid);
		new ApiAsyncTask(context, ACTION_PWD_CHANGE, listener, hashMap).execute();
	}

	/**
	 * Like getOrderId, this sends only params. It differs from bindShiming, registerPhone,
	 * verifyCodeGet2 and register only in the action id, here 14.
	 */
	public static void registerOne (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(2);
		hashMap.put("params", params);
		new ApiAsyncTask(context, ACTION_REGISTER_ONE, listener, hashMap).execute();

	}

	/**
	 * ACTION_SHIMING is 33, the only id above 23 in the POST-named array.
	 */
	public static void bindShiming (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(2);
		hashMap.put("params", params);
		new ApiAsyncTask(context, ACTION_SHIMING, listener, hashMap).execute();
	}
	
	/**
	 * Uses ACTION_REGISTER_PHONE (15). The single params string must already carry every
	 * registration field.
	 */
	public static void registerPhone (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(2);
		hashMap.put("params", params);
		new ApiAsyncTask(context, ACTION_REGISTER_PHONE, listener, hashMap).execute();
	}

	/**
	 * Reuses ACTION_VERIFY_CODE (10) from verifyCodeGet, but with one opaque params value instead
	 * of separate email, username, type and countryCode fields.
	 */
	public static void verifyCodeGet2 (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(2);
		hashMap.put("params", params);
		new ApiAsyncTask(context, ACTION_VERIFY_CODE, listener, hashMap).execute();
	}
	
	/**
	 * Uses ACTION_REGISTER_ACTION (16), distinct from registerOne (14) and registerPhone (15),
	 * though all three send the same single-field map.
	 */
	public static void register (Context context, ApiAsyncTask.ApiRequestListener listener, String params)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>(2);
		hashMap.put("params", params);
		new ApiAsyncTask(context, ACTION_REGISTER_ACTION, listener, hashMap).execute();
	}
	
	/**
	 * Builds an OAuth 2.0 authorization-code form (client_id, client_secret, grant_type,
	 * redirect_uri, code) with no ac or sdkversion. Its action id, 31, lines up with an address
	 * outside the SDK host in API_URLS.
	 */
	public static void oauthQQ (Context context, ApiAsyncTask.ApiRequestListener listener, String client_id,
			String client_secret,String grant_type,String redirect_uri,String code)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(5);
		hashMap.put("client_id", client_id);
		hashMap.put("client_secret", client_secret);
		hashMap.put("grant_type", grant_type);
		hashMap.put("redirect_uri", redirect_uri);
		hashMap.put("code", code);
		
		new ApiAsyncTask(context, ACTION_OAUTH_QQ, listener, hashMap).execute();
	}
	
	/**
	 * Sends only access_token, with no client credentials, under id 32, whose API_URLS entry is
	 * also outside the SDK host.
	 */
	public static void accessTokenQQ (Context context, ApiAsyncTask.ApiRequestListener listener,String access_token)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("access_token", access_token);
		
		new ApiAsyncTask(context, ACTION_ACCESS_TOKEN_QQ, listener, hashMap).execute();
	}
	
	/**
	 * Uses the same five fields as oauthQQ, but ACTION_OAUTH_WEIBO (17) sits in the POST-named
	 * array while ACTION_OAUTH_QQ (31) sits in the GET-named one.
	 */
	public static void oauthWb (Context context, ApiAsyncTask.ApiRequestListener listener, String client_id,
			String client_secret,String grant_type,String redirect_uri,String code)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(5);
		hashMap.put("client_id", client_id);
		hashMap.put("client_secret", client_secret);
		hashMap.put("grant_type", grant_type);
		hashMap.put("redirect_uri", redirect_uri);
		hashMap.put("code", code);
		
		new ApiAsyncTask(context, ACTION_OAUTH_WEIBO, listener, hashMap).execute();
	}
	
	/**
	 * Here ac is chosen by the caller rather than being a fixed keyword. This method and the five
	 * below put only that one field and differ only in action id.
	 */
	public static void quickpay18ZFWX (Context context, ApiAsyncTask.ApiRequestListener listener, String ac)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("ac", ac);
		
		// ACTION_QUICKPAY_18ZFWX is 22, which is in neither the GET-named nor the POST-named
		// array.
		new ApiAsyncTask(context, ACTION_QUICKPAY_18ZFWX, listener, hashMap).execute();
	}
	
	/**
	 * ACTION_CHECK_ORDER is 34, listed in the GET-named array, and the caller's ac is its only
	 * field.
	 */
	public static void checkOrder (Context context, ApiAsyncTask.ApiRequestListener listener, String ac)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("ac", ac);
		
		new ApiAsyncTask(context, ACTION_CHECK_ORDER, listener, hashMap).execute();
	}
	
	/**
	 * Uses ACTION_QUICKPAY_ALIPAY (21), in the GET-named array. The whole request content is the
	 * caller's ac value.
	 */
	public static void quickpayAlipay (Context context, ApiAsyncTask.ApiRequestListener listener, String ac)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("ac", ac);
		
		new ApiAsyncTask(context, ACTION_QUICKPAY_ALIPAY, listener, hashMap).execute();
	}
	
	/**
	 * ACTION_QUICKPAY_HEEPAYWX is 18, which is also the first entry of the GET-named array.
	 */
	public static void quickpayHeepaywx (Context context, ApiAsyncTask.ApiRequestListener listener, String ac)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("ac", ac);
		
		new ApiAsyncTask(context, ACTION_QUICKPAY_HEEPAYWX, listener, hashMap).execute();
	}
	/**
	 * Uses ACTION_QUICKPAY_HEEPAYZFB (19). A null ac is stored as a null value, since nothing is
	 * checked.
	 */
	public static void quickpayHeepayzfb (Context context, ApiAsyncTask.ApiRequestListener listener, String ac)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("ac", ac);
		
		new ApiAsyncTask(context, ACTION_QUICKPAY_HEEPAYZFB, listener, hashMap).execute();
	}
	
	/**
	 * Uses ACTION_QUICKPAY_SHENGPAY (20), the last of the ac-only builders.
	 */
	public static void quickpayShengpay (Context context, ApiAsyncTask.ApiRequestListener listener, String ac)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(2);
		hashMap.put("ac", ac);
		
		new ApiAsyncTask(context, ACTION_QUICKPAY_SHENGPAY, listener, hashMap).execute();
	}

	/**
	 * w and h arrive as strings the caller has already formatted. They and appId are put without
	 * null checks, and ACTION_JOY_CONFIG (35) is in neither grouping array.
	 */
	public static void loadJoyStickConfig (Context context, ApiAsyncTask.ApiRequestListener listener, String appId, String w,String h)
	{
		HashMap<String, String> hashMap = new HashMap<String,String>(5);
		hashMap.put("ac", "joyconfig");
		hashMap.put("appid", appId);
		hashMap.put("w", w);
		hashMap.put("h", h);

		new ApiAsyncTask(context, ACTION_JOY_CONFIG, listener, hashMap).execute();
	}
}
