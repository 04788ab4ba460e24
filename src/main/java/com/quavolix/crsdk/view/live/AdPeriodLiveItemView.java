package com.quavolix.crsdk.view.live;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.view.base.AdBaseBottomView;

/** 经期信息流直播广告: the live item with its bottom bar (tag, close), bound by the feed's data model. */
public class AdPeriodLiveItemView extends AdLiveItemView {
    public AdBaseBottomView mBottomView;

    public AdPeriodLiveItemView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public AdPeriodLiveItemView(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mBottomView = (AdBaseBottomView) findView(R.id.ll_avatar_bottom);
    }

    @Override
    public void initData(Params params) {
        super.initData(params);
        if (params != null && params.data != null && params.crRequestConfig != null) {
            params.data.handleLiveItemView(getContext(), params.feedsAdapter, params.crRequestConfig, this,
                    params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, 0);
        }
    }
}
