/*
 * Contract for a loading view that exposes its root LinearLayout and switches between loading,
 * failure, no-data, no-network, no-inform and app-auth states. It also lets callers set
 * backgrounds and the tip text color.
 */
package com.talvotix.view.loadingview.view;

import android.widget.LinearLayout;

public interface ILoadingView {
    LinearLayout getLoadingView();

    /**
     * 显示正在加载
     */
    void showLoading();


    /**
     * 显示加载失败
     */
    void showLoadFailed();

    /**
     * 显示没数据
     */
    void showNoData();


    /**
     * 显示没有网络
     */
    void showNoNetwork();

    /**
     * 显示tip，比如: 暂无净值数据
     * @param tipText
     */
    void showNoData(String tipText);


    void setLoadingBackgroundColor(int resId);

    /**
     * 设置提示文字颜色
     * @param color
     */
    void setDescFontColor(int color);

    void setLoadingPageBg(int resId);


    void setLoadingViewRootBg(int resId);

    void showNoInform();

    void showAppAuth(String title, String text, String btnDesc);
}
