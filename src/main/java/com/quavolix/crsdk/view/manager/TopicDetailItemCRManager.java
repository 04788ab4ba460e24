/*
 * Builds ad items for a topic detail list over BaseViewManager. The constructor fixes an image
 * width of the screen width less 72 dp, a visible range from 75 dp down to 50 dp above the screen
 * bottom, and a 15 dp bottom margin. createCustomCRView passes these, with the adapter and config,
 * to CRDataModel.handleTopicDetailItemView. The view the handler returns then gets its call button
 * wired, and removal requests reach the adapter only while it is set.
 */
package com.quavolix.crsdk.view.manager;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 专题详情
 */
public class TopicDetailItemCRManager extends BaseViewManager {

    private int mImageWidth;
    private int mRangStart;
    private int mRangEnd;
    private int mBottomMargin;

    public TopicDetailItemCRManager(Context context, CRRequestConfig cRRequestConfig, FeedsAdapter adapter) {
        super(context, cRRequestConfig, adapter);
        mImageWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 72f);
        mRangStart = ScreenUtils.dip2px(mContext, 75f);
        mRangEnd = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 50f);
        mBottomMargin = ScreenUtils.dip2px(mContext, 15f);
    }

    @Override
    public View createCustomCRView(int position, CRDataModel dataModel, View convertView) {

        View view = dataModel.handleTopicDetailItemView(getContext(), convertView, mFeedsAdapter, mCRRequestConfig, new OnCRRemoveListener() {
            @Override
            public void onRemoveAD(int position) {
                if (mFeedsAdapter != null) {
                    mFeedsAdapter.removeAD(position);
                }
            }
        }, mImageWidth, mRangStart, mRangEnd, mBottomMargin);

        // Wires the view the handler returned rather than convertView, so the view actually shown
        // gets the click.
        callPhoneHandler(getContext(), view, dataModel.getCRModel());

        return view;
    }

    @Override
    public void onSkinUpdate() {
        super.onSkinUpdate();
    }
}
