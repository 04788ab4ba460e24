package com.quasalia.task.newcommon.view.fh;

import android.view.View;

/**
 * 跟列表页默认展示有关的方法
 */
public interface IDefaultTipView {

    /**
     * TYPE_* values go to listDefaultTip and MODE_* values to pageDefaultTip. Both sets reuse 0 to
     * 4, so a value sent to the wrong method picks a different action.
     */
    int TYPE_RESET_FOOTER = -2;
    int TYPE_REFRESH_COMPLETE = 0;// 下拉刷新完成
    int TYPE_LOAD_MORE_COMPLETE = 1;// 加载更多完成
    int TYPE_ALL_LOAD_COMPLETE_1 = 2; //加载更多完成有更多
    int TYPE_LOAD_MORE_FAILED = 3;
    int TYPE_LOAD_MORE_COMPLETE_2 = 4;//加载更多完成无更多
    int TYPE_NO_DATA = 5;// 传回了 重置 加载更多完成无更多状态
    /**
     * 显示类型
     */
    int MODE_LOAD_COMPLETE = 0; // 加载完成
    int MODE_LOAD_FAILED = 1; // 加载失败
    int MODE_NOT_NETWORK = 2; // 断网
    int MODE_NO_DATA = 3; // 没有数据
    int MODE_SHOW_LOADING = 4; // 显示加载中


    /**
     * May start the load-more right away or defer the listener call.
     */
    void startLoadMore();

    /**
     * 是否是加载更多
     *
     * @return
     */
    boolean isLoadingMore();

    /**
     * 是否全部加载完毕
     *
     * @return
     */
    boolean isAllLoad();

    /**
     * 设置全部加载完毕变量
     *
     * @param flag
     */
    void setIsAllLoad(boolean flag);

    /**
     * 设置是否加载更多
     *
     * @param flag
     */
    void setIsLoadingMore(boolean flag);

    /**
     * 获取加载view
     *
     * @return
     */
    View getLoadingView();

    /**
     * 设置加载view消失
     */
    void setLoadingViewGone();

    /**
     * 停止刷新
     */
    void stopRefresh();

    /**
     * 加载更多结束 没有全部加载完毕
     */
    void onLoadMoreComplete();

    /**
     * 全部加载完毕
     */
    void onAllLoadEmptyImage();

    /**
     * 重置footerView重新点击
     */
    void resetFooterView();

    /**
     * 加载更多失败 显示失败点击重试
     */
    void loadMoreFail();

    /**
     * DefTipViewController calls these only while the loading view is not GONE.
     */
    void showLoadFailed();

    void showLoading();

    void showNoData();

    void showNoNetwork();


}
