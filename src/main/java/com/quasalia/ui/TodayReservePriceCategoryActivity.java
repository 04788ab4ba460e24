/*
 * Shows a tabbed pager of category lists whose tabs come from a category-bar request that is
 * posted with the last known key. loadCategoryData is the hub. It fetches the bar, reuses or
 * creates one fragment per category, rebinds the adapter and tabs, restores the previously shown
 * category and then calls loadBannerAndData. That call fills the collapsing header with a banner
 * and hands per-category top, footer and header ads to the visible fragment. Most refresh triggers
 * (tab changes, update-bar taps, bus events, network broadcasts, resumes, session callbacks) end
 * in loadCategoryData, usually through refreshCurrentPage. A ProductUpdateChecker restarted after
 * each banner load raises an update bar, and onActivityResult routes returns from login by request
 * code.
 */
package com.quasalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.utils.LogUtils;
import com.quasalia.R;
import com.quasalia.adapter.CategoryPagerAdapter;
import com.quasalia.anim.AnimationHelper;
import com.quasalia.anim.FadeAnimator;
import com.quasalia.anim.FadeOutAnimatorFactory;
import com.quasalia.base.BaseAppCompatSearchBar;
import com.quasalia.common.ApiConfig;
import com.quasalia.common.SearchTracker;
import com.braribex.entity.AdModule;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.CategoryBarEntity;
import com.braribex.entity.HomeBanner;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.braribex.entity.SecondAd;
import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;
import com.quasalia.manager.SessionManager;
import com.quasalia.manager.UserStateManager;
import com.quasalia.ui.callback.CountdownCallback;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AdClickHandler;
import com.quasalia.utils.AdConfigManager;
import com.quasalia.utils.AnalyticsEvents;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.BannerJumpManager;
import com.quasalia.utils.ConnectivityUtil;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.MallRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.ProductUpdateChecker;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.TradeHelper;
import com.quasalia.utils.UrlBuilder;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.glide.ImageLoader;
import com.quasalia.utils.indicator.IndicatorHelper;
import com.quasalia.view.LoadingView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;
import com.smarttablayout.SmartTabLayout;
import com.dalvatia.WebClientInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Registers itself with the UserStateManager and SessionManager singletons in initializeData and
 * unregisters from both in onDestroy, so the listener callbacks below only arrive between those
 * two points.
 */
public class TodayReservePriceCategoryActivity extends BaseAppCompatSearchBar implements View.OnClickListener,
        UserStateManager.LoginStateListener, SessionManager.RefreshListener {
    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;

    private SmartTabLayout tabLayout;
    /**
     * Current fragments, kept index-aligned with categories and with pager positions; the adapter
     * and every current-item lookup index into this list.
     */
    private ArrayList<TodayReservePriceRecycleCategoryFragment> fragments = new ArrayList<>();
    /**
     * Scratch list rebuilt on each non-first reload, in the new category order, before it replaces
     * fragments.
     */
    private ArrayList<TodayReservePriceRecycleCategoryFragment> newFragments = new ArrayList<>();
    /**
     * Tab entities in display order. The list object is shared with the indicator helper and the
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<CategoryBarEntity.CategoryEntity> categories = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Key sent with each category-bar request. When the response carries the same key, the cached
     * categoryBar is kept and no fragments are rebuilt; an empty key forces a full rebuild.
     */
    private String categoryKey = "";
    private View categoryLayout;
    /**
     * Last accepted category bar. syncPageIndex writes page indexes into it, and mergePageIndexes
     * copies them onto a new response when the key changes.
     */
    private CategoryBarEntity categoryBar;
    /**
     * True until the pager is first bound. While true, fragments are appended directly and
     * getCurrentCategoryIndex returns 0.
     */
    private boolean isFirstLoad = true;
    /**
     * Per-category match flag for the fragment reuse loop; it is set on a match and cleared again
     * before the next category is checked.
     */
    private boolean matchedFragment;
    /**
     * Set by onStop when the whole app has gone to the background, so that onResume restarts the
     * product update checker once.
     */
    private boolean reloadOnResume = false;
    /**
     * Keyed by category code. A cached entry stops a later banner response for that code from
     * being re-applied unless it asks to show a dialog.
     */
    private Map<String, HomeBanner>
            bannerCache = new HashMap<>();//只缓存分类Banner(排除主题Banner)

    /**
     * Cleared, together with the key and cached bar, by the first-page refresh event.
     */
    public Map<String, String> pageParams = new HashMap<>();

    private View updateBar;//更新条
    private TextView updateCountText;

    protected LoadingView loadingView;

    /**
     * Started by registerRefreshListener each time banners load or the update bar hides, and
     * stopped in onDestroy.
     */
    private ProductUpdateChecker refreshListener;
    private ImageView categoryButton;
    /**
     * Target and login flag of the category button, both taken from the latest successful
     * response; a login flag of 1 sends a signed-out user through login first.
     */
    private String categoryButtonUrl;
    private int categoryButtonLogin;

    private LinearLayout bannerContainer;
    private AppBarLayout appBar;
    /**
     * Last measured app bar height, refreshed on every getHeaderHeight call.
     */
    private int headerHeight = 0;
    /**
     * Set from the response's open-CDN field (1 means on) and read by fragments through isOpenCdn.
     */
    private boolean openCdn = false;

    private IndicatorHelper mIndicatorHelper;
    private SessionManager refreshManager;

    /**
     * Last header banner received. While it is null, the next header banner always redraws the
     * header.
     */
    private HomeBanner homeBanner;
    private UserStateManager bannerManager;
    private UserPrefs userPrefs;

    /**
     * Makes the initial tab-click analytics event for the first category fire once per activity
     * instance.
     */
    boolean firstSelect = true;

    @Override
    protected void onResume() {
        // Visibility of the sign tip follows the stored bind state, which is kept separately for
        // guests and logged-in users; any value other than "True" or "False" leaves the tip as it
        // is.
        super.onResume();
        if (!userPrefs.isLoggedIn()) {
            if ("True".equals(userPrefs.getGuestBindState())) {
                ivSignTip.setVisibility(View.GONE);
            } else if ("False".equals(userPrefs.getGuestBindState())) {
                ivSignTip.setVisibility(View.VISIBLE);
            }
        } else {
            if ("True".equals(userPrefs.getBindState())) {
                ivSignTip.setVisibility(View.GONE);
            } else if ("False".equals(userPrefs.getBindState())) {
                ivSignTip.setVisibility(View.VISIBLE);
            }
        }
        // The pending flag is consumed before notifying, so one pending refresh produces one
        // notifyRefresh even if onResume runs again.
        if (UserPrefs.getInstance(this).isSessionRefreshPending()) {
            UserPrefs.getInstance(this).setSessionRefreshPending(false);
            if (refreshManager != null) {
                refreshManager.notifyRefresh();
            }
        }
        // Restarts the update checker only after the app itself was backgrounded, as recorded in
        // onStop, and not after every pause.
        if (reloadOnResume) {
            registerRefreshListener();
            reloadOnResume = false;
        }
        // Retries the first load when the loading view is still on screen in status 2 and the
        // network is up. The network receiver uses the same check.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE && loadingView.getLoadingViewStatus() == 2) {
            if (NetUtil.isNetworkAvailable(this)) {
                loadingView.showLoading();
                loadCategoryData(0, "");
                Logger.d("homeCategory:onresume");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Judges the whole app rather than this activity, so switching to another screen of the
        // app leaves reloadOnResume false.
        if (ConnectivityUtil.isAppInBackground(this)) {
            reloadOnResume = true;
        } else {
            reloadOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerManager != null) {
            bannerManager.unregister(this);
        }
        if (refreshManager != null) {
            refreshManager.unregister(this);
        }
        // Clears the saved category code so a later instance does not restore this one's tab, then
        // stops the update polling.
        userPrefs.setCurrentCategoryCode("");
        refreshListener.stop();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_today_reserve_category_price);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        // The top bar and header views are looked up first. The loading view is shown before any
        // request so that the failure, no-data and no-network states can replace it.
        initBaseViews();
        findHeaderViews();
        loadingView = (LoadingView) findViewById(R.id.category_loading_view);
        loadingView.showLoading();
        viewPager = (ViewPager) findViewById(R.id.mPanicBuyViewPager);
        updateBar = findViewById(R.id.mUpdateProductBar);
        updateCountText = (TextView) findViewById(R.id.tvUpdateProductNum);
        tabLayout = (SmartTabLayout) findViewById(R.id.smartTabLayout);
        categoryLayout = findViewById(R.id.mLinCategoryLayout);
        categoryButton = (ImageView) findViewById(R.id.mImgCategoryButton);
        categoryButton.setOnClickListener(this);
        updateBar.setOnClickListener(this);

        // The retry button repeats the initial load with type 0 and no category code, so banners
        // are loaded for the first category.
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                if (loadingView != null) {
                    loadingView.showLoading();
                    loadCategoryData(0, "");
                    Logger.d("homeCategory:setOnLoadingBtnClickListener");
                }
            }
        });
        setupPageListener();
    }

    /**
     * Installed through the tab layout, which passes pager page changes on to this listener.
     */
    private void setupPageListener() {
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected tab name to both analytics services, then re-requests the
                // category bar for the new page's code. Each tab switch therefore costs one
                // network request and one banner load.
                if (categories != null && categories.size() >= position) {
                    String cateName = categories.get(position).getName();
                    AnalyticsEvents.onEvent(mContext, AnalyticsEvents.CATEGORY_TAB_CLICK, cateName);
                    AnalyticsUtil.onEvent(mContext, AnalyticsUtil.CATEGORY_TAB_CLICK, cateName);
                }
                refreshCurrentPage(0);
                mIndicatorHelper.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void registerRefreshListener() {
        // The callback ignores the message count and only shows the update bar. Starting again
        // from loadBannerAndData or hideUpdateBar reuses the same checker instance.
        refreshListener.start(this, new ProductUpdateChecker.Callback() {
            @Override
            public void onUpdate(int messageCount) {
                showUpdateBar();
            }
        }, 0);
    }

    private void findHeaderViews() {
        // The banner container holds the header banner views; its child count later decides where
        // the update bar sits.
        bannerContainer = (LinearLayout) findViewById(R.id.collapseHeaderBannerLL);
        appBar = (AppBarLayout) findViewById(R.id.appBarLayout);
    }

    private void initBaseViews() {
        // Builds the inherited search top bar; this must run before the header views are looked
        // up.
        super.initlizeTopBar(0);
    }

    @Override
    protected void initializeData() {
        // Order matters here. The checker and indicator must exist before loadCategoryData, and
        // userPrefs must be set before it because the request reads the token. The indicator is
        // bound to the still-empty categories list, which later loads fill in place.
        searchComeFrom = "home_tab";
        refreshListener = new ProductUpdateChecker();
        mIndicatorHelper = new IndicatorHelper(this,
                tabLayout, categoryLayout).init(categories, 1, 2);
        WebClientInit.init(this);
        userPrefs = UserPrefs.getInstance(this);
        userPrefs.setCurrentCategoryCode("");
        // Resets the stored update count under the user id, or under a fixed fallback key when no
        // one is logged in. hideUpdateBar and onProductUpdateRequested use the same pattern.
        if (StringUtil.isNotEmpty(userPrefs.getUserId())) {
            userPrefs.setUpdateCount(userPrefs.getUserId(), 0);
        } else {
            userPrefs.setUpdateCount("947", 0);
        }
        MainActivity.getInstance().getProductUpdateIcon().setVisibility(View.GONE);
        // Subscribes to bus events that are delivered to onEventMainThread.
        EventBusUtil.register(this);
        UserPrefs.getInstance(this).setNeedReloadHome(false);
        refreshManager = SessionManager.getInstance();
        refreshManager.register(this);
        bannerManager = UserStateManager.getInstance();
        bannerManager.register(this);

        // First load, with type 0 and an empty code, so banners come for the first category.
        loadCategoryData(0, "");
        Log.e("testF", "getHomeCategoryInfo Activity initializeData");
        Logger.d("homeCategory:initData");

        // Listens for the app's own network-available broadcast rather than a system connectivity
        // action.
        NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("network_change_available");
        registerReceiver(networkReceiver, filter);
    }

    //网络监听
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("network_change_available".equals(action)) {
                // Does nothing once content is shown, so a network return does not reload a page
                // the user is already reading.
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE && loadingView.getLoadingViewStatus() == 2) {
                    if (NetUtil.isNetworkAvailable(TodayReservePriceCategoryActivity.this)) {
                        loadingView.showLoading();
                        loadCategoryData(0, "");
                        Logger.d("homeCategory:NetworkListenerReceiver");
                    }
                }
            }
        }
    }

    /**
     * Type 0, 1 or 2 is passed on to loadBannerAndData, and type 2 also gets a toast when offline
     * with content shown. An empty categoryCode means banners load for the first category.
     */
    public void loadCategoryData(final int type, final String categoryCode) {
        if (NetUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            // Sends the current key along with a fixed module code. The token is passed separately
            // to HttpManager.
            params.put("key", categoryKey);
            params.put("modulecode", "haohuo4");
            HttpManager.getInstance().post(this, ApiConfig.getInstance().getCategoryBarUrl(), params, userPrefs.getUserToken(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The body must be non-empty, valid JSON and parse to a result with rt equal
                    // to 1. Otherwise the failed state is shown, but only while the loading view
                    // is visible, so a failed refresh over existing content is silent.
                    if (StringUtil.hasBytes(responseBody)) {
                        String jsonString = new String(responseBody);
                        if (StringUtil.isNotEmpty(jsonString) && JsonUtil.isValidJson(jsonString)) {
                            CategoryBarEntity categoryEntity = JsonUtil.parse(jsonString, CategoryBarEntity.class);
                            if (categoryEntity != null) {
                                if (categoryEntity.getRt() == 1) {
                                    // The category button is updated only when the response
                                    // includes one; with no image URL the button is hidden, but
                                    // its target and login flag are still stored.
                                    if (categoryEntity.getCategoryBarButton() != null) {
                                        if (StringUtil.isNotEmpty(categoryEntity.getCategoryBarButton().getImgUrl())) {
                                            categoryButton.setVisibility(View.VISIBLE);
                                            ImageLoader.loadImage(categoryEntity.getCategoryBarButton().getImgUrl(), categoryButton);
                                        } else {
                                            categoryButton.setVisibility(View.GONE);
                                        }
                                        categoryButtonUrl = categoryEntity.getCategoryBarButton().getTargetUrl();
                                        categoryButtonLogin = categoryEntity.getCategoryBarButton().getLogin();
                                    }

                                    //判断新请求来的数据分类是否相同，否则进行页码同步。
                                    CategoryBarEntity curCategoryBar;//最终有效的categoryBar实体类
                                    // A response with the same non-empty key as the cache keeps
                                    // the cached bar, page indexes included, and only refreshes
                                    // openCdn. Otherwise page indexes are merged into the new bar
                                    // by category name: a cached "Shoes" on page 3 gives the new
                                    // "Shoes" page 3.
                                    if (categoryBar != null && StringUtil.isNotEmpty(categoryKey) && StringUtil.isNotEmpty(categoryEntity.getKey())
                                            && categoryKey.equals(categoryEntity.getKey())) {
                                        openCdn = categoryEntity.getOpenCdn() == 1;
                                        curCategoryBar = categoryBar;
                                    } else {
                                        curCategoryBar = mergePageIndexes(categoryBar, categoryEntity);//分类发生改变，同步页码。
                                        categoryBar = curCategoryBar;
                                    }

                                    // An empty (not null) category list shows the no-data state. A
                                    // null list falls through to the hide below.
                                    if (curCategoryBar.getCategories() != null && curCategoryBar.getCategories().size() == 0) {
                                        if (loadingView.getVisibility() == View.VISIBLE) {
                                            loadingView.showNoData();
                                        }
                                    } else {
                                        // Fragments are rebuilt only when the accepted bar's key
                                        // differs from the stored key. On the same-key path both
                                        // are equal, so the rebuild is skipped and only the
                                        // loading view is hidden.
                                        if (categoryKey == null || curCategoryBar.getKey() == null || !categoryKey.equals(curCategoryBar
                                                .getKey())) {
                                            // The raw JSON is saved, and the key is adopted before
                                            // the rebuild, so the next request already sends the
                                            // new key.
                                            userPrefs.saveCategoryJson(jsonString);
                                            categoryKey = curCategoryBar.getKey();
                                            if (curCategoryBar.getCategories() != null && curCategoryBar.getCategories().size() > 0) {
                                                // Saves the code of the tab being shown before
                                                // categories is cleared, so getCurrentCategoryIndex
                                                // can find that category at its new position.
                                                if (categories.size() > 0 ) {
                                                    userPrefs.setCurrentCategoryCode(categories.get(viewPager.getCurrentItem()).getCode());
                                                }
                                                // Later loads reuse each existing fragment whose
                                                // category code matches a new category and give it
                                                // the new entity. Categories without a match get a
                                                // new fragment with needInitData set. The result is
                                                // collected in newFragments in the new order. On the
                                                // first load, new fragments are appended straight to
                                                // fragments instead.
                                                newFragments.clear();
                                                // Cleared and refilled in place because the adapter
                                                // and the indicator hold this same list.
                                                categories.clear();
                                                for (int i = 0; i < curCategoryBar.getCategories().size(); i++) {
                                                    categories.add(curCategoryBar.getCategories().get(i));
                                                    if (fragments.size() > 0 && !isFirstLoad) {
                                                        for (int j = 0; j < fragments.size(); j++) {
                                                            // Compares by category code. A reused fragment
                                                            // receives the new entity, so its title, source and
                                                            // any fields the server changed are updated without
                                                            // being recreated.
                                                            if (curCategoryBar.getCategories().get(i).getCode().equals(fragments.get(j).getCategory().getCode())) {
                                                                fragments.get(j).setCategory(curCategoryBar.getCategories().get(i));
                                                                openCdn = curCategoryBar.getOpenCdn() == 1;
                                                                if (curCategoryBar.getCategories().get(i) != null) {
                                                                    fragments.get(j).setSource(j, curCategoryBar.getCategories().get(i).getName());
                                                                }
                                                                newFragments.add(fragments.get(j));
                                                                matchedFragment = true;
                                                            }
                                                        }
                                                        // A fragment is created only when no existing
                                                        // fragment had this code, and needInitData tells it
                                                        // to load its own data. After a match the flag is
                                                        // cleared for the next category.
                                                        if (!matchedFragment) {
                                                            TodayReservePriceRecycleCategoryFragment mCategoryFragment = new TodayReservePriceRecycleCategoryFragment();
                                                            mCategoryFragment.setCategory(curCategoryBar.getCategories().get(i));
                                                            openCdn = curCategoryBar.getOpenCdn() == 1;
                                                            if (curCategoryBar.getCategories().get(i) != null) {
                                                                mCategoryFragment.setSource(i, curCategoryBar.getCategories().get(i).getName());
                                                            }
                                                            mCategoryFragment.needInitData=true;
                                                            newFragments.add(mCategoryFragment);
                                                        } else {
                                                            matchedFragment = false;
                                                        }
                                                    } else {
                                                        // First-load path: one fresh fragment per category,
                                                        // appended in order directly to fragments.
                                                        TodayReservePriceRecycleCategoryFragment mCategoryFragment = new TodayReservePriceRecycleCategoryFragment();
                                                        mCategoryFragment.setCategory(categories.get(i));
                                                        openCdn = curCategoryBar.getOpenCdn() == 1;
                                                        if (categories.get(i) != null) {
                                                            mCategoryFragment.setSource(i, categories.get(i).getName());
                                                        }
                                                        mCategoryFragment.needInitData=true;
                                                        fragments.add(mCategoryFragment);
                                                    }
                                                }
                                                // newFragments stays empty when the append path ran,
                                                // in which case fragments already holds the result
                                                // and must not be cleared.
                                                if (newFragments.size() > 0) {
                                                    fragments.clear();
                                                    fragments.addAll(newFragments);
                                                }
                                                if (fragmentManager == null) {
                                                    fragmentManager = getSupportFragmentManager();
                                                }
                                                // The adapter is created once and afterwards given
                                                // the new lists through setData. It is set again in
                                                // both cases so the pager re-reads its pages. Errors
                                                // are only printed, and the finally block still
                                                // syncs the tabs.
                                                try {
                                                    if (pagerAdapter != null) {
                                                        pagerAdapter.setData(fragments, categories);
                                                    } else {
                                                        pagerAdapter = new CategoryPagerAdapter(fragmentManager, fragments, categories);
                                                    }
                                                    viewPager.setAdapter(pagerAdapter);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // The index is computed while isFirstLoad still
                                                    // holds its old value, so the first load always
                                                    // opens tab 0. Later, a saved code "B" in the new
                                                    // order [A, B, C] gives index 1.
                                                    int curIndex = getCurrentCategoryIndex();
                                                    mIndicatorHelper.setSelected(curIndex);
                                                    tabLayout.setViewPager(viewPager);
                                                    isFirstLoad = false;
                                                    viewPager.setCurrentItem(curIndex);
                                                    // Reports the first category as clicked once, for
                                                    // the initial display, guarded by firstSelect.
                                                    if (firstSelect && categories != null && categories.size() > 0) {
                                                        String cateName = categories.get(0).getName();
                                                        AnalyticsEvents.onEvent(mContext, AnalyticsEvents.CATEGORY_TAB_CLICK, cateName);
                                                        AnalyticsUtil.onEvent(mActivity, AnalyticsUtil.CATEGORY_TAB_CLICK, cateName);
                                                        LogUtil.log("Indicator:click");
                                                        firstSelect = false;
                                                    }
                                                }
                                            }
                                        }
                                        // Reached for every non-empty result, whether or not
                                        // fragments were rebuilt, so a same-key refresh also ends
                                        // the loading state.
                                        loadingView.hide();
                                    }

                                    //加载该分类下底部banner，置顶banner,主题,广告
                                    if (StringUtil.isNotEmpty(categoryCode)) {
                                        loadBannerAndData(type, categoryCode, curCategoryBar);
                                    } else {
                                        if (curCategoryBar.getCategories() != null && curCategoryBar.getCategories().size() > 0) {
                                            loadBannerAndData(type, curCategoryBar.getCategories().get(0).getCode(),
                                                    curCategoryBar);//默认第一个Fragment
                                        }
                                    }
                                } else {
                                    if (loadingView.getVisibility() == View.VISIBLE) {
                                        loadingView.showFailed();
                                    }
                                }
                            }
                        } else {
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

                    // Shows the failed state only before content exists. Afterwards it just stops
                    // each fragment's refresh indicator so none stays spinning.
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.showFailed();
                    } else {
                        if (StringUtil.isNotEmptyList(fragments)) {
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) != null) {
                                    fragments.get(i).stopRefreshing();
                                }
                            }
                        }
                    }
                }

            });
        } else {
            // Offline before content shows the no-network state. Offline after content tells each
            // fragment, and only type 2 adds a toast.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showNoNetwork();
            } else {
                if (StringUtil.isNotEmptyList(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) != null) {
                            fragments.get(i).stopRefreshing();
                            fragments.get(i).onNetworkError();
                        }
                    }
                }
                if (type == 2) {
                    ToastUtil.getInstance(mActivity).show(getString(R.string.no_network));
                }
            }
        }
    }

    /**
     * 获取上次打开的Category的Panel
     */
    private int getCurrentCategoryIndex() {
        // Returns 0 on the first load, when the saved code is empty, or when no category has that
        // code; otherwise it returns the first index whose code equals the saved one.
        int index = 0;
        if (!isFirstLoad) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i) != null) {
                    String categoryCode = categories.get(i).getCode();
                    String currentLoadCategoryCode = userPrefs.getCurrentCategoryCode();
                    if (StringUtil.isNotEmpty(categoryCode) && StringUtil.isNotEmpty(currentLoadCategoryCode)
                            && categoryCode.equals(currentLoadCategoryCode)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }


    /**
     * refreshHead rebuilds the header banner views and re-expands the app bar. Without it, the
     * existing header views are left as they are.
     */
    private void showHomeBanner(HomeBanner homeBanner, boolean refreshHead) {
        if (refreshHead && bannerContainer != null) {
            bannerContainer.removeAllViews();
            appBar.setExpanded(true);
            AdConfigManager.from(mActivity).addHeaderBanner(bannerContainer, AdConfigManager.HEADER_TYPE, homeBanner, mActivity, userPrefs);
        }

        if (appBar != null) {
            // Enables pull-to-refresh on the visible fragment only while the app bar is fully
            // expanded (offset 0), so pulling down first opens the header. A lookup that fails
            // before the adapter is ready is logged and ignored.
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (viewPager != null && viewPager.getCurrentItem() > -1) {
                        Fragment fragment = null;
                        try {
                            fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                        } catch (Exception e) {
                            LogUtils.d(getClass().getSimpleName() + "---->appBarLayout---->数据未初始化成功!");
                        }
                        if (fragment != null) {
                            if (fragment instanceof TodayReservePriceRecycleCategoryFragment) {
                                TodayReservePriceRecycleCategoryFragment recycleFragment = (TodayReservePriceRecycleCategoryFragment) fragment;
                                recycleFragment.setRefreshEnabled(verticalOffset >= 0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新当前选中的页
     */
    public void refreshCurrentPage(int type) {
        // Reloads the category bar with the visible fragment's code and forwards type. It does
        // nothing when the pager is missing, the index is out of range or the fragment has no
        // category.
        if (viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
            TodayReservePriceRecycleCategoryFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment.getCategory() != null) {
                    loadCategoryData(type, fragment.getCategory().getCode());
                    Logger.d("homeCategory:updateCurrentSortPageData");
                }
            }
        }
    }

    /**
     * True only for a non-empty code equal to the visible fragment's category code; every other
     * case returns false.
     */
    public boolean isCurrentCategory(String catcode) {
        if (StringUtil.isNotEmpty(catcode) && viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
            TodayReservePriceRecycleCategoryFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                if (fragment.getCategory() != null) {
                    String curFragmentCategoryCode = fragment.getCategory().getCode();
                    if (StringUtil.isNotEmpty(curFragmentCategoryCode) && catcode.equals(curFragmentCategoryCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 加载顶部Banner和底部数据
     */
    public void loadBannerAndData(final int type, final String categoryCode, final CategoryBarEntity categoryBarEntity) {
        // Restarts update polling on each banner load, so the checker's window runs from the
        // latest content refresh.
        registerRefreshListener();
        AdConfigManager.getInstance().loadBanner(this, categoryCode, categoryBarEntity, new AdConfigManager.BannerCallback() {
            @Override
            public void onCategoryBannerLoaded(HomeBanner bannerEntity, boolean needShowDialog) {

                // The response is applied only if the visible fragment still shows categoryCode. A
                // reply that arrives after the user switched tabs reaches no fragment but still
                // updates the update bar.
                if (viewPager != null && viewPager.getCurrentItem() < fragments.size()) {
                    TodayReservePriceRecycleCategoryFragment fargment = fragments.get(viewPager.getCurrentItem());
                    if (fargment != null) {
                        if (fargment.getCategory() != null) {
                            if (StringUtil.isNotEmpty(categoryCode) && StringUtil.isNotEmpty(fargment.getCategory().getCode()) && categoryCode.equals(fargment
                                    .getCategory().getCode())) {
                                HomeBanner homeBanners = bannerCache.get(categoryCode);
                                // A banner is applied when it asks for a dialog or none is cached
                                // for this code, so repeat loads of one category do not redraw its
                                // ads. Ads are pushed only once the fragment has an adapter.
                                if (needShowDialog || homeBanners == null) {
                                    bannerCache.put(categoryCode, bannerEntity);
                                    fargment.setBanner(bannerEntity);
                                    if (fargment.getAdapter() != null) {
                                        // Each ad module is looked up under its key constant with
                                        // the category code appended, so every category has its
                                        // own top banner, footer ad and list header ad.
                                        fargment.showTopBanner(AdConfigManager.getInstance().getAdModule(bannerEntity, AdConfigManager.TOP_BANNER_KEY +
                                                categoryCode));
                                        fargment.showFooterAd(AdConfigManager.getInstance().getAdModule(bannerEntity, AdConfigManager
                                                .FOOTER_AD_KEY + categoryCode));
                                        AdModule adModule = AdConfigManager.getInstance().getAdModule(bannerEntity, AdConfigManager.HEADER_AD_KEY
                                                + categoryCode);
                                        fargment.getAdapter().setAdModule(adModule);
                                    }

                                }

                                //刷新分类
                                if (type == 1 || type == 2 || type == 0) {
                                    // Types 0, 1 and 2 make the fragment reload its list; any
                                    // other type leaves the list as it is.
                                    fargment.reloadCategory();
                                }
                            }
                        }
                    }
                }
                refreshUpdateBar();
            }

            @Override
            public void onHomeBannerLoaded(HomeBanner bannerEntity, boolean needShowDialog) {
                // The header is redrawn when the response asks for it or when no header banner has
                // been seen yet; either way the new banner is stored as current.
                boolean isShowSuspensionWindow = needShowDialog || (homeBanner == null);
                homeBanner = bannerEntity;
                showHomeBanner(bannerEntity, isShowSuspensionWindow);
                refreshUpdateBar();
            }
        });
    }


    /**
     * Each event map is handled by the first matching key only, checked in the order bind state,
     * first-page refresh, go to top.
     */
    public void onEventMainThread(final Map<String, Object> eventMap) {
        if (eventMap != null) {
            if (eventMap.containsKey("event_bus_key_refresh_account_ji_fen")) {
                // Updates the sign tip and stores the logged-in bind state; this is skipped when
                // the tip view does not exist.
                boolean isBind = (Boolean) eventMap.get("event_bus_key_refresh_account_ji_fen");
                if (ivSignTip != null) {
                    if (isBind) {
                        ivSignTip.setVisibility(View.GONE);
                        userPrefs.setBindState("True");
                    } else {
                        ivSignTip.setVisibility(View.VISIBLE);
                        userPrefs.setBindState("False");
                    }
                }
            } else if (eventMap.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {//清空key请求首页数据
                if ((Boolean) eventMap.get("event_bus_key_refresh_chao_gao_fan_first_page")) {
                    // Clearing the key and cached bar makes the next response rebuild every
                    // fragment, and mergePageIndexes gets a null old bar, so no page indexes are
                    // carried over.
                    categoryKey = "";
                    categoryBar = null;
                    if (pageParams != null) {
                        pageParams.clear();
                    }
                    refreshCurrentPage(1);
                }
            } else if (eventMap.containsKey("event_bus_key_go_to_top")) {
                if (appBar != null) {
                    // Expansion is posted 100 ms later instead of run at once.
                    appBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandAppBar();
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Opens the collapsing header fully.
     */
    void expandAppBar() {
        appBar.setExpanded(true);
    }

    /**
     * 获得二级页链接
     */
    private String buildCategoryUrl() {
        // Appends a fixed suffix to the token, Base64-encodes the result and passes it with the
        // user id and a fixed "-1" into the category page URL. Returns null unless both the token
        // and the user id are non-empty.
        String url = userPrefs.getUserToken();
        if (StringUtil.isNotEmpty(url) && StringUtil.isNotEmpty(userPrefs.getUserId())) {
            url += "&lgfz";
            byte[] encodeBytes = Base64.encode(url.getBytes(), Base64.DEFAULT);
            url = new String(encodeBytes);
            return UrlBuilder.build(ApiConfig.getInstance().getCategoryPageUrl(), userPrefs.getUserId(), "-1", url);
        }
        return null;
    }

    /**
     * 显示更新条
     */
    private void showUpdateBar() {
        try {
            if (updateBar != null) {
                // Places the bar a fixed offset below the header when a banner is shown; otherwise
                // it goes below the tab bar, at tab height plus the same offset.
                if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                    ((RelativeLayout.LayoutParams) updateBar.getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.px2dp_10), 0, 0);
                } else {
                    if (tabLayout != null) {
                        int tabbar = (int) (tabLayout.getHeight() + getResources().getDimension(R.dimen.px2dp_10));
                        ((RelativeLayout.LayoutParams) updateBar.getLayoutParams()).setMargins(0, tabbar, 0, 0);
                    }
                }
                // Fades in only from INVISIBLE. hideUpdateBar leaves the bar INVISIBLE rather than
                // GONE, so the bar can appear again.
                if (updateBar.getVisibility() == View.INVISIBLE) {
                    AnimationHelper.start(new FadeAnimator(), updateBar, new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            updateBar.setVisibility(View.VISIBLE);
                            updateBar.clearAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                // The text is reset on every update signal, even when the bar is already visible.
                updateCountText.setText("有商品更新啦，点我更新");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportError(this, e);
        }
    }

    /**
     * 刷新更新条和商品图标的更新提醒
     */
    private void refreshUpdateBar() {
        // Runs after each banner load. If the update bar or MainActivity's update icon is showing,
        // the new content has been fetched, so the notice is dismissed and the current list
        // scrolls to its top.
        if (updateBar != null && updateBar.getVisibility() == View.VISIBLE) {//更新条
            hideUpdateBar();
            if (fragments != null && fragments.size() > 0) {
                try {
                    // Index errors from a pager out of step with fragments are reported rather
                    // than thrown.
                    fragments.get(viewPager.getCurrentItem()).scrollToTop();
                } catch (Exception e) {
                    AnalyticsUtil.reportError(this, e);
                }
            }
        } else if (MainActivity.getInstance().getProductUpdateIcon() != null && MainActivity.getInstance().getProductUpdateIcon().getVisibility() == View.VISIBLE) {//商品
            hideUpdateBar();
            if (fragments != null && fragments.size() > 0) {
                try {
                    fragments.get(viewPager.getCurrentItem()).scrollToTop();
                } catch (Exception e) {
                    AnalyticsUtil.reportError(this, e);
                }
            }
        }
    }

    private void hideUpdateBar() {
        // Fades out and then sets INVISIBLE, the state showUpdateBar checks for.
        AnimationHelper.start(new FadeOutAnimatorFactory(), updateBar, new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                updateBar.setVisibility(View.INVISIBLE);
                updateBar.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Resets the stored count under the user id or the fallback key, hides MainActivity's icon
        // and restarts polling for the next update.
        if (StringUtil.isNotEmpty(userPrefs.getUserId())) {
            userPrefs.setUpdateCount(userPrefs.getUserId(), 0);
        } else {
            userPrefs.setUpdateCount("947", 0);
        }
        MainActivity.getInstance().getProductUpdateIcon().setVisibility(View.GONE);
        registerRefreshListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mUpdateProductBar:
                // Type 1 reloads the bar and then makes the visible fragment reload its list.
                refreshCurrentPage(1);
                AnalyticsUtil.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;
            case R.id.mImgCategoryButton:
                AnalyticsEvents.onEvent(this, AnalyticsEvents.CATEGORY_BUTTON_CLICK);
                if (StringUtil.isNotEmpty(categoryButtonUrl)) {
                    // A login flag of 1 makes a signed-out user log in first. Request code 320
                    // carries the target URL, and onActivityResult jumps to it when login returns.
                    if (categoryButtonLogin == 1) {
                        if (userPrefs.isLoggedIn()) {
                            BannerJumpManager.getInstance(this).jump(this, categoryButtonUrl, "category");
                        } else {
                            AccountBindHelper.startLogin(this, true, 320,
                                    null, null, categoryButtonUrl, 11);
                        }
                    } else {
                        BannerJumpManager.getInstance(this).jump(this, categoryButtonUrl, "category");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 with the if_login extra set is handled. TradeHelper gets the result
        // afterwards, except where a case returns early.
        if (resultCode == 0 && data != null && data.getBooleanExtra("if_login", false)) {
            switch (requestCode) {
                // The literal 000 is the int 0. Server time decides the sign tip: it shows only
                // when the account is not bound, the last login was on another day and the
                // activity is not finishing.
                case 000:
                    final UserPrefs prefs = UserPrefs.getInstance(this);
                    final String userId = prefs.getUserToken();
                    if (StringUtil.isNotEmpty(userId)) {
                        AppUtils.fetchServerTime(new CountdownCallback() {
                            @Override
                            public void onTimeReceived(final long times) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!prefs.getBindState().equals("True") && AppUtils.isNewDay(prefs.getLoginTime(userId), times)
                                                && !isFinishing()) {
                                            ivSignTip.setVisibility(View.VISIBLE);
                                        } else {
                                            ivSignTip.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    break;
                case 315:
                    // buildCategoryUrl runs twice, once for the check and once for the value; it
                    // returns null unless both the token and the user id are present.
                    if (StringUtil.isNotEmpty(buildCategoryUrl())) {
                        AccountBindHelper.openWebPage(this, buildCategoryUrl(), "分类");
                    }
                    break;
                case 305:
                    AccountBindHelper.openWebView(this, ApiConfig.getInstance().getUserPageUrl(UserPrefs.getInstance(this).getUserToken(),
                            UserPrefs.getInstance(this).getUserId()), "");
                    break;
                case 301:
                    Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (recommand != null) {
                        // Promotional products are tracked with a link id chosen by whether the
                        // item sat at category position 0, then the method returns without
                        // forwarding to TradeHelper. Other products are saved and their detail
                        // page opens.
                        if (TradeHelper.getInstance().isPromotion(mActivity, recommand)) {//推广
                            String linkId = "";
                            if (recommand.getCategoryPosition() == 0) {
                                linkId = ApiConfig.LINK_ID_FIRST_POSITION;
                            } else {
                                linkId = ApiConfig.LINK_ID_OTHER_POSITION;
                            }
                            SearchTracker.trackPromotion(recommand.getAppPromotionUrl(), UserPrefs.getInstance(mContext).getUserId(),
                                    recommand.getID(), "",
                                    linkId, String.valueOf(recommand.getPosition()),
                                    recommand.getCategoryName());
                            return;
                        } else {
                            TradeHelper.getInstance().saveProduct(mActivity,
                                    recommand.getProductType(),
                                    recommand.getMallProductID(),
                                    recommand.getMallIdentifier());
                            AccountBindHelper.openProductDetail(this, null, recommand, "come_from_app_cgf_product",
                                    recommand.getAppPromotionUrl(), recommand.getMallIdentifier());
                        }
                    }
                    break;
                case 302:
                    recommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (recommand != null) {
                        AccountBindHelper.openActivityPage(this, recommand.getActivityUrl(), "", recommand);
                    }
                    break;
                case 303:
                    Banner banner = (Banner) data.getSerializableExtra("cgfData");
                    if (banner != null) {
                        // Links containing the search path go through the redirect builder with a
                        // fixed channel code and open in the external shopping page, returning
                        // early. The rest go to the banner click handler with the source extra.
                        if (StringUtil.isNotEmpty(banner.getHrefUrl()) &&
                                banner.getHrefUrl().contains("/home/tbsearch")) {
                            String redictUrl = BannerJumpManager.getInstance(getApplicationContext()).buildRedirectUrl("41",
                                    banner.getHrefUrl());
                            AccountBindHelper.openTaobaoPage(TodayReservePriceCategoryActivity.this, UrlBuilder.appendCommonParams(redictUrl, this),
                                    "淘宝网", "");
                            return;
                        }
                        String come = data.getStringExtra("umeng_come_from");
                        AdClickHandler.getInstance().handleBanner(this, banner, come, 0);
                    }
                    break;
                case 304:
                    BannerMall bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                    if (bannerMall != null) {
                        String hrefUrl = bannerMall.getUrl();
                        if (StringUtil.isNotEmpty(hrefUrl)) {
                            // Tested before any redirect is built, so this link never opens a
                            // page.
                            if (hrefUrl.contains("/quasalia/mallmore")) {
                                // "/quasalia/mallmore" switches MainActivity to its mall tab
                                // instead of opening a page.
                                MainActivity mMainActivity = (MainActivity) getParent();
                                mMainActivity.showMallTab(this);
                                return;
                            }
                            String redictUrl = BannerJumpManager.getInstance(getApplicationContext()).buildRedirectUrl("41", hrefUrl);
                            // After the redirect is built, search links open the shopping page,
                            // links containing "mallnew" go to MallRouter and anything else opens
                            // as a web page.
                            if (redictUrl.contains("/home/tbsearch")) {
                                AccountBindHelper.openTaobaoPage(TodayReservePriceCategoryActivity.this, UrlBuilder.appendCommonParams(redictUrl, this), "淘宝网", "");
                                break;

                            } else if (redictUrl.contains("mallnew")) {
                                MallRouter.open(this, redictUrl);
                            } else {
                                AccountBindHelper.openWebPage(this, redictUrl, "");
                            }
                        }
                    }
                    break;
                case 319:
                    SecondAd secondAdData = (SecondAd) data.getSerializableExtra("cgfData");
                    if (secondAdData != null) {
                        String redirectUlr = secondAdData.getRedirectUrl();
                        if (StringUtil.isNotEmpty(redirectUlr)) {
                            // Unlike cases 303 and 317, this matches only when the redirect URL
                            // equals the search path exactly; all other ads go to the second-ad
                            // handler.
                            if ("/home/tbsearch".equals(redirectUlr)) {
                                String redictUrl = BannerJumpManager.getInstance(getApplicationContext()).buildRedirectUrl("41",
                                        redirectUlr);
                                AccountBindHelper.openTaobaoPage(TodayReservePriceCategoryActivity.this, UrlBuilder.appendCommonParams(redictUrl, this), "淘宝网", "");
                                return;
                            }
                            String come = data.getStringExtra("umeng_come_from");
                            AdClickHandler.getInstance().handleSecondAd(this, secondAdData, come, 0);
                        }
                    }
                    break;
                case 317:
                    PinnedBanner pinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                    if (pinnedBanner != null) {
                        // Pinned banners follow the same search-path rule as case 303, and all
                        // others go to the pinned-banner jump.
                        if (StringUtil.isNotEmpty(pinnedBanner.getLink()) &&
                                pinnedBanner.getLink().contains("/home/tbsearch")) {
                            String redictUrl = BannerJumpManager.getInstance(getApplicationContext()).buildRedirectUrl("41", pinnedBanner.getLink());
                            AccountBindHelper.openTaobaoPage(TodayReservePriceCategoryActivity.this, UrlBuilder.appendCommonParams(redictUrl, this), "淘宝网", "");
                            return;
                        }
                        String come = data.getStringExtra("umeng_come_from");
                        BannerJumpManager.getInstance(getApplicationContext()).jumpPinnedBanner(this, pinnedBanner, come);
                    }
                    break;
                case 320:
                    // Completes a category button tap that needed login, using the URL passed
                    // through the login flow.
                    String hrefUrl = (String) data.getSerializableExtra("cgfData");
                    BannerJumpManager.getInstance(this).jump(this, hrefUrl, "category");
                    break;
                case 457:
                    if (data != null) {
                        String url = (String) data.getSerializableExtra("cgfData");
                        if (StringUtil.isNotEmpty(url)) {
                            BannerJumpManager.getInstance(mActivity).jump(mActivity, url, "");
                        }
                    }
                    break;
            }
        }
        // Reached by every case except the early returns in 301, 303, 304, 317 and 319.
        TradeHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling, back included, is delegated entirely to the parent activity, and its
        // result is returned.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveAccountRefresh() {
        // The work runs on the UI thread, and the server-time callback posts back there again,
        // because both touch MainActivity's dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final long loginTime = UserPrefs.getInstance(TodayReservePriceCategoryActivity.this)
                        .getLoginTime(UserPrefs.getInstance(TodayReservePriceCategoryActivity.this).getUserToken());
                // The sign-in dialog is offered only when a login time is recorded, the dialog
                // exists and is not already showing, and server time falls on a different day than
                // the last login.
                if (loginTime != 0 && MainActivity.getInstance().getSignInDialog() != null && !MainActivity.getInstance().getSignInDialog().isShowing()) {
                    AppUtils.fetchServerTime(new CountdownCallback() {
                        @Override
                        public void onTimeReceived(long times) {
                            final long currentTimeMills = times;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isNewDay(loginTime, currentTimeMills)) {
                                        MainActivity.getInstance().showSignInDialog(true);
                                    }
                                }
                            });
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onProductUpdateRequested() {
        // Resets the update count and icon the same way hideUpdateBar does, then reloads the
        // current page with type 1.
        if (StringUtil.isNotEmpty(userPrefs.getUserId())) {
            userPrefs.setUpdateCount(userPrefs.getUserId(), 0);
        } else {
            userPrefs.setUpdateCount("947", 0);
        }
        MainActivity.getInstance().getProductUpdateIcon().setVisibility(View.GONE);
        refreshCurrentPage(1);
    }

    /**
     * 分类页恢复页码同步到缓存
     *
     * @param categoryEntity
     */
    public void syncPageIndex(CategoryBarEntity.CategoryEntity categoryEntity) {
        // Writes a fragment's page index into the cached bar for the first category with the same
        // name, so a later key change carries it over through mergePageIndexes. It does nothing
        // before the first response or when no name matches.
        if (categoryEntity != null && categoryBar != null) {
            ArrayList<CategoryBarEntity.CategoryEntity> categoriesCache = categoryBar.getCategories();
            if (categoriesCache != null && categoriesCache.size() > 0) {
                for (int i = 0; i < categoriesCache.size(); i++) {
                    CategoryBarEntity.CategoryEntity cache = categoriesCache.get(i);
                    if (cache != null) {
                        String cacheName = cache.getName();
                        String newName = categoryEntity.getName();
                        if (cacheName != null && cacheName.equals(newName)) {
                            //同步缓存中分类的页码
                            cache.setPageIndex(categoryEntity.getPageIndex());
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并页码到新接口返回实体类
     */
    private CategoryBarEntity mergePageIndexes(CategoryBarEntity oldCategoryBar, CategoryBarEntity newCategoryBar) {
        // Copies page indexes from old categories onto new ones with the same non-empty name,
        // taking the first match; old [Shoes:3, Bags:1] and new [Bags, Toys] gives Bags 1 and
        // leaves Toys at its default. With a null old bar the new bar is returned unchanged.
        if (oldCategoryBar != null && newCategoryBar != null) {
            ArrayList<CategoryBarEntity.CategoryEntity> cache = oldCategoryBar.getCategories();
            ArrayList<CategoryBarEntity.CategoryEntity> newCategoryies = newCategoryBar.getCategories();
            for (int i = 0; i < newCategoryies.size(); i++) {
                CategoryBarEntity.CategoryEntity categoryEntity = newCategoryies.get(i);
                String newName = categoryEntity.getName();
                for (int j = 0; j < cache.size(); j++) {
                    CategoryBarEntity.CategoryEntity cacheEntity = cache.get(j);
                    String cacheName = cacheEntity.getName();
                    if (StringUtil.isNotEmpty(cacheName) && cacheName.equals(newName)) {
                        //同步缓存中分类的页码
                        categoryEntity.setPageIndex(cacheEntity.getPageIndex());
                        break;
                    }
                }
            }
        }
        return newCategoryBar;
    }


    public int getHeaderHeight() {
        // Reads the measured height each time, so the value is 0 until the app bar has been laid
        // out.
        headerHeight = appBar.getMeasuredHeight();
        return headerHeight;
    }

    public boolean isOpenCdn() {
        // Reflects the open-CDN flag of the most recent response that reached one of the
        // assignments in loadCategoryData.
        return openCdn;
    }

}
