package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * time holds the verification code, not a timestamp.
 */
public class VCodeInfo {
    /**
     id
     time 验证码
     status 状态
     */
    public String id;
    public String time;
    public String status;
}
