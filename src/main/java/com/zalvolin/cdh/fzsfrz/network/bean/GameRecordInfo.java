/*
 * One game record with room, player, coin amount, replay link and int outcome flags, plus
 * day_count; it is Serializable. WinLogInfo uses the same field names, minus status, is_exchange
 * and day_count.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

public class GameRecordInfo implements Serializable {
    /**
     * 房间图片
     */
    public String room_photo;
    /**
     * 状态 0 记录 1已提货兑换
     */
    public int status;
    /**
     * 是否申述（1是）
     */
    public int is_appeal;
    /**
     * 是否下机（1是）
     */
    public int is_exchange;
    /**
     * 金币
     */
    public int money;
    /**
     * 视频回放地址
     */
    public String video_url;
    /**
     * 是否成功 1成功
     */
    public int game_result;
    /**
     * 创建时间
     */
    public String create_time;
    public int id;
    public int user_id;
    public String user_photo;

    public String room_name;
    public int room_id;
    public int day_count;
    public String account;
    public String nick_name;


}
