/*
 * Holds one medal track's current level name and icon, plus how many more counts reach the next
 * level.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class AchievementInfo {
    /**
     * 距离下一等级勋章需要的次数
     */
    public int next_level_count;
    /**
     * 当前勋章等级图标
     */
    public String icon;
    /**
     * 当前勋章等级名称
     */
    public String medal_name;
}
