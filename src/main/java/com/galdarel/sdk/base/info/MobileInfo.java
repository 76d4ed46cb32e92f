/*
 * Gathers device and environment details once, in the constructor, and exposes them through
 * getters and setters. Static helpers each read one value. On API levels above 22, getDeviceId,
 * getSubId and getLineId return a random UUID that is kept in SharedPreferences instead of a
 * telephony value. Failures are swallowed and most read paths end in an empty string.
 */
package com.galdarel.sdk.base.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galdarel.sdk.util.DeviceInfo;
import com.galdarel.sdk.util.NetUtil;

import java.lang.reflect.Method;
import java.util.UUID;

public class MobileInfo {

	private String deviceId = "";
	private String serial = "";
	private String cpuInfo = "";
	private String wifiInfo = "";
	private String model = "";
	/**
	 * Null means not yet known; getIMEI and getIMSI replace null with fifteen zeros.
	 */
	private String IMEI = null;
	private String IMSI = null;
	/**
	 * Stays 0 until getDisplayMetrics succeeds.
	 */
	private int width = 0;
	private int height = 0;
	private String CellID;
	private String SMSCenter;
	private String APN;
	private String Language;
	private String Country;

	private Context context;
	/**
	 * 获取CPU型号
	 */
	private String cpuHardware = "";
	
	/**
	 * All collection happens here, so construct this off paths where telephony or Wi-Fi lookups
	 * would be too slow.
	 */
	public MobileInfo(Context context) {
		this.context = context;
		initData();
	}
	
	/**
	 * These getters turn a null field into "", so callers never see null from them.
	 */
	public String getDeviceId() {
		return deviceId == null ? "" : deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getSerial() {
		return serial == null ? "" : serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getCpuInfo() {
		return cpuInfo == null ? "" : cpuInfo;
	}
	public void setCpuInfo(String cpuInfo) {
		this.cpuInfo = cpuInfo;
	}
	public String getWifiInfo() {
		return wifiInfo == null ? "" : wifiInfo;
	}
	public void setWifiInfo(String wifiInfo) {
		this.wifiInfo = wifiInfo;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getModel() {
		return model;
	}
	
	public String getCpuHardware() {
		return cpuHardware;
	}
	public void setCpuHardware(String cpuHardware) {
		this.cpuHardware = cpuHardware;
	}
	
	private void initData(){
		// A single try wraps every step, so an exception in any step skips all later ones and
		// leaves their fields at their defaults.
		try {
			setAPN(NetUtil.getAccessPointTypeName(context));
			String imei = DeviceInfo.initIMEI(context);
			// When no IMEI is available, the Wi-Fi MAC string is stored in the IMEI field instead.
			if(imei == null) {
				setIMEI(MobileInfo.getWifiMac(context));
			} else {
				setIMEI(imei);
			}
			setIMSI(DeviceInfo.initIMSI(context));
			setModel(android.os.Build.MODEL);
			// CellID, SMSCenter and Country get fixed values here rather than values read from the
			// device.
			setCellID("0");
			setSMSCenter("0");
			setCountry("86");
			setLanguage(PhoneInfo.getMobileLanguage());
			// Fills width and height as a side effect.
			getDisplayMetrics(context);
			setCpuInfo(getCpu(context));
			// Independent of the IMEI above; on newer API levels this is the persisted UUID from
			// the static getDeviceId.
			setDeviceId(getDeviceId(context));
			setSerial(getSerial(context));
			setWifiInfo(getWifiMac(context));
			//获取CPU型号
			setCpuHardware(com.galdarel.sdk.util.DeviceInfo.getCpuModel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void setModel(String model) {
		this.model = model;
	}

	public String getLanguage() {
		return Language;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getIMEI() {
		if (IMEI == null) {
			// The zero default is written back into the field, so later calls return the same
			// string.
			IMEI = "000000000000000";
		}
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getIMSI() {
		if (IMSI == null) {
			IMSI = "000000000000000";
		}
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	public String getCellID() {
		return CellID;
	}

	public void setCellID(String cellID) {
		CellID = cellID;
	}

	public String getSMSCenter() {
		return SMSCenter;
	}

	public void setSMSCenter(String sMSCenter) {
		SMSCenter = sMSCenter;
	}

	public String getAPN() {
		return APN;
	}

	public void setAPN(String aPN) {
		APN = aPN;
	}

	/**
	 * 获取屏幕信息属性
	 * @param context
	 */
	public void getDisplayMetrics(Context context) {
		try {
			// On failure, width and height keep their previous values, which start at 0.
			DisplayMetrics dm = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			width = dm.widthPixels;
			height = dm.heightPixels;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Above API 22 this returns a UUID stored under KEY_DEVICE_ID. The UUID is generated and
	 * committed on first use, so later calls and restarts return the same value until app data is
	 * cleared. Below that level it returns the TelephonyManager value as is, and any exception
	 * yields "".
	 */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				SharedPreferences sp = context.getSharedPreferences("KEY_DEVICE_ID", Context.MODE_PRIVATE);
				deviceId = sp.getString("KEY_DEVICE_ID", null);
				if(deviceId == null || deviceId.isEmpty()) {
					deviceId = UUID.randomUUID().toString();			
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("KEY_DEVICE_ID", deviceId);  
					// commit writes synchronously, so the value is on disk before it is returned.
					editor.commit();		
				}
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
		    }
		} catch (Exception e) {
			deviceId = "";
		}
		return deviceId;
	}
	
	/**
	 * Same persist-or-telephony pattern as getDeviceId, using its own preferences file and key, so
	 * its UUID differs from the device id.
	 */
	public static String getSubId(Context context) {
		String subId = "";
		try {
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				SharedPreferences sp = context.getSharedPreferences("KEY_SUB_ID", Context.MODE_PRIVATE);
				subId = sp.getString("KEY_SUB_ID", null);
				if(subId == null || subId.isEmpty()) {
					subId = UUID.randomUUID().toString();			
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("KEY_SUB_ID", subId);  
					editor.commit();		
				}
			} else {	
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				subId = telephonyManager.getSubscriberId();
		    }
		} catch (Exception e) {
			subId = "";
		}
		return subId;
	}
	
	/**
	 * Same pattern again, with preferences file and key "abc"; below API 23 it returns the line
	 * number reported by TelephonyManager.
	 */
	public static String getLineId(Context context) {
		String lineId = "";
		try {
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				SharedPreferences sp = context.getSharedPreferences("abc", Context.MODE_PRIVATE);
				lineId = sp.getString("abc", null);
				if(lineId == null || lineId.isEmpty()) {
					lineId = UUID.randomUUID().toString();			
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("abc", lineId);  
					editor.commit();		
				}
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				lineId = telephonyManager.getLine1Number();
		    }
		} catch (Exception e) {
			lineId = "";
		}
		return lineId;
	}
	
	public static String getSerial(Context context) {
		String sn = null;
		try {
			  // Reads the system property through reflection on
			  // android.os.SystemProperties.get(String). Because that method is static, the
			  // receiver passed to invoke is ignored.
			  Class<?> c =Class.forName("android.os.SystemProperties");  
			        Method get =c.getMethod("get",String.class);  
			        sn = (String)get.invoke(c, "ro.serialno");
		}catch(Exception e) {
			sn = null;
		}

		// A missing property or any reflection failure becomes "".
		if(sn == null) {
			sn = "";
		}
		return sn;
	}
	
	   public static String getCpu(Context context) {
	        return android.os.Build.CPU_ABI;
	    }
	   
	   /**
	    * Returns "" when there is no connection info or when the service lookup throws.
	    */
	   public static String getWifiMac(Context context) {
		   String wifiMac = "";
		   try {
			   WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifi.getConnectionInfo();
				if (wifiInfo == null) {
					wifiMac = "";
				} else {
					wifiMac = wifiInfo.getMacAddress();
				}
	
		   } catch (Exception e) {
				wifiMac = "";
		   }
			return wifiMac;
	   }
}
