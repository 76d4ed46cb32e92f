/*
 * Lists DollInfo entries together with yun_fee and its type code, the user's balance as a double,
 * and count_limit.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;

import java.util.List;

public class DeliverDetailsResponse {
    public List<DollInfo> doll_list;
    public double yun_fee;
    /**
     * 0 满10 1满16
     */
    public int yun_fee_type;
    public double user_money;
    /**
     * profit_loss 5
     */
    public int count_limit;
}
