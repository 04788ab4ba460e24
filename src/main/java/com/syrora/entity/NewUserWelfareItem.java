/*
 * Gson-mapped product entry for new-user welfare lists, holding ids, titles, price and rebate
 * texts, links, status numbers and a raw goods_info JSON subtree. writeObject and readObject carry
 * goods_info through Java serialization as JSON text, so the JsonElement itself never goes into
 * the stream. The default fields are written with goods_info blanked, and its text follows as a
 * separate object. getGoods_info replaces a null or JSON-null value with an empty JsonObject, so
 * callers never get null from it.
 */
package com.syrora.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class NewUserWelfareItem implements Serializable {

    private static final long serialVersionUID = 5769691646053865223L;

    @SerializedName("id")
    private String id;

    @SerializedName("pid")
    private String pid;

    @SerializedName("mall_product_id")
    private String mallProductId;

    @SerializedName("goods_source")
    private String goodsSource;

    @SerializedName("title")
    private String title;


    @SerializedName("zk_final_price_symbol")
    private String zkFinalPriceSymbol;

    @SerializedName("zk_final_price_text")
    private String zkFinalPriceText;

    @SerializedName("pay_price_symbol")
    private String payPriceSymbol;

    @SerializedName("pay_price_pre_text")
    private String payPricePreText;

    @SerializedName("pay_price_text")
    private String payPriceText;

    @SerializedName("zk_final_price_pre_text")
    private String zkFinalPricePreText;

    @SerializedName("rebate_text")
    private String rebateText;

    @SerializedName("volume_text")
    private String volumeText;

    @SerializedName("final_price_text")
    private String finalPriceText;

    @SerializedName("url")
    private String url;


    @SerializedName("pic_url")
    private String picUrl;


    @SerializedName("status")
    private int status;

    @SerializedName("skip_type")
    private int skipType;

    /**
     * Kept as an untyped JsonElement so any JSON shape under goods_info survives. Read it through
     * getGoods_info, which never returns null.
     */
    @SerializedName("goods_info")
    private JsonElement goods_info;

    public String getFinalPriceText() {
        return finalPriceText;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    /**
     * Replaces a missing or JSON-null value with a new empty JsonObject and stores it. Repeated
     * calls then return the same object, and later serialization writes {} instead of null.
     */
    public JsonElement getGoods_info() {
        if (goods_info == null || goods_info.isJsonNull()) {
            goods_info = new JsonObject();
        }
        return goods_info;
    }

    public String getId() {
        return id;
    }

    public String getMallIcon() {
        return mallIcon;
    }

    public String getMallProductId() {
        return mallProductId;
    }

    public String getPayPricePreText() {
        return payPricePreText;
    }

    public String getPayPriceSymbol() {
        return payPriceSymbol;
    }

    public String getPayPriceText() {
        return payPriceText;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPid() {
        return pid;
    }

    public String getRebateText() {
        return rebateText;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVolumeText() {
        return volumeText;
    }

    public String getZkFinalPricePreText() {
        return zkFinalPricePreText;
    }

    public String getZkFinalPriceSymbol() {
        return zkFinalPriceSymbol;
    }

    public String getZkFinalPriceText() {
        return zkFinalPriceText;
    }

    public void setFinalPriceText(String finalPriceText) {
        this.finalPriceText = finalPriceText;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public void setGoods_info(JsonElement goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Blanks goods_info before defaultWriteObject so default serialization does not write the
     * JsonElement. The finally block restores it, so the live object is unchanged even if writing
     * throws.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonElement info = goods_info;
        goods_info = null;
        try {
            out.defaultWriteObject();
        } finally {
            goods_info = info;
        }
        // Written after the default fields, so readObject must read in the same order. A null
        // element is written as a null object, which readObject maps back to null.
        out.writeObject(info == null ? null : info.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the default fields first, matching writeObject's order. goods_info comes back null
        // from this step.
        in.defaultReadObject();
        String info;
        try {
            info = (String) in.readObject();
        } catch (OptionalDataException e) {
            info = null; // stream carries no goods_info text
        }
        // Parses the text back into a JsonElement. For example, the text {"a":1} written by
        // writeObject becomes a JsonObject with key a, and malformed text throws a Gson parse
        // exception.
        goods_info = info == null ? null : new JsonParser().parse(info);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMallIcon(String mallIcon) {
        this.mallIcon = mallIcon;
    }

    public void setMallProductId(String mallProductId) {
        this.mallProductId = mallProductId;
    }

    public void setPayPricePreText(String payPricePreText) {
        this.payPricePreText = payPricePreText;
    }

    public void setPayPriceSymbol(String payPriceSymbol) {
        this.payPriceSymbol = payPriceSymbol;
    }

    public void setPayPriceText(String payPriceText) {
        this.payPriceText = payPriceText;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRebateText(String rebateText) {
        this.rebateText = rebateText;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVolumeText(String volumeText) {
        this.volumeText = volumeText;
    }

    public void setZkFinalPricePreText(String zkFinalPricePreText) {
        this.zkFinalPricePreText = zkFinalPricePreText;
    }

    public void setZkFinalPriceSymbol(String zkFinalPriceSymbol) {
        this.zkFinalPriceSymbol = zkFinalPriceSymbol;
    }

    public void setZkFinalPriceText(String zkFinalPriceText) {
        this.zkFinalPriceText = zkFinalPriceText;
    }

    /**
     * Declared after the methods, but Gson maps it from mall_icon like the fields above.
     * getMallIcon and setMallIcon use it.
     */
    @SerializedName("mall_icon")
    private String mallIcon;
}
