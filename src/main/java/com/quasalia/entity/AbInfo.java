/*
 * Holds four string settings, AbtestCode, AbtestAlias, IsShow and UiType, behind plain getters and
 * setters with no logic. The two public constants are string keys kept beside the settings, and no
 * field of this class stores them.
 */
package com.quasalia.entity;

/**
 * ab实体类
 */
public class AbInfo {
    public static final String COMMODITY_LABEL = "commodity_label";//商品列表面值签
    public static final String FEEDS_DISCOUNT = "feedsdiscount";
    private String AbtestCode;


    /**
     * 是否开启改功能
     */
    private String IsShow;

    /**
     * 控制显示面值/签
     */
    private String UiType;

    private String AbtestAlias;


    public String getAbtestAlias() {
        return AbtestAlias;
    }

    public String getAbtestCode() {
        return AbtestCode;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getUiType() {
        return UiType;
    }


    public void setAbtestAlias(String AbtestAlias) {
        this.AbtestAlias = AbtestAlias;
    }

    public void setAbtestCode(String AbtestCode) {
        this.AbtestCode = AbtestCode;
    }

    /**
     * IsShow is a String rather than a boolean, so whatever text is given is stored unchanged, and
     * it is null until set.
     */
    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public void setUiType(String UiType) {
        this.UiType = UiType;
    }

}
