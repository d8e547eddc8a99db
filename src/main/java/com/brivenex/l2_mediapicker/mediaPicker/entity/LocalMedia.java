/*
 * Parcelable record of one picked file, passed between screens inside intents. path starts out
 * equal to realPath and is replaced by crop or compression output, while realPath, which has no
 * setter, keeps the original path. The constructor that reads a Parcel and writeToParcel must keep
 * the same field order.
 */
package com.brivenex.l2_mediapicker.mediaPicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地媒体文件
 */
public class LocalMedia implements Parcelable {
    private String path;            // 文件路径（裁剪、压缩后为结果文件）
    private String realPath;        // 原始文件路径
    private String mimeType;
    private String cutPath;         // 裁剪后的文件路径
    private String androidQToPath;  // Android Q 及以上使用的文件路径
    private boolean checked;

    /**
     * cutPath and androidQToPath start out null; callers fill them in later through their setters.
     */
    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.realPath = path;
        this.mimeType = mimeType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        mimeType = in.readString();
        cutPath = in.readString();
        androidQToPath = in.readString();
        // The boolean travels as one byte, 1 for true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(mimeType);
        dest.writeString(cutPath);
        dest.writeString(androidQToPath);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild LocalMedia objects from a Parcel, which lists put into intents require.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
