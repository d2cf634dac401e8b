/*
 * Holds the total coin amount from a sale as one int, read as 0 when unset.
 */
package com.valdelin.chaokaixiang.bean;

public class SaleResult {


    /**
     * sellTotalCoin : 100
     */

    private int sellTotalCoin;

    public int getSellTotalCoin() {
        return sellTotalCoin;
    }

    public void setSellTotalCoin(int sellTotalCoin) {
        this.sellTotalCoin = sellTotalCoin;
    }
}
