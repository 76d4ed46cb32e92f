/*
 * The SignInRewardInfo days for sign-in, the seven-day point total, today's sign flag and a result
 * link.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.SignInRewardInfo;

import java.util.List;

public class SignResponse {
    public List<SignInRewardInfo> sign_list;
    /**
     * 7日签到积分
     */
    public int seven_day_point;

    /**
     * 0 未签到 1已签到
     */
    public int is_sign;

    public String resultUrl;
}
