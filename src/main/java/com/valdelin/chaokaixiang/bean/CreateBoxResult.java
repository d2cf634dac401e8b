package com.valdelin.chaokaixiang.bean;

/**
 * The serial number of a new, unpaid box order.
 */
public class CreateBoxResult {

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
