/*
 * Holds one product entry as a flat, serializable set of values, such as identifiers, titles,
 * links, image URLs, price texts, flags and nested info objects, that callers fill through setters
 * and read back through getters. Apart from toString, which joins a subset of fields into one
 * debug string, and the cache key that reuses MallProductID, every method only stores or returns a
 * single field, with no parsing, checking or defaulting. It also fulfils the MaochaoFlowTagData
 * and TagLineNumBean contracts: overridden getters expose price-tag texts, and two mutable
 * counters hold measured line counts for the tag area and the title. All state is plain,
 * unsynchronized fields.
 */
package com.quasalia.entity;

import com.braribex.entity.FirstAd;
import com.talvotix.entity.PopupInfo;
import com.syrora.utils.common.MaochaoFlowTagData;
import com.syrora.utils.common.TagLineNumBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable means every non-transient field is written when an instance is
 * serialized, so each nested object type held here (PopupInfo, FirstAd, Picture, VolatileInfo and
 * the others) must itself be serializable at runtime, or writing fails with
 * NotSerializableException. The two other interfaces are met by the methods marked with Override
 * near the end of the class.
 */
public class Recommand implements Serializable, MaochaoFlowTagData, TagLineNumBean
{
    /**
     * Fixed at 1 so that adding or removing fields stays compatible with previously serialized
     * instances: fields missing from an old stream come back as null, 0 or false. Changing this
     * number makes old streams fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Fields declared protected, like this one, Title and several price texts, can be read and
     * written directly by subclasses and same-package code, bypassing the setters. Private ones go
     * only through the accessors below.
     */
    protected String ID;// 商品ID
    /**
     * OnlineTime and the later OfflineTime are kept as raw strings, and nothing here parses them
     * or compares them with each other or with the clock.
     */
    private String OnlineTime;
    protected String GaRoute;
    private String AbtestAlias;
    protected String Title;// 商品标题
    protected String PricePreText;
    private String PricePreText2;
    private String Link;// 商品URL
    private String ImgUrl;// 商品图片URL
    private String MallIconUrl;// 来源商城icon url
    private String MallName;// 商城名
    private String OldPrice;
    /**
     * Every price and rate in this class is stored as a String, for example NowPrice, OldPrice,
     * FinallyPrice and ReturnPrice. Values pass through unchanged, so an empty or non-numeric text
     * is stored and returned as given, and any arithmetic must parse it first.
     */
    private String NowPrice;// 现价
    private String SuperFinallyPrice2;
    private String CouponPriceText2;
    protected String SuperReturnPrice;
    protected String YongjinRate;
    private String FHRelationTransferUrl;
    private String VegasUrl;
    /**
     * Primitive fields like this default to 0 (or false) when never set, while String and object
     * fields default to null. Readers must treat 0 here as both "unset" and a literal zero, since
     * the class does not tell them apart.
     */
    private int LimitNumber;// 该商品限购数量
    private int FreeShipping;
    /**
     * index and position are two independent ints with no link between them: setting one leaves
     * the other alone. Only position appears in toString.
     */
    private int index;
    protected int sid;
    private int IsDayMain;
    private int itemType;
    /**
     * Printed by toString inside quotes even though it is an int, so a position of 3 appears as
     * position='3'.
     */
    private int position;
    protected String FinallyPrice;
    protected String ReturnPrice;// 返利
    private String TimeText;
    private String categoryName;//类别名
    private int CategoryPosition;
    private String Describe;//覆盖标题文本
    private int Status;
    private int StatusExt;
    private int IsLike;
    private int Likes;
    private int IsGaoYong;
    private String Rate;
    /**
     * Type is protected and int-valued, separate from ProductType, StyleType, itemType, InfoType
     * and the other type codes; each has its own accessor pair and none is derived from another
     * here.
     */
    protected int Type;
    private int QuanType;
    private String MallIcon;
    protected String SourceMall;
    private int HasSaleNum;// 已经售卖的数量
    private String IsSoldOut;
    private String ShareTitle;
    private String ShareContent;
    private String ShareUrl;
    private String HasSaleRate;
    protected String ProductType;
    private String Shop; //店铺名称
    private int DiscountType;
    private String Discount;
    protected String OriginalPrice; //原价
    protected String LastPrice;
    protected String PriceText;
    protected String Volume;
    private String VolumePre;
    protected String RedirectUrl;
    private String RedirectUri;
    private String ReportStatInfo;//浏览商品上报统计字段
    private String ReportAppendContent;
    protected int RestitutionType;
    private String PriceStatus;
    private String GoldTransforUrl;
    /**
     * Shares its simple name with the imported PopupInfo class. Inside this class an unqualified
     * PopupInfo in an expression resolves to this field, while in a type position it still names
     * the class.
     */
    protected PopupInfo PopupInfo;//跳转对象信息
    private String Cid;//分组id
    protected String ChannelCode;
    protected String BusinessCode;
    protected int UserType;
    private String ReturnedPrice;
    private VolatileInfo VolatileInfo;
    private int isTodayRecommand;
    /**
     * Typed as ArrayList rather than List, so setPicTag accepts only ArrayList instances. The
     * getter returns the stored list itself, so a caller that modifies the returned list changes
     * this object's tags as well.
     */
    private ArrayList<String> PicTag;
    private Picture Picture;
    private String PhonePrice;
    private FirstAd firstAd;
    protected String CouponPriceText;
    private RedBagInfoEntity.DataBean.RedBagInfoBean RedBagInfo;
    private String TitleTagPic;
    private String TitleTag;
    private PromotionInfo PromotionInfo;
    private int guessYourWantPopType;//猜你想要弹窗类型
    private int SearchResultType;//搜索结果类型
    private int TargetType;
    private StarComment StarComment;//星级评论
    private String CommentCount;//评论数
    /**
     * The same reference rule holds here: setPropertyTags keeps the caller's list and
     * getPropertyTags hands that same list back, so mutations on either side are shared.
     */
    private List<String> PropertyTags;//属性标签
    private String FinallyPriceColor;
    private String FinallyPrice2;
    protected String TmallStoreCardPriceText;
    private String ActivityUrl;
    private String MallIdentifier;
    private String NewUserLabel;
    protected String PopUpUrl;
    private String ReturnHelpUrl;
    private String PayPrice;
    private String CommissionRate;
    protected String NumIid;
    private String Avatar;
    protected String Pid;
    protected String MallProductID;
    protected String Nick;
    private String CashGiftPrice;
    private boolean HasCashGift;
    private int IsNew;
    private String TmallPlayActivityInfo;
    private OperationActivityInfo OperationActivityInfo;
    private String shareDataInfo;
    private String RedirectMall;
    private String AppPromotionUrl;
    private String isRedBag;
    private boolean IsClicked;
    protected int OpenNativeType;
    private boolean IsJu;
    private int EnterType;
    protected int StyleType;
    private String Description;
    private String ActTag;
    private String DiscountText;//折扣文本
    private String DetailUrl;
    private String PictureUrl;
    private int ActivityType;
    private int CouponPriceButtonType;//底层领券按钮的类型
    private String CouponPriceButtonText;//底层领券按钮的文案
    private String mainTab;
    private int moduleType;
    //是否为9.9清仓
    private boolean isNinePointNine;
    protected String PredictRoundingUpTagPre;
    protected String PredictRoundingUpTagSuff;
    private int openDetailType;
    protected String ProductId;
    private int PurchaseType;

    private int TodayTag;
    private int InfoType;
    private String PositionFlag;
    private boolean notShowPopAnimationView;
    //标签在浮层所占的行数
    private int measureTagLineNum = 0;
    //标题文字所占的行数
    private int measureTitleTextLineNum = 1;

    /**
     * From here on, each getter returns its field as stored and each setter overwrites it with no
     * check. A null argument simply clears a reference field, and a setter called twice keeps only
     * the last value.
     */
    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public int getStyleType() {
        return StyleType;
    }

    public void setStyleType(int styleType) {
        StyleType = styleType;
    }

    public int getEnterType() {
        return EnterType;
    }

    public void setEnterType(int enterType) {
        EnterType = enterType;
    }

    private String SimpleContent;
    protected String ReturnedPriceText;
    protected String PromotionSavedPriceText;

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getDiscountText() {
        return DiscountText;
    }

    public void setDiscountText(String discountText) {
        DiscountText = discountText;
    }

    public String getActTag() {
        return ActTag;
    }

    public void setActTag(String actTag) {
        ActTag = actTag;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The pair setIsJu and getIsJu forms the bean property "isJu". Neighbouring flags such as
     * Clicked and NinePointNine use an "is" getter with a plain setter instead, so the property
     * names seen through accessors differ from their field names.
     */
    public void setIsJu(boolean isJu) {
        IsJu = isJu;
    }

    public int getOpenNativeType() {
        return OpenNativeType;
    }

    public void setOpenNativeType(int openNativeType) {
        OpenNativeType = openNativeType;
    }

    /**
     * Bean introspection sees this getter and setClicked as the property "clicked", while the
     * backing field is named IsClicked. Anything mapping by field name and anything mapping by
     * accessor name therefore use different keys for the same flag.
     */
    public boolean isClicked() {
        return IsClicked;
    }

    /**
     * The parameter isClicked differs in case from the field IsClicked. Java names are
     * case-sensitive, so the unqualified assignment reaches the field without needing this.
     */
    public void setClicked(boolean isClicked) {
        IsClicked = isClicked;
    }

    public String getIsRedBag() {
        return isRedBag;
    }

    public void setIsRedBag(String isRedBag) {
        this.isRedBag = isRedBag;
    }

    public String getAppPromotionUrl() {
        return AppPromotionUrl;
    }

    public void setAppPromotionUrl(String appPromotionUrl) {
        AppPromotionUrl = appPromotionUrl;
    }

    public String getRedirectMall() {
        return RedirectMall;
    }

    public void setRedirectMall(String redirectMall) {
        RedirectMall = redirectMall;
    }

    public String getShareDataInfo() {
        return shareDataInfo;
    }

    public void setShareDataInfo(String shareDataInfo) {
        this.shareDataInfo = shareDataInfo;
    }

    public OperationActivityInfo getOperationActivityInfo() {
        return OperationActivityInfo;
    }

    public void setOperationActivityInfo(OperationActivityInfo operationActivityInfo) {
        OperationActivityInfo = operationActivityInfo;
    }

    public String getNewUserLabel() {
        return NewUserLabel;
    }

    public void setNewUserLabel(String newUserLabel) {
        NewUserLabel = newUserLabel;
    }

    public String getPopUpUrl() {
        return PopUpUrl;
    }

    public void setPopUpUrl(String popUpUrl) {
        PopUpUrl = popUpUrl;
    }

    public String getReturnHelpUrl() {
        return ReturnHelpUrl;
    }

    public void setReturnHelpUrl(String returnHelpUrl) {
        ReturnHelpUrl = returnHelpUrl;
    }

    public String getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(String payPrice) {
        PayPrice = payPrice;
    }

    public String getCommissionRate() {
        return CommissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        CommissionRate = commissionRate;
    }

    public String getNumIid() {
        return NumIid;
    }

    public void setNumIid(String numIid) {
        NumIid = numIid;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getMallProductID() {
        return MallProductID;
    }

    public void setMallProductID(String mallProductID) {
        MallProductID = mallProductID;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public String getCashGiftPrice() {
        return CashGiftPrice;
    }

    public void setCashGiftPrice(String cashGiftPrice) {
        CashGiftPrice = cashGiftPrice;
    }

    /**
     * The getter prefix "is" plus the field name gives the accessor-based property name
     * "hasCashGift", matching setHasCashGift.
     */
    public boolean isHasCashGift() {
        return HasCashGift;
    }

    public void setHasCashGift(boolean hasCashGift) {
        HasCashGift = hasCashGift;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    public String getTmallPlayActivityInfo() {
        return TmallPlayActivityInfo;
    }

    public void setTmallPlayActivityInfo(String tmallPlayActivityInfo) {
        TmallPlayActivityInfo = tmallPlayActivityInfo;
    }

    public String getActivityUrl() {
        return ActivityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        ActivityUrl = activityUrl;
    }

    public String getMallIdentifier() {
        return MallIdentifier;
    }

    public void setMallIdentifier(String mallIdentifier) {
        MallIdentifier = mallIdentifier;
    }

    /**
     * Returns the list reference held in PropertyTags, or null if no list was ever set. Callers
     * iterating it should allow for null.
     */
    public List<String> getPropertyTags() {
        return PropertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        PropertyTags = propertyTags;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public StarComment getStarComment() {
        return StarComment;
    }

    public void setStarComment(StarComment starComment) {
        StarComment = starComment;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    public int getSearchResultType() {
        return SearchResultType;
    }

    public void setSearchResultType(int searchResultType) {
        SearchResultType = searchResultType;
    }

    public int getGuessYourWantPopType() {
        return guessYourWantPopType;
    }

    public void setGuessYourWantPopType(int guessYourWantPopType) {
        this.guessYourWantPopType = guessYourWantPopType;
    }

    public PromotionInfo getPromotionInfo() {
        return PromotionInfo;
    }

    public void setPromotionInfo(PromotionInfo promotionInfo) {
        PromotionInfo = promotionInfo;
    }

    public PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    public void setPopupInfo(PopupInfo popupInfo) {
        this.PopupInfo = popupInfo;
    }

    public String getCouponPriceText() {
        return CouponPriceText;
    }

    public void setCouponPriceText(String couponPriceText) {
        CouponPriceText = couponPriceText;
    }

    public String getPhonePrice() {
        return PhonePrice;
    }

    public void setPhonePrice(String phonePrice) {
        PhonePrice = phonePrice;
    }

    /**
     * BrandID is declared further down the class. Java lets method bodies refer to fields declared
     * later, so the order of declarations here has no effect on behaviour.
     */
    public String getBrandID() {
        return BrandID;
    }

    public RedBagInfoEntity.DataBean.RedBagInfoBean getRedBagInfo() {
        return RedBagInfo;
    }

    public void setRedBagInfo(RedBagInfoEntity.DataBean.RedBagInfoBean redBagInfo) {
        RedBagInfo = redBagInfo;
    }

    /**
     * Returns null until setPicTag has been called, and afterwards the very ArrayList that was
     * passed in.
     */
    public ArrayList<String> getPicTag() {
        return PicTag;
    }

    public void setPicTag(ArrayList<String> picTag) {
        PicTag = picTag;
    }

    public Picture getPicture() {
        return Picture;
    }

    public void setPicture(Picture picture) {
        Picture = picture;
    }

    public String getTitleTag() {
        return TitleTag;
    }

    public void setTitleTag(String titleTag) {
        TitleTag = titleTag;
    }

    public String getTitleTagPic() {
        return TitleTagPic;
    }

    public void setTitleTagPic(String titleTagPic) {
        TitleTagPic = titleTagPic;
    }

    public String getSimpleContent() {
        return SimpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        SimpleContent = simpleContent;
    }

    public FirstAd getFirstAd() {
        return firstAd;
    }

    public void setFirstAd(FirstAd firstAd) {
        this.firstAd = firstAd;
    }

    /**
     * Assigns the BrandID field declared just below. Because the parameter differs in case from
     * the field, no this qualifier is needed.
     */
    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    private String BrandID;
    /** The brand's name, the brand page's title. */
    private String BrandName;

    /**
     * Returns BrandName, which defaults to null. None of this class's methods assigns it, so it
     * reads null unless it is set from outside these methods.
     */
    public String getBrandName() {
        return BrandName;
    }

    public int getIsDayMain() {
        return IsDayMain;
    }

    public void setIsDayMain(int isDayMain) {
        IsDayMain = isDayMain;
    }

    public int getQuanType() {
        return QuanType;
    }

    public void setQuanType(int quanType) {
        QuanType = quanType;
    }

    public String getMallIcon() {
        return MallIcon;
    }

    public void setMallIcon(String mallIcon) {
        MallIcon = mallIcon;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        ShareContent = shareContent;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public int getLikes() {
        return Likes;
    }

    public void setLikes(int likes) {
        Likes = likes;
    }

    public int getIsLike() {
        return IsLike;
    }

    public void setIsLike(int isLike) {
        IsLike = isLike;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getStatusExt() {
        return StatusExt;
    }

    public void setStatusExt(int statusExt) {
        StatusExt = statusExt;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getShop() {
        return Shop;
    }

    public void setShop(String shop) {
        Shop = shop;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }


    public String getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(String nowPrice) {
        NowPrice = nowPrice;
    }

    public String getReturnPrice() {
        return ReturnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        ReturnPrice = returnPrice;
    }


    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public int getIsGaoYong() {
        return IsGaoYong;
    }

    public void setIsGaoYong(int isGaoYong) {
        IsGaoYong = isGaoYong;
    }

    public String getIsSoldOut() {
        return IsSoldOut;
    }

    public void setIsSoldOut(String isSoldOut) {
        IsSoldOut = isSoldOut;
    }

    public int getTodayTag() {
        return TodayTag;
    }

    public void setTodayTag(int todayTag) {
        TodayTag = todayTag;
    }

    public String getPositionFlag() {
        return PositionFlag;
    }

    public void setPositionFlag(String positionFlag) {
        PositionFlag = positionFlag;
    }

    public int getHasSaleNum() {
        return HasSaleNum;
    }

    public void setHasSaleNum(int hasSaleNum) {
        HasSaleNum = hasSaleNum;
    }

    public String getMallIconUrl() {
        return MallIconUrl;
    }

    public void setMallIconUrl(String mallIconUrl) {
        MallIconUrl = mallIconUrl;
    }

    public int getFreeShipping() {
        return FreeShipping;
    }

    public void setFreeShipping(int freeShipping) {
        FreeShipping = freeShipping;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }

    public String getAbtestAlias() {
        return AbtestAlias;
    }

    public void setAbtestAlias(String abtestAlias) {
        AbtestAlias = abtestAlias;
    }

    /**
     * The boolean getter uses the "get" prefix, which bean introspection accepts alongside "is",
     * so together with setIsJu it yields the property "isJu".
     */
    public boolean getIsJu() {
        return IsJu;
    }

    public int getRestitutionType() {
        return RestitutionType;
    }

    public void setRestitutionType(int restitutionType) {
        RestitutionType = restitutionType;
    }

    public String getPriceStatus() {
        return PriceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        PriceStatus = priceStatus;
    }

    public String getGoldTransforUrl() {
        return GoldTransforUrl;
    }

    public void setGoldTransforUrl(String goldTransforUrl) {
        GoldTransforUrl = goldTransforUrl;
    }

    /**
     * newImgUrl is a separate field from ImgUrl. Both are printed by toString, and neither falls
     * back to the other when null.
     */
    public String getNewImgUrl() {
        return newImgUrl;
    }

    public void setNewImgUrl(String newImgUrl) {
        this.newImgUrl = newImgUrl;
    }

    /**
     * Declared after its accessors. Like BrandID, PopIconUrl and OfflineTime, where it sits has no
     * effect on behaviour.
     */
    private String newImgUrl;




    public String getPopIconUrl() {
        return PopIconUrl;
    }

    public void setPopIconUrl(String popIconUrl) {
        PopIconUrl = popIconUrl;
    }

    private String PopIconUrl;

    public String getLastPrice() {
        return LastPrice;
    }

    public void setLastPrice(String lastPrice) {
        LastPrice = lastPrice;
    }

    /**
     * Plain int accessor, defaulting to 0. The value is not checked against any list size or range
     * here, so negative or out-of-range positions are stored as given.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getChannelCode() {
        return ChannelCode;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getPricePreText() {
        return PricePreText;
    }

    public void setPricePreText(String pricePreText) {
        PricePreText = pricePreText;
    }

    public String getPricePreText2() {
        return PricePreText2;
    }

    public void setPricePreText2(String pricePreText2) {
        this.PricePreText2 = pricePreText2;
    }

    public String getReturnedPrice() {
        return ReturnedPrice;
    }

    public void setReturnedPrice(String returnedPrice) {
        ReturnedPrice = returnedPrice;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getOfflineTime() {
        return OfflineTime;
    }

    public void setOfflineTime(String offlineTime) {
        OfflineTime = offlineTime;
    }

    private String OfflineTime;

    public String getTimeText() {
        return TimeText;
    }

    public void setTimeText(String mTimeText) {
        this.TimeText = mTimeText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryPosition() {
        return CategoryPosition;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.CategoryPosition = categoryPosition;
    }

    public int getLimitNumber() {
        return LimitNumber;
    }

    /**
     * The parameter has exactly the field's name, so the this qualifier is required. Without it
     * the assignment would write to the parameter and the field would keep its old value. The same
     * holds for every setter below whose parameter matches its field, such as setReportStatInfo
     * and setInfoType.
     */
    public void setLimitNumber(int LimitNumber) {
        this.LimitNumber = LimitNumber;
    }


    public int getIsTodayRecommand() {
        return isTodayRecommand;
    }

    public void setIsTodayRecommand(int isTodayRecommand) {
        this.isTodayRecommand = isTodayRecommand;
    }

    public int getSid() {
        return sid;
    }

    /**
     * The parameter name sourceid differs from the field name; the value still lands in sid
     * unchanged.
     */
    public void setSid(int sourceid) {
        this.sid = sourceid;
    }

    public String getSourceMall() {
        return SourceMall;
    }

    public void setSourceMall(String sourceMall) {
        this.SourceMall = sourceMall;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public String getRedirectUri() {
        return RedirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        RedirectUri = redirectUri;
    }

    public String getYongjinRate() {
        return YongjinRate;
    }

    public void setYongjinRate(String yongjinRate) {
        this.YongjinRate = yongjinRate;
    }

    public String getSuperReturnPrice() {
        return SuperReturnPrice;
    }

    public String getSuperFinallyPrice2() {
        return SuperFinallyPrice2;
    }

    public void setSuperFinallyPrice2(String SuperFinallyPrice2) {
        this.SuperFinallyPrice2 = SuperFinallyPrice2;
    }

    public void setSuperReturnPrice(String superReturnPrice) {
        SuperReturnPrice = superReturnPrice;
    }

    public VolatileInfo getVolatileInfo() {
        return VolatileInfo;
    }

    public String getReportAppendContent() {
        return ReportAppendContent;
    }

    /**
     * The parameter shadows the field of the same name, which is why the this qualifier is used
     * here.
     */
    public void setReportAppendContent(String ReportAppendContent) {
        this.ReportAppendContent = ReportAppendContent;
    }

    public String getReportStatInfo() {
        return ReportStatInfo;
    }

    public void setReportStatInfo(String ReportStatInfo) {
        this.ReportStatInfo = ReportStatInfo;
    }

    public void setVolatileInfo(VolatileInfo volatileInfo) {
        VolatileInfo = volatileInfo;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    public String getFinallyPrice() {
        return FinallyPrice;
    }

    public void setFinallyPrice(String finallyPrice) {
        FinallyPrice = finallyPrice;
    }

    public String getCouponPriceText2() {
        return CouponPriceText2;
    }

    public void setCouponPriceText2(String CouponPriceText2) {
        this.CouponPriceText2 = CouponPriceText2;
    }

    public String getFinallyPrice2() {
        return FinallyPrice2;
    }

    public void setFinallyPrice2(String finallyPrice2) {
        FinallyPrice2 = finallyPrice2;
    }

    public String getFinallyPriceColor() {
        return FinallyPriceColor;
    }

    public void setFinallyPriceColor(String finallyPriceColor) {
        FinallyPriceColor = finallyPriceColor;
    }

    public int getOpenDetailType() {
        return openDetailType;
    }

    /**
     * The parameter is named orgType but is stored in openDetailType, and getOpenDetailType
     * returns it unchanged.
     */
    public void setOpenDetailType(int orgType) {
        this.openDetailType = orgType;
    }

    @Override
    public String toString() {
        // Builds a debug string from about forty selected fields in a fixed order. Strings are
        // wrapped in single quotes and most ints are printed bare, but position, DiscountType and
        // OpenNativeType are quoted. For example, position 5 and NowPrice "9.90" give position='5'
        // and NowPrice='9.90', a null Title prints as Title='null', and a field missing from this
        // list, such as FinallyPrice, never appears in the output.
        return "Recommand{" +
                "ID='" + ID + '\'' +
                ", OnlineTime='" + OnlineTime + '\'' +
                ", ProductId='" + ProductId + '\'' +
                ", Title='" + Title + '\'' +
                ", Link='" + Link + '\'' +
                ", SourceMall='" + SourceMall + '\'' +
                ", MallIconUrl='" + MallIconUrl + '\'' +
                ", MallName='" + MallName + '\'' +
                ", OldPrice='" + OldPrice + '\'' +
                ", NowPrice='" + NowPrice + '\'' +
                ", YongjinRate='" + YongjinRate + '\'' +
                ", LimitNumber=" + LimitNumber +
                ", IsDayMain=" + IsDayMain +
                ", ReturnPrice='" + ReturnPrice + '\'' +
                ", StatusExt=" + StatusExt +
                ", Status=" + Status +
                ", FreeShipping=" + FreeShipping +
                ", BrandID='" + BrandID + '\'' +
                ", IsNew=" + IsNew +
                ", Sid=" + sid +
                ", PopUpUrl='" + PopUpUrl + '\'' +
                ", Discount='" + Discount + '\'' +
                ", HasSaleNum=" + HasSaleNum +
                ", isTodayRecommand=" + isTodayRecommand +
                ", newImgUrl='" + newImgUrl + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", ShareTitle='" + ShareTitle + '\'' +
                ", ShareContent='" + ShareContent + '\'' +
                ", PopIconUrl='" + PopIconUrl + '\'' +
                ", LastPrice='" + LastPrice + '\'' +
                ", position='" + position + '\'' +
                ", shop='" + Shop + '\'' +
                ", DiscountType='" + DiscountType + '\'' +
                ", PriceStatus='" + PriceStatus + '\'' +
                ", OfflineTime='" + OfflineTime + '\'' +
                ", ActTag='" + ActTag + '\'' +
                ", DetailUrl='" + DetailUrl + '\'' +
                ", OpenNativeType='" + OpenNativeType + '\'' +
                ", RedirectUrl='" + RedirectUrl + '\'' +
                '}';
    }

    /**
     * Interface override that returns the stored prefix text as set, with no formatting or null
     * fallback. It pairs with getPredictRoundingUpTagSuff below.
     */
    @Override
    public String getPredictRoundingUpTagPre() {
        return PredictRoundingUpTagPre;
    }

    /**
     * Returns the measured number of lines the tags occupy in the overlay. It starts at 0 on a new
     * instance, and so also after deserializing a stream that lacks the field, until
     * setMeasureTagLineNum stores a measured count.
     */
    @Override
    public int getMeasureTagLineNum() {
        return measureTagLineNum;
    }

    /**
     * Overwrites the cached tag line count with no range check. Because the field is not
     * transient, the stored count is included when the object is serialized.
     */
    @Override
    public void setMeasureTagLineNum(int measureTagLineNum) {
        this.measureTagLineNum = measureTagLineNum;
    }

    /**
     * Starts at 1 rather than 0, so a title that has not been measured yet counts as one line of
     * text.
     */
    @Override
    public int getMeasureTitleTextLineNum() {
        return measureTitleTextLineNum;
    }

    /**
     * Stores the measured title line count as given. Zero or negative values are not rejected.
     */
    @Override
    public void setMeasureTitleTextLineNum(int measureTitleTextLineNum) {
        this.measureTitleTextLineNum = measureTitleTextLineNum;
    }

    public void setPredictRoundingUpTagPre(String predictRoundingUpTagPre) {
        this.PredictRoundingUpTagPre = predictRoundingUpTagPre;
    }

    @Override
    public String getPredictRoundingUpTagSuff() {
        return PredictRoundingUpTagSuff;
    }

    /**
     * Uses MallProductID as the cache key for the measured line counts. Two instances with the
     * same MallProductID therefore share one key, and an instance whose MallProductID was never
     * set yields null as its key. Changing MallProductID after measuring changes which cache entry
     * applies.
     */
    @Override
    public String getTagLineNumBeanCacheId() {
        return getMallProductID();
    }

    public void setPredictRoundingUpTagSuff(String predictRoundingUpTagSuff) {
        this.PredictRoundingUpTagSuff = predictRoundingUpTagSuff;
    }

    /**
     * The getter keeps the field's own name while the setter drops the "is", so accessor-based
     * mapping sees the property "ninePointNine". The field defaults to false.
     */
    public boolean isNinePointNine() {
        return isNinePointNine;
    }

    /**
     * Assigns the field isNinePointNine from the parameter ninePointNine. Their names differ, so
     * no this qualifier is needed.
     */
    public void setNinePointNine(boolean ninePointNine) {
        isNinePointNine = ninePointNine;
    }

    public String getMainTab() {
        return mainTab;
    }

    public void setMainTab(String mainTab) {
        this.mainTab = mainTab;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getInfoType() {
        return InfoType;
    }

    public boolean isNotShowPopAnimationView() {
        return notShowPopAnimationView;
    }

    public void setNotShowPopAnimationView(boolean notShowPopAnimationView) {
        this.notShowPopAnimationView = notShowPopAnimationView;
    }

    /**
     * The parameter shares the field's exact name InfoType, so the this qualifier is what makes
     * the value reach the field.
     */
    public void setInfoType(int InfoType) {
        this.InfoType = InfoType;
    }

    @Override
    public String getPromotionSavedPriceText() {
        return PromotionSavedPriceText;
    }

    public void setPromotionSavedPriceText(String promotionSavedPriceText) {
        this.PromotionSavedPriceText = promotionSavedPriceText;
    }

    @Override
    public String getReturnedPriceText() {
        return ReturnedPriceText;
    }

    public void setReturnedPriceText(String returnedPriceText) {
        this.ReturnedPriceText = returnedPriceText;
    }

    @Override
    public String getTmallStoreCardPriceText() {
        return TmallStoreCardPriceText;
    }

    public void setTmallStoreCardPriceText(String tmallStoreCardPriceText) {
        TmallStoreCardPriceText = tmallStoreCardPriceText;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getShopLable() {
        return ShopLable;
    }

    /**
     * The parameter shadows the protected field ShopLable, which is declared just below and
     * assigned through this.
     */
    public void setShopLable(String ShopLable) {
        this.ShopLable = ShopLable;
    }

    //店铺标签
    protected String ShopLable;

    public int getPurchaseType() {
        return PurchaseType;
    }

    public void setPurchaseType(int purchaseType) {
        this.PurchaseType = purchaseType;
    }

    /**
     * keyword, comeFrom and VoucherType are declared here between method groups. Their position in
     * the file does not affect initialization: keyword and comeFrom start as null and VoucherType
     * as 0.
     */
    private String keyword;
    protected String comeFrom;
    protected int VoucherType;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public String getCouponPriceButtonText() {
        return CouponPriceButtonText;
    }

    public void setCouponPriceButtonText(String couponPriceButtonText) {
        CouponPriceButtonText = couponPriceButtonText;
    }

    public int getCouponPriceButtonType() {
        return CouponPriceButtonType;
    }

    public void setCouponPriceButtonType(int couponPriceButtonType) {
        CouponPriceButtonType = couponPriceButtonType;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(int discountType) {
        DiscountType = discountType;
    }

    public String getHasSaleRate() {
        return HasSaleRate;
    }

    public void setHasSaleRate(String hasSaleRate) {
        HasSaleRate = hasSaleRate;
    }

    public String getID() {
        return ID;
    }

    /**
     * Stores the value as given. No format check or uniqueness rule applies, and toString prints
     * it first.
     */
    public void setID(String id) {
        ID = id;
    }

    /**
     * Independent of position: setting index leaves position unchanged, and index does not appear
     * in toString.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getPriceText() {
        return PriceText;
    }

    public void setPriceText(String priceText) {
        PriceText = priceText;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getVegasUrl() {
        return VegasUrl;
    }

    public void setVegasUrl(String vegasUrl) {
        VegasUrl = vegasUrl;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getVolumePre() {
        return VolumePre;
    }

    public void setVolumePre(String volumePre) {
        VolumePre = volumePre;
    }

    public int getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(int voucherType) {
        VoucherType = voucherType;
    }

    // 超高返商品：最高现价和返利状态
    private String NowMaxPrice;
    /**
     * Defaults to 0. Only a getter is defined for it here, so none of this class's methods changes
     * it after construction.
     */
    private int ReturnStatus;

    /**
     * Returns NowMaxPrice as stored. It is a separate string from NowPrice, and neither is derived
     * from the other here.
     */
    public String getNowMaxPrice() {
        return NowMaxPrice;
    }

    public void setNowMaxPrice(String nowMaxPrice) {
        NowMaxPrice = nowMaxPrice;
    }

    /**
     * Returns the int ReturnStatus, which is 0 unless assigned from outside this class's methods.
     */
    public int getReturnStatus() {
        return ReturnStatus;
    }
}
