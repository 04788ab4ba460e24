/*
 * Shows the home evaluation goods list: a two-column staggered RecyclerView wrapped by a
 * header/footer adapter, under a collapsing AppBarLayout whose search bar shrinks and fades as the
 * bar scrolls. Data arrives through the HomeView callbacks that HomeAPresenter drives:
 * updateSearchUI, updateHomeBanners and updateGoodsList fill the header, the ad banners and the
 * list pages, and refrushResult turns each outcome code into footer, refresh and loading-view
 * states. The scroll listener builds exposure reports and triggers paging, while
 * dispatchTouchEvent and isTop decide whether the pull-to-refresh view may take a downward drag.
 * The fields isAllLoad and isLoadingMore are shared by the scroll listener, startLoadMore and the
 * refrushResult family and together gate paging. onActivityResult routes results from started
 * screens by request code to goods, banner and ad links.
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
import com.quasalia.adapter.GoodsListAdapter;
import com.quasalia.adapter.ListItemKeys;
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
import com.quasalia.link.ad.AdLinkHandler;
import com.quasalia.listener.CgfRefreshListenerManager;
import com.quasalia.listener.JumpSignDialogListenerManager;
import com.quasalia.statistics.ApiUrlProvider;
import com.quasalia.statistics.ClickTracker;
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
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.CheckUtil;
import com.library.util.NetUtil;
import com.library.util.glide.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.app.AppContextHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeEvaluationListActivity extends AbsAppCompatActivity implements CgfRefreshListenerManager.CgfRefreshListener,
        JumpSignDialogListenerManager.JumpSignDialogListener, HomeView {
    /**
     * Read by each PatchProxy.proxy guard in this class; whenever a guard reports the call as
     * supported, the method body is skipped and, for methods with a return value, the proxy's
     * result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initializeViews with two columns and wrapped by
     * mHeaderAndFooterRecyclerViewAdapter, so adapter positions seen by the RecyclerView are
     * shifted by the banner header at position 0.
     */
    private GoodsListAdapter mListAdapter;
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    /**
     * statusHeight : 状态栏高度
     * headHeight : 总头部高度（status + topheight ）
     */
    private int defUpdateBarMarginTop, headHeight, statusHeight;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Toolbar height, raised by the status bar height on KitKat and later; when headHeight plus
     * the AppBar offset equals this value the header counts as fully collapsed.
     */
    private int minHeadTopHeight;
    /**
     * Header state derived in onOffsetChanged: STATUS_EXPANDED at offset 0 or above,
     * STATUS_COLLAPSED at exactly the toolbar height, and 0 for any height in between.
     */
    private int maxHeadTopHeight, mStatus = 1;
    /**
     * alphaLimitEnd is the header height at and below which the cover background is fully opaque;
     * the other two are the upper ends of the font and bottom-margin interpolation.
     */
    private int alphaLimitEnd, maxSearchContentFontSize, maxSearchBarMarginBottom;

    /**
     * Header height at which the cover search bar starts to shrink; above it the bar keeps its
     * maximum size.
     */
    private int scaleLimitStart;
    /**
     * maxSearchBarHeight:搜索框覆盖上高度
     */
    private int maxSearchBarHeight, searchBarMarginLeft;
    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;
    @BindView(R.id.rlHeadContainer)
    RelativeLayout rlHeadContainer;
    @BindView(R.id.rlHeadCoverContainer)
    RelativeLayout rlHeadCoverContainer;
    @BindView(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.rlSearchBarCover)
    RelativeLayout rlSearchBarCover;
    @BindView(R.id.tvSearchContentCover)
    TextView tvSearchContentCover;
    @BindView(R.id.tvSearchContent)
    TextView tvSearchContent;
    @BindView(R.id.ivHeadBg)
    ImageView ivHeadBg;
    @BindView(R.id.ivHeadCoverBg)
    ImageView ivHeadCoverBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Values stored in mStatus; the third state, 0, has no constant and means the header is partly
     * collapsed.
     */
    public static final int STATUS_EXPANDED = 1, STATUS_COLLAPSED = 2;
    /**
     * Ranges used for linear interpolation, each the maximum minus the minimum; e.g. a 36px to
     * 28px font gives a scale of 8, so half-way through the shrink the font is 36 - 8 * 0.5 =
     * 32px.
     */
    private int searchBarScale, searchContentFontSizeScale, searchBarMarginBottomScale;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * mUpdateProductBar:更新条View
     */
    @BindView(R.id.mUpdateProductBar)
    View mUpdateProductBar;
    //更新条数量
    @BindView(R.id.tvUpdateProductNum)
    TextView mTvUpdateProductNum;
    //总数量
    private int pbTotalCount;
    /**
     * Only clamped to pbTotalCount in PbRecommandParser; nothing else in this class writes or
     * reads it.
     */
    private int pbCurCount;
    /**
     * Used both as the divider gap between list items and as the tolerance in isTop for how far
     * the first child may sit from the top.
     */
    private int mListItemSpace;
    /**
     * Holds the page most recently received, after image URLs are rebuilt; each new page replaces
     * it rather than appending.
     */
    private ArrayList<Recommand> recommandList = new ArrayList<Recommand>();
    private StaggeredGridLayoutManager mSGridLayoutManager;
    /**
     * Span count for the grid; the into buffer holds exactly two slots because
     * StaggeredGridLayoutManager requires the position array to be at least as long as the span
     * count, so changing this value means resizing into too.
     */
    private int columnNum = 2;
    private AnimatorSet animatorSet;
    private HomeFooterView mFooterView;
    /**
     * True once the last page is known to be loaded; startLoadMore is then not called from the
     * scroll listener.
     */
    private boolean isAllLoad = false;
    /**
     * Guards against issuing a second page request while one is pending; the scroll listener sets
     * it before loading and refrushResult codes 0 and 3 clear it again.
     */
    private boolean isLoadingMore = false;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private JumpSignDialogListenerManager jumpSignDialogListenerManager;
    private CgfRefreshListenerManager cgfRefrushListenerManager;
    /**
     * Item captured from a like event in onEventMainThread; updateLikes writes it back into the
     * refreshed list on a code 3 refresh and then clears it.
     */
    private Recommand mOldRecommand;
    /**
     * Snapshot of the last exposure list reported or seen; a new report is sent only when the
     * freshly built list differs from it, so an unchanged screen is not reported twice.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<ExposureEntity>();
    protected String searchComeFrom;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    private HomeAPresenter homeAPresenter;
    private CategoryBarEntity.CategoryEntity categoryEntity;
    private LinearLayout linBannerHeaderContainer, linTopBannerContainer;
    private AdBannerUtil adBannerUtil;
    private HomeBanner homeBanner, mSortUpAd;
    /**
     * Banner data per category code; a cached entry is kept until fresher network data arrives,
     * and it is cleared when a full refresh event comes in.
     */
    private Map<String, HomeBanner> sortAdMap;
    private ExposureEntity exposureEntity;
    /**
     * Lets the very first onScrolled pass (which the list fires when items are first laid out)
     * report exposure once; later scroll callbacks only report from onScrollStateChanged when
     * scrolling stops.
     */
    private boolean isFirstInit = true;
    private View bannerHeaderContainerLayout;
    /**
     * True between onResume and onPause; when false, onScrolled refreshes the exposure snapshot
     * without reporting it.
     */
    private boolean isUserVisible = false;
    /**
     * Starts at 1 because AppBarLayout offsets are zero or negative, so the first onOffsetChanged
     * call always differs from it and is processed; later calls with an unchanged offset are
     * skipped.
     */
    private int lastVerticalOffset = 1;

    @Override
    public void onResume() {
        // Marks the screen as visible so onScrolled may report exposure again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3531, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            isUserVisible = true;
            // A pending sign-dialog request is consumed once: the session flag is cleared before
            // listeners are notified, so a later resume does not show it again.
            if (Session.getInstance().isNeedJumpSignDialog()) {
                Session.getInstance().setIsNeedJumpSignDialog(false);
                if (jumpSignDialogListenerManager != null) {
                    jumpSignDialogListenerManager.notifyJumpSignDialog();
                }
            }
            // Retries the home request when the loading view is still showing with status 2 and
            // the device is connected again; the same check runs in NetworkListenerReceiver.
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 2 && NetUtil.isConnected(this)) {
                mLoadingView.startLoading();
                homeAPresenter.refreshHomeData(0, "");
            }
            // Posts an event asking for a non-translucent status bar each time this screen returns
            // to the foreground.
            EventBusHelper.getInstance().post("setStatusBarTranslucent", false);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3532, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Stops exposure reporting from onScrolled while another screen covers this one.
            isUserVisible = false;
        }
    }


    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3533, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Releases the registrations made on the two singleton managers in initializeData, so
            // the managers stop calling back into a destroyed activity.
            if (cgfRefrushListenerManager != null) {
                cgfRefrushListenerManager.unregister(this);
            }
            if (jumpSignDialogListenerManager != null) {
                jumpSignDialogListenerManager.unregister(this);
            }
            // Resets the category list value in the session, matching the reset done in
            // initializeData.
            mSession.setCategoryListCpt("");
        }
    }

    @Override
    public void setContentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3534, new Class[0], Void.TYPE).isSupported) {
            // The layout must be inflated before ButterKnife.bind, otherwise every @BindView field
            // would stay null.
            setContentView(R.layout.activity_home_a);
            ButterKnife.bind(this);
            StatusBarUtil.setStatusBar(this, false);
        }
    }

    @Override
    public void prepareData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3535, new Class[0], Void.TYPE).isSupported) {
            // The presenter must exist before initializeViews, which calls homeAPresenter.init(),
            // and before any list or refresh request; it is put in evaluation mode here.
            homeAPresenter = new HomeAPresenter(this, HomeEvaluationListActivity.this).setEvaluationMode(true);
            adBannerUtil = new AdBannerUtil(this);
            sortAdMap = new HashMap<>();
            // Dimension read once as a pixel value and truncated to int; it feeds both the list
            // divider and isTop.
            mListItemSpace = (int) mContext.getResources().getDimension(
                    R.dimen.evaluation_list_item_space);
        }

    }

    @Override
    public void initializeViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3536, new Class[0], Void.TYPE).isSupported) {
            // Adjusts the loading view layout before showing it, then starts the loading animation
            // until the first data arrives.
            initLoadingView();
            mLoadingView.startLoading();
            homeAPresenter.init();

            xRefreshView.setPinnedTime(300);
            xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
            xRefreshView.setPinnedContent(true);
            // The adapter starts with no data; pages are pushed into it later by PbRecommandParser
            // and loadMorePbRecomandParse.
            mListAdapter = new GoodsListAdapter(this, null, null, columnNum);
            mListAdapter.setAdBannerUtil(adBannerUtil);
            // The list adapter and the wrapping adapter hold references to each other so item
            // changes can be notified through the wrapper that the RecyclerView actually uses.
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
            mListAdapter.setHeaderAndFooterAdapter(mHeaderAndFooterRecyclerViewAdapter);
            recyclerview.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            // GAP_HANDLING_NONE keeps items in their assigned columns instead of letting the
            // layout manager move them to fill gaps.
            mSGridLayoutManager = new StaggeredGridLayoutManager(columnNum, StaggeredGridLayoutManager.VERTICAL);
            mSGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerview.setLayoutManager(mSGridLayoutManager);
            // No item animator, so the whole-list refreshes do not animate.
            recyclerview.setItemAnimator(null);

            //头部轮播广告容器
            bannerHeaderContainerLayout = LayoutInflater.from(this).inflate(R.layout.home_a_banner_container, null, false);
            // Two containers from the same header layout: linBannerHeaderContainer receives the
            // header ad in initHeaderBanner, and linTopBannerContainer receives the sort-up ad in
            // initSortUpAd.
            linBannerHeaderContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
            linTopBannerContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linTopBannerContainer);
            // The header becomes adapter position 0; the exposure code, isTop and the go-to-top
            // button all account for this extra position.
            HeaderFooterRecyclerViewUtils.addHeaderView(recyclerview, bannerHeaderContainerLayout);
            // Must be set before any touch reaches dispatchTouchEvent, since a drag only counts as
            // downward once it moves at least this many pixels.
            mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            initListener();
        }
    }

    private void initLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3537, new Class[0], Void.TYPE).isSupported) {
            // Any failure, such as the layout params not being LinearLayout params, is only
            // printed, leaving the default loading layout in place.
            try {
                ImageView ivLoadingImg = (ImageView) mLoadingView.findViewById(R.id.iv_loading);

                //计算图片顶部的距离
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) ivLoadingImg.getLayoutParams();
                int topMargin = (int) getResources().getDimension(R.dimen.px2dp_118);
                imgParams.topMargin = topMargin;

                //修改整个布局的Gravity属性
                LinearLayout linLoadingLayout = (LinearLayout) mLoadingView.findViewById(R.id.linLoading);
                linLoadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                //计算整个布局的Padding属性
                int paddingTop = (int) getResources().getDimension(R.dimen.px2dp_332);
                linLoadingLayout.setPadding(0, paddingTop, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initializeData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3538, new Class[0], Void.TYPE).isSupported) {
            // Must run first because it computes the header heights and resizes the header views
            // that onOffsetChanged and setUpdateBarSite depend on.
            initSearchData();

            defUpdateBarMarginTop = (int) getResources().getDimension(R.dimen.px2dp_10);
            searchComeFrom = "home_tab";
            mSession.setCategoryListCpt("");

            // Resets the news count for the logged-in user id, or for the literal id "947" when no
            // user id is stored; the same branch appears in notifyActivity and
            // dismissHomeCircleTip.
            if (StringUtil.isNotEmpty(mSession.getUserId())) {
                mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
            } else {
                mSession.setChaoGaoFanNews("947", 0);
            }
            WebViewUtil.getJavaScript(this);
            MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
            EventBusHelper.register(this);
            mSession.setOpenWifeMark(false);

            // Registrations on both managers are paired with unregister calls in onDestroy.
            jumpSignDialogListenerManager = JumpSignDialogListenerManager.getInstance();
            jumpSignDialogListenerManager.register(this);

            cgfRefrushListenerManager = CgfRefreshListenerManager.getInstance();
            cgfRefrushListenerManager.register(this);

            // First home request with code 0 and no category; the result flows back through
            // updateSearchUI, updateHomeBanners and updateGoodsList.
            homeAPresenter.refreshHomeData(0, "");

            // Listens for the app's own "network_change_available" broadcast so a screen stuck on
            // the loading view retries once the network returns.
            NetworkListenerReceiver networkReceiver = new NetworkListenerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("network_change_available");
            registerReceiver(networkReceiver, intentFilter);
        }
    }


    private void initSearchData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3539, new Class[0], Void.TYPE).isSupported) {
            // All sizes are read as pixel dimensions and truncated to int, so the interpolations
            // in onOffsetChanged work in whole pixels.
            Resources res = AppContextHolder.getContext().getResources();
            //获取初始头部总高
            headHeight = (int) res.getDimension(R.dimen.head_container_height);
            //获取头部最小高度
            minHeadTopHeight = (int) res.getDimension(R.dimen.search_container_min_height);
            //获取头部最大高度
            maxHeadTopHeight = (int) res.getDimension(R.dimen.search_container_max_height);
            //获取最大的搜索框高度
            maxSearchBarHeight = (int) res.getDimension(R.dimen.search_bar_max_height);
            //获取最小的搜索框高度
            int minSearchBarHeight = (int) res.getDimension(R.dimen.search_bar_min_height);
            //获取最大字体大小
            maxSearchContentFontSize = (int) res.getDimension(R.dimen.search_content_max_font_size);
            //获取最小字体大小
            int minSearchContentFontSize = (int) res.getDimension(R.dimen.search_content_min_font_size);
            //缩放开始
            scaleLimitStart = (int) res.getDimension(R.dimen.search_bar_start_scale);
            //搜索框最大底边距
            maxSearchBarMarginBottom = (int) res.getDimension(R.dimen.search_bar_max_margin_bottom);
            //搜索框最小底边距
            int minSearchBarMarginBottom = (int) res.getDimension(R.dimen.search_bar_min_margin_bottom);
            //搜索框边距
            searchBarMarginLeft = (int) res.getDimension(R.dimen.search_bar_margin_left);
            //透明度结束值
            alphaLimitEnd = (int) res.getDimension(R.dimen.head_bg_end_alpha);
            // On KitKat and later the header extends under the status bar, so every height
            // threshold is raised by the status bar height; e.g. a 24px status bar turns a 56px
            // toolbar into 80px, and the container, cover and toolbar views are resized to match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
                headHeight += statusHeight;
                minHeadTopHeight += statusHeight;
                maxHeadTopHeight += statusHeight;
                scaleLimitStart += statusHeight;
                alphaLimitEnd += statusHeight;
                //小于4.4 不需要对状态栏进行计算
                rlHeadContainer.getLayoutParams().height = headHeight;
                rlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;
                toolbar.getLayoutParams().height = minHeadTopHeight;
            }
            // The differences are computed after the KitKat adjustment, but none of these three
            // values is adjusted, so they are identical on every SDK level.
            searchBarScale = maxSearchBarHeight - minSearchBarHeight;
            searchContentFontSizeScale = maxSearchContentFontSize - minSearchContentFontSize;
            searchBarMarginBottomScale = maxSearchBarMarginBottom - minSearchBarMarginBottom;

        }
    }

    private void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3540, new Class[0], Void.TYPE).isSupported) {
            // Runs on every AppBarLayout offset change; i is zero when fully expanded and grows
            // more negative as the header collapses.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if (!PatchProxy.proxy(new Object[]{appBarLayout, new Integer(i)}, this, changeQuickRedirect, false, 3589, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Current visible header height: e.g. headHeight 300 and offset -100 give
                        // 200, and collapsing to the toolbar height yields STATUS_COLLAPSED below.
                        int explandLocation = headHeight + i;
                        if (i >= 0) {
                            mStatus = STATUS_EXPANDED;
                        } else {
                            mStatus = explandLocation == minHeadTopHeight ? STATUS_COLLAPSED : 0;
                        }

                        //相等时候不处理逻辑
                        if (i != lastVerticalOffset) {
                            // The update bar is only repositioned when the header is fully
                            // expanded or fully collapsed; in between it keeps its last margin.
                            if (mStatus != 0) {
                                setUpdateBarSite(0);
                            }
                            //当头部搜索框区域的总高度小于开始时候的总高度才能走以下逻辑
                            if (explandLocation <= maxHeadTopHeight) {
                                // Once the header is no shorter than the cover's full height the
                                // cover layer replaces the in-page search bar; the else branch
                                // below swaps them back.
                                rlHeadCoverContainer.setVisibility(View.VISIBLE);
                                rlSearchBar.setVisibility(View.GONE);
                                //当搜索框覆盖层整体高度小于ToolBar时候则不需要进行距离判断
                                if (explandLocation >= minHeadTopHeight) {
                                    //向上滚动的距离
                                    int upDistance = maxHeadTopHeight - explandLocation;
                                    // Cover opacity grows with the distance scrolled: e.g.
                                    // maxHeadTopHeight 240, alphaLimitEnd 160 and height 200 give
                                    // 40 / 80 = 0.5, and at or below 160 it is fully opaque.
                                    if (explandLocation <= alphaLimitEnd) {
                                        ivHeadCoverBg.setAlpha(1f);
                                    } else {
                                        float alphaItemRatio = 1f * upDistance / (maxHeadTopHeight - alphaLimitEnd);
                                        ivHeadCoverBg.setAlpha(1.0f * alphaItemRatio);
                                    }
                                    //设置height
                                    rlHeadCoverContainer.getLayoutParams().height = explandLocation;
                                    //当前高度不大于缩放起点时按比例缩放搜索框
                                    if (explandLocation <= scaleLimitStart) {
                                        //进行缩放比例计算
                                        int downDistance = scaleLimitStart - minHeadTopHeight;
                                        // Shrink ratio between the scale start and the toolbar
                                        // height: e.g. scaleLimitStart 180, toolbar 120 and height
                                        // 150 give 30 / 60 = 0.5, so bar height, font size and
                                        // bottom margin each sit half-way between their maximum
                                        // and minimum.
                                        float SearchBarItemRatio = 1f * (scaleLimitStart - explandLocation) / downDistance;
                                        int searchBarHeight = (int) (maxSearchBarHeight - searchBarScale * SearchBarItemRatio);
                                        rlSearchBarCover.getLayoutParams().height = searchBarHeight;
                                        int searchContentFontSize = (int) (maxSearchContentFontSize - searchContentFontSizeScale * SearchBarItemRatio);
                                        tvSearchContentCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchContentFontSize);
                                        int searchContentMarginBottom = (int) (maxSearchBarMarginBottom - SearchBarItemRatio * searchBarMarginBottomScale);
                                        ((RelativeLayout.LayoutParams) rlSearchBarCover.getLayoutParams()).setMargins(searchBarMarginLeft, 0, searchBarMarginLeft, searchContentMarginBottom);
                                    } else {
                                        // Above the scale start the cover bar is reset to full
                                        // size, so a fast fling that skips intermediate offsets
                                        // still leaves it correct.
                                        rlSearchBarCover.getLayoutParams().height = maxSearchBarHeight;
                                        tvSearchContentCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSearchContentFontSize);
                                        ((RelativeLayout.LayoutParams) rlSearchBarCover.getLayoutParams()).setMargins(searchBarMarginLeft, 0, searchBarMarginLeft, maxSearchBarMarginBottom);
                                    }
                                    rlHeadCoverContainer.requestLayout();
                                }
                            } else {
                                // While the header is taller than the cover height the in-page
                                // search bar is shown and the cover is hidden, reset to full
                                // height and made transparent for its next appearance.
                                rlSearchBar.setVisibility(View.VISIBLE);
                                rlHeadCoverContainer.setVisibility(View.GONE);
                                rlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;
                                ivHeadCoverBg.setAlpha(0.f);
                                rlHeadCoverContainer.requestLayout();
                            }
                            // Only updated when the offset actually changed, so repeated callbacks
                            // with the same offset do no layout work.
                            lastVerticalOffset = i;
                        }

                    }
                }
            });

            // Retry button: shows the loading state, then either reports no network after 300ms or
            // repeats the request, with code 2 for the known category or code 0 when none has been
            // loaded yet.
            mLoadingView.setOnLoadingBtnClickListener(() -> {
                if (mLoadingView != null) {
                    updateLoadingView(4);
                    // The short delay lets the loading animation show before refrushResult(-1, 2)
                    // stops the refresh and switches the loading view to its no-network state.
                    if (!NetUtil.isConnected(this)) {
                        mLoadingView.postDelayed(() -> refrushResult(-1, 2), 300L);
                    } else if (categoryEntity != null) {
                        homeAPresenter.refreshHomeData(2, categoryEntity.getCode());
                    } else {
                        homeAPresenter.refreshHomeData(0, "");
                    }
                }
            });

            xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
                @Override
                public void a() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3590, new Class[0], Void.TYPE).isSupported) {
                        super.a();
                        // Pull-to-refresh reloads with code 2 for the current category, or an
                        // empty code before any category is known.
                        homeAPresenter.refreshHomeData(2, categoryEntity != null ? categoryEntity.getCode() : "");
                    }
                }
            });
            initRecyclerViewOnScrollListener();
        }
    }

    private void initRecyclerViewOnScrollListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3541, new Class[0], Void.TYPE).isSupported) {
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Kept across callbacks because onScrollStateChanged and onScrolled both update
                // them, and onScrolled may overwrite the completely-visible value with the
                // partly-visible one.
                int itemCompletelyLastVisiablePosition, itemLastVisiablePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3591, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Both values come from the shared itemVisiablePos array, which each
                        // getItemVisiablePos call overwrites in place, so they are copied into
                        // locals right away.
                        itemVisiablePos = getItemVisiablePos();
                        int itemFirstVisiablePos = itemVisiablePos[0];
                        itemLastVisiablePosition = itemVisiablePos[1];
                        int itemCompletelyFirstVisiablePos = itemVisiablePos[2];
                        itemCompletelyLastVisiablePosition = itemVisiablePos[3];
                        // With the header or first item at the top there is nothing to scroll back
                        // to, so the go-to-top button is hidden.
                        if (itemFirstVisiablePos == 0 || itemCompletelyFirstVisiablePos == 0) {
                            setPbGoToTopVisiable(View.GONE);
                        }
                        // Exposure is reported only when scrolling comes to rest, so items flung
                        // past are not counted.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                            ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                            if (mListAdapter != null) {
                                // Positions include the header at 0: when the header is off screen
                                // the start is moved back by one, and when it is on screen the end
                                // is moved back by one only if the current category has an empty
                                // code.
                                if (itemFirstVisiablePos == 0) {
                                    if (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                        //判断最其是否是头部
                                        itemCompletelyLastVisiablePosition--;
                                    }
                                } else {
                                    itemFirstVisiablePos--;
                                }
                                // Each position with a goods id becomes one exposure entry with a
                                // one-based index; e.g. positions 3 to 6 produce indexes 4 to 7,
                                // and positions without an id are skipped.
                                for (int i = itemFirstVisiablePos; i <= itemCompletelyLastVisiablePosition; i++) {
                                    String goodsId = mListAdapter.getGoodsId(i);
                                    if (StringUtil.isNotEmpty(goodsId)) {
                                        exposureEntity = new ExposureEntity();
                                        exposureEntity.setIndex(String.valueOf(i + 1));
                                        exposureEntity.setItemid(goodsId);
                                        exposureEntity.setType(mListAdapter.getGoodsType(i));
                                        exposureEntities.add(exposureEntity);
                                    }
                                }
                                // Nothing is sent for an empty list or one equal to the previous
                                // snapshot; otherwise the entries are serialized to JSON and
                                // reported with the current category name, or an empty name.
                                if (StringUtil.isNotEmptyList(exposureEntities) && !exposureEntities.equals(tmpExposureEntities) && !exposureEntities.equals(tmpExposureEntities)) {
                                    //获取当前分类名称
                                    String cateGroyName = categoryEntity != null ? categoryEntity.getName() : "";
                                    String vkind = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                                    }.getType());
                                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), vkind, ApiUrlProvider.SOURCE_HOME_LIST, cateGroyName);

                                    // The snapshot is replaced with the list just reported, so the
                                    // next idle state reports only if the visible set changed.
                                    if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                        tmpExposureEntities.clear();
                                    }
                                    tmpExposureEntities.addAll(exposureEntities);

                                }
                            }

                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3592, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Refreshes visibility on every scroll step because the load-more check
                        // and the go-to-top button below both depend on it.
                        itemVisiablePos = getItemVisiablePos();
                        int itemFirstVisiablePos = itemVisiablePos[0];
                        itemLastVisiablePosition = itemVisiablePos[1];
                        itemCompletelyLastVisiablePosition = itemVisiablePos[3];
                        int trueItemCount = 0;

                        // Counts items in the layout manager, which includes the header and footer
                        // rows, not only goods.
                        if (mSGridLayoutManager != null) {
                            trueItemCount = mSGridLayoutManager.getItemCount();
                        }
                        // Three cases: visible and first layout reports exposure once; visible
                        // afterwards only tracks the last partly visible item; hidden updates the
                        // snapshot silently so the same items are not reported after returning.
                        if (isUserVisible) {
                            if (isFirstInit) {
                                ArrayList<ExposureEntity> exposureEntities = new ArrayList<ExposureEntity>();
                                if (mListAdapter != null) {
                                    //判断最其是否是头部
                                    if (itemFirstVisiablePos == 0 && categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                        itemCompletelyLastVisiablePosition--;
                                    }
                                    for (int i = itemFirstVisiablePos; i <= itemCompletelyLastVisiablePosition; i++) {
                                        String goodsId = mListAdapter.getGoodsId(i);
                                        if (StringUtil.isNotEmpty(goodsId)) {
                                            exposureEntity = new ExposureEntity();
                                            exposureEntity.setIndex(String.valueOf(i + 1));
                                            exposureEntity.setItemid(goodsId);
                                            exposureEntity.setType(mListAdapter.getGoodsType(i));
                                            exposureEntities.add(exposureEntity);
                                        }
                                    }
                                    if (StringUtil.isNotEmptyList(exposureEntities) && !exposureEntities.equals(tmpExposureEntities)) {
                                        //获取当前分类名称
                                        String cateGroyName = categoryEntity != null ? categoryEntity.getName() : "";
                                        String vkind = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                                        }.getType());
                                        ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), vkind, ApiUrlProvider.SOURCE_HOME_LIST, cateGroyName);

                                        if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                            tmpExposureEntities.clear();
                                        }
                                        tmpExposureEntities.addAll(exposureEntities);
                                    }
                                } else {
                                    // Without an adapter the partly visible last item is used for
                                    // the load-more threshold instead.
                                    itemCompletelyLastVisiablePosition = itemLastVisiablePosition;
                                }
                                isFirstInit = false;
                            } else {
                                // After the first report, the load-more check uses the last partly
                                // visible item, which makes paging start slightly earlier than
                                // with fully visible items.
                                itemCompletelyLastVisiablePosition = itemLastVisiablePosition;
                            }
                        } else {
                            // While the screen is hidden the snapshot is still kept current, so
                            // that onScrollStateChanged will not resend the same set after
                            // returning.
                            ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                            if (mListAdapter != null) {
                                //判断最其是否是头部
                                if (itemFirstVisiablePos == 0 && categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                    itemCompletelyLastVisiablePosition--;
                                }
                                for (int i = itemFirstVisiablePos; i <= itemCompletelyLastVisiablePosition; i++) {
                                    String goodsId = mListAdapter.getGoodsId(i);
                                    if (StringUtil.isNotEmpty(goodsId)) {
                                        exposureEntity = new ExposureEntity();
                                        exposureEntity.setIndex(String.valueOf(i + 1));
                                        exposureEntity.setItemid(goodsId);
                                        exposureEntity.setType(mListAdapter.getGoodsType(i));
                                        exposureEntities.add(exposureEntity);
                                    }
                                }
                                // The snapshot is replaced even when the new list is empty, unlike
                                // the reporting branches.
                                if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                    tmpExposureEntities.clear();
                                }
                                tmpExposureEntities.addAll(exposureEntities);
                            } else {
                                itemCompletelyLastVisiablePosition = itemLastVisiablePosition;
                            }
                        }
                        //向下滑动到距列表底部4条以内时加载下一页数据
                        final int progressItemPos = trueItemCount - 4;
                        // Loads the next page when scrolling down within four rows of the end:
                        // e.g. 24 rows give a threshold of 20; isLoadingMore is set even when
                        // everything is loaded, and refrushResult code 0 or 3 clears it.
                        if ((itemCompletelyLastVisiablePosition) >= progressItemPos && dy > 0 && !isLoadingMore) {
                            isLoadingMore = true;
                            if (!isAllLoad) {
                                startLoadMore();
                            }
                        }
                        // Button rules: hidden at the top; at position 1 hidden only when the
                        // banner header has zero height (no banner), since the first goods row is
                        // then at the top; visible further down.
                        if (itemFirstVisiablePos <= 0) {
                            setPbGoToTopVisiable(View.GONE);
                        } else if (itemFirstVisiablePos == 1) {
                            if (bannerHeaderContainerLayout.getHeight() == 0) {
                                setPbGoToTopVisiable(View.GONE);
                            } else {
                                setPbGoToTopVisiable(View.VISIBLE);
                            }
                        } else {
                            setPbGoToTopVisiable(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returned by getItemVisiablePos and overwritten on every call, so callers must read its
     * values before the next call.
     */
    private int[] itemVisiablePos = new int[]{-1, -1, -1, -1};
    /**
     * Shared buffer for the layout manager's per-column position queries, reused by
     * getItemVisiablePos, getFirstVisibleItemPosition and isTop; its length must match columnNum.
     */
    private int[] into = new int[]{-1, -1};

    /**
     * @return itemFirstVisiablePos, itemLastVisiablePosition,
     * itemCompletelyFirstVisiablePos, itemCompletelyLastVisiablePosition
     */
    public int[] getItemVisiablePos() {
        // Fills the four slots in order: first visible (first column only), last visible (maximum
        // across columns), first completely visible (first column only), last completely visible
        // (maximum across columns).
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3542, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        mSGridLayoutManager.findFirstVisibleItemPositions(into);
        itemVisiablePos[0] = into.length > 0 ? into[0] : -1;
        mSGridLayoutManager.findLastVisibleItemPositions(into);
        itemVisiablePos[1] = findMax(into);
        mSGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
        itemVisiablePos[2] = into.length > 0 ? into[0] : -1;
        mSGridLayoutManager.findLastCompletelyVisibleItemPositions(into);
        itemVisiablePos[3] = findMax(into);
        return itemVisiablePos;
    }

    /**
     * Returns the first visible position of the first column, or -1 when the buffer is empty.
     */
    public int getFirstVisibleItemPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3543, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        mSGridLayoutManager.findFirstVisibleItemPositions(into);
        return (into != null && into.length > 0) ? into[0] : -1;
    }

    /**
     * Returns the largest entry, or -1 for a null or empty array; e.g. {7, 9} gives 9, which is
     * the last row on screen across both columns.
     */
    private int findMax(int[] lastPositions) {
        int max = -1;
        if (lastPositions == null || lastPositions.length <= 0) {
            return max;
        }
        max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * Both search entries record the same click key but different statistics events, and pass
     * location 2 for the cover bar and 1 for the in-page bar.
     */
    @OnClick({R.id.pbGoToTop, R.id.rlSearchBar, R.id.rlSearchBarCover})
    public void onClickView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3544, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch (view.getId()) {
                case R.id.pbGoToTop:
                    ClickTracker.onClick(ClickTracker.PAGE_HOME, "home_stick");
                    goToTop(true);
                    break;
                case R.id.rlSearchBarCover:
                    ClickTracker.onClick(ClickTracker.PAGE_HOME, "home_search");
                    StatisticsUtil.onEvent(this, "top_sousuokuang");
                    clickSearchBarBox(2);
                    break;
                case R.id.rlSearchBar:
                    ClickTracker.onClick(ClickTracker.PAGE_HOME, "home_search");
                    StatisticsUtil.onEvent(this, "mid_sousuokuang");
                    clickSearchBarBox(1);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The H5 flag is taken from a different session setting for each location and is true only
     * when that setting equals "0".
     */
    private void clickSearchBarBox(int searchLocationType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(searchLocationType)}, this, changeQuickRedirect, false, 3545, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            boolean isH5Type = false;
            if (searchLocationType == 1) {
                isH5Type = "0".equals(mSession.getAPlanSearchPageWithH5());
            } else {
                isH5Type = "0".equals(mSession.getTopSearchPageWithH5());
            }
            JumpUtil.jumpToSearch(this, null, searchComeFrom, null, 2, isH5Type, searchLocationType, 0);
        }
    }


    /**
     * Touch state for dispatchTouchEvent: the down position and whether the current gesture is a
     * downward drag.
     */
    private int mLastX = 0;
    private int mLastY = 0;
    private boolean isDragDown;
    /**
     * Set in initializeViews from ViewConfiguration; until then it is 0 and any downward movement
     * counts as a drag.
     */
    private int mTouchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3546, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Runs for every touch before the views see it, so the pull-to-refresh permission is
        // updated on each event of a gesture.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragDown = false;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                mLastX = 0;
                mLastY = 0;
                isDragDown = false;
                break;
            // A move counts as a downward drag when vertical travel is at least the horizontal
            // travel and at least the touch slop: e.g. dx 5, dy 20 with slop 16 is a drag, while
            // dy 10 or dx 25 is not.
            case MotionEvent.ACTION_MOVE:
                int offsetX = x - mLastX;
                int offsetY = y - mLastY;
                if (Math.abs(offsetY) >= Math.abs(offsetX) && offsetY >= mTouchSlop) {
                    isDragDown = true;
                } else {
                    isDragDown = false;
                }
                break;

        }
        // Called for every action, including down, up and cancel, with isDragDown already reset to
        // false on down and up.
        canPtr(isDragDown);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 刷新状态拦截，主要是用来处理XRefreshView滑动兼容问题，当列表没有滑倒顶部的时候，头部不能拉下，禁止下拉刷新功能
     *
     * @param canStop
     */
    private void canPtr(boolean canStop) {
        // This guard returns early when supported, unlike the other guards that wrap the body in a
        // negated condition.
        if (PatchProxy.proxy(new Object[]{new Byte(canStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3547, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refresh may take the gesture only when the user drags down, the header is fully expanded
        // and the list is at its top; any one failing gives false.
        boolean hasPtr = canStop && mStatus == STATUS_EXPANDED && isTop();
        xRefreshView.a(!hasPtr);
    }

    private boolean isTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3548, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when the RecyclerView is missing or its layout manager is not staggered.
        if (recyclerview != null) {
            RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(into);
                int firstVisiablePosition = into != null && into.length > 0 ? into[0] : -1;
                // The list counts as at the top when it has no child yet, or when the header or
                // first item is first and the first child's top is within one item space; e.g.
                // space 10 and top 8 passes.
                View topRecyclerView = recyclerview.getChildAt(0);
                //当xRefreshView拉伸状态，以及当contentRecyclerView没有建立任何View或者滑到顶部则不再让custom去处理滑动事件。
                return topRecyclerView == null || (firstVisiablePosition <= 1 && (topRecyclerView.getTop() <= mListItemSpace));
            }
        }
        return false;
    }

    @Override
    public void notifyActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3549, new Class[0], Void.TYPE).isSupported) {
            // Tapping the tab again resets the news count, hides the tab tip, and starts a code 1
            // refresh via onClickUpdateTipLogic.
            if (StringUtil.isNotEmpty(mSession.getUserId())) {
                mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
            } else {
                mSession.setChaoGaoFanNews("947", 0);
            }
            MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
            onClickUpdateTipLogic();
        }
    }

    /**
     * Without a connection only a toast is shown; with one the list jumps to the top with the
     * header expanded before the refresh request.
     */
    private void onClickUpdateTipLogic() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3550, new Class[0], Void.TYPE).isSupported) {
            if (NetUtil.isConnected(this)) {
                goToTop(true);
                homeAPresenter.refreshHomeData(1, categoryEntity != null ? categoryEntity.getCode() : "");
            } else {
                ToastUtil.getInstance(mActivity).showShort(getString(R.string.no_network));
            }
        }
    }


    /**
     * 签到时间与服务器时间不在同一天时刷新签到记录
     */
    @Override
    public void JsdNotifyActivity() {
        // The whole check runs on the UI thread because it reads MainActivity's dialog state.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3551, new Class[0], Void.TYPE).isSupported) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3593, new Class[0], Void.TYPE).isSupported) {
                        // A stored time of 0 means no recorded sign-in, and the check is skipped,
                        // as it is when MainActivity has no sign dialog or the dialog is already
                        // showing.
                        final long signInTime = mSession.getSignInTime(mSession.getToken());
                        if (signInTime != 0L && MainActivity.getInstance().getSingleDialog() != null && !MainActivity.getInstance().getSingleDialog().isShowing()) {
                            SignInHelper.requestServerTime(new SignInCallback() {
                                @Override
                                public void onServerTime(long serviceTime) {
                                    if (!PatchProxy.proxy(new Object[]{new Long(serviceTime)}, this, changeQuickRedirect, false, 3594, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3595, new Class[0], Void.TYPE).isSupported) {
                                                    // The server time arrives in a callback and is
                                                    // handed back to the UI thread before comparing
                                                    // days; only a new day reloads the sign history.
                                                    boolean newDay = SignInHelper.isNewDay(signInTime, serviceTime);
                                                    if (newDay) {
                                                        MainActivity.getInstance().getSignHistory(true);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Both search texts get the same content, so the cover bar and the in-page bar always read
     * alike; defaultSearchContent is not used here.
     */
    @Override
    public void updateSearchUI(String defaultSearchContent, String searchContent, String bgUrl, String coverBgUrl) {
        if (!PatchProxy.proxy(new Object[]{defaultSearchContent, searchContent, bgUrl, coverBgUrl}, this, changeQuickRedirect, false, 3552, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            tvSearchContentCover.setText(searchContent);
            tvSearchContent.setText(searchContent);
            if (CheckUtil.isNotEmpty(bgUrl)) {
                // Each background uses the remote image when a URL is given, with the bundled
                // drawable as placeholder, and falls back to the drawable alone otherwise.
                ImageLoader2.displayImage(AppContextHolder.getContext(), bgUrl, ivHeadBg, R.drawable.image_home_top);
            } else {
                ivHeadBg.setImageResource(R.drawable.image_home_top);
            }
            if (CheckUtil.isNotEmpty(coverBgUrl)) {
                ImageLoader2.displayImage(AppContextHolder.getContext(), coverBgUrl, ivHeadCoverBg, R.drawable.image_top_bg);
            } else {
                ivHeadCoverBg.setImageResource(R.drawable.image_top_bg);
            }
        }
    }

    @Override
    public void updateHomeBanners(int codeV, String defaultCode, CategoryBarEntity categoryBar) {
        if (!PatchProxy.proxy(new Object[]{new Integer(codeV), defaultCode, categoryBar}, this, changeQuickRedirect, false, 3553, new Class[]{Integer.TYPE, String.class, CategoryBarEntity.class}, Void.TYPE).isSupported) {
            // The banners are loaded for the given default code, or else for the first category's
            // code; with neither, no banners and no goods request are started.
            if (CheckUtil.isNotEmpty(defaultCode)) {
                getHomeBanners(codeV, defaultCode, categoryBar);
            } else {
                if (categoryBar.getCategories() != null && categoryBar.getCategories().size() > 0) {
                    getHomeBanners(codeV, categoryBar.getCategories().get(0).getCode(), categoryBar);
                }
            }
        }
    }

    public void getHomeBanners(final int codeV, final String cateCode, final CategoryBarEntity categoryBar) {
        if (!PatchProxy.proxy(new Object[]{new Integer(codeV), cateCode, categoryBar}, this, changeQuickRedirect, false, 3554, new Class[]{Integer.TYPE, String.class, CategoryBarEntity.class}, Void.TYPE).isSupported) {
            // Banner and sort-up callbacks may each arrive more than once, first with cached and
            // then with network data, as the isNetWorkData flag suggests.
            adBannerUtil.loadHomeBanners(4, cateCode, categoryBar, new HomeBannerListener() {
                @Override
                public void onHomeBannerLoaded(HomeBanner homeBanner, boolean isNetWorkData) {
                    if (!PatchProxy.proxy(new Object[]{homeBanner, new Byte(isNetWorkData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3596, new Class[]{HomeBanner.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        HomeBanner tempHomeBanner = sortAdMap.get(cateCode);
                        // A cached result is applied only when nothing is stored yet for the
                        // category, so late cached data never overwrites network data; e.g.
                        // network first then cache leaves the network banners in place.
                        if (isNetWorkData || tempHomeBanner == null) {
                            sortAdMap.put(cateCode, homeBanner);
                            HomeEvaluationListActivity.this.homeBanner = homeBanner;
                            AdModule header_ad = adBannerUtil.getAdModule(homeBanner, AdBannerUtil.HEADER_AD_KEY + cateCode);
                            initHeaderBanner(header_ad);

                            AdModule footer_ad = adBannerUtil.getAdModule(homeBanner, AdBannerUtil.FOOTER_AD_KEY + cateCode);
                            initFooterSlideBlockBanner(footer_ad);


                            AdModule slideAd = adBannerUtil.getAdModule(homeBanner, AdBannerUtil.SLIDE_AD_KEY + cateCode);
                            mListAdapter.setSlideAd(slideAd);
                        }
                        // The goods list is requested only after homeBanner is set, because
                        // PbRecommandParser reads the ads for the category from it; the category
                        // taken is always the first in the bar.
                        if (categoryBar != null && categoryBar.getCategories() != null && categoryBar.getCategories().size() > 0) {
                            HomeEvaluationListActivity.this.categoryEntity = categoryBar.getCategories().get(0);
                            homeAPresenter.loadGoodsList(categoryEntity, codeV);
                        } else {
                            HomeEvaluationListActivity.this.categoryEntity = null;
                        }
                        dismissHomeCircleTip();
                    }
                }

                @Override
                public void onSortUpAdLoaded(HomeBanner homeBanner, boolean isNetWorkData) {
                    if (!PatchProxy.proxy(new Object[]{homeBanner, new Byte(isNetWorkData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3597, new Class[]{HomeBanner.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // The previous sort-up ad decides whether this is the first load; network
                        // data or a first load redraws the top banner.
                        HomeBanner tempHomeBanner = mSortUpAd;
                        boolean netWorkRefrush = isNetWorkData || tempHomeBanner == null;
                        HomeEvaluationListActivity.this.mSortUpAd = homeBanner;
                        initSortUpAd(homeBanner, netWorkRefrush);
                        dismissHomeCircleTip();

                    }
                }
            });
        }
    }

    private void initSortUpAd(HomeBanner homeBanner, boolean netWorkData) {
        if (!PatchProxy.proxy(new Object[]{homeBanner, new Byte(netWorkData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3555, new Class[]{HomeBanner.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only redraws and scrolls to the top when forced by network data or a first load, so
            // a cached callback after network data changes nothing.
            if (netWorkData && linTopBannerContainer != null) {
                adBannerUtil.showSortUpAd(linTopBannerContainer, homeBanner, mSession
                        .getSortUpAdFlag(), xRefreshView, true);
                goToTop(true);
            }
        }
    }

    /**
     * Acts only while MainActivity's tab tip is visible: resets the news count, hides the tip and
     * scrolls the list to the top without expanding the header.
     */
    private void dismissHomeCircleTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3556, new Class[0], Void.TYPE).isSupported) {
            if (MainActivity.getInstance().getIvHomeCircleTip() != null && MainActivity.getInstance().getIvHomeCircleTip().getVisibility() == View.VISIBLE) {
                if (StringUtil.isNotEmpty(mSession.getUserId())) {
                    mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
                } else {
                    mSession.setChaoGaoFanNews("947", 0);
                }
                MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
                goToTop(false);
            }
        }
    }

    /**
     * Jumps without animation to the header position; isUpdateBar also expands the AppBarLayout so
     * the search header is fully shown.
     */
    @Override
    public void goToTop(boolean isUpdateBar) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isUpdateBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3557, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (recyclerview != null) {
                recyclerview.scrollToPosition(0);
                if (isUpdateBar) {
                    appBarLayout.setExpanded(true);
                }
            }
        }
    }

    /**
     * Status codes: 0 hides, 1 no data, 2 no network, 3 load failed, 4 loading; other values, or a
     * loading view that is already gone, change nothing.
     */
    @Override
    public void updateLoadingView(int status) {
        if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 3558, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                if (status == 0) {
                    mLoadingView.hide();
                } else if (status == 1) {
                    mLoadingView.showNoData();
                } else if (status == 2) {
                    mLoadingView.showNoNetwork();
                } else if (status == 3) {
                    mLoadingView.showLoadFailed();
                } else if (status == 4) {
                    mLoadingView.showLoading(0);
                }
            }
        }
    }

    /**
     * Page 1 replaces the list, later pages append, and a page index of 0 or below is ignored.
     */
    @Override
    public void updateGoodsList(int codeV, int pageIndex, String defaultCode, CategoryRecommand categoryRecommand) {
        if (!PatchProxy.proxy(new Object[]{new Integer(codeV), new Integer(pageIndex), defaultCode, categoryRecommand}, this, changeQuickRedirect, false, 3559, new Class[]{Integer.TYPE, Integer.TYPE, String.class, CategoryRecommand.class}, Void.TYPE).isSupported) {
            if (pageIndex == 1) {
                updateFirstPageGoodsList(codeV, defaultCode, categoryRecommand);
            } else if (pageIndex > 1) {
                updateNextPageGoodsList(pageIndex, categoryRecommand);
            }
        }
    }

    private void updateFirstPageGoodsList(int codeV, String defaultCode, CategoryRecommand categoryRecommand) {
        if (!PatchProxy.proxy(new Object[]{new Integer(codeV), defaultCode, categoryRecommand}, this, changeQuickRedirect, false, 3560, new Class[]{Integer.TYPE, String.class, CategoryRecommand.class}, Void.TYPE).isSupported) {
            // Resets the adapter's load state before anything else so the new first page starts
            // clean.
            if (mListAdapter != null) {
                mListAdapter.setLoadState(0, null);
            }
            // A null result clears the list and both banners and shows the empty footer; the
            // update bar then reports zero updates.
            if (categoryRecommand == null) {
                if (mListAdapter != null) {
                    mListAdapter.clearData();
                }
                initHeaderBanner(null);
                initFooterSlideBlockBanner(null);
                refrushResult(5, 0);
                showUpdateBar("0", codeV);
            } else {
                //更新条目更新
                showUpdateBar(categoryRecommand.getUpdateCount(), codeV);
                // The presenter's refresh code is passed on to showUpdateBar, which decides from
                // it whether the bar appears.
                final int pageCount = categoryRecommand.getPageCount();
                mListAdapter.setNowTime(categoryRecommand.getNowTime());
                // A category with only one page is marked fully loaded right away, before the
                // goods are parsed.
                if (1 >= pageCount) {
                    refrushResult(2, 0);
                }
                if (homeAPresenter.getGoodsKeyMap() != null) {
                    // When the goods-key map has no key for this category yet the list is scrolled
                    // to the top; the new key is then stored for the next comparison.
                    if (!StringUtil.isNotEmpty(homeAPresenter.getGoodsKeyMap().get(defaultCode))) {
                        scrollTop();
                    }
                    homeAPresenter.getGoodsKeyMap().put(defaultCode, categoryRecommand.getKey());
                }

                // Empty goods behave like a null result: list cleared, banners removed and code 5
                // shows the empty footer state.
                if (StringUtil.isNotEmptyList(categoryRecommand.getCateGoryGoods())) {
                    PbRecommandParser(codeV, categoryRecommand);
                } else {
                    //暂无数据，去掉刷新以及加载更多功能
                    mListAdapter.clearData();
                    initHeaderBanner(null);
                    initFooterSlideBlockBanner(null);
                    refrushResult(5, 0);
                }
                // Hides the go-to-top button if the list already starts at its first row after the
                // update.
                if (getFirstVisibleItemPosition() == 0) {
                    setPbGoToTopVisiable(View.GONE);
                }

            }
        }
    }

    /**
     * 首页GoodsDetail解析方法
     *
     * @param codeV             刷新类型
     * @param categoryRecommand
     */
    private void PbRecommandParser(int codeV, CategoryRecommand categoryRecommand) {
        // Handles the first page: banners, goods list, background, paging state and footer are all
        // reset from this response.
        if (!PatchProxy.proxy(new Object[]{new Integer(codeV), categoryRecommand}, this, changeQuickRedirect, false, 3561, new Class[]{Integer.TYPE, CategoryRecommand.class}, Void.TYPE).isSupported) {
            if (categoryRecommand != null) {
                // The total must be set before initHeaderBanner, which shows the header ad only
                // when the total is above zero.
                pbTotalCount = categoryRecommand.getCount();
                // Both ads are looked up by category code in the current homeBanner;
                // categoryEntity must already be set by onHomeBannerLoaded.
                initHeaderBanner(adBannerUtil.getAdModule(homeBanner, AdBannerUtil.HEADER_AD_KEY + categoryEntity.getCode()));
                initFooterSlideBlockBanner(adBannerUtil.getAdModule(homeBanner, AdBannerUtil.FOOTER_AD_KEY + categoryEntity.getCode()));
                categoryEntity.setGoodsKey(categoryRecommand.getKey());
                // Keeps pbCurCount within the new total, e.g. 120 shown against a total of 100
                // becomes 100.
                if (pbCurCount > pbTotalCount) {
                    pbCurCount = pbTotalCount;
                }
                // The adapter is cleared only when the new page has goods, so an empty page leaves
                // the current list in place.
                recommandList = categoryRecommand.getCateGoryGoods();
                if (StringUtil.isNotEmptyList(recommandList)) {
                    if (mListAdapter != null) {
                        mListAdapter.clearData();
                    }
                    // Image URLs are rebuilt with the stored image config when it converts, and
                    // with the default config otherwise.
                    ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                    if (imgConfigEntity != null) {
                        recommandList = ImageUrlUtil.buildImageUrls(imgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : imgConfigEntity, recommandList);
                    } else {
                        recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                    }
                    // The slide ad for the category goes into the adapter with the page; true
                    // marks this as a fresh first page.
                    AdModule slideAd = adBannerUtil.getAdModule(homeBanner, AdBannerUtil.SLIDE_AD_KEY + categoryEntity.getCode());
                    mListAdapter.setData(recommandList, slideAd, categoryEntity, true);
                    updateLikes(codeV);
                    mListAdapter.setLoadState(0, null);
                    changeListViewBackground(TypeConvertUtil.safeTypeConvert(mSession.getGoodListBgConfig(), BackgroundsettingEntity.class));
                    // A page index above 2 means the category had been paged further before, so
                    // the list is scrolled back to the top for the new first page.
                    if (categoryEntity.getPageIndex() > 2) {
                        scrollTop();
                    }
                }
                // The next load-more asks for page 2, since startLoadMore requests the stored page
                // index.
                setPageIndex(2);
                // One page or fewer marks everything loaded (code 4); otherwise code 0 re-enables
                // paging, resets the footer and redraws the whole list.
                if (categoryRecommand.getPageCount() <= 1) {
                    refrushResult(4, 0);
                } else {
                    refrushResult(0, 0);
                    mFooterView.resetView();
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                }
            } else {
                refrushResult(0, 0);
            }
        }
    }

    /**
     * Restores a liked item after a code 3 refresh, for logged-in users only.
     */
    private void updateLikes(int codeV) {
        if (!PatchProxy.proxy(new Object[]{new Integer(codeV)}, this, changeQuickRedirect, false, 3562, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (mSession.isLogin()) {
                // The stored item is written back only when the refreshed list has an item with
                // the same ID at the same position; otherwise it is kept for a later code 3
                // refresh.
                if (codeV == 3 && mOldRecommand != null) {
                    Recommand newRecommand = mListAdapter.getRecommand(mOldRecommand.getPosition());
                    if (newRecommand != null && CheckUtil.isNotEmpty(newRecommand.getID()) && newRecommand.getID().equals(mOldRecommand.getID())) {
                        mListAdapter.updateRecommand(mOldRecommand, mOldRecommand.getPosition(), true);
                        mOldRecommand = null;
                    }
                }
            }
        }
    }


    /**
     * A null page is ignored; a page index past the page count ends paging without parsing.
     */
    private void updateNextPageGoodsList(int pageIndex, CategoryRecommand categoryRecommand) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageIndex), categoryRecommand}, this, changeQuickRedirect, false, 3563, new Class[]{Integer.TYPE, CategoryRecommand.class}, Void.TYPE).isSupported) {
            if (categoryRecommand != null) {
                mListAdapter.setNowTime(categoryRecommand.getNowTime());
                // e.g. page 4 of a 3-page category sets code 2, marking everything loaded and
                // switching the footer.
                if (pageIndex > categoryRecommand.getPageCount()) {
                    refrushResult(2, 0);
                } else {
                    loadMorePbRecomandParse(categoryRecommand);
                }
            }

        }
    }

    /**
     * Appends a later page, or requests the following page when this one is empty.
     */
    private void loadMorePbRecomandParse(CategoryRecommand categoryRecommand) {
        if (!PatchProxy.proxy(new Object[]{categoryRecommand}, this, changeQuickRedirect, false, 3564, new Class[]{CategoryRecommand.class}, Void.TYPE).isSupported) {
            if (categoryRecommand != null) {
                pbTotalCount = categoryRecommand.getCount();
                // The page just received is the stored index, so the stored index is advanced by
                // one for the next request: e.g. page 2 received stores 3.
                final int pageIndex = categoryEntity.getPageIndex() + 1;
                final int pageCount = categoryRecommand.getPageCount();
                setPageIndex(pageIndex);
                recommandList = categoryRecommand.getCateGoryGoods();
                // Appended pages are not cleared first; false tells the adapter to add rather than
                // replace.
                if (StringUtil.isNotEmptyList(recommandList)) {
                    ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                    if (imgConfigEntity != null) {
                        recommandList = ImageUrlUtil.buildImageUrls(imgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : imgConfigEntity, recommandList);
                    } else {
                        recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                    }
                    AdModule slideAd = adBannerUtil.getAdModule(homeBanner, AdBannerUtil.SLIDE_AD_KEY + categoryEntity.getCode());
                    mListAdapter.setData(recommandList, slideAd, categoryEntity, false);
                    mListAdapter.setLoadState(0, null);
                    // With the next index past the page count paging ends (code 2), otherwise code
                    // 1 restores the footer for the next load; e.g. index 3 of 2 pages ends
                    // paging.
                    if (pageIndex > pageCount) {
                        refrushResult(2, 0);
                    } else {
                        refrushResult(1, 0);
                    }
                } else {
                    // An empty page within range is skipped by requesting the next page at once,
                    // keeping isLoadingMore set.
                    if (pageIndex <= pageCount) {
                        homeAPresenter.loadMoreGoods(categoryEntity, pageIndex);
                    } else {
                        refrushResult(2, 0);
                    }
                }
            } else {
                refrushResult(2, 0);
            }

        }
    }

    /**
     * Stores the index on the category and saves the category through the presenter so the paging
     * position is kept with it.
     */
    private void setPageIndex(int pageIndex) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 3565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            categoryEntity.setPageIndex(pageIndex);
            homeAPresenter.saveCategory(categoryEntity);
        }
    }


    /**
     * 修改整个列表背景颜色
     *
     * @param mBackgroundsettingEntity
     */
    private void changeListViewBackground(BackgroundsettingEntity mBackgroundsettingEntity) {
        if (!PatchProxy.proxy(new Object[]{mBackgroundsettingEntity}, this, changeQuickRedirect, false, 3566, new Class[]{BackgroundsettingEntity.class}, Void.TYPE).isSupported) {
            String bgColorValue = mBackgroundsettingEntity == null ? "" : mBackgroundsettingEntity.getBColourValue();
            // setBackground needs Jelly Bean or later; older devices get the default background
            // and divider.
            if (StringUtil.isNotEmpty(bgColorValue) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    recyclerview.setBackground(new ColorDrawable(Color.parseColor(bgColorValue)));
                    changeListViewDivider(bgColorValue);
                } catch (Exception e) {
                    // Color.parseColor throws for a malformed value, so a bad server color falls
                    // back to the default background and a plain divider.
                    recyclerview.setBackgroundResource(R.color.common_default_bg_color);
                    changeListViewDivider(null);
                }
            } else {
                recyclerview.setBackgroundResource(R.color.common_default_bg_color);
                changeListViewDivider(null);
            }
        }
    }

    /**
     * 修改列表中分隔条的颜色
     *
     * @param colour 16进制颜色值
     */
    public void changeListViewDivider(String colour) {
        // A color of 0 is passed when no color string is given or parsing fails.
        if (!PatchProxy.proxy(new Object[]{colour}, this, changeQuickRedirect, false, 3567, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // Keeps the divider gap at mListItemSpace and only changes its color to match the
                // list background.
                if (StringUtil.isNotEmpty(colour)) {
                    mListAdapter.setDivider(recyclerview, mListItemSpace, Color.parseColor(colour));
                } else {
                    mListAdapter.setDivider(recyclerview, mListItemSpace, 0);
                }
            } catch (Exception e) {
                mListAdapter.setDivider(recyclerview, mListItemSpace, 0);
            }
        }

    }

    //滑到列表顶部，并隐藏置顶按钮
    private void scrollTop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3568, new Class[0], Void.TYPE).isSupported) {
            // Does nothing on an empty adapter, so the button stays as it is.
            if (mListAdapter != null && mListAdapter.getItemCount() > 0) {
                if (recyclerview != null) {
                    recyclerview.scrollToPosition(0);
                }
                setPbGoToTopVisiable(View.GONE);
            }
        }
    }

    /**
     * Skips setVisibility when the state is already right, since scroll callbacks call this on
     * every step.
     */
    public void setPbGoToTopVisiable(int visiable) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 3569, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && mGoToTop.getVisibility() != visiable) {
            mGoToTop.setVisibility(visiable);
        }
    }

    /**
     * 加载最上面巨幅广告大图slide ad
     *
     * @param header_ad
     */
    public void initHeaderBanner(AdModule header_ad) {
        // The container is emptied every time, so passing null or having no goods leaves the
        // header without an ad.
        if (!PatchProxy.proxy(new Object[]{header_ad}, this, changeQuickRedirect, false, 3570, new Class[]{AdModule.class}, Void.TYPE).isSupported) {
            if (linBannerHeaderContainer != null) {
                linBannerHeaderContainer.removeAllViews();
            }
            // With a zero total, which is the state before the first page is parsed, no ad is
            // shown even when one is given.
            if (pbTotalCount > 0) {
                try {
                    adBannerUtil.showBanner(linBannerHeaderContainer, header_ad, 0, xRefreshView);
                } catch (Exception e) {
                    e.printStackTrace();
                    StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
                }
            }
        }
    }

    /**
     * 加载列表底部slide block
     *
     * @param footer_ad
     */
    public void initFooterSlideBlockBanner(AdModule footer_ad) {
        // The footer view is created once and reused; an existing footer is detached first so the
        // list never holds two footers.
        if (!PatchProxy.proxy(new Object[]{footer_ad}, this, changeQuickRedirect, false, 3571, new Class[]{AdModule.class}, Void.TYPE).isSupported) {
            if (mFooterView != null) {
                HeaderFooterRecyclerViewUtils.removeFooterView(recyclerview);
            } else {
                mFooterView = new HomeFooterView(this);
            }
            try {
                // The footer banner data and view are replaced with the new ad, possibly null,
                // before the footer is attached again.
                mFooterView.setBootomBannerFromData(footer_ad);
                adBannerUtil.showBanner(mFooterView.getFooterBannerContainer(), footer_ad, 0, xRefreshView);
                // Tagged so the list can tell the footer row apart from goods rows.
                mFooterView.setTag(R.id.list_item_id, ListItemKeys.FOOTER);
                HeaderFooterRecyclerViewUtils.addFooterView(recyclerview, mFooterView);
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsUtil.reportTryCatchException(AppContextHolder.getApplication(), e);
            }
        }
    }

    /**
     * Central outcome handler: each code sets paging flags and the footer, then the loading view
     * is updated with loadingViewStatus.
     */
    @Override
    public void refrushResult(int refrushResult, int loadingViewStatus) {
        if (!PatchProxy.proxy(new Object[]{new Integer(refrushResult), new Integer(loadingViewStatus)}, this, changeQuickRedirect, false, 3572, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Codes: -1 stop refreshing; -2 reset footer; 0 paging re-enabled; 1 page appended; 2
            // all loaded; 3 load failed; 4 all loaded, footer forced; 5 empty list.
            if (refrushResult == -1) {
                stopRefresh();
            } else if (refrushResult == -2) {
                resetFooterView();
            } else if (refrushResult == 0) {
                isAllLoad = false;
                isLoadingMore = false;
                stopRefresh();
            } else if (refrushResult == 1) {
                stopRefresh();
                onLoadMoreComplete();
            } else if (refrushResult == 2) {
                isAllLoad = true;
                stopRefresh();
                onAllLoadCompleteImage();
            } else if (refrushResult == 3) {
                isAllLoad = false;
                isLoadingMore = false;
                stopRefresh();
                loadMoreFail();
            } else if (refrushResult == 4) {
                isAllLoad = true;
                isLoadingMore = true;
                stopRefresh();
                onAllLoadCompleteImage();
            } else if (refrushResult == 5) {
                isAllLoad = true;
                isLoadingMore = true;
                stopRefresh();
                AdModule footer_ad = adBannerUtil.getAdModule(homeBanner, AdBannerUtil.FOOTER_AD_KEY + categoryEntity.getCode());
                initFooterSlideBlockBanner(footer_ad);
                onAllLoadEmptyImage();
                if (recyclerview != null) {
                    recyclerview.setBackgroundResource(R.color.common_default_bg_color);
                }
            }
            // Runs for every code, including unknown ones, so the loading view always follows the
            // given status.
            updateLoadingView(loadingViewStatus);
        }
    }

    /**
     * 全部加载完成且无数据时，底部展示空数据状态
     */
    public void onAllLoadEmptyImage() {
        // Marks everything loaded; the footer switches to state 6 and the button hides only when a
        // load was pending, and isLoadingMore is cleared then.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3573, new Class[0], Void.TYPE).isSupported) {
            isAllLoad = true;
            if (isLoadingMore) {
                isLoadingMore = false;
                mFooterView.setState(6);
                setPbGoToTopVisiable(View.GONE);
            }
        }
    }

    /**
     * Every refrushResult code except -2 calls this.
     */
    public void stopRefresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3574, new Class[0], Void.TYPE).isSupported) {
            xRefreshView.g();
        }
    }

    /**
     * Puts the footer into state -2 when it exists; the paging flags are left unchanged.
     */
    private void resetFooterView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3575, new Class[0], Void.TYPE).isSupported) {
            if (mFooterView != null) {
                mFooterView.setState(-2);
            }
        }
    }

    /**
     * 加载更多等待动画的恢复
     */
    public void onLoadMoreComplete() {
        // Only a pending load is closed: isLoadingMore is cleared and the footer goes back to
        // state 0, so a second call does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3576, new Class[0], Void.TYPE).isSupported) {
            if (isLoadingMore) {
                isLoadingMore = false;
                mFooterView.setState(0);
            }
        }
    }

    /**
     * 全部加载完成，并按列表实际数量修正总数量
     */
    public void onAllLoadCompleteImage() {
        // Footer state 3 is set only while a load is pending; the paging flag is cleared with it.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3577, new Class[0], Void.TYPE).isSupported) {
            isAllLoad = true;
            if (isLoadingMore) {
                isLoadingMore = false;
                mFooterView.setState(3);
            }
            // Corrects the total to the number of rows actually in the adapter, e.g. a server
            // count of 100 with 37 rows loaded becomes 37; an empty adapter leaves the total
            // unchanged.
            final int trueItemCount = mListAdapter != null ? mListAdapter.getDataCount() : 0;
            if (trueItemCount > 0 && pbTotalCount != trueItemCount) {
                pbTotalCount = trueItemCount;
            }
        }
    }

    /**
     * Switches the footer to its failed state and makes its hint text a retry button.
     */
    public void loadMoreFail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3578, new Class[0], Void.TYPE).isSupported) {
            if (mFooterView != null) {
                mFooterView.setState(5);
                TextView mHintView = mFooterView.getHintView();
                if (mHintView != null) {
                    // Clicks within 100ms of the last accepted one are dropped; each accepted
                    // click sets isLoadingMore and requests the stored page again.
                    RxView.clicks(mHintView)
                            .throttleFirst(100L, TimeUnit.MILLISECONDS)
                            .subscribe(aVoid -> {
                                isLoadingMore = true;
                                startLoadMore();
                            });
                }
            }
        }
    }

    /**
     * 加载下一页，无网络时延迟500ms再请求
     */
    private void startLoadMore() {
        // Requests the stored page index, which is the next unseen page; the footer shows its
        // loading state in both branches.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0], Void.TYPE).isSupported) {
            // Without a network the request is still made, only after 500ms, so the loading footer
            // is seen before the presenter reports the failure.
            if (NetUtil.isNetworkAvailable(this, true)) {
                mFooterView.setState(2);
                homeAPresenter.loadMoreGoods(categoryEntity, categoryEntity.getPageIndex());
            } else {
                if (mFooterView != null) {
                    //进行动画
                    mFooterView.setState(2);
                    mFooterView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3598, new Class[0], Void.TYPE).isSupported) {
                                homeAPresenter.loadMoreGoods(categoryEntity, categoryEntity.getPageIndex());
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * 显示更新条数
     *
     * @param number
     */
    public void showUpdateBar(int number) {
        // Shows the update bar at its default position with a count message, then plays the
        // fade-and-slide animation.
        if (!PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 3580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                if (mUpdateProductBar != null) {
                    setUpdateBarSite(0);
                    // A positive number shows the recommended-update text with the count; zero or
                    // less shows the no-update text.
                    mTvUpdateProductNum.setText(number > 0 ? "为你推荐" + number
                            + "条更新" : "暂无更新");
                    mUpdateProductBar.setVisibility(View.VISIBLE);

                    // The animation is built once and reused, so later calls restart the same
                    // timeline.
                    if (animatorSet == null) {
                        animatorSet = new AnimatorSet();
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(mUpdateProductBar, "alpha", 0f, 1f);
                        ObjectAnimator translationIn = ObjectAnimator.ofFloat(
                                mUpdateProductBar, "translationY", -35f, 0f);
                        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(
                                mUpdateProductBar, "alpha", 1f, 0f);
                        ObjectAnimator translationOut = ObjectAnimator.ofFloat(
                                mUpdateProductBar, "translationY", 0f, -35f);
                        // All four start together; the out animations are delayed, giving a 1000ms
                        // fade and slide in from -35, a hold until 2000ms, and a 500ms fade and
                        // slide out ending at 2500ms.
                        animatorSet.playTogether(alpha, translationIn, alphaOut, translationOut);
                        alpha.setDuration(1000);
                        translationIn.setDuration(1000);
                        alphaOut.setDuration(500);
                        translationOut.setDuration(500);
                        alphaOut.setStartDelay(2000);
                        translationOut.setStartDelay(2000);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3599, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    // After the timeline the bar is made invisible, keeping its
                                    // layout space, until the next call shows it again.
                                    mUpdateProductBar.setVisibility(View.INVISIBLE);
                                    mUpdateProductBar.clearAnimation();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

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
    }

    /**
     * Top margin = base margin + (toolbar height when collapsed, else status bar height) - offset;
     * e.g. base 10, status 24, offset 0 gives 34 when not collapsed.
     */
    private void setUpdateBarSite(int verticalOffset) {
        if (!PatchProxy.proxy(new Object[]{new Integer(verticalOffset)}, this, changeQuickRedirect, false, 3581, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int margintop = this.defUpdateBarMarginTop;
            // Both callers pass 0, so the margin depends only on mStatus.
            margintop = mStatus == STATUS_COLLAPSED ? (margintop + minHeadTopHeight) : (margintop + statusHeight);
            int offsetSite = margintop - verticalOffset;
            ((android.widget.RelativeLayout.LayoutParams) mUpdateProductBar.getLayoutParams()).setMargins(0, offsetSite, 0, 0);
            mUpdateProductBar.invalidate();
            mUpdateProductBar.requestLayout();
        }
    }

    /**
     * Parses the update count and decides from the refresh type whether the bar is shown.
     */
    @Override
    public void showUpdateBar(String num, int type) {
        if (!PatchProxy.proxy(new Object[]{num, new Integer(type)}, this, changeQuickRedirect, false, 3582, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                // Integer.valueOf throws for null or non-numeric text; the catch below then skips
                // the bar entirely.
                int pbTopProductCount = Integer.valueOf(num);
                // Type 0 shows the bar only for a positive count, while types 1 and 2 always show
                // it, even with the no-update text; e.g. ("0", 1) shows it and ("0", 0) does not.
                boolean toRefresh = (type == 0 && pbTopProductCount > 0) ||
                        type == 1 || type == 2;
                if (toRefresh) {
                    showUpdateBar(pbTopProductCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus entry point, registered in initializeData; events are handled on the main thread.
     */
    public void onEventMainThread(Map<String, Object> eventMap) {
        if (!PatchProxy.proxy(new Object[]{eventMap}, this, changeQuickRedirect, false, 3583, new Class[]{Map.class}, Void.TYPE).isSupported) {
            // The presenter gets each event first; if it returns true the event is taken and this
            // method does nothing more.
            if (eventMap == null || homeAPresenter.handleEvent(eventMap)) {
                return;
            }
            // A true flag drops cached banners and the presenter cache, scrolls to the top and
            // reloads with code 3, which updateLikes uses to restore a liked item.
            if (eventMap.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
                boolean isNeedUpadateLish = (boolean) eventMap
                        .get("event_bus_key_refresh_chao_gao_fan_first_page");
                if (isNeedUpadateLish) {
                    sortAdMap.clear();
                    homeAPresenter.clearCache();
                    goToTop(true);
                    homeAPresenter.refreshHomeData(3, categoryEntity != null ? categoryEntity.getCode() : "");
                }
            } else if (eventMap
                    .containsKey("event_bus_key_refresh_shai_dan_like")) {
                // A failed cast or missing extra is only printed, leaving mOldRecommand unchanged.
                try {
                    Intent intentData = (Intent) eventMap
                            .get("event_bus_key_refresh_shai_dan_like");
                    if (intentData != null) {
                        // Stored until the next code 3 first-page load, where updateLikes writes
                        // it back into the list.
                        mOldRecommand = (Recommand) intentData
                                .getSerializableExtra("cgfData");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3584, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only canceled results with data whose "if_login" extra is true are routed; results
            // sent with RESULT_OK reach only the Taobao handler at the end.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    boolean isLogin = data.getBooleanExtra("if_login", false);
                    if (isLogin) {
                        // Each request code names the kind of item in the "cgfData" extra and
                        // opens its link once the login has finished.
                        switch (requestCode) {
                            case 0:
                                final String token = mSession.getToken();
                                if (StringUtil.isNotEmpty(token)) {
                                    SignInHelper.requestServerTime(new SignInCallback() {
                                        @Override
                                        public void onServerTime(long serviceTime) {
                                            if (!PatchProxy.proxy(new Object[]{new Long(serviceTime)}, this, changeQuickRedirect, false, 3600, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3601, new Class[0], Void.TYPE).isSupported) {
                                                            String isSigned = mSession.getIsSigned();
                                                            if (!"True".equals(isSigned)) {
                                                                final long signTime = mSession.getSignInTime(token);
                                                                boolean newDay = SignInHelper.isNewDay(signTime, serviceTime);
                                                                if (newDay) {
                                                                    if (isFinishing()) {
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                break;
                            // Goods clicks are tracked and opened, except for items whose comeFrom
                            // marks them as coming from the like action.
                            case 301: {
                                Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                                if (recommand != null && !"home_evaluation_list_like".equals(recommand.getComeFrom())) {
                                    StatisticsUtil.onEvent(mActivity, StatisticsUtil.EVENT_CGF_GOODS_CLICK);
                                    PersonMatchOrderUtil.reportClick(HomeEvaluationListActivity.this, recommand);
                                    //传入itemsid
                                    ClickTracker.trackGoodsClick(null, mSession.getUserId(), recommand.getID(), "", ApiUrlProvider.SOURCE_HOME_LIST, String.valueOf(recommand.getPosition()), recommand.getCategoryName());
                                    GendanManager.getInstance().goToGendangLink(HomeEvaluationListActivity.this, recommand.getDetailUrl(), null);
                                }
                                break;
                            }
                            // Opens the activity URL of an ad item in the list.
                            case 302:
                                Recommand adRecommand = (Recommand) data.getSerializableExtra("cgfData");
                                if (adRecommand != null) {
                                    JumpUtil.jumpToActivityUrl(this, adRecommand.getActivityUrl(), "", adRecommand);
                                }
                                break;
                            case 303:
                                // Banner links containing the Taobao search path open the Taobao
                                // view with text appended for the clipboard; other banners open
                                // through BannerToTbUtil.
                                Banner banner = (Banner) data.getSerializableExtra("cgfData");
                                if (banner != null) {
                                    // This return, like those in cases 304, 317 and 319, skips the
                                    // Taobao result forwarding at the end of the method.
                                    if (StringUtil.isNotEmpty(banner.getHrefUrl()) && banner.getHrefUrl().contains("/home/tbsearch")) {
                                        JumpUtil.jumpToTaobao(HomeEvaluationListActivity.this, StringUtils.appendClipBoard(GendanManager.getInstance().getGendanUrlWithUserId("41", banner.getHrefUrl()), this), "淘宝网", "");
                                        return;
                                    }
                                    String comeFrom = data.getStringExtra("umeng_come_from");
                                    BannerToTbUtil.getInstance().gotoBannerGenDan(HomeEvaluationListActivity.this, banner, comeFrom, 0);
                                }
                                break;
                            // Mall banner links run through three routes: the mall-more tab
                            // switch, Taobao search, or a normal or special web link.
                            case 304: {
                                BannerMall bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                                if (null != bannerMall) {
                                    String url = bannerMall.getUrl();
                                    if (StringUtil.isNotEmpty(url)) {
                                        // The "/quasalia/mallmore" link switches the parent's tab,
                                        // so the parent must be a MainActivity.
                                        if (url.contains("/quasalia/mallmore")) {
                                            ((MainActivity) getParent()).setCurAllMallTab(this);
                                            return;
                                        }
                                        // The URL is rebuilt with the user id before the path
                                        // checks, so the checks below run on the rebuilt URL.
                                        String mBannerUrl = GendanManager.getInstance(getApplicationContext())
                                                .getGendanUrlWithUserId("41", url);
                                        if (mBannerUrl.contains("/home/tbsearch")) {
                                            JumpUtil.jumpToTaobao(this, StringUtils.appendClipBoard(mBannerUrl, this), "淘宝网", "");
                                        } else {
                                            // Links containing "mallnew" open through LinkOpenUtil
                                            // unless AdLinkHandler marks them special; all others
                                            // open in the web view.
                                            if (mBannerUrl.contains("mallnew") && !AdLinkHandler.getInstance().isSpecialLink(mBannerUrl)) {
                                                LinkOpenUtil.openLink(this, mBannerUrl);
                                            } else {
                                                JumpUtil.jumpToWebView(this, mBannerUrl, "");
                                            }

                                        }
                                    }
                                }
                                break;
                            }
                            case 317:
                                // Same routing as the banner case: Taobao search links open
                                // directly, all others go through GendanManager.openPBGendangLink.
                                PinnedBanner pinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                                if (pinnedBanner != null) {
                                    if (StringUtil.isNotEmpty(pinnedBanner.getLink()) && pinnedBanner.getLink().contains("/home/tbsearch")) {
                                        JumpUtil.jumpToTaobao(this, StringUtils.appendClipBoard(GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", pinnedBanner.getLink()), this), "淘宝网", "");
                                        return;
                                    }
                                    String comeFrom = data.getStringExtra("umeng_come_from");
                                    GendanManager.getInstance(getApplicationContext()).openPBGendangLink(this, pinnedBanner, comeFrom);
                                }
                                break;
                            // The extra here is a plain URL string, opened with "category" as the
                            // source.
                            case 320:
                                String url = (String) data.getSerializableExtra("cgfData");
                                GendanManager.getInstance().goToGendangLink(HomeEvaluationListActivity.this,
                                        url, "category");
                                break;
                            case 457:
                                if (data != null) {
                                    String ztTbUrl = (String) data.getSerializableExtra("cgfData");
                                    if (StringUtil.isNotEmpty(ztTbUrl)) {
                                        GendanManager.getInstance(mActivity).goToGendangLink(mActivity, ztTbUrl, "");
                                    }
                                }
                                break;
                            // Unlike the banner cases, the Taobao search path must match the
                            // redirect URL exactly, not merely be contained in it.
                            case 319:
                                SecondAd secondAd = (SecondAd) data.getSerializableExtra("cgfData");
                                if (secondAd != null) {
                                    String url1 = secondAd.getRedirectUrl();
                                    if (StringUtil.isNotEmpty(url1)) {
                                        if ("/home/tbsearch".equals(url1)) {
                                            JumpUtil.jumpToTaobao(this, StringUtils.appendClipBoard(GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("41", url1), this), "淘宝网", "");
                                            return;
                                        }
                                        String comeFrom = data.getStringExtra("umeng_come_from");
                                        AdLinkHandler.getInstance().openSecondAd(mActivity, secondAd, comeFrom, 0);
                                    }
                                }
                                break;
                            // Opens the user's mall page built from a fresh session's token and
                            // user id; nothing is read from the result data.
                            case 305:
                                JumpUtil.jumpToMallMine(this, ApiUrlProvider.getInstance().getMallMineUrl(Session.newInstance(this).getToken(), Session.newInstance(this).getUserId()), "");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Every result that does not return early, canceled or not, is forwarded to
            // TaobaoUtil.
            TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3585, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Forwards every key, including back, to the parent activity without handling it here;
        // this requires the activity to be embedded, since getParent() is null otherwise.
        return getParent().onKeyDown(keyCode, event);
    }


    /**
     * Inner receiver registered in initializeData; being non-static it holds the activity, which
     * it needs for the loading view and presenter.
     */
    class NetworkListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3602, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                final String action = intent.getAction();
                // Other actions are ignored even though only this one is in the filter.
                if ("network_change_available".equals(action)) {
                    // Same retry condition as onResume: the loading view is visible in status 2
                    // and the device reports a connection, so only a screen stuck on that state
                    // reloads with code 0.
                    if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE
                            && mLoadingView.getLoadingViewStatus() == 2
                            && NetUtil.isConnected(HomeEvaluationListActivity.this)) {
                        mLoadingView.startLoading();
                        homeAPresenter.refreshHomeData(0, "");
                        Logger.d("homeCategory:NetworkListenerReceiver");
                    }
                }
            }
        }
    }
}
