/*
 * Shows grouped mall entries in a RecyclerView behind a loading, error and empty state view, and
 * fetches them through a presenter that reports back through updateMallList. updateMallList picks
 * a state by type code and response. showLoadSuccess keeps the shown list when only cached data
 * arrives. Exposure tracking reads each visible group holder's position tag, collects entries
 * through the adapter and keeps them in mTempExposureEntities. Those entries are merged by the
 * presenter when scrolling stops, or replaced otherwise. Clicks on entries or group buttons open
 * their jump URL and log a statistics event.
 */
package com.syrora.ui.privilege.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.base.SyroRaBaseFragment;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallGroupEntity;
import com.syrora.entity.MallGroupListEntity;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.privilege.presenter.PrivilegeMainPresenter;
import com.syrora.ui.privilege.adapter.PrivilegeMainAdapter;
import com.syrora.ui.privilege.interfaces.OnMainMallClickListener;
import com.syrora.ui.privilege.view.IPrivilegeMainView;
import com.syrora.ui.privilege.viewholder.MainMallGroupViewHolder;
import com.syrora.utils.StatisticsEvents;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeMainFragment
		extends SyroRaBaseFragment
		implements LoadingView.OnSubmitBtnClickListener, IPrivilegeMainView, OnMainMallClickListener {
	/**
	 * Stays true until the first load that yields groups. It gates both the fetch in initData and
	 * the one delayed exposure upload in showLoadSuccess.
	 */
	private boolean isFirstInit = true;
	@BindView(R.id.clPrivilegeMainRoot)
	ConstraintLayout clPrivilegeMainRoot;
	@BindView(R.id.privilegeMainStatusBarFix)
	View statusBarFix;
	@BindView(R.id.privilegeMainTitleBar)
	FrameLayout privilegeMainTitleBar;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right_btn)
	ImageView ivRightBtn;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.fl_back)
	FrameLayout flBack;
	@BindView(R.id.privilegeMainLoadingview)
	LoadingView loadingView;
	@BindView(R.id.rvPrivilegeMallList)
	RecyclerView rvList;

	private LoadingViewController mLoadingViewCtr;
    private PrivilegeMainAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mDecorateAdapter;
	private PrivilegeMainPresenter mPresenter;
    /**
     * Groups the adapter currently shows, indexed by the position tag read from each visible group
     * holder during exposure collection.
     */
    private List<MallGroupEntity> mMallGroupList;
	/**
	 * Set in onResume and cleared in onPause. While it is false, scroll events replace the pending
	 * exposures instead of merging them.
	 */
	private boolean isVisible;
    private String mTitle;
    /**
     * Pending exposure entries, left package-private so ExposureUploadTask can clear them. The
     * list is created in initData, which runs from initViews.
     */
    List<ExposureEntity> mTempExposureEntities;
	/**
	 * Compared against "1" in initSpecialTitleBar to show the back button, so it must be set
	 * through setFromType before the title bar is built.
	 */
	private String mFromType = "0";


	/**
	 * Stores the title under the "title" key, where onAttach reads it back.
	 */
	public static PrivilegeMainFragment newInstance(String title) {
		Bundle args = new Bundle();
		args.putString("title", title);
		PrivilegeMainFragment fragment = new PrivilegeMainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void lazyInit(View view, Bundle savedInstanceState) {
	}

	@Override
	protected int getDefStatusBarColorRes() {
		return R.color.talvotix_root_bg;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fh_main_fragment_privilege_main;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			changeStatusBar();
		}
		// Refetches only in the isSheepApp variant, when the fragment is shown again and the
		// loading view status is anything other than 1.
		if (isSheepApp && !hidden && loadingView != null && loadingView.getLoadingViewStatus() != 1) {
			// 页面重新显示时刷新数据
			getMallList();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle arguments = getArguments();
		if (arguments != null) {
			mTitle = arguments.getString("title");
		}
        // Falls back to the default title when the argument is missing or empty.
        if (!EmptyCheckUtil.isNotEmpty(mTitle)) {
			mTitle = "特权";
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Variant-specific buttons are set up first, then the title read in onAttach is applied.
		initSpecialTitleBar();
		tvTitle.setText(mTitle);
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		// Without mActivity nothing here runs. The order matters: the loading view shows first,
		// and the adapter is installed before the footer is attached and before initData can start
		// a fetch whose callback needs that adapter.
		if (mActivity != null) {
			initLoadingView();
			initRecyclerView();
			initFooter();
			initData();
			changeStatusBar();
		}
	}

	private void changeStatusBar() {
		if (isYmApp) {
			StatusBarUtil.transStatusBar(mActivity);
			// The translucent flag is applied only on Xiaomi, on Meizu, or on API 23 (M) and
			// above.
			if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				StatusBarUtil.setStatusBarTranslucent(mActivity, true);
			}
		}
	}

	private void initSpecialTitleBar() {
		if (isFannhuanApp || isSheepApp) {
			ivRightBtn.setImageResource(R.drawable.icon_search_privilege);
			ivRightBtn.setVisibility(View.VISIBLE);
			flBack.setVisibility("1".equals(mFromType) ? View.VISIBLE : View.GONE);
		}
	}


	private void initLoadingView() {
		// Passes the title bar height to the controller and registers this fragment as the retry
		// handler. The loading state then stays up until updateMallList replaces it.
		mLoadingViewCtr = new LoadingViewController(loadingView).setTitleBarHeight(mTitleBarH).setOnSubmitBtnClickListener(this);
		mLoadingViewCtr.showLoading();
	}

	private void initRecyclerView() {
		// The adapter starts with no data, and groups arrive later through updateGroups. The
		// recycler gets the header/footer wrapper, not the plain adapter.
		mAdapter = new PrivilegeMainAdapter(mActivity, null);
		mDecorateAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
		mAdapter.setClickListener(this);
		rvList.setLayoutManager(new LinearLayoutManager(mActivity));
		rvList.setAdapter(mDecorateAdapter);
		initRecyclerViewListener();
	}

	private void initData() {
		mTempExposureEntities = new ArrayList<>();
        mPresenter = new PrivilegeMainPresenter(this);
        // Only the isFannhuanApp and isSheepApp variants fetch here, and only before the first
        // load that yields groups.
        if ((isFannhuanApp || isSheepApp) && isFirstInit) {
            getMallList();
        }
    }

	private void initFooter() {
		View footer = LayoutInflater.from(mActivity).inflate(R.layout.fh_main_common_empty_footer, null, false);
		// The footer spans the full width and is 64dp tall, converted to pixels for the screen
		// density.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 64.0F));
		footer.setLayoutParams(params);
		footer.setBackgroundResource(R.color.talvotix_root_bg);
		HeaderFooterHelper.setFooterView(rvList, footer);
	}


	private void initRecyclerViewListener() {
		rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// When scrolling stops, the visible exposures are merged into the pending list
				// through the presenter.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					uploadMallListExposure(true);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// While the fragment is not resumed, scroll events replace the pending list with
				// the visible entries instead of merging.
				if (!isVisible) {
					uploadMallListExposure(false);
				}
			}
		});
	}

	@Override
	public View getTitleBarLayout() {
		return privilegeMainTitleBar;
	}

	@Override
	public View getStatusBarView() {
		return statusBarFix;
	}

	@Override
	public View getRootLayout() {
		return clPrivilegeMainRoot;
	}

	@Override
	public void onClick(View v, Object item, int position, int type) {
		// 这里处理点击事件
		if (item != null && item instanceof MallEntity) {
			MallEntity entity = (MallEntity) item;
			String jumpUrl = entity.getJumpUrl();
			if (EmptyCheckUtil.isNotEmpty(jumpUrl)) {
				ProtocolManager.jump(mActivity, jumpUrl);
			}
			StatisticsEvents.clickTequan(entity.getMallName());
		}
	}

	@Override
	public void onClickColumnRightBtn(View v, Object item, int position) {
		// Only MallGroupEntity items react. The group's button URL opens when it is present, and
		// the shop-list click is logged either way.
		if (item != null && item instanceof MallGroupEntity) {
			MallGroupEntity groupEntity = (MallGroupEntity) item;
			String buttonJumpUrl = groupEntity.getButtonJumpUrl();
			if (EmptyCheckUtil.isNotEmpty(buttonJumpUrl)) {
				ProtocolManager.jump(mActivity, buttonJumpUrl);
			}
			StatisticsEvents.clickTequanShopList();
		}
	}

	@OnClick({R.id.iv_right_btn, R.id.fl_back})
	public void onClickView(View view) {
		int i = view.getId();
		if (i == R.id.iv_right_btn) {
			// The search button does something only in the isFannhuanApp and isSheepApp variants,
			// the same ones that show it in initSpecialTitleBar.
			if (isFannhuanApp || isSheepApp) {
				jumpFhSearchTransferPage();
			}

		} else if (i == R.id.fl_back) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}

	}

	private void jumpFhSearchTransferPage() {
		// The click is logged before the search route is opened.
		StatisticsEvents.clickTequanSearch();
		QuavolixDilutions.getInstance().openPath("quasalia:///search/eShop");
	}


	public void getMallList() {
		// The presenter is created lazily because setUserVisibleHint and onHiddenChanged can call
		// this before initData has run.
		if (mPresenter == null) {
			mPresenter = new PrivilegeMainPresenter(this);
		}
		mPresenter.loadMallList();
	}

    @Override
	public void updateMallList(MallGroupListInfo data, int type, boolean ifCache) {
		try {
			// The call returns early when the views or the adapter are not set up, so a late
			// callback changes nothing.
			if (mActivity == null || mAdapter == null || loadingView == null || rvList == null) {
				return;
			}
			// Branches are checked in order: type 4 shows no-network; type 3, a null response or
			// any status other than 200 shows the error view; a missing or empty group list shows
			// the empty view; anything else is displayed. For example, type 0 with status 500
			// gives the error view.
			if (type == 4) {
				mLoadingViewCtr.showNoNetwork(R.color.talvotix_F3F4F5);
			} else if (type == 3 || data == null || data.getStatus() != 200) {
				// 请求失败或返回状态异常，展示错误页
				mLoadingViewCtr.showError();
			} else if (data.getData() == null || !EmptyCheckUtil.isNotEmptyList(data.getData().getDataList())) {
				// 数据为空，展示空页面
				mLoadingViewCtr.showEmpty();
			} else {
				// 展示特权数据
				showLoadSuccess(data, ifCache);
			}
		} catch (Exception e) {
			// Any failure, including a NoSuchMethodException from showLoadSuccess, is only
			// printed, and the state view stays as it was.
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when either the response or its data is missing.
	 */
	private List<MallGroupEntity> getMallGroupList(MallGroupListInfo model) {
		if (model == null) {
			return null;
		}
		MallGroupListEntity data = model.getData();
		if (data == null) {
			return null;
		}
		return data.getDataList();
	}

	private void showLoadSuccess(MallGroupListInfo info, boolean ifCache) throws NoSuchMethodException {
		// 已有列表数据时，缓存数据不再覆盖
        if (!EmptyCheckUtil.isNotEmptyList(mMallGroupList) || !ifCache) {
            // Fresh data always replaces the list, while cached data applies only when nothing is
            // shown yet. For example, a cached result that arrives after network data is skipped,
            // but it still hides the loading view.
            mMallGroupList = getMallGroupList(info);
            mAdapter.updateGroups(mMallGroupList);
        }
		mLoadingViewCtr.hideLoading();
		// The first exposure upload is scheduled once, after the first load that yields groups.
		// Passing false keeps the pending entries.
		if (isFirstInit && EmptyCheckUtil.isNotEmptyList(mMallGroupList)) {
			delayUploadMallListExposure(false);
			isFirstInit = false;
		}
    }

	final void uploadMallListExposure(boolean needMergeTemp) {
		try {
			// Walks the recycler's attached children, not the adapter data, so only groups that
			// are currently laid out count.
			List<ExposureEntity> dataItems = new ArrayList<>();
			int childCount = rvList.getChildCount();
			// posIndex carries over between children, so a holder without an Integer tag reuses
			// the previous child's index.
			int posIndex = -1;
			for (int i = 0; i < childCount; i++) {
				View childAt = rvList.getChildAt(i);
				if (childAt != null) {
					RecyclerView.ViewHolder childViewHolder = rvList.getChildViewHolder(childAt);
					if (childViewHolder != null && childViewHolder instanceof MainMallGroupViewHolder) {
						Object tag = childViewHolder.itemView.getTag(R.id.fh_main_privilege_list_group_item_pos);
						if (tag != null && tag instanceof Integer) {
							posIndex = (int) tag;
						}
						// 按屏取数据
						MallGroupEntity childGroupEntity = mMallGroupList.get(posIndex);
						// 收集当前屏展示的特权列表数据
						List<ExposureEntity> exposureEntities = null;
						if (childGroupEntity != null) {
							// The adapter gets the holder, the group's malls and its
							// getKsClassName value.
							exposureEntities = mAdapter.collectExposures((MainMallGroupViewHolder) childViewHolder, childGroupEntity.getMallList(), childGroupEntity.getKsClassName());
						}

						if (EmptyCheckUtil.isNotEmptyList(exposureEntities)) {
							dataItems.addAll(exposureEntities);
						}
					}
				}
			}
			if (needMergeTemp) {
				// 如果需要合并，则将满足规则的数据加到temp里
				mTempExposureEntities = mPresenter.mergeMallExposure(dataItems, mTempExposureEntities);
			} else {
				// Without merging, the pending list is replaced only when there are new items. An
				// empty screen leaves earlier entries in place.
				if (EmptyCheckUtil.isNotEmptyList(mTempExposureEntities) && EmptyCheckUtil.isNotEmptyList(dataItems)) {
					// 清空temp里已存在的数据，之后拼接当前数据
					mTempExposureEntities.clear();
				}
				// 将当前数据加入temp
				if (EmptyCheckUtil.isNotEmptyList(dataItems)) {
					mTempExposureEntities.addAll(dataItems);
				}
			}
		} catch (Exception e) {
			// On failure the error is printed, and the pending list keeps whatever state it had
			// reached.
			e.printStackTrace();
		}
	}

	@SingleFuncClick(timer = 500L)
    public void delayUploadMallListExposure(final boolean isClearTemp) {
        if (mActivity != null && rvList != null) {
            // Posting to rvList runs the task on the main thread 500ms later. Nothing is scheduled
            // when the activity or the recycler is missing.
            rvList.postDelayed(new ExposureUploadTask(this, isClearTemp), 500L);
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisible = true;
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		if (mActivity != null && loadingView != null) {
			// The loading state shows first, then switches straight to no-network when the device
			// has no connection, or else refetches.
			mLoadingViewCtr.showLoading();
			if (!NetUtil.isNetworkAvailable(mActivity)) {
				mLoadingViewCtr.showNoNetwork(R.color.talvotix_F3F4F5);
			} else {
				getMallList();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refetches every time the fragment becomes visible to the user, in any variant.
		if (isVisibleToUser) {
			getMallList();
		}
	}

	public void setFromType(String fromType) {
		mFromType = fromType;
	}
}
