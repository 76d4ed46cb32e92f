/*
 * Three parallel medal tracks (catch, recharge and play). Each track has a full MedalInfo list and
 * an AchievementInfo for the user's current level.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.AchievementInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.MedalInfo;

import java.util.List;

public class MedalListResponse {
    public List<MedalInfo> catch_list;
    public List<MedalInfo> recharge_list;
    public List<MedalInfo> play_list;
    public AchievementInfo catch_medal;
    public AchievementInfo recharge_medal;
    public AchievementInfo play_medal;
}
