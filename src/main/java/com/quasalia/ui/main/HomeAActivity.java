/*
 * Drives a home screen with a collapsible header and search bar, a grid of one category's
 * recommended goods, and ad banners above and below that list. HomeAPresenter fetches the data and
 * calls back through the HomeView methods. Those callbacks fill GoodsListAdapter and the banner
 * containers through AdBannerUtil. The fields categoryEntity, homeBanner, pbTotalCount, isAllLoad
 * and isLoadingMore pass state from the banner callback to page parsing and paging. categoryEntity
 * is assigned only inside the banner listener in getHomeBanners, so goods parsing and load-more
 * both rely on that callback having run first. Scroll and touch handlers report item exposures,
 * load the next page near the end of the list, and allow pull-to-refresh only when the header is
 * expanded and the list is at its top.
 */
package com.quasalia.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quasalia.ad.wakeup.FullScreenWakeUpManager;
import com.quasalia.adapter.GoodsListAdapter;
import com.quasalia.adapter.ListItemKeys;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.api.ClickTracker;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.listener.CgfRefreshListenerManager;
import com.quasalia.listener.JumpSignDialogListenerManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.ui.main.presenter.HomeAPresenter;
import com.quasalia.ui.main.view.HomeView;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.LinkOpenUtil;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.banner.AdBannerUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterRecyclerViewUtils;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.SecondAd;
import com.braribex.listener.HomeBannerListener;
import com.talvotix.utils.BannerToTbUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.WebViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.CheckUtil;
import com.library.util.NetUtil;
import com.library.util.glide.ImageLoader2;
import com.oblatia.framework.context.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself with the CgfRefreshListenerManager and JumpSignDialogListenerManager singletons
 * in initializeData and removes itself in onDestroy. It is also the HomeView handed to
 * HomeAPresenter in prepareData, so presenter results arrive through the overridden view methods
 * below.
 */
public class HomeAActivity extends AbsAppCompatActivity implements CgfRefreshListenerManager.CgfRefreshListener, JumpSignDialogListenerManager.JumpSignDialogListener, HomeView{
    /**
     * Bound by ButterKnife in setContentView. On KitKat and later, initSearchData sets its height
     * to minHeadTopHeight, which already includes the status bar height.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tvSearchContentCover)
    TextView tvSearchContentCover;
    @BindView(R.id.tvSearchContent)
    TextView tvSearchContent;
    /**
     * Pull-to-refresh wrapper around the list. initializeViews sets its custom header and pinned
     * options, canPtr toggles it on every touch event, and stopRefresh ends its refresh state.
     */
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;
    @BindView(R.id.tvUpdateProductNum)
    TextView mTvUpdateProductNum;
    /**
     * Popup strip that shows the update count. showUpdateBar animates it in and out, and
     * setUpdateBarSite moves its top margin to match the header state.
     */
    @BindView(R.id.mUpdateProductBar)
    View mUpdateProductBar;
    @BindView(R.id.ivHeadBg)
    ImageView ivHeadBg;
    @BindView(R.id.rlHeadContainer)
    RelativeLayout rlHeadContainer;
    @BindView(R.id.ivHeadCoverBg)
    ImageView ivHeadCoverBg;
    /**
     * Cover header whose height follows the app bar offset between minHeadTopHeight and
     * maxHeadTopHeight while the header collapses.
     */
    @BindView(R.id.rlHeadCoverContainer)
    RelativeLayout rlHeadCoverContainer;
    @BindView(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;//展开状态下的搜索框
    @BindView(R.id.rlSearchBarCover)
    RelativeLayout rlSearchBarCover;//封面上的搜索框
    /**
     * Load-state view. When it is visible with status 2, onResume and NetworkListenerReceiver both
     * retry the first home load once the network is available.
     */
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;//加载状态

    /**
     * Values of mStatus. onOffsetChanged also stores 0 while the header sits between fully
     * expanded and fully collapsed.
     */
    public static final int STATUS_EXPANDED = 1;
    public static final int STATUS_COLLAPSED = 2;
    private GoodsListAdapter mListAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Header geometry in pixels, read from dimens in initSearchData. On KitKat and later the
     * status bar height is added to several of these values.
     */
    private int minHeadTopHeight;
    private int maxHeadTopHeight;
    private int maxSearchBarHeight;
    private int maxSearchBarMarginBottom;
    private int maxSearchContentFontSize;
    /**
     * Set from CategoryRecommand.getCount() on each page. initHeaderBanner renders only when this
     * is above zero, and onAllLoadCompleteImage resyncs it to the adapter's goods count.
     */
    private int pbTotalCount;//推荐商品总数
    private ExposureEntity exposureEntity;
    private HomeAPresenter homeAPresenter;
    /**
     * Span count for both the GridLayoutManager and the header/footer rows. With the value 1,
     * every row fills the full width.
     */
    private int columnNum = 1;//列表列数
    /**
     * When true, a near-end scroll no longer calls startLoadMore. refrushResult types 2, 4 and 5
     * set it; types 0 and 3 clear it.
     */
    private boolean isAllLoad = false;//是否已经全部加载
    /**
     * Guards load-more so that one near-end scroll starts only one request. refrushResult types 0
     * and 3, and the footer-state methods, clear it; types 4 and 5 set it so scrolling cannot
     * trigger paging.
     */
    private boolean isLoadingMore = false;//标记，是否是加载更多
    private int pbCurCount;//推荐商品当前数量
    /**
     * The exposure list reported or recorded last. New lists are compared to it with
     * ArrayList.equals, element by element in order, so an unchanged visible set is not reported
     * twice.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>(); //上一次记录的曝光信息
    /**
     * Only the first onScrolled call while the screen is visible builds and reports exposures.
     * After that, reports come only from the idle scroll state.
     */
    private boolean isFirstInit = true;//标记第一次初始化
    /**
     * True between onResume and onPause. While it is false, onScrolled records the visible items
     * into tmpExposureEntities without reporting them.
     */
    private boolean isUserVisible = false;
    private int scaleLimitStart;
    private int statusHeight;
    private int headHeight;
    private int searchBarScale;
    private int searchContentFontSizeScale;
    private int searchBarMarginBottomScale;
    private int searchBarMarginLeft;
    private int alphaLimitEnd;
    /**
     * Starts at 1 because AppBarLayout offsets are zero or negative, so the first onOffsetChanged
     * call always differs and lays out the header once.
     */
    private int lastVerticalOffset = 1;
    /**
     * Created lazily in initFooterSlideBlockBanner. The footer-state methods call setState on it.
     */
    private HomeFooterView mFooterView;//脚布局
    private LinearLayout linBannerHeaderContainer;//分类条下banner容器布局
    private LinearLayout linTopBannerContainer;//置顶banner容器布局
    private GridLayoutManager layoutManager;//列表的布局管理器
    private CategoryBarEntity.CategoryEntity categoryEntity;
    private com.nineoldandroids.animation.AnimatorSet animatorSet;
    /**
     * Banner set per category code. A code already present here skips rebuilding the header,
     * footer and list ads unless the loader forces a reload. The refresh event clears the map.
     */
    private Map<String, HomeBanner> sortAdMap;
    private HomeBanner mSortUpAd;
    private AdBannerUtil adBannerUtil;
    private View bannerHeaderContainerLayout;//分类条下banner的父布局
    /**
     * Read by canPtr, so pull-to-refresh is allowed only while the header is fully expanded.
     */
    private int mStatus = STATUS_EXPANDED;
    /**
     * True while the current gesture is a downward drag of at least the touch slop.
     * dispatchTouchEvent recomputes it on every event.
     */
    private boolean isDragDown;
    private int mTouchSlop;
    private int mLastX = 0;
    private int mLastY = 0;
    /**
     * Base top margin for the update strip. setUpdateBarSite adds the status bar height or the
     * collapsed header height to it.
     */
    private int defUpdateBarMarginTop;
    private JumpSignDialogListenerManager jumpSignDialogListenerManager;
    private ArrayList<Recommand> recommandList = new ArrayList<Recommand>();
    /**
     * Latest banner set from getHomeBanners. PbRecommandParser, loadMorePbRecomandParse and
     * refrushResult type 5 build ad modules from it.
     */
    private HomeBanner homeBanner;
    protected String searchComeFrom;
    private CgfRefreshListenerManager cgfRefrushListenerManager;


    /**
     * Marks the screen visible for exposure reporting, then consumes any pending sign-in dialog
     * request and retries a failed first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        isUserVisible = true;
        // The session flag is cleared before the dialog is shown, so a pending request opens the
        // dialog at most once.
        if (Session.newInstance(HomeAActivity.this).isNeedJumpSignDialog()) {
            Session.newInstance(HomeAActivity.this).setIsNeedJumpSignDialog(false);
            if (jumpSignDialogListenerManager != null) {
                jumpSignDialogListenerManager.showDialog();
            }
        }
        // Retries only when the loading view is still visible with status 2 and the network is
        // back. It reloads page 0 with an empty category code, as the first load does.
        if(mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE
                && mLoadingView.getLoadingViewStatus() == 2){
            if(NetUtil.isNetworkAvailable(HomeAActivity.this)){
                mLoadingView.showLoading();
                homeAPresenter.loadHomeData(0, "");
            }
        }
        EventBusHelper.getInstance().post("setStatusBarTranslucent", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this makes onScrolled record exposures silently until the screen is resumed.
        isUserVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the singleton listener lists so they stop calling back into a
        // destroyed screen.
        if (cgfRefrushListenerManager != null) {
            cgfRefrushListenerManager.removeListener(this);
        }
        if (jumpSignDialogListenerManager != null) {
            jumpSignDialogListenerManager.removeListener(this);
        }
        mSession.setCategoryListCpt("");
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home_a);
        // Binding must follow setContentView so that every @BindView field resolves. Each later
        // lifecycle method dereferences these views.
        ButterKnife.bind(HomeAActivity.this);
        StatusBarUtil.setTranslucent(this, false);
    }

    @Override
    public void prepareData() {
        // The presenter, banner helper and banner map are used by initializeViews and
        // initializeData, so they must exist before either runs.
        homeAPresenter = new HomeAPresenter(HomeAActivity.this, this);
        adBannerUtil = new AdBannerUtil(this);
        sortAdMap = new HashMap<>();
    }

    @Override
    public void initializeViews() {
        // Shows the loading state before the categories request, so presenter callbacks always
        // find the loading view visible and can switch it to complete, empty or an error.
        initLoadingView();
        mLoadingView.showLoading();
        homeAPresenter.loadCategories();
        // 设置Header
        xRefreshView.setPinnedTime(300);
        XRefreshLayout mXRefreshLayout = new XRefreshLayout(HomeAActivity.this);
        xRefreshView.setCustomHeaderView(mXRefreshLayout);
        xRefreshView.setPinnedContent(true);
        // Starts with no data. Goods arrive later through setData in PbRecommandParser and
        // loadMorePbRecomandParse.
        mListAdapter = new GoodsListAdapter(HomeAActivity.this, null, null, columnNum);
        mListAdapter.setAdBannerUtil(adBannerUtil);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        recyclerview.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        layoutManager = new GridLayoutManager(HomeAActivity.this, columnNum);
        // Header and footer rows take all columnNum spans. Each goods row asks the adapter for its
        // own span, given the current span count.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (mHeaderAndFooterRecyclerViewAdapter.isHeader(position) ||
                        mHeaderAndFooterRecyclerViewAdapter.isFooter(position)) ? columnNum
                        : mListAdapter.getSpanSize(position, HeaderFooterRecyclerViewUtils.getSpanCount(recyclerview));
            }
        });
        recyclerview.setLayoutManager(layoutManager);

        // Inflated without a parent and added as the first recycler header. linTopBannerContainer
        // holds the sort-up banner and linBannerHeaderContainer holds the category header banner.
        bannerHeaderContainerLayout = LayoutInflater.from(HomeAActivity.this).inflate(R.layout.home_a_banner_container, null, false);
        linBannerHeaderContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        linTopBannerContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linTopBannerContainer);
        HeaderFooterRecyclerViewUtils.addHeaderView(recyclerview, bannerHeaderContainerLayout);
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        initListener();
    }

    /**
     * Moves the loading image and its container lower on the screen. The try block swallows a
     * missing view or a different layout-params type, leaving the default layout.
     */
    private void initLoadingView() {
        try {
            ImageView imageView = (ImageView) mLoadingView.findViewById(R.id.iv_loading);
            LinearLayout.LayoutParams params_img = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params_img.topMargin = (int) getResources().getDimension(R.dimen.px2dp_118);
            LinearLayout linearLayout = (LinearLayout) mLoadingView.findViewById(R.id.linLoading);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setPadding(0, (int) getResources().getDimension(R.dimen.px2dp_332), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initializeData() {
        // Must run after binding, because it resizes the bound header views.
        initSearchData();
        defUpdateBarMarginTop = (int) getResources().getDimension(R.dimen.px2dp_10);
        searchComeFrom = "home_tab";

        // Resets the news counter in the session, keyed by the user id when one is stored or by a
        // fixed key when none is stored. notifyActivity and dismissHomeCircleTip repeat the same
        // reset.
        mSession.setCategoryListCpt("");
        if (StringUtil.isNotEmpty(mSession.getUserId())) {
            mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
        } else {
            mSession.setChaoGaoFanNews("947", 0);
        }
        WebViewUtil.getJavaScript(this);
        MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
        // Registration lets onEventMainThread receive the map events posted through
        // EventBusHelper.
        EventBusHelper.register(this);
        mSession.setOpenWifeMark(false);
        jumpSignDialogListenerManager = JumpSignDialogListenerManager.getInstance();
        jumpSignDialogListenerManager.addListener(this);
        cgfRefrushListenerManager = CgfRefreshListenerManager.getInstance();
        cgfRefrushListenerManager.addListener(this);
        // First home load, with mode 0 and no category code. The presenter answers through
        // updateSearchUI, updateHomeBanners and then updateGoodsList.
        homeAPresenter.loadHomeData(0, "");
        // Listens for the app-defined action network_change_available, so a screen stuck on a load
        // error retries on its own once connectivity returns.
        NetworkListenerReceiver networkListenerReceiver = new NetworkListenerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("network_change_available");
        registerReceiver(networkListenerReceiver, intentFilter);
    }

    /**
     * Reads header and search-bar sizes in pixels and prepares the interpolation ranges that
     * onOffsetChanged uses.
     */
    private void initSearchData() {
        Context context = AppContextHolder.getContext();
        Resources resources = context.getResources();
        headHeight = (int) resources.getDimension(R.dimen.head_container_height);
        minHeadTopHeight = (int) resources.getDimension(R.dimen.search_container_min_height);
        maxHeadTopHeight = (int) resources.getDimension(R.dimen.search_container_max_height);
        maxSearchBarHeight = (int) resources.getDimension(R.dimen.search_bar_max_height);
        int minSearchBarHeight = (int) resources.getDimension(R.dimen.search_bar_min_height);
        maxSearchContentFontSize = (int) resources.getDimension(R.dimen.search_content_max_font_size);
        int minSearchContentFontSize = (int) resources.getDimension(R.dimen.search_content_min_font_size);
        scaleLimitStart = (int) resources.getDimension(R.dimen.search_bar_start_scale);
        maxSearchBarMarginBottom = (int) resources.getDimension(R.dimen.search_bar_max_margin_bottom);
        int minSearchBarMarginBottom = (int) resources.getDimension(R.dimen.search_bar_min_margin_bottom);
        searchBarMarginLeft = (int) resources.getDimension(R.dimen.search_bar_margin_left);
        alphaLimitEnd = (int) resources.getDimension(R.dimen.head_bg_end_alpha);
        // The status bar is made translucent in setContentView, so the header extends beneath it.
        // Every height threshold is raised by the status bar height to keep the same visible
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(HomeAActivity.this);
            headHeight += statusHeight;
            minHeadTopHeight += statusHeight;
            maxHeadTopHeight += statusHeight;
            scaleLimitStart += statusHeight;
            alphaLimitEnd += statusHeight;
            rlHeadContainer.getLayoutParams().height = headHeight;
            rlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;
            toolbar.getLayoutParams().height = minHeadTopHeight;
        }

        // Each span is max minus min, the distance that onOffsetChanged interpolates across. For
        // example, a max bar height of 40 and a min of 30 give searchBarScale 10.
        searchBarScale = maxSearchBarHeight - minSearchBarHeight;
        searchContentFontSizeScale = maxSearchContentFontSize - minSearchContentFontSize;
        searchBarMarginBottomScale = maxSearchBarMarginBottom - minSearchBarMarginBottom;
    }

    private void initListener() {
        // Maps each app bar offset to a header state, the cover height, the cover image alpha and
        // the size of the cover search bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For example, headHeight 300 and verticalOffset -120 give headTopHeight 180.
                int headTopHeight = headHeight + verticalOffset;  //headHeight为初始高度 verticalOffset也初始为0，最后会变为负值
                if (verticalOffset >= 0) {  //展开状态
                    mStatus = STATUS_EXPANDED;
                } else {
                    // Fully collapsed only when the remaining height equals minHeadTopHeight
                    // exactly. Any position in between stores 0.
                    mStatus = (headTopHeight == minHeadTopHeight) ? STATUS_COLLAPSED : 0;//折叠状态
                }
                // Skips repeated offsets. Only at full expansion or full collapse is the update
                // strip's top margin recomputed.
                if (verticalOffset != lastVerticalOffset) {
                    if (mStatus != 0) {
                        //完全展开或完全折叠时，重设距离顶部的margin
                        setUpdateBarSite(0);
                    }
                    // While the header is taller than the cover height, the expanded search bar
                    // shows and the cover is hidden at full height with zero alpha.
                    if (headTopHeight > maxHeadTopHeight) {  //如果大于最大高度
                        rlSearchBar.setVisibility(View.VISIBLE);//显示搜索搜索框
                        rlHeadCoverContainer.setVisibility(View.GONE);//隐藏封面布局
                        rlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight; //高度变换搜索布局
                        ivHeadCoverBg.setAlpha(0.0f);//设置透明度为0
                        rlHeadCoverContainer.requestLayout(); //修改高度
                    } else {
                        rlHeadCoverContainer.setVisibility(View.VISIBLE);//显示封面布局
                        rlSearchBar.setVisibility(View.GONE);//隐藏搜索搜索框
                        // Below minHeadTopHeight nothing is resized. Between min and max, the
                        // cover takes the header's remaining height.
                        if (headTopHeight >= minHeadTopHeight) {
                            int coverHeightDelta = maxHeadTopHeight - headTopHeight;  //封面高度变化
                            // Alpha rises as the header shrinks: (max - h) / (max -
                            // alphaLimitEnd). With max 200, alphaLimitEnd 150 and h 175, that is
                            // 25 / 50 = 0.5. At or below alphaLimitEnd it is fully opaque.
                            if (headTopHeight <= alphaLimitEnd) { //如果不大于透明度变化的结束高度
                                ivHeadCoverBg.setAlpha(1.0f);//设置透明度为1
                            } else {
                                //设置透明度
                                float prop = coverHeightDelta * 1.0f / (maxHeadTopHeight - alphaLimitEnd);
                                ivHeadCoverBg.setAlpha(prop * 1);
                            }
                            rlHeadCoverContainer.getLayoutParams().height = headTopHeight; //封面布局高度随appBarLayout变化
                            // Inside the scaling zone, progress runs from 0 at scaleLimitStart to
                            // 1 at minHeadTopHeight. Bar height, font size and bottom margin each
                            // shrink linearly from their max by their span times that progress.
                            if (headTopHeight <= scaleLimitStart) { //在缩小状态下
                                int beyondLength = scaleLimitStart - minHeadTopHeight;//可缩放的距离
                                // For example, scaleLimitStart 140, min 100 and h 120 give 20 / 40
                                // = 0.5. A 40 px bar with a 10 px span then becomes 35 px.
                                float prop = (scaleLimitStart - headTopHeight)  //当前缩放的距离
                                        * 1.0f / beyondLength;//相对进度   修改进度
                                int searchBarCoverHeight = (int) (maxSearchBarHeight - (searchBarScale * prop));
                                rlSearchBarCover.getLayoutParams().height = searchBarCoverHeight;  //设置封面上的输入框缩小实现动画效果
                                int contentFontSize = (int) (maxSearchContentFontSize - (searchContentFontSizeScale * prop));
                                tvSearchContentCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentFontSize);//设置封面TextView文字大小
                                int marginBottom = (int) (maxSearchBarMarginBottom - (prop * searchBarMarginBottomScale));
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearchBarCover.getLayoutParams();
                                layoutParams.setMargins(searchBarMarginLeft, 0, searchBarMarginLeft, marginBottom);//设置封面输入框与底部距离
                            } else {
                                ViewGroup.LayoutParams rlSearchParams = rlSearchBarCover.getLayoutParams();
                                rlSearchParams.height = maxSearchBarHeight; //未进入缩放区间时直接还原
                                tvSearchContentCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSearchContentFontSize);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSearchBarCover.getLayoutParams();
                                layoutParams.setMargins(searchBarMarginLeft, 0, searchBarMarginLeft, maxSearchBarMarginBottom);
                            }
                            rlHeadCoverContainer.requestLayout();
                        }
                    }
                    // Stored only after the work is done, so the next identical offset is skipped.
                    lastVerticalOffset = verticalOffset;
                }
            }
        });
        mLoadingView.setOnLoadingBtnClickListener(() -> onLoadingBtnClick());
        // The override of a() reloads with mode 2, using the current category code or an empty
        // code when no category is set yet.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                super.a();
                homeAPresenter.loadHomeData(2, categoryEntity != null ? categoryEntity.getCode() : "");
            }
        });
        initRecyclerViewOnScrollListener();
    }

    /**
     * Retry button handler. It shows progress first. When offline, it reports a network error
     * after 300 ms so the progress state is briefly visible.
     */
    final void onLoadingBtnClick() {
        if (mLoadingView != null) {
            updateLoadingView(4);

            if (!NetUtil.isNetworkAvailable(HomeAActivity.this)) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refrushResult(-1, 2);
                    }
                }, 300);
            } else {
                // With a known category it reloads that category in mode 2; otherwise it repeats
                // the first home load.
                if (categoryEntity != null) {
                    homeAPresenter.loadHomeData(2, categoryEntity.getCode());
                } else {
                    homeAPresenter.loadHomeData(0, "");
                }
            }
        }
    }

    /**
     * 设置滚动监听
     */
    private void initRecyclerViewOnScrollListener() {
        // onScrolled drives exposure reports, load-more and the go-to-top button.
        // onScrollStateChanged reports exposures when scrolling stops.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiableItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisiableItem = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Exposures are reported from onScrolled only on the first call while visible.
                // Later calls only widen the load-more check to the last partly visible item.
                if (isUserVisible) {
                    if (isFirstInit) { //第一次初始化
                        ArrayList<ExposureEntity> fristExposureEntities = new ArrayList<>();
                        if (mListAdapter != null) {
                            // When the list starts at position 0 and the category code is empty,
                            // the last fully visible index is reduced by one before collecting.
                            if (firstVisiableItem == 0 && categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                lastCompletelyVisibleItemPosition = firstVisiableItem == 0 ? --lastCompletelyVisibleItemPosition : lastCompletelyVisibleItemPosition;
                            }
                            // Collects every position with a non-empty exposure id. The index is
                            // 1-based, so position 0 is reported as "1".
                            for (int i = firstVisiableItem; i <= lastCompletelyVisibleItemPosition; i++) {
                                String item_id = mListAdapter.getExposureItemId(i);
                                if (StringUtil.isNotEmpty(item_id)) {
                                    exposureEntity = new ExposureEntity();
                                    exposureEntity.setIndex(String.valueOf(i + 1));
                                    exposureEntity.setItemid(item_id);
                                    exposureEntity.setType(mListAdapter.getItemType(i));
                                    fristExposureEntities.add(exposureEntity);
                                }
                            }
                            // 对比当前曝光item和上一次上报的item
                            if (StringUtil.isNotEmpty(fristExposureEntities) && !fristExposureEntities.equals(tmpExposureEntities)) {
                                /** 商品列表曝光上报 **/
                                if (!fristExposureEntities.equals(tmpExposureEntities)) {
                                    // The list is serialized with Gson as
                                    // ArrayList<ExposureEntity> and reported with the category
                                    // name, or an empty name when no category is set. It then
                                    // becomes the new baseline for comparison.
                                    String categoryNameStr = categoryEntity != null ? categoryEntity.getName() : "";
                                    String exposures = new Gson().toJson(fristExposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                                    }.getType());
                                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposures, ApiUrlProvider.SOURCE_HOME, categoryNameStr);
                                    if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                                        tmpExposureEntities.clear();
                                    }
                                    tmpExposureEntities.addAll(fristExposureEntities);
                                }
                            }
                        } else {
                            lastCompletelyVisibleItemPosition = lastVisiableItem;
                        }
                        isFirstInit = false;
                    } else {
                        lastCompletelyVisibleItemPosition = lastVisiableItem;
                    }
                } else {
                    // While hidden, the visible set is stored as the baseline without a report. An
                    // idle event after returning reports only if the visible set has changed.
                    ArrayList<ExposureEntity> backgroundExposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        if (firstVisiableItem == 0 && categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                            lastCompletelyVisibleItemPosition = firstVisiableItem == 0 ? --lastCompletelyVisibleItemPosition : lastCompletelyVisibleItemPosition;
                        }
                        for (int i = firstVisiableItem; i <= lastCompletelyVisibleItemPosition; i++) {
                            String item_id = mListAdapter.getExposureItemId(i);
                            if (StringUtil.isNotEmpty(item_id)) {
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(item_id);
                                exposureEntity.setType(mListAdapter.getItemType(i));
                                backgroundExposureEntities.add(exposureEntity);
                            }
                        }
                        if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                            tmpExposureEntities.clear();
                        }
                        tmpExposureEntities.addAll(backgroundExposureEntities);
                    } else {
                        lastCompletelyVisibleItemPosition = lastVisiableItem;
                    }
                }
                // Within 4 items of the end, a downward scroll starts one load. For example, with
                // itemCount 24 the trigger is last position 20 or more. isLoadingMore is set even
                // when isAllLoad is true, which blocks further triggers until it is reset.
                if (lastCompletelyVisibleItemPosition >= (itemCount - 4)) {
                    // 向下滚动 && 不是正在加载
                    if (dy > 0 && !isLoadingMore) {
                        isLoadingMore = true;
                        if (!isAllLoad) {
                            startLoadMore();
                        }
                    }
                }

                // The button is hidden at the top. At position 1 it is also hidden when the banner
                // header has zero height, meaning that header shows nothing.
                if (firstVisiableItem <= 0) {
                    setPbGoToTopVisiable(View.GONE);
                } else if (firstVisiableItem == 1) {
                    if (bannerHeaderContainerLayout.getHeight() == 0) {
                        setPbGoToTopVisiable(View.GONE);
                    } else {
                        setPbGoToTopVisiable(View.VISIBLE);
                    }
                } else {
                    setPbGoToTopVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiableItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisiableItem = layoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Hides the go-to-top button as soon as the first row is visible, on every scroll
                // state change.
                if (firstVisiableItem == 0 || firstCompletelyVisibleItemPosition == 0) {
                    setPbGoToTopVisiable(View.GONE);
                }
                // Exposure collection runs only when scrolling settles, so a fling produces a
                // single report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList<ExposureEntity> lastExposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        // With the list at position 0 and an empty category code, the last index
                        // is dropped. Otherwise collection starts one position before the first
                        // visible item.
                        if (firstVisiableItem == 0) {
                            if (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                lastCompletelyVisibleItemPosition = --lastCompletelyVisibleItemPosition;
                            }
                        } else {
                            firstVisiableItem = --firstVisiableItem;
                        }

                        for (int i = firstVisiableItem; i <= lastCompletelyVisibleItemPosition; i++) {
                            String item_id = mListAdapter.getExposureItemId(i);
                            if (StringUtil.isNotEmpty(item_id)) {
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(item_id);
                                exposureEntity.setType(mListAdapter.getItemType(i));
                                lastExposureEntities.add(exposureEntity);
                            }
                        }

                        /** 商品列表曝光上报 **/
                        if (StringUtil.isNotEmpty(lastExposureEntities) && !lastExposureEntities.equals(tmpExposureEntities)) {
                            // Reports only a non-empty set that differs from the last baseline,
                            // then replaces that baseline.
                            if (!lastExposureEntities.equals(tmpExposureEntities)) {
                                String categoryNameStr = categoryEntity != null ? categoryEntity.getName() : "";
                                String exposures = new Gson().toJson(lastExposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                                }.getType());
                                ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposures, ApiUrlProvider.SOURCE_HOME, categoryNameStr);
                                if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                                    tmpExposureEntities.clear();
                                }
                                tmpExposureEntities.addAll(lastExposureEntities);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * ButterKnife wires these three ids to this handler. The two search bars log different
     * statistic events and pass their own type to clickSearchBarBox.
     */
    @OnClick({R.id.pbGoToTop, R.id.rlSearchBar, R.id.rlSearchBarCover})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.pbGoToTop:
                /** 返回顶部按钮 */
                goToTop(true);
                break;
            case R.id.rlSearchBar:
                StatisticsUtil.onEvent(HomeAActivity.this, "mid_sousuokuang");
                clickSearchBarBox(1);
                break;
            case R.id.rlSearchBarCover:
                StatisticsUtil.onEvent(HomeAActivity.this, "top_sousuokuang");
                clickSearchBarBox(2);
                break;
            default:
                break;
        }

    }

    /**
     * Type 1 is the expanded search bar and type 2 is the cover search bar. Each reads its own
     * session flag, and isH5 is true only when that flag equals "0".
     */
    private void clickSearchBarBox(int type) {
        boolean isH5;
        if (type == 1) {
            isH5 = "0".equals(mSession.getAPlanSearchPageWithH5());
        } else {
            isH5 = "0".equals(mSession.getTopSearchPageWithH5());
        }
        JumpUtil.openSearch(HomeAActivity.this, null, searchComeFrom, null, 2, isH5, type, 0);
    }

    /**
     * Tracks whether the gesture is a downward drag, then updates pull-to-refresh permission
     * before the event reaches any child.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragDown = false;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int differenceX = x - mLastX;
                int differenceY = y - mLastY;
                // A drag counts only when the vertical movement is at least the horizontal one and
                // dy is at least the touch slop. For example, with slop 8, a move of (3, 12)
                // counts. Any upward move gives a negative dy and never counts.
                if (Math.abs(differenceY) < Math.abs(differenceX) || differenceY < mTouchSlop) {
                    isDragDown = false;
                } else {
                    isDragDown = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastX = 0;
                mLastY = 0;
                isDragDown = false;
                break;
            default:
                break;
        }
        // Runs for every event, including DOWN and UP where isDragDown is false, so permission is
        // re-evaluated throughout the gesture.
        canPtr(isDragDown);
        return super.dispatchTouchEvent(ev);
    }

    private void canPtr(boolean isDragDown) {
        // All three must hold: a downward drag, a fully expanded header and a list at its top.
        // xRefreshView.a receives false only in that case and true otherwise.
        boolean canPtr = isDragDown && mStatus == STATUS_EXPANDED && isTop();
        xRefreshView.a(canPtr ? false : true);
    }

    /**
     * 判断列表是否处于顶部
     */
    private boolean isTop() {
        // Only a LinearLayoutManager, which includes the GridLayoutManager used here, can report
        // top. Any other manager, or a null recycler, yields false.
        boolean isTop = false;

        if (recyclerview != null) {
            isTop = planListAdapterDirect(recyclerview.getLayoutManager());
        } else {
            isTop = false;
        }
        return isTop;
    }

    /**
     * True when the first visible position is 0 or 1 and the first child's top is exactly 0, or
     * when the list has no children.
     */
    private boolean rightLayoutManagerDirect(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = recyclerview.getChildAt(0);
        if (firstVisibleItem != null) {
            boolean topEvent1 = firstVisibleItemPosition <= 1 && firstVisibleItem.getTop() == 0;
            return topEvent1;
        }
        return true;
    }

    private boolean planListAdapterDirect(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            return rightLayoutManagerDirect(layoutManager);
        }
        return false;
    }

    /**
     * Called through CgfRefreshListenerManager. It clears the news counter and tip, then refreshes
     * the current category.
     */
    @Override
    public void notifyActivity() {
        if (StringUtil.isNotEmpty(mSession.getUserId())) {
            mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
        } else {
            mSession.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
        onClickUpdateTipLogic();
    }

    /**
     * When online, it scrolls to the top, expands the header and reloads with mode 1. Otherwise it
     * only shows a no-network toast.
     */
    private void onClickUpdateTipLogic() {
        if (NetUtil.isNetworkAvailable(HomeAActivity.this)) {
            goToTop(true);
            homeAPresenter.loadHomeData(1, categoryEntity != null ? categoryEntity.getCode() : "");
        } else {
            ToastUtil.getInstance(mActivity).showShort(getString(R.string.no_network));
        }
    }

    /**
     * The work is posted to the UI thread. It does nothing when no sign-in time is stored for the
     * token.
     */
    @Override
    public void JsdNotifyActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final long signInTime = mSession.getSignInTime(mSession.getToken());
                if (signInTime == 0) {
                    return;
                }
                // Proceeds only when MainActivity has a sign dialog that is not showing. After the
                // server time returns, it refreshes the sign history if that time falls on the
                // same day as the stored sign-in.
                if (MainActivity.getInstance().getSingleDialog() != null && !MainActivity.getInstance().getSingleDialog().isShowing()) {
                    SignInHelper.requestSignIn(new SignInCallback() {
                        @Override
                        public void onSignIn(final long nowTime) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (SignInHelper.isSameDay(signInTime, nowTime)) {
                                        MainActivity.getInstance().getSignHistory(true);
                                    }

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Both search fields show the same keyword. Empty image URLs fall back to the bundled header
     * drawables, which also serve as placeholders while remote images load.
     */
    @Override
    public void updateSearchUI(String searchBarHint, String searchKeyword, String bgImageUrl, String bgHeadBarImg) {
        tvSearchContentCover.setText(searchKeyword);
        tvSearchContent.setText(searchKeyword);
        if (CheckUtil.isNotEmpty(bgImageUrl)) {
            ImageLoader2.display(AppContextHolder.getContext(), bgImageUrl, ivHeadBg, R.drawable.image_home_top);
        } else {
            ivHeadBg.setImageResource(R.drawable.image_home_top);
        }
        if (CheckUtil.isNotEmpty(bgHeadBarImg)) {
            ImageLoader2.display(AppContextHolder.getContext(), bgHeadBarImg, ivHeadCoverBg, R.drawable.image_top_bg);
        } else {
            ivHeadCoverBg.setImageResource(R.drawable.image_top_bg);
        }
    }

    /**
     * Uses the given category code, or the first category's code when the given code is empty. If
     * neither exists, no banners load, so no goods load either.
     */
    @Override
    public void updateHomeBanners(int pageIndex, String categoryCode, CategoryBarEntity categoryBar) {
        if (CheckUtil.isNotEmpty(categoryCode)) {
            getHomeBanners(pageIndex, categoryCode, categoryBar);
        } else {
            if (categoryBar.getCategories() != null && categoryBar.getCategories().size() > 0) {
                getHomeBanners(pageIndex, categoryBar.getCategories().get(0).getCode(), categoryBar);
            }
        }
    }

    /**
     * Requests banners for the code. The listener's first callback renders the header, footer and
     * list ads, then sets categoryEntity and requests that category's goods.
     */
    public void getHomeBanners(final int pageIndex, final String categoryCode, final CategoryBarEntity categoryBar) {
        adBannerUtil.loadBanners(3, categoryCode, categoryBar, new HomeBannerListener() {
            @Override
            public void onBannerLoaded(HomeBanner homeBanner, boolean ifShowLoading) {
                // Ads are rebuilt only on a forced reload or the first banner set for this code. A
                // cached code keeps its current views but still loads goods below.
                HomeBanner homeBanner2 = sortAdMap.get(categoryCode);
                if (ifShowLoading || homeBanner2 == null) {
                    sortAdMap.put(categoryCode, homeBanner);
                    HomeAActivity.this.homeBanner = homeBanner;
                    AdModule headerAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.HEADER_KEY_PREFIX + categoryCode);
                    initHeaderBanner(headerAd);
                    AdModule moduleAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.FOOTER_KEY_PREFIX + categoryCode);
                    initFooterSlideBlockBanner(moduleAd);
                    AdModule listModuleAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.LIST_KEY_PREFIX + categoryCode);
                    mListAdapter.setListAdModule(listModuleAd);
                }
                // Always takes the first category. This is the only place categoryEntity becomes
                // non-null, and every later goods and paging call depends on it.
                if (categoryBar != null && categoryBar.getCategories() != null && categoryBar.getCategories().size() > 0) {
                    categoryEntity = categoryBar.getCategories().get(0);//只取第一个分类
                    homeAPresenter.loadCategoryGoods(categoryEntity, pageIndex);
                } else {
                    categoryEntity = null;
                }
                dismissHomeCircleTip();
            }

            @Override
            public void onSortUpBannerLoaded(HomeBanner homeBanner, boolean ifShowLoading) {
                boolean isFirst = false;
                if (ifShowLoading || mSortUpAd == null) {
                    isFirst = true;
                }
                mSortUpAd = homeBanner;
                initSortUpAd(homeBanner, isFirst);
                dismissHomeCircleTip();
            }
        });
    }

    private void initSortUpAd(HomeBanner homeBanner, boolean isFrist) {
        // After rendering the top banner, the list scrolls to the top and the header expands so
        // the banner is in view.
        if (isFrist && linTopBannerContainer != null) {
            adBannerUtil.showSortUpBanner(linTopBannerContainer, homeBanner, mSession.getSortUpAdFlag(), xRefreshView, true);
            goToTop(true);
        }
    }

    /**
     * Acts only while MainActivity's tip is visible. It resets the counter, hides the tip and
     * scrolls to the top without expanding the header.
     */
    private void dismissHomeCircleTip() {
        if (MainActivity.getInstance().getIvHomeCircleTip() != null
                && MainActivity.getInstance().getIvHomeCircleTip().getVisibility() == View.VISIBLE) {
            if (StringUtil.isNotEmpty(mSession.getUserId())) {
                mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
            } else {
                mSession.setChaoGaoFanNews("947", 0);
            }
            MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
            goToTop(false);
        }
    }

    @Override
    public void goToTop(boolean isShowTop) {
        // scrollToPosition jumps without animation. Passing true also expands the app bar, so the
        // search bar and banners are visible again.
        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
            if (isShowTop) {
                appBarLayout.setExpanded(true);
            }
        }
    }

    @Override
    public void updateLoadingView(int type) {
        // Does nothing once the loading view is hidden, so later calls, such as those from
        // refrushResult, never bring it back. Types 0 to 4 map to complete, empty, network error,
        // request error and progress; any other value is ignored.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (type == 0) {
                mLoadingView.showComplete();
            } else if (type == 1) {
                mLoadingView.showEmpty();
            } else if (type == 2) {
                mLoadingView.showNetworkError();
            } else if (type == 3) {
                mLoadingView.showRequestError();
            } else if (type == 4) {
                mLoadingView.showProgress(0);
            }
        }
    }

    @Override
    public void updateGoodsList(int status, int pageIndex, String categoryCode, CategoryRecommand categoryRecommand) {
        // Page 1 replaces the list and pages above 1 append to it. Zero or negative indexes are
        // ignored.
        if (pageIndex == 1) {
            updateFirstPageGoodsList(status, categoryCode, categoryRecommand);
        } else if (pageIndex > 1) {
            updateNextPageGoodsList(pageIndex, categoryRecommand);
        }
    }

    private void updateFirstPageGoodsList(int status, String categoryCode, CategoryRecommand categoryRecommand) {
        if (mListAdapter != null) {
            mListAdapter.setSortType(0, null);
        }
        // With no result, goods and both banners are cleared, the footer shows the empty state,
        // and the update strip is offered the count "0".
        if (categoryRecommand == null) {
            if (mListAdapter != null) {
                mListAdapter.clearGoods();
            }
            initHeaderBanner(null);
            initFooterSlideBlockBanner(null);
            refrushResult(5, 0);
            showUpdateBar("0", status);
        } else {
            showUpdateBar(categoryRecommand.getUpdateCount(), status);
            int pageCount = categoryRecommand.getPageCount();
            mListAdapter.setNowTime(categoryRecommand.getNowTime());
            // A single-page result is marked fully loaded here. PbRecommandParser may then set the
            // flags again through its own refrushResult call.
            if (1 >= pageCount) {
                refrushResult(2, 0);
            }
            // The first time a category code has no stored key, the list jumps to the top. The new
            // key is then stored, so later refreshes of that code keep the scroll position.
            if (homeAPresenter.getKeyMap() != null) {
                String hasKey = homeAPresenter.getKeyMap().get(categoryCode);
                if (!StringUtil.isNotEmpty(hasKey)) {
                    scrollTop();
                }
                homeAPresenter.getKeyMap().put(categoryCode, categoryRecommand.getKey());
            }
            if (StringUtil.isNotEmpty(categoryRecommand.getCateGoryGoods())) {
                PbRecommandParser(categoryRecommand);
            } else {
                mListAdapter.clearGoods();
                initHeaderBanner(null);
                initFooterSlideBlockBanner(null);
                refrushResult(5, 0);
            }
            // Hides the go-to-top button when the refreshed list already starts at its first row.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                setPbGoToTopVisiable(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the first page. It uses homeBanner and categoryEntity as set by the banner
     * callback, so that callback must run first.
     */
    private void PbRecommandParser(CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            pbTotalCount = categoryRecommand.getCount();
            AdModule headerAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.HEADER_KEY_PREFIX + categoryEntity.getCode());
            initHeaderBanner(headerAd);
            AdModule moduleAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.FOOTER_KEY_PREFIX + categoryEntity.getCode());
            initFooterSlideBlockBanner(moduleAd);
            // The key of this result is stored on the category, and setPageIndex later persists it
            // through the presenter.
            categoryEntity.setGoodsKey(categoryRecommand.getKey());
            if (pbCurCount > pbTotalCount) {
                pbCurCount = pbTotalCount;
            }
            recommandList = categoryRecommand.getCateGoryGoods();
            if (StringUtil.isNotEmpty(recommandList)) {
                if (mListAdapter != null) {
                    mListAdapter.clearGoods();
                }
                // Image URLs are rebuilt with the session image config when it converts, otherwise
                // with the default config from NewConfigUtil.
                ImgConfigEntity mImgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                if (mImgConfigEntity != null) {
                    recommandList = ImageUrlUtil.buildImageUrls(mImgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : mImgConfigEntity, recommandList);
                } else {
                    recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                }
                AdModule listAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.LIST_KEY_PREFIX + categoryEntity.getCode());
                // Passes true on this first-page path and false on the load-more path. The old
                // goods are cleared just before.
                mListAdapter.setData(recommandList, listAd, categoryEntity, true);
                mListAdapter.setSortType(0, null);
                BackgroundsettingEntity entity = TypeConvertUtil.safeTypeConvert(mSession.getGoodListBgConfig(), BackgroundsettingEntity.class);
                changeListViewBackground(entity);
                // getPageIndex still holds the page from before this refresh. For example, a user
                // who had paged to 5 is brought back to the top.
                if (categoryEntity.getPageIndex() > 2) {
                    scrollTop();
                }
            }
            // The next page to request is 2. startLoadMore reads this index.
            setPageIndex(2);
            // One page in total: type 4 marks the list fully loaded and sets isLoadingMore, so
            // scrolling cannot request more. Otherwise the flags reset, the footer is reset and
            // the wrapper adapter is refreshed.
            if (categoryRecommand.getPageCount() <= 1) {
                refrushResult(4, 0);
            } else {
                refrushResult(0, 0);
                mFooterView.reset();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            refrushResult(0, 0);
        }
    }

    private void updateNextPageGoodsList(int pageIndex, CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            mListAdapter.setNowTime(categoryRecommand.getNowTime());
            // A page index beyond the reported page count marks the list fully loaded instead of
            // parsing. A null result changes nothing.
            if (pageIndex > categoryRecommand.getPageCount()) {
                refrushResult(2, 0);
            } else {
                loadMorePbRecomandParse(categoryRecommand);
            }
        }
    }

    /**
     * Appends a later page and advances the stored page index before checking the bounds.
     */
    private void loadMorePbRecomandParse(CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            pbTotalCount = categoryRecommand.getCount();
            // For example, after page 2 arrives the stored index 2 becomes 3, which is the next
            // request. With a page count of 2, 3 is above 2, so refrushResult(2) marks the list
            // fully loaded.
            int pageIndex = categoryEntity.getPageIndex() + 1;
            int maxPageIndex = categoryRecommand.getPageCount();
            setPageIndex(pageIndex);
            recommandList = categoryRecommand.getCateGoryGoods();
            if (StringUtil.isNotEmpty(recommandList)) {
                ImgConfigEntity mImgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                if (mImgConfigEntity != null) {
                    recommandList = ImageUrlUtil.buildImageUrls(mImgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : mImgConfigEntity, recommandList);
                } else {
                    recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                }
                AdModule listAd = adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.LIST_KEY_PREFIX + categoryEntity.getCode());
                mListAdapter.notifyDataSetChanged();
                mListAdapter.setData(recommandList, listAd, categoryEntity, false);
                mListAdapter.setSortType(0, null);
                if (pageIndex > maxPageIndex) {
                    refrushResult(2, 0);
                } else {
                    refrushResult(1, 0);
                }
            } else {
                // An empty page does not stop paging: the next page is requested at once while it
                // is within range.
                if (pageIndex <= maxPageIndex) {
                    homeAPresenter.loadMoreGoods(categoryEntity, pageIndex);
                } else {
                    refrushResult(2, 0);
                }
            }
        } else {
            refrushResult(2, 0);
        }
    }

    /**
     * Saves the index through the presenter as well as on the entity, so presenter requests see
     * the same page.
     */
    private void setPageIndex(int pageIndex) {
        categoryEntity.setPageIndex(pageIndex);
        homeAPresenter.saveCategory(categoryEntity);
    }

    /**
     * A color that parses sets both the background and the divider in that color. A null entity,
     * an empty value, an older API or a parse failure falls through to the default background with
     * divider 0.
     */
    private void changeListViewBackground(BackgroundsettingEntity entity) {
        if (entity != null) {
            String bgcolorStr = entity.getBColourValue();
            if (StringUtil.isNotEmpty(bgcolorStr) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // Color.parseColor throws IllegalArgumentException for an unknown format. The
                    // catch leaves the default background to the code below the block.
                    recyclerview.setBackground(new ColorDrawable(Color.parseColor(bgcolorStr)));
                    changeListViewDivider(bgcolorStr);
                    return;
                } catch (Exception e) {
                    // 颜色解析失败时使用默认背景
                }
            }
        }
        recyclerview.setBackgroundResource(R.color.common_default_bg_color);
        changeListViewDivider(null);
    }

    /**
     * 改变list的分割线
     */
    public void changeListViewDivider(String bgColor) {
        // A divider value of 0 is used both for an empty color and for a color that fails to
        // parse.
        try {
            if (StringUtil.isNotEmpty(bgColor)) {
                mListAdapter.setDivider(recyclerview, Color.parseColor(bgColor));
            } else {
                mListAdapter.setDivider(recyclerview, 0);
            }
        } catch (Exception e) {
            mListAdapter.setDivider(recyclerview, 0);
        }
    }

    /**
     * 滑到顶部
     */
    private void scrollTop() {
        // Acts only when the adapter has items. Unlike goToTop, it leaves the app bar as it is.
        if (mListAdapter != null && mListAdapter.getItemCount() > 0) {
            if (recyclerview != null) {
                recyclerview.scrollToPosition(0);
            }
            setPbGoToTopVisiable(View.GONE);
        }
    }

    public void setPbGoToTopVisiable(int val) {
        // Skips redundant setVisibility calls, which the scroll callbacks make on every frame.
        if (mGoToTop.getVisibility() != val) {
            mGoToTop.setVisibility(val);
        }
    }

    /**
     * The container is always cleared first. Rendering happens only when pbTotalCount is positive,
     * so an empty category leaves the header banner area blank.
     */
    public void initHeaderBanner(AdModule headerAdModule) {
        if (linBannerHeaderContainer != null) {
            linBannerHeaderContainer.removeAllViews();
        }
        if (pbTotalCount > 0) {
            try {
                adBannerUtil.renderBanner(linBannerHeaderContainer, headerAdModule, 0, xRefreshView);
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            }
        }
    }

    public void initFooterSlideBlockBanner(AdModule footerAdModule) {
        // The first call creates the footer. Later calls remove the current footer before
        // re-adding it, so the list never holds two footers.
        if (mFooterView != null) {
            HeaderFooterRecyclerViewUtils.removeFooterView(recyclerview);
        } else {
            mFooterView = new HomeFooterView(HomeAActivity.this);
        }
        try {
            mFooterView.setBootomBannerFromData(footerAdModule);
            adBannerUtil.renderBanner(mFooterView.getFooterBannerContainer(), footerAdModule, 0, xRefreshView);
            // The tag marks this view as the footer row in the list.
            mFooterView.setTag(R.id.list_item_id, ListItemKeys.FOOTER_VIEW);
            HeaderFooterRecyclerViewUtils.addFooterView(recyclerview, mFooterView);
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(AppContextHolder.getAppContext(), e);
        }
    }

    /**
     * Maps result codes to footer and flag states. -1 stops the refresh; -2 resets the footer; 0
     * means more pages exist; 1 is a loaded page; 2 means all loaded; 3 is a failure; 4 is a
     * single page; 5 is empty. The loading view is updated afterwards.
     */
    @Override
    public void refrushResult(int type, int loadingType) {
        if (type == -1) {
            stopRefresh();
        } else if (type == -2) {
            resetFooterView();
        } else if (type == 0) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (type == 1) {
            stopRefresh();
            onLoadMoreComplete();
        } else if (type == 2) {
            isAllLoad = true;
            stopRefresh();
            onAllLoadCompleteImage();
        } else if (type == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (type == 4) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadCompleteImage();
        } else if (type == 5) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            // Type 5 rebuilds the footer ad for the current category code, shows the empty footer
            // and restores the default list background.
            initFooterSlideBlockBanner(adBannerUtil.buildAdModule(homeBanner, AdBannerUtil.FOOTER_KEY_PREFIX + categoryEntity.getCode()));
            onAllLoadEmptyImage();
            if (recyclerview != null) {
                recyclerview.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
        updateLoadingView(loadingType);
    }

    /**
     * Because refrushResult type 5 sets isLoadingMore just before calling this, that path always
     * moves the footer to state 6 and hides the go-to-top button.
     */
    public void onAllLoadEmptyImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
            setPbGoToTopVisiable(View.GONE);
        }
    }

    public void stopRefresh() {
        xRefreshView.g();
    }

    private void resetFooterView() {
        if (mFooterView != null) {
            mFooterView.setState(-2);
        }
    }


    /**
     * Clearing isLoadingMore lets the next near-end scroll start another page.
     */
    public void onLoadMoreComplete() {
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    public void onAllLoadCompleteImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }
        // Resyncs the total to what the adapter holds. For example, a server count of 100 with 87
        // goods in the adapter sets pbTotalCount to 87; an empty adapter leaves it unchanged.
        int listCnt = 0;
        if (mListAdapter != null) {
            listCnt = mListAdapter.getGoodsCount();
        }
        if (listCnt > 0 && pbTotalCount != listCnt) {
            pbTotalCount = listCnt;
        }
    }

    /**
     * Footer state 5 offers a retry. throttleFirst passes the first tap and drops further taps
     * within 100 ms, and each passed tap calls onLoadMoreClick.
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView tvNoMore = mFooterView.getHintView();
            if (tvNoMore != null) {
                com.jakewharton.rxbinding.view.RxView.clicks(tvNoMore)
                        .throttleFirst(100, TimeUnit.MILLISECONDS)
                        .subscribe(v -> onLoadMoreClick(v));
            }
        }
    }

    final void onLoadMoreClick(Void v) {
        // Sets the flag itself and does not check isAllLoad, so a retry always issues a request.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Shows the loading footer and requests the stored page index. When the network check fails,
     * the same request is still issued after 500 ms.
     */
    private void startLoadMore() {
        boolean isNetSuccess = NetUtil.checkNetwork(HomeAActivity.this, true);
        if (isNetSuccess) {
            mFooterView.setState(2);
            homeAPresenter.loadMoreGoods(categoryEntity, categoryEntity.getPageIndex());
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeAPresenter.loadMoreGoods(categoryEntity, categoryEntity.getPageIndex());
                    }
                }, 500);
            }
        }
    }

    /**
     * A positive count shows a message with that count; zero or less shows a fixed no-updates
     * message. The margin is reset before the strip appears.
     */
    public void showUpdateBar(int num) {
        try {
            if (mUpdateProductBar != null) {
                setUpdateBarSite(0);
                String text = num > 0 ? "为你推荐" + num + "条更新" : "暂无更新";
                mTvUpdateProductNum.setText(text);
                mUpdateProductBar.setVisibility(View.VISIBLE);

                // The animator set is built once and reused. It fades and slides in from -35 px
                // over 1000 ms, then fades and slides out over 500 ms starting at 2000 ms, so one
                // run lasts 2500 ms.
                if (animatorSet == null) {
                    animatorSet = new com.nineoldandroids.animation.AnimatorSet();

                    com.nineoldandroids.animation.ObjectAnimator alpha1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mUpdateProductBar, "alpha", 0F, 1F);
                    com.nineoldandroids.animation.ObjectAnimator move1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mUpdateProductBar, "translationY", -35F, 0F);
                    com.nineoldandroids.animation.ObjectAnimator alpha2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mUpdateProductBar, "alpha", 1F, 0F);
                    com.nineoldandroids.animation.ObjectAnimator move2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mUpdateProductBar, "translationY", 0F, -35F);

                    animatorSet.playTogether(alpha1, move1, alpha2, move2);

                    alpha1.setDuration(1000L);
                    move1.setDuration(1000L);
                    alpha2.setDuration(500L);
                    move2.setDuration(500L);
                    alpha2.setStartDelay(2000L);
                    move2.setStartDelay(2000L);
                    animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            // Made invisible at the end so the strip, now at zero alpha, stays
                            // hidden until the next start.
                            mUpdateProductBar.setVisibility(View.INVISIBLE);
                            mUpdateProductBar.clearAnimation();
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                        }
                    });
                }
                animatorSet.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    /**
     * 根据折叠状态调整更新提示条距离顶部的位置
     */
    private void setUpdateBarSite(int verticalOffset) {
        // When collapsed, the strip sits below the collapsed header; otherwise below the status
        // bar only. With a base of 10, a status bar of 24 and a collapsed height of 80, the margin
        // is 34 or 90. Every call in this class passes 0.
        int marginTop = mStatus == STATUS_COLLAPSED ?
                defUpdateBarMarginTop + minHeadTopHeight - verticalOffset :
                defUpdateBarMarginTop + statusHeight - verticalOffset;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUpdateProductBar.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);//设置距离顶部高度
        mUpdateProductBar.invalidate();
        mUpdateProductBar.requestLayout();
    }

    @Override
    public void showUpdateBar(String countStr, int pageIndex) {
        try {
            // Integer.valueOf throws NumberFormatException for non-numeric text, and the catch
            // then skips the strip.
            int count = Integer.valueOf(countStr);
            // For example, ("5", 0) shows the strip and ("0", 0) does not. ("0", 1) shows it with
            // the no-updates message.
            boolean isShowPb = (pageIndex == 0 && count > 0)
                    || pageIndex == 1
                    || pageIndex == 2;
            if (isShowPb) {
                showUpdateBar(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(Map<String, Object> params) {
        // The presenter handles the event first. Only maps it rejects are checked for the
        // first-page refresh key.
        if (params != null && !homeAPresenter.handleEvent(params)) {
            if (params.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")
                    && (boolean) params.get("event_bus_key_refresh_chao_gao_fan_first_page")) {
                // A full refresh clears the cached banners and the presenter cache, then reloads
                // the current category in mode 3, so the banner listener re-renders every ad.
                sortAdMap.clear();
                homeAPresenter.clearCache();
                goToTop(true);
                homeAPresenter.loadHomeData(3, categoryEntity != null ? categoryEntity.getCode() : "");
            }
        }
    }

    /**
     * Inner, non-static receiver. Its check matches the one in onResume: reload page 0 only when
     * the loading view shows status 2 and the network is available.
     */
    class NetworkListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"network_change_available".equals(intent.getAction())) {
                return;
            }
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE
                    && mLoadingView.getLoadingViewStatus() == 2) {
                boolean isNetSuccess = NetUtil.isNetworkAvailable(HomeAActivity.this);
                if (isNetSuccess) {
                    mLoadingView.showLoading();
                    homeAPresenter.loadHomeData(0, "");
                    com.orhanobut.logger.Logger.d("homeCategory:NetworkListenerReceiver");
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only canceled results that carry a true if_login extra are dispatched. Each case reads
        // its payload from the cgfData extra.
        if (resultCode == Activity.RESULT_CANCELED && data != null && data.getBooleanExtra("if_login", false)) {
            switch (requestCode) {
                case 0:
                    String token = mSession.getToken();
                    // The sign-in request is made only when a token is stored.
                    if (StringUtil.isNotEmpty(token)) {
                        SignInHelper.requestSignIn(new SignInCallback() {
                            @Override
                            public void onSignIn(final long nowTime) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!"True".equals(mSession.getIsSigned()) &&
                                                SignInHelper.isSameDay(mSession.getSignInTime(token), nowTime)) {
                                            if (isFinishing()) {
                                                return;
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                    break;
                case 301:
                    Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (recommand != null) {
                        StatisticsUtil.onEvent(mActivity, StatisticsUtil.CGF_RECOMMAND_CLICK);
                        // The click is recorded for statistics and tracking with its position and
                        // category name before the detail link opens.
                        PersonMatchOrderUtil.reportClick(HomeAActivity.this, recommand);
                        // 点击上报统计
                        ClickTracker.trackClick(null, mSession.getUserId(), recommand.getID(), "", ApiUrlProvider.SOURCE_HOME, String.valueOf(recommand.getPosition()), recommand.getCategoryName());
                        GendanManager.getInstance(getApplication()).goToGendangLink(HomeAActivity.this, recommand.getDetailUrl(), null);
                    }
                    break;
                case 302:
                    Recommand moreRecommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (moreRecommand != null) {
                        JumpUtil.openRecommand(HomeAActivity.this, moreRecommand.getActivityUrl(), "", moreRecommand);
                    }
                    break;
                case 303:// banner点击请求
                    Banner banner = (Banner) data.getSerializableExtra("cgfData");
                    if (banner != null) {
                        // Links containing /home/tbsearch open through JumpUtil.openTaobaoUrl with
                        // a user-specific link and clipboard text, then return early, skipping the
                        // final forwarding call. Other banners go through BannerToTbUtil with the
                        // source extra.
                        if (StringUtil.isNotEmpty(banner.getHrefUrl()) && banner.getHrefUrl().contains("/home/tbsearch")) {
                            JumpUtil.openTaobaoUrl(HomeAActivity.this, StringUtils.appendClipBoard(GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", banner.getHrefUrl()), HomeAActivity.this), "淘宝网", "");
                            return;
                        } else {
                            String from = data.getStringExtra("umeng_come_from");
                            BannerToTbUtil.getInstance().gotoBannerGenDan(HomeAActivity.this, banner, from, 0);
                        }
                    }
                    break;
                case 304:
                    BannerMall bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                    if (bannerMall != null) {
                        String url = bannerMall.getUrl();
                        if (StringUtil.isNotEmpty(url)) {
                            // A link to the mallmore path switches the host MainActivity's tab and
                            // returns early. Other links are rebuilt with the user id and opened
                            // by the first matching rule.
                            if (url.contains("/quasalia/mallmore")) {
                                MainActivity mainActivity = (MainActivity) getParent();
                                mainActivity.setCurAllMallTab(HomeAActivity.this);
                                return;
                            } else {
                                String channelUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", url);
                                if (channelUrl.contains("/home/tbsearch")) {
                                    JumpUtil.openTaobaoUrl(HomeAActivity.this, StringUtils.appendClipBoard(channelUrl, HomeAActivity.this), "淘宝网", "");
                                    break;
                                }
                                // Links containing mallnew that are not full-screen URLs open
                                // through LinkOpenUtil. Everything else goes to JumpUtil.openUrl.
                                if (channelUrl.contains("mallnew") && !FullScreenWakeUpManager.getInstance().isFullScreenUrl(channelUrl)) {
                                    LinkOpenUtil.open(HomeAActivity.this, channelUrl);
                                    break;
                                }
                                JumpUtil.openUrl(HomeAActivity.this, channelUrl, "");
                            }
                        }
                    }
                    break;
                case 305:
                    // Opens the user page URL built from the stored token and user id.
                    JumpUtil.openWebUrl(HomeAActivity.this, ApiUrlProvider.getInstance().getUserUrl(Session.newInstance(HomeAActivity.this).getToken(), Session.newInstance(HomeAActivity.this).getUserId()), "");
                    break;
                case 320:
                    String pbDetailUrl = (String) data.getSerializableExtra("cgfData");
                    GendanManager.getInstance(HomeAActivity.this).goToGendangLink(HomeAActivity.this, pbDetailUrl, "category");
                    break;
                case 317:
                    PinnedBanner pinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                    if (pinnedBanner != null) {
                        // Same routing as case 303: a tbsearch link opens directly and returns
                        // early; any other pinned link goes through openPBGendangLink.
                        if (StringUtil.isNotEmpty(pinnedBanner.getLink()) && pinnedBanner.getLink().contains("/home/tbsearch")) {
                            JumpUtil.openTaobaoUrl(HomeAActivity.this, StringUtils.appendClipBoard(GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", pinnedBanner.getLink()), HomeAActivity.this), "淘宝网", "");
                            return;
                        } else {
                            String from = data.getStringExtra("umeng_come_from");
                            GendanManager.getInstance(getApplicationContext()).openPBGendangLink(HomeAActivity.this, pinnedBanner, from);
                        }
                    }
                    break;
                case 457:
                    if (data != null) {
                        String pbDetailUrl1 = (String) data.getSerializableExtra("cgfData");
                        if (StringUtil.isNotEmpty(pbDetailUrl1)) {
                            GendanManager.getInstance(mActivity).goToGendangLink(mActivity, pbDetailUrl1, "");
                        }
                    }
                    break;
                case 319:
                    SecondAd secondAd = (SecondAd) data.getSerializableExtra("cgfData");
                    if (secondAd != null) {
                        String redirectUrl = secondAd.getRedirectUrl();
                        if (StringUtil.isNotEmpty(redirectUrl)) {
                            // Unlike the other cases, this one requires the redirect to equal the
                            // tbsearch path exactly, not just contain it.
                            if ("/home/tbsearch".equals(redirectUrl)) {
                                JumpUtil.openTaobaoUrl(HomeAActivity.this, StringUtils.appendClipBoard(GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", redirectUrl), HomeAActivity.this), "淘宝网", "");
                                return;
                            } else {
                                String from = data.getStringExtra("umeng_come_from");
                                FullScreenWakeUpManager.getInstance().openSecondAd(mActivity, secondAd, from, 0);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every result reaches this forwarding call except those where a case returned early.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is passed to the parent activity, and its return value is used, so keys
        // are handled by the host rather than here.
        return getParent().onKeyDown(keyCode, event);
    }
}
