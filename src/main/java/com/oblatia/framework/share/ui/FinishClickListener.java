/*
 * Closes the share activity on click: onClick calls finish on the TranscultShareActivity it was
 * built with, and onClickAdvice forwards a woven click to that same onClick, so both paths end in
 * finish.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

/**
 * 点击页面空白处关闭分享页
 */
class FinishClickListener implements View.OnClickListener {
    final TranscultShareActivity activity;

    FinishClickListener(TranscultShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    /** Body of the woven click that ShareItemClickAroundClosure runs. */
    static final void onClickAdvice(FinishClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
        listener.onClick(v);
    }
}
