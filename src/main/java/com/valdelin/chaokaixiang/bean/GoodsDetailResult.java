/*
 * Describes one goods for its detail screen: display fields, the price in money, chip and coin
 * forms, and the spec model used to pick a variant. Each SkuBean group holds ContentBean options
 * that carry the group's id in pid. Each SkuPriceBean row names one option per group by id in
 * goods_sku_id_arr and has its own stock, prices and image. Only SkuPriceBean goes through a
 * Parcel. favorite, check and haveStock are the only fields with setters, so they are the only
 * ones meant to change after loading.
 */
package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Goods detail with its spec groups (sku) and the price row of each spec combination (sku_price).
 */
public class GoodsDetailResult {

    private String title;
    /**
     * HTML.
     */
    private String content;
    private List<String> images;
    private String image;
    private int sales;
    /**
     * Kept as the string sent and never parsed in this class.
     */
    private String price;
    /**
     * Accepted pay types joined by commas, e.g. "1,2" (1 money, 2 chip, 3 coin).
     */
    private String pay_type_ids;
    /**
     * chip_num, chip_name and tidal_coin give the goods-level price in the chip and coin pay
     * types, and each SkuPriceBean row carries the same three for its spec combination.
     */
    private int chip_num;
    private String chip_name;
    private String tidal_coin;
    /**
     * Null while the goods is not followed; any value means followed.
     */
    private Object favorite;
    private int likes;
    /**
     * Both lists stay null when their key is absent from the JSON, because nothing here defaults
     * them to empty lists.
     */
    private List<SkuBean> sku;
    private List<SkuPriceBean> sku_price;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getImage() {
        return image;
    }

    public int getSales() {
        return sales;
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

    public Object getFavorite() {
        return favorite;
    }

    /**
     * Setting null marks the goods as not followed, and any non-null value marks it followed, so
     * the screen can flip the state without reloading the detail.
     */
    public void setFavorite(Object favorite) {
        this.favorite = favorite;
    }

    public int getLikes() {
        return likes;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public List<SkuPriceBean> getSku_price() {
        return sku_price;
    }

    /**
     * One spec group, e.g. colour, with its options.
     */
    public static class SkuBean {
        private String name;
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One option of a group; pid is the group's id. check and haveStock are client-side
         * state only.
         */
        public static class ContentBean {
            private int id;
            private int pid;
            private String name;
            private boolean check;
            private boolean haveStock;

            public int getId() {
                return id;
            }

            public int getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Setting check on one option does not clear the other options of its group; that is
             * left to the caller.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isHaveStock() {
                return haveStock;
            }

            /**
             * haveStock is never derived here from the sku_price stock values; it stays false
             * until a caller sets it.
             */
            public void setHaveStock(boolean haveStock) {
                this.haveStock = haveStock;
            }
        }
    }

    /**
     * Parcelable price row of one spec combination. goods_sku_id_arr holds the option ids as
     * strings in group order. The constructor reads in writeToParcel order: two ints, string,
     * string list, string, int, string, int, two strings.
     */
    public static class SkuPriceBean implements Parcelable {
        private int id;
        private int goods_id;
        private String goods_sku_ids;
        private List<String> goods_sku_id_arr;
        private String goods_sku_text;
        private int stock;
        private String price;
        private int chip_num;
        private String tidal_coin;
        private String image;

        /**
         * createStringArrayList returns null when writeStringList was given a null list, so a null
         * goods_sku_id_arr stays null after a round trip.
         */
        protected SkuPriceBean(Parcel in) {
            id = in.readInt();
            goods_id = in.readInt();
            goods_sku_ids = in.readString();
            goods_sku_id_arr = in.createStringArrayList();
            goods_sku_text = in.readString();
            stock = in.readInt();
            price = in.readString();
            chip_num = in.readInt();
            tidal_coin = in.readString();
            image = in.readString();
        }

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_sku_ids() {
            return goods_sku_ids;
        }

        public List<String> getGoods_sku_id_arr() {
            return goods_sku_id_arr;
        }

        public String getGoods_sku_text() {
            return goods_sku_text;
        }

        public int getStock() {
            return stock;
        }

        public String getPrice() {
            return price;
        }

        public int getChip_num() {
            return chip_num;
        }

        public String getTidal_coin() {
            return tidal_coin;
        }

        public String getImage() {
            return image;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(goods_id);
            dest.writeString(goods_sku_ids);
            dest.writeStringList(goods_sku_id_arr);
            dest.writeString(goods_sku_text);
            dest.writeInt(stock);
            dest.writeString(price);
            dest.writeInt(chip_num);
            dest.writeString(tidal_coin);
            dest.writeString(image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found by name when a SkuPriceBean, or a list of them, is read back from a Parcel.
         */
        public static final Creator<SkuPriceBean> CREATOR = new Creator<SkuPriceBean>() {
            @Override
            public SkuPriceBean createFromParcel(Parcel in) {
                return new SkuPriceBean(in);
            }

            @Override
            public SkuPriceBean[] newArray(int size) {
                return new SkuPriceBean[size];
            }
        };
    }
}
