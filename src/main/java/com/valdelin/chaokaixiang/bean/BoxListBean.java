/*
 * Holds one box entry as plain fields with getters and setters, and implements Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order and with matching types, because a Parcel is read back
 * positionally. deletetime takes part in neither, so a copy rebuilt through CREATOR has it null.
 */
package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxListBean implements Parcelable {

    private int id;
    private String name;
    private String logo_img;
    private String box_price;
    private int state;
    private int weigh;
    private int is_del;
    private int is_show;
    private String description;
    private Object deletetime;
    private String created_at;
    private String updated_at;
    private int my_box_num;
    private boolean isCheck;//是否已被选中
    private int style_id;
    private int style_id_2;
    private String discount_5;
    private String discount_10;

    /**
     * The only declared constructor; it reads each field in the exact order writeToParcel wrote
     * it, for example id as the first int, then name, logo_img and box_price as strings.
     */
    protected BoxListBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo_img = in.readString();
        box_price = in.readString();
        state = in.readInt();
        weigh = in.readInt();
        is_del = in.readInt();
        is_show = in.readInt();
        description = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        my_box_num = in.readInt();
        // A boolean travels as one byte: any nonzero byte becomes true, matching the 1 or 0
        // written for isCheck.
        isCheck = in.readByte() != 0;
        style_id = in.readInt();
        style_id_2 = in.readInt();
        // discount_5 and discount_10 come last on both sides; a new field has to be appended at
        // the same position in both methods, or every value after it would be read into the wrong
        // field.
        discount_5 = in.readString();
        discount_10 = in.readString();
    }

    public String getDiscount_5() {
        return discount_5;
    }

    public void setDiscount_5(String discount_5) {
        this.discount_5 = discount_5;
    }

    public String getDiscount_10() {
        return discount_10;
    }

    public void setDiscount_10(String discount_10) {
        this.discount_10 = discount_10;
    }

    public int getStyle_id() {
        return style_id;
    }

    public int getStyle_id_2() {
        return style_id_2;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public void setStyle_id_2(int style_id_2) {
        this.style_id_2 = style_id_2;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public String getBox_price() {
        return box_price;
    }

    public void setBox_price(String box_price) {
        this.box_price = box_price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWeigh() {
        return weigh;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getDeletetime() {
        return deletetime;
    }

    public void setDeletetime(Object deletetime) {
        this.deletetime = deletetime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getMy_box_num() {
        return my_box_num;
    }

    public void setMy_box_num(int my_box_num) {
        this.my_box_num = my_box_num;
    }

    /**
     * Mirrors the constructor's read order; reordering one side without the other shifts later
     * values, for example swapping state and weigh here would load each into the other's field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo_img);
        dest.writeString(box_price);
        dest.writeInt(state);
        dest.writeInt(weigh);
        dest.writeInt(is_del);
        dest.writeInt(is_show);
        dest.writeString(description);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeInt(my_box_num);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(style_id);
        dest.writeInt(style_id_2);
        dest.writeString(discount_5);
        dest.writeString(discount_10);
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static field by the name CREATOR to rebuild objects from
     * a Parcel; newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<BoxListBean> CREATOR = new Creator<BoxListBean>() {
        @Override
        public BoxListBean createFromParcel(Parcel in) {
            return new BoxListBean(in);
        }

        @Override
        public BoxListBean[] newArray(int size) {
            return new BoxListBean[size];
        }
    };

}
