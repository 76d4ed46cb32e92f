/*
 * Mirrors three strings (activeTime, resourceUpdateTime, uid) held in the "serviceInfo"
 * SharedPreferences file. The constructor and ReloadServiceInfo load the fields from that file,
 * and writeServiseInfo saves them back.
 */
package com.galdarel.sdk.base.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 服务状态
 *
 */
public class ServiceInfo {

	/**
	 * Each field starts as "" and becomes the stored value, or "" when nothing is stored, on every
	 * load.
	 */
	public String resourceUpdateTime = "";
	public String activeTime = "";
	public String uid = "";

	public ServiceInfo(Context _context) {
		readServiseInfo(_context, this);
	}

	public void ReloadServiceInfo(Context _context) {
		readServiseInfo(_context, this);
	}

	/**
	 * 保存服务信息
	 * 
	 * @param aContext
	 */
	public void writeServiseInfo(Context aContext) {
		SharedPreferences userPreferences = getShareUserPreferences(aContext);
		SharedPreferences.Editor edit = userPreferences.edit();

		// Empty fields are skipped, so saving cannot clear a stored value. For example, saving
		// with uid "" while "42" is stored keeps "42", and the next reload sets uid back to "42".
		if (!TextUtils.isEmpty(activeTime))
			edit.putString("activeTime", activeTime);
		if (!TextUtils.isEmpty(resourceUpdateTime))
			edit.putString("resourceUpdateTime", resourceUpdateTime);
		if (!TextUtils.isEmpty(uid))
			edit.putString("uid", uid);

		// commit is synchronous, so the static getters below see the new values right after this
		// returns.
		edit.commit();
	}

	/**
	 * 读取服务信息
	 * 
	 * @param aContext
	 * @param aServiceInfo
	 */
	public void readServiseInfo(Context aContext, ServiceInfo aServiceInfo) {
		// Fills the given instance, which the constructor and ReloadServiceInfo pass as this.
		SharedPreferences userPreferences = getShareUserPreferences(aContext);
		aServiceInfo.activeTime = userPreferences.getString("activeTime", "");
		aServiceInfo.resourceUpdateTime = userPreferences.getString(
				"resourceUpdateTime", "");
		aServiceInfo.uid = userPreferences.getString("uid", "");
	}

	public static SharedPreferences getShareUserPreferences(Context aContext) {
		return aContext.getSharedPreferences("serviceInfo",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * Reads straight from preferences, so it reflects the last commit, not unsaved changes to an
	 * instance's uid field.
	 */
	public static String getUid(Context aContext) {
		return getShareUserPreferences(aContext).getString("uid", "");
	}
	
	public String getActiveTime(Context aContext) {
		return getShareUserPreferences(aContext).getString("activeTime", "");
	}
}
