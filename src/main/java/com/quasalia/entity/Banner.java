/*
 * Serializable holder for one banner entry: Url and HrefUrl links, image URL and size, sort and
 * index numbers, online and offline times, activity fields, and the WeakUpType and WeakeUpTaobao
 * ints. Every field is exposed through a plain getter and setter with no validation or conversion,
 * so times and image sizes stay strings exactly as set. toString, unless a patch supplies its
 * result, builds a one-line dump of the fields it lists.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 广告实体类
 *
 */
public class Banner implements Serializable {
    /**
     * Static, so it is not written when a Banner is serialized; PatchProxy reads it in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at 1, so streams written before a field was added still read back with the new field
     * at its default; renaming a field loses its stored value the same way.
     */
    private static final long serialVersionUID = 1L;
    private String Url;// 商品地址

    private int Status;// 状态
    private int Sort;
    private String NeedLogin;// 是否需要登录
    private String OnlineTime;// 上线时间
    private String Theme;// 报名主题
    private String ImgUrl;// 图片地址
    private int Type;
    private String HrefUrl;// 外链地址
    private String DownLineTime;// 下线时间
    private String InputTime;// 录入时间
    private int Id;//广告id
    private int GroupId;
    private String Title;
    private int ActLeftSec;
    /**
     * Width and height are strings, so callers must parse them before any arithmetic; a null or
     * non-numeric value fails at that point, not here.
     */
    private String ImgWidth;
    private String ImgHeight;
    private String ActType;
    private String ActBeginTime;
    private String CommonFiled;//活动标识符
    private int Index;
    private int WeakUpType;

    /**
     * StyleType's accessors sit above its declaration; Java allows this, and the field starts at 0
     * like the other ints.
     */
    public int getStyleType() {
        return StyleType;
    }

    public void setStyleType(int styleType) {
        StyleType = styleType;
    }

    private int StyleType;//广告图片长宽比等运营指定类型

    public String getUrl() {
        return Url;
    }

    /**
     * Like most setters here, assigns directly because the lowercase parameter name does not
     * shadow the capitalized field.
     */
    public void setUrl(String url) {
        Url = url;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(String needLogin) {
        NeedLogin = needLogin;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String theme) {
        Theme = theme;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getHrefUrl() {
        return HrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        HrefUrl = hrefUrl;
    }

    public String getDownLineTime() {
        return DownLineTime;
    }

    public void setDownLineTime(String downLineTime) {
        DownLineTime = downLineTime;
    }

    public String getInputTime() {
        return InputTime;
    }

    public void setInputTime(String inputTime) {
        InputTime = inputTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getActLeftSec() {
        return ActLeftSec;
    }

    public void setActLeftSec(int actLeftSec) {
        ActLeftSec = actLeftSec;
    }

    public String getImgWidth() {
        return ImgWidth;
    }

    public void setImgWidth(String imgWidth) {
        ImgWidth = imgWidth;
    }

    public String getImgHeight() {
        return ImgHeight;
    }

    public void setImgHeight(String imgHeight) {
        ImgHeight = imgHeight;
    }

    public String getActType() {
        return ActType;
    }

    public void setActType(String actType) {
        ActType = actType;
    }

    public String getActBeginTime() {
        return ActBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        ActBeginTime = actBeginTime;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getCommonFiled() {
        return CommonFiled;
    }

    public void setCommonFiled(String commonFiled) {
        CommonFiled = commonFiled;
    }
    /**
     * WeakeUpTaobao is a separate field from WeakUpType; the two are set and read independently.
     */
    public int getWeakeUpTaobao()
    {
        return WeakeUpTaobao;
    }

    public void setWeakeUpTaobao(int weakeUpTaobao)
    {
        WeakeUpTaobao = weakeUpTaobao;
    }
    /**
     * 是否唤起手淘标识
     */
    private int WeakeUpTaobao;
    public int getWeakUpType()
    {
        return WeakUpType;
    }

    /**
     * The parameter shadows the field, so this. is required; a bare WeakUpType = WeakUpType would
     * leave the field unchanged.
     */
    public void setWeakUpType(int WeakUpType)
    {
        this.WeakUpType = WeakUpType;
    }

    @Override
    public String toString() {

        // When a patch supports toString its string is returned and the concatenation below is
        // skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1175, new Class[]{}, String.class);if (patchProxyResult.isSupported) {return (String)patchProxyResult.result;}
        // Ints print bare and strings in single quotes, so a null string shows as 'null'; Status
        // comes first and Url near the end, unlike the declaration order.
        return "Banner{" +
                "Status=" + Status +
                ", Sort=" + Sort +
                ", NeedLogin='" + NeedLogin + '\'' +
                ", OnlineTime='" + OnlineTime + '\'' +
                ", Theme='" + Theme + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Type=" + Type +
                ", HrefUrl='" + HrefUrl + '\'' +
                ", DownLineTime='" + DownLineTime + '\'' +
                ", InputTime='" + InputTime + '\'' +
                ", Id=" + Id +
                ", GroupId=" + GroupId +
                ", Title='" + Title + '\'' +
                ", ActLeftSec=" + ActLeftSec +
                ", ImgWidth='" + ImgWidth + '\'' +
                ", ImgHeight='" + ImgHeight + '\'' +
                ", Url='" + Url + '\'' +
                ", ActType='" + ActType + '\'' +
                ", ActBeginTime='" + ActBeginTime + '\'' +
                ", Index=" + Index +
                ", StyleType=" + StyleType +
                ", CommonFiled='" + CommonFiled + '\'' +
                '}';
    }
}
