/*
 * Builds and shows a scaled login popup over an Activity, with username and password fields, a
 * dropdown of saved accounts, and links to password recovery, one-tap registration, regular
 * registration and optional third-party login. Pressing login saves the typed credentials in the
 * "abc" shared preferences, builds an encoded payload whose action depends on a stored per-user
 * login type, and passes it to MarketAPI.checkLogin with this object as listener. onSuccess parses
 * the reply: code 1 goes through getSessionId, which stores the session id and posts message 1 to
 * mHandle, and any other code posts ErrorPwdOrName. Message 1 shows a welcome toast whose Close
 * callback records the account in the numbered username_i/password_i list and notifies the
 * LoginListener. The isLoginIng flag blocks a second request until onSuccess or onError clears it.
 */
package com.galdarel.sdk.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarel.sdk.base.info.ClientInfo;
import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.listener.PopWindowInterface;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.OverlayPermissionCompat;
import com.galdarel.sdk.util.ProgressDialogUtil;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;
import com.galdarel.sdk.window.ChangeAccountPopWindow.ToastChangeListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the popup's view builder and the listener for its own login request, so MarketAPI
 * answers come back into onSuccess and onError here.
 */
public class LoginPopWindow implements PopWindowInterface,ApiAsyncTask.ApiRequestListener{	
	/**
	 * Sizes are in design units, and every pixel size below is design units times scale; with
	 * scale 1.5 the popup is 1122 by 870 pixels.
	 */
	private int designWidth=748;//UI当中
	private int designHeight=580;//UI当中

	private WebView webView;
	private ProgressBar progressBar;
	private ProgressBar downloadProgressBar;
	private Activity mActivity;
	private EditText editusername;
	private EditText editpassword;
	private LinearLayout linear12;
	/**
	 * Factor from ScreenInfo.getScale that converts design units to pixels; every dimension in
	 * initUI and createMyUi is multiplied by it.
	 */
	private float scale;
	private PopupWindow mPopupWindow;
	/**
	 * When true, the constructor prefills both fields from the stored "u" and "p" entries.
	 */
	private boolean autoLogin;
	private LinearLayout linearUserList;
	private ListView listAccounts;
	/**
	 * Usernames read from username_0 up to username_{n-1}; position i in this list matches the
	 * password_i key, which dropdownUsernameSelected relies on.
	 */
	private ArrayList<String> accounts;
	
	/**
	 * Kept as a field so showAccountList and reLocalUserlist can move the dropdown by changing its
	 * margins after layout.
	 */
	private RelativeLayout.LayoutParams linearUserListParams;
	private RelativeLayout.LayoutParams baseWindowparmsParams;	
	
	private String mUserName;
	private String mPassword;
	private LoginListener mLoginListener;
	/**
	 * Set just after a request is sent and cleared in onSuccess and onError; while true, login
	 * clicks send nothing.
	 */
	private boolean isLoginIng;
	private LinearLayout linear11; 
	private ConfigInfo configInfo;
	/**
	 * Message code posted to mHandle when the server answers with a code other than 1; it must
	 * differ from 1 and 2018, the other cases the handler reads.
	 */
	private final int ErrorPwdOrName = -1;
	/**
	 * The views are created here, before showWindow posts initUI, because the account list,
	 * handler and prefill code all use the same field instances.
	 */
	public LoginPopWindow(Activity activity,Boolean autoLogin,String userName,String password,LoginListener ls,ConfigInfo configInfo){
		mUserName = userName;
		mPassword = password;
		mActivity = activity;
		this.autoLogin = autoLogin;
		editusername = new EditText(mActivity);
		editpassword = new EditText(mActivity);
		listAccounts =new ListView(mActivity);
		linearUserList = new LinearLayout(mActivity);
		linear11 = new LinearLayout(mActivity);
		linear12 = new LinearLayout(mActivity);
		mLoginListener = ls;
		this.configInfo = configInfo;
		webView = new WebView(mActivity);
		progressBar = new ProgressBar(mActivity);
		downloadProgressBar = new ProgressBar(mActivity,
				null, android.R.attr.progressBarStyleHorizontal);
		ScreenInfo.getInstance();
		scale = ScreenInfo.getScale(mActivity);
		mPopupWindow = null;
		accounts = new ArrayList<String>();
		// Loads the saved account count and names; with userrnums 2 this reads username_0 and
		// username_1. A missing key adds null to the list.
		SharedPreferences sp2=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE);
		int userrnums = sp2.getInt("userrnums", 0);
		for (int i=0;i<userrnums;i++){
			String username=sp2.getString("username_"+i, null);
			accounts.add(username);
		}
		// Must run after the accounts are loaded, since loadData only sets an adapter when the
		// list is non-empty.
		loadData();
		// Both branches show the window; the auto branch also prefills. The prefill still shows
		// because showWindow only posts the build, and the same EditText objects are later placed
		// in the layout.
		if(this.autoLogin){//自动显示，不点击
			showWindow();
			SharedPreferences sp=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE);
			editusername.setText(sp.getString("u",null));
			editpassword.setText(sp.getString("p", null));
			// Moves the cursor to the end of the prefilled name.
			editusername.setSelection(editusername.getText().length());
		}else{
			showWindow();
		}
	}
	/**
	 * Posts to a Handler on the calling thread's looper, so the popup is built after the current
	 * call, here the constructor, has returned.
	 */
	private void showWindow(){
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				createPopWindow(mActivity);
			};
		});
	}

	/**
	 * An existing window is dismissed and then reused with its old content, because the null check
	 * below only builds a fresh view tree through initUI when the field is null.
	 */
	private void createPopWindow(Context context) {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(initUI(), (int)(scale*designWidth),
					(int)(scale*designHeight));
		}
		//点击外部不关闭
		mPopupWindow.setFocusable(true);
		// With focus on and outside touches off, taps outside do not close the popup and the text
		// fields can take keyboard input.
		mPopupWindow.setOutsideTouchable(false);
		
		//修改键盘弹出的时候窗口大小
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The animation style is looked up by resource name through MResource rather than through
		// a generated R id.
		mPopupWindow.setAnimationStyle(MResource.getIdByName(mActivity,"style", "game_sdk_PopupAnimation"));
		mPopupWindow.update();
		// A new TextView is passed as the parent view; the position comes only from Gravity.CENTER
		// with zero offsets.
		TextView tv = new TextView(mActivity);
		Utils.E("createPopWindow  "+mActivity.toString());
		mPopupWindow.showAtLocation(tv, Gravity.CENTER, 0, 0);
	}
	/**
	 * Returns a RelativeLayout holding the background with title and form, then linear12, then the
	 * account dropdown; the dropdown is added last so it draws over the form. The root is
	 * designWidth by designHeight times scale.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private View initUI() {
		RelativeLayout retAbsoluteLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams retlayoutParams = new RelativeLayout.LayoutParams(
				(int)(scale*designWidth), (int)(scale*designHeight));
		retAbsoluteLayout.setLayoutParams(retlayoutParams);
		
		
		//是否有服务协议，左上角按钮是否显示，是否全屏
		BasePopBackground basePopWindowLayout=new BasePopBackground(mActivity,scale,false,false,true,this);
		// The 580 height equals designHeight, so the background fills the popup vertically.
		baseWindowparmsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(580*scale));
		basePopWindowLayout.setLayoutParams(baseWindowparmsParams);
		
		
		//normal_popwindow_title
		RelativeLayout.LayoutParams linearWindowTitleParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linearWindowTitle=new LinearLayout(mActivity);
		linearWindowTitle.setLayoutParams(linearWindowTitleParams);
		linearWindowTitle.setOrientation(LinearLayout.HORIZONTAL);
		linearWindowTitleParams.topMargin=(int)(48*scale);
		linearWindowTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		
		//创建textView
		TextView textWindowTitle=new TextView(mActivity);
		textWindowTitle.setTextColor(Color.WHITE);
		textWindowTitle.setText("账号登录");
		TextPaint tp = textWindowTitle.getPaint();
		tp.setFakeBoldText(true); // 中等加粗
		textWindowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48*scale);
		linearWindowTitle.addView(textWindowTitle);

		//添加标题的版本号text
		LinearLayout.LayoutParams versionParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,(int)(60*scale));
		TextView versionTxt=new TextView(mActivity);
		versionTxt.setLayoutParams(versionParams);
		versionTxt.setText("v5.1");
		tp= versionTxt.getPaint();
		tp.setFakeBoldText(true); // 中等加粗
		versionTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*scale);
		versionTxt.setTextColor(Color.rgb(155,155, 155));
		versionTxt.setPadding((int)(16*scale), 0,(int)(16*scale), (int)(5*scale));
		linearWindowTitle.addView(versionTxt);

		//Linear
		RelativeLayout.LayoutParams linearmidbaseParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearmidbase = new LinearLayout(mActivity);
		linearmidbase.setLayoutParams(linearmidbaseParams);
		linearmidbase.setOrientation(LinearLayout.HORIZONTAL);
		// The 144-unit top margin places the form below the title, which starts at 48 units.
		linearmidbaseParams.topMargin = (int) (144 * scale);
		linearmidbase.setGravity(Gravity.CENTER);
		
		/* add username */
		LinearLayout.LayoutParams linearusernameParams = new LinearLayout.LayoutParams((int) (660 * scale), (int) (72 * scale));
		LinearLayout linearusername = new LinearLayout(mActivity);
		linearusername.setLayoutParams(linearusernameParams);
		linearusername.setOrientation(LinearLayout.HORIZONTAL);

		// inputdb
		Drawable inputdbDrawable = mActivity.getResources().getDrawable(
				MResource.getIdByName(mActivity, "drawable", "game_sdk_inputbox"));
		Utils.setBackground(linearusername, inputdbDrawable);
		linearusername.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams imageParams1 = new LinearLayout.LayoutParams(
				(int) (33 * scale), (int) (30 * scale));
		imageParams1.leftMargin = (int) (8 * scale);
		imageParams1.gravity = Gravity.CENTER_VERTICAL;
		
		//edittext
				LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
				(int) (600 * scale), (int) (72 * scale));
		editTextParams.bottomMargin = 0;
		editTextParams.topMargin = 0;
		editTextParams.gravity = Gravity.CENTER;
		editusername.setPadding((int)(24*scale), 0, 0, 0);
		editusername.setLayoutParams(editTextParams);
		editusername.setHint("账号/手机号");
		editusername.setHintTextColor(Color.GRAY);
		editusername.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*scale);
		editusername.setTextColor(mActivity.getResources().getColor(MResource.getIdByName(mActivity, "color", "game_sdk_black")));
		editusername.setSingleLine(true);
		Utils.setBackground(editusername);
		editusername.setGravity(Gravity.CENTER_VERTICAL);



		linearusername.addView(editusername);

		
		/* add password */
		LinearLayout.LayoutParams lineareditpasswordParams2 = new LinearLayout.LayoutParams(
				(int) (660 * scale), (int) (72 * scale));
		LinearLayout lineareditpassword2 = new LinearLayout(mActivity);
		lineareditpasswordParams2.topMargin = (int) (36 * scale);
		lineareditpassword2.setLayoutParams(lineareditpasswordParams2);
		lineareditpassword2.setOrientation(LinearLayout.HORIZONTAL);
		// inputdb
		Utils.setBackground(lineareditpassword2, inputdbDrawable);
		lineareditpassword2.setGravity(Gravity.CENTER_VERTICAL);


		// Unlike the username field, the password field takes the whole 660-unit row because it
		// has no side button.
		LinearLayout.LayoutParams editTextParams2 = new LinearLayout.LayoutParams(
				(int) (660 * scale), (int) (72 * scale));
		editTextParams2.bottomMargin =0;
		editTextParams2.topMargin =0;
		editTextParams2.gravity = Gravity.CENTER;

		editpassword.setPadding((int)(24*scale), 0, 0, 0);
		editpassword.setLayoutParams(editTextParams2);
		editpassword.setHint("密码");
		editpassword.setHintTextColor(Color.GRAY);
		editpassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*scale);
		editpassword.setTextColor(mActivity.getResources().getColor(MResource.getIdByName(mActivity, "color", "game_sdk_black")));
		editpassword.setSingleLine(true);
		Utils.setBackground(editpassword, inputdbDrawable);
		editpassword.setGravity(Gravity.CENTER_VERTICAL);
		// The password variation masks the typed characters.
		editpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editpassword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if (s.length() <= 0) {
				}

			}

			public void afterTextChanged(Editable s) {
				if (s.length() <= 0) {
				}
			}
		});

		
		
		lineareditpassword2.addView(editpassword);

		// 列表图标
		LinearLayout.LayoutParams accountListButtonLayoutParams = new LinearLayout.LayoutParams(
				(int)(60*scale),(int)(72*scale) );
		accountListButtonLayoutParams.gravity=Gravity.CENTER_VERTICAL;
		Button accountListButton=new Button(mActivity);
		accountListButton.setTextColor(0xFF00FF00);
		accountListButton.setLayoutParams(accountListButtonLayoutParams);
		linearusername.addView(accountListButton);
		
		accountListButton.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_accountlist"));

		//设置按钮点击事件
		accountListButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(linearUserList.getVisibility()==View.VISIBLE){
					hideAccountList();
				}else{
					showAccountList();
				}
			}
		});

		
		LinearLayout.LayoutParams linearLoginParams = new LinearLayout.LayoutParams((int)
				(660 * scale), (int) (72 * scale));

		LinearLayout  linearLogin = new LinearLayout(mActivity);
		linearLoginParams.topMargin = (int) (36 * scale);
		linearLogin.setLayoutParams(linearLoginParams);
		linearLogin.setOrientation(LinearLayout.HORIZONTAL);
		linearLogin.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_login"));
		linearLogin.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams((int)
				(660 * scale), (int) (72 * scale));
		loginButtonParams.bottomMargin = 0;
		loginButtonParams.topMargin = 0;
		loginButtonParams.gravity = Gravity.CENTER;
		Button loginButton=new Button(mActivity);
		loginButton.setLayoutParams(loginButtonParams);

		loginButton.setText("登录");
		loginButton.setTextColor(Color.WHITE);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*scale);
		loginButton.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_inputbox2"));
		loginButton.setSingleLine(true);
		loginButton.setGravity(Gravity.CENTER);
		loginButton.setPadding(0, 0, 0, 0);
		tp= loginButton.getPaint();
		tp.setFakeBoldText(true); // 中等加粗
		linearLogin.addView(loginButton);
		
		// Stacks the username row, password row and login row vertically; the links row goes below
		// it in linearContent.
		LinearLayout.LayoutParams linearFormParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout  linearForm = new LinearLayout(mActivity);

		linearForm.setLayoutParams(linearFormParams);
		linearForm.setOrientation(LinearLayout.VERTICAL);

		linearForm.addView(linearusername);
		linearForm.addView(lineareditpassword2);
		linearForm.addView(linearLogin);

		//account forgotPassword or reg
		LinearLayout.LayoutParams linearLinksParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLinksParams.topMargin = (int) (56 * scale);

		LinearLayout  linearLinks = new LinearLayout(mActivity);

		linearLinks.setLayoutParams(linearLinksParams);
		linearLinks.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
				,(int)(60*scale));
		forgotPasswordParams.bottomMargin=0;
		forgotPasswordParams.topMargin=0;
		forgotPasswordParams.gravity = Gravity.CENTER;
		
		TextView forgotPassword=new TextView(mActivity);
		forgotPassword.setLayoutParams(forgotPasswordParams);
		forgotPassword.setText("忘记密码？");
		tp= forgotPassword.getPaint();
		tp.setFakeBoldText(true); // 中等加粗
		forgotPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*scale);
		forgotPassword.setTextColor(Color.rgb(5, 117, 251));
		forgotPassword.setPadding(0,0,0, 0);
		linearLinks.addView(forgotPassword);

		// Closes this popup and opens the password recovery popup in its place.
		forgotPassword.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mPopupWindow.dismiss();
				new FindPasswordPopWindow(mActivity);//找回密码页面
			}
		});

		// Icons appear only when THIRDSTATUS is 1 in GMcenter's global config, not in the
		// configInfo passed to the constructor.
		if(GMcenter.getConfigInfo().getTHIRDSTATUS() == 1){
          //第三方图标qq
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					(int) (60 * scale), (int) (60 * scale));
			imageParams.bottomMargin = 0;
			imageParams.topMargin = 0;
			imageParams.leftMargin = (int) (40 * scale);
			imageParams.gravity = Gravity.CENTER;
			ImageView qqView =new ImageView(mActivity);
			qqView.setLayoutParams(imageParams);
			qqView.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_qq"));
			qqView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// For product id "1151" this closes the popup without the cancel callback,
					// then opens a web popup with the "qqlogin" parameter: the old window class
					// when OverlayPermissionCompat.check is false, the newer one when it is true.
					// Other product ids only get a toast.
					if (ClientInfo.DefaultProductId!=null && ClientInfo.DefaultProductId.equals("1151")){
						closewindow2();
						if (!OverlayPermissionCompat.check(mActivity)){
							Utils.E("ToolBarWebPopWindow old");
							ToolBarWebPopWindow_old instance = ToolBarWebPopWindow_old.getInstance(mActivity);
							instance.setParam("qqlogin",new OnDismissListener() {

								public void onDismiss() {
									Utils.E("PopupWindow Close");
								}
							});
						}else{
							Utils.E("ToolBarWebPopWindow new");
							ToolBarWebPopWindow instance = ToolBarWebPopWindow.getInstance(mActivity);
							instance.setParam("qqlogin",new OnDismissListener() {

								public void onDismiss() {
									Utils.E("PopupWindow Close");
								}
							});
						}
					}
					else{
						ToastUtil.showShortToast(mActivity, "FaceBook");
					}
				}
			});

			//第三方图标sina
			ImageView sinaView =new ImageView(mActivity);
			sinaView.setLayoutParams(imageParams);
			sinaView.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_sina"));
			sinaView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Same flow as the first icon but with the "sinalogin" parameter.
					if (ClientInfo.DefaultProductId.equals("1151")){
						closewindow2();
						if (!OverlayPermissionCompat.check(mActivity)){
							Utils.E("ToolBarWebPopWindow old");
							ToolBarWebPopWindow_old instance = ToolBarWebPopWindow_old.getInstance(mActivity);
							instance.setParam("sinalogin",new OnDismissListener() {

								public void onDismiss() {
									Utils.E("PopupWindow Close");
								}
							});
						}else{
							Utils.E("ToolBarWebPopWindow new");
							ToolBarWebPopWindow instance = ToolBarWebPopWindow.getInstance(mActivity);
							instance.setParam("sinalogin",new OnDismissListener() {

								public void onDismiss() {
									Utils.E("PopupWindow Close");
								}
							});
						}
					}else{
						ToastUtil.showShortToast(mActivity, "Google Login");
					}
				}
			});
			linearLinks.addView(qqView);
			linearLinks.addView(sinaView);
		}

		//一键注册

		TextView oneregAccount=new TextView(mActivity);
		oneregAccount.setLayoutParams(forgotPasswordParams);
		oneregAccount.setText("一键注册");
		tp= oneregAccount.getPaint();
		tp.setFakeBoldText(true); // 中等加粗
		oneregAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*scale);
		oneregAccount.setTextColor(Color.rgb(5, 117, 251));

		// With third-party icons present the link gets a 40-unit left pad; without them 240 units
		// push it further right, for example 360 pixels at scale 1.5.
		if(GMcenter.getConfigInfo().getTHIRDSTATUS() == 1){
			oneregAccount.setPadding((int)(40 * scale),0, 0, 0);
		}else{
			oneregAccount.setPadding((int)(240 * scale),0, 0, 0);
		}

		// The one-tap link is added to the row only when ISUSEONEREGISTER is 1; its click listener
		// is set either way.
		if (configInfo.getISUSEONEREGISTER() ==1)
		linearLinks.addView(oneregAccount);

		oneregAccount.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// When CLOSEREG is 1 a toast explains registration is unavailable and this popup
				// stays open; otherwise it closes and the one-tap popup opens with the same
				// listener and config.
				if(configInfo.getCLOSEREG()==1){
					ToastUtil.showShortToast(mActivity, "抱歉,您当前版本不支持注册，请安装最新版或联系客服");
				}else{
					mPopupWindow.dismiss();
					new OneRegisterPopWindow(mActivity,mLoginListener,configInfo);
				}
			}
		});

		//add reg account
		LinearLayout.LayoutParams regAccountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
				,(int)(60*scale));

		TextView regAccount=new TextView(mActivity);
		regAccount.setLayoutParams(regAccountParams);
		regAccount.setText("立即注册");
		tp= regAccount.getPaint();
		tp.setFakeBoldText(true); // 中等加粗
		regAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*scale);
		regAccount.setTextColor(Color.rgb(5, 117, 251));
		regAccount.setPadding((int)(36*scale),0, 0, 0);
		linearLinks.addView(regAccount);


		regAccount.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The popup is dismissed before the CLOSEREG check, so when registration is closed
				// only the toast remains on screen.
				mPopupWindow.dismiss();
				if(configInfo.getCLOSEREG()==1){
					ToastUtil.showShortToast(mActivity, "抱歉,您当前版本不支持注册，请安装最新版或联系客服");
				}else if(configInfo.getISUSEPHONEREGISTER()==1){
					new PhoneRegisterPopWindow(mActivity,mLoginListener,configInfo);
				}else{
					new RegisterPopWindow(mActivity,mLoginListener,configInfo);//注册页面 
				}
			}
		});

		LinearLayout.LayoutParams linearContentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout  linearContent = new LinearLayout(mActivity);

		linearContent.setLayoutParams(linearContentParams);
		linearContent.setOrientation(LinearLayout.VERTICAL);
		linearContent.addView(linearForm);
		linearContent.addView(linearLinks);
		linearmidbase.addView(linearContent);
		basePopWindowLayout.addView(linearWindowTitle);
		basePopWindowLayout.addView(linearmidbase);
		
		// Checks run in order: CLOSELOGIN, then empty fields, then isLoginIng; only when all pass
		// is a request sent.
		loginButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(configInfo.getCLOSELOGIN()==1){
					ToastUtil.showShortToast(mActivity, "抱歉,您当前版本不支持登录，请安装最新版或联系客服");
				}else{
					String username=editusername.getText().toString();
					String password=editpassword.getText().toString();
					// An empty username or empty password stops here with a toast and no request.
					if(username==null||username.equals("")||password==null||password.equals("")){
						ToastUtil.showShortToast(mActivity, "账号密码不能为空");
					}else{
						if(!isLoginIng){
							// The typed credentials are stored under "u" and "p" before the
							// request, so they stay saved even when the login fails.
							SharedPreferences sp=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE);
							Editor edit=sp.edit();
							edit.putString("u", username);
							edit.putString("p", password);
							edit.commit();
							// The login type is stored per user under "<username>_logintype" and
							// defaults to "1"; "2" sends the sinalogin action, "3" the qqlogin
							// action, any other value the login action. A user "bob" with
							// bob_logintype "3" sends qqlogin.
							String loginType=sp.getString(editusername.getText().toString()+"_logintype", null);
							if (loginType==null)
								loginType="1";

							String param="";
							if (loginType.equals("2")){
								// The payload is built by Utils.getJsonInfo, encoded by
								// Utils.toEncode, then URL-encoded so it can travel as a request
								// parameter.
								param= URLEncoder.encode(
										Utils.toEncode(Utils.getJsonInfo("sinalogin",mActivity,editusername.getText().toString(),
												editpassword.getText().toString() ,configInfo)));
							}
							else if (loginType.equals("3")){
								param= URLEncoder.encode(
										Utils.toEncode(Utils.getJsonInfo("qqlogin",mActivity,editusername.getText().toString(),
												editpassword.getText().toString(),configInfo)));
							}
							else
							{
								param= URLEncoder.encode(
										Utils.toEncode(Utils.getJsonInfo("login",mActivity,editusername.getText().toString(),
												editpassword.getText().toString(),configInfo)));
							}
							// The loading dialog started here is stopped in onSuccess or onError.
							ProgressDialogUtil.startLoad(mActivity, "");
							MarketAPI.checkLogin(mActivity,LoginPopWindow.this, param);
							// Set after the call so a second tap is ignored until a callback
							// clears it.
							isLoginIng = true;
						}
					}
				}
			}
		});
		
		//用户名下拉列表
		linearUserListParams=new RelativeLayout.LayoutParams((int) (600 * scale), LayoutParams.WRAP_CONTENT);
		linearUserList.setLayoutParams(linearUserListParams);
		linearUserList.setOrientation(LinearLayout.HORIZONTAL);
		linearUserList.setGravity(Gravity.CENTER);
		linearUserList.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_downwindow"));
		linearUserList.setVisibility(View.GONE);
		LinearLayout.LayoutParams listAccountsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listAccountsParams.leftMargin = (int) (15 * scale);
		listAccounts.setLayoutParams(listAccountsParams);
		listAccounts.setCacheColorHint(Color.TRANSPARENT);
		linearUserList.addView(listAccounts);
		
		//设置ListView点击事件监听器
		listAccounts.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CharSequence s=((TextView)view).getText();//获取游戏账号列表选中的账号
				Message msg=new Message();
				msg.what=2018;
				msg.obj=s.toString();
				mHandle.sendMessage(msg);
			}
		});
		 
		// Order sets drawing order: the dropdown is added last so it appears above the form.
		retAbsoluteLayout.addView(basePopWindowLayout);
		retAbsoluteLayout.addView(linear12);
		retAbsoluteLayout.addView(linearUserList);
		
		// A press on the background hides the dropdown; returning false leaves the event
		// unconsumed so normal touch handling continues.
		basePopWindowLayout.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(v!=editusername)
						hideAccountList();
				}
				return false;
			}
		});
		return retAbsoluteLayout;
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// The content is made invisible, not dismissed, so the popup stays open behind the
				// welcome toast until Close or ClickChange runs.
				mPopupWindow.getContentView().setVisibility(View.INVISIBLE);
				String mName=mUserName;
				// With no name from the constructor, the greeting falls back to the stored "u", or
				// an empty string.
				if(mUserName==null ||mUserName.isEmpty()){
					Utils.E("LoginPopWindow mUne isEmpty");
					mName=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE).getString("u", "");
					Utils.E("LoginPopWindow mUne isEmpty mName ="+mName);
				}
				String sTip = "欢迎回来,"+"\r\n"+mName;
				ChangeAccountPopWindow toast = new ChangeAccountPopWindow(mActivity, sTip);
				toast.setToastChangeListener(new ToastChangeListener() {
					// On Close the username goes to GMcenter, the listener gets "1", and "u", "p"
					// and "logintype" are stored from the fields, with logintype defaulting to "1"
					// as in the login click.
					public void Close() {
						GMcenter.getInstance(mActivity).setUsername(editusername.getText().toString());
						mLoginListener.loginSuccessed("1");
						SharedPreferences sp2=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE);
						Editor edit=sp2.edit();
						edit.putString("u", editusername.getText().toString());
						edit.putString("p", editpassword.getText().toString());
						String loginType=sp2.getString(editusername.getText().toString()+"_logintype", null);
						if (loginType==null)
							loginType="1";

						edit.putString("logintype",loginType);
						edit.commit();
						// A matching saved name gets its password_i overwritten; otherwise the
						// account is appended at index userrnums and the count goes up. With two
						// saved accounts, a new user is written as username_2 and password_2 and
						// userrnums becomes 3.
						int isexist=0;
						int userrnums = 0;
						if (accounts!=null){
							userrnums=accounts.size();//已保存的账号数量
							for (int i=0;i<userrnums;i++){
								if(accounts.get(i).equals(editusername.getText().toString())){//此前登录过的账号密码则更新密码
									isexist=1;
									Editor edit2=sp2.edit();
									edit2.putString("password_"+i, editpassword.getText().toString());
									edit2.commit();
								}
							}
						}
						// The in-memory accounts list is not changed here; the new entry shows in
						// account lists built by later LoginPopWindow instances.
						if (isexist!=1){//新用户则更新从新存储
							Editor edit2=sp2.edit();
							edit2.putString("username_"+userrnums, editusername.getText().toString());
							edit2.putString("password_"+userrnums, editpassword.getText().toString());
							edit2.putInt("userrnums",userrnums*1+1);
							edit2.commit();
						}
						
						GMcenter.getInstance(mActivity).setIsLogin(1);
						if(mPopupWindow!=null) 
							mPopupWindow.dismiss();
						// With notips null, the tip popup opens when ISCHECK is 0, or ISSHIMING is
						// 0 and ISOPENSHIMING is above 1; ISCHECK 1, ISSHIMING 0, ISOPENSHIMING 2
						// opens it. With notips set, it opens unless notips is "1".
						String notips = GMcenter.getInstance(mActivity).getISNOTIPS();
						if(notips==null){
							int ischecks =configInfo.getISCHECK();
							int isshiming=configInfo.getISSHIMING();
							if(ischecks==0 ||(isshiming==0 && configInfo.getISOPENSHIMING() >1)){
								new LoginTipPopWindow(mActivity);
							}
						}else{
							if(!notips.equals("1"))
								new LoginTipPopWindow(mActivity);
						}
					}
					// Opens a new login popup with autoLogin true, so its fields are prefilled
					// from "u" and "p", which hold the credentials just used.
					public void ClickChange() {
						new LoginPopWindow(mActivity,true,mUserName,mPassword,mLoginListener,configInfo);
					}
				});
				toast.show();
				break;
			// The listener gets "-1", any stored session id is removed, and a toast reports the
			// wrong credentials; the popup stays open for another try.
			case ErrorPwdOrName:
				mLoginListener.loginSuccessed("-1");
				SharedPreferences sp=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE);
				Editor editr=sp.edit();
				editr.remove("sessionid");
				editr.commit();
				ToastUtil.showShortToast(mActivity, "账号或密码有误");
				break;
			case 2018:
				dropdownUsernameSelected(msg.obj.toString());
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * The adapter gets a text size of 26 design units; with no saved accounts no adapter is set
	 * and the dropdown has no rows.
	 */
	private void loadData(){
		if (accounts!=null && accounts.size()>0){
			listAccounts.setAdapter(new AccountListArrayAdapter(mActivity,26*scale,accounts));
		}
	}
	//填入下拉列表选中的账号及其密码，并隐藏列表
	private void dropdownUsernameSelected(String accountName){
		editusername.setText(accountName);
		editusername.setSelection(accountName.length());
		int k=0;
		if (accountName !=""){
			for (int i=0;i<accounts.size();i++){
				if (accounts.get(i).equals(accountName)){
					k=i;
				}
			}
		}
		SharedPreferences sp2=mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE);
		editpassword.setText(sp2.getString("password_"+k,null));

		hideAccountList();
	}
	/**
	 * Builds the authorize URL from the configured SINA_APPID, with a fixed response type and
	 * redirect address.
	 */
	public String createWebViewUrl() {
		String url = "https://api.weibo.com/oauth2/authorize?client_id=" + GMcenter.getConfigInfo().getSINA_APPID()
				+"&response_type=code&redirect_uri=https://api.gamesdk.example/sdkapi.php?sdkversion=5.1";
		return url;
	}
	@SuppressLint("SetJavaScriptEnabled")
	public View createMyUi() {
		RelativeLayout basePopWindowLayout = new RelativeLayout(mActivity);

		RelativeLayout.LayoutParams baseWindowParams = new RelativeLayout.LayoutParams(
				(int) (500 * scale), (int) (400 * scale));

		basePopWindowLayout.setLayoutParams(baseWindowParams);

		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
				(int) (100 * scale), (int) (100 * scale));
		progressBar.setLayoutParams(progressBarParams);
		// Centers the 100-unit spinner horizontally in the design width; at scale 1 this is (748 -
		// 100) / 2 = 324.
		progressBarParams.leftMargin = ((int) (designWidth * scale) - (int) (100 * scale)) / 2;
		// At scale 1 the top margin is 80 + (580 - 180) / 2 = 280.
		progressBarParams.topMargin = (int) (80 * scale)
				+ ((int) (designHeight * scale) - (int) (180 * scale)) / 2;

		RelativeLayout.LayoutParams downloadProgressBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (10 * scale));
		downloadProgressBar.setLayoutParams(downloadProgressBarParams);
		downloadProgressBarParams.topMargin = (int) (1 * scale);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new DialogWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(createWebViewUrl());

		webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView.setVisibility(View.INVISIBLE);

		// 密码字符取消记忆
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.setWebViewClient(new DialogWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				updateProgress(newProgress);
			}
		});

		basePopWindowLayout.addView(webView);
		basePopWindowLayout.addView(progressBar);
		basePopWindowLayout.addView(downloadProgressBar);
		return basePopWindowLayout;
	}

	/**
	 * Handles navigation, load errors and SSL errors for the WebView built in createMyUi.
	 */
	private class DialogWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			switch (2) {
			case 2:
				url.indexOf("code=");
				break;
			default:
				view.loadUrl(url);
				break;
			}
			// Returning true tells the WebView the link is handled, so it does not load the new
			// URL itself.
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// A failed load is replaced by a short plain text page.
			view.loadData("Page not found !", "text/html", "UTF-8");
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
			// On any SSL error the load is cancelled instead of proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start shows the spinner and the 0 to 100 progress bar.
			showProgress();
		}
		@Override
	    public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
	    }
	}

	/**
	 * Fields are read in order, so a missing key throws and leaves that field and the ones after
	 * it at their defaults; a reply without "code" keeps code 0 and nothing further happens. With
	 * code 1 the session id is stored, uid, ISCHECK and ISSHIMING go into GMcenter, and message 1
	 * is posted to mHandle.
	 */
	private void getSessionId(String result) {
		int uid=0;
		int code = 0;
		int ISCHECK=0;
		int ISSHIMING=0;
		String sessionid=null;
		try {
			JSONObject object = new JSONObject(result);
			code = object.getInt("code");
			sessionid = object.getString("sessionid");
			ISCHECK = object.getInt("ischeck");
			ISSHIMING= object.getInt("isshiming");
			uid=object.getInt("uid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (code == 1) {			
			SharedPreferences sp = mActivity.getSharedPreferences(
					"abc", Context.MODE_PRIVATE);

			Editor editor = sp.edit();
			editor.putString("sessionid",sessionid);
			editor.commit();
			GMcenter.getInstance(mActivity).setUid(uid);
			GMcenter.getConfigInfo().setISCHECK(ISCHECK);
			GMcenter.getConfigInfo().setISSHIMING(ISSHIMING);
			Message message = new Message();
			message.what = code;
			message.obj =  sp.getString("u",null);
			mHandle.sendMessage(message);
		}
	}
	/**
	 * Only changes visibility, so the margins from the last showAccountList stay in place.
	 */
	private void hideAccountList(){
		if(linearUserList.getVisibility()==View.VISIBLE){
			linearUserList.setVisibility(View.GONE);
		}
	}
	/**
	 * Places the dropdown below the username field: window coordinates of the field, with y moved
	 * down by its height minus 8 units so the list overlaps the field's bottom edge slightly.
	 */
	private void showAccountList(){
		int[] location = new int[2];
		editusername.getLocationInWindow(location);   //获取在窗口内的坐标
		Utils.E("showAccountList"+location.toString());
		location[1] += editusername.getHeight()-(int)(8*scale);
		linearUserListParams.leftMargin = location[0];
		linearUserListParams.topMargin = location[1];
		// Making the view visible triggers a layout pass, which applies the new margins.
		linearUserList.setVisibility(View.VISIBLE);
	}
	/**
	 * Same placement as showAccountList without changing visibility; the new margins take effect
	 * at the next layout.
	 */
	private void reLocalUserlist (){
		int[] location = new int[2];
		editusername.getLocationInWindow(location);   //获取在窗口内的坐标
		location[1] += editusername.getHeight()-(int)(8*scale);
		linearUserListParams.leftMargin = location[0];
		linearUserListParams.topMargin = location[1];
	}
	public void backbuttonclick() {
	}
	// 关闭登录窗口
	public void closewindow() {
		GMcenter.getInstance(mActivity).getLoginListener().logcancelSuccessed("1");
		mPopupWindow.dismiss();
	}
	public void closewindow2() {
		mPopupWindow.dismiss();
	}
	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		// Max 100 matches the 0 to 100 range that WebChromeClient.onProgressChanged gives.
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
	 * Clearing the field makes the next createPopWindow build a fresh window and view tree through
	 * initUI.
	 */
	public void finish()
	{
		mPopupWindow = null;
	}

	/**
	 * Every check-login reply first clears isLoginIng and the loading dialog. A null or empty
	 * reply stops there, the fixed network failure string shows a toast and leaves the switch, and
	 * otherwise the decoded JSON decides between getSessionId for code 1 and ErrorPwdOrName. Parse
	 * errors are only printed, so no message is posted.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
			case MarketAPI.ACTION_CHECK_LOGIN: {
				isLoginIng = false;
				ProgressDialogUtil.stopLoad();
				if (obj != null && obj.toString().length() > 0) {
					try {
						if (obj.toString().equals("网络连接失败")) {
							ToastUtil.showShortToast(mActivity, "网络连接失败");
							break;
						}
						String str = Utils.jsonDecoder(obj.toString());
						JSONObject object = new JSONObject(str);
						int code = object.getInt("code");
						if (code == 1) {
							getSessionId(str);
						} else {
							Message message = new Message();
							message.what = ErrorPwdOrName;
							mHandle.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			default:break;
		}
	}
	
	/**
	 * A failed request only clears the flag and the dialog, so the popup stays open for another
	 * try with no toast or listener call.
	 */
	@Override
	public void onError(int method, int statusCode) {
		switch (method) {
			case MarketAPI.ACTION_CHECK_LOGIN: {
				isLoginIng = false;
				ProgressDialogUtil.stopLoad();
			}
			default:break;
		}
	}
}
