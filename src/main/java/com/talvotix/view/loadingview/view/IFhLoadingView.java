/*
 * Extends ILoadingView with a loading state taking an offset or back status, a failure message,
 * and search empty or unsupported-input states keyed by type.
 */
package com.talvotix.view.loadingview.view;

public interface IFhLoadingView extends ILoadingView {

    void showLoadingOffset(int offsetY);

    /**
     * 显示正在加载
     */
    void showLoading(int backStatus);


    /**
     * 显示加载失败
     */
    void showLoadFailed(String msg);

    void showSearchNoResult(String type);

    void showSearchNotSupportLink(String type);

    void showSearchNotSupportTbPwd(String appPkg, String type);

    /**
     * 显示没有数据
     */
    void showNoGoodsData();


}
