/*
 * Groups a doll's id, name and photo with the list of chip entries earned for it.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.util.List;

/**
 * 游戏结算结果
 */
public class ChipInfo {
    public int doll_id;
    public String doll_name;
    public String doll_photo;
    public List<ChipListInfo> list;
}
