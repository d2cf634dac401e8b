/*
 * Describes one item drawn from a box, with its label and discount values, and implements
 * Parcelable for passing between Android components. The parcel order is set by writeToParcel and
 * the Parcel constructor, not by field declaration. thing_id and boxNum are declared first but
 * travel last, so both methods must keep the same sequence.
 */
package com.valdelin.chaokaixiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenBoxResult implements Parcelable {

    /**
     * name : 路飞手办
     * type : 1
     * label_id :   标签id
     * label_name : 稀有
     * label_image 标签图标
     * goods_id -1 没有 
     * discount_5 低于5折一番赏免费（转换系数小于0.5）
     * discount_10  低于10折 2次拆箱倾向高回收价商品
     *
     */
    private int thing_id;

    /**
     * boxNum 是否获得过一番赏 不为-1 获得过一番赏 跳转一番赏抽奖
     */
    private int boxNum;

    private String name;
    private String image;
    private int type;
    private int label_id;
    private String label_name;
    private String label_image;
    private int goods_id;
    private String discount_5;
    private String discount_10;

    public int getThing_id() {
        return thing_id;
    }

    public void setThing_id(int thing_id) {
        this.thing_id = thing_id;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    /**
     * Both discount values are kept as strings, while the notes above describe them as coefficient
     * thresholds such as below 0.5, so callers must parse them before comparing.
     */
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

    /**
     * Per the field notes, -1 means no goods; an unset field reads as 0, the int default, not -1.
     */
    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * The only declared constructor; it reads the nine display fields first and then boxNum and
     * thing_id, exactly as writeToParcel writes them. Moving a read in only one method would make
     * every following read land in the wrong field, or mix string and int slots.
     */
    protected OpenBoxResult(Parcel in) {
        name = in.readString();
        image = in.readString();
        type = in.readInt();
        label_id = in.readInt();
        label_name = in.readString();
        label_image = in.readString();
        goods_id = in.readInt();
        discount_5 = in.readString();
        discount_10 = in.readString();
        boxNum = in.readInt();
        thing_id = in.readInt();

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLabel_image() {
        return label_image;
    }

    public void setLabel_image(String label_image) {
        this.label_image = label_image;
    }

    /**
     * Writes all eleven fields, so nothing is lost on a round trip through CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeInt(type);
        dest.writeInt(label_id);
        dest.writeString(label_name);
        dest.writeString(label_image);
        dest.writeInt(goods_id);
        dest.writeString(discount_5);
        dest.writeString(discount_10);
        dest.writeInt(boxNum);
        dest.writeInt(thing_id);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this field by its exact name when unparceling; newArray gives an array
     * of nulls.
     */
    public static final Creator<OpenBoxResult> CREATOR = new Creator<OpenBoxResult>() {
        @Override
        public OpenBoxResult createFromParcel(Parcel in) {
            return new OpenBoxResult(in);
        }

        @Override
        public OpenBoxResult[] newArray(int size) {
            return new OpenBoxResult[size];
        }
    };
}
