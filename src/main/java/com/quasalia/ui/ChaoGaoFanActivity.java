/*
 * Builds a scrolling product feed that runs as one tab inside a parent MainActivity.
 * loadCacheVersion is the single reload entry. It asks the server for a cache version and show
 * time, then either renders JSON stored in preferences or requests page one. applyFullData parses
 * that JSON into list headers (rotating banners, a mall grid, banner strips and featured cards)
 * and picks one of four adapters for the product rows from the image-type config; loadMore then
 * appends later pages. A separate countdown request arms countdownTask, which counts down to the
 * next product batch and then shows a bar that reloads the feed when tapped. Lifecycle callbacks
 * pause and resume banner rotation, and after a stop on Wi-Fi onResume decides between a full
 * reload and a countdown resync.
 */
package com.quasalia.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.adapter.ListProductAdapter;
import com.quasalia.adapter.MainProductAdapter;
import com.quasalia.adapter.MallGridAdapter;
import com.quasalia.adapter.TodayGridAdapter;
import com.quasalia.adapter.TodayProductAdapter;
import com.quasalia.anim.AnimationHelper;
import com.quasalia.anim.FadeAnimator;
import com.quasalia.anim.FadeOutAnimatorFactory;
import com.quasalia.base.BaseSlideFragmentActivity;
import com.quasalia.config.ApiConfig;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.CacheVersionResult;
import com.quasalia.entity.CgfCacheVersion;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.ChaoGaoFanNext;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.SkinConfig;
import com.quasalia.manager.SessionManager;
import com.quasalia.manager.UserStateManager;
import com.quasalia.ui.callback.CountdownCallback;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AdClickHandler;
import com.quasalia.utils.AnalyticsEvents;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.BannerHeaderFactory;
import com.quasalia.utils.BannerImageUtil;
import com.quasalia.utils.BannerJumpManager;
import com.quasalia.utils.BitmapFileLoader;
import com.quasalia.utils.CacheManager;
import com.quasalia.utils.ConnectivityUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.MallRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.SingleBannerFactory;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UrlBuilder;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.CustomView;
import com.quasalia.view.LoadingView;
import com.quasalia.view.pulllistview.PullListView;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvatia.WebClientInit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Serves as its own click, scroll, login-state and session-refresh listener; the two manager
 * registrations are made in initializeData and undone in onDestroy, so both methods must change
 * together.
 */
public class ChaoGaoFanActivity extends BaseSlideFragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        UserStateManager.LoginStateListener, SessionManager.RefreshListener {

    /**
     * Preferences singleton holding login data, the two cached-response slots and the skin
     * settings; it is assigned in initializeData, so any method that reads it must not run before
     * that step.
     */
    private UserPrefs userSettings;
    private ImageView goToTopButton;
    /**
     * Milliseconds (600000, that is ten minutes) the activity must have been stopped before
     * onResume runs a full reload instead of only resynchronising the countdown.
     */
    private int refreshInterval = 600000;
    /**
     * One adapter per image type: loadMore maps type 1 to listAdapter, 0 to mainAdapter, 2 to
     * productAdapter and 3 to gridAdapter; applyFullData maps 2, 0 and 3 the same way and sends
     * any other value to listAdapter.
     */
    ListProductAdapter listAdapter;
    private MainProductAdapter mainAdapter;
    private TodayProductAdapter productAdapter;
    private TodayGridAdapter gridAdapter;
    private PullListView productList;
    /**
     * Main-thread handler that schedules countdownTask; onDestroy sets it to null, which is why
     * every use checks it first.
     */
    Handler countdownHandler = new Handler();

    private View bannerHeader;
    private LinearLayout bannerContainer;
    private RollPagerView topBanner;
    View mallHeader;
    private GridView mallGrid;
    private ArrayList<BannerMall> mallList;
    /**
     * These lists hold exactly the header views added for each section, so the next render can
     * remove those views before adding new ones without touching the list's other headers.
     */
    ArrayList<View> bannerHeaderViews = new ArrayList<>();
    ArrayList<View> mallHeaderViews = new ArrayList<>();
    private LinearLayout upBannerHeader;
    private View downBannerHeader;
    ArrayList<View> recommandViews = new ArrayList<>();
    private ArrayList<Banner> homeBanners;
    private ArrayList<ArrayList<Banner>> upBannerGroups;
    private ArrayList<ArrayList<Banner>> groupBanners;
    private ArrayList<ArrayList<Banner>> downBannerGroups;
    private ArrayList<ArrayList<Banner>> middleBanners;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Set by onScrollStateChanged when position 0 is the first visible row; onScroll reads it to
     * keep the go-to-top button hidden while scrolling back up at the top.
     */
    boolean atTop = false;
    private List<Recommand> recommandList;
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Next page number for loadMore; page 1 comes from loadFirstPage or from cache, so every full
     * render resets this to 2 and each loadMore page that gets applied raises it by one.
     */
    private int pageIndex = 2;
    /**
     * Both flags come from imgConfig (any non-zero showFreeShip or showDiscount sets them) and are
     * handed to each adapter and read by addRecommandItem when building a card title.
     */
    boolean freeShippingFlag;
    boolean discountFlag;
    /**
     * Featured items from the response; layouts other than type 2 show them as header cards, and
     * types 2 and 3 also prepend them to the product rows.
     */
    private ArrayList<Recommand> todayRecommands;
    View timeBar;
    private View productsCountView;
    private TextView currentCountText;
    private TextView totalCountText;
    /**
     * Total product count from the last full render, shown in totalCountText and used by
     * updateProductCount as the upper bound for the running number.
     */
    private int totalCount;
    private ArrayList<Banner> currentBannerGroup;
    private RelativeLayout.LayoutParams bannerLayoutParams;
    /**
     * One slot per banner group; a group that arrives empty leaves its slot null, so every loop
     * over these arrays checks each slot.
     */
    private RollPagerView[] upBanners;
    private RollPagerView[] downBanners;
    private View updateProductBar;
    private TextView updateCountText;
    /**
     * Time in milliseconds until the next product batch; loadCountdown sets it and each
     * countdownTask tick subtracts 1000.
     */
    private long countdownMillis = 0;
    /**
     * Armed in onStop only when on Wi-Fi; onResume acts on it, and the first-page and countdown
     * callbacks clear it again.
     */
    private boolean needRefresh = false;
    /**
     * Set by finish so that the onStop that follows finishing skips recording a stop time.
     */
    private boolean finished = false;
    /**
     * Countdown target kept between requests: unix time and product count of the next batch, and
     * of the batch that went live last; loadCountdown(1) compares fresh server values against
     * these.
     */
    private int nextUnixTime = 0;
    private int lastUnixTime = 0;
    private int nextNum = 0;
    /**
     * Runs on countdownHandler: while time remains it subtracts one second and reposts itself a
     * second later, and once countdownMillis is zero or below it shows the new-product bar and
     * stops. Example: loadCountdown sets 3000 and posts the first tick at about 100ms; ticks at
     * about 0.1s, 1.1s and 2.1s bring it to 0, and the tick at about 3.1s shows the bar.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {

            if (countdownMillis > 0) {
                countdownMillis -= 1000;
                countdownHandler.postDelayed(countdownTask, 1000);
            } else if (countdownMillis <= 0) {
                // nextNum is the batch size that loadCountdown stored for the target this
                // countdown was waiting on; countdownMillis is not reset here, so the chain ends
                // until loadCountdown arms it again.
                showNewProductBar(nextNum);
                if (countdownHandler != null) {

                    countdownHandler.removeCallbacks(countdownTask);
                }
            }

        }
    };

    int lastVisiblePosition;
    LoadingView loadingView;
    TextView countdownText;
    private String countdownDisplay;
    private int lastNextNum = 0;
    private boolean loading = false;
    private RelativeLayout topBar;
    private TextView timeText;
    private String showTime;
    /**
     * Time of the last onStop before finishing; onResume subtracts it from the current time to
     * choose between reload and countdown resync.
     */
    private long lastStopTime = 0;
    private EditText searchEdit;
    private CustomView searchBg;
    private Banner firstBanner;
    private boolean scrolledToTop = false;
    private int scrollThreshold;
    /**
     * Scroll position remembered between onScroll calls, the first visible row index and the top
     * offset of that row, used to tell the scroll direction.
     */
    private int lastFirstVisibleItem;
    /**
     * Number of list header rows counted before product rows, set at the end of applyFullData;
     * onScroll uses it to show the time bar and updateProductCount uses it to turn list positions
     * into product numbers.
     */
    int headerCount;
    private int lastListTop;
    private TextView topBarRightText;
    /**
     * Sent unchanged as the category parameter of every loadMore request.
     */
    private int category = -1;
    private TextView topBarTitle;
    private ImageView signTipView;
    /**
     * Domain used to build mall icon URLs; replaced by each full render and each loadMore
     * response.
     */
    private String mallIconDomain;
    private UserStateManager loginStateListener;
    private SessionManager refreshListener;
    /**
     * Version returned by the latest cache-version request; cacheResponse stores it alongside the
     * page-one content it caches.
     */
    private long cacheVersion;
    /**
     * Image layout config from the last full render; imgType selects the adapter, and loadMore
     * appends a page only when its own response type equals imgType.
     */
    ImgConfigEntity imgConfig;
    int imgType;
    int todayRecommandCount;
    private ImageView pinnedBannerView;
    /**
     * Banner shown inside the time bar, set by applyFullData; a click on its image routes it
     * through BannerJumpManager.
     */
    private PinnedBanner pinnedBanner;
    /**
     * Receives the result of the skin-loading thread started in initTopBar: what 1 carries the
     * cached top bitmap to apply, and what 2 means an image or the stored color was missing, so
     * the default skin is restored.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    try {
                        // View.setBackground exists from API 16 onward; older devices get the
                        // default skin instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Bitmap topBitmap = (Bitmap) msg.obj;
                            topBar.setBackground(new BitmapDrawable(topBitmap));
                            // Color.parseColor throws on a malformed stored color, and the catch
                            // below then restores the default skin.
                            searchBg.applyColor(Color.parseColor(userSettings.getTopBgColor()), userSettings.getTopBgAlpha(), true);

                            // Sign-tip state 1 selects the red variant of the sign-in tip icon;
                            // any other value uses the regular icon.
                            if (userSettings.getSignTipState() == 1) {
                                signTipView.setImageResource(R.drawable.cgf_sign_tip_red);
                            } else {
                                signTipView.setImageResource(R.drawable.fx_tag_tishi);
                            }
                            // Writes the current skin values back to preferences and marks the
                            // skin as ready; resetSkin clears that mark when the default skin is
                            // used.
                            userSettings.saveTopBackground(userSettings.getTopBgUrl(), userSettings.getTopBgColor(), userSettings.getTopBgAlpha(), userSettings.getMyBgUrl(), userSettings.getSignTipState());
                            userSettings.setSkinReady(true);
                            // Runs ActionRouter.prepareDirectory on its own thread so the handler
                            // returns without waiting for it.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    ActionRouter.prepareDirectory(ActionRouter.CACHE_DIR, ActionRouter.CACHE_NAME);
                                }
                            }.start();
                        } else {
                            resetSkin();
                        }
                    } catch (Exception e) {
                        resetSkin();
                    }

                    break;
                case 2:
                    resetSkin();
                    break;
            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_chao_gao_fan);
    }

    /**
     * Loads the preference singleton, initialises the web client and registers this activity with
     * the event bus and both managers; onDestroy undoes each registration.
     */
    @Override
    protected void initializeData() {
        userSettings = UserPrefs.getInstance(ChaoGaoFanActivity.this);
        WebClientInit.init(this);
        int devHeight = userSettings.getScreenHeight();
        int devWidth = userSettings.getScreenWidth();
        LogUtil.log("devHeight:" + devHeight);
        LogUtil.log("devWidth:" + devWidth);
        UserPrefs.getInstance(this).setLocalFlag(false);
        EventBusUtil.register(this);

        refreshListener = SessionManager.getInstance();
        refreshListener.registerListener(this);
        loginStateListener = UserStateManager.getInstance();
        loginStateListener.registerListener(this);
    }


    /**
     * Binds views and starts the first load. loadCacheVersion at the end is also what the retry
     * button, pull-to-refresh and the new-product bar call, so all reloads share one path.
     */
    @Override
    protected void initializeViews() {
        initTopBar();

        timeBar = findViewById(R.id.cgf_time_bar);
        pinnedBannerView = (ImageView) timeBar.findViewById(R.id.iv_pinned_banner);
        pinnedBannerView.setOnClickListener(this);
        initListView();
        goToTopButton = (ImageView) findViewById(R.id.mGoToTop);
        goToTopButton.setOnClickListener(this);
        updateProductBar = findViewById(R.id.mUpdateProductBar);
        updateCountText = (TextView) findViewById(R.id.tvUpdateProductNum);
        updateProductBar.setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.cgf_loading_view);
        loadingView.showLoading();
        // The retry button shows the spinner again before restarting the same cache-version path.
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnRefreshClickListener() {

            @Override
            public void onRefreshClick() {

                if (loadingView != null) {
                    loadingView.showLoading();
                }
                loadCacheVersion();

            }
        });

        productsCountView = findViewById(R.id.mProductsCount);
        currentCountText = (TextView) findViewById(R.id.tv_products_current_count);
        totalCountText = (TextView) findViewById(R.id.tv_products_total_count);

        loadCacheVersion();

    }


    /**
     * Creates all four adapters up front with no data so later code can switch among them;
     * mainAdapter is attached first as an empty placeholder until applyFullData chooses the real
     * one.
     */
    private void initListView() {

        productAdapter = new TodayProductAdapter(this, null);
        gridAdapter = new TodayGridAdapter(this, null);
        listAdapter = new ListProductAdapter(this, null);
        productList = (PullListView) findViewById(R.id.cgf_list);
        mainAdapter = new MainProductAdapter(this, null);
        productList.setAdapter(mainAdapter);
        // Pull-down goes through the cache-version check like any reload, while pull-up requests
        // the page held in pageIndex.
        productList.setOnListViewRefreshListener(new PullListView.OnListViewRefreshListener() {


            @Override
            public void onRefresh() {

                loadCacheVersion();
            }

            @Override
            public void onLoadMore() {

                LogUtil.log("onLoadMore:onloadmore");
                loadMore(pageIndex);

            }
        });

        productList.setPullLoadEnable(true);
        productList.setPullRefreshEnable(true);
        productList.setOnScrollListener(this);
    }

    /**
     * Inflates a new header each call because a removed header view is replaced rather than
     * reused; it is added only when the list exists.
     */
    private void addBannerHeader() {
        bannerHeader = LayoutInflater.from(this).inflate(R.layout.up_and_down_banner, null, false);
        bannerContainer = (LinearLayout) bannerHeader.findViewById(R.id.mLinBanner);
        if (productList != null) {
            productList.addHeaderView(bannerHeader);
        }
    }

    /**
     * Replaces the top rotating banner: the old header is removed and its rotation stopped, then a
     * new pager is built from result. An empty or null result leaves no top banner. The first
     * banner's image is loaded onto the pager before its adapter is attached.
     */
    private void showHomeBanner(List<Banner> result) {

        if (bannerHeader != null) {
            topBanner.stopAutoPlay();
            productList.removeHeaderView(bannerHeader);
            bannerContainer.removeAllViews();
        }
        if (StringUtil.isNotEmpty(result)) {
            addBannerHeader();
            bannerList = result;
            firstBanner = result.get(0);
            topBanner = new RollPagerView(this);
            bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.chaogaofan_banner_height));
            topBanner.setLayoutParams(bannerLayoutParams);
            BannerImageUtil.loadBannerImage(getApplicationContext(), topBanner, firstBanner);
            // The third adapter argument differs by banner section: 1 here, 3 for up banners and 4
            // for down banners.
            bannerAdapter = new BannerPagerAdapter(this, result, 1);
            topBanner.setAdapter(bannerAdapter);
            topBanner.startAutoPlay();
            bannerContainer.addView(topBanner);
        }


    }

    /**
     * Removes the previous mall headers and adds one for the current mallList; an empty list
     * leaves no mall header.
     */
    private void refreshMallHeaders() {
        if (StringUtil.isNotEmpty(mallHeaderViews)) {
            for (View view : mallHeaderViews) {
                productList.removeHeaderView(view);
            }
            mallHeaderViews.clear();
        }
        addMallHeader(mallList);
    }


    /**
     * Builds a grid header of mall entries. A click on an entry that needs login while the user is
     * logged out opens login with request code 304 and the entry, and onActivityResult repeats the
     * routing after login. Otherwise the entry's URL is routed at once.
     */
    private void addMallHeader(final ArrayList<BannerMall> bannerMalls) {

        if (StringUtil.isNotEmpty(bannerMalls)) {
            mallHeader = LayoutInflater.from(this).inflate(R.layout.cgf_mall_header, null, false);
            mallGrid = (GridView) mallHeader.findViewById(R.id.mMallGridview);
            mallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AnalyticsUtil.onEvent(ChaoGaoFanActivity.this, "home_mall_module", "首页商城入口");
                    BannerMall bannerMall = bannerMalls.get(position);
                    final String linkUrl = bannerMall.getUrl();
                    if (bannerMall != null) {
                        if (bannerMall.getIsNeedLogin() == 1) {
                            if (!UserPrefs.getInstance(ChaoGaoFanActivity.this).isLoggedIn()) {
                                AccountBindHelper.openLoginForResult(ChaoGaoFanActivity.this, true,
                                        304, "umeng_come_from", "首页专辑页", bannerMall, 3);
                            } else {
                                // A URL holding the mall-more path switches the parent tab; any
                                // other URL is rewritten by BannerJumpManager.getJumpUrl and then
                                // opened as a titled page via UrlBuilder for the search path,
                                // through MallRouter when it contains mallnew, or as a plain web
                                // page.
                                if (StringUtil.isNotEmpty(linkUrl)) {
                                    if (linkUrl.contains("/quasalia/mallmore")) {
                                        // Needs the parent activity to be MainActivity, since
                                        // getParent is cast to it directly.
                                        AnalyticsUtil.onEvent(ChaoGaoFanActivity.this, "Home_scfh");
                                        ((MainActivity) ChaoGaoFanActivity.this.getParent()).selectTab(ChaoGaoFanActivity.this);
                                    } else {
                                        final String link = BannerJumpManager.getInstance(getApplicationContext()).getJumpUrl("41", linkUrl);
                                        if (link.contains("/home/tbsearch")) {
                                            AnalyticsUtil.onEvent(ChaoGaoFanActivity.this, "Home_tbfh");
                                            AccountBindHelper.openUrlWithTitle(ChaoGaoFanActivity.this, UrlBuilder.buildUrl(link, ChaoGaoFanActivity.this), "", "");
                                        }else {
                                            if (link.contains("mallnew")) {
                                                MallRouter.openMall(ChaoGaoFanActivity.this,link);
                                            }else {
                                                AccountBindHelper.openUrl((Context) ChaoGaoFanActivity.this, link, "");
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Same routing as the logged-in branch above, reached when the entry
                            // needs no login.
                            if (StringUtil.isNotEmpty(linkUrl)) {
                                if (linkUrl.contains("/quasalia/mallmore")) {
                                    AnalyticsUtil.onEvent(ChaoGaoFanActivity.this, "Home_scfh");
                                    ((MainActivity) ChaoGaoFanActivity.this.getParent()).selectTab(ChaoGaoFanActivity.this);
                                } else {
                                    final String link = BannerJumpManager.getInstance(getApplicationContext()).getJumpUrl("41", linkUrl);
                                    if (link.contains("/home/tbsearch")) {
                                        AnalyticsUtil.onEvent(ChaoGaoFanActivity.this, "Home_tbfh");
                                        AccountBindHelper.openUrlWithTitle(ChaoGaoFanActivity.this, UrlBuilder.buildUrl(link, ChaoGaoFanActivity.this), "", "");
                                    }else {
                                        if (link.contains("mallnew")) {
                                            MallRouter.openMall(ChaoGaoFanActivity.this,link);
                                        }else {
                                            AccountBindHelper.openUrl((Context) ChaoGaoFanActivity.this, link, "");
                                        }
                                    }

                                }
                            }
                        }

                    }

                }
            });
            // Columns cap at 4: six malls give a row of 4 and a row of 2, while three malls give a
            // single row of 3 columns.
            if (bannerMalls.size() > 4) {
                mallGrid.setNumColumns(4);
            } else {

                mallGrid.setNumColumns(bannerMalls.size());
            }
            mallGrid.setAdapter(new MallGridAdapter(this, bannerMalls));
            if (productList != null) {
                productList.addHeaderView(mallHeader);
                // Only headers actually added to the list are tracked, so refreshMallHeaders
                // removes nothing that was never added.
                mallHeaderViews.add(mallHeader);
            }
        }

    }

    /**
     * Picks a header layout by group size: exactly 6, 7 or 8 banners use dedicated
     * BannerHeaderFactory layouts, 5 or fewer use SingleBannerFactory, and a group of 9 or more
     * adds no header.
     */
    private void addBannerStrip(@NonNull ArrayList<Banner> banners, int position) {

        if (banners.size() > 5) {
            if (banners.size() == 6) {
                View sixBanner = BannerHeaderFactory.createSixBannerHeader(banners, this, userSettings);
                if (productList != null) {
                    productList.addHeaderView(sixBanner);
                    bannerHeaderViews.add(sixBanner);
                }
            }

            if (banners.size() == 7) {
                View sevenBanner = BannerHeaderFactory.createSevenBannerHeader(banners, this, userSettings);
                if (productList != null) {
                    productList.addHeaderView(sevenBanner);
                    bannerHeaderViews.add(sevenBanner);
                }
            }

            if (banners.size() == 8) {
                View eightBanner = BannerHeaderFactory.createEightBannerHeader(banners, this, userSettings);
                if (productList != null) {
                    productList.addHeaderView(eightBanner);
                    bannerHeaderViews.add(eightBanner);
                }
            }
        } else {

            View sixBanner = SingleBannerFactory.createSingleBanner(banners, this, userSettings);
            if (productList != null) {
                productList.addHeaderView(sixBanner);
                bannerHeaderViews.add(sixBanner);
            }

        }


    }

    /**
     * Rebuilds the header that holds one rotating pager per up-banner group. The old header is
     * removed first; when groups are present, the old pagers are stopped and the array is
     * replaced. An empty or null group list leaves no up-banner header.
     */
    private void showUpBanners(ArrayList<ArrayList<Banner>> upBannerGroups) {

        if (upBannerHeader != null) {
            productList.removeHeaderView(upBannerHeader);
        }

        if (StringUtil.isNotEmpty(upBannerGroups)) {

            if (upBanners != null && upBanners.length > 0) {
                for (int i = 0; i < upBanners.length; i++) {
                    if (upBanners[i] != null) {
                        upBanners[i].stopAutoPlay();
                        upBanners[i] = null;
                    }
                }
                upBanners = null;
            }

            upBanners = new RollPagerView[upBannerGroups.size()];
            upBannerHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.up_and_down_banner, null, false);
            LinearLayout upBannersContainer = (LinearLayout) upBannerHeader.findViewById(R.id.mLinBanner);

            for (int i = 0; i < upBannerGroups.size(); i++) {
                // currentBannerGroup, firstBanner, bannerLayoutParams and bannerAdapter are shared
                // fields rewritten on each pass, so only the last group's values remain after the
                // loop.
                currentBannerGroup = upBannerGroups.get(i);

                if (StringUtil.isNotEmpty(currentBannerGroup)) {
                    firstBanner = currentBannerGroup.get(0);
                    upBanners[i] = new RollPagerView(this);
                    // Each pager rotates every 3000 milliseconds; an empty group leaves its slot
                    // null and adds no view.
                    upBanners[i].setInterval(3000L);
                    bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.chaogaofan_banner_height));
                    upBanners[i].setLayoutParams(bannerLayoutParams);
                    BannerImageUtil.loadBannerImage(this, upBanners[i], firstBanner);
                    bannerAdapter = new BannerPagerAdapter(this, currentBannerGroup, 3);
                    upBanners[i].setAdapter(bannerAdapter);
                    upBanners[i].startAutoPlay();
                    upBannersContainer.addView(upBanners[i]);
                }

            }
            if (productList != null) {
                // The header is added once after all pagers are in its container, so the groups
                // appear top to bottom in list order.
                productList.addHeaderView(upBannerHeader);
            }
        }
    }

    /**
     * Mirrors showUpBanners for the down groups, using adapter mode 4 and the downBanners array.
     */
    private void showDownBanners(ArrayList<ArrayList<Banner>> downBannerGroups) {

        if (downBannerHeader != null) {
            productList.removeHeaderView(downBannerHeader);
        }

        if (StringUtil.isNotEmpty(downBannerGroups)) {
            if (downBanners != null && downBanners.length > 0) {
                for (int i = 0; i < downBanners.length; i++) {
                    if (downBanners[i] != null) {
                        downBanners[i].stopAutoPlay();
                        downBanners[i] = null;
                    }
                }
                downBanners = null;
            }
            downBanners = new RollPagerView[downBannerGroups.size()];

            downBannerHeader = LayoutInflater.from(this).inflate(R.layout.up_and_down_banner, null, false);
            LinearLayout downBannersContainer = (LinearLayout) downBannerHeader.findViewById(R.id.mLinBanner);
            for (int i = 0; i < downBannerGroups.size(); i++) {
                currentBannerGroup = downBannerGroups.get(i);
                if (StringUtil.isNotEmpty(currentBannerGroup)) {
                    firstBanner = currentBannerGroup.get(0);
                    downBanners[i] = new RollPagerView(this);
                    downBanners[i].setInterval(3000L);
                    bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.chaogaofan_banner_height));
                    downBanners[i].setLayoutParams(bannerLayoutParams);
                    BannerImageUtil.loadBannerImage(this, downBanners[i], firstBanner);
                    bannerAdapter = new BannerPagerAdapter(this, currentBannerGroup, 4);
                    downBanners[i].setAdapter(bannerAdapter);
                    downBanners[i].startAutoPlay();
                    downBannersContainer.addView(downBanners[i]);
                }
            }

            if (productList != null) {
                productList.addHeaderView(downBannerHeader);
            }

        }

    }

    /**
     * Removes every strip header added by the last render, then adds one strip per group whose
     * first banner is present, in group order; the argument is the group banner list passed from
     * applyAllData.
     */
    private void showGroupBanners(ArrayList<ArrayList<Banner>> upBannerGroups) {

        if (StringUtil.isNotEmpty(bannerHeaderViews)) {
            for (View view : bannerHeaderViews) {
                productList.removeHeaderView(view);
            }
            bannerHeaderViews.clear();

        }
        if (upBannerGroups != null) {
            for (int i = 0; i < upBannerGroups.size(); i++) {
                if (upBannerGroups.get(i).size() > 0 && upBannerGroups.get(i) != null && upBannerGroups.get(i).get(0) != null) {


                    addBannerStrip(upBannerGroups.get(i), i);
                }

            }

        }


    }

    /**
     * Removes the featured cards added by the last render and adds one card per item in list
     * order; a null list leaves none.
     */
    private void showRecommands(ArrayList<Recommand> recommandList) {

        if (StringUtil.isNotEmpty(recommandViews)) {
            for (View view : recommandViews) {
                productList.removeHeaderView(view);
            }
            recommandViews.clear();
        }
        if (recommandList != null) {
            for (int i = 0; i < recommandList.size(); i++) {
                addRecommandItem(recommandList.get(i), i);
            }
        }

    }

    /**
     * Inflates one featured-product card and adds it as a list header. The image height is half
     * the screen width and the card adds 95dp, converted by DensityUtil, for the text below it; on
     * a 1080px-wide screen the image is 540px high. The click listener hands the item and its
     * index to onRecommandClick.
     */
    private void addRecommandItem(Recommand item, int position) {

        final View recommandItem = LayoutInflater.from(this).inflate(R.layout.cgf_zctj_layout, null, false);
        RelativeLayout zctjMain = (RelativeLayout) recommandItem.findViewById(R.id.rl_zctj_main);
        ImageView mainImageView = (ImageView) recommandItem.findViewById(R.id.img_zctj_main);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LinearLayout.LayoutParams zctjMainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (manager.getDefaultDisplay().getWidth() / 2) + DensityUtil.dpToPx(this, 95.0F));
        zctjMainParams.setMargins((int) getResources().getDimension(R.dimen.cgf_item_margin), 0, (int) getResources().getDimension(R.dimen.cgf_item_margin), 0);
        zctjMain.setLayoutParams(zctjMainParams);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, manager.getDefaultDisplay().getWidth() / 2);
        mainImageView.setLayoutParams(mainParams);

        ImageView statusImageView = (ImageView) recommandItem.findViewById(R.id.iv_zctj_main_status);
        TextView mainNew = (TextView) recommandItem.findViewById(R.id.tv_new_price);
        TextView mainLimitNum = (TextView) recommandItem.findViewById(R.id.main_tv_limit_num);
        TextView mainReturnPrice = (TextView) recommandItem.findViewById(R.id.tv_return_price);
        TextView mainOld = (TextView) recommandItem.findViewById(R.id.tv_old_price);
        TextView mainName = (TextView) recommandItem.findViewById(R.id.tv_productName);
        TextView mainPPZC = (TextView) recommandItem.findViewById(R.id.main_tv_ppzc);
        TextView mainAll = (TextView) recommandItem.findViewById(R.id.tv_return_percent);
        TextView mainMallName = (TextView) recommandItem.findViewById(R.id.tv_mall_name);
        ImageView mainIvMallIcon = (ImageView) recommandItem.findViewById(R.id.img_mall);

        TextView mainTvZd = (TextView) recommandItem.findViewById(R.id.main_tv_zd);
        TextView mainSnop = (TextView) recommandItem.findViewById(R.id.tv_snop_count);
        mainTvZd.setVisibility(View.VISIBLE);

        TextView mainTvNewProject = (TextView) recommandItem.findViewById(R.id.main_tv_new_project);
        TextView mainHd = (TextView) recommandItem.findViewById(R.id.main_tv_hd);

        recommandItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onRecommandClick(item, position);

            }
        });

        // A null item still inflates the view but is never added, so the card is dropped.
        if (item != null) {
            if (productList != null) {
                productList.addHeaderView(recommandItem);
                recommandViews.add(recommandItem);
            }

            loadRecommandImage(item, mainImageView, -5, 0);
            final int statusCode = item.getStatusExt();

            // Status 2 shows the status overlay; the brand check below can hide it again.
            if (statusCode == 2) {
                statusImageView.setVisibility(View.VISIBLE);
            } else {
                statusImageView.setVisibility(View.GONE);
            }
            mainNew.setText("￥" + item.getNowPrice());
            mainReturnPrice.setText("-" + item.getReturnPrice());

            BannerImageUtil.applyStrikeThrough(mainOld);
            mainOld.setText("￥" + item.getOldPrice());

            if (item.getHasSaleNum() > 0) {
                mainSnop.setText(item.getHasSaleNum() + "人抢购");
            } else {
                mainSnop.setText("");
            }

            // The mall icon is shown only when the response supplied an icon domain; its URL
            // combines that domain with the item's source mall.
            if (StringUtil.isNotEmpty(mallIconDomain)) {
                mainIvMallIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ImageLoader.buildMallIconUrl(mallIconDomain,
                        item.getSourceMall(), 2), mainIvMallIcon, 10, getApplicationContext());
            } else {
                mainIvMallIcon.setVisibility(View.GONE);
            }


            if (StringUtil.isNotEmpty(item.getSourceMall())) {
                mainMallName.setVisibility(View.VISIBLE);
            } else {
                mainMallName.setVisibility(View.GONE);
            }
            final int freeShipping = item.getFreeShipping();
            String discount = item.getDiscount();
            discount = discount == null ? "" : discount;
            mainAll.setText(getString(R.string.gouhoufan) + item.getYongjinRate() + "%");
            // The brand ID counts only when it is non-empty and numeric: "123" gives 123 and "abc"
            // gives 0, and 0 marks an ordinary product.
            int brandID = StringUtil.isNotEmpty(item.getBrandID()) && UrlBuilder.isNumeric(item.getBrandID()) ? Integer.valueOf(item.getBrandID()) : 0;
            if (brandID == 0) {
                mainPPZC.setVisibility(View.GONE);


                if (statusCode == 2) {
                    statusImageView.setVisibility(View.VISIBLE);
                } else {
                    statusImageView.setVisibility(View.GONE);
                }

            } else {
                // Brand products show the brand tag and hide the status overlay whatever their
                // status.
                mainPPZC.setVisibility(View.VISIBLE);
                statusImageView.setVisibility(View.GONE);
            }

            // With discountFlag off the discount text is dropped from the title prefix entirely.
            discount = discountFlag ? discount : "";

            // Title prefix: with freeShippingFlag on, free-shipping values 0 and 1 both put the
            // discount text plus the free-shipping label in red before the title; any other value,
            // or the flag off, puts only the discount text in red. Example: flag on, freeShipping
            // 1 and discount D give a red D followed by the label, then the title.
            mainName.setText(freeShippingFlag ? (freeShipping == 0 ? Html.fromHtml("<font color=#f33131>" + discount + "包邮</font> " + item.getTitle())
                    : (freeShipping == 1 ? Html.fromHtml("<font color=#f33131>" + discount + "包邮</font> " + item.getTitle())
                    : Html.fromHtml("<font color=#f33131>" + discount + "</font> " + item.getTitle())))
                    : Html.fromHtml("<font color=#f33131>" + discount + "</font> " + item.getTitle()));

            if (item.getLimitNumber() != 0) {
                // Limits of 1000 or more use the px2sp_18 size and smaller limits px2sp_20; a
                // limit of 0 hides the badge.
                if(item.getLimitNumber()>=1000){
                    mainLimitNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px2sp_18));
                }else{
                    mainLimitNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px2sp_20));
                }
                mainLimitNum.setText("限量\n" + item.getLimitNumber() + "件");
                mainLimitNum.setVisibility(View.VISIBLE);
            } else {
                mainLimitNum.setVisibility(View.GONE);
            }


            if (item.getIsNew() == 1) {
                mainTvNewProject.setVisibility(View.VISIBLE);
            } else {
                mainTvNewProject.setVisibility(View.GONE);
            }

            // isDayMain is tested as text, so any value whose digits include 3, such as 3 or 13,
            // shows this tag and hides the brand tag.
            if (String.valueOf(item.getIsDayMain()).contains("3")) {
                mainHd.setVisibility(View.VISIBLE);
                mainPPZC.setVisibility(View.GONE);
            } else {
                mainHd.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Logs analytics, then routes by brand and login. Ordinary products with a status other than 2
     * open product detail when logged in, or login with request 301 otherwise; ordinary products
     * with status 2 do nothing. Brand products open their link, or login with 302.
     * onActivityResult finishes 301 and 302 after login.
     */
    public void onRecommandClick(Recommand item, int position) {
        if (item != null) {

            int brandID = StringUtil.isNotEmpty(item.getBrandID()) && UrlBuilder.isNumeric(item.getBrandID()) ? Integer.valueOf(item.getBrandID()) : 0;
            AnalyticsEvents.onEvent(this, AnalyticsEvents.PRODUCT_CLICK, item.getID());
            AnalyticsUtil.onEvent(this, "home_jrzd", position);
            if (brandID == 0) {
                if (item.getStatusExt() != 2) {
                    if (userSettings.isLoggedIn()) {
                        if (item.getStatusExt() != 2) {
                            String isDayMain = String.valueOf(item.getIsDayMain());
                            AnalyticsUtil.onEvent(this, "Home_sp");
                            if (isDayMain.contains("3")) {
                                AccountBindHelper.openProductDetail(this, null, item, "come_from_app_cgf_product", item.getLink(), item.getMallName());
                            } else {
                                AccountBindHelper.openProductDetail(this, null, item, "come_from_app_cgf_product", item.getLink(), item.getMallName());
                            }
                        }

                    } else {
                        AccountBindHelper.openLoginForResult(this, true, 301, "umeng_come_from", "超高返商品", item, 1);
                    }
                }
            } else {
                if (userSettings.isLoggedIn()) {
                    AccountBindHelper.openUrlWithTitle((Context) this, item.getLink(), "");
                } else {
                    AccountBindHelper.openLoginForResult(this, true, 302, "umeng_come_from", "超高返商品", item, 1);
                }
            }
        }
    }


    /**
     * Stops the top banner and pauses the grouped pagers; onResume restarts them in the same
     * order.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
        if (upBanners != null && upBanners.length > 0) {
            for (RollPagerView upBanner : upBanners) {
                if (upBanner != null) {
                    upBanner.pause();
                }

            }
        }
        if (downBanners != null && downBanners.length != 0) {
            for (RollPagerView downBanner : downBanners) {
                if (downBanner != null) {
                    downBanner.pause();
                }
            }
        }

    }

    /**
     * Records the stop time and arms needRefresh only on Wi-Fi, so returning on mobile data skips
     * both the reload and the countdown resync.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!finished) {
            lastStopTime = System.currentTimeMillis();
            if (ConnectivityUtil.isWifiConnected(this)) {
                needRefresh = true;
            } else {
                needRefresh = false;
            }
        }
    }

    /**
     * The flag lets the onStop that follows finishing skip the refresh bookkeeping.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
    }

    /**
     * Restarts banner rotation, handles the refresh armed by onStop, sets the sign tip from stored
     * flags and consumes a pending login refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
        if (upBanners != null && upBanners.length != 0) {
            for (RollPagerView upBanner : upBanners) {
                // groups without banners leave empty slots
                if (upBanner != null) {
                    upBanner.resume();
                }
            }
        }
        if (downBanners != null && downBanners.length != 0) {
            for (RollPagerView downBanner : downBanners) {
                if (downBanner != null) {
                    downBanner.resume();
                }
            }
        }

        // Example: stopped twelve minutes on Wi-Fi gives 720000 > 600000 and a full reload;
        // stopped five minutes only calls loadCountdown(1) to resync the timer and maybe show the
        // bar.
        if (needRefresh) {
            if (System.currentTimeMillis() - lastStopTime > refreshInterval) {
                loadCacheVersion();
            } else {

                loadCountdown(1);
            }

            LogUtil.log("onResume:" + countdownMillis);
        }

        // The guest and login tip flags are stored as the strings "True" and "False"; any other
        // value leaves the tip's visibility unchanged.
        if (!userSettings.isLoggedIn()) {
            if ("True".equals(userSettings.getSignTipGuest())) {
                signTipView.setVisibility(View.GONE);
            } else if ("False".equals(userSettings.getSignTipGuest())) {
                signTipView.setVisibility(View.VISIBLE);
            }
        } else {
            if ("True".equals(userSettings.getSignTipLogin())) {
                signTipView.setVisibility(View.GONE);
            } else if ("False".equals(userSettings.getSignTipLogin())) {
                signTipView.setVisibility(View.VISIBLE);
            }
        }

        // The pending flag is cleared before the refresh so the request is made only once per set
        // flag.
        if (UserPrefs.getInstance(this).needLoginRefresh()) {
            UserPrefs.getInstance(this).setNeedLoginRefresh(false);
            if (refreshListener != null) {
                refreshListener.refreshSession();
            }

        }


    }

    /**
     * Drops pending ticks and nulls the handler so countdown callbacks that arrive later post
     * nothing, then undoes each registration made in initializeData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownTask);
            countdownHandler = null;
        }
        if (loginStateListener != null) {
            loginStateListener.unregisterListener(this);
        }
        if (refreshListener != null) {
            refreshListener.unregisterListener(this);
        }
        EventBusUtil.unregister(this);
    }

    /**
     * Binds the top bar, makes the search field open the search screen, and loads the two cached
     * skin bitmaps on a worker thread that reports to imageHandler.
     */
    private void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.mZdmTopBar);
        timeText = (TextView) findViewById(R.id.tvTime);
        topBarTitle = (TextView) findViewById(R.id.mTopBarText);
        topBarRightText = (TextView) findViewById(R.id.mTopBarRight);
        topBarRightText.setOnClickListener(this);
        signTipView = (ImageView) findViewById(R.id.ivSignTip);
        searchEdit = (EditText) findViewById(R.id.cgf_et_search_taobao);
        searchBg = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.onEvent(ChaoGaoFanActivity.this, "Home_search");
                AccountBindHelper.openSearch(ChaoGaoFanActivity.this);
            }
        });


        // Bitmap files are decoded off the main thread, and the result goes back as a Message
        // because views may be changed only on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                Bitmap topBitmap = BitmapFileLoader.loadBitmap(ChaoGaoFanActivity.this.getApplication(), ActionRouter.CACHE_DIR + "CgfTopBg");

                Bitmap myTopBg = BitmapFileLoader.loadBitmap(ChaoGaoFanActivity.this.getApplication(), ActionRouter.CACHE_DIR + "MyTopBg");


                // Both cached images and a stored color are needed for message 1, although only
                // the top bitmap is sent and applied.
                if (topBitmap != null && myTopBg != null && StringUtil.isNotEmpty(userSettings.getTopBgColor())) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = topBitmap;
                    imageHandler.sendMessage(message);
                } else {

                    Message message = new Message();
                    message.what = 2;
                    imageHandler.sendMessage(message);

                }
            }
        }.start();


    }

    @Override
    protected void onStart() {

        super.onStart();
    }


    /**
     * Requests page one, dropping the call while another is loading. Success with a body caches it
     * by the current cacheState and renders through applyFullData; an empty body or a failure
     * stops the refresh and turns a visible loading view into its failure state. isRolling true
     * also clears needRefresh.
     */
    private void loadFirstPage(final boolean isRolling, String showTime) {

        if (!loading) {
            if (NetUtil.isNetworkAvailable(this)) {
                loading = true;
                RequestParams params = new RequestParams();
                params.put("pageindex", 1);
                if (StringUtil.isNotEmpty(showTime)) {
                    params.put("showTime", showTime);
                }
                HttpManager.getInstance().postWithToken(this, ApiConfig.getInstance().getListUrl(), params, userSettings.getUserId(), new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                        if (isRolling) {
                            needRefresh = false;
                        }

                        loading = false;
                        // Page one is in hand, so paging restarts at page 2.
                        pageIndex = 2;

                        if (StringUtil.isNotEmpty(responseBody)) {
                            hideNewProductBar();

                            String content = new String(responseBody);
                            // Caching runs before rendering and uses the cacheState picked by the
                            // last loadCacheVersion call, so the version and show time saved match
                            // that request.
                            cacheResponse(content);


                            applyFullData(content, isRolling);


                        } else {
                            if (loadingView.getVisibility() == View.VISIBLE) {
                                loadingView.showFailed();
                            }
                            productList.stopRefresh();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        if (isRolling) {
                            needRefresh = false;
                        }
                        loading = false;
                        productList.stopRefresh();
                        if (loadingView.isShown()) {
                            loadingView.showFailed();
                        }
                    }
                });
            } else {
                if (isRolling) {
                    needRefresh = false;
                }
                loading = false;

                // Without a network the pull-refresh header stays for one second before it closes.
                productList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productList.stopRefresh();
                    }
                }, 1000);
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.showNoNetwork();
                }

            }
        }
    }

    /**
     * Stores each banner section from the response and rebuilds its header. Each section removes
     * its old header and appends a new one, so this call order sets the top-to-bottom order: home
     * banner, mall grid, up banners, group strips, down banners. Middle banners are only stored
     * for the adapters, and bottom banners go straight to the list.
     */
    private void applyAllData(ChaoGaoFanAll chaoGaoFanAll) {

        //设置首页banner
        homeBanners = chaoGaoFanAll.getHomebanner();
        //设置商城
        mallList = chaoGaoFanAll.getBanner_mall();


        //设置顶部轮播banner
        upBannerGroups = chaoGaoFanAll.getUpBanner();
        //显示第一部分条广告
        groupBanners = chaoGaoFanAll.getGroupbanner();

        //第二部分的轮播广告
        downBannerGroups = chaoGaoFanAll.getDownbanner();

        middleBanners = chaoGaoFanAll.getMiddlebanner();

        showHomeBanner(homeBanners);
        refreshMallHeaders();
        showUpBanners(upBannerGroups);

        showGroupBanners(groupBanners);
        showDownBanners(downBannerGroups);


        //底部轮播广告
        ArrayList<Banner> bootomBanner = chaoGaoFanAll.getButtombannernew();
        productList.setBootomBannerFromData(bootomBanner);
    }


    /**
     * Applies the list background and pull-header text colors from the response, falling back to
     * the default resources when a color is missing or malformed, or when the device is below API
     * 16.
     */
    private void applyBackgroundSetting(ChaoGaoFanAll.BackgroundsettingEntity backgroundSetting) {
        if (backgroundSetting != null) {
            String bcolor = backgroundSetting.getBColourValue();
            String tcolor = backgroundSetting.getFColourValue();
            if (StringUtil.isNotEmpty(bcolor)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        productList.setBackground(new ColorDrawable(Color.parseColor(bcolor)));
                    } catch (Exception e) {

                        productList.setBackgroundResource(R.color.common_default_bg_color);
                    }
                } else {
                    productList.setBackgroundResource(R.color.common_default_bg_color);
                }

            } else {
                productList.setBackgroundResource(R.color.common_default_bg_color);
            }

            if (StringUtil.isNotEmpty(tcolor)) {
                try {
                    productList.setHeadTextColor(Color.parseColor(tcolor));
                } catch (Exception e) {
                    productList.setHeadTextColor(getResources().getColor(R.color.pull_to_refresh_header_text));
                }
            } else {
                productList.setHeadTextColor(getResources().getColor(R.color.pull_to_refresh_header_text));
            }
        } else {
            productList.setBackgroundResource(R.color.common_default_bg_color);
        }
    }


    /**
     * Acts only when the bar is not on screen. The fade-in runs only from INVISIBLE, the state
     * hideNewProductBar leaves behind, and the bar becomes VISIBLE when the fade ends; the count
     * text is updated either way.
     */
    private void showNewProductBar(int next) {

        if (updateProductBar != null) {
            if (updateProductBar == null || !updateProductBar.isShown()) {
                if (updateProductBar.getVisibility() == View.INVISIBLE) {
                    AnimationHelper.playAnimation(new FadeAnimator(), updateProductBar, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            updateProductBar.setVisibility(View.VISIBLE);
                            updateProductBar.clearAnimation();
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }
                    });
                }
                updateCountText.setText("上新了" + next + "件商品，");

            }
        }


    }

    /**
     * Fades a visible bar out and leaves it INVISIBLE rather than GONE, so showNewProductBar can
     * fade it back in later.
     */
    private void hideNewProductBar() {

        if (updateProductBar != null && updateProductBar.getVisibility() == View.VISIBLE) {

            AnimationHelper.playAnimation(new FadeOutAnimatorFactory(), updateProductBar, new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    updateProductBar.setVisibility(View.INVISIBLE);
                    updateProductBar.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animator) {

                }
            });

        }


    }


    /**
     * Requests pageIndex with category and show time. A page is applied only when its image type
     * equals imgType: it goes to the matching adapter and pageIndex advances. A different type
     * reloads page one so the adapter matches the new layout. An empty list shows the load-error
     * footer; a failure or no network shows the no-more footer.
     */
    private void loadMore(int pageIndex) {

        if (NetUtil.isNetworkAvailable(this, true)) {

            RequestParams params = new RequestParams();
            params.put("category", category);
            params.put("pageIndex", pageIndex);
            params.put("showTime", showTime);

            HttpManager.getInstance().get(this, ApiConfig.getInstance().getListUrl(), params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                    if (StringUtil.isNotEmpty(responseBody)) {
                        String loadMoreContent = new String(responseBody);

                        if (StringUtil.isNotEmpty(loadMoreContent)) {
                            LogUtil.log("chaoGaoFanMore:" + loadMoreContent);
                            ChaoGaoFanAll chaoGaoFanAll = JsonUtil.parseJson(loadMoreContent, ChaoGaoFanAll.class);
                            if (chaoGaoFanAll != null) {
                                mallIconDomain = chaoGaoFanAll.getMallIconDomain();
                                recommandList = chaoGaoFanAll.getList();
                                // This local shadows the imgConfig field, so paging never replaces
                                // the config stored by applyFullData.
                                ImgConfigEntity imgConfig = chaoGaoFanAll.getImgConfig();

                                // Same defaults as applyFullData; since they set type 2, a page
                                // without a config is appended only while the current layout is
                                // type 2.
                                if (imgConfig == null) {
                                    imgConfig = new ImgConfigEntity();
                                    imgConfig.setDomain("image.quasalia.com/chaogaofan");
                                    imgConfig.setImgFormat("jpg");
                                    imgConfig.setImgSizeDes("!610.320");
                                    imgConfig.setImgType(2);
                                    imgConfig.setShowAmortizationRate(1);
                                    imgConfig.setShowDiscount(1);
                                    imgConfig.setShowFreeShip(0);
                                    imgConfig.setVerSion("100");
                                }

                                int curTag = imgConfig.getImgType();

                                if (StringUtil.isNotEmpty(recommandList)) {


                                    int freeShipping = imgConfig.getShowFreeShip();
                                    int discount = imgConfig.getShowDiscount();
                                    int amortization = imgConfig.getShowAmortizationRate();
                                    if (freeShipping == 0) {

                                        freeShippingFlag = false;
                                    } else {
                                        freeShippingFlag = true;
                                    }

                                    if (discount == 0) {
                                        discountFlag = false;
                                    } else {
                                        discountFlag = true;
                                    }
                                    // Image URLs are written into the page's items before any
                                    // adapter receives them.
                                    applyImageUrls(imgConfig);
                                    LogUtil.log("bigPicTag:" + imgType);
                                    LogUtil.log("curTag:" + curTag);

                                    // pageIndex advances only when the page is applied, so a type
                                    // mismatch asks for the same page again after the reload.
                                    if (imgType == curTag) {
                                        ChaoGaoFanActivity.this.pageIndex++;
                                        if (curTag == 1) {
                                            listAdapter.setFlags(freeShippingFlag, discountFlag);

                                            listAdapter.setData(recommandList, mallIconDomain);

                                        } else if (curTag == 0) {
                                            mainAdapter.setFlags(freeShippingFlag, discountFlag);
                                            mainAdapter.setData(recommandList, mallIconDomain);
                                        } else if (curTag == 2) {
                                            productAdapter.setFlags(freeShippingFlag, discountFlag, amortization);
                                            productAdapter.setData(recommandList, mallIconDomain);
                                        } else if (curTag == 3) {
                                            gridAdapter.setFlags(freeShippingFlag, discountFlag, amortization);
                                            gridAdapter.setData(recommandList, mallIconDomain);
                                        }
                                        productList.stopLoadMore();
                                    } else {
                                        // A type change reloads page one; that render resets
                                        // pageIndex and swaps the adapter.
                                        loadFirstPage(false, null);
                                        productList.stopLoadMore();
                                    }

                                } else {
                                    productList.showLoadError();
                                }
                            } else {
                                productList.showLoadError();
                            }

                        }
                    } else {
                        productList.stopLoadMore();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    StringUtil.logBytes("onFailure:", responseBody);


                    productList.showNoMore();

                }
            });


        } else {

            productList.showNoMore();

        }

    }


    /**
     * Loads the item's precomputed newImgUrl, passing defaultIcon through to ImageLoader; a null
     * item loads nothing.
     */
    public void loadRecommandImage(Recommand item, final ImageView imageView, int curTag, int defaultIcon) {

        if (item != null) {

            ImageLoader.loadImage(item.getNewImgUrl(), imageView, defaultIcon, getApplicationContext());

        }


    }


    /**
     * Dispatches clicks on the views that use this activity as their listener: sign-in text,
     * go-to-top button, new-product bar, category entry and pinned banner.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //打卡
            case R.id.mTopBarRight:
                AnalyticsUtil.onEvent(this, "home_qd");
                AnalyticsEvents.onEvent(this, AnalyticsEvents.SIGN_IN_CLICK);
                onSignInClick();
                break;
            //回到顶部
            case R.id.mGoToTop:
                AnalyticsUtil.onEvent(this, "home_zd");
                if (goToTopButton.getVisibility() == View.VISIBLE) {
                    goToTopButton.setVisibility(View.GONE);
                }
                // The button is hidden before the jump; onScroll shows it again only after
                // scrolling down and then back up.
                scrollToTop();
                break;
            case R.id.mUpdateProductBar:
                LogUtil.log("mUpdateProductBar onclick");
                // Tapping the bar reloads through the cache-version path, and the render that
                // follows hides the bar.
                loadCacheVersion();


                AnalyticsUtil.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;
            //分类
            case R.id.tv_timebar_category:
                AnalyticsEvents.onEvent(this, AnalyticsEvents.CATEGORY_CLICK);
                if (userSettings.isLoggedIn()) {
                    // buildCategoryUrl returns null without both user ID and token, and it is
                    // called twice here, once to check and once to open.
                    if (StringUtil.isNotEmpty(buildCategoryUrl())) {
                        AccountBindHelper.openUrl((Context) ChaoGaoFanActivity.this, buildCategoryUrl(), "");
                    }
                } else {
                    // Request 315 lets onActivityResult open the category page after login.
                    AccountBindHelper.openLoginForResult(ChaoGaoFanActivity.this, true, 315, "umeng_come_from", "超高返-分类", null);
                }

                break;
            case R.id.iv_pinned_banner:
                if (pinnedBanner != null) {
                    // Request code 317 is handed on so that a login started by the jump returns to
                    // the pinned-banner case in onActivityResult.
                    BannerJumpManager.getInstance(this).jump(this, pinnedBanner, "chaogaofan_pinnedBanner", 317);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives map events from the event bus registered in initializeData; only the first key
     * found is handled, in the order checked below.
     */
    public void onEventMainThread(Map<String, Object> map) {

        if (map != null) {
            if (map.containsKey("event_bus_key_refresh_account_ji_fen")) {
                boolean reload = (Boolean) map.get("event_bus_key_refresh_account_ji_fen");
                if (signTipView != null) {
                    // True hides the sign tip and stores "True" for the logged-in flag that
                    // onResume reads; false does the reverse.
                    if (reload) {
                        signTipView.setVisibility(View.GONE);
                        userSettings.setSignTipLogin("True");
                    } else {
                        signTipView.setVisibility(View.VISIBLE);
                        userSettings.setSignTipLogin("False");

                    }
                }


            } else if (map.containsKey("event_bus_key_refresh_chao_gao_fan_product")) {


                // Replaces the first item whose ID equals the event item's ID and rebinds the main
                // and list adapters; items without IDs are skipped.
                if (recommandList != null && recommandList.size() > 0) {
                    Recommand cgfProduct = (Recommand) map.get("event_bus_key_refresh_chao_gao_fan_product");
                    if (cgfProduct != null) {
                        for (int i = 0; i < recommandList.size(); i++) {
                            if (StringUtil.isNotEmpty(recommandList.get(i).getID()) && StringUtil.isNotEmpty(cgfProduct.getID())
                                    && cgfProduct.getID().equals(recommandList.get(i).getID())) {
                                recommandList.set(i, cgfProduct);
                                if (mainAdapter != null) {
                                    mainAdapter.setData(recommandList);
                                    mainAdapter.notifyDataSetChanged();
                                }
                                if (listAdapter != null) {
                                    listAdapter.setData(recommandList);
                                    listAdapter.notifyDataSetChanged();
                                }
                                break;

                            }
                        }

                    }
                }


            } else if (map.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {


                // Only a true value triggers the reload; false is ignored.
                if ((Boolean) map.get("event_bus_key_refresh_chao_gao_fan_first_page")) {
                    loadCacheVersion();


                }


            }
        }

    }


    /**
     * Logged-in users open the sign-in page with a URL built from user ID and token; others get
     * login with request 305, after which onActivityResult opens the same page.
     */
    private void onSignInClick() {
        if (userSettings.isLoggedIn()) {
            AccountBindHelper.openSignIn(this, ApiConfig.getInstance().getSignInUrl(UserPrefs.getInstance(this).getUserId(), UserPrefs.getInstance(this).getToken()), "");

        } else {
            AccountBindHelper.openLoginForResult(this, true, 305, "come_from", "main_register_int", null);
        }
    }


    /**
     * Continues actions interrupted by login. Only results with resultCode 0
     * (Activity.RESULT_CANCELED) and if_login true are handled; the request code picks the pending
     * action, and the item travels in the cgfData extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == 0) {
            if (data != null) {
                if (data.getBooleanExtra("if_login", false)) {
                    switch (requestCode) {
                        // Starts a repeating check: the sign tip shows only while the logged-in
                        // tip flag is not "True", AppUtils.isExpired reports the login timestamp
                        // expired at the tick's time, and the activity is not finishing.
                        case 0:
                            final UserPrefs userPrefs = UserPrefs.getInstance(this);
                            final String userId = userPrefs.getUserId();
                            if (StringUtil.isNotEmpty(userId)) {
                                AppUtils.startCountdown(new CountdownCallback() {
                                    @Override
                                    public void onTick(final long currentTime) {
                                        // Ticks are posted to the UI thread because they change
                                        // signTipView.
                                        ChaoGaoFanActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!userPrefs.getSignTipLogin().equals("True")) {

                                                    if (AppUtils.isExpired(userPrefs.getLoginTimestamp(userId), currentTime)) {
                                                        if (!ChaoGaoFanActivity.this.isFinishing()) {
                                                            signTipView.setVisibility(View.VISIBLE);
                                                        } else {
                                                            signTipView.setVisibility(View.GONE);
                                                        }

                                                    } else {
                                                        signTipView.setVisibility(View.GONE);

                                                    }


                                                } else {
                                                    signTipView.setVisibility(View.GONE);
                                                }

                                            }
                                        });

                                    }
                                });
                            }


                            break;
                        // Finishes the sign-in tap from onSignInClick, rebuilding the URL with the
                        // fresh login's user ID and token.
                        case 305:
                            AccountBindHelper.openSignIn(this, ApiConfig.getInstance().getSignInUrl(UserPrefs.getInstance(this).getUserId(), UserPrefs.getInstance(this).getToken()), "");
                            break;
                        // Finishes an ordinary product tap from onRecommandClick with the item
                        // returned from login.
                        case 301:
                            Recommand item = (Recommand) data.getSerializableExtra("cgfData");
                            if (item != null) {
                                AccountBindHelper.openProductDetail(this, null, item, "come_from_app_cgf_product", item.getLink(), item.getMallName());
                            }
                            break;
                        // Finishes a brand product tap by opening the brand link.
                        case 302:
                            Recommand brandItem = (Recommand) data.getSerializableExtra("cgfData");
                            if (brandItem != null) {
                                AccountBindHelper.openUrlWithTitle((Context) this, brandItem.getLink(), "");
                            }
                            break;
                        // Repeats the mall-grid routing for the entry returned from login; the
                        // search path here gets a fixed page title.
                        case 304:

                            BannerMall mallItem = (BannerMall) data.getSerializableExtra("cgfData");
                            if (mallItem != null) {
                                final String mallUrl = mallItem.getUrl();
                                if (StringUtil.isNotEmpty(mallUrl)) {

                                    if (mallUrl.contains("/quasalia/mallmore")) {
                                        ((MainActivity) ChaoGaoFanActivity.this.getParent()).selectTab(ChaoGaoFanActivity.this);
                                    } else {
                                        final String link = BannerJumpManager.getInstance(getApplicationContext()).getJumpUrl("41", mallUrl);
                                        if (link.contains("/home/tbsearch")) {
                                            AccountBindHelper.openUrlWithTitle(ChaoGaoFanActivity.this, UrlBuilder.buildUrl(link, ChaoGaoFanActivity.this), "淘宝网", "");
                                        }else {
                                            if (link.contains("mallnew")) {
                                                MallRouter.openMall(ChaoGaoFanActivity.this,link);
                                            }else {
                                                AccountBindHelper.openUrl((Context) ChaoGaoFanActivity.this, link, "");
                                            }
                                        }

                                    }
                                }

                            }


                            break;
                        // Search links open a titled page; other banners go to AdClickHandler with
                        // the come-from extra from the result.
                        case 303:

                            Banner bannerData = (Banner) data.getSerializableExtra("cgfData");
                            if (bannerData != null) {
                                if (StringUtil.isNotEmpty(bannerData.getHrefUrl()) && bannerData.getHrefUrl().contains("/home/tbsearch")) {
                                    AccountBindHelper.openUrlWithTitle(this, UrlBuilder.buildUrl(BannerJumpManager.getInstance(getApplicationContext()).getJumpUrl("41", bannerData.getHrefUrl()), this), "淘宝网", "");
                                } else {
                                    String comeFrom = data.getStringExtra("umeng_come_from");
                                    AdClickHandler.getInstance().handleClick(this, bannerData, comeFrom, 0);
                                }
                            }
                            break;
                        case 315:
                            if (StringUtil.isNotEmpty(buildCategoryUrl())) {
                                AccountBindHelper.openUrl((Context) ChaoGaoFanActivity.this, buildCategoryUrl(), "分类");
                            }
                            break;
                        // Pinned banners follow the same split as case 303 but jump through
                        // BannerJumpManager.
                        case 317:
                            PinnedBanner clickedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                            if (clickedBanner != null) {
                                if (StringUtil.isNotEmpty(clickedBanner.getLink()) && clickedBanner.getLink().contains("/home/tbsearch")) {
                                    AccountBindHelper.openUrlWithTitle(this, UrlBuilder.buildUrl(BannerJumpManager.getInstance(getApplicationContext()).getJumpUrl("41", clickedBanner.getLink()), this), "淘宝网", "");
                                } else {
                                    String comeFrom = data.getStringExtra("umeng_come_from");
                                    BannerJumpManager.getInstance(getApplicationContext()).jump(this, clickedBanner, comeFrom);
                                }


                            }


                            break;
                        default:
                            break;

                    }
                }
            }
        }
    }

    /**
     * Returns null unless both user ID and token are stored; otherwise appends a fixed suffix to
     * the user ID, Base64-encodes it and passes it with the token to UrlBuilder.buildParamUrl.
     */
    private String buildCategoryUrl() {
        String userId = userSettings.getUserId();
        String token = userSettings.getToken();
        String url = null;
        if (StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(token)) {
            String source = userId + "&lgfz";
            byte[] encode = Base64.encode(source.getBytes(), Base64.DEFAULT);
            source = new String(encode);
            url = UrlBuilder.buildParamUrl(ApiConfig.getInstance().getCategoryBaseUrl(), userSettings.getToken(), "-1", source);
        }


        return url;
    }

    /**
     * Turns the last visible list row into a product number for currentCountText. For imgType 0,
     * rows past the featured items hold two products, so the number is featured items plus twice
     * the extra rows, minus one on the last row of an odd total. Other types count one product per
     * row. A number beyond totalCount leaves the text unchanged.
     */
    private void updateProductCount() {
        if (productList.getLastVisiblePosition() >= headerCount) {
            productsCountView.setVisibility(View.VISIBLE);
            int curPosition = productList.getLastVisiblePosition() - headerCount + 1;

            int todayCount = 0;
            if (todayRecommands != null) {
                todayCount = todayRecommands.size();
            }
            if (imgType == 0) {
                if (todayCount > 0) {
                    if (curPosition <= todayCount) {
                        currentCountText.setText(curPosition + "");
                    } else {
                        // Example: todayCount 2, totalCount 10 (8 remaining, even) and curPosition
                        // 5 give 2 + 3*2 = 8, which fits and is shown.
                        if ((totalCount - todayCount) % 2 == 0) {
                            if (totalCount >= (curPosition - todayCount) * 2 + todayCount) {
                                currentCountText.setText(todayCount + (curPosition - todayCount) * 2 + "");
                            }

                        } else {
                            // Example: todayCount 2, totalCount 11 (9 remaining, odd): curPosition
                            // 7 gives 2 + 5*2 - 1 = 11, which equals the total and shows 11, while
                            // curPosition 5 shows 8.
                            if (totalCount == (curPosition - todayCount) * 2 + todayCount - 1) {
                                currentCountText.setText((todayCount + (curPosition - todayCount) * 2 - 1) + "");
                            } else {
                                if (totalCount >= (curPosition - todayCount) * 2 + todayCount - 1) {
                                    currentCountText.setText((todayCount + (curPosition - todayCount) * 2) + "");
                                }
                            }
                        }
                    }
                } else {
                    // Without featured items the same rule counts from zero: totalCount 7 and
                    // curPosition 4 give 4*2 - 1 = 7, which equals the total, so 7 is shown.
                    if (totalCount % 2 == 0) {
                        if (totalCount >= curPosition * 2) {
                            currentCountText.setText(curPosition * 2 + "");
                        }

                    } else {
                        if (totalCount == curPosition * 2 - 1) {
                            currentCountText.setText((curPosition * 2 - 1) + "");
                        } else {
                            if (totalCount >= curPosition * 2 - 1) {
                                currentCountText.setText((curPosition * 2) + "");
                            }
                        }
                    }
                }

            } else {

                if (totalCount >= curPosition) {
                    currentCountText.setText(curPosition + "");
                }
            }
        } else {
            productsCountView.setVisibility(View.GONE);

        }
    }


    /**
     * Jumps to row 1 and hides the time bar and product counter, which onScroll shows again as
     * scrolling continues.
     */
    private void scrollToTop() {
        productList.setSelection(1);
        scrolledToTop = true;
        timeBar.setVisibility(View.GONE);
        productsCountView.setVisibility(View.GONE);
    }


    /**
     * True when the first visible row is the same as on the previous onScroll call, meaning the
     * list moved within one row.
     */
    private boolean isLastVisibleItem(int firstVisibleItem) {

        return firstVisibleItem == lastFirstVisibleItem;
    }


    /**
     * Top offset of the first visible child in pixels, or 0 when the list has no children.
     */
    private int getFirstChildTop() {
        if (productList != null && productList.getChildAt(0) != null) {
            return productList.getChildAt(0).getTop();
        }

        return 0;
    }

    /**
     * Shows the time bar once the headers have scrolled past. Within one row, a move larger than
     * scrollThreshold decides the buttons: content moving up hides the go-to-top button and
     * updates the counter, and moving down shows the button unless at the top. When the row
     * changes, moving forward hides the button and updates the counter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= headerCount) {

            timeBar.setVisibility(View.VISIBLE);
        } else {
            timeBar.setVisibility(View.GONE);
        }

        if (isLastVisibleItem(firstVisibleItem)) {
            int currentListTop = getFirstChildTop();

            boolean slideEnough = Math.abs(lastListTop - currentListTop) > scrollThreshold;
            if (slideEnough) {


                // A smaller top than last time means the content moved up, that is, the user is
                // reading further down.
                if (lastListTop > currentListTop) {

                    goToTopButton.setVisibility(View.GONE);
                    updateProductCount();
                } else if (firstVisibleItem > lastFirstVisibleItem) {
                    goToTopButton.setVisibility(View.GONE);
                    updateProductCount();
                } else {
                    if (atTop) {
                        goToTopButton.setVisibility(View.GONE);
                        updateProductCount();
                    } else {
                        goToTopButton.setVisibility(View.VISIBLE);
                        productsCountView.setVisibility(View.GONE);
                    }
                }
            }
            // The offset is remembered on each same-row call so the next comparison measures only
            // the latest movement.
            lastListTop = currentListTop;
        } else {
            if (firstVisibleItem > lastFirstVisibleItem) {
                goToTopButton.setVisibility(View.GONE);
                int currentListTop = getFirstChildTop();
                if (lastListTop != currentListTop) {
                    updateProductCount();
                }
            }
            // Row changes reset both remembered values, so the next same-row comparison starts
            // from the new row's offset.
            lastListTop = getFirstChildTop();
            lastFirstVisibleItem = firstVisibleItem;
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // lastVisiblePosition is recorded only when scrolling comes to rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            lastVisiblePosition = productList.getLastVisiblePosition();

        }

        // At row 0 the go-to-top button and counter are hidden and atTop is set for onScroll.
        if (view.getFirstVisiblePosition() == 0) {
            goToTopButton.setVisibility(View.GONE);
            productsCountView.setVisibility(View.GONE);

            atTop = true;
        } else {

            atTop = false;
        }

    }

    /**
     * Hands every key to the parent activity, so the tab host handles back and other keys; the
     * activity must run inside a parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.getParent().onKeyDown(keyCode, event);
    }


    /**
     * Fetches the next and last batch reminders and restarts countdownTask. what 2, from
     * loadCacheVersion, adopts the server values outright. what 1, from onResume, first checks
     * whether a batch went live while the activity was stopped and also clears needRefresh.
     */
    private void loadCountdown(final int what) {

        HttpManager.getInstance().get(this, ApiConfig.getInstance().getCountdownUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (what == 1) {
                    needRefresh = false;
                }

                if (StringUtil.isNotEmpty(responseBody)) {

                    String content = new String(responseBody);
                    if (JsonUtil.isValidJson(content)) {
                        final ChaoGaoFanNext next = JsonUtil.parseJson(content, ChaoGaoFanNext.class);
                        if (next != null && next.getNextremind() != null) {
                            // Any pending tick is removed so only one countdown chain runs.
                            if (countdownHandler != null) {
                                if (countdownTask != null) {
                                    countdownHandler.removeCallbacks(countdownTask);
                                }
                            }
                            //for nextremind
                            long nextLeftMS = 0;
                            // These locals shadow fields with the same names; the activity fields
                            // change only where ChaoGaoFanActivity.this is written below.
                            int nextUnixTime = 0;
                            int nextNum = 0;
                            int lastNextNum = 0;
                            int lastUnixTime = 0;
                            if (next.getNextremind() != null) {
                                ChaoGaoFanNext.NextremindEntity nextremind = next.getNextremind();
                                if (nextremind != null) {

                                    if (StringUtil.isNotEmpty(nextremind.getNextLeftMS())) {
                                        // The remaining time arrives as text; an empty value
                                        // leaves 0, so the bar appears on the first tick.
                                        nextLeftMS = Long.valueOf(nextremind.getNextLeftMS());
                                    }
                                    nextUnixTime = nextremind.getUnixTime();
                                    nextNum = nextremind.getNextNum();
                                    countdownMillis = nextLeftMS;
                                }
                            }
                            //for lastremind
                            if (next.getLastremind() != null) {
                                ChaoGaoFanNext.NextremindEntity lastremind = next.getLastremind();
                                if (lastremind != null) {
                                    lastNextNum = lastremind.getNextNum();
                                    lastUnixTime = lastremind.getUnixTime();

                                }
                            }


                            if (what == 2) {
                                countdownMillis = nextLeftMS;
                                ChaoGaoFanActivity.this.nextUnixTime = nextUnixTime;
                                ChaoGaoFanActivity.this.nextNum = nextNum;
                                ChaoGaoFanActivity.this.lastNextNum = lastNextNum;
                                ChaoGaoFanActivity.this.lastUnixTime = lastUnixTime;
                            }

                            if (what == 1) {
                                // A stored last-batch time equal to the server's means no batch
                                // went live; the timer is refreshed, and the next target is
                                // replaced only if it changed.
                                if (ChaoGaoFanActivity.this.lastUnixTime != 0 && ChaoGaoFanActivity.this.lastUnixTime == lastUnixTime) {

                                    if (ChaoGaoFanActivity.this.nextUnixTime != 0 && ChaoGaoFanActivity.this.nextUnixTime == nextUnixTime) {
                                        countdownMillis = nextLeftMS;
                                    } else {

                                        countdownMillis = nextLeftMS;
                                        ChaoGaoFanActivity.this.nextUnixTime = nextUnixTime;
                                        ChaoGaoFanActivity.this.nextNum = nextNum;
                                    }
                                } else {
                                    // The last-batch time changed while the activity was away, so
                                    // the bar shows that batch's size at once. Example: stored
                                    // 100, server 200 with lastNextNum 12 shows 12 now. A stored 0
                                    // only adopts the values without the bar.
                                    if (ChaoGaoFanActivity.this.lastUnixTime != 0) {
                                        showNewProductBar(lastNextNum);
                                    }

                                    countdownMillis = nextLeftMS;
                                    ChaoGaoFanActivity.this.nextUnixTime = nextUnixTime;
                                    ChaoGaoFanActivity.this.nextNum = nextNum;
                                    ChaoGaoFanActivity.this.lastNextNum = lastNextNum;
                                    ChaoGaoFanActivity.this.lastUnixTime = lastUnixTime;


                                }

                            }

                            // The starting value is formatted once for countdownText; the
                            // per-second ticks in countdownTask do not update that text.
                            countdownDisplay = AppUtils.formatCountdown(countdownMillis);
                            if (countdownText != null) {
                                if (countdownDisplay != null) {
                                    countdownText.setText("倒计时 " + countdownDisplay);
                                }

                            }
                            if (countdownHandler != null) {
                                // The first tick runs after 100ms and then every second.
                                countdownHandler.postDelayed(countdownTask, 100);
                            }

                        }


                    } else {
                        // Invalid JSON or an empty body turns a visible loading view into its
                        // failure state; the countdown is not restarted.
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.showFailed();
                        }
                    }
                } else {
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.showFailed();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (what == 1) {
                    needRefresh = false;
                }
                if (loadingView.isShown()) {
                    loadingView.showFailed();
                }
            }
        });

    }


    /**
     * Builds each list item's image URL as image host + domain + "/" + the date part of onlineTime
     * with slashes turned into dashes + "/" + productId + "_b" for type 1 + "." + format + size
     * descriptor + "?ver=" + version, then resolves it through ImageLoader. Example: product 88,
     * type 1, format jpg gives a path ending in 88_b.jpg followed by the size descriptor.
     */
    private void applyImageUrls(ImgConfigEntity imgConfigEntity) {
        String domain = imgConfigEntity.getDomain();
        String imgFormat = imgConfigEntity.getImgFormat();
        String imgSizeDes = imgConfigEntity.getImgSizeDes();
        String version = imgConfigEntity.getVerSion();
        for (int i = 0; i < recommandList.size(); i++) {
            String onlineTime = recommandList.get(i).getOnlineTime();
            String productId = recommandList.get(i).getProductId();
            String onlineTimeDir = onlineTime.split(" ")[0].replace("/", "-");
            String imgTypeTag = "";
            if (imgConfigEntity.getImgType() == 1) {
                imgTypeTag = "_b";
            }


            StringBuffer buffer = new StringBuffer();
            buffer.append(ApiConfig.getInstance().getImageHost()).append(domain).append("/").append(onlineTimeDir)

                    .append("/").append(productId).append(imgTypeTag).append(".").append(imgFormat).append(imgSizeDes)
                    .append("?ver=").append(version);

            String url = ImageLoader.resolveImageUrl(buffer.toString(), getApplicationContext());
            recommandList.get(i).setNewImgUrl(url);
        }
    }

    /**
     * Same URL pattern for featured items, except that "_b" is added for both types 0 and 1; does
     * nothing when there are no featured items.
     */
    private void applyRecommandImageUrls(ImgConfigEntity imgConfigEntity) {
        if (todayRecommands != null && todayRecommands.size() > 0) {
            String domain = imgConfigEntity.getDomain();
            String imgFormat = imgConfigEntity.getImgFormat();
            String imgSizeDes = imgConfigEntity.getImgSizeDes();
            String version = imgConfigEntity.getVerSion();


            for (int i = 0; i < todayRecommands.size(); i++) {
                String onlineTime = todayRecommands.get(i).getOnlineTime();
                String productId = todayRecommands.get(i).getProductId();
                String onlineTimeDir = onlineTime.split(" ")[0].replace("/", "-");
                String imgTypeTag = "";


                if (imgConfigEntity.getImgType() == 1 || imgConfigEntity.getImgType() == 0) {
                    imgTypeTag = "_b";
                }


                StringBuffer buffer = new StringBuffer();
                buffer.append(ApiConfig.getInstance().getImageHost()).append(domain).append("/").append(onlineTimeDir)

                        .append("/").append(productId).append(imgTypeTag).append(".").append(imgFormat).append(imgSizeDes)
                        .append("?ver=").append(version);

                String url = ImageLoader.resolveImageUrl(buffer.toString(), getApplicationContext());
                todayRecommands.get(i).setNewImgUrl(url);
            }
        }


    }

    /**
     * Asks the parent MainActivity to select this activity's tab.
     */
    public void backToMainTab() {
        ((MainActivity) ChaoGaoFanActivity.this.getParent()).selectTab(ChaoGaoFanActivity.this);
    }


    /**
     * When both skin URLs are given, downloads each image that differs from its stored URL or has
     * none stored. When either URL is missing, the cached file of each missing one is deleted and
     * nothing is downloaded. The settings are saved in every case, so the stored URLs used for the
     * next comparison become the new ones.
     */
    private void applySkinConfig(SkinConfig skinConfig) {

        if (skinConfig != null) {
            String topImgUrl = skinConfig.getTopImgUrl();
            String myImgUrl = skinConfig.getMyImgUrl();
            if (StringUtil.isNotEmpty(topImgUrl) && StringUtil.isNotEmpty(myImgUrl)) {
                final String oldUrl = userSettings.getTopBgUrl();
                if (StringUtil.isNotEmpty(oldUrl)) {
                    if (!topImgUrl.equals(oldUrl)) {
                        ActionRouter.downloadToCache(getApplicationContext(), topImgUrl, "CgfTopBg", ActionRouter.CACHE_DIR);
                    }
                } else {
                    ActionRouter.downloadToCache(getApplicationContext(), topImgUrl, "CgfTopBg", ActionRouter.CACHE_DIR);
                }

                final String oldTopBg = userSettings.getMyBgUrl();
                if (StringUtil.isNotEmpty(oldTopBg)) {
                    if (!myImgUrl.equals(oldTopBg)) {
                        ActionRouter.downloadToCache(getApplicationContext(), myImgUrl, "MyTopBg", ActionRouter.CACHE_DIR);
                    }
                } else {
                    ActionRouter.downloadToCache(getApplicationContext(), myImgUrl, "MyTopBg", ActionRouter.CACHE_DIR);
                }
            } else {

                if (!StringUtil.isNotEmpty(topImgUrl)) {
                    ActionRouter.deleteFile(new File(ActionRouter.CACHE_DIR + "CgfTopBg"));
                }

                if (!StringUtil.isNotEmpty(myImgUrl)) {
                    ActionRouter.deleteFile(new File(ActionRouter.CACHE_DIR + "MyTopBg"));

                }
            }
            userSettings.saveSkinConfig(topImgUrl, skinConfig.getBoxBGColor(), skinConfig.getBoxBGTransparency(), myImgUrl, skinConfig.getCircle());

        }

    }

    /**
     * Restores the default top-bar, search-box and tip graphics and clears the skin-ready mark set
     * by imageHandler.
     */
    private void resetSkin() {
        signTipView.setImageResource(R.drawable.fx_tag_tishi);
        topBar.setBackgroundResource(R.drawable.top_bg);
        searchBg.setBackgroundResource(R.drawable.cgf_search_topbar_bg);
        userSettings.setSkinReady(false);
    }


    /**
     * Called by UserStateManager. With a stored login timestamp it starts a repeating check that
     * makes the parent's tab visible once AppUtils.isExpired reports the login expired; with a
     * timestamp of 0 nothing starts.
     */
    @Override
    public void onAccountExpireCheck() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final long loginTimestamp = UserPrefs.getInstance(ChaoGaoFanActivity.this).getLoginTimestamp(UserPrefs.getInstance(ChaoGaoFanActivity.this).getUserId());
                if (loginTimestamp != 0) {
                    AppUtils.startCountdown(new CountdownCallback() {
                        @Override
                        public void onTick(final long now) {
                            ChaoGaoFanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isExpired(loginTimestamp, now)) {
                                        MainActivity.getInstance().setTabVisible(true);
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
     * Called by SessionManager; the reload is posted to the UI thread because loadCacheVersion
     * touches views.
     */
    @Override
    public void onRefreshRequested() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadCacheVersion();

            }
        });

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * State string from CacheManager.resolveCacheState for the latest cache-version response;
     * cacheResponse and loadCacheVersion compare it by reference with CacheManager's constants, so
     * it must hold one of those exact instances.
     */
    private String cacheState = "";

    /**
     * Stores a freshly fetched page one by state: B and F write slot A and D and G write slot B,
     * each with the current show time and version. State A replaces the CacheManager entry instead
     * and records version and show time only when the version is positive and the show time
     * non-empty. C, E and other states store nothing.
     */
    private void cacheResponse(String content) {
        if (cacheState == CacheManager.CACHE_STATE_B) {
            userSettings.setTimeA(showTime);
            userSettings.setVersionA(cacheVersion);
            userSettings.setContentA(content);
        } else if (cacheState == CacheManager.CACHE_STATE_D) {
            userSettings.setTimeB(showTime);
            userSettings.setVersionB(cacheVersion);
            userSettings.setContentB(content);

        } else if (cacheState == CacheManager.CACHE_STATE_F) {
            userSettings.setVersionA(cacheVersion);
            userSettings.setTimeA(showTime);
            userSettings.setContentA(content);

        } else if (cacheState == CacheManager.CACHE_STATE_G) {
            userSettings.setVersionB(cacheVersion);
            userSettings.setTimeB(showTime);
            userSettings.setContentB(content);

        } else if (cacheState == CacheManager.CACHE_STATE_A) {
            String cacheKey = CacheManager.getInstance().getLastCacheKey();
            if (StringUtil.isNotEmpty(cacheKey)) {
                CacheManager.getInstance().clearCache(cacheKey);
            }
            CacheManager.getInstance().saveCacheKey(content);
            if (cacheVersion > 0 && StringUtil.isNotEmpty(showTime)) {
                CacheManager.getInstance().saveCacheVersion(cacheVersion, showTime);
            }
        }

    }

    /**
     * Central reload. Saves the category with the user token, or a fixed fallback value without
     * one, hides the parent's tab bar, starts loadCountdown(2) and asks for the server's cache
     * version and show time. CacheManager maps those to a state that picks between a cached render
     * and a page-one request. An empty or unparsable response leaves the screen as it is.
     */
    private void loadCacheVersion() {
        if (NetUtil.isNetworkAvailable(this)) {
            if (StringUtil.isNotEmpty(userSettings.getToken())) {
                userSettings.saveCategory(userSettings.getToken(), 0);
            } else {
                userSettings.saveCategory("947", 0);
            }
            MainActivity.getInstance().getTabBar().setVisibility(View.GONE);
            loadCountdown(2);
            HttpManager.getInstance().get(this, ApiConfig.getInstance().getCacheVersionUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (StringUtil.isNotEmpty(responseBody)) {
                        String content = new String(responseBody);
                        if (StringUtil.isNotEmpty(content)) {

                            CgfCacheVersion version = JsonUtil.parseJson(content, CgfCacheVersion.class);
                            if (version != null) {
                                CacheVersionResult result = version.getResult();
                                if (result != null) {
                                    long remoteVersion = result.getVersion();
                                    String remoteShowTime = result.getShowTime();

                                    cacheVersion = remoteVersion;
                                    showTime = remoteShowTime;
                                    String state = CacheManager.getInstance().resolveCacheState(remoteVersion, remoteShowTime);
                                    cacheState = state;
                                    // State C renders slot A from preferences and state E renders
                                    // slot B, with no page request; when that slot is empty they
                                    // fetch page one instead.
                                    if (state == CacheManager.CACHE_STATE_C) {
                                        String cache = userSettings.getCachedContentA();
                                        if (StringUtil.isNotEmpty(cache)) {
                                            applyFullData(cache, false);
                                        } else {
                                            loadFirstPage(false, remoteShowTime);
                                        }
                                    } else if (state == CacheManager.CACHE_STATE_B) {

                                        loadFirstPage(false, remoteShowTime);
                                    } else if (state == CacheManager.CACHE_STATE_E) {
                                        String cache = userSettings.getCachedContentB();
                                        if (StringUtil.isNotEmpty(cache)) {
                                            applyFullData(cache, false);
                                        } else {
                                            loadFirstPage(false, remoteShowTime);
                                        }
                                    } else if (state == CacheManager.CACHE_STATE_D) {
                                        loadFirstPage(false, remoteShowTime);

                                    } else if (state == CacheManager.CACHE_STATE_F) {

                                        loadFirstPage(false, remoteShowTime);
                                    } else if (state == CacheManager.CACHE_STATE_G) {
                                        loadFirstPage(false, remoteShowTime);
                                    } else {
                                        userSettings.setVersionB(0L);
                                        userSettings.setTimeB("");
                                        userSettings.setVersionA(0L);
                                        userSettings.setTimeA("");
                                        userSettings.setContentB("");
                                        userSettings.setContentA("");
                                        loadFirstPage(false, null);
                                    }


                                }


                            }


                        }

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Also clears the loading guard, so a later loadFirstPage is not blocked.
                    loading = false;
                    productList.stopRefresh();
                    if (loadingView.isShown()) {
                        loadingView.showFailed();
                    }

                }
            });
        } else {
            // Without a network the pull-refresh header closes after one second and a visible
            // loading view shows its no-network state.
            productList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    productList.stopRefresh();
                }
            }, 1000);

            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showNoNetwork();
            }
        }


    }

    /**
     * Renders a complete page one, from network or cache. It resets paging and loading state,
     * hides the new-product bar, then applies the search hint, pinned banner, pull-down image,
     * skin, banner headers and featured items, picks the adapter by imgType and finally computes
     * headerCount for the scroll code.
     */
    private void applyFullData(String content, boolean isRolling) {
        if (isRolling) {
            needRefresh = false;
        }
        loading = false;
        pageIndex = 2;
        hideNewProductBar();

        if (JsonUtil.isValidJson(content)) {

            final ChaoGaoFanAll cgfAll = JsonUtil.parseJson(content, ChaoGaoFanAll.class);

            if (cgfAll != null) {
                SearchingCopy searchingCopy = cgfAll.getmSearchingCopy();
                if (searchingCopy != null) {
                    userSettings.saveSearchingCopy(searchingCopy);
                    if (searchingCopy.getContent() != null && searchingCopy.getContent().length() > 0) {
                        searchEdit.setHint(searchingCopy.getContent());
                    } else {
                        searchEdit.setHint(R.string.quasalia_search_hint);
                    }
                }

                pinnedBanner = cgfAll.getPinnedBanner();
                // The time bar is collapsed to 0x0 and its image cleared first; it gets a size
                // again only when the pinned banner has an image, with its height given in dp by
                // the response.
                timeBar.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                ImageLoader.loadImage("", pinnedBannerView, 3, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, ChaoGaoFanActivity.this);
                if (pinnedBanner != null && StringUtil.isNotEmpty(pinnedBanner.getImgUrl())) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(ChaoGaoFanActivity.this, pinnedBanner.getHeight()));
                    timeBar.setLayoutParams(params);
                    ImageLoader.loadImage(pinnedBanner.getImgUrl(), pinnedBannerView, 3, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, ChaoGaoFanActivity.this);

                }


                String filename = "PutDownImg";
                String putDownImg = cgfAll.getPutDownImg();

                // The pull-down image is downloaded only when its URL is new or none is stored,
                // and the stored file is deleted when the response has none; the URL is saved
                // afterward for the next comparison.
                if (StringUtil.isNotEmpty(putDownImg)) {
                    if (StringUtil.isNotEmpty(userSettings.getPutDownImg())) {
                        if (!putDownImg.equals(userSettings.getPutDownImg())) {
                            ActionRouter.downloadToCache(putDownImg, filename, ChaoGaoFanActivity.this);
                        }
                    } else {
                        ActionRouter.downloadToCache(putDownImg, filename, ChaoGaoFanActivity.this);
                    }
                } else {
                    File file = new File(ChaoGaoFanActivity.this.getFilesDir(), filename);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                productList.resetHeaderView();
                userSettings.setPutDownImg(putDownImg);

                int stopAnimationSetting = cgfAll.getStopAnimation();
                userSettings.setStopAnimation(stopAnimationSetting);

                applySkinConfig(cgfAll.getSkinConfig());
                mallIconDomain = cgfAll.getMallIconDomain();
                imgConfig = cgfAll.getImgConfig();

                // Fallback config when the response has none: type 2, discount shown, free
                // shipping hidden.
                if (imgConfig == null) {
                    imgConfig = new ImgConfigEntity();
                    imgConfig.setDomain("image.quasalia.com/chaogaofan");
                    imgConfig.setImgFormat("jpg");
                    imgConfig.setImgSizeDes("!610.320");
                    imgConfig.setImgType(2);
                    imgConfig.setShowAmortizationRate(1);
                    imgConfig.setShowDiscount(1);
                    imgConfig.setShowFreeShip(0);
                    imgConfig.setVerSion("100");
                }


                // Headers are built before the flags below are set; showRecommands, which reads
                // the flags, runs later, so it sees the new values.
                applyAllData(cgfAll);

                int freeShipping = imgConfig.getShowFreeShip();
                int discount = imgConfig.getShowDiscount();
                int amortization = imgConfig.getShowAmortizationRate();
                if (freeShipping == 0) {
                    freeShippingFlag = false;
                } else {
                    freeShippingFlag = true;
                }
                if (discount == 0) {
                    discountFlag = false;
                } else {
                    discountFlag = true;
                }
                imgType = imgConfig.getImgType();
                todayRecommands = cgfAll.getRecommand();
                applyRecommandImageUrls(imgConfig);
                // Type 2 removes the featured header cards because its adapter shows the featured
                // items at the head of the list.
                if (imgType == 2) {
                    if (StringUtil.isNotEmpty(recommandViews)) {
                        for (View view : recommandViews) {
                            productList.removeHeaderView(view);
                        }
                        recommandViews.clear();
                    }

                } else {
                    showRecommands(todayRecommands);
                }
                totalCount = cgfAll.getCount();
                if (totalCountText != null) {

                    totalCountText.setText(totalCount + "");
                }
                recommandList = cgfAll.getList();
                if (StringUtil.isNotEmpty(recommandList)) {
                    applyImageUrls(imgConfig);
                    userSettings.saveCacheJson(0, content);
                    if (listAdapter != null) {
                        // Each adapter is reset before page one so rows from an earlier render or
                        // from loadMore do not remain.
                        listAdapter.reset();
                    }
                    if (mainAdapter != null) {
                        mainAdapter.reset();
                    }
                    if (productAdapter != null) {
                        productAdapter.reset();
                    }
                    if (gridAdapter != null) {
                        gridAdapter.reset();
                    }
                    // Types 2 and 3 prepend the featured items, each marked with
                    // setIsTodayRecommand(1), and tell the adapter how many there are. Example: 3
                    // featured and 20 listed items give 23 rows with the first 3 marked and
                    // setTodayCount(3).
                    if (imgType == 2) {
                        if (todayRecommands != null && todayRecommands.size() > 0) {

                            for (int i = 0; i < todayRecommands.size(); i++) {

                                todayRecommands.get(i).setIsTodayRecommand(1);
                            }

                            recommandList.addAll(0, todayRecommands);
                        }
                        productAdapter.setMiddleBanners(middleBanners);
                        productAdapter.setFlags(freeShippingFlag, discountFlag, amortization);
                        productAdapter.setData(recommandList, mallIconDomain);
                        if (todayRecommands != null && todayRecommands.size() > 0) {

                            todayRecommandCount = todayRecommands.size();
                        } else {
                            todayRecommandCount = 0;
                        }
                        productAdapter.setTodayCount(todayRecommandCount);
                        productList.setAdapter(productAdapter);


                    } else if (imgType == 0) {

                        mainAdapter.setMiddleBanners(middleBanners);
                        mainAdapter.setFlags(freeShippingFlag, discountFlag);
                        mainAdapter.setData(recommandList, mallIconDomain);
                        productList.setAdapter(mainAdapter);

                    } else if (imgType == 3) {

                        if (todayRecommands != null && todayRecommands.size() > 0) {

                            for (int i = 0; i < todayRecommands.size(); i++) {

                                todayRecommands.get(i).setIsTodayRecommand(1);
                            }

                            recommandList.addAll(0, todayRecommands);

                        }


                        gridAdapter.setMiddleBanners(middleBanners);
                        gridAdapter.setFlags(freeShippingFlag, discountFlag, amortization);
                        gridAdapter.setData(recommandList, mallIconDomain);
                        if (todayRecommands != null && todayRecommands.size() > 0) {

                            todayRecommandCount = todayRecommands.size();
                        } else {
                            todayRecommandCount = 0;
                        }


                        gridAdapter.setTodayCount(todayRecommandCount);

                        productList.setAdapter(gridAdapter);

                    } else {

                        listAdapter.setMiddleBanners(middleBanners);
                        listAdapter.setFlags(freeShippingFlag, discountFlag);
                        listAdapter.setData(recommandList, mallIconDomain);
                        productList.setAdapter(listAdapter);

                    }
                    // A fresh render starts at the top, so the time bar, counter and go-to-top
                    // button are hidden until scrolling shows them again.
                    timeBar.setVisibility(View.GONE);
                    productsCountView.setVisibility(View.GONE);
                    goToTopButton.setVisibility(View.GONE);


                }

                // The failure state shows only when every section is null; any one section present
                // hides the loading view.
                if (homeBanners == null && mallList == null && todayRecommands == null &&
                        recommandList == null && upBannerGroups == null && groupBanners == null &&
                        downBannerGroups == null) {
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.showFailed();
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                }

                applyBackgroundSetting(cgfAll.getBackgroundsetting());
            } else {
                if (loadingView.isShown()) {
                    loadingView.showFailed();
                }

            }
            // For layouts other than type 2, the featured cards are subtracted from the header
            // count so updateProductCount numbers them as products. Example: 6 headers of which 2
            // are featured cards give headerCount 4, so the first featured card counts as product
            // 1.
            headerCount = productList.getHeaderViewsCount();
            if (todayRecommands != null && todayRecommands.size() > 0) {
                if (imgType != 2) {
                    headerCount = headerCount - todayRecommands.size();
                }

            }
            LogUtil.log("headerCount:" + headerCount);
            productList.stopRefresh();

        } else {
            // Invalid JSON ends the refresh and turns a visible loading view into its failure
            // state without changing the current rows.
            productList.stopRefresh();
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showFailed();
            }
        }
        LogUtil.log("UseTime Chaogaofan:" + System.currentTimeMillis());
    }
}
