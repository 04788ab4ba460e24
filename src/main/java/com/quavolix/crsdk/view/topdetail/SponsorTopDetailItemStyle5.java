/*
 * Holds the child views of one sponsored feed item and leaves all binding to the item's data
 * object. initView runs the base set-up first and then looks up each child by id into the public
 * fields. initData hands this whole view to params.data.handleSponsorTopDetailStyle5ItemView,
 * which reads those fields, so initView must have run before initData.
 */
package com.quavolix.crsdk.view.topdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.view.base.AdBaseItemView;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 投放主题 - 详情顶部推广
 */

public class SponsorTopDetailItemStyle5 extends AdBaseItemView {
    public LoaderImageView ivAvatar;
    public TextView tvName;
    public TextView tvTuiguang;
    public ImageView ivClose;
    public LinearLayout llContainer;
    public TextView tvContent;
    public LoaderImageView ivImage;
    public TextView tvDes;
    public DownLoadScheduleView shapeTextView;

    public View v_divider;
    public View top_divider;

    public SponsorTopDetailItemStyle5(Context context, int adItemViewType) {
        super(context, adItemViewType);
    }

    @Override
    public void initView(Context context) {
	super.initView(context);

	v_divider = findViewById(R.id.view_divider);
	top_divider = findViewById(R.id.top_divider);
	ivAvatar = (LoaderImageView) findViewById(R.id.iv_avatar);
	tvName = (TextView) findViewById(R.id.tv_name);
	tvTuiguang = (TextView) findViewById(R.id.tv_tuiguang);
	ivClose = (ImageView) findViewById(R.id.iv_close);
	llContainer = (LinearLayout) findViewById(R.id.ll_container);
	tvContent = (TextView) findViewById(R.id.tv_content);
	ivImage = (LoaderImageView) findViewById(R.id.iv_image);
	tvDes = (TextView) findViewById(R.id.tv_des);
	shapeTextView = (DownLoadScheduleView) findView(R.id.tv_call_down_title);
    }

    @Override
    public void initData(Params params) {
	super.initData(params);

	// The data object gets this view as its holder, the click listener from the request config and
	// the remove listener. The last two flags come from the feeds adapter at this position: the
	// first is true when currentIsLast is false.
	params.data.handleSponsorTopDetailStyle5ItemView(getContext(), params.crRequestConfig, this, params.crRequestConfig.getOnCRClickListener(), params.onCRRemoveListener,
		params.imageWidth, !params.feedsAdapter.currentIsLast(params.position), params.feedsAdapter.upIsOrginalLastItem(params.position));

    }



}
