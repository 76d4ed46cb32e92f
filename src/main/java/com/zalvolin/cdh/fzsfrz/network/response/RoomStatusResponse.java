/*
 * Carries an int type code, an int loopTime and a PlayerInfo.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.PlayerInfo;

public class RoomStatusResponse {
    /**
     * 1 房间状态 2结算状态
     */
    public int type;
    public int loopTime;
    public PlayerInfo userInfo;
}
