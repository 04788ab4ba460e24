/*
 * Describes one tab and how to draw it: a title and code, a data address, header, search-box and
 * tag colours, plain and selected title text, colours and images, a mask image, an id, a type and
 * a page index. Every value is stored exactly as received. Colours stay strings and nothing here
 * parses or checks them, so a malformed colour shows up only where it is applied. Gson fills the
 * annotated fields from their snake-case keys, and the rest (code, pageIndex, title, type) from
 * their field names.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class TabEntity implements Serializable{

    /**
     * Pinned so that serialized tabs stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6486540374306775779L;

    private String code;
    @SerializedName("data_url")
    private String dataUrl;
    @SerializedName("header_color")
    private String headerColor;
    /**
     * The annotation repeats the field name, so the key is simply id.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("mask_img")
    private String maskImg;
    /**
     * Has no annotation, so it is filled only from a pageIndex key; otherwise it stays 0 unless
     * setPageIndex assigns it.
     */
    private int pageIndex;
    @SerializedName("search_input_color")
    private String searchInputColor;
    @SerializedName("selected_tag_color")
    private String selectedTagColor;
    private String title;
    @SerializedName("title_color")
    private String titleColor;
    /**
     * Forms a pair with titleColor, just as titleImgSelected does with titleImg and titleSelected
     * does with title. Each field of a pair is set and read on its own, so one can be null while
     * the other is not.
     */
    @SerializedName("title_color_selected")
    private String titleColorSelected;
    @SerializedName("title_img")
    private String titleImg;
    @SerializedName("title_img_selected")
    private String titleImgSelected;
    @SerializedName("title_selected")
    private String titleSelected;
    private int type;

    public String getCode() {
        return code;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public int getId() {
        return id;
    }

    public String getMaskImg() {
        return maskImg;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSearchInputColor() {
        return searchInputColor;
    }

    public String getSelectedTagColor() {
        return selectedTagColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleColorSelected() {
        return titleColorSelected;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getTitleImgSelected() {
        return titleImgSelected;
    }

    public String getTitleSelected() {
        return titleSelected;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaskImg(String maskImg) {
        this.maskImg = maskImg;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSearchInputColor(String searchInputColor) {
        this.searchInputColor = searchInputColor;
    }

    public void setSelectedTagColor(String selectedTagColor) {
        this.selectedTagColor = selectedTagColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleColorSelected(String titleColorSelected) {
        this.titleColorSelected = titleColorSelected;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public void setTitleImgSelected(String titleImgSelected) {
        this.titleImgSelected = titleImgSelected;
    }

    public void setTitleSelected(String titleSelected) {
        this.titleSelected = titleSelected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
