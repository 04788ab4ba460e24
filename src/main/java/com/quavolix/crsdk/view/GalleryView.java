/*
 * Wraps an inflated ad_gallery layout whose IndicatorScrollGallery is sized by a fixed ratio of
 * the screen width and left hidden; callers only take the root through getView.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.IndicatorScrollGallery;
import com.oblatia.sdk.core.ScreenUtils;

public class GalleryView {

    private Context mContext;
    private View mView;
    private IndicatorScrollGallery mIndicatorScrollGallery;
    private CRRequestConfig mCRRequestConfig;

    public GalleryView(Context context, CRRequestConfig requestConfig) {
        mContext = context;
        mCRRequestConfig = requestConfig;

        // The config's own inflater is used when it has one; otherwise one comes from ViewFactory
        // for this context.
        if (mCRRequestConfig.getLayoutInflater() == null) {
            mView = ViewFactory.from(mContext).getLayoutInflater(mContext).inflate(
                    R.layout.ad_gallery, null);
        } else {
            mView = mCRRequestConfig.getLayoutInflater().inflate(R.layout.ad_gallery, null);
        }
        mIndicatorScrollGallery = (IndicatorScrollGallery) mView
                .findViewById(R.id.galleryHeader);

        ViewGroup.LayoutParams params = mIndicatorScrollGallery.getLayoutParams();
        // Height keeps a 290:640 ratio to screen width with integer division, e.g. a screen 1080
        // px wide gives 1080*290/640 = 489 px.
        params.height = (ScreenUtils.getScreenWidth(mContext))
                * 290 / 640;
        mIndicatorScrollGallery.setLayoutParams(params);
        // Starts GONE, and nothing in this class shows it again.
        mIndicatorScrollGallery.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }
}
