package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * One district entry nested under CityInfo.area_list.
 */
public class AreaInfo {
    /**
     * area_id:id
     area_name:名称
     city_id 城市id
     */
    public int id;
    public String area_name;
    public int city_id;
}
