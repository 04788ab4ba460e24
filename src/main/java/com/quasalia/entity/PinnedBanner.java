/*
 * Carries one banner's ImgUrl, Link, integer Width and Height, and an integer Login value, each
 * read and written through a matching accessor with no validation.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 首页置顶的广告
 */
public class PinnedBanner implements Serializable {

    private static final long serialVersionUID = 1L;
    private int Height;

    private String ImgUrl;

    private String Link;
    /**
     * Login is an int rather than a boolean, so callers compare it to numbers; it is 0 until set.
     */
    private int Login;
    private int Width;

    public int getHeight() {
        return Height;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLink() {
        return Link;
    }

    public int getLogin() {
        return Login;
    }

    public int getWidth() {
        return Width;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setLogin(int login) {
        Login = login;
    }

    public void setWidth(int width) {
        Width = width;
    }
}
