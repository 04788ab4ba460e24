package com.quavolix.crsdk.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.UrlUtil;
import com.quavolix.crsdk.util.ViewUtil;

/**
 * The big picture of a hot-zone ad. It remembers where it was last touched; a click that falls in
 * one of the ad's zones opens that zone instead of the whole ad.
 */
public class AdHotZoneContainer extends FrameLayout {
    private final LoaderImageView mImageView;
    private int mTouchX = -1, mTouchY = -1;

    public AdHotZoneContainer(Context context) {
        this(context, null);
    }

    public AdHotZoneContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new LoaderImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows url width px wide, with the height the url's size gives (16:9 when it gives none). */
    public void setData(CRModel model, String url, int width) {
        ImageSize size = UrlUtil.getImageWHByUrl(url);
        int height = size != null && size.getWidth() > 0 ? width * size.getHeight() / size.getWidth() : width * 9 / 16;
        setLayoutParams(new LayoutParams(width, height));
        AdImageUtil.showImageSize(mImageView, new ImageSize(width, height), url);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = (int) ev.getX();
            mTouchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Opens the zone under the last touch; false (the caller opens the ad) when none is hit. */
    public boolean customClickProcess(CRModel model) {
        if (model == null || !model.isHotZoneType() || mTouchX < 0) return false;
        for (CRModel.HotZone zone : model.picture_hot_zone) {
            if (zone != null && zone.inHotZone(getWidth(), getHeight(), mTouchX, mTouchY)) {
                ViewUtil.clickAdHotZone(getContext(), zone.zone_id, model);
                return true;
            }
        }
        return false;
    }
}
