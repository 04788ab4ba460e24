/*
 * Pairs an icon URL with the link it opens for the home header's right-side entry, both kept as
 * plain strings, with a fixed serialVersionUID so serialized copies stay loadable.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class HomeHeaderRightImgEntity implements Serializable {
    private static final long serialVersionUID = -4085838914500707210L;

    private String TargetUrl;//目标链接
    private String ImgUrl;//图标链接

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }
}
