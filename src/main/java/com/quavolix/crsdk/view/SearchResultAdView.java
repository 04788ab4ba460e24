/*
 * Ad item for the search results page. The constructor inflates the layout and caches its child
 * views. setData loads a 60dp square thumbnail, fills the title, content and author name, and
 * hands the tag and close button to AbDataModel. It then picks text colors by click state and
 * chooses a divider line from isFirst. Each call rebinds all of these, so the view can be reused
 * for another model.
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
 * 搜索结果页面ad 广告位
 */
public class SearchResultAdView extends RelativeLayout{
	private LoaderImageView mIvImage;
	private ImageView mIvClose;
	private TextView mTvTitle, mTvContent, mTvName,  mTvTag;
	/**
	 * After setData, exactly one of these lines is visible.
	 */
	private View mBottomLine, mTopLine;

	public SearchResultAdView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化界面
	 * @param context
	 */
	private void initView(Context context) {
		View inflate = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_item_search_result, this, true);
		mIvImage = (LoaderImageView) inflate.findViewById(R.id.ivimage);
		mTvTitle = (TextView) inflate.findViewById(R.id.tvtitle);
		mTvContent = (TextView) inflate.findViewById(R.id.tvcontent);
		mTvName = (TextView) inflate.findViewById(R.id.tvname);
		mTvTag = (TextView) inflate.findViewById(R.id.tvtag);
		mIvClose = (ImageView) inflate.findViewById(R.id.ivclose);
		mTopLine = inflate.findViewById(R.id.top_line);
		mBottomLine = inflate.findViewById(R.id.bottom_line);

	}

	/**
	 * 设置广告位数据
	 * @param model
	 * @param isFirst
	 * @param onCRRemoveListener
	 */
	public void setData(final CRModel model, boolean isFirst, OnCRRemoveListener onCRRemoveListener) {
		Context context = getContext();
		// With images, black_i is the placeholder for default, failure and retry; with none, a
		// black_f background is used.
		if (model.images != null && !model.images.isEmpty()) {
			ImageDisplayOptions options = new ImageDisplayOptions();
			options.showAnimation = true;
			options.defaultHolder = R.color.black_i;
			options.failHolder = R.color.black_i;
			options.retryHolder = R.color.black_i;
			// The chained assignment gives both sides the same pixel value, for example 120px at
			// density 2.
			options.width = options.height = ScreenUtils.dp2px(context, 60);
			ImageLoader2.getInstance().displayImage(context, mIvImage, model.images.get(0), options, null);
		} else {
			mIvImage.setBackgroundColor(getResources().getColor(R.color.black_f));
		}
		mTvTitle.setText(model.title);
		mTvContent.setText(model.content);
		// A missing user clears the name so a reused view shows no stale author.
		if (model.user == null) {
			mTvName.setText("");
		} else {
			mTvName.setText(model.user.screen_name);
		}
		// Same tag setup as the combined-results view: the tag and title views, the title text and
		// a 17dp value.
		AbDataModel.setAdTag(context, null, model, mTvTag, true, mTvTitle, model.title, ScreenUtils.dp2px(context, 17));
		// Close position is ordinal - 1, so ordinal 2 binds position 1.
		AbDataModel.setCloseImageView(model, model.ordinal - 1, mIvClose, onCRRemoveListener);

		// Once clicked, the name, tag and title all turn black_b. Otherwise the title is black_a
		// and the other two are black_c.
		if (model.isClicked) {
			mTvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
			mTvTag.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
			mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_b));
		} else {
			mTvName.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
			mTvTag.setTextColor(SkinManager.getInstance().getColor(R.color.black_c));
			mTvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.black_a));
		}
		// isFirst true shows the top line and hides the bottom one; false does the reverse.
		mTopLine.setVisibility(isFirst ? View.VISIBLE : View.GONE);
		mBottomLine.setVisibility(isFirst ? View.GONE : View.VISIBLE);
	}

}
