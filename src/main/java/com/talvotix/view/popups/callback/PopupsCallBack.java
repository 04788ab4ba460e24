package com.talvotix.view.popups.callback;

/**
 * 弹窗回调的标记接口
 */
public interface PopupsCallBack {
}
