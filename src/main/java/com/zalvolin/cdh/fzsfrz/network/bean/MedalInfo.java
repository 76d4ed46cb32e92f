package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * min_count and get_fee are Strings even though they hold numbers.
 */
public class MedalInfo {
    /**
     id:勋章id
     medal_name:勋章名称
     icon:图标地址
     type:1玩家 2抓到率 3充值
     level:等级
     min_count:最低次数
     get_fee:领取奖励
     status	Integer	状态 0禁用 1正常
     create_time
     */
    public int id;
    public String medal_name;
    public String icon;
    /**
     * type 1 is play count, 2 is catch rate and 3 is recharge, matching the three lists in
     * MedalListResponse.
     */
    public int type;
    public int level;
    public String min_count;
    public String get_fee;
    public int status;
    public String create_time;
}
