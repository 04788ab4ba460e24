/*
 * Holds one ad's display, redirect, tracking, message, countdown and video settings as plain
 * mutable fields. Each field is reached through a getter and setter that do no checking, so an
 * unset field keeps Java's default of 0, false or null. Instances are Serializable. equals and
 * hashCode decide identity from a fixed group of id, size, type, name, image, redirect, holder and
 * goods fields. Nothing is synchronized, so an instance shared between threads needs outside
 * coordination.
 */
package com.braribex.entity;

import com.talvotix.entity.PopupInfo;

import java.io.Serializable;
import java.util.List;

public class SecondAd implements Serializable {

    /**
     * Keeping this number fixed lets serialized copies still be read after fields are added or
     * removed; changing it makes earlier serialized copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8932652415140168882L;

    private String yzjChannelId;
    private String yzjHomepageModule;

    private String ActParams;
    private String AdName;

    private String ImageUrl;
    private String SImageUrl;
    private String RedirectUrl;
    /**
     * These five ints take part in both equals and hashCode, so two ads that differ only in, say,
     * Width are unequal and usually hash differently; an unset one reads as 0.
     */
    private int VerifyLogin;
    private int Width;
    private int Height;
    private int AdvanceNotice;
    private int AdType;

    private long CreateTimeTicks;//时间戳

    /**
     * Id seeds hashCode and is the first field equals compares; left unset it is 0, so ads built
     * without an id all start their hash from 0.
     */
    private int Id;//圈子推广模块id
    private String RedirectUri;//圈子推广模块的uri
    private String TimeDesc;//时间段
    private String Title;//标题（活动主题）
    private String Content;//预留内容
    private String SubContent;//副标题（活动标题）
    private String SubContentColor;//副标题的颜色
    private String BusinessName;//商家名称
    private String BusinessIcon;//商家图标
    private int BusinessType;//商家类型 自主品牌 又一标签
    private int ContentStyle;//四个样式
    private String AdditionalInfoIcon;//标签（打折，折扣）

    private String GaInfo;//GA分析需要数据
    private String GaRoute;//GA分析需要数据

    private int RedirectType;//跳转类型
    private String RedirectText;//跳转按钮点击出现的文案

    /**
     * Compared with List.equals inside equals, so element order matters and each Goods element's
     * own equals decides a match; it takes no part in hashCode.
     */
    private
    List<Goods> GoodsInfo;//商品列表
    /**
     * The field has the same name as its imported type; Java resolves the name by context, so both
     * uses compile. It plays no part in equals or hashCode.
     */
    private PopupInfo PopupInfo;
    private String FHRelationTransferUrl;//ad 统计数据

    /**
     * Like GoodsInfo, this list is compared element by element and in order by equals, but is left
     * out of hashCode.
     */
    private List<HolderInfo> HolderInfoList;//（会员ID，头像，昵称）
    private String AbtestAlias;//标识请求来源的专用字段

    private String BannerClickEvent;//首页banner位点击的事件id
    private String BannerClickLabel;//首页banner位点击的事件label
    private String TrackClickPid;//数据监控id

    /**
     * Read through isReportTrackClick and written through setReportTrackClick, so the bean
     * property name is reportTrackClick, without the Is prefix.
     */
    private boolean IsReportTrackClick;
    /**
     * 消息吹的感知配置 start
     */

    private int WeakeUpTaobao;
    private String UserMessageBatchId;
    private int WakeUpClient;//微信或者微博
    /**
     * Accessed through getMessageID and setMessageID, whose spelling differs from this field's
     * name in the case of its last letter.
     */
    private String MessageId;
    private int WeakUpType;
    private int MessageType;
    /**
     * 消息吹的感知配置  end
     */
    //--------倒计时新增广告属性-------------------
    private long CountdownType;
    /**
     * Both countdown values are longs that default to 0; neither is read by equals or hashCode, so
     * two ads that differ only in countdown settings are equal.
     */
    private long CountdownTime;
    /**
     * 视频广告属性
     */
    private String VideoUrl;//视频链接
    private long VideoDuration;//视频的总时长
    /**
     * Stored as an int rather than a boolean and read through getIsShowCloseButton; this class
     * gives no meaning to its values.
     */
    private int IsShowCloseButton;//是否显示广告的关闭按钮

    private String bannerClickType;// banner 点击类型
    private String RedirectMall;// 打开渠道

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        this.AdType = adType;
    }

    public String getActParams() {
        return ActParams;
    }

    public void setActParams(String ActParams) {
        this.ActParams = ActParams;
    }

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String AdName) {
        this.AdName = AdName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getSImageUrl() {
        return SImageUrl;
    }

    public void setSImageUrl(String SImageUrl) {
        this.SImageUrl = SImageUrl;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public void setRedirectUrl(String RedirectUrl) {
        this.RedirectUrl = RedirectUrl;
    }

    public int getVerifyLogin() {
        return VerifyLogin;
    }

    public void setVerifyLogin(int VerifyLogin) {
        this.VerifyLogin = VerifyLogin;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int Width) {
        this.Width = Width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int Height) {
        this.Height = Height;
    }

    public int getAdvanceNotice() {
        return AdvanceNotice;
    }

    public void setAdvanceNotice(int AdvanceNotice) {
        this.AdvanceNotice = AdvanceNotice;
    }

    public List<Goods> getGoodsInfo() {
        return GoodsInfo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and change what
     * equals returns.
     */
    public void setGoodsInfo(List<Goods> GoodsInfo) {
        this.GoodsInfo = GoodsInfo;
    }

    public PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    public void setPopupInfo(PopupInfo PopupInfo) {
        this.PopupInfo = PopupInfo;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    public String getAbtestAlias() {
        return AbtestAlias;
    }

    public void setAbtestAlias(String abtestAlias) {
        AbtestAlias = abtestAlias;
    }

    public long getCreateTimeTicks() {
        return CreateTimeTicks;
    }

    public void setCreateTimeTicks(long createTimeTicks) {
        CreateTimeTicks = createTimeTicks;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRedirectUri() {
        return RedirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        RedirectUri = redirectUri;
    }

    public String getTimeDesc() {
        return TimeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        TimeDesc = timeDesc;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSubContent() {
        return SubContent;
    }

    public void setSubContent(String subContent) {
        SubContent = subContent;
    }

    public String getSubContentColor() {
        return SubContentColor;
    }

    public void setSubContentColor(String subContentColor) {
        SubContentColor = subContentColor;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessIcon() {
        return BusinessIcon;
    }

    public void setBusinessIcon(String businessIcon) {
        BusinessIcon = businessIcon;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int businessType) {
        BusinessType = businessType;
    }

    public int getContentStyle() {
        return ContentStyle;
    }

    public void setContentStyle(int contentStyle) {
        ContentStyle = contentStyle;
    }

    public String getAdditionalInfoIcon() {
        return AdditionalInfoIcon;
    }

    public void setAdditionalInfoIcon(String additionalInfoIcon) {
        AdditionalInfoIcon = additionalInfoIcon;
    }

    public String getGaInfo() {
        return GaInfo;
    }

    public void setGaInfo(String gaInfo) {
        GaInfo = gaInfo;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }

    public int getRedirectType() {
        return RedirectType;
    }

    public void setRedirectType(int redirectType) {
        RedirectType = redirectType;
    }

    public String getRedirectText() {
        return RedirectText;
    }

    public void setRedirectText(String redirectText) {
        RedirectText = redirectText;
    }

    public List<HolderInfo> getHolderInfoList() {
        return HolderInfoList;
    }

    public void setHolderInfoList(List<HolderInfo> holderInfoList) {
        HolderInfoList = holderInfoList;
    }


    /**
     * Two ads are equal when Id, VerifyLogin, Width, Height, AdvanceNotice, AdType, AdName, ImageUrl,
     * SImageUrl, RedirectUrl, HolderInfoList and GoodsInfo all match. Title, content, redirect
     * type, tracking, message, countdown and video fields are ignored.
     */
    public boolean equals(Object o) {
        // Same reference: equal without comparing any field.
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SecondAd, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SecondAd secondAd = (SecondAd) o;

        // The cheap int comparisons run before the string and list comparisons; the order does not
        // change the result, only how soon a mismatch returns false.
        if (Id != secondAd.Id) {
            return false;
        }
        if (VerifyLogin != secondAd.VerifyLogin) {
            return false;
        }
        if (Width != secondAd.Width) {
            return false;
        }
        if (Height != secondAd.Height) {
            return false;
        }
        if (getAdvanceNotice() != secondAd.getAdvanceNotice()) {
            return false;
        }
        if (AdType != secondAd.AdType) {
            return false;
        }
        // Null-safe comparison: two nulls match and null against a value does not; otherwise
        // String.equals decides, which is case-sensitive.
        if (AdName != null ? !AdName.equals(secondAd.AdName) : secondAd.AdName != null) {
            return false;
        }
        if (ImageUrl != null ? !ImageUrl.equals(secondAd.ImageUrl) : secondAd.ImageUrl != null) {
            return false;
        }
        if (SImageUrl != null ? !SImageUrl.equals(secondAd.SImageUrl) : secondAd.SImageUrl != null) {
            return false;
        }
        if (RedirectUrl != null ? !RedirectUrl.equals(secondAd.RedirectUrl) : secondAd.RedirectUrl != null) {
            return false;
        }
        // List.equals needs the same size and pairwise-equal elements in the same order, so this
        // result depends on how HolderInfo defines equals.
        if (HolderInfoList != null ? !HolderInfoList.equals(secondAd.HolderInfoList) : secondAd.HolderInfoList != null) {
            return false;
        }
        // The last check returns its result directly and uses the same null rule for GoodsInfo.
        return GoodsInfo != null ? GoodsInfo.equals(secondAd.GoodsInfo) : secondAd.GoodsInfo == null;

    }

    /**
     * Uses only some of the fields equals compares, so equal ads always get equal hashes.
     * SImageUrl, HolderInfoList and GoodsInfo are left out, so ads that differ only there share a
     * hash but are unequal. The int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        // For example, an ad with every field unset hashes to 0, and one with only AdType set to 1
        // hashes to 1, because AdType is added last and never multiplied.
        int result = Id;
        // These fields are mutable. Changing one after the ad is put in a HashSet, or used as a
        // HashMap key, moves it to another bucket, where lookups no longer find it.
        result = 31 * result + (AdName != null ? AdName.hashCode() : 0);
        result = 31 * result + (ImageUrl != null ? ImageUrl.hashCode() : 0);
        result = 31 * result + (RedirectUrl != null ? RedirectUrl.hashCode() : 0);
        result = 31 * result + VerifyLogin;
        result = 31 * result + Width;
        result = 31 * result + Height;
        result = 31 * result + AdvanceNotice;
        result = 31 * result + AdType;
        return result;
    }

    public String getBannerClickEvent() {
        return BannerClickEvent;
    }

    public void setBannerClickEvent(String bannerClickEvent) {
        BannerClickEvent = bannerClickEvent;
    }

    public String getBannerClickLabel() {
        return BannerClickLabel;
    }

    public void setBannerClickLabel(String bannerClickLabel) {
        BannerClickLabel = bannerClickLabel;

    }

    public String getTrackClickPid() {
        return TrackClickPid;
    }

    public void setTrackClickPid(String trackClickPid) {
        TrackClickPid = trackClickPid;
    }

    /**
     * Bean-style boolean getter, so the property is read as reportTrackClick.
     */
    public boolean isReportTrackClick() {
        return IsReportTrackClick;
    }

    public void setReportTrackClick(boolean reportTrackClick) {
        IsReportTrackClick = reportTrackClick;
    }

    public int getWeakeUpTaobao() {
        return WeakeUpTaobao;
    }

    public void setWeakeUpTaobao(int weakeUpTaobao) {
        WeakeUpTaobao = weakeUpTaobao;
    }

    public String getUserMessageBatchId() {
        return UserMessageBatchId;
    }

    public void setUserMessageBatchId(String messageBatchId) {
        UserMessageBatchId = messageBatchId;
    }

    /**
     * Returns the MessageId field despite the upper-case ID in the method name.
     */
    public String getMessageID() {
        return MessageId;
    }

    public void setMessageID(String messageID) {
        MessageId = messageID;
    }

    public int getWeakUpType() {
        return WeakUpType;
    }

    public void setWeakUpType(int weakUpType) {
        WeakUpType = weakUpType;
    }


    public int getWakeUpClient() {
        return WakeUpClient;
    }

    public void setWakeUpClient(int wakeUpClient) {
        WakeUpClient = wakeUpClient;
    }


    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public long getCountdownType() {
        return CountdownType;
    }

    public void setCountdownType(long countdownType) {
        CountdownType = countdownType;
    }

    public long getCountdownTime() {
        return CountdownTime;
    }

    public void setCountdownTime(long countdownTime) {
        CountdownTime = countdownTime;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public long getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        VideoDuration = videoDuration;
    }

    /**
     * Returns the raw int; callers decide which values mean show.
     */
    public int getIsShowCloseButton() {
        return IsShowCloseButton;
    }

    public void setIsShowCloseButton(int isShowCloseButton) {
        IsShowCloseButton = isShowCloseButton;
    }

    public String getBannerClickType() {
        return bannerClickType;
    }

    public void setBannerClickType(String bannerClickType) {
        this.bannerClickType = bannerClickType;
    }

    public String getYzjChannelId() {
        return yzjChannelId;
    }

    public void setYzjChannelId(String yzjChannelId) {
        this.yzjChannelId = yzjChannelId;
    }

    public String getYzjHomepageModule() {
        return yzjHomepageModule;
    }

    public void setYzjHomepageModule(String yzjHomepageModule) {
        this.yzjHomepageModule = yzjHomepageModule;
    }

    public String getRedirectMall() {
        return RedirectMall;
    }

    public void setRedirectMall(String redirectMall) {
        RedirectMall = redirectMall;
    }
}
