package com.oblatia.ecobase.utils;

import android.text.TextUtils;

/** Tells a goods page's links apart: the goods item page and its detail page. */
public class EcoUrlUtil {
    public static boolean isItemUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("item.taobao.com/item") || url.contains("detail.tmall.com/item"));
    }

    public static boolean isDetailUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item"));
    }
}
