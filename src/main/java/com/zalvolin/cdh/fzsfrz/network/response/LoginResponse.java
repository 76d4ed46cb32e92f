/*
 * Login result: the UserInfo, limit and unread counters, two sets of share url, title and content,
 * a qr_code string and a TicketInfo list. newuser appears both here and on UserInfo.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;

import java.util.List;

public class LoginResponse {
    public UserInfo user_info;
    /**
     * app 充值金额上限
     */
    public int max_get_money;
    public String qr_code;
    /**
     * 是否新用户 1是
     */
    public int newuser;
    public int unread_count;
    public int share_money;
    public String share_url;
    public String share_title;
    public String share_content;
    public String catch_share_url;
    public String catch_share_title;
    public String catch_share_content;
    public List<TicketInfo> ticket;
}
