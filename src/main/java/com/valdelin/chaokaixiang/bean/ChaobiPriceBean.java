/*
 * Carries sale pricing values. The coin amounts are BigDecimal, so they keep exact decimal digits,
 * while sellRate is kept as text, such as "0.1" in the sample above, and must be parsed before any
 * arithmetic.
 */
package com.valdelin.chaokaixiang.bean;

import java.math.BigDecimal;

public class ChaobiPriceBean {

    /**
     * sellCoin : 100
     * chipNum : 1003
     * sellRate : 0.1
     */
    private BigDecimal tidalCoin;//增值潮币
    private int isSynthesis;//是否可合成 1可合成 2不可合成
    private BigDecimal sellCoin;// 出售集字的价格

    private String sellRate;//回收比例
    private int chipNum;//个数

    /**
     * Compare against the documented values 1 and 2; an unset field reads as 0, the int default,
     * which is neither.
     */
    public int getIsSynthesis() {
        return isSynthesis;
    }

    public void setIsSynthesis(int isSynthesis) {
        this.isSynthesis = isSynthesis;
    }

    public BigDecimal getTidalCoin() {
        return tidalCoin;
    }

    public void setTidalCoin(BigDecimal tidalCoin) {
        this.tidalCoin = tidalCoin;
    }

    public BigDecimal getSellCoin() {
        return sellCoin;
    }

    public void setSellCoin(BigDecimal sellCoin) {
        this.sellCoin = sellCoin;
    }

    public String getSellRate() {
        return sellRate;
    }

    public void setSellRate(String sellRate) {
        this.sellRate = sellRate;
    }

    public int getChipNum() {
        return chipNum;
    }

    public void setChipNum(int chipNum) {
        this.chipNum = chipNum;
    }
}
