package com.quasalia.ui.cxdetail.listener;

/**
 * 用户点赞结果返回监听
 */
public interface IUserClickLikeResultListener {
    /**
     * 点赞结果返回
     * @param result 点赞结果。true:点赞成功；false：认为返回
     */
    void onLikeResult(boolean result);
}
