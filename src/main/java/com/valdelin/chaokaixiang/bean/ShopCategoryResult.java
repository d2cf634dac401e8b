/*
 * Holds shop category data. classData lists top-level categories by id and name. money, bannerData
 * and secondClassData belong to one chosen category and stay null when the response carries only
 * classData.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * Shop categories (classData); for one category also the caller's coin balance (money), its
 * banners and its sub-categories.
 */
public class ShopCategoryResult {

    private List<ClassDataBean> classData;
    /**
     * Coin balance kept as the string sent; it is not parsed here.
     */
    private String money;
    private List<BannerDataBean> bannerData;
    private List<SecondClassDataBean> secondClassData;

    public List<ClassDataBean> getClassData() {
        return classData;
    }

    public String getMoney() {
        return money;
    }

    public List<BannerDataBean> getBannerData() {
        return bannerData;
    }

    public List<SecondClassDataBean> getSecondClassData() {
        return secondClassData;
    }

    public static class ClassDataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BannerDataBean {
        private String imageurl;
        /**
         * Message id the banner opens; 0 means no link.
         */
        private int param;

        public String getImageurl() {
            return imageurl;
        }

        public int getParam() {
            return param;
        }
    }

    /**
     * One sub-category. Unlike ClassDataBean it also carries an image.
     */
    public static class SecondClassDataBean {
        private int id;
        private String image;
        private String name;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
