package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * Pay ways open for one goods ("1" money, "2" chip, "3" coin), the caller's count of its chip and
 * the caller's coin balance.
 */
public class GoodsPayWayResult {

    private List<String> payway;
    private int chip_num;
    private String money;

    public List<String> getPayway() {
        return payway;
    }

    public int getChip_num() {
        return chip_num;
    }

    public String getMoney() {
        return money;
    }
}
