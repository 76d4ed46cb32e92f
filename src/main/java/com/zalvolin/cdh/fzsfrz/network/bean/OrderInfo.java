/*
 * One order, holding the recipient details entered for it, the goods and room shown with it, a
 * double fee, an int status and courier fields.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class OrderInfo {
    /**
     * id is a String here, unlike the int id in AddrInfo.
     */
    public String id;

    /**
     * 填写信息
     */
    public String user_name;
    public String mobile;
    /**
     * province_id is a String here, while AddrInfo keeps province_id as an int.
     */
    public String province_id;
    public String address;

    public String order_goodsname;
    public String remarks;
    public String room_photo;
    public String room_name;
    public double yun_fee;

    /**
     * purchase 0 待发货 1 已发货 2完成
     */
    public int status;
    public String create_time;
    public int all_count;
    public String game_log_id;

    /**
     * 物流
     */
    public String express_remarks;
    public String order_no;
    public String express_company;
    public String express_no;
}
