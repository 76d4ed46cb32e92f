/*
 * One row of a coin history, with its description, the amount gained as a double, and the time.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class CoinLogInfo {
    /**
     * 描述
     */
    public String description;
    /**
     * 获取元宝数
     */
    public double get_money;
    /**
     * 获取时间
     */
    public String create_time;
}
