/*
 * Describes one machine room: its ids, photos and price, separate room and game status codes, the
 * current player and the list of other players, its devices with their video streams, and join
 * counts.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {

    /**
     id:房间id
     device_id:设备id
     doll_id:公仔id
     room_photo:房间封面地址
     need_money:所需金额
     status 状态 1空闲中 2游戏中  3维护中 4预留
     */
    public int id;
    public String device_id;
    public String doll_id;
    public String photo;
    public String room_photo;
    public String room_name;
    public int need_money;
    public int room_status;
    public int game_status;
    public String create_time;
    public String im_group_id;
    public PlayerInfo cur_user;
    public ArrayList<PlayerInfo> user_list;
    public List<DeviceInfo> device_list;
    public int all_join_count;
    public int today_join_count;
    public int video_type;//1实时 2录制
    /**
     * exchange_money is a double here, whereas DollInfo keeps exchange_money as an int.
     */
    public double exchange_money;
    public int video_level;
    public String room_label;
}
