/*
 * Reuses RegisterPopWindow's form to reset a password. The player enters account and phone and
 * requests a code of type "3" through verifyCodeGet2. Then the code and the new password, typed
 * twice, go to pwdRest. Replies pass through the parent's onSuccess, which calls onReply only when
 * code is 1. onReply treats the verify-code action as "code sent" and any other action as a
 * finished reset.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;

import org.json.JSONObject;

/**
 * 找回密码：账号绑定的手机收验证码后重置密码，再回到登录窗口
 */
public class FindPasswordPopWindow extends RegisterPopWindow {
	private EditText editphone;
	private EditText editcode;
	private EditText editpassword2;

	public FindPasswordPopWindow(Activity activity) {
		// The four-argument parent constructor only adds the title. This class adds its own fields
		// and must call showWindow last.
		super(activity, GMcenter.getInstance(activity).getLoginListener(), GMcenter.getConfigInfo(), WIN_PASS_FINDPASS);
		// editusername and editpassword are parent fields, so checkInput here checks the account
		// and the new password.
		editusername = addEdit(WIN_ACCOUNT_INPUSER, false);
		editphone = addEdit(WIN_ACCOUNT_INPPHONE, false);
		addButton(WIN_PASS_GETCODE, new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike phone registration, the account name is sent along with the phone number.
				MarketAPI.verifyCodeGet2(mActivity, FindPasswordPopWindow.this, encode(Utils.getCheckCodeJsonInfo(
						"checkcode", mActivity, text(editphone), text(editusername), "3", WIN_ACCOUNT_COUNTRY_DALU_CODE)));
			}
		});
		editcode = addEdit(WIN_ACCOUNT_INPCODE, false);
		editpassword = addEdit(WIN_PASS_INPNEWPASS, true);
		editpassword2 = addEdit(WIN_PASS_INPSURENEWPASS, true);
		addButton(WIN_PASS_RESET, new View.OnClickListener() {
			public void onClick(View v) {
				// The match test runs first, so two empty passwords pass it and are then stopped
				// by checkInput.
				if (!text(editpassword).equals(text(editpassword2))) {
					ToastUtil.showShortToast(mActivity, WIN_ACCOUNT_PASSSUREINFO);
				} else if (checkInput()) {
					MarketAPI.pwdRest(mActivity, FindPasswordPopWindow.this, text(editcode), text(editphone),
							text(editpassword), text(editpassword2));
				}
			}
		});
		showWindow();
	}

	@Override
	protected void onReply(int method, JSONObject object) {
		if (method == MarketAPI.ACTION_VERIFY_CODE) {
			ToastUtil.showShortToast(mActivity, WIN_ACCOUNT_SENDSUC + text(editphone));
			return;
		}
		// 密码已重置：回到登录窗口，填好账号与新密码
		mActivity.getSharedPreferences("abc", Context.MODE_PRIVATE).edit().putString("u", text(editusername))
				.putString("p", text(editpassword)).commit();
		// Dismissed before the login window opens, so only that window remains.
		dismiss();
		ToastUtil.showShortToast(mActivity, WIN_PASS_RESETSUC);
		// The login window opens with the reset account and password filled in, keeping the
		// listener and config from construction.
		new LoginPopWindow(mActivity, true, text(editusername), text(editpassword), mLoginListener, configInfo);
	}
}
