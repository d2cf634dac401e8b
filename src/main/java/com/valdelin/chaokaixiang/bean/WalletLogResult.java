/*
 * Holds one page of coin wallet entries. The outer object wraps a WalletLogsBean, which carries
 * that page's entries in data and a separate total count. Each DataBean is one entry: its signed
 * change text, a memo, the text shown after the change and a creation time.
 */
package com.valdelin.chaokaixiang.bean;

import java.util.List;

/**
 * One page of coin wallet entries, nested under wallet_logs.
 */
public class WalletLogResult {

    private WalletLogsBean wallet_logs;

    public WalletLogsBean getWallet_logs() {
        return wallet_logs;
    }

    /**
     * total is a separate field from data, so callers should not assume it equals data's size.
     */
    public static class WalletLogsBean {
        private List<DataBean> data;
        private int total;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public static class DataBean {
            /**
             * Signed change, e.g. "+100"; a "+" marks income.
             */
            private String wallet_text;
            private String memo;
            private String after_text;
            /**
             * Seconds.
             */
            private long createtime;

            public String getWallet_text() {
                return wallet_text;
            }

            public String getMemo() {
                return memo;
            }

            public String getAfter_text() {
                return after_text;
            }

            public long getCreatetime() {
                return createtime;
            }
        }
    }
}
