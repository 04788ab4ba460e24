package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.AdFeedsVideoView;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;

/**
 * Feed ad item with video in the rectangle: the given layout (ad_feeds_rect_video_item or its _old form) inflated
 * into this view, whose public views setData hands to the data model to bind.
 */
public class FeedsRectVideoItemView extends LinearLayout {
    public View rlContainer, ivClose, v_divider, top_divider, v_space_divider, top_space_divider;
    public LoaderImageView ivAvatar;
    public TextView tvName, tvTuiguang, tvContent;
    public AdFeedsVideoView mVideoView;

    public FeedsRectVideoItemView(Context context, int layout) {
        super(context);
        setOrientation(VERTICAL);
        View rootView = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        rlContainer = rootView.findViewById(R.id.rl_ad_container);
        ivClose = rootView.findViewById(R.id.iv_title_close);
        v_divider = rootView.findViewById(R.id.divider);
        top_divider = rootView.findViewById(R.id.top_divider);
        v_space_divider = rootView.findViewById(R.id.bottom_space_divider);
        top_space_divider = rootView.findViewById(R.id.top_space_divider);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvName = rootView.findViewById(R.id.tv_name);
        tvTuiguang = rootView.findViewById(R.id.tv_tuiguang);
        tvContent = rootView.findViewById(R.id.tv_content);
        mVideoView = rootView.findViewById(R.id.ad_video_view);
    }

    /** The video's cover has imageSize; the play range on screen runs from rangStart to rangEnd. */
    public void setData(Params params) {
        params.data.handleFeedsRectVideoItemView(getContext(), params.feedsAdapter, params.crRequestConfig, this,
                params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.imageSize, params.imageWidth,
                params.iconWH, params.rangStart, params.rangEnd, params.bottomMargin);
    }

    /** Plain holder for setData. */
    public static class Params {
        public CRRequestConfig crRequestConfig;
        public FeedsAdapter feedsAdapter;
        public CRDataModel data;
        public OnCRRemoveListener onCRRemoveListener;
        public ImageSize imageSize;
        public int imageWidth, iconWH, rangStart, rangEnd, bottomMargin;
    }
}
