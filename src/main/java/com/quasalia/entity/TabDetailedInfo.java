/*
 * Describes one tab of a tab bar: its type, a button image and a second GifImgUrl1 URL, a middle
 * image, a target URL, its position, preload and native flags, background height and name. The
 * flags are ints rather than booleans, so readers compare numbers. The class is Serializable
 * without an explicit serialVersionUID, so its computed UID changes whenever the field layout
 * changes.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class TabDetailedInfo implements Serializable {


    /**
     * TagType is stored as given; nothing in this class limits it to a fixed set of values.
     */
    private int TagType;
    //tab栏按钮图片
    private String ImgUrl1;
    /**
     * GifImgUrl1 is stored independently of ImgUrl1, and setting one leaves the other unchanged.
     */
    private String GifImgUrl1;
    //tab栏中间图片
    private String ImgUrl2;
    //目标跳转地址
    private String TargetUrl;
    /**
     * Position
     * 在TabBar中的位置
     */
    private int Position;
    /**
     * IsPreLoad
     * 是否预加载
     */
    private int IsPreLoad;
    /**
     * Height
     * 背景高
     */
    private int Height;
    /**
     * TabName
     * Tab名称
     */
    private String TabName;
    /**
     * IsNative
     * 是否原生
     */
    private int IsNative = 1;

    public String getGifImgUrl1() {
        return GifImgUrl1;
    }

    public int getHeight() {
        return Height;
    }

    public String getImgUrl1() {
        return ImgUrl1;
    }

    public String getImgUrl2() {
        return ImgUrl2;
    }

    /**
     * This returns 1 on a fresh instance, since IsNative is the only int field here with a
     * non-zero default; every other int reads 0 until set.
     */
    public int getIsNative() {
        return IsNative;
    }

    public int getIsPreLoad() {
        return IsPreLoad;
    }

    public int getPosition() {
        return Position;
    }

    public String getTabName() {
        return TabName;
    }

    public int getTagType() {
        return TagType;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setGifImgUrl1(String gifImgUrl1) {
        GifImgUrl1 = gifImgUrl1;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public void setImgUrl1(String imgUrl1) {
        ImgUrl1 = imgUrl1;
    }

    public void setImgUrl2(String imgUrl2) {
        ImgUrl2 = imgUrl2;
    }

    /**
     * Any int is accepted; no check limits the value to 0 or 1.
     */
    public void setIsNative(int isNative) {
        IsNative = isNative;
    }

    public void setIsPreLoad(int isPreLoad) {
        IsPreLoad = isPreLoad;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public void setTabName(String tabName) {
        TabName = tabName;
    }

    public void setTagType(int tagType) {
        TagType = tagType;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    /**
     * The string is built by concatenation, so null string fields print as null.
     */
    @Override
    public String toString() {
        return "TabDetailedInfo{" +
                "TagType=" + TagType +
                ", ImgUrl1='" + ImgUrl1 + '\'' +
                ", ImgUrl2='" + ImgUrl2 + '\'' +
                ", TargetUrl='" + TargetUrl + '\'' +
                ", Position=" + Position +
                "',Height=" + Height +
                "',IsNative=" + IsNative +
                '}';
    }
}
