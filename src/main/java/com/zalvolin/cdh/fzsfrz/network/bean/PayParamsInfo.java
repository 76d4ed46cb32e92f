/*
 * Holds the parameters for launching a payment. Every field is a String except real_money, so
 * values such as timeStamp reach callers as text.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class PayParamsInfo {
    public String appId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String ali_charge;

    /**
     * 未生效
     */
    public String partnerId;

    public String ipay_app_id;
    public String ipay_md5key;
    public String ipay_notify_url;
    public String sfrz_orderid;
    public int real_money;

}
