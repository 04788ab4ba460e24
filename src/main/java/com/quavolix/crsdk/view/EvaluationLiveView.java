package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavolix.crsdk.model.EvaluationItemModel;

/** The live mark on an evaluation item's picture: shown (直播) only for an item that is live. */
public class EvaluationLiveView extends TextView {
    public EvaluationLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("直播");
    }

    public void setData(EvaluationItemModel model) {
        boolean live = model != null && !model.isAd() && model.mEvaluationData != null && model.mEvaluationData.isLive();
        setVisibility(live ? VISIBLE : GONE);
    }
}
