/*
 * Exposes floating-view click submission as a protocol by passing the activity and route url
 * unchanged to the FloatViewClickUtil singleton, with no checks or error handling of its own.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.oblatia.framework.summer.Protocol;

/**
 * 浮层点击事件
 */
@Protocol("FloatViewClickEventFunction")
public class FloatViewClickEventImp {


    /**
     * 提交浮层点击事件
     *
     * @param mContext 上下文
     * @param url      点击事件路由地址
     */
    public void submitClickEvent(final Activity mContext, final String url) {
        FloatViewClickUtil.getInstance().submitClickEvent(mContext, url);
    }
}
