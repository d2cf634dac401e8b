/*
 * Groups two lists of DanMuResult.BoxDataOneBean entries, one per composite data set; the getters
 * return the stored list itself, and either list is null until set.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

public class DanMuResultCom {

    private List<DanMuResult.BoxDataOneBean> compositeDataOne;
    private List<DanMuResult.BoxDataOneBean> compositeDataTwo;

    public List<DanMuResult.BoxDataOneBean> getCompositeDataOne() {
        return compositeDataOne;
    }

    public void setCompositeDataOne(List<DanMuResult.BoxDataOneBean> compositeDataOne) {
        this.compositeDataOne = compositeDataOne;
    }

    public List<DanMuResult.BoxDataOneBean> getCompositeDataTwo() {
        return compositeDataTwo;
    }

    public void setCompositeDataTwo(List<DanMuResult.BoxDataOneBean> compositeDataTwo) {
        this.compositeDataTwo = compositeDataTwo;
    }
}
