/*
 * Shows native search results in a RecyclerView for a NativeSearchResultCategoryActivity, keeping
 * the paging and filter state and sending requests through that activity's presenter. The filters
 * are kept in fields: tags appended to the keyword, a price range, a flag and an area.
 * requestSearchData packs them with pageNo into RequestParams, and saveLastRequest keeps a copy so
 * that isSameSearch can skip a repeat request while refreshPending is set. Results come in through
 * handleSearchResponse, which fills or appends to the adapter and calls showLoadState to set both
 * the adapter's load-more footer and the full-page LoadingView. The host must be a
 * NativeSearchResultCategoryActivity, because the fragment casts its context and activity to that
 * type.
 */
package com.quasalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.SearchResultAdapter;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.Labels;
import com.quasalia.entity.SearchResultData;
import com.quasalia.ui.NativeSearchResultCategoryActivity;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.LoadingView;
import com.talvotix.utils.DevicesInfoUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class NativeSearchResultFragment extends AbsFragment {
    @BindView(R.id.navLoadingView)
    LoadingView navLoadingView;

    @BindView(R.id.mps)
    RecyclerView mps;
    private SearchResultAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * While true, isSameSearch can match the last request so applySearch skips a duplicate load;
     * applySearch clears it on every run that has an activity.
     */
    private boolean refreshPending = false;
    private String searchKeyword;
    /**
     * Sent as PageSize; handleSearchResponse later gives the adapter the count actually returned,
     * but this field stays at 20.
     */
    private int pageSize = 20;
    /**
     * Set until initializeData or reloadIfNeeded has started the first load; applySearch sets it
     * again when no activity is bound yet.
     */
    private boolean firstLoad = true;
    private boolean listScrolled = false;
    /**
     * One-based page of the last request; loadNextPage stops advancing once it reaches totalPages,
     * which is taken from the first page's page count.
     */
    private int pageNo = 1;
    private int totalPages;
    /**
     * The activity keyword with selectedTags appended, e.g. "shoes" plus " 12" gives "shoes 12";
     * this is the text sent as keyword.
     */
    private String keyword;
    /**
     * Space-prefixed ids joined together, e.g. " 12 34", as built by updateSelectedTags.
     */
    private String selectedTags;
    /**
     * Request bounds as strings; "0" and "999999999" are what resetFilters and applyFilter use for
     * an open range.
     */
    private String minPrice;
    private String maxPrice;
    private String sortOrder;
    private boolean tmallOnly;
    private String area;
    /**
     * Copy of the last request's values, written by saveLastRequest and read by isSameSearch.
     */
    private String lastKeyword;
    private String lastMinPrice;
    private String lastMaxPrice;
    private int lastPageNo = 1;
    private String lastSortOrder;
    private boolean lastTmallOnly;
    private String lastArea;
    /**
     * Raw bounds from the filter menu, kept apart from minPrice/maxPrice; getMinPrice and
     * getMaxPrice return these, and showLoadState and shouldShowFilterHint test them for
     * emptiness.
     */
    private String minPriceInput;
    private String maxPriceInput;
    private FilterLabels filterLabels;
    private NativeSearchResultCategoryActivity categoryActivity;
    private Context context;
    private NativeSearchResultFilterMenuFragment filterMenuFragment;
    private UserPrefs appConfig;
    /**
     * Selected-label count compared in shouldShowFilterHint: 2 for an empty searchKeyword, 1
     * otherwise (see setSearchKeyword).
     */
    private int filterThreshold;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the casts to the activity, the layout manager and the network checks used
        // later.
        this.context = context;
        appConfig=UserPrefs.getInstance(QuasaliaApplication.getInstance().getContext());
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup root) {
        // Inflated with a null parent, so layout params from the layout's root element are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_native_search_result_page, null);
        return view;
    }

    @Override
    protected void initializeViews(View contentView) {
        // Must run first: every later line uses navLoadingView or mps.
        ButterKnife.bind(this, contentView);
        // The loading view is on from the start, so isLoadingShown reports true until a response
        // hides it.
        navLoadingView.showLoading();
        adapter = new SearchResultAdapter(getActivity(), R.layout.native_search_result_item);
        // setSearchKeyword has to be called before the views are built, or the adapter gets
        // whatever the field holds then.
        adapter.setSearchKeyword(searchKeyword);
        layoutManager = new LinearLayoutManager(context);//创建LinearLayoutManager
        mps.setLayoutManager(layoutManager);//给RecyclerView设置LayoutManager
        mps.setAdapter(adapter);///给RecyclerView设置Adapter
        // Throws ClassCastException if the host is any other activity type.
        adapter.setSearchInfo(((NativeSearchResultCategoryActivity) context).getSearchModuleType(), ((NativeSearchResultCategoryActivity) context).getKeyword());
        adapter.setPageSize(pageSize);
        bindListeners();
    }

    /**
     * Only the page whose searchKeyword equals the activity's current sort key loads by itself;
     * the other pages wait for reloadIfNeeded.
     */
    @Override
    protected void initializeData() {
        if (categoryActivity == null && getActivity() != null) {
            categoryActivity = (NativeSearchResultCategoryActivity) getActivity();
            // Bottom popups are handed to the adapter once, when the activity is first resolved.
            adapter.setBottomPopUps(categoryActivity.getBottomPopUps());
        }
        if (firstLoad && StringUtil.isNotEmpty(searchKeyword) && searchKeyword.equals(categoryActivity.getCurrentSortKey())) {
            resetFilters();
            applySearch(true);
            firstLoad = false;
        }
    }

    /**
     * On the first call, resets filters and asks the activity for page 1. Later calls retry only
     * while the loading view is visible with status 2 and the network is up, repositioning the
     * spinner before the request.
     */
    public void reloadIfNeeded() {
        if (firstLoad) {
            resetFilters();
            categoryActivity.loadPage(1);
            firstLoad = false;
        } else if (categoryActivity != null && navLoadingView != null && navLoadingView.getVisibility() == View.VISIBLE && navLoadingView.getLoadingViewStatus() == 2) {
            if (NetUtil.isNetworkAvailable(categoryActivity)) {
                updateLoadingOffset();
                categoryActivity.loadPage(1);
            }
        }
    }

    private void bindListeners() {

        mps.addOnScrollListener(new RecyclerView.OnScrollListener() {//RecyclerView滑动事件监听

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取RecyclerView中的第一个可见的Item的position

                if (layoutManager.findFirstVisibleItemPosition() > 1 && navLoadingView.getVisibility() != View.VISIBLE) {

                    listScrolled = true;
                    categoryActivity.getUpImageView().setVisibility(View.VISIBLE);
                } else {
                    listScrolled = false;
                    categoryActivity.getUpImageView().setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter calls onLoadMore when the list reaches its end, which advances to the next
        // page.
        adapter.setOnLoadMoreListener(this::onLoadMore, mps);//开启滑动底部加载更多
        adapter.setResultActionListener(new SearchResultAdapter.ResultActionListener() {
            @Override
            public void onKeywordClick(String keyword) {
                if (categoryActivity != null) {
                    categoryActivity.appendKeyword(keyword);
                }
            }

            @Override
            public void onItemClick(View view, int position) {

            }

            // A logged-in user gets a search URL carrying the token and current price bounds and
            // flag; otherwise the account flow starts with request code 321, which
            // onActivityResult handles.
            @Override
            public void onLoginClick() {
                if (appConfig.isLogin()) {
                    String returnUrl = ApiConfig.getInstance().buildSearchUrl(keyword, appConfig.getToken(), minPrice, maxPrice, tmallOnly);
                    AccountBindHelper.openUrl(context, returnUrl, "");
                } else {
                    AccountBindHelper.openDataForResult(((Activity) context), false, 321, "come_from","", null, 1);
                }
            }
        });
        // Footer clicks go to retryLoad, which acts only on status 3.
        adapter.setOnStateClickListener(status -> retryLoad(status));
        navLoadingView.setOnLoadingBtnClickListener(() -> refreshAfterError());
        navLoadingView.setOnReSearchBtnClickListener(new LoadingView.OnReSearchClickListener() {
            @Override
            public void onReSearchClick() {
                categoryActivity.clearKeyword();
            }

            @Override
            public void onKeywordClick(String keyword) {
                categoryActivity.setKeywordAndSearch(keyword);
            }
        });
    }


    final void onLoadMore() {
        loadNextPage();
    }

    /**
     * pageNo is not changed, so the same page is requested again. Without a network it still
     * requests, only 500 ms later.
     */
    private void retryLoad(int status) {
        if (status == 3) {
            // The footer is reset before the new request, so a quick answer is not overwritten by
            // the old fail state.
            adapter.resetLoadMore();
            if (NetUtil.isNetworkAvailable(context, true)) {
                requestSearchData();
            } else {
                navLoadingView.postDelayed(() -> {
                    requestSearchData();
                }, 500L);
            }
        }
    }

    /**
     * Moves the spinner below the app bar, then leaves the retry to the activity.
     */
    final void refreshAfterError() {
        updateLoadingOffset();
        if (categoryActivity != null) {
            categoryActivity.retrySearch();
        }
    }

    /**
     * The parameter firstLoad hides the field of the same name: true clears the adapter first.
     * With no activity, only the field is set, so a later initializeData or reloadIfNeeded does
     * the load.
     */
    public void applySearch(boolean firstLoad) {
        if (categoryActivity != null) {
            // The keyword is rebuilt here, before isSameSearch compares it with lastKeyword.
            keyword = categoryActivity.getKeyword() + selectedTags;
            categoryActivity.updateFilterButton();
            if (!isSameSearch()) {
                if (firstLoad) {
                    resetAdapter();
                }
                // Paging restarts at 1 and totalPages is cleared until the first page's answer
                // sets it again.
                pageNo = 1;
                totalPages = 0;
                requestSearchData();
            }
            // Cleared whether or not a request went out, so a single setRefreshPending(true) can
            // skip at most one call.
            refreshPending = false;
        } else {
            this.firstLoad = true;

        }

    }

    /**
     * E.g. totalPages 3: calls move pageNo 1→2→3, and the next call only ends the footer through
     * loadMoreEnd.
     */
    private void loadNextPage() {
        if (pageNo >= totalPages) {
            showLoadState(2, 0, null, null);
        } else {
            ++pageNo;
            requestSearchData();
        }
    }

    private void requestSearchData() {
        RequestParams requestParams = new RequestParams();
        // userId plus "_" plus current millis, so each request carries a different key.
        requestParams.put("key", appConfig.getUserId() + "_" + String.valueOf(System.currentTimeMillis()));
        requestParams.put("keyword", keyword);
        requestParams.put("PageNo", "" + pageNo);
        requestParams.put("PageSize", pageSize);
        requestParams.put("sort", sortOrder);
        requestParams.put("startPrice", minPrice);
        requestParams.put("endPrice", maxPrice);
        requestParams.put("isTmall", Boolean.valueOf(tmallOnly));
        requestParams.put("Area", area);
        requestParams.put("parentCid", "");
        requestParams.put("cids", "");
        requestParams.put("userId", appConfig.getUserId());
        // The presenter gets the tag-augmented keyword, not the activity's raw one.
        categoryActivity.getPresenter().setKeyword(keyword);
        categoryActivity.getPresenter().requestSearch(requestParams, pageNo, searchKeyword);
        // Run after the request is handed off, so the saved copy describes the request just sent.
        saveLastRequest();
    }

    /**
     * Types 1 and 2 update the price range and types 1 and 3 update the other filters; then page 1
     * is reloaded through the activity. Any exception, e.g. NumberFormatException from a
     * non-numeric price, is reported and skips the reload.
     */
    public void applyFilter(int type, String parentId, String childId, boolean showHint) {
        try {
            if (type == 1 || type == 2) {
                if (filterMenuFragment != null) {
                    minPriceInput = "";
                    maxPriceInput = "";
                    String[] ids = filterMenuFragment.getSelectedIds();
                    int minPriceInt = 0;
                    int maxPriceInt = 0;
                    if (ids != null && ids.length == 2) {
                        minPriceInput = ids[0];
                        maxPriceInput = ids[1];
                        if (StringUtil.isNotEmpty(minPriceInput)) {
                            minPriceInt = Integer.valueOf(minPriceInput);
                        }
                        if (StringUtil.isNotEmpty(maxPriceInput)) {
                            maxPriceInt = Integer.valueOf(maxPriceInput);
                        }
                    }

                    // E.g. both empty gives 0 and 0, and both 999999999 matches too; either way
                    // the range is left open as "0" to "999999999".
                    if ((minPriceInt == 0 && maxPriceInt == 0) || (minPriceInt == maxPriceInt && minPriceInt == 999999999)) {
                        minPrice = "0";
                        maxPrice = "999999999";
                    } else {
                        // Only an empty max field opens the top end; an entered "0" stays 0, so
                        // min 10 with max "0" is swapped below into 0 to 10.
                        if (maxPriceInt == 0) {
                            if (!StringUtil.isNotEmpty(maxPriceInput)) {
                                maxPriceInt = 999999999;
                            }
                        }
                        // E.g. inputs "500" and "100" give minPrice "100" and maxPrice "500"; the
                        // menu selection and the input fields are swapped to match.
                        if (minPriceInt > maxPriceInt) {
                            int temp = minPriceInt;
                            minPriceInt = maxPriceInt;
                            maxPriceInt = temp;
                            if (filterMenuFragment != null) {
                                filterMenuFragment.updateSelection(maxPriceInput, minPriceInput);
                                String tempInput = minPriceInput;
                                minPriceInput = maxPriceInput;
                                maxPriceInput = tempInput;
                            }
                        }
                        minPrice = minPriceInt + "";
                        maxPrice = maxPriceInt + "";
                    }
                }
            }

            if (type == 1 || type == 3) {
                if ("".equals(parentId)) {
                    tmallOnly = "".endsWith(childId) && showHint;
                } else if ("".equals(parentId)) {
                    if ("".equals(childId)) {
                        childId = "";
                    } else if (!showHint) {
                        childId = "";
                    }
                    area = childId;
                } else {
                    // A non-empty childId toggles that one id in selectedTags by showHint; an
                    // empty childId clears all tags.
                    selectedTags = StringUtil.isNotEmpty(childId) ? updateSelectedTags(childId, showHint) : "";
                }
            }
            if (categoryActivity != null) {
                categoryActivity.loadPage(1);
            }
        } catch (Exception e) {
            AnalyticsUtil.reportError(context, e);
            e.printStackTrace();
        }
    }

    /**
     * Adds " id" when show is set and the tag is absent, and removes it otherwise. E.g. " 12"
     * adding 34 gives " 12 34"; removing 12 from that gives " 34".
     */
    private String updateSelectedTags(@NonNull String id, boolean show) {
        String result = selectedTags;
        if (show) {
            if (!StringUtil.isNotEmpty(selectedTags) || !selectedTags.contains(" " + id)) {
                result = selectedTags + " " + id;
            }
        } else {
            if (StringUtil.isNotEmpty(selectedTags) && selectedTags.contains(" " + id)) {
                result = selectedTags.replace(" " + id, "");
            }
        }
        return result;
    }

    /**
     * Status 3 and status 2 are failures: on page 1 they make the loading view show no-network or
     * failed, and on later pages they fail the footer. Status 1 parses the JSON, where rt "0" or
     * "1" shows a server tip; no rt with zero pages and no items shows the no-result tip.
     */
    public void handleSearchResponse(String response, int status, int page) {
        try {
            Gson gson = new Gson();
            // Each call reports only while pageNo is 1.
            reportSearchStat();
            if (status == 3) {
                if (page > 1) {
                    showLoadState(3, 2, null, null);
                } else {
                    // showLoadState changes the loading view only when it is visible, so it is
                    // made visible first.
                    ensureVisible();
                    showLoadState(0, 2, null, null);
                }
            } else {
                if (status == 1) {

                    // A null result on page 1 falls to the no-result branch below.
                    SearchResultData data = gson.fromJson(response, SearchResultData.class);
                    if (data != null) {
                        String rt = data.getRt();
                        if (StringUtil.isNotEmpty(rt)) {
                            if ("0".equals(rt)) {
                                showLoadState(0, 4, data.getMsg(), null);
                            } else if ("1".equals(rt)) {
                                showLoadState(0, 5, data.getMsg(), data.getKeyword());
                            }
                        } else if (data.getPageNum() == 0 && (data.getResult() == null || data.getResult().size() == 0)) {
                            showLoadState(0, 3, data.getMsg(), null);
                        } else {
                            if (page == 1) {
                                // totalPages comes only from page 1, so loadNextPage uses the
                                // count known at the first answer.
                                totalPages = data.getPageNum();
                                // The tracked count is goodsTotal plus totalResults, e.g. 40 and
                                // 15 give "55".
                                categoryActivity.trackSearch(String.valueOf(data.getGoodsTotal() + data.getTotalResults()));
                                if (data.getResult() != null && data.getResult().size() != 0) {
                                    // The adapter's page size becomes the number of items actually
                                    // returned, not the 20 requested.
                                    adapter.setPageSize(data.getResult().size());
                                    adapter.setResultData(data.getResult(), getFirstLabels(), data.getGoodsTotal());
                                    categoryActivity.getAppBarLayout().setExpanded(true);
                                    mps.scrollToPosition(0);
                                    if (totalPages > 1) {
                                        showLoadState(0, 0, null, null);
                                    } else {
                                        showLoadState(2, 0, null, null);
                                    }
                                } else {
                                    categoryActivity.getAppBarLayout().setExpanded(true);
                                    mps.scrollToPosition(0);
                                    showLoadState(0, 3, null, null);
                                }
                            } else if (page > 1) {
                                // E.g. page 3 of 3 ends the footer; page 2 of 3 completes it so
                                // loading more can continue.
                                if (page >= data.getPageNum()) {
                                    showLoadState(2, 0, null, null);
                                } else {
                                    showLoadState(1, 0, null, null);
                                }
                                adapter.setPageSize(data.getResult() != null ? data.getResult().size() : 0);
                                adapter.addData(data.getResult());
                            }

                        }
                    } else if (page == 1) {
                        showLoadState(0, 3, null, null);
                    }

                } else if (status == 2) {
                    if (page > 1) {
                        showLoadState(3, 1, null, null);
                    } else {
                        ensureVisible();
                        showLoadState(0, 1, null, null);
                    }
                }
            }
            reportSearchStat();
        } catch (Exception e) {
            AnalyticsUtil.reportError(context, e);
            e.printStackTrace();
        }
    }

    /**
     * Takes two codes. adapterStatus 1, 2 and 3 complete, end and fail the footer, and 0 leaves it
     * alone. netStatus 0–2 hide the loading view or show failed or no-network, but only while it
     * is visible; 3–5 show tips whatever its state.
     */
    public void showLoadState(int adapterStatus, int netStatus, String msg, String keyword) {
        if (adapter != null && adapterStatus != 0) {
            if (adapterStatus == 1) {
                adapter.loadMoreComplete();
            } else if (adapterStatus == 2) {
                adapter.loadMoreEnd();
            } else if (adapterStatus == 3) {
                adapter.loadMoreFail();
            }
        }
        if (navLoadingView.getVisibility() == View.VISIBLE) {
            if (netStatus == 0) {
                navLoadingView.hide();
            } else if (netStatus == 1) {
                // Each error view expands the app bar and hides the up button so the message is in
                // view.
                categoryActivity.getAppBarLayout().setExpanded(true);
                listScrolled = false;
                categoryActivity.getUpImageView().setVisibility(View.GONE);
                navLoadingView.showFailed();
            } else if (netStatus == 2) {
                categoryActivity.getAppBarLayout().setExpanded(true);
                listScrolled = false;
                categoryActivity.getUpImageView().setVisibility(View.GONE);
                navLoadingView.showNoNetwork();
            }
        }

        if (netStatus == 3) {
            categoryActivity.getAppBarLayout().setExpanded(true);
            listScrolled = false;
            categoryActivity.getUpImageView().setVisibility(View.GONE);
            // A server message is shown first; with none, the first string is used when no filter
            // at all is active and the second when any tag, flag, area or price input is set.
            if (StringUtil.isNotEmpty(msg)) {
                navLoadingView.showSearchTip(msg);
            } else if (!StringUtil.isNotEmpty(selectedTags) && !tmallOnly && !StringUtil.isNotEmpty(area) && !StringUtil.isNotEmpty(minPriceInput) && !StringUtil.isNotEmpty(maxPriceInput)) {
                navLoadingView.showSearchTip(QuasaliaApplication.getInstance().getContext().getResources().getString(R.string.nav_search_no_result_one));
            } else {
                navLoadingView.showSearchTip(QuasaliaApplication.getInstance().getContext().getResources().getString(R.string.nav_search_no_result_two));
            }
        } else if (netStatus == 4) {
            navLoadingView.showSearchRetry(msg);
        } else if (netStatus == 5) {
            navLoadingView.showSearchKeyword(msg, keyword);
        }
    }

    /**
     * Only GONE is turned VISIBLE; an INVISIBLE view stays as it is.
     */
    private void ensureVisible() {
        if (navLoadingView.getVisibility() == View.GONE) {
            navLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    private List<FirstLabel> getFirstLabels() {
        // Null at either level gives null, which is passed on to the adapter.
        Labels labels = filterLabels != null ? filterLabels.getData() : null;
        return labels != null ? labels.getLabel() : null;
    }

    private void reportSearchStat() {
        if (pageNo == 1) {
            ApiConfig.getInstance().reportSearchTime(DevicesInfoUtil.getVersionName(context), "", categoryActivity.requestId, appConfig.getUserId());
        }
    }

    /**
     * The price defaults are the same open-range values applyFilter uses; keyword and sortOrder
     * are not touched.
     */
    public void resetFilters() {
        selectedTags = "";
        minPrice = "0";
        maxPrice = "999999999";
        tmallOnly = false;
        area = "";
        minPriceInput = "";
        maxPriceInput = "";
    }

    private void saveLastRequest() {
        // selectedTags is not stored separately; it is already inside keyword.
        lastKeyword = keyword;
        lastMinPrice = minPrice;
        lastMaxPrice = maxPrice;
        lastTmallOnly = tmallOnly;
        lastArea = area;
        lastPageNo = pageNo;
        lastSortOrder = sortOrder;
    }

    /**
     * E.g. empty searchKeyword (threshold 2): 3 labels shows the hint; 2 labels only with the flag
     * or an area set. Any price input shows it regardless.
     */
    public boolean shouldShowFilterHint() {
        int selectedSize = filterMenuFragment != null && filterMenuFragment.getSelectedLabels() != null
                ? filterMenuFragment.getSelectedLabels().size() : 0;
        boolean show = false;
        if (selectedSize > filterThreshold) {
            show = true;
        } else if (selectedSize == filterThreshold) {
            if (tmallOnly || StringUtil.isNotEmpty(area)) {
                show = true;
            }
        }
        show = StringUtil.isNotEmpty(minPriceInput) || StringUtil.isNotEmpty(maxPriceInput) ? true : show;
        return show;
    }

    /**
     * Always false unless refreshPending is set, so normal searches are never skipped.
     */
    public boolean isSameSearch() {
        return refreshPending
                && isSameValue(lastSortOrder, sortOrder)
                && isSameValue(lastKeyword, keyword)
                && isSameValue(lastMinPrice, minPrice)
                && isSameValue(lastMaxPrice, maxPrice)
                && isSameValue(lastArea, area)
                && lastTmallOnly == tmallOnly
                && pageNo == lastPageNo;
    }

    /**
     * Null and empty count as equal, e.g. null vs "" is true; empty vs "5" is false; two non-empty
     * values must be equal.
     */
    private boolean isSameValue(String lastValue, String newValue) {
        return (!StringUtil.isNotEmpty(lastValue) || lastValue.equals(newValue)) &&
                (!StringUtil.isNotEmpty(newValue) || newValue.equals(lastValue));
    }

    /**
     * After clearing, the loading view comes back below the app bar while the next page loads.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.clearData();
            updateLoadingOffset();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on resultCode 0 with an intent whose if_login extra is true.
        if (resultCode == 0 && intent != null) {
            boolean if_login = intent.getBooleanExtra("if_login", false);
            if (if_login) {
                switch (requestCode) {
                    case 321:{
                        // Uses the activity's raw keyword, whereas onLoginClick uses the
                        // tag-augmented keyword field.
                        String returnUrl = ApiConfig.getInstance().buildSearchUrl(categoryActivity.getKeyword(), appConfig.getToken(), minPrice, maxPrice,  tmallOnly);
                        AccountBindHelper.openUrl(context, returnUrl, "");
                        break;
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * An empty keyword sets filterThreshold to 2; anything else, null included, sets 1.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        if ("".equals(searchKeyword)) {
            filterThreshold = 2;
        } else {
            filterThreshold = 1;
        }
    }

    public NativeSearchResultFilterMenuFragment getFilterMenuFragment() {
        return filterMenuFragment;
    }

    public void setFilterMenuFragment(NativeSearchResultFilterMenuFragment filterMenuFragment) {
        this.filterMenuFragment = filterMenuFragment;
    }

    /**
     * When set, the next applySearch skips the request if nothing changed since the last one.
     */
    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void scrollToTop() {
        mps.scrollToPosition(0);
    }

    public boolean isListScrolled() {
        return listScrolled;
    }

    public FilterLabels getFilterLabels() {
        return filterLabels;
    }

    public void setFilterLabels(FilterLabels filterLabels) {
        this.filterLabels = filterLabels;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSelectedTags() {
        return selectedTags;
    }

    /**
     * Returns the raw menu input, e.g. "100" after the swap in applyFilter, not the request bound.
     */
    public String getMinPrice() {
        return minPriceInput;
    }

    public String getMaxPrice() {
        return maxPriceInput;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * The spinner's margin is half the app bar height, e.g. 200 px gives 100. If the cast or call
     * fails, the error is reported and 0 is used.
     */
    private void updateLoadingOffset() {
        int offset = 0;
        try {
            offset = ((NativeSearchResultCategoryActivity) getActivity()).getAppBarHeight() / 2;
        } catch (Exception e) {
            AnalyticsUtil.reportError(context, e);
        }
        navLoadingView.showLoadingWithMargin(offset);
    }

    /** A page whose view is not made yet counts as loading: initializeViews shows its loading view. */
    public boolean isLoadingShown() {
        return navLoadingView == null || navLoadingView.getVisibility() == View.VISIBLE;
    }

    /** The page's loading view, below the app bar. */
    public void showLoading() {
        updateLoadingOffset();
    }
}
