/*
 * Holds one Context and hands out service, mobile and client info objects for it. Each of those
 * getters builds its object on first call and caches it, and the setters replace the cached
 * instance. The aid and the properties info go through UserData instead, so their values outlive
 * this object.
 */
package com.galdarel.sdk.data;

import android.content.Context;

import com.galdarel.sdk.base.info.ClientInfo;
import com.galdarel.sdk.base.info.GameInfo;
import com.galdarel.sdk.base.info.MobileInfo;
import com.galdarel.sdk.base.info.ServiceInfo;
import com.galdarel.sdk.util.TextUtil;

public class DataCollection {
	
	
	private ServiceInfo serviceInfo = null;
	private MobileInfo mobileInfo = null;
	private ClientInfo clientInfo = null;
	private String mAid;
	private GameInfo mGameInfo = null;
	private Context mContext = null;
	
	public DataCollection(Context context){
		mContext = context;
	}
	
	public Context Context() {
        return mContext;
    }
	
	/**
	 * @return the aid
	 */
	public String getmAid() {
		// Reads UserData only while the cached aid is empty, so a stored aid is loaded once and
		// then reused.
		if (TextUtil.isEmpty(mAid)) {
			mAid = UserData.getAid(mContext);
		}
		return mAid;
	}

	/**
	 * @param aAid the aid to set
	 */
	public void setmAid(String aAid) {
		// Null or empty input is ignored, leaving both the stored and the cached aid unchanged.
		if (!TextUtil.isEmpty(aAid)) {
			UserData.saveAid(mContext,aAid);
			mAid = aAid;
		}
	}

	public ServiceInfo getServiceInfo() {
		if (null == serviceInfo) {
			serviceInfo = new ServiceInfo(Context());
		}
		return serviceInfo;
	}

	public void setServerInfo(ServiceInfo aServerInfo) {
		serviceInfo = aServerInfo;
	}

	public MobileInfo getMobileInfo() {
		if (null == mobileInfo) {
			mobileInfo = new MobileInfo(Context());
		}
		return mobileInfo;
	}

	public void setMobileInfo(MobileInfo aMobileInfo) {
		mobileInfo = aMobileInfo;
	}

	public ClientInfo getClientInfo() {
		if (null == clientInfo) {
			clientInfo = new ClientInfo(Context());
		}
		return clientInfo;
	}

	public void setClientInfo(ClientInfo aClientInfo) {
		clientInfo = aClientInfo;
	}

	/**
	 * @return the mGameInfo
	 */
	public GameInfo getmGameInfo() {
		// Never built lazily, unlike the other info getters, so this returns null until
		// setmGameInfo runs.
		return mGameInfo;
	}

	/**
	 * @param aGameInfo the mGameInfo to set
	 */
	public void setmGameInfo(GameInfo aGameInfo) {
		mGameInfo = aGameInfo;
	}
	
	public PropertiesInfo getPropertiesInfo() {
		// Builds a fresh object on every call and lets UserData fill it, so changes to it persist
		// only when passed to setPropertiesInfo.
		PropertiesInfo _prop = new PropertiesInfo(Context());
		UserData.getPropertiesInfo(Context(), _prop);
		return _prop;
	}

	public void setPropertiesInfo(PropertiesInfo aPropertiesInfo) {
		UserData.putPropertiesInfo(Context(), aPropertiesInfo);
	}


	

}
