/*
 * Lays out a vertical form of title, inputs and buttons inside a BasePopBackground and shows it as
 * a focusable, centred pop-up. It also handles server replies for registration. The public
 * constructor builds the plain account form. Subclasses use the title-only constructor, add
 * fields, set editusername and editpassword, and call showWindow last, because it wraps whatever
 * the form holds then. onSuccess calls onReply on code 1, and onReply saves the session, marks
 * GMcenter logged in and calls loginSuccessed.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.data.Information;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.listener.PopWindowInterface;
import com.galdarel.sdk.util.ApiAsyncTask;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注册窗口。一键注册、手机注册、找回密码窗口沿用它的表单与应答处理：
 * 注册类应答（action 14/15/16）与登录一样经 Utils.jsonDecoder 解码，其余为明文 JSON {code, message}。
 */
public class RegisterPopWindow implements PopWindowInterface, ApiAsyncTask.ApiRequestListener, Information {
	/**
	 * Width in design pixels; the pop-up is this times scale wide.
	 */
	private int designWidth = 748;
	protected Activity mActivity;
	protected LoginListener mLoginListener;
	protected ConfigInfo configInfo;
	/**
	 * Screen scale from ScreenInfo, multiplied into every design-pixel size.
	 */
	protected float scale;
	/**
	 * Both edit fields must be set before checkInput or onReply run, since both read them.
	 */
	protected EditText editusername;
	protected EditText editpassword;
	/**
	 * Only the public constructor sets this; subclass windows leave it null.
	 */
	private EditText editpassword2;
	/**
	 * addText, addEdit and addButton append to this in call order, which sets the on-screen order.
	 */
	private LinearLayout form;
	/**
	 * Null until showWindow runs, so dismiss before that would throw.
	 */
	private PopupWindow mPopupWindow;

	public RegisterPopWindow(Activity activity, LoginListener ls, ConfigInfo configInfo) {
		// Delegating first adds the title; fields and the button follow in display order, and
		// showWindow comes last.
		this(activity, ls, configInfo, WIN_LOGIN_FASTREGISTER);
		editusername = addEdit(WIN_ACCOUNT_INPUSER, false);
		editpassword = addEdit(WIN_ACCOUNT_INPPASS, true);
		editpassword2 = addEdit(WIN_ACCOUNT_INPSUREPASS, true);
		addButton(WIN_REGISTER_REGISTER, new OnClickListener() {
			public void onClick(View v) {
				// The match test comes first, so a mismatch toast is shown even when checkInput
				// would also fail.
				if (!text(editpassword).equals(text(editpassword2))) {
					ToastUtil.showShortToast(mActivity, WIN_ACCOUNT_PASSSUREINFO);
				} else if (checkInput()) {
					// The JSON is passed through Utils.toEncode and then URL-encoded, because
					// ApiAsyncTask inserts values as they are.
					MarketAPI.register(mActivity, RegisterPopWindow.this, encode(Utils.getJsonInfo("register",
							mActivity, text(editusername), text(editpassword), RegisterPopWindow.this.configInfo)));
				}
			}
		});
		showWindow();
	}

	protected RegisterPopWindow(Activity activity, LoginListener ls, ConfigInfo configInfo, String title) {
		mActivity = activity;
		mLoginListener = ls;
		this.configInfo = configInfo;
		scale = ScreenInfo.getScale(activity);
		form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setGravity(Gravity.CENTER_HORIZONTAL);
		// The title is 48 design pixels and bold, and it is always the form's first child.
		addText(title, 48).getPaint().setFakeBoldText(true);
	}

	protected TextView addText(String text, int size) {
		TextView textView = new TextView(mActivity);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
		textView.setGravity(Gravity.CENTER);
		form.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return textView;
	}

	protected EditText addEdit(String hint, boolean isPassword) {
		EditText edit = new EditText(mActivity);
		edit.setHint(hint);
		edit.setHintTextColor(Color.GRAY);
		edit.setTextColor(Color.BLACK);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * scale);
		edit.setSingleLine(true);
		edit.setPadding((int) (24 * scale), 0, 0, 0);
		edit.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_inputbox"));
		if (isPassword) {
			// Only password fields are masked; OneRegisterPopWindow's password field passes false
			// and stays readable.
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Inputs and buttons share a 600 by 64 design size; at scale 0.5 that is 300 by 32 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (600 * scale), (int) (64 * scale));
		params.topMargin = (int) (16 * scale);
		form.addView(edit, params);
		return edit;
	}

	protected Button addButton(String text, OnClickListener listener) {
		Button button = new Button(mActivity);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * scale);
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_inputbox2"));
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (600 * scale), (int) (64 * scale));
		params.topMargin = (int) (16 * scale);
		form.addView(button, params);
		return button;
	}

	protected void showWindow() {
		// Requests the terms line, the back button and full-screen params; this object receives
		// the close and back clicks.
		BasePopBackground base = new BasePopBackground(mActivity, scale, true, true, true, this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (40 * scale);
		params.bottomMargin = (int) (64 * scale);
		base.addView(form, params);
		// At scale 1.5, 748 design pixels give 1122 px; the height wraps the content.
		mPopupWindow = new PopupWindow(base, (int) (scale * designWidth), LayoutParams.WRAP_CONTENT);
		// Focusable, so the EditTexts inside can take keyboard input.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(MResource.getIdByName(mActivity, "style", "game_sdk_PopupAnimation"));
		mPopupWindow.showAtLocation(new TextView(mActivity), Gravity.CENTER, 0, 0);
	}

	protected String text(EditText edit) {
		// Trimmed, so input of only spaces counts as empty in checkInput and in the match tests.
		return edit.getText().toString().trim();
	}

	protected boolean checkInput() {
		// Both fields are required, and the same message is shown whichever one is empty.
		if (text(editusername).equals("") || text(editpassword).equals("")) {
			ToastUtil.showShortToast(mActivity, WIN_ACCOUNT_LOGINERRORINFO);
			return false;
		}
		return true;
	}

	protected static String encode(String json) {
		return URLEncoder.encode(Utils.toEncode(json));
	}

	protected void dismiss() {
		mPopupWindow.dismiss();
	}

	@Override
	public void onSuccess(int method, Object obj) {
		String result = obj.toString();
		// A reply equal to WIN_NET_ERROR is treated as a network failure and only toasted, with no
		// parsing.
		if (result.equals(WIN_NET_ERROR)) {
			ToastUtil.showShortToast(mActivity, WIN_NET_ERROR);
			return;
		}
		try {
			boolean isRegister = method == MarketAPI.ACTION_REGISTER_ONE || method == MarketAPI.ACTION_REGISTER_PHONE
					|| method == MarketAPI.ACTION_REGISTER_ACTION;
			// Actions outside the three register ones, such as the verify-code and reset replies,
			// are parsed as they are.
			JSONObject object = new JSONObject(isRegister ? Utils.jsonDecoder(result) : result);
			// Any code other than 1 shows the server's message, or WIN_REGISTER_ERROR if there is
			// none.
			if (object.getInt("code") == 1) {
				onReply(method, object);
			} else {
				ToastUtil.showShortToast(mActivity, object.optString("message", WIN_REGISTER_ERROR));
			}
		} catch (Exception e) {
			// Parse errors and exceptions thrown from onReply, such as a missing uid, end here as
			// a generic error toast.
			Utils.E("RegisterPopWindow " + e.toString());
			ToastUtil.showShortToast(mActivity, WIN_REGISTER_ERROR);
		}
	}

	/**
	 * 注册成功：保存账号与会话，即为已登录
	 */
	protected void onReply(int method, JSONObject object) throws JSONException {
		String username = object.getString("username");
		// The "abc" file gets the account, the locally typed password, the session id and
		// logintype "1". FindPasswordPopWindow writes the same u and p keys.
		mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE).edit().putString("u", username)
				.putString("p", text(editpassword)).putString("sessionid", object.getString("sessionid"))
				.putString("logintype", "1").commit();
		GMcenter center = GMcenter.getInstance(mActivity);
		center.setUsername(username);
		center.setUid(object.getInt("uid"));
		// GMcenter is updated before the window closes and loginSuccessed fires, so the listener
		// sees the logged-in state.
		center.setIsLogin(1);
		dismiss();
		ToastUtil.showShortToast(mActivity, WIN_REGISTER_SUCCESS);
		// A non-null login listener is required here, because this call has no null check.
		mLoginListener.loginSuccessed("1");
	}

	@Override
	public void onError(int method, int statusCode) {
		// Covers non-200 replies; the status code is not shown to the player.
		ToastUtil.showShortToast(mActivity, WIN_NET_ERROR);
	}

	// 返回登录窗口
	public void backbuttonclick() {
		dismiss();
		// The login window reopens with empty credentials and the same listener and config.
		new LoginPopWindow(mActivity, true, null, null, mLoginListener, configInfo);
	}

	/**
	 * Closing counts as a cancelled login: a listener that is set gets logcancelSuccessed("1").
	 */
	public void closewindow() {
		dismiss();
		if (mLoginListener != null) {
			mLoginListener.logcancelSuccessed("1");
		}
	}
}
