/*
 * Holds one search-result item parsed by Gson. Most fields are price, coupon and rebate amounts
 * with their display strings, tag and promotion lists, and redirect data, each bound to a JSON key
 * by @SerializedName. It implements MaochaoFlowTagData and TagLineNumBean by forwarding their
 * accessors to its own fields, and keeps two line counts for TagLineNumBean that have no
 * @SerializedName. The free-form result_info value is a Gson JsonElement, which is not
 * Serializable, so writeObject and readObject carry it as a JSON string after the default fields.
 * getResultInfo never returns null: it swaps a null or JSON-null value for an empty JsonObject and
 * stores it.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import com.talvotix.entity.BasicsEntity;
import com.syrora.utils.common.MaochaoFlowTagData;
import com.syrora.utils.common.TagLineNumBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@Keep
public class SearchResultEntity extends BasicsEntity implements Serializable, MaochaoFlowTagData, TagLineNumBean {

    /**
     * Fixed so instances written by Java serialization stay readable after compatible field
     * changes; writeObject and readObject also define the stream layout, so both must change
     * together.
     */
    private static final long serialVersionUID = 3316098160816198065L;

    @SerializedName("ga_info")
    private String gaInfo;

    @SerializedName("guess_img")
    private String guessImg;// 猜你喜欢标记

    @SerializedName("describe_text")
    private String describeText;

    /**
     * Both tag lists hold TitleTagEntity items and are null, not empty, when their key is missing.
     */
    @SerializedName("title_tag_list")
    private List<TitleTagEntity> titleTagList;

    @SerializedName("promotion_tag_list")
    private List<TitleTagEntity> promotion_tag_list;

    /**
     * 每个滑动box 存放的view
     */
    @SerializedName("result_info")
    private JsonElement resultInfo;

    /**
     * Distinct from itemIdStr; the cache id returned to TagLineNumBean comes from itemIdStr, not
     * from this field.
     */
    @SerializedName("item_id")
    private String itemId;

    /**
     * 商品id
     */
    @SerializedName("item_id_str")
    private String itemIdStr;

    /**
     * 标题
     */
    @SerializedName("title_display")
    private String titleDisplay;

    /**
     * 付费方式标记
     */
    @SerializedName("btn_tip")
    private String btnTip;

    /**
     * 付费方式类型
     */
    @SerializedName("btn_text")
    private String btnText;

    /**
     * 商品图片
     */
    @SerializedName("pict_url")
    private String pictUrl;

    /**
     * 商品来源平台
     */
    private String platform;

    /**
     * 跳转链接
     */
    @SerializedName("redirect_url")
    private String redirectUrl;

    /**
     * 搜索结果显示类型
     */
    private int SearchResultType;

    @SerializedName("seller_id")
    private String sellerId;

    /**
     * 原价
     */
    @SerializedName("reserve_price")
    private String reservePrice;

    /**
     * Each price here has a raw string and a separate display string from its own key, such as
     * reserve_price and reserve_price_str; this class never derives one from the other.
     */
    @SerializedName("reserve_price_str")
    private String reservePriceStr;
    /**
     * 真实支付价格
     */
    @SerializedName("final_price")
    private String finalPrice;

    /**
     * 真实支付价格文字
     */
    @SerializedName("final_price_str")
    private String finalPriceStr;
    /**
     * 预估返利金额
     */
    @SerializedName("rebate_amount")
    private String rebateAmount;

    /**
     * 天猫商家代金券优惠面额
     */
    @SerializedName("coupon_amount")
    private String couponAmount;

    @SerializedName("coupon_amount_str")
    private String couponAmountStr;
    /**
     * 预估返利金额文字显示
     */
    @SerializedName("rebate_amount_str")
    private String rebateAmountStr;
    /**
     * 折扣率
     */
    @SerializedName("zk_final_price")
    private String zkFinalPrice;

    @SerializedName("zk_final_price_str")
    private String zkFinalPriceStr;

    @SerializedName("shop_title")
    private String shopTitle;

    /**
     * 天貓 跳转类型
     */
    @SerializedName("skip_type")
    private String skipType;

    @SerializedName("discount_str")
    private String discountStr;

    @SerializedName("tlj_amount")
    private String tljAmount;

    @SerializedName("tlj_str")
    private String tljStr;

    @SerializedName("tlj_pre_str")
    private String tljPreStr;

    @SerializedName("volume_str")
    private String volumeStr;

    private String sensitiveWords;
    /**
     * Items are the nested Promotion class; the list is null when promotion_list is absent.
     */
    @SerializedName("promotion_list")
    private List<Promotion> promotionList;
    @SerializedName("total_save_amount_str")
    private String totalSaveAmountStr;
    /**
     * 预估追加文案
     */
    @SerializedName("commission_text")
    private String commissionText;

    /**
     * Backs getPromotionSavedPriceText, so the interface sees this key's text unchanged.
     */
    @SerializedName("promotion_save_price_str")
    private String promotion_save_price_str;

    @SerializedName("final_price_pre_str")
    private String finalPricePreStr;

    @SerializedName("predict_rounding_up_tag")
    private String predict_rounding_up_tag;//预计累加到返利金额 显示文字

    @SerializedName("predict_rounding_up_tag_pre")
    private String predict_rounding_up_tag_pre;//预计累加到返利金额 显示文字 前缀

    @SerializedName("tmall_store_card_price_str")
    private String tmall_store_card_price_str;// 天猫实付引文案

    @SerializedName("user_type")
    private String userType;  //talent1-达人、huiyuan1-会员

    /**
     * Interface accessor for the prefix text, which returns predict_rounding_up_tag_pre.
     * getPredictRoundingUpTagSuff returns predict_rounding_up_tag, so the two keys must not be
     * swapped.
     */
    @Override
    public String getPredictRoundingUpTagPre() {
        return getPredict_rounding_up_tag_pre();
    }

    public String getCommissionText() {
        return commissionText;
    }

    public void setCommissionText(String commissionText) {
        this.commissionText = commissionText;
    }

    public String getPredict_rounding_up_tag() {
        return predict_rounding_up_tag;
    }

    public void setPredict_rounding_up_tag(String predict_rounding_up_tag) {
        this.predict_rounding_up_tag = predict_rounding_up_tag;
    }

    public String getPredict_rounding_up_tag_pre() {
        return predict_rounding_up_tag_pre;
    }

    public void setPredict_rounding_up_tag_pre(String predict_rounding_up_tag_pre) {
        this.predict_rounding_up_tag_pre = predict_rounding_up_tag_pre;
    }

    /**
     * Line counts kept for TagLineNumBean, each starting at 1 when the object is constructed; they
     * are ordinary serialized fields, so values set through the setters survive Java
     * serialization.
     */
    private int measureTagLineNum = 1;

    private int measureTitleTextLineNum = 1;

    @Override
    public int getMeasureTagLineNum() {
        return measureTagLineNum;
    }

    @Override
    public String getPredictRoundingUpTagSuff() {
        return getPredict_rounding_up_tag();
    }

    @Override
    public int getMeasureTitleTextLineNum() {
        return measureTitleTextLineNum;
    }

    @Override
    public void setMeasureTagLineNum(int measureTagLineNum) {
        this.measureTagLineNum = measureTagLineNum;
    }

    @Override
    public void setMeasureTitleTextLineNum(int measureTitleTextLineNum) {
        this.measureTitleTextLineNum = measureTitleTextLineNum;
    }

    public List<TitleTagEntity> getPromotion_tag_list() {
        return promotion_tag_list;
    }

    public void setPromotion_tag_list(List<TitleTagEntity> promotion_tag_list) {
        this.promotion_tag_list = promotion_tag_list;
    }

    public String getPromotion_save_price_str() {
        return promotion_save_price_str;
    }

    public void setPromotion_save_price_str(String promotion_save_price_str) {
        this.promotion_save_price_str = promotion_save_price_str;
    }

    public String getFinalPricePreStr() {
        return finalPricePreStr;
    }

    public void setFinalPricePreStr(String finalPricePreStr) {
        this.finalPricePreStr = finalPricePreStr;
    }

    public String getTmall_store_card_price_str() {
        return tmall_store_card_price_str;
    }

    public void setTmall_store_card_price_str(String tmall_store_card_price_str) {
        this.tmall_store_card_price_str = tmall_store_card_price_str;
    }

    public String getTotalSaveAmountStr() {
        return totalSaveAmountStr;
    }

    public void setTotalSaveAmountStr(String totalSaveAmountStr) {
        this.totalSaveAmountStr = totalSaveAmountStr;
    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public String getTljPreStr() {
        return tljPreStr;
    }

    public void setTljPreStr(String tljPreStr) {
        this.tljPreStr = tljPreStr;
    }

    public void setSensitiveWords(String sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public String getSensitiveWords() {
        return sensitiveWords;
    }

    public String getReservePriceStr() {
        return reservePriceStr;
    }

    public void setReservePriceStr(String reservePriceStr) {
        this.reservePriceStr = reservePriceStr;
    }

    public String getFinalPriceStr() {
        return finalPriceStr;
    }

    public void setFinalPriceStr(String finalPriceStr) {
        this.finalPriceStr = finalPriceStr;
    }

    public String getRebateAmountStr() {
        return rebateAmountStr;
    }

    public void setRebateAmountStr(String rebateAmountStr) {
        this.rebateAmountStr = rebateAmountStr;
    }

    public String getCouponAmountStr() {
        return couponAmountStr;
    }

    public void setCouponAmountStr(String couponAmountStr) {
        this.couponAmountStr = couponAmountStr;
    }

    public String getZkFinalPriceStr() {
        return zkFinalPriceStr;
    }

    public void setZkFinalPriceStr(String zkFinalPriceStr) {
        this.zkFinalPriceStr = zkFinalPriceStr;
    }

    public String getTitleDisplay() {
        return titleDisplay;
    }

    public void setTitleDisplay(String titleDisplay) {
        this.titleDisplay = titleDisplay;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getSearchResultType() {
        return SearchResultType;
    }

    public void setSearchResultType(int searchResultType) {
        SearchResultType = searchResultType;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getGaInfo() {
        return gaInfo;
    }

    public void setGaInfo(String gaInfo) {
        this.gaInfo = gaInfo;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    /**
     * Lazily replaces a missing or JSON-null value with an empty JsonObject and stores it, so
     * later calls return the same object and changes made through it stay on this entity. For
     * example, with result_info: null in the JSON, the first call stores {} and every later call
     * returns that instance.
     */
    public JsonElement getResultInfo() {
        if (resultInfo == null || resultInfo.isJsonNull()) {
            resultInfo = new JsonObject();
        }
        return resultInfo;
    }

    /**
     * Stores the value as given, including null; the next getResultInfo call then replaces null or
     * JSON null with an empty object.
     */
    public void setResultInfo(JsonElement resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * JsonElement cannot go through default serialization, so the field is cleared while
     * defaultWriteObject writes the other fields, and the JSON text is written after them as one
     * extra object.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonElement info = resultInfo;
        // Clearing the field makes defaultWriteObject write null here instead of failing on the
        // non-Serializable JsonElement.
        resultInfo = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restored in finally so the live object keeps its value even when writing throws.
            resultInfo = info;
        }
        // Writes the text form, for example the object {"a":1} as the string {"a":1}, or null when
        // there is none; readObject reads it back in this position.
        out.writeObject(info == null ? null : info.toString());
    }

    /**
     * Reads the default fields first, which leaves resultInfo null as written, then reads the
     * trailing JSON string and parses it back.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json;
        try {
            json = (String) in.readObject();
        } catch (OptionalDataException e) {
            // A stream that ends after the default fields raises OptionalDataException with eof
            // set, and that case is treated as no JSON. Primitive data in that position is
            // rethrown.
            if (!e.eof) {
                throw e;
            }
            json = null;
        }
        // Null stays null; otherwise the string is parsed back, so text written as {"a":1} returns
        // as a JsonObject with key a set to 1.
        resultInfo = json == null ? null : new JsonParser().parse(json);
    }

    public String getBtnTip() {
        return btnTip;
    }

    public void setBtnTip(String btnTip) {
        this.btnTip = btnTip;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    /**
     * Returned as stored, so a caller's changes to the list affect this entity.
     */
    public List<TitleTagEntity> getTitleTagList() {
        return titleTagList;
    }

    public void setTitleTagList(List<TitleTagEntity> titleTagList) {
        this.titleTagList = titleTagList;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDescribeText() {
        return describeText;
    }

    public void setDescribeText(String describeText) {
        this.describeText = describeText;
    }

    public String getGuessImg() {
        return guessImg;
    }

    public void setGuessImg(String guessImg) {
        this.guessImg = guessImg;
    }

    public String getItemIdStr() {
        return itemIdStr;
    }

    public void setItemIdStr(String itemIdStr) {
        this.itemIdStr = itemIdStr;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public String getTljStr() {
        return tljStr;
    }

    public void setTljStr(String tljStr) {
        this.tljStr = tljStr;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(String zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public String getTljAmount() {
        return tljAmount;
    }

    public void setTljAmount(String tljAmount) {
        this.tljAmount = tljAmount;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Uses itemIdStr as the TagLineNumBean cache id; an item without item_id_str returns null.
     */
    @Override
    public String getTagLineNumBeanCacheId() {
        return getItemIdStr();
    }

    /**
     * Maps the interface's returned-price text to the rebate display string from
     * rebate_amount_str.
     */
    @Override
    public String getReturnedPriceText() {
        return getRebateAmountStr();
    }

    /**
     * Interface accessor backed by the store-card price string field, returned unchanged.
     */
    @Override
    public String getTmallStoreCardPriceText() {
        return getTmall_store_card_price_str();
    }

    @Override
    public String getPromotionSavedPriceText() {
        return getPromotion_save_price_str();
    }

    public static class Promotion implements Serializable {
        private static final long serialVersionUID = 6046100322381585797L;
        @Nullable public String background_img;
        @Nullable public String content;
        @Nullable public String desc;
        @Nullable public String redirect_url;
        @Nullable public String type_text; // 类型，如 天降列表
        @Nullable public String color;
        @Nullable public String price_suffix_text; // 后缀文案 如 比天猫超市还便宜
        @Nullable public String price_pre_text;
    }
}
