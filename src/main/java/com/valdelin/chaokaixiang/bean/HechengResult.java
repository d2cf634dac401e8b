/*
 * Holds a result with status, chip and coin values, and implements Parcelable for passing it
 * between Android components. The Parcel constructor and writeToParcel must list the six fields in
 * the same order and with the same types, because a Parcel is read back positionally.
 */
package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HechengResult implements Parcelable {

    private int status;

    private String chip_get_num;

    private String chip_name;

    private int is_use_props;

    private int back_coin_num;

    private int my_chip;

    /**
     * The only declared constructor; it reads status, then the two strings, then three ints,
     * matching writeToParcel. For example, a written status of 1 and chip_get_num "2" come back in
     * those same fields.
     */
    protected HechengResult(Parcel in) {
        status = in.readInt();
        chip_get_num = in.readString();
        chip_name = in.readString();
        is_use_props = in.readInt();
        back_coin_num = in.readInt();
        my_chip = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChip_get_num() {
        return chip_get_num;
    }

    public void setChip_get_num(String chip_get_num) {
        this.chip_get_num = chip_get_num;
    }

    public String getChip_name() {
        return chip_name;
    }

    public void setChip_name(String chip_name) {
        this.chip_name = chip_name;
    }

    public int getIs_use_props() {
        return is_use_props;
    }

    public void setIs_use_props(int is_use_props) {
        this.is_use_props = is_use_props;
    }

    public int getBack_coin_num() {
        return back_coin_num;
    }

    public void setBack_coin_num(int back_coin_num) {
        this.back_coin_num = back_coin_num;
    }

    public int getMy_chip() {
        return my_chip;
    }

    public void setMy_chip(int my_chip) {
        this.my_chip = my_chip;
    }

    /**
     * Writes every field, so a round trip through CREATOR keeps all six values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(chip_get_num);
        dest.writeString(chip_name);
        dest.writeInt(is_use_props);
        dest.writeInt(back_coin_num);
        dest.writeInt(my_chip);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this field by its exact name to rebuild instances; newArray returns
     * an array of nulls.
     */
    public static final Creator<HechengResult> CREATOR = new Creator<HechengResult>() {
        @Override
        public HechengResult createFromParcel(Parcel in) {
            return new HechengResult(in);
        }

        @Override
        public HechengResult[] newArray(int size) {
            return new HechengResult[size];
        }
    };
}
