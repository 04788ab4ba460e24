/*
 * Groups a history string, a LingyuanqiangEntity, an int named myself and a ZigeEntity. As a
 * Parcelable, it can be passed between Android components. writeToParcel and the private Parcel
 * constructor must handle the four fields in the same order with the same types, because a Parcel
 * stores no field names.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 零元抢结果
 */
public class ZeroProduct implements Parcelable {

    private String history;
    private LingyuanqiangEntity lingyuanqiang;
    /**
     * An int, so it is 0 until set.
     */
    private int myself;
    private ZigeEntity zige;

    public String getHistory() {
        return history;
    }

    public LingyuanqiangEntity getLingyuanqiang() {
        return lingyuanqiang;
    }

    public int getMyself() {
        return myself;
    }

    public ZigeEntity getZige() {
        return zige;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setLingyuanqiang(LingyuanqiangEntity lingyuanqiang) {
        this.lingyuanqiang = lingyuanqiang;
    }

    public void setMyself(int myself) {
        this.myself = myself;
    }

    public void setZige(ZigeEntity zige) {
        this.zige = zige;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.history);
        // Passes 0 instead of the incoming flags; writeParcelable also records the class name so
        // the reader can find its CREATOR, and a null writes a marker that reads back as null.
        dest.writeParcelable(this.lingyuanqiang, 0);
        dest.writeInt(this.myself);
        dest.writeParcelable(this.zige, 0);
    }

    /**
     * Public no-argument constructor used when building instances directly or by reflection.
     */
    public ZeroProduct() {
    }

    private ZeroProduct(Parcel in) {
        this.history = in.readString();
        // Uses the expected type's class loader so readParcelable can load that class and its
        // CREATOR.
        this.lingyuanqiang = in.readParcelable(LingyuanqiangEntity.class.getClassLoader());
        this.myself = in.readInt();
        this.zige = in.readParcelable(ZigeEntity.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this public static final field, found by the name
     * CREATOR.
     */
    public static final Parcelable.Creator<ZeroProduct> CREATOR = new Parcelable.Creator<ZeroProduct>() {
        @Override
        public ZeroProduct createFromParcel(Parcel source) {
            return new ZeroProduct(source);
        }

        @Override
        public ZeroProduct[] newArray(int size) {
            // Returns an array of empty slots for Android to fill.
            return new ZeroProduct[size];
        }
    };
}
