/*
 * Binds a video waterfall card. After the base card setup it shows an optional guide strip with a
 * lead line and a button. It then hands the model, the card width and the request config to the
 * video view that fills the image container. The guide button carries the model as a tag so the
 * base onClick can open the ad from it.
 */
package com.quavolix.crsdk.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.AdWrapBaseMultiItemQuickAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.AdWaterFallFlowVideoView;
import com.quavolix.crsdk.view.ShapeTextView;
import com.quavolix.crsdk.view.base.AdBaseItemView;

public class AdWaterFlowRecyclerVideoViewHolder extends AdWalterFlowRecylerViewHolder {
    private AdWaterFallFlowVideoView mFallFlowVideoView;
    private View mVideoGuide;

    public AdWaterFlowRecyclerVideoViewHolder(Context context, AdWrapBaseMultiItemQuickAdapter adapter, CRRequestConfig cRRequestConfig) {
        super(context, adapter, cRRequestConfig);
    }

    @Override
    public void fillView(CRRequestConfig crRequestConfig, CRModel mCRModel, RecyclerView.ViewHolder viewHolder, int position) {
        super.fillView(crRequestConfig, mCRModel, viewHolder, position);
        // Runs even when the base bind returned early for a closed ad.
        dealVideoTips(mCRModel);
        AdBaseItemView.Params params = new AdBaseItemView.Params();
        params.mCRModel = mCRModel;
        // The video view gets the fixed card width from the base constructor.
        params.imageWidth = mImageWidth;
        params.crRequestConfig = crRequestConfig;
        mFallFlowVideoView.initData(params);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The video view is the image container itself, and if the layout uses another type this
        // field stays null.
        if (mContainer instanceof com.quavolix.crsdk.video.AdWaterFallFlowVideoView) {
            mFallFlowVideoView = (AdWaterFallFlowVideoView) mContainer;
        }
        mVideoGuide = findView(R.id.video_guide);
    }

    private void dealVideoTips(CRModel ad) {
        // A layout without a guide strip skips this step.
        if (mVideoGuide == null) {
            return;
        }
        // When both texts are empty the whole strip is hidden. When only one is present the strip
        // shows, and only the empty part is hidden.
        if (TextUtils.isEmpty(ad.lead_title) && TextUtils.isEmpty(ad.btn_txt)) {
            mVideoGuide.setVisibility(View.GONE);
            return;
        }
        TextView mTvVideoTips = (TextView) mVideoGuide.findViewById(R.id.video_guide_info);
        ShapeTextView mTvVideoTag = (ShapeTextView) mVideoGuide.findViewById(R.id.video_guide_tips);
        if (!TextUtils.isEmpty(ad.lead_title)) {
            mTvVideoTips.setText(ad.lead_title);
            mTvVideoTips.setVisibility(View.VISIBLE);
        } else {
            mTvVideoTips.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ad.btn_txt)) {
            mTvVideoTag.setText(ad.btn_txt);
            mTvVideoTag.setVisibility(View.VISIBLE);
        } else {
            mTvVideoTag.setVisibility(View.GONE);
        }
        // The tag lets the shared onClick find the ad from the button. The strip's own tag is not
        // set here, so a tap on the strip reaches onClick with no stored model.
        mTvVideoTag.setTag(R.id.ad_item_tag, ad);
        mVideoGuide.setVisibility(View.VISIBLE);
        mTvVideoTag.setOnClickListener(this);
        mVideoGuide.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_item_community_water_flow_video_grid;
    }
}
