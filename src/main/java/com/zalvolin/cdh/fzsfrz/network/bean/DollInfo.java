package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * Prize held for a user; status gives what actions are allowed.
 */
public class DollInfo {
    /**
     doll_id:id
     room_photo:房间图片
     room_name:房间名称
     day_count:剩余寄存天数
     status:状态 0不可操作 1可提货兑换 4已申请提货 5已申请兑换 7路途中 8提货完成
     type:是否显示还卡哇币:1是 0否
     money:还卡哇币金额
     exchange_money：兑换碎片 0  兑换公仔 碎片数
     */
    public int id;
    public String room_photo;
    public String room_name;
    public int day_count;
    /**
     * Only status 1 lets the user deliver or exchange; 4, 5, 7 and 8 are later stages.
     */
    public int status;
    public int type;
    public int money;
    public String create_time;
    public int room_id;
    public String room_game_log_id;
    /**
     * exchange_money holds a fragment count, not money.
     */
    public int exchange_money;
    public int count;

    public int user_id;
    public String account;
    public String video_url;
    /**
     * isChecked is local selection state and is not part of the server fields.
     */
    public boolean isChecked;
}
