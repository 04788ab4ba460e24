/*
 * Holds one picture's description as mutable fields: three URL strings (PictureUrl, SImageUrl,
 * newPictureUrl), two sets of width and height values, and an integer Type. Each field has a plain
 * getter and setter, with no checks or conversions.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Picture implements Serializable {
    /**
     * Pinned so that serialized pictures stay readable after the class's fields change; changing
     * it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6027069013641454929L;
    private String PictureUrl;
    /**
     * Dimensions are doubles and stay 0.0 until set. Nothing here keeps Height, Width, Pheight or
     * Pwidth positive or in proportion to each other.
     */
    private double Height;
    private double Width;
    private int Type;
    private double Pwidth;
    private double Pheight;
    private String SImageUrl;
    private String newPictureUrl;

    public double getHeight() {
        return Height;
    }

    public String getNewPictureUrl() {
        return newPictureUrl;
    }

    public double getPheight() {
        return Pheight;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public double getPwidth() {
        return Pwidth;
    }

    public String getSImageUrl() {
        return SImageUrl;
    }

    public int getType() {
        return Type;
    }

    public double getWidth() {
        return Width;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public void setNewPictureUrl(String newPictureUrl) {
        this.newPictureUrl = newPictureUrl;
    }

    public void setPheight(double pheight) {
        Pheight = pheight;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public void setPwidth(double pwidth) {
        Pwidth = pwidth;
    }

    public void setSImageUrl(String sImageUrl) {
        SImageUrl = sImageUrl;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setWidth(double width) {
        Width = width;
    }
}
