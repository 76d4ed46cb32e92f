/*
 * Holds the signed-in user's session fields: uuid, user name, source type, token, signature,
 * timestamp and nickname. Loading and saving go through UserData. getIsLogin derives the login
 * state from the uuid alone.
 */
package com.galdarel.sdk.base.info;

import android.content.Context;
import android.text.TextUtils;

import com.galdarel.sdk.data.UserData;

public class UserInfo {

	private String mUUid;
	private String mUserName;
	private int mSourceType; 
	private String mToken;
	private String mSign;
	private String mTimeStamp;
	
	private String flnickname;


	/**
	 * Returns whatever instance UserData loads; this class does not cache it.
	 */
	public static UserInfo getUserInfo(Context aContext){
		return UserData.getUserInfo(aContext);
	}
	
	/**
	 * Copies every field from a freshly loaded instance into this one, so an existing reference
	 * picks up the stored session without being replaced.
	 */
	public void updateUserInfo(Context aContext){
		UserInfo _userInfo = UserData.getUserInfo(aContext);
		mUUid = _userInfo.getmUUid();
		mSourceType = _userInfo.getmSourceType();
		mToken = _userInfo.getmToken();
		mSign = _userInfo.getmSign();
		mTimeStamp = _userInfo.getmTimeStamp();
		mUserName = _userInfo.getmUserName();
		flnickname = _userInfo.getFlnickname();
	}

	/**
	 * Saves a blank user. mUUid is never set, so it stays at its default null, and getIsLogin on
	 * this object returns 0.
	 */
	public static void clearUserInfo(Context aContext){
		UserInfo aUserInfo = new UserInfo();
		aUserInfo.setmSourceType(0);
		aUserInfo.setmToken("");
		aUserInfo.setmSign("");
		aUserInfo.setmTimeStamp("");
		aUserInfo.setmUserName("");
		aUserInfo.setFlnickname("");
		UserData.saveUserInfo(aContext, aUserInfo);
	}
	
	
	public String getmUUid() {
		return mUUid;
	}

	public void setmUUid(String mUUid) {
		this.mUUid = mUUid;
	}

	public String getmUserName() {
		return mUserName;
	}


	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public int getmSourceType() {
		return mSourceType;
	}


	public void setmSourceType(int sourceType) {
		this.mSourceType = sourceType;
	}

	public String getmToken() {
		return mToken;
	}


	public void setmToken(String mToken) {
		this.mToken = mToken;
	}


	public String getmSign() {
		return mSign;
	}


	public void setmSign(String mSign) {
		this.mSign = mSign;
	}


	public String getmTimeStamp() {
		return mTimeStamp;
	}


	/**
	 * TextUtils.isEmpty is true for both null and "", so either gives 0. Any non-empty uuid gives
	 * 1, whatever the token holds.
	 */
	public int getIsLogin() {
		return !TextUtils.isEmpty(mUUid) ? 1 : 0;
	}

	
	public void setmTimeStamp(String mTimeStamp) {
		this.mTimeStamp = mTimeStamp;
	}

	public String getFlnickname() {
		return flnickname;
	}

	public void setFlnickname(String flnickname) {
		this.flnickname = flnickname;
	}
}
