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

/** 首页: draws the home feed's ads (CRDataModel.handleHomeItemView), sized as on the community home. */
public class HomeItemCRManager extends BaseViewManager {

    private int mImageWidth;
    private int mSmallImageWidth;
    private int mSmallImageHeight;

    private int mIconWH;
    private int mRangStart;
    private int mRangEnd;
    private int mBottomMargin;

    public HomeItemCRManager(Context context, CRRequestConfig crRequestConfig, FeedsAdapter feedsAdapter) {
        super(context, crRequestConfig, feedsAdapter);

        // Screen width minus 30dp. For example, 1080px at density 3 gives 1080-90=990.
        mImageWidth = ScreenUtils.getScreenWidth(mContext.getApplicationContext()) - ScreenUtils.dip2px(mContext.getApplicationContext(), 30.0F);
        ImageSize threeImageSize = AdImageSizeManager.getThreeImageSize(false);
        // Three images share the width minus 6dp of gaps: (990-18)/3=324.
        mSmallImageWidth = (mImageWidth - ScreenUtils.dip2px(mContext.getApplicationContext(), 6.0F)) / 3;
        // Multiplies before dividing to keep the three-image aspect ratio. Integer division
        // truncates the result.
        mSmallImageHeight = mSmallImageWidth * threeImageSize.getHeight() / threeImageSize.getWidth();
        mIconWH = ScreenUtils.dip2px(mContext.getApplicationContext(), 32.0F);
        // The range runs from 110dp below the top to 50dp above the bottom. For example, 2340px at
        // density 3 gives 330 to 2190.
        mRangStart = ScreenUtils.dip2px(mContext, 110.0F);
        mRangEnd = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 50.0F);
        // Each dp value is converted separately, so rounding can differ from converting 67dp at
        // once.
        mBottomMargin = ScreenUtils.dip2px(mContext, 22.0F) + ScreenUtils.dip2px(mContext, 45.0F);

    }


    @Override
    public View createCustomCRView(int viewType, CRDataModel crDataModel, View convertView) {
        View view = crDataModel.handleHomeItemView(getContext(), convertView, mFeedsAdapter, mCRRequestConfig, new OnCRRemoveListener() {

            @Override
            public void onRemoveAD(int position) {
                // The adapter is null after releaseAll.
                if (mFeedsAdapter != null) {
                    mFeedsAdapter.removeAD(position);
                }
            }
        }, mImageWidth, mSmallImageWidth, mSmallImageHeight, mIconWH, mRangStart, mRangEnd, mBottomMargin);

        // Runs after the view is built, because it looks up ivCallPhone inside it.
        callPhoneHandler(getContext(), view, crDataModel.getCRModel());
        return view;
    }

}
