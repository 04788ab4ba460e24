/*
 * Builds video-tab list ad items over BaseViewManager. It passes image sizes, a visible range and
 * a bottom margin to CRDataModel.handleTabVideoView, then wires the call button on the returned
 * view. Sizes live in static fields shared by all instances: intiSize computes the small-image and
 * icon sizes once, while each constructor rewrites sImageWidth. The static getters run intiSize
 * first, so they return computed values even before any instance exists.
 */
package com.quavolix.crsdk.view.manager;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.manager.AdImageSizeManager;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.sdk.common.image.model.ImageSize;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;

/**
 * 视频Tab列表
 */
public class ShortVideoTabViewManager extends BaseViewManager {


    /**
     * Every constructor rewrites this, so all instances pass whatever value was set last.
     */
    private static int sImageWidth;
    private static int sSmallImageWidth;
    private static int sSmallImageHeight;
    /**
     * 小图图标的大小
     */
    private static int sIconWH;

    /**
     * Guards the one-time computation. Once it is true, a later change in screen width leaves the
     * small-image and icon sizes as they were.
     */
    private static boolean sHasInit = false;

    private int mBottomMargin;
    private int mRangStart;
    private int mRangEnd;


    public ShortVideoTabViewManager(Context context,
                                    CRRequestConfig cRRequestConfig,
                                    FeedsAdapter adapter) {
        super(context, cRRequestConfig, adapter);
        // Both branches set the image width to the full screen width; only the bottom margin
        // differs, 36 dp for a video tab and 40 dp otherwise.
        if (mCRRequestConfig.isVideoTab()) {
            sImageWidth = ScreenUtils.getScreenWidth(mContext.getApplicationContext());
            mBottomMargin = ScreenUtils.dip2px(mContext.getApplicationContext(), 36f);
        } else {
            sImageWidth = getImageWidth(mContext);
            mBottomMargin = ScreenUtils.dip2px(mContext.getApplicationContext(), 40f);
        }
        intiSize(mContext);
        Logger.log(getClass().getName(), ".............VideoTabViewManager.............>" + sImageWidth);
        // Visible range runs from 75 dp down to 50 dp above the screen bottom.
        mRangStart = ScreenUtils.dip2px(mContext.getApplicationContext(), 75f);
        mRangEnd = ScreenUtils.getScreenHeight(mContext.getApplicationContext()) - ScreenUtils.dip2px(mContext.getApplicationContext(), 50f);
    }


    @Override
    public View createCustomCRView(int position, CRDataModel dataModel, View convertView) {

        View view = dataModel.handleTabVideoView(getContext(), convertView, mFeedsAdapter, mCRRequestConfig, new OnCRRemoveListener() {
            @Override
            public void onRemoveAD(int position) {
                if (mFeedsAdapter != null) {
                    mFeedsAdapter.removeAD(position);
                }
            }
        }, sImageWidth, sSmallImageWidth, sSmallImageHeight, sIconWH, mRangStart, mRangEnd, mBottomMargin);

        callPhoneHandler(getContext(), view, dataModel.getCRModel());

        return view;
    }

    @Override
    public void onSkinUpdate() {
        super.onSkinUpdate();
    }


    private static void intiSize(Context context) {
        if (!sHasInit) {
            ImageSize imageSize = AdImageSizeManager.getThreeImageSize(false);
            // Splits the full screen width less 6 dp into three. With a 1080 px screen and 6 dp as
            // 18 px, each is (1080 - 18) / 3 = 354 px, and the height follows the three-image
            // aspect ratio with integer truncation.
            sSmallImageWidth = (getImageWidth(context) - ScreenUtils.dip2px(context.getApplicationContext(), 6f)) / 3;
            sSmallImageHeight = sSmallImageWidth * imageSize.getHeight() / imageSize.getWidth();
            sIconWH = ScreenUtils.dip2px(context.getApplicationContext(), 32f);
            sHasInit = true;
        }
    }

    /**
     * Unlike the other getters, this one does not run intiSize or read sImageWidth; it measures
     * the screen on each call.
     */
    public static int getImageWidth(Context context) {
        return ScreenUtils.getScreenWidth(context.getApplicationContext());
    }

    public static int getSmallImageWidth(Context context) {
        intiSize(context);
        return sSmallImageWidth;
    }

    public static int getSmallImageHeight(Context context) {
        intiSize(context);
        return sSmallImageHeight;
    }

    public static int getIconWH(Context context) {
        intiSize(context);
        return sIconWH;
    }
}
