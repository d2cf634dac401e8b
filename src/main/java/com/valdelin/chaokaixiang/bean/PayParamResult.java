/*
 * Holds payment parameters as two strings, pay_action and pay_data, passed on as given; either is
 * null until set.
 */
package com.valdelin.chaokaixiang.bean;

public class PayParamResult {
    private String pay_action;
    private String pay_data;

    public String getPay_data() {
        return pay_data;
    }

    public void setPay_data(String pay_data) {
        this.pay_data = pay_data;
    }

    public String getPay_action() {
        return pay_action;
    }

    public void setPay_action(String pay_action) {
        this.pay_action = pay_action;
    }
}
