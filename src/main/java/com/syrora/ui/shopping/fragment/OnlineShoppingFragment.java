/*
 * Shows a paged shopping list for one platform type, with a configurable header, search box, guide
 * view and pull-to-refresh. initViews binds the views, creates an OnlineShoppingPresenter, wires
 * the listeners and calls getAllData, which asks the presenter for the header configuration and
 * for the first list page. The presenter answers through showOnlineShoppingConfigs and
 * showOnlineShoppingData. mPageIndex and mPageType form the paging cursor shared by the request
 * and the response handlers; each page response overwrites it with the server's next values.
 * Scrolling near the end loads the next page, idle scrolling reports item exposures, and EventBus
 * events reload everything.
 */
package com.syrora.ui.shopping.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.talvotix.view.refresh.RefreshViewManager;
import com.talvotix.view.refresh.foot.BaseRecyclerFooterView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.common.CommonClickHandler;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.entity.MallShoppingItem;
import com.syrora.http.FhApiRequestManager;
import com.syrora.shopping.presenter.OnlineShoppingPresenter;
import com.syrora.protocol.IPrivilegeMall;
import com.syrora.ui.shopping.adapter.CommonShoppingAdapter;
import com.syrora.ui.shopping.view.AppBarLayoutObserved;
import com.syrora.ui.shopping.view.IOnlineShoppingView;
import com.syrora.ui.shopping.view.OnlineShoppingGuideView;
import com.syrora.ui.shopping.view.OnlineShoppingSearchView;
import com.syrora.ui.shopping.view.RefreshCoordinatorLayout;
import com.syrora.utils.ExposureFilterUtil;
import com.syrora.utils.StatisticsEvents;
import com.syrora.utils.TextFormatUtils;
import com.syrora.utils.ImageSizeUtils;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.mall.MallPopUpsManager;
import com.syrora.view.vip.UserVipCacheController;
import com.syrora.view.vip.UserVipCommonController;
import com.syrora.view.vip.VipStatusChangedEvent;
import com.syrora.view.vip.model.VipEvent;
import com.syrora.view.vip.view.UserVipFloatWindowViewLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.abtest2.ABTestValue;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through IOnlineShoppingView, and as the AppBarLayoutObserved that
 * the RefreshCoordinatorLayout asks for the app bar's expanded or collapsed status.
 */
public class OnlineShoppingFragment extends BaseLazyFragment implements IOnlineShoppingView, AppBarLayoutObserved {
    private static final String TAG = OnlineShoppingFragment.class.getSimpleName();

    @BindView(R2.id.coordinatorLayout)
    RefreshCoordinatorLayout coordinatorLayout;
    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R2.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.status_bar_fix)
    View statusBarFix;
    @BindView(R2.id.searchView)
    OnlineShoppingSearchView searchView;
    @BindView(R2.id.guideView)
    OnlineShoppingGuideView guideView;
    @BindView(R2.id.topBgLayout)
    ConstraintLayout topBgLayout;
    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.ivShoppingReturnMoney)
    ImageView ivShoppingReturnMoney;
    @BindView(R2.id.tvCashBackRules)
    TextView tvCashBackRules;
    @BindView(R2.id.rootLoadingView)
    LoadingView rootLoadingView;
    @BindView(R2.id.rvLoadingView)
    LoadingView rvLoadingView;

    private LinearLayoutManager mLayoutManager;
    private OnlineShoppingPresenter mPresenter;
    private CommonShoppingAdapter mAdapter;
    private CommonClickHandler mClickUtil;

    private UserVipFloatWindowViewLayout mUserVipFloatWindowViewLayout;

    // 1展开  2收起
    private int mStatus = 1;
    /**
     * Holds the last reported exposure batch, so an identical or already-reported set of visible
     * items is not sent again.
     */
    private List<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Comes from the "platform_type" argument and picks colors, backgrounds, presenter requests
     * and statistics tags; only values 1 and 2 have their own branches, and any other value keeps
     * the defaults.
     */
    private int mPlatformType;
    private String mShoppingId;
    /**
     * Together with mPageType this is the cursor of the next request; the pair (1, 0) means the
     * first page, whose result replaces the list instead of extending it.
     */
    private int mPageIndex = 1;
    private int mPageType = 0;
    private int mStatusBarColorRes;
    /**
     * Set only from a configuration response, and required before submitUserTraceMall will send
     * anything.
     */
    private String mKeyword;
    /**
     * True once a response reports no next page; scroll-triggered loading then stops and the "all
     * buy" scroll view is hidden.
     */
    private boolean isAllLoad;
    private BaseRecyclerFooterView mFooterView;
    /**
     * Guards against repeated load-more triggers while scrolling; it is cleared only when a page
     * response arrives.
     */
    private boolean isLoadingMore;
    /**
     * Turns false after the first successful trace submission, so the trace goes out at most once
     * per fragment instance.
     */
    private boolean isFirstTraceMall = true;
    /**
     * Set by the delayed first-page exposure task, so that single upload drops its last visible
     * position.
     */
    private boolean isFirstPage;
    /**
     * A value of 1 hides the back button.
     */
    private int mJumpType = 0;

    /**
     * Takes a Void so it can subscribe directly as a method reference to RxView click events.
     */
    private void closePage(Void v) {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Builds the JSON object {"id": mShoppingId}, Base64-encodes it into the params query of the
     * detail URI, and logs the rule click; a null id becomes the text "null" through string
     * concatenation.
     */
    private void openMallDetail(Void v) {
        Map<String, String> map = new HashMap<>(1);
        map.put("id", mShoppingId + "");
        ProtocolManager.jump(mActivity, "xiyou:///mall/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
        StatisticsEvents.clickRebateRule(mPlatformType);
    }

    /**
     * Acts only when the fragment becomes visible; hiding leaves the status bar unchanged.
     */
    private void changeStatusBar(boolean hidden) {
        if (!hidden) {
            StatusBarUtil.transStatusBar(mActivity);
        }
    }

    /**
     * guideView is null before binding and after unbinding, so calls from outside are ignored at
     * those times.
     */
    public void changeTeachView(int plateType, int teachType) {
        if (guideView != null) {
            guideView.changeTeachView(plateType, teachType);
        }
    }

    private void getAllData() {
        // Paging must be reset before the requests are made, because the presenter reads these
        // fields. Index 1 with type 0 marks the first page, whose response replaces the list.
        // While the view is shown, answers to requests made before this reload are dropped with
        // the old presenter, so a late page neither replaces nor follows the first page.
        mPageIndex = 1;
        mPageType = 0;
        if (mPresenter != null && getView() != null) {
            mPresenter.detachView();
            initPresenter();
        }
        // Both requests go out together; the configuration reply fills mKeyword and the header,
        // while the data reply fills the list.
        getOnlineShoppingConfigs();
        getOnlineShoppingData();
    }

    /**
     * Must run after initRecyclerView, because it registers on mAdapter and the scroll listener
     * reads mLayoutManager.
     */
    private void initListener() {
        //关闭界面
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::closePage);
        //攻略详情
        RxView.clicks(tvCashBackRules).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openMallDetail);
        // A pull-down reloads the configuration and the first page; the refresh indicator is
        // stopped in showOnlineShoppingConfigs, so it ends when the configuration reply arrives.
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getAllData();
            }
        });
        // An offset of 0 means the bar is fully expanded and a negative one means it is scrolled
        // up; any movement also removes the guide's teach view.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                removeTeachView();
                if (verticalOffset >= 0) {
                    mStatus = 1;
                } else {
                    mStatus = 2;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates dy from the moment the listener is attached and is never reset, even on
            // reload.
            int scrollOffset = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Exposure is reported only once the list stops scrolling, not on every
                        // scroll frame.
                        uploadExposure();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                UserVipCacheController.Companion.getInstance().updateVipFlag(scrollOffset, 1);
                if (mLayoutManager == null) return;
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager != null ? mLayoutManager.getItemCount() : 0;
                // Example: with 20 items in the layout manager, including the footer, the
                // threshold becomes 17. The next page is requested only when position 18 or 19 is
                // the last visible item and the user is scrolling down.
                totalItemCount -= 3;
                if (lastVisibleItemPosition > totalItemCount && dy > 0 && !isLoadingMore) {//剩余3个item收据时候加载更多
                    // The guard is set even when everything is loaded, so later scrolls trigger
                    // nothing until a response clears it.
                    isLoadingMore = true;
                    if (!isAllLoad) {
                        startLoadMore();
                    }
                }
            }
        });

        // Routes a tap on a shopping item by app variant. In the FH app, an app-scheme redirect
        // URL opens directly; open type 1 or 2 opens the native product page with type-specific
        // source labels; anything else goes through the click handler with a popup. In the sheep
        // app, an app-scheme URL opens after the popup callback. Other taps on items and other
        // variants use the click handler. Data that is not a MallShoppingItem is ignored.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                if (data instanceof MallShoppingItem) {
                    MallShoppingItem shoppingItem = (MallShoppingItem) data;
                    // The click is logged before navigation, using a 1-based position.
                    uploadShoppingItemClickEvent(position, shoppingItem);
                    MallEntity mallEntity = shoppingItem.getModalInfo();
                    if (isFHApp) {
                        String redirectUrl = shoppingItem.getRedirectUrl();
                        if (TextFormatUtils.isNotEmpty(redirectUrl) && ProtocolUriManager.getInstance().checkAppScheme(redirectUrl)
                                && mActivity != null) {
                            TurnChain.goToPage(mActivity, redirectUrl, null);
                        } else if (shoppingItem.getOpenNativeType() == 2 || shoppingItem.getOpenNativeType() == 1) {
                            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToNativeProductsDetailActivity(
                                    shoppingItem.getProductId(), "",
                                    shoppingItem.getOpenNativeType() == 1 ? "tbfanhuan_feeds" : "",
                                    "",
                                    shoppingItem.getOpenNativeType() == 1 ? "淘宝" : "京东");
                        } else {
                            mClickUtil.handleClick(shoppingItem, MallPopUpsManager.toPopupInfo(mallEntity));
                        }
                    } else if (AppUtils.isSheepOnlineApp()) {
                        String redirectUrl = shoppingItem.getRedirectUrl();
                        if (EmptyCheckUtil.isNotEmpty(redirectUrl) && ProtocolUriManager.getInstance().checkAppScheme(redirectUrl)) {
                            mClickUtil.handleUrlWithPopup(redirectUrl, MallPopUpsManager.toPopupInfo(mallEntity), (success, popupWindow) -> {
                                QuavolixDilutions.getInstance().openPath(redirectUrl);
                            });
                        } else {
                            mClickUtil.handleClick(shoppingItem, MallPopUpsManager.toPopupInfo(mallEntity));
                        }
                    } else {
                        mClickUtil.handleClick(shoppingItem, MallPopUpsManager.toPopupInfo(mallEntity));
                    }
                }
            }
        });
    }

    /**
     * Both loading views start in the loading state. The root retry reloads everything, while the
     * list retry re-requests only the current page cursor, which a failed reply leaves unchanged.
     * Each retry shows loading first and reloads after 300 ms through the view's message queue.
     */
    private void initLoadingView() {
        rootLoadingView.showLoading();
        showRecyclerViewLoading();
        rootLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                rootLoadingView.showLoading();
                rootLoadingView.postDelayed(()->reloadAllData(),300);
            }

            private void reloadAllData() {
                getAllData();
            }
        });
        rvLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                showRecyclerViewLoading();
                rvLoadingView.postDelayed(()-> reloadRecyclerData(),300);
            }

            private void reloadRecyclerData() {
                getOnlineShoppingData();
            }
        });
    }

    private void getOnlineShoppingConfigs() {
        if (mPresenter != null) {
            mPresenter.loadConfigs(mShoppingId);
        }
    }

    private void getOnlineShoppingData() {
        if (mPresenter != null) {
            mPresenter.loadShoppingData(mPlatformType, mPageIndex, mPageType);
        }
    }

    /**
     * Each call creates a fresh presenter bound to this view; getAllData detaches the old one
     * first.
     */
    private void initPresenter() {
        mPresenter = new OnlineShoppingPresenter(mActivity, this);
    }

    /**
     * Turns off change animations and then removes the animator entirely, so updated rows redraw
     * without animation.
     */
    private void clearRecyclerViewAnimation() {
        // 取消动画
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }
    }

    /**
     * The item adapter is wrapped by a header/footer adapter so the footer view can be added. The
     * footer starts in the loading state, and its retry button continues paging.
     */
    private void initRecyclerView() {
        mAdapter = new CommonShoppingAdapter(mActivity);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        mFooterView = new BaseRecyclerFooterView(mActivity);
        //添加底部
        HeaderFooterHelper.setFooterView(recyclerView, mFooterView);
        // 默认设置loading状态
        mFooterView.setState(1);
        mFooterView.setOnRetryClickListener(this::onFooterRetryClick);
        clearRecyclerViewAnimation();
    }

    /**
     * Bypasses both the isAllLoad check and the scroll threshold, requesting the current cursor
     * page directly.
     */
    private void onFooterRetryClick(View view) {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Gives the coordinator layout the refresh view and this fragment, so it can check the app bar
     * status while handling refresh gestures.
     */
    private void initRefreshView() {
        //使用自己定义的下拉上拉样式
        View headView = RefreshViewManager.getInstance().getRefreshViewHeadLayout(mActivity);
        xRefreshView.setCustomHeaderView(headView);
        coordinatorLayout.setRefreshView(xRefreshView);
        coordinatorLayout.setAppBarLayoutObserved(this);
    }

    /**
     * Stops refreshing and updates the root loading state before the null checks, so a failed or
     * empty reply still ends the refresh.
     */
    @Override
    public void showOnlineShoppingConfigs(MallShoppingConfigs shoppingConfigs, int type) {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
        }
        showRootViewLoadingView(type);
        if (shoppingConfigs == null) return;
        MallEntity mallEntity = shoppingConfigs.getData();
        if (mallEntity == null) return;
        showConfigsView(mallEntity);
    }

    /**
     * Applies a page reply. A null reply or null data returns before the cursor moves, so a retry
     * asks for the same page again. The replace-or-append choice at setItems and both page-1
     * checks still see the cursor of the request. Only after them is it advanced to the reply's
     * next index and type. Example: the first reply with next (2, 0) replaces the list, and the
     * following reply is appended.
     */
    @Override
    public void showOnlineShoppingData(MallShoppingData shoppingData, int type) {
        isLoadingMore = false;
        showRecyclerViewLoadingView(type);
        if (shoppingData == null) {
            guideView.setTvAllBuyVisible(false);
            return;
        }
        MallShoppingData.DataBean dataBean = shoppingData.getData();
        if (dataBean == null) {
            guideView.setTvAllBuyVisible(false);
            return;
        }
        boolean haveNextPage = dataBean.isHaveNextPage();
        int nextPageIndex = dataBean.getNextPageIndex();
        int nextPageType = dataBean.getNextPageType();
        List<MallShoppingItem> mallShoppingItems = dataBean.getDataList();
        guideView.setTvAllBuyVisible(EmptyCheckUtil.isNotEmptyList(mallShoppingItems));
        mAdapter.setItems(mallShoppingItems, mPageIndex == 1 && mPageType == 0);
        isAllLoad = !haveNextPage;
        // Shows the loading view again with type 1; because isAllLoad is now true, this also hides
        // the scroll view.
        if (isAllLoad) {
            showRecyclerViewLoadingView(1);
        }
        // Waits 1000 ms after a non-empty first page before reporting exposure, and marks that
        // upload as the first-page one. The check compares only the page index, not the page type.
        if (EmptyCheckUtil.isNotEmptyList(mallShoppingItems) && mPageIndex == 1) {
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFirstPage = true;
                    uploadExposure();
                }
            }, 1000);
        }
        // An empty first page puts the footer into state 4 instead of leaving it loading.
        if (!EmptyCheckUtil.isNotEmptyList(mallShoppingItems) && mPageIndex == 1) {
            if (mFooterView != null) {
                mFooterView.setState(4);
            }
        }
        mPageIndex = nextPageIndex;
        mPageType = nextPageType;
    }

    /**
     * Returns 1 while the app bar is expanded and 2 after it has scrolled up, as tracked by the
     * offset listener.
     */
    @Override
    public int getAppBarLayoutStatus() {
        return mStatus;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_online_shopping;
    }

    /**
     * The argument keys must match the ones onAttach reads.
     */
    public static OnlineShoppingFragment newInstance(int platformType, String id, int mJumpType) {
        Bundle args = new Bundle();
        args.putInt("platform_type", platformType);
        args.putString("id", id);
        args.putInt("jumpType", mJumpType);
        OnlineShoppingFragment fragment = new OnlineShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the status-bar spacer color: platform 2 gets its own color, and every other value
     * keeps the default. Sizes the spacer to the status-bar height and hides the back button for
     * jump type 1. An exception is printed and skips the rest of the block.
     */
    private void initTitleBar() {
        mStatusBarColorRes = R.color.fh_main_online_tb;
        try {
            switch (mPlatformType){
                case 1: mStatusBarColorRes = R.color.fh_main_online_tb;
                    break;
                case 2: mStatusBarColorRes = R.color.fh_main_online_jd;
                    break;
            }

            changeStatusBar(false);
            statusBarFix.getLayoutParams().height = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
            statusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, mStatusBarColorRes));
            if (mJumpType == 1) {
                ivBack.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only platform types 1 and 2 set a header background; the rules label text depends on the app
     * variant.
     */
    private void initView(View view) {
        switch (mPlatformType) {
            case 1:
                topBgLayout.setBackgroundResource(R.drawable.image_tbbg_privilege);
                break;
            case 2:
                topBgLayout.setBackgroundResource(R.drawable.image_jdbg_privilege);
                break;
        }
        if (isXyApp) {
            tvCashBackRules.setText("返现规则");
        } else {
            tvCashBackRules.setText("返还规则");
        }
        searchView.initData(mPlatformType);
        setSearchBtnText();
        guideView.initData(mActivity, mPlatformType);
        //VIP用户福利浮窗动画
        mUserVipFloatWindowViewLayout = view.findViewById(R.id.fmfos_uvfwvl);
    }

    private boolean isYmAppTab() {
        return isYmApp && mJumpType == 1;
    }

    /**
     * Arguments are read here, before initViews runs, so the platform, id and jump type are ready
     * for setup. The EventBus registration lasts until onDestroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPlatformType = bundle.getInt("platform_type");
            mShoppingId = bundle.getString("id");
            mJumpType = bundle.getInt("jumpType", 0);
        }
    }

    /**
     * Left empty; all setup happens in initViews.
     */
    @Override
    public void lazyInit(View contentView, Bundle savedInstanceState) {

    }

    /**
     * The order matters: binding comes first, the presenter must exist before getAllData, and the
     * recycler view before the listeners. A single try block means any exception skips all later
     * steps, with only a printed stack trace.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        try {
            unbinder = ButterKnife.bind(this, view);
            mClickUtil = new CommonClickHandler(mActivity);
            initPresenter();
            initRefreshView();
            initTitleBar();
            initView(view);
            initLoadingView();
            initRecyclerView();
            initListener();
            getAllData();
            StatisticsEvents.exposeTequanMallUv(mPlatformType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the teach view, unbinds the views and detaches the presenter, while the EventBus
     * subscription stays active until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeTeachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    private void removeTeachView() {
        if (guideView != null) {
            guideView.removeTeachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhBaseEvent event) {
        if (event == null) return;
        try {
            // One event code refreshes the search button text, and the other reloads the
            // configuration and the first page.
            switch (event.what) {
                case 4608:
                    setSearchBtnText();
                    break;
                case 4864:
                    getAllData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the FH app sets the button text, taking it from the session.
     */
    private void setSearchBtnText() {
        if (isFHApp) {
            if (searchView != null) {
                Session session = Session.getInstance();
                String searchButtonText = session.getSearchButtonText();
                searchView.setSearchBtnText(searchButtonText);
            }
        }
    }

    /**
     * Reapplies the transparent status bar each time the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeStatusBar(hidden);
    }

    /**
     * Retries the trace on every resume until one submission succeeds.
     */
    @Override
    public void onResume() {
        super.onResume();
        submitUserTraceMall();
    }

    /**
     * Also called after the configuration arrives, because mKeyword is empty until then. It
     * requires a logged-in user. The FH app also needs a shopping id, and the Ym app only the
     * keyword. Other variants never submit, so the flag stays true.
     */
    private void submitUserTraceMall() {
        //当前用户未登录
        if (!isFirstTraceMall || !Session.getInstance().isLogin()) {
            return;
        }
        if (isFHApp) {
            if (!EmptyCheckUtil.isNotEmpty(mShoppingId) || !EmptyCheckUtil.isNotEmpty(mKeyword)) {
                return;
            }
            isFirstTraceMall = false;
            ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).submitUserTraceMall(mShoppingId, mKeyword);//上传攻略轨迹
        } else if (isYmApp) {
            if (!EmptyCheckUtil.isNotEmpty(mKeyword)) {
                return;
            }
            isFirstTraceMall = false;
            FhApiRequestManager.getSharedInstance().reportEncryptedMall(mKeyword);
        }
    }

    /**
     * Applies the configuration header. The image is stretched to the screen width, and its height
     * keeps the configured aspect ratio. Example: a 1080 px screen and a 750×300 image give a
     * ratio of 2.5 and a height of 432. A zero configured width makes the ratio 0, and the int
     * cast of the resulting infinity gives Integer.MAX_VALUE.
     */
    private void showConfigsView(MallEntity mallEntity) {
        mKeyword = mallEntity.getKeyword();
        String shoppingKsPageHeaderImg = mallEntity.getShoppingKsPageHeaderImg();
        int shoppingKsPageHeaderImgWidth = mallEntity.getShoppingKsPageHeaderImgWidth();
        int shoppingKsPageHeaderImgWidthHeight = mallEntity.getShoppingKsPageHeaderImgWidthHeight();
        String shoppingKsPageDefaultDesc = mallEntity.getShoppingKsPageDefaultDesc();
        int threeStepKsDisplayFlag = mallEntity.getThreeStepKsDisplayFlag();
        if (EmptyCheckUtil.isNotEmpty(shoppingKsPageHeaderImg)) {
            BaseGlideUtil.loadImage(mActivity, shoppingKsPageHeaderImg, ivShoppingReturnMoney, R.drawable.fh_main_default_product_bg_alpha);
        } else {
            ivShoppingReturnMoney.setBackgroundResource(R.drawable.fh_main_default_product_bg_alpha);
        }
        ConstraintLayout.LayoutParams rlParentParams = (ConstraintLayout.LayoutParams) ivShoppingReturnMoney.getLayoutParams();
        rlParentParams.width = ImageSizeUtils.getScreenWidth();
        rlParentParams.height = (int) (rlParentParams.width / ((double) shoppingKsPageHeaderImgWidth / (double) shoppingKsPageHeaderImgWidthHeight));
        ivShoppingReturnMoney.requestLayout();
        searchView.configSearchText(shoppingKsPageDefaultDesc);
        guideView.setGuideTopLayoutVisible(threeStepKsDisplayFlag == 1);
        //上传攻略轨迹
        submitUserTraceMall();
    }

    /**
     * The reply type decides which state the controller shows on the root loading view.
     */
    private void showRootViewLoadingView(int type) {
        new GlobalLoadingViewController.Builder()
                .setLoadingBackgroundColor(R.color.white)
                .build().showLoadingView(rootLoadingView, type);

    }

    /**
     * Only the FH, Xy and Ym variants set a background color; the 120 dp top padding applies to
     * all variants.
     */
    private void showRecyclerViewLoading() {
        if (isFHApp) {
            rvLoadingView.setLoadingViewRootBg(R.color.fh_main_F3F4F5);
        } else if (isXyApp) {
            rvLoadingView.setLoadingViewRootBg(R.color.fh_main_FAFAFA);
        } else if (isYmApp){
            rvLoadingView.setLoadingViewRootBg(R.color.fh_main_F5F5F5);
        }
        rvLoadingView.setParentPaddingTop(DensityUtil.dip2px(mActivity,120));
        rvLoadingView.showLoading();
    }

    /**
     * Offsets the loading view by 120 dp minus the "all buy" height. Example: at density 3 with a
     * 90 px height, the padding is 360 − 90 = 270 px. The scroll view is only ever hidden here,
     * and only while visible, so once hidden it stays hidden. The controller also receives the
     * footer and the current page index.
     */
    private void showRecyclerViewLoadingView(int type) {
        int height = 0;
        if (guideView != null) {
            height = guideView.getAllBuyHeight();
        }
        if (isFHApp) {
            rvLoadingView.setLoadingViewRootBg(R.color.fh_main_F3F4F5);
        } else if (isXyApp) {
            rvLoadingView.setLoadingViewRootBg(R.color.fh_main_FAFAFA);
        }else if (isYmApp){
            rvLoadingView.setLoadingViewRootBg(R.color.fh_main_F5F5F5);
        }
        rvLoadingView.setParentPaddingTop(DensityUtil.dip2px(mActivity,120) - height);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rvLoadingView.getLayoutParams();
        lp.bottomMargin = DensityUtil.dip2px(mActivity,120);
        rvLoadingView.requestLayout();
        if (scrollView.getVisibility() == View.VISIBLE) {
            boolean isHide = type == 2 || isAllLoad;
            scrollView.setVisibility(isHide ? View.GONE : View.VISIBLE);//类型为2或已全部加载时隐藏全部好物
        }

        new GlobalLoadingViewController.Builder()
                .setLoadingBackgroundColor(R.color.white)
                .build().showLoadingView(rvLoadingView, mFooterView, mPageIndex, type);
    }

    /**
     * When offline, the footer switches to its error state after 300 ms and isLoadingMore stays
     * true. Scroll-triggered loading then stays blocked until the footer retry or a reply.
     */
    private void startLoadMore() {
        mFooterView.setState(1);
        if (!NetUtil.isNetworkAvailable(mActivity, true)) {
            HandlerUtil.getHandler().postDelayed(() -> showFooterLoadError(), 300);
        } else {
            getOnlineShoppingData();
        }
    }

    private void showFooterLoadError() {
        if (mFooterView != null) {
            mFooterView.setState(3);
        }
    }

    /**
     * A/B test results reload the page only in the sheep package, while login status changes
     * reload it only outside it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ABTestValue event) {
        if (AppPackages.isSheep()) {
            getAllData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhLoginStatusEvent event) {
        if (!AppPackages.isSheep()) {
            getAllData();
        }
    }

    private void uploadShoppingItemClickEvent(int position, MallShoppingItem shoppingItemInfo) {
        StatisticsEvents.clickRebateGoods(shoppingItemInfo.getProductId(), String.valueOf(position + 1),mPlatformType);
    }

    /**
     * Reports the completely visible rows, clamping -1 to 0. Example: rows 0–3 visible become
     * indexes "1" to "4"; the delayed first-page call drops the last row. Positions beyond the
     * adapter data are skipped. The batch is filtered against the previous one, sent as JSON, and
     * then replaces the stored batch.
     */
    private void uploadExposure() {
        int first = Math.max(mLayoutManager.findFirstCompletelyVisibleItemPosition(),0);
        int last = Math.max(mLayoutManager.findLastCompletelyVisibleItemPosition(),0);
        if (isFirstPage){
            last = last - 1;
            isFirstPage = false;
        }
        List<ExposureEntity> exposureEntities = new ArrayList<>();
        if (mAdapter.getData() == null || mAdapter.getItemCount() <= 0) {
            return;
        }
        for (int i = first; i <= last; i++) {
            if (i >= mAdapter.getData().size()) {
                continue;
            }
            MallShoppingItem item = mAdapter.getItem(i);
            if (item == null) {
                continue;
            }
            ExposureEntity entity = new ExposureEntity();
            entity.setProductid(item.getProductId());
            entity.setIndex(String.valueOf(i+1));
            exposureEntities.add(entity);
        }
        if (!EmptyCheckUtil.isNotEmptyList(exposureEntities) || exposureEntities.equals(tmpExposureEntities)) {
            return;
        }
        List<ExposureEntity> exposureEntityList = ExposureFilterUtil.filterExposures(tmpExposureEntities, exposureEntities);
        if (exposureEntityList == null || exposureEntityList.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        String data = gson.toJson(exposureEntityList,new TypeToken<ArrayList<ExposureEntity>>(){}.getType());
        StatisticsEvents.exposeTequanMallFeeds(data,mPlatformType);
        if (EmptyCheckUtil.isNotEmptyList(tmpExposureEntities)){//清空上次的存储
            tmpExposureEntities.clear();
        }
        tmpExposureEntities.addAll(exposureEntityList);
    }

    /**
     * Passes the event to the VIP cache controller with this page's float window layout, so the
     * float window animation reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipEvent vipEvent) {
        UserVipCacheController.Companion.getInstance().handleEvent(vipEvent, 1, mUserVipFloatWindowViewLayout);
    }

    /**
     * A VIP status change reloads the configuration and the first page, then resets the shared VIP
     * controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipStatusChangedEvent event){
        getAllData();
        UserVipCommonController.Companion.getInstance().reset();
    }
}
