/*
 * Holds five string values about a qualification: Qualified, QiangId, UserId, HasMoney and
 * ProductPrice. As a Parcelable, it can cross Android component boundaries. The write method and
 * the private Parcel constructor must list the fields in the same order: Qualified, QiangId,
 * UserId, HasMoney, ProductPrice.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ZigeEntity implements Parcelable {
    /*	"Qualified":"1",
        "QiangId":""capp17",
        "BackUrl":"null",
        "UserId":"0",
        "HasMoney":"10",
        "ProductPrice":"19.9"}*/
    private String Qualified;
    /**
     * Every field is a string, even the numeric-looking ones such as "1", "10" and "19.9" in the
     * sample, so callers must parse before comparing or doing arithmetic.
     */
    private String QiangId;

    public String getHasMoney() {
        return HasMoney;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public String getQiangId() {
        return QiangId;
    }

    public String getQualified() {
        return Qualified;
    }

    public String getUserId() {
        return UserId;
    }

    public void setHasMoney(String hasMoney) {
        HasMoney = hasMoney;
    }

    public void setProductPrice(String productPrice) {
        ProductPrice = productPrice;
    }

    public void setQiangId(String qiangId) {
        QiangId = qiangId;
    }

    public void setQualified(String qualified) {
        Qualified = qualified;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Although declared after the accessors, these fields belong to the parcel order: UserId
     * third, then HasMoney, then ProductPrice.
     */
    private String UserId;
    private String HasMoney;
    private String ProductPrice;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five writes must match the constructor's reads one for one; because all are strings,
        // swapping two would exchange the values without any error.
        dest.writeString(this.Qualified);
        dest.writeString(this.QiangId);
        dest.writeString(this.UserId);
        dest.writeString(this.HasMoney);
        dest.writeString(this.ProductPrice);
    }

    public ZigeEntity() {
    }

    /**
     * Reads in the same order writeToParcel wrote, and a null string written earlier reads back as
     * null.
     */
    private ZigeEntity(Parcel in) {
        this.Qualified = in.readString();
        this.QiangId = in.readString();
        this.UserId = in.readString();
        this.HasMoney = in.readString();
        this.ProductPrice = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a ZigeEntity from a Parcel.
     */
    public static final Parcelable.Creator<ZigeEntity> CREATOR = new Parcelable.Creator<ZigeEntity>() {
        @Override
        public ZigeEntity createFromParcel(Parcel source) {
            return new ZigeEntity(source);
        }

        @Override
        public ZigeEntity[] newArray(int size) {
            return new ZigeEntity[size];
        }
    };
}
