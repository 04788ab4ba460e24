/*
 * Builds topic-list ad items over BaseViewManager. The image, small-image and icon sizes are
 * static: initSize computes them once, on the first constructor or static getter call. The visible
 * range, from 50 dp to the full screen height, and the bottom margin are kept per instance.
 * createCustomCRView passes all of these to CRDataModel.handleTopicItemView and then wires the
 * call button on the returned view.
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

/**
 * 话题
 */
public class TopicItemCRManager extends BaseViewManager {


    private static int sImageWidth;
    private static int sSmallImageWidth;
    private static int sSmallImageHeight;
    /**
     * 小图图标的大小
     */
    private static int sIconWH;

    /**
     * Once set, the sizes stay fixed for as long as the class stays loaded, so the context passed
     * on the first call decides them.
     */
    private static boolean sHasInit = false;

    private int mRangStart;
    private int mRangEnd;
    private int mBottomMargin;

    public TopicItemCRManager(Context context, CRRequestConfig cRRequestConfig, FeedsAdapter adapter) {
        super(context, cRRequestConfig, adapter);
        initSize(mContext);
        mRangStart = ScreenUtils.dip2px(mContext, 50f);
        mRangEnd = ScreenUtils.getScreenHeight(mContext);
        // Bottom margin adds 22 dp and 45 dp, the same sum the pregnancy home manager uses.
        mBottomMargin = ScreenUtils.dip2px(mContext, 22f) + ScreenUtils.dip2px(mContext, 45f);
    }


    private static void initSize(Context context) {
        if (!sHasInit) {
            // Image width is the screen width less 30 dp. The three small images split that width
            // less 6 dp: for example, 990 px less 18 px gives 324 px each. Their height follows
            // the three-image aspect ratio in integer arithmetic.
            sImageWidth = ScreenUtils.getScreenWidth(context.getApplicationContext()) - ScreenUtils.dip2px(context.getApplicationContext(), 30f);
            ImageSize imageSize = AdImageSizeManager.getThreeImageSize(false);
            sSmallImageWidth = (sImageWidth - ScreenUtils.dip2px(context.getApplicationContext(), 6f)) / 3;
            sSmallImageHeight = sSmallImageWidth * imageSize.getHeight() / imageSize.getWidth();
            sIconWH = ScreenUtils.dip2px(context.getApplicationContext(), 32f);
            sHasInit = true;
        }
    }

    @Override
    public View createCustomCRView(int position, CRDataModel dataModel,
                                   View convertView) {

        View view = dataModel.handleTopicItemView(getContext(), convertView, mFeedsAdapter, mCRRequestConfig, new OnCRRemoveListener() {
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


    /**
     * Each static getter runs initSize first, so callers get computed values even if no instance
     * has been built.
     */
    public static int getImageWidth(Context context) {
        initSize(context);
        return sImageWidth;
    }

    public static int getSmallImageWidth(Context context) {
        initSize(context);
        return sSmallImageWidth;
    }

    public static int getSmallImageHeigh(Context context) {
        initSize(context);
        return sSmallImageHeight;
    }

    public static int getIconWH(Context context) {
        initSize(context);
        return sIconWH;
    }


}
