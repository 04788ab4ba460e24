/*
 * Builds ad items for the pregnancy list on top of BaseViewManager. It reports a fixed item height
 * of 110 dp and a visible range from 75 dp down to 50 dp above the screen bottom, and it delegates
 * each item view to CRDataModel.handlePregnancyTodayItemView. Removal from an item reaches the
 * adapter's removeAD only while the adapter is set.
 */
package com.quavolix.crsdk.view.manager;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 孕育列表
 */
public class PregnancyTodayItemCRManager extends BaseViewManager {

    private int dip110px;
    /**
     * Static, so it is computed once per class load from the application context as 0.5 dp in
     * pixels. It is passed to every item handler and exposed unchanged by getDip1px.
     */
    private static int sDip1px = ScreenUtils.dip2px(AppContextHolder.getContext(), 0.5f);

    private int mRangStart;
    private int mRangEnd;


    public PregnancyTodayItemCRManager(Context context, CRRequestConfig cRRequestConfig, FeedsAdapter adapter) {
        super(context, cRRequestConfig, adapter);
        dip110px = ScreenUtils.dip2px(context, 110f);
        mRangStart = ScreenUtils.dip2px(mContext, 75f);
        mRangEnd = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dip2px(mContext, 50f);
    }


    @Override
    public int getRangeStart() {
        return mRangStart;
    }

    @Override
    public int getRangeEnd() {
        return mRangEnd;
    }


    @Override
    public int getItemHeight() {
        return dip110px;
    }


    @Override
    public View createCustomCRView(int position, CRDataModel dataModel,
                                   View convertView) {
        // Runs on the view returned by the item handler, so a newly created view is wired too.
        View itemView = dataModel.handlePregnancyTodayItemView(getContext(), convertView,
                mFeedsAdapter, mCRRequestConfig, new OnCRRemoveListener() {
                    @Override
                    public void onRemoveAD(int position) {
                        if (mFeedsAdapter != null) {
                            mFeedsAdapter.removeAD(position);
                        }
                    }
                },sDip1px);
        callPhoneHandler(mContext, itemView, dataModel.getCRModel());
        return itemView;
    }

    @Override
    public void onSkinUpdate() {
        super.onSkinUpdate();
    }

    public static int getDip1px(){
        return sDip1px;
    }
}
