/*
 * Holds one tab entry: a type code, position, height, target link and two image URLs, each with an
 * unchecked getter and setter. Ints that were never set read as 0, so an entry without a TagType
 * looks the same as one of type 0.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class HomeTabEntityResultTabInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
//    #标签类型（0：3合1（好返现、我的信息、其他）， 1：好返现，2：其他）
    private int TagType;
    private int Position;
    private int Height;
    private String TargetUrl;
    /**
     * ImgUrl1 and ImgUrl2 are independent strings, and this class sets no rule about which one
     * applies when.
     */
    private String ImgUrl2;
    private String ImgUrl1;

    public int getTagType() {
        return TagType;
    }

    public void setTagType(int tagType) {
        TagType = tagType;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public String getImgUrl2() {
        return ImgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.ImgUrl2 = imgUrl2;
    }


    public String getImgUrl1() {
        return ImgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.ImgUrl1 = imgUrl1;
    }


}
