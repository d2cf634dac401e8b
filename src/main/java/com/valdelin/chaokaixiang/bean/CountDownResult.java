package com.valdelin.chaokaixiang.bean;

/**
 * Seconds left to pay an order, and the amount due.
 */
public class CountDownResult {

    private int countdown;
    private String total_fee;

    public int getCountdown() {
        return countdown;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}
