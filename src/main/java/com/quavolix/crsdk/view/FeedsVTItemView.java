package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * Feed ad item with a vertical image and text: the given layout (ad_feeds_vt_item, its _old form, or the video
 * tab's ad_video_tab_item) inflated into this view, whose public views setData hands to the data model to bind.
 */
public class FeedsVTItemView extends LinearLayout {
    public View rlContainer, ivClose, v_divider, top_divider;
    public LoaderImageView ivAvatar, ivImage;
    public TextView tvName, tvTuiguang, tvContent;

    public FeedsVTItemView(Context context, int layout) {
        super(context);
        setOrientation(VERTICAL);
        View rootView = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        rlContainer = rootView.findViewById(R.id.rl_ad_container);
        ivClose = rootView.findViewById(R.id.iv_title_close);
        v_divider = rootView.findViewById(R.id.divider);
        top_divider = rootView.findViewById(R.id.top_divider);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        ivImage = rootView.findViewById(R.id.iv_image);
        tvName = rootView.findViewById(R.id.tv_name);
        tvTuiguang = rootView.findViewById(R.id.tv_tuiguang);
        tvContent = rootView.findViewById(R.id.tv_content);
    }

    /** The bottom line shows unless the row is the adapter's last, the top one when the row above is its last own row. */
    public void setData(Params params) {
        params.data.handleFeedsVTItemView(getContext(), params.crRequestConfig, this, params.crRequestConfig.getOnCRClickListener(),
                params.onCRRemoveListener, params.imageWidth, params.iconWH, !params.feedsAdapter.currentIsLast(params.position),
                params.feedsAdapter.upIsOrginalLastItem(params.position));
    }

    /** Plain holder for setData. */
    public static class Params {
        public CRRequestConfig crRequestConfig;
        public FeedsAdapter feedsAdapter;
        public CRDataModel data;
        public OnCRRemoveListener onCRRemoveListener;
        public int imageWidth, iconWH, position;
    }
}
