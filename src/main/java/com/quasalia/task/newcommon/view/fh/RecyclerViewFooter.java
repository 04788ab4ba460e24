/*
 * A list footer view that inflates one footer layout and shows one of several looks by switching
 * the visibility of its hint text, progress indicator, no-more image, banner strip and loading
 * block. setState first hides all five children, then turns on the set that fits the state code.
 * For the finished-list states, it shows the banner if the ad list saved by
 * setBootomBannerFromData passes TextUtil.isValidate, and otherwise the no-more image. Most public
 * methods call showFooter first, which undoes an earlier hideFooter.
 */
package com.quasalia.task.newcommon.view.fh;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.task.R;
import com.quasalia.task.newcommon.presenter.fh.TextUtil;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.List;

public class RecyclerViewFooter extends LinearLayout {

	/**
	 * Codes for setState. Any value that matches no case below, such as 8, falls into the default
	 * branch and looks the same as STATE_ALLLOAD.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_IMAGE_ALLLOAD = 3;
	public final static int STATE_ALLLOAD = 4;
	public final static int STATE_FAILED = 5;
	public final static int STATE_NODATA = 6;
	public final static int STATE_RECOMMEND_LABLE = 7;
	public final static int STATE_RESET = -2;

	private Context mContext;
	private LinearLayout moreView;
	private LinearLayout mLoadingView;
	private View mIvProgressBar;
	private View mContentView;
	private TextView mHintView;
	private ImageView mIvNoMore;
	private LinearLayout mLinBanner;
	private RadioGroup mCirclePageIndicator;
	private LinearLayout linBannerContainer;
	/**
	 * Set on each setBootomBannerFromData call and null when that call gets null data; setState
	 * reads it to choose between the banner and the no-more image.
	 */
	private List<FirstAd> firstAds;

	public RecyclerViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public RecyclerViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private boolean isHasCategory;
	private int categoryId;

	public void setIsHasCategory(boolean isHasCategory, int categoryId) {
		this.isHasCategory = isHasCategory;
		this.categoryId = categoryId;
	}

	/**
	 * The layout is inflated with a null parent, so its root layout params are dropped; that is
	 * why explicit MATCH_PARENT/WRAP_CONTENT params are set after addView.
	 */
	private void initView(Context context) {
		mContext = context;
		moreView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.fh_task_recyclerview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mLoadingView = (LinearLayout) moreView
				.findViewById(R.id.ll_loadingview);
		mIvProgressBar = moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);

		mIvNoMore = (ImageView) moreView
				.findViewById(R.id.xlistview_footer_imageview);
		mLinBanner = (LinearLayout) moreView.findViewById(R.id.mLinBanner);
		mCirclePageIndicator = (RadioGroup) moreView
				.findViewById(R.id.mCirclePageIndicator);
		linBannerContainer = (LinearLayout) moreView
				.findViewById(R.id.linBannerContainer);
	}

	public LinearLayout getFooterBannerContainer() {
		return linBannerContainer;
	}

	/**
	 * The cast requires mContentView to have LinearLayout params; other params throw
	 * ClassCastException.
	 */
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 保存底部 Banner 的广告数据
	 * 
	 * @param data
	 */
	public void setBootomBannerFromData(AdModule data) {
		// The footer is made visible even when data is null, which clears the ads.
		showFooter();
		if (data != null) {
			this.firstAds = data.getFirstAds();
		}else {
			this.firstAds = null;
		}
	}

	/**
	 * 底部NoMore Icon 设置
	 * 
	 * @param imgRes
	 */
	public void setBottomImgNoMore(int imgRes) {
		if (mIvNoMore != null) {
			showFooter();
			mIvNoMore.setImageResource(imgRes);
		}
	}

	public void setLoadingViewStyle() {
		// These RelativeLayout params replace the loading block's own params, so they only lay out
		// correctly when its parent is a RelativeLayout; 100dp above and below is converted to
		// pixels by DeviceUtils.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = DeviceUtils.dpToPxScaled(mContext, 100.0F);
		params.bottomMargin = DeviceUtils.dpToPxScaled(mContext, 100.0F);
		mLoadingView.setLayoutParams(params);
		mLoadingView.setOrientation(VERTICAL);
		mLoadingView.setGravity(Gravity.CENTER);
	}

	/**
	 * 设置Footer离底部的距离
	 * 
	 * @param height
	 */
	public void setBottomMargin(int height) {
		// Negative heights leave the margin unchanged; for example -5 keeps the current margin,
		// and 0 removes it.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public void normal() {
		showFooter();
		mHintView.setText("没有更多了");
		mHintView.setVisibility(View.VISIBLE);
		mIvProgressBar.setVisibility(View.GONE);

		// This replaces any listener set earlier on the hint view through getHintView.
		mHintView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 仅拦截点击，无需处理
			}
		});
	}

	public void retry() {
		// Unlike most other methods, this does not call showFooter, so a footer hidden with
		// hideFooter stays hidden.
		mHintView.setText(Html
				.fromHtml("<font color='#999999' size='28' >请检查网络，</font><font color='#ff3444' size='28' >点击重试</font>"));
		mHintView.setVisibility(View.VISIBLE);
		mIvProgressBar.setVisibility(View.GONE);
	}

	public void loading() {
		showFooter();
		mHintView.setVisibility(View.GONE);
		mIvProgressBar.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// This collapses only the content to zero height while moreView stays visible; hideFooter
		// instead sets moreView to GONE, and show restores WRAP_CONTENT.
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		showFooter();
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	public void hideFooter() {
		// This changes only a VISIBLE footer, so an INVISIBLE one is left as it is; showFooter
		// likewise restores only from GONE.
		if (null != moreView && moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
		}
	}

	public void showFooter() {
		if (null != moreView && moreView.getVisibility() == View.GONE) {
			moreView.setVisibility(View.VISIBLE);
		}
	}

	public TextView getHintView() {
		return mHintView;
	}

	public void setState(int state) {
		// Each state starts from all five children hidden, so each case only has to turn on what
		// it shows.
		showFooter();
		mHintView.setVisibility(View.GONE);
		mIvProgressBar.setVisibility(View.GONE);
		mIvNoMore.setVisibility(View.GONE);
		mLinBanner.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		switch (state) {
			case STATE_FAILED:
				mIvNoMore.setVisibility(View.GONE);
				mLinBanner.setVisibility(View.GONE);
				retry();
				break;
			case STATE_ALLLOAD:
			// Because default shares this body, unknown codes behave as "all loaded": banner or
			// no-more image, and no hint.
			default:
				if (TextUtil.isValidate(firstAds)) {
					mLinBanner.setVisibility(View.VISIBLE);
					mIvNoMore.setVisibility(View.GONE);
				} else {
					mIvNoMore.setVisibility(View.VISIBLE);
					mLinBanner.setVisibility(View.GONE);
				}
				mHintView.setVisibility(View.GONE);
				break;
		// READY, RECOMMEND_LABLE and RESET keep the all-hidden reset, leaving an empty but visible
		// footer.
		case STATE_READY:
			break;
		case STATE_IMAGE_ALLLOAD:
			if (TextUtil.isValidate(firstAds)) {
				mLinBanner.setVisibility(View.VISIBLE);
				mIvNoMore.setVisibility(View.GONE);
			} else {
				mIvNoMore.setVisibility(View.VISIBLE);
				mLinBanner.setVisibility(View.GONE);
			}
			break;
		case STATE_LOADING:
			mIvProgressBar.setVisibility(View.VISIBLE);
			mHintView.setVisibility(View.GONE);
			break;

		case STATE_NORMAL:
			// Without ads this shows the "no more" text rather than the no-more image that the
			// all-loaded states use.
			if (TextUtil.isValidate(firstAds)) {
				mLinBanner.setVisibility(View.VISIBLE);
			} else {
				mHintView.setVisibility(View.VISIBLE);
				mHintView.setText("没有更多了");
			}
			break;
			case STATE_NODATA:
				mIvNoMore.setVisibility(View.GONE);
				mLinBanner.setVisibility(View.GONE);
				// Only the loading block is shown; its size comes from setLoadingViewStyle if that
				// was called.
				mLoadingView.setVisibility(View.VISIBLE);
				break;

		case STATE_RECOMMEND_LABLE:
			break;

			case STATE_RESET:
				break;
		}
	}
}
