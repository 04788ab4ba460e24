/*
 * Extends the web-page settings with coupon and product details: a redirect address and type, item
 * and coupon ids, channel, product type and two flags. They are parcelled after the base fields.
 * writeToParcel calls the base writer first and then appends ten values. The Parcel constructor
 * calls super(in) first and reads the same ten values in the same order. A new field must
 * therefore be written and read at the same position in both methods. channel, productType, mPid
 * and mNumIID are public fields with no accessors.
 */
package com.oblatia.ecobase.entitys;

import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EcoWebConpouVO extends EcoWebBaseVO {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String redirect_url;
    private int redirect_type;
    // 是否是淘券
    private boolean isTaoQuan;
    private String item_id;
    // 渠道号
    public String channel;
    public String productType;

    public String mPid;
    public String mNumIID;

    // coupon_id
    private long coupon_id;
    private boolean isNoViceOnly;

    public EcoWebConpouVO() {
    }

    /**
     * super(in) must run first, because the base fields come first in the parcel. redirect_type is
     * read after coupon_id, matching the writer rather than the order of the field declarations.
     */
    public EcoWebConpouVO(Parcel in) {
        super(in);
        redirect_url = in.readString();
        isTaoQuan = in.readByte() != 0;
        item_id = in.readString();
        mPid = in.readString();
        mNumIID = in.readString();
        coupon_id = in.readLong();
        redirect_type = in.readInt();
        isNoViceOnly = in.readByte() != 0;
        channel = in.readString();
        productType = in.readString();
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(int redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public long getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(long coupon_id) {
        this.coupon_id = coupon_id;
    }

    public boolean isTaoQuan() {
        return isTaoQuan;
    }

    public void setTaoQuan(boolean taoQuan) {
        isTaoQuan = taoQuan;
    }

    public boolean isNoViceOnly() {
        return isNoViceOnly;
    }

    public void setNoViceOnly(boolean noViceOnly) {
        isNoViceOnly = noViceOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are only written on the default path. A patch that handles this call
        // replaces both the base write and the subclass write.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8146, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeString(redirect_url);
        dest.writeByte((byte) (isTaoQuan ? 1 : 0));
        dest.writeString(item_id);
        dest.writeString(mPid);
        dest.writeString(mNumIID);
        dest.writeLong(coupon_id);
        dest.writeInt(redirect_type);
        dest.writeByte((byte) (isNoViceOnly ? 1 : 0));
        dest.writeString(channel);
        dest.writeString(productType);
    }

    /**
     * Hides the base CREATOR so that unparcelling through this class yields the subclass. Going
     * through the base CREATOR would read only the six base fields and leave the coupon values
     * unread.
     */
    public static final Creator<EcoWebConpouVO> CREATOR = new Creator<EcoWebConpouVO>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EcoWebConpouVO createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 8147, new Class[]{Parcel.class}, EcoWebConpouVO.class);
            return proxy.isSupported ? (EcoWebConpouVO) proxy.result : new EcoWebConpouVO(in);
        }

        @Override
        public EcoWebConpouVO[] newArray(int size) {
            return new EcoWebConpouVO[size];
        }
    };

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getRedirect_url() {
        return this.redirect_url;
    }
}
