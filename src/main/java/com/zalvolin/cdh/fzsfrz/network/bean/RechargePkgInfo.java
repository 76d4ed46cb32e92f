/*
 * Describes one recharge tier. fee, free_fee and need_money are ints, while return_money and
 * give_away are doubles, so bonus amounts may be fractional.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * fee:元宝
 return_money:赠送元宝
 give_away:现金赠送
 package_name:充值档位名称
 need_money:需要金钱
 return_day:赠送日常天数
 free_fee:每日领取免费元宝
 */
public class RechargePkgInfo {
    public int id;
    public int fee;
    public int free_fee;
    public double return_money;
    public double give_away;
    public String package_name;
    public int need_money;
    public int return_day;
    public String description;
    public int status;
    public String create_time;
}
