package com.quasalia.ui.message.interfaces;

/**
 *
 * 用户点击消息中心菜单
 *
 */
public interface IUserMessageRecord {

    /**
     * Receives the HTTP callback of the click record request unchanged.
     */
    void onSuccess(int statusCode, String responseString);

    void onFailure(int statusCode, String error_msg, Throwable throwable);
}
