/*
 * A Gson-mapped model of one mall card. It holds entry and button texts, popup texts with their
 * colours, fh rate values, links for jumping, details and tracking, the header-image size, a
 * nested list of detail modules and a tag list, on top of whatever BasicsEntity carries. Most
 * fields take a snake_case JSON key from @SerializedName, while four are left to default naming or
 * setters. The accessors only read or write fields, with no copying, checks or derived values, and
 * MallGroupEntity keeps a list of these per category.
 */
package com.syrora.entity;

import com.talvotix.entity.BasicsEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:电商实体类
 */
public class MallEntity extends BasicsEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 59514234562274043L;
    @SerializedName("btn_txt")
    private String btnTxt; //入口主文案

    /**
     * This flag is an int, not a boolean, and Gson leaves 0 when display_shopping_button is
     * missing, so a missing key reads the same as an explicit 0.
     */
    @SerializedName("display_shopping_button")
    private int displayShoppingButton; // 是否展示商圈页入口按钮

    @SerializedName("documentary_url")
    private String documentaryUrl;

    /**
     * The field is a primitive double, so a missing fh_rate leaves 0.0, which cannot be told apart
     * from a real zero.
     */
    @SerializedName("fh_rate")
    private double fhRate;

    @SerializedName("fh_rate_desc")
    private String fhRateDesc;

    /**
     * The field keeps the JSON key's underscore spelling, so its accessors are getFh_desc and
     * setFh_desc rather than camel case.
     */
    @SerializedName("fh_desc")
    private String fh_desc;

    @SerializedName("ga_info")
    private String gaInfo;

    @SerializedName("jump_url")
    private String jumpUrl; //点击后跳转的页面链接

    @SerializedName("logo_url")
    private String logoUrl;

    /**
     * A two-level list of MallDetailModelEntity that matches the nesting in the JSON; it is null
     * when the key is absent, and the inner lists may be empty.
     */
    @SerializedName("mall_detail_module_list")
    private List<List<MallDetailModelEntity>> mallDetailModuleList;

    @SerializedName("mall_detail_url")
    private String mallDetailUrl;

    @SerializedName("mall_id")
    private String mallId;

    @SerializedName("mall_name")
    private String mallName; //店铺名称

    /**
     * The value is stored as received, and nothing here derives it from mallName, so setting one
     * does not update the other.
     */
    @SerializedName("mall_name_pinyin_first_letter")
    private String mallNamePinyinFirstLetter; //店铺名称拼音首字母

    /**
     * The popup texts and their colours are raw strings from the JSON; this class neither parses
     * nor validates them.
     */
    @SerializedName("modal_fan_desc")
    private String modalFanDesc; //弹窗提示文字

    @SerializedName("modal_fan_desc_color")
    private String modalFanDescColor; //弹窗提示文字颜色

    @SerializedName("modal_go_desc")
    private String modalGoDesc; //提示弹窗按钮文字

    @SerializedName("modal_go_desc_color")
    private String modalGoDescColor; //提示弹窗按钮文字颜色

    @SerializedName("position")
    private String position;

    @SerializedName("redirect_route")
    private String redirectRoute;

    @SerializedName("shopping_ks_page_default_desc")
    private String shoppingKsPageDefaultDesc; //商品为空时的文案

    /**
     * Like the other int flags, this reads 0 both when the key is absent and when the JSON sends
     * 0.
     */
    @SerializedName("shopping_ks_page_flag")
    private int shoppingKsPageFlag;

    @SerializedName("shopping_ks_page_header_img")
    private String shoppingKsPageHeaderImg; //顶部图片

    /**
     * Width and height are ints that default to 0, so a 0 may mean the size was not sent; the
     * height field maps shopping_ks_page_header_img_height despite its Java name.
     */
    @SerializedName("shopping_ks_page_header_img_width")
    private int shoppingKsPageHeaderImgWidth;

    @SerializedName("shopping_ks_page_header_img_height")
    private int shoppingKsPageHeaderImgWidthHeight;

    /**
     * The category id is a string, the same type as MallGroupEntity's ksClassId field.
     */
    @SerializedName("ks_class_id")
    private String ksClassId;

    @SerializedName("ks_class_name")
    private String ksClassName;

    @SerializedName("three_step_ks_display_flag")
    private int threeStepKsDisplayFlag;
    @SerializedName("tip")
    private String tip;

    /**
     * This is null when tag_list is missing from the JSON, so code that iterates it must check for
     * null first.
     */
    @SerializedName("tag_list")
    private List<String> tagList; //店铺标签
    private String detailUrl;
    private int gaFloor;
    private String keyword;
    private String tag;

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getDisplayShoppingButton() {
        return displayShoppingButton;
    }

    public String getDocumentaryUrl() {
        return documentaryUrl;
    }

    public double getFhRate() {
        return fhRate;
    }

    public String getFhRateDesc() {
        return fhRateDesc;
    }

    public String getFh_desc() {
        return fh_desc;
    }

    public int getGaFloor() {
        return gaFloor;
    }

    public String getGaInfo() {
        return gaInfo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKsClassId() {
        return ksClassId;
    }

    public String getKsClassName() {
        return ksClassName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Returns the field itself, not a copy, so a caller that edits the list also edits this
     * entity.
     */
    public List<List<MallDetailModelEntity>> getMallDetailModuleList() {
        return mallDetailModuleList;
    }

    public String getMallDetailUrl() {
        return mallDetailUrl;
    }

    public String getMallId() {
        return mallId;
    }

    public String getMallName() {
        return mallName;
    }

    public String getMallNamePinyinFirstLetter() {
        return mallNamePinyinFirstLetter;
    }

    public String getModalFanDesc() {
        return modalFanDesc;
    }

    public String getModalFanDescColor() {
        return modalFanDescColor;
    }

    public String getModalGoDesc() {
        return modalGoDesc;
    }

    public String getModalGoDescColor() {
        return modalGoDescColor;
    }

    public String getPosition() {
        return position;
    }

    public String getRedirectRoute() {
        return redirectRoute;
    }

    public String getShoppingKsPageDefaultDesc() {
        return shoppingKsPageDefaultDesc;
    }

    public int getShoppingKsPageFlag() {
        return shoppingKsPageFlag;
    }

    public String getShoppingKsPageHeaderImg() {
        return shoppingKsPageHeaderImg;
    }

    public int getShoppingKsPageHeaderImgWidth() {
        return shoppingKsPageHeaderImgWidth;
    }

    /**
     * The getter and setter keep the field's WidthHeight naming, while the value is the image
     * height from the JSON.
     */
    public int getShoppingKsPageHeaderImgWidthHeight() {
        return shoppingKsPageHeaderImgWidthHeight;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Hands out the stored list without copying; it is null when tag_list was missing.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public int getThreeStepKsDisplayFlag() {
        return threeStepKsDisplayFlag;
    }

    public String getTip() {
        return tip;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    /**
     * detailUrl has no JSON name, so this setter is how it gets filled unless the JSON uses the
     * key detailUrl.
     */
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDisplayShoppingButton(int displayShoppingButton) {
        this.displayShoppingButton = displayShoppingButton;
    }

    public void setDocumentaryUrl(String documentaryUrl) {
        this.documentaryUrl = documentaryUrl;
    }

    /**
     * There is no range check, so any double, including a negative value or NaN, is stored.
     */
    public void setFhRate(double fhRate) {
        this.fhRate = fhRate;
    }

    public void setFhRateDesc(String fhRateDesc) {
        this.fhRateDesc = fhRateDesc;
    }

    public void setFh_desc(String fh_desc) {
        this.fh_desc = fh_desc;
    }

    /**
     * Stores the floor value without checks; the field stays 0 until this is called.
     */
    public void setGaFloor(int gaFloor) {
        this.gaFloor = gaFloor;
    }

    public void setGaInfo(String gaInfo) {
        this.gaInfo = gaInfo;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKsClassId(String ksClassId) {
        this.ksClassId = ksClassId;
    }

    public void setKsClassName(String ksClassName) {
        this.ksClassName = ksClassName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this entity.
     */
    public void setMallDetailModuleList(List<List<MallDetailModelEntity>> mallDetailModuleList) {
        this.mallDetailModuleList = mallDetailModuleList;
    }

    public void setMallDetailUrl(String mallDetailUrl) {
        this.mallDetailUrl = mallDetailUrl;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setMallNamePinyinFirstLetter(String mallNamePinyinFirstLetter) {
        this.mallNamePinyinFirstLetter = mallNamePinyinFirstLetter;
    }

    public void setModalFanDesc(String modalFanDesc) {
        this.modalFanDesc = modalFanDesc;
    }

    public void setModalFanDescColor(String modalFanDescColor) {
        this.modalFanDescColor = modalFanDescColor;
    }

    public void setModalGoDesc(String modalGoDesc) {
        this.modalGoDesc = modalGoDesc;
    }

    public void setModalGoDescColor(String modalGoDescColor) {
        this.modalGoDescColor = modalGoDescColor;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRedirectRoute(String redirectRoute) {
        this.redirectRoute = redirectRoute;
    }

    public void setShoppingKsPageDefaultDesc(String shoppingKsPageDefaultDesc) {
        this.shoppingKsPageDefaultDesc = shoppingKsPageDefaultDesc;
    }

    public void setShoppingKsPageFlag(int shoppingKsPageFlag) {
        this.shoppingKsPageFlag = shoppingKsPageFlag;
    }

    public void setShoppingKsPageHeaderImg(String shoppingKsPageHeaderImg) {
        this.shoppingKsPageHeaderImg = shoppingKsPageHeaderImg;
    }

    public void setShoppingKsPageHeaderImgWidth(int shoppingKsPageHeaderImgWidth) {
        this.shoppingKsPageHeaderImgWidth = shoppingKsPageHeaderImgWidth;
    }

    public void setShoppingKsPageHeaderImgWidthHeight(int shoppingKsPageHeaderImgWidthHeight) {
        this.shoppingKsPageHeaderImgWidthHeight = shoppingKsPageHeaderImgWidthHeight;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Also stores the given reference, so the caller's later edits to the list are visible here.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setThreeStepKsDisplayFlag(int threeStepKsDisplayFlag) {
        this.threeStepKsDisplayFlag = threeStepKsDisplayFlag;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
