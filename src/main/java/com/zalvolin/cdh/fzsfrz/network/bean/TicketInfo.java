package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * 优惠券: discount multiplies the price (0.8 = 八折), id is sent as ticket_id.
 */
public class TicketInfo {
    private String id;
    private String arch_name;
    /**
     * For example, a price of 50 with discount 0.8 comes to 40.
     */
    private double discount;
    private int amount;
    private String end_time;

    public String getId() {
        return id;
    }

    public String getArch_name() {
        return arch_name;
    }

    public double getDiscount() {
        return discount;
    }

    public int getAmount() {
        return amount;
    }

    public String getEnd_time() {
        return end_time;
    }
}
