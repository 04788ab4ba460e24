/*
 * Holds a single background image string, BGImg, behind a getter and setter that store and return
 * it unchanged.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 背景图片实体类
 *
 */
public class BgSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
    /************背景元素*************/
    private String BGImg;
    public String getBGImg() {
        return BGImg;
    }
    public void setBGImg(String bGImg) {
        BGImg = bGImg;
    }// 背景图片
}
