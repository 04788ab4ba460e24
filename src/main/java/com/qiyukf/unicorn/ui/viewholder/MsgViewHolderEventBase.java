package com.qiyukf.unicorn.ui.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * The holder of a service event (in the queue, session closed, evaluation): a centred card with the
 * event's text, a divider and one button, built in code.
 */
public abstract class MsgViewHolderEventBase extends MsgViewHolderBase {
    protected TextView ysfTvMsgEventBaseTitle;
    protected View ysfDividerEvaluationEventLine;
    protected TextView ysfBtnMsgEventBase;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ScreenUtils.dp2px(10);
        card.setPadding(padding, padding, padding, padding);
        ysfTvMsgEventBaseTitle = new TextView(context);
        ysfTvMsgEventBaseTitle.setTextColor(Color.DKGRAY);
        card.addView(ysfTvMsgEventBaseTitle);
        ysfDividerEvaluationEventLine = new View(context);
        ysfDividerEvaluationEventLine.setBackgroundColor(Color.LTGRAY);
        LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.topMargin = padding;
        card.addView(ysfDividerEvaluationEventLine, line);
        ysfBtnMsgEventBase = new TextView(context);
        ysfBtnMsgEventBase.setGravity(Gravity.CENTER);
        ysfBtnMsgEventBase.setPadding(padding, padding, padding, 0);
        card.addView(ysfBtnMsgEventBase);
        view = card;
        inflateContentView();
        return view;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        ysfBtnMsgEventBase.setOnClickListener(null);
    }
}
