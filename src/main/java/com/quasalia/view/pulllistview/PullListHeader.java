/*
 * Declares what a pull-to-refresh header must offer: a four-value state, a settable visible
 * height, content visibility, a refresh height, pull-progress updates, and the View that callers
 * place in their layout.
 */
package com.quasalia.view.pulllistview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public interface PullListHeader {
    public enum State {
        STATE_NORMAL,
        STATE_READY,
        STATE_REFRESHING,
        STATE_COMPLETE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    void setState(State state) ;

    void setVisibleHeight(int height);
    int getVisibleHeight() ;
    void setContentVisible(boolean show);
    int getRefreshHeight();
    void updatePullProgress(int visibleHeight, int headerViewHeight);

    /**
     * 获取Header布局，外部如何布局由子类决定
     */
    View getView();
}
