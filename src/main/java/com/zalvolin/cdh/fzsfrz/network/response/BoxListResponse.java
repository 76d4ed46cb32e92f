/*
 * A list of BoxInfo entries plus an all_count total.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.BoxInfo;

import java.util.List;

public class BoxListResponse {
    public int all_count;
    public List<BoxInfo> list;
}
