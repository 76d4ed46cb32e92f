/*
 * One chip drop for a room, with its count, name, photo and sort order; it is Serializable, and
 * chip_order here is an int.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

public class RoomDropInfo implements Serializable {
    /**
     * 碎片掉落数
     */
    public int count;
    /**
     * 碎片名称
     */
    public String chip_name;
    /**
     * 图片地址
     */
    public String chip_photo;
    /**
     * 排序
     */
    public int chip_order;
    public String create_time;
}
