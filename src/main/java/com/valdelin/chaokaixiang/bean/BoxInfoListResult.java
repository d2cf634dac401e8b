package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of a box's goods, the rarity rates and the caller's count of the box.
 */
public class BoxInfoListResult {

    private List<DataBean> data;
    private List<RateDataBean> rateData;
    private BoxDataBean boxData;
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public List<RateDataBean> getRateData() {
        return rateData;
    }

    public BoxDataBean getBoxData() {
        return boxData;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {
        private int goods_id;
        private String name;
        private String image;
        private String label_image;
        /**
         * Null when the goods has no price.
         */
        private String price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLabel_image() {
            return label_image;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class RateDataBean {
        private String name;
        private String image;
        /**
         * Percent, shown as rate + "%".
         */
        private String rate;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getRate() {
            return rate;
        }
    }

    public static class BoxDataBean {
        /**
         * Boxed: callers unbox it with intValue(), so a missing value throws there.
         */
        private Integer my_box_num;

        public Integer getMy_box_num() {
            return my_box_num;
        }
    }
}
