/*
 * Compile-time constants for the SDK: the API endpoint and callback URLs with their version query,
 * app keys, the username and SDK prefixes, and the toolbar style codes.
 */
package com.galdarel.sdk.data;

public interface Config {
	/** api接口地址URL_MAIN 采用https 硬编码固定URL */
	public static final String URL_MAIN = "https://api.sdk-host.example/sdkapi.php?sdkversion=5.1";
	public static final String QQ_CALLBACKURL = "https://api.sdk-host.example/sdkapi.php?sdkversion=5.1?ac=qqlogin";
	public static final String SINA_CALLBACKURL = "https://api.sdk-host.example/sdkapi.php?sdkversion=5.1";
	/**
	 * Same value as the sdkversion query in the URLs above, so a version change must update all of
	 * them together.
	 */
	public static final String SDKVERSION = "5.1";
	public static final String PUBLIC_KEY = "";
	public static final int APPKEY = 123;
	/** 游戏内toolbar样式定义 */
	public static final int SHOW_BAR_LEFT = 0;
	public static final int SHOW_BAR_RIGHT = 1;
	public static final int SHOW_BTN = 2;
	public static final String APP_KEY ="YOUR_APP_KEY";
	public static final String HOST_NAME ="示例平台";
	public static final String USERNAME_PREFIX ="SY";
	public static final String PRE_SDK="SF";
	
	
}
