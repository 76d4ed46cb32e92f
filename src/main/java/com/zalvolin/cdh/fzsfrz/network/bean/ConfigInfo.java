/*
 * One configuration entry, keyed by config_key, that carries display flags, a link and
 * extra-reward settings; ConfigResponse returns a list of these entries.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class ConfigInfo {
    /**
     id:id
     config_name:名称
     config_key:字段
     huanxin:是否显示环信客服
     url:跳转链接
     status:是否显示
     award_time:当场第几位抓到奖励公仔的玩家获得额外的奖励
     award_money:额外奖励的金钱值
     award_top:抓中公仔时各位次奖励比例
     */
    public int id;
    public String config_name;
    public String config_key;
    public int huanxin;
    public String url;
    public int status;
    public int award_time;
    public double award_money;
    public int award_top;
}
