/*
 * Callback for share targets; onClick receives a type such as WECHAT (7) or DINGTALK (11).
 */
package com.quasalia.ui.share.listener;

public interface ShareListener {
    void onQzoneClick();
    void onMomentsClick();
    int WECHAT = 7;
    int DINGTALK = 11;
    void onClick(int type);
}
