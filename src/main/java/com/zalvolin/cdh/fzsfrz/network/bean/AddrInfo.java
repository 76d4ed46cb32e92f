package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

/**
 * Serializable so an address can be passed between screens; field names must match the server keys
 * exactly.
 */
public class AddrInfo implements Serializable {
    /**
     * pcd_id	id
     user_id 用户id
     user_name 收货人姓名
     mobile 手机号
     province_id province_name:省份id
     city_id city_name:城市id
     area_id area_name:区域id
     address 详细地址
     is_default 是否默认地址 0否 1是
     create_time
     */
    public int id;
    /**
     * Owner of the address; this is not the recipient, whose name is user_name.
     */
    public int user_id;
    public String user_name;
    public String mobile;
    public String address;
    public int province_id;
    public int city_id;
    /**
     * Only the area name is kept as text; province and city are carried as ids alone.
     */
    public int area_id;
    public String area_name;
    /**
     * 0 means not default and 1 means default; any other value is treated as neither.
     */
    public int is_default;
    public String create_time;
}
