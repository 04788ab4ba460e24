/*
 * Ad item for the combined search results page. The constructor inflates the layout and caches its
 * child views. setData fills the title, content and author name, hands the tag and close button to
 * AbDataModel, dims the text once the model is clicked, and loads the first image as a 113×75dp
 * thumbnail. Each call sets each text and color, so a reused view is fully rebound to the new
 * model.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.model.AbDataModel;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 搜索综合页面ad 广告位
 */
public class SearchAllResultAdView extends RelativeLayout{
	private TextView mTvTitle, mTvContent, mTvName, mTvTag;
	private ImageView mIvClose;
	private LoaderImageView mIvImage;

	public SearchAllResultAdView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_search_all_result, this, true);
		mTvTitle = (TextView) inflate.findViewById(R.id.tvtitle);
		mTvContent = (TextView) inflate.findViewById(R.id.tvcontent);
		mTvName = (TextView) inflate.findViewById(R.id.tvname);
		mTvTag = (TextView) inflate.findViewById(R.id.tvtag);
		mIvClose = (ImageView) inflate.findViewById(R.id.ivclose);
		mIvImage = (LoaderImageView) inflate.findViewById(R.id.ivimage);
	}

	public void setData(final CRModel model, OnCRRemoveListener onCRRemoveListener) {
		Context context = getContext();
		mTvTitle.setText(model.title);
		mTvContent.setText(model.content);
		// A model without a user clears the name, so a reused view shows no leftover author.
		if (model.user == null) {
			mTvName.setText("");
		} else {
			mTvName.setText(model.user.screen_name);
		}
		// The tag is set up with both the tag view and the title view, the title text and a 17dp
		// value.
		AbDataModel.setAdTag(context, null, model, mTvTag, true, mTvTitle, model.title, ScreenUtils.dp2px(context, 17));
		// The close button is bound to position ordinal - 1; ordinal 1 gives 0.
		AbDataModel.setCloseImageView(model, model.ordinal - 1, mIvClose, onCRRemoveListener);
		// Clicked items use black_b for the name, tag and title. Unclicked items use black_a for
		// the title and black_c for the other two. Colors come from SkinManager, so they follow
		// the active skin.
		if (model.isClicked) {
			mTvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
			mTvTag.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
			mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
		} else {
			mTvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
			mTvTag.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
			mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_a));

		}
		if (model.images != null && !model.images.isEmpty()) {
			ImageDisplayOptions options = new ImageDisplayOptions();
			options.showAnimation = true;
			options.defaultHolder = R.color.black_f;
			options.failHolder = R.color.black_f;
			options.radius = 4;
			options.width = ScreenUtils.dp2px(context, 113);
			options.height = ScreenUtils.dp2px(context, 75);
			options.scaleType = ImageView.ScaleType.FIT_XY;
			// This view uses loadImage where the other views use displayImage. At density 3 the
			// requested size is 339×225px, stretched with FIT_XY.
			ImageLoader2.getInstance().loadImage(context, mIvImage, model.images.get(0), options, null);
		} else {
			// With no images, the image slot gets a black_f background instead.
			mIvImage.setBackgroundColor(getResources().getColor(R.color.black_f));
		}

	}
}
