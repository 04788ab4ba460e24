/*
 * Holds tab-bar settings as plain values: a bubble image with its link, width, height and login
 * flag, plus a top border colour and a background image. Sizes are ints and colours and URLs are
 * raw strings. Nothing here parses them or checks their range, so a value that was never set reads
 * as 0 or null.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class HomeTabEntityResultTabBarSetting {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields are capitalised while the accessors use camelCase, so anything that maps by field
     * name sees BubbleWidth, TopBorderColor and the rest.
     */
    private int BubbleWidth;
    private String TopBorderColor;
    private String BubbleImgUrl;
    private String BubbleTargetUrl;
    private int BubbleHeight;
    /**
     * BubbleLogin is an int flag, not a boolean, and this class gives no meaning to its values.
     */
    private int BubbleLogin;
    private String BackGroundImg;

    public String getBubbleImgUrl() {
        return BubbleImgUrl;
    }

    public void setBubbleImgUrl(String bubbleImgUrl) {
        BubbleImgUrl = bubbleImgUrl;
    }


    public String getBubbleTargetUrl() {
        return BubbleTargetUrl;
    }

    public void setBubbleTargetUrl(String bubbleTargetUrl) {
        BubbleTargetUrl = bubbleTargetUrl;
    }


    public int getBubbleHeight() {
        return BubbleHeight;
    }

    public void setBubbleHeight(int bubbleHeight) {
        BubbleHeight = bubbleHeight;
    }


    public int getBubbleLogin() {
        return BubbleLogin;
    }

    public void setBubbleLogin(int bubbleLogin) {
        BubbleLogin = bubbleLogin;
    }


    public String getBackGroundImg() {
        return BackGroundImg;
    }

    public void setBackGroundImg(String backGroundImg) {
        BackGroundImg = backGroundImg;
    }
    public int getBubbleWidth() {
        return BubbleWidth;
    }

    public void setBubbleWidth(int bubbleWidth) {
        BubbleWidth = bubbleWidth;
    }

    public String getTopBorderColor() {
        return TopBorderColor;
    }

    public void setTopBorderColor(String topBorderColor) {
        TopBorderColor = topBorderColor;
    }
}
