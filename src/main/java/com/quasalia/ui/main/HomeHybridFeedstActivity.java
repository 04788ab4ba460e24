/*
 * Shows a home feed in a two-column staggered grid under a collapsing header with a search bar,
 * sign-in image, pull-to-refresh, paging, ad banners as list header and footer, and exposure
 * reporting. initializeData asks HomeHybridFeedsPresenter for data. The presenter answers through
 * the HomeHybridFeedsView methods (updateHybridFeedsList, updateSearchUI, updateSignInUI,
 * updateAdUI, refrushResult), which fill the adapter and set the loading and footer states. The
 * isAllLoad and isLoadingMore flags are shared between the scroll listener, refrushResult and the
 * footer helpers, and they decide when another page is requested. Views must be bound in
 * setContentView and the presenter built in prepareData before initializeViews and initializeData
 * use them.
 */
package com.quasalia.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.ListItemKeys;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.listener.CgfRefreshListenerManager;
import com.quasalia.listener.JumpSignDialogListenerManager;
import com.quasalia.statistics.ApiUrlProvider;
import com.quasalia.statistics.ClickTracker;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.ui.main.adapter.HomeHybridFeedsAdapter;
import com.quasalia.ui.main.presenter.HomeHybridFeedsPresenter;
import com.quasalia.ui.main.view.HomeHybridFeedsView;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.LikeUtil;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.banner.AdBannerUtil;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterRecyclerViewUtils;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.entity.AdModule;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.WebViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.CheckUtil;
import com.library.util.NetUtil;
import com.library.util.NumberUtil;
import com.library.util.glide.ImageLoader2;
import com.oblatia.framework.context.AppContextHolder;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements both listener-manager interfaces, so the singleton managers can call notifyActivity
 * and JsdNotifyActivity, and implements the view interface the presenter drives with
 * HyBridRecommand items.
 */
public class HomeHybridFeedstActivity extends AbsAppCompatActivity implements CgfRefreshListenerManager.CgfRefreshListener, JumpSignDialogListenerManager.JumpSignDialogListener,HomeHybridFeedsView<HyBridRecommand> {
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rlSearchBarCover)
    RelativeLayout rlSearchBarCover;
    @BindView(R.id.ivHeadCoverBg)
    ImageView ivHeadCoverBg;
    @BindView(R.id.rlHeadCoverContainer)
    RelativeLayout rlHeadCoverContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSearchContent)
    TextView tvSearchContent;
    @BindView(R.id.tvSearchContentCover)
    TextView tvSearchContentCover;
    @BindView(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.ivHeadBg)
    ImageView ivHeadBg;
    @BindView(R.id.rlHeadContainer)
    RelativeLayout rlHeadContainer;
    @BindView(R.id.ivSignIn)
    ImageView ivSignIn;
    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    /**
     * mStatus holds STATUS_EXPANDED when the app bar offset is zero, STATUS_COLLAPSED when exactly
     * the minimum header height shows, and 0 for any height in between.
     */
    public static final int STATUS_EXPANDED = 1;
    public static final int STATUS_COLLAPSED = 2;

    private HomeHybridFeedsPresenter mHomePresenter;
    private AdBannerUtil mAdBannerUtil;
    /**
     * This field and the size fields below are pixel values from dimens. On API 19 and up,
     * initSearchData adds the status bar height to the header heights and thresholds.
     */
    private int maxHeadTopHeight;//bar的最大高度
    private int minHeadTopHeight;//bar的最小高度
    private int maxSearchBarHeight;//搜索框的最大高度
    private int maxSearchContentFontSize;//搜索框文本的大小
    /**
     * The gap between the largest and smallest search text size. onOffsetChanged multiplies it by
     * the collapse percentage to shrink the cover text.
     */
    private int searchContentFontSizeScale;
    private int scaleLimitStart;//大小缩放距离的范围
    private int searchBarMarginBottomScale;//bottom的尺寸
    private int maxSearchBarMarginBottom;//最大的bottom
    /**
     * A visible header height at or below this value keeps the cover background fully opaque.
     * Above it, the alpha fades toward zero as the header grows to maxHeadTopHeight.
     */
    private int alphaLimitEnd;
    private HomeHybridFeedsAdapter mListAdapter;
    private ExposureEntity exposureEntity;
    /**
     * The last exposure list built. A new list is reported only when it differs by equals from
     * this one, so the same visible items are not reported twice in a row.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities;
    /**
     * The total number of pages from the latest response. updateNextPageFeedsList compares the
     * next page index with it to decide whether anything is left.
     */
    private int mPageCount;
    private int mStatus = STATUS_EXPANDED;
    private int spaceCount = 2;
    private int searchBarScale;
    private StaggeredGridLayoutManager mSGridLayoutManager;
    /**
     * Four reused slots filled by getItemVisiablePos: first visible, last visible, first
     * completely visible and last completely visible adapter positions. Each starts as
     * NO_POSITION.
     */
    private int[] itemVisiablePos = new int[]{RecyclerView.NO_POSITION, RecyclerView.NO_POSITION
            , RecyclerView.NO_POSITION, RecyclerView.NO_POSITION};
    /**
     * Scratch array with one entry per span. Its length must equal spaceCount (2), because
     * StaggeredGridLayoutManager rejects a smaller array passed to its find methods.
     */
    private int[] into = new int[]{RecyclerView.NO_POSITION, RecyclerView.NO_POSITION};
    private int searchBarMarginLeft;//搜索框距离左右的间距
    private int statusHeight; //状态栏的高度
    /**
     * Created on the first initFooterSlideBlockBanner call and reused after that. Later calls only
     * detach it and attach it again.
     */
    private HomeFooterView mFooterView;
    private int headHeight;
    private int mSignInHeight;
    /**
     * Touch-down coordinates used by dispatchTouchEvent to measure the drag direction. Both are
     * reset to 0 on ACTION_UP.
     */
    private int mLastX = 0;
    private int mLastY = 0;
    HomeClickUtil homeClickUtil;
    private String mSignInJumpLink;
    /**
     * Item spacing in pixels. It serves as the decoration width and as the tolerance in isTop for
     * how far the first child may sit below the top.
     */
    private int mListItemSpace;
    /**
     * isAllLoad is true once no further page exists. isLoadingMore blocks a second load-more
     * request while one is running, and refrushResult codes 4 and 5 also set it to stop paging for
     * good.
     */
    private boolean isAllLoad = false;
    private boolean isLoadingMore = false;
    /**
     * 记录上次滑动的位置
     */
    private int lastVerticalOffset = STATUS_EXPANDED;
    protected String searchComeFrom;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * True between onResume and onPause. The scroll listener reports exposures only while it
     * holds.
     */
    private boolean isUserVisible = false;
    /**
     * Cleared after the first onScrolled pass while visible, so only that pass both reports
     * exposures and uses the last completely visible item to decide on loading more.
     */
    private boolean isFirstInit = true;
    private JumpSignDialogListenerManager jumpSignDialogListenerManager;
    private CgfRefreshListenerManager cgfRefrushListenerManager;
    private int mTouchSlop;
    /**
     * Set in dispatchTouchEvent when the current move is mainly downward and at least one touch
     * slop long.
     */
    private boolean isDragDown;
    /**
     * mSignInType is compared with these values. The sign-in click and the login result treat 0 as
     * the jump-link case and 1 as the shopping-cart case.
     */
    public static final int JUMP_SIGN_TYPE = 0;
    public static final int JUMP_CART_TYPE = 1;
    private int mSignInType;
    private LinearLayout linBannerHeaderContainer;
    private View bannerHeaderContainerLayout;
    private int mSignInWidth;
    private AdModule topAdModule;
    private AdModule bottomAdModule;
    /**
     * The item liked from another screen. It is kept so that updateLikes can write its state back
     * into the list after a refresh of type 3, and it is cleared once applied.
     */
    private Recommand mOldRecommand;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_hybrid_feeds);
        // Binding must follow the inflate, or the @BindView fields would stay null.
        ButterKnife.bind(this);
        StatusBarUtil.setDarkMode(this,false);
    }

    @Override
    public void prepareData() {
        // The presenter gets this activity both as the context and as the view it calls back into.
        mHomePresenter = new HomeHybridFeedsPresenter(this,this);
        mAdBannerUtil = new AdBannerUtil(this);
        // getDimension returns float pixels, and the cast drops the fraction.
        mListItemSpace = (int) mContext.getResources().getDimension(R.dimen.evaluation_list_item_space);
        tmpExposureEntities = new ArrayList<>();
        homeClickUtil = new HomeClickUtil(mActivity);
    }

    @Override
    public void initializeViews() {
        initLoadingView();
        // The loading screen is shown before the first request. updateLoadingView later switches
        // it to content, empty, error or no-network.
        mLoadingView.showLoading();
        mHomePresenter.onViewsInitialized();
        xRefreshView.setPinnedTime(300);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        xRefreshView.setPinnedContent(true);
        // The adapter starts with no data and two spans. updateFirstPageFeedsList fills it later.
        mListAdapter = new HomeHybridFeedsAdapter(this,null,spaceCount);
        // The wrapper adds header and footer views around the feed items, and the inner adapter
        // keeps a reference to it.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        mListAdapter.setHeaderAndFooterAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerview.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mSGridLayoutManager = new StaggeredGridLayoutManager(spaceCount, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans to close
        // gaps, so items keep their spans while scrolling.
        mSGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(mSGridLayoutManager);
        // Without an item animator, data updates redraw at once with no change animation.
        recyclerview.setItemAnimator(null);
        // The banner header is inflated once and stays attached. initHeaderBanner only replaces
        // the children of linBannerHeaderContainer.
        bannerHeaderContainerLayout = LayoutInflater.from(this).inflate(R.layout.home_a_banner_container, null, false);
        linBannerHeaderContainer = bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        HeaderFooterRecyclerViewUtils.setHeaderView(recyclerview, bannerHeaderContainerLayout);
        // The device touch slop is the minimum downward move that counts as a drag in
        // dispatchTouchEvent.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        initListener();
    }

    private void initLoadingView() {
        try {
            // Moves the loading image and content toward the top and centers them horizontally. A
            // layout without these ids or with other parameter types throws, and the catch keeps
            // the default layout.
            LinearLayout.LayoutParams loadingParams = (LinearLayout.LayoutParams) mLoadingView.findViewById(R.id.iv_loading).getLayoutParams();
            loadingParams.topMargin = (int) getResources().getDimension(R.dimen.px2dp_118);
            LinearLayout linLoading = mLoadingView.findViewById(R.id.linLoading);
            linLoading.setGravity(Gravity.CENTER_HORIZONTAL);
            linLoading.setPadding(0,(int)getResources().getDimension(R.dimen.px2dp_332),0,0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initializeData() {
        // Header sizes must be known before any offset change is handled, and the sign-in image
        // layout in updateSignInUI uses them too.
        initSearchData();
        mHomePresenter.onDataInitialized();
        // The search screen receives this value as its source when opened from either search bar.
        searchComeFrom = "home_tab";
        // Resets a session counter to 0, keyed by the user id when one exists or by a fixed key
        // when no user is set. notifyActivity and dismissHomeTabCircleTip repeat this step.
        if(StringUtil.isNotEmpty(mSession.getUserId())){
            mSession.setChaoGaoFanNews(mSession.getUserId(),0);
        }else{
            mSession.setChaoGaoFanNews("947",0);
        }
        WebViewUtil.getJavaScript(this);
        // Hides the home tab dot in MainActivity, together with the counter reset above.
        MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
        EventBusHelper.register(this);
        mSession.setOpenWifeMark(false);
        jumpSignDialogListenerManager = JumpSignDialogListenerManager.getInstance();
        // Registers with both singleton managers. onDestroy removes this activity again.
        jumpSignDialogListenerManager.addListener(this);
        cgfRefrushListenerManager = CgfRefreshListenerManager.getInstance();
        cgfRefrushListenerManager.addListener(this);
        // Refresh type 0 is the initial load. onLoadingRetryClick, onResume and the network
        // receiver also use type 0.
        mHomePresenter.refreshData(0);
        // Listens for the app-defined "network_change_available" broadcast, so an error screen can
        // reload by itself once the network is back.
        NetworkListenerReceiver networkListenerReceiver = new NetworkListenerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("network_change_available");
        registerReceiver(networkListenerReceiver, intentFilter);
    }


    private void initSearchData() {
        Resources resources = AppContextHolder.getContext().getResources();
        headHeight = (int) resources.getDimension(R.dimen.head_container_height);
        minHeadTopHeight = (int) resources.getDimension(R.dimen.search_container_min_height);
        maxHeadTopHeight = (int) resources.getDimension(R.dimen.search_container_max_height);
        //搜索框的尺寸
        maxSearchBarHeight = (int) resources.getDimension(R.dimen.search_bar_max_height);
        int minSearchBarHeight = (int) resources.getDimension(R.dimen.search_bar_min_height);
        maxSearchContentFontSize = (int) resources.getDimension(R.dimen.search_content_max_font_size);
        int minSearchContentFontSize = (int) resources.getDimension(R.dimen.search_content_min_font_size);
        //搜索框的位置
        scaleLimitStart = (int) resources.getDimension(R.dimen.search_bar_start_scale);
        maxSearchBarMarginBottom = (int) resources.getDimension(R.dimen.search_bar_max_margin_bottom);
        int minSearchBarMarginBottom = (int) resources.getDimension(R.dimen.search_bar_min_margin_bottom);
        searchBarMarginLeft = (int) resources.getDimension(R.dimen.search_bar_margin_left);
        //背景开始变化的距离值
        alphaLimitEnd = (int) resources.getDimension(R.dimen.head_bg_end_alpha);
        // On API 19 and up, each header height and threshold is shifted down by the status bar
        // height, and the three header containers are resized to match. Below that, statusHeight
        // stays 0 and the dimens values are used unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
            //Toolbar的增长高度  //包含statusBar
            headHeight += statusHeight;
            minHeadTopHeight += statusHeight;
            maxHeadTopHeight += statusHeight;
            //ToolBar内部控件的测量参数
            scaleLimitStart += statusHeight;
            alphaLimitEnd += statusHeight;
            rlHeadContainer.getLayoutParams().height = headHeight;
            rlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;
            toolbar.getLayoutParams().height = minHeadTopHeight;
        }
        // These are the max-minus-min ranges that onOffsetChanged scales by the collapse
        // percentage. With a bar of 90 px max and 60 px min, the range is 30 px.
        searchBarScale = maxSearchBarHeight - minSearchBarHeight;
        searchContentFontSizeScale = maxSearchContentFontSize - minSearchContentFontSize;
        searchBarMarginBottomScale = maxSearchBarMarginBottom - minSearchBarMarginBottom;

    }


    private void initListener() {
        initSearchHeadListener();
        // A tap on the loading view's button goes to the retry path.
        mLoadingView.setOnLoadingBtnClickListener(() -> onLoadingRetryClick());
        // Whenever the refresh view's listener calls a, the override runs the superclass method
        // and then asks for refresh type 2.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                super.a();
                mHomePresenter.refreshData(2);
            }
        });

        initRecyclerViewOnScrollListener();
    }

    final void onLoadingRetryClick() {
        //重试加载
        if (mLoadingView != null) {
            // Code 4 puts the loading view into state 0 while it is visible.
            updateLoadingView(4);
            if (!NetUtil.isNetworkAvailable(this)) {
                // When offline, no request is sent. After 300 ms the failure path shows the error
                // page through refrushResult(-1, 2).
                mLoadingView.postDelayed(() -> onRetryFailed(), 300L);
            }else{
                mHomePresenter.refreshData(0);
            }
        }
    }

    final void onRetryFailed() {
        // Result -1 only ends the refresh, and loadViewState 2 switches the loading view to its
        // error page.
        refrushResult(-1,2);
    }

    private void initSearchHeadListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so this is the header height still on screen. For example, headHeight 300 and
                // offset -120 give 180.
                int newVerticalOffset = headHeight + verticalOffset;
                if (verticalOffset >= 0) {
                    mStatus = STATUS_EXPANDED;
                } else if (newVerticalOffset == minHeadTopHeight)
                    mStatus = STATUS_COLLAPSED;
                else {
                    mStatus = 0;
                }

                // Repeated callbacks with the same offset are skipped. lastVerticalOffset starts
                // at 1, which no offset can equal, so the first callback is always handled.
                if (verticalOffset != lastVerticalOffset) {
                    // Once the visible height is at or below maxHeadTopHeight, the cover header
                    // with its shrinking search bar replaces the inline search bar.
                    if (newVerticalOffset <= maxHeadTopHeight) {
                        rlHeadCoverContainer.setVisibility(View.VISIBLE);
                        rlSearchBar.setVisibility(View.GONE);
                        // Sizes change only while the visible height lies between the minimum and
                        // maximum header heights. Below the minimum the last layout stays.
                        if (newVerticalOffset >= minHeadTopHeight) {
                            // How far the header has shrunk below its maximum. It drives the
                            // background alpha.
                            int scaleChanged = maxHeadTopHeight - newVerticalOffset;
                            //背景图的透明变化尺寸
                            if (newVerticalOffset <= alphaLimitEnd) {
                                ivHeadCoverBg.setAlpha(1f);
                            } else {
                                float alphaLimit = alphaLimitEnd * 1.0f;
                                float top = maxHeadTopHeight * 1.0f;
                                float current = scaleChanged * 1.0f;
                                // Alpha grows as the header shrinks. With max 200, alphaLimitEnd
                                // 100 and a visible height of 150, scaleChanged is 50 and alpha is
                                // 50 / (200 - 100) = 0.5. At a visible height of 100 or less, the
                                // branch above gives 1.
                                float alpha = current / (top - alphaLimit);
                                ivHeadCoverBg.setAlpha(alpha * 1);
                            }
                            rlHeadCoverContainer.getLayoutParams().height = newVerticalOffset;
                            // The search bar shrinks only in the band from scaleLimitStart down to
                            // the minimum header height. For example, start 160, minimum 120 and
                            // visible height 140 give a scalePercent of 20 / 40 = 0.5, so height,
                            // text size and bottom margin each drop by half their range.
                            if (newVerticalOffset <= scaleLimitStart) {
                                int limit = scaleLimitStart - minHeadTopHeight;
                                float limitScale = (scaleLimitStart - newVerticalOffset) * 1.0f;
                                float scalePercent = limitScale / limit;
                                int cahngeScale1 = (int) (maxSearchBarHeight - searchBarScale * scalePercent);
                                rlSearchBarCover.getLayoutParams().height = cahngeScale1;
                                int cahngeScale2 = (int) (maxSearchContentFontSize - searchContentFontSizeScale * scalePercent);
                                tvSearchContentCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, cahngeScale2);
                                int cahngeScale3 = (int) (maxSearchBarMarginBottom - searchBarMarginBottomScale * scalePercent);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearchBarCover.getLayoutParams();
                                layoutParams.setMargins(searchBarMarginLeft, 0, searchBarMarginLeft, cahngeScale3);
                            } else {
                                rlSearchBarCover.getLayoutParams().height = maxSearchBarHeight;
                                tvSearchContentCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSearchContentFontSize);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearchBarCover.getLayoutParams();
                                layoutParams.setMargins(searchBarMarginLeft, 0, searchBarMarginLeft, maxSearchBarMarginBottom);
                            }
                            // The layout params were changed in place, so a new layout pass is
                            // needed before the change shows.
                            rlHeadCoverContainer.requestLayout();
                        }
                    } else {
                        // The header is taller than the cover's maximum, so the inline search bar
                        // shows again. The cover is hidden, set back to full height and made
                        // transparent for its next appearance.
                        rlSearchBar.setVisibility(View.VISIBLE);
                        rlHeadCoverContainer.setVisibility(View.GONE);
                        rlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;
                        ivHeadCoverBg.setAlpha(0f);
                        rlHeadCoverContainer.requestLayout();
                    }
                    lastVerticalOffset = verticalOffset;
                }
            }
        });
    }

    private void initRecyclerViewOnScrollListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The shared position array is refreshed on every state change. The first-visible
                // and first-completely-visible checks hide the go-to-top button at the list top.
                itemVisiablePos = getItemVisiablePos();
                int firstPosition = itemVisiablePos[0];
                int lastPosition = itemVisiablePos[1];
                int headCompletelyVisiablePos = itemVisiablePos[2];
                int footCompletelyVisiablePos = itemVisiablePos[3];
                if (firstPosition == 0) {
                    setPbGoToTopVisiable(View.GONE);
                }
                if(headCompletelyVisiablePos == 0){
                    setPbGoToTopVisiable(View.GONE);
                }
                // Exposures are collected only when scrolling stops, so a fling reports its final
                // resting items just once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList<ExposureEntity> refreshExpousure = new ArrayList<>();
                    if (mListAdapter != null) {
                        // Steps back one position to include the item just before the first
                        // visible one, unless the list is already at position 0.
                        if(firstPosition != 0)
                            firstPosition--;
                        // Runs up to the last completely visible position, the largest across both
                        // spans. Positions with no exposure id are skipped.
                        for (int i = firstPosition; i <= footCompletelyVisiablePos; i++) {
                            String itemId = mListAdapter.getExposureItemId(i);
                            if (StringUtil.isNotEmpty(itemId)) {
                                exposureEntity = new ExposureEntity();
                                // The reported index is 1-based, so position 0 becomes "1".
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(itemId);
                                exposureEntity.setType(mListAdapter.getExposureType(i));
                                refreshExpousure.add(exposureEntity);
                            }
                        }
                    }
                    // The list is reported only when it is non-empty and differs from the last
                    // one. It is sent as JSON, with a TypeToken so Gson serializes the generic
                    // list type.
                    if (StringUtil.isNotEmptyList(refreshExpousure)&&!refreshExpousure.equals(tmpExposureEntities)) {
                        if (!refreshExpousure.equals(tmpExposureEntities)) {
                            ArrayList<ExposureEntity> exposures = refreshExpousure;
                            Gson g = new Gson();
                            Type type = new TypeToken<ArrayList<ExposureEntity>>() {
                            }.getType();
                            String exposureListStr = g.toJson(exposures, type);
                            ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(),
                                    exposureListStr, ApiUrlProvider.HOME_FEEDS_EXPOSURE, "");
                            // Replaces the cached list with the one just reported, for the next
                            // comparison.
                            if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                tmpExposureEntities.clear();
                            }
                            tmpExposureEntities.addAll(refreshExpousure);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemVisiablePos = getItemVisiablePos();
                int firstPosition = itemVisiablePos[0];
                int lastPosition = itemVisiablePos[1];
                int footCompletelyVisiablePos = itemVisiablePos[3];
                // after an exposure pass the last completely visible item decides on loading more, otherwise the last visible one
                int loadMorePosition = footCompletelyVisiablePos;
                // Total item count from the layout manager. It stays 0 if the manager is missing,
                // and the load-more check below then compares against -4.
                int count = 0;
                if (mSGridLayoutManager != null) {
                    count = mSGridLayoutManager.getItemCount();
                }
                if (isUserVisible) {
                    // The first scroll event while visible reports the current exposures right
                    // away. No idle state may have arrived yet after the first page appears.
                    if (isFirstInit) {
                        ArrayList<ExposureEntity> refreshExpousure = new ArrayList<>();
                        if (mListAdapter != null) {
                            for (int i = firstPosition; i <= footCompletelyVisiablePos; i++) {
                                String itemId = mListAdapter.getExposureItemId(i);
                                if (StringUtil.isNotEmpty(itemId)) {
                                    exposureEntity = new ExposureEntity();
                                    exposureEntity.setIndex(String.valueOf(i + 1));
                                    exposureEntity.setItemid(itemId);
                                    exposureEntity.setType(mListAdapter.getExposureType(i));
                                    refreshExpousure.add(exposureEntity);
                                }
                            }
                            if (StringUtil.isNotEmptyList(refreshExpousure)&&!refreshExpousure.equals(tmpExposureEntities)) {
                                if (!refreshExpousure.equals(tmpExposureEntities)) {
                                    ArrayList<ExposureEntity> exposures = refreshExpousure;
                                    Gson g = new Gson();
                                    Type type = new TypeToken<ArrayList<ExposureEntity>>() {
                                    }.getType();
                                    String exposureListStr = g.toJson(exposures, type);
                                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(),
                                            exposureListStr, ApiUrlProvider.HOME_FEEDS_EXPOSURE, "");
                                    if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                        tmpExposureEntities.clear();
                                    }
                                    tmpExposureEntities.addAll(refreshExpousure);
                                }
                            }
                        } else {
                            // On later visible scrolls, and when the adapter is missing, the last
                            // visible item decides on loading more.
                            loadMorePosition = lastPosition;
                        }
                        isFirstInit = false;
                    } else {
                        loadMorePosition = lastPosition;
                    }
                } else {
                    // While hidden, the visible items are cached but not reported. An idle pass
                    // after coming back then skips the same set.
                    ArrayList<ExposureEntity> refreshExpousure = new ArrayList<>();
                    if (mListAdapter != null) {
                        for (int i = firstPosition; i <= footCompletelyVisiablePos; i++) {
                            String itemId = mListAdapter.getExposureItemId(i);
                            if (StringUtil.isNotEmpty(itemId)) {
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(itemId);
                                exposureEntity.setType(mListAdapter.getExposureType(i));
                                refreshExpousure.add(exposureEntity);
                            }
                        }
                        if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                            tmpExposureEntities.clear();
                        }
                        tmpExposureEntities.addAll(refreshExpousure);
                    } else {
                        loadMorePosition = lastPosition;
                    }
                }
                // A page is requested once the chosen position is within four of the end while
                // scrolling down. With 40 items, position 36 triggers it. isLoadingMore is set
                // even when everything is loaded, so no further attempts follow until a refresh
                // clears it.
                if (loadMorePosition >= count - 4 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    if (!isAllLoad) {
                        startLoadMore();
                    }
                }

                // The go-to-top button hides at position 0 or NO_POSITION, and at position 1 while
                // the banner header has no height. Otherwise it shows.
                if(firstPosition <= 0){
                    setPbGoToTopVisiable(View.GONE);
                }else if(firstPosition == 1 && bannerHeaderContainerLayout.getHeight() == 0){
                    setPbGoToTopVisiable(View.GONE);
                }else{
                    setPbGoToTopVisiable(View.VISIBLE);
                }
            }
        });
    }

    public int[] getItemVisiablePos() {
        mSGridLayoutManager.findFirstVisibleItemPositions(into);
        // For the first positions only span 0's entry is used, while the last positions take the
        // maximum over all spans. For example, last positions {17, 19} give 19.
        itemVisiablePos[0] = into.length > 0 ? into[0] : RecyclerView.NO_POSITION;
        mSGridLayoutManager.findLastVisibleItemPositions(into);
        itemVisiablePos[1] = findMax(into);
        mSGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
        itemVisiablePos[2] = into.length > 0 ? into[0] : RecyclerView.NO_POSITION;
        mSGridLayoutManager.findLastCompletelyVisibleItemPositions(into);
        itemVisiablePos[3] = findMax(into);
        return itemVisiablePos;
    }

    public int getFirstVisibleItemPosition() {
        int firstVisibleItemPosition = RecyclerView.NO_POSITION;
        mSGridLayoutManager.findFirstVisibleItemPositions(into);
        // Returns span 0's first visible position, or NO_POSITION when the array is empty.
        if (into != null && into.length > 0) {
            firstVisibleItemPosition = into[0];
        }
        return firstVisibleItemPosition;
    }

    private int findMax(int[] lastPositions) {
        // Gives NO_POSITION (-1) for a null or empty array. When all spans report NO_POSITION, the
        // result is also -1.
        int max = RecyclerView.NO_POSITION;
        if (lastPositions != null && lastPositions.length > 0) {
            max = lastPositions[0];
            for (int value : lastPositions) {
                if(value > max){
                    max = value;
                }
            }
        }
        return max;
    }

    @OnClick({R.id.rlSearchBar, R.id.rlSearchBarCover, R.id.ivSignIn,R.id.pbGoToTop})
    public void onClickView(View view) {
        switch (view.getId()) {
            // The cover search bar, shown while collapsed, passes action type 2. The inline bar
            // below passes 1. clickSearchBarBox uses the type to pick the session flag.
            case R.id.rlSearchBarCover:
                ClickTracker.trackClick(ClickTracker.PAGE_HOME,"home_search");
                StatisticsUtil.onEvent(this, "top_sousuokuang");
                clickSearchBarBox(2);
                break;
            case R.id.rlSearchBar:
                ClickTracker.trackClick(ClickTracker.PAGE_HOME,"home_search");
                StatisticsUtil.onEvent(this, "mid_sousuokuang");
                clickSearchBarBox(1);
                break;
            case R.id.ivSignIn:
                ClickTracker.trackBannerClick(ClickTracker.PAGE_HOME,"","home_top_banner",mSignInType);
                // Logged-in users go straight to the cart or the stored jump link, depending on
                // mSignInType. Others are sent to login, and onActivityResult case 0 repeats this
                // same branch after a successful login.
                if(mSession.isLogin()){
                    if (1 == mSignInType) {
                        JumpUtil.gotoShoppingCart(this,"","");
                    } else if (mSignInType == JUMP_SIGN_TYPE) {
                        if (CheckUtil.isNotEmpty(mSignInJumpLink)) {
                            GendanManager.getInstance().goToGendangLink(this, mSignInJumpLink, null);
                        }
                    }
                }else{
                    JumpUtil.gotoLogin(this, true, 0, null, null, null);
                }
                break;
            case R.id.pbGoToTop:
                ClickTracker.trackClick(ClickTracker.PAGE_HOME,"home_stick");
                goToTop(true);
                break;
        }
    }


    /*
     * 点击searchBar
     */
    private void clickSearchBarBox(int actionType) {
        boolean isH5Search;
        // Each entry point has its own session flag. The search page opens in H5 mode only when
        // that flag is "0".
        if(actionType == 1){
            isH5Search = "0".equals(mSession.getAPlanSearchPageWithH5());
        }else {
            isH5Search = "0".equals(mSession.getTopSearchPageWithH5());
        }
        JumpUtil.gotoSearch(this, null, searchComeFrom, null, 2, isH5Search, actionType, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Only the vertical move since ACTION_DOWN counts. With a slop of 8, a move of dx 3 and dy
        // 10 marks a downward drag, while dy -10 or dx 12 with dy 10 does not.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isDragDown = false;
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = x - mLastX;
                int dy = y - mLastY;
                if (Math.abs(dy) >= (Math.abs(dx)) && dy >= mTouchSlop) {
                    isDragDown = true;
                } else {
                    isDragDown = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mLastX = 0;
                mLastY = 0;
                isDragDown = false;
                break;
            }
        }
        // Runs for every event, including pointer actions not listed above, which keep the last
        // isDragDown value. The event is still passed to super, so children get it unchanged.
        canPtr(isDragDown);
        return super.dispatchTouchEvent(ev);
    }

    private void canPtr(boolean isDragDown) {
        // All three must hold: a downward drag, a fully expanded header, and a list at its top.
        // The negated result is passed to the refresh view's a method.
        boolean canPtr = isDragDown && mStatus == STATUS_EXPANDED && isTop();
        xRefreshView.a(!canPtr);
    }

    private boolean isTop() {
        boolean isTop = false;
        if (null != recyclerview) {
            RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                //将第一个位置的信息直接装入到第一个参数中
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(into);
                // First visible position of span 0. Positions 0 and 1 both count as the top.
                int firstPosition = into != null && into.length > 0 ? into[0] : RecyclerView.NO_POSITION;
                View childAt = recyclerview.getChildAt(0);
                if (childAt != null) {
                    int top = childAt.getTop();
                    // The first child may sit up to one item spacing below the top and still count
                    // as the top. An empty list counts as the top too.
                    if (firstPosition <= 1 && top <= mListItemSpace) {
                        isTop = true;
                    }
                } else {
                    isTop = true;
                }
            }
        }
        return isTop;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposures are reported only while this flag is true.
        isUserVisible = true;
        // The session flag is consumed once. Notifying the listeners also reaches this activity's
        // JsdNotifyActivity.
        if (mSession.isNeedJumpSignDialog()) {
            mSession.setIsNeedJumpSignDialog(false);
            if(jumpSignDialogListenerManager != null) {
                jumpSignDialogListenerManager.notifyListeners();
            }
        }
        // A visible loading view still in status 2 is reloaded on return, but only when the
        // network is available.
        if(mLoadingView != null &&
                mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 2) {
            if (NetUtil.isNetworkAvailable(this)) {
                mLoadingView.showLoading();
                mHomePresenter.refreshData(0);
            }
        }
        // Every resume posts the status-bar event with false.
        EventBusHelper.getInstance().post("setStatusBarTranslucent", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isUserVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addListener calls from initializeData, so the singleton managers stop calling
        // this activity.
        if(cgfRefrushListenerManager != null) {
            cgfRefrushListenerManager.removeListener(this);
        }
        if(jumpSignDialogListenerManager != null) {
            jumpSignDialogListenerManager.removeListener(this);
        }
        mSession.setCategoryListCpt("");
    }

    @Override
    public void notifyActivity() {
        // Same counter reset and dot hiding as in initializeData. After that the list scrolls to
        // the top and refresh type 1 runs if the network is available.
        if(StringUtil.isNotEmpty(mSession.getUserId())){
            mSession.setChaoGaoFanNews(mSession.getUserId(),0);
        }else{
            mSession.setChaoGaoFanNews("947",0);
        }
        MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
        onClickUpdateTipLogic();
    }

    private void onClickUpdateTipLogic() {
        if(NetUtil.isNetworkAvailable(this)){
            goToTop(true);
            mHomePresenter.refreshData(1);
        }else{
            ToastUtil.getInstance(mActivity).showShort(getString(R.string.no_network));
        }
    }

    @Override
    public void JsdNotifyActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored sign-in time for the current token. A value of 0 skips the check.
                final long signInTime = mSession.getSignInTime(mSession.getToken());
                if (signInTime != 0) {
                    // The server time is requested only while MainActivity's sign-in dialog exists
                    // and is not showing.
                    if (MainActivity.getInstance().getSingleDialog() != null && !MainActivity.getInstance().getSingleDialog().isShowing()) {
                        SignInHelper.requestServerTime(new SignInCallback() {
                            @Override
                            public void onTimeReceived(final long timeStamp) {
                                // The callback is moved back to the UI thread before MainActivity
                                // is called. If the server time falls on a new sign-in day
                                // compared with the stored time, the sign-in history is fetched
                                // with true.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (SignInHelper.isNewSignInDay(signInTime, timeStamp)) {
                                            MainActivity.getInstance().getSignHistory(true);
                                        }
                                    }
                                });

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void updateSearchUI(String searchHint, String searchText, String headBgUrl, String headCoverBgUrl) {
        // Both search texts get the same value, so the inline bar and the cover bar match.
        tvSearchContentCover.setText(searchText);
        tvSearchContent.setText(searchText);
        // An empty URL falls back to the bundled header image. The same drawable is the
        // placeholder while the URL loads.
        if(CheckUtil.isNotEmpty(headBgUrl)) {
            ImageLoader2.loadImage(HomeHybridFeedstActivity.this, headBgUrl, ivHeadBg,R.drawable.image_home_top);
        }else{
            ivHeadBg.setImageResource(R.drawable.image_home_top);
        }
        if(CheckUtil.isNotEmpty(headCoverBgUrl)) {
            ImageLoader2.loadImage(HomeHybridFeedstActivity.this, headCoverBgUrl, ivHeadCoverBg,R.drawable.image_top_bg);
        }else {
            ivHeadCoverBg.setImageResource(R.drawable.image_top_bg);
        }
    }

    @Override
    public void updateSignInUI(String signInImageUrl, int signInWidth, int signInHeight, String signInJumpLink,int type) {
        mSignInType = type;
        if(CheckUtil.isNotEmpty(signInImageUrl)) {
            // On devices whose stored width is below 1080, the given sizes are adapted by
            // DensityUtil. From 1080 up they are used as given.
            if(mSession.getDevWidth() < 1080){
                mSignInWidth = DensityUtil.adaptSize(AppContextHolder.getContext(),signInWidth);
                mSignInHeight = DensityUtil.adaptSize(AppContextHolder.getContext(),signInHeight);
            }else{
                mSignInWidth = signInWidth;
                mSignInHeight = signInHeight;
            }
            ViewGroup.LayoutParams signLayoutParams = ivSignIn.getLayoutParams();
            if(signLayoutParams instanceof RelativeLayout.LayoutParams) {
                // The top margin places the image above the search bar and its bottom margin. For
                // example, head 400, bar 80, margin 20 and image 150 give 150.
                int topMargin = headHeight - maxSearchBarHeight - maxSearchBarMarginBottom - mSignInHeight;
                // If the image would not fit, its height becomes the space left below the status
                // bar, and its width follows from that height and the original height-to-width
                // ratio. For example, head 300, bar 80, margin 20 and status 60 give a height of
                // 140 with a top margin of 60.
                if(topMargin  <= 0){
                    mSignInHeight = headHeight - maxSearchBarHeight - maxSearchBarMarginBottom - statusHeight;
                    topMargin = statusHeight;
                    mSignInWidth = NumberUtil.divide(mSignInHeight,(double)signInHeight/signInWidth);
                }
                RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams)signLayoutParams;
                rlLayoutParams.width = mSignInWidth;
                rlLayoutParams.height = mSignInHeight;
                rlLayoutParams.topMargin = topMargin;
                ivSignIn.setVisibility(View.VISIBLE);
                GlideUtil.loadImageWithSize(this, signInImageUrl, ivSignIn, mSignInWidth, mSignInHeight);
            }
            // The link is stored whenever an image URL is given, even when the image view's params
            // are not RelativeLayout params.
            mSignInJumpLink = signInJumpLink;
        }else{
            ivSignIn.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLoadingView(int pageType) {
        // Codes act only while the loading view is visible. Once content shows and the view is
        // hidden, later calls do nothing: 0 content, 1 empty, 2 error, 3 no network, 4 loading
        // state 0.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (pageType == 0) {
                mLoadingView.showContent();
            } else if (pageType == 1) {
                mLoadingView.showEmpty();
            } else if (pageType == 2) {
                mLoadingView.showError();
            } else if (pageType == 3) {
                mLoadingView.showNoNetwork();
            } else if (pageType == 4) {
                mLoadingView.setLoadingState(0);
            }
        }
    }

    @Override
    public void updateAdUI(List<AdModule> adModules) {
        // A null or empty list clears both modules. The header and footer banners are then rebuilt
        // with null.
        if(CheckUtil.isNotEmptyList(adModules)) {
            topAdModule = mAdBannerUtil.getAdModule(adModules, AdBannerUtil.HOME_TOP);
            bottomAdModule = mAdBannerUtil.getAdModule(adModules, AdBannerUtil.HOME_BOTTOM);
        }else{
            topAdModule = null;
            bottomAdModule = null;
        }
        initHeaderBanner(topAdModule);
        initFooterSlideBlockBanner(bottomAdModule);
        // The list goes back to the top after the banners change, if it has items.
        scrollTop();
    }

    @Override
    public void dismissHomeTabCircleTip() {
        // Acts only while the home tab dot is visible. It resets the counter, hides the dot and
        // scrolls to the top without expanding the header.
        if(MainActivity.getInstance().getIvHomeCircleTip() != null &&
                MainActivity.getInstance().getIvHomeCircleTip().getVisibility() == View.VISIBLE) {
            if(StringUtil.isNotEmpty(mSession.getUserId())){
                mSession.setChaoGaoFanNews(mSession.getUserId(),0);
            }else{
                mSession.setChaoGaoFanNews("947",0);
            }
            MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
            goToTop(false);
        }
    }

    @Override
    public void updateHybridFeedsList(int refrushType, int pageIndex,int pageCount, ArrayList<HyBridRecommand> recommands) {
        this.mPageCount = pageCount;
        // Page 1 replaces the list and pages above 1 append. For pageIndex 0 or less only
        // mPageCount is stored.
        if(pageIndex == 1) {
            updateFirstPageFeedsList(refrushType, recommands);
        }else if (pageIndex > 1) {
            updateNextPageFeedsList(pageIndex, recommands);
        }
    }

    private void updateFirstPageFeedsList(int refrushType, ArrayList<HyBridRecommand> recommands) {
        if(CheckUtil.isNotEmptyList(recommands)){
            // The old items are cleared before the new first page is set. updateData receives true
            // for a first page.
            mListAdapter.clear();
            recommands = modifyImgeUrl(recommands);
            mListAdapter.updateData(recommands,true);
            // Reapplies a like made on another screen, but only for refresh type 3.
            updateLikes(refrushType);
            // The list background and divider follow the session's background config, or the
            // default color when it is missing or invalid.
            changeListViewBackground(TypeConvertUtil.safeTypeConvert(mSession.getGoodListBgConfig(),BackgroundsettingEntity.class));
            // A presenter page index above 2 means more pages were loaded earlier, so the list
            // jumps back to the top.
            if(mHomePresenter.getPageIndex() > 2){
                scrollTop();
            }
            // The first page is loaded, so the next request is page 2.
            mHomePresenter.setPageIndex(2);
            // With one page or none, result 4 marks everything as loaded and blocks further
            // load-more. Otherwise result 0 clears both flags and the footer is reset.
            if(mPageCount <= 1){
                refrushResult(4,0);
            }else{
                refrushResult(0,0);
                mFooterView.reset();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }
            int firstPosition = getFirstVisibleItemPosition();
            if(firstPosition == 0){
                setPbGoToTopVisiable(View.GONE);
            }
        }else{
            // An empty first page clears the banners and the list. Result 5 then shows the empty
            // footer and the default background.
            mListAdapter.clear();
            initHeaderBanner(null);
            initFooterSlideBlockBanner(null);
            refrushResult(5,0);
        }
    }

    private void updateNextPageFeedsList(int pageIndex, ArrayList<HyBridRecommand> recommands) {
        // Turns the received page into the next page to request. For example, receiving page 3 of
        // 3 gives 4, which is above mPageCount, so result 2 marks the end.
        pageIndex++;
        mHomePresenter.setPageIndex(pageIndex);
        if(CheckUtil.isNotEmptyList(recommands)){
            recommands = modifyImgeUrl(recommands);
            mListAdapter.updateData(recommands,false);
            if(pageIndex > mPageCount){
                refrushResult(2,0);
            }else{
                refrushResult(1,0);
            }
        }else {
            // An empty page that is not the last one makes the presenter request the next page
            // right away, without showing an empty result.
            if(pageIndex <= mPageCount) {
                mHomePresenter.loadNextPage();
            }else{
                refrushResult(2,0);
            }
        }
    }


    private ArrayList<HyBridRecommand> modifyImgeUrl(ArrayList<HyBridRecommand> recommands) {
        // The image config comes from the session. When the config is missing or cannot be
        // converted, the default config builds the image URLs.
        ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(),ImgConfigEntity.class);
        if(imgConfigEntity != null){
            recommands = ImageUrlUtil.buildImageUrls(imgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : imgConfigEntity, recommands);
        }else{
            recommands = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommands);
        }
        return recommands;
    }

    private void updateLikes(int type) {
        try {
            // Applies only after a refresh of type 3 while logged in. The item now at the stored
            // position must have the same id as the liked one, otherwise nothing changes.
            if (mSession.isLogin() && type == 3 && mOldRecommand != null) {
                Recommand recommand = mListAdapter.getRecommand(mOldRecommand.getPosition());
                if (recommand != null && CheckUtil.isNotEmpty(recommand.getID()) && recommand.getID().equals(mOldRecommand.getID())) {
                    // Puts the liked copy back at its old position and clears mOldRecommand, so it
                    // is applied only once. A failed cast or a bad position is caught and logged.
                    mListAdapter.updateItem((HyBridRecommand) mOldRecommand, mOldRecommand.getPosition(), true);
                    mOldRecommand = null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refrushResult(int result, int loadViewState) {
        if (result == -1) {//第一次失败界面
            stopRefresh();
        } else if (result == -2) {
            resetFooterView();
        } else if (result == 0) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (result == 1) {//加载更多数据
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 2) {//所有数据加载完毕
            isAllLoad = true;
            stopRefresh();
            onAllLoadCompleteImage();
        } else if (result == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (result == 4) {//所有数据加载完毕
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadCompleteImage();
        }else if (result == 5) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            initFooterSlideBlockBanner(bottomAdModule);
            onAllLoadEmptyImage();
            if(recyclerview != null){
                recyclerview.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
        // Whatever the result, the loading view is updated with the given state.
        updateLoadingView(loadViewState);
    }

    @Override
    public void goToTop(boolean isHideTab) {
        if(recyclerview != null) {
            recyclerview.scrollToPosition(0);
            // Only when isHideTab is true is the app bar expanded again, which brings back the
            // full header.
            if(isHideTab) {
                appBarLayout.setExpanded(true);
            }
        }
    }

    public void initHeaderBanner(AdModule adModule) {
        if (linBannerHeaderContainer != null) {
            // The container is cleared first, so each call shows only the given module's banner.
            // Failures are logged and reported, and the header stays empty.
            linBannerHeaderContainer.removeAllViews();
        }
        try {
            mAdBannerUtil.showBanner(linBannerHeaderContainer, adModule, 0,xRefreshView);
        }catch (Exception e){
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    public void initFooterSlideBlockBanner(AdModule adModule) {
        // Later calls detach the existing footer before it is filled again. The same instance is
        // attached again after the data is set.
        if(mFooterView != null){
            HeaderFooterRecyclerViewUtils.removeFooterView(recyclerview);
        }else {
            mFooterView = new HomeFooterView(this);
        }
        try {
            mFooterView.setBootomBannerFromData(adModule);
            mAdBannerUtil.showBanner(mFooterView.getFooterBannerContainer(), adModule, 0,xRefreshView);
            // The tag marks this view as the footer for code that reads R.id.list_item_id.
            mFooterView.setTag(R.id.list_item_id, ListItemKeys.FOOTER_VIEW_TAG);
            HeaderFooterRecyclerViewUtils.setFooterView(recyclerview, mFooterView);
        }catch (Exception e){
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(AppContextHolder.getApplication(), e);
        }
    }
    public void stopRefresh() {
        xRefreshView.g();
    }

    private void resetFooterView() {
        if(mFooterView != null){
            // Sets footer state -2, if the footer exists.
            mFooterView.setState(-2);
        }
    }

    public void onLoadMoreComplete() {
        // Acts only while a load-more is running. It then clears the flag and sets footer state 0.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    public void onAllLoadCompleteImage() {
        // Marks everything as loaded. The footer changes to state 3 only if a load-more was
        // running.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }
    }

    public void onAllLoadEmptyImage() {
        // Like onAllLoadCompleteImage, but it sets footer state 6 and also hides the go-to-top
        // button.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
            setPbGoToTopVisiable(View.GONE);
        }
    }

    public void loadMoreFail() {
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView hintView = mFooterView.getHintView();
            if(hintView != null) {
                // Each call subscribes the hint's clicks to a retry. throttleFirst lets through at
                // most one click per 100 ms.
                RxView.clicks(hintView)
                        .throttleFirst(100L, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> onLoadMoreHintClick(aVoid));
            }
        }
    }

    final void onLoadMoreHintClick(Void aVoid) {
        // The flag is set before the request, so onLoadMoreComplete and the other end handlers act
        // on the result.
        isLoadingMore = true;
        startLoadMore();
    }

    private void startLoadMore() {
        if (NetUtil.checkNetwork(this, true)) {
            // Online, the footer is set to state 2 and the next page is requested at once.
            mFooterView.setState(2);
            mHomePresenter.loadNextPage();
        } else {
            if (mFooterView != null) {
                // Offline, the footer still shows state 2, and the request is sent after 500 ms.
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHomePresenter.loadNextPage();
                    }
                }, 500L);
            }
        }
    }

    public void setPbGoToTopVisiable(int visibility) {
        // Visibility is set only when it changes.
        if (mGoToTop.getVisibility() != visibility) {
            mGoToTop.setVisibility(visibility);
        }
    }

    public void onEventMainThread(Map<String, Object> customMap) {
        if (customMap != null) {
            // The presenter gets each map first. When it returns true, the event is consumed and
            // the keys below are not checked.
            if(mHomePresenter.handleEvent(customMap)){
                return;
            }
            if (customMap.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
                // The value is cast and unboxed to boolean, so a null or non-boolean value under
                // this key throws.
                boolean isRefresh = (boolean) customMap.get("event_bus_key_refresh_chao_gao_fan_first_page");
                if (isRefresh) {
                    // Scrolls to position 0 with offset 0 and expands the header. Refresh type 3
                    // then runs, the type updateLikes acts on.
                    if (mSGridLayoutManager != null) {
                        mSGridLayoutManager.scrollToPositionWithOffset(0,0);
                    }
                    goToTop(true);
                    mHomePresenter.refreshData(3);
                }
            }else if(customMap.containsKey("event_bus_key_refresh_shai_dan_like")){
                try {
                    //从晒单 Fragment 传回列表的点赞操作
                    Intent intent = (Intent) customMap.get("event_bus_key_refresh_shai_dan_like");
                    if (intent != null) {
                        Serializable serializable = intent.getSerializableExtra("cgfData");
                        if (serializable != null && serializable instanceof Recommand) {
                            // The liked item is kept for updateLikes and the like is sent. Without
                            // a picture, null is passed as the image URL. Errors from casting the
                            // intent are caught and logged.
                            mOldRecommand = (Recommand) serializable;
                            LikeUtil.like(this, mOldRecommand.getID(),
                                    mOldRecommand.getTitle(), "4", mOldRecommand.getPicture() != null ? mOldRecommand.getPicture().getNewPictureUrl() : null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 改变列表背景颜色
     */
    private void changeListViewBackground(BackgroundsettingEntity backgrounsettingEntity) {
        String backgroundColor = null;
        // The color is assigned inside the condition. A color is applied only for a non-empty
        // value on API 16 and up, since View.setBackground needs API 16.
        if (backgrounsettingEntity != null && StringUtil.isNotEmpty(backgroundColor = backgrounsettingEntity.getBColourValue()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                recyclerview.setBackground(new ColorDrawable(Color.parseColor(backgroundColor)));
                changeListViewDivider(backgroundColor);
            } catch (Exception e) {
                recyclerview.setBackgroundResource(R.color.common_default_bg_color);
                changeListViewDivider(null);
            }
        } else {
            recyclerview.setBackgroundResource(R.color.common_default_bg_color);
            changeListViewDivider(null);
        }
    }

    public void changeListViewDivider(String backgroundColor) {
        try {
            // The divider uses the list background color, so item gaps blend into the background.
            // A missing or unparseable color gives a transparent divider.
            if (StringUtil.isNotEmpty(backgroundColor)) {
                mListAdapter.setItemDecoration(recyclerview, mListItemSpace, Color.parseColor(backgroundColor));
            } else {
                mListAdapter.setItemDecoration(recyclerview, mListItemSpace, Color.TRANSPARENT);
            }
        } catch (Exception e) {
            mListAdapter.setItemDecoration(recyclerview, mListItemSpace, Color.TRANSPARENT);
        }
    }

    private void scrollTop() {
        // Only a list with items scrolls to position 0, and the go-to-top button is then hidden.
        if (mListAdapter != null && mListAdapter.getItemCount() > 0) {
            if (recyclerview != null) {
                recyclerview.scrollToPosition(0);
            }
            setPbGoToTopVisiable(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only results with code 0, the value of Activity.RESULT_CANCELED, and with a true
            // "if_login" extra replay the action that asked for login.
            if(resultCode == 0 && data != null) {
                boolean isLogin = data.getBooleanExtra("if_login", false);
                if (isLogin) {
                    switch (requestCode) {
                        // Request code 0 repeats the sign-in image click: open the cart, or follow
                        // the stored jump link.
                        case 0: {
                            if (1 == mSignInType) {
                                JumpUtil.gotoShoppingCart(this,"","");
                            } else if (mSignInType == JUMP_SIGN_TYPE) {
                                if (CheckUtil.isNotEmpty(mSignInJumpLink)) {
                                    GendanManager.getInstance().goToGendangLink(this, mSignInJumpLink, null);
                                }
                            }
                            break;
                        }
                        case 301: {
                            // Replays the feed item click with the returned item, except when the
                            // item came from the home evaluation list like.
                            HyBridRecommand hyBridRecommand = (HyBridRecommand) data.getSerializableExtra("cgfData");
                            if(!"home_evaluation_list_like".equals(hyBridRecommand.getComeFrom())){
                                homeClickUtil.onClickEventLogic(hyBridRecommand);
                            }
                            break;
                        }
                        case 319:{
                            // Replays the banner jump with the returned ad, if one is present.
                            SecondAd secondAd = (SecondAd)data.getSerializableExtra("cgfData");
                            if(secondAd != null){
                                BannerClickUtil bannerClickUtil = new BannerClickUtil(mActivity);
                                bannerClickUtil.bannerJumpLogic(secondAd);
                            }
                            break;
                        }
                    }
                }
            }
            // Every result is also passed on, whatever its request or result code. Exceptions here
            // and above are caught and logged.
            TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode,resultCode,data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads the feed when the app-defined network broadcast arrives while the loading view shows
     * status 2 and the network is available, the same check onResume makes.
     */
    class NetworkListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("network_change_available".equals(intent.getAction()) &&
                    mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 2) {
                if (NetUtil.isNetworkAvailable(HomeHybridFeedstActivity.this)) {
                    mLoadingView.showLoading();
                    mHomePresenter.refreshData(0);
                    Logger.d("HomeHybirdFeeds:NetworkListenerReceiver");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the parent activity that hosts this one, so this activity does no key
        // handling of its own.
        return getParent().onKeyDown(keyCode, event);
    }
}
