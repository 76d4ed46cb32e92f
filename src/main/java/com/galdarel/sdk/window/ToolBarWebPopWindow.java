/*
 * Shows a full-screen dialog holding a WebView for the SDK's game list, order history, gift,
 * account, forum, login and pay pages, and turns marker URLs the page navigates to into native
 * actions. A singleton from getInstance owns the dialog, the title bar and the WebView. Each
 * setParam overload stores the action and pay fields, rebuilds the WebView, sets the title and
 * shows a new dialog loading a URL built from the action. shouldOverrideUrlLoading and the
 * MarketAPI callbacks post messages to mHandler, which starts payment SDKs, stores login data in
 * the "abc" preferences and reports pay results to GMcenter's pay listener. getInstance must
 * receive an Activity before anything else runs, because the constructor reads the static
 * mActivity and mContext.
 */
package com.galdarel.sdk.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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

import com.alipay.sdk.app.PayTask;
import com.galdarel.sdk.HeePayActivity;
import com.galdarel.sdk.PayActivity;
import com.galdarel.sdk.alipay.PayResult;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.listener.ShowListener;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.DownloadFile;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;
import com.shengpay.smc.sdk.callback.AbstractPaymentCallback;
import com.shengpay.smc.sdk.callback.IDispatcherCallback;
import com.shengpay.smc.sdk.common.enums.Stage;
import com.shengpay.smc.sdk.pay.SMCPaymentClient;
import com.shengpay.smc.sdk.vo.OrderInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShowListener so the host can re-show or hide the dialog through onShow and onHide,
 * and ApiRequestListener so every MarketAPI request started here reports back to onSuccess or
 * onError.
 */
public class ToolBarWebPopWindow implements ShowListener,ApiAsyncTask.ApiRequestListener{
	/**
	 * Pay fields set by the pay overloads of setParam and appended as given to the pay URL;
	 * cporderid is also read by check_order, by the SDK_PAY_FLAG and paySusecced cases, and by the
	 * order-check result.
	 */
	private String callbackInfo;
	private String serverId;
	private String charId;
	private float money;
	private String productname;
	private int isuse;
	private String cporderid;
	private String sessionid;
	private String act;
	/**
	 * Singleton slot; onHide and onDestroy set it to null, so the next getInstance call with a
	 * non-null Activity builds a whole new set of views.
	 */
	private static ToolBarWebPopWindow instance = null;
	/**
	 * Set by getInstance just before the constructor runs: views are built on the Activity, while
	 * preferences, toasts, intents and MarketAPI requests use the application context.
	 */
	private static Activity mActivity = null;
	private static Context mContext = null;
	/**
	 * Current dialog, replaced on each showWindow; most close paths only hide it, which lets
	 * onShow bring the same dialog back.
	 */
	private Dialog dialog = null;
	/**
	 * Root layout returned by initUI; rebuilt by refreshWebView and set as dialog content by
	 * createPopWindow.
	 */
	private View windowView = null;
	private PopupWindow mPopupWindow = null;
	private String payInfo = "";
	/**
	 * what-code of the message that carries the PayTask result string back from the pay thread to
	 * mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private final String errorHtml = "Page not found !";
	private String access_token;
	/**
	 * Set when the QQ openid lookup is sent and cleared by both callbacks for
	 * ACTION_ACCESS_TOKEN_QQ, so only one lookup is pending at a time.
	 */
	private boolean accessTokenQQ;
	//登陆状态
	private boolean oauthQQ;
	/**
	 * oauthQQ and oauthWb are set once a code exchange is sent, so redirects that show the same
	 * code= again send nothing; oauthQQ is cleared in onSuccess and onError, oauthWb only in
	 * onSuccess.
	 */
	private boolean oauthWb;
	
	//五种支付状态
	private boolean quickpayHeepaywx;
	/**
	 * Each quickpay flag is set when its order request goes out and cleared by the matching
	 * onSuccess or onError case, so a marker link fired twice starts one request.
	 */
	private boolean quickpayHeepayzfb;
	private boolean quickpayShengpay;
	private boolean quickpayAlipay;
	private boolean quickpay18ZFWX;
	
	/**
	 * Lets onShow show the dialog again; createPopWindow sets it true, while every dodismiss call
	 * and a back press on the first page set it false.
	 */
	private boolean canShow = true;
	/**
	 * Consumed by the first history update so the WebView forgets what came before it; nothing in
	 * this class sets it back to true, so the clear happens once per instance.
	 */
	private boolean needClearHistory = true;
	private PopupWindow.OnDismissListener onDismissListener;

	private TextView textTitle;
	private TextView parent;
	private ImageView imageView;
	/**
	 * Factor from ScreenInfo applied to every pixel size in the layout; with a scale of 1.5 the
	 * title row is (int)(100*1.5) = 150 px tall.
	 */
	private float scale = 0;
	private int designWidth;
	private int designHeight;
	private ProgressBar progressBar;
	private ProgressBar downloadProgressBar;
	private WebView webView;
	
	private Button backgame;
	
	/**
	 * what-codes for mHandler; callers post these instead of acting directly, so each action runs
	 * later on the thread whose looper the handler was created on.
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
	final int aibeipay = 10001;
	final int loginFailed = 2003;
	final int backgamecode = 11001;
	
	
	/**
	 * Codes whose case reads msg.obj must be sent through showToastTips, which packs a two-element
	 * List<String>; plain codes such as payFailed, dismiss and backgamecode come through
	 * sendEmptyMessage.
	 */
	@SuppressLint("HandlerLeak") protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			    //第三方sdk。爱贝云计费接口
				case aibeipay:	
					// The list holds a payment-app scheme link caught in shouldOverrideUrlLoading;
					// aibwei_pay hands it to the system.
					List<String> aibeiapList = (List<String>) msg.obj;
					aibwei_pay(aibeiapList.get(0));
					break;
					
				case SDK_PAY_FLAG: {
					// PayResult parses the raw string from PayTask.pay; status 9000 is reported as
					// success with the stored cporderid, and every other status, 8000 included, as
					// failure with a null order id.
					PayResult resultObj = new PayResult((String) msg.obj);
					// 同步返回的结果必须放置到服务端进行验证，建议商户依赖异步通知
					String resultStatus = resultObj.resultStatus;
	
					if (TextUtils.equals(resultStatus, "9000")) {
						payUpdateInfo("1", cporderid);
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
						}
						payUpdateInfo("-1", null);
					}
					break;
				}
				// Both the back key and the back-to-game button end here: the server is asked
				// whether cporderid was paid, and the ACTION_CHECK_ORDER result reports the
				// outcome.
				case backgamecode:
					check_order();
					break;
				// Logs out through GMcenter, then hides the dialog without calling
				// onDismissListener.
				case LogOut:
					gMcenter.logout();
					dodismiss("");
					break;
				case thirdAuthLogin:
					// Payload is (uid, access_token) from the Weibo token reply in onSuccess.
					List<String> thirdLogonList = (List<String>) msg.obj;
					requestThirdAuthLogin(thirdLogonList.get(0), thirdLogonList.get(1));
					break;
				case qqAuthLogin:
					// Payload is (openid, access_token) from the QQ openid lookup in onSuccess.
					List<String> qqLogonList = (List<String>) msg.obj;
					requestQQAuthLogin(qqLogonList.get(0), qqLogonList.get(1));
					break;
				//支付结束关闭支付页面
				case dismiss:
					dodismiss("payback");
					break;
				// paySusecced reports with the stored cporderid, while paySuccess below takes the
				// order id from index 0 of its list.
				case paySusecced:
					payUpdateInfo("1", cporderid);
					break;
				case payFailed:
					payUpdateInfo("-1", null);
					break;
				case loginFailed:
					loginFailInfo();
					break;
				case paySuccess:
					List<String> paySuccessList = (List<String>) msg.obj;
					payUpdateInfo("1", paySuccessList.get(0));
					break;
				// The list is not read; failure is reported with a null order id.
				case payFailure:
					List<String> payFailureList = (List<String>) msg.obj;
					payUpdateInfo("-1", null);
					break;
				// Each marker-link case passes the URL to its _getinfo method, which requests the
				// order details; the reply returns through onSuccess as a heepay, alipay or
				// shengPay message, or opens a URL for the 18zfwx case.
				case heepayWx:
					List<String> heepayWxList = (List<String>) msg.obj;
					quickpay_heepaywx_getinfo(heepayWxList.get(0));
					break;
				case heepayZfbWap:
					List<String> heepayZfbWapList = (List<String>) msg.obj;
					quickpay_heepayzfb_getinfo(heepayZfbWapList.get(0));
					break;
				// heepay, alipay and shengPay carry the order string returned by the server and
				// start the matching payment SDK.
				case heepay:
					List<String> heepayList = (List<String>) msg.obj;
					quickpay_heepay(heepayList.get(0));
					break;
				case alipayWap:
					List<String> alipayWapList = (List<String>) msg.obj;
					quickpay_alipay_getinfo(alipayWapList.get(0));
					break;
				case alipay:
					List<String> alipayList = (List<String>) msg.obj;
					quickpay_alipay(alipayList.get(0));
					break;
					
				case zfwxWap18:
					List<String> zfwxWap18List = (List<String>) msg.obj;
					quickpay_18zfwx_getinfo(zfwxWap18List.get(0));
					break;
					
				case shengpPayWAp:
					List<String> shengpayWapList = (List<String>) msg.obj;
					quickpay_shengpay_getinfo(shengpayWapList.get(0));
					break;
				case shengPay:
					List<String> shengpayList = (List<String>) msg.obj;
					quickpay_shengpay(shengpayList.get(0));
					break;
				default:
					break;
				}
			};
	};

	private GMcenter gMcenter;
	/**
	 * Builds every view on the static mActivity, so getInstance must set it first; the WebView
	 * made here is replaced by refreshWebView on each setParam call.
	 */
	private ToolBarWebPopWindow() {
		gMcenter = GMcenter.getInstance(mContext);
		textTitle  = new TextView(mActivity);
		parent = new TextView(mActivity);
		imageView = new ImageView(mActivity);
		backgame = new Button(mActivity);
		// Screen size is read here for the first layout; refreshView reads it again each time the
		// dialog is shown.
		scale	= ScreenInfo.getScale(mActivity);
    	designWidth	= ScreenInfo.getScreenWidth(mActivity);
    	designHeight= ScreenInfo.getScreenHeight(mActivity);
	    webView = new WebView(mActivity);
	    progressBar = new ProgressBar(mActivity);
	    downloadProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
	    windowView = initUI();
	}

	/**
	 * Returns the existing instance whatever Activity is passed, so a new Activity is taken only
	 * when no instance exists; null with no instance returns null.
	 */
	public static ToolBarWebPopWindow getInstance(Activity activity) {
		if (instance == null && activity != null) {
			mActivity = activity;
			mContext = activity.getApplicationContext();
			instance = new ToolBarWebPopWindow();
		}
		return instance;
	}

	/*
	 * 设置参数（不用传支付数据的）
	 * action:（moreapp，payorder，bbs，pack，manage，sinalogin，qqlogin）
	 * onDismissListener：界面关闭的时候会回调onDismiss
	 * 
	 */
	public void setParam(String action, PopupWindow.OnDismissListener onDismissListener) {
		// Non-pay entry point: stores the action and a new listener, hides any earlier dialog,
		// then builds and shows a fresh one.
		this.act = action;
		if(dialog != null)
			dialog.hide();
		this.onDismissListener = onDismissListener;
		// Must run before showWindow: createPopWindow puts the new windowView into the dialog, and
		// showWindow then loads the URL into the new WebView.
		refreshWebView();
		setTitle(this.act);
		showWindow();
	}
	
	/**
	 * Makes a fresh WebView on the application context and rebuilds the layout around it, dropping
	 * the old page history; the title, arrow and button views are reused and detached from their
	 * old parents inside initUI.
	 */
	public void refreshWebView() {
	    webView = new WebView(mContext);
	    windowView = initUI();
	}

	/*
	 * 设置支付参数
	 * action:（pay）
	 */
	public void setParam(String action, int isuse, float money, String productname, String serverId,
			String charId, String cporderid, String callbackInfo) {
		// Pay entry point that keeps the current onDismissListener; the two other overloads
		// replace it.
		this.act = action;
		this.isuse = isuse;
		this.money = money;
		this.productname = productname;
		this.serverId = serverId;
		this.charId = charId;
		this.cporderid = cporderid;
		this.callbackInfo = callbackInfo;
		if(dialog != null)
			dialog.hide();
		refreshWebView();
	    setTitle(this.act);
		showWindow();
	}
	/**
	 * Same as the overload above but also replaces onDismissListener and does not hide the old
	 * dialog first; showWindow dismisses it in any case.
	 */
	public void setParam(String action, int isuse, float money, String productname, String serverId,
			String charId, String cporderid, String callbackInfo, PopupWindow.OnDismissListener onDismissListener ) {
		this.act = action;
		this.isuse = isuse;
		this.money = money;
		this.productname = productname;
		this.serverId = serverId;
		this.charId = charId;
		this.cporderid = cporderid;
		this.callbackInfo = callbackInfo;
		this.onDismissListener = onDismissListener;
		refreshWebView();
		setTitle(this.act);
		showWindow();
	}

	/**
	 * Shows nothing itself: packs tips and token into a two-element list and posts it with the
	 * given what-code, so the handler runs the action after the caller returns.
	 */
	protected void showToastTips(int mWhat, String tips, String token) {
		Message msg=mHandler.obtainMessage();
    	msg.what=mWhat;
    	List<String> list=new ArrayList<String>();	
    	list.add(tips);
    	list.add(token);
    	msg.obj=list;
    	mHandler.sendMessage(msg);
	}

	/**
	 * Dismisses the old dialog, shows a new one, sizes the WebView and loads the action's URL; any
	 * exception is logged and swallowed.
	 */
	private void showWindow() {
		try {
			if (dialog != null)
				dialog.dismiss();
			createPopWindow(parent);
			refreshView();
		    webView.loadUrl(createWebViewUrl());
		} catch (Exception e) {
			Utils.E("Error:" + e.toString()+"1111");
		}
	}
	
	/**
	 * Gives the WebView the full screen width and the height minus the 80*scale header area; at a
	 * height of 1920 and a scale of 1.5 that is 1920 - 120 = 1800 px.
	 */
	private void refreshView(){
	    //屏幕尺寸
	    designHeight= ScreenInfo.getScreenHeight(mContext);
	    designWidth = ScreenInfo.getScreenWidth(mContext);
	    webView.setLayoutParams(new LinearLayout.LayoutParams(designWidth, designHeight - (int) (80.0f * scale)));
	}

	/**
	 * sessionid comes from the "abc" preferences, where the login handlers below store the access
	 * token; when absent, the text null is appended. An act matching no branch returns the base
	 * URL unchanged.
	 */
	private String createWebViewUrl() {
		sessionid = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE).getString("sessionid", null);
		String urlStr = "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1";
		if (act.equals("moreapp")) {
			urlStr += "&ac=moreapp" + "&sessionid=" + sessionid;
			urlStr += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			urlStr += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			urlStr += "&sdkversion=" + "5.1";
		} else if (act.equals("payorder")) {
			// payorder is sent to the server as ac=paylog; the other toolbar actions pass their
			// own name as ac.
			urlStr += "&ac=paylog" + "&sessionid=" + sessionid;
			urlStr += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			urlStr += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			urlStr += "&sdkversion=" + "5.1";
		} else if (act.equals("pack")) {
			urlStr += "&ac=pack" + "&sessionid=" + sessionid;
			urlStr += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			urlStr += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			urlStr += "&sdkversion=" + "5.1";
		} else if (act.equals("manage")) {
			urlStr += "&ac=manage" + "&sessionid=" + sessionid;
			urlStr += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			urlStr += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			urlStr += "&sdkversion=" + "5.1";
		} else if (act.equals("bbs")){
			urlStr += "&ac=bbs" + "&sessionid=" + sessionid;
			urlStr += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			urlStr += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			urlStr += "&sdkversion=" + "5.1";
		}else if (act.equals("sinalogin")){
			// Weibo and QQ logins go to the provider's OAuth authorize page instead; the redirect
			// back carries code=, which shouldOverrideUrlLoading and onLoadResource extract.
			urlStr = "https://api.weibo.com/oauth2/authorize?client_id=" + GMcenter.getConfigInfo().getSINA_APPID() + "&response_type=code&redirect_uri=" + "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1";
		}else if (act.equals("qqlogin")){
			urlStr = "https://graph.qq.com/oauth2.0/authorize?client_id=" + GMcenter.getConfigInfo().getQQ_APPID() + "&response_type=code&redirect_uri="+
					URLEncoder.encode("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1?ac=qqlogin")+"&state=1";
		}else if (act.equals("pay")){
			// Pay values are appended as given; money uses float toString, so 6f becomes
			// money=6.0.
			urlStr += "&ac=pay" + "&sessionid=" + sessionid;
			urlStr += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			urlStr += "&isuse=" + isuse;
			urlStr += "&money=" + money;
			urlStr += "&productname=" + productname;
			urlStr += "&charId=" + charId;
			urlStr += "&serverId=" + serverId;
			urlStr += "&callbackInfo=" + callbackInfo;
			urlStr += "&cporderid=" + cporderid;
			urlStr += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			urlStr += "&sdkversion=" + "5.1";
		}
		return urlStr;
	}
	
	/**
	 * The parent argument is not read. windowView is detached from any earlier dialog first, since
	 * a view can have only one parent.
	 */
	private void createPopWindow(TextView parent) {
		dialog = new Dialog(mActivity, MResource.getIdByName(mContext, "style",
				"game_sdk_processDialog"));
		Utils.removeParentView(windowView);
		dialog.setContentView(windowView);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogs, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Runs for every back key event, down and up, and returns false so the
					// dialog's own back handling still follows the order check.
					showToastTips(backgamecode, "", "");
				}
				return false;
			}

		});
		Window win = dialog.getWindow();
		if (null != win) {
			WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wManager.getDefaultDisplay();
			// Sizes the window to the full display; show and canShow = true happen only when
			// getWindow returned a window.
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			lp.height = display.getHeight();
			win.setAttributes(lp);
			dialog.show();
			canShow = true;
		}
	}

	/**
	 * An action matching no branch leaves the previous title in place.
	 */
	private void setTitle(String act){
		if (act.equals("moreapp")) {
			textTitle.setText("更多游戏");
		}else if (act.equals("payorder")) {
			textTitle.setText("充值查询");
		}else if (act.equals("bbs")){
			textTitle.setText("游戏专区");
		}else if (act.equals("pack")) {
			textTitle.setText("游戏礼包");
		}else if (act.equals("manage")) {
			textTitle.setText("账户中心");
		}else if (act.equals("sinalogin")) {
			textTitle.setText("微博登录");
		}else if (act.equals("qqlogin")) {
			textTitle.setText("QQ登录");
		}else if (act.equals("pay")){
			textTitle.setText("充值");
		}
	}

    /**
     * Builds a RelativeLayout holding a 100*scale title row (back arrow, title, back-to-game
     * button), a web container 80*scale from the top, a centred spinner and a thin horizontal bar.
     * Shared views are detached before being added, because this runs again on every
     * refreshWebView.
     */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private View initUI() {

		RelativeLayout base = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams baseWindowparmsParams = new RelativeLayout.LayoutParams(		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		base.setLayoutParams(baseWindowparmsParams);

		LinearLayout.LayoutParams linearWindowTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (100.0f * scale));
		LinearLayout linearWindowTitle = new LinearLayout(mActivity);
		linearWindowTitle.setBackgroundColor(Color.parseColor("#0086ff"));
		linearWindowTitle.setLayoutParams(linearWindowTitleParams);
		linearWindowTitle.setOrientation(LinearLayout.HORIZONTAL);
		linearWindowTitle.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams backbaseParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LinearLayout linearbackbase = new LinearLayout(mActivity);
		linearbackbase.setLayoutParams(backbaseParams);
		
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int)(24.0f*scale), (int)(35.0f*scale));
		imageParams.topMargin = (int)(20.0f*scale);
		imageParams.leftMargin = (int)(40.0f*scale);
		imageParams.bottomMargin = (int)(20.0f*scale);
		imageParams.rightMargin = (int)(20.0f*scale);
		imageView.setLayoutParams(imageParams);
		imageView.setBackgroundResource(MResource.getIdByName(mActivity, "drawable",
				"game_sdk_bt_back"));
		// The click area is the whole arrow container, not only the image; it steps back in
		// history or closes the dialog.
		linearbackbase.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goback();
			}
		});
		Utils.removeParentView(imageView);
		linearbackbase.addView(imageView);
		
		LinearLayout.LayoutParams backgameParams = new LinearLayout.LayoutParams((int)(100.0f*scale), (int)(40.0f*scale));
		backgameParams.rightMargin = (int)(20.0f*scale);
		backgame.setLayoutParams(backgameParams);
		
		backgame.setTextColor(Color.parseColor("#0086ff"));
		backgame.setText("");
		backgame.setBackgroundResource(MResource.getIdByName(mActivity, "drawable",
				"game_sdk_hdyx"));
		backgame.setGravity(Gravity.CENTER_VERTICAL);
		backgame.setTextSize(TypedValue.COMPLEX_UNIT_PX,  18.0f*scale);
		backgame.setRight((int) (10.0f * scale));
		TextPaint tps = backgame.getPaint(); 
		tps.setFakeBoldText(false);
		// Same order check as the back key.
		backgame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showToastTips(backgamecode, "", "");
			}
		});
		

		LinearLayout.LayoutParams textTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		textTitle.setLayoutParams(textTitleParams);
		textTitle.setTextColor(Color.WHITE);
		textTitle.setPadding(0, (int) (15.0f * scale), 0, 0);
		textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		TextPaint tp = textTitle.getPaint(); 
		tp.setFakeBoldText(true);
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0f * scale);
		
		Utils.removeParentView(linearbackbase);
		Utils.removeParentView(textTitle);
		Utils.removeParentView(backgame);
		
		linearWindowTitle.addView(linearbackbase);
		linearWindowTitle.addView(textTitle);
		linearWindowTitle.addView(backgame);
		
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams((int) (100.0f * scale), (int) (100.0f * scale));
		progressBar.setLayoutParams(progressBarParams);
		// Centres the spinner across the width and within the area under the header: width 1080,
		// height 1920 and scale 1.5 give leftMargin (1080-150)/2 = 465 and topMargin
		// 120+(1920-270)/2 = 945.
		progressBarParams.leftMargin = (designWidth - (int) (100.0f * scale)) / 2;
		progressBarParams.topMargin = (int) (80.0f * scale) + ((designHeight - (int) (180.0f * scale)) / 2);

		RelativeLayout.LayoutParams downloadProgressBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (10.0f * scale));
		downloadProgressBar.setLayoutParams(downloadProgressBarParams);
		// The progress bar sits 65*scale from the top, inside the 100*scale title row.
		downloadProgressBarParams.topMargin = (int) (65.0f * scale);

		RelativeLayout.LayoutParams linearWebViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearWebView = new LinearLayout(mActivity);
		linearWebView.setLayoutParams(linearWebViewParams);
		linearWebViewParams.topMargin = (int) (80.0f * scale);
		linearWebView.setGravity(Gravity.CENTER_HORIZONTAL);

		// Same height rule as refreshView, computed here from the size stored at construction.
		LinearLayout.LayoutParams WebViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, designHeight - (int) (80.0f * scale));
		webView.setLayoutParams(WebViewParams);
		WebSettings webSettings = webView.getSettings();
		// Enables JavaScript, DOM storage, file access and script-opened windows, and fits wide
		// pages to the screen with zoom allowed but no zoom controls.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setBuiltInZoomControls(false);
	    webSettings.setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Intercepts every navigation by substring checks on the URL: matches post handler
				// actions, .apk links start a download, code= links start an OAuth exchange, and
				// other links load in this same WebView.
				Utils.E("WebView: "+url);
				
				int mApk = url.indexOf(".apk");
				int mCode = url.indexOf("code=");
				int mState = url.indexOf("state=");
				int isalipay = url.indexOf("zfb_callback-cporderid");
				int isalipaylink = url.indexOf("wapcashier_pure_login");
				int isPluginPay = url.indexOf("result=success");
				int isPluginPay_cancel = url.indexOf("op=close");
				int logout_status = url.indexOf("op=logout");
				int isH5playFail = url.indexOf("out_trade_no");
				int payurl_status = url.indexOf("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1");
				int mAlipy1 = url.indexOf("_alipay");
				int five_alipayqareq = url.indexOf("quickpay_alipay");
				int five_shengpayurl = url.indexOf("quickpay_shengpay");
				int five_heepaywxurl =	url.indexOf("quickpay_heepaywx");
				int five_heepayzfburl = url.indexOf("quickpay_heepayzfb");
				int five_18zfxwurl = url.indexOf("http://quickpay_18zfwx:");
				int aibeiWx_status = url.indexOf("weixin://wap/pay");
				int aibeiAlipay_status = url.indexOf("alipays://platformapi/startApp");
				int aibeiQq_status = url.indexOf("mqqapi://forward");
				
				
				// These are separate ifs, so a URL that matches several markers posts several
				// messages.
				if(five_heepaywxurl != -1){
					showToastTips(heepayWx, url, null);
				}
				if(five_heepayzfburl != -1){
					showToastTips(heepayZfbWap, url, null);
				}
				
				if(five_shengpayurl != -1){
					showToastTips(shengpPayWAp,url, null);
				}
				
				if(five_alipayqareq != -1){
					showToastTips(alipayWap,url, null);
				}
				
				if(logout_status != -1){
					showToastTips(LogOut,url, null);
				}
				if(five_18zfxwurl != -1){
					showToastTips(zfwxWap18,url, null);
				}
				
				if (aibeiWx_status != -1) {
					showToastTips(aibeipay, url, null);
				}
				if (aibeiAlipay_status != -1) {
					showToastTips(aibeipay, url, null);
				}
				if (aibeiQq_status != -1) {
					showToastTips(aibeipay, url, null);
				}
				
				
				// For zfb_callback-cporderid URLs outside the quickpay and cashier pages,
				// result=success starts the order check; otherwise failure is reported only when
				// the URL begins with the SDK host (index 0).
				if (isalipay != -1 && five_alipayqareq == -1 && five_shengpayurl == -1 && isalipaylink== -1) {
					if (isPluginPay != -1) {
						mHandler.sendEmptyMessage(backgamecode);
					} else if (payurl_status == 0) {
						showToastTips(payFailure, null, null);
					}
				}
		
				// Download result -1 means failure; otherwise the toast names the file between the
				// last '/' before .apk and .apk, so .../files/game.apk?x=1 shows game.apk.
				// hideProgress runs as soon as download returns, as well as in onComplete.
				if (mApk != -1) {
					showProgress();
					DownloadFile downloadFile = DownloadFile.getInstance(mContext);
					downloadFile.setOnDownloadListener(new DownloadFile.OnDownloadListener() {
						@Override
						public void onProgress(int progress) {
							updateProgress(progress);
						}
						@Override
						public void onComplete() {
							hideProgress();
						}
					});
					long downloadFileResult = downloadFile.download(url); 
					if (-1 == downloadFileResult) {
						ToastUtil.showShortToast(mContext, "下载失败");
					} else {
						ToastUtil.showShortToast(mContext, "开始下载 " + url.substring(url.lastIndexOf("/", url.indexOf(".apk"))+1,
										url.indexOf(".apk")) + ".apk");
					}
					hideProgress();
				} else if (mCode != -1) {
					if (mState != -1) {
						String code = url.substring(mCode + 5, mState - 1);
						if(!oauthQQ) {
							try {
								MarketAPI.oauthQQ(mContext, ToolBarWebPopWindow.this, URLEncoder
										.encode(GMcenter.getConfigInfo().getQQ_APPID(), "UTF-8"),
										GMcenter.getConfigInfo().getQQ_APPSECRET(), "authorization_code", URLEncoder
												.encode("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1?ac=qqlogin", "UTF-8"), code);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							oauthQQ = true;
						}
					} else {
						if(!oauthWb) {
							String code = url.substring(mCode + 5);
							try {
								MarketAPI.oauthWb(mContext, ToolBarWebPopWindow.this, URLEncoder
										.encode(GMcenter.getConfigInfo().getSINA_APPID(), "UTF-8"),
										URLEncoder.encode(GMcenter.getConfigInfo().getSINA_APPSECRET(), "UTF-8"),
										URLEncoder.encode("authorization_code", "UTF-8"),
										"https://api.sdkhost.example/sdkapi.php?sdkversion=5.1", URLEncoder.encode(code, "UTF-8"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							oauthWb = true;
						}
					}
				} else if (five_alipayqareq == -1 && five_shengpayurl == -1 && five_heepaywxurl == -1 &&
						five_heepayzfburl == -1 && five_18zfxwurl == -1 &&aibeiWx_status == -1 && aibeiAlipay_status == -1
						&& aibeiQq_status == -1) {
					// Only links matching no payment marker load here; .apk and code= links never
					// reach this branch, while logout and zfb callback links do.
					webView.loadUrl(url);
				}
				// Returning true stops the WebView from navigating on its own, so pages change
				// only through the loadUrl calls in this method.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// Replaces the failed page with empty HTML.
				view.loadData("", "text/html", "UTF-8");
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels the load on any SSL certificate error.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view,
					KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// Every resource URL is also scanned for a QQ code= with state=; oauthQQ keeps one
				// exchange pending whichever path sees the code first.
				Utils.E("onLoadResource:"+url);
				int mCode = url.indexOf("code=");
				int mState = url.indexOf("state=");
				if (mCode != -1) {
					if (mState != -1) {
						String code = url.substring(mCode + 5, mState - 1);
						if(!oauthQQ) {
							try {
								MarketAPI.oauthQQ(mContext, ToolBarWebPopWindow.this,
										URLEncoder.encode(GMcenter.getConfigInfo().getQQ_APPID(), "UTF-8"),
										GMcenter.getConfigInfo().getQQ_APPSECRET(),
										URLEncoder.encode(
												"authorization_code", "UTF-8"), URLEncoder
												.encode("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1?ac=qqlogin", "UTF-8"), code);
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

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Utils.E("onPageStarted:"+url);
				// Spinner and bar are shown for each page start and hidden on finish; the chrome
				// client fills the bar in between.
				showProgress();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Utils.E("onPageFinished:"+url);
				hideProgress();
				super.onPageFinished(view, url);
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				Utils.E("doUpdateVisitedHistory:"+url);
				super.doUpdateVisitedHistory(view, url, isReload);
				// Clears history only after the super call has recorded the first page.
				if(needClearHistory) {
					needClearHistory = false;
					webView.clearHistory();
				}
		}});


		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs 0 to 100, matching the max set in showProgress.
				updateProgress(newProgress);
			}
		});

		// The download bar is added last so it draws over the header and the page.
		Utils.removeParentView(webView);
		Utils.removeParentView(linearWindowTitle);
		Utils.removeParentView(linearWebView);
		Utils.removeParentView(progressBar);
		Utils.removeParentView(downloadProgressBar);
		linearWebView.addView(webView);
		base.addView(linearWindowTitle);
		base.addView(linearWebView);
		base.addView(progressBar);
		base.addView(downloadProgressBar);
		return base;
	}

	/**
	 * Records a Weibo login: type 2, username s_<uid>, and the access token saved as both p and
	 * sessionid, so later page URLs send it as sessionid. The commit finishes before checkLogin
	 * runs; a null uid does nothing.
	 */
	private void requestThirdAuthLogin(String uid, String access_token) {
		if (uid != null) {
			gMcenter.setLoginType("2");
			gMcenter.setUsername("s_" + uid);
			
			final SharedPreferences sp = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("p", access_token);
			editor.putString("sessionid", access_token);
			editor.putString("u", "sina_" + uid);
			editor.putString("logintype", "2");
			editor.putString("sina_" + uid + "_logintype", "2");
			editor.commit();
			if(dialog != null)
				dialog.hide();
			gMcenter.checkLogin();
		}
	}

	/**
	 * Same steps as the Weibo login with type 3 and a qq_ prefix; the stored u value and per-user
	 * key use only the first 12 characters of openid, so a shorter openid throws
	 * StringIndexOutOfBoundsException.
	 */
	private void requestQQAuthLogin(String openid, String access_token) {
		if (openid != null) {
			gMcenter.setLoginType("3");
			gMcenter.setUsername("qq_" + openid);

			final SharedPreferences sp = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("p", access_token);
			editor.putString("sessionid", access_token);
			editor.putString("u", "qq_" + openid.substring(0, 12));
			editor.putString("logintype", "3");
			editor.putString("qq_" + openid.substring(0, 12) + "_logintype", "3");
			editor.commit();
			if(dialog != null)
				dialog.hide();
			gMcenter.checkLogin();
		}
	}

	/**
	 * Tells GMcenter's pay listener first when one is set, then hides the dialog without
	 * onDismissListener; only "1" shows the success toast.
	 */
	private void payUpdateInfo(String ispayok,String cpOrderId) {
		if (GMcenter.getPayListener() != null)
			GMcenter.getPayListener().paySuccessed(ispayok,cpOrderId);
		if(dialog != null)
			dialog.hide();
		if(ispayok.equals("1")) {
			ToastUtil.showShortToast(mContext, "支付成功");
		}
		else {
			ToastUtil.showShortToast(mContext, "支付失败");
		}
	}
	
	/**
	 * Hides the dialog and shows a toast; no listener is told.
	 */
	private void loginFailInfo() {
		if(dialog != null)
			dialog.hide();
		ToastUtil.showShortToast(mContext, "登录失败,请联系网站");
	}
	
	/*
	 * 调用支付宝_alipay近场支付SDK接口
	 * @param params 
	 * 		  orderInfo：订单支付串
	 */
	private void quickpay_alipay(final String params) {
		// PayTask.pay blocks until the payment UI finishes, so it runs on a new thread and posts
		// the result back as SDK_PAY_FLAG; the instanceof check fails only when mActivity is null.
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				
				// 构造PayTask 对象
				if(mActivity instanceof Activity) {
					PayTask alipay = new PayTask(mActivity);
					// 调用支付接口，获取支付结果
					
					Utils.E(mActivity.toString());
					String result = alipay.pay(params, true);
					
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		// The dialog is hidden right after the thread starts, without waiting for the result.
		if(dialog != null)
			dodismiss("");
	}
	
	
	/*
	 * 调用汇付宝wx近场支付SDK接口
	 */
	private void quickpay_heepay(String orderInfo) {
		// The order JSON comes from the server; token_id "error" marks a failed order. Otherwise
		// HeePayActivity gets the fields as extras and needs NEW_TASK because it starts from the
		// application context; a missing field throws JSONException and reports failure.
		try {
			JSONObject orderJson = new JSONObject(orderInfo);
			Intent intent = new Intent(mContext, HeePayActivity.class);
			if((orderJson.getString("token_id").equals("error"))) {
				mHandler.sendEmptyMessage(payFailed);
			}else {
				intent.putExtra("token_id", orderJson.getString("token_id"));
				intent.putExtra("agent_id", orderJson.getString("agent_id"));
				intent.putExtra("billno", orderJson.getString("billno"));
				intent.putExtra("paytype", orderJson.getString("paytype"));
				intent.putExtra("cporderid", orderJson.getString("cporderid"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		} catch (JSONException e) {
			mHandler.sendEmptyMessage(payFailed);
		}
		if(dialog != null)
			dodismiss("");
	}
	
	/**
	 * Hands the server's order JSON to the SMC client in the PROD stage; transStatus 01 maps to
	 * paySusecced, any other value or unreadable JSON to payFailed.
	 */
	private void quickpay_shengpay(String orderInfo) {
		JSONObject json;
		OrderInfo orderInfo2 = new OrderInfo();
		orderInfo2.setSignFromClient(false);
		try {
			json = new JSONObject(orderInfo);
			IDispatcherCallback callback = new AbstractPaymentCallback() {

				@Override
				protected void onPaymentFinished(String jsonResult) {
					try {
						JSONObject result = new JSONObject(jsonResult);
						if(result.get("transStatus").equals("01")) {
							mHandler.sendEmptyMessage(paySusecced);
						}else {
							mHandler.sendEmptyMessage(payFailed);
						}
					} catch (JSONException e) {
						mHandler.sendEmptyMessage(payFailed);
					}
				}
			};
			SMCPaymentClient.performPay(mActivity, callback, json, Stage.PROD);
		} catch (JSONException e1) {
			mHandler.sendEmptyMessage(payFailed);
		}
		if(dialog != null)
			dodismiss("");
	}
	
	private void quickpay_heepaywx_getinfo(String url) {
		String urls = url.replace("http://quickpay_heepaywx:","");
		if(!quickpayHeepaywx) {
			MarketAPI.quickpayHeepaywx(mContext, this, "pay_order"+"&"+urls);
			quickpayHeepaywx = true;
		}
	}
	
	/**
	 * Same pattern as the heepaywx request, for the heepayzfb marker.
	 */
	private void quickpay_heepayzfb_getinfo(String url) {
		String urls = url.replace("http://quickpay_heepayzfb:","");
		if(!quickpayHeepayzfb) {
			MarketAPI.quickpayHeepayzfb(mContext, this, "pay_order"+"&"+urls);
			quickpayHeepayzfb = true;
		}
	}
	
	/**
	 * Same pattern, for the shengpay marker.
	 */
	private void quickpay_shengpay_getinfo(String url) {
		String urls = url.replace("http://quickpay_shengpay:","");
		if(!quickpayShengpay) {
			MarketAPI.quickpayShengpay(mContext, this, "pay_order"+"&"+urls);
			quickpayShengpay = true;
		}
	}
	
	/**
	 * Same pattern, for the alipay marker.
	 */
	private void quickpay_alipay_getinfo(String url) {
		String urls = url.replace("http://quickpay_alipay:","");
		if(!quickpayAlipay) {
			MarketAPI.quickpayAlipay(mContext, this, "pay_order"+"&"+urls);
			quickpayAlipay = true;
		}
	}
	
	/**
	 * Same pattern, for the 18zfwx marker.
	 */
	private void quickpay_18zfwx_getinfo(String url) {
		String urls = url.replace("http://quickpay_18zfwx:","");
		if(!quickpay18ZFWX) {
			MarketAPI.quickpay18ZFWX(mContext, this, "pay_order"+"&"+urls);
			quickpay18ZFWX = true;
		}
	}
	
	/**
	 * Only non-http links, such as app schemes, are opened with ACTION_VIEW; when no installed app
	 * handles the scheme, startActivity throws and the install hint is shown.
	 */
	private void aibwei_pay(String url) {
		if (!TextUtils.isEmpty(url) && !(url.startsWith("http") || url.startsWith("https"))) {
			try {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(url));
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(it);
			} catch (Exception e) {
				ToastUtil.showLongToast(mActivity,"手机没有安装支付宝或者微信,或者安装支付宝或者微信的版本过低.");
			}
		}
	}
	
	/**
	 * Signs cporderid + APPID + a fixed key with MD5 and asks the server for the order state; the
	 * reply comes back as ACTION_CHECK_ORDER. cporderid is whatever the last pay setParam stored,
	 * or null.
	 */
	private void check_order() {
		String signStr = cporderid + GMcenter.getConfigInfo().getAPPID() + "SIGN_KEY_PLACEHOLDER";
		String sign = Utils.getMD5Str(signStr);
		MarketAPI.checkOrder(mContext, this, "chkorder&cporderid="+cporderid+"&appid=" +GMcenter.getConfigInfo().getAPPID()+"&token="+sign+"&ostype=android");
	}

	/*
	 * back返回
	 */
	private void goback() {
		// Back steps through WebView history; on the first page it closes with payback, which also
		// calls onDismissListener.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			if (dialog != null) {
				dodismiss("payback");
				canShow = false;
			}
		}
	}

	/*
	 * 隐藏SDK界面
	 */
	private void dodismiss(String act){
		// Every branch hides the dialog and clears canShow; payback also calls onDismissListener,
		// and destroy also dismisses, so the dialog cannot be shown again. "pay" and the default
		// branch act the same.
		if (act.equals("pay")) {
			if (dialog != null){
				dialog.hide();
				canShow = false;}
		}else if(act.equals("payback")) {
			if (dialog != null){
				dialog.hide();
				if (onDismissListener != null)
					onDismissListener.onDismiss();
				canShow = false;
				}
		}else if(act.equals("destroy")) {
			if (dialog != null){
				dialog.hide();
				dialog.dismiss();
				canShow = false;}
		}else {
			if (dialog != null){
				dialog.hide();
				canShow = false;}
		}
		
	}

	/**
	 * Max 100 matches the percentage values from onProgressChanged and the download listener.
	 */
	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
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
	
	/**
	 * Opens url with ACTION_VIEW from the given context; used for the payment URL in the 18zfwx
	 * reply.
	 */
	private void startActivity(Context mContext, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		mContext.startActivity(intent);
	}

	/**
	 * Each case first clears its in-flight flag so the step can run again, then checks entry, and
	 * posts the next step or a failure to mHandler.
	 */
	@Override
	public void onSuccess(int method, Object entry) {
		switch (method) {
		case MarketAPI.ACTION_OAUTH_WEIBO:
			oauthWb = false;
			// Expects JSON holding access_token, expires_in and uid; saves them in a per-user file
			// named <uid>_sina, then posts thirdAuthLogin. A JSON error is only logged and posts
			// nothing.
			if (entry != null && entry.toString().length() > 0) {
				String jsonString = entry.toString();
				
				if (jsonString != null){
					int status = jsonString.indexOf("access_token");
					if (status != -1) {
						String access_token = "";
						String expires_in = "";
						String uid = "";
						try {
							access_token = new JSONObject(jsonString).getString("access_token");
							expires_in = new JSONObject(jsonString).getString("expires_in");
							uid = new JSONObject(jsonString).getString("uid");
							final SharedPreferences sp = mContext.getSharedPreferences(uid + "_sina",
									Context.MODE_WORLD_READABLE);
							SharedPreferences.Editor editor = sp.edit();// 获取编辑器
							editor.putString("access_token", access_token);
							editor.putString("expires_in", expires_in);
							editor.putString("uid", uid);
							editor.commit();
							
							if (uid != null) {
								showToastTips(thirdAuthLogin, uid, access_token);
							} else {
								mHandler.sendEmptyMessage(loginFailed);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} else {
						mHandler.sendEmptyMessage(loginFailed);
					}
				} else {
					mHandler.sendEmptyMessage(loginFailed);
				}
			} else {
				mHandler.sendEmptyMessage(loginFailed);
				
			}
			break;
		
		case MarketAPI.ACTION_QUICKPAY_HEEPAYWX:
			quickpayHeepaywx = false;
			// A non-empty reply is normally passed on as a heepay message, which starts
			// HeePayActivity; an empty reply reports failure.
			if (entry != null && entry.toString().length() > 0) {
				try {
					if (entry.toString() != null) {
						if(entry.toString() == "SUCCESS") {
							mHandler.sendEmptyMessage(paySuccess);
						}else {
							showToastTips(heepay, entry.toString(), null);
						}
					} else {
						mHandler.sendEmptyMessage(payFailed);
					}
				} catch (Exception  e1) {
					e1.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
		case MarketAPI.ACTION_QUICKPAY_HEEPAYZFB:
			quickpayHeepayzfb = false;
			// Also posts heepay, so this flow ends in HeePayActivity too.
			if (entry != null && entry.toString().length() > 0) {
				try {
					if (entry.toString() != null) {
						if(entry.toString() == "SUCCESS") {
							mHandler.sendEmptyMessage(paySuccess);
						}else {
							showToastTips(heepay, entry.toString(), null);
						}
					} else {
						mHandler.sendEmptyMessage(payFailed);
					}
				} catch (Exception  e1) {
					e1.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
			
		case MarketAPI.ACTION_QUICKPAY_SHENGPAY:
			quickpayShengpay = false;
			// The reply goes to quickpay_shengpay as the order JSON.
			if (entry != null && entry.toString().length() > 0) {
				try {
					if (entry.toString() != null) {
						if(entry.toString() == "SUCCESS") {
							mHandler.sendEmptyMessage(paySuccess);
						}else {
							showToastTips(shengPay, entry.toString(), null);
						}
					} else {
						mHandler.sendEmptyMessage(payFailed);
					}
				} catch (Exception  e1) {
					e1.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
		case MarketAPI.ACTION_QUICKPAY_ALIPAY:
			quickpayAlipay = false;
			// The reply goes to PayTask as the Alipay order string.
			if (entry != null && entry.toString().length() > 0) {
				try {
					if (entry.toString() != null) {
						if(entry.toString() == "SUCCESS") {
							mHandler.sendEmptyMessage(paySuccess);
						}else {
							showToastTips(alipay, entry.toString(), null);
						}
					} else {
						mHandler.sendEmptyMessage(payFailed);
					}
				} catch (Exception  e1) {
					e1.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
		case MarketAPI.ACTION_QUICKPAY_18ZFWX:
			quickpay18ZFWX = false;
			if (entry != null && entry.toString().length() > 0) {
				try {
					if (entry.toString() != null) {
						if(entry.toString()=="SUCCESS"){
							mHandler.sendEmptyMessage(paySuccess);
						}else{
						// The reply must hold code 200 and a url, which is opened outside the
						// dialog; any other code reports failure.
						JSONObject jsonObject = new JSONObject(entry.toString());
						if(jsonObject != null){
							int code = Utils.checkInt(jsonObject.get("code"));
							String url = Utils.checkEmpty(jsonObject.get("url"));
							if (code == 200 && url != null) {
								startActivity(mContext, url);
							} else {
								mHandler.sendEmptyMessage(payFailed);
							}
						}
						else{
							mHandler.sendEmptyMessage(payFailed);
						}
					  }
					} else {
						mHandler.sendEmptyMessage(payFailed);
					}
				} catch (Exception  e1) {
					e1.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			
			break;
		
			
		case MarketAPI.ACTION_OAUTH_QQ:
			oauthQQ = false;
			String openid = null;
			if (entry != null && entry.toString().length() > 0) {
				try {
					String jsonString = entry.toString();
					if (jsonString != null){
						int accessTokenStatus = jsonString.indexOf("access_token");
						int expiresinStatus = jsonString.indexOf("&expires_in=");
						int refreshTokenStatus = jsonString.indexOf("&refresh_token=");
						if (accessTokenStatus != -1) {
							// The reply is form text: the token runs from after access_token= (13
							// chars) up to &expires_in=, then expires_in up to &refresh_token=.
							// access_token=T&expires_in=7776000&refresh_token=R gives T and
							// 7776000. The token is kept in the field for the openid step.
							access_token = jsonString.substring(accessTokenStatus+13, expiresinStatus);
							String expires_in = jsonString.substring(expiresinStatus+12, refreshTokenStatus);
							
							if(!accessTokenQQ) {
								MarketAPI.accessTokenQQ(mContext, this, access_token);
								accessTokenQQ = true;
							}
							
							final SharedPreferences sp = mContext.getSharedPreferences("qq_" + openid,
									Context.MODE_WORLD_READABLE);
							SharedPreferences.Editor editor = sp.edit();// 获取编辑器
							editor.putString("access_token", access_token);
							editor.putString("expires_in", expires_in);
							editor.putString("openid", openid);
							editor.commit();
						} else {
							mHandler.sendEmptyMessage(loginFailed);
						}
					} else {
						mHandler.sendEmptyMessage(loginFailed);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(loginFailed);
				}
			} else {
				mHandler.sendEmptyMessage(loginFailed);
			}
			break;
			
		case MarketAPI.ACTION_ACCESS_TOKEN_QQ:
			accessTokenQQ = false;
			// 返回格式为 callback( {...} ); 需先去掉包装再解析
			openid = null;
			if (entry != null && entry.toString().length() > 0) {
				String jsonString = entry.toString();
				// After unwrapping, the openid and the access_token kept from the previous step go
				// to qqAuthLogin.
				if (jsonString.indexOf("callback") != -1) {
					jsonString = jsonString.replace("callback(", "");
					jsonString = jsonString.replace(");", "");
					jsonString = jsonString.replace(" ", "");
					try {
						openid = new JSONObject(jsonString).getString("openid");
						if (openid != null) {
							showToastTips(qqAuthLogin, openid, access_token);
						} else {
							mHandler.sendEmptyMessage(loginFailed);
						}
					} catch (JSONException e1) {
						mHandler.sendEmptyMessage(loginFailed);
						e1.printStackTrace();
					}
				} else {
					mHandler.sendEmptyMessage(loginFailed);
				}
			} else {
				mHandler.sendEmptyMessage(loginFailed);
			}
			break;
			
			// code 1 reports success for the stored cporderid and any other code reports failure;
			// a reply missing code or orderid throws JSONException, which only hides the dialog.
			case MarketAPI.ACTION_CHECK_ORDER:
					try {
						JSONObject jsonObject = new JSONObject(entry.toString());
						int code = Utils.checkInt(jsonObject.get("code"));
						String orderid = jsonObject.get("orderid").toString();
						
						if(code == 1) {
							showToastTips(paySuccess, cporderid, null);
						}else{
							mHandler.sendEmptyMessage(payFailed);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dodismiss("");
					}
				break;
		default:
			break;
		}
	}

	/**
	 * Clears the in-flight flag so the step can retry; pay and order-check requests also report
	 * failure, while OAuth errors report nothing. Weibo errors match no case and leave oauthWb
	 * set; order-check errors also clear the shengpay flag.
	 */
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case MarketAPI.ACTION_OAUTH_QQ:
			oauthQQ = false;
			break;
			
		case MarketAPI.ACTION_ACCESS_TOKEN_QQ:
			accessTokenQQ = false;
			break;
		case MarketAPI.ACTION_QUICKPAY_HEEPAYWX:
			quickpayHeepaywx = false;
			mHandler.sendEmptyMessage(payFailed);
			break;
		case MarketAPI.ACTION_QUICKPAY_HEEPAYZFB:
			quickpayHeepayzfb = false;
			mHandler.sendEmptyMessage(payFailed);
			break;
			
		case MarketAPI.ACTION_QUICKPAY_SHENGPAY:
			quickpayShengpay = false;
			mHandler.sendEmptyMessage(payFailed);
			break;
		case MarketAPI.ACTION_QUICKPAY_ALIPAY:
			quickpayAlipay = false;
			mHandler.sendEmptyMessage(payFailed);
			break;
		case MarketAPI.ACTION_QUICKPAY_18ZFWX:	
			quickpay18ZFWX = false;
			mHandler.sendEmptyMessage(payFailed);
			break;
			
		case MarketAPI.ACTION_CHECK_ORDER:
			quickpayShengpay = false;
			mHandler.sendEmptyMessage(payFailed);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a hidden dialog again when the host returns: a pay dialog only over PayActivity, other
	 * actions only over other activities, and only while canShow holds.
	 */
	@Override
	public void onShow() {
		// 只有回到支付界面才显示
		if (dialog != null && canShow && act != null) {
			if (mActivity instanceof PayActivity) {
				if (act.equals("pay")) {
					refreshView();
					if (!dialog.isShowing())
						dialog.show();
				}
			} else {
				if (!act.equals("pay")) {
					refreshView();
					if (!dialog.isShowing())
						dialog.show();
				}
			}
		}	
	}
	
	/**
	 * Hides the dialog and drops the singleton, so the next getInstance builds new views; the old
	 * dialog is hidden, not dismissed.
	 */
	@Override
	public void onHide() {
		if (dialog != null)
			dodismiss("");
		if (instance != null) {
			instance = null;
		}
	}
	
	/**
	 * Same as onHide but also dismisses the dialog.
	 */
	public void onDestroy() {
		if (dialog != null)
			dodismiss("destroy");
		if (instance != null) {
			instance = null;
		}
	}

}
