/*
 * Holds one item's prices, stock counts, times, links and id, and lets Android carry it inside a
 * Parcel. writeToParcel flattens the thirteen fields in a fixed sequence. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The two lists must
 * therefore stay in step whenever a field is added, removed or reordered.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:        零元抢的实体类
 */
public class LingyuanqiangEntity implements Parcelable {

    private String OldPrice;
    private int LimitNum;
    private String MallSource;
    /**
     * LimitNum and NumRemaining are independent ints; the class stores whatever values it is given
     * and never relates them.
     */
    private int NumRemaining;
    private String ProductId;
    private String Title;
    /**
     * Times are kept as unparsed strings in two forms, OnlineTime/DownLineTime and their Str
     * variants, and the class never converts or compares them.
     */
    private String OnlineTimeStr;
    private String DownLineTimeStr;
    private String OnlineTime;
    private String ImgUrl;
    private String Url;
    private String DownLineTime;
    private int Id;

    public String getDownLineTime() {
        return DownLineTime;
    }

    public String getDownLineTimeStr() {
        return DownLineTimeStr;
    }

    public int getId() {
        return Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getLimitNum() {
        return LimitNum;
    }

    public String getMallSource() {
        return MallSource;
    }

    public int getNumRemaining() {
        return NumRemaining;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public String getOnlineTimeStr() {
        return OnlineTimeStr;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setDownLineTime(String downLineTime) {
        this.DownLineTime = downLineTime;
    }

    public void setDownLineTimeStr(String downLineTimeStr) {
        this.DownLineTimeStr = downLineTimeStr;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public void setLimitNum(int limitNum) {
        this.LimitNum = limitNum;
    }

    public void setMallSource(String mallSource) {
        this.MallSource = mallSource;
    }

    public void setNumRemaining(int numRemaining) {
        this.NumRemaining = numRemaining;
    }

    public void setOldPrice(String oldPrice) {
        this.OldPrice = oldPrice;
    }

    public void setOnlineTime(String onlineTime) {
        this.OnlineTime = onlineTime;
    }

    public void setOnlineTimeStr(String onlineTimeStr) {
        this.OnlineTimeStr = onlineTimeStr;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is string, int, string, int, eight strings, then the int Id, giving 10
        // strings and 3 ints. A Parcel has no field names, so the reader relies only on this
        // order.
        dest.writeString(this.OldPrice);
        dest.writeInt(this.LimitNum);
        dest.writeString(this.MallSource);
        dest.writeInt(this.NumRemaining);
        dest.writeString(this.ProductId);
        dest.writeString(this.Title);
        dest.writeString(this.OnlineTimeStr);
        dest.writeString(this.DownLineTimeStr);
        dest.writeString(this.OnlineTime);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.Url);
        dest.writeString(this.DownLineTime);
        dest.writeInt(this.Id);
    }

    /**
     * The public no-argument constructor leaves every field null or 0 so the entity can be filled
     * through setters.
     */
    public LingyuanqiangEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly. Swapping the OnlineTime and ImgUrl reads would
     * silently put each value into the other field, and reading an int where a string was written
     * would shift every later field.
     */
    private LingyuanqiangEntity(Parcel in) {
        this.OldPrice = in.readString();
        this.LimitNum = in.readInt();
        this.MallSource = in.readString();
        this.NumRemaining = in.readInt();
        this.ProductId = in.readString();
        this.Title = in.readString();
        this.OnlineTimeStr = in.readString();
        this.DownLineTimeStr = in.readString();
        this.OnlineTime = in.readString();
        this.ImgUrl = in.readString();
        this.Url = in.readString();
        this.DownLineTime = in.readString();
        this.Id = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances. newArray
     * returns a typed array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<LingyuanqiangEntity> CREATOR = new Parcelable.Creator<LingyuanqiangEntity>() {
        @Override
        public LingyuanqiangEntity createFromParcel(Parcel source) {
            return new LingyuanqiangEntity(source);
        }

        @Override
        public LingyuanqiangEntity[] newArray(int size) {
            return new LingyuanqiangEntity[size];
        }
    };
}
