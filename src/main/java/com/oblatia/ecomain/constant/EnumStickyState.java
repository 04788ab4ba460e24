/*
 * Three display states for the pinned top banner, each carrying a fixed integer code from 1 to 3,
 * read through getCode.
 */
package com.oblatia.ecomain.constant;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 顶部广告固定悬浮 显示状态
 *
 */
public enum EnumStickyState {
    //确保页面顶部无广告显示。除此以外的任何滚动行为，均隐藏广告至不可见。
    GONE(1),
    //激活可见状态。
    VISIBLE(2),
    //在可见状态下，除静止、自身滚动，用户不操作任何滚动行为。此状态下，用户无法进行任何数据滚动。
    STICKY(3);

    public static ChangeQuickRedirect changeQuickRedirect;
    int code;

    EnumStickyState(int code) {this.code = code;}
    public int getCode(){
        return code;
    }
}
