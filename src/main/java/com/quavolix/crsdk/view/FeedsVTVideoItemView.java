/*
 * Builds one video item for a feed list by inflating a caller-chosen layout into this LinearLayout
 * and exposing its child views as public fields. setData takes a Params bundle and first chooses
 * the side of the sponsor tag. It then hands this view and the bundle's values to
 * CRDataModel.handleFeedsVTVideoItemView to fill it, and last initialises the bottom title view.
 * The constructor runs initView before anything else, so the fields that setData reads are bound
 * by then.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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

public class FeedsVTVideoItemView extends LinearLayout {

    public AdSponsorBottomTitleView mAvatarBottom;
    public View v_divider;
    public View top_divider;
    public View rlContainer;
    public LoaderImageView ivAvatar;
    public TextView tvName;
    public TextView tvTuiguang;
    public TextView tvContent;

    public LinearLayout llContentContainer;
    public View llContent;
    public ImageView ivClose;
    public AdFeedsVideoView mVideoView;

    /**
     * The layout id decides which resource is inflated; ids that layout lacks leave the matching
     * fields null.
     */
    public FeedsVTVideoItemView(Context context, int layout) {
        super(context);
        initView(context, layout);
    }



    private void initView(Context context, int layout) {
        // Inflating with attachToRoot true adds the layout's views under this LinearLayout, so the
        // returned root is this view itself.
        View rootView = ViewFactory.from(context).getLayoutInflater().inflate(layout, this, true);
        mAvatarBottom = rootView.findViewById(R.id.ll_avatar_bottom);
        v_divider = rootView.findViewById(R.id.divider);
        top_divider = rootView.findViewById(R.id.top_divider);
        rlContainer = rootView.findViewById(R.id.rl_ad_container);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvName = rootView.findViewById(R.id.tv_name);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvTuiguang = rootView.findViewById(R.id.tv_tuiguang);
        ivClose = rootView.findViewById(R.id.iv_title_close);

        llContentContainer = rootView.findViewById(R.id.ll_content_container);
        mVideoView = rootView.findViewById(R.id.ad_video_view);
    }

    public void setData(Params params) {
        // The tag goes on the left only when the config is not the video tab and isTuiguangLeft is
        // true; a video tab gives Gravity.RIGHT whatever isTuiguangLeft says.
        final boolean rightSide = !params.crRequestConfig.isVideoTab() && params.crRequestConfig.isTuiguangLeft();
        if (rightSide) {
            mAvatarBottom.setAdTagGravity(Gravity.LEFT);
        } else {
            mAvatarBottom.setAdTagGravity(Gravity.RIGHT);
        }

        // The adapter is asked twice about params.position: the negated currentIsLast result and
        // the upIsOrginalLastItem result are passed as the last two flags, so feedsAdapter must be
        // set.
        params.data.handleFeedsVTVideoItemView(getContext(), params.crRequestConfig, this, params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.imageWidth, params.iconWH, params.rangStart, params.rangEnd, params.bottomMargin, !params.feedsAdapter.currentIsLast(params.position), params.feedsAdapter.upIsOrginalLastItem(params.position));

        // Runs after the data model has handled this view, using the same iconWH.
        mAvatarBottom.initData(params.data.getCRModel(), params.iconWH);
    }

    public static class Params {
        public CRRequestConfig crRequestConfig;
        public int imageWidth;
        public OnCRRemoveListener onCRRemoveListener;
        public int iconWH;
        public int rangStart;
        public int rangEnd;
        public int bottomMargin;
        public FeedsAdapter feedsAdapter;
        public CRDataModel data;
        public int position;

    }


}
