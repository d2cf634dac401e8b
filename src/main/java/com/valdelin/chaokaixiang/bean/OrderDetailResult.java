/*
 * Holds one goods order for its detail screen. The consignee, phone and address fields are stored
 * on the order itself rather than as an AddressResult. Money values stay strings as sent, and the
 * lists of tracking entries and items are nested beans.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One goods order with its address snapshot, items and tracking entries. createtime and paytime
 * are in seconds.
 */
public class OrderDetailResult {

    private int id;
    private String order_sn;
    /**
     * Both times are epoch seconds, so multiply by 1000 for APIs that take milliseconds. A missing
     * paytime key leaves 0.
     */
    private long createtime;
    private long paytime;
    private String consignee;
    private String phone;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    /**
     * alipay, wechat, chip, wallet, cloudpay, nopay or "" (never paid).
     */
    private String pay_type;
    private String pay_sn;
    /**
     * total_fee and goods_amount keep the server's decimal text and are not parsed here. Use
     * BigDecimal rather than double for any arithmetic so cents do not drift.
     */
    private String total_fee;
    private String goods_amount;
    /**
     * Accepted pay types joined by commas, e.g. "1,2" (1 money, 2 chip, 3 coin).
     */
    private String pay_type_ids;
    /**
     * nopay, nosend, noget, finish, cancel or invalid.
     */
    private String status_code;
    /**
     * countdown is a plain int with no unit stated in this class. CountDownResult and
     * CreateOrderResult use the same name for seconds left to pay.
     */
    private int countdown;
    private String confirmDown_text;
    private String express_name;
    private String express_no;
    /**
     * Either list stays null if its key is missing, so check before iterating.
     */
    private List<ExpressBean> express;
    private List<ItemBean> item;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getPaytime() {
        return paytime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getPay_type_ids() {
        return pay_type_ids;
    }

    public String getStatus_code() {
        return status_code;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getConfirmDown_text() {
        return confirmDown_text;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getExpress_no() {
        return express_no;
    }

    public List<ExpressBean> getExpress() {
        return express;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * One ordered goods line. Next to goods_price it holds the chip count and name and the coin
     * amount paid, plus refund_fee, all kept as sent.
     */
    public static class ItemBean {
        private int id;
        private int goods_id;
        private String goods_image;
        private String goods_title;
        private String goods_sku_text;
        private int goods_num;
        private String goods_price;
        private int pay_chip_num;
        private String pay_chip_name;
        private String pay_tidal_coin;
        private String refund_fee;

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

        public int getGoods_num() {
            return goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getPay_chip_num() {
            return pay_chip_num;
        }

        public String getPay_chip_name() {
            return pay_chip_name;
        }

        public String getPay_tidal_coin() {
            return pay_tidal_coin;
        }

        public String getRefund_fee() {
            return refund_fee;
        }
    }

    /**
     * changedate is kept as a string and never parsed into a time here.
     */
    public static class ExpressBean {
        private String content;
        private String changedate;

        public String getContent() {
            return content;
        }

        public String getChangedate() {
            return changedate;
        }
    }
}
