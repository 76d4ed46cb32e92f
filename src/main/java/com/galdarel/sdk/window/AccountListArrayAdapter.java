/*
 * Reuses CountryListArrayAdapter as it is, passing the font size and items straight through.
 */
package com.galdarel.sdk.window;

import android.content.Context;

import java.util.ArrayList;

/**
 * 登录窗口的已登录账号下拉列表，行样式与国家列表相同
 */
public class AccountListArrayAdapter extends CountryListArrayAdapter {
	public AccountListArrayAdapter(Context context, float fontsize, ArrayList<String> objects) {
		super(context, fontsize, objects);
	}
}
