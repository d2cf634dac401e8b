/*
 * Holds one page of goods orders for a list screen. Each DataBean summarises one order, and its
 * ItemBean holds fewer fields than OrderDetailResult.ItemBean: no chip, coin or refund values.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of goods orders and the total count over all pages.
 */
public class OrderListResult {

    private List<DataBean> data;
    /**
     * total counts orders across all pages, not data.size(). For example, 25 orders in pages of 10
     * give total 25 while the first page holds 10.
     */
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {
        private int id;
        private String order_sn;
        /**
         * nopay, nosend, noget, finish, cancel or invalid.
         */
        private String status_code;
        /**
         * chip, wallet, alipay, wechat, cloudpay, nopay or "" (never paid).
         */
        private String pay_type;
        private String total_fee;
        /**
         * Seconds.
         */
        private long createtime;
        /**
         * May be null if the key is missing from the JSON.
         */
        private List<ItemBean> item;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStatus_code() {
            return status_code;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public long getCreatetime() {
            return createtime;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * A class of its own, separate from OrderDetailResult.ItemBean, so a field added to one
         * does not appear in the other.
         */
        public static class ItemBean {
            private int id;
            private int goods_id;
            private String goods_image;
            private String goods_title;
            private String goods_sku_text;
            private String goods_price;
            private int goods_num;

            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_sku_text() {
                return goods_sku_text;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getGoods_num() {
                return goods_num;
            }
        }
    }
}
