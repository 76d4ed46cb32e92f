/*
 * Top of the region tree: each province holds its CityInfo list, and each city in turn holds its
 * AreaInfo list.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.util.List;

public class ProvinceInfo {
    /**
     * province_id:id
     province_name:名称
     province_code:数字代码
     city_list 城市
     */
    public int id;
    public String province_name;
    public String province_code;
    public List<CityInfo> city_list;
}
