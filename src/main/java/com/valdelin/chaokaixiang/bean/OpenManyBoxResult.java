package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * Result of opening 5 or 10 boxes at once: the caller's remaining count of the box and the prizes.
 */
public class OpenManyBoxResult {

    private int boxNum;
    private List<GoodsDataBean> goodsData;

    public int getBoxNum() {
        return boxNum;
    }

    public List<GoodsDataBean> getGoodsData() {
        return goodsData;
    }

    public static class GoodsDataBean {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
