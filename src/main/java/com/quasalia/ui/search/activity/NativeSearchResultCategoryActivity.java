/*
 * Runs a tabbed search results screen: one NativeSearchResultFragment per configured search tab
 * sits in a ViewPager driven by a SmartTabLayout. This activity owns the read-only keyword box,
 * the sort bar and sort popup, the top recommend-label strip and a WebView hook. prepareData
 * builds the tabs from the session's tab configs and the intent. Then either initializeData starts
 * the first load directly or, when mGetTbSearch is set, getDefaultTab asks the server for a
 * keyword and tab before updateSmartTab wires the pager. Loads go through SearchResultPresenter,
 * and its ISearchResultView callbacks carry a category code that getFragmentByCategoryCode uses to
 * reach the right fragment. currentIndex is the shared pointer to the selected tab that nearly
 * every helper reads, and data handed over in the intent from the search popup is replayed once
 * through the cache methods instead of a new request.
 */
package com.quasalia.ui.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.adapter.NativeSearchResultFragmentAdapter;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.Labels;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.SecondLabel;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.ui.search.adapter.RecommendLableAdapter;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.ui.search.fragment.NativeSearchResultFragment;
import com.quasalia.ui.search.presenter.impl.SearchResultPresenter;
import com.quasalia.ui.search.view.ISearchResultView;
import com.quasalia.ui.tabs.TabWidthCalculator;
import com.quasalia.utils.ClickSerachResultGoodUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.quasalia.utils.searchpwd.SearchPwdDialog;
import com.quasalia.view.ClearEditText;
import com.braribex.entity.AdModule;
import com.braribex.entity.SecondAd;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.event.FhRefreshSearchTransitSearchEvent;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.syrora.common.MainTabTypeController;
import com.syrora.ui.search.constants.SearchGaController;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.smarttablayout.SmartTabLayout;
import com.dalvatia.JsInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the presenter's view callbacks, the top-label click callback, the app bar offset
 * listener, the dialog callback it registers with HomeClickUtil and the return-popup dismiss
 * callback, so all of these arrive on this one instance.
 */
public class NativeSearchResultCategoryActivity extends AbsFragmentActivity implements ISearchResultView, RecommendLableAdapter.OnClickRecommendLableListener,
        AppBarLayout.OnOffsetChangedListener, IBannerShowFhDialogCallBack,  ReturnPopupCallBack {

    @BindView(R.id.et_taobao_search)
    ClearEditText etTaobaoSearch;
    @BindView(R.id.tv_integrate)
    TextView tvIntegrate;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.web_hook)
    WebView mWebHook;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.linear_header)
    View linearHeader;
    @BindView(R.id.mBrowerTopBar)
    View rlTopSearch;
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.ll_tabs)
    LinearLayout mLlTabs;
    @BindView(R.id.upImg)
    ImageView upImg;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.rvTopLables)
    RecyclerView rvTopLables;
    @BindView(R.id.ll_nav_tab)
    LinearLayout llNavTab;
    @BindView(R.id.vsLoadingView)
    ViewStub mVsLoadingView;
    /**
     * One fragment per tab, in the same order as firstCategory, so index i here is pager page i;
     * built once in prepareData and reused each time the adapter is rebuilt.
     */
    private List<NativeSearchResultFragment> fragmentList; //tab:fragment
    private NativeSearchResultFragmentAdapter adapter;
    private SearchResultPresenter mSearchResultPresenter;//搜索presenter
    private String cCode; //商品大类code
    /**
     * Created in updateSearchBannerData when a banner ad arrives, so it stays null until then;
     * onActivityResult and onDestroy check for null before using it.
     */
    SearchPwdDialog searchSpecialUtil;
    /**
     * Creation time in epoch milliseconds as a string, set in setContentView and handed to the
     * presenter.
     */
    public String mCreateTime;
    PopupWindow popupWindow;
    private View view;
    private String mKeyWord;//搜索关键词
    private String mShowKeywordText;//需显示的搜索关键词
    private String gaLocation;//GA统计页面来源
    private String mKeywordForSearch;//传给各tab用于搜索的关键词
    private RecommendLableAdapter mTopRecommendLableAdapter;//结果页顶部推荐标签适配器
    private boolean mIsSuperUser;//是否是超级用户
    private SecondAd mSecondAd;//弹窗广告对象
    private HomeClickUtil mHomeClickUtil;
    private Recommand recommand;
    /**
     * Position of the good handed over from the search popup; -1 means none, and initializeViews
     * replays the click only when it is not -1.
     */
    private int searchPopGoodPos = -1;
    /**
     * currentIndex is the selected pager page read by most helpers; lastIndex holds the previous
     * page while onPageSelected runs its switch logic.
     */
    private int currentIndex, lastIndex;
    private TabViewProvider myTabProvider;
    private int defaultTab; // 结果页默认选中的tab索引
    private boolean mIsFromSearchTaobao;//是否从搜索淘宝界面点击商品跳转过来的
    /**
     * True until the first onResume, which clears it so that only later resumes reload the
     * banners.
     */
    private boolean isFirstOpenActivity = true;//是否第一次打开该页面
    private String beforeKeyword;//换词前单次搜索的关键词
    /**
     * Set when the keyword changes through a label click and cleared by recordSearchKeyword, so
     * each keyword is reported once.
     */
    private boolean isNeedRecord = true;
    /**
     * Dialog style saved by showFhDialog for the dismiss callback; dismiss resets it to 0.
     */
    private int mDialogStyle;

    /**
     * Payloads handed over in the intent from the search popup, filled only when
     * is_gain_search_pop_cache is true; a status of 0 means nothing is cached, and the getCache
     * methods clear each pair after one use.
     */
    private String mSearchRecommendCache;
    private int mSearchRecommendCacheStatus;
    private String filterLableCache;
    private String searchResultCache;
    private int searchResultCacheStatus;
    private boolean isGainSerachPopCache;
    private ClickSerachResultGoodUtil clickSerachResultGoodUtil;

    /**
     * Scroll distance in pixels over which the tab row fades out; 35dp converted to pixels in
     * prepareData.
     */
    private int mSmartTabOffset;

    private List<SearchTabEntity> mSearchTabSettings;
    private TabWidthCalculator mSearchTabUtils;
    private int mAppBarStatus = 1; //1展开，2折叠

    /**
     * Tab count, equal to firstCategory.length and to the size of fragmentList after prepareData;
     * loops over fragments and tab views use it as their bound.
     */
    private int categoryNum;
    /**
     * Tab names from TabWidthCalculator; each entry is both the tab text and the category code
     * given to its fragment, which is why updateBannerData can find a fragment by tab name.
     */
    private String[] firstCategory;
    /**
     * Set in prepareData to the inverse of isGuessDialog; while true, initializeViews and
     * initializeData skip their tab setup and updateSmartTab does it after the server reply.
     */
    private boolean mGetTbSearch;//是否需先请求默认tab再加载结果
    private boolean isFirstReportUV = true;//是否第一次展示搜索结果页，上报UV用

    private SearchGaNavIdUtil gaSearchNavIdUtil = new SearchGaNavIdUtil();
    private int searchModuleType;//搜索模块类型
    private String searchComeFrom;//搜索来源

    /**
     * Scratch reference to the fragment looked up by getLabel, onClickLabel or
     * onClickListLabelEvent; refreshed at each use.
     */
    private NativeSearchResultFragment tempCurrentFragment;
    /**
     * Read once when the activity object is constructed, so it stays fixed for this screen.
     */
    private String searchKey = SearchGaController.Companion.getInstance().getSearchId();//搜索流程标识

    /**
     * Measured height of the app bar, which is 0 until a layout pass has measured it.
     */
    public int getAppBarHeight() {
        return appBarLayout.getMeasuredHeight();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; when the id lookup gives 0 the
     * method returns 0 instead of a size.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public ImageView getUpImg() {
        return upImg;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Maps the selected page to its tab type through the calculator built from the same tab
     * configs.
     */
    public int getCurrentType() {
        return mSearchTabUtils.getTypeAt(currentIndex);
    }

    /**
     * Binds the layout's views and creates the presenter here, because prepareData already uses
     * etTaobaoSearch and mSearchResultPresenter.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_native_search_result_page);
        ButterKnife.bind(this);
        mCreateTime = System.currentTimeMillis() + "";
        mSearchResultPresenter = new SearchResultPresenter(this, this);
        mSearchResultPresenter.setCreateTime(mCreateTime);
    }

    /**
     * When the default tab is not waited for, tab colours and sort state are set here; otherwise
     * updateSmartTab does the same once getDefaultTab finishes. clickSerachResultGoodUtil must
     * exist before the replay below and before any fragment asks for it.
     */
    @Override
    protected void initializeViews() {
        if (!mGetTbSearch) {
            initTabTextColor();
            resetSortType();
        }
        initPopWindow();
        initTopRecommendLable();
        initListener();
        mSearchResultPresenter.setSearchType(searchModuleType);
        LogUtil.d("Search:searchModuleType:" + searchModuleType);
        clickSerachResultGoodUtil = new ClickSerachResultGoodUtil(this, searchModuleType);
        // A good picked in the search popup is reported as clicked again here, but only when the
        // source and both handover values are present.
        if ("search_pop".equals(searchComeFrom) && recommand != null && searchPopGoodPos != -1) {
            LogUtil.d("Search:searchPopGoodPos:" + searchPopGoodPos);
            clickSerachResultGoodUtil.onClickGoodEvent(this.recommand, this.searchPopGoodPos, mKeyWord, searchComeFrom);
        }
        initWebViewHook();
    }

    /**
     * The horizontal strip starts empty; updateTopRecommendLables fills it after each label load,
     * and taps come back through onClickLabel.
     */
    private void initTopRecommendLable() {
        mTopRecommendLableAdapter = new RecommendLableAdapter(this, new ArrayList<>());
        mTopRecommendLableAdapter.setListener(this);
        rvTopLables.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTopLables.setAdapter(mTopRecommendLableAdapter);
    }

    /**
     * 初始化排序弹窗
     */
    private void initPopWindow() {
        // Builds the single sort popup once; showIntegratedPopWindow swaps in fresh content on
        // each show. The height starts at MATCH_PARENT and is recomputed on API 24 and above, and
        // a background drawable is set together with outside-touchable so touches outside can
        // dismiss it.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewUtil2.getScreenWidth(mActivity));
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(android.R.style.Animation);
    }

    /**
     * Registers for EventBus here, matched by unregister in onDestroy. When no default-tab request
     * is pending, the first load runs straight away: banner, keyword, tab row, default filter on
     * the selected fragment, then the labels, whose reply makes the fragment load its first page.
     */
    @Override
    protected void initializeData() {
        EventBusHelper2.register(this);
        compat();
        mHomeClickUtil = new HomeClickUtil(mActivity);
        mHomeClickUtil.setIBannerShowFhDialogCallBack(this);
        if (!mGetTbSearch) {
            mSearchResultPresenter.loadSearchBanner();
            etTaobaoSearch.setText(mKeyWord);
            mSearchResultPresenter.setKeyword(mKeyWord);
            initSmartTabLayout();
            // setFirstOnCreate(false) comes before getLabel, since updateLabelData then loads the
            // first page of this same fragment.
            NativeSearchResultFragment fragment = getCurrentCategoryFragment();
            if (fragment != null) {
                fragment.defaultFilterCondition();
                fragment.setFirstOnCreate(false);
            }
            getLabel(0);
        }
    }

    /**
     * 初始化WebView Hook
     */
    private void initWebViewHook() {
        // The client objects are kept in fields because doOnBackground opens its order page only
        // when the WebView and both clients exist. Scripts from WebViewUtil are handed to
        // OrderWebViewClient for the pages it loads.
        if (mWebHook != null && mActivity != null) {
            ArrayList<WebAdJsInfo> javaScript = WebViewUtil.getJavaScript(mActivity);
            mWebHook.setDownloadListener(new WebViewDownLoadListener(mActivity));
            mWebHook = WebViewUtil.configWebViewSetting(mActivity, mWebHook);
            JsInterface jsInterface = new JsInterface(mActivity);
            // Pages in this WebView can call the JsInterface methods under the global name
            // AndroidApi.
            mWebHook.addJavascriptInterface(jsInterface, "AndroidApi");
            mOrderWebViewClient = new OrderWebViewClient(mActivity, javaScript, null);
            mWebHook.setWebViewClient(mOrderWebViewClient);
            mOrderWebChromeClient = new WebChromeClient();
            mWebHook.setWebChromeClient(mOrderWebChromeClient);
        }
    }

    /**
     * Both stay null when initWebViewHook skips its setup, which keeps doOnBackground from loading
     * the order page.
     */
    private OrderWebViewClient mOrderWebViewClient;
    private WebChromeClient mOrderWebChromeClient;

    /**
     * 初始化tab栏
     */
    private void initSmartTabLayout() {
        // Can run more than once: updateSmartTab calls it again after getDefaultTab, and each call
        // builds a new adapter over the same fragmentList. The pager starts at page 0, so
        // setCurrentItem is only needed for a later index, e.g. currentIndex 2 moves to the third
        // tab. The calculator's padding sets both the indicator's extra width and the row's side
        // margins.
        myTabProvider = new TabViewProvider();//初始化SmartTabLayout的tab
        smartTabLayout.setCustomTabView(myTabProvider);
        int tabWidthPadding = mSearchTabUtils.calculateTabPadding();
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.tvTab, tabWidthPadding);
        smartTabLayout.setDistributeEvenly(true);
        adapter = new NativeSearchResultFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        if (viewPager != null && currentIndex > 0) {
            viewPager.setCurrentItem(currentIndex);
        }
        //设置首次打开时，当前分类的导航ID
        gaSearchNavIdUtil.trackTab(currentIndex, mSearchTabSettings);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smartTabLayout.getLayoutParams();
        layoutParams.leftMargin = tabWidthPadding;
        layoutParams.rightMargin = tabWidthPadding;
    }

    private void initListener() {
        // Only onPageSelected does work; the other two callbacks are required by the interface.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // currentIndex is updated first because initTabTextColor, getCurrentCategoryFragment
            // and the sort bar helpers all read it, and re-selecting the same page does nothing.
            // The fragment being left is told not to refresh its UI on the tab change and gets the
            // current super-user flag; the newly selected one then refreshes its data, the sort
            // bar is synced to that fragment's own sort type and exposure is reported.
            @Override
            public void onPageSelected(int position) {
                lastIndex = currentIndex;
                currentIndex = position;
                if (currentIndex != lastIndex) {
                    gaSearchNavIdUtil.trackTab(position, mSearchTabSettings);
                    SearchTabEntity entity = getCurrentSearchTabEntity();
                    if (entity != null) {
                        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_result", entity.getTabName());//切换tab栏
                    }
                    initTabTextColor();
                    initTopImg();
                    fragmentList.get(lastIndex).setChangeTabUpdateUi(false);
                    fragmentList.get(lastIndex).setIsSuper(mIsSuperUser);
                    NativeSearchResultFragment currentFragment = getCurrentCategoryFragment();
                    if (currentFragment != null) {
                        currentFragment.switchTabUpdateDate();
                    }
                    updateSecondNavigationStatus();
                    uploadExposure();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        etTaobaoSearch.setOnClickListener(view -> onSearchBoxClick(view));
        upImg.setOnClickListener(view -> onUpClick(view));
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 选中的tab加粗高亮，其余恢复默认颜色
     */
    public void initTabTextColor() {
        // Walks categoryNum tab views and gives only the tab at currentIndex the main colour and
        // bold type; missing tab views are skipped. The row is made visible after the colours are
        // set, and any exception is reported rather than thrown.
        try {
            if (smartTabLayout != null) {
                int count = categoryNum;
                for (int i = 0; i < count; i++) {
                    View tabView = smartTabLayout.getTabAt(i);
                    if (tabView != null) {
                        TextView textView = tabView.findViewById(R.id.tvTab);
                        if (i == currentIndex) {
                            textView.setTextColor(ContextCompat.getColor(this, R.color.common_main_color));
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            textView.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                            textView.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
                smartTabLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    /**
     * Hides the back-to-top button; called on each tab switch.
     */
    public void initTopImg() {
        upImg.setVisibility(View.GONE);
    }

    /**
     * 记录AppBar展开/折叠状态，并随滑动渐隐tab栏
     */
    @Override
    public void onOffsetChanged(final AppBarLayout baseLayout, final int verticalOffset) {
        // verticalOffset is 0 when the bar is fully open and negative as it collapses, so any
        // negative offset marks it collapsed. Within the first mSmartTabOffset pixels the tab
        // row's alpha falls linearly: with an offset range of 105 px and a scroll of 42 px, alpha
        // is (105 - 42) / 105 = 0.6. Past that range the alpha is not updated and keeps its last
        // value.
        mAppBarStatus = 1;
        if (verticalOffset >= 0) {
            mAppBarStatus = 1;
        } else {
            mAppBarStatus = 2;
        }
        final int absOffset = Math.abs(verticalOffset);
        if (absOffset <= mSmartTabOffset) {//tabs渐变消失
            float alpha = (float) (mSmartTabOffset - absOffset) / mSmartTabOffset;
            mLlTabs.setAlpha(alpha);
        }
    }

    /**
     * 设置搜索关键词
     */
    public void setEtText(String text) {
        // Empty text is ignored, so the box and mShowKeywordText keep the old keyword; the stored
        // text is what switchToSearchTaobaoActivity hands back to the search screen.
        if (EmptyCheckUtil.isNotEmpty(text)) {
            mShowKeywordText = text;
            etTaobaoSearch.setText(text);
        }
    }

    /**
     * 点击搜索栏
     */
    private void onSearchBoxClick(View v) {
        // Tapping the read-only search box logs the click and leaves for the search screen, which
        // also finishes this activity.
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_result", "result_search");
        switchToSearchTaobaoActivity();
    }

    /**
     * 刷新授权
     */
    private void refreshAuth(boolean b) {
        // Passes the flag on to the selected fragment only; throwables are caught and printed so a
        // refresh cannot crash the caller.
        try {
            NativeSearchResultFragment currentCategoryFragment = getCurrentCategoryFragment();
            if (currentCategoryFragment != null) {
                currentCategoryFragment.refreshAuthingResultTab(b);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 解码关键词
     */
    private String decodeKeyWord(String keyword) {
        // Invalid text is returned as given. Otherwise a percent sign not followed by two hex
        // digits is first turned into %25, then the string is encoded and decoded as UTF-8. Trace
        // for 50%off: the replace gives 50%25off, encoding gives 50%2525off and decoding gives
        // 50%25off, while a valid escape such as %20 comes back unchanged. On an encoding
        // exception the partly processed keyword is returned.
        if (!StringCheckUtil.isValidText(keyword)) {
            return keyword;
        }
        String ret = null;
        try {
            keyword = keyword.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            keyword = URLEncoder.encode(keyword, "utf-8");
            ret = URLDecoder.decode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ret = keyword;
        }
        return ret;
    }

    /**
     * 重置排序类型
     */
    private void resetSortType() {
        // Puts every non-null fragment back to the default sort, then repaints the sort bar from
        // the selected fragment; run before new searches so old sort choices do not carry over.
        getResources().getString(R.string.popup_integrated);
        for (NativeSearchResultFragment fragment : fragmentList) {
            if (fragment == null) {
                continue;
            }
            fragment.setSortType("default");
        }
        updateSortIntegratedStatus(false);
    }

    /**
     * 设置当前tab的排序类型
     */
    final void setCurrentSortType(String sortType) {
        // Only the selected tab's sort changes; other tabs keep their own, which
        // updateSecondNavigationStatus shows again when they are selected.
        NativeSearchResultFragment fragment = getCurrentCategoryFragment();
        if (fragment != null) {
            fragment.setSortType(sortType);
        }
    }

    /**
     * Falls back to default when there is no selected fragment, so the sort bar and the price
     * toggle get a known value.
     */
    private String getCurrentSortType() {
        NativeSearchResultFragment fragment = getCurrentCategoryFragment();
        if (fragment != null) {
            return fragment.getSortType();
        }
        return "default";
    }

    /**
     * True only for guess-dialog entries (module type 9) while the user is on the tab they arrived
     * on and that tab's sort check against default passes; onResume passes this to the banner
     * reload.
     */
    public boolean isFromSearchPopAndDefaultSortType() {
        NativeSearchResultFragment currentFragment = getCurrentCategoryFragment();
        if (currentFragment == null) {
            return false;
        } else {
            return isGuessDialog(searchModuleType) && defaultTab == currentIndex && currentFragment.getSortType() == "default";
        }
    }

    /**
     * 点击事件
     */
    private void clickEvent(String sortType) {
        // Order matters: the stat uses the new sort name, the fragment's sort type must be set
        // before updateSortIntegratedStatus reads it, and the fragment's compare flag is set
        // before getLabel(1) reloads labels for the new order.
        uploadClickSortEvent(sortType);
        setCurrentSortType(sortType);
        updateSortIntegratedStatus(true);
        NativeSearchResultFragment currentFragment = getCurrentCategoryFragment();
        if (currentFragment != null) {
            currentFragment.setCompareFilterCondition(true);
        }
        //切换重置标签内容
        getLabel(1);
    }

    /**
     * Price is a toggle: price_asc becomes price_desc, and anything else, including default, sales
     * or price_desc, becomes price_asc. From default, two taps give ascending then descending.
     */
    private void clickEventPrice() {
        String cacheSortType = getCurrentSortType();
        //第一次点击或者默认点击，则执行升序
        if ("price_asc".equals(cacheSortType)) {
            cacheSortType = "price_desc";
        } else {
            cacheSortType = "price_asc";
        }
        clickEvent(cacheSortType);
    }

    /**
     * 搜索模块类型是否为猜你想要弹窗
     */
    public boolean isGuessDialog(int searchModuleType) {
        // Module type 9 is the value this class treats as the guess dialog; it decides the slide
        // animation, mGetTbSearch and the tab type set in prepareData.
        return searchModuleType == 9;
    }

    public boolean isGuessDialog() {
        return isGuessDialog(this.searchModuleType);
    }

    /**
     * Each call inflates new content into the popup; dismissing it repaints the sort bar. The
     * radio check follows the sort type by substring, so at most one button is checked and an
     * unknown type leaves all four unchecked. On API 24 and above the popup sits just under the
     * anchor and fills the rest of the screen: for a 1920 px screen, an anchor at y 200 and 120 px
     * tall, it is 1600 px high at y 320. Older versions use showAsDropDown.
     */
    private void showIntegratedPopWindow(View view, String cacheSortType) {
        this.view = LayoutInflater.from(this).inflate(R.layout.searchresult_popup_sort,
                null);
        popupWindow.setContentView(this.view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSortIntegratedStatus(false);
            }
        });
        // A tap on the content outside the buttons only dismisses the popup.
        this.view.setOnClickListener(new IntegratedSortListener(this));
        RadioButton radioButton1 = this.view
                .findViewById(R.id.popup_integrated);
        RadioButton radioButton2 = this.view
                .findViewById(R.id.popup_sale);
        RadioButton radioButton3 = this.view
                .findViewById(R.id.popup_price_down);
        RadioButton radioButton4 = this.view
                .findViewById(R.id.popup_price_up);
        if (cacheSortType != null && cacheSortType.contains("default")) {
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
        } else if (cacheSortType.contains("total_sales_des")) {
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
        } else if (cacheSortType.contains("price_desc")) {
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(true);
            radioButton4.setChecked(false);
        } else if (cacheSortType.contains("price_asc")) {
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(true);
        } else {
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
            radioButton4.setChecked(false);
        }
        radioButton1.setOnClickListener(new DefaultSortListener(this));
        radioButton2.setOnClickListener(new SalesSortListener(this));
        radioButton3.setOnClickListener(new PriceDescListener(this));
        radioButton4.setOnClickListener(new PriceAscListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            popupWindow.setHeight(ViewUtil2.getScreenHeight(mActivity) - location[1] - view
                    .getHeight());
            popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity
                    .NO_GRAVITY, 0, location[1] + view.getHeight());
        } else {
            popupWindow.showAsDropDown(view);
        }
        popupWindow.update();
    }

    /**
     * 换词搜索
     */
    public void onReSearchTextClickEvent(String keyword) {
        // The new keyword goes through the text box because doSearch reads it back, trimmed, from
        // there.
        etTaobaoSearch.setText(keyword);
        doSearch(2);
    }

    /**
     * If the keyword changed since the last label click, sort types are reset and all tabs are
     * searched again; otherwise only the current tab's labels are reloaded with its label suffix.
     */
    public void onClickNavLoadingBtnEvent() {
        if (StringCheckUtil.isValidText(beforeKeyword) && !beforeKeyword.equals(mKeyWord)) {
            resetSortType();
            doSearch(2);
        } else {
            getLabel(1);
        }
    }

    /**
     * 换词重搜
     */
    public void onReSearchBtnClickEvent() {
        // Clears mKeyWord before leaving; the search screen still receives mShowKeywordText.
        mKeyWord = "";
        switchToSearchTaobaoActivity();
    }

    /**
     * 跳转到搜索界面
     */
    private void switchToSearchTaobaoActivity() {
        // Opens the search screen and finishes this one. Entries from search_pop are sent as
        // module type 10, which also changes the field. The current tab index goes back as the
        // default tab, and the source, config and click type are copied from this intent, with
        // click type 2 when it was absent.
        Intent intent = new Intent(this, SearchTaobaoActivity.class);
        intent.putExtra("keyword", mShowKeywordText);
        intent.putExtra("isnative_search_type", true);
        if ("search_pop".equals(searchComeFrom)) {
            searchModuleType = 10;
        }
        intent.putExtra("search_module_type", searchModuleType);
        intent.putExtra("search_result_default_tab", currentIndex);
        intent.putExtra("search_previous_page", 1);

        if (getIntent() != null) {
            intent.putExtra("search_come_from", getIntent().getStringExtra("search_come_from"));
            intent.putExtra("h5_native_search_config", getIntent().getSerializableExtra("h5_native_search_config"));
            intent.putExtra("search_click_type", getIntent().getIntExtra("search_click_type", 2));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Scrolls the selected fragment to the top and reopens the app bar, even when there is no
     * fragment.
     */
    private void onUpClick(View v) {//向上点击事件
        NativeSearchResultFragment fragment = getCurrentCategoryFragment();
        if (fragment != null) {
            StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_result", "result_stick");
            fragment.setTop();
        }
        appBarLayout.setExpanded(true);
    }

    /**
     * 搜索请求搜索结果
     */
    private void doSearch(int type) {
        // Hides the keyboard if something has focus, then takes the trimmed text as the new
        // mKeyWord. Blank or invalid text stops here after mKeyWord has already been overwritten;
        // otherwise resetSearchResult runs with the given type (1 labels only, 2 all tabs, 3
        // banner).
        if (mActivity != null) {
            if (mActivity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) etTaobaoSearch.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        mKeyWord = etTaobaoSearch.getText().toString().trim();
        if (!StringCheckUtil.isValidText(mKeyWord)) {
            return;
        }
        resetSearchResult(type);
    }

    /**
     * 更新Tab栏以及搜索结果
     */
    private void updateSmartTab() {
        // Runs once getDefaultTab has an answer, by which point currentIndex may point to the tab
        // chosen by the server. The steps mirror initializeData: keyword to presenter, tab row,
        // colours, sort reset, default filter, labels, banner. Exceptions are reported and not
        // rethrown, leaving whatever was set up before them.
        try {
            if (fragmentList != null) {
                NativeSearchResultFragment currentFragment = fragmentList.get(currentIndex);
                if (currentFragment != null) {
                    currentFragment.setFirstOnCreate(false);
                }
            }
            mSearchResultPresenter.setKeyword(mKeyWord);
            initSmartTabLayout();
            initTabTextColor();
            resetSortType();
            NativeSearchResultFragment fragment = getCurrentCategoryFragment();
            if (fragment != null) {
                fragment.defaultFilterCondition();
            }
            getLabel(0);
            mSearchResultPresenter.loadSearchBanner();
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    /**
     * 根据特定条件获取label标签
     */
    public void getLabel(int type) {
        // Clears the selected fragment's data unless its compareFilterCondition() is true. Type 0
        // uses the popup label cache if present, otherwise loads labels for mKeyWord. Type 1 loads
        // for mKeyWord followed directly by the fragment's getKeyword_label(), with no separator
        // added here, and loads nothing without a fragment. Any other type only clears.
        tempCurrentFragment = getCurrentCategoryFragment();
        if (tempCurrentFragment != null) {
            if (!tempCurrentFragment.compareFilterCondition()) {
                tempCurrentFragment.clearUIData();
            }
        }
        if (type == 0 && !getCacheLable()) {
            mSearchResultPresenter.loadLabel(mKeyWord, type, this.getCategoryCode());
        } else if (type == 1) {
            if (tempCurrentFragment != null) {
                tempCurrentFragment.setNewKeyWord(mKeyWord + tempCurrentFragment.getKeyword_label());
                mSearchResultPresenter.loadLabel(tempCurrentFragment.getNewKeyWord(), type, this.getCategoryCode());
            }
        }
    }

    /**
     * 如果有缓存的话，执行缓存
     */
    private boolean getCacheLable() {
        // Feeds the cached label JSON to updateLabelData as a search module 1, label module 0
        // reply, the same shape a network reply has. The string is dropped after use, but
        // isGainSerachPopCache stays set until getCacheSearchResult clears it.
        if (isGainSerachPopCache) {
            updateLabelData(filterLableCache, 1, 0, getCategoryCode());
            filterLableCache = null;
            return true;
        }
        return false;
    }

    /**
     * Returns an entry of firstCategory only when the length check passes; otherwise, and on any
     * exception, it falls back to the selected fragment's own code.
     */
    private String getCategoryCode() {
        try {
            if (this.firstCategory != null && this.firstCategory.length < currentIndex) {
                return this.firstCategory[currentIndex];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getCurrentCategoryCode();
    }

    /**
     * Routed by categoryCode, so a late reply for another tab still reaches its own fragment. With
     * search module 1 and JSON text, label module 0 replaces the fragment's whole label data and
     * label module 1 only replaces the label list, creating empty containers first; blank text
     * clears the data for 0 and empties it for 1. Any other search module leaves labels alone and
     * gives no top labels.
     */
    @Override
    public void updateLabelData(String s, int searchModule, int labelModule, String categoryCode) {
        NativeSearchResultFragment fragment = null;
        try {
            LogUtil.d("updateLabel:" + s);
            fragment = getFragmentByCategoryCode(categoryCode);
            List<SecondLabel> labelList = null;
            if (searchModule == 1) {
                if (StringCheckUtil.isValidText(s)) {
                    List<FirstLabel> label;
                    FilterLabels filterLables = JsonUtil.fromJson(s, FilterLabels.class);
                    labelList = getTopRecommendLables(filterLables, fragment);
                    if (labelModule == 0) {
                        if (filterLables != null && filterLables.getData() != null) {
                            filterLables.getData().getNavigator();
                        }
                        if (fragment != null) {
                            fragment.setSearchResultLabelData(filterLables);
                        }
                    } else if (labelModule == 1) {
                        if (filterLables != null && filterLables.getData() != null) {
                            label = filterLables.getData().getLabel();
                        } else {
                            label = null;
                        }
                        if (fragment != null) {
                            if (fragment.getSearchResultLabelData() == null) {
                                fragment.setSearchResultLabelData(new FilterLabels());
                                fragment.getSearchResultLabelData().setData(new Labels());
                            } else if (fragment.getSearchResultLabelData().getData() == null) {
                                fragment.getSearchResultLabelData().setData(new Labels());
                            }
                            fragment.getSearchResultLabelData().getData().setLabel(label);
                        }
                    }
                } else {
                    if (labelModule == 0) {
                        if (fragment != null) {
                            fragment.setSearchResultLabelData(null);
                        }
                    } else if (labelModule == 1) {
                        if (fragment != null && fragment.getSearchResultLabelData() != null && fragment.getSearchResultLabelData().getData() != null) {
                            fragment.getSearchResultLabelData().setData(new Labels());
                        }
                    }
                }
            }
            // A found fragment gets its top labels, the strip is updated and the fragment loads
            // its first page, so the label reply is what starts the result request. The new or old
            // search event is sent once per activity, on the first label reply that finds a
            // fragment.
            if (fragment != null) {
                fragment.setTopRecommendLables(labelList);
                updateTopRecommendLables(labelList);
                fragment.setFirstOnCreate(false);
                fragment.loadFirstPage(false);
                if (isFirstReportUV) {
                    isFirstReportUV = false;
                    if (fragment.isFromQuasaliaLables()) {
                        CrashReporter.onEvent(this, StatEventUtil.OLD_SEARCH);
                    } else {
                        CrashReporter.onEvent(this, StatEventUtil.NEW_SEARCH);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    /**
     * 展示顶部推荐label
     */
    public void updateTopRecommendLables(List<SecondLabel> label) {
        // A null or empty list hides the strip; a non-empty one only replaces the adapter data and
        // leaves the visibility as it is.
        if (label != null && label.size() > 0) {
            mTopRecommendLableAdapter.setLabels(label);
        } else {
            rvTopLables.setVisibility(View.GONE);
        }
    }

    /**
     * 获得和规则匹配的label标签
     * 不少于4个时返回顶部标签，否则返回null
     */
    public List<SecondLabel> getTopRecommendLables(FilterLabels filterLables, NativeSearchResultFragment nativeSearchResultFragment) {
        // Also records on the fragment whether the labels are isFromQuasalia ones. Top labels come
        // only from other labels: the first first-level label must have position 0 and hold at
        // least four second-level labels. With three, or with the first label at position 1, the
        // result is null and the strip is hidden.
        if (filterLables == null || nativeSearchResultFragment == null) {
            return null;
        }
        boolean isQuasaliaLabel = filterLables.isFromQuasalia();
        nativeSearchResultFragment.setIsFromQuasaliaLables(isQuasaliaLabel);
        if (!isQuasaliaLabel) {
            List<FirstLabel> firstLabels = null;
            if (filterLables.getData() != null) {
                firstLabels = filterLables.getData().getLabel();
            }
            FirstLabel topLabel = null;
            if (firstLabels != null && firstLabels.size() > 0) {
                topLabel = firstLabels.get(0);
            }
            List<SecondLabel> labels = null;
            if (topLabel != null && topLabel.getPosition() == 0) {
                labels = topLabel.getSecond();
            }
            if (EmptyCheckUtil.isNotEmptyList(labels) && labels.size() >= 4) {
                return labels;
            }
        }
        return null;
    }

    /**
     * Banner replies carry the tab config, and its tab name is used as the category code, matching
     * how prepareData set up the fragments; unknown tabs are ignored.
     */
    @Override
    public void updateBannerData(AdModule module, int position, SearchTabEntity tabConfigData, boolean isFromCache) {
        if (tabConfigData == null) {
            return;
        }
        NativeSearchResultFragment fragment = getFragmentByCategoryCode(tabConfigData.getTabName());
        if (fragment == null) {
            return;
        }
        fragment.updateBannerData(module, position, isFromCache);
    }


    /**
     * Each non-null ad makes a new SearchPwdDialog, replacing the one held before, and passes it
     * the ad's login requirement and redirect URL; a null ad keeps the previous dialog.
     */
    @Override
    public void updateSearchBannerData(SecondAd ad) {
        if (ad != null) {
            searchSpecialUtil = new SearchPwdDialog(this);
            int verifyLogin = ad.getVerifyLogin();
            String redirectUrl = ad.getRedirectUrl();
            searchSpecialUtil.onStateChanged(verifyLogin, redirectUrl);
        }
    }

    /**
     * Recommendation replies go to the fragment with the matching code and are dropped if none
     * matches.
     */
    @Override
    public void updateSearchRecommendData(String data, int searchModule, int labelModule, String categoryCode) {
        NativeSearchResultFragment fragment = this.getFragmentByCategoryCode(categoryCode);
        if (fragment == null) {
            return;
        }
        fragment.updateSearchRecommendData(data, searchModule, labelModule);
    }


    /**
     * After handing over the results, the fragment's first-exposure flag is cleared.
     */
    @Override
    public void updateSearchResultData(String data, int searchModule, int labelModule, String categoryCode) {
        LogUtil.d("updateSearchResultData:" + data);
        NativeSearchResultFragment fragment = getFragmentByCategoryCode(categoryCode);
        if (fragment == null) {
            return;
        }
        fragment.updateSearchResultData(data, searchModule, labelModule);
        fragment.setIsFirstReportExposure(false);
    }

    public SearchResultPresenter getSearchResultPresenter() {
        return mSearchResultPresenter;
    }

    /**
     * Reads the selected fragment's sort type and repaints the three labels and the price arrow;
     * types other than the four known ones leave the bar unchanged.
     */
    final void updateSortIntegratedStatus(boolean isClick) {
        String sortType = getCurrentSortType();
        switch (sortType) {
            case "default": //综合
                setIntegrateSalesStates(true, false, false, R.drawable.ico_price_normal);
                break;
            case "total_sales_des": //销量
                setIntegrateSalesStates(false, true, false, R.drawable.ico_price_normal);
                break;
            case "price_asc": //价格升序
                setIntegrateSalesStates(false, false, true, R.drawable.ico_price_low);
                break;
            case "price_desc": //价格降序
                setIntegrateSalesStates(false, false, true, R.drawable.ico_price_high);
                break;
        }
    }

    /**
     * 更新综合、销量、价格的选中颜色及价格图标
     */
    private void setIntegrateSalesStates(boolean iscIntegrate, boolean isSales, boolean isPrice,
                                         int resId) {
        // Exactly the flags passed as true get the checked colour; resId becomes the price label's
        // right drawable with the other sides cleared, e.g. ico_price_low for ascending.
        tvIntegrate.setTextColor(ContextCompat.getColor(mContext, iscIntegrate ? R
                .color.search_result_checked_color : R.color
                .search_result_unchecked_color));
        tvSales.setTextColor(ContextCompat.getColor(mContext, isSales ? R.color
                .search_result_checked_color : R.color
                .search_result_unchecked_color));
        tvPrice.setTextColor(ContextCompat.getColor(mContext, isPrice ? R.color
                .search_result_checked_color : R.color
                .search_result_unchecked_color));
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public SearchTabEntity getSearchTabEntitiy(int index) {
        return mSearchTabUtils.getTabAt(index);
    }

    public String getGaLocation() {
        return this.gaLocation;
    }

    /**
     * 展示返回弹窗
     */
    private void showSecondAdPopup() throws Exception {
        // Shows the return popup with the saved ad's popup info, or null when no ad is stored,
        // with this activity as the dismiss callback; showFhDialog calls it on the main thread.
        showReturnPopups(this.mSecondAd != null ? this.mSecondAd.getPopupInfo() : null, this);
    }

    /**
     * Hands the good and its position to ClickSerachResultGoodUtil with the current keyword and
     * source, the same path used for the search-popup replay.
     */
    public void showReturnPopup(Recommand recommand, int position) {
        //点击事件
        this.clickSerachResultGoodUtil.onClickGoodEvent(recommand, position, mKeyWord, searchComeFrom);
    }


    /**
     * Forwards the dismissal to HomeClickUtil only when an ad was stored, then resets the saved
     * style to 0 either way.
     */
    @Override
    public void dismiss(boolean b, PopupWindow window) {//弹窗消失监听
        if (mHomeClickUtil != null && mSecondAd != null) {
            mHomeClickUtil.dismiss(b, mSecondAd, mDialogStyle);
        }
        mDialogStyle = 0;
    }

    /**
     * The slide-out transition applies only when isUseCustomAnimation was set in onCreate for a
     * guess-dialog entry.
     */
    @Override
    public void finish() {
        super.finish();
        if (isUseCustomAnimation) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * The animation flag is worked out from the intent before super.onCreate, so it is in place
     * before the rest of start-up runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            isUseCustomAnimation = isGuessDialog(getIntent().getIntExtra("search_module_type", 2));
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Balances the EventBus registration from initializeData, closes any loading view of the
     * banner dialog and, for guess-dialog entries, puts the search tab type back to the main tab's
     * type after prepareData changed it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper2.unregister(this);
        if (searchSpecialUtil != null) {
            searchSpecialUtil.dismissLoading();
        }
        if (isGuessDialog()) {
            SearchGaController.Companion.getInstance().restoreTabType(MainTabTypeController.Companion.getInstance().getCurrentTabType());
        }
    }

    /**
     * Handles only results with resultCode 0 and data. When if_login is true, request code 321
     * opens a link string, 323 replays a good click at one less than the good's own position, 333
     * opens the good in the selected fragment and 458 hands a link to the banner dialog or
     * finishes when there is none. Code 458 without login finishes too. HomeClickUtil sees every
     * such result, and any exception is silently dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            try {
                if (data.getBooleanExtra("if_login", false)) {
                    if (requestCode == 321) {
                        Serializable serializableExtra = data.getSerializableExtra("cgfData");
                        if (serializableExtra != null && serializableExtra instanceof String) {
                            GendanManager.getInstance().goToGendangLink(this, (String) serializableExtra, null);
                        }
                    } else if (requestCode == 323) {
                        Serializable serializableExtra = data.getSerializableExtra("cgfData");
                        if (serializableExtra != null && serializableExtra instanceof Recommand) {
                            Recommand recommand = (Recommand) serializableExtra;
                            showReturnPopup(recommand, recommand.getPosition() - 1);
                        }
                    } else if (requestCode == 333) {
                        Serializable serializableExtra = data.getSerializableExtra("cgfData");
                        if (serializableExtra != null && serializableExtra instanceof Recommand) {
                            Recommand recommand = (Recommand) serializableExtra;
                            NativeSearchResultFragment currentCategoryFragment = getCurrentCategoryFragment();
                            if (recommand != null && currentCategoryFragment != null) {
                                currentCategoryFragment.clickProduct((SearchResultData.ResultBean) recommand, recommand.getPosition());
                            }
                        }
                    } else if (requestCode == 458) {
                        Serializable serializableExtra = data.getSerializableExtra("cgfData");
                        if (serializableExtra != null && serializableExtra instanceof String) {
                            String link = (String) serializableExtra;
                            if (searchSpecialUtil != null && link != null) {
                                searchSpecialUtil.handleResultAction(0, link);
                            } else {
                                finish();
                            }
                        }
                    }
                } else if (requestCode == 458) {
                    finish();
                }
                if (mHomeClickUtil != null) {
                    mHomeClickUtil.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Sends the top-keyword stat only for labels not marked isFromQuasaliaLables, logs the click
     * and then takes the same path as a list label click.
     */
    @Override
    public void onClickLabel(String label) {
        tempCurrentFragment = getCurrentCategoryFragment();
        if (tempCurrentFragment != null) {
            if (!tempCurrentFragment.isFromQuasaliaLables()) {
                CrashReporter.onEvent(mContext, StatEventUtil.CLICK_TOPKEYWORD);
            }
        }
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_result", "result_topkeyword");//点击热词
        onClickListLabelEvent(label);
    }

    /**
     * 点击顶部标签
     */
    public void onClickListLabelEvent(String keyword) {
        // Saves the old keyword for onClickNavLoadingBtnEvent and re-arms keyword recording. With
        // labels marked isFromQuasaliaLables, or with no fragment, the label is added to a valid
        // keyword: shoes and red give shoes red; otherwise the label replaces the keyword. The box
        // is set first because doSearch reads it back, and sort types are reset before all tabs
        // reload. The history entry is recorded after doSearch, which may have trimmed mKeyWord.
        beforeKeyword = mKeyWord;
        isNeedRecord = true;
        tempCurrentFragment = getCurrentCategoryFragment();
        boolean isFromQuasaliaLables = tempCurrentFragment == null ? true : tempCurrentFragment.isFromQuasaliaLables();
        if (isFromQuasaliaLables && StringCheckUtil.isValidText(mKeyWord)) {
            mKeyWord += " " + keyword;
        } else {
            mKeyWord = keyword;
        }
        etTaobaoSearch.setText(mKeyWord);
        resetSortType();
        doSearch(2);
        SearchHistoryManager.getInstance().recordSearch(mKeyWord);
    }


    /**
     * 记录本次搜索关键词，换词后只记录一次
     */
    public void recordSearchKeyword(String source) {
        // Reports the keyword with the session user id and source once, then stays off until
        // onClickListLabelEvent re-arms it.
        if (isNeedRecord) {
            StatsTracker.recordSearchResult(mSession.getUserId(), mKeyWord, source);
            isNeedRecord = false;
        }
    }

    /**
     * 重置搜索页，重新获取搜索结果
     */
    public void resetSearchResult(int type) {
        // Type 1 resets and reloads labels for the current tab only. Type 2 resets the filter of
        // every tab and marks each as newly created, then reloads labels, which leads to the
        // current tab's first page. Type 3 reloads only the banner with the box's text. Other
        // values do nothing.
        if (type == 1) {//仅重新标签
            NativeSearchResultFragment currentCategoryFragment = getCurrentCategoryFragment();
            if (currentCategoryFragment != null) {
                currentCategoryFragment.defaultFilterCondition();
            }
            getLabel(1);
        } else if (type == 2) {//重新加载全部tab分类
            for (int i = 0; i < categoryNum; i++) {
                // Uses categoryNum as the bound, which equals the size of fragmentList built in
                // prepareData.
                fragmentList.get(i).defaultFilterCondition();
                fragmentList.get(i).setFirstOnCreate(true);
            }
            getLabel(0);
        } else if (type == 3) { //重新加载广告
            if (etTaobaoSearch != null) {
                String keyword = etTaobaoSearch.getText().toString();
                mSearchResultPresenter.setKeyword(keyword);
            }
            mSearchResultPresenter.loadSearchBanner();
        }
    }

    /**
     * 适配沉浸式状态栏
     */
    public void compat() {
        // From API 19 the status placeholder view is sized to the status bar height so content
        // starts below it, and on API 23 and above or the devices StatusBarUtil flags, the bar is
        // tinted with a fixed opaque colour.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
            statusView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || version >= Build.VERSION_CODES.M) {
                StatusBarUtil.setColor(this, 0xFFF2F2F2, 0);
            }
        }

    }

    //返回及排序点击
    @OnClick({R.id.mTopBarBack, R.id.tv_integrate, R.id.tv_sales, R.id.tv_price})
    public void onViewClicked(View view) {
        // Back logs a stat, runs the base back handling and finishes, and the push transition is
        // set after finish's own one. The three sort labels go to clickEvent, with price toggling
        // through clickEventPrice.
        switch (view.getId()) {
            case R.id.mTopBarBack:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_result", "result_return");
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case R.id.tv_integrate:
                clickEvent("default");
                break;
            case R.id.tv_price:
                clickEventPrice();
                break;
            case R.id.tv_sales:
                clickEvent("total_sales_des");
                break;
            default:
                break;
        }
    }

    /**
     * 点击具体商品上报点击事件
     */
    public ClickSerachResultGoodUtil getClickSerachResultGoodUtil() {
        // Null until initializeViews creates it with the module type current at that time.
        return clickSerachResultGoodUtil;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("SearchResult: onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("SearchResult: onStop");
    }

    @Override
    protected void onResume() {
        // doOnBackground runs first. The first resume only clears isFirstOpenActivity; later
        // resumes reload the current tab's banners, passing whether this is a guess-dialog entry
        // still on its default tab and sort.
        doOnBackground();
        if (!isFirstOpenActivity) {
            getSearchResultPresenter().loadHomeBanners(getCurrentSearchTabEntity(), isFromSearchPopAndDefaultSortType(), true);
        } else {
            isFirstOpenActivity = false;
        }
        super.onResume();
        LogUtil.d("SearchResult: onResume");
    }

    private void doOnBackground() {
        // AppUtils.isBackGroundStart decides whether anything runs. The selected tab refreshes its
        // authorization and a cart-fetch flag is posted on EventBus; then, only if both session
        // switches allow it and the WebView hook is fully set up, the order page opens in the hook
        // WebView when isAlibcLogin() is true. A blank session link falls back to the API's order
        // URL.
        LogUtil.d("SearchResult: isBackGroundStart:" + AppUtils.isBackGroundStart);
        if (AppUtils.isBackGroundStart) {//程序是否从后台启动
            refreshAuth(true);
            EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");
            if (!mSession.getLoadRequestTaeUserInfo()) {
                return;
            }
            if (!mSession.isOpenTBOrderSwitch()) {
                return;
            }
            if (mActivity != null) {
                if (mWebHook != null && mOrderWebViewClient != null && mOrderWebChromeClient != null) {
                    String link = mSession.getOpenTBOrderLink();
                    if (!StringCheckUtil.isValidText(link)) {
                        link = QuasaliaApiUrls.getInstance2().getTaobaoOrderUrl();
                    }
                    if (TaobaoUtil.getInstance().isAlibcLogin()) {
                        TaobaoUtil.getInstance().openH5Page(link, null, mWebHook, 1);
                    }
                }
            }
        }
    }

    /**
     * Needs the views and presenter from setContentView. Intent extras give keyword, source and
     * default tab, with a numeric tabIndex string overriding search_result_default_tab. defaultTab
     * is used only inside 1 to categoryNum - 1: with 4 tabs, 2 selects the third tab, while 0 or 5
     * leave tab 0. One fragment is built per tab with its code, entity, module type, tab info and
     * search keyword. For non-guess entries getDefaultTab starts the server request, whose reply
     * may change currentIndex before updateSmartTab.
     */
    @Override
    protected void prepareData() {
        mSearchTabSettings = mSession.getSearchTabConfigs();
        mSearchTabUtils = new TabWidthCalculator(this, mSearchTabSettings);
        firstCategory = mSearchTabUtils.getTabNames();
        Intent intent = getIntent();
        if (intent != null) {
            searchModuleType = intent.getIntExtra("search_module_type", 2);
            mKeyWord = intent.getStringExtra("keyword");
            mKeywordForSearch = intent.getStringExtra("keyword_for_search");
            cCode = intent.getStringExtra("ccode");
            mIsFromSearchTaobao = intent.getBooleanExtra("is_from_search_taobao", false);
            searchComeFrom = intent.getStringExtra("search_come_from");
            defaultTab = intent.getIntExtra("search_result_default_tab", 0);
            gaLocation = getIntent().getStringExtra("ga_location");
            if (intent.hasExtra("tabIndex")) {
                String paramTabIndex = intent.getStringExtra("tabIndex");
                if (StringCheckUtil.isValidText(paramTabIndex)) {
                    try {
                        // A tabIndex that is not a number is ignored, leaving the earlier default.
                        defaultTab = Integer.valueOf(paramTabIndex);
                    } catch (Exception e) {
                    }
                }
            }
            mGetTbSearch = !isGuessDialog(searchModuleType);
            currentIndex = 0;
            categoryNum = firstCategory.length;
            if (defaultTab > 0 && defaultTab < categoryNum) {
                currentIndex = defaultTab;
            }
            fragmentList = new ArrayList<>();
            for (int i = 0; i < categoryNum; i++) {
                NativeSearchResultFragment nativeSearchResultFragment = new NativeSearchResultFragment();
                nativeSearchResultFragment.setCategoryCode(firstCategory[i], getSearchTabEntitiy(i));
                nativeSearchResultFragment.setSearchModuleType(searchModuleType);
                nativeSearchResultFragment.setTabInfo(defaultTab, i);
                nativeSearchResultFragment.setKeywordForSearch(mKeywordForSearch);
                // Each fragment reports nav visibility through this callback; only reports from
                // the selected one change the bar.
                nativeSearchResultFragment.setNavVisibleCallBack((isVisible, fragment) -> onNavVisibilityChange(isVisible, fragment));
                fragmentList.add(nativeSearchResultFragment);
            }
            //初始化顶部栏
            initilizeTopBar();
            if (mGetTbSearch) {
                getDefaultTab(mKeyWord);
            }
            this.recommand = (Recommand) intent.getSerializableExtra("search_pop_good");
            this.searchPopGoodPos = intent.getIntExtra("search_pop_good_pos", -1);
            mSearchResultPresenter.setCcode(this.cCode);
            // The popup caches are read only when the flag is set; otherwise they keep their
            // defaults.
            this.isGainSerachPopCache = intent.getBooleanExtra("is_gain_search_pop_cache", false);
            if (this.isGainSerachPopCache) {
                this.filterLableCache = intent.getStringExtra("search_pop_filter_lable_cache");
                this.searchResultCache = intent.getStringExtra("search_pop_result_cache");
                this.searchResultCacheStatus = intent.getIntExtra("search_pop_result_cache_status", 0);
                this.mSearchRecommendCache = intent.getStringExtra("search_pop_recommend_cache");
                this.mSearchRecommendCacheStatus = intent.getIntExtra("search_pop_recommend_cache_status", 0);
            }
        }

        mSmartTabOffset = DensityUtil.dip2px(this, 35f);
        if (isGuessDialog()) {//如果是猜你想要点进来
            SearchGaController.Companion.getInstance().setTabType(45);
        }
    }

    private void onNavVisibilityChange(boolean isVisible, NativeSearchResultFragment searchResultFragment) {
        if (searchResultFragment == getCurrentCategoryFragment()) {
            showHideNavView(isVisible);
        }
    }

    /**
     * Throwables from the visibility change are caught and printed.
     */
    private void showHideNavView(boolean isVisible) {
        try {
            if (llNavTab != null) {
                llNavTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Inflates each tab from native_search_result_tab and sets its text from firstCategory by
     * position; its tvTab id is the one initTabTextColor and the indicator width rely on.
     */
    class TabViewProvider implements SmartTabLayout.TabProvider {
        private LayoutInflater inflater = LayoutInflater.from(NativeSearchResultCategoryActivity.this);

        public TabViewProvider() {
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
            View view = inflater.inflate(R.layout.native_search_result_tab, container, false);
            TextView tvTab = view.findViewById(R.id.tvTab);
            tvTab.setText(firstCategory[position]);
            return view;
        }
    }

    /**
     * Client for the hook WebView: URLs containing the matched login host return true so the
     * WebView does not load them, and everything else goes to BaseWebViewClient.
     */
    class OrderWebViewClient extends BaseWebViewClient {
        public OrderWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfos, LoadingView loadingView) {
            super(activity, jsInfos, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截淘宝登录页
            if (StringCheckUtil.isValidText(url) && url.contains("login.m.taobao.com")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 初始化顶部标题栏
     */
    private void initilizeTopBar() {
        // Turns the search field into a display-only box: no cursor, no input type, not focusable,
        // single line, ellipsized at the start so the end of a long keyword stays visible, and no
        // compound drawables. A blank keyword is shown as one space. Taps are handled by the click
        // listener from initListener.
        rlTopSearch.setBackground(ContextCompat.getDrawable(this, R.color.search_result_tab_bg));
        etTaobaoSearch.setCursorVisible(false);
        if (StringCheckUtil.isValidText(mKeyWord)) {
            etTaobaoSearch.setText(mKeyWord);
        } else {
            etTaobaoSearch.setText(" ");
        }
        etTaobaoSearch.setInputType(InputType.TYPE_NULL);
        etTaobaoSearch.setFocusable(false);
        etTaobaoSearch.setSingleLine(true);
        etTaobaoSearch.setEllipsize(TextUtils.TruncateAt.START);
        etTaobaoSearch.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 获取当前选中tab的fragment
     */
    public NativeSearchResultFragment getCurrentCategoryFragment() {
        // Returns null when the list is not built yet or currentIndex is outside it, so callers
        // must check for null.
        try {
            if (fragmentList != null && fragmentList.size() > currentIndex) {
                return fragmentList.get(currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string when there is no selected fragment.
     */
    public String getCurrentCategoryCode() {
        if (getCurrentCategoryFragment() == null) {
            return "";
        }
        return getCurrentCategoryFragment().getCategoryCode();
    }

    public NativeSearchResultFragment getFragmentByCategoryCode(String code) {
        // Linear search returning the first fragment whose code equals the given one; an invalid
        // code or an empty list gives null.
        if (StringCheckUtil.isValidText(code) && EmptyCheckUtil.isNotEmptyList(fragmentList)) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (code.equals(fragmentList.get(i).getCategoryCode())) {
                    return fragmentList.get(i);
                }
            }
        }
        return null;
    }

    public String getCurrentTabName() {
        // Empty string when the calculator has no entity for the selected index.
        SearchTabEntity tabEntitiy = getCurrentSearchTabEntity();
        if (tabEntitiy == null) {
            return "";
        }
        return tabEntitiy.getTabName();
    }

    public SearchTabEntity getCurrentSearchTabEntity() {
        return getSearchTabEntitiy(currentIndex);
    }

    public void setToolBarScrollScreenOut(boolean scrollOut) {
    }

    public int getSearchPopGoodPos() {
        return searchPopGoodPos;
    }

    public void setSearchPopGoodPos(int searchPopGoodPos) {
        this.searchPopGoodPos = searchPopGoodPos;
    }

    /**
     * One-shot replay of the popup's result cache: when the flag is set and the status is not 0,
     * the cached data goes on as label module 1 for the current category and true is returned. The
     * flag and cache are cleared on every call, so a second call returns false; a status of 0 also
     * clears the flag and returns false.
     */
    public boolean getCacheSearchResult() {
        boolean r = false;
        if (isGainSerachPopCache && this.searchResultCacheStatus != 0) {
            updateSearchResultData(this.searchResultCache, this.searchResultCacheStatus, 1, getCategoryCode());
            r = true;
        }
        isGainSerachPopCache = false;
        searchResultCache = null;
        searchResultCacheStatus = 0;
        return r;
    }

    /**
     * Replays the recommendation cache whenever its status is not 0, without checking
     * isGainSerachPopCache, and clears it so later calls return false.
     */
    public boolean getCacheSearchRecommendResult() {
        boolean r = false;
        if (this.mSearchRecommendCacheStatus != 0) {
            updateSearchRecommendData(this.mSearchRecommendCache, this.mSearchRecommendCacheStatus, 1, getCategoryCode());
            r = true;
        }
        mSearchRecommendCache = null;
        mSearchRecommendCacheStatus = 0;
        return r;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("NativeSearchResultActivity==>onEventMainThread");
        if (map == null) {
            return;
        }
        super.onEventMainThread(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhRefreshSearchTransitSearchEvent event) {
        refreshAuth(false);
    }

    /**
     * 上报点击综合、价格、与销量
     */
    private void uploadClickSortEvent(String secondNavigation) {
        // Builds the stat label from the current tab name plus a suffix: a tab named All with
        // price_desc gives All_price_sort, and a missing name gives _price_sort. An unknown sort
        // type sends the bare tab name.
        SearchTabEntity tabEntity = getCurrentSearchTabEntity();
        String tabName = "";
        if (tabEntity != null && StringCheckUtil.isValidText(tabEntity.getTabName())) {
            tabName = tabEntity.getTabName();
        }
        switch (secondNavigation) {
            case "default": //综合
                tabName += "_overall_sort";
                break;
            case "total_sales_des": //销量
                tabName += "_sales_sort";
                break;
            case "price_asc": //价格升序
            case "price_desc": //价格降序
                tabName += "_price_sort";
                break;
        }
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "search_result", tabName);
    }

    /**
     * 上报曝光事件
     */
    public void uploadExposure() {
        // Asks only the selected fragment to report exposure, through the same call it uses on
        // resume.
        NativeSearchResultFragment nativeSearchResultFragment = getCurrentCategoryFragment();
        if (nativeSearchResultFragment != null) {
            nativeSearchResultFragment.uploadExposureOnResume();
        }
    }

    /**
     * 更新二次导航状态
     */
    private void updateSecondNavigationStatus() {
        // Each of the four known sort types repaints the sort bar for the newly selected tab; a
        // blank or unknown type leaves it as it was.
        String sortType = getCurrentSortType();
        if (!StringCheckUtil.isValidText(sortType)) {
            return;
        }
        switch (sortType) {
            case "default":
                updateSortIntegratedStatus(false);
                break;
            case "total_sales_des":
                updateSortIntegratedStatus(false);
                break;
            case "price_asc":
                updateSortIntegratedStatus(false);
                break;
            case "price_desc":
                updateSortIntegratedStatus(false);
                break;
        }
    }

    /**
     * Only SecondAd objects are accepted. The ad and style are stored for dismiss, and the popup
     * is shown from the completion of an empty Observable observed on the Android main thread,
     * which moves the call onto the main looper.
     */
    @Override
    public void showFhDialog(final Object o, final int dialogStyle) {
        if (o != null && o instanceof SecondAd) {
            mSecondAd = (SecondAd) o;
            mDialogStyle = dialogStyle;
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> showSecondAdPopup()).subscribe();
        }
    }

    /**
     * Needs currentIndex and mKeyWord from prepareData. When NetUtil.a(mContext) is true, the
     * keyword, source 1 and the current tab type are sent. A reply with rt 1 and non-empty data
     * replaces mKeyWord and picks the tab for its dataType: if indexOfType gives 2 with 4 tabs,
     * currentIndex becomes 2, while 0 or 7 give 0. Every path, including failure, empty bodies,
     * parse errors and the request not being sent, calls updateSmartTab exactly once.
     */
    private void getDefaultTab(String keyword) {
        if (NetUtil.a(mContext)) {
            RequestParams params = new RequestParams();
            params.put("keyword", keyword);
            params.put("source", 1);
            SearchTabEntity searchTabEntity = getCurrentSearchTabEntity();
            if (searchTabEntity != null) {
                params.put("dataType", searchTabEntity.getType());
            }
            HttpClientUtil.getInstance().get(mContext, QuasaliaApiUrls.getInstance2().getTbsearchKeywordUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    // 请求成功
                    if (body != null) {
                        String responseS = new String(body);
                        if (EmptyCheckUtil.isNotEmpty(responseS)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseS);
                                if (jsonObject.optInt("rt") == 1) {
                                    String stage = jsonObject.optString("data");
                                    if (EmptyCheckUtil.isNotEmpty(stage)) {
                                        mKeyWord = stage;
                                        int dataType = jsonObject.optInt("dataType");

                                        // indexOfType gets currentIndex as its second argument;
                                        // defaultTab keeps its raw result even when out of range,
                                        // and only currentIndex is clamped.
                                        defaultTab = mSearchTabUtils.indexOfType(dataType, currentIndex);
                                        currentIndex = (defaultTab > 0 && defaultTab < categoryNum) ? defaultTab : 0;
                                    }
                                }
                            } catch (Exception e) {
                                CrashReporter.reportTryCatchException(mContext, e);
                                e.printStackTrace();
                            } finally {
                                updateSmartTab();
                            }
                        } else {
                            updateSmartTab();
                        }
                    } else {
                        updateSmartTab();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // 请求失败，直接加载
                    LogUtil.d("onFailure statusCode:" + statusCode + ",error:" + error);
                    updateSmartTab();
                }
            });
        } else {
            updateSmartTab();
        }
    }

    /**
     * 获取当前搜索关键词
     */
    public String getKeyword() {
        return mKeyWord;
    }

    /**
     * 设置当前搜索关键词
     */
    public void setKeyword(String keyword) {
        this.mKeyWord = keyword;
    }

    public boolean getIsSuperUser() {
        return mIsSuperUser;
    }

    public void setIsSuperUser(boolean isSuperUser) {
        mIsSuperUser = isSuperUser;
    }

    /**
     * The filter menu's choice: type 1 a label picked or dropped, type 2 its sure button. The
     * current page searches again (an unchanged filter is skipped once compared).
     */
    public void presenterLabelAndSearchResult(int type, String firstLabel, String secondLabel, boolean selected) {
        NativeSearchResultFragment fragment = getCurrentCategoryFragment();
        if (fragment == null) {
            return;
        }
        // Type 2, or a null secondLabel, changes no label and only reloads the first page.
        if (type == 1 && secondLabel != null) {
            fragment.setFilterLabel(secondLabel, selected);
        }
        fragment.loadFirstPage(true);
    }

    /** Takes the filter menu off the screen. */
    public void closeFilterMenu() {
        // Removes every attached NativeSearchResultFilterMenuFragment; commitAllowingStateLoss
        // lets this run even after the activity state was saved.
        for (android.support.v4.app.Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quasalia.ui.search.fragment.NativeSearchResultFilterMenuFragment) {
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    public void setCompareFilterCondition(boolean value) {
        // Sets the compare flag on the selected fragment only; does nothing without one.
        NativeSearchResultFragment nativeSearchResultFragment = getCurrentCategoryFragment();
        if (nativeSearchResultFragment != null) {
            nativeSearchResultFragment.setCompareFilterCondition(value);
        }
    }

    public boolean getIsFromSearchTaobao() {
        return mIsFromSearchTaobao;
    }

    public void setIsFromSearchTaobao(boolean isFromSearchTaobao) {
        mIsFromSearchTaobao = isFromSearchTaobao;
    }

    /**
     * 获取搜索来源
     */
    public String getSearchComeFrom() {
        return searchComeFrom;
    }

    public int getSearchModuleType() {
        return searchModuleType;
    }

    public void setSearchModuleType(int searchModuleType) {
        // Keeps the presenter's search type in step with the field.
        this.searchModuleType = searchModuleType;
        mSearchResultPresenter.setSearchType(this.searchModuleType);
    }

    /**
     * 获取搜索流程标识
     */
    public String getSearchKey() {
        return searchKey;
    }

    public int getAppBarLayoutStatus() {
        return mAppBarStatus;
    }

    public RecyclerView getRvTopLables() {
        return rvTopLables;
    }

    public String getBeforeKeyword() {
        return beforeKeyword;
    }

    /**
     * Closes the popup on taps outside its buttons. Each of these listeners holds the activity
     * through a WeakReference and returns early once it is cleared.
     */
    class IntegratedSortListener implements View.OnClickListener {
        WeakReference<NativeSearchResultCategoryActivity> ref;

        IntegratedSortListener(NativeSearchResultCategoryActivity searchResultActivity) {
            ref = new WeakReference<>(searchResultActivity);
        }

        @Override
        public void onClick(View v) {
            NativeSearchResultCategoryActivity searchResultActivity = ref.get();
            if (searchResultActivity == null) {
                return;
            }
            searchResultActivity.popupWindow.dismiss();
        }
    }

    class DefaultSortListener implements View.OnClickListener {
        WeakReference<NativeSearchResultCategoryActivity> ref;

        DefaultSortListener(NativeSearchResultCategoryActivity searchResultActivity) {
            ref = new WeakReference<>(searchResultActivity);
        }

        @Override
        public void onClick(View v) {
            NativeSearchResultCategoryActivity searchResultActivity = ref.get();
            if (searchResultActivity == null) {
                return;
            }
            // Dismiss runs first and its listener repaints the bar from the old sort; clickEvent
            // then sets the new sort and repaints again, so the bar ends on the choice.
            popupWindow.dismiss();
            clickEvent("default");
        }
    }

    class SalesSortListener implements View.OnClickListener {
        WeakReference<NativeSearchResultCategoryActivity> ref;

        SalesSortListener(NativeSearchResultCategoryActivity searchResultActivity) {
            ref = new WeakReference<>(searchResultActivity);
        }

        @Override
        public void onClick(View v) {
            NativeSearchResultCategoryActivity searchResultActivity = ref.get();
            if (searchResultActivity == null) {
                return;
            }

            // Same order as the default listener: dismiss, then the sales sort.
            popupWindow.dismiss();
            searchResultActivity.clickEvent("total_sales_des");
        }
    }

    class PriceDescListener implements View.OnClickListener {
        WeakReference<NativeSearchResultCategoryActivity> ref;

        PriceDescListener(NativeSearchResultCategoryActivity searchResultActivity) {
            ref = new WeakReference<>(searchResultActivity);
        }

        @Override
        public void onClick(View v) {
            NativeSearchResultCategoryActivity searchResultActivity = ref.get();
            if (searchResultActivity == null) {
                return;
            }
            popupWindow.dismiss();
            // A fixed descending price sort, unlike the toggle on the price label.
            searchResultActivity.clickEvent("price_desc");
        }
    }

    class PriceAscListener implements View.OnClickListener {
        WeakReference<NativeSearchResultCategoryActivity> ref;

        PriceAscListener(NativeSearchResultCategoryActivity searchResultActivity) {
            ref = new WeakReference<>(searchResultActivity);
        }

        @Override
        public void onClick(View v) {
            NativeSearchResultCategoryActivity searchResultActivity = ref.get();
            if (searchResultActivity == null) {
                return;
            }
            popupWindow.dismiss();
            // A fixed ascending price sort, again after the dismiss listener has run.
            searchResultActivity.clickEvent("price_asc");
        }
    }

    /** Plain body of the wrapped getSystemService call (SystemServiceAroundClosure). */
    static final Object getSystemService_aroundBody0(NativeSearchResultCategoryActivity activity, Context context, String name, org.aspectj.lang.JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}
