package com.valdelin.chaokaixiang.view.picselect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local image: its MediaStore id (the key PicShowAdapter selects by) and its file path.
 * Parcelable, so a picked list travels back as the "list" extra.
 */
public class ImageVO implements Parcelable {

    private int id;
    private String path;

    public ImageVO(int id, String path) {
        this.id = id;
        this.path = path;
    }

    protected ImageVO(Parcel in) {
        id = in.readInt();
        path = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageVO> CREATOR = new Creator<ImageVO>() {
        @Override
        public ImageVO createFromParcel(Parcel in) {
            return new ImageVO(in);
        }

        @Override
        public ImageVO[] newArray(int size) {
            return new ImageVO[size];
        }
    };
}
