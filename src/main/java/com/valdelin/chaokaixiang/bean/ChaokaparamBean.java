/*
 * Holds parameters for chip and coin amounts as read from data: chip_num and rate are strings,
 * while the other five values are ints that read as 0 when unset.
 */
package com.valdelin.chaokaixiang.bean;

public class ChaokaparamBean {

    /**
     * chip_num : 100
     * consume_num : 10
     * rate : 10
     * props_num：道具返回潮币
     * tidal_coin:增值
     *
     * props_sum_num 本店道具总共可返回的潮币
     * first_coin_num 首页道具单次可返回的潮币
     */

    private String chip_num;
    /**
     * The sample above gives chip_num 100 and rate 10, yet both are stored as text; they must be
     * parsed before arithmetic, and Integer.parseInt, for instance, throws on non-numeric text.
     */
    private int consume_num;
    private String rate;
    private int props_num;
    private int tidal_coin;
    private int props_sum_num;
    private int first_coin_num;

    public int getFirst_coin_num() {
        return first_coin_num;
    }

    public void setFirst_coin_num(int first_coin_num) {
        this.first_coin_num = first_coin_num;
    }

    public int getProps_sum_num() {
        return props_sum_num;
    }

    public void setProps_sum_num(int props_sum_num) {
        this.props_sum_num = props_sum_num;
    }

    public int getTidal_coin() {
        return tidal_coin;
    }

    public void setTidal_coin(int tidal_coin) {
        this.tidal_coin = tidal_coin;
    }

    public int getProps_num() {
        return props_num;
    }

    public void setProps_num(int props_num) {
        this.props_num = props_num;
    }

    public String getChip_num() {
        return chip_num;
    }

    public void setChip_num(String chip_num) {
        this.chip_num = chip_num;
    }

    public int getConsume_num() {
        return consume_num;
    }

    public void setConsume_num(int consume_num) {
        this.consume_num = consume_num;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
