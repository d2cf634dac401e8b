/*
 * Holds the two home screen lists. The boxes use the same BoxListBean type that BoxListResult
 * pages through, and each marquee goods has only an image and a label name.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * Home screen boxes and the goods shown in the marquee.
 */
public class HomeBoxResult {

    private List<BoxListBean> boxList;
    private List<GoodsListBean> goodsList;

    public List<BoxListBean> getBoxList() {
        return boxList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean {
        private String image;
        private String label_name;

        public String getImage() {
            return image;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
