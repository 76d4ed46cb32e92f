/*
 * Mutable holder of per-app SDK settings. The constructor sets the game service URL and the app
 * and coop ids. The remaining integer flags, third-party login ids and support text keep their
 * default 0 or empty value until setters run. YYJBar's login-key handler writes BBS, MOREAPP,
 * MANAGE, PLAYLOG, PACK and JOYSTICK, and initParams treats only the value 1 as on when it builds
 * the toolbar.
 */
package com.galdarel.sdk.data;

import java.util.ArrayList;

public class ConfigInfo {
	private String URL_GAMESERVICE = "";
	private int APPID = 0;
	private int COOPID = 0;
	private String SINA_APPID = "";
	private String SINA_APPSECRET = "";
	private String QQ_APPID = "";
	private String QQ_APPSECRET = "";
	private int THIRDSTATUS = 0;
	/**
	 * For these toolbar flags, only 1 shows the matching button in YYJBar; any other value hides
	 * it.
	 */
	private int BBS = 0;
	private int MOREAPP = 0;
	private int MANAGE = 0;
	/**
	 * YYJBar fills this from the reply's paylog field, which is spelled differently from this
	 * field.
	 */
	private int PLAYLOG = 0;
	private int PACK = 0;
	/**
	 * These three are read through getCLOSEREG, getCLOSELOGIN and getCLOSEPAY and stay 0 unless
	 * their setters run.
	 */
	private int CLOSEREG = 0;
	private int CLOSELOGIN = 0;
	private int CLOSEPAY = 0;

	private int ISCHECK = 0;
	private int ISUSEONEREGISTER = 0;
	private int ISUSEPHONEREGISTER = 0;
	private int ISSHIMING = 0;
	private int ISOPENSHIMING = 0;
	private String KEFU = "";
	private int Cashier = 0;
	/**
	 * Read and written through getJOYSTICK and setJOYSTICK, not accessors named after the field.
	 */
	private int isJoyStick = 0;

	/**
	 * Only these three fields are set here, so every other field starts at 0 or an empty string.
	 */
	public ConfigInfo(String gameservice, int appid, int coopid) {
		URL_GAMESERVICE = gameservice;
		APPID = appid;
		COOPID = coopid;
	}

	public String getURL_GAMESERVICE() {
		return URL_GAMESERVICE;
	}

	public void setURL_GAMESERVICE(String uRL_GAMESERVICE) {
		URL_GAMESERVICE = uRL_GAMESERVICE;
	}

	public int getAPPID() {
		return APPID;
	}

	public void setAPPID(int aPPID) {
		APPID = aPPID;
	}

	public int getCOOPID() {
		return COOPID;
	}

	public void setCOOPID(int cOOPID) {
		COOPID = cOOPID;
	}

	public String getSINA_APPID() {
		return SINA_APPID;
	}
	
	public void setISSHIMING(int sm) {
		ISSHIMING = sm;
	}
	public int getISSHIMING() {
		
		return ISSHIMING;
	}
	
	
	public void setISOPENSHIMING(int sm) {
		ISOPENSHIMING = sm;
	}
	public int getISOPENSHIMING() {
		
		return ISOPENSHIMING;
	}

	public void setSINA_APPID(String sINA_APPID) {
		SINA_APPID = sINA_APPID;
	}

	public String getSINA_APPSECRET() {
		return SINA_APPSECRET;
	}

	public void setSINA_APPSECRET(String sINA_APPSECRET) {
		SINA_APPSECRET = sINA_APPSECRET;
	}

	public String getQQ_APPID() {
		return QQ_APPID;
	}

	public void setQQ_APPID(String qQ_APPID) {
		QQ_APPID = qQ_APPID;
	}

	public String getQQ_APPSECRET() {
		return QQ_APPSECRET;
	}

	public void setQQ_APPSECRET(String qQ_APPSECRET) {
		QQ_APPSECRET = qQ_APPSECRET;
	}

	public int getISCHECK() {
		return ISCHECK;
	}

	public void setISCHECK(int iSCHECK) {
		ISCHECK = iSCHECK;
	}

	public int getTHIRDSTATUS() {
		return THIRDSTATUS;
	}

	public void setTHIRDSTATUS(int tHIRDSTATUS) {
		THIRDSTATUS = tHIRDSTATUS;
	}

	public int getBBS() {
		return BBS;
	}

	public void setBBS(int bBS) {
		BBS = bBS;
	}

	public int getMOREAPP() {
		return MOREAPP;
	}

	public void setMOREAPP(int mOREAPP) {
		MOREAPP = mOREAPP;
	}

	public int getMANAGE() {
		return MANAGE;
	}

	public void setMANAGE(int mANAGE) {
		MANAGE = mANAGE;
	}

	public int getPLAYLOG() {
		return PLAYLOG;
	}

	public void setPLAYLOG(int pLAYLOG) {
		PLAYLOG = pLAYLOG;
	}

	public int getPACK() {
		return PACK;
	}
	
	public int getJOYSTICK() {
		return isJoyStick;
	}
	
	public int getCashier() {
		return Cashier;
	}
	public void setCashier(int value) {
		Cashier = value;
	}

	public int getCLOSEREG() {
		return CLOSEREG;
	}
	
	public int getCLOSELOGIN() {
		return CLOSELOGIN;
	}
	
	public int getCLOSEPAY() {
		return CLOSEPAY;
	}

	public void setPACK(int pACK) {
		PACK = pACK;
	}
	
	public void setJOYSTICK(int js) {
		isJoyStick = js;
	}
	
	public void setCLOSEREG(int closereg) {
		CLOSEREG =closereg;
	}
	
	public void setCLOSELOGIN(int closelogin) {
		CLOSELOGIN =closelogin;
	}
	
	public void setCLOSEPAY(int closepay) {
		CLOSEPAY =closepay;
	}

	public int getISUSEONEREGISTER() {
		return ISUSEONEREGISTER;
	}

	public void setISUSEONEREGISTER(int iSUSEONEREGISTER) {
		ISUSEONEREGISTER = iSUSEONEREGISTER;
	}
	
	public int getISUSEPHONEREGISTER() {
		return ISUSEPHONEREGISTER;
	}

	public void setISUSEPHONEREGISTER(int iSUSEPHONEREGISTER) {
		ISUSEPHONEREGISTER = iSUSEPHONEREGISTER;
	}
	
	public String getKEFU() {
		return KEFU;
	}

	public void setKEFU(String kEFU) {
		KEFU = kEFU;
	}
	
	/**
	 * Builds a new one-entry list on each call, so a caller changing it does not affect later
	 * calls.
	 */
	public static final ArrayList<String> getCountrys()
	  {
	    ArrayList<String> countrys = new ArrayList<String>();
	    countrys.add("大陆");
	    return countrys;
	  }

	  /**
	   * Also one entry and rebuilt per call, so it lines up index by index with getCountrys.
	   */
	  public static final ArrayList<String> getCountryCodes()
	  {
	    ArrayList<String> countryCodes = new ArrayList<String>();
	    countryCodes.add("86");
	    return countryCodes;
	  }
}
