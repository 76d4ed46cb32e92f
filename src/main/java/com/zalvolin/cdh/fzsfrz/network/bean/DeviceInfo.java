package com.zalvolin.cdh.fzsfrz.network.bean;

import java.io.Serializable;

/**
 * Serializable so a camera or device can be passed to the play screen.
 */
public class DeviceInfo implements Serializable{
    /**
     id
     device_id
     camera_id
     device_serial
     room_id 房间id
     pic_url 图片地址
     rtmp_url 视频流地址
     status 设备状态(1空闲中2游戏中3售后)
     place 所在位置
     camera_no 摄像头序号(1,2,3)
     device_name 设备名称
     camera_name 摄像头名称
     create_time
     */
    public int id;
    public String device_id;
    public String camera_id;
    public String device_serial;
    /**
     * room_id is an int here while RoomInfo.device_id and doll_id are Strings.
     */
    public int room_id;
    public String pic_url;
    public String rtmp_url;
    /**
     * status is a String, so compare against "1", "2" and "3", not ints.
     */
    public String status;
    public int place;
    /**
     * camera_no picks which of the room cameras this entry is.
     */
    public int camera_no;
    public String device_name;
    public String camera_name;
    public String create_time;
    /**
     * is_shared is missing from the key list above.
     */
    public String is_shared;
}
