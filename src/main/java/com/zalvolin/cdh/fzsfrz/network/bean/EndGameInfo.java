/*
 * Settlement result returned when a game ends, and Serializable. Apart from the int result, every
 * field is a String, so any numeric amount here must be parsed by whoever reads it.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

/**
 * 游戏结算结果
 */
public class EndGameInfo implements Serializable {
    /**
     * 结算金额
     */
    public String content;

    /**
     * 结果
     */
    public int result;
    /**
     * 拒绝原因
     */
    public String name;
    /**
     * 拒绝点
     */
    public String key;
    /**
     * 剩余金额
     */
    public String chongzhi;
    public String  user_id ;
    public String photo;
    public String chip_name;
    public String chip_photo;
    public String resultUrl;
}
