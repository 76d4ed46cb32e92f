/*
 * Fills RegisterPopWindow's form with a random account and password and registers them through
 * MarketAPI.registerOne. The reply goes through the parent's onSuccess and onReply, which save the
 * account and log the player in.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.view.View;

import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.listener.LoginListener;
import com.galdarel.sdk.util.MarketAPI;
import com.galdarel.sdk.util.Utils;

import java.util.Random;

/**
 * 一键注册：预先分配账号与密码，玩家可自行修改后注册
 */
public class OneRegisterPopWindow extends RegisterPopWindow {

	public OneRegisterPopWindow(Activity activity, LoginListener ls, ConfigInfo configInfo) {
		super(activity, ls, configInfo, WIN_LOGIN_ONEREGISTER);
		addText(WIN_ACCOUNT_ONEREGISTER_TIPS, 26);
		Random random = new Random();
		editusername = addEdit(WIN_ACCOUNT_INPUSER, false);
		// nextInt(90000000) gives 0 to 89999999, so the number always has eight digits, from
		// 10000000 to 99999999.
		editusername.setText("sf" + (10000000 + random.nextInt(90000000)));
		// 密码明文显示，便于玩家记下
		editpassword = addEdit(WIN_ACCOUNT_INPPASS, false);
		// The same scheme gives a six-digit password, from 100000 to 999999.
		editpassword.setText(String.valueOf(100000 + random.nextInt(900000)));
		addButton(WIN_REGISTER_REGISTER, new View.OnClickListener() {
			public void onClick(View v) {
				if (checkInput()) {
					MarketAPI.registerOne(mActivity, OneRegisterPopWindow.this, encode(Utils.getJsonInfo("oneregister",
							mActivity, text(editusername), text(editpassword), OneRegisterPopWindow.this.configInfo)));
				}
			}
		});
		showWindow();
	}
}
