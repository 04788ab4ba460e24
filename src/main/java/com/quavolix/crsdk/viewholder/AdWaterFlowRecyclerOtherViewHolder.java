/*
 * Binds an image-style waterfall card. After the base card setup it toggles a live badge with a
 * viewer count, then loads the ad's first image into the background view, stretched to fill it.
 * initView must run before fillView so that the live views and the background image view are
 * found.
 */
package com.quavolix.crsdk.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.AdWrapBaseMultiItemQuickAdapter;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.model.LiveInfo;
import com.quavolix.crsdk.util.ViewUtil;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.StringUtils;

public class AdWaterFlowRecyclerOtherViewHolder extends AdWalterFlowRecylerViewHolder {

    private LoaderImageView mIvBg;
    private LinearLayout mLLLive;
    private TextView mTvWatch;
    private TextView mTvLike;

    public AdWaterFlowRecyclerOtherViewHolder(Context context, AdWrapBaseMultiItemQuickAdapter adapter, CRRequestConfig cRRequestConfig) {
        super(context, adapter, cRRequestConfig);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mIvBg = findView(R.id.li_back_ground);
        mLLLive = findView(R.id.l_live);
        mTvWatch = findView(R.id.tv_watch);
        mTvLike = findView(R.id.tvLike);
    }

    @Override
    public void fillView(CRRequestConfig config, CRModel t, RecyclerView.ViewHolder holder, int position) {
        super.fillView(config, t, holder, position);
        // Runs after the base bind even when that bind returned early for a closed ad.
        dealLive(t);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.autoFit = true;
        // FIT_XY stretches the image to the container size that the base fillView set, so the
        // aspect ratio is handled there rather than here.
        options.scaleType = ImageView.ScaleType.FIT_XY;
        ViewUtil.setFailedPlaceholder(options);
        // No load listener is given, so the result of the load is not observed here.
        ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(), mIvBg, getMainImageUrl(t), options, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_item_community_water_flow_grid;
    }

    private void dealLive(CRModel ad) {
        LiveInfo liveInfo = ad.live_params;
        // Style 11 with live data present shows the live row, and any other style or missing live
        // data hides it.
        if (ad.image_style == 11 && liveInfo != null) {
            // 直播
            mLLLive.setVisibility(View.VISIBLE);
            // An empty view count hides only the count text while the live row stays visible.
            if (StringUtils.isEmpty(liveInfo.view)) {
                mTvWatch.setVisibility(View.GONE);
            } else {
                mTvWatch.setVisibility(View.VISIBLE);
                mTvWatch.setText(liveInfo.view);
            }
        } else {
            mLLLive.setVisibility(View.GONE);
        }
    }
}
