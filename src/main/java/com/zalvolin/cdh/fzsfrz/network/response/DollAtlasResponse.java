/*
 * A HomeDollInfo list with two int totals, all_count and catch_count.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.HomeDollInfo;

import java.util.List;

public class DollAtlasResponse {
    public int all_count;
    /**
     * 抓中几次
     */
    public int catch_count;
    public List<HomeDollInfo> list;
}
