/*
 * Describes one chip entry and is Serializable, while ChipInfo, which lists these entries, is not.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

/**
 * 游戏结算后获得更多碎片
 */
public class ChipListInfo implements Serializable {
    public int id;
    public String room_id;
    public String chip_photo;
    /**
     * chip_order is stored as text here, while RoomDropInfo keeps chip_order as an int.
     */
    public String chip_order;
    public int count;
    public String chip_name;
    public String create_time;
}
