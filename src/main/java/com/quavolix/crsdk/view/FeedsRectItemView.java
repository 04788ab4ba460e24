package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;

/**
 * Feed ad item, the rectangle: the given layout (ad_feeds_rect_item or its _old form) inflated into this view; the
 * ad itself is bound inside rlContainer (FeedsRectHolder), the dividers around it by the feeds adapter's position.
 */
public class FeedsRectItemView extends LinearLayout {
    public View rlContainer, v_divider, top_divider, v_space_divider, top_space_divider;

    public FeedsRectItemView(Context context, int layout) {
        super(context);
        setOrientation(VERTICAL);
        View rootView = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        rlContainer = rootView.findViewById(R.id.rl_ad_container);
        v_divider = rootView.findViewById(R.id.divider);
        top_divider = rootView.findViewById(R.id.top_divider);
        v_space_divider = rootView.findViewById(R.id.bottom_space_divider);
        top_space_divider = rootView.findViewById(R.id.top_space_divider);
    }

    /** The small image is mSmallImageWidth x mSmallImageHeight; showSubContent adds the ad's content under its title. */
    public void setData(Params params) {
        params.data.handleFeedsRectItemView(getContext(), params.feedsAdapter, params.crRequestConfig, this,
                params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.imageWidth,
                params.mSmallImageWidth, params.mSmallImageHeight, params.iconWH, params.showSubContent, true);
    }

    /** Plain holder for setData. */
    public static class Params {
        public CRRequestConfig crRequestConfig;
        public FeedsAdapter feedsAdapter;
        public CRDataModel data;
        public OnCRRemoveListener onCRRemoveListener;
        public int imageWidth, mSmallImageWidth, mSmallImageHeight, iconWH;
        public boolean showSubContent;
    }
}
