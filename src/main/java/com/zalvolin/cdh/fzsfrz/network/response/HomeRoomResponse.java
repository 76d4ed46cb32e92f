/*
 * A HomeDollInfo list tagged with a flag string.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.HomeDollInfo;

import java.util.List;

public class HomeRoomResponse {
    public String flag;
    public List<HomeDollInfo> list;
}
