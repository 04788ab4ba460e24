package com.talvotix.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 组件弹窗信息
 */

public class PopupInfo implements Serializable {

    /**
     * Fixed so serialized popups, including those held by a serialized Mall, keep deserializing
     * after compatible field changes.
     */
    private static final long serialVersionUID = -1013641204471739310L;

    /**
     * Hash and equality use only the thirteen deprecated fields. The PlanGo texts and colours are
     * not included, so popups differing only in those compare equal, and so do malls holding them.
     * Keep this list matched with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDetailUrl(), getType(), getReturnText(), getIcon(), getGiftText(), isUseRedPacket(),
                getReturnTextWidthReduction(), getWelfareList(), getText(), getDescText(), getFromIcon(), getMall(), getTopPic());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // instanceof also rejects null.
        if (!(obj instanceof PopupInfo))
            return false;
        PopupInfo popupInfo = (PopupInfo) obj;
        // WelfareList uses List.equals: both lists need the same size and pairwise equal elements
        // in the same order, and a null list equals only null. Element equality rests on
        // WelfareInfo.equals. Type and isUseRedPacket default to 0 and false when never set.
        return getType() == popupInfo.getType() &&
                isUseRedPacket() == popupInfo.isUseRedPacket() &&
                Objects.equals(getDetailUrl(), popupInfo.getDetailUrl()) &&
                Objects.equals(getReturnText(), popupInfo.getReturnText()) &&
                Objects.equals(getIcon(), popupInfo.getIcon()) &&
                Objects.equals(getGiftText(), popupInfo.getGiftText()) &&
                Objects.equals(getReturnTextWidthReduction(), popupInfo.getReturnTextWidthReduction()) &&
                Objects.equals(getWelfareList(), popupInfo.getWelfareList()) &&
                Objects.equals(getText(), popupInfo.getText()) &&
                Objects.equals(getDescText(), popupInfo.getDescText()) &&
                Objects.equals(getFromIcon(), popupInfo.getFromIcon()) &&
                Objects.equals(getMall(), popupInfo.getMall()) &&
                Objects.equals(getTopPic(), popupInfo.getTopPic());
    }

    /**
     * 帮你赚码推广按钮
     */
    @Deprecated
    private String DetailUrl;
    /**
     * 弹跳组件类型
     */
    @Deprecated
    private int    Type;
    /**
     * 内容
     */
    @Deprecated
    private String ReturnText;
    /**
     * 标签图片
     */
    @Deprecated
    private String Icon;
    /**
     * 福利内容
     */
    @Deprecated
    private String GiftText;
    /**
     * 左侧是否使用红包背景
     */
    @Deprecated
    private boolean isUseRedPacket;
    /**
     * 左侧刨去劵后文字
     */
    @Deprecated
    private String ReturnTextWidthReduction;
    /**
     * 佣金对象
     */
    @Deprecated
    private List<WelfareInfo> WelfareList;
    /**
     * 链接内容简介
     */
    @Deprecated
    private String Text;
    /**
     * 主要描述
     */
    @Deprecated
    private String DescText;
    /**
     * 来自商城
     */
    @Deprecated
    private String FromIcon;
    /**
     * 商城code
     */
    @Deprecated
    private String Mall;
    /**
     * top pic
     */
    @Deprecated
    private String TopPic;
    /**
     * 带货计划`title`字段
     */
    private String PlanGoText;
    /**
     * 带货计划`text`字段
     */
    private String PlanGoSubText;
    /**
     * 带货计划`title'文字颜色
     */
    private String PlanGoTextColor;
    /**
     * 带货计划`text`文字颜色
     */
    private String PlanGoSubTextColor;

    public String getDescText() {
        return DescText;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public String getFromIcon() {
        return FromIcon;
    }

    public String getGiftText() {
        return GiftText;
    }

    public String getIcon() {
        return Icon;
    }

    public String getMall() {
        return Mall;
    }

    public String getPlanGoSubText() {
        return PlanGoSubText;
    }

    public String getPlanGoSubTextColor() {
        return PlanGoSubTextColor;
    }

    public String getPlanGoText() {
        return PlanGoText;
    }

    public String getPlanGoTextColor() {
        return PlanGoTextColor;
    }

    public String getReturnText() {
        return ReturnText;
    }

    public String getReturnTextWidthReduction() {
        return ReturnTextWidthReduction;
    }

    public String getText() {
        return Text;
    }

    public String getTopPic() {
        return TopPic;
    }

    public int getType() {
        return Type;
    }

    public List<WelfareInfo> getWelfareList() {
        return WelfareList;
    }

    public boolean isUseRedPacket() {
        return isUseRedPacket;
    }

    public void setDescText(String descText) {
        DescText = descText;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public void setFromIcon(String fromIcon) {
        FromIcon = fromIcon;
    }

    public void setGiftText(String giftText) {
        GiftText = giftText;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setMall(String mall) {
        Mall = mall;
    }

    public void setPlanGoSubText(String planGoSubText) {
        PlanGoSubText = planGoSubText;
    }

    public void setPlanGoSubTextColor(String planGoSubTextColor) {
        PlanGoSubTextColor = planGoSubTextColor;
    }

    public void setPlanGoText(String planGoText) {
        PlanGoText = planGoText;
    }

    public void setPlanGoTextColor(String planGoTextColor) {
        PlanGoTextColor = planGoTextColor;
    }

    public void setReturnText(String returnText) {
        ReturnText = returnText;
    }

    public void setReturnTextWidthReduction(String returnTextWidthReduction) {
        ReturnTextWidthReduction = returnTextWidthReduction;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTopPic(String topPic) {
        TopPic = topPic;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUseRedPacket(boolean useRedPacket) {
        isUseRedPacket = useRedPacket;
    }

    public void setWelfareList(List<WelfareInfo> welfareList) {
        WelfareList = welfareList;
    }
}
