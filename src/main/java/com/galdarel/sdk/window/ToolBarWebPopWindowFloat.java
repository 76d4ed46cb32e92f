/*
 * Shows a full-screen dialog holding a WebView under a title bar, and loads either SDK service
 * pages chosen by an action key or the Weibo and QQ OAuth authorize pages. A setParam overload
 * stores the action and any order data, rebuilds the WebView and layout, sets the title, and then
 * showWindow creates the dialog and loads a URL built from the action and the stored session id.
 * The WebViewClient intercepts navigations: APK links go to a download helper, and OAuth redirects
 * that carry a code start token requests through MarketAPI, with this object as the listener.
 * Logout and quick-pay links post messages to mHandler. onSuccess chains the QQ token reply into
 * an openid request and saves tokens to SharedPreferences. onShow and onHide let the host show or
 * hide the dialog again.
 */
package com.galdarel.sdk.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Implements ShowListener so the host can show or hide the dialog again, and ApiRequestListener so
 * MarketAPI replies arrive in onSuccess and onError.
 */
public class ToolBarWebPopWindowFloat implements ShowListener,ApiAsyncTask.ApiRequestListener{

	/**
	 * Replaced on every getInstance call and set to null in onHide.
	 */
	private static ToolBarWebPopWindowFloat instance = null;
	private float money;
	/**
	 * The context passed to getInstance. The constructor reads it before looking up GMcenter, and
	 * it is later used for preferences, system services, downloads and toasts.
	 */
	private static Context mContext = null;
	/**
	 * The activity taken from GMcenter. Every view is created on it, and onShow checks whether it
	 * is a PayActivity.
	 */
	private static Context mActivity = null;
	private static final int SDK_PAY_FLAG = 1;
	private final String errorHtml="Page not found !";
	private Dialog dialog = null;
	private View windowView = null;
	private TextView textTitle;
	private ImageView imageView;
	private Button backgame;
	private float scale;
	private int designWidth,designHeight;
	private ProgressBar progressBar;
	private PopupWindow mPopupWindow = null;
	private WebView webView;
	private ProgressBar downloadProgressBar;
	private TextView parent;
	private String sessionid;
	/**
	 * Set true when createPopWindow shows the dialog and false when goback or dodismiss dismisses
	 * it. onShow shows the dialog again only while this is true.
	 */
	private boolean canShow = true;
	
	private int isuse;
	private String productname;
	private String serverId;
	private String charId;
	private String cporderid;
	private String callbackInfo;
	/**
	 * oauthWb, oauthQQ and accessTokenQQ are each set when a request is sent and cleared when its
	 * reply arrives. Both shouldOverrideUrlLoading and onLoadResource can see the same code, and
	 * these flags keep one request per kind in flight.
	 */
	private boolean oauthWb;
	private boolean oauthQQ;
	private boolean accessTokenQQ;
	/**
	 * Holds the QQ token between the token reply and the openid reply, which posts it with
	 * qqAuthLogin.
	 */
	private String access_token;
	private PopupWindow.OnDismissListener onDismissListener;
	/**
	 * Starts true. The first history update clears it and wipes the WebView history, so goback
	 * cannot step behind that page. After that the flag stays false for this instance.
	 */
	private boolean needClearHistory = true;
	private String payInfo = "";
	private GMcenter gMcenter;
	private String act;
	private boolean quickpayAlipay;
	private boolean quickpayShengpay;
	private boolean quickpayHeepaywx;
	private boolean quickpayHeepayzfb;
	private boolean quickpay18ZFWX;
	
	/**
	 * Values for the what field of mHandler messages. handleMessage acts only on dismiss and
	 * LogOut.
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
	 * Private, so mContext must be assigned first, which getInstance does. mActivity, scale and
	 * the screen size must be set before initUI, because the layout is built from them.
	 * GMcenter.SystemExit is called if no center is found.
	 */
	private ToolBarWebPopWindowFloat(){
		gMcenter = GMcenter.getCenter(mContext);
		if(gMcenter == null)    GMcenter.SystemExit();
		Utils.E("ToolBarWebPopWindowFloat");
		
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
		downloadProgressBar = new ProgressBar(mActivity,null,android.R.attr.progressBarStyleHorizontal);
		windowView= initUI();
	}
	
	/**
	 * Stores the context in the static field before constructing, because the constructor reads
	 * it. Each call builds a new instance with its own views and replaces the previous one.
	 */
	public static ToolBarWebPopWindowFloat getInstance(Context mContext) {
		Utils.E(mContext.toString());
		ToolBarWebPopWindowFloat.mContext = mContext;
		instance = new ToolBarWebPopWindowFloat();
		return instance ;
	}
	
	/**
	 * Any existing dialog is hidden first. refreshWebView must run before showWindow, because
	 * showWindow attaches the rebuilt windowView to a new dialog.
	 */
	public void setParam(String act, PopupWindow.OnDismissListener onDismissListener) {
		this.act = act;
		if(dialog != null){
			dialog.hide();
		}
		this.onDismissListener = onDismissListener;
		refreshWebView();
		setTitle(this.act);
		showWindow();
	}
	
	
	/**
	 * A fresh WebView gives each showing a clean page state. initUI rebuilds the layout around it
	 * and reuses the title, image, button and progress views, detaching them from their old
	 * parents.
	 */
	public void refreshWebView(){
		webView = new WebView(mActivity);
		windowView= initUI();
	}
	
	/**
	 * Order overload. It stores the payment fields and keeps whatever onDismissListener was set
	 * earlier.
	 */
	public void setParam(String act,int isuse,float money,String productname,String serverId,String charId,String cporderid,String callbackInfo){
		this.act = act;
		this.isuse = isuse;
		this.money = money;
		this.productname = productname;
		this.serverId = serverId;
		this.charId = charId;
		this.cporderid = cporderid;
		this.callbackInfo = callbackInfo;
		if(dialog != null){
			dialog.hide();
		}
		refreshWebView();
		setTitle(this.act);
		showWindow();
	}
	
	/**
	 * Same as the previous overload, but it also replaces the dismiss listener.
	 */
	public void setParam(String act,int isuse,float money,String productname,String serverId,String charId,String cporderid,String callbackInfo,PopupWindow.OnDismissListener onDismissListener){
		this.act = act;
		this.isuse = isuse;
		this.money = money;
		this.productname = productname;
		this.serverId = serverId;
		this.charId = charId;
		this.cporderid = cporderid;
		this.callbackInfo = callbackInfo;
		this.onDismissListener = onDismissListener;
		if(dialog != null){
			dialog.hide();
		}
		refreshWebView();
		setTitle(this.act);
		showWindow();
	}

	/**
	 * 通过mHandler发送消息
	 * @param mWhat
	 */
	protected void showToastTips(int mWhat,String tips,String token){
		// Packs tips and token into a two-element list as msg.obj; token may be null. The message
		// is handled later on the handler's looper, not inside the caller.
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		List<String> list = new ArrayList<String>();
		list.add(tips);
		list.add(token);
		msg.obj = list;
		mHandler.sendMessage(msg);
	}
	
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case heepayWx:
				break;
			case heepayZfbWap:
				break;
			case thirdAuthLogin:
				break;
				
			case qqAuthLogin:
				break;
				
			case heepay:
				break;
				
			case paySuccess:
				break;

			case payFailure:
				break;
				
			case alipayWap:
				break;
				
			case alipay:
				break;
				
			case shengpPayWAp:
				break;
				
			case shengPay:
				break;
			case zfwxWap18:
				break;
			case dismiss:
				dodismiss();
				break;
			// Logs the user out in GMcenter first, then closes the dialog.
			case LogOut:
				gMcenter.logout();
				dodismiss();
				break;	
			default:
				
				break;
			}
		}
	};
	
	/**
	 * Dismisses any earlier dialog, builds a new one around windowView, fits the WebView to the
	 * current screen, and loads the action URL. Any exception, such as a null act, is only logged,
	 * so the caller is not told.
	 */
	private void showWindow() {
		try {
			if(dialog != null){
				dialog.dismiss();
			}
			createPopWindow(parent);
			refreshView();
			String url = createWebViewUrl();
			webView.loadUrl(url);
			
		} catch(Exception e) {
			Utils.E("ToolBarWebPopWindowFloat Error:" + e.toString());
		}
	}

	// 按当前屏幕尺寸重设WebView大小
	private void refreshView() {
		// Reads the screen size again because it may have changed since construction. Example:
		// with scale 1.5 and height 1920, the WebView gets 1920 - 120 = 1800 pixels.
		designHeight = ScreenInfo.getScreenHeight(mActivity);
		designWidth = ScreenInfo.getScreenWidth(mActivity);
		webView.setLayoutParams(new LinearLayout.LayoutParams(designWidth, designHeight - (int)(80*scale)));
	}
	
	private String createWebViewUrl() {
		// The session id comes from the "abc" preferences, where the auth login methods store the
		// access token under "sessionid".
		SharedPreferences sp = mContext.getSharedPreferences("abc", Activity.MODE_PRIVATE);
		sessionid = sp.getString("sessionid", null);
		String url = "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1";
		// The five SDK actions differ only in the ac value ("payorder" sends "paylog"), and each
		// appends the session, app id and coop id. Any other act loads the base URL unchanged.
		if(act.equals("moreapp")) {
			url += "&ac=moreapp";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if(act.equals("payorder")) {
			url += "&ac=paylog";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if(act.equals("pack")) {
			url += "&ac=pack";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		}else if(act.equals("manage")) {
			url += "&ac=manage";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		}else if(act.equals("bbs")) {
			url += "&ac=bbs";
			url += "&sessionid=" + sessionid;
			url += "&appid=" + GMcenter.getConfigInfo().getAPPID();
			url += "&coopid=" + GMcenter.getConfigInfo().getCOOPID();
			url += "&sdkversion=5.1";
		} else if(act.equals("sinalogin")) {
			// Replaces the whole URL. With response_type=code the redirect back to the SDK host
			// carries code= but no state=, and shouldOverrideUrlLoading uses that to treat it as
			// Weibo.
			url = "https://api.weibo.com/oauth2/authorize?client_id=" + GMcenter.getConfigInfo().getSINA_APPID() +
					"&response_type=code&redirect_uri=" + "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1";
		} else if(act.equals("qqlogin")) {
			// The state=1 parameter makes the QQ redirect carry both code= and state=, which is
			// how the interceptors tell it apart from Weibo. The redirect target is URL-encoded
			// because it has its own query string.
			url = "https://graph.qq.com/oauth2.0/authorize?client_id=" + GMcenter.getConfigInfo().getQQ_APPID() + 
					"&response_type=code&redirect_uri=" + URLEncoder.encode("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1?ac=qqlogin") 
					+"&state=1";
		} 
		Utils.E(url);
		
		return url;
	}

	/**
	 * 创建弹出窗口
	 */
	@SuppressWarnings("deprecation")
	private void createPopWindow(TextView parent) {
		// The dialog style is looked up by resource name. windowView is detached first, because
		// Android allows a view only one parent and throws when adding one that still has a
		// parent.
		dialog = new Dialog(mActivity, MResource.getIdByName(mContext, "style", "game_sdk_processDialog"));
		Utils.removeParentView(windowView);
		dialog.setContentView(windowView);

		// Sizes the window to the full display. If the dialog has no window, nothing is shown and
		// canShow is left unchanged.
		Window win = dialog.getWindow();
        if(win != null) {
        	WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	        Display display = wManager.getDefaultDisplay();
	        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	        lp.width = display.getWidth();
	        lp.height = display.getHeight();
	        win.setAttributes(lp);
	        dialog.show();
	        canShow = true;
        }
	}

	/**
	 *  给本页面标题赋值
	 * @param text
	 */
	private void setTitle(String text) {
		// Maps action keys to the Chinese title labels. An unknown key leaves the previous title
		// text.
		if(text.equals("moreapp")) {
			textTitle.setText("更多游戏");
		} else if(text.equals("payorder")) {
			textTitle.setText("充值查询");
		} else if(text.equals("bbs")){
			textTitle.setText("游戏专区");
		}else if(text.equals("pack")) {
			textTitle.setText("游戏礼包");
		} else if(text.equals("manage")) {
			textTitle.setText("账户中心");
		} else if(text.equals("sinalogin")) {
			textTitle.setText("微博登录");
		} else if(text.equals("qqlogin")) {
			textTitle.setText("QQ登录");
		} 
	}
	
	/**
	 * 布局初始化
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private View initUI() {

		// Builds a RelativeLayout root holding a title row (back area, title, back-to-game
		// button), a container that puts the WebView 80*scale down, a centred spinner and a thin
		// horizontal bar. Every size is multiplied by scale.
		ViewGroup.LayoutParams baseWindowparmsParams = null;
		ViewGroup.LayoutParams linearWindowTitleParams = null;
		ViewGroup.LayoutParams backbaseParams = null;
		LinearLayout.LayoutParams imageParams = null;
		LinearLayout.LayoutParams backgameParams = null;
		ViewGroup.LayoutParams textTitleParams = null;

		RelativeLayout.LayoutParams progressBarParams = null;
		RelativeLayout.LayoutParams downloadProgressBarParams = null;
		RelativeLayout.LayoutParams linearWebViewParams = null;
		LinearLayout.LayoutParams WebViewParams = null;



		// 最外层容器
		RelativeLayout basePopWindowLayout = new RelativeLayout(mActivity);
		baseWindowparmsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//MATCH_PARENT==FILL_PARENT;
		basePopWindowLayout.setLayoutParams(baseWindowparmsParams);
		
		
		//标题线性布局
		linearWindowTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (100 * scale));
		LinearLayout linearWindowTitle = new LinearLayout(mActivity);
		linearWindowTitle.setBackgroundColor(Color.parseColor("#0086ff"));
		linearWindowTitle.setLayoutParams(linearWindowTitleParams);
		linearWindowTitle.setOrientation(LinearLayout.HORIZONTAL);
		linearWindowTitle.setGravity(Gravity.LEFT);
		
		// 显示返回图片按钮
		backbaseParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LinearLayout linearbackbase = new LinearLayout(mActivity);
		linearbackbase.setLayoutParams(backbaseParams);
		imageParams = new LinearLayout.LayoutParams((int) (24 * scale),(int) (35 * scale));
		imageParams.topMargin = (int) (20 * scale);
		imageParams.leftMargin = (int) (40 * scale);
		imageParams.bottomMargin = (int) (20 * scale);
		imageParams.rightMargin = (int) (20 * scale);
		imageView.setLayoutParams(imageParams);
		imageView.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_bt_back"));
		// The listener is on the whole back area, not just the image, so the margins around the
		// icon also respond to taps.
		linearbackbase.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					goback();
				}
		});
		
		// imageView is shared across rebuilds and may still sit in the previous layout.
		Utils.removeParentView(imageView);
		linearbackbase.addView(imageView);
		linearWindowTitle.addView(linearbackbase);
		
		// 返回游戏按钮
		backgameParams = new LinearLayout.LayoutParams((int) (100 * scale),(int) (40 * scale));
		backgameParams.rightMargin = (int) (20 * scale);
		backgame.setLayoutParams(backgameParams);
		backgame.setTextColor(Color.parseColor("#0086ff"));
		backgame.setText("");
		backgame.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_hdyx"));
		backgame.setGravity(Gravity.CENTER);
		backgame.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale*18);
		backgame.setRight((int)(10 * scale));
		TextPaint tps = backgame.getPaint();
		tps.setFakeBoldText(false);
		// Posts dismiss through mHandler rather than dismissing inside the click callback.
		backgame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showToastTips(dismiss,"","");
				
			}
		});
		
		
		// 标题
		textTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
		textTitle.setLayoutParams(textTitleParams);
		textTitle.setTextColor(Color.WHITE);
		textTitle.setPadding(0, (int) (15*scale), 0, 0);
		textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		TextPaint tp = textTitle.getPaint();
		tp.setFakeBoldText(true);
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale*35);
		
		// linearbackbase was already added above. Detaching all three and adding them again fixes
		// the order: back area, title, button.
		Utils.removeParentView(linearbackbase);
		Utils.removeParentView(textTitle);
		Utils.removeParentView(backgame);
		linearWindowTitle.addView(linearbackbase);
		linearWindowTitle.addView(textTitle);
		linearWindowTitle.addView(backgame);
		
		
		progressBarParams = new RelativeLayout.LayoutParams((int) (100 * scale), (int) (100 * scale));
		progressBar.setLayoutParams(progressBarParams);
		// Centres the 100*scale spinner in the area below the 80*scale offset. Example with scale
		// 1 on a 1080x1920 screen: left = (1080-100)/2 = 490, top = 80 + (1920-180)/2 = 950.
		progressBarParams.leftMargin = (designWidth - (int) (100 * scale)) / 2;
		progressBarParams.topMargin = (int) (80 * scale) + (designHeight - (int) (180 * scale)) / 2;
		
		
		downloadProgressBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (10 * scale));
		downloadProgressBar.setLayoutParams(downloadProgressBarParams);
		// A 10*scale bar placed at 65*scale, so it sits inside the lower edge of the title row.
		downloadProgressBarParams.topMargin = (int) (65 * scale);

		linearWebViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linearWebView = new LinearLayout(mActivity);
		linearWebView.setLayoutParams(linearWebViewParams);
		linearWebViewParams.topMargin = (int) (80 * scale);
		linearWebView.setGravity(Gravity.CENTER_HORIZONTAL);
		WebViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,designHeight - (int) (80 * scale));
		webView.setLayoutParams(WebViewParams);
		
		// Turns on JavaScript, script-opened windows, DOM storage, file access and the wide
		// viewport with overview mode, so pages load zoomed out to fit the width.
		WebSettings webSettings = webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	    webSettings.setSupportZoom(true);  
		webView.setWebViewClient(new WebViewClient() {

			
			/**
			 * 拦截页面跳转，处理下载、授权登录和支付链接
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// All detection is plain indexOf, so each key matches anywhere in the URL,
				// including the query.
				int mApk = url.indexOf(".apk");
				//QQ授权登陆：截取code state
				int mCode = url.indexOf("code=");
				int mState = url.indexOf("state=");
				//支付宝WEB支付截取
				int paystatus1 = url.indexOf("zfb_callback-cporderid");
				int isalipaylink = url.indexOf("wapcashier_pure_login");
				int paystatus2 = url.indexOf("result=success");
				int paystatusfalse = url.indexOf("op=close");
				//退出登陆
				int loginstatus=url.indexOf("op=logout");
				int cporderid1 = url.indexOf("out_trade_no");
				//快捷支付链接判断
				int payurlstatus=url.indexOf("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1");
				 int quickpay_alipayrt = url.indexOf("_alipay");
				int quickpay_alipayurl = url.indexOf("quickpay_alipay");
				int quickpay_shengpayurl = url.indexOf("quickpay_shengpay");
				int quickpay_heepaywxurl = url.indexOf("quickpay_heepaywx");
				int quickpay_heepayzfburl = url.indexOf("quickpay_heepayzfb");
				int quickpay_18zfwx = url.indexOf("http://quickpay_18zfwx:");
				// These checks are separate ifs, not an else chain, so a URL that contains several
				// keys posts several messages.
				if (quickpay_heepaywxurl != -1){
					showToastTips(heepayWx, url, null);
				}
				if (quickpay_heepayzfburl != -1){
					showToastTips(heepayZfbWap, url, null);
				}
				if (quickpay_shengpayurl != -1){
					showToastTips(shengpPayWAp, url, null);
				}
				
				if (quickpay_alipayurl != -1){
					showToastTips(alipayWap, url, null);
				}
				
				if(loginstatus!=-1){
					showToastTips(LogOut,url,null);
				}
				if(quickpay_18zfwx != -1){
					showToastTips(zfwxWap18, url, null);
				}
				
				
				// Payment callback URLs other than the quick-pay and cashier links. On success the
				// order id is the text between "zfb_callback-cporderid-" and "&out_trade_no=".
				// Example: "...zfb_callback-cporderid-A12&out_trade_no=9..." gives "A12". Without
				// success, failure is posted only when the URL starts with the SDK base.
				if (paystatus1!=-1 && quickpay_alipayurl==-1 && quickpay_shengpayurl==-1 && isalipaylink==-1){
					if(paystatus2!=-1){
						String url1 = url.split("zfb_callback-cporderid-")[1];
						String cporderid = url1.split("&out_trade_no=")[0];
						showToastTips(paySuccess, cporderid, null);
					}else if(payurlstatus==0){
						showToastTips(payFailure, null, null);
					}
				}
				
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
					
					if(downloadFile.download(url) == -1){
						ToastUtil.showShortToast(mContext, "下载失败");
					}else{
						String fileName = url.substring(url.lastIndexOf("/", url.indexOf(".apk")) + 1, url.indexOf(".apk")) + ".apk";
						ToastUtil.showShortToast(mContext, "开始下载 " + fileName);
					}
					
					hideProgress();
				} else if (mCode != -1) {
					if(mState != -1) {
						String code = url.substring(mCode + "code=".length(), mState - 1);
						if (!oauthQQ) {
							try {
								MarketAPI.oauthQQ(mContext,ToolBarWebPopWindowFloat.this,
										URLEncoder.encode(GMcenter.getConfigInfo().getQQ_APPID(), "UTF-8"), GMcenter.getConfigInfo().getQQ_APPSECRET(), "authorization_code", 
										URLEncoder.encode("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1?ac=qqlogin", "UTF-8"), code);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							oauthQQ = true;
						}
					} else {
						if(!oauthWb) {
							int start = mCode + "code=".length();
							try {
								String code = url.substring(start);
								    MarketAPI.oauthWb(mContext,ToolBarWebPopWindowFloat.this,
									URLEncoder.encode(GMcenter.getConfigInfo().getSINA_APPID(), "UTF-8"), URLEncoder.encode(GMcenter.getConfigInfo().getSINA_APPSECRET(), "UTF-8"), 
									URLEncoder.encode("authorization_code", "UTF-8"), "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1", URLEncoder.encode(code, "UTF-8"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							oauthWb = true;
						}
					}
				} else if(quickpay_alipayurl!=-1 ||  quickpay_shengpayurl!=-1 || quickpay_heepaywxurl !=-1 ||  quickpay_heepayzfburl!=-1 || quickpay_18zfwx != -1){
					// 快捷支付链接不在WebView中加载
				}else {
					// Any other URL is loaded into the same WebView. Because every branch returns
					// true, the WebView never navigates on its own.
					webView.loadUrl(url);
				}
				
				return true;
			}
			
			
			// Shows a network toast and replaces the page with the errorHtml text.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				ToastUtil.showShortToast(mContext, "网络不通,请检查你的网络！");
				view.loadData(errorHtml, "text/html","UTF-8");
			}
			
			// Cancels the load on any SSL error, so that page is not shown.
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
					handler.cancel();
			}
			
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
			
			// Also catches QQ codes in subresource URLs. The shared oauthQQ flag stops this and
			// shouldOverrideUrlLoading from both sending a request for the same code.
			public void onLoadResource(WebView view, String url) {
				int mCode = url.indexOf("code=");
				int state = url.indexOf("state=");
				if ( mCode != -1 ) {
					if (state != -1) {
						String code = url.substring(mCode + "code=".length(), state - 1);
						if (!oauthQQ) {
							try {
								MarketAPI.oauthQQ(mContext,ToolBarWebPopWindowFloat.this,
										URLEncoder.encode(GMcenter.getConfigInfo().getQQ_APPID(), "UTF-8"), GMcenter.getConfigInfo().getQQ_APPSECRET(), URLEncoder.encode("authorization_code", "UTF-8"), 
										URLEncoder.encode("https://api.sdkhost.example/sdkapi.php?sdkversion=5.1?ac=qqlogin", "UTF-8"), code);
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
			
			
			// The spinner and bar are shown at each page start and hidden when the page finishes.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgress();
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				hideProgress();
				super.onPageFinished(view, url);
			}
			
			// The history clearing runs after the superclass call, so the page just recorded stays
			// as the only entry.
			@Override
			public void doUpdateVisitedHistory(WebView view, String url,
					boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
				if (needClearHistory) {
					needClearHistory = false;
					webView.clearHistory();
				}
			}
		});
		
		// Page load percentages drive the same horizontal bar that downloads use.
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				updateProgress(newProgress);
			}
		});
		
		// These views belong to this instance and may still be attached to a layout built by an
		// earlier initUI call.
		Utils.removeParentView(webView);
		Utils.removeParentView(linearWindowTitle);
		Utils.removeParentView(linearWebView);
		Utils.removeParentView(progressBar);
		Utils.removeParentView(downloadProgressBar);
		
		linearWebView.addView(webView);
		
		basePopWindowLayout.addView(linearWindowTitle);
		basePopWindowLayout.addView(linearWebView);
		basePopWindowLayout.addView(progressBar);
		basePopWindowLayout.addView(downloadProgressBar);
		return  basePopWindowLayout;
	}
	

	/**
	 * 微博授权登录
	 * @param uid
	 * @param access_token
	 */
	private void requestThirdAuthLogin(String uid , String access_token) {
		// Saves the Weibo login as type "2". The access token is stored as both "p" and
		// "sessionid", so the next createWebViewUrl sends it as the session. The dialog is hidden
		// and GMcenter.checkLogin runs.
		if(uid != null) {
			gMcenter.setLoginType("2");
			gMcenter.setUsername("s_" + uid);
			
	        SharedPreferences sp = mContext.getSharedPreferences("abc", Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor= sp.edit();
	        editor.putString("p", access_token);
	        editor.putString("sessionid", access_token);
	        editor.putString("u", "sina_" + uid);
	        editor.putString("logintype", "2");
	        editor.commit();
			
			if(dialog != null) {
				dialog.hide();
			}
			gMcenter.checkLogin();
		}
	}
	
	
	/**
	 * QQ授权登录
	 * @param openid
	 * @param access_token
	 */
	private void requestQQAuthLogin(String openid, String access_token) {
		// Saves the QQ login as type "3". substring(0, 12) requires an openid of at least 12
		// characters; a shorter one throws before anything is saved.
		if(openid != null) {
			gMcenter.setLoginType("3");
			gMcenter.setUsername("qq_" + openid);
			
	        SharedPreferences sp = mContext.getSharedPreferences("abc", Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor= sp.edit();
	        editor.putString("p", access_token);
	        editor.putString("sessionid", access_token);
	        editor.putString("u", "qq_" + openid.substring(0, 12));
	        editor.putString("logintype", "3");
	        editor.commit();
			
			if(dialog != null) {
				dialog.hide();
			}
			gMcenter.checkLogin();
		}
	}
	
	/**
	 * 返回
	 */
	private void goback() {
		
		// Steps back in page history first. Only at the first page does it dismiss the dialog,
		// notify the listener and block onShow through canShow.
		if(webView.canGoBack()) {
			webView.goBack();
		} else {
			if(dialog != null) {
				dialog.dismiss();
				if(onDismissListener != null){
					onDismissListener.onDismiss();
				}
				canShow = false;
			}
		}
		
	}
	
	/**
	 * 退出
	 */
	private void  dodismiss() {
		// Unlike goback, this does not call onDismissListener.
		if(dialog != null) {
			dialog.dismiss();
			canShow = false;
		}
	}
	
	
	/**
	 * 显示进度条
	 */
	private void showProgress() {
		// A max of 100 matches the 0-100 newProgress values from onProgressChanged.
		progressBar.setVisibility(View.VISIBLE);
		downloadProgressBar.setMax(100);
		downloadProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新进度
	 * @param progress
	 */
	private void updateProgress(int progress) {
		downloadProgressBar.setProgress(progress);
	}

	/**
	 * 隐藏进度
	 */
	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		downloadProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it.
	 */
	private void startActivity(Context mContext, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		mContext.startActivity(intent);
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case MarketAPI.ACTION_OAUTH_WEIBO:
			oauthWb = false;
			if (obj != null && obj.toString().length() > 0) {
				String result = obj.toString();
				if(result != null) {
					if(result.indexOf("access_token") != -1) {
						String access_token,expires_in,uid;
						try {
							// getString throws JSONException when a key is missing. The catch then
							// only prints the trace and posts nothing.
							access_token = new JSONObject(result).getString("access_token");
							expires_in = new JSONObject(result).getString("expires_in");
							uid = new JSONObject(result).getString("uid");
							// The Weibo token is kept in a preferences file named after the uid,
							// separate from the shared "abc" file.
							SharedPreferences sp = mContext.getSharedPreferences(uid + "_sina", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
									editor.putString("access_token", access_token);
									editor.putString("expires_in", expires_in);
									editor.putString("uid", uid);
									editor.commit();
							if(uid != null) {
								showToastTips(thirdAuthLogin,uid , access_token);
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
		// The QQ token reply is form-encoded and is cut between markers. Example:
		// "access_token=T&expires_in=90&refresh_token=R" gives "T" and "90". If either later
		// marker is missing, substring throws and the catch posts payFailed.
		case MarketAPI.ACTION_OAUTH_QQ:
			oauthQQ = false;
			if (obj != null && obj.toString().length() > 0) {
				String result;
				int accessToken;
				int expiresIn;
				int refreshToken;
				String expires_in;
				String openid = null;
				try {
					result = obj.toString();
					if(result != null) {
						accessToken = result.indexOf("access_token");
						expiresIn = result.indexOf("&expires_in=");
						refreshToken = result.indexOf("&refresh_token=");
						if(accessToken != -1) {
							access_token = result.substring(accessToken + "access_token=".length(), expiresIn);
							expires_in = result.substring(expiresIn + "&expires_in=".length(), refreshToken);
							// Starts the openid request with the new token. Its reply comes back
							// through onSuccess under ACTION_ACCESS_TOKEN_QQ.
							if(!accessTokenQQ) {
								MarketAPI.accessTokenQQ(mContext,ToolBarWebPopWindowFloat.this, access_token);
								accessTokenQQ =  true;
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
				}
				catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(payFailed);
				}
			} else {
				mHandler.sendEmptyMessage(payFailed);
			}
			break;
			
		// The openid reply is wrapped as callback( ... ). The wrapper and all spaces are stripped
		// before JSON parsing. The openid and the token saved earlier are then posted as
		// qqAuthLogin.
		case MarketAPI.ACTION_ACCESS_TOKEN_QQ:
			accessTokenQQ = false;
			if (obj != null && obj.toString().length() > 0) {
				String result,openid;
				result = obj.toString();
				if(result.indexOf("callback") != -1) {
					result = result.replace("callback(", "").replace(");", "").replace(" ", "");
					try {
						openid= new JSONObject(result).getString("openid");
						if(openid != null) {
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
		default:
			break;

		}
	}

	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
		case MarketAPI.ACTION_OAUTH_QQ:
			oauthQQ = false;
			break;
			
		case MarketAPI.ACTION_ACCESS_TOKEN_QQ:
			accessTokenQQ = false;
			break;
		}
	}

	/**
	 * 重新显示窗口
	 */
	@Override
	public void onShow() {
		// Shows the dialog again only if it exists, was not closed by the user and has an action.
		// Inside a PayActivity only the "pay" action qualifies; elsewhere every action except
		// "pay" does. The WebView is refitted to the screen first.
		if(dialog != null && canShow && act != null){
			if(mActivity instanceof PayActivity){
				if(act.equals("pay")){
					refreshView();
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
			}else{
				if(!act.equals("pay")){
					refreshView();
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
			}
		}
	}

	@Override
	public void onHide() {
		if(dialog != null){
			dialog.hide();
		}
		if(instance !=  null){
			instance = null;
		}
	}
	
}
