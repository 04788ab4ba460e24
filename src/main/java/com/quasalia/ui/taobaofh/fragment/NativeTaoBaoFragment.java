/*
 * Drives a collapsing-header screen with a top ad banner, a hot-word strip, a two-column paged
 * product feed and a search bar that changes shape as the header collapses. The presenter fetches
 * the data and calls back through the view interface (updateTopAd, updateFeedsList,
 * updateHotWords, refrushResult), which fills the adapter and drives the loading views and the
 * footer. AppBarLayout offset changes set mStatus and then resize, fade and recolour the cover
 * search bar in three stages, while startTopAnimal animates its width. Scrolling starts load-more
 * near the end of the list and reports exposure, checked against the last reported batch kept in
 * tmpExposureEntities. initViews must run its setup steps in order, and the refresh-listener
 * registration made there is undone in onDestroy.
 */
package com.quasalia.ui.taobaofh.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsLazyFragment;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.ui.main.adapter.HomeFeedsAdapter;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.ui.taobaofh.Manager.NativeTbFhRefrushListenerManager;
import com.quasalia.ui.taobaofh.NativeTbFhCoordinatorLayout;
import com.quasalia.ui.taobaofh.presenter.NativeTaoBaoFhPresenter;
import com.quasalia.ui.taobaofh.activity.NativeTaoBaoActivity;
import com.quasalia.ui.taobaofh.entity.TaoBaoFhHybridFeedListInfo;
import com.quasalia.ui.taobaofh.interfaces.INativeTaoBaoFHView;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.AdModule;
import com.braribex.entity.SecondAd;
import com.talvotix.entity.PopupInfo;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the callback target for banner clicks, popup dismissal,
 * app-bar offset changes and the shared refresh-listener manager. The state that these callbacks
 * share lives in the fields below.
 */
public class NativeTaoBaoFragment extends AbsLazyFragment implements INativeTaoBaoFHView, IBannerClickListener, IBannerShowFhDialogCallBack, PopupsCallBack, ReturnPopupCallBack, AppBarLayoutObserved, AppBarLayout.OnOffsetChangedListener, NativeTbFhRefrushListenerManager.IListener {

    private static final String TAG = NativeTaoBaoFragment.class.getCanonicalName();

    /**
     * Argument key that initialize reads back to decide whether the back button is hidden.
     */
    private static final String IS_TAB_ACTIVITY = "is_tab_activity";
    //布局内容
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    com.andview.refreshview.XRefreshView mXRefreshView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_new_cover)
    ImageView mIvNewCover;
    @BindView(R.id.rl_new_guide)
    RelativeLayout mRlNewGuide;
    //底部布局
    @BindView(R.id.linProductsCount)
    LinearLayout mLinProductsCount;
    @BindView(R.id.tvPbCurrentCount)
    TextView mTvPbCurrentCount;
    @BindView(R.id.tvPbTotalCount)
    TextView mTvPbTotalCount;
    @BindView(R.id.ivPbChangeListModel)
    ImageView mIvPbChangeListModel;
    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;
    @BindView(R.id.listLoadingView)
    LoadingView mListLoadingView;
    //banner布局
    @BindView(R.id.linTopBannerContainer)
    LinearLayout mLinTopBannerContainer;
    //热词
    @BindView(R.id.tfl_hotwords)
    TagFlowLayout mHotwordsFlowLayout;
    //AppBarLayout部分
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.coordinatorLayout)
    NativeTbFhCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rlHeadContainer)
    RelativeLayout mRlHeadContainer;
    @BindView(R.id.ivHeadBg)
    ImageView mIvHeadBg;
    @BindView(R.id.iv_head_text_bg)
    ImageView mIvHeadTextBg;
    @BindView(R.id.iv_search_bg)
    ImageView mIvSearchBg;
    //搜索栏
    @BindView(R.id.rlSearchBar)
    RelativeLayout mRlSearchBar;
    @BindView(R.id.ivSearchIcon)
    ImageView mIvSearchIcon;
    @BindView(R.id.tvSearchContent)
    TextView mTvSearchContent;
    @BindView(R.id.btn_search_discount)
    Button mBtnSearchDiscount;

    @BindView(R.id.vDevider)
    View mDevider;
    @BindView(R.id.iv_explain_copy)
    ImageView mIvExplainCopy;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;

    //搜索栏置顶进度为100%
    @BindView(R.id.rlHeadCoverContainer)
    RelativeLayout mRlHeadCoverContainer;
    @BindView(R.id.ivHeadBgCover)
    ImageView mIvHeadBgCover;
    @BindView(R.id.rlSearchBarCover)
    RelativeLayout mRlSearchBarCover;
    @BindView(R.id.ivSearchIconCover)
    ImageView mIvSearchIconCover;
    @BindView(R.id.tvSearchContentCover)
    TextView mTvSearchContentCover;
    @BindView(R.id.btn_search_discount_cover)
    Button mBtnSearchDiscountCover;
    @BindView(R.id.vPlaceholder)
    View mVPlaceholder;
    @BindView(R.id.ll_step1)
    LinearLayout mLlStep1;
    @BindView(R.id.ll_step3)
    LinearLayout mLlStep3;
    @BindView(R.id.iv_margin)
    ImageView mIvMargin;
    /**
     * Host activity, set in onAttach or, failing that, from getActivity() in initialize. The
     * presenter, the banner helper and the click helper are all built with it, so it must be set
     * before initUtils runs.
     */
    private NativeTaoBaoActivity mActivity;
    private Session mSession;
    /**
     * Pixel sizes read from dimension resources in initSearchData. On KitKat and later headHeight
     * also gets the status-bar height added.
     */
    private int headHeight, searchBarMoveMaxHeight, maxSearchBarHeight, maxSearchBarMarginBottom;
    /**
     * Decides in onResume whether the feed list is loaded along with the top ad; it is cleared
     * after the first resume.
     */
    private boolean mIsFirstCreate = true;//是否是第一次加载
    /**
     * Makes the host-activity lookup in initialize run only once.
     */
    private boolean mIsFirstActivityCreate = true;//是否是第一次加载
    /**
     * True while a next-page request is in flight or load-more is blocked. onScrolled starts no
     * other load until refrushResult or a completion method clears it.
     */
    private boolean isLoadingMore;
    /**
     * Set when there are no further pages or the list is empty; onScrolled then stops calling
     * startLoadMore.
     */
    private boolean isAllLoad;
    private HomeFeedsAdapter mListAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private StaggeredGridLayoutManager mSGridLayoutManager;
    private RecyclerViewFooter mFooterView;
    /*当前页*/
    private int mPageIndex = 1;
    /**
     * Filled by getItemVisiblePos with the first visible, last visible, first completely visible
     * and last completely visible positions; every slot is -1 until the first lookup.
     */
    private int[] itemVisiblePos = {-1, -1, -1, -1};
    /**
     * Scratch array for the StaggeredGridLayoutManager lookups. Its length matches the two spans,
     * because the manager rejects an array shorter than the span count.
     */
    private final int[] visibleBuffer = {-1, -1};
    /**
     * Last batch of exposure records that was sent, or gathered while the fragment was hidden.
     * uploadExposured compares each new batch against it so the same items are not reported twice
     * in a row.
     */
    private final ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    private ExposureEntity exposureEntity;
    /**
     * Version key returned with each feed page and passed back with the next request; it is empty
     * before the first response.
     */
    private String mVersionKey = "";

    private BannerGaHelper mAdBannerUtil;
    private HomeClickUtil mHomeClickUtil;

    private int mListItemSpace;
    /**
     * True only while the header is stuck. resetSearchHeadStick sets it, the unfold and
     * middle-state paths clear it, and onClickView reads it.
     */
    public boolean mIsTopSearchBar = false;
    private int minHeadTopHeight, maxHeadTopHeight;
    private int minSearchBarHeight, minSearchBarMarginBottom, minSearchBarMarginTop;
    private int searchBarMarginLeft, searchBarScale, searchBarMarginBottomScale;
    private int mMaxSearchDiscountBtnWidth, mMinSearchDiscountBtnWidth;
    private int mMaxSearchDiscountBtnHeight, mMinSearchDiscountBtnHeight;
    private int mMaxSearchDiscountBtnRadius, mMinSearchDiscountBtnRadius;
    private int mIvHeadTextBgTopMargin;
    private int mIvBackTopMargin;
    /**
     * Guide image height, used to place the image just above the explain icon.
     */
    private int mIvNewGuidePicHeight;
    private int mMaxSearchBarWidth;
    private int mMinSearchBarCoverWidth;
    /**
     * Collapse distances in px for the three search-bar stages in onOffsetChanged; the stages
     * follow each other, so their sums mark the stage limits.
     */
    private int mFirstAnimationHeight;
    private int mSecondAnimationHeight;
    private int mThirdAnimationHeight;
    private int mLineWidth = 0;
    private int mLastHotWordPos = 0;
    /**
     * Header state: 1 fully expanded, 2 collapsed to minHeadTopHeight, 0 in between. The
     * coordinator layout can read it through getAppBarLayoutStatus.
     */
    private int mStatus = 1;
    /**
     * Starts at 1, a value a collapsing AppBarLayout offset (zero or negative) never takes. The
     * very first onOffsetChanged call therefore always lays out the header.
     */
    private int lastVerticalOffset = 1;
    /**
     * The cover search bar background goes from white when expanded to this grey when stuck;
     * calculateColor blends between the same channel values.
     */
    private final int mSearchBarStartColor = Color.WHITE;
    private final int mSearchBarEndColor = 0xFFE9EAEB;
    private Handler mHandler;
    /**
     * Hides the guide image. setIvLocation posts it on mIvExplainCopy to run after 3 s, and
     * removeRunnable cancels it.
     */
    Runnable mIvNewCoverShow = new Runnable() {
        @Override
        public void run() {
            mIvNewCover.setVisibility(View.GONE);
        }
    };

    private NativeTaoBaoFhPresenter mNativeTaoBaoFHPresenter;
    private SecondAd mSecondAd;
    private int mDialogStyle;
    private ObjectAnimator mTranslateAnimator;
    /**
     * Shared singleton. This fragment registers with it in initUtils and must unregister in
     * onDestroy, or the manager keeps a reference to the fragment.
     */
    private NativeTbFhRefrushListenerManager mNativeTbFhRefrushListenerManager;

    /**
     * @param isTabActivity 是否作为Tab页显示，是则隐藏返回按钮
     */
    public static NativeTaoBaoFragment newInstance(boolean isTabActivity) {
        // The flag goes into the arguments bundle rather than a field so that it survives when the
        // framework recreates the fragment.
        NativeTaoBaoFragment fragment = new NativeTaoBaoFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_TAB_ACTIVITY, isTabActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化NativeTaoBaoFragment前的准备
     */
    private void initialize() {
        // A missing bundle, as when the fragment is created without newInstance, counts as not a
        // tab, so the back button shows.
        Bundle bundle = getArguments();
        boolean isTabActivity = false;
        if (bundle != null) {
            isTabActivity = bundle.getBoolean(IS_TAB_ACTIVITY, false);
        }
        if (isTabActivity) {
            mIvBack.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
        }

        // The activity is cast only when it really is a NativeTaoBaoActivity. Any other host
        // leaves mActivity as onAttach set it, which may be null.
        if (mIsFirstActivityCreate) {
            Activity activity = getActivity();
            if (mActivity == null && activity != null && activity instanceof NativeTaoBaoActivity) {
                mActivity = (NativeTaoBaoActivity) activity;
            }

            mIsFirstActivityCreate = false;
        }
    }

    /**
     * Blends each channel linearly from 0xFF toward the end grey: scale 0 gives white and scale 1
     * gives 0xE9EAEB. For scale 0.5, red is 255 − 0.5·22 = 244, green is 255 − 0.5·21 = 244 after
     * truncation and blue is 255 − 0.5·20 = 245. Callers pass the stage-three progress, which lies
     * in 0..1.
     */
    private int calculateColor(float scale) {
        int red = (int) (0xFF - (scale * (0xFF - 0xE9)));
        int green = (int) (0xFF - (scale * (0xFF - 0xEA)));
        int blue = (int) (0xFF - (scale * (0xFF - 0xEB)));
        return Color.argb(0xFF, red, green, blue);
    }

    /**
     * resetSearchHeadStick and stage three pass true and get btn_back; the expanded and earlier
     * stages pass false and get btn_back3.
     */
    private void changeTopViewUi(boolean isUnfold) {
        mIvBack.setImageResource(isUnfold ? R.drawable.btn_back : R.drawable.btn_back3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.native_taobao_fragment;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Views must be bound first, because every later init step touches bound fields.
        ButterKnife.bind(this, view);

        // Shows the loading spinner on whichever loading views are visible while the first request
        // is pending.
        updateLoadingView(4);
        // Runs before initUtils so mActivity is resolved before the presenter and helpers are
        // built with it. initRecyclerView must also run before initFooter, which attaches the
        // footer to the adapter set up there.
        initialize();
        initUtils();
        initSearchData();
        initRefresh();
        resetCoordinatorDrag();
        initNewGuideLayout();
        initRecyclerView();
        initFooter();
        initListener();
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    private void initUtils() {
        // The presenter calls back into this fragment through INativeTaoBaoFHView.
        mNativeTaoBaoFHPresenter = new NativeTaoBaoFhPresenter(mActivity, this);
        mAdBannerUtil = new BannerGaHelper(mActivity);
        mAdBannerUtil.setClickListener(this);
        mHomeClickUtil = new HomeClickUtil(mActivity);
        mHomeClickUtil.setIBannerShowFhDialogCallBack(this);
        // This registration is matched by removeListener in onDestroy.
        mNativeTbFhRefrushListenerManager = NativeTbFhRefrushListenerManager.getInstance();
        mNativeTbFhRefrushListenerManager.addListener(this);
        //获取搜索框词
        mNativeTaoBaoFHPresenter.showSearchHint();
    }

    private void initSearchData() {
        // Dimensions come back as float pixels and are truncated to int.
        Resources mResources = AppContextHolder.getApplication().getResources();
        headHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_head_container_height);
        minHeadTopHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_min_height);
        maxHeadTopHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_max_height);
        maxSearchBarHeight = (int) mResources.getDimension(R.dimen.search_bar_max_height);
        minSearchBarHeight = (int) mResources.getDimension(R.dimen.search_bar_min_height);
        maxSearchBarMarginBottom = (int) mResources.getDimension(R.dimen.native_tb_fh_search_bar_max_margin_bottom);
        searchBarMoveMaxHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_search_bar_move_max_height);
        minSearchBarMarginBottom = (int) mResources.getDimension(R.dimen.search_bar_min_margin_bottom);
        minSearchBarMarginTop = (int) mResources.getDimension(R.dimen.search_bar_min_margin_top);
        searchBarMarginLeft = (int) mResources.getDimension(R.dimen.search_bar_margin_left);
        mMaxSearchDiscountBtnWidth = (int) mResources.getDimension(R.dimen.search_bar_search_discount_start_width);
        mMinSearchDiscountBtnWidth = (int) mResources.getDimension(R.dimen.search_bar_search_discount_end_width);
        mMaxSearchDiscountBtnHeight = (int) mResources.getDimension(R.dimen.search_bar_search_discount_start_height);
        mMinSearchDiscountBtnHeight = (int) mResources.getDimension(R.dimen.search_bar_search_discount_end_height);
        mMaxSearchDiscountBtnRadius = (int) mResources.getDimension(R.dimen.search_bar_search_discount_start_round_corner);
        mMinSearchDiscountBtnRadius = (int) mResources.getDimension(R.dimen.search_bar_search_discount_end_round_corner);
        mIvHeadTextBgTopMargin = (int) mResources.getDimension(R.dimen.native_tabo_fh_iv_bg_text);
        mIvBackTopMargin = (int) mResources.getDimension(R.dimen.native_tabo_fh_iv_back_top_margin);
        mIvNewGuidePicHeight = (int) mResources.getDimension(R.dimen.native_tb_fh_new_guide_pic_height);
        // Full screen width minus 30dp of side margins. It relies on mSession, set in onAttach,
        // and on mActivity for the density.
        mMaxSearchBarWidth = mSession.getDevWidth() - DensityUtil.dip2px(mActivity, 30);
        mFirstAnimationHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_search_bar_first_move);
        mSecondAnimationHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_search_bar_second_move);
        mThirdAnimationHeight = (int) mResources.getDimension(R.dimen.native_tabo_fh_search_bar_third_move);
        // On KitKat and later the status-bar height is added to the header heights, the toolbar
        // and the top margins so content sits below the status bar. Both the min and max heights
        // get the same offset, because onOffsetChanged compares the header against them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int topMargin = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
            headHeight += topMargin;
            minHeadTopHeight += topMargin;
            maxHeadTopHeight += topMargin;
            mRlHeadContainer.getLayoutParams().height = headHeight;
            mToolbar.getLayoutParams().height = minHeadTopHeight;
            minSearchBarMarginTop += topMargin;
            ((RelativeLayout.LayoutParams) mIvHeadTextBg.getLayoutParams()).topMargin = mIvHeadTextBgTopMargin + topMargin;
            ((RelativeLayout.LayoutParams) mIvBack.getLayoutParams()).topMargin = mIvBackTopMargin + topMargin;
            ((RelativeLayout.LayoutParams) mIvSearchBg.getLayoutParams()).height += topMargin;
        }
        // Total shrink of the cover search bar in stage three: at range 0.5 its height is
        // maxSearchBarHeight − searchBarScale / 2.
        searchBarScale = maxSearchBarHeight - minSearchBarHeight;
        searchBarMarginBottomScale = maxSearchBarMarginBottom - minSearchBarMarginBottom;
        // Screen width minus 10 + 34 + 10 + 15 dp. At density 3 on a 1080 px screen that is 1080 −
        // 207 = 873 px.
        mMinSearchBarCoverWidth = mSession.getDevWidth() - DensityUtil.dip2px(mActivity, 10) - DensityUtil.dip2px(mActivity, 34) - DensityUtil.dip2px(mActivity, 10) - DensityUtil.dip2px(mActivity, 15);

    }

    private void initNewGuideLayout() {
        // measure(0, 0) passes UNSPECIFIED specs, so the measured widths are the natural content
        // widths, available before layout.
        mLlStep1.measure(0, 0);
        mLlStep3.measure(0, 0);
        int step1Width = mLlStep1.getMeasuredWidth();
        int step3Width = mLlStep3.getMeasuredWidth();
        RelativeLayout.LayoutParams mStepLayoutParams1 = (RelativeLayout.LayoutParams) mLlStep1.getLayoutParams();
        RelativeLayout.LayoutParams mStepLayoutParams3 = (RelativeLayout.LayoutParams) mLlStep3.getLayoutParams();
        // Centres step 1 on a point 55dp from the left edge and step 3 on a point 55dp from the
        // right edge. At density 3 with a 120 px wide step, leftMargin = 165 − 60 = 105 px.
        mStepLayoutParams1.leftMargin = DensityUtil.dip2px(mActivity, 55) - step1Width / 2;
        mStepLayoutParams3.rightMargin = DensityUtil.dip2px(mActivity, 55) - step3Width / 2;
    }

    private void initRecyclerView() {
        // The feed adapter is wrapped in the header/footer adapter and given a reference back to
        // the wrapper. The RecyclerView receives the wrapper, so layout-manager positions count
        // the wrapper's items.
        mListAdapter = new HomeFeedsAdapter(mActivity, null, 2);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        mListAdapter.setWrappedAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mListAdapter.setPageName("taobao_quasalia");
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Two vertical spans, with visibleBuffer sized to match. GAP_HANDLING_NONE leaves gaps in
        // place, which is why onScrollStateChanged calls invalidateSpanAssignments when the list
        // comes to rest at the top.
        mSGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mSGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(mSGridLayoutManager);
        // With no item animator, items appended by paging appear without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setBackgroundResource(R.color.common_default_bg_color);

        mListItemSpace = (int) mActivity.getResources().getDimension(R.dimen.evaluation_list_item_space);
        // A null colour code applies the item spacing with colour 0.
        changeListViewDivider(null);
    }

    private void initFooter() {
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.setFooterView(recyclerView, mFooterView);
        // State 2 is the same loading state that startLoadMore sets before each request.
        mFooterView.setState(2);
        mFooterView.setLoadingViewStyle();
        TextView mHintview = mFooterView.getHintView();
        if (mHintview != null) {
            // Tapping the footer hint retries loading the next page. throttleFirst drops any
            // further tap within 100 ms, so one quick double tap cannot fire two requests.
            RxView.clicks(mHintview).throttleFirst(100L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            onFooterHintClick(aVoid);
                        }
                    });
        }
    }

    private void onFooterHintClick(Void aVoid) {
        // Marks a load as in progress first, so onScrolled does not start a second one while this
        // request runs.
        isLoadingMore = true;
        startLoadMore();
    }

    private void onLoadFailHintClick(Void aVoid) {
        isLoadingMore = true;
        startLoadMore();
    }

    private void initRefresh() {
        mXRefreshView.setPinnedTime(300);
        XRefreshLayout xRefreshLayout = new XRefreshLayout(mActivity);
        mXRefreshView.setCustomHeaderView(xRefreshLayout);
        mXRefreshView.setPinnedContent(true);
        // The custom coordinator layout gets the refresh view and this fragment as its
        // AppBarLayoutObserved, through which it can query getAppBarLayoutStatus.
        mCoordinatorLayout.setxRefreshView(mXRefreshView);
        mCoordinatorLayout.setAppBarLayoutObserved(this);
    }

    private void initListener() {
        // This fragment receives every AppBarLayout offset change in onOffsetChanged.
        mAppBarLayout.addOnOffsetChangedListener(this);
        mXRefreshView.setXRefreshViewListener(new com.andview.refreshview.XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and reloads both the top ad and the feed.
                // Any exception from these calls, including the MainActivity lookup, is printed
                // and swallowed, so the callback never throws into the refresh view.
                try {
                    super.onRefresh();
                    resetPageIndex();
                    getTbFhData(true, true, true);
                    MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initRecyclerViewOnScrollListener();
        mLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                onLoadingRetryClick();
            }
        });
        mListLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                onListLoadingRetryClick();
            }
        });

    }

    private void initRecyclerViewOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The fresh positions are stored in itemVisiblePos as well as in the local array.
                int[] visibileItems = itemVisiblePos = getItemVisiblePos();
                int firstVisibleItem = visibileItems[0];
                int lastVisibleItem = visibileItems[1];
                int firstCompleteVisibleItem = visibileItems[2];
                int lastCompleteVisibleItem = visibileItems[3];
                // Exposure is reported only once scrolling stops, and covers the first visible
                // item through the last completely visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Back at the top, span assignments are reset so the staggered columns line up
                    // again without gaps.
                    if (firstVisibleItem == 0) {
                        mSGridLayoutManager.invalidateSpanAssignments();
                    }
                    ArrayList<ExposureEntity> mExposureEntitieList = new ArrayList<>();
                    if (mListAdapter != null) {
                        uploadExposured(firstVisibleItem, lastCompleteVisibleItem);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] visibileItems = itemVisiblePos = getItemVisiblePos();
                int firstVisibleItem = visibileItems[0];
                int lastVisibleItem = visibileItems[1];
                int lastCompleteVisibleItem = visibileItems[3];
                int totalItem = mSGridLayoutManager == null ? 0 : mSGridLayoutManager.getItemCount();
                // Load-more fires when the last visible position is within six of the item count
                // while scrolling down: with 40 items it fires once lastVisibleItem reaches 34.
                // isLoadingMore is set even when everything is loaded, which keeps this check from
                // firing again until a result resets it.
                if (lastVisibleItem >= totalItem - 6 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    if (!isAllLoad) {
                        startLoadMore();
                    }
                }
                // While the fragment is not visible to the user, items that scroll past are
                // recorded in tmpExposureEntities instead of being uploaded. A non-empty new batch
                // replaces the previous one, and uploadExposured later compares against it.
                if (!getUserVisibleHint()) {
                    ArrayList<ExposureEntity> mExposureEntitieList = new ArrayList<>();
                    if (mListAdapter != null) {
                        for (int i = firstVisibleItem; i <= lastCompleteVisibleItem; i++) {
                            String mItemId = mListAdapter.getItemUrl(i);
                            if (TextFormatUtils.isNotEmpty(mItemId)) {
                                int mItemType = mListAdapter.getItemType2(i);
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex((i + 1) + "");
                                exposureEntity.setItemid(mItemId);
                                exposureEntity.setType(mItemType);
                                exposureEntity.setProductid(mListAdapter.getItemTag(i));
                                exposureEntity.setProductType(mListAdapter.getItemKey(i));
                                exposureEntity.setMeetyoutj(mListAdapter.getItemTitle(i));
                                exposureEntity.setLabel("tb_quasalia_feeds");
                                mExposureEntitieList.add(exposureEntity);
                            }
                        }
                        if (TextFormatUtils.isNotEmptyList(tmpExposureEntities) && TextFormatUtils.isNotEmptyList(mExposureEntitieList)) {
                            tmpExposureEntities.clear();
                        }
                        if (TextFormatUtils.isNotEmptyList(mExposureEntitieList)) {
                            tmpExposureEntities.addAll(mExposureEntitieList);
                        }
                    }
                }

                if (firstVisibleItem <= 0) {
                    setPbGoToTopVisiable(View.GONE);
                } else {
                    setPbGoToTopVisiable(View.VISIBLE);
                }

            }
        });
    }


    private void resetCoordinatorDrag() {
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        // Lets the AppBarLayout be dragged by touch. The behaviour is read inside the first
        // global-layout pass, because the layout params may not carry it until the coordinator has
        // laid out. The listener removes itself, so this runs only once.
        final ViewTreeObserver viewTreeObserver = mAppBarLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (null != behavior) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取顶部广告以及商品列表数据
     */
    public void getTbFhData(boolean isGuessLike, boolean isApiVersion4, boolean isNewShopList) {
        // Does nothing until initUtils has built the presenter.
        if (mNativeTaoBaoFHPresenter == null) {
            return;
        }
        // isGuessLike requests the top ad. isNewShopList requests feed page mPageIndex with 20
        // items and the stored version key.
        if (isGuessLike) {
            mNativeTaoBaoFHPresenter.loadTopAd();
        }
        if (isNewShopList) {
            mNativeTaoBaoFHPresenter.loadGuessLikeFeeds(mPageIndex, 20, mVersionKey);
        }
    }

    @Override
    public void goToTop(boolean isFullAction) {
        scrollTop();
        if (isFullAction) {
            mAppBarLayout.setExpanded(true);
        }
    }

    @OnClick({R.id.btn_search_discount, R.id.rlSearchBar, R.id.rlSearchBarCover,
            R.id.btn_search_discount_cover, R.id.pbGoToTop, R.id.iv_explain_copy,
            R.id.iv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.finish();
                break;
            case R.id.btn_search_discount:
            case R.id.rlSearchBar:
                clickSearchBarBox(1);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "taobao_quasalia", "tb_quasalia_search");
                break;
            case R.id.btn_search_discount_cover:
            case R.id.rlSearchBarCover:
                // The cover bar reports source 2 only when the header is stuck at the top. A tap
                // on it while the header is still between states counts as source 1, like the
                // expanded bar.
                clickSearchBarBox(mIsTopSearchBar ? 2 : 1);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "taobao_quasalia", "tb_quasalia_search");
                break;
            case R.id.iv_explain_copy:
                setIvLocation();
                break;
            case R.id.pbGoToTop:
                goToTop(true);
                break;
        }

    }

    /**
     * @param searchSource 标注触发搜索点击事件的位置，用于区分埋点操作
     */
    private void clickSearchBarBox(int searchSource) {
        // Opens the search page and forwards searchSource as the place the tap came from.
        PageJumpUtil.jumpToSearchPage(mActivity, null, "home_tab",
                null, 2,
                true, searchSource, 0);
    }

    @Override
    public void onCommonBannerClickEvent(View view, Object adModule, int position) {
        // Banner clicks from the helper built in initUtils are routed back to that helper.
        mAdBannerUtil.handleBannerClick(mActivity, view, adModule, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSecondAd = null;
        // Undoes the addListener from initUtils, so the singleton manager no longer holds this
        // fragment.
        mNativeTbFhRefrushListenerManager.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("NativeTaoBaoActivity==>onEventMainThread");
        if (map == null) {
            return;
        }

        if (map.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
            boolean isRefresh = (boolean) map.get("event_bus_key_refresh_chao_gao_fan_first_page");
            if (isRefresh) {
                resetPageIndex();
                goToTop(true);
                getTbFhData(true, true, true);
            }
        } else if (map.containsKey("event_bus_key_refresh_taobao_quasalia_search")) {
            if (mNativeTaoBaoFHPresenter != null) {
                mNativeTaoBaoFHPresenter.showSearchHint();
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any header movement hides the guide image and cancels its pending hide.
        removeRunnable();
        // The banner height is added and then subtracted, so headTopHeight is headHeight +
        // verticalOffset. With headHeight 600 and offset −150 the visible header is 450 px.
        int headTopHeight = headHeight + mTopBannerHeight + verticalOffset - mTopBannerHeight;
        // verticalOffset is 0 when fully expanded and negative while collapsing. The stuck test
        // includes mTopBannerHeight, measured in updateTopAd: with headHeight 600, a 200 px banner
        // and minHeadTopHeight 250, the state becomes 2 at offset −550.
        if (verticalOffset >= 0) {
            mStatus = 1;//睁开
        } else if (headHeight + mTopBannerHeight + verticalOffset == minHeadTopHeight) {
            mStatus = 2;//完全置顶
        } else {
            mStatus = 0;//中间状态
        }
        // Layout work happens only when the offset has changed, but startTopAnimal below runs on
        // every callback.
        if (verticalOffset != lastVerticalOffset) {
            if (mStatus == 2) {
                resetSearchHeadStick();
            } else if (mStatus == 1) {
                resetSearchHeadUnfold();
            } else {
                // In the middle state the cover header takes over from the in-place search bar.
                // That bar is made INVISIBLE, so it keeps its space.
                mIsTopSearchBar = false;
                mRlHeadCoverContainer.setVisibility(View.VISIBLE);
                mRlSearchBar.setVisibility(View.INVISIBLE);
                if (headTopHeight > minHeadTopHeight) {
                    if (verticalOffset >= 0) {
                        resetSearchHeadUnfold();
                    } else {
                        // max is the collapsed distance in px, and the stages follow each other.
                        // With first 100, second 50 and third 60, stage one covers up to 100,
                        // stage two up to 150 and stage three up to 210; anything beyond sticks
                        // the bar.
                        int max = (-verticalOffset);
                        if (max <= mFirstAnimationHeight) {//第一阶段
                            mRlHeadCoverContainer.getLayoutParams().height = headTopHeight;
                            // Stage one keeps the expanded look: background hidden, discount
                            // button opaque, and a white rounded bar at full height.
                            mIvSearchBg.setAlpha(0);
                            mBtnSearchDiscountCover.setAlpha(1);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mActivity, 25));
                            gradientDrawable.setColor(mSearchBarStartColor);
                            mRlSearchBarCover.setBackground(gradientDrawable);
                            RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            searchBarParams.height = maxSearchBarHeight;
                            searchBarParams.bottomMargin = maxSearchBarMarginBottom;
                            changeTopViewUi(false);
                        } else if (max <= (mFirstAnimationHeight + mSecondAnimationHeight)) {//第二阶段
                            mRlHeadCoverContainer.getLayoutParams().height = headTopHeight;
                            // Stage two fades the discount button out linearly. At max 125 with
                            // first 100 and second 50, alpha is 1 − 25/50 = 0.5.
                            mBtnSearchDiscountCover.setAlpha(1 - (max - mFirstAnimationHeight) * 1.0f / mSecondAnimationHeight);
                            mIvSearchBg.setAlpha(0);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mActivity, 25));
                            gradientDrawable.setColor(mSearchBarStartColor);
                            mRlSearchBarCover.setBackground(gradientDrawable);
                            RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            searchBarParams.height = maxSearchBarHeight;
                            searchBarParams.bottomMargin = maxSearchBarMarginBottom;
                            changeTopViewUi(false);
                        } else if (max <= (mFirstAnimationHeight + mSecondAnimationHeight + mThirdAnimationHeight)) {//第三阶段
                            // Stage-three progress runs from 0 to 1. At max 180 with first 100,
                            // second 50 and third 60, range = 30/60 = 0.5: the background is half
                            // opaque, the bar has lost half of searchBarScale and its colour is
                            // calculateColor(0.5).
                            float range = (max - mFirstAnimationHeight - mSecondAnimationHeight) * 1.0f / mThirdAnimationHeight;
                            mRlHeadCoverContainer.getLayoutParams().height = headTopHeight;
                            mIvSearchBg.setAlpha(range);
                            mBtnSearchDiscountCover.setAlpha(0);
                            int height = (int) (maxSearchBarHeight - searchBarScale * range);
                            RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            searchBarParams.height = height;
                            searchBarParams.bottomMargin = maxSearchBarMarginBottom;
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mActivity, 25));
                            gradientDrawable.setColor(calculateColor(range));
                            mRlSearchBarCover.setBackground(gradientDrawable);
                            changeTopViewUi(true);
                        } else {
                            resetSearchHeadStick();
                        }
                    }
                    // Height changes made on the layout params take effect only after
                    // requestLayout.
                    mRlHeadCoverContainer.requestLayout();
                } else {
                    // Once the visible header is at or below minHeadTopHeight, the bar snaps to
                    // its stuck state.
                    resetSearchHeadStick();
                }
            }
            lastVerticalOffset = verticalOffset;
        }
        startTopAnimal(verticalOffset);
    }

    /**
     * Natural height of the top banner container, measured in updateTopAd; it is 0 until the first
     * ad arrives.
     */
    private int mTopBannerHeight;

    /**
     * Shows the guide image above the explain icon and schedules mIvNewCoverShow to hide it after
     * 3000 ms.
     */
    public void setIvLocation() {
        updateViewLocation();
        if (mIvNewCover.getVisibility() != View.VISIBLE) {
            mIvNewCover.setVisibility(View.VISIBLE);
        }
        mIvExplainCopy.postDelayed(mIvNewCoverShow, 3000);
    }

    public void updateViewLocation() {
        Rect rect = new Rect();
        mIvExplainCopy.getGlobalVisibleRect(rect);
        // Places the image so that its bottom sits 5dp below the icon's top. With the icon top at
        // 400, an image 300 px high and 5dp = 15 px, y is 115.
        mIvNewCover.setY(rect.top - mIvNewGuidePicHeight + DensityUtil.dip2px(mActivity, 5));
    }

    /**
     * Cancels the pending hide and hides the image at once. Scrolling and touches outside the
     * image also call this.
     */
    public void removeRunnable() {
        mIvExplainCopy.removeCallbacks(mIvNewCoverShow);
        if (mIvNewCover != null && mIvNewCover.getVisibility() == View.VISIBLE) {
            mIvNewCover.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the fully expanded header: the in-place search bar is shown and the cover is
     * hidden. The cover's bar is reset to full height, white, with the discount button opaque, so
     * the next collapse starts from a known state.
     */
    private void resetSearchHeadUnfold() {
        mIsTopSearchBar = false;
        mRlHeadCoverContainer.setVisibility(View.GONE);
        mRlSearchBar.setVisibility(View.VISIBLE);
        mIvHeadBgCover.setVisibility(View.GONE);
        mIvSearchBg.setAlpha(0);
        mBtnSearchDiscountCover.setAlpha(1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(mActivity, 25));
        gradientDrawable.setColor(mSearchBarStartColor);
        mRlSearchBarCover.setBackground(gradientDrawable);
        RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
        searchBarParams.height = maxSearchBarHeight;
        searchBarParams.bottomMargin = maxSearchBarMarginBottom;
        mRlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;
        changeTopViewUi(false);
        mRlHeadCoverContainer.requestLayout();
    }

    /**
     * Applies the fully collapsed look and sets mIsTopSearchBar, which onClickView reads to report
     * the cover bar as source 2.
     */
    private void resetSearchHeadStick() {
        mIsTopSearchBar = true;
        mRlHeadCoverContainer.setVisibility(View.VISIBLE);
        mRlSearchBar.setVisibility(View.INVISIBLE);
        mIvHeadBgCover.setVisibility(View.GONE);
        mIvSearchBg.setAlpha(1);
        mBtnSearchDiscountCover.setAlpha(0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(mActivity, 25));
        gradientDrawable.setColor(mSearchBarEndColor);
        mRlSearchBarCover.setBackground(gradientDrawable);
        RelativeLayout.LayoutParams searchBarParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
        searchBarParams.height = minSearchBarHeight;
        searchBarParams.bottomMargin = minSearchBarMarginBottom;
        mRlHeadCoverContainer.getLayoutParams().height = minHeadTopHeight;
        changeTopViewUi(true);
        mRlHeadCoverContainer.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHotwordsFlowLayout.restoreViewChecked();
    }

    @Override
    public void onResume() {//第一次和重复显示，获取数据不同，故分这两种情况执行
        super.onResume();
        if (mIsFirstCreate) {
            resetPageIndex();
            getTbFhData(true, true, true);
            mIsFirstCreate = false;
        } else {
            resetPageIndex();
            getTbFhData(true, true, false);
        }
        //用户重新进入页面，进行页面埋点
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "taobao_quasalia", "taobao_tab_c_search");
    }

    /**
     * Called when the return popup closes. The bus flag posted as true in initShopPopupWindowJump
     * is set back to false. HomeClickUtil finishes with the stored ad and style only when both
     * exist, and the style then resets to 0.
     */
    @Override
    public void dismiss(boolean isAnimation, PopupWindow popWindow) {
        //首页弹框已经关闭
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", false);
        if (mHomeClickUtil != null && mSecondAd != null) {
            mHomeClickUtil.dismiss(isAnimation, mSecondAd, mDialogStyle);
        }
        mDialogStyle = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (mHomeClickUtil != null) {
                mHomeClickUtil.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        // With the support library, super.onAttach(Context) calls onAttach(Activity) when the host
        // is an activity. That overload therefore runs first, and mSession is then replaced by
        // Session.newInstance here. The SDK checks make only one of the two overloads assign
        // mActivity.
        super.onAttach(context);
        mSession = Session.newInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof NativeTaoBaoActivity) {
                mActivity = (NativeTaoBaoActivity) context;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSession = Session.getInstance();
        // The handler created here is reused by uploadInitViewExposure, which creates one itself
        // if this never ran.
        mHandler = new Handler();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (activity instanceof NativeTaoBaoActivity) {
                mActivity = (NativeTaoBaoActivity) activity;
            }
        }
    }

    // -------------------Loading--------------------------------
    //点击重试更新数据(大体上的视图)
    private void onLoadingRetryClick() {
        clickLoadingViewToGetData(mLoadingView);
    }

    // 点击重试更新数据(商品列表)
    private void onListLoadingRetryClick() {
        clickLoadingViewToGetData(mListLoadingView);
    }

    // 统一/合并点击LoadingView事件处理方法
    private void clickLoadingViewToGetData(LoadingView loadingView) {
        // A retry shows the spinner first. Without network it waits 300 ms and then reports
        // loading state 2 (no network) instead of sending a request; with network it reloads
        // everything from page 1.
        updateLoadingView(4);
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryRefresh();
                }
            }, 300L);
        } else {
            resetPageIndex();
            getTbFhData(true, true, true);
        }
    }

    /**
     * 更新LoadingView状态
     */
    @Override
    public void updateLoadingView(int showStatus) {
        // Codes: 0 success hides the view, 1 load failed, 2 no network, 3 no data, 4 loading; any
        // other code changes nothing. Each of the two loading views is updated only while it is
        // VISIBLE. For code 3 the page-wide view shows the no-goods message and the list view its
        // plain no-data message.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (showStatus == 0) {//加载成功
                mLoadingView.setGone();
            } else if (showStatus == 1) {//加载失败
                mLoadingView.showLoadFailed();
            } else if (showStatus == 2) {//无网络
                mLoadingView.showNoNetwork();
            } else if (showStatus == 3) {//无商品数据
                mLoadingView.showNoGoodsData();
            } else if (showStatus == 4) {//正在请求
                mLoadingView.showLoading(0);
            }
        }
        if (null == mListLoadingView || mListLoadingView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (showStatus == 0) {
            mListLoadingView.setGone();
        } else if (showStatus == 1) {
            mListLoadingView.showLoadFailed();
        } else if (showStatus == 2) {
            mListLoadingView.showNoNetwork();
        } else if (showStatus == 3) {
            mListLoadingView.showNoData();
        } else if (showStatus == 4) {
            mListLoadingView.showLoading(0);
        }
    }

    @Override
    public void updateSearchUI(String hint) {
        // The in-place and the cover search bars both show the same hint.
        mTvSearchContent.setText(hint);
        mTvSearchContentCover.setText(hint);
    }

    @Override
    public void nativeTbFhNotifyActivity() {
        // Resets the nine-point-nine news count to 0 under the user id, or under the fixed literal
        // key when the session has no user id, then hides the tip on MainActivity.
        if (TextFormatUtils.isNotEmpty(mSession.getUserId())) {
            mSession.setNinePointNineNews(mSession.getUserId(), 0);
        } else {
            mSession.setNinePointNineNews("947", 0);
        }
        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
    }

    @Override
    public void updateTopAd(AdModule result, int taoBaosenceBannerSequence) {
        // Any ad response, including null, counts as success for the loading views.
        updateLoadingView(0);
        try {
            if (mAdBannerUtil != null) {
                if (result != null) {
                    result.setBannerClickEvent("taobao_quasalia");
                    result.setMakeIdAsLabel(true);
                }
                mAdBannerUtil.buildModuleViews(mLinTopBannerContainer, result, -1, null, false);
            }
            // Measured with UNSPECIFIED specs, so the container reports the full height its new
            // banners need before layout. onOffsetChanged uses this height to detect the stuck
            // state.
            mLinTopBannerContainer.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            mTopBannerHeight = mLinTopBannerContainer.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateFeedsList(TaoBaoFhHybridFeedListInfo hybridFeedsList, int currentPageNo, int totalPage) {
        updateLoadingView(0);
        // A null response shows the margin view. A response with goods hides it, and the guide
        // panel follows the response's flag. An empty goods list leaves the margin view as it was.
        if (hybridFeedsList != null) {
            if (EmptyCheckUtil.isNotEmpty(hybridFeedsList.getGoods())) {
                mIvMargin.setVisibility(View.GONE);
            }
            mRlNewGuide.setVisibility(hybridFeedsList.isShowGuide() ? View.VISIBLE : View.GONE);
        } else {
            mIvMargin.setVisibility(View.VISIBLE);
        }
        updateHybridFeedsList(hybridFeedsList, currentPageNo, totalPage);
    }

    @Override
    public void updateHotWords(ArrayList<String> hotWords, int status) {
        // Status 2 or a null list hides the strip, but the adapter below is still built.
        if (hotWords == null || status == 2) {
            mHotwordsFlowLayout.setVisibility(View.GONE);
        } else {
            mHotwordsFlowLayout.setVisibility(View.VISIBLE);
        }
        final int devWidth = mSession.getDevWidth();
        // getView adds each word's width plus its 5dp side margins to mLineWidth; the text width
        // is capped at the screen width minus margins and padding. The first word that would push
        // the running total past the screen width minus padding records its position in
        // mLastHotWordPos. For example, at density 3 on a 1080 px screen the margins are 30 and
        // the padding 60. If each word is 200 px, it takes 230 with margins. After four words the
        // total is 920; the fifth would reach 1150, which is more than 1020, so mLastHotWordPos
        // becomes 4.
        TagAdapter mTagAdapter = new TagAdapter<String>(hotWords) {
            @Override
            @SuppressWarnings("UnnecessaryLocalVariable")
            public View getView(FlowLayout parent, int position, String s) {

                TextView vTagFh = (TextView) getLayoutInflater().inflate(R.layout.flow_fh_textview, mHotwordsFlowLayout, false);
                vTagFh.setText(s);
                vTagFh.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int mThisTextMarginWidth = 2 * DensityUtil.dip2px(mActivity, 5);
                int mThisTextPadding = 2 * DensityUtil.dip2px(mActivity, 10);
                int mThisTextWidth =
                        vTagFh.getMeasuredWidth() > (devWidth - mThisTextMarginWidth - mThisTextPadding) ?
                                (devWidth - mThisTextMarginWidth - mThisTextPadding) :
                                vTagFh.getMeasuredWidth();
                int mThisWordWidth = mThisTextWidth + mThisTextMarginWidth;
                if ((mLineWidth + mThisWordWidth) > (devWidth - mThisTextPadding)
                        && mLastHotWordPos == 0) {//发现首次要换行
                    mLineWidth = 0;
                    mLastHotWordPos = position;
                }
                mLineWidth += (mThisWordWidth);
                return vTagFh;
            }
        };
        mHotwordsFlowLayout.setAdapter(mTagAdapter);
        // At most five words are kept. When a wrap was found, the data is cut to the words before
        // it (4 in the example above) and the adapter is redrawn; position 0 means no wrap was
        // recorded, and the full list stays.
        mLastHotWordPos = Math.min(mLastHotWordPos, 5);
        if (mLastHotWordPos != 0) {
            mTagAdapter.setData(hotWords.size() >= mLastHotWordPos ? hotWords.subList(0, mLastHotWordPos) : hotWords);
            mTagAdapter.notifyDataChanged();
        }
        mHotwordsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return onHotWordTagClick(hotWords, view, position, parent);
            }
        });
        // Cleared so that the next updateHotWords starts a fresh position count.
        mLastHotWordPos = 0;
    }

    private boolean onHotWordTagClick(ArrayList<String> hotWords, View view, int position, FlowLayout parent) {
        // Saves the word to search history and records it through the presenter, then opens the
        // search results page for it.
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "taobao_quasalia", "tb_quasalia_hotword");
        //记住关键词
        SearchHistoryManager.getInstance().saveSearchHistory(mActivity, hotWords.get(position), mSession.getSearchHistory());
        //记录搜索
        mNativeTaoBaoFHPresenter.recordSearchWord(hotWords.get(position));
        //跳转到淘宝搜索结果页面(热词)
        switchToSearchTaobaoResultWebActivity(hotWords.get(position));
        return true;
    }

    /**
     * Footer state 5 shows the failure hint. A tap on it retries through onLoadFailHintClick, at
     * most once per 100 ms.
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView hintview = mFooterView.getHintView();
            if (hintview != null) {
                RxView.clicks(hintview).throttleFirst(100L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                onLoadFailHintClick(aVoid);
                            }
                        });
            }
        }
    }

    /**
     * Image URLs are rebuilt with the image config saved in the session, or with the default
     * config when the saved one cannot be converted.
     */
    private ArrayList<HyBridRecommand> modifyImgeUrl(ArrayList<HyBridRecommand> hyBridRecommandArrayList) {
        ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
        if (imgConfigEntity != null) {
            return ImageUrlUtil.buildImageUrls(imgConfigEntity, hyBridRecommandArrayList);
        } else {
            return ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), hyBridRecommandArrayList);
        }
    }

    public void switchToSearchTaobaoResultWebActivity(String keyword) {
        PageJumpUtil.jumpToSearchResult(mActivity, keyword, 2, 0, null, "home_tab");
    }

    /**
     * Replaces the list with page one and clears the exposure buffer, so items in the new list can
     * be reported again. mPageIndex becomes 2, so the next load-more asks for page two. Whether
     * more pages exist decides between result 0 and result 2. An empty or null page clears the
     * list and shows the empty state through result 5.
     */
    private void updateFirstPageFeedsList(ArrayList<HyBridRecommand> recommandsList, boolean hasNext) {
        if (EmptyCheckUtil.isNotEmpty(recommandsList)) {
            mListAdapter.clearItems();
            cleanTmpExposureEntities();
            recommandsList = modifyImgeUrl(recommandsList);
            mListAdapter.addItems(recommandsList, true);
            if (mPageIndex > 2) {
                scrollTop();
            }
            mPageIndex = 2;
            if (!hasNext) {
                /*没有下一页*/
                refrushResult(2, 0);
                mFooterView.hideFooter();
            } else {
                refrushResult(0, 0);
                mFooterView.hideFooter();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }
            if (getFirstVisibleItemPosition() == 0) {
                setPbGoToTopVisiable(View.GONE);
            }
        } else {
            mListAdapter.clearItems();
            refrushResult(5, 0);
        }
    }

    private void updateNextPageFeedsList(int currentPageNum, ArrayList<HyBridRecommand> recommandsList, boolean hasNext) {
        // Set before the empty check, so even an empty page moves the index on: receiving page 3
        // makes the next request page 4.
        mPageIndex = currentPageNum + 1;
        if (EmptyCheckUtil.isNotEmpty(recommandsList)) {
            recommandsList = modifyImgeUrl(recommandsList);
            mListAdapter.addItems(recommandsList, false);
            if (!hasNext) {
                /*没有下一页*/
                refrushResult(2, 0);
            } else {
                refrushResult(1, 0);
            }
        } else {
            // An empty page that still claims more pages counts as a failed load-more (result 3,
            // with the retry hint). Without more pages it counts as the end of the list.
            if (hasNext) {
                refrushResult(3, 0);
            } else {
                refrushResult(2, 0);
            }

        }
    }

    /**
     * Routes a feed response by page number. A null response stops the refresh and marks the
     * loading views as failed (loading state 1). Otherwise the version key is stored for the next
     * request and each item's info type is set. Page 1 then replaces the list and schedules the
     * initial exposure upload, higher pages append, and a page number below 1 adds nothing.
     */
    public void updateHybridFeedsList(TaoBaoFhHybridFeedListInfo taoBaoFhHybridFeedListInfo, int currentPageNum, int currentPage) {
        mPageIndex = currentPageNum;
        ArrayList<HyBridRecommand> goods;
        if (taoBaoFhHybridFeedListInfo == null) {
            refrushResult(0, 1);
            return;
        } else {
            mVersionKey = taoBaoFhHybridFeedListInfo.getVersionKey();
            goods = taoBaoFhHybridFeedListInfo.getGoods();
            switchGoodsInfoType(goods);
        }
        if (mListAdapter == null) {
            return;
        }
        if (currentPageNum == 1) {
            mListAdapter.removeItem(2);
            mListAdapter.setReportEvent("tb_quasalia_feeds");
            updateFirstPageFeedsList(goods, taoBaoFhHybridFeedListInfo.getHaveNextPage());
            //记录动态feed流曝光次数
            uploadInitViewExposure();
        } else if (currentPageNum > 1) {
            updateNextPageFeedsList(currentPageNum, goods, taoBaoFhHybridFeedListInfo.getHaveNextPage());
        }
    }


    /**
     * 将商品列表中各项的信息类型统一设置，方便在feed列表中显示
     *
     * @param goods 商品列表
     */
    private void switchGoodsInfoType(ArrayList<HyBridRecommand> goods) {
        // A null or empty list is left alone, and null entries are skipped.
        if (!EmptyCheckUtil.isNotEmpty(goods)) {
            return;
        } else {
            for (Recommand recommand : goods) {
                if (recommand != null) {
                    recommand.setInfoType(3);
                }
            }
        }
    }

    public void setPbGoToTopVisiable(int visiable) {
        mGoToTop.setVisibility(View.GONE);
    }


    /**
     * 获取首个可见项目
     *
     * @return Item返回位置
     */
    public int getFirstVisibleItemPosition() {
        // Only the first span's value is returned.
        mSGridLayoutManager.findFirstVisibleItemPositions(visibleBuffer);
        return visibleBuffer != null && visibleBuffer.length > 0 ? visibleBuffer[0] : -1;
    }

    /**
     * 找出最大值
     */
    private int findMax(int[] arr) {
        // Returns the largest value across the spans, or -1 for a null or empty array; {12, 15}
        // gives 15. A span with no visible item reports -1, so it never wins over a real position.
        if (arr == null || arr.length <= 0) {
            return -1;
        }
        int res = arr[0];
        for (int i : arr) {
            if (i > res) {
                res = i;
            }
        }
        return res;
    }

    /**
     * 获取recyclerview可见开始和结束的项目位置  itemVisiblePos[0]：第一个可见项目的position
     * itemVisiblePos[1]：最后一个可见项目的position itemVisiblePos[2]：第一个完全可见项目的position
     * itemVisiblePos[3]：最后一个完全可见项目的position
     */
    public int[] getItemVisiblePos() {
        // First visible and first completely visible take span 0's value. The two last values take
        // the maximum over both spans, because either column can hold the lowest item. Without a
        // layout manager the previous values are returned unchanged.
        if (mSGridLayoutManager != null) {
            mSGridLayoutManager.findFirstVisibleItemPositions(visibleBuffer);
            itemVisiblePos[0] = visibleBuffer.length > 0 ? visibleBuffer[0] : -1;
            mSGridLayoutManager.findLastVisibleItemPositions(visibleBuffer);
            itemVisiblePos[1] = findMax(visibleBuffer);
            mSGridLayoutManager.findFirstCompletelyVisibleItemPositions(visibleBuffer);
            itemVisiblePos[2] = visibleBuffer.length > 0 ? visibleBuffer[0] : -1;
            mSGridLayoutManager.findLastCompletelyVisibleItemPositions(visibleBuffer);
            itemVisiblePos[3] = findMax(visibleBuffer);
        }
        return itemVisiblePos;
    }

    private void resetPageIndex() {
        mPageIndex = 1;
    }

    private void retryRefresh() {
        // Result -1 matches no branch in refrushResult, so only loading state 2 (no network) is
        // applied.
        refrushResult(-1, 2);
    }

    @Override
    public void refrushResult(int result, int loadingState) {
        // Both loading views are hidden up front only when the requested state is the success
        // state. updateLoadingView only touches visible views, so hiding them before an error state
        // would keep that state from showing.
        if (loadingState == 0) {
            updateLoadingView(0);
        }
        // Result codes: 0 refresh done with more pages, 1 page appended with more to come, 2 no
        // more pages, 3 load-more failed with a retry hint, 4 everything loaded, 5 empty list.
        // Each code stops the pull-to-refresh header, and the loading views then take
        // loadingState.
        if (result == 0) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (result == 1) {
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 2) {
            isAllLoad = true;
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (result == 4) {
            isAllLoad = true;
            // Setting isLoadingMore just before the completion call makes that call always act:
            // result 4 resets the footer to state 0, and result 5 shows footer state 6.
            isLoadingMore = true;
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 5) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadEmptyImage();
            if (recyclerView != null) {
                recyclerView.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
        updateLoadingView(loadingState);
    }

    private void stopRefresh() {
        mXRefreshView.stopRefresh();
    }

    /**
     * Acts only while a load was in progress: it clears the flag and returns the footer to state
     * 0.
     */
    public void onLoadMoreComplete() {
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * Marks everything as loaded; the footer switches to state 3 only if a load was in progress.
     */
    public void onAllLoadCompleteImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }
    }

    public void onAllLoadEmptyImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
            setPbGoToTopVisiable(View.GONE);
        }
    }


    private void startLoadMore() {
        // Requests page mPageIndex with 20 items when checkNetwork, called with its flag set to
        // true, reports a network. Without one the load-more is reported as failed (result 3), so
        // the retry hint appears.
        if (NetUtil.checkNetwork(mActivity, true)) {
            mFooterView.setState(2);
            mNativeTaoBaoFHPresenter.loadGuessLikeFeeds(mPageIndex, 20, mVersionKey);
        } else {
            refrushResult(3, 0);
        }
    }

    /**
     * Animator for the cover bar's width.
     */
    private ValueAnimator mValueAnimator;
    /**
     * isExpand and isCOLLAPSED record which direction ran last, so each threshold crossing starts
     * one animation rather than one per offset callback.
     */
    private boolean isExpand = false;

    private boolean isCOLLAPSED = false;

    /**
     * The threshold is the first stage height plus 10dp. Past it, the cover bar's width animates
     * over 200 ms from the full start width down to mScale of it, and the discount button hides
     * when the animation ends. Back under it, the width animates back up and the button reappears
     * as the animation starts. Both flags start false, so the first callback at offset 0 runs the
     * widening animation once. Exactly at the threshold neither branch runs.
     */
    private void startTopAnimal(int verticalOffset) {
        float targetSearchBarWidth = DensityUtil.getScreenWidth() - mIvBack.getMeasuredWidth() - DensityUtil.dip2px(mActivity, 30);
        final int startSearchBarWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(mActivity, 30);

        // Worked numbers at density 3 on a 1080 px screen with a 90 px back icon: the target is
        // 1080 − 90 − 90 = 900 and the start is 990, so mScale ≈ 0.909 and the width goes from 990
        // to 900.
        final float mScale = targetSearchBarWidth / startSearchBarWidth;

        LogUtil.d("NativeTaoBaoActivity==>startTopAnimal targetWidth:" + targetSearchBarWidth);
        LogUtil.d("NativeTaoBaoActivity==>startTopAnimal measuredWidth:" + startSearchBarWidth);
        LogUtil.d("NativeTaoBaoActivity==>startTopAnimal mScale:" + mScale);

        float mTargetTranslateX = mIvBack.getMeasuredWidth() + DensityUtil.dip2px(mActivity, 15);

        if ((Math.abs(verticalOffset) > mFirstAnimationHeight + DensityUtil.dip2px(mActivity, 10)) && !isExpand) {
            mValueAnimator = ValueAnimator.ofFloat(1, mScale);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float progress = (float) animation.getAnimatedValue();
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                    layoutParams.width = (int) (startSearchBarWidth * progress);
                    mRlSearchBarCover.requestLayout();
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mBtnSearchDiscountCover.setVisibility(View.INVISIBLE);
                }
            });
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
            isExpand = true;
            isCOLLAPSED = false;
        } else if ((Math.abs(verticalOffset) < mFirstAnimationHeight + DensityUtil.dip2px(mActivity, 10))
                && !isCOLLAPSED) {
            mValueAnimator = ValueAnimator.ofFloat(mScale, 1);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float progress = (float) animation.getAnimatedValue();
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                    layoutParams.width = (int) (startSearchBarWidth * progress);
                    mRlSearchBarCover.requestLayout();
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mBtnSearchDiscountCover.setVisibility(View.VISIBLE);
                }
            });
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
            isExpand = false;
            isCOLLAPSED = true;
        }
    }

    /**
     * Set once an exposure batch has been sent; uploadInitViewExposure returns early while it is
     * true.
     */
    private boolean mUploadInitViewExposure;

    /**
     * Schedules the first exposure report 500 ms after page one is shown, which gives the list
     * time to lay out. It is skipped once a report has gone out, until cleanTmpExposureEntities
     * clears the flag.
     */
    public void uploadInitViewExposure() {
        if (mUploadInitViewExposure) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        try {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadVisibleInitExposure();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts the children in the visible range that ViewUtil.isVisible accepts with 20 as its
     * threshold, then reports positions first through first + count − 1: first 0 with 4 counted
     * reports 0 to 3. Nothing is reported when first is 0 and nothing was counted.
     */
    private void uploadVisibleInitExposure() {
        int[] visibleItems = itemVisiblePos = getItemVisiblePos();
        int firstVisibleIndex = visibleItems[0];
        int lastCompleteVisibleIndex = visibleItems[3];
        int totalVisibleCount = 0;
        LogUtil.d(TAG + "uploadInitViewExposure firstVisibleItem:" + firstVisibleIndex + ",lastVisibleItem:" + lastCompleteVisibleIndex);
        for (int i = firstVisibleIndex; i <= lastCompleteVisibleIndex; i++) {
            View view = recyclerView.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (ViewUtil.isVisible(view, 20)) {//如果视图可见
                totalVisibleCount++;
            }
        }
        LogUtil.d(TAG + "uploadInitViewExposure count:" + totalVisibleCount);
        if (mListAdapter != null) {
            if (firstVisibleIndex != 0 || totalVisibleCount != 0) {
                int lastVisibleIndex = firstVisibleIndex + totalVisibleCount - 1;
                uploadExposured(firstVisibleIndex, lastVisibleIndex);
            }
        }
    }

    /**
     * 上传动态曝光情况
     */
    private void uploadExposured(int firstVisibleIndex, int lastVisibleIndex) {
        // Builds a record for each position with a non-empty item URL, numbering the records from
        // 1. A batch identical to tmpExposureEntities is dropped. Otherwise ListFilterUtil
        // compares it with that batch, and a non-empty result is sent as JSON and becomes the new
        // baseline. Any exception is printed and the report is skipped.
        try {
            ArrayList<ExposureEntity> mExposureEntitieList = new ArrayList<>();
            for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                String mItemId = mListAdapter.getItemUrl(i);
                if (TextFormatUtils.isNotEmpty(mItemId)) {
                    int mItemType = mListAdapter.getItemType2(i);
                    exposureEntity = new ExposureEntity();
                    exposureEntity.setIndex((i + 1) + "");
                    exposureEntity.setItemid(mItemId);
                    exposureEntity.setProductid(mListAdapter.getItemTag(i));
                    exposureEntity.setType(mItemType);
                    exposureEntity.setProductType(mListAdapter.getItemKey(i));
                    exposureEntity.setLabel("tb_quasalia_feeds");
                    mExposureEntitieList.add(exposureEntity);
                }
            }
            if (TextFormatUtils.isNotEmptyList(mExposureEntitieList) && !mExposureEntitieList.equals(tmpExposureEntities)) {
                ArrayList<ExposureEntity> result = ListFilterUtil.filterByIndexOrItemId(tmpExposureEntities, mExposureEntitieList);
                if (result != null && result.size() > 0) {
                    // The TypeToken keeps the element type, so Gson serialises the list as
                    // ExposureEntity objects.
                    String itemIds = new Gson().toJson(result, new TypeToken<ArrayList<ExposureEntity>>() {
                    }.getType());
                    StatsTracker.trackItemsList("taobao_quasalia", "tb_quasalia_feeds", itemIds);
                    if (TextFormatUtils.isNotEmptyList(tmpExposureEntities)) {
                        tmpExposureEntities.clear();
                    }
                    tmpExposureEntities.addAll(result);
                    // Blocks further initial-view uploads until the next first page clears the
                    // buffer.
                    mUploadInitViewExposure = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFhDialog(Object mCouponDialogData, int dialogStyle) {
        // Only SecondAd data is accepted; anything else is ignored. The ad and style are stored
        // for dismiss, and the popup is opened from a completion delivered through the main-thread
        // scheduler.
        if (mCouponDialogData instanceof SecondAd) {
            mSecondAd = (SecondAd) mCouponDialogData;
            this.mDialogStyle = dialogStyle;
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    jumpShopPopupWindow();
                }
            }).subscribe();

        }
    }

    private void jumpShopPopupWindow() throws Exception {
        initShopPopupWindowJump();
    }

    private void initShopPopupWindowJump() {
        // Announces on the event bus that the dialog is showing; dismiss clears the flag again. It
        // then asks the host activity to show the return popup with this fragment as the callback.
        // A missing ad still opens the popup, with null popup info.
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", true);
        PopupInfo popupInfo = null;
        if (mSecondAd != null) {
            popupInfo = mSecondAd.getPopupInfo();
        }
        if (mActivity != null) {
            mActivity.showReturnPopups(popupInfo, this);
        }
    }

    /**
     * 是否点击在所传递的view上面
     *
     * @param view 某个view
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        // Compares screen coordinates against the view's on-screen position and measured size,
        // with inclusive bounds. A 100×50 view at (20, 300) contains (120, 350) but not (121,
        // 350). A null view never contains the point.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * x and y must be screen coordinates to match getLocationOnScreen in isTouchPointInView.
     */
    public void dispatchTouchEvent(int x, int y) {
        // 点击引导图之外的区域时隐藏引导图
        if (!isTouchPointInView(mIvNewCover, x, y)) {
            removeRunnable();
        }

    }

    @Override
    public int getAppBarLayoutStatus() {
        return mStatus;
    }

    public void scrollTop() {
        // Does nothing before the adapter exists; otherwise it jumps to position 0 without
        // animation.
        if (mListAdapter != null) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            if (mListAdapter.getItemCount() > 0) {
                setPbGoToTopVisiable(View.GONE);
            }
        }
    }

    /**
     * 设置列表分割线颜色
     */
    public void changeListViewDivider(String code) {
        // code must be a colour string that Color.parseColor accepts. An invalid one throws
        // IllegalArgumentException and falls back to colour 0, as does an empty or null code.
        try {
            if (mListAdapter == null) {
                return;
            }
            if (TextFormatUtils.isNotEmpty(code)) {
                mListAdapter.applyItemDecoration(recyclerView, mListItemSpace, Color.parseColor(code));
            } else {
                mListAdapter.applyItemDecoration(recyclerView, mListItemSpace, 0);
            }
        } catch (Exception e) {
            mListAdapter.applyItemDecoration(recyclerView, mListItemSpace, 0);
        }
    }


    private void cleanTmpExposureEntities() {
        // Clearing the buffer also re-arms uploadInitViewExposure; an already empty buffer leaves
        // the flag as it is.
        if (TextFormatUtils.isNotEmptyList(tmpExposureEntities)) {
            mUploadInitViewExposure = false;
            tmpExposureEntities.clear();
        }
    }
}
