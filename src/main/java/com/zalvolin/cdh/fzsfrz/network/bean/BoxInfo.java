package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * Blind box entry as listed by BoxListResponse.
 */
public class BoxInfo {
    /**
     * box_id:id
     box_name:盲盒名称
     box_icon:盲盒封面
     need_point:需要道具
     day_count:赠送日常次数
     status:状态 1上架 0下架
     box_order:序号
     open_count:开启次数
     create_time
     */
    public int id;
    public String box_name;
    public String box_icon;
    public int need_point;
    public int day_count;
    /**
     * Only status 1 means the box is on sale; 0 means it is off the shelf.
     */
    public int status;
    public int box_order;
    public int open_count;
    public String create_time;
}
