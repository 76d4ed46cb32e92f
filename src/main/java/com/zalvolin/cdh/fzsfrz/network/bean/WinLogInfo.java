/*
 * One game log entry with the same field names as GameRecordInfo except status, is_exchange and
 * day_count. It is Serializable, and every flag and count field is an int.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

public class WinLogInfo implements Serializable {
    /**
     * 房间图片
     */
    public String room_photo;
    /**
     * 是否申述（1是）
     */
    public int is_appeal;
    /**
     * 玩家金币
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
    public String account;
    public String nick_name;


}
