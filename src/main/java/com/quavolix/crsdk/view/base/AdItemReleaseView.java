/*
 * Abstract ad item view that works out whether its ad should still be treated as on screen while
 * the host list or pager moves. On attach it registers activity lifecycle callbacks and attaches
 * the ViewPager and list scroll helpers. It also registers with the IAdCommonSend fragment-change
 * channel, installs the default on-screen strategy and reads the visible fragment name, and detach
 * undoes each of these. initData gives the list helper its request config and ad position and
 * resolves the tab-level parent fragment. The six-argument checkIsScrollOut filters scroll events
 * before the five-argument hook that subclasses override, and onResult keeps the visible fragment
 * name current.
 */
package com.quavolix.crsdk.view.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.helper.ListViewScrollHelper;
import com.quavolix.crsdk.helper.ViewPagerChangeHelper;
import com.quavolix.crsdk.summer.IAdCommonSend;
import com.quavolix.crsdk.util.AdLogUtils;
import com.oblatia.app.common.callback.ResultCallback;
import com.oblatia.framework.summer.ProtocolInterpreter;

public abstract class AdItemReleaseView extends AdBaseItemView implements ResultCallback {

	protected static final String TAT = AdItemReleaseView.class.getSimpleName();

	protected ViewPagerChangeHelper mViewPageHelper = new ViewPagerChangeHelper(this);

	protected ListViewScrollHelper mListViewHelper = new ListViewScrollHelper(this);

	protected int mCurrentItem;

	protected Fragment mCurrentParentFragment;

	protected int itemPosition;

	/**
	 * Set from AdSDK on attach, replaced by onResult and cleared on detach; while null or empty
	 * the fragment-name test in checkIsScrollOut passes.
	 */
	protected String mCurrentVisibleFragmentName;

	public AdItemReleaseView(Context mContext) {
		super(mContext);
	}

	public AdItemReleaseView(Context mContext, AttributeSet attrs, int defStyleAttr) {
		super(mContext, attrs, defStyleAttr);
	}

	public AdItemReleaseView(Context mContext, AttributeSet attributeSet) {
		super(mContext, attributeSet);
	}

	public AdItemReleaseView(Context mContext, int itemPosition) {
		super(mContext, itemPosition);
	}

	public AdItemReleaseView(Context mContext, View itemView) {
		super(mContext, itemView);
	}

	@Override
	public void initView(Context mContext) {
        super.initView(mContext);
	}

	public void setCurrentItem(int item) {
		this.mCurrentItem = item;
	}

	/**
	 * 是否忽略scrolling事件
	 */
	public boolean ignoreScrolling() {
		return false;
	}

	/**
	 * 当前界面是否正被展示
	 */
	public boolean isCurrentBride() {
		return true;

	}

	/**
	 * 监听acitivty生命周期
	 */
	public void onActivityResumed(Activity activity) {
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onPageSelected(int position) {
	}

	public void onAdClose() {
	}

	public void checkIsScrollOut(int firstVisibleItem, int visibleItemCount, int totalItemCount,
								 boolean isAutoScrolling, int rvScrollState, int deltaY) {
		// A closed ad stops listening to scrolling and notifies onAdClose instead of running the
		// visibility check.
		if (mCRModel != null && mCRModel.isClosed) {
			if (mListViewHelper != null) {
				mListViewHelper.removeObserver();
			}
			onAdClose();
			return ;
		}
		// The name test passes when there is no parent fragment or no known visible name;
		// otherwise the simple names must match ignoring case, so a parent NewsHomeFragment passes
		// when the name is "newshomefragment".
		if (mCurrentParentFragment == null || TextUtils.isEmpty(mCurrentVisibleFragmentName)
				|| mCurrentParentFragment.getClass().getSimpleName().equalsIgnoreCase(mCurrentVisibleFragmentName)) {// 判断父fragment是否为当前可见的fragment
			// A parent that is not user-visible (for example a hidden pager page) suppresses the
			// hook even when the names match.
			if (mCurrentParentFragment == null || mCurrentParentFragment.getUserVisibleHint()) {
				checkIsScrollOut(firstVisibleItem, visibleItemCount, totalItemCount, isAutoScrolling, deltaY);
			}
		}
	}

	/**
	 * Hook for subclasses; the default does nothing and the rvScrollState argument is not passed
	 * on.
	 */
	public void checkIsScrollOut(int firstVisibleItem, int visibleItemCount, int totalItemCount,
								 boolean isAutoScrolling, int deltaY) {
	}

	@Override
	public void initData(Params params) {
		super.initData(params);
		mCRModel = params.mCRModel;
		if (params != null && params.crRequestConfig != null) {
			if (mListViewHelper != null) {
				mListViewHelper.setCRRequestConfig(params.crRequestConfig);
				mCurrentParentFragment = findParentFragment(params.crRequestConfig.getFragment());
				if (params.mCRModel != null) {
					// The helper gets the model's ordinal minus one, so ordinal 1 gives position
					// 0.
					mListViewHelper.setAdPosition(params.mCRModel.ordinal - 1);
				} else {
					if (params.data != null) {
						// Without params.mCRModel the model and position come from params.data
						// instead.
						mCRModel = params.data.getCRModel();
						mListViewHelper.setAdPosition(params.data.getCRModel().ordinal - 1);
					}
				}
			}
		}
	}

	/**
	 * Returns the nearest ancestor that is a tab fragment, or null when none is found before the
	 * root. The starting fragment itself is never returned. Example: A inside B inside tab T gives
	 * T, and a fragment with no parent gives null.
	 */
	private Fragment findParentFragment(Fragment fragment) {
		Fragment tabFragment = fragment;
		while (tabFragment != null) {
			if (tabFragment.getParentFragment() == null || isTabFragment(tabFragment.getParentFragment())) {
				tabFragment = tabFragment.getParentFragment();
				break;
			}
			tabFragment = tabFragment.getParentFragment();
		}
		return tabFragment;
	}

	/**
	 * 是否是tabfragment
	 */
	private boolean isTabFragment(Fragment fragment) {
		// Matching uses contains on the simple class name, so subclasses whose names include these
		// strings count as tabs; null counts as a tab.
		if (fragment == null
				|| fragment.getClass().getSimpleName().contains("CommunityMainFragment")
				|| fragment.getClass().getSimpleName().contains("NewsVideoFeedsFragment")
				|| fragment.getClass().getSimpleName().contains("NewsHomeFragment")
				|| fragment.getClass().getSimpleName().contains("SmallVideoFragment")) {
			return true;
		}
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration goes through the Application because activity callbacks are only offered
		// there; onDetachedFromWindow must unregister the same object.
		if (registerActivityLifecycle()) {
			// 监听生命周期
			((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(mLifecycleCallBacks);
		}
		if (mViewPageHelper != null) {
			mViewPageHelper.onAttachedToWindow();
		}
		if (mListViewHelper != null) {
			mListViewHelper.onAttachedToWindow();
		}
		ProtocolInterpreter.getDefault().create(IAdCommonSend.class).registerFragmentChange(this);
		setOnScreenStrategy();
		// Read on every attach so a reattached view starts from the SDK's current value.
		mCurrentVisibleFragmentName = AdSDK.Instance().getCurrentVisibleFragmentName();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (registerActivityLifecycle()) {
			((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(mLifecycleCallBacks);
		}
		if (mViewPageHelper != null) {
			mViewPageHelper.onDetachedFromWindow();
		}
		if (mListViewHelper != null) {
			mListViewHelper.onDetachedFromWindow();
		}
		ProtocolInterpreter.getDefault().create(IAdCommonSend.class).unRegisterFragmentChange(this);
		// Cleared so that a detached view keeps no stale name.
		mCurrentVisibleFragmentName = null;
	}

	/**
	 * 注册ListView，监听ListView滚动
	 */
	public void registerListView(ListView listView) {
		if (mListViewHelper != null) {
			mListViewHelper.registerListView(listView);
		}
	}

	public void registerRecyclerView(RecyclerView recyclerView) {
		if (mListViewHelper != null) {
			mListViewHelper.registerRecyclerView(recyclerView);
		}
	}

	/**
	 * 移除scrollObservable
	 */
	public void removeObserver() {
		if (mListViewHelper != null) {
			mListViewHelper.removeObserver();
		}
	}

	public void start() {
		if (mListViewHelper != null) {
			mListViewHelper.start();
		}
	}

	/**
	 * 设置监听ListView滚动
	 */
	public void setOnScreenStrategy(ListViewScrollHelper.OnScreenStrategy onScreenStrategy) {
		if (mListViewHelper != null) {
			if (onScreenStrategy == null) {
				// The default strategy treats an item as on screen if any part of it is visible;
				// its Rect is reused across checks of this strategy instance.
				mListViewHelper.setOnScreenStrategy(new ListViewScrollHelper.OnScreenStrategy() {
					final Rect rect = new Rect();

					@Override
					public boolean checkOnScreen(View itemView, int position) {
						return itemView.getGlobalVisibleRect(rect);
					}
				});
			} else {
				mListViewHelper.setOnScreenStrategy(onScreenStrategy);
			}
		}
	}

	/**
	 * 设置监听ListView滚动
	 */
	public void setOnScreenStrategy() {
		// Called on every attach, so any custom strategy set earlier is replaced by the default
		// then.
		this.setOnScreenStrategy(null);
	}

	public boolean onScreen(View itemView) {
		final Rect rect = new Rect();
		// The hit rect is overwritten by getGlobalVisibleRect; only the boolean result matters,
		// true when any part of the view is visible.
		itemView.getHitRect(rect);
		return itemView.getGlobalVisibleRect(rect);

	}



	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	public String headViewTag() {
		return "";
	}

	/**
	 * 是否监听activity生命周期
	 * 切记：一定要在onDetachFromWindow时移除
	 */
	public boolean registerActivityLifecycle() {
		// Consulted at both attach and detach, so an override must return the same value at both
		// for register and unregister to stay paired.
		return true;
	}

	Application.ActivityLifecycleCallbacks mLifecycleCallBacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Callbacks fire for every activity in the app, so only the activity that is this
			// view's own context is forwarded.
			if (AdItemReleaseView.this.getContext() == activity) {
				AdItemReleaseView.this.onActivityResumed(activity);
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (AdItemReleaseView.this.getContext() == activity) {
				AdItemReleaseView.this.onActivityPaused(activity);
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

	@Override
	public void onResult(Object obj) {
		// Only String results are taken, as the new visible fragment name; other objects are
		// ignored.
		if (obj instanceof String) {
			AdLogUtils.e(TAG, "onResult..............." + obj);
			mCurrentVisibleFragmentName = (String) obj;
		}
	}

	public ViewGroup getListView() {
		return mListViewHelper.getListView();
	}

	public ViewGroup getItemView() {
		return mListViewHelper.getItemView();
	}

	public boolean observerScrolling() {
		return false;
	}
}
