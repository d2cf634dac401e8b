package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of goods and the total count over all pages.
 */
public class GoodsListResult {

    private List<DataBean> data;
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        private String price;
        /**
         * Accepted pay types joined by commas, e.g. "1,2" (1 money, 2 chip, 3 coin).
         */
        private String pay_type_ids;
        private int chip_num;
        private String chip_name;
        private String tidal_coin;
        /**
         * Only the id of each row is read.
         */
        private List<GoodsDetailResult.SkuPriceBean> sku_price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getPay_type_ids() {
            return pay_type_ids;
        }

        public int getChip_num() {
            return chip_num;
        }

        public String getChip_name() {
            return chip_name;
        }

        public String getTidal_coin() {
            return tidal_coin;
        }

        public List<GoodsDetailResult.SkuPriceBean> getSku_price() {
            return sku_price;
        }
    }
}
