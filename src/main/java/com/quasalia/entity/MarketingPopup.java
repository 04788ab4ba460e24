/*
 * Holds the text and link strings for one popup as Serializable fields, each with a getter and
 * setter and no checks.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * @Description：返利-营销弹框使用的实体类。
 */
public class MarketingPopup implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 5848396918948529744L;
    /**
     * 文案
     */
    private String content;
    /**
     * 返利金额，加粗显示的
     */
    private String pic;
    /**
     * 底部按钮
     */
    private String popupBottom;
    /**
     * UrlLeft
     */
    private String urlString;
    /**
     * UrlRight
     */
    private String urlString2;

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getPopupBottom() {
        return popupBottom;
    }

    /**
     * urlString and urlString2 are independent, so either may be null while the other is set. The
     * class does not check that either one is a URL.
     */
    public String getUrlString() {
        return urlString;
    }

    public String getUrlString2() {
        return urlString2;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPopupBottom(String popupBottom) {
        this.popupBottom = popupBottom;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setUrlString2(String urlString2) {
        this.urlString2 = urlString2;
    }
}
