/*
 * Shows a single-image ad in a photo album. It binds the image and tag label from the layout,
 * loads the model's first image at screen width, and pins the label to one of four corners. A SHOW
 * event is posted whenever the view attaches to a window, and a CLICK event when the image is
 * tapped, both for the model held by the base class. initData and setListener use the fields that
 * initView fills, so initView has to run first.
 */
package com.quavolix.crsdk.view.photo;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.crsdk.CRController;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdImageUtil;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.view.base.AdBaseView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;

/**
 * 
 * 相册广告
 */
public class PhotoAlbumAdView extends AdBaseView {
	LoaderImageView ivAD;
	TextView tvIcon;

	public PhotoAlbumAdView(Context context, int type) {
		super(context, type);
	}

	@Override
	public void initView(Context context) {
		super.initView(context);
		ivAD = (LoaderImageView) findView(R.id.ivAD);
		tvIcon = (TextView) findView(R.id.tvIcon);
	}

	@Override
	public void initData(CRModel model) {
		super.initData(model);
		// Stays null when the model has no images, so showImage then receives a null url.
		String image = null;
		if (model.getImages() != null && model.getImages().size() != 0)
			image = model.getImages().get(0);
		// The requested size is the screen width by a fixed height of 110.
		AdImageUtil.showImage(ivAD, AdSytemUtil.getScreenWidth(), new ImageSize(AdSytemUtil.getScreenWidth(), 110),
				image);

		// Value 1 puts the label top-left, 2 top-right, 3 bottom-left and 4 bottom-right; any
		// other value hides it.
		int tips_position = model.tips_position;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvIcon
				.getLayoutParams();
		if (tips_position == 1) {
			// In addRule, 0 removes a rule and -1 (RelativeLayout.TRUE) sets it, so opposite edges
			// are cleared before the wanted corner is applied.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			// Margins are raw pixels, not dp, so they look smaller on denser screens.
			params.leftMargin = 15;
			params.topMargin = 10;
		} else if (tips_position == 2) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			params.rightMargin = 15;
			params.topMargin = 10;
		} else if (tips_position == 3) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			params.leftMargin = 15;
			params.bottomMargin = 10;
		} else if (tips_position == 4) {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			params.rightMargin = 15;
			params.bottomMargin = 10;
		} else {
			// The layout params are still written back below even when the label is hidden.
			tvIcon.setVisibility(View.GONE);
		}
		tvIcon.setLayoutParams(params);

		// Sets the text after positioning; a hidden label still gets its text.
		setTvIcon(model.getTag());
	}

	@Override
	public void setListener() {
		super.setListener();
		ivAD.setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted on every attach, so a view that is detached and attached again reports SHOW
		// again; nothing is sent before a model is bound.
		if (mCRModel != null) {
			CRController.getInstance().postStatics(mCRModel, ACTION.SHOW);
		}
	}

	@Override
	public void onClick(View v) {
		// When the enter hook returns true, only onIntercept runs, and both the base click
		// handling and the ad CLICK reporting are skipped; otherwise the exit hook runs after
		// handling.
		if (AnnaReceiver.onMethodEnter("com.quavolix.crsdk.view.photo.PhotoAlbumAdView", this, "onClick",
				new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.quavolix.crsdk.view.photo.PhotoAlbumAdView", this, "onClick",
					new Object[]{v}, "V");
		} else {
			super.onClick(v);
			if (v.getId() == R.id.ivAD) {
				// The click is reported and forwarded only when both a listener and a model are
				// set; the statistic is posted before the listener is called.
				if (mOnInsertCRListener != null && mCRModel != null) {
					CRController.getInstance().postStatics(mCRModel, ACTION.CLICK);
					mOnInsertCRListener.onClick(mCRModel);
				}
			}
			AnnaReceiver.onMethodExit("com.quavolix.crsdk.view.photo.PhotoAlbumAdView", this, "onClick",
					new Object[]{v}, "V");
		}
	}

	public void setImageView(String url) {
	}

	public void setTvIcon(String tvIcon) {
		this.tvIcon.setText(tvIcon);
	}

}
