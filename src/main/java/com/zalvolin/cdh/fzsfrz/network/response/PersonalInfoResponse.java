/*
 * A UserInfo with one MedalInfo for each of the catch, play and recharge tracks.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.MedalInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;

public class PersonalInfoResponse {
    public UserInfo user_info;
    public MedalInfo catch_medal;
    public MedalInfo play_medal;
    public MedalInfo recharge_medal;
}
