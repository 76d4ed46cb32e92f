/*
 * Holds the client identity values sent with requests: a language code, an edition string, a
 * product id and a platform id. The defaults are computed once during static initialization from
 * fixed string comparisons.
 */
package com.galdarel.sdk.base.info;

import android.content.Context;
import android.os.Build;

public class ClientInfo {
	private String SoftLanguage = "31";
	public static final String DefaultSoftLanguage = "31";
	/*
	 * 渠道
	 */
	public final static String DefaultProductId = "CH".indexOf("CH") != -1 ? "1151" : "1254";
	
	public String EditionID = DefaultEditionID;
	public static final String DefaultEditionID = createDefaultEditionID();
	private String ProductId = DefaultProductId;
	
	/**
	 * True whenever DefaultProductId is "1151", which, given the expression above, selects edition
	 * "3.8.2".
	 */
	private static final boolean isNewVersiom(){
		return DefaultProductId.equals("1151");
	}
	
	private static String createDefaultEditionID(){
		String retValue = "";
		if(isNewVersiom()){
			retValue = "3.8.2";
		}else {
			if ("CH".equals("TW")) {
				retValue = "1.6.0";
			} else if ("CH".equals("KR")) {
				retValue = "1.2.0";
			} else {
				retValue = "1.2.0";
			}
		}
		return retValue;
	}

	public ClientInfo(Context context) {
	}

	public String getSoftLanguage() {
		return SoftLanguage;
	}

	public void setSoftLanguage(String softLanguage) {
		SoftLanguage = softLanguage;
	}

	/**
	 * Appends to the "1000" prefix whatever PhoneInfo.getSdkStr returns for the decimal SDK_INT
	 * string.
	 */
	public String getPlatformID() {
		return "1000" + PhoneInfo.getSdkStr("" + Build.VERSION.SDK_INT);
	}

	public String getEditionID() {
		return EditionID;
	}

	public void setEditionID(String editionID) {
		EditionID = editionID;
	}

	public String getProductId() {
		if(ProductId == null){
			ProductId = DefaultProductId;
		}
		return ProductId;
	}
}
