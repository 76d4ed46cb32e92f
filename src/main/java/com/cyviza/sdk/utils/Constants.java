/*
 * Version tag plus the union service endpoints for the login check, unified order payment and
 * statistics reporting.
 */
package com.cyviza.sdk.utils;

public class Constants {
    // 版本标志
    public static final String VERSION = "5.1";
    
    /** 检查登录 */
    public static final String CHANNEL_LOGIN_CHECK = "https://api.union-service.example/unionapi.php?ac=login";

    /** 支付 */
    public static final String URL_UNIFIED_ORDER_PAY = "https://api.union-service.example/unionapi.php?ac=pay_order";
    
    /** 上报接口 */
    public static final String TRACKINGIO_REPORT_URL = "https://api.union-service.example/app_statistics.php";
}
