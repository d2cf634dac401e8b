package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of boxes and the total count over all pages.
 */
public class BoxListResult {

    private List<BoxListBean> rows;
    private int total;

    public List<BoxListBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
