/*
 * Serializable description of one brand: its name and BrandPinYin, shop link, minimum and maximum
 * commission rates, source, channel, operator, detail text and time strings. It has only plain
 * accessors, so values are stored as given and all times stay unparsed strings.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 品牌
 *
 */
public class Brand implements Serializable {
    /**
     * Static, so not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The explicit UID lets instances written before a field change still deserialize, with added
     * fields defaulted.
     */
    private static final long serialVersionUID = 1L;

    private int ID;
    /**
     * The field shares the class's name; inside this class a bare Brand in an expression refers to
     * the field, as in setBrand.
     */
    private String Brand;// 品牌名称
    private String ShopUrl;// 品牌/店铺地址
    /**
     * Ints, so fractional rates cannot be held; no ordering between minimum and maximum is
     * enforced here.
     */
    private int MinCommissionRate;// 最小佣金比例
    private int MaxCommissionRate;// 最大佣金比例
    /**
     * Source, Channel and OperatorId are plain ints with no range checked here.
     */
    private int Source;// 来源
    private int Channel;// 渠道
    private int OperatorId;// 操作员ID
    private String OperatorName;// 操作员名称
    private String BrandPinYin;// 品牌名称 拼音首字母
    private String AddTime;// 录入时间
    private String BrandInfo;// 品牌详情
    private String BeginTime;//开始时间
    private String EndTime;//结束时间

    public int getID() {
        return ID;
    }

    /**
     * The parameter iD differs in case from ID, so the assignment needs no this.
     */
    public void setID(int iD) {
        ID = iD;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getShopUrl() {
        return ShopUrl;
    }

    public void setShopUrl(String shopUrl) {
        ShopUrl = shopUrl;
    }

    public int getMinCommissionRate() {
        return MinCommissionRate;
    }

    public void setMinCommissionRate(int minCommissionRate) {
        MinCommissionRate = minCommissionRate;
    }

    public int getMaxCommissionRate() {
        return MaxCommissionRate;
    }

    public void setMaxCommissionRate(int maxCommissionRate) {
        MaxCommissionRate = maxCommissionRate;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public int getChannel() {
        return Channel;
    }

    public void setChannel(int channel) {
        Channel = channel;
    }

    public int getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(int operatorId) {
        OperatorId = operatorId;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getBrandPinYin() {
        return BrandPinYin;
    }

    public void setBrandPinYin(String brandPinYin) {
        BrandPinYin = brandPinYin;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getBrandInfo() {
        return BrandInfo;
    }

    public void setBrandInfo(String brandInfo) {
        BrandInfo = brandInfo;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
