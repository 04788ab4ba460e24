/*
 * Holds one order as a flat, mutable bean: OrderDetailEntity wraps a single instance and
 * OrderListEntity keeps a list of them. Apart from three ints, a double and a nested
 * QuickRebateInfo, every field is a String. Every field has a plain getter and setter that read or
 * assign it directly, with no validation, conversion or copying. Unset Strings and the nested
 * object stay null, the ints stay 0 and the double stays 0.0.
 */
package com.quasalia.ui.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OrderEntity implements Serializable {

    /**
     * Fixed UID: adding fields keeps older serialized instances readable, with the new fields at
     * their defaults, while changing this number makes them fail with InvalidClassException. The
     * nested QuickRebateInfo is also Serializable, which serializing this object requires.
     */
    private static final long serialVersionUID = -1270489978980073291L;
    /**
     * Times are kept as raw Strings; nothing in this class parses them or enforces a format, so
     * comparing or sorting them as text only works if the supplied format allows it.
     */
    private String ArrivalTime;
    /**
     * Fields with colour-like names are also plain Strings, with no check that they parse as
     * colours.
     */
    private String DeleteButtonColorStr;
    private String DeleteButtonText;
    private String DetailOperUrl;
    private String DetailReturnText;
    private String DetailReturnUrl;
    private String DetailStatusDesc;
    private String DetailStatusDescColor;
    private String DetailStatusDescColorV2;
    private String DetailStatusDescSecondLineColor;
    private String DetailStatusImg;
    private String EarnningTime;
    private String EstimateArrivalTime;
    private String GaRoute;
    private String ImgUrl;
    private String MallIcon;
    private String MallIdentifier;
    private String NTD;
    /**
     * Declared as an int, so an absent value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int NodeStatus;
    private String OperButtonColorStr;
    private String OperButtonColorStrV2;
    private String OperButtonHtm;
    private int OperButtonHtmType;
    private String OrderId;
    private String OrderTime;
    private String PlanDetailReturnUrl;
    private String PreSaleTailStartTime;
    private String ProductId;
    /**
     * A double cannot hold most decimal amounts exactly; 19.9 is stored as the nearest binary
     * value, so round or format it before display and avoid testing it for exact equality.
     */
    private double ProductPrice;
    private String ProductPriceText;
    /**
     * Field and type share the spelling QuickRebateInfo; in an expression inside this class the
     * simple name resolves to the field, so static members of the type would need the qualified
     * name.
     */
    private QuickRebateInfo QuickRebateInfo;
    private String RedEnvelopText;
    private String RedirectMall;
    private String RedirectUrl;
    private String ShopName;
    private String SignTime;
    /**
     * A second int status next to NodeStatus; both default to 0 and accept any int.
     */
    private int Status;
    private String StatusDesc;
    private String StatusDescColor;
    private String StatusDescMiddleLineColor;
    private String StatusDescSecondLineColor;
    private String SubTradeNTD;
    private String TbTradeId;
    private String Title;
    private String Type;
    private String Yongjin;

    /**
     * Getters return the stored value as it is: null Strings stay null and nothing is trimmed or
     * defaulted.
     */
    public String getArrivalTime() {
        return ArrivalTime;
    }

    public String getDeleteButtonColorStr() {
        return DeleteButtonColorStr;
    }

    public String getDeleteButtonText() {
        return DeleteButtonText;
    }

    public String getDetailOperUrl() {
        return DetailOperUrl;
    }

    public String getDetailReturnText() {
        return DetailReturnText;
    }

    public String getDetailReturnUrl() {
        return DetailReturnUrl;
    }

    public String getDetailStatusDesc() {
        return DetailStatusDesc;
    }

    public String getDetailStatusDescColor() {
        return DetailStatusDescColor;
    }

    public String getDetailStatusDescColorV2() {
        return DetailStatusDescColorV2;
    }

    public String getDetailStatusDescSecondLineColor() {
        return DetailStatusDescSecondLineColor;
    }

    public String getDetailStatusImg() {
        return DetailStatusImg;
    }

    public String getEarnningTime() {
        return EarnningTime;
    }

    public String getEstimateArrivalTime() {
        return EstimateArrivalTime;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getMallIcon() {
        return MallIcon;
    }

    public String getMallIdentifier() {
        return MallIdentifier;
    }

    public String getNTD() {
        return NTD;
    }

    public int getNodeStatus() {
        return NodeStatus;
    }

    public String getOperButtonColorStr() {
        return OperButtonColorStr;
    }

    public String getOperButtonColorStrV2() {
        return OperButtonColorStrV2;
    }

    public String getOperButtonHtm() {
        return OperButtonHtm;
    }

    public int getOperButtonHtmType() {
        return OperButtonHtmType;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public String getPlanDetailReturnUrl() {
        return PlanDetailReturnUrl;
    }

    public String getPreSaleTailStartTime() {
        return PreSaleTailStartTime;
    }

    public String getProductId() {
        return ProductId;
    }

    public double getProductPrice() {
        return ProductPrice;
    }

    public String getProductPriceText() {
        return ProductPriceText;
    }

    /**
     * Returns the same nested object, not a copy, so changes made through it show in this order;
     * the qualified return type names the same class that the setter takes.
     */
    public com.quasalia.ui.order.entity.QuickRebateInfo getQuickRebateInfo() {
        return QuickRebateInfo;
    }

    public String getRedEnvelopText() {
        return RedEnvelopText;
    }

    public String getRedirectMall() {
        return RedirectMall;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getSignTime() {
        return SignTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public String getStatusDescColor() {
        return StatusDescColor;
    }

    public String getStatusDescMiddleLineColor() {
        return StatusDescMiddleLineColor;
    }

    public String getStatusDescSecondLineColor() {
        return StatusDescSecondLineColor;
    }

    public String getSubTradeNTD() {
        return SubTradeNTD;
    }

    public String getTbTradeId() {
        return TbTradeId;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getYongjin() {
        return Yongjin;
    }

    /**
     * Setters overwrite unconditionally and accept null and empty values alike.
     */
    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public void setDeleteButtonColorStr(String deleteButtonColorStr) {
        DeleteButtonColorStr = deleteButtonColorStr;
    }

    public void setDeleteButtonText(String deleteButtonText) {
        DeleteButtonText = deleteButtonText;
    }

    public void setDetailOperUrl(String detailOperUrl) {
        DetailOperUrl = detailOperUrl;
    }

    public void setDetailReturnText(String detailReturnText) {
        DetailReturnText = detailReturnText;
    }

    public void setDetailReturnUrl(String detailReturnUrl) {
        DetailReturnUrl = detailReturnUrl;
    }

    public void setDetailStatusDesc(String detailStatusDesc) {
        DetailStatusDesc = detailStatusDesc;
    }

    public void setDetailStatusDescColor(String detailStatusDescColor) {
        DetailStatusDescColor = detailStatusDescColor;
    }

    public void setDetailStatusDescColorV2(String detailStatusDescColorV2) {
        DetailStatusDescColorV2 = detailStatusDescColorV2;
    }

    public void setDetailStatusDescSecondLineColor(String detailStatusDescSecondLineColor) {
        DetailStatusDescSecondLineColor = detailStatusDescSecondLineColor;
    }

    public void setDetailStatusImg(String detailStatusImg) {
        DetailStatusImg = detailStatusImg;
    }

    public void setEarnningTime(String earnningTime) {
        EarnningTime = earnningTime;
    }

    public void setEstimateArrivalTime(String estimateArrivalTime) {
        EstimateArrivalTime = estimateArrivalTime;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setMallIcon(String mallIcon) {
        MallIcon = mallIcon;
    }

    public void setMallIdentifier(String mallIdentifier) {
        MallIdentifier = mallIdentifier;
    }

    /**
     * The this. prefix is needed because the parameter has the same name as the field; without it
     * the line would assign the parameter to itself and leave the field unchanged.
     */
    public void setNTD(String NTD) {
        this.NTD = NTD;
    }

    public void setNodeStatus(int nodeStatus) {
        NodeStatus = nodeStatus;
    }

    public void setOperButtonColorStr(String operButtonColorStr) {
        OperButtonColorStr = operButtonColorStr;
    }

    public void setOperButtonColorStrV2(String operButtonColorStrV2) {
        OperButtonColorStrV2 = operButtonColorStrV2;
    }

    public void setOperButtonHtm(String operButtonHtm) {
        OperButtonHtm = operButtonHtm;
    }

    public void setOperButtonHtmType(int operButtonHtmType) {
        OperButtonHtmType = operButtonHtmType;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setPlanDetailReturnUrl(String planDetailReturnUrl) {
        PlanDetailReturnUrl = planDetailReturnUrl;
    }

    public void setPreSaleTailStartTime(String preSaleTailStartTime) {
        PreSaleTailStartTime = preSaleTailStartTime;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    /**
     * No rounding or range check is done: negative or NaN values are stored as given.
     */
    public void setProductPrice(double productPrice) {
        ProductPrice = productPrice;
    }

    public void setProductPriceText(String productPriceText) {
        ProductPriceText = productPriceText;
    }

    /**
     * Stores the caller's object by reference, so later edits to it show here; passing null clears
     * the nested value.
     */
    public void setQuickRebateInfo(QuickRebateInfo quickRebateInfo) {
        QuickRebateInfo = quickRebateInfo;
    }

    public void setRedEnvelopText(String redEnvelopText) {
        RedEnvelopText = redEnvelopText;
    }

    public void setRedirectMall(String redirectMall) {
        RedirectMall = redirectMall;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    /**
     * Any int is accepted; nothing ties this value to NodeStatus or checks its range.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    public void setStatusDescColor(String statusDescColor) {
        StatusDescColor = statusDescColor;
    }

    public void setStatusDescMiddleLineColor(String statusDescMiddleLineColor) {
        StatusDescMiddleLineColor = statusDescMiddleLineColor;
    }

    public void setStatusDescSecondLineColor(String statusDescSecondLineColor) {
        StatusDescSecondLineColor = statusDescSecondLineColor;
    }

    public void setSubTradeNTD(String subTradeNTD) {
        SubTradeNTD = subTradeNTD;
    }

    public void setTbTradeId(String tbTradeId) {
        TbTradeId = tbTradeId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Keeps exactly the String passed, null or empty included, so any code that displays it must
     * handle both.
     */
    public void setYongjin(String yongjin) {
        Yongjin = yongjin;
    }
}
