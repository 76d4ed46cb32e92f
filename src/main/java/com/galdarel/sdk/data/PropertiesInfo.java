/*
 * Holds account and session fields as strings, each starting empty; the constructor and
 * ReloadPropertiesInfo have empty bodies, so values change only when callers assign the public
 * fields.
 */
package com.galdarel.sdk.data;

import android.content.Context;

public class PropertiesInfo {
	
	public String accountType="";
	public String isChecked = "";
	public String sourceid = "";
	public String stauts = "";
	public String password = "";
	public String username = "";
	public String uuid = "";
	public String accountBound = "";
	public String sign = "";
	public String timestamp = "";

	public PropertiesInfo(Context context) {
	}

	public void ReloadPropertiesInfo(Context context) {

	}



}
