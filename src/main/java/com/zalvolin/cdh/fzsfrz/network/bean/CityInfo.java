package com.zalvolin.cdh.fzsfrz.network.bean;

import java.util.List;

/**
 * Middle level of the province, city and area tree.
 */
public class CityInfo {
    /**
     * city_id:id
     province_id:所属省份id
     city_name city_code
     area_list 区县
     */
    public int id;
    public int province_id;
    public String city_name;
    /**
     * Null or empty when the city has no districts.
     */
    public List<AreaInfo> area_list;
}
