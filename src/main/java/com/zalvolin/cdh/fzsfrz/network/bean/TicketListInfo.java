/*
 * Holds the coupons found under the reply's "ticket" key.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

import java.util.List;

public class TicketListInfo {
    private List<TicketInfo> ticket;

    public List<TicketInfo> getTicket() {
        return ticket;
    }
}
