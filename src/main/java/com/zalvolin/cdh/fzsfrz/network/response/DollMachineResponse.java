/*
 * A list of RoomInfo entries returned together with token and key strings.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;

import java.util.List;

public class DollMachineResponse {
    public String token;
    public String key;
    public List<RoomInfo> room_list;
}
