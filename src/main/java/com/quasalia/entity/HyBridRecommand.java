/*
 * Extends Recommand with the extra settings one hybrid goods item needs: where a tap leads,
 * cash-gift and coupon texts, colours and tag images, wake-up and login switches, click reporting,
 * a channel code, tracking info and promotion tags. The class only stores these values as given
 * and returns them through getters and setters, with is/set names for the booleans. Numeric
 * switches start at 0 when unset.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class HyBridRecommand extends Recommand implements Serializable {
    /**
     * Fixed stream version; changing it stops items serialized with the old value from loading.
     */
    private static final long serialVersionUID = 3289640093611581781L;
    /**
     * Starts at 0, so an item that was never set takes the first redirect path.
     */
    private int RedirectType;//0跳推客页面 ）1 ：h5 商品详情页 操作throw_view1
    private String ActParams;//H5详情页链接
    /**
     * CashGiftPriceText : 返 ¥50.00
     * CashGiftProPrice : 2799
     * CashGiftProOldPrice : 2849
     */
    private String CashGiftPriceText;//现金返饱文案
    /**
     * A second cash-gift text, stored next to the first with no link between the two.
     */
    private String CashGiftPriceText2;//现金返饱文案
    private String BackgroundColor;//返现图标背景色
    private String UiType;//GoodsKing(金刚区) GoodsKingOther（首页兑换专区特殊大图） ADDevBoutique（收藏）
    private String TagPic;//标页图片
    private String WorthRateText;//还值$还可赚
    /**
     * Pairs with the field declared just below, so bean-style tools see a property named
     * brightCommentClick.
     */
    public boolean isBrightCommentClick() {
        return isBrightCommentClick;
    }

    public void setBrightCommentClick(boolean brightCommentClick) {
        isBrightCommentClick = brightCommentClick;
    }

    private boolean isBrightCommentClick;     //点击总结按钮后（展示评论判断用）
    private boolean IsReportTrackClick;//true：上传点击记录给服务器，反之不上传

    /**
     * Starts at 0, which is neither -1 nor 1, so readers must decide how to handle an unset value.
     */
    private int WeakUpType;//是否开启快唤，-1关 ,1开
    private int WeakeUpTaobao;
    private int WakeUpClientType;//0系统参数软件包 1内部软件包
    private  int AdvanceNotice;//1移动端提前一小时公告
    /*
    VerifyLogin （会用收藏栏）：用户是否登录验证，1：验证，反之不验证;
     */
    private int VerifyLogin;

    /**
     * Expect null for items without a coupon, and check for it before display.
     */
    private String  CouponPrice;//有券时才出现。 返利后券后价$ 翻倍看收益 的“翻倍看收益”四个字变成 领券$面额。点击注册链取券
    private String Ccode;//渠道码，传给服务器
    public String getWorthRateText() {
        return WorthRateText;
    }

    public void setWorthRateText(String worthRateText) {
        this.WorthRateText = worthRateText;
    }
    /**
     * An opaque tracking string, stored and returned unchanged.
     */
    private String GaInfo;
    /*
    关联返折工具设置参数,true:用返折工具初始化，false：用导购接口初始化
     */
    private boolean IsUseFhRelation;
    /*
    *是否绑定淘宝id，false:跳转独浅/MA,true:跳转淘宝
     */
    private boolean IsBindTbId;
    /**
     * Protected, so subclasses can read or replace the list directly without going through the
     * setter.
     */
    protected List<PromotionTag> PromotionTagList;

    public String getActParams() {
        return ActParams;
    }

    public int getAdvanceNotice() {
        return AdvanceNotice;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getCashGiftPriceText() {
        return CashGiftPriceText;
    }

    public String getCashGiftPriceText2() {
        return CashGiftPriceText2;
    }

    public String getCcode() {
        return Ccode;
    }

    public String getCouponPrice() {
        return CouponPrice;
    }

    public String getGaInfo() {
        return GaInfo;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this item.
     */
    public List<PromotionTag> getPromotionTagList() {
        return PromotionTagList;
    }

    public int getRedirectType() {
        return RedirectType;
    }

    public String getTagPic() {
        return TagPic;
    }

    public String getUiType() {
        return UiType;
    }

    /**
     * Returns 1 when login must be verified; any other value, the default 0 included, means no
     * check.
     */
    public int getVerifyLogin() {
        return VerifyLogin;
    }

    public int getWakeUpClientType() {
        return WakeUpClientType;
    }

    public int getWeakUpType() {
        return WeakUpType;
    }

    public int getWeakeUpTaobao() {
        return WeakeUpTaobao;
    }

    /**
     * HyBridCategoryInfo has flags with the same names, but nothing in either class ties an item's
     * values to the list's values.
     */
    public boolean isBindTbId() {
        return IsBindTbId;
    }

    /**
     * False by default, so clicks are not reported unless the reply sets true.
     */
    public boolean isReportTrackClick() {
        return IsReportTrackClick;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setActParams(String actParams) {
        ActParams = actParams;
    }

    public void setAdvanceNotice(int advanceNotice) {
        AdvanceNotice = advanceNotice;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public void setBindTbId(boolean bindTbId) {
        IsBindTbId = bindTbId;
    }

    public void setCashGiftPriceText(String cashGiftPriceText) {
        CashGiftPriceText = cashGiftPriceText;
    }

    public void setCashGiftPriceText2(String cashGiftPriceText2) {
        CashGiftPriceText2 = cashGiftPriceText2;
    }

    public void setCcode(String ccode) {
        Ccode = ccode;
    }

    public void setCouponPrice(String couponPrice) {
        CouponPrice = couponPrice;
    }

    public void setGaInfo(String gaInfo) {
        GaInfo = gaInfo;
    }

    public void setPromotionTagList(List<PromotionTag> promotionTagList) {
        PromotionTagList = promotionTagList;
    }

    public void setRedirectType(int redirectType) {
        RedirectType = redirectType;
    }

    public void setReportTrackClick(boolean reportTrackClick) {
        IsReportTrackClick = reportTrackClick;
    }

    public void setTagPic(String tagPic) {
        TagPic = tagPic;
    }

    public void setUiType(String uiType) {
        UiType = uiType;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }

    public void setVerifyLogin(int verifyLogin) {
        VerifyLogin = verifyLogin;
    }

    public void setWakeUpClientType(int wakeUpClientType) {
        WakeUpClientType = wakeUpClientType;
    }

    public void setWeakUpType(int weakUpType) {
        WeakUpType = weakUpType;
    }

    public void setWeakeUpTaobao(int weakeUpTaobao) {
        WeakeUpTaobao = weakeUpTaobao;
    }
}
