/*
 * Registers by phone on RegisterPopWindow's form. The phone field serves as editusername, so
 * checkInput requires the phone and the password. The get-code button requests a code of type "1"
 * with the mainland country code. The register button sends phone, password and code through
 * registerPhone. onReply toasts the code reply itself and hands the register reply to the parent.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.ToastUtil;
import com.galdarel.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机注册：手机号收短信验证码，验证通过后以手机号为账号注册
 */
public class PhoneRegisterPopWindow extends RegisterPopWindow {
	private EditText editcode;

	public PhoneRegisterPopWindow(Activity activity, LoginListener ls, ConfigInfo configInfo) {
		super(activity, ls, configInfo, WIN_LOGIN_FASTREGISTER);
		// Stored in the parent's editusername, so the phone number becomes the account.
		editusername = addEdit(WIN_ACCOUNT_INPPHONE, false);
		addButton(WIN_ACCOUNT_GETCODE, new View.OnClickListener() {
			public void onClick(View v) {
				// The account argument is empty, because the phone itself is the account here.
				MarketAPI.verifyCodeGet2(mActivity, PhoneRegisterPopWindow.this, encode(Utils.getCheckCodeJsonInfo(
						"checkcode", mActivity, text(editusername), "", "1", WIN_ACCOUNT_COUNTRY_DALU_CODE)));
			}
		});
		editcode = addEdit(WIN_ACCOUNT_INPCODE, false);
		editpassword = addEdit(WIN_ACCOUNT_INPPASS, true);
		addButton(WIN_REGISTER_REGISTER, new View.OnClickListener() {
			public void onClick(View v) {
				// The code is checked before checkInput, so a missing code shows its own message
				// first.
				if (text(editcode).equals("")) {
					ToastUtil.showShortToast(mActivity, WIN_ACCOUNT_CODENULL);
				} else if (checkInput()) {
					MarketAPI.registerPhone(mActivity, PhoneRegisterPopWindow.this, encode(Utils.getPhoneJsonInfo(
							"phoneregister", mActivity, text(editusername), text(editpassword), text(editcode),
							WIN_ACCOUNT_COUNTRY_DALU_CODE, PhoneRegisterPopWindow.this.configInfo)));
				}
			}
		});
		showWindow();
	}

	@Override
	protected void onReply(int method, JSONObject object) throws JSONException {
		if (method == MarketAPI.ACTION_VERIFY_CODE) {
			ToastUtil.showShortToast(mActivity, WIN_ACCOUNT_SENDSUC + text(editusername));
		} else {
			// The parent saves the returned username, the typed password and the session, then
			// calls loginSuccessed.
			super.onReply(method, object);
		}
	}
}
