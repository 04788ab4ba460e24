package com.quavolix.crsdk.view.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.AbDataModel;

/** An ad view that is one row of a feed; initData(Params) binds it to its row. */
public class AdBaseItemView extends AdBaseView {

    /** What a feed row hands to its ad view. */
    public static class Params {
        public CRModel mCRModel;
        public AbDataModel data;
        public CRRequestConfig crRequestConfig;
        public FeedsAdapter feedsAdapter;
        public RecyclerView.Adapter<?> recyclerAdapter;
        public OnCRRemoveListener onCRRemoveListener;
        public int position, imageWidth, iconWH, rangStart, rangEnd, bottomMargin;
    }

    public AdBaseItemView(Context context) {
        super(context);
    }

    public AdBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdBaseItemView(Context context, int layoutId) {
        super(context, layoutId);
    }

    public AdBaseItemView(Context context, View itemView) {
        super(context, itemView);
    }

    /** Takes the row's ad: params.mCRModel, else the model of params.data. */
    public void initData(Params params) {
        if (params == null) return;
        CRModel model = params.mCRModel != null ? params.mCRModel : params.data != null ? params.data.getCRModel() : null;
        if (model != null) initData(model);
    }
}
