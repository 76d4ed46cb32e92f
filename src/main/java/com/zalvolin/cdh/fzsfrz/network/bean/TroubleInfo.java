package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * Same shape as ReasonInfo; only status 1 entries are shown.
 */
public class TroubleInfo {
    /**
     * word:问题关键字
     status:状态 1 显示0 隐藏
     */
    public int id;
    public String word;
    public int status;
}
