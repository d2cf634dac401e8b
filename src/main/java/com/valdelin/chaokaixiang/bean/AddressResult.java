/*
 * Holds one delivery address, filled from JSON by field name and sent between Android components
 * through a Parcel. writeToParcel and the CREATOR-driven constructor are mirror images: one writes
 * the int and the seven strings, and the other reads them back. A Parcel keeps values by position,
 * not by name, so the two sequences must match.
 */
package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable address. It must not also be Serializable, or putExtra("data", item) becomes
 * ambiguous. The constructor reads in writeToParcel order: int, then seven strings.
 */
public class AddressResult implements Parcelable {

    private int id;
    private String consignee;
    private String phone;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    /**
     * "1" marks the default address; compared as a string.
     */
    private String is_default;

    /**
     * A field added, dropped or moved here must change in writeToParcel too. Otherwise every later
     * read takes bytes meant for another field.
     */
    protected AddressResult(Parcel in) {
        id = in.readInt();
        consignee = in.readString();
        phone = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        area_name = in.readString();
        address = in.readString();
        is_default = in.readString();
    }

    public int getId() {
        return id;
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

    public String getIs_default() {
        return is_default;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps null, so a field missing from the JSON comes back as null, not as an
        // empty string.
        dest.writeInt(id);
        dest.writeString(consignee);
        dest.writeString(phone);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(area_name);
        dest.writeString(address);
        dest.writeString(is_default);
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the parcel is a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels an address, so
     * renaming it or dropping static breaks reading the address back.
     */
    public static final Creator<AddressResult> CREATOR = new Creator<AddressResult>() {
        @Override
        public AddressResult createFromParcel(Parcel in) {
            return new AddressResult(in);
        }

        @Override
        public AddressResult[] newArray(int size) {
            return new AddressResult[size];
        }
    };
}
