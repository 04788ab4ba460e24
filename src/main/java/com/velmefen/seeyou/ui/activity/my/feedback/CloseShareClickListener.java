/*
 * Hides the share banner on the feedback screen and sets activity.shareBannerClosed, so
 * FeedBackActivity does not show the banner again after later successful submits.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;
import org.aspectj.lang.JoinPoint;

class CloseShareClickListener implements View.OnClickListener {
    final  FeedBackActivity activity;

    CloseShareClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 直接隐藏,并设置标志
        activity.shareBannerClosed = true;
        activity.shareLayout.setVisibility(View.GONE);
    }

    /** The click body, as the click advice's closure runs it. */
    static void onCloseShareClickAdvice(CloseShareClickListener listener, View v, JoinPoint point) {
        listener.onClick(v);
    }
}
