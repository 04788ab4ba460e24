/*
 * Small-image feed ad with the title on the left and one image on the right, laid out
 * horizontally. Each call inflates the content into the parent, loads the title and image, and
 * adjusts the title's vertical gravity after layout.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 信息流-小图（右边小图，左边title）。已支持换肤
 * 
 */
public class AdCircleSmallImage extends AdCircleBase {
	private TextView mTvTitle;

	public AdCircleSmallImage(Context context) {
		super(context);
	}

	@Override
	protected void addContentView(LinearLayout parent, final Params paramsItem) {
		// The parent is set to horizontal so the title and image sit side by side.
		parent.setOrientation(LinearLayout.HORIZONTAL);
		View inflate = ViewFactory.from(getContext())
				.getLayoutInflater().inflate(R.layout.ad_circle_small_image_content, parent);
		mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);
		LoaderImageView ivAd = (LoaderImageView) inflate.findViewById(R.id.iv_ad);
		// 加载内容
		setTitle(paramsItem.mCRModel , mTvTitle, 4);
		setSmallImage(getImageUrl(paramsItem.mCRModel) , ivAd);
		// Posted so it runs after layout; before that getLineCount has no real line count to
		// report.
		mTvTitle.post(new Runnable(){

			@Override
			public void run() {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
				// Example: a two-line title sticks to the top, and a title of three or more lines
				// is centered vertically beside the image.
				if (mTvTitle.getLineCount() < 3) {
					layoutParams.gravity = Gravity.TOP;
				} else {
					layoutParams.gravity = Gravity.CENTER_VERTICAL;
				}
				mTvTitle.setLayoutParams(layoutParams);
			}
			
		});
	}
	
	@Override
	protected TextView getTitleView() {
		return mTvTitle;
	}

}
