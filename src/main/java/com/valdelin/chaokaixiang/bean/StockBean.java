/*
 * Holds one page of the caller's stock rows with the total count and coin balance. Each DataBean
 * row can be sent through a Parcel, where its two BigDecimal fields travel as strings and are
 * parsed back, so value and scale survive. DataBean also has a public no-argument constructor and
 * three setters, so a row can be built or relabelled in code as well as loaded from JSON.
 */
package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of the caller's stock rows of one type, the total count and the caller's coin balance.
 */
public class StockBean {

    private List<DataBean> data;
    private int total;
    /**
     * The balance stays a string while the row prices are BigDecimal, so convert it before
     * comparing them.
     */
    private String my_tidal_coin;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getMy_tidal_coin() {
        return my_tidal_coin;
    }

    /**
     * Parcelable stock row. id is the row id; val_id is the id of what it holds (box, chip, goods
     * or prop). The BigDecimal fields travel in the parcel as their string form (null stays null).
     * The constructor reads in writeToParcel order: two ints, two strings, int, string, three
     * ints, two strings.
     */
    public static class DataBean implements Parcelable {
        private int id;
        private int val_id;
        private String thing_name;
        private String thing_image;
        private int num;
        private String spec_name;
        private int spec_id;
        private int is_synthesis;
        private BigDecimal tidal_coin;
        private BigDecimal sell_coin;

        /**
         * Builds an empty row in code. Unset ints stay 0 and the two decimals stay null, and
         * writeToParcel handles those nulls.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            id = in.readInt();
            val_id = in.readInt();
            thing_name = in.readString();
            thing_image = in.readString();
            num = in.readInt();
            spec_name = in.readString();
            spec_id = in.readInt();
            is_synthesis = in.readInt();
            // The two decimals are read last, tidal_coin before sell_coin, in the same order
            // writeToParcel writes them.
            tidal_coin = readDecimal(in);
            sell_coin = readDecimal(in);
        }

        /**
         * Reverses the string encoding: null gives null, and any other string goes to new
         * BigDecimal, so "12.50" returns with scale 2. If read order drifts from write order and a
         * name lands here, this throws NumberFormatException.
         */
        private static BigDecimal readDecimal(Parcel in) {
            String s = in.readString();
            return s == null ? null : new BigDecimal(s);
        }

        public int getId() {
            return id;
        }

        public int getVal_id() {
            return val_id;
        }

        /**
         * val_id, thing_name and thing_image are the only fields besides the constructor that code
         * can change. id, num and the prices stay as loaded or unparceled.
         */
        public void setVal_id(int val_id) {
            this.val_id = val_id;
        }

        public String getThing_name() {
            return thing_name;
        }

        public void setThing_name(String thing_name) {
            this.thing_name = thing_name;
        }

        public String getThing_image() {
            return thing_image;
        }

        public void setThing_image(String thing_image) {
            this.thing_image = thing_image;
        }

        public int getNum() {
            return num;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public int getIs_synthesis() {
            return is_synthesis;
        }

        public BigDecimal getTidal_coin() {
            return tidal_coin;
        }

        public BigDecimal getSell_coin() {
            return sell_coin;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(val_id);
            dest.writeString(thing_name);
            dest.writeString(thing_image);
            dest.writeInt(num);
            dest.writeString(spec_name);
            dest.writeInt(spec_id);
            dest.writeInt(is_synthesis);
            // toString output, including exponent forms such as "1E+3", is accepted by new
            // BigDecimal(String), so readDecimal restores the same value and scale.
            dest.writeString(tidal_coin == null ? null : tidal_coin.toString());
            dest.writeString(sell_coin == null ? null : sell_coin.toString());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found by name when a DataBean, or a list of them, is read back from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
