package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of messages and the total count over all pages.
 */
public class MessageListResult {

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
        /**
         * "order", "house" or "detail".
         */
        private String link_type;
        private String params;
        private int class_type;
        private String title;
        private String subtitle;
        private String image;
        /**
         * Shown as it is, so unlike other createtime fields this is a ready-made date string.
         */
        private String createtime;

        public int getId() {
            return id;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getParams() {
            return params;
        }

        public int getClass_type() {
            return class_type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
