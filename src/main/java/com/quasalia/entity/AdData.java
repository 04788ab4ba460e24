/*
 * Holds one popup ad as a plain record: content, timing, login rule, share data, tracking flags
 * and display-frequency settings, each kept in a private field behind an unchecked getter and
 * setter. It also implements the ad-dialog model interface. The overridden snake-case accessors
 * and getId/setId delegate to the class's own accessors, so both views read and write the same
 * fields. Being Serializable, the whole object, including the nested popup info, can be written
 * with Java serialization.
 */
package com.quasalia.entity;

import androidx.annotation.Nullable;

import com.talvotix.ad_dialog.model.AdDialogModelInterface;

import java.io.Serializable;

/**
 * 广告弹窗实体类
 */
public class AdData implements Serializable, AdDialogModelInterface {

    /**
     * 频次状态：0=默认，1=每次都弹，2=每天只显示daily_frequency次，3=总共只显示total_frequency次
     */
    public static final int FREQUENCY_TYPE_NONE = 0;
    public static final int FREQUENCY_TYPE_ALL = 1;
    public static final int FREQUENCY_TYPE_DAY = 2;
    public static final int FREQUENCY_TYPE_TOTAL = 3;

    /**
     * 来源
     */
    public static final int SOURCE_TYPE_OLD = 0;
    public static final int SOURCE_TYPE_NEW = 1;

    /**
     * Java serialization compares this value when reading a stored AdData; keeping it fixed lets
     * streams written before a compatible field change still load, while changing it makes those
     * older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4384822059613494980L;

    /**
     * id
     */
    private int Id;

    /**
     * 活动推广标题
     */
    private String Theme;

    /**
     * 开始时间
     */
    private String ActBeginTime;


    /**
     * 限时活动剩余时间倒计时
     */
    private int ActLeftSec;

    /**
     * 是否登录 是 1     否  2  不限 0
     */
    private int NeedLogin;

    /**
     * 	活动来源 1 表示线上活动,2 表示线下活动
     */
    private int Type;

    private String FHRelationTransferUrl;

    /**
     * 1前端主动打开的,2后端强制跳转
     */
    private int ActType;

    /**
     * 是否使用自动唤起app淘宝客户端，1是，2否
     */
    private int WakeUpClientType;

    /**
     * 弹窗弹出时间
     */
    private int Sort;

    /**
     * 每天出现的频次，如不限制，则为0
     */
    private long   DailyFrequency;

    /**
     * 分组id
     */
    private int GroupId;

    /**
     * 弹窗位置
     */
    private int Index;

    /**
     * 背景图
     */
    private String BackImgurl;

    /**
     * 关闭是点击跳转链接（新版本使用）
     */
    private String BackTargetUrl;

    /**
     * 弹窗的跳转地址
     */
    @Deprecated
    private String HrefUrl;

    /**
     * 用于分享签名的url，如无对应规则，则为空，使用HrefUrl做签名即可
     */
    private String HrefUrl2;

    /**
     * 描述
     */
    private String Source;

    /**
     * 开始时间
     */
    private String InputTime;

    /**
     * 结束时间
     */
    private String OnlineTime;

    /**
     * 活动结束时间
     */
    private String DownLineTime;

    /**
     * 权重
     */
    private int Num;

    /**
     * 状态
     */
    private int Status;

    /**
     * 图片地址
     */
    private String ImgUrl;

    /**
     * 图片宽度
     */
    private int ImgWidth;

    /**
     * 图片高度
     */
    private int ImgHeight;

    /**
     * 0，无条件弹窗，1，启动dialog弹窗，2，规则跳转弹窗
     */
    private int InfoType;

    /**
     * 0，无唤起，1，支付宝，2，支付宝红包跳转，4，微信,8,PDD跳转
     */
    private int WeakUpType;

    /**
     * AB方案
     */
    private String AbtestAlias;

    /**
     * 跳转淘宝的ID
     */
    private int WeakeUpTaobao;

    /**
     *服务器接口新主键ID
     */
    private int ServiceType;

    /***
     * 是否需要确认埋点完成
     */
    private boolean IsReportTrackClick;

    /**
     * 用于确认埋点完成的pid
     */
    private String TrackClickPid;

    /**
     * 用于分享的标题
     */
    private String ShareTitle;

    /**
     * shareFlag为1时使用
     */
    private String ShareContent;

    /**
     * 用于分享的路由scheme
     */
    private String RedirectMall;

    /**
     * 用于分享的路由页面
     */
    private String RedirectUri;

    /**
     * 用于分享的路由参数
     */
    private String GaRoute;

    /**
     * 用于分享的的路由埋点参数
     * 广告的GaInfo，与GaRoute直接相连，即可得到最终路由码
     */
    private String GaInfo;

    /**
     * 分享图片
     */
    private String ShareImg;

    /**
     * 分享类型  1, 展示分享（默认）   2,  唤起分享
     */
    private int ShareType;

    /**
     * 需要分享的信息
     */
    private String ShareUrl;

    /**
     * 分享到的平台 为0 表示所有平台
     */
    private int SharePlatform;

    /**
     * 日期
     */
    private @Nullable String dateStr;

    /**
     * Written fully qualified because the type is not imported. When an AdData is serialized with
     * a non-null value here, that value must itself be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private com.talvotix.entity.PopupInfo PopupInfo;

    /**
     * 频次
     * 类型：0=默认，1=每次都弹，2=每天只显示daily_frequency次，3=总共只显示total_frequency次
     */
    private int FrequencyType;

    /**
     * 总共
     */
    private long TotalFrequency;

    public int getActType() {
        return ActType;
    }

    public void setActType(int actType) {
        ActType = actType;
    }

    /**
     * HrefUrl2 is a separate field from the deprecated HrefUrl; reading one never falls back to
     * the other.
     */
    public String getHrefUrl2() {
        return HrefUrl2;
    }

    public void setHrefUrl2(String hrefUrl2) {
        this.HrefUrl2 = hrefUrl2;
    }

    public int getShareType() {
        return ShareType;
    }

    public void setShareType(int shareType) {
        ShareType = shareType;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        ShareContent = shareContent;
    }

    public String getGaInfo() {
        return GaInfo;
    }

    public void setGaInfo(String gaInfo) {
        GaInfo = gaInfo;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    /**
     * The boolean IsReportTrackClick is exposed as isReportTrackClick and setReportTrackClick,
     * with the Is prefix dropped from the accessor names.
     */
    public boolean isReportTrackClick() {
        return IsReportTrackClick;
    }

    public void setReportTrackClick(boolean isReportTrackClick) {
        IsReportTrackClick = isReportTrackClick;
    }

    public com.talvotix.entity.PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    public void setPopupInfo(com.talvotix.entity.PopupInfo popupInfo) {
        PopupInfo = popupInfo;
    }

    /**
     * ActBeginTime, InputTime, OnlineTime and DownLineTime are kept as unparsed strings, so no
     * date format is checked when they are set.
     */
    public String getActBeginTime() {
        return ActBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        ActBeginTime = actBeginTime;
    }

    /**
     * NeedLogin is a primitive int, so an AdData whose value was never set reads 0, which the
     * field comment lists as no login restriction.
     */
    public int getNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(int needLogin) {
        NeedLogin = needLogin;
    }

    /**
     * ActLeftSec is only a stored number; nothing here counts it down, so it keeps the last value
     * set until setActLeftSec is called again.
     */
    public int getActLeftSec() {
        return ActLeftSec;
    }

    public void setActLeftSec(int actLeftSec) {
        ActLeftSec = actLeftSec;
    }

    public int getWeakeUpTaobao() {
        return WeakeUpTaobao;
    }

    public void setWeakeUpTaobao(int weakeUpTaobao) {
        WeakeUpTaobao = weakeUpTaobao;
    }

    public int getWakeUpClientType() {
        return WakeUpClientType;
    }

    public void setWakeUpClientType(int wakeUpClientType) {
        WakeUpClientType = wakeUpClientType;
    }

    /**
     * The value is returned as stored; nothing here checks it against the listed codes, so an
     * unlisted number passes through unchanged.
     */
    public int getWeakUpType() {
        return WeakUpType;
    }

    public void setWeakUpType(int weakUpType) {
        WeakUpType = weakUpType;
    }

    public String getAbtestAlias() {
        return AbtestAlias;
    }

    /**
     * The parameter is named abtestCode, but it writes AbtestAlias; this class has no AbtestCode
     * field.
     */
    public void setAbtestAlias(String abtestCode) {
        AbtestAlias = abtestCode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * SharePlatform is an int that reads 0 when unset, which the field comment lists as every
     * platform.
     */
    public int getSharePlatform() {
        return SharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        SharePlatform = sharePlatform;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    /**
     * DailyFrequency is held as a long while the interface accessors below expose it as an int, so
     * the two views differ for values beyond the int range.
     */
    public long getDailyFrequency() {
        return DailyFrequency;
    }

    public void setDailyFrequency(long dailyFrequency) {
        DailyFrequency = dailyFrequency;
    }

    /**
     * Width and height are primitive ints, so an unset dimension reads 0 rather than null.
     */
    public int getImgWidth() {
        return ImgWidth;
    }

    public void setImgWidth(int imgWidth) {
        ImgWidth = imgWidth;
    }

    public int getImgHeight() {
        return ImgHeight;
    }

    public void setImgHeight(int imgHeight) {
        ImgHeight = imgHeight;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getDownLineTime() {
        return DownLineTime;
    }

    public void setDownLineTime(String downLineTime) {
        DownLineTime = downLineTime;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public String getShareImg() {
        return ShareImg;
    }

    public void setShareImg(String shareImg) {
        ShareImg = shareImg;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }

    public String getRedirectUri() {
        return RedirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        RedirectUri = redirectUri;
    }

    public String getRedirectMall() {
        return RedirectMall;
    }

    public void setRedirectMall(String redirectMall) {
        RedirectMall = redirectMall;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    /**
     * TrackClickPid is stored independently of IsReportTrackClick; setting one does not change the
     * other.
     */
    public String getTrackClickPid() {
        return TrackClickPid;
    }

    public void setTrackClickPid(String trackClickPid) {
        TrackClickPid = trackClickPid;
    }

    /**
     * Part of the dialog model interface; dateStr is the only field here annotated nullable, and a
     * null value is returned as is.
     */
    @Override
    public @Nullable String getDateStr() {
        return dateStr;
    }

    @Override
    public void setDateStr(@Nullable String dateStr) {
        this.dateStr = dateStr;
    }

    public long getTotalFrequency() {
        return TotalFrequency;
    }

    public void setTotalFrequency(long totalFrequency) {
        TotalFrequency = totalFrequency;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    /**
     * FrequencyType is meant to hold one of the FREQUENCY_TYPE_ constants, but any int is stored;
     * an unset value reads 0, which equals FREQUENCY_TYPE_NONE.
     */
    public int getFrequencyType() {
        return FrequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        FrequencyType = frequencyType;
    }

    /**
     * Interface view of FrequencyType: it reads and writes the same field through getFrequencyType
     * and setFrequencyType, so either naming sees the other's changes.
     */
    @Override
    public int getPush_frequency_type() {
        return getFrequencyType();
    }

    @Override
    public void setPush_frequency_type(int pushFrequencyType) {
        setFrequencyType(pushFrequencyType);
    }

    /**
     * Narrows the long total to int by keeping its low 32 bits: 3L gives 3, 2147483648L gives
     * -2147483648, and 4294967299L gives 3 again.
     */
    @Override
    public int getTotal_frequency() {
        return (int) getTotalFrequency();
    }

    /**
     * The int widens to long without loss, so a value set here comes back unchanged from both
     * getTotal_frequency and getTotalFrequency.
     */
    @Override
    public void setTotal_frequency(int totalFrequency) {
        setTotalFrequency(totalFrequency);
    }

    /**
     * Same narrowing cast as getTotal_frequency, applied to DailyFrequency; values inside the int
     * range pass through unchanged, larger ones wrap.
     */
    @Override
    public int getDaily_frequency() {
        return (int) getDailyFrequency();
    }

    @Override
    public void setDaily_frequency(int dailyFrequency) {
        setDailyFrequency(dailyFrequency);
    }

    /**
     * getId and setId route through getID and setID, so the interface and the class's own
     * uppercase accessors share the single Id field.
     */
    @Override
    public int getId() {
        return getID();
    }

    @Override
    public void setId(int id) {
        setID(id);
    }

    public int getID() {
        return Id;
    }

    public void setID(int ID) {
        this.Id = ID;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String Theme) {
        this.Theme = Theme;
    }

    /**
     * Sort and Index are separate ints; their setters only store the number and reorder nothing.
     */
    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public String getBackImgurl() {
        return BackImgurl;
    }

    public void setBackImgurl(String BackImgurl) {
        this.BackImgurl = BackImgurl;
    }

    public String getBackTargetUrl() {
        return BackTargetUrl;
    }

    public void setBackTargetUrl(String BackTargetUrl) {
        this.BackTargetUrl = BackTargetUrl;
    }

    /**
     * Still reads and writes HrefUrl as usual; the annotation only gives callers a deprecation
     * warning when they compile.
     */
    @Deprecated
    public String getHrefUrl() {
        return HrefUrl;
    }

    @Deprecated
    public void setHrefUrl(String HrefUrl) {
        this.HrefUrl = HrefUrl;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getInputTime() {
        return InputTime;
    }

    public void setInputTime(String InputTime) {
        this.InputTime = InputTime;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    /**
     * InfoType is stored as given; an unset value reads 0, the first case listed in the field
     * comment.
     */
    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int InfoType) {
        this.InfoType = InfoType;
    }
}
