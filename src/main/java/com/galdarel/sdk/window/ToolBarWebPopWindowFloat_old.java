/*
 * Shows a full-screen PopupWindow with a title bar and a WebView that loads an SDK page chosen by
 * an action string. It also watches navigations inside that WebView to start payment and logout
 * messages, APK downloads and OAuth code exchanges. getInstance builds a fresh object, and its
 * constructor creates the views and calls initUI. A setParam overload then stores the action (plus
 * order data for payments), rebuilds the WebView, sets the title and calls showWindow, which shows
 * the popup and loads the URL from createWebViewUrl. WebViewClient callbacks and the MarketAPI
 * listener methods post message codes to mHandler, while OAuth results go to SharedPreferences.
 * onShow and onHide let outside code reopen or close the popup, gated by canShow and act.
 */
package com.galdarel.sdk.window;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarel.sdk.PayActivity;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.listener.ShowListener;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.DownloadFile;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShowListener so outside code can reopen or hide the popup, and ApiRequestListener so
 * MarketAPI requests started from the WebView client report back through onSuccess and onError.
 */
public class ToolBarWebPopWindowFloat_old implements ShowListener, ApiAsyncTask.ApiRequestListener {

	/**
	 * Most recent object built by getInstance; onHide sets it back to null.
	 */
	private static ToolBarWebPopWindowFloat_old instance;
	private GMcenter gMcenter;
	/**
	 * Static so the no-argument constructor can read the context that getInstance stores just
	 * before it. It is also used for SharedPreferences, toasts, downloads and MarketAPI calls.
	 */
	private static Context mContext;
	private Dialog dialog = null;
	private View windowView = null;
	private PopupWindow mPopupWindow = null;
	/**
	 * Action key set by setParam. It selects the URL in createWebViewUrl and the title in
	 * setTitle, and onShow compares it with "pay" to decide whether reopening is allowed.
	 */
	private String act;
	private TextView textTitle;
	private TextView parent;
	private ImageView imageView;
	/**
	 * Screen size in pixels plus a scale factor from ScreenInfo. Every size in initUI is a design
	 * value times scale, so with scale 1.5 the title bar is 100 * 1.5 = 150 px high.
	 */
	private int designWidth;
	private int designHeight;
	private float scale;
	/**
	 * Page body loaded into the WebView by onReceivedError in place of the page that failed.
	 */
	private final String errorHtml = "Page not found !";
	private WebView webView;
	/**
	 * Read fresh from the "abc" preferences each time createWebViewUrl runs. requestThirdAuthLogin
	 * and requestQQAuthLogin store the OAuth access token under that key.
	 */
	private String sessionid;
	/**
	 * progressBar is the centred spinner. downloadProgressBar is the thin horizontal bar at the
	 * top, fed values from 0 to 100 by onProgressChanged and by the download listener.
	 */
	private ProgressBar progressBar, downloadProgressBar;
	/**
	 * Activity obtained from GMcenter. Every view is created on it, and onShow checks whether it
	 * is a PayActivity.
	 */
	private static Context mActivity;
	private Button backgame;
	// 支付请求成功返回提示信息
	private String payInfo = "";
	private String productname, serverId, charId, cporderid, access_token, callbackInfo;
	private int isuse;
	private float money;
	/**
	 * Attached to the popup in createPopWindow, and also called directly by goback when there is
	 * no earlier page.
	 */
	private PopupWindow.OnDismissListener onDismissListener;
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Set true when createPopWindow shows the popup, and set false by goback and dodismiss. onShow
	 * reopens the window only while it is true, so a window the user closed stays closed.
	 */
	private boolean canShow = true;
	/**
	 * oauthWb, oauthQQ and accessTokenQQ stop the same MarketAPI request from starting twice. Each
	 * is set when its request starts and cleared when its result reaches onSuccess; the two QQ
	 * flags are also cleared in onError.
	 */
	private boolean quickpayAlipay, quickpayShengpay, quickpayHeepaywx, quickpayHeepayzfb, quickpay18ZFWX,oauthWb, accessTokenQQ,oauthQQ;
	/**
	 * Lets doUpdateVisitedHistory clear the WebView back stack the first time it runs for this
	 * object; after that, history builds normally.
	 */
	private boolean needClearHistory = true;
	/**
	 * Message what codes passed through showToastTips and mHandler; mHandler has cases for dismiss
	 * and LogOut.
	 */
	final int heepayWx = 1001;
	final int heepay = 1002;
	final int thirdAuthLogin = 2001;
	final int qqAuthLogin = 2002;
	final int heepayZfbWap = 3001;
	final int paySuccess = 4001;
	final int payFailure = 4002;
	final int alipayWap = 5001;
	final int alipay = 5002;
	final int zfwxWap18 = 5003;
	final int shengpPayWAp = 6001;
	final int shengPay = 6002;
	final int dismiss = 7001;
	final int paySusecced = 8001;
	final int payFailed = 8002;
	final int LogOut = 9001;



	/**
	 * Must be reached through getInstance, which sets mContext first. The views held in fields are
	 * created once here and reattached by every initUI call.
	 */
	private ToolBarWebPopWindowFloat_old() {
		gMcenter = GMcenter.getCenter(mContext);
		if (gMcenter == null)
			GMcenter.SystemExit();
		Utils.E("ToolBarWebPopWindowFloat_old");
		mActivity = gMcenter.getActivity();
		textTitle = new TextView(mActivity);
		parent = new TextView(mActivity);
		imageView = new ImageView(mActivity);
		backgame = new Button(mActivity);
		scale = ScreenInfo.getScale(mActivity);
		designWidth = ScreenInfo.getScreenWidth(mActivity);
		designHeight = ScreenInfo.getScreenHeight(mActivity);
		webView = new WebView(mActivity);
		progressBar = new ProgressBar(mActivity);
		// Horizontal style, so setMax and setProgress show a bar filled from 0 to 100.
		downloadProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
		// Builds the layout now so windowView is valid; each setParam builds it again through
		// refreshWebView.
		windowView = initUI();
	}

	/**
	 * Returns a new object on every call instead of reusing instance, so a popup owned by an
	 * earlier object is not touched. activity must be non-null because toString is called on it.
	 */
	public static ToolBarWebPopWindowFloat_old getInstance(Context activity) {
		Utils.E(activity.toString());
		// Stored before construction because the constructor reads mContext.
		mContext = activity;
		instance = new ToolBarWebPopWindowFloat_old();
		return instance;
	}

	/**
	 * Entry point for non-payment pages. It stores the action and dismiss callback, then rebuilds
	 * the view tree, sets the title and shows the window.
	 */
	public void setParam(String action, PopupWindow.OnDismissListener listener) {
		act = action;
		// The old popup is dismissed before onDismissListener is replaced, so the listener
		// attached earlier is the one notified for the window being closed.
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
		onDismissListener = listener;
		refreshWebView();
		setTitle(act);
		showWindow();
	}

	/**
	 * A new WebView starts with an empty history and new clients. initUI then builds a new layout
	 * around it and the reused title views.
	 */
	public void refreshWebView(){
		webView = new WebView(mActivity);
		windowView = initUI();
	}
	/**
	 * Payment overload without a listener; onDismissListener keeps whatever an earlier call on
	 * this object set.
	 */
	public void setParam(String action, int isuse, float money, String productname, String serverId, String charId,
			String cporderid, String callbackInfo) {
		act = action;
		this.isuse = isuse;
		this.money = money;
		this.productname = productname;
		this.serverId = serverId;
		this.charId = charId;
		this.cporderid = cporderid;
		this.callbackInfo = callbackInfo;
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
		refreshWebView();
		setTitle(act);
		showWindow();
	}

	/**
	 * Same as the overload above, but it also sets the listener and leaves any showing popup for
	 * showWindow to dismiss.
	 */
	public void setParam(String action, int isuse, float money, String productname, String serverId, String charId,
			String cporderid, String callbackInfo, PopupWindow.OnDismissListener listener) {
		act = action;
		this.isuse = isuse;
		this.money = money;
		this.productname = productname;
		this.serverId = serverId;
		this.charId = charId;
		this.cporderid = cporderid;
		this.callbackInfo = callbackInfo;
		onDismissListener = listener;
		refreshWebView();
		setTitle(act);
		showWindow();
	}
	/**
	 * Messages are handled on the looper of the thread that created this object, so callbacks post
	 * here instead of touching the window directly.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case dismiss:
				dodismiss();
				break;
			case LogOut:
				// Logs out through GMcenter first, then closes the window.
				gMcenter.logout();
				dodismiss();
			}
		}
	};

	/*
	 * 
	 * 向Handler发送消息，附带提示信息和token
	 * 
	 * @param tips
	 */
	protected void showToastTips(int mWhat, String tips, String token) {
		// Message.obj carries a two-item list [tips, token], and either item may be null. For
		// example, showToastTips(alipayWap, url, null) sends [url, null].
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		List<String> list = new ArrayList<String>();
		list.add(tips);
		list.add(token);
		msg.obj = list;
		mHandler.sendMessage(msg);
	};

	/**
	 * Closes any old popup, shows the new content, sizes the WebView to the current screen, then
	 * loads the action's URL. Any exception from these steps is only logged, so callers get no
	 * error.
	 */
	private void showWindow() {
		try {
			if (mPopupWindow != null)
				mPopupWindow.dismiss();
			createPopWindow(parent);
			refreshView();
			webView.loadUrl(createWebViewUrl());

		} catch (Exception e) {
			Utils.E("ToolBarWebPopWindowFloat Error:" + e.toString());
		}
	}

	/**
	 * Reads the screen size again so a rotation is picked up. The WebView leaves 80*scale px at
	 * the top: a height of 1920 with scale 2 gives 1920 - 160 = 1760 px.
	 */
	private void refreshView() {
		designHeight = ScreenInfo.getScreenHeight(mActivity);
		designWidth = ScreenInfo.getScreenWidth(mActivity);
		webView.setLayoutParams(
				new LinearLayout.LayoutParams(designWidth, designHeight - (int) (80 * scale))); // 设置webView尺寸
	}

	/**
	 * Builds the URL for act. SDK pages get the base API URL plus ac, sessionid, appid and coopid,
	 * while "sinalogin" and "qqlogin" get an OAuth authorize URL. Any other action, including
	 * "pay", gets the bare base URL.
	 */
	private String createWebViewUrl() {
		SharedPreferences sp = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
		// If no session is stored, string concatenation appends the literal text null to the
		// query.
		sessionid = sp.getString("sessionid", null);
		String url = "https://api.game-sdk.example/sdkapi.php?sdkversion=5.1";
		if (act.equals("moreapp")) {
			url += "&ac=moreapp";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if (act.equals("payorder")) {
			url += "&ac=paylog";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if (act.equals("pack")) {
			url += "&ac=pack";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if (act.equals("manage")) {
			url += "&ac=manage";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if (act.equals("bbs")) {
			url += "&ac=bbs";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
			url = "http://fb.game-forum.example/tool/index.htm";
		} else if (act.equals("sinalogin")) {
			// The provider adds code= to this redirect. shouldOverrideUrlLoading treats a URL with
			// code= but no state= as this flow.
			url = "https://api.weibo.com/oauth2/authorize?client_id=" + GMcenter.getConfigInfo().getSINA_APPID()
					+ "&response_type=code&redirect_uri=" + "https://api.game-sdk.example/sdkapi.php?sdkversion=5.1";

		} else if (act.equals("qqlogin")) {
			// state=1 marks this flow: shouldOverrideUrlLoading and onLoadResource take the QQ
			// path when both code= and state= are present. The one-argument URLEncoder.encode uses
			// the platform default charset.
			url = "https://graph.qq.com/oauth2.0/authorize?client_id=" + GMcenter.getConfigInfo().getQQ_APPID()
					+ "&response_type=code&redirect_uri="
					+ URLEncoder.encode("https://api.game-sdk.example/sdkapi.php?sdkversion=5.1?ac=qqlogin")
					+ "&state=1";
		}
		Utils.E(url);
		return url;
	}

	/**
	 * Creates the popup on first use, sized from the screen values read in the constructor, and
	 * after that only swaps its content view. Being focusable but not outside-touchable keeps it
	 * open when the user taps outside it, and the soft-input settings let the keyboard resize the
	 * page.
	 */
	private void createPopWindow(TextView parent) {
		if (mPopupWindow == null)
			mPopupWindow = new PopupWindow(windowView, designWidth, designHeight);
		mPopupWindow.setContentView(windowView);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false); // 设置为false点击空白是否消失
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.update();
		mPopupWindow.setOnDismissListener(onDismissListener);
		new TextView(mActivity);
		mPopupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);
		// Lets onShow reopen the window again after an earlier goback or dodismiss.
		canShow = true;
	}

	/**
	 * An action with no case here, such as "pay", leaves the previous text in place, because
	 * textTitle is reused across layouts.
	 */
	private void setTitle(String title) {
		if (title.equals("moreapp")) {
			textTitle.setText("更多游戏");
		} else if (title.equals("payorder")) {
			textTitle.setText("充值查询");
		} else if (title.equals("bbs")) {
			textTitle.setText("游戏专区");
		} else if (title.equals("pack")) {
			textTitle.setText("游戏礼包");
		} else if (title.equals("manage")) {
			textTitle.setText("账户中心");
		} else if (title.equals("sinalogin")) {
			textTitle.setText("微博登录");
		} else if (title.equals("qqlogin")) {
			textTitle.setText("QQ登录");
		}
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private View initUI() {
		RelativeLayout basePopWindowLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams baseWindowparmsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		basePopWindowLayout.setLayoutParams(baseWindowparmsParams);

		// 设置界面标题
		LinearLayout.LayoutParams linearWindowTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * scale));
		LinearLayout linearWindowTitle = new LinearLayout(mActivity);
		linearWindowTitle.setBackgroundColor(Color.parseColor("#0086ff"));
		linearWindowTitle.setLayoutParams(linearWindowTitleParams);
		linearWindowTitle.setOrientation(LinearLayout.HORIZONTAL);
		linearWindowTitle.setGravity(Gravity.LEFT);
		// 设置标题栏的返回键
		LinearLayout.LayoutParams backbaseParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout linearbackbase = new LinearLayout(mActivity);
		linearbackbase.setLayoutParams(backbaseParams);
		// Imagebase返回图标
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (24 * scale), (int) (35 * scale));
		imageParams.topMargin = (int) (20 * scale);
		imageParams.leftMargin = (int) (40 * scale);
		imageParams.bottomMargin = (int) (20 * scale);
		imageParams.rightMargin = (int) (20 * scale);
		imageView.setLayoutParams(imageParams);
		imageView.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_bt_back"));
		linearbackbase.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goback();
			}
		});
		// imageView is a field reused by every initUI call, so it may still sit inside an earlier
		// layout.
		Utils.removeParentView(imageView);
		linearbackbase.addView(imageView);
		// It is removed again below and re-added, so the final order is back area, title, then the
		// back-to-game button.
		linearWindowTitle.addView(linearbackbase);
		// 设置回到游戏按钮
		LinearLayout.LayoutParams backgameParams = new LinearLayout.LayoutParams((int) (100 * scale), (int) (40 * scale));
		backgameParams.rightMargin = (int) (20 * scale);
		backgame.setLayoutParams(backgameParams);
		backgame.setTextColor(Color.parseColor("#0086ff"));
		backgame.setText("");
		backgame.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_hdyx"));
		backgame.setGravity(Gravity.CENTER);
		backgame.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * scale);
		backgame.setRight((int) (10 * scale));
		TextPaint tps = backgame.getPaint();
		tps.setFakeBoldText(false);
		backgame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the window through mHandler; canShow becomes false, so onShow will not
				// bring it back.
				showToastTips(dismiss, "", "");
			}
		});
		// 设置标题栏文字
		LinearLayout.LayoutParams textTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		textTitle.setLayoutParams(textTitleParams);
		textTitle.setTextColor(Color.WHITE);
		textTitle.setPadding(0, (int) (15 * scale), 0, 0);
		textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		TextPaint tp = textTitle.getPaint();
		tp.setFakeBoldText(true);
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * scale);
		// 显示返回图标和标题
		Utils.removeParentView(linearbackbase);
		Utils.removeParentView(textTitle);
		Utils.removeParentView(backgame);
		linearWindowTitle.addView(linearbackbase);
		linearWindowTitle.addView(textTitle);
		linearWindowTitle.addView(backgame);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		progressBarParams.width = (int) (100 * scale);
		progressBarParams.height = (int) (100 * scale);
		progressBar.setLayoutParams(progressBarParams);
		progressBarParams.leftMargin = (designWidth - (int) (100 * scale)) / 2;
		// Centres the 100*scale spinner horizontally and in the space below the top 80*scale. With
		// width 1080, height 1920 and scale 2: left = (1080 - 200) / 2 = 440, and top = 160 +
		// (1920 - 360) / 2 = 940.
		progressBarParams.topMargin = (int) (80 * scale) + (designHeight - (int) (180 * scale)) / 2;
		// 顶部的加载进度条
		RelativeLayout.LayoutParams downloadProgressBarParams = new RelativeLayout.LayoutParams((int) (RelativeLayout.LayoutParams.MATCH_PARENT),
				(int) (RelativeLayout.LayoutParams.WRAP_CONTENT));
		downloadProgressBarParams.width = (int) (RelativeLayout.LayoutParams.MATCH_PARENT);
		downloadProgressBarParams.height = (int) (10 * scale);
		downloadProgressBar.setLayoutParams(downloadProgressBarParams);
		// Places the thin bar 65*scale px from the top, inside the title bar's area.
		downloadProgressBarParams.topMargin = (int) (65 * scale);
		// 设置webView显示控件属性
		RelativeLayout.LayoutParams linearWebViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linearWebView = new LinearLayout(mActivity);
		linearWebView.setLayoutParams(linearWebViewParams);
		linearWebViewParams.topMargin = (int) (80 * scale);
		linearWebView.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams WebViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, designHeight - (int) (80 * scale));
		webView.setLayoutParams(WebViewParams);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setUseWideViewPort(true); // 自适应屏幕
		webSettings.setLoadWithOverviewMode(true); // 全屏显示
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webSettings.setSupportZoom(true); // 支持缩放
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true; // 禁止长按
			}
		});
		// Returning false lets the WebView still get every touch. A drag makes the view
		// unfocusable; lifting the finger restores focusable-in-touch-mode so page inputs can take
		// focus again.
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:

					v.setFocusable(false);
					v.setFocusableInTouchMode(true);

					break;

				case MotionEvent.ACTION_MOVE:

					v.setFocusable(false);
					v.setFocusableInTouchMode(false);

					break;

				}
				return false;
			}

		});
		webView.setWebViewClient(new WebViewClient() { // 重写WebViewClient来指定打开的Url在WebView中，而不会调用系统或第三方的应用；
			// Inspects the target URL with substring tests, and one URL can trigger several
			// actions: post payment or logout messages, report a payment result, start an APK
			// download, start an OAuth code exchange, or load the URL itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 首先判断是否是需要下载文件，若是则开始下载，反之则加载此url
				int mApk = url.indexOf(".apk"); // 下载专用
				int mCode = url.indexOf("code=");
				int mState = url.indexOf("state=");
				int paystatus1 = url.indexOf("zfb_callback-cporderid"); // 判断支付宝返回的状态
				int isalipaylink=url.indexOf("wapcashier_pure_login");//判断支付宝登录的时候是否跳过了代码；
				int paystatus2 = url.indexOf("result=success"); // 判断支付宝返回的状态
				int paystatus3 = url.indexOf("op=close");
				int loginstatus = url.indexOf("op=logout"); // 请求注销
				int paySource2 = url.indexOf("out_trade_no");
				int payurlstatus = url.indexOf("https://api.game-sdk.example/sdkapi.php?sdkversion=5.1"); // 判断是否返回了我们的支付地址
				int payurlstatus2 = url.indexOf("_alipay"); // 判断就支付宝支付方式

				// 快捷支付方式
				int quickpay_alipayurl = url.indexOf("quickpay_alipay");
				int quickpay_shengpayurl = url.indexOf("quickpay_shengpay");
				int quickpay_heepaywxurl = url.indexOf("quickpay_heepaywx");

				int quickpay_heepayzfburl = url.indexOf("quickpay_heepayzfb");
				int quickpay_18zfwx = url.indexOf("http://quickpay_18zfwx:");
				// These marker checks are independent, so a URL containing two quickpay markers
				// posts two messages, each carrying the full URL as its tips.
				if (quickpay_heepaywxurl != -1) {
					String str = url;
					showToastTips(heepayWx, str, null);
				}
				if (quickpay_heepayzfburl != -1) {
					String str = url;
					showToastTips(heepayZfbWap, str, null);
				}
				if (quickpay_shengpayurl != -1) {
					String str = url;
					showToastTips(shengpPayWAp, str, null);
				}
				if (quickpay_alipayurl != -1) {
					String str = url;
					showToastTips(alipayWap, str, null);
				}
				//点下了注销
				if (loginstatus != -1) { 
					// mHandler answers LogOut by logging out through GMcenter and closing the
					// window.
					showToastTips(LogOut, url, null);
				}
				if (quickpay_18zfwx != -1) {
					showToastTips(zfwxWap18, url, null);
				}
				// 判断是否支付成功，拿到支付信息
				if (paystatus1 != -1 && quickpay_alipayurl == -1
						&& quickpay_shengpayurl == -1&&isalipaylink==-1) {

					if (paystatus2 != -1) {

						// For "...zfb_callback-cporderid-A12&out_trade_no=9&result=success", the
						// first split leaves "A12&out_trade_no=9&result=success", and the second
						// gives "A12", which is posted with paySuccess.
						String[] result = url.split("zfb_callback-cporderid-");
						String cporderid = result[1].split("&out_trade_no=")[0];
						showToastTips(paySuccess, cporderid, null);
					} else {
						// 支付失败
						if (payurlstatus == 0) {
							showToastTips(payFailure, null, null);
						}
					}
				}

				// APK links go to DownloadFile instead of the WebView. The listener moves the top
				// bar and hides the bars when the download completes.
				if (mApk != -1) {
					showProgress();
					DownloadFile downloadFile = DownloadFile.getInstance(mContext);
					downloadFile.setOnDownloadListener(new DownloadFile.OnDownloadListener() {
						public void onProgress(int progress) {
							updateProgress(progress);
						}

						public void onComplete() {
							hideProgress();
						}
					});
					long mDownloadId = downloadFile.download(url);
					if (mDownloadId == -1) {
						ToastUtil.showShortToast(mContext, "下载失败");
					} else {
						String name = url.substring(url.lastIndexOf("/", url.indexOf(".apk")) + 1, url.indexOf(".apk")) + ".apk";
						ToastUtil.showShortToast(mContext, "开始下载 " + name);
					}
					hideProgress();
				} else if (mCode != -1) {
					if (mState != -1) {
						// The code runs from just after "code=" (5 characters) to the character
						// before "state=": "...?code=AB12&state=1" gives "AB12".
						int start = mCode + 5;
						String code = url.substring(start, mState - 1);
						// oauthQQ stops a second exchange for the same code, which onLoadResource
						// can also detect. onSuccess or onError clears the flag.
						if (!oauthQQ) {
							try {
								MarketAPI.oauthQQ(mContext, ToolBarWebPopWindowFloat_old.this,
										URLEncoder.encode(GMcenter.getConfigInfo().getQQ_APPID(), "UTF-8"),
										GMcenter.getConfigInfo().getQQ_APPSECRET(), "authorization_code",
										URLEncoder.encode("https://api.game-sdk.example/sdkapi.php?sdkversion=5.1?ac=qqlogin", "UTF-8"), code);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							oauthQQ = true;
						}
					} else {
						if (!oauthWb) {
							int start = mCode + 5;
							try {
								// Here the code is everything after "code=", so "...?code=XY"
								// gives "XY", and any later parameters stay attached to it.
								String code = url.substring(start);
								MarketAPI.oauthWb(mContext, ToolBarWebPopWindowFloat_old.this,
										URLEncoder.encode(GMcenter.getConfigInfo().getSINA_APPID(), "UTF-8"),
										URLEncoder.encode(GMcenter.getConfigInfo().getSINA_APPSECRET(),
												"UTF-8"),
										URLEncoder.encode("authorization_code", "UTF-8"), "https://api.game-sdk.example/sdkapi.php?sdkversion=5.1",
										URLEncoder.encode(code, "UTF-8"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							oauthWb = true;

						}

					}
				} else {
					// Quickpay URLs are not loaded, because their messages were already posted
					// above.
					if (quickpay_alipayurl != -1 || quickpay_shengpayurl != -1 || quickpay_heepaywxurl != -1
							|| quickpay_heepayzfburl != -1 || quickpay_18zfwx != -1) {
					} else {
						webView.loadUrl(url); // 不是下载则直接加载此Url

					}
				}
				// Returning true means the WebView does not navigate by itself; pages change only
				// through the loadUrl call in the final branch.
				return true; // 由webView本身来处理url的加载
			}

			// loadData shows errorHtml as the page body in place of the failed page.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// 接收错误回调
				ToastUtil.showShortToast(mContext, "网络不通,请检查你的网络！");
				// web页面显示错误，避免出现"The web page at ..."的错误提示
				view.loadData(errorHtml, "text/html", "UTF-8");
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// A certificate problem stops that page from loading; this client offers no path
				// to proceed.
				handler.cancel(); // 证书错误时取消加载
			};

			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				// 如果返回true,那么当前的webView自己处理keyEvent事件，如果false,
				// 则该事件传递到webView的host Activity中处理。
				return super.shouldOverrideKeyEvent(view, event);
			}

			// Sub-resource requests are checked too, so a code= and state= pair seen there also
			// starts the QQ exchange. oauthQQ keeps this from repeating a call already started in
			// shouldOverrideUrlLoading.
			public void onLoadResource(WebView view, String url) {

				int mCode = url.indexOf("code=");
				int state = url.indexOf("state=");
				if (mCode != -1) {
					if (state != -1) {
						int start = mCode + 5;
						String code = url.substring(start, state - 1);
						if (!oauthQQ) {
							try {
								MarketAPI.oauthQQ(mContext, ToolBarWebPopWindowFloat_old.this,
										URLEncoder.encode(GMcenter.getConfigInfo().getQQ_APPID(), "UTF-8"),
										GMcenter.getConfigInfo().getQQ_APPSECRET(),
										URLEncoder.encode("authorization_code", "UTF-8"),
										URLEncoder.encode("https://api.game-sdk.example/sdkapi.php?sdkversion=5.1?ac=qqlogin", "UTF-8"), code);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							oauthQQ = true;
						}
					} else {
						super.onLoadResource(view, url);
					}
				} else {
					super.onLoadResource(view, url);
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Both bars appear on every page start, and onPageFinished hides them again.
				showProgress();
				if (url.endsWith(".apk")) {
				} else {
				}
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				hideProgress();
				super.onPageFinished(view, url);
			}

			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
				// super runs first so the new entry is recorded; only the first call then clears
				// the stack.
				if (needClearHistory) {
					needClearHistory = false;
					webView.clearHistory();
				}
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Feeds load progress from 0 to 100 into the top bar, whose max showProgress sets
				// to 100.
				updateProgress(newProgress);

			}
		});
		// Adding a view that still has a parent throws IllegalStateException, so each reused view
		// is detached from its old layout first.
		Utils.removeParentView(webView);
		Utils.removeParentView(linearWindowTitle);
		Utils.removeParentView(linearWebView);
		Utils.removeParentView(progressBar);
		Utils.removeParentView(downloadProgressBar);
		linearWebView.addView(webView);

		// Children are added in this order so the spinner and the thin bar draw above the title
		// bar and the page.
		basePopWindowLayout.addView(linearWindowTitle);
		basePopWindowLayout.addView(linearWebView);
		basePopWindowLayout.addView(progressBar);
		basePopWindowLayout.addView(downloadProgressBar);
		return basePopWindowLayout;
	}

	/**
	 * Makes a sinalogin result the current login. It stores the token as both p and sessionid in
	 * the "abc" preferences, so the next createWebViewUrl sends it, then closes the window and
	 * asks GMcenter to check the login. A null uid does nothing.
	 */
	private void requestThirdAuthLogin(String uid, String access_token) {
		if (uid != null) {
			gMcenter.setLoginType("2");
			gMcenter.setUsername("s_" + uid);
			SharedPreferences sp = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();// 获取编辑器
			editor.putString("p", access_token);
			editor.putString("sessionid", access_token);
			editor.putString("u", "sina_" + uid);
			editor.putString("logintype", "2");
			editor.commit();
			if (mPopupWindow != null)
				mPopupWindow.dismiss();
			gMcenter.checkLogin();
		}
	}

	/**
	 * Same steps for the QQ login with login type 3. The stored u keeps the first 12 characters of
	 * openid, so an openid shorter than 12 makes substring throw.
	 */
	private void requestQQAuthLogin(String openid, String access_token) {
		if (openid != null) {
			gMcenter.setLoginType("3");
			gMcenter.setUsername("qq_" + openid);
			SharedPreferences sp = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();// 获取编辑器
			editor.putString("p", access_token);
			editor.putString("sessionid", access_token);
			editor.putString("u", "qq_" + openid.substring(0, 12));
			editor.putString("logintype", "3");
			editor.commit();
			if (mPopupWindow != null)
				mPopupWindow.dismiss();
			gMcenter.checkLogin();
		}
	}

	// 返回
	private void goback() {
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
		} else {
			// 点击返回图标事件
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
				if (onDismissListener != null)
					onDismissListener.onDismiss();
				canShow = false;
			}
		}
	}

	/**
	 * Used by mHandler for dismiss and LogOut; canShow false keeps onShow from reopening the
	 * window.
	 */
	private void dodismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			canShow = false;
		}
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		// The max is set to 100 each time, so page progress and download percentages both fill the
		// bar.
		downloadProgressBar.setMax(100);
		downloadProgressBar.setVisibility(View.VISIBLE);
	}

	private void updateProgress(int progress) {
		downloadProgressBar.setProgress(progress);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		downloadProgressBar.setVisibility(View.GONE);
	}

	private void startActivity(Context mContext, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		mContext.startActivity(intent);
	}
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case MarketAPI.ACTION_OAUTH_WEIBO:
			oauthWb = false;
			if (obj != null&&obj.toString().length()>0) {
				String result = obj.toString();
				if (result != null) {
					// The reply is parsed as JSON. access_token, expires_in and uid are saved in a
					// preference file named uid + "_sina", then thirdAuthLogin is posted with uid
					// and token.
					if (result.indexOf("access_token") != -1) {
						try {
							String access_token = new JSONObject(result).getString("access_token");
							String expires_in = new JSONObject(result).getString("expires_in");
							String uid = new JSONObject(result).getString("uid");
							SharedPreferences sp = mContext.getSharedPreferences(uid + "_sina", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("access_token", access_token);
							editor.putString("expires_in", expires_in);
							editor.putString("uid", uid);
							editor.commit();// 提交修改
							if (uid != null) {
								showToastTips(thirdAuthLogin, uid, access_token);
							} else {
								mHandler.sendEmptyMessage(payFailed);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						mHandler.sendEmptyMessage(payFailed);

					}
				} else {
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
		case MarketAPI.ACTION_OAUTH_QQ:
			oauthQQ = false;
			if (obj != null&&obj.toString().length()>0) {
				String openid = null;
				try {
					String result = obj.toString();
					if (result != null) {
						int accessToken = result.indexOf("access_token");
						int expiresIn = result.indexOf("&expires_in=");
						int refreshToken = result.indexOf("&refresh_token=");
						if (accessToken != -1) {
							// The reply is read as a query string. The token lies between
							// "access_token=" (13 characters) and "&expires_in=", and expires_in
							// runs from there (12 characters) to "&refresh_token=". So
							// "access_token=T1&expires_in=3600&refresh_token=R" gives T1 and 3600.
							access_token = result.substring((accessToken + 13), expiresIn);
							String expires_in = result.substring((expiresIn + 12), refreshToken);
							if (!accessTokenQQ) {
								// The token is kept in the access_token field so the
								// ACTION_ACCESS_TOKEN_QQ case can pass it on together with the
								// openid.
								MarketAPI.accessTokenQQ(mContext, this, access_token);
								accessTokenQQ = true;
							}
							SharedPreferences sp = mContext.getSharedPreferences("qq_" + openid, Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("access_token", access_token);
							editor.putString("expires_in", expires_in);
							editor.putString("openid", openid);
							editor.commit();
						} else {
							mHandler.sendEmptyMessage(payFailed);
						}
					} else {
						mHandler.sendEmptyMessage(payFailed);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
		case MarketAPI.ACTION_ACCESS_TOKEN_QQ:
			accessTokenQQ = false;
			if (obj != null&&obj.toString().length()>0) {
				String result = obj.toString();
				// Removing "callback(", ");" and all spaces turns the wrapped reply into plain
				// JSON: callback( {"openid":"O9"} ); becomes {"openid":"O9"}.
				if (result.indexOf("callback") != -1) {
					result = result.replace("callback(", "");
					result = result.replace(");", "");
					result = result.replace(" ", "");
					try {
						String openid = new JSONObject(result).getString("openid");
						if (openid != null) {
							// Posts qqAuthLogin with the openid and the token stored by the
							// ACTION_OAUTH_QQ case.
							showToastTips(qqAuthLogin, openid, access_token);

						} else {
							mHandler.sendEmptyMessage(payFailed);

						}
					} catch (JSONException e) {
						mHandler.sendEmptyMessage(payFailed);
						e.printStackTrace();
					}
				} else {
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
		}
	}

	@Override
	public void onError(int method, int resultCode) {
		switch (method) {
		case MarketAPI.ACTION_OAUTH_QQ:
			oauthQQ = false;
			break;
		case MarketAPI.ACTION_ACCESS_TOKEN_QQ:
			accessTokenQQ = false;
			break;
		}

	}

	@Override
	public void onShow() {
		if (mPopupWindow != null&&canShow&&act!=null) {
			if(mActivity instanceof PayActivity){
				if (act.equals("pay")) {
					refreshView();
					if (!mPopupWindow.isShowing()) {
						mPopupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);
					}
				}
			}else{
				if(!act.equals("pay")){
					refreshView();
					if (!mPopupWindow.isShowing()) {
						mPopupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);
					}
				}
			}
			
		}
	}

	@Override
	public void onHide() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		if (instance != null) {
			instance = null;
		}
		
	}
}
