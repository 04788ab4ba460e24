package com.talvotix.view.popups.interfaces;

import com.talvotix.view.popups.callback.PopupsCallBack;

/**
 * 抽象弹窗 核心接口
 */
public interface IPopupsView {
    /**
     * 展示窗口
     */
    void show();

    /**
     * 关闭窗口
     */
    void dismiss();

    /**
     * 设置回调
     * @param popupsCallBack
     */
    IPopupsView setPopupsCallBack(PopupsCallBack popupsCallBack);

    /**
     * 设置通用info类
     * @param object
     */
    IPopupsView setPopupsInfo(Object object);

    /**
     * 窗口是否正在展示中
     */
    boolean isShowing();

    /**
     * 释放和回收资源
     */
    void recycle();
}
