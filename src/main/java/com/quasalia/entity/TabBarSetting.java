/*
 * Holds tab bar appearance settings: a background image, a bubble with image, size, target URL and
 * login flag, and a top border colour and alpha. Sizes, colour and alpha are strings and are never
 * converted here, so a malformed value passes through unchanged to whatever reads it. The class is
 * Serializable but declares no serialVersionUID, so the JVM computes one from the class structure,
 * and changing the fields can make older serialized copies unreadable.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class TabBarSetting implements Serializable {


    private String BackGroundImg;
    private String BubbleImgUrl;
    /**
     * Width and height are held as text, not numbers. A caller that needs numeric sizes has to
     * parse them and handle null or non-numeric input itself.
     */
    private String BubbleWidth;
    private String BubbleHeight;
    private String BubbleTargetUrl;
    /**
     * BubbleLogin is the only int among the bubble settings, and it reads 0 until set.
     */
    private int BubbleLogin;
    private String TopBorderColor;
    /**
     * TopBorderAlpha
     */
    private String TopBorderAlpha;

    public String getBackGroundImg() {
        return BackGroundImg;
    }

    public String getBubbleHeight() {
        return BubbleHeight;
    }

    public String getBubbleImgUrl() {
        return BubbleImgUrl;
    }

    public int getBubbleLogin() {
        return BubbleLogin;
    }

    public String getBubbleTargetUrl() {
        return BubbleTargetUrl;
    }

    public String getBubbleWidth() {
        return BubbleWidth;
    }

    public String getTopBorderAlpha() {
        return TopBorderAlpha;
    }

    public String getTopBorderColor() {
        return TopBorderColor;
    }

    public void setBackGroundImg(String backGroundImg) {
        BackGroundImg = backGroundImg;
    }

    public void setBubbleHeight(String bubbleHeight) {
        BubbleHeight = bubbleHeight;
    }

    public void setBubbleImgUrl(String bubbleImgUrl) {
        BubbleImgUrl = bubbleImgUrl;
    }

    public void setBubbleLogin(int bubbleLogin) {
        BubbleLogin = bubbleLogin;
    }

    public void setBubbleTargetUrl(String bubbleTargetUrl) {
        BubbleTargetUrl = bubbleTargetUrl;
    }

    public void setBubbleWidth(String bubbleWidth) {
        BubbleWidth = bubbleWidth;
    }

    public void setTopBorderAlpha(String topBorderAlpha) {
        TopBorderAlpha = topBorderAlpha;
    }

    public void setTopBorderColor(String topBorderColor) {
        TopBorderColor = topBorderColor;
    }

    /**
     * Values are joined with plain string concatenation, so unset fields print as null.
     */
    @Override
    public String toString() {
        return "TabBarSetting{" +
                "BackGroundImg='" + BackGroundImg + '\'' +
                ", BubbleImgUrl='" + BubbleImgUrl + '\'' +
                ", BubbleWidth='" + BubbleWidth + '\'' +
                ", BubbleHeight='" + BubbleHeight + '\'' +
                ", BubbleTargetUrl='" + BubbleTargetUrl + '\'' +
                ", BubbleLogin=" + BubbleLogin +
                ", TopBorderColor=" + TopBorderColor +
                '}';
    }
}
