/*
 * Holds a user's profile, balances, sign-in, red-packet and binding state as a mutable bean that
 * ORMLite maps to a table and that can also be Java-serialized. Each field marked @DatabaseField
 * becomes a column. defaultId is the generated row key, while id is an ordinary column. The six
 * fields from MyAwardSum on carry no annotation, so they survive Java serialization but are absent
 * after a reload from the database. Accessors copy values in and out without checks, and toString
 * prints a debug dump.
 */
package com.talvotix.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixed version tag for Java serialization; changing it makes User objects serialized before
     * the change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1434174683537559382L;
    /**
     * ORMLite fills this in on insert and uses it as the primary key; the class has no getter or
     * setter for it, and toString is its only reader here.
     */
    @DatabaseField(generatedId = true)
    private int defaultId;
    /**
     * Plain column, not the key: no unique constraint is declared, so two rows may hold the same
     * id.
     */
    @DatabaseField
    private long id;
    @DatabaseField
    private String Icon;
    @DatabaseField
    private String UserName;
    @DatabaseField
    private String PhoneNo;
    @DatabaseField
    private String RelateQQ;
    @DatabaseField
    private String RelateTaobao;
    @DatabaseField
    private String RelateSina;
    @DatabaseField
    private String RelateWeixin;
    @DatabaseField
    private double FanFbiOfTaobao;
    @DatabaseField
    private double FanCashOfMall;
    @DatabaseField
    private double SavedMountCount;
    @DatabaseField
    private int FanCreditsOfMall;
    @DatabaseField
    private int UnReadMsg;
    @DatabaseField
    private int NameCanUpdate;
    @DatabaseField
    private String UserNick;
    /**
     * Stored as a byte blob through Java serialization, so ShippingAddress must implement
     * Serializable, and incompatible changes to that class make stored rows unreadable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ShippingAddress ShippingAddress;
    @DatabaseField
    private String UserId;
    @DatabaseField
    private String token;
    /**
     * Kept as text, so checking it needs a string comparison against "1" or "0", not a numeric
     * one.
     */
    @DatabaseField
    private String IsSigned;// 1为已签到，0为未签到
    @DatabaseField
    private int SuccessionNum;// 连续签到天数
    @DatabaseField
    private int newOrdersCount;
    @DatabaseField
    private int BindPhone;// 1为想的绑定，0为未绑定
    @DatabaseField
    private int CashAward;// 是否显示红包 0不显示，1显示
    @DatabaseField
    private int CashLogId;// 红包记录编号
    @DatabaseField
    private String CashMoney;// 随机红包金额
    @DatabaseField
    private String CashReward;// 红包百分比
    /**
     * A String rather than a boolean, so reading it means comparing against the text "true" or
     * "false".
     */
    @DatabaseField
    private String TiSig;// true有新消息 false无
    @DatabaseField
    private int CashType; //1.代表提示文字 2.代表有提现资格 3.可返佣金额少于1元
    @DatabaseField
    private int VipLevel;
    @DatabaseField
    private double FanAllMoney;
    @DatabaseField
    private double UncheckMoney;
    @DatabaseField
    private int RedPacketCount; // 可用红包个数
    /**
     * From here down nothing is annotated, so these fields are not written to the table and come
     * back null or 0 after a reload through ORMLite. Java serialization still carries them because
     * none is transient.
     */
    private String MyAwardSum; //累计红包

    private int goldNum;
    private int JinBi;
    private String PhoneNoUnEnpty;
    private String maintenanceStatus;
    private String maintenanceUrl;

    /**
     * Getters return the stored values as they are; numeric fields read 0 and String fields null
     * until they are set or loaded.
     */
    public int getBindPhone() {
        return BindPhone;
    }

    public int getCashAward() {
        return CashAward;
    }

    public int getCashLogId() {
        return CashLogId;
    }

    public String getCashMoney() {
        return CashMoney;
    }

    public String getCashReward() {
        return CashReward;
    }

    public int getCashType() {
        return CashType;
    }

    public double getFanAllMoney() {
        return FanAllMoney;
    }

    public double getFanCashOfMall() {
        return FanCashOfMall;
    }

    public int getFanCreditsOfMall() {
        return FanCreditsOfMall;
    }

    public double getFanFbiOfTaobao() {
        return FanFbiOfTaobao;
    }

    /**
     * goldNum and JinBi are separate unpersisted fields; setting one leaves the other unchanged.
     */
    public int getGoldNum() {
        return goldNum;
    }

    public String getIcon() {
        return Icon;
    }

    public long getId() {
        return id;
    }

    public String getIsSigned() {
        return IsSigned;
    }

    public int getJinBi() {
        return JinBi;
    }

    /**
     * Both maintenance values live only in memory and are not printed by toString.
     */
    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }

    public String getMyAwardSum() {
        return MyAwardSum;
    }

    public int getNewOrdersCount() {
        return newOrdersCount;
    }

    public int getNameCanUpdate() {
        return NameCanUpdate;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getPhoneNoUnEnpty() {
        return PhoneNoUnEnpty;
    }

    public int getRedPacketCount() {
        return RedPacketCount;
    }

    public String getRelateQQ() {
        return RelateQQ;
    }

    public String getRelateSina() {
        return RelateSina;
    }

    public String getRelateTaobao() {
        return RelateTaobao;
    }

    public String getRelateWeixin() {
        return RelateWeixin;
    }

    public double getSavedMountCount() {
        return SavedMountCount;
    }

    public ShippingAddress getShippingAddress() {
        return ShippingAddress;
    }

    public int getSuccessionNum() {
        return SuccessionNum;
    }

    public String getTiSig() {
        return TiSig;
    }

    public String getToken() {
        return token;
    }

    public int getUnReadMsg() {
        return UnReadMsg;
    }

    public double getUncheckMoney() {
        return UncheckMoney;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserNick() {
        return UserNick;
    }

    public int getVipLevel() {
        return VipLevel;
    }

    /**
     * Setters assign without validation, so BindPhone, CashAward and CashType accept any int, not
     * only the codes listed beside their fields.
     */
    public void setBindPhone(int bindPhone) {
        BindPhone = bindPhone;
    }

    public void setCashAward(int cashAward) {
        CashAward = cashAward;
    }

    public void setCashLogId(int cashLogId) {
        CashLogId = cashLogId;
    }

    public void setCashMoney(String cashMoney) {
        CashMoney = cashMoney;
    }

    public void setCashReward(String cashReward) {
        CashReward = cashReward;
    }

    public void setCashType(int cashType) {
        CashType = cashType;
    }

    public void setFanAllMoney(double fanAllMoney) {
        FanAllMoney = fanAllMoney;
    }

    public void setFanCashOfMall(double fanCashOfMall) {
        FanCashOfMall = fanCashOfMall;
    }

    public void setFanCreditsOfMall(int fanCreditsOfMall) {
        FanCreditsOfMall = fanCreditsOfMall;
    }

    public void setFanFbiOfTaobao(double fanFbiOfTaobao) {
        FanFbiOfTaobao = fanFbiOfTaobao;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * Changes only the id column value. ORMLite updates rows by the generated defaultId, so this
     * value does not select which row an update touches.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIsSigned(String isSigned) {
        IsSigned = isSigned;
    }

    public void setJinBi(int jinBi) {
        JinBi = jinBi;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        this.maintenanceUrl = maintenanceUrl;
    }

    public void setMyAwardSum(String myAwardSum) {
        MyAwardSum = myAwardSum;
    }

    public void setNameCanUpdate(int nameCanUpdate) {
        NameCanUpdate = nameCanUpdate;
    }

    public void setNewOrdersCount(int newOrdersCount) {
        this.newOrdersCount = newOrdersCount;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public void setPhoneNoUnEnpty(String phoneNoUnEnpty) {
        PhoneNoUnEnpty = phoneNoUnEnpty;
    }

    public void setRedPacketCount(int redPacketCount) {
        RedPacketCount = redPacketCount;
    }

    public void setRelateQQ(String relateQQ) {
        RelateQQ = relateQQ;
    }

    public void setRelateSina(String relateSina) {
        RelateSina = relateSina;
    }

    public void setRelateTaobao(String relateTaobao) {
        RelateTaobao = relateTaobao;
    }

    public void setRelateWeixin(String relateWeixin) {
        RelateWeixin = relateWeixin;
    }

    public void setSavedMountCount(double savedMountCount) {
        SavedMountCount = savedMountCount;
    }

    public void setShippingAddress(com.talvotix.entity.ShippingAddress shippingAddress) {
        ShippingAddress = shippingAddress;
    }

    public void setSuccessionNum(int successionNum) {
        SuccessionNum = successionNum;
    }

    public void setTiSig(String tiSig) {
        TiSig = tiSig;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnReadMsg(int unReadMsg) {
        UnReadMsg = unReadMsg;
    }

    public void setUncheckMoney(double uncheckMoney) {
        UncheckMoney = uncheckMoney;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserNick(String userNick) {
        UserNick = userNick;
    }

    public void setVipLevel(int vipLevel) {
        VipLevel = vipLevel;
    }

    /**
     * Prints every annotated column plus MyAwardSum, and leaves out goldNum, JinBi, PhoneNoUnEnpty
     * and the two maintenance fields. Null references print as "null" without throwing,
     * ShippingAddress appears through its own toString, and a FanAllMoney of 12.5 shows as
     * FanAllMoney=12.5.
     */
    @Override
    public String toString() {
        return "User{" +
                "defaultId=" + defaultId +
                ", id=" + id +
                ", Icon='" + Icon + '\'' +
                ", UserName='" + UserName + '\'' +
                ", PhoneNo='" + PhoneNo + '\'' +
                ", RelateQQ='" + RelateQQ + '\'' +
                ", RelateTaobao='" + RelateTaobao + '\'' +
                ", RelateSina='" + RelateSina + '\'' +
                ", RelateWeixin='" + RelateWeixin + '\'' +
                ", FanFbiOfTaobao=" + FanFbiOfTaobao +
                ", FanCashOfMall=" + FanCashOfMall +
                ", SavedMountCount=" + SavedMountCount +
                ", FanCreditsOfMall=" + FanCreditsOfMall +
                ", UnReadMsg=" + UnReadMsg +
                ", NameCanUpdate=" + NameCanUpdate +
                ", UserNick='" + UserNick + '\'' +
                ", ShippingAddress=" + ShippingAddress +
                ", UserId='" + UserId + '\'' +
                ", token='" + token + '\'' +
                ", IsSigned='" + IsSigned + '\'' +
                ", SuccessionNum=" + SuccessionNum +
                ", newOrdersCount=" + newOrdersCount +
                ", BindPhone=" + BindPhone +
                ", CashAward=" + CashAward +
                ", CashLogId=" + CashLogId +
                ", CashMoney='" + CashMoney + '\'' +
                ", CashReward='" + CashReward + '\'' +
                ", TiSig='" + TiSig + '\'' +
                ", CashType=" + CashType +
                ", VipLevel=" + VipLevel +
                ", FanAllMoney=" + FanAllMoney +
                ", UncheckMoney=" + UncheckMoney +
                ", RedPacketCount=" + RedPacketCount +
                ", MyAwardSum='" + MyAwardSum + '\'' +
                '}';
    }
}
