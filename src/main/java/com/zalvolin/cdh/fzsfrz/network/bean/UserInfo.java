/*
 * User profile record that is Serializable and can also be stored by xUtils. The money field is an
 * int, while total_recharge_coin is a double.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @Id
    public int _id;
    public int id;
    public String nick_name;
    public String mobile;
    public int sex;
    public String account;
    public String user_photo;
    /**
     * 腾讯指令
     */
    public String band_id;
    public int band_type;
    /**
     * 金币
     */
    public int money;
    /**
     * 抓中次数
     */
    public int catch_count;
    /**
     * vip 0否 1是
     */
    public int is_vip;
    /**
     * 是否新用户 0不是 1是
     */
    public int newuser;
    /**
     * 总充值元宝数量
     */
    public double total_recharge_coin;
    /**
     * 游玩次数
     */
    public int play_count;
    /**
     * 分享码
     */
    public String share_code;
    /**
     * 父级
     */
    public int parent_id;

    /**
     * vip到期时间
     */
    public String vip_out_time;
    public String vip_time;
    public String create_time;
    public int status;
    public String login_time;

    public String create_ip;
}
