/*
 * Holds a large set of promotion, mall, price, pop-up and display settings as a serializable bean
 * that is filled through setters and read through getters. Most accessors only read or write their
 * field. Two pairs of getters share state. getAppPromotionUrl and getLink fill each other from
 * Link and AppPromotionUrl, and Link wins. getMallIdentifier and getSourceMall do the same across
 * MallIdentifier, SourceMall and mallCode, and MallIdentifier wins over SourceMall. These getters
 * write back into the fields, so what they return is also what later reads and serialization see.
 */
package com.quasalia.entity;

import com.quasalia.utils.TextFormatUtils;
import com.braribex.entity.SecondAd;
import com.talvotix.entity.PopupInfo;
import com.library.util.EmptyCheckUtil;

import java.io.Serializable;

public class BottomTip implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable by this class while the field layout stays
     * compatible. Changing the value makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Read through getAppPromotionUrl, which overwrites this field with Link whenever Link passes
     * TextFormatUtils.isValidText. getLink also uses this field as its fallback.
     */
    private String AppPromotionUrl;
    private String Content;
    /**
     * Link takes precedence over AppPromotionUrl in both getters. When Link fails isValidText,
     * getLink replaces it with AppPromotionUrl, which may itself be null.
     */
    private String Link;
    private String PayPrice;
    private String ID;
    /**
     * Boolean fields named with a leading Is or is, like this one, have getters starting with is,
     * so bean-style tools see properties such as useFhRelation, bindTbId and activeTb.
     */
    private boolean IsUseFhRelation;
    private String FHRelationTransferUrl;
    /**
     * No constructor or initializer assigns the int fields, so any int setting that is never set
     * reads as 0, and unset strings read as null.
     */
    private int index;
    private String SuperReturnPrice;
    private int ReturnRule;
    private String title;
    private int Show;
    private int LQJType;
    private int IsGaoYong;
    private int QuanType;
    private int isJu;
    private String volume;
    private String ShopChannelCode;
    /**
     * MallIdentifier, SourceMall and mallCode feed the fallbacks in getMallIdentifier and
     * getSourceMall. Once MallIdentifier holds valid text, it overrides SourceMall on read.
     */
    private String MallIdentifier;
    private int collect;

    private String sid;
    private String mallID;
    private String pid;
    private String tbid;
    private String ccode;
    private String channel;

    private String mallCode;
    private String sourceType;
    private int mallType;
    private String BrandID;
    private boolean IsBindTbId;
    private String SourceMall;
    private String unidWithChannel;
    private boolean isNewDouble9;

    /**
     * The field shares its name with its type, yet the declaration, getter and setter still
     * resolve PopupInfo as the imported class.
     */
    private PopupInfo PopupInfo;
    private int needRefreshPrePage;

    private boolean isActiveTb;

    private String ProductType;
    private String YongjinRate;
    private String CommissionRate;
    private String LastPrice;
    private String BusinessName;
    private String Page;
    private String RightIcon;
    private String RightCopy;
    private String BusinessCode;
    private String RedirectMall;
    private String RedirectUri;
    private String TargetUrl;
    private String GaRoute;
    /***入口类型**/
    private int EnterType;
    private String h5PopAnimationAction;

    private String timeDown;

    private boolean onlyRedPacketTip;
    /**
     * The StatInfo and SecondAd objects are stored by reference as set. Their getters return the
     * same objects, so changes made through them show up in this tip.
     */
    private StatInfo  statInfo;
    private int comeFrom;

    private boolean isAiTaobao;
    private int OpenAppType;
    private String position;
    private String PopUpUrl;
    private int status;
    private int openNativeType;
    private int RestitutionType;
    private int WakeUpClientType;
    private String label;
    private String notShowPopAnimationView;
    private int openDetailType;
    private SecondAd secondAd;
    private int VoucherType;
    private boolean ClosePop;
    private String isNeedLogin;
    /**
     * Stored as text and exposed only as a boolean through getNewDataSource.
     */
    private String NewDataSource;
    private String isRedBag;

    private int PopUpButton;

    /**
     * Nested bean type from RedBagInfoEntity, kept by reference as set.
     */
    private RedBagInfoEntity.DataBean.RedBagInfoBean RedBagInfo;

    private String PreferPrice;
    private boolean HasCashGift;
    private String PopIconUrl;
    private String PlanDetailUrl;
    private String DescriptionUrl;
    private String DescriptionUrlType;

    /**
     * Returns Link and stores it into AppPromotionUrl when Link passes
     * TextFormatUtils.isValidText; otherwise returns the stored AppPromotionUrl. Example: Link "a"
     * and AppPromotionUrl "b" return "a" and leave both fields "a". Link null and AppPromotionUrl
     * "b" return "b" and change nothing. After the first call with a valid Link, the earlier
     * AppPromotionUrl is gone.
     */
    public String getAppPromotionUrl() {
        if(TextFormatUtils.isValidText(Link)) {
            AppPromotionUrl = Link;
        }
        return AppPromotionUrl;
    }

    public String getBrandID() {
        return BrandID;
    }

    public String getBusinessCode() {
        return BusinessCode;
    }

    public String getBusinessName() { return BusinessName; }

    public String getCcode() {
        return ccode;
    }

    public String getChannel() {
        return channel;
    }

    public int getCollect() {
        return collect;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public String getCommissionRate() {
        return CommissionRate;
    }

    public String getContent() {
        return Content;
    }

    public String getDescriptionUrl() {
        return DescriptionUrl;
    }

    public String getDescriptionUrlType() {
        return DescriptionUrlType;
    }

    public int getEnterType() {
        return EnterType;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public String getH5PopAnimationAction() {
        return h5PopAnimationAction;
    }

    public String getID() {
        return ID;
    }

    public int getIndex() {
        return index;
    }

    public int getIsGaoYong() {
        return IsGaoYong;
    }

    public int getIsJu() {
        return isJu;
    }

    public String getIsNeedLogin() { return isNeedLogin; }

    public String getIsRedBag() { return isRedBag; }

    public int getLQJType() {
        return LQJType;
    }

    public String getLabel() {
        return label;
    }

    public String getLastPrice() {
        return LastPrice;
    }

    /**
     * Counterpart to getAppPromotionUrl. A Link that fails isValidText is replaced by
     * AppPromotionUrl and kept. With Link null and AppPromotionUrl "b", both getters then return
     * "b". A valid Link is returned as is. If neither is valid, the result is whatever
     * AppPromotionUrl holds, possibly null.
     */
    public String getLink() {
        if(!TextFormatUtils.isValidText(Link)) {
            Link = AppPromotionUrl;
        }
        return Link;
    }

    public String getMallCode() {
        return mallCode;
    }

    public String getMallID() {
        return mallID;
    }

    // Falls back to SourceMall, then mallCode, and keeps the value found.
    public String getMallIdentifier() {
        // A valid MallIdentifier is returned untouched, and only an invalid one is replaced. If
        // SourceMall and mallCode both fail isValidText, the field and the result stay as they
        // were. Example: MallIdentifier null, SourceMall failing the check and mallCode "m" return
        // "m" and store it.
        if(!TextFormatUtils.isValidText(MallIdentifier)) {
            if(TextFormatUtils.isValidText(SourceMall)) {
                MallIdentifier  = SourceMall;
            }
            else if(TextFormatUtils.isValidText(mallCode)) {
                MallIdentifier = mallCode;
            }
        }
        return MallIdentifier;
    }


    public int getMallType() {
        return mallType;
    }

    public int getNeedRefreshPrePage() {
        return needRefreshPrePage;
    }

    public boolean getNewDataSource() {
        // True only when NewDataSource is exactly "true", case-sensitive. Null, empty, "TRUE" or
        // "1" all give false.
        return EmptyCheckUtil.isNonEmpty(NewDataSource) && "true".equals(NewDataSource);
    }

    public String getNotShowPopAnimationView() { return notShowPopAnimationView; }

    public int getOpenAppType() {
        return OpenAppType;
    }

    public int getOpenDetailType() {
        return openDetailType;
    }

    public int getOpenNativeType() {
        return openNativeType;
    }

    public String getPage() {
        return Page;
    }

    public String getPayPrice() {
        return PayPrice;
    }

    public String getPid() {
        return pid;
    }

    public String getPlanDetailUrl() {
        return PlanDetailUrl;
    }

    public String getPopIconUrl() {
        return PopIconUrl;
    }

    public int getPopUpButton() {
        return PopUpButton;
    }

    public String getPopUpUrl() { return PopUpUrl; }

    public PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    public String getPosition() {
        return position;
    }

    public String getPreferPrice() {
        return PreferPrice;
    }

    public String getProductType() {
        return ProductType;
    }

    public int getQuanType() {
        return QuanType;
    }

    public RedBagInfoEntity.DataBean.RedBagInfoBean getRedBagInfo() { return RedBagInfo; }

    public String getRedirectMall() {
        return RedirectMall;
    }

    public String getRedirectUri() {
        return RedirectUri;
    }

    public int getRestitutionType() {
        return RestitutionType;
    }

    public int getReturnRule() {
        return ReturnRule;
    }

    public String getRightCopy() {
        return RightCopy;
    }

    public String getRightIcon() {
        return RightIcon;
    }

    public SecondAd getSecondAd() {
        return secondAd;
    }

    public String getShopChannelCode() {
        return ShopChannelCode;
    }

    public int getShow() {
        return Show;
    }

    public String getSid() {
        return sid;
    }

    public String getSourceMall() {
        // A valid MallIdentifier overrides SourceMall and overwrites it. So after
        // setMallIdentifier("m"), a later setSourceMall("s") still reads back as "m". When
        // MallIdentifier fails the check, the stored SourceMall is returned. getMallIdentifier may
        // later copy that value into MallIdentifier.
        if(TextFormatUtils.isValidText(MallIdentifier)) {
            SourceMall = MallIdentifier;
        }
        return SourceMall;
    }

    public String getSourceType() {
        return sourceType;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public int getStatus() {
        return status;
    }

    public String getSuperReturnPrice() {
        return SuperReturnPrice;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public String getTbid() {
        return tbid;
    }

    public String getTimeDown() {
        return timeDown;
    }

    public String getTitle() {
        return title;
    }

    public String getUnidWithChannel() {
        return unidWithChannel;
    }

    public String getVolume() {
        return volume;
    }

    public int getVoucherType() {
        return VoucherType;
    }

    public int getWakeUpClientType() {
        return WakeUpClientType;
    }

    public String getYongjinRate() {
        return YongjinRate;
    }

    public boolean isActiveTb() {
        return isActiveTb;
    }

    public boolean isAiTaobao() {
        return isAiTaobao;
    }

    public boolean isBindTbId() {
        return IsBindTbId;
    }

    public boolean isClosePop() {
        return ClosePop;
    }

    public boolean isHasCashGift() {
        return HasCashGift;
    }

    public boolean isNewDouble9() {
        return isNewDouble9;
    }

    public boolean isOnlyRedPacketTip() { return onlyRedPacketTip; }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setActiveTb(boolean activeTb) {
        isActiveTb = activeTb;
    }

    public void setAiTaobao(boolean aiTaobao) {
        isAiTaobao = aiTaobao;
    }

    /**
     * Stores the raw value, but getAppPromotionUrl still returns Link instead whenever Link is
     * valid.
     */
    public void setAppPromotionUrl(String appPromotionUrl) {
        AppPromotionUrl = appPromotionUrl;
    }

    public void setBindTbId(boolean bindTbId) {
        IsBindTbId = bindTbId;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClosePop(boolean closePop) {
        ClosePop = closePop;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setCommissionRate(String commissionRate) {
        CommissionRate = commissionRate;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        DescriptionUrl = descriptionUrl;
    }

    public void setDescriptionUrlType(String descriptionUrlType) {
        DescriptionUrlType = descriptionUrlType;
    }

    public void setEnterType(int enterType) {
        EnterType = enterType;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }

    public void setH5PopAnimationAction(String h5PopAnimationAction) {
        this.h5PopAnimationAction = h5PopAnimationAction;
    }

    public void setHasCashGift(boolean hasCashGift) {
        HasCashGift = hasCashGift;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsGaoYong(int isGaoYong) {
        IsGaoYong = isGaoYong;
    }

    public void setIsJu(int isJu) {
        this.isJu = isJu;
    }

    public void setIsNeedLogin(String isNeedLogin) { this.isNeedLogin = isNeedLogin; }

    public void setIsNewDouble9(boolean isNewDouble9) {
        this.isNewDouble9 = isNewDouble9;
    }

    public void setIsRedBag(String isRedBag) { this.isRedBag = isRedBag; }

    public void setLQJType(int LQJType) {
        this.LQJType = LQJType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLastPrice(String lastPrice) {
        LastPrice = lastPrice;
    }

    /**
     * Setting null or text that fails isValidText makes the next getLink call fall back to
     * AppPromotionUrl and keep it.
     */
    public void setLink(String link) {
        Link = link;
    }

    public void setMallCode(String mallCode) {
        this.mallCode = mallCode;
    }

    public void setMallID(String mallID) {
        this.mallID = mallID;
    }

    /**
     * A valid value here replaces SourceMall on the next getSourceMall call.
     */
    public void setMallIdentifier(String mallIdentifier) {
        MallIdentifier = mallIdentifier;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * Any string is accepted, but only "true" reads back as true.
     */
    public void setNewDataSource(String newDataSource) {
        NewDataSource = newDataSource;
    }

    public void setNotShowPopAnimationView(String notShowPopAnimationView) {
        this.notShowPopAnimationView = notShowPopAnimationView;
    }

    public void setOnlyRedPacketTip(boolean onlyRedPacketTip) {
        this.onlyRedPacketTip = onlyRedPacketTip;
    }

    public void setOpenAppType(int openAppType) {
        OpenAppType = openAppType;
    }

    public void setOpenDetailType(int openDetailType) {
        this.openDetailType = openDetailType;
    }

    public void setOpenNativeType(int openNativeType) {
        this.openNativeType = openNativeType;
    }

    public void setPage(String page) {
        Page = page;
    }

    public void setPayPrice(String payPrice) {
        PayPrice = payPrice;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlanDetailUrl(String planDetailUrl) {
        PlanDetailUrl = planDetailUrl;
    }

    public void setPopIconUrl(String popIconUrl) {
        PopIconUrl = popIconUrl;
    }

    public void setPopUpButton(int popUpButton) {
        PopUpButton = popUpButton;
    }

    public void setPopUpUrl(String popUpUrl) {
        PopUpUrl = popUpUrl;
    }

    /**
     * The qualified parameter type is the same PopupInfo class imported at the top.
     */
    public void setPopupInfo(com.talvotix.entity.PopupInfo popupInfo) {
        PopupInfo = popupInfo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPreferPrice(String preferPrice) {
        PreferPrice = preferPrice;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public void setQuanType(int quanType) {
        QuanType = quanType;
    }

    public void setRedBagInfo(RedBagInfoEntity.DataBean.RedBagInfoBean redBagInfo) {
        RedBagInfo = redBagInfo;
    }

    public void setRedirectMall(String redirectMall) {
        RedirectMall = redirectMall;
    }

    public void setRedirectUri(String redirectUri) {
        RedirectUri = redirectUri;
    }

    public void setRestitutionType(int restitutionType) {
        RestitutionType = restitutionType;
    }

    public void setReturnRule(int returnRule) {
        ReturnRule = returnRule;
    }

    public void setRightCopy(String rightCopy) {
        RightCopy = rightCopy;
    }

    public void setRightIcon(String rightIcon) {
        RightIcon = rightIcon;
    }

    public void setSecondAd(SecondAd secondAd) {
        this.secondAd = secondAd;
    }

    public void setShopChannelCode(String shopChannelCode) {
        ShopChannelCode = shopChannelCode;
    }

    public void setShow(int show) {
        Show = show;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * This value is visible through getSourceMall only while MallIdentifier fails isValidText.
     */
    public void setSourceMall(String sourceMall) {
        SourceMall = sourceMall;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuperReturnPrice(String superReturnPrice) {
        SuperReturnPrice = superReturnPrice;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public void setTbid(String tbid) {
        this.tbid = tbid;
    }

    public void setTimeDown(String timeDown) {
        this.timeDown = timeDown;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnidWithChannel(String unidWithChannel) { this.unidWithChannel = unidWithChannel; }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setVoucherType(int voucherType) {
        VoucherType = voucherType;
    }

    public void setWakeUpClientType(int wakeUpClientType) {
        WakeUpClientType = wakeUpClientType;
    }

    public void setYongjinRate(String yongjinRate) {
        YongjinRate = yongjinRate;
    }

    // 超高返商品页底部栏：自营标记和价格
    private int SelfAchieve;
    /**
     * The prices are kept as the strings received. No parsing, rounding or formatting happens in
     * this class.
     */
    private String NowPrice;
    private String NowMaxPrice;
    private String ReturnPrice;

    /**
     * Returns the stored int flag, which is 0 when it was never assigned.
     */
    public int getSelfAchieve() {
        return SelfAchieve;
    }

    public void setNowPrice(String nowPrice) {
        NowPrice = nowPrice;
    }

    public void setNowMaxPrice(String nowMaxPrice) {
        NowMaxPrice = nowMaxPrice;
    }

    public void setReturnPrice(String returnPrice) {
        ReturnPrice = returnPrice;
    }
}
