package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * The type value picks the slot where the banner is shown: 1 and 2 are home positions, 3 is the
 * mall carousel.
 */
public class BannerInfo {
    /**
     id:id
     title:banner标题
     banner_imgurl:banner图片地址
     url:跳转地址
     type:1首页一号位 2首页二号位 3商城轮播
     is_go 是否跳转 1是 0否
     is_popup 是否弹出 1是 0否
     attribute 1直接展示 2排列展示
     create_time
     */
    public String id;
    /**
     * The id is a String here, unlike most beans, which use int ids.
     */
    public String title;
    public String banner_imgurl;
    public String url;
    public int type;
    /**
     * When is_go is 0, url should not be followed.
     */
    public int is_go;
    public int is_popup;
    public int attribute;
    public String create_time;
}
