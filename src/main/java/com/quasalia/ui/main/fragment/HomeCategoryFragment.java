/*
 * Shows one home category tab as a single-column feed list, with a header for the ad banner and
 * recent malls and a footer for the bottom ad. The host HomeCategoryActivity and its presenter
 * drive it. loadFirstPage and loadNextPage ask the presenter for data, which comes back through
 * updateFeedsAd, updateHybridFeedsList and updateLatelyMallList. refreshResult then settles the
 * paging flags isAllLoad and isLoadingMore, the footer state and the LoadingView. Scroll callbacks
 * read visible positions into the shared itemVisiablePos array to trigger load-more near the end,
 * to toggle the activity's go-to-top button and, once scrolling stops, to report exposures. Each
 * exposure batch is compared with tmpExposureEntities, the last uploaded batch.
 */
package com.quasalia.ui.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.HyBridCategoryInfo;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.helper.AbTestHelper;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.ui.main.TaskCenterController;
import com.quasalia.ui.main.adapter.BaseHomeFeedsAdapter;
import com.quasalia.ui.main.adapter.HomeCategoryAdapter;
import com.quasalia.ui.main.adapter.HomeCategoryBaseHeaderAdapter;
import com.quasalia.ui.main.adapter.HomeLatelyMallAdapter;
import com.quasalia.ui.main.controller.HomeCountDownModuleController;
import com.quasalia.ui.main.controller.HomeOrderModuleController;
import com.quasalia.ui.main.controller.HomeVideoModuleController;
import com.quasalia.ui.main.homecategory.HomeCategoryPresenter;
import com.quasalia.ui.main.view.ScrollableContainer;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.braribex.entity.AdModule;
import com.braribex.utils.AdBannerManager;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.entity.Mall;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.view.LoadingView;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.syrora.entity.TabEntity;
import com.syrora.ordermodel.home.HomeOrderManager;
import com.syrora.utils.StatisticsEvents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 首页二级分类Fragment
 */
public class HomeCategoryFragment extends AbsFragment implements ScrollableContainer, OnDialogListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listLoadingView)
    LoadingView loadingView;
    //屏幕可见第一个item和最后一个item 位置的集合, 0=第一个item, 1=最后一个item, 2=完全显示第一个item，3=完全显示的最后一个item
    private int[] itemVisiablePos = new int[]{-1, -1, -1, -1};
    /**
     * Reused output buffer for the StaggeredGridLayoutManager position queries. The manager here
     * has one span, so each query writes only slot 0. Slot 1 keeps its initial -1, which is why
     * findMax over the buffer returns the slot 0 value.
     */
    private final int[] into = new int[]{-1, -1};
    private StaggeredGridLayoutManager mSGridLayoutManager;
    private HomeCategoryBaseHeaderAdapter mHeaderAndFooterRecyclerViewAdapter;
    private BaseHomeFeedsAdapter mListAdapter;
    private String mApiUrl;
    private String mCode;
    private String mCacheKey;
    //当前刷新页index
    private int mPageIndex = 1;
    /**
     * Page total from the latest response. updateNextPageFeedsList treats an mPageIndex above it
     * as the end of the list, and a value of 1 or less makes the first page final.
     */
    private int mPageCount;
    private View bannerHeaderContainerLayout;
    private LinearLayout linBannerHeaderContainer;
    private ConstraintLayout clLatelyMallEntrance;
    private RecyclerView rvLatelyMall;
    private ImageView ivDeleteBtn;
    private RecyclerViewFooter mFooterView;
    private Session mSession;
    //表示当前是是否第一次创建
    private boolean isFirstCreate = true;
    //第一次对用户可见标记
    public boolean isFirstUserVisible = true;
    //表示当前是否完成加载所有数据
    private boolean isAllLoad;
    //表示当前是否正在加载更多
    private boolean isLoadingMore;
    public boolean isUpdateData;
    //当前频道位置
    private int categoryPosition;
    //置顶插入广告拉取到的数据结构
    private AdModule topAdModule;
    //底部插入广告拉取到的数据结构
    private AdModule bottomAdModule;
    /**
     * Header ad module most recently rendered by initHeaderBanner. When an ad refresh (MODE_AD)
     * reports unchanged data, only its holders are notified instead of rebuilding the header.
     */
    private AdModule tmpHeaderAdModule;
    /**
     * Footer counterpart of tmpHeaderAdModule, used the same way by initFooterSlideBlockBanner.
     */
    private AdModule tmpFooterAdModule;
    //广告缓存数据
    private String mCacheAdKey;
    //列表item之间的间隔
    private int mListItemSpace;
    private HomeCategoryActivity mActivity;
    /**
     * Set by callers outside this class. For the tab at categoryPosition 0, initializeData reloads
     * the first page if the activity reports this tab as current, then resets the flag.
     */
    public boolean isRebuilding;
    /**
     * Records whether this fragment last asked the activity to show the go-to-top button; read
     * through isShowGoTop().
     */
    private boolean isShowGoTop;
    /**
     * True until the first page arrives, so that first load schedules an exposure upload even when
     * its entrance is not MODE_TIP.
     */
    private boolean isFirstCreateExposure = true;
    /**
     * Last exposure batch sent by uploadFeedsExposure(ArrayList). It is package-private so
     * DelayedExposureTask can empty it before a fresh upload.
     */
    ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    private ExposureEntity exposureEntity;
    /**
     * URLs already reported as bright-comment exposures. Nothing in this class removes entries, so
     * each URL is reported at most once per fragment instance.
     */
    private ArrayList<String> uploadBrightCommentExposureIds = new ArrayList<>();
    private ExposureEntity brightCommentExposureEntity;
    private GeneralDialog mDeleteLatelyMallDialog;
    private TabEntity mTabEntity;
    private HomeLatelyMallAdapter mMallAdapter;
    private List<Mall> mLatelyMallList = new ArrayList<>();
    /**
     * 记录上一次刷新的推荐商品，用来防止list数据更新后
     * 该推荐商品需找不到
     */
    private Recommand mOldRecommend;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.home_category_fragment, null);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSession = Session.getInstance();
        // Only one of the two onAttach overloads assigns mActivity, chosen by API level; on M and
        // later the Context overload does it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (activity instanceof HomeCategoryActivity){
                mActivity = (HomeCategoryActivity) activity;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSession = Session.newInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof HomeCategoryActivity){
                mActivity = (HomeCategoryActivity) context;
            }
        }
    }

    @Override
    protected void initializeData() {
        // One-time setup. It falls back to getActivity() when neither onAttach overload captured
        // the host, and fixes at 0 the item spacing that changeListViewDivider uses.
        if (isFirstCreate) {
            if (mActivity == null) {
                if (getActivity() != null){
                    mActivity = (HomeCategoryActivity) getActivity();
                }
            }
            mListItemSpace = 0;
            isFirstCreate = false;
        }
        // A rebuilt fragment for the first tab reloads only when the activity reports this tab
        // code as the current page. The flag is cleared either way, so the reload happens at most
        // once per rebuild.
        if (isRebuilding && categoryPosition == 0){
            if (mTabEntity != null && mActivity != null && mActivity.isCurrentSortPage(mTabEntity.getCode())){
                loadFirstPage(HomeCategoryPresenter.MODE_NONE);
            }
            isRebuilding = false;
        }
    }

    /**
     * 是否为单个频道
     * @return
     */
    private boolean isSingleCategory(){
        try {
            if (mActivity != null){
                LogUtil.d("HomeCategoryFragment==>isSingleCategory:"+mActivity.getCategoryCount());
                return mActivity.getCategoryCount() == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void initializeViews(View view) {
        ButterKnife.bind(this, view);
        // Status 4 shows the loading spinner until refreshResult settles the view.
        updateLoadingView(4);
        // The adapter, the layout manager and the header are created only with a host activity;
        // initListener runs regardless.
        if (mActivity != null) {
            mListAdapter = new HomeCategoryAdapter(mActivity, null, 1);
            mSGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            // The feed adapter is wrapped by the header/footer adapter that the RecyclerView
            // actually uses, and it keeps a reference back to that wrapper.
            mHeaderAndFooterRecyclerViewAdapter = new HomeCategoryBaseHeaderAdapter(mListAdapter);
            mHeaderAndFooterRecyclerViewAdapter.setHasStableIds(true);
            mListAdapter.setWrappedAdapter(mHeaderAndFooterRecyclerViewAdapter);
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            // GAP_HANDLING_NONE keeps the staggered manager from moving items to fill gaps. With
            // the single span set above, the list lays out as one vertical column.
            mSGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(mSGridLayoutManager);
            recyclerView.setItemAnimator(null);
            initBannerLayout();
        }
        initListener();
    }

    private void initBannerLayout() {
        // Builds the list header, which holds the ad banner container and the recent-mall strip;
        // initHeaderBanner and updateLatelyMallList fill it later.
        bannerHeaderContainerLayout = LayoutInflater.from(mActivity).inflate(R.layout.home_a_banner_container, null, false);
        linBannerHeaderContainer = bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        clLatelyMallEntrance = bannerHeaderContainerLayout.findViewById(R.id.ll_lately_mall_entrance);
        ivDeleteBtn = clLatelyMallEntrance.findViewById(R.id.iv_delete_btn);
        rvLatelyMall = clLatelyMallEntrance.findViewById(R.id.rv_lately_mall);
        rvLatelyMall.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvLatelyMall.setFocusable(false);
        rvLatelyMall.setNestedScrollingEnabled(false);
        rvLatelyMall.setOverScrollMode(View.OVER_SCROLL_NEVER);
        HeaderFooterUtil.setHeaderView(recyclerView, bannerHeaderContainerLayout);
    }

    private void initListener() {
        initRecyclerViewOnScrollListener();
        // Retry from the loading view goes through onLoadingRetryClick, which checks the network
        // before it reloads page one.
        loadingView.setOnLoadingBtnClickListener(() -> onLoadingRetryClick());
        ivDeleteBtn.setOnClickListener(this::onLatelyMallDeleteClick);
    }

    /**
     * 初始化recyclerview监听器
     */
    private void initRecyclerViewOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the go-to-top button once position 0 is visible. Exposures are reported
                // only when scrolling comes to rest (SCROLL_STATE_IDLE), so positions passed
                // during a fling are not uploaded.
                itemVisiablePos = getItemVisiblePos();
                int firstVisibleItem = itemVisiablePos[2];
                int lastVisibleItem = itemVisiablePos[1];
                int firstCompletelyVisibleItemPosition = itemVisiablePos[2];
                int lastCompletelyVisibleItemPosition = itemVisiablePos[3];
                //当第一个完全显示的item为第一个时，隐藏返回按钮，icon恢复
                if (firstVisibleItem == 0 || firstCompletelyVisibleItemPosition == 0) {
                    isShowGoTop = false;
                    mActivity.setPbGoToTopVisible(View.GONE);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadFeedsExposure();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.d("onScrollState:comple");
                itemVisiablePos = getItemVisiblePos();
                int firstCompletelyVisibleItemPosition = itemVisiablePos[2];
                int lastVisibleItem = itemVisiablePos[1];
                int lastCompletelyVisibleItemPosition = itemVisiablePos[3];
                // Load-more fires when the last visible position is within four of the adapter's
                // end while scrolling down. For example, with 20 items, reaching position 16 with
                // dy > 0 qualifies.
                int itemCount = mSGridLayoutManager != null ? mSGridLayoutManager.getItemCount() : 0;
                if (lastVisibleItem >= itemVisiablePos.length || lastVisibleItem >= itemCount - 4) {
                    if (lastVisibleItem >= itemCount - 4) {
                        if (dy > 0 && !isLoadingMore) {
                            // The flag is set even when isAllLoad is true, so at the end of the
                            // list further scroll-downs do nothing until refreshResult or
                            // onLoadMoreComplete clears it.
                            isLoadingMore = true;
                            //判断是否全部加载完成
                            if (!isAllLoad) {
                                //条目大于列数时滑动加载更多
                                startLoadMore();
                            }
                        }
                    }
                }
                // Button visibility depends on the first fully visible position. A value of 0 or
                // -1 hides it. A value of 1 hides it only when the header has zero height, because
                // nothing visible then sits above position 1. Any other value shows it.
                if (firstCompletelyVisibleItemPosition <= 0) {
                    isShowGoTop = false;
                    mActivity.setPbGoToTopVisible(View.GONE);
                } else if (firstCompletelyVisibleItemPosition == 1 && bannerHeaderContainerLayout.getHeight() == 0) {
                    isShowGoTop = false;
                    mActivity.setPbGoToTopVisible(View.GONE);
                } else {
                    isShowGoTop = true;
                    mActivity.setPbGoToTopVisible(View.VISIBLE);
                }
            }
        });
    }

    private void startLoadMore(){
        // With a network the next page is requested at once. Without one, the footer is still set
        // to state 2 and the request is made after 500 ms.
        if (NetUtil.checkNetwork(mActivity , true)) {
            mFooterView.setState(2);
            //添加到最后， mPageIndex已经加1
            loadNextPage();
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 500);
            }
        }
    }

    /**
     * 启动延迟上传Feeds事件任务
     * @param isClearTemp 是否清理tmpExposureEntities
     */
    @SingleFuncClick(timer = 500L)
    private void delayUploadFeedsExposure(boolean isClearTemp) {
        // Posts a DelayedExposureTask 500 ms later, so visible positions are read after the list
        // has had time to lay out the new items. It is skipped before the host and the list exist.
        if (mActivity != null && recyclerView != null) {
            recyclerView.postDelayed(new DelayedExposureTask(this, isClearTemp), 500L);
        }
    }

    // 数组中的最大值，数组为空时返回-1
    private int findMax(int[] arr) {
        // Starts from the first element, so negative values are handled. For example, {5, -1}
        // gives 5 and {-1, -1} gives -1.
        int max = -1;
        if (arr != null && arr.length > 0) {
            max = arr[0];
            for (int value : arr) {
                if (value > max) {
                    max = value;
                }
            }
        }
        return max;
    }

    /**
     * 获取当前可见item的position集合
     * @return
     */
    public int[] getItemVisiblePos() {
        // For the first positions slot 0 of the query is taken, and for the last positions the
        // maximum across slots. The shared field itself is returned, so callers see later
        // overwrites. Without a layout manager the previous values come back unchanged.
        if (mSGridLayoutManager != null) {
            mSGridLayoutManager.findFirstVisibleItemPositions(into);
            itemVisiablePos[0] = into.length > 0 ? into[0] : -1;
            mSGridLayoutManager.findLastVisibleItemPositions(into);
            itemVisiablePos[1] = findMax(into);
            mSGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
            itemVisiablePos[2] = into.length > 0 ? into[0] : -1;
            mSGridLayoutManager.findLastCompletelyVisibleItemPositions(into);
            itemVisiablePos[3] = findMax(into);
        }
        return itemVisiablePos;
    }

    /**
     * 展示网络错误情况
     */
    private void showNoNetworkView() {
        //当前仅仅错误加载首页才会展示错误网络view
        refreshResult(-1, 2);
    }

    /**
     * 第一个item显示的position位置
     * @return
     */
    public int getFirstVisibleItemPosition() {
        // Unlike getItemVisiblePos, this does not null-check mSGridLayoutManager, so it requires
        // initializeViews to have run with a host activity.
        mSGridLayoutManager.findFirstVisibleItemPositions(into);
        int position = -1;
        if (into != null && into.length > 0) {
            position = into[0];
        }
        return position;
    }

    /**
     * 设置banner广告
     * @param adModule 广告类
     * @param entrance 进入页面渠道(例如：首页一级分类切换、首页二级分类切换等)
     * @param isSameData 是否需要更新数据
     */
    public void initHeaderBanner(AdModule adModule, int entrance, boolean isSameData) {
        LogUtil.d("HomeCategoryFragment==>initHeaderBanner:entrance:"+entrance+",isSameData:"+isSameData);
        try {
            // Stamps click and tracking labels on the module before rendering; the channel id is
            // empty when no tab is set.
            if (adModule != null) {
                adModule.setBannerClickLabel("home_showcase1_banner");
                adModule.setBannerClickType(mCode);
                adModule.setYzjChannelId(mTabEntity != null ? mTabEntity.getId() + "" : "");
                adModule.setYzjHomepageModule(String.valueOf(HomeGaController.Companion.getInstance().YZJ_HOMEPAGE_MODULE_OPERATION));
            }
            // An ad refresh with unchanged data only notifies the holders of the previously
            // rendered module. Otherwise the container is cleared, the new module is rendered and
            // its exposure uploaded, and the module is remembered for the next refresh.
            if (entrance == HomeCategoryPresenter.MODE_AD && isSameData) {
                mActivity.getAdBannerUtil().notifyGoodsHolderChanged(tmpHeaderAdModule);
            } else {
                if (linBannerHeaderContainer != null) {
                    linBannerHeaderContainer.removeAllViews();
                }
                mActivity.getAdBannerUtil().renderModule(linBannerHeaderContainer, adModule, 0, null);
                mActivity.getAdBannerUtil().uploadItemsExposure("home_banner", "home_showcase1_banner", mCode);
                tmpHeaderAdModule = adModule;
            }
            //加载订单业务
            if (categoryPosition == 0) {
                // Order, countdown and video modules are loaded only for the first tab.
                loadHomeOrder(adModule);
                loadCountdownBanner(adModule);
                loadHomeVideo(adModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    private void loadHomeOrder(AdModule adModule) {
        // Order data is requested only when the header module contains an order holder and no
        // order data is held yet. Before the request, the activity's order module is reset with
        // null.
        if (HomeOrderModuleController.Companion.getInstance().hasOrderHolderAd(adModule) && !HomeOrderManager.Companion.getInstance().hasOrderData()) {
            if (mActivity != null){
                mActivity.updateOrderModule(null);
            }
            getBannerRebateOrderList();
        }
    }

    /**
     * 倒计时模块
     * @param header
     */
    private void loadCountdownBanner(AdModule header) {
        if (HomeCountDownModuleController.Companion.getInstance().hasCountDownAd(header) && mActivity != null){
            // The countdown and video modules each look up their holder view inside the rendered
            // banner container and pass it to the activity together with the module.
            ViewGroup root = linBannerHeaderContainer.findViewById(R.id.braribex_home_countdown_holder);
            mActivity.updateCountDownBanner(root, header);
        }
    }

    /**
     * 视频模块
     * @param header
     */
    private void loadHomeVideo(AdModule header) {
        if (HomeVideoModuleController.Companion.getInstance().hasVideoAd(header) && mActivity != null){
            ViewGroup root = linBannerHeaderContainer.findViewById(R.id.braribex_home_video_holder);
            mActivity.updateVideoBanner(root, header);
        }
    }

    /**
     *
     * @param entrance 进入页面渠道(例如：首页一级分类切换、首页二级分类切换等)
     * @param isSameData 是否需要更新数据
     */
    public void initFooterSlideBlockBanner(AdModule mSlideBlockBannerAd, int entrance, boolean isSameData) {
        try {
            // Without a host activity nothing happens, since rendering goes through the activity's
            // ad banner utility.
            if (mActivity == null){
                return;
            }
            // Same split as initHeaderBanner: unchanged ad data only notifies the holders of
            // tmpFooterAdModule.
            if (entrance == HomeCategoryPresenter.MODE_AD && isSameData) {
                mActivity.getAdBannerUtil().notifyGoodsHolderChanged(tmpFooterAdModule);
            } else {
                // The footer view is created once. On later calls it is removed from the list
                // first and set again after re-rendering.
                if (mFooterView != null) {
                    HeaderFooterUtil.removeFooterView(recyclerView);
                } else {
                    mFooterView = new RecyclerViewFooter(mActivity);
                }
                if (mSlideBlockBannerAd != null) {
                    mSlideBlockBannerAd.setBannerClickLabel("home_showcase1_banner");
                    mSlideBlockBannerAd.setYzjChannelId(mTabEntity != null ? mTabEntity.getId() + "" : "");
                    mSlideBlockBannerAd.setYzjHomepageModule(String.valueOf(HomeGaController.Companion.getInstance().YZJ_HOMEPAGE_MODULE_OPERATION));
                }
                // A null module is stored and passed to the footer as well; the empty first-page
                // branch relies on this to reset the footer banner.
                tmpFooterAdModule = mSlideBlockBannerAd;
                mFooterView.setBootomBannerFromData(mSlideBlockBannerAd);
                mActivity.getAdBannerUtil().renderModule(mFooterView.getFooterBannerContainer(), mSlideBlockBannerAd, 0, mActivity.getXRefreshView());
                HeaderFooterUtil.setFooterView(recyclerView, mFooterView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance(), e);
        }
    }

    public  boolean hasFirstPageData() {
        // Reports no data only while no page beyond the first has been applied (mPageIndex 1 or 2)
        // and the feed adapter is empty. A missing adapter counts as having data.
        if (mPageIndex <= 2 && mListAdapter != null && mListAdapter.getItemCount() == 0 ) {
            return false;
        }
        return true;
    }


    /**
     * Must run before loading: the tab's code and data URL become the parameters of the feed
     * requests this fragment sends to the presenter.
     */
    public void setTab(TabEntity tab, int categoryPosition) {
        mTabEntity = tab;
        this.categoryPosition = categoryPosition;
        if (mTabEntity !=null) {
            mCode = mTabEntity.getCode();
            mApiUrl = mTabEntity.getDataUrl();
        }
    }

    private void onLoadingRetryClick() {
        if (mActivity != null) {
            updateLoadingView(4);
            boolean isNetConnect = NetUtil.isNetworkAvailable(mActivity);
            if (!isNetConnect) {
                // Without a network, the no-network view replaces the loading state after 300 ms;
                // with one, page one is reloaded.
                loadingView.postDelayed(() -> showNoNetworkView(), 300);
            } else {
                loadFirstPage(HomeCategoryPresenter.MODE_NONE);
            }
        }
    }

    /**
     * Sets footer state 5 and attaches a tap handler to its hint text. A tap within 100 ms of the
     * previous one is dropped (throttleFirst), and each retry goes through startLoadMore.
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView textView = mFooterView.getHintView();
            if (textView != null) {
                RxView.clicks(textView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(aVoid -> onLoadMoreRetryClick(aVoid));
            }
        }
    }

    private void onLoadMoreRetryClick(Void aVoid) {
        // Marks a load as in progress, so the scroll listener does not start a second request in
        // the meantime.
        isLoadingMore = true;
        //添加到最后， mPageIndex已经加1
        startLoadMore();
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        if (mActivity != null) {
            // mPageIndex already points at the next page to fetch: it is set to 2 after page one
            // and to pageIndex + 1 after each later page.
            mActivity.getHomeCategoryPresenter().loadCategoryGoods(mApiUrl, mPageIndex, mCacheKey, mCode);
        }
    }

    public void loadFirstPage(int entrance) {
        if (mActivity != null) {
            // The keys cached from the last load are passed along; cleanCacheKey nulls them
            // beforehand if they should not be sent.
            mActivity.getHomeCategoryPresenter().loadFeeds(entrance, mCode, mApiUrl, mCacheKey, mCacheAdKey);
        }
    }

    public void cleanData() {
        if (mListAdapter != null) {
            mListAdapter.clearItems();
        }
    }


    /**
     * 更新ListVIew广告数据
     *
     * @param entityList 广告数据
     */
    public void updateFeedsAd(List<AdModule> entityList, int entrance, boolean isSameData, String cacheAdKey) {
        LogUtil.d("updateFeedsAd HomeCategoryFragment");
        if (mActivity != null) {
            // The ad cache key is stored on every call. The top and bottom modules are picked
            // again by flag only when the data changed or this is not an ad refresh, and an empty
            // list clears both.
            mCacheAdKey = cacheAdKey;
            //当前数据没有变化就不需要重新赋值
            if (entrance != HomeCategoryPresenter.MODE_AD || !isSameData) {
                if (EmptyCheckUtil.hasItems(entityList)) {
                    topAdModule = mActivity.getAdBannerUtil().findModuleByFlag(entityList, AdBannerManager.headerAdsFlag);
                    bottomAdModule = mActivity.getAdBannerUtil().findModuleByFlag(entityList,  AdBannerManager.bottomAdsFlag);
                } else {
                    topAdModule = null;
                    bottomAdModule = null;
                }
            }
            initHeaderBanner(topAdModule, entrance, isSameData);
            initFooterSlideBlockBanner(bottomAdModule,  entrance, isSameData);
            // The list jumps to the top only when new ad data was applied.
            if (entrance != HomeCategoryPresenter.MODE_AD || !isSameData) {
                scrollTop();
            }
        }
    }


    private ArrayList<HyBridRecommand> modifyImgUrl(ArrayList<HyBridRecommand> recommendList) {
        ImgConfigEntity newImgConfigEntity;
        // Takes the image config from the session and falls back to the default config when
        // conversion yields null. The items' image URLs are rebuilt from that config.
        ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
        if (imgConfigEntity != null) {
            newImgConfigEntity = imgConfigEntity;
        } else {
            newImgConfigEntity = NewConfigUtil.getInstance().getDefaultImgConfig();
        }
        return ImageUrlUtil.buildImageUrls(newImgConfigEntity, recommendList);
    }



    /**
     * 第一页数据更新
     *
     * @param pageIndex     当前页数
     * @param headerAndGoodsHybrid 首页/二级分类精品+头卡
     * @param info          刷新提示信息
     * @param categoryInfo  频道信息
     */
    public void updateHybridFeedsList(int entrance, int pageIndex, int pageCount , ArrayList<HyBridRecommand> headerAndGoodsHybrid, String key, String info, HyBridCategoryInfo categoryInfo) {
        // Routes a response by page number. Page 1 replaces the list, pages above 1 append, and 0
        // or negative numbers are ignored. mPageCount and the AB-driven compact mode are applied
        // before the adapter check.
        mPageCount = pageCount;
        if (categoryInfo != null) {
            boolean isAbInfoAvailable = AbTestHelper.isAbInfoAvailable(categoryInfo.getAbInfo());
            if (mListAdapter instanceof HomeCategoryAdapter) {
                ((HomeCategoryAdapter) mListAdapter).setCompactMode(isAbInfoAvailable);
            }
        }
        if (mListAdapter != null) {
            // Only a first-page response updates mCacheKey, which later first-page requests send
            // back.
            if (pageIndex == 1) {
                //缓存第一更新时的cacheKey
                mCacheKey = key;
                mListAdapter.trackItemClick(mCode, categoryPosition, mTabEntity == null ? "" : mTabEntity.getTitle());
                updateFirstPageFeedsList(entrance, headerAndGoodsHybrid, info);
                // A tip refresh or the very first page schedules an exposure upload with the
                // previous batch cleared, so the comparison in uploadFeedsExposure(ArrayList)
                // starts from an empty batch.
                if (entrance == HomeCategoryPresenter.MODE_TIP || isFirstCreateExposure) {
                    isFirstCreateExposure = false;
                    delayUploadFeedsExposure(true);
                }
            } else if (pageIndex > 1) {
                updateNextPageFeedsList(pageIndex, headerAndGoodsHybrid);
            }
        }
    }

    /**
     * 更新最近浏览页列表数据
     * @param list 列表数据
     */
    public void updateLatelyMallList(List<Mall> list) {
        try {
            // List.equals compares element by element, so resending the same malls is ignored. The
            // adapter is created once over mLatelyMallList and later refreshed with replaceMalls.
            // An empty or null list hides the entrance.
            if (mActivity != null && !Objects.equals(mLatelyMallList, list)) {
                mLatelyMallList.clear();
                if (EmptyCheckUtil.hasItems(list)) {
                    mLatelyMallList.addAll(list);
                    if (mMallAdapter == null) {
                        mMallAdapter = new HomeLatelyMallAdapter(mActivity, mLatelyMallList);
                        rvLatelyMall.setAdapter(mMallAdapter);
                    } else {
                        mMallAdapter.replaceMalls(list);
                    }
                    clLatelyMallEntrance.setVisibility(View.VISIBLE);
                } else {
                    clLatelyMallEntrance.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFirstPageFeedsList(int entrance, ArrayList<HyBridRecommand> headerAndGoodsHybrid, String info) {
        try {
            // A non-empty first page replaces all items, then applies likes, background, scroll
            // position, paging state and footer. An empty one clears the list and both banners and
            // reports pageState 5.
            if (EmptyCheckUtil.hasItems(headerAndGoodsHybrid)) {
                mListAdapter.clearItems();
                if (mListAdapter instanceof HomeCategoryAdapter) {
                    ((HomeCategoryAdapter) mListAdapter).setChannelId(mTabEntity.getId() + "");
                }
                headerAndGoodsHybrid = modifyImgUrl(headerAndGoodsHybrid);
                mListAdapter.addItems(headerAndGoodsHybrid, true);
                updateLikes(entrance);
                changeListViewBackground(TypeConvertUtil.safeTypeConvert(mSession.getGoodListBgConfig(), BackgroundsettingEntity.class));
                // An mPageIndex above 2 means later pages had been appended, so the list returns
                // to the top. It is then reset to 2, the next page to request.
                if (mPageIndex > 2) {
                    scrollTop();
                }
                //更新当前pageIndex
                mPageIndex = 2;
                String message = "";
                if (entrance == HomeCategoryPresenter.MODE_TIP) {
                    message = info;
                }
                // With at most one page the list is final (pageState 4). Otherwise pageState 0
                // leaves load-more open and the footer is hidden.
                if (mPageCount <= 1){
                    refreshResult(4, 0, message);
                } else {
                    refreshResult(0, 0, message);
                    mFooterView.hideFooter();
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
                // The go-to-top button is hidden when position 0 is the first visible item after
                // the update.
                if (getFirstVisibleItemPosition() == 0) {
                    isShowGoTop = false;
                    mActivity.setPbGoToTopVisible(View.GONE);
                }
            } else {
                mListAdapter.clearItems();
                initHeaderBanner(null,  0, false);
                initFooterSlideBlockBanner(null,  0, false);
                refreshResult(5, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     // 变更列表背景颜色
    private void changeListViewBackground(BackgroundsettingEntity backgroundsettingEntity) {
        // Uses the configured list background colour when it parses. A null config, empty text,
        // API below 16 or a parse failure all fall back to the default colour and a divider colour
        // of 0.
        if (backgroundsettingEntity != null) {
            String b_colour_value = backgroundsettingEntity.getBColourValue();
            if (StringCheckUtil.isValidText(b_colour_value) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    recyclerView.setBackground(new ColorDrawable(Color.parseColor(b_colour_value)));
                    changeListViewDivider(b_colour_value);
                } catch (Exception e) {
                    recyclerView.setBackgroundResource(R.color.common_default_bg_color);
                    changeListViewDivider(null);
                }
            } else {
                recyclerView.setBackgroundResource(R.color.common_default_bg_color);
                changeListViewDivider(null);
            }
        } else {
            recyclerView.setBackgroundResource(R.color.common_default_bg_color);
            changeListViewDivider(null);
        }
    }



    /**
     * 加载下一页推荐
     *
     * @param pageIndex   当前页数
     * @param recommendsList 推荐商品列表
     */
    private void updateNextPageFeedsList(int pageIndex, ArrayList<HyBridRecommand> recommendsList) {
        //更新pageIndex
        mPageIndex = pageIndex + 1;
        // mPageIndex becomes the page after the one received; for example, page 3 arriving sets it
        // to 4. With mPageCount 3 that exceeds the count, so the list is marked fully loaded
        // (pageState 2); otherwise pageState 1 is reported.
        if (EmptyCheckUtil.hasItems(recommendsList)) {
            recommendsList = modifyImgUrl(recommendsList);
            mListAdapter.addItems(recommendsList, false);
            if (mPageIndex > mPageCount) {
                refreshResult(2, 0);
            } else {
                refreshResult(1, 0);
            }
        } else {
            //在加载第二页的时候第二页出现没有数据的情况 再获取后续页码的数据
            if (mPageIndex <= mPageCount) {
                // An empty page inside the range is skipped by requesting the next one at once; an
                // empty page past the range ends loading.
                loadNextPage();
            } else {
                refreshResult(2, 0);
            }
        }
    }

    /**
     * 更新第一个推荐数据
     *
     * @param entrance 进入id
     */
    private void updateLikes(int entrance) {
        // Re-inserts the remembered recommendation after a refresh. This happens only for
        // logged-in users with entrance 3, and only when one was set through setOldRecommand.
        try {
            //未登录或者入口不匹配时不需要添加
            if (!mSession.isLogin() || entrance != 3) {
                return;
            }else if (mOldRecommend == null){
                return;
            }
            // The item now at the old position must carry the same non-empty ID. The old object is
            // then added back at that position and the reference cleared, so it is applied at most
            // once. Any exception, including a failed cast, is swallowed.
            Recommand newRecommand = mListAdapter.getRecommend(mOldRecommend.getPosition());
            //当传递过来的推荐商品非空, 并且在之前推荐商品list里面找得到刷新的推荐商品时，
            //则再次添加推荐商品，防止更新数据后要刷新的推荐商品没了
            if (newRecommand != null && EmptyCheckUtil.isNotEmpty(newRecommand.getID()) && newRecommand.getID().equals(mOldRecommend.getID())){
                mListAdapter.addRecommend((HyBridRecommand) mOldRecommend, mOldRecommend.getPosition(), true);
                mOldRecommend = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollTop() {
        // Does nothing before the adapter exists. The go-to-top button is hidden only when the
        // list has items.
        if (mListAdapter != null) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            if (mListAdapter.getItemCount() > 0) {
                isShowGoTop = false;
                mActivity.setPbGoToTopVisible(View.GONE);
            }
        }
    }

    public boolean isShowGoTop() {
        return isShowGoTop;
    }

    public boolean isCanScrollVertically() {
        // canScrollVertically(-1) is true while the list can still scroll up, that is, while it is
        // not at the top.
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    private void onLatelyMallDeleteClick(View view) {
        if (mActivity != null) {
            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "history_mall", "history_mall_delete");
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "history_mall", "history_delete_banner");
            // The confirmation dialog is built once and reused; its buttons call back onLeftClick
            // and onRightClick on this fragment.
            if (mDeleteLatelyMallDialog == null) {
                mDeleteLatelyMallDialog = new GeneralDialog.Builder(mActivity)
                        .setContent("确定清空最近访问记录吗?")
                        .setLeftBtnText("取消")
                        .setRightBtnText("确定")
                        .setOnDialogListener(this)
                        .build();
            }
            mDeleteLatelyMallDialog.show();
        }
    }

    @Override
    public void onLeftClick(Dialog dialog, int whichBtn) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "history_mall", "history_delete_banner_cancel");
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, int whichBtn) {
        if (mActivity != null) {
            // Confirming asks the presenter to delete the recent-mall records, passing this tab's
            // code; the dialog is dismissed in either case.
            mActivity.getHomeCategoryPresenter().deleteLatelyMall(mCode);
        }
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "history_mall", "history_delete_banner_sure");
        dialog.dismiss();
    }

    public void getLatelyMall() {
        try {
            // Runs only while the fragment is visible to the user. The first visible call just
            // consumes isFirstUserVisible without fetching; later visible calls ask a live
            // activity for recent-mall info.
            if (!getUserVisibleHint()) {
                return;
            }

            if (isFirstUserVisible){
                isFirstUserVisible = false;
                return;
            }

            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.getLatelyMallInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the recent-mall list is refreshed through
        // getLatelyMall.
        if (getUserVisibleHint()) {
            LogUtil.d("HomeCategoryFragment==>setUserVisibleHint:uploadExposureOnresume");
            getLatelyMall();
        }
    }

    /**
     * 加载首页订单模块数据
     */
    public void getBannerRebateOrderList() {
        if (mActivity != null){
            mActivity.getHomeCategoryPresenter().loadOrderModule(null);
        }
    }

    public TabEntity getTabEntity() {
        return mTabEntity;
    }

    public String getCode() {
        return mCode;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * 更换列表分割条颜色
     *
     * @param color 颜色
     */
    public void changeListViewDivider(String color) {
        try {
            if (StringCheckUtil.isValidText(color)) {
                // Takes the divider colour from the given text, or 0 when the text is empty or
                // fails to parse; the item spacing comes from mListItemSpace.
                mListAdapter.applyItemDecoration(recyclerView, mListItemSpace, Color.parseColor(color));
            } else {
                mListAdapter.applyItemDecoration(recyclerView, mListItemSpace, 0);
            }
        } catch (Exception e) {
            mListAdapter.applyItemDecoration(recyclerView, mListItemSpace, 0);
        }
    }

    /**
     * 清理缓存key
     */
    public void cleanCacheKey(){
        // Both keys are nulled, so the next loadFirstPage sends none. The next first-page response
        // and updateFeedsAd set them again.
        mCacheKey = null;
        mCacheAdKey = null;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public void onLoadMoreComplete() {
        // Resets the footer to state 0 only if a load-more was in progress.
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mFooterView != null) {
                mFooterView.setState(0);
            }
        }
    }

    public void onAllLoadCompleteImage() {
        // Marks the list complete unconditionally; the footer switches to state 3 only if a
        // load-more was in progress.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mFooterView != null) {
                mFooterView.setState(3);
            }
        }
    }

    public void setOldRecommand(Recommand recommend) {
        this.mOldRecommend = recommend;
    }

    public void onAllLoadEmptyImage() {
        // Works like onAllLoadCompleteImage but uses footer state 6, and also hides the go-to-top
        // button.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mFooterView != null) {
                mFooterView.setState(6);
            }
            isShowGoTop = false;
            mActivity.setPbGoToTopVisible(View.GONE);
        }
    }

    /**
     * 网络变化时，若当前展示的是无网络状态则重新展示加载中
     */
    public boolean onReceiveNetworkChange() {
        // Returns true when it switched a visible loading view from status 2 back to loading, and
        // false otherwise.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE && loadingView.getLoadingViewStatus() == 2) {
            updateLoadingView(4);
            return true;
        }
        return false;
    }

    /**
     * 更新当前状态LoadingView
     *
     * @param loadingViewStatus 当前状态
     */
    public void updateLoadingView(int loadingViewStatus) {
        // A page counts as secondary when the activity has no tab list. A hidden loading view is
        // left alone except on such pages, so on tabbed pages it stays hidden once gone.
        boolean isSecondaryPage = false;
        if (mActivity != null){
            isSecondaryPage = !EmptyCheckUtil.hasItems(mActivity.getTabList());
        }
        if (loadingView == null || (!(loadingView.getVisibility() == View.VISIBLE) && !isSecondaryPage)) {
            return;
        }
        // Status codes: 0 hides the view, 4 shows loading, 1 load failed, 2 no network, 3 no data;
        // any other value changes nothing.
        switch (loadingViewStatus) {
            case 0:
                loadingView.setGone();
                break;
            case 4:
                loadingView.showLoading(0);
                break;
            case 1:
                loadingView.showLoadFailed();
                break;
            case 2:
                loadingView.showNoNetwork();
                break;
            case 3:
                loadingView.showNoData();
                break;
            default:
                break;
        }
    }

    private void stopRefresh(String message) {
        if (mActivity != null) {
            mActivity.stopRefresh(message);
        }
    }

    /**
     * pageState codes as used in this class: 0 is a first page with more to come, 1 a next page
     * with more, 2 the end reached, 3 a failed load-more, 4 a single-page result and 5 an empty
     * result. Other values, such as the -1 from showNoNetworkView, skip the paging updates.
     */
    public void refreshResult(int pageState, int loadingState, String message){
        try {
            if (pageState == 0) {
                isAllLoad = false;
                isLoadingMore = false;
                stopRefresh(message);
            } else if (pageState == 1) {
                stopRefresh(message);
                onLoadMoreComplete();
            } else if (pageState == 2) {
                isAllLoad = true;
                stopRefresh(message);
                onLoadMoreComplete();
            } else if (pageState == 3) {
                isAllLoad = false;
                isLoadingMore = false;
                stopRefresh(message);
                loadMoreFail();
            } else if (pageState == 4) {
                // Setting isLoadingMore first guarantees that onLoadMoreComplete resets the footer
                // to state 0 and clears the flag again.
                isAllLoad = true;
                isLoadingMore = true;
                stopRefresh(message); // 刷新控件停止刷新
                onLoadMoreComplete();
            } else if (pageState == 5) {
                // Same pattern for the empty case. With isLoadingMore true, onAllLoadEmptyImage
                // sets footer state 6, hides go-to-top and clears the flag; before that, the
                // footer banner is rendered again with the current bottom ad.
                isAllLoad = true;
                isLoadingMore = true;
                stopRefresh(message); // 刷新控件停止刷新
                initFooterSlideBlockBanner(bottomAdModule,  0, false);
                onAllLoadEmptyImage();
                if (recyclerView !=null){
                    recyclerView.setBackgroundResource(R.color.common_default_bg_color);
                }
            }
            // The adapter is enabled exactly when the list is complete; loadingState is applied
            // last.
            if (mListAdapter != null) {
                mListAdapter.setEnabled(isAllLoad);
            }
            updateLoadingView(loadingState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshResult(int pageState, int loadingState) {
        refreshResult(pageState, loadingState, "");
    }

    /**
     * 滑动到一定位置时上报Feeds曝光事件
     * @param lastVisibleItem 最后曝光的item位置
     */
    public void uploadFeedsExposure(int lastVisibleItem) {
        try {
            // The one-off feeds_exposure event is sent the first time the reported position
            // reaches 6, and only while the activity flag is unset. Every position, small or
            // large, still goes to the task center.
            if (lastVisibleItem >= 6) {
                if (mActivity != null && !mActivity.isUploadFeedsExposure()) {
                    StatsTracker.trackEvent("feeds_exposure", "");
                    mActivity.setUploadFeedsExposure(true);
                }
            }
            uploadFeedsExposureTask(lastVisibleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SingleFuncClick
    public void uploadFeedsExposureTask(int lastVisibleItem) {
        TaskCenterController.getInstance().uploadFeedsExposureTask(lastVisibleItem);
    }

    final void uploadFeedsExposure() {
        if (mActivity != null) {
            // Requires a host activity and an adapter; any exception while building or sending is
            // swallowed.
            if (mListAdapter == null) {
                return;
            }
            try {
                itemVisiablePos = getItemVisiblePos();
                int firstCompletelyVisibleItemPosition = itemVisiablePos[2];
                int lastVisibleItem = itemVisiablePos[1];
                int lastCompletelyVisibleItemPosition = itemVisiablePos[3];
                ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                ArrayList<ExposureEntity> brightCommentExposureEntities = new ArrayList<>();
                int startExposureItemPosition = firstCompletelyVisibleItemPosition;
                int endExposureItemPosition = lastCompletelyVisibleItemPosition;
                // The reported range normally runs from one before the first fully visible
                // position to the last fully visible one; for example, 3..8 becomes 2..8. When
                // position 0 is fully visible, the start stays 0, and for a tab without a valid
                // code the end drops by one.
                if (firstCompletelyVisibleItemPosition == 0) {
                    if (mTabEntity != null && !StringCheckUtil.isValidText(mTabEntity.getCode())) {
                        endExposureItemPosition = endExposureItemPosition - 1;
                    }
                } else {
                    startExposureItemPosition = startExposureItemPosition - 1;
                }
                // Positions without a valid item URL are skipped. The index is 1-based, so
                // position 2 is sent as "3".
                for (int i = startExposureItemPosition; i <= endExposureItemPosition; i++) {
                    String url = mListAdapter.getItemUrl(i);
                    if (StringCheckUtil.isValidText(url)) {
                        int type = mListAdapter.getItemType2(i);
                        exposureEntity = new ExposureEntity();
                        exposureEntity.setIndex(String.valueOf(i + 1));
                        exposureEntity.setItemid(url);
                        exposureEntity.setType(type);
                        exposureEntity.setProductid(mListAdapter.getItemTag(i));
                        exposureEntity.setProductType(mListAdapter.getItemKey(i));
                        exposureEntity.setMeetyoutj(mListAdapter.getItemTitle(i));
                        exposureEntity.setMallType(mListAdapter.getItemImage(i));
                        exposureEntity.setLabel(mTabEntity == null ? "" : mTabEntity.getCode());
                        exposureEntities.add(exposureEntity);

                        // Bright-comment exposures carry only the item URL and are collected only
                        // for URLs not reported before.
                        if (!uploadBrightCommentExposureIds.contains(url)){
                            brightCommentExposureEntity = new ExposureEntity();
                            brightCommentExposureEntity.setItemid(url);
                            brightCommentExposureEntities.add(brightCommentExposureEntity);
                            uploadBrightCommentExposureIds.add(url);
                        }
                    }
                }
                // The end of the range, not the last visible position, drives the feeds_exposure
                // threshold and the task center report.
                uploadFeedsExposure(exposureEntities);
                uploadFeedsExposure(endExposureItemPosition);

                if (EmptyCheckUtil.hasItems(brightCommentExposureEntities)){
                    String brightCommentJson = new Gson().toJson(brightCommentExposureEntities, new TypeToken<ArrayList<com.syrora.entity.ExposureEntity>>(){}.getType());
                    StatisticsEvents.exposeBrightComment(brightCommentJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void uploadFeedsExposure(ArrayList<ExposureEntity> exposureEntities) {
        // Empty batches, and a batch equal to the last uploaded one, are dropped. Otherwise the
        // batch is filtered against tmpExposureEntities, and a non-empty result is serialized with
        // Gson, uploaded with the tab code and then becomes the new tmpExposureEntities.
        if (StringCheckUtil.isCollectionNotEmpty(exposureEntities)) {
            if (exposureEntities.equals(tmpExposureEntities)) {
                return;
            }
            ArrayList<ExposureEntity> needUpdateToGaDataList = ListFilterUtil.filterByIndexOrItemId(tmpExposureEntities, exposureEntities);
            if (needUpdateToGaDataList != null && needUpdateToGaDataList.size() > 0) {
                String exposureEntitListJson = new Gson().toJson(needUpdateToGaDataList, new TypeToken<ArrayList<ExposureEntity>>() {
                }.getType());
                unploadExposure(exposureEntitListJson);
                LogUtil.d("HomeCategoryFragment==>uploadFeedsExposure");
                if (StringCheckUtil.isCollectionNotEmpty(tmpExposureEntities)) {
                    tmpExposureEntities.clear();
                }
                tmpExposureEntities.addAll(needUpdateToGaDataList);
            }
        }
    }

    @SingleFuncClick(timer = 500L)
    private void unploadExposure(String json) {
        // Sends under the home_feeds key with the tab code, or an empty string when no tab is set.
        StatsTracker.uploadExposureData("home_feeds", mTabEntity == null ? "" : mTabEntity.getCode(), json);
    }

    /** Plain bodies of the wrapped exposure calls (UploadFeedsExposureClosure, DelayUploadFeedsExposureClosure, UnploadExposureClosure). */
    static final void uploadFeedsExposureTask_aroundBody0(HomeCategoryFragment fragment, int lastVisibleItem, org.aspectj.lang.JoinPoint joinPoint) {
        // Static forwarder to the instance method of the same name; the JoinPoint argument is not
        // read.
        fragment.uploadFeedsExposureTask(lastVisibleItem);
    }

    /**
     * Same forwarding for delayUploadFeedsExposure.
     */
    static final void delayUploadFeedsExposure_aroundBody2(HomeCategoryFragment fragment, boolean isClearTemp, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.delayUploadFeedsExposure(isClearTemp);
    }

    /**
     * Same forwarding for unploadExposure.
     */
    static final void unploadExposure_aroundBody4(HomeCategoryFragment fragment, String json, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.unploadExposure(json);
    }
}
