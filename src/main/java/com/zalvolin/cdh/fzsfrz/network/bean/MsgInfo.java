package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * status 3 means deleted, so filter it out before counting unread messages.
 */
public class MsgInfo {
    /**
     id:id
     user_id:用户ID
     title:通知标题
     content:通知内容
     status:状态 1未读 2已读 3删除
     create_time:创建时间
     notice_type:1更新通知 2比赛通知 3平台公告 4领奖通知 5活动通知
     */
    public int id;
    public int user_id;
    public String title;
    public String content;
    public int status;
    public int notice_type;
    public String create_time;
}
