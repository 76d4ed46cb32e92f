/*
 * One leaderboard row, with rank, user id, name and photo, and a count stored as a double.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class RankInfo {
    /**
     * 排名
     */
    public int row_num;
    /**
     * 昵称
     */
    public String nick_name;
    /**
     * 头像
     */
    public String user_photo;
    /**
     * 抓取次数
     */
    public double getcount;
    /**
     * 用户id
     */
    public int id;
}
