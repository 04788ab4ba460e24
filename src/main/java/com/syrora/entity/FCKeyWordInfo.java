/*
 * Holds one parsed keyword result: its text and content, where and how to open it, int codes for
 * platform, data, API type and open mode, a popup action string, and two flags. No field has
 * @SerializedName, so under default naming the Java names double as serialized keys. Unset ints
 * read 0, booleans false and strings null, and the setters store values without checks.
 */
package com.syrora.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 类的作用: 返回的关键字信息
 *
 */
@Keep
public class FCKeyWordInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -7266662084965700647L;

    /**
     * 是否执行
     */
    private int excuteType;
    /**
     * 具体内容
     */
    private String data;
    /**
     * 平台类型
     */
    private int platformType;
    /**
     * 打开方式
     */
    private int rt;
    /**
     * 跳转链接
     */
    private String redirectUrl;

    /**
     * 数据类型
     */
    private int dataType;
    /**
     * 原始文本信息
     */
    private String originKeyWord;

    /**
     * 接口类型
     */
    private int apiType;

    /**
     * 弹窗操作类型
     */
    private String uiType;

    /**
     * 是否作为图搜
     */
    private boolean actualClear;

    /**
     * 是否跳转淘宝
     */
    private boolean clear;


    public int getApiType() {
        return apiType;
    }

    public String getData() {
        return data;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * The getter keeps the field's spelling, so bean-style mapping sees the property as
     * excuteType.
     */
    public int getExcuteType() {
        return excuteType;
    }

    public String getOriginKeyWord() {
        return originKeyWord;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getRt() {
        return rt;
    }

    public String getUiType() {
        return uiType;
    }

    /**
     * The boolean getters use the is- prefix, so bean-style tools map them to the properties
     * actualClear and clear.
     */
    public boolean isActualClear() {
        return actualClear;
    }

    public boolean isClear() {
        return clear;
    }

    public void setActualClear(boolean actualClear) {
        this.actualClear = actualClear;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setExcuteType(int excuteType) {
        this.excuteType = excuteType;
    }

    public void setOriginKeyWord(String originKeyWord) {
        this.originKeyWord = originKeyWord;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * rt holds the open mode as a raw int, and no range is enforced here.
     */
    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
