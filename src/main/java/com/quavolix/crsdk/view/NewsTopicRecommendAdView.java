/*
 * Renders one square recommended-ad tile with an image, a tag label and a title. The constructor
 * computes the tile edge from the screen width, then inflates the layout and forces the image view
 * to that square. setData loads the model's first image at the same edge length, places or hides
 * the tag, and sets the title. mItemLength is shared by initView and setData, so it must be
 * computed before initView runs.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.TagPosition;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 动态推荐
 */
public class NewsTopicRecommendAdView extends RelativeLayout {
	private LoaderImageView mIV;
	private TextView mTvTag;
	private TextView mTvContent;
	/**
	 * Edge length in pixels of the square tile: half of the screen width after a 5dp gap. For
	 * example, a 1080px screen at density 3 gives (1080 - 15) / 2 = 532, and integer division
	 * drops the remainder.
	 */
	private int mItemLength;

	public NewsTopicRecommendAdView(Context context) {
		super(context);
		int contentWidth = ScreenUtils.getScreenWidth(context);
		//下面处是计算每个item的宽度
		mItemLength = (contentWidth - ScreenUtils.dp2px(context,5f))/2;
		// Must follow the mItemLength assignment, because initView sizes the image from it.
		initView(context);
	}

	private void initView(Context context) {
		View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_news_topic_recommend, this, true);
		mIV = (LoaderImageView) inflate.findViewById(R.id.loader_image);
		// The cast requires the image view's parent in the layout to be a FrameLayout; the same
		// object is edited and set back so the square size takes effect.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIV.getLayoutParams();
		layoutParams.width = mItemLength;
		layoutParams.height = mItemLength;
		mIV.setLayoutParams(layoutParams);
		mTvTag = (TextView) inflate.findViewById(R.id.tvTag);
		mTvContent = (TextView) inflate.findViewById(R.id.tvContent);
	}

	public void setData(final CRModel model) {
		if (model.images != null && !model.images.isEmpty()) {
			Context context = getContext();
			ImageDisplayOptions options = new ImageDisplayOptions();
			options.height = mItemLength;
			options.width = mItemLength;
			options.bgHolder = R.color.all_black;
			options.defaultHolder = R.color.all_black;
			// Tags the image request with the hosting context's hash code.
			options.tag = context.hashCode();
			ImageLoader2.getInstance().displayImage(context, mIV, model.images.get(0), options, null);
		}
		// Reset to visible first, because a reused view may have been hidden by an earlier HIDE
		// model. A position matching no branch keeps whatever gravity the shared layout params
		// already hold.
		mTvTag.setVisibility(VISIBLE);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvTag.getLayoutParams();
		TagPosition tagPosition = model.getTagPosition();
		if (tagPosition == TagPosition.TOP_LEFT) {
			// The top positions set only a horizontal gravity, so in the FrameLayout parent the
			// tag stays at the default top edge.
			layoutParams.gravity = Gravity.LEFT;
		} else if (tagPosition == TagPosition.TOP_RIGHT) {
			layoutParams.gravity = Gravity.RIGHT;
		} else if (tagPosition == TagPosition.BOTTOM_LEFT) {
			layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		} else if (tagPosition == TagPosition.BOTTOM_RIGHT) {
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		} else if (tagPosition == TagPosition.HIDE) {
			mTvTag.setVisibility(GONE);
		}
		// The tag text is set even when the tag is hidden, so it is ready if the view is later
		// rebound with a visible position.
		mTvTag.setText(model.getTag());
		mTvContent.setText(model.title);
	}
}
