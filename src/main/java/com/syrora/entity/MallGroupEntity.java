/*
 * A Gson-mapped category tab that holds the category's id and name, an optional top-right button
 * text and link, and the malls listed under it. isChoose has no JSON annotation; it starts false
 * and is filled from JSON only if a key named isChoose appears under default naming.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/***
 * 描述:Tab  分类选择
 */
public class MallGroupEntity implements Serializable {
    private static final long serialVersionUID = -2942947876394548170L;
    @SerializedName("button_desc")
    private String buttonDesc; //右上角按钮文字

    @SerializedName("button_jump_url")
    private String buttonJumpUrl; //右上角按钮跳转连接

    @SerializedName("ks_class_id")
    private String ksClassId; //品类 类目id

    @SerializedName("ks_class_name")
    private String ksClassName;

    @SerializedName("mall_list")
    private List<MallEntity> mallList; //商家
    private boolean isChoose;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    /**
     * The getter is named getChoose rather than isChoose, so bean-style tools see the property as
     * choose.
     */
    public boolean getChoose() {
        return isChoose;
    }

    public String getKsClassId() {
        return ksClassId;
    }

    public String getKsClassName() {
        return ksClassName;
    }

    /**
     * Returns the stored list without copying; it is null when mall_list is missing from the JSON.
     */
    public List<MallEntity> getMallList() {
        return mallList;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setKsClassId(String ksClassId) {
        this.ksClassId = ksClassId;
    }

    public void setKsClassName(String ksClassName) {
        this.ksClassName = ksClassName;
    }

    public void setMallList(List<MallEntity> mallList) {
        this.mallList = mallList;
    }
}
