/*
 * Live-stream feed ad that puts a new live item view below the title and binds it to the model at
 * the shared big-image width.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.live.AdLiveItemView;

/**
 * 信息流直播广告。已支持换肤
 * 
 */
public class AdCircleLive extends AdCircleBigImageBase {
    public AdCircleLive(Context context) {
        super(context);
    }

    @Override
    protected View getBigImageView(CRModel mCRModel) {
        return new AdLiveItemView(getContext());
    }

    @Override
    protected void initBigImageView(Params paramsItem, View view) {
        // The type check skips binding if the base passes some other view.
        if (view instanceof AdLiveItemView) {
            AdLiveItemView liveItemView = (AdLiveItemView) view;
            liveItemView.setData(paramsItem.mCRModel, sBigImageWidth);
        }
    }

}
