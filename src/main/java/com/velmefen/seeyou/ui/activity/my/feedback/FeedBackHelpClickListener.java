/*
 * Opens the feedback help web page after logging a statistics event; FeedBackActivity installs
 * this on the title bar's right button only when the disable_hide_feedback_right_button config
 * exists.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.summer.ProtocolInterpreter;

class FeedBackHelpClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackHelpClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        // 统计
        StatisticsAgent.onEvent(activity.getApplicationContext(), "yjfk-bz");

        // 打开帮助页面
        ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).toFeedBackWebViewActivity(activity.getApplicationContext());

    }

    /** The click body, as the click advice's closure runs it. */
    static void onHelpClickAdvice(FeedBackHelpClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
        // Forwards straight to onClick; the join point is not read.
        listener.onClick(v);
    }
}
