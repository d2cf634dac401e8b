package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of followed goods and the total count over all pages.
 */
public class FavoriteListResult {

    private List<DataBean> data;
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {
        private int goods_id;
        private GoodsBean goods;

        public int getGoods_id() {
            return goods_id;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String image;
            private String title;
            /**
             * Null while the goods is on sale; any value marks it sold out.
             */
            private Object deletetime;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public Object getDeletetime() {
                return deletetime;
            }
        }
    }
}
