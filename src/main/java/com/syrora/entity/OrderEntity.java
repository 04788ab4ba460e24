/*
 * Holds one rebate order as read from JSON by Gson. Each field is bound to a snake_case key by
 * @SerializedName, except type, which matches a key spelled exactly type. Money amounts, image and
 * jump addresses and status texts stay as the strings received. Ids, status codes and times are
 * int or long, so a non-numeric value under one of those keys makes Gson fail the parse. An absent
 * key leaves a string null and a number 0. The class only stores and returns values, and its fixed
 * serialVersionUID lets a written instance be read back after compatible field changes.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单实体类
 */
@Keep
public class OrderEntity implements Serializable {
    /**
     * Keep this value fixed: Java serialization compares it when reading, and a new value makes
     * any instance written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1270489978980073291L;

    /**
     * - 0-京东联盟 联盟平台
     * - 1-淘宝联盟 联盟平台
     * - 2-拼多多联盟 联盟平台
     * - 3-唯品会联盟 联盟类型
     * - 4-考拉海购联盟 联盟类型
     */
    @SerializedName("platform_type")
    private int platformType;
    /**
     * 优惠券订单号
     */
    @SerializedName("order_no")
    private String orderNo;

    /**
     * 优惠券订单 id
     */
    @SerializedName("order_id")
    private long orderId;

    /**
     * 第三方订单状态
     *
     * 0: 订单处理中 1:订单已付款 2:订单确认收货 -1:订单已失效 -2:订单未完成
     */
    @SerializedName("order_status")
    private int orderStatus;

    /**
     * 联盟的订单状态
     */
    @SerializedName("third_order_status")
    private int thirdOrderStatus;

    /**
     * 商品图片地址
     */
    @SerializedName("item_image")
    private String itemImage;

    /**
     * 返利金额
     */
    @SerializedName("rebate_money")
    private String rebateMoney;

    /**
     * Display text paired with rebateMoney; nothing here formats or checks either string.
     */
    @SerializedName("rebate_money_desc")
    private String rebateMoneyDesc;

    /**
     * 商品标题
     */
    @SerializedName("item_name")
    private String itemName;


    /**
     * 预计入账时间（结算时间）
     */
    @SerializedName("pre_settled_time")
    private String preSettledTime;

    /**
     * Text shown alongside preSettledTime; both are plain strings, so any date format arrives
     * unchanged from the JSON.
     */
    @SerializedName("settled_desc")
    private String settledDesc;


    /**
     * 订单状态文案(券后价格、已支付)
     */
    @SerializedName("order_status_desc")
    private String orderStatusDesc;

    /**
     * 订单状态文案颜色
     */
    @SerializedName("order_status_color")
    private String orderStatusColor;


    /**
     * 商城 appId
     */
    @SerializedName("mall_app_id")
    private String mallAppId;

    /**
     * 商城logo
     */
    @SerializedName("mall_logo")
    private String mallLogo;

    /**
     * 商城名称
     */
    @SerializedName("mall_name")
    private String mallName;

    /**
     * 实付金额
     */
    @SerializedName("paid_fee")
    private String paidFee;

    /**
     *商品规格 预留字段
     */
    @SerializedName("sku_text")
    private String skuText;

    /**
     * 下单时间
     */
    @SerializedName("order_time")
    private long orderTime;


    /**
     * 确认收货时间
     */
    @SerializedName("confirm_time")
    private long confirmTime;


    /**
     * Amount string from auction_amount, stored without parsing; null when the key is absent.
     */
    @SerializedName("auction_amount")
    private String auctionAmount;


    /**
     * 类型：
     * 22-当月订单 23-历史订单
     */
    private int type;


    /*底部图片跳转地址**/
    @SerializedName("bottom_jump_url")
    private String bottomJumpUrl;

    /****底部文案按钮跳转地址*****/
    @SerializedName("button_jump_url")
    private String buttonJumpUrl;
    /**
     * Label for the button whose target is buttonJumpUrl; the two come from separate keys, and
     * either can be null on its own.
     */
    @SerializedName("button_desc")
    private String buttonDesc;


    public String getAuctionAmount() {
        return auctionAmount;
    }

    public void setAuctionAmount(String auctionAmount) {
        this.auctionAmount = auctionAmount;
    }

    /**
     * Returns 0 when order_id was absent, because Gson leaves an unset long at its default.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getMallAppId() {
        return mallAppId;
    }

    public void setMallAppId(String mallAppId) {
        this.mallAppId = mallAppId;
    }

    public String getBottomJumpUrl() {
        return bottomJumpUrl;
    }

    public void setBottomJumpUrl(String bottomJumpUrl) {
        this.bottomJumpUrl = bottomJumpUrl;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    /**
     * A missing platform_type reads as 0, the same value as the first documented platform, so
     * callers cannot tell the two cases apart.
     */
    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getSettledDesc() {
        return settledDesc;
    }

    public void setSettledDesc(String settledDesc) {
        this.settledDesc = settledDesc;
    }

    public String getRebateMoneyDesc() {
        return rebateMoneyDesc;
    }

    public void setRebateMoneyDesc(String rebateMoneyDesc) {
        this.rebateMoneyDesc = rebateMoneyDesc;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(String paidFee) {
        this.paidFee = paidFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPreSettledTime() {
        return preSettledTime;
    }

    public void setPreSettledTime(String preSettledTime) {
        this.preSettledTime = preSettledTime;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    /**
     * Returned as the raw string; no colour parsing or validation is done in this class.
     */
    public String getOrderStatusColor() {
        return orderStatusColor;
    }

    public void setOrderStatusColor(String orderStatusColor) {
        this.orderStatusColor = orderStatusColor;
    }

    public String getMallLogo() {
        return mallLogo;
    }

    public void setMallLogo(String mallLogo) {
        this.mallLogo = mallLogo;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getSkuText() {
        return skuText;
    }

    public void setSkuText(String skuText) {
        this.skuText = skuText;
    }

    /**
     * Raw long from order_time with no unit conversion here; confirmTime below is handled the same
     * way.
     */
    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    /**
     * Documented codes run from -2 to 2. An absent key also yields 0, which matches the processing
     * code.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getThirdOrderStatus() {
        return thirdOrderStatus;
    }

    public void setThirdOrderStatus(int thirdOrderStatus) {
        this.thirdOrderStatus = thirdOrderStatus;
    }
}
