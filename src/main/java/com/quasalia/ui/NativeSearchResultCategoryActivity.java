/*
 * Hosts a two-tab search result screen where each tab is a NativeSearchResultFragment paired with
 * its own filter menu fragment shown in a side drawer. The presenter built in setContentView is
 * asked for labels by loadPage and reports back through onLabelsUpdated and onSearchResult, which
 * route data to a tab by matching the tab title against each fragment's search keyword. Sort
 * order, filter state and pending-refresh flags live in the fragments, and the activity always
 * acts on the one at index currentTab. initializeViews needs the fragments built in prepareData,
 * and initializeData needs the presenter and the bound views. Tapping the search box hands the
 * keyword to SearchTaobaoActivity and finishes this screen.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.adapter.SearchResultPagerAdapter;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.Labels;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SecondAd;
import com.quasalia.fragment.NativeSearchResultFilterMenuFragment;
import com.quasalia.fragment.NativeSearchResultFragment;
import com.quasalia.mvp.presenter.SearchPresenter;
import com.quasalia.mvp.view.SearchResultView;
import com.quasalia.statistics.SearchTracker;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BannerImageUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.MallProductHelper;
import com.quasalia.utils.CgfRecommandClickUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.searchpwd.SearchPwdDialog;
import com.quasalia.view.ClearEditText;
import com.smarttablayout.SmartTabLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchResultView so the presenter can deliver label data, search results and the
 * secondary ad back to this screen.
 */
public class NativeSearchResultCategoryActivity extends AbsAppCompatActivity implements SearchResultView {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.nestedScrollbar)
    NestedScrollView nestedScrollbar;
    @BindView(R.id.vsLoadingView)
    ViewStub mVsLoadingView;
    @BindView(R.id.sort_integrated)
    TextView sortIntegrated;
    @BindView(R.id.upImg)
    ImageView upImg;
    @BindView(R.id.tvFilter)
    TextView tvFilter;
    @BindView(R.id.et_taobao_search)
    ClearEditText etTaobaoSearch;
    @BindView(R.id.rlBottomPopUpsContainer)
    RelativeLayout rlBottomPopUpsContainer;
    /**
     * The search text, URL-decoded in initSearchBox; appendKeyword extends it, doSearch replaces
     * it with the trimmed box text, and clearKeyword empties it.
     */
    private String keyword;
    /**
     * Defaults to 2 when the intent lacks the extra; it is given to the presenter and forwarded
     * unchanged to SearchTaobaoActivity.
     */
    private int searchModuleType;
    private View sortPopupView;
    private PopupWindow sortPopup;
    /**
     * One fragment per tab title, so a list index equals both the ViewPager position and
     * currentTab.
     */
    private List<NativeSearchResultFragment> fragments;
    /**
     * A cache that loadPage and the drawer-close listener refresh; getCurrentFragment is the value
     * to rely on elsewhere.
     */
    private NativeSearchResultFragment currentFragment;
    private NativeSearchResultFilterMenuFragment filterMenuFragment;
    /**
     * Indexed like fragments; the entry for the current tab is the one placed in drawer_content.
     */
    private NativeSearchResultFilterMenuFragment[] filterMenuFragments;
    /**
     * Only created when a non-null secondary ad arrives, so request 458 in onActivityResult
     * finishes the screen while this is still null.
     */
    SearchPwdDialog loginVerifier;
    private Drawable filterDrawable;

    private TabViewFactory tabAdapter;
    private SearchResultPagerAdapter pagerAdapter;

    private SearchPresenter presenter;
    /**
     * Set once per activity instance from the clock in milliseconds and passed to the presenter as
     * its request time.
     */
    public String requestId;
    private BottomPopUpsUtil bottomPopUps;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_native_search_result_page);
        requestId = String.valueOf(System.currentTimeMillis());
        presenter = new SearchPresenter(this, this);
        presenter.setRequestTime(requestId);
    }

    /**
     * Read from the intent; initializeViews falls back to 0 when it is not a valid tab index.
     */
    private int defaultTab;
    /**
     * The keyword as it was before the last appendKeyword; retrySearch compares it with keyword to
     * choose between a new search and a reload.
     */
    private String lastKeyword;

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            searchModuleType = intent.getIntExtra("search_module_type", 2);
            keyword = intent.getStringExtra("keyword");
            defaultTab = intent.getIntExtra("search_result_default_tab", 0);
            // A string "tabIndex" extra overrides the int extra when it parses, e.g. "1" gives tab
            // 1; an unparsable value such as "abc" is ignored and the int extra stays.
            if (intent.hasExtra("tabIndex")) {
                String tabIndex = intent.getStringExtra("tabIndex");
                if (StringUtil.isNotEmpty(tabIndex))
                    try {
                        defaultTab = Integer.valueOf(tabIndex);
                    } catch (Exception e) {
                    }
            }
        }
        // tabTitles is a field initializer, so it is already set when this runs.
        currentTab = defaultTab;
        tabCount = tabTitles.length;
        fragments = new ArrayList<>();
        // Only indices below tabCount are filled; every lookup goes through currentTab or
        // previousTab, which stay within that range.
        filterMenuFragments = new NativeSearchResultFilterMenuFragment[3];
        for (int i = 0; i < tabCount; i++) {
            filterMenuFragments[i] = new NativeSearchResultFilterMenuFragment();
            // The tab title becomes the fragment's search keyword, which is what
            // findFragmentByKeyword matches when the presenter answers for a tab.
            filterMenuFragments[i].setKeyword(tabTitles[i]);
            NativeSearchResultFragment searchPageFragment = new NativeSearchResultFragment();
            searchPageFragment.setSearchKeyword(tabTitles[i]);
            searchPageFragment.setFilterMenuFragment(filterMenuFragments[i]);
            fragments.add(searchPageFragment);
        }

    }

    @Override
    protected void initializeViews() {
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this);
        initSearchBox();
        nestedScrollbar.setFillViewport(true);
        tabAdapter = new TabViewFactory();
        smartTabLayout.setCustomTabView(tabAdapter);
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.tvTab, 32);
        smartTabLayout.setDistributeEvenly(true);
        pagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Attaching the pager builds the tab views through TabViewFactory, so updateTabStyles can
        // only find them after this call.
        smartTabLayout.setViewPager(viewPager);
        // Tab 0 needs no setCurrentItem because the pager starts there; out-of-range values such
        // as -1 or 5 reset currentTab to 0 so fragments.get(currentTab) stays in bounds.
        if (currentTab > 0 && currentTab < tabCount) {
            viewPager.setCurrentItem(currentTab);
        } else {
            currentTab = 0;
        }
        updateTabStyles();
        initPopupWindow();
        initSortTab();
        // initDrawer indexes filterMenuFragments by currentTab, so it must run after the range
        // check above.
        initDrawer();
        bindListeners();
        presenter.setSearchModuleType(searchModuleType);
        // Created last; onActivityResult and getBottomPopUps read it and onDestroy releases it.
        bottomPopUps = new BottomPopUpsUtil(this, rlBottomPopUpsContainer);
    }

    private void initSearchBox() {
        etTaobaoSearch.setCursorVisible(false);
        // URLDecoder also turns "+" into a space, so an extra of "red+shoes" shows as "red shoes".
        try {
            keyword = URLDecoder.decode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        etTaobaoSearch.setText(keyword);
        // With no input type and no focus the box behaves as a button; its click listener opens
        // SearchTaobaoActivity instead of editing here.
        etTaobaoSearch.setInputType(InputType.TYPE_NULL);
        etTaobaoSearch.setFocusable(false);
        etTaobaoSearch.setSingleLine(true);
        // Truncating at the start keeps the end of a long keyword, the part appendKeyword adds,
        // visible.
        etTaobaoSearch.setEllipsize(TextUtils.TruncateAt.START);
    }

    private void initPopupWindow() {
        sortPopup = new PopupWindow(this);
        // Full screen width; the height set here is replaced on Android N and later when
        // showSortPopup computes it.
        sortPopup.setWidth(BannerImageUtil.getScreenWidth(mActivity));
        sortPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setFocusable(true);
        sortPopup.setTouchable(true);
        sortPopup.setOutsideTouchable(true);
        // A background drawable is what lets outside touches dismiss a PopupWindow; a transparent
        // one keeps the popup's own layout visible.
        sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPopup.setAnimationStyle(android.R.style.Animation);
    }

    private void initSortTab() {
        // Every tab starts sorted by total sales, and the sort button text matches that key.
        for (NativeSearchResultFragment searchPageFragment : fragments)
            searchPageFragment.setSortOrder(sortKeyTotalSales);
        sortIntegrated.setSelected(true);
        sortIntegrated.setText(getResources().getString(R.string.popup_sale));
        // With the total-sales key set, updateSortIcon picks the selected, arrow-down icon.
        updateSortIcon(false);
    }

    private void initDrawer() {
        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.filter_shade));
        // Locked closed blocks swipe gestures, so the drawer opens only through openDrawer from
        // the filter button.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fragmentManager = getSupportFragmentManager();
        // Puts the filter menu of the starting tab into the drawer.
        fragmentManager.beginTransaction().replace(R.id.drawer_content, filterMenuFragments[currentTab]).commit();
    }

    @Override
    protected void initializeData() {
        // The keyword is given to the presenter before the ad request that follows.
        presenter.setKeyword(keyword);
        presenter.loadSecondAd(searchModuleType);
        // Clearing the pending flag lets onLabelsUpdated run the search for this tab as soon as
        // labels arrive.
        getCurrentFragment().resetAdapter();
        getCurrentFragment().setRefreshPending(false);
        loadPage(0);
    }

    /**
     * Type 0 requests labels for the raw keyword; type 1 first stores keyword plus the current
     * tab's selected tags on the fragment and requests with that; any other value only shows the
     * loading view. The type and the tab title go to the presenter with the request.
     */
    public void loadPage(int loadPageType) {
        currentFragment = getCurrentFragment();
        // Avoids stacking a second loading view when one is already shown.
        if (!currentFragment.isLoadingShown())
            currentFragment.showLoading();
        final int CORUSTOM_TYPE = 0;
        if (loadPageType == CORUSTOM_TYPE) {
            presenter.requestLabels(keyword, loadPageType, tabTitles[currentTab]);
        } else if (loadPageType == 1) {
            // The selected tags text is appended directly with no separator added here.
            currentFragment.setKeyword(keyword + currentFragment.getSelectedTags());
            presenter.requestLabels(currentFragment.getKeyword(), loadPageType, tabTitles[currentTab]);
        }
    }

    /**
     * Filters always apply to the tab that is visible now.
     */
    public void applyFilter(int type, String seriesName, String paramName, boolean forceLoadMallList) {
        getCurrentFragment().applyFilter(type, seriesName, paramName, forceLoadMallList);
    }

    /**
     * previousTab is written only on page changes; the filter button compares it with currentTab
     * to decide whether the drawer content must change.
     */
    private int currentTab, previousTab, tabCount;
    private FragmentManager fragmentManager;


    private void bindListeners() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the second tab clears its unread flag, so the updateTabStyles call
                // below hides the badge.
                if (position == 1 && UserPrefs.getInstance(mContext).isSecondTabUnread())
                    UserPrefs.getInstance(mContext).setSecondTabUnread(false);
                previousTab = currentTab;

                currentTab = position;


                // Re-selecting the same page skips all refresh work.
                if (currentTab != previousTab) {

                    updateTabStyles();
                    updateUpButton();
                    // The fragment decides whether the newly shown tab needs to fetch.
                    getCurrentFragment().reloadIfNeeded();
                    // Sort label, arrow and filter highlight are per tab, so they are redrawn from
                    // the new tab's fragment.
                    refreshSortLabel();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        etTaobaoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchBoxClick(v);
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // On close with menu state 0, a price selection that differs from the fragment's
                // applied min and max is reset, e.g. menu ["10","50"] against fragment "10" and
                // "100" calls updateSelection("10","100").
                currentFragment = getCurrentFragment();
                filterMenuFragment = currentFragment.getFilterMenuFragment();

                if (filterMenuFragment.getState() == 0) {
                    String tmp[] = filterMenuFragment.getSelectedIds();
                    // Only a two-element array is compared; null or any other length leaves the
                    // menu as it is.
                    if (tmp != null && tmp.length == 2)
                        if (!tmp[0].equals(currentFragment.getMinPrice()) || !tmp[1].equals(currentFragment.getMaxPrice()))
                            filterMenuFragment.updateSelection(currentFragment.getMinPrice(), currentFragment.getMaxPrice());
                }
                // The state is put back to 0 on every close, whatever it was.
                filterMenuFragment.setState(0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        upImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the app bar along with scrolling to top brings back the header that
                // collapsed with the list.
                getCurrentFragment().scrollToTop();
                appBarLayout.setExpanded(true);
            }
        });
    }

    private void onSearchBoxClick(View view) {
        // This screen finishes as part of the jump.
        openTaobaoSearch();

    }

    @Override
    public void onLabelsUpdated(String result, int status, int position, String tabTitle) {
        List labels = null;
        try {
            LogUtil.log("updateLabel:" + result);
            // An unknown or empty tab title yields null, and every per-tab step below is then
            // skipped.
            NativeSearchResultFragment tmpFragment = findFragmentByKeyword(tabTitle);
            if (status == 1) {
                FilterLabels resultObj = null;
                if (StringUtil.isNotEmpty(result)) {
                    resultObj = JsonUtil.fromJson(result, FilterLabels.class);
                    // Position 0 data is shared by all tabs, so each fragment receives the same
                    // parsed object.
                    if (position == 0) {
                        labels = resultObj != null && resultObj.getData() != null ? resultObj.getData().getNavigator() : null;                 //分类
                        for (int i = 0; i < tabCount; i++) {
                            fragments.get(i).setFilterLabels(resultObj);
                        }
                    } else if (position == 1) {
                        List tmpLabels = resultObj != null && resultObj.getData() != null ? resultObj.getData().getLabel() : null;                 //标签
                        if (tmpFragment != null) {
                            // Missing containers are created first so the label list always has a
                            // place to go.
                            if (tmpFragment.getFilterLabels() == null) {
                                tmpFragment.setFilterLabels(new FilterLabels());
                                tmpFragment.getFilterLabels().setData(new Labels());
                            } else if (tmpFragment.getFilterLabels().getData() == null)
                                tmpFragment.getFilterLabels().setData(new Labels());
                            tmpFragment.getFilterLabels().getData().setLabel(tmpLabels);
                        }
                    }
                } else {
                    // An empty body at position 0 clears the labels of every tab.
                    if (position == 0)
                        for (int i = 0; i < tabCount; i++) {
                            fragments.get(i).setFilterLabels((FilterLabels) null);
                        }
                    else if (position == 1 && tmpFragment != null && tmpFragment.getFilterLabels() != null && tmpFragment.getFilterLabels().getData() != null)
                        tmpFragment.getFilterLabels().setData(new Labels());
                }
            }

            // Runs for any status, so a failed or empty position 0 answer leaves labels null and
            // clears every filter menu.
            if (position == 0) {
                for (int i = 0; i < tabCount; i++) {
                    filterMenuFragments[i].setLabels(labels);
                }
            }
            if (tmpFragment != null) {
                // The answering tab stops waiting and runs its search with the labels it now
                // holds.
                tmpFragment.setRefreshPending(false);
                tmpFragment.applySearch(false);
            }
        } catch (Exception e) {
            // Errors are sent to analytics and printed instead of crashing the screen.
            AnalyticsUtil.reportError(this, e);
            e.printStackTrace();
        }
    }

    @Override
    public void onSearchResult(String result, int resultStatus, int position, String tabTitle) {
        LogUtil.log("updateSearchResultData:" + result);
        // A result whose tab title matches no fragment is dropped.
        NativeSearchResultFragment tmpFragment = findFragmentByKeyword(tabTitle);
        if (tmpFragment != null)
            tmpFragment.handleSearchResponse(result, resultStatus, position);
    }

    @Override
    public void onSecondAdLoaded(SecondAd secondAd) {
        if (secondAd != null) {
            // A new dialog is built for each ad, replacing any earlier one.
            loginVerifier = new SearchPwdDialog(this);
            int verifyLogin = secondAd.getVerifyLogin();
            String url = secondAd.getRedirectUrl();
            // The dialog acts on the ad's login requirement and redirect URL.
            loginVerifier.onStateChanged(verifyLogin, url);
        }
    }


    /**
     * ButterKnife calls this for the sort button, the filter button and the back arrow.
     */
    @OnClick({R.id.sort_integrated, R.id.tvFilter, R.id.mTopBarBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_integrated:
                // The arrow points up while the popup is open; the dismiss listener turns it back
                // down.
                updateSortIcon(true);
                // The current tab's sort order decides which radio button starts checked.
                showSortPopup(view, fragments.get(currentTab).getSortOrder());
                break;
            case R.id.tvFilter:
                // After any page change the two values differ, so opening the filter replaces the
                // drawer content with this tab's menu; on the starting tab the menu from
                // initDrawer stays.
                if (previousTab != currentTab) {
                    fragmentManager.beginTransaction().remove(filterMenuFragments[previousTab]);
                    fragmentManager.beginTransaction().replace(R.id.drawer_content, filterMenuFragments[currentTab]).commit();
                }
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.mTopBarBack:
                // finish and the slide animation give the back arrow the same exit as a back
                // press.
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * These are stored as the fragments' sort order; showSortPopup and updateSortIcon match them
     * with contains, refreshSortLabel matches them exactly.
     */
    private final String sortKeyDefault = "default", sortKeyCreditDesc = "credit_desc", sortKeyPriceDesc = "price_desc", sortKeyPriceAsc = "price_asc", sortKeyTotalSales = "total_sales_des";

    /**
     * A fresh content view is inflated on each call so the radio buttons and listeners are new,
     * while the same PopupWindow instance is reused.
     */
    private void showSortPopup(View anchor, String currentLabel) {
        sortPopupView = LayoutInflater.from(this).inflate(R.layout.searchresult_popup_sort, null);
        sortPopup.setContentView(sortPopupView);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                updateSortIcon(false);
            }
        });
        // Taps on the shade area outside the radio buttons close the popup.
        sortPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSortIcon(false);
                sortPopup.dismiss();
            }
        });
        RadioButton integrated = (RadioButton) sortPopupView.findViewById(R.id.popup_integrated);
        RadioButton sale = (RadioButton) sortPopupView.findViewById(R.id.popup_sale);
        RadioButton priceDown = (RadioButton) sortPopupView.findViewById(R.id.popup_price_down);
        RadioButton priceUp = (RadioButton) sortPopupView.findViewById(R.id.popup_price_up);


        // The default key is tested first, then total sales, price descending and price ascending;
        // e.g. "price_asc" checks only priceUp, and a key matching none leaves every button
        // unchecked.
        if (currentLabel != null && currentLabel.contains(sortKeyDefault)) {
            integrated.setChecked(true);
            sale.setChecked(false);
            priceDown.setChecked(false);
            priceUp.setChecked(false);
        } else {
            if (currentLabel.contains(sortKeyTotalSales)) {
                integrated.setChecked(false);
                sale.setChecked(true);
                priceDown.setChecked(false);
                priceUp.setChecked(false);
            } else if (currentLabel.contains(sortKeyPriceDesc)) {
                integrated.setChecked(false);
                sale.setChecked(false);
                priceDown.setChecked(true);
                priceUp.setChecked(false);
            } else if (currentLabel.contains(sortKeyPriceAsc)) {
                integrated.setChecked(false);
                sale.setChecked(false);
                priceDown.setChecked(false);
                priceUp.setChecked(true);
            } else {
                integrated.setChecked(false);
                sale.setChecked(false);
                priceDown.setChecked(false);
                priceUp.setChecked(false);
            }
        }

        // Each choice sets the button text, stores the key on the current fragment, marks a first
        // load, reloads with type 1 so selected tags are kept, and closes the popup.
        integrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_integrated);

                // The key is stored before loadPage(1) so the reload runs while the fragment
                // already holds the new order.
                setSortKey(sortKeyDefault);
            getCurrentFragment().setFirstLoad(true);
            loadPage(1);
            sortPopup.dismiss();
            }
        });
        sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_sale);

                setSortKey(sortKeyTotalSales);
            getCurrentFragment().setFirstLoad(true);
            loadPage(1);
            sortPopup.dismiss();
            }
        });
        priceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_price_down);

                setSortKey(sortKeyPriceDesc);
            getCurrentFragment().setFirstLoad(true);
            loadPage(1);
            sortPopup.dismiss();

            }
        });
        priceUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_price_up);

                setSortKey(sortKeyPriceAsc);
            getCurrentFragment().setFirstLoad(true);
            loadPage(1);
            sortPopup.dismiss();
            }
        });

        // 不同系统的popupwindow的显示，计算方法不同
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The popup is placed by hand just below the anchor and sized to the rest of the
            // screen, e.g. screen height 1920, anchor top 300 and height 120 give a 1500-pixel
            // popup at y 420.
            int[] anchorViewLoc = new int[2];
            anchor.getLocationInWindow(anchorViewLoc);
            sortPopup.setHeight(BannerImageUtil.getScreenHeight(mActivity) - anchorViewLoc[1] - anchor.getHeight());
            sortPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, anchorViewLoc[1] + anchor.getHeight());
        } else {
            // Earlier versions simply drop the popup down from the anchor.
            sortPopup.showAsDropDown(anchor);
        }
        // Applies the size and position changes to the popup now showing.
        sortPopup.update();
    }

// 切换标签页后，按当前页的排序方式刷新排序按钮和筛选按钮
    private void refreshSortLabel() {
        // An empty key, or one outside the four cases such as "credit_desc", leaves the text and
        // arrow unchanged, but the filter button is still redrawn.
        String sortKey = currentSortKey();
        if (StringUtil.isNotEmpty(sortKey))
            switch (sortKey) {
                case sortKeyDefault:
                    sortIntegrated.setText(R.string.popup_integrated);
                    updateSortIcon(false);
                    break;
                case sortKeyTotalSales:
                    sortIntegrated.setText(getResources().getString(R.string.popup_sale));
                    updateSortIcon(false);
                    break;
                case sortKeyPriceDesc:
                    sortIntegrated.setText(R.string.popup_price_down);
                    updateSortIcon(false);
                    break;

                case sortKeyPriceAsc:
                    sortIntegrated.setText(R.string.popup_price_up);
                    updateSortIcon(false);
                    break;
            }
        updateFilterButton();

    }

    private String currentSortKey() {
        // The sort key lives on the fragment, so each tab keeps its own.
        return getCurrentFragment().getSortOrder();
    }

    private void setSortKey(String sortKey) {
        getCurrentFragment().setSortOrder(sortKey);
    }

    public NativeSearchResultFragment getCurrentFragment() {
        // currentTab stays within 0 to tabCount-1 through the check in initializeViews and the
        // pager positions given to onPageSelected.
        return fragments.get(currentTab);
    }

    /**
     * Lets a fragment or helper mark the current tab for a first load after its sort changes.
     */
    public void setFragmentSort(boolean sortChanged) {
        getCurrentFragment().setFirstLoad(sortChanged);
    }

    /**
     * The parameter hides the keyword field; returns the first fragment whose search keyword
     * equals it, and null for an empty value or no match.
     */
    public NativeSearchResultFragment findFragmentByKeyword(String keyword) {
        if (StringUtil.isNotEmpty(keyword))
            for (int i = 0; i < fragments.size(); i++) {
                if (keyword.equals(fragments.get(i).getSearchKeyword()))
                    return fragments.get(i);
            }
        return null;
    }

    public void closeFilterDrawer() {
        // Guards calls that come before views are bound.
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(mDrawerContent);
    }



    /**
     * Icon states, where even values point down and odd values point up; selected states highlight
     * the button.
     */
    final int sortStateNormalDown = 0, sortStateNormalUp = 1, sortStateSelectedDown = 2, sortStateSelectedUp = 3;

    /**
     * Any key containing one of the five sort keys picks the selected icon, with clicked choosing
     * the up arrow; e.g. "price_asc" with clicked true gives state 3. A null or unknown key gives
     * the normal icon.
     */
    private void updateSortIcon(boolean clicked) {

        final String sortKey = currentSortKey();
        if (sortKey != null && (sortKey.contains(sortKeyDefault) || sortKey.contains(sortKeyCreditDesc) ||
                sortKey.contains(sortKeyPriceDesc) || sortKey.contains(sortKeyPriceAsc) || sortKey.contains(sortKeyTotalSales)))
            setSortIcon(clicked ? sortStateSelectedUp : sortStateSelectedDown);
        else
            setSortIcon(clicked ? sortStateNormalUp : sortStateNormalDown);
    }

    /**
     * An unknown state falls back to the normal down icon.
     */
    private void setSortIcon(int sortState) {
        switch (sortState) {
            case sortStateNormalDown:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_normal_down, 0);
                sortIntegrated.setSelected(false);
                break;
            case sortStateNormalUp:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_normal_up, 0);
                sortIntegrated.setSelected(false);
                break;
            case sortStateSelectedDown:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_selected_down, 0);
                sortIntegrated.setSelected(true);
                break;
            case sortStateSelectedUp:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_selected_up, 0);
                sortIntegrated.setSelected(true);
                break;
            default:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_normal_down, 0);
                sortIntegrated.setSelected(false);
                break;
        }
    }

    // 在当前关键词后追加关键词并重新搜索
    public void appendKeyword(String keyword) {
        lastKeyword = this.keyword;
        this.needsTracking = true;
        if (StringUtil.isNotEmpty(this.keyword))
            this.keyword += " " + keyword;
        else
            this.keyword = keyword;
        etTaobaoSearch.setText(this.keyword);
        initSortTab();
        doSearch(2);
    }

    /**
     * If the last append changed the keyword, the full search runs again across all tabs;
     * otherwise, including before any append, only the current tab reloads with its tags.
     */
    public void retrySearch() {
        if (StringUtil.isNotEmpty(lastKeyword) && !lastKeyword.equals(keyword)) {
            initSortTab();
            doSearch(2);
        } else  loadPage(1);
    }

    /**
     * SearchTaobaoActivity opens with an empty keyword and this screen finishes.
     */
    public void clearKeyword() {
        keyword = "";
        openTaobaoSearch();
    }

    /**
     * doSearch reads the keyword back from the box, so the text set here is what gets searched.
     */
    public void setKeywordAndSearch(String text) {
        etTaobaoSearch.setText(text);
        doSearch(2);
    }

    /**
     * Lets trackSearch record one keyword event per search until appendKeyword sets it again.
     */
    private boolean needsTracking = true;

    // 收起软键盘，按输入框中的关键词搜索
    private void doSearch(int loadPageType) {
        InputMethodManager imm = (InputMethodManager) etTaobaoSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTaobaoSearch.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // The keyword is overwritten even when the trimmed text is blank, but then no request is
        // sent.
        keyword = etTaobaoSearch.getText().toString().trim();
        if (StringUtil.isNotEmpty(keyword)) {
            performSearch(loadPageType);
        }
    }

    /**
     * Type 1 resets only the current tab and its filter selection, then reloads with tags; type 2
     * resets every tab, marks each as pending and requests labels for the raw keyword; type 3 only
     * refreshes the secondary ad with the box text; other values do nothing.
     */
    public void performSearch(int loadPageType) {
        final int CURRENT_SORT_TYPE = 1;
        if (loadPageType == CURRENT_SORT_TYPE) {
            NativeSearchResultFragment currentFragment = getCurrentFragment();
            currentFragment.resetAdapter();
            currentFragment.getFilterMenuFragment().clearSelection();
            loadPage(1);
        } else if (loadPageType == 2) {
            for (int i = 0; i < tabCount; i++) {
                fragments.get(i).resetAdapter();
                fragments.get(i).getFilterMenuFragment().clearSelection();
                // onLabelsUpdated clears this flag only for the tab whose title it answers for.
                fragments.get(i).setRefreshPending(true);
            }
            loadPage(0);
        } else if (loadPageType == 3) {
            if (etTaobaoSearch != null) {
                String tmp = etTaobaoSearch.getText().toString();
                presenter.setKeyword(tmp);
            }
            presenter.loadSecondAd(searchModuleType);
        }
    }


    /**
     * The filter button is highlighted whenever the current fragment reports a filter hint.
     */
    public void updateFilterButton() {
        if (getCurrentFragment().shouldShowFilterHint()) {
            filterDrawable = ContextCompat.getDrawable(this, R.drawable.search_filter_select);
            tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
        } else {
            filterDrawable = ContextCompat.getDrawable(this, R.drawable.search_filter_normal);
            tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.filter_normal_color));
        }
        Drawable drawable = filterDrawable;
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFilter.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The field keyword is sent together with the parameter, once per search, after which tracking
     * is off until appendKeyword turns it on.
     */
    public void trackSearch(String keyword) {
        if (needsTracking) {
            SearchTracker.trackKeyword(getLocalClassName(), this.keyword, keyword);
            needsTracking = false;
        }
    }


    /**
     * Carries the keyword, module type, current tab as default tab and the origin extras to
     * SearchTaobaoActivity, then finishes so the search screen replaces this one.
     */
    private void openTaobaoSearch() {
        Intent intent = new Intent(this, SearchTaobaoActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("isnative_search_type", true);
        intent.putExtra("search_module_type", searchModuleType);
        intent.putExtra("search_result_default_tab", currentTab);
        if (getIntent() != null) {
            intent.putExtra("search_come_from", getIntent().getStringExtra("search_come_from"));
            intent.putExtra("h5_native_search_config", getIntent().getSerializableExtra("h5_native_search_config"));
        }
        startActivity(intent);
        finish();
    }


    /**
     * Builds each tab from native_search_result_tab with its title; the tvTab view it fills is
     * also what the indicator width and updateTabStyles look up.
     */
    class TabViewFactory implements SmartTabLayout.TabProvider {


        private LayoutInflater inflater;

        public TabViewFactory() {
            inflater = LayoutInflater.from(NativeSearchResultCategoryActivity.this);
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View v = inflater.inflate(R.layout.native_search_result_tab, container, false);
            TextView textView = (TextView) v.findViewById(R.id.tvTab);
            textView.setText(tabTitles[position]);

            return v;
        }
    }

    /**
     * Colors the current tab's title with the main color and the rest black, and shows the unread
     * badge on tab 1 from the saved preference; errors are reported, not thrown.
     */
    public void updateTabStyles() {
        try {
            if (smartTabLayout != null)
                for (int i = 0; i < tabCount; i++) {
                    View tabView = smartTabLayout.getTabAt(i);
                    if (tabView != null) {
                        TextView tabTextView = (TextView) tabView.findViewById(R.id.tvTab);
                        if (i == 1)
                            tabView.findViewById(R.id.tvTab_unread).setVisibility(UserPrefs.getInstance(mContext).isSecondTabUnread() ? View.VISIBLE : View.GONE);
                        if (i == currentTab) {
                            tabTextView.setTextColor(ActivityCompat.getColor(this, R.color.common_main_color));
                        } else {
                            tabTextView.setTextColor(ActivityCompat.getColor(this, R.color.black));
                        }
                    }
                }
        } catch (Exception e) {
            AnalyticsUtil.reportError(this, e);
            e.printStackTrace();
        }
    }

    /**
     * The up button shows only while the current tab's list is scrolled away from the top.
     */
    public void updateUpButton() {
        if (getCurrentFragment().isListScrolled())
            upImg.setVisibility(View.VISIBLE);
        else
            upImg.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null)
            if (data.getBooleanExtra("if_login", false)) {
                switch (requestCode) {
                    // 登录返回后继续打开商品
                    case 322:
                        if (data != null) {
                            Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                            if (recommand != null) {
                                // Recommendations the popup helper recognizes open in the bottom
                                // popup instead of the product flow.
                                if (bottomPopUps != null && bottomPopUps.isLqjData(recommand)) {
                                    bottomPopUps.showPopUp(recommand, "", 0);
                                } else {
                                    CgfRecommandClickUtil.recordClick(this, recommand);
                                    // When the helper handles the product itself, the click is
                                    // tracked and the jump below is skipped.
                                    if (MallProductHelper.getInstance().handleProduct(mActivity, recommand)) {
                                        SearchTracker.trackProductClick(recommand.getAppPromotionUrl(), getLocalClassName(), keyword, recommand.getID(), recommand.getMallProductID(), "", String.valueOf(recommand.getPosition()));
                                        return;
                                    }
                                    // Otherwise the product is prepared and the account bind
                                    // helper performs the jump.
                                    MallProductHelper.getInstance().prepareProduct(mActivity, recommand.getProductType(), recommand.getMallProductID(), recommand.getMallIdentifier());

                                    AccountBindHelper.jumpToProduct(mContext, null, recommand, "come_from_app_cgf_product", recommand.getAppPromotionUrl(), "");
                                }
                            }

                        }
                        break;

                    // 登录返回后继续二级广告的跳转
                    case 458:
                        if (data != null) {
                            // For this request the payload is a string carried in the same extra.
                            String jsonString = (String) data.getSerializableExtra("cgfData");
                            // Without a verifier or payload there is nothing to resume, so the
                            // screen closes.
                            if (loginVerifier != null && jsonString != null)
                                loginVerifier.handleResultAction(0, jsonString);
                            else
                                finish();
                        }
                        break;
                }
            } else if (requestCode == 458)
                finish();
    }


    /**
     * Two titles whose order fixes the tab indices; tab 1 carries the unread badge, and each title
     * doubles as a fragment's search keyword and the tab id sent to the presenter.
     */
    private String[] tabTitles = new String[]{"全部", "搜券"};

    @Override
    protected void onDestroy() {
        // Dismisses any loading view of the login dialog and releases the bottom popups so neither
        // outlives the activity.
        super.onDestroy();
        if (loginVerifier != null)
            loginVerifier.dismissLoading();
        if (bottomPopUps != null)
            bottomPopUps.release();
    }

    public SearchPresenter getPresenter() {
        return presenter;
    }

    public String getKeyword() {
        return keyword;
    }

    public ImageView getUpImageView() {
        return upImg;
    }

    public int getSearchModuleType() {
        return searchModuleType;
    }

    /**
     * Returns the current tab's search keyword, which prepareData set to that tab's title.
     */
    public String getCurrentSortKey() {
        return getCurrentFragment().getSearchKeyword();
    }


    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The measured height is 0 until the app bar has been laid out.
     */
    public int getAppBarHeight() {
        return appBarLayout.getMeasuredHeight();
    }
    public BottomPopUpsUtil getBottomPopUps(){
        return bottomPopUps;
    }
}
