/*
 * Shows a provider's OAuth authorize page in a full-screen WebView inside a focusable PopupWindow,
 * catches the redirect carrying "code=", and trades the code through MarketAPI with this object as
 * listener. Replies come back to onSuccess. Weibo needs one exchange that returns uid and
 * access_token. QQ needs a token exchange and then a second request for the openid, with
 * access_token kept in a field between the two. thirdLogin then saves the account, updates
 * GMcenter, dismisses the popup and starts checkLogin, so setParam must have run before any reply
 * arrives.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ToastUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * QQ/微博授权登录窗口，没有悬浮窗权限时以 PopupWindow 显示。
 * 授权页回跳带 code 后换取令牌，再以第三方账号经 GMcenter.checkLogin() 登录。
 */
public class ToolBarWebPopWindow_old implements ApiAsyncTask.ApiRequestListener {
	private static final String REDIRECT_URL = "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1";
	private static ToolBarWebPopWindow_old instance;
	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private String access_token;

	private ToolBarWebPopWindow_old(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The Activity is kept only from the first call; later calls return that instance whatever
	 * Activity they pass.
	 */
	public static ToolBarWebPopWindow_old getInstance(Activity activity) {
		if (instance == null) {
			instance = new ToolBarWebPopWindow_old(activity);
		}
		return instance;
	}

	/**
	 * action：qqlogin 或 sinalogin
	 */
	public void setParam(String action, PopupWindow.OnDismissListener onDismissListener) {
		ConfigInfo configInfo = GMcenter.getConfigInfo();
		String url;
		// Any action other than "qqlogin" opens Weibo. The QQ redirect gets "?ac=qqlogin", is
		// URL-encoded and is followed by state=1, while the Weibo redirect is passed as is.
		if (action.equals("qqlogin")) {
			url = "https://graph.qq.com/oauth2.0/authorize?client_id=" + configInfo.getQQ_APPID()
					+ "&response_type=code&redirect_uri=" + URLEncoder.encode(REDIRECT_URL + "?ac=qqlogin") + "&state=1";
		} else {
			url = "https://api.weibo.com/oauth2/authorize?client_id=" + configInfo.getSINA_APPID()
					+ "&response_type=code&redirect_uri=" + REDIRECT_URL;
		}
		WebView webView = new WebView(mActivity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For "...code=AB12&state=1", substring(mCode + 5, mState) yields "AB12". An
				// "&state=" part marks the QQ redirect, since only the QQ authorize request sent
				// one.
				int mCode = url.indexOf("code=");
				int mState = url.indexOf("&state=");
				ConfigInfo configInfo = GMcenter.getConfigInfo();
				if (mCode == -1) {
					view.loadUrl(url);
				} else if (mState != -1) {
					// QQ's redirect_uri is rebuilt exactly as it was sent to the authorize page.
					MarketAPI.oauthQQ(mActivity, ToolBarWebPopWindow_old.this, URLEncoder.encode(configInfo.getQQ_APPID()),
							configInfo.getQQ_APPSECRET(), "authorization_code",
							URLEncoder.encode(REDIRECT_URL + "?ac=qqlogin"), url.substring(mCode + 5, mState));
				} else {
					MarketAPI.oauthWb(mActivity, ToolBarWebPopWindow_old.this, URLEncoder.encode(configInfo.getSINA_APPID()),
							URLEncoder.encode(configInfo.getSINA_APPSECRET()), "authorization_code", REDIRECT_URL,
							URLEncoder.encode(url.substring(mCode + 5)));
				}
				// true keeps the WebView from loading the redirect itself.
				return true;
			}
		});
		webView.loadUrl(url);
		mPopupWindow = new PopupWindow(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setOnDismissListener(onDismissListener);
		mPopupWindow.showAtLocation(new TextView(mActivity), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		String result = obj.toString();
		try {
			if (method == MarketAPI.ACTION_OAUTH_WEIBO) {
				JSONObject json = new JSONObject(result);
				thirdLogin("sina_" + json.getString("uid"), json.getString("access_token"), "2");
			} else if (method == MarketAPI.ACTION_OAUTH_QQ) {
				// 13 is the length of "access_token=", so "access_token=T1&expires_in=..." yields
				// "T1"; the token is kept for the openid step.
				access_token = result.substring(result.indexOf("access_token=") + 13, result.indexOf("&expires_in="));
				MarketAPI.accessTokenQQ(mActivity, this, access_token);
			} else if (method == MarketAPI.ACTION_ACCESS_TOKEN_QQ) {
				// 返回格式为 callback( {...} );
				String openid = new JSONObject(result.replace("callback(", "").replace(");", "").trim()).getString("openid");
				// QQ accounts log in as "qq_" plus the first 12 characters of the openid with type
				// "3"; Weibo uses "sina_" plus uid with type "2".
				thirdLogin("qq_" + openid.substring(0, 12), access_token, "3");
			}
		} catch (Exception e) {
			// Any parse failure, such as a missing key or a bad substring index, ends in the same
			// toast as a request error, and the popup stays open.
			onError(method, 0);
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		ToastUtil.showShortToast(mActivity, "登录失败,请联系网站");
	}

	/**
	 * 以授权令牌作为密码与会话保存后登录
	 */
	private void thirdLogin(String username, String token, String loginType) {
		// The token is stored both as "p" and as "sessionid"; commit writes synchronously before
		// GMcenter is told.
		mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE).edit().putString("u", username)
				.putString("p", token).putString("sessionid", token).putString("logintype", loginType)
				.putString(username + "_logintype", loginType).commit();
		GMcenter center = GMcenter.getInstance(mActivity);
		center.setLoginType(loginType);
		center.setUsername(username);
		// Dismissing also fires the listener that was passed to setParam.
		mPopupWindow.dismiss();
		center.checkLogin();
	}
}
