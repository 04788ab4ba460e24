/*
 * Serializable model of one shopping-mall entry, holding its names, icons, links, rebate text,
 * display flags and an attached PopupInfo, all read and written through plain getters and setters.
 * Equality and hashing are value-based over nineteen of its twenty-two fields, and the nested
 * PopupInfo is compared through its own equals, so two instances built separately from the same
 * data compare equal. The fields fh_desc, GaRoute and PlanDetailUrl take no part in either method.
 * Every field is mutable, so a Mall changed after being placed in a hash-based collection can no
 * longer be found there.
 */
package com.talvotix.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Mall对象
 */
public class Mall implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized Mall
     * objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4074890612556790051L;

    /**
     * 商城名称
     */
    private String  BusinessName;
    /**
     * Only one of the nineteen fields used by equals, so two entries with the same Id but, say, a
     * different SortNum are not equal.
     */
    private String  Id;
    /**
     * itemURL拼接字段
     */
    private String  IdentityCode;
    /**
     * 饭划自己推算的返利
     */
    private String  RoughlyFh;
    /**
     * 商城图标
     */
    private String  Icon;
    /**
     * 商城链接
     */
    private String  LinkUrl;
    /**
     * 是否已经收藏
     */
    private boolean IsCollection;
    /**
     * 状态
     */
    private int     Status;
    /**
     * 排序
     */
    private int     SortNum;
    /**
     * 应用列表商城图标
     */
    private String  AppIcon;
    /**
     * 商城名称拼音首字母
     */
    private String  businessName_PY;
    /**
     * 商城首字母
     */
    private String  FirstCode;

    /**
     * Left out of equals and hashCode, as are GaRoute and PlanDetailUrl, so two malls that differ
     * only in these fields are treated as the same value.
     */
    private String  fh_desc;

    /**
     * 打开app商城策略引导类型
     */
    private int     OpenAppType;
    /**
     * 盟站标识
     */
    private String  MallIdentifier;
    /**
     * 返利规则
     */
    private int     ReturnRule;
    /**
     * 类目详情地址
     */
    private String  DetailUrl;

    /**
     * 福会返利转移链接
     */
    private String FHRelationTransferUrl;

    /**
     * 组件弹窗信息
     */
    private PopupInfo PopupInfo;

    /**
     * 返利转移链接用户付款获取商品成功后重定向的URI
     */
    private String RedirectUri;

    /**
     * 各个自渠道通用给ga传递的渠道信息
     */
    private String GaRoute;

    /**
     * 带货计划跳转链接
     */
    private String PlanDetailUrl;

    public String getAppIcon() {
        return AppIcon;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public String getBusinessName_PY() {
        return businessName_PY;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public String getFh_desc() {
        return fh_desc;
    }

    public String getFirstCode() {
        return FirstCode;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public String getIcon() {
        return Icon;
    }

    public String getId() {
        return Id;
    }

    public String getIdentityCode() {
        return IdentityCode;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getMallIdentifier() {
        return MallIdentifier;
    }

    public int getOpenAppType() {
        return OpenAppType;
    }

    public String getPlanDetailUrl() {
        return PlanDetailUrl;
    }

    public PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    public String getRedirectUri() {
        return RedirectUri;
    }

    public int getReturnRule() {
        return ReturnRule;
    }

    public String getRoughlyFh() {
        return RoughlyFh;
    }

    public int getSortNum() {
        return SortNum;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * The boolean field IsCollection is exposed as bean property "collection", through
     * isCollection and setCollection, not as "isCollection".
     */
    public boolean isCollection() {
        return IsCollection;
    }

    public void setAppIcon(String appIcon) {
        AppIcon = appIcon;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public void setBusinessName_PY(String businessName_PY) {
        this.businessName_PY = businessName_PY;
    }

    public void setCollection(boolean collection) {
        IsCollection = collection;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    public void setFh_desc(String fh_desc) {
        this.fh_desc = fh_desc;
    }

    public void setFirstCode(String firstCode) {
        FirstCode = firstCode;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIdentityCode(String identityCode) {
        IdentityCode = identityCode;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setMallIdentifier(String mallIdentifier) {
        MallIdentifier = mallIdentifier;
    }

    public void setOpenAppType(int openAppType) {
        OpenAppType = openAppType;
    }

    public void setPlanDetailUrl(String planDetailUrl) {
        PlanDetailUrl = planDetailUrl;
    }

    /**
     * The fully qualified parameter type names the same PopupInfo class that the field of that
     * name is declared with.
     */
    public void setPopupInfo(com.talvotix.entity.PopupInfo popupInfo) {
        PopupInfo = popupInfo;
    }

    public void setRedirectUri(String redirectUri) {
        RedirectUri = redirectUri;
    }

    public void setReturnRule(int returnRule) {
        ReturnRule = returnRule;
    }

    public void setRoughlyFh(String roughlyFh) {
        RoughlyFh = roughlyFh;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Hashes exactly the nineteen fields that equals compares, keeping the rule that equal objects
     * give equal hash codes; booleans and ints are boxed by Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getBusinessName(), getId(), getIdentityCode(), getRoughlyFh(), getIcon(), isCollection(),
                getLinkUrl(), getStatus(), getSortNum(), getAppIcon(), getFirstCode(), getBusinessName_PY(), getOpenAppType(),
                getPopupInfo(), getFHRelationTransferUrl(), getMallIdentifier(), getReturnRule(), getDetailUrl(),
                getRedirectUri());
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut; an object always equals itself without comparing any fields.
        if (this == obj)
            return true;
        // instanceof is false for null, so equals(null) returns false; instances of a subclass of
        // Mall pass this check.
        if (!(obj instanceof Mall))
            return false;
        Mall mall = (Mall) obj;
        // The five primitive fields are compared first so a cheap mismatch short-circuits the &&
        // chain before any string comparison. Objects.equals treats two nulls as equal. PopupInfo
        // is compared with its own equals, which ignores its PlanGo fields.
        return
                isCollection() == mall.isCollection() &&
                getStatus() == mall.getStatus() &&
                getSortNum() == mall.getSortNum()
                && getOpenAppType() == mall.getOpenAppType() &&
                getReturnRule() == mall.getReturnRule() &&
                Objects.equals(getBusinessName(), mall.getBusinessName()) &&
                Objects.equals(getId(), mall.getId()) &&
                Objects.equals(getIdentityCode(), mall.getIdentityCode()) &&
                Objects.equals(getRoughlyFh(), mall.getRoughlyFh()) &&
                Objects.equals(getIcon(), mall.getIcon()) &&
                Objects.equals(getLinkUrl(), mall.getLinkUrl()) &&
                Objects.equals(getAppIcon(), mall.getAppIcon()) &&
                Objects.equals(getFirstCode(), mall.getFirstCode()) &&
                Objects.equals(getBusinessName_PY(), mall.getBusinessName_PY()) &&
                Objects.equals(getPopupInfo(), mall.getPopupInfo()) &&
                Objects.equals(getFHRelationTransferUrl(), mall.getFHRelationTransferUrl()) &&
                Objects.equals(getMallIdentifier(), mall.getMallIdentifier()) &&
                Objects.equals(getDetailUrl(), mall.getDetailUrl()) &&
                Objects.equals(getRedirectUri(), mall.getRedirectUri());
    }
}
