/*
 * Feed ad whose media view is a video-style view. The view is created once and reused, and
 * removeContentView returns false, so the layout survives rebinds. Clicks are routed through
 * AbDataModel.handleClick with this view.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.video.AdFeedsVideoStyleView;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.quavolix.crsdk.view.model.AbDataModel;

public class AdCircleVideo extends AdCircleBigImageBase {
    private AdFeedsVideoStyleView mAdVideoView;

    public AdCircleVideo(Context context) {
        super(context);
    }

    @Override
    protected View getBigImageView(CRModel mCRModel) {
        // Cached so the base's duplicate-child check finds the same instance on later binds.
        if (mAdVideoView == null) {
            mAdVideoView = new AdFeedsVideoStyleView(getContext());
        }
        return mAdVideoView;
    }

    @Override
    protected void initBigImageView(Params paramsItem, View view) {
        // Binding needs the request config, which supplies the settings the video view is built
        // from.
        if (paramsItem.mConfig != null) {
            AdFeedsVideoStyleView adFeedsVideoStyleView = (AdFeedsVideoStyleView) view;
            AdBaseItemView.Params adParams = new AdBaseItemView.Params();
            adParams.imageWidth = sBigImageWidth;
            adParams.mCRModel = paramsItem.mCRModel;
            adParams.crRequestConfig = paramsItem.mConfig;
            adFeedsVideoStyleView.initData(adParams);
        }
    }

    @Override
    protected void clickProcess(Params paramsItem) {
        // 点击处理，包括上报等
        if (mAdVideoView != null) {
            // The config's click listener, the model and the list position are passed along with
            // the cached video view.
            AbDataModel.handleClick(mAdVideoView, paramsItem.mConfig, paramsItem.mConfig.getOnCRClickListener(), paramsItem.mCRModel, paramsItem.mPosition);
        }
    }

    @Override
    protected boolean removeContentView() {
        // Keeps the cached video view and title in place between binds.
        return false;
    }
}
