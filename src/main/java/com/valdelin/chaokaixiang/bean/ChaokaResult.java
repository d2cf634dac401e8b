package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Chip market data. No caller reads the top level; only the RowsBean items are used.
 */
public class ChaokaResult {

    /**
     * Parcelable market row. tidal_coin travels in the parcel as its string form (null stays
     * null). The constructor reads in writeToParcel order: two ints, two strings, string, int.
     */
    public static class RowsBean implements Parcelable {
        private int id;
        private int chip_id;
        private String name;
        private String image;
        private BigDecimal tidal_coin;
        private int my_ship;

        protected RowsBean(Parcel in) {
            id = in.readInt();
            chip_id = in.readInt();
            name = in.readString();
            image = in.readString();
            String coin = in.readString();
            tidal_coin = coin == null ? null : new BigDecimal(coin);
            my_ship = in.readInt();
        }

        public int getId() {
            return id;
        }

        public int getChip_id() {
            return chip_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public BigDecimal getTidal_coin() {
            return tidal_coin;
        }

        public int getMy_ship() {
            return my_ship;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(chip_id);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeString(tidal_coin == null ? null : tidal_coin.toString());
            dest.writeInt(my_ship);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };
    }
}
