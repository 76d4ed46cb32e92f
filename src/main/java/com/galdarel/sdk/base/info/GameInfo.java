/*
 * Serializable holder for game credentials and settings: app id, app key, company id, game
 * version, a coop id that defaults to "-1", and an open-account flag.
 */
package com.galdarel.sdk.base.info;

import java.io.Serializable;

public class GameInfo implements Serializable {

	/**
	 * Keep this fixed so that serialized copies stay readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String mAppId;
	private String mAppKey;
	private String mCompanyId; 
	private String mGameVersion;
	private String mCoopId = "-1";

	/**
	 * Read only through isOpenAccount; the default 1 means open.
	 */
	private int mOpenAccount = 1;
	
	public final static String GAME_INFO = "game_sdk_gameInfo";
	public String getmAppId() {
		return mAppId;
	}
	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}
	public String getmAppKey() {
		return mAppKey;
	}
	public void setmAppKey(String mAppKey) {
		this.mAppKey = mAppKey;
	}
	public String getmCompanyId() {
		return mCompanyId;
	}
	public void setmCompanyId(String mCompanyId) {
		this.mCompanyId = mCompanyId;
	}
 
	public String getmGameVersion() {
		return mGameVersion;
	}
	public void setmGameVersion(String mGameVersion) {
		this.mGameVersion = mGameVersion;
	}
	public String getmCoopId() {
		return mCoopId;
	}
	public void setmCoopId(String mCoopId) {
		this.mCoopId = mCoopId;
	} 
	/**
	 * Maps 0 to false and any other value to true; the result is returned as a boxed Boolean.
	 */
	public Boolean isOpenAccount(){
		if(mOpenAccount == 0){
			return false;
		}else{
			return true;
		}
	}
}
