/*
 * Carries one goods entry from a server response, which Gson fills through the @SerializedName
 * keys into string fields plus a raw JsonElement of goods details. The object is also
 * Java-serializable, and the private writeObject and readObject hooks keep the JsonElement out of
 * default serialization. It is written after the default fields as its JSON text and parsed back
 * into a tree on read. All other fields go through the default mechanism unchanged.
 */
package com.quasalia.task.newcommon.model.common.netmodel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * Description:两边通用模型
 */
public class NetGoodsListItemModel implements Serializable {


    /**
     * 点击跳转协议
     */
    @SerializedName("click_jump_protocol")
    private String click_jump_protocol;
    /**
     * 点击跳转标题
     */
    @SerializedName("click_jump_title")
    private String click_jump_title;
    /**
     * 消耗金币数量
     */
    @SerializedName("consumption_gold_coins_num")
    private String consumption_gold_coins_num;
    /**
     * 兑换码
     */
    @SerializedName("exchange_code")
    private String exchange_code;
    /**
     * 兑换类型
     */
    @SerializedName("exchange_type")
    private String exchange_type;
    /**
     * ga统计信息
     */
    @SerializedName("ga_info")
    private String gaInfo;
    /**
     * 商品信息
     */
    @SerializedName("goods_info")
    private JsonElement goodsInfo;
    /**
     * 商品图片
     */
    @SerializedName("pict_url")
    private String pict_url;
    /**
     * 商品价格信息
     */
    @SerializedName("price_desc")
    private String price_desc;
    /**
     * 标签信息信息
     */
    @SerializedName("tag_desc")
    private String tag_desc;
    /**
     * 商品名称
     */
    @SerializedName("title")
    private String title;
    /**
     * 销量
     */
    @SerializedName("volume")
    private String volume;
    /**
     * 最近销量信息
     */
    @SerializedName("volume_desc")
    private String volume_desc;

    public String getClick_jump_protocol() {
        return click_jump_protocol;
    }

    public String getClick_jump_title() {
        return click_jump_title;
    }

    public String getConsumption_gold_coins_num() {
        return consumption_gold_coins_num;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    public String getGaInfo() {
        return gaInfo;
    }

    /**
     * Returns the stored tree itself, not a copy; after deserialization it is a new tree parsed
     * from the saved text, or null if none was saved.
     */
    public JsonElement getGoodsInfo() {
        return goodsInfo;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getPrice_desc() {
        return price_desc;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public String getTitle() {
        return title;
    }

    public String getVolume() {
        return volume;
    }

    public String getVolume_desc() {
        return volume_desc;
    }

    public void setClick_jump_protocol(String click_jump_protocol) {
        this.click_jump_protocol = click_jump_protocol;
    }

    public void setClick_jump_title(String click_jump_title) {
        this.click_jump_title = click_jump_title;
    }

    public void setConsumption_gold_coins_num(String consumption_gold_coins_num) {
        this.consumption_gold_coins_num = consumption_gold_coins_num;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public void setGaInfo(String gaInfo) {
        this.gaInfo = gaInfo;
    }

    public void setGoodsInfo(JsonElement goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setVolume_desc(String volume_desc) {
        this.volume_desc = volume_desc;
    }

    /**
     * Writes the default fields with goodsInfo blanked, then one extra String object, so
     * readObject must read them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonElement info = goodsInfo;
        goodsInfo = null;
        // The finally block restores goodsInfo even when the default write throws, so serializing
        // never leaves this live object without its goods data.
        try {
            out.defaultWriteObject();
        } finally {
            goodsInfo = info;
        }
        // A null tree goes out as a null reference, which readObject turns back into a null
        // goodsInfo; otherwise toString yields the tree's JSON text.
        out.writeObject(info == null ? null : info.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Fills every field but goodsInfo, which was written as null and so is still null here.
        in.defaultReadObject();
        try {
            String info = (String) in.readObject();
            // Rebuilds the tree from the saved text; for example {"id":1} becomes a JsonObject
            // with one member, id.
            goodsInfo = info == null ? null : new JsonParser().parse(info);
        } catch (OptionalDataException e) {
            // A set eof flag means the object's data ended without the extra value, so goodsInfo
            // stays null and reading continues; primitive data in that spot leaves eof false and
            // is rethrown.
            if (!e.eof) {
                throw e;
            }
        }
    }
}
