/*
 * Describes one goods entry in the paged list held by JingDongFHDataBean, adding display, pricing,
 * seller and link fields to Recommand. Each property is a plain stored value with a getter and
 * setter, and nothing is computed, checked or defaulted beyond Java's null and false. Because the
 * class is Serializable, a whole list of these can travel inside a serialized JingDongFHDataBean.
 */
package com.quasalia.ui.jd.entity;

import com.quasalia.entity.Recommand;

import java.io.Serializable;

/**
 *
 * 返还京东采购列表
 */
public class JingDongFHRecomonds extends Recommand implements Serializable {
    /**
     * Inherited fields are written with this object only if Recommand is itself Serializable;
     * otherwise Java rebuilds them through Recommand's no-argument constructor. Keep this id
     * unchanged unless old serialized entries must be rejected.
     */
    private static final long serialVersionUID = 5467659809545821801L;

    /**
     * Kept as text, so whatever colour format it carries is passed through unparsed.
     */
    private String BackgroundColor;
    private String TagPic;
    private String Provcity;
    private boolean has_quasalia;
    /**
     * Every price-like field here is a String, so amounts are shown as given. Any arithmetic needs
     * parsing first, and that parsing must handle empty or null values.
     */
    private String DiscountPrice;
    private String SellerId;
    private String ShopUrl;
    private String ItemUrl;
    private String NewProductType;
    private String CashGiftPriceText;
    private String Price;
    private String TotalSavePrice;
    private String SuperFinallyPrice;
    private String PicUrl;
    private String ClickUrl;
    private String Ccode;

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getProvcity() {
        return Provcity;
    }

    /**
     * The boolean getter keeps the field's underscore, so the bean property is named has_quasalia.
     */
    public boolean isHas_quasalia() {
        return has_quasalia;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public String getSellerId() {
        return SellerId;
    }

    public String getShopUrl() {
        return ShopUrl;
    }

    public String getItemUrl() {
        return ItemUrl;
    }

    public String getNewProductType() {
        return NewProductType;
    }

    public String getCashGiftPriceText() {
        return CashGiftPriceText;
    }

    public String getPrice() {
        return Price;
    }

    public String getTotalSavePrice() {
        return TotalSavePrice;
    }

    public String getSuperFinallyPrice() {
        return SuperFinallyPrice;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getClickUrl() {
        return ClickUrl;
    }

    public String getCcode() {
        return Ccode;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public void setProvcity(String provcity) {
        Provcity = provcity;
    }

    public void setHas_quasalia(boolean has_quasalia) {
        this.has_quasalia = has_quasalia;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public void setSellerId(String sellerId) {
        SellerId = sellerId;
    }

    public void setShopUrl(String shopUrl) {
        ShopUrl = shopUrl;
    }

    public void setItemUrl(String itemUrl) {
        ItemUrl = itemUrl;
    }

    public void setNewProductType(String newProductType) {
        NewProductType = newProductType;
    }

    public void setCashGiftPriceText(String cashGiftPriceText) {
        CashGiftPriceText = cashGiftPriceText;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setTotalSavePrice(String totalSavePrice) {
        TotalSavePrice = totalSavePrice;
    }

    public void setSuperFinallyPrice(String superFinallyPrice) {
        SuperFinallyPrice = superFinallyPrice;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setClickUrl(String clickUrl) {
        ClickUrl = clickUrl;
    }

    public void setCcode(String ccode) {
        Ccode = ccode;
    }

    public String getTagPic() {
        return TagPic;
    }

    public void setTagPic(String tagPic) {
        TagPic = tagPic;
    }
}
