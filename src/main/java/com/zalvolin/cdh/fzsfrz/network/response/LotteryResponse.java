/*
 * Holds one int, get_fee, which is the only value returned.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

public class LotteryResponse {
    public int get_fee;
}
