/*
 * Large-image feed ad whose media view is a hot-zone container. A new container is created for
 * each build and kept once it is bound. Clicks are first offered to that container so it can
 * handle them itself.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.base.AdHotZoneContainer;

/**
 * 信息流大图，热区广告。已支持换肤
 * 
 */
public class AdCircleHotZoneImage extends AdCircleBigImageBase {
    private AdHotZoneContainer mHZContainer;

    public AdCircleHotZoneImage(Context context) {
        super(context);
    }

    @Override
    protected View getBigImageView(CRModel mCRModel) {
        // A new container on each call, so unlike the cached subclasses its presence in the layout
        // depends on a rebuild.
        return new AdHotZoneContainer(getContext());
    }

    @Override
    protected void initBigImageView(Params paramsItem, View view) {
        if (view instanceof AdHotZoneContainer) {
            mHZContainer = (AdHotZoneContainer) view;
            mHZContainer.setData(paramsItem.mCRModel, getImageUrl(paramsItem.mCRModel), sBigImageWidth);
        }
    }

    @Override
    protected boolean customClickProcess(Params paramsItem) {
        // Returns false until a container has been bound; otherwise the container decides whether
        // it handled the click.
        return mHZContainer != null && mHZContainer.customClickProcess(paramsItem.mCRModel);
    }

}
