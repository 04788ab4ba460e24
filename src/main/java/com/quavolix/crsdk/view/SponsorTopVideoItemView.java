/*
 * Inflates the caller's layout into itself and keeps its child widgets, including a video view, in
 * public fields. setData forwards everything to the CRDataModel video handler. That includes the
 * listeners, the image width, three extra integers passed through unchanged, and two FeedsAdapter
 * position flags.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.adapter.FeedsAdapter;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.video.AdFeedsVideoStyleView;
import com.quavolix.crsdk.view.model.CRDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;

public class SponsorTopVideoItemView extends LinearLayout{

    public View v_divider;
    public View top_divider;
    public LoaderImageView ivAvatar;
    public TextView tvName;
    public TextView tvTuiguang;
    public ImageView ivClose;
    public LinearLayout llContainer;
    public TextView tvContent;
    public AdFeedsVideoStyleView mVideoView;

    public SponsorTopVideoItemView(Context context, int layoutResId){
        super(context);
        initView(context, layoutResId);
    }

    private void initView(Context context, int layoutResId){
        LayoutInflater inflater = ViewFactory.from(context).getLayoutInflater();
        // With attachToRoot true, inflate returns this view with the layout root added as its
        // child.
        View view = inflater.inflate(layoutResId, this, true);
        v_divider = view.findViewById(R.id.view_divider);
        top_divider = view.findViewById( R.id.top_divider);
        ivAvatar = (LoaderImageView) view.findViewById( R.id.iv_avatar);
        tvName = (TextView) view.findViewById( R.id.tv_name);
        tvTuiguang = (TextView) view.findViewById( R.id.tv_tuiguang);
        ivClose = (ImageView) view.findViewById( R.id.iv_close);
        llContainer = (LinearLayout) view.findViewById( R.id.ll_container);
        // Each field is null when its id is missing from the layout. A cast throws on a mismatched
        // widget type.
        mVideoView = (AdFeedsVideoStyleView) view.findViewById( R.id.ad_video_view);
         tvContent = (TextView) view.findViewById( R.id.tv_content);
    }

    public void setData(Params params){
        // rangStart, rangEnd and bottomMargin go straight to the handler without checks. data,
        // crRequestConfig and feedsAdapter must be non-null.
        params.data.handleSponsorTopVideoItemView(getContext(), params.crRequestConfig, this, params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener, params.imageWidth, params.rangStart, params.rangEnd, params.bottomMargin,!params.feedsAdapter.currentIsLast(params.position), params.feedsAdapter.upIsOrginalLastItem(params.position));
    }

    /**
     * Holder filled by the caller. It adds three integers to the fields the image and download
     * variants use.
     */
    public static class Params{
        public FeedsAdapter feedsAdapter;
        public OnCRRemoveListener onCRRemoveListener;
        public CRDataModel data;
        public int imageWidth;
        public CRRequestConfig crRequestConfig;
        public int position;
        public int rangStart;
        public int rangEnd;
        public int bottomMargin;
    }
}
