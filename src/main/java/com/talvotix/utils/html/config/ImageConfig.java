/*
 * Fluent holder for how an image is drawn: its type, size, corner radius, spacing, border colour
 * and width, and whether it is centred. Every setter returns this for chaining; unset int fields
 * stay 0 and the centring flag stays false.
 */
package com.talvotix.utils.html.config;

import android.support.annotation.Keep;

/**
 * 图片的配置
 */
@Keep
public class ImageConfig {

    /**
     * 预览
     */
    public final static int IMAGE_TYPE_PREVIEW = 1;

    /**
     * Plain int with no validation; IMAGE_TYPE_PREVIEW is its only named value, and nothing ties
     * this field to the type argument that HtmlConfig.addImageConfig stores the config under.
     */
    private int type;
    /**
     * 宽度
     */
    private int width;
    /**
     * 高度
     */
    private int height;
    /**
     * 图片圆角的半径
     */
    private int imgRadius;
    /**
     * 图片的间距
     */
    private int imgSpace;
    /**
     * 边框颜色
     */
    private int borderColor;
    /**
     * 边框宽度
     */
    private int borderWidth;
    /**
     * 图片是否居中
     */
    private boolean isImgAutoCenter;

    public ImageConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageConfig setType(int type) {
        this.type = type;
        return this;
    }

    public ImageConfig setImgRadius(int imgRadius) {
        this.imgRadius = imgRadius;
        return this;
    }

    public ImageConfig setImgSpace(int imgSpace) {
        this.imgSpace = imgSpace;
        return this;
    }

    /**
     * Holds a packed colour int; left unset it stays 0, which in Android's ARGB packing is fully
     * transparent.
     */
    public ImageConfig setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public ImageConfig setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public ImageConfig setImgAutoCenter(boolean isImgAutoCenter) {
        this.isImgAutoCenter = isImgAutoCenter;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getImgRadius() {
        return imgRadius;
    }

    public int getImgSpace() {
        return imgSpace;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public boolean isImgAutoCenter() {
        return isImgAutoCenter;
    }
}
