package com.valdelin.chaokaixiang.bean;

/**
 * A new goods order: its serial number, the amount to pay and the seconds left to pay it.
 */
public class CreateOrderResult {

    private String order_sn;
    private String pay_fee;
    private int countdown;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public int getCountdown() {
        return countdown;
    }
}
