/*
 * Shows a paged list of search results for one keyword and lets the user narrow it with a sort
 * tab, up to four label tabs and a price-and-label filter drawer. Setup runs through
 * setContentView (creates SearchPresenter), prepareData (reads the keyword), initializeViews
 * (binds views, builds the adapter, asks for the second ad) and initializeData (resets filters,
 * starts the search). Each user change writes the shared filter fields and calls loadData to
 * request labels; the onLabelsUpdated callback then runs resetAndSearch and requestPage. Page
 * replies reach onSearchResult, which fills SearchResultAdapter and routes loading states through
 * showLoadingState.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasalia.adapter.LabelAdapter;
import com.quasalia.adapter.SearchResultAdapter;
import com.quasalia.api.ApiConfig;
import com.quasalia.common.StatsTracker;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.Labels;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.SecondAd;
import com.quasalia.entity.SecondLabel;
import com.quasalia.fragment.FilterFragment;
import com.quasalia.mvp.presenter.SearchPresenter;
import com.quasalia.mvp.view.SearchResultView;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.BannerImageUtil;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.searchpwd.SearchPwdDialog;
import com.quasalia.view.ClearEditText;
import com.quasalia.view.LoadingView;
import com.talvotix.utils.DevicesInfoUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Implements SearchResultView so the presenter's replies land in onLabelsUpdated, onSearchResult
 * and onSecondAdLoaded.
 */
public class NativeSearchResultActivity extends AbsAppCompatActivity implements SearchResultView {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.search_result_tab_1)
    TextView searchResultTab1;
    @BindView(R.id.search_result_tab_img_1)
    ImageView searchResultTabImg1;
    @BindView(R.id.search_result_tab_2)
    TextView searchResultTab2;
    @BindView(R.id.search_result_tab_img_2)
    ImageView searchResultTabImg2;
    @BindView(R.id.search_result_tab_3)
    TextView searchResultTab3;
    @BindView(R.id.search_result_tab_img_3)
    ImageView searchResultTabImg3;
    @BindView(R.id.search_result_tab_4)
    TextView searchResultTab4;
    @BindView(R.id.search_result_tab_img_4)
    ImageView searchResultTabImg4;
    @BindView(R.id.search_result_tab_ll)
    LinearLayout searchResultTabLL;
    /**
     * Acts only as a button that opens the search screen; initSearchBar makes it non-editable.
     */
    @BindView(R.id.et_taobao_search)
    ClearEditText etTaobaoSearch;
    @BindView(R.id.sort_integrated)
    TextView sortIntegrated;
    @BindView(R.id.sort_sale)
    TextView sortSale;
    @BindView(R.id.tvFilter)
    TextView tvFilter;
    /**
     * The result list; its adapter and layout manager are swapped whenever the list/grid toggle is
     * pressed.
     */
    @BindView(R.id.mps)
    RecyclerView mps;
    @BindView(R.id.sortLin)
    LinearLayout sortLin;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mBrowerTopBar)
    View mBrowerTopBar;
    @BindView(R.id.mTopBarBack)
    TextView mTopBarBack;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.vsLoadingView)
    ViewStub mVsLoadingView;
    /**
     * Reports loading, failure and no-result states for searches after the first one, shown over
     * the list.
     */
    @BindView(R.id.navLoadingView)
    LoadingView navLoadingView;
    /**
     * Reports the state of the first load (and of loads after a retry), chosen by isFirstLoad.
     */
    @BindView(R.id.navSearchLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;

    /**
     * Toggles between the one-column list and the two-column grid.
     */
    @BindView(R.id.showTypeImg)
    ImageView showTypeImg;
    /**
     * Back-to-top button, shown by the scroll listener once the list has moved past its first
     * items.
     */
    @BindView(R.id.up_img)
    ImageView upImg;

    /**
     * Created in onSecondAdLoaded when an ad arrives; used by request 458 in onActivityResult and
     * closed in onDestroy.
     */
    SearchPwdDialog loginHelper;
    /**
     * 0 means one-column list layout, 1 means two-column staggered grid.
     */
    private int viewType = 0;
    private SearchResultAdapter resultAdapter;
    /**
     * Kept in fields so they can be attached again to the new adapter built by the list/grid
     * toggle.
     */
    private SearchResultAdapter.ResultActionListener resultActionListener;
    private BaseViewHolder.AdapterStateListener stateClickListener;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Plain search text; onKeywordClick appends clicked keywords to it separated by a space.
     */
    private String keyword;
    /**
     * Keyword before the last append; retryNavLoading compares it with keyword to decide what to
     * retry.
     */
    private String previousKeyword;
    /**
     * keyword followed by filterQuery, sent as the "keyword" request parameter and compared by
     * isSameSearch.
     */
    private String fullKeyword;
    /**
     * Price bounds sent with each page request; resetFilters sets them to "0" and "999999999", the
     * full range.
     */
    private String startPrice;
    private String endPrice;
    private boolean isTmall;
    private String area;
    /**
     * Creation time in milliseconds, handed to the presenter and reported by logSearch.
     */
    private String requestTime;
    /**
     * Selected label texts, each with a leading space, appended to keyword; for example " red
     * cotton".
     */
    private String filterQuery;
    /**
     * Raw price ids from the filter panel; onDrawerClosed restores them into the panel and
     * updateFilterTint treats any non-empty one as an active filter.
     */
    private String priceLow;
    private String priceHigh;
    private FilterLabels filterLabels;
    private FilterFragment filterFragment;
    /**
     * Snapshot of the last request, written by saveSearchState and read by isSameSearch.
     */
    private String lastFullKeyword;
    private String lastStartPrice;
    private String lastEndPrice;
    private String lastArea;
    private boolean lastIsTmall;
    private String lastSort;
    /**
     * One-based page counter; loadNextPage stops once it reaches totalPages.
     */
    private int pageNo = 1;
    /**
     * Page count from the first page's reply; stays 0 until then, which makes loadNextPage end at
     * once.
     */
    private int totalPages;

    /**
     * Sort keys sent as the "sort" parameter; applySortIcon and showSortPopup match them with
     * contains.
     */
    private final String sortDefault = "default";
    private final String sortCreditDesc = "credit_desc";
    private final String sortPriceDesc = "price_desc";
    private final String sortPriceAsc = "price_asc";
    private final String sortSalesDesc = "total_sales_des";
    private String sortType;
    /**
     * listViewState values for showLoadingState; 3 (load-more failed) has no named field.
     */
    private final int stateIdle = 0;
    private final int stateLoaded = 1;
    private final int stateFailed = 2;
    private Drawable filterIcon;
    private PopupWindow sortPopup;
    private LabelAdapter labelAdapter;
    /**
     * Index of the label tab whose popup was last opened; -1 until a tab is clicked.
     */
    private int selectedTabIndex = -1;
    /**
     * Selected label item per tab, empty meaning no selection; search clears every slot.
     */
    private String[] selectedLabels = {"", "", "", "", ""};
    private SearchPresenter searchPresenter;
    private int lastPageNoValue = 1;
    /**
     * isSameSearch only reports a repeat while this is true; resetAndSearch sets it to false after
     * each pass.
     */
    public boolean isSearchPending = false;
    /**
     * Routes showLoadingState to mLoadingView while true; the first showLoadingState call clears
     * it and retries set it again.
     */
    private boolean isFirstLoad = true;
    /**
     * Lets recordSearch log a search once per keyword; onKeywordClick sets it again.
     */
    private boolean shouldLogSearch = true;
    private View sortPopupView;
    private int pageSize = 20;
    /**
     * Read from the intent with default 2, then passed to the adapter, the ad request and the
     * search screen.
     */
    int searchModuleType;

    public NativeSearchResultActivity() {
    }

    /**
     * The presenter is created here because initializeViews and initializeData call it; the
     * request time is shared with it for reporting.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_native_search_result_page);
        this.requestTime = String.valueOf(System.currentTimeMillis());
        searchPresenter = new SearchPresenter(this, this);
        searchPresenter.setRequestTime(this.requestTime);
    }

    @Override
    protected void prepareData() {
        // Without the extra, keyword stays null and searchModuleType keeps its default of 0 until
        // set here.
        Intent intent = getIntent();
        if (intent != null) {
            searchModuleType = intent.getIntExtra("search_module_type", 2);
            this.keyword = intent.getStringExtra("keyword");
        }
    }

    @Override
    protected void initializeViews() {
        // Views must be bound before any field above is touched; everything below depends on this
        // call.
        ButterKnife.bind(this);
        resultAdapter = new SearchResultAdapter(mActivity, R.layout.native_search_result_item);
        linearLayoutManager = new LinearLayoutManager(this);
        mps.setLayoutManager(linearLayoutManager);
        mps.setAdapter(resultAdapter);
        View loadView = LayoutInflater.from(this).inflate(R.layout.nav_search_result_loading, null, false);
        // The adapter shows this layout as its footer while the next page loads.
        resultAdapter.setLoadMoreView(loadView);
        resultAdapter.setSearchInfo(searchModuleType, this.keyword);
        resultAdapter.setPageSize(pageSize);
        initSearchBar();
        initPopup();
        initFilterDrawer();
        initListeners();
        // Sets sales order before any request, so the first page is sorted by sortSalesDesc.
        resetSortToSales();
        // The reply reaches onSecondAdLoaded, which requests labels when no ad is returned.
        searchPresenter.loadSecondAd(searchModuleType);
    }

    @Override
    protected void initializeData() {
        // Fills the filter defaults that requestPage sends; without it startPrice and endPrice
        // would be null.
        resetFilters();
        searchPresenter.setKeyword(this.keyword);
        searchPresenter.startSearch();
    }

    private void initSearchBar() {
        // TYPE_NULL plus no focus keeps the keyboard from opening; ellipsizing at the start keeps
        // the end of a long keyword visible.
        this.etTaobaoSearch.setCursorVisible(false);
        this.etTaobaoSearch.setText(this.keyword);
        this.etTaobaoSearch.setInputType(InputType.TYPE_NULL);
        this.etTaobaoSearch.setFocusable(false);
        this.etTaobaoSearch.setSingleLine(true);
        this.etTaobaoSearch.setEllipsize(TextUtils.TruncateAt.START);

        // The search bar only opens the search page
        this.etTaobaoSearch.setOnClickListener(v -> openSearchTaobao());
    }

    private void initListeners() {
        bindLoadMore(this.resultAdapter);
        // Only onScrolled does work; it drives the back-to-top button.
        this.mps.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Show the back-to-top button once the list has scrolled past the first items
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 0 or 1 hides the button; from position 2 on it shows, unless the nav
                // loading view is covering the list.
                if (linearLayoutManager.findFirstVisibleItemPosition() <= 1) {
                    upImg.setVisibility(View.GONE);
                } else {
                    upImg.setVisibility(View.VISIBLE);
                    if (navLoadingView.getVisibility() == View.VISIBLE) {
                        upImg.setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Builds a new adapter over the current data with the other item layout; load-more and
        // both listeners belong to the adapter, so they must be bound again each time.
        this.showTypeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == 0) {
                    viewType = 1;
                    showTypeImg.setImageResource(R.drawable.tbs_grid);
                    resultAdapter = new SearchResultAdapter(mActivity, R.layout.item_taobao_product_grid, resultAdapter.getData());
                    mps.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                } else {
                    viewType = 0;
                    showTypeImg.setImageResource(R.drawable.tbs_list);
                    resultAdapter = new SearchResultAdapter(mActivity, R.layout.item_taobao_product, resultAdapter.getData());
                    mps.setLayoutManager(linearLayoutManager);
                }
                mps.setAdapter(resultAdapter);
                bindLoadMore(resultAdapter);
                resultAdapter.setResultActionListener(resultActionListener);
                resultAdapter.setOnStateClickListener(stateClickListener);
            }
        });

        // Scrolls to the first item and expands the app bar so the search bar and tabs come back
        // into view.
        upImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mps.scrollToPosition(0);
                appBarLayout.setExpanded(true);
            }
        });

        // The listener is stored in resultActionListener in the same statement so the view-type
        // toggle can reuse it.
        resultAdapter.setResultActionListener(resultActionListener = new SearchResultAdapter.ResultActionListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onKeywordClick(String keyword) {
                // Saves the old keyword first so retryNavLoading can tell the keyword changed.
                previousKeyword = NativeSearchResultActivity.this.keyword;
                shouldLogSearch = true;
                // Appends the clicked word: keyword "shoes" and click "red" give "shoes red"; with
                // an empty keyword the clicked word is used alone.
                NativeSearchResultActivity.this.keyword = StringUtil.isNotEmpty(NativeSearchResultActivity.this.keyword) ? NativeSearchResultActivity.this.keyword + " " + keyword : keyword;

                // submitKeyword reads the text of the search bar, so the new keyword must be
                // written there first.
                etTaobaoSearch.setText(NativeSearchResultActivity.this.keyword);
                resetSortToSales();
                submitKeyword(2);
            }

            @Override
            public void onClose() {

            }
        });

        // Retry on the first-load view reruns the whole search through the presenter.
        this.mLoadingView.setOnLoadingBtnClickListener(() -> retryLoading());
        this.mLoadingView.setOnReSearchBtnClickListener(new LoadingView.OnReSearchClickListener() {
            @Override
            public void onReSearchClick() {
                // Clears the keyword so the search screen opens empty.
                keyword = "";
                openSearchTaobao();
            }

            @Override
            public void onKeywordClick(String keyword) {
                etTaobaoSearch.setText(keyword);
                // Sends the suggested keyword's outcome back to the full-screen loading view.
                isFirstLoad = true;
                submitKeyword(2);
            }
        });
        this.navLoadingView.setOnLoadingBtnClickListener(() -> retryNavLoading());
        // Stored in stateClickListener so the view-type toggle can attach it to the new adapter.
        resultAdapter.setOnStateClickListener(stateClickListener = new BaseViewHolder.AdapterStateListener() {
            @Override
            public void onStateClick(int loadMoreState) {
                // Retry the page after a failed load-more
                if (loadMoreState == 3) {
                    // pageNo was already advanced by loadNextPage, so this asks again for the page
                    // that failed.
                    requestPage();
                }
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Closing without confirming must not keep a price range the search never used.
            @Override
            public void onDrawerClosed(View drawerView) {
                if (filterFragment != null) {
                    // Revert an unconfirmed price range to the one last applied
                    if (filterFragment.getState() == 0) {
                        String[] ids = filterFragment.getSelectedIds();
                        if (ids != null && ids.length == 2) {
                            if (!(ids[0].equals(priceLow) &&
                                    ids[1].equals(priceHigh))) {
                                filterFragment.updateSelection(priceLow, priceHigh);
                            }
                        }
                    }
                    // Resets the panel state for the next opening.
                    filterFragment.setState(0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * submitKeyword(3) ends in search(3), which restarts the presenter with the text of the search
     * bar.
     */
    final void retryLoading() {
        mLoadingView.showLoading();
        isFirstLoad = true;
        submitKeyword(3);
    }

    final void retryNavLoading() {
        navLoadingView.showLoading();
        // Example: previousKeyword "shoes" and keyword "shoes red" rerun the keyword search in
        // sales order; an unchanged keyword only repeats the label request with the current
        // filters.
        if (StringUtil.isNotEmpty(previousKeyword) && !(previousKeyword.equals(keyword))) {
            resetSortToSales();
            NativeSearchResultActivity.this.submitKeyword(2);
        } else {
            loadData(1);
        }
    }

    /**
     * Puts the sort tabs back to sales order; used at start and before each new keyword search.
     */
    private void resetSortToSales() {
        sortSale.setSelected(true);
        sortIntegrated.setSelected(false);
        sortIntegrated.setText(getResources().getString(R.string.popup_integrated));
        sortType = sortSalesDesc;
        applySortIcon(false);
    }

    /**
     * Requests the labels for the current search.
     *
     * @param nSource 1 - keyword plus selected filters, 0 - keyword only
     */
    private void loadData(int nSource) {
        // Keeps the current list when the pending request repeats the last one; otherwise clears
        // it before new results arrive.
        if (!isSameSearch()) {
            resetAdapter();
        }
        // Labels are requested first; the page request follows from onLabelsUpdated through
        // resetAndSearch.
        if (nSource == 1) {
            fullKeyword = keyword + filterQuery;
            searchPresenter.requestLabels(fullKeyword, nSource, null);
        } else if (nSource == 0) {
            searchPresenter.requestLabels(keyword, nSource, null);
        }
    }

    /**
     * Restarts paging from page 1 and sends the first page unless it repeats the last request, in
     * which case the list only scrolls to the top.
     */
    private void resetAndSearch(boolean isReload) {
        // totalPages is reset so loadNextPage cannot run past the old result set before the new
        // first page arrives.
        totalPages = 0;
        pageNo = 1;
        fullKeyword = keyword + filterQuery;


        // The tint is recalculated on each search so the filter button reflects the fields just
        // set.
        updateFilterTint();

        if (!isSameSearch()) {
            if (isReload) {
                resetAdapter();
            }
            requestPage();
        } else {
            mps.scrollToPosition(0);
        }
        isSearchPending = false;
    }

    private void loadNextPage() {
        // Example: with totalPages 3 and pageNo 3 the footer shows the end instead of asking for
        // page 4.
        if (pageNo >= totalPages) {
            showLoadingState(2, 0, null, null);
        } else {
            pageNo++;
            requestPage();
        }
    }

    private void requestPage() {
        RequestParams params = new RequestParams();
        // User id joined with the current time gives each request its own key.
        params.put("key", UserPrefs.getInstance(this).getUserId() + "_"  + String.valueOf(System.currentTimeMillis()));
        params.put("keyword", fullKeyword);
        // Sent as text, while PageSize goes as a number.
        params.put("PageNo", "" + pageNo);
        params.put("PageSize", pageSize);
        params.put("sort", sortType);
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);
        params.put("isTmall", Boolean.valueOf(isTmall));
        params.put("Area", area);
        params.put("parentCid", "");
        params.put("cids", "");
        params.put("userId", UserPrefs.getInstance(this).getUserId());
        searchPresenter.setKeyword(fullKeyword);
        // The third argument is a fixed string passed through to the presenter unchanged.
        searchPresenter.requestSearch(params, pageNo, "\u5168\u90e8");
        // Snapshot taken after sending so isSameSearch can compare the next request with this one.
        saveSearchState();
    }

    /**
     * Filter panel callback: types 1 and 2 recompute the price range from the panel, types 1 and 3
     * apply a label or option, then loadData(1) requests labels with the new filters; a
     * non-numeric price id throws from Integer.valueOf and is reported, not applied.
     */
    public void onFilterChanged(int filterType, String value1, String value2, boolean checked) {
        try {
            if ((filterType == 1 || filterType == 2) && filterFragment != null) {
                int minPrice = 0;
                int maxPrice = 0;
                priceLow = "";
                priceHigh = "";
                String[] ids = filterFragment.getSelectedIds();
                if (ids != null && ids.length == 2) {
                    priceLow = ids[0];
                    priceHigh = ids[1];
                    minPrice = StringUtil.isNotEmpty(priceLow) ? Integer.valueOf(priceLow) : 0;
                    maxPrice = StringUtil.isNotEmpty(priceHigh) ? Integer.valueOf(priceHigh) : 0;
                }
                // Example: both ids empty or both "999999999" give the full range 0 to 999999999.
                if (minPrice == 0 && maxPrice == 0) {
                    startPrice = "0";
                    endPrice = "999999999";
                } else if (minPrice == maxPrice && minPrice == 999999999) {
                    startPrice = "0";
                    endPrice = "999999999";
                } else {
                    // An empty upper bound means no upper limit
                    if (maxPrice == 0) {
                        // An empty upper id means no limit, while a typed "0" stays 0; so "50" and
                        // "" give 50 to 999999999, but "50" and "0" are swapped below to 0 to 50.
                        maxPrice = StringUtil.isNotEmpty(priceHigh) ? 0 : 999999999;
                    }
                    // Swap a reversed range, also in the filter panel
                    boolean isReverse = minPrice > maxPrice;
                    // Example: "200" and "100" become 100 to 200, and the panel selection is
                    // swapped so it shows the same order.
                    if (isReverse) {
                        if (filterFragment != null) {
                            filterFragment.updateSelection(priceHigh, priceLow);
                            String tempId = priceLow;
                            priceLow = priceHigh;
                            priceHigh = tempId;
                        }
                        int temp = minPrice;
                        minPrice = maxPrice;
                        maxPrice = temp;
                    }
                    startPrice = "" + minPrice;
                    endPrice = "" + maxPrice;
                }
            }
            if (filterType == 1 || filterType == 3) {
                // value1 names the option group; the two fixed group names pick the isTmall flag
                // or the area, and any other group is a label added to or removed from
                // filterQuery.
                if ("\u5b9d\u8d1d\u7c7b\u578b".equals(value1)) {
                    // isTmall is set only when the option is checked and the fixed string ends
                    // with value2.
                    isTmall = "\u5929\u732b".endsWith(value2) && checked;
                } else if ("\u6240\u5728\u5730".equals(value1)) {
                    // Unchecking, or choosing the fixed value that stands for no area, clears the
                    // area.
                    value2 = "\u5168\u56fd".equals(value2) ? "" : (!checked ? "" : value2);
                    area = value2;
                } else {
                    // An empty value2 clears every label filter at once.
                    filterQuery = StringUtil.isNotEmpty(value2) ? buildFilterKeyword(value2, checked) : "";
                }
            }
            loadData(1);
        } catch (Exception e) {
            AnalyticsUtil.reportError(NativeSearchResultActivity.this, e);
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes one label in filterQuery, each stored with a leading space: "" plus checked
     * "red" gives " red", then "cotton" gives " red cotton", and unchecking "red" leaves "
     * cotton"; an existing label is not added twice.
     */
    private String buildFilterKeyword(@NonNull String result, boolean checked) {
        String filters = filterQuery;
        if (checked) {
            if (!(StringUtil.isNotEmpty(filterQuery) && filterQuery.contains(" " + result))) {
                filters = filterQuery + " " + result;
            }
        } else {
            if (StringUtil.isNotEmpty(filterQuery) && filterQuery.contains(" " + result)) {
                filters = filterQuery.replace(" " + result, "");
            }
        }
        return filters;
    }

    private void bindLoadMore(SearchResultAdapter adapter) {
        // Passing mps lets the adapter watch that list and call loadNextPage when its end is
        // reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mps);
    }

    private void initFilterDrawer() {
        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.filter_shade));
        // Locked closed so swiping cannot open it; tvFilter opens it through openDrawer, which the
        // lock does not block.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterFragment = new FilterFragment();
        // The fragment's content is placed in the drawer container; filterFragment is read by many
        // methods here, so it is set before any data arrives.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, filterFragment).commit();
    }

    /**
     * One PopupWindow serves both the sort popup and the label popups; each show replaces its
     * content view and dismiss listener.
     */
    void initPopup() {
        sortPopup = new PopupWindow(this);
        sortPopup.setWidth(BannerImageUtil.getScreenWidth(mActivity));
        sortPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setFocusable(true);
        sortPopup.setTouchable(true);
        sortPopup.setOutsideTouchable(true);
        // A transparent background lets outside touches and the back key dismiss the popup.
        sortPopup.setBackgroundDrawable(new ColorDrawable(0));
        sortPopup.setAnimationStyle(android.R.style.Animation);
    }

    private void showSortPopup(final View view) {
        // A fresh view is inflated on each show, so the radio state below comes only from
        // sortType.
        sortPopupView = LayoutInflater.from(this).inflate(R.layout.searchresult_popup_sort, null);
        sortPopup.setContentView(sortPopupView);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applySortIcon(false);
            }
        });
        // The popup fills the screen below the tab, so a tap on its empty area closes it.
        sortPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySortIcon(false);
                sortPopup.dismiss();
            }
        });
        RadioButton integrated = (RadioButton) sortPopupView.findViewById(R.id.popup_integrated);
        RadioButton priceDown = (RadioButton) sortPopupView.findViewById(R.id.popup_price_down);
        RadioButton priceUp = (RadioButton) sortPopupView.findViewById(R.id.popup_price_up);
        // Checks the radio button that matches the current sort; sales order checks none.
        if (sortType != null && sortType.contains(sortDefault)) {
            integrated.setChecked(true);
            priceDown.setChecked(false);
            priceUp.setChecked(false);
        } else if (sortType.contains(sortPriceDesc)) {
            integrated.setChecked(false);
            priceDown.setChecked(true);
            priceUp.setChecked(false);
        } else if (sortType.contains(sortPriceAsc)) {
            integrated.setChecked(false);
            priceDown.setChecked(false);
            priceUp.setChecked(true);
        } else {
            integrated.setChecked(false);
            priceDown.setChecked(false);
            priceUp.setChecked(false);
        }
        integrated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortSale.setSelected(false);
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_integrated);
                sortType = sortDefault;
                // Each option clears the sales tab, sets the sort and requests labels, which leads
                // to a new first page.
                loadData(1);
                sortPopup.dismiss();
            }
        });
        priceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortSale.setSelected(false);
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_price_down);
                sortType = sortPriceDesc;
                loadData(1);
                sortPopup.dismiss();
            }
        });
        priceUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortSale.setSelected(false);
                sortIntegrated.setSelected(true);
                sortIntegrated.setText(R.string.popup_price_up);
                sortType = sortPriceAsc;
                loadData(1);
                sortPopup.dismiss();
            }
        });
        // On API 24 and up the popup is placed by hand below the anchor and sized to the rest of
        // the screen: screen height 1920, anchor top 300, height 100 give height 1520 at y 400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            sortPopup.setHeight(BannerImageUtil.getScreenHeight(mActivity) - location[1] - view.getHeight());
            sortPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        } else {
            this.sortPopup.showAsDropDown(view);
        }
        this.sortPopup.update();
    }

    /**
     * Updates the arrow of the sort tab; sorts other than by sales show it as selected.
     *
     * @param isChecked whether the arrow points up
     */
    private void applySortIcon(boolean isChecked) {
        // Any sort other than sales gets the selected arrow (2 or 3); sales order gets the normal
        // one (0 or 1).
        if (sortType != null && (sortType.contains(sortDefault) || sortType.contains(sortCreditDesc)
                || sortType.contains(sortPriceDesc) || sortType.contains(sortPriceAsc))) {
            setSortIcon(isChecked ? 3 : 2);
        } else {
            setSortIcon(isChecked ? 1 : 0);
        }
    }

    /**
     * Clears the selected label of a tab, or opens the label popup for it.
     *
     * @param v   the clicked tab
     * @param tab 0 / 1 / 2 / 3
     */
    private void onLabelTabClicked(final View v, int tab) {
        // A tab with a selection is cleared by a click; a tab without one opens a popup listing
        // its labels.
        selectedTabIndex = tab;
        final List<FirstLabel> labels = filterLabels.getData().getNavigator();
        final FirstLabel label = labels.get(tab);
        if (StringUtil.isNotEmpty(selectedLabels[tab])) {
            String item = selectedLabels[tab];
            selectedLabels[tab] = "";
            FirstLabel ls = labels.get(selectedTabIndex);
            SecondLabel selected = null;
            // Clears every label of the tab and finds the one that was selected, so the filter
            // panel can be told to deselect it.
            for (SecondLabel l : ls.getSecond()) {
                l.setSelected(false);
                if (item.equals(l.getItem())) {
                    selected = l;
                }
            }
            updateTab(label.getName(), tab, 0);
            onSecondLabelSelected(ls.getName(), selected);
            // Page 1 is requested again after the label is removed from filterQuery.
            pageNo = 1;
            onFilterChanged(3, null, item, false);
            requestPage();
        } else {
            // Shown in a two-column grid with the same placement rules as the sort popup.
            View sortPopupView = LayoutInflater.from(this).inflate(R.layout.searchresult_popup_label, null);
            sortPopup.setContentView(sortPopupView);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismissal the tab shows state 2 with the label text if one is selected,
                    // otherwise state 0.
                    if (!StringUtil.isNotEmpty(selectedLabels[selectedTabIndex])) {
                        updateTab(null, selectedTabIndex, 0);
                    } else {
                        updateTab(selectedLabels[selectedTabIndex], selectedTabIndex, 2);
                    }
                }
            });
            sortPopupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopup.dismiss();
                }
            });
            RecyclerView recyclerView = (RecyclerView) sortPopupView.findViewById(R.id.recyclerView);

            List<SecondLabel> labelList = label.getSecond();
            labelAdapter = new LabelAdapter(R.layout.item_searchresult_label_gridview, labelList);
            labelAdapter.setOnItemClickListener(new BaseViewHolder.OnLabelItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder baseViewHolder, View view, int position) {
                    // Ignores clicks that arrive after the popup has been dismissed.
                    if (sortPopup.isShowing()) {
                        List<SecondLabel> lb = getNavigatorLabels().get(selectedTabIndex).getSecond();
                        SecondLabel ls = null;
                        // Clears every label of the tab; if the clicked one was already selected
                        // it is turned off, the tab is cleared and the handler returns.
                        for (int idx = 0; idx < lb.size(); idx++) {
                            SecondLabel secondLabel = lb.get(idx);
                            // Clicking the selected label again deselects it
                            if (secondLabel.isSelected() && idx == position) {
                                secondLabel.setSelected(false);
                                selectedLabels[selectedTabIndex] = "";
                                sortPopup.dismiss();
                                onFilterChanged(3,
                                        null,
                                        secondLabel.getItem(),
                                        false);
                                onSecondLabelSelected(labels.get(selectedTabIndex).getName(), secondLabel);
                                return;
                            } else {
                                secondLabel.setSelected(false);
                            }
                        }
                        // The loop cleared this label, so toggling selects it: clicking position 2
                        // while 0 was selected leaves only 2 selected and shows its text on the
                        // tab.
                        ls = lb.get(position);
                        ls.setSelected(!ls.isSelected());
                        labelAdapter.notifyDataSetChanged();
                        String item = ls.getItem();
                        updateTab(item, selectedTabIndex, 2);
                        selectedLabels[selectedTabIndex] = item;
                        onSecondLabelSelected(getNavigatorLabels().get(selectedTabIndex).getName(), ls);
                        pageNo = 1;
                        // Passing the new selection state adds the label to filterQuery and starts
                        // a new search from page 1.
                        onFilterChanged(3, null, ls.getItem(), ls.isSelected());
                        sortPopup.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(labelAdapter);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                sortPopup.setHeight(BannerImageUtil.getScreenHeight(mActivity) - location[1] - v.getHeight());
                sortPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
            } else {
                this.sortPopup.showAsDropDown(v);
            }
            // State 1 marks the tab as the one whose popup is open.
            updateTab(null, selectedTabIndex, 1);
            sortPopup.update();
        }
    }

    @OnClick({R.id.sort_sale, R.id.tvFilter, R.id.sort_integrated, R.id.search_result_tab_4, R.id.search_result_tab_3, R.id.search_result_tab_2, R.id.search_result_tab_1, R.id.mTopBarBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_sale:
                // Sales order needs no popup; it resets the other tab's text and arrow and
                // searches at once.
                sortSale.setSelected(true);
                sortIntegrated.setSelected(false);
                sortIntegrated.setText(getResources().getString(R.string.popup_integrated));
                sortType = sortSalesDesc;
                loadData(1);
                setSortIcon(0);
                break;
            case R.id.sort_integrated:
                // Shows the up arrow while the sort popup is open; the popup's dismiss listener
                // turns it back down.
                applySortIcon(true);
                showSortPopup(view);
                break;
            case R.id.tvFilter:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.search_result_tab_1:
                onLabelTabClicked(view, 0);
                break;
            case R.id.search_result_tab_2:
                onLabelTabClicked(view, 1);
                break;
            case R.id.search_result_tab_3:
                onLabelTabClicked(view, 2);
                break;
            case R.id.search_result_tab_4:
                onLabelTabClicked(view, 3);
                break;
            case R.id.mTopBarBack:
                // The exit animation is set after finish so it applies to this screen's closing.
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the arrow drawable of the sort tab.
     *
     * @param what 0 normal down, 1 normal up, 2 selected down, 3 selected up
     */
    private void setSortIcon(int what) {
        // Sets the selected state too, so the tab's text styling follows the arrow.
        switch (what) {
            case 0:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_normal_down, 0);
                sortIntegrated.setSelected(false);
                break;
            case 1:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_normal_up, 0);
                sortIntegrated.setSelected(false);
                break;
            case 2:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_selected_down, 0);
                sortIntegrated.setSelected(true);
                break;
            case 3:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_selected_up, 0);
                sortIntegrated.setSelected(true);
                break;
            default:
                sortIntegrated.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_result_filter_tab_normal_down, 0);
                sortIntegrated.setSelected(false);
                break;
        }
    }

    public void closeFilterDrawer() {
        // mDrawerLayout is only set once ButterKnife has bound the views.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mDrawerContent);
        }

    }

    /**
     * Hides the keyboard and searches for the text of the search bar.
     */
    private void submitKeyword(int nSource) {
        InputMethodManager imm = (InputMethodManager) etTaobaoSearch.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard before searching, in case it is open.
        imm.hideSoftInputFromWindow(etTaobaoSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pageNo = 1;
        // The keyword always comes from the search bar, trimmed; an empty bar starts no search,
        // though pageNo is still reset.
        keyword = etTaobaoSearch.getText().toString().trim();
        if (StringUtil.isNotEmpty(keyword)) {
            search(nSource);
        }
    }

    @Override
    public void onLabelsUpdated(String response, int retriveType, int searchType, String originData) {
        // Label reply: retriveType 1 means a response arrived. searchType 0 replaces all labels
        // and redraws the tabs; searchType 1 only replaces the label list that the adapter
        // receives, keeping the navigator labels. Any other reply keeps the current labels.
        List<FirstLabel> labels = null;
        try {
            LogUtil.log("updateLabel:" + response);
            if (retriveType == 1) {
                if (StringUtil.isNotEmpty(response)) {
                    FilterLabels f = JsonUtil.fromJson(response, FilterLabels.class);
                    if (searchType == 0) {
                        filterLabels = f;
                        labels = filterLabels != null && filterLabels.getData() != null ? filterLabels.getData().getNavigator()
                                : null;
                    } else if (searchType == 1) {
                        List<FirstLabel> ls = f != null && f.getData() != null ?
                                f.getData().getLabel() : null;
                        if (filterLabels == null) {
                            filterLabels = new FilterLabels();
                            filterLabels.setData(new Labels());
                        } else if (filterLabels.getData() == null) {
                            filterLabels.setData(new Labels());
                        }
                        filterLabels.getData().setLabel(ls);
                    }
                } else {
                    // An empty response drops all labels for searchType 0, and empties both lists
                    // for searchType 1.
                    if (searchType == 0) {
                        filterLabels = null;
                    } else if (searchType == 1 && filterLabels != null && filterLabels.getData() != null) {
                        filterLabels.setData(new Labels());
                    }
                }
            }

            // Runs for every reply, including failed ones, so a page request always follows the
            // label request.
            resetAndSearch(false);
            if (searchType == 0) {
                if (filterFragment != null) {
                    filterFragment.setFirstLabels(labels);
                }
                // A null list hides the tab row.
                showTabs(labels);
            }
        } catch (Exception e) {
            AnalyticsUtil.reportError(NativeSearchResultActivity.this, e);
            e.printStackTrace();
        }
    }

    /**
     * Mirrors a selection made in the filter panel onto the tab row, using the tab index stored by
     * onSecondLabelSelected.
     */
    public void onSecondLabelChanged(@Nullable SecondLabel secondLabel) {
        List<FirstLabel> firstLabels = getNavigatorLabels();
        if (null == firstLabels) {
            return;
        }
        int tabIndex = secondLabel.getFirstLabelPosition();
        // Only indexes 0 to 3 that exist in the navigator list have a tab.
        if (tabIndex >= 4 || tabIndex >= firstLabels.size() || tabIndex < 0)
            return;
        FirstLabel firstLabel = firstLabels.get(tabIndex);
        if (null == firstLabel)
            return;
        if (secondLabel.isSelected()) {
            updateTab(secondLabel.getItem(), tabIndex, 2);
            selectedLabels[tabIndex] = secondLabel.getItem();
        } else {
            updateTab(firstLabel.getName(), tabIndex, 0);
            selectedLabels[tabIndex] = "";
        }
    }

    @Nullable
    private List<FirstLabel> getNavigatorLabels() {
        Labels labels = null;
        if (filterLabels != null) {
            labels = filterLabels.getData();
        }
        return labels != null ? labels.getNavigator() : null;
    }

    @Nullable
    private List<FirstLabel> getLabelList() {
        Labels labels = null;
        if (filterLabels != null) {
            labels = filterLabels.getData();
        }
        return labels != null ? labels.getLabel() : null;
    }

    public void onSecondLabelSelected(String firstLabelName, SecondLabel label) {
        if (filterFragment != null && label != null) {
            // Stamps the tab index onto the label so a later onSecondLabelChanged can find the tab
            // again.
            label.setFirstLabelPosition(selectedTabIndex);
            filterFragment.selectSecondLabel(firstLabelName, label);
        }
    }

    /**
     * Shows up to four label tabs.
     */
    private void showTabs(List<FirstLabel> labels) {
        // Row and tabs are hidden first; tabs use INVISIBLE so the row keeps its spacing. Example:
        // two labels show tabs 1 and 2, while 3 and 4 stay invisible.
        searchResultTabLL.setVisibility(View.GONE);
        searchResultTab1.setVisibility(View.INVISIBLE);
        searchResultTab2.setVisibility(View.INVISIBLE);
        searchResultTab3.setVisibility(View.INVISIBLE);
        searchResultTab4.setVisibility(View.INVISIBLE);
        if (labels != null) {
            for (int position = 0; position < labels.size() && position < 4; position++) {
                FirstLabel l = labels.get(position);
                if (l != null) {
                    // The row becomes visible only if at least one non-null label exists among the
                    // first four.
                    searchResultTabLL.setVisibility(View.VISIBLE);
                    updateTab(l.getName(), position, 0);
                }
            }
        }
    }

    /**
     * Updates the text and look of a label tab.
     *
     * @param text     new text, kept when empty
     * @param tabIndex 0 / 1 / 2 / 3
     * @param state    0 normal, 1 popup open, 2 label selected
     */
    private void updateTab(String text, int tabIndex, int state) {
        // Index 0 to 3 picks the tab and its check image; any other index does nothing, and a
        // state outside 0 to 2 only sets visibility and text.
        switch (tabIndex) {
            case 0:
                searchResultTab1.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(text)) {
                    searchResultTab1.setText(text);
                }
                switch (state) {
                    case 0:
                        searchResultTab1.setTextColor(ContextCompat.getColor(mContext, R.color.filter_normal_color));
                        searchResultTab1.setBackgroundResource(R.drawable.search_result_item_round_bg_normal);
                        searchResultTabImg1.setVisibility(View.GONE);
                        break;
                    case 1:
                        searchResultTab1.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab1.setBackgroundResource(R.drawable.search_result_item_round_bg_pressed);
                        searchResultTabImg1.setVisibility(View.GONE);
                        break;
                    case 2:
                        searchResultTab1.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab1.setBackgroundResource(R.drawable.search_result_item_round_bg_selected);
                        searchResultTabImg1.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 1:
                searchResultTab2.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(text)) {
                    searchResultTab2.setText(text);
                }
                switch (state) {
                    case 0:
                        searchResultTab2.setTextColor(ContextCompat.getColor(mContext, R.color.filter_normal_color));
                        searchResultTab2.setBackgroundResource(R.drawable.search_result_item_round_bg_normal);
                        searchResultTabImg2.setVisibility(View.GONE);
                        break;
                    case 1:
                        searchResultTab2.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab2.setBackgroundResource(R.drawable.search_result_item_round_bg_pressed);
                        searchResultTabImg2.setVisibility(View.GONE);
                        break;
                    case 2:
                        searchResultTab2.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab2.setBackgroundResource(R.drawable.search_result_item_round_bg_selected);
                        searchResultTabImg2.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 2:
                searchResultTab3.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(text)) {
                    searchResultTab3.setText(text);
                }
                switch (state) {
                    case 0:
                        searchResultTab3.setTextColor(ContextCompat.getColor(mContext, R.color.filter_normal_color));
                        searchResultTab3.setBackgroundResource(R.drawable.search_result_item_round_bg_normal);
                        searchResultTabImg3.setVisibility(View.GONE);
                        break;
                    case 1:
                        searchResultTab3.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab3.setBackgroundResource(R.drawable.search_result_item_round_bg_pressed);
                        searchResultTabImg3.setVisibility(View.GONE);
                        break;
                    case 2:
                        searchResultTab3.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab3.setBackgroundResource(R.drawable.search_result_item_round_bg_selected);
                        searchResultTabImg3.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 3:
                searchResultTab4.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(text)) {
                    searchResultTab4.setText(text);
                }
                switch (state) {
                    case 0:
                        searchResultTab4.setTextColor(ContextCompat.getColor(mContext, R.color.filter_normal_color));
                        searchResultTab4.setBackgroundResource(R.drawable.search_result_item_round_bg_normal);
                        searchResultTabImg4.setVisibility(View.GONE);
                        break;
                    case 1:
                        searchResultTab4.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab4.setBackgroundResource(R.drawable.search_result_item_round_bg_pressed);
                        searchResultTabImg4.setVisibility(View.GONE);
                        break;
                    case 2:
                        searchResultTab4.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
                        searchResultTab4.setBackgroundResource(R.drawable.search_result_item_round_bg_selected);
                        searchResultTabImg4.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * Handles a page of search results.
     *
     * @param retriveType 1 - response received, 2 and 3 - request failed
     * @param page        the page that was requested
     */
    @Override
    public void onSearchResult(String response, int retriveType, int page, String originData) {
        LogUtil.log("updateSearchResultData:" + response);
        // logSearch reports only while pageNo is 1.
        logSearch();
        try {
            // retriveType 3 leads to the no-network view (state 2); retriveType 2 below leads to
            // the failed view (state 1). Later pages only mark load-more as failed.
            if (retriveType == 3) {
                if (page > 1) {
                    showLoadingState(3, 2, null, null);
                } else {
                    updateNavLoading();
                    showLoadingState(0, 2, null, null);
                }
            } else if (retriveType == 1) {
                SearchResultData r = new Gson().fromJson(response, SearchResultData.class);
                if (r != null) {
                    String rt = r.getRt();
                    // A non-empty rt means the server sent a message instead of results: "0" shows
                    // a retry message, "1" shows a suggested keyword, and any other value shows
                    // nothing.
                    if (StringUtil.isNotEmpty(rt)) {
                        if ("0".equals(rt)) {
                            showLoadingState(0, 4, r.getMsg(), null);
                        } else if ("1".equals(rt)) {
                            showLoadingState(0, 5, r.getMsg(), r.getKeyword());
                        }
                    } else if ((!(r.getPageNum() == 0 && (r.getResult() == null
                            || r.getResult().size() == 0)))) {
                        if (page == 1) {
                            // totalPages comes only from page 1 and bounds loadNextPage.
                            totalPages = r.getPageNum();
                            // The total passed to recordSearch is built from getGoodsTotal and
                            // getTotalResults.
                            recordSearch(String.valueOf(r.getGoodsTotal() + r.getTotalResults()));
                            if (r.getResult() != null && r.getResult().size() != 0) {
                                showLoadingState(0, 0, null, null);
                                // The first page sets the page size to its own item count; later
                                // pages set it back to pageSize.
                                resultAdapter.setPageSize(r.getResult().size());
                                resultAdapter.setResultData(r.getResult(), getLabelList(), r.getGoodsTotal());
                                appBarLayout.setExpanded(true);
                                mps.scrollToPosition(0);
                            } else {
                                appBarLayout.setExpanded(true);
                                mps.scrollToPosition(0);
                                showLoadingState(0, 3, null, null);
                            }
                        } else if (page > 1) {
                            // Example: with 5 pages, page 5 ends load-more and page 3 marks it
                            // complete so more can load.
                            if (page >= r.getPageNum()) {
                                showLoadingState(2, 0, null, null);
                            } else {
                                showLoadingState(1, 0, null, null);
                            }
                            resultAdapter.setPageSize(pageSize);
                            resultAdapter.addData(r.getResult());
                        }
                    } else {
                        showLoadingState(0, 3, r.getMsg(), null);
                    }

                }
            } else if (retriveType == 2) {
                if (page > 1) {
                    showLoadingState(3, 1, null, null);
                } else {
                    updateNavLoading();
                    showLoadingState(0, 1, null, null);
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportError(NativeSearchResultActivity.this, e);
            e.printStackTrace();
        }
        logSearch();
    }

    private void updateNavLoading() {
        // On the first load the nav view stays hidden so mLoadingView reports; later loads show
        // the nav view over the list.
        if (!isFirstLoad) {
            if (navLoadingView.getVisibility() == View.GONE) {
                navLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            navLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the load-more footer and the loading views.
     *
     * @param listViewState  0 - reset, 1 - more pages, 2 - last page, 3 - load-more failed
     * @param emptyViewState 0 - hide, 1 - failed, 2 - no network, 3 - no result,
     *                       4 - error message, 5 - suggested keyword
     */
    private void showLoadingState(int listViewState, int emptyViewState, String message, String keyword) {
        if (resultAdapter != null) {
            // Sets the adapter footer: 0 resets load-more, 1 completes it, 2 ends it and 3 marks
            // it failed.
            if (listViewState == stateIdle) {
                resultAdapter.resetLoadMore();
            } else if (listViewState == stateLoaded) {
                resultAdapter.loadMoreComplete();
            } else if (listViewState == stateFailed) {
                resultAdapter.loadMoreEnd();
            } else if (listViewState == 3) {
                resultAdapter.loadMoreFail();
            }
        }

        // The first load reports through the full-screen loading view
        if (isFirstLoad) {
            // Cleared on the first call, so only the first reply (or one after a retry) reaches
            // mLoadingView.
            isFirstLoad = false;
            navLoadingView.setVisibility(View.GONE);
            // States 0 to 2 apply only while the loading view is visible; states 3 to 5 are shown
            // regardless.
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                if (emptyViewState == 0) {
                    mLoadingView.hide();
                } else if (emptyViewState == 1) {
                    mLoadingView.showFailed();
                } else if (emptyViewState == 2) {
                    mLoadingView.showNoNetwork();
                }
            }
            if (emptyViewState == 3) {
                mLoadingView.showSearchTip(QuasaliaApplication.getInstance().getContext().getResources().getString(R.string.nav_search_no_result_one));
            } else if (emptyViewState == 4) {
                mLoadingView.showSearchRetry(message);
            } else if (emptyViewState == 5) {
                mLoadingView.showSearchKeyword(message, keyword);
            }
        } else {
            if (navLoadingView.getVisibility() == View.VISIBLE) {
                if (emptyViewState == 0) {
                    navLoadingView.hide();
                } else if (emptyViewState == 1) {
                    // A failure expands the app bar and hides the back-to-top button so the error
                    // view is fully visible.
                    appBarLayout.setExpanded(true);
                    upImg.setVisibility(View.GONE);
                    navLoadingView.showFailed();
                } else if (emptyViewState == 2) {
                    appBarLayout.setExpanded(true);
                    upImg.setVisibility(View.GONE);
                    navLoadingView.showNoNetwork();
                }
            }
            // Later searches use a second no-result text; messages and suggested keywords are
            // shown only on the first load.
            if (emptyViewState == 3) {
                navLoadingView.showSearchTip(QuasaliaApplication.getInstance().getContext().getResources().getString(R.string.nav_search_no_result_two));
            }
        }
    }

    /**
     * Defaults match the full range that onFilterChanged also uses when no price is set.
     */
    private void resetFilters() {
        this.filterQuery = "";
        this.startPrice = "0";
        this.endPrice = "999999999";
        this.isTmall = false;
        this.area = "";

        this.priceLow = "";
        this.priceHigh = "";
    }

    /**
     * Starts a new search and clears all filters and selected labels.
     */
    public void search(int nSource) {
        // Filters and labels are cleared first, so loadData builds fullKeyword from the keyword
        // alone.
        resetFilters();

        for (int l = 0; l < selectedLabels.length; l++) {
            selectedLabels[l] = "";
        }
        if (filterFragment != null) {
            filterFragment.clearLabels();
        }
        pageNo = 1;
        // 1 redraws the existing tabs and requests labels with filters, 2 requests labels for the
        // keyword only, 3 restarts the presenter with the search bar text; any other value only
        // resets.
        if (nSource == 1) {
            showTabs(getNavigatorLabels());
            loadData(1);
        } else if (nSource == 2) {
            loadData(0);
        } else if (nSource == 3) {
            if (etTaobaoSearch != null) {
                String keyword = etTaobaoSearch.getText().toString();
                searchPresenter.setKeyword(keyword);
            }
            searchPresenter.startSearch();
        }
    }

    /**
     * Whether a pending search has the same parameters as the last request.
     */
    private boolean isSameSearch() {
        // True only for a pending request whose sort, keyword, price range, area, isTmall flag and
        // page all match the last one sent.
        return isSearchPending && (
                isSameValue(lastSort, sortType) &&
                        isSameValue(lastFullKeyword, fullKeyword) &&
                        isSameValue(lastStartPrice, startPrice) &&
                        isSameValue(lastEndPrice, endPrice) &&
                        isSameValue(lastArea, area) &&
                        lastIsTmall == isTmall &&
                        pageNo == lastPageNoValue
        );
    }

    /**
     * Must run after each page request so isSameSearch has the values just sent.
     */
    private void saveSearchState() {
        lastFullKeyword = fullKeyword;
        lastStartPrice = startPrice;
        lastEndPrice = endPrice;
        lastIsTmall = isTmall;
        lastArea = area;
        lastPageNoValue = pageNo;
        lastSort = sortType;
    }

    /**
     * Two values that StringUtil.isNotEmpty both rejects count as equal; otherwise equal strings
     * are required, so "a" and null differ.
     */
    private boolean isSameValue(String val1, String val2) {
        return (!StringUtil.isNotEmpty(val1) || val1.equals(val2)) &&
                (!StringUtil.isNotEmpty(val2) || val2.equals(val1));
    }

    /**
     * Highlights the filter button while any filter is active.
     */
    private void updateFilterTint() {
        int selectedNum = 0;
        if (filterFragment != null && filterFragment.getSelectedLabels() != null) {
            selectedNum = filterFragment.getSelectedLabels().size();
        }
        // Example: more than three panel selections mark the filter as active; exactly two do so
        // only with isTmall or an area set. Any tab label or price also activates it.
        boolean isSelect = selectedNum > 3 ? true : (selectedNum == 2 ? isTmall || StringUtil.isNotEmpty(area) ? true : false : false);
        for (String s : selectedLabels) {
            if (StringUtil.isNotEmpty(s)) {
                isSelect = true;
                break;
            }
        }
        isSelect = isSelect || StringUtil.isNotEmpty(priceLow) || StringUtil.isNotEmpty(priceHigh);
        if (isSelect) {
            filterIcon = ContextCompat.getDrawable(this, R.drawable.search_filter_select);
            tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_color));
        } else {
            filterIcon = ContextCompat.getDrawable(this, R.drawable.search_filter_normal);
            tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.filter_normal_color));
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set first.
        filterIcon.setBounds(0, 0, filterIcon.getMinimumWidth(), filterIcon.getMinimumHeight());
        tvFilter.setCompoundDrawables(null, null, filterIcon, null);
    }

    private void logSearch() {
        // Reports only for the first page, together with the version name and the request time
        // from creation.
        if (pageNo == 1) {
            ApiConfig.getInstance().reportSearchTime(DevicesInfoUtil.getVersionName(this), "", requestTime, mSession.getUserId());
        }
    }

    private void resetAdapter() {
        if (resultAdapter != null) {
            resultAdapter.clearData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both open events are logged on each creation.
        AnalyticsUtil.onEvent(this, AnalyticsUtil.EVENT_SEARCH_RESULT_OPEN);
        AnalyticsUtil.onEvent(this, AnalyticsUtil.EVENT_NATIVE_SEARCH_OPEN);
    }

    private void openSearchTaobao() {
        // Passes the keyword, a flag and the module type, then finishes so the search screen
        // replaces this one.
        Intent intent = new Intent(this, SearchTaobaoActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("isnative_search_type", true);
        intent.putExtra("search_module_type", searchModuleType);
        startActivity(intent);
        finish();
    }

    /**
     * Records the search once per keyword.
     */
    private void recordSearch(String total) {
        // Logs once until shouldLogSearch is set again, so loading more pages of the same keyword
        // adds no entries.
        if (shouldLogSearch) {
            StatsTracker.recordSearch(mSession.getUserId(), keyword, total);
            shouldLogSearch = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when resultCode is 0 with data present and "if_login" is true; request codes
        // 321, 322 and 458 each pick an action.
        if (resultCode == 0 && data != null) {
            boolean isLogin = data.getBooleanExtra("if_login", false);
            if (isLogin) {
                switch (requestCode) {
                    case 321:
                        // Builds a URL from the keyword, session token, price range and isTmall
                        // flag and opens it.
                        String itemUrl = ApiConfig.getInstance().buildSearchUrl(keyword,
                                mSession.getToken(),
                                startPrice,
                                endPrice, isTmall);
                        AccountBindHelper.openUrl((Context) this, itemUrl, "");
                        break;
                    case 322:
                        if (data != null) {
                            Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                            if (recommand != null) {
                                AccountBindHelper.jumpToProduct(mContext, null, recommand, "come_from_app_cgf_product",
                                        recommand.getAppPromotionUrl(), "");
                            }
                        }
                        break;
                    case 458:
                        if (data != null) {
                            // The JSON goes to loginHelper; without a helper or JSON the screen
                            // closes.
                            String cahsBonusJson = (String)data.getSerializableExtra("cgfData");
                            if (loginHelper != null && cahsBonusJson != null) {
                                loginHelper.handleResultAction(0, cahsBonusJson);
                            } else {
                                finish();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // For request 458, returning without login also closes the screen.
                if (requestCode == 458) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onSecondAdLoaded(SecondAd secondAd) {
        // With an ad, a SearchPwdDialog takes the login flag and redirect URL; without one, labels
        // are requested for the keyword alone.
        if (secondAd != null) {
            loginHelper = new SearchPwdDialog(this);
            int verifyLogin = secondAd.getVerifyLogin();
            String redirectUrl = secondAd.getRedirectUrl();
            loginHelper.onStateChanged(verifyLogin, redirectUrl);
        } else {
            loadData(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog's loading indicator together with the screen.
        if (loginHelper != null) {
            loginHelper.dismissLoading();
        }
    }
}
