package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * Daily task row; money is a String, not a number.
 */
public class DailyTaskInfo {
    /**
     * 任务内容
     */
    public String content;
    /**
     * 可获得元宝数
     */
    public String money;
    /**
     * 剩余完成次数
     */
    public int count;
    /**
     * 状态 0不可完成 1可完成
     */
    public int status;
}
