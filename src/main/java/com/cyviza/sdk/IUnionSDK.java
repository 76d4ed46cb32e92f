/*
 * Declares the calls a game makes on a union channel: init, login, logout, pay, role-info
 * submission and exit. It also declares one method for each Activity lifecycle callback the game
 * forwards, from onCreate through onBackPressed. Results come back through the listener passed to
 * each call. Logout has no listener argument; its result goes to the listener registered earlier
 * with setLogoutListener.
 */
package com.cyviza.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyviza.sdk.listener.OnExitListener;
import com.cyviza.sdk.listener.OnInitListener;
import com.cyviza.sdk.listener.OnLoginListener;
import com.cyviza.sdk.listener.OnLogoutListener;
import com.cyviza.sdk.listener.OnPaymentListener;

/**
 * 联运渠道接口：UnionSDKManager 与各渠道的 com.cyviza.sdk.&lt;渠道&gt;.UnionSDK 都实现它
 */
public interface IUnionSDK {
	void init(Context context, OnInitListener listener);

	void login(boolean allowAutoLogin, OnLoginListener listener);

	void setLogoutListener(OnLogoutListener listener);

	void logout();

	/**
	 * money is a float amount. The identifiers, names and orderId are plain strings, with no
	 * format set by this contract.
	 */
	void pay(String roleid, String rolename, String rolelevel, float money, String serverid,
			String productName, String productDesc, String orderId, String attach, OnPaymentListener listener);

	void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleBalance,
			String roleLevel, String vipLevel, String partyName, String roleCTime);

	void onCreate();

	void onConfigurationChanged(Configuration newConfig);

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onPause();

	void onDestroy();

	void onStop();

	void onStart();

	void onResume();

	void onRestart();

	void onBackPressed();

	void exit(OnExitListener listener);
}
