/*
 * Builds list item views for tab video ads by passing pixel sizes to
 * CRDataModel.handleTabVideoView. The constructor turns screen metrics into pixel values. The
 * small-image and icon sizes are computed once into static fields shared by every instance and by
 * the static getters. createCustomCRView hands all of these to the model, together with a remove
 * callback that forwards to the adapter.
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
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.ScreenUtils;

/**
 *
 * @Description:视频TAB 广告View管理
 *
 */
public class VideoTabViewManager extends BaseViewManager {
    /**
     * Guards the one-time fill of the small-image and icon sizes; once true, later screen or
     * density changes do not recompute them.
     */
    private static boolean sHasInit = false;
    /**
     * Static, so every constructor call overwrites it for all instances; both constructor branches
     * set it to the screen width.
     */
    private static int sImageWidth;
    private static int sSmallImageWidth;
    private static int sSmallImageHeight;
    private static int sIconWH;
    private int mRangStart;
    private int mRangEnd;
    private int mBottomMargin;

    public VideoTabViewManager(Context mContext, CRRequestConfig mCRRequestConfig, FeedsAdapter mFeedsAdapter) {
        super(mContext, mCRRequestConfig, mFeedsAdapter);
        // Only the bottom margin really differs between branches: 36dp versus 40dp, that is 108px
        // versus 120px at density 3.
        if(mCRRequestConfig.isVideoTab()){
            sImageWidth = ScreenUtils.getScreenWidth(mContext.getApplicationContext());
            mBottomMargin = ScreenUtils.dip2px(mContext.getApplicationContext(), 36.0F);
        }else{
            sImageWidth = getImageWidth(mContext);
            mBottomMargin = ScreenUtils.dip2px(mContext.getApplicationContext(), 40.0F);
        }
        intiSize(mContext);
        Logger.log(getClass().getName(),".............VideoTabViewManager.............>"+sImageWidth);
        // On a 1920px-tall screen at density 3 this range runs from 225 to 1920 - 150 = 1770
        // pixels.
        mRangStart = ScreenUtils.dip2px(mContext.getApplicationContext(), 75.0F);
        mRangEnd = ScreenUtils.getScreenHeight(mContext.getApplicationContext()) - ScreenUtils.dip2px(mContext.getApplicationContext(), 50.0F);
    }

    @Override
    public View createCustomCRView(final int index, CRDataModel crModel, View mCurrentView) {
        View convertView = crModel.handleTabVideoView(getContext(), mCurrentView, mFeedsAdapter,
                mCRRequestConfig, new OnCRRemoveListener() {
                    @Override
                    public void onRemoveAD(int position) {
                        if (mFeedsAdapter != null) {
                            mFeedsAdapter.removeAD(position);
                        }
                    }
                }, sImageWidth, sSmallImageWidth, sSmallImageHeight, sIconWH, mRangStart, mRangEnd, mBottomMargin);
        // Applied to whatever view the model returned, using the model's CRModel.
        callPhoneHandler(getContext(), convertView, crModel.getCRModel());
        return convertView;
    }

    @Override
    public void onSkinUpdate() {
        super.onSkinUpdate();
    }

    private static void intiSize(Context mContext){
        if (!sHasInit) {
            // Only this size's aspect ratio is used, to derive the small image height from its
            // width.
            ImageSize imageSize = AdImageSizeManager.getThreeImageSize(false);// 三小图
            // Three small images share the screen width minus 6dp of gaps: at 1080px and density 3
            // that is (1080 - 18) / 3 = 354px each, with integer division dropping any remainder.
            sSmallImageWidth = (getImageWidth(mContext) - ScreenUtils
                    .dip2px(mContext.getApplicationContext(), 6.0F)) / 3;
            sSmallImageHeight = sSmallImageWidth * imageSize.getHeight() / imageSize.getWidth();
            sIconWH = ScreenUtils.dip2px(mContext.getApplicationContext(), 32.0F);
            sHasInit = true;
        }
    }

    public static   int getImageWidth(Context mContext){
        return ScreenUtils.getScreenWidth(mContext.getApplicationContext());
    }
    /**
     * Each static getter runs the one-time setup first, so the getters work even before any
     * instance is constructed.
     */
    public static   int getSmallImageWidth(Context mContext){
        intiSize(mContext);
        return sSmallImageWidth;
    }
    public static   int getSmallImageHeight(Context mContext){
        intiSize(mContext);
        return sSmallImageHeight;
    }
    public static   int getIconWH(Context mContext){
        intiSize(mContext);
        return sIconWH;
    }
}
