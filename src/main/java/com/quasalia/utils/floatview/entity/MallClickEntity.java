/*
 * Serializable record of one click: when it happened, on which screen, which mall code and name it
 * concerns, plus a visibility flag. Every property is stored as given with no checks. Strings stay
 * null, the time stays zero and the flag stays false until set.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MallClickEntity implements Serializable {

    /**
     * Changing this id makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 7161905711424562242L;
    private long clickTimeMillis;//点击时间
    private String activitySimpleName;//点击页面名称
    private String mallCode;//商城code
    private String mallName;//商城名称
    private boolean isShow;//是否显示


    public String getActivitySimpleName() {
        return activitySimpleName;
    }

    public long getClickTimeMillis() {
        return clickTimeMillis;
    }

    public String getMallCode() {
        return mallCode;
    }

    public String getMallName() {
        return mallName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setActivitySimpleName(String activitySimpleName) {
        this.activitySimpleName = activitySimpleName;
    }

    public void setClickTimeMillis(long clickTimeMillis) {
        this.clickTimeMillis = clickTimeMillis;
    }

    public void setMallCode(String mallCode) {
        this.mallCode = mallCode;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    /**
     * Named setShow to pair with the isShow getter rather than with the field name.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
