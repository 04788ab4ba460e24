/*
 * Declares the tip-view operations that DefaultTipView implements, plus integer footer-state and
 * hint-text constants.
 */
package com.quasalia.view.deftipview.view;

import android.view.View;

public interface IDefaultTipView {

    //底部状态常量
    int FOOTER_NORMAL = 0;                  //默认状态
    /**
     * Each state is the previous one plus one, so NORMAL through LOAD_COMPLETE run from 0 to 4.
     */
    int FOOTER_PULLING = FOOTER_NORMAL + 1;         //拉拽中
    int FOOTER_LOADING = FOOTER_PULLING + 1;        //正在加载
    int FOOTER_NO_MORE = FOOTER_LOADING + 1;          //没有更多
    int FOOTER_LOAD_COMPLETE = FOOTER_NO_MORE + 1;          //加载完成

    /**
     * Evaluates to 4 - 6 = -2, outside the 0..4 run above.
     */
    int FOOTER_RESET = FOOTER_LOAD_COMPLETE - 6;      //重置状态

    //底部文字相关常量
    int FOOTER_HIDDEN = 0;          //状态 隐藏
    /**
     * This group restarts at 0, so HIDDEN through FAILED run from 0 to 5 and overlap the values of
     * the group above.
     */
    int FOOTER_VISIBLE = FOOTER_HIDDEN + 1; //状态 显示
    int FOOTER_ERROR_HINT = FOOTER_VISIBLE + 1; //状态 错误提示
    int FOOTER_ALL_LOADED = FOOTER_ERROR_HINT + 1;  //状态 全部数据加载完毕
    int FOOTER_EMPTY = FOOTER_ALL_LOADED + 1;      //状态 空数据
    int FOOTER_FAILED = FOOTER_EMPTY + 1;      //状态 加载失败

    boolean isAllLoad();

    boolean isLoadingMore();

    void setIsLoadingMore(boolean isLoadingMore);

    void setIsAllLoad(boolean isAllLoad);

    void setLoadingViewGone();

    void showLoading();

    View getLoadingView();

    void onLoadMoreComplete();

    void loadMoreFail();

    void showNoData();

    void showLoadFailed();

    void showNoNetwork();

    void stopRefresh();

    void onAllLoadEmptyImage();

    void startLoadMore();

    void resetFooterView();

}
