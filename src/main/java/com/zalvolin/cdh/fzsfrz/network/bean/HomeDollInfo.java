package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * Home list entry for a doll; the comment keys do not match every field name.
 */
public class HomeDollInfo {
    /**
     doll_id:公仔id
     id:
     doll_name:公仔名称
     doll_photo:公仔图片
     room_count:总游戏数
     game_count:游戏中可玩
     like_count:点赞
     unlike_count:差评
     doll:flag 游戏标签1新商品2-限定3热度4-库存紧张 5遗失
     status 机器状态 1空闲中 2游戏中 3维护中
     like_flag 点赞标签 1：新机器 2冷 3：预热 4火热
     */
    public int id;
    public String doll_name;
    public String doll_photo;
    public int room_count;
    public int game_count;
    public int like_count;
    public int unlike_count;
    public int status;
    public int free_count;
    public int need_money;
    /**
     * doll_flag is a String holding the tag codes listed above.
     */
    public String doll_flag;
    public int get_count;
    /**
     * room_id_list and room_status_list are Strings, so the client must split them.
     */
    public String room_id_list;
    public String room_status_list;
    public String create_time;
    public int dz_type;
    public int chip_id1;
    public int weihu_count;
}
