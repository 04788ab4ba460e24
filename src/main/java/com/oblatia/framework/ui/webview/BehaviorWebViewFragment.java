/*
 * Shows a web page inside a sliding-up panel whose title bar fades in as the panel is dragged up.
 * initUI binds the views, sizes the drag area and registers the fragment as the panel's slide
 * listener. onPanelSlide then sets toolbar opacity and the visibility of its right-hand area from
 * the slide offset. Subclasses can add a header by overriding getHeadViewLayout.
 */
package com.oblatia.framework.ui.webview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.slidinguppanel.SlidingUpPanelLayout;
import com.oblatia.sdk.core.DeviceUtils;

public class BehaviorWebViewFragment extends WebViewFragment implements SlidingUpPanelLayout.PanelSlideListener {

    private static final String TAG = "BehaviorWebViewFragment";


	protected ViewGroup mDragView;

	protected FrameLayout mHeadViewLayout;

	protected SlidingUpPanelLayout mLayout;

	protected ViewGroup mMainToolBar;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		mDragView = (ViewGroup) view.findViewById(R.id.dragView);
		mHeadViewLayout = (FrameLayout) view.findViewById(R.id.head_view);
		mMainToolBar = (ViewGroup) view.findViewById(R.id.rl_custom_title_bar);
		mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.webContainer);
		ViewGroup.LayoutParams layoutParams = mDragView.getLayoutParams();
		if (layoutParams != null) {
			// The drag area gets the display height minus 44dp scaled to pixels, minus the status
			// bar height.
			layoutParams.height = DeviceUtils.getDisplayHeight(getContext())-DeviceUtils.dpToPxScaled(getContext(), 44)-DeviceUtils.getStatusBarHeight(getActivity());
			mDragView.setLayoutParams(layoutParams);
		}
		mMainToolBar.setAlpha(0);
		mLayout.addPanelSlideListener(this);
		mLayout.setFadeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Zero means no header; any other layout id is inflated into the header container.
		if (getHeadViewLayout() != 0) {
			ViewFactory.from(getActivity()).getLayoutInflater()
					.inflate(getHeadViewLayout(), mHeadViewLayout);
		}
		// Puts the toolbar last in its parent's drawing order once the header has been added.
		mMainToolBar.bringToFront();
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		// An offset of 0 starts the right-hand area hidden, matching the toolbar's zero alpha.
		checkShareClickAble(0);
	}

	public int getHeadViewLayout() {
		return 0;
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_behavior_webview_fragment;
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		Log.i(TAG, "onPanelSlide, offset " + slideOffset);
		mMainToolBar.setAlpha(slideOffset);
		checkShareClickAble(slideOffset);
	}

	@Override
	public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState SlideState,
			SlidingUpPanelLayout.PanelState previousState) {
	}

	/**
	 * Acts only when the toolbar contains web_tv_right. The right layout is hidden up to an offset
	 * of 0.3 and shown above it: 0.3 gives GONE and 0.5 gives VISIBLE.
	 */
	private void checkShareClickAble(float x) {
		View mRightLayout = (View) mMainToolBar
				.findViewById(R.id.web_right_layout);
		View mTv_right = mMainToolBar
				.findViewById(R.id.web_tv_right);
		if (mTv_right != null) {
			if (x <= .3) {
				mRightLayout.setVisibility(View.GONE);
			} else {
				mRightLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
