/*
 * One day in the sign-in list; money is text and dayCount is an int.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * 签到奖励列表
 */
public class SignInRewardInfo {


    public int id;
    public String money;
    public int status;
    public int dayCount;
}
