/*
 * A link string plus the list of ConfigInfo entries.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.ConfigInfo;

import java.util.List;

public class ConfigResponse {
    public String url;
    public List<ConfigInfo> list;
}
