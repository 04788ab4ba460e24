/*
 * Shows the search results for the keyword passed in the intent's "keyword" extra, in a
 * RecyclerView whose first item is a placeholder of view type 4 that carries the sticky
 * sort/filter tab bar drawn by StickyTabDecoration. initLogic sets things up in a fixed order, and
 * the last step, initPresenter, issues the first request. Results come back through onSearchResult
 * and onTaobaoResult, which set each product's view type for the current list or grid style and
 * then append to or replace the adapter data. Sorting, filtering, recommendations, retry and
 * load-more all change the shared params object and ask the presenter again. The loading and
 * taobaoSearch flags decide whether and from which source the next page is requested.
 */
package com.oblatia.ecomain.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.statistics.PageStatisticsCallback;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.view.LoadMoreFooter;
import com.oblatia.ecobase.widget.decoration.StickyTabDecoration;
import com.oblatia.ecobase.widget.decoration.listener.TabSelectListener;
import com.oblatia.ecobase.widget.tablayout.EcoTabLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.SearchResultAdapter;
import com.oblatia.ecomain.presenter.SearchPresenter;
import com.oblatia.ecomain.presenter.view.SearchDataCallback;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.ecomain.view.SortPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.io.PreferenceUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewSearchResultFragment extends EcoBaseFragment implements SearchResultAdapter.Callback, SearchDataCallback, SortPopWindow.PopCloseListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String tag = NewSearchResultFragment.class.getSimpleName();
    /**
     * Sort codes written into params.sortType: the default tab reloads with 0, the price tab with
     * 1 or 2 depending on direction, and the amount tab with 3.
     */
    public static final int sortDefault = 0;
    public static final int sortPriceAsc = 1;
    public static final int sortPriceDesc = 2;
    public static final int sortAmount = 3;
    /**
     * The tab last handled by onTabSelected, compared against the tapped id to tell a reselect
     * from a switch; resetSearch sets it back to the default tab.
     */
    private int selectedTabId = R.id.search_rs_default;
    /**
     * Position of the last tapped tab, passed to the adapter and used for sort tracking and the
     * exposure page name.
     */
    private int tabIndex;
    /**
     * 1 means a single-column list and 2 a two-column grid; the value is also copied into
     * itemViewType of product items, and initParams replaces this initial value from a preference.
     */
    private int viewStyle = 2;

    private LoadMoreFooter headerHolder;
    private RecyclerView recyclerView;
    private ImageView switchImage;
    private TextView keywordText;
    private ImageView backButton;
    private LoadingView loadingView;
    private View grayLine;
    private StickyTabDecoration itemDecoration;
    private EcoTabLayout tabLayout;

    private SortPopWindow filterPopup;
    /**
     * 是否正在显示分类框
     */
    private boolean filterShowing;

    private SearchResultAdapter adapter;
    private SearchResultParams params;
    private SearchPresenter presenter;
    /**
     * Set by every onLoadMoreRequested call and cleared by either result callback, so a request
     * made while one is pending only disables load-more.
     */
    private boolean loading;
    /**
     * True after a Taobao result arrives, which makes load-more page through taoBaoPage with
     * loadTaobaoData instead of page with loadData; every restart of the search clears it.
     */
    private boolean taobaoSearch;

    /**
     * Last visible adapter position seen while scrolling; it is only updated for positive
     * positions and drives the back-to-top button.
     */
    private int lastVisiblePosition;

    /**
     * The tabs live inside the sticky header view owned by the decoration, so the tab layout is
     * looked up there on every tap and cached in tabLayout, which resetSearch later uses to reset
     * the selection.
     */
    TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public void onTabSelect(View view, int id,int index) {
            View stickyView = itemDecoration.getStickyView();
            if (stickyView != null) {
                View pointView = (View)stickyView.findViewById(R.id.search_rs_tab_view);
                if (pointView instanceof EcoTabLayout) {
                    tabLayout = (EcoTabLayout) pointView;
                    tabIndex = tabLayout.getPositionById(id);
                    adapter.setTabIndex(tabIndex);
                    // Tracking runs before the sort is applied, so for the price tab it reports
                    // the sort type from before this tap.
                    trackSort(tabIndex);
                    // The filter tab only toggles the category popup; any other tab closes the
                    // popup flag and applies a sort.
                    if (id == R.id.search_rs_fitler) {
                        filterShowing = !filterShowing;
                        showFilterPopup();
                    } else {
                        filterShowing = false;
                        onTabSelected(tabLayout, id);
                    }

                    // Pushes the changed tab state back so the sticky copy of the header redraws.
                    itemDecoration.updateStickyView(stickyView);

                } // end of if
            } // end of if
        } // end of function
        @Override
        public void onTabUnselect(View view, int id,int index) {

        }

        @Override
        public void onTabReselect(View view, int id,int index) {

        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_new_search_result;
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        super.initLogic(savedInstanceState);

        titleBarCommon.setCustomTitleBar(R.layout.title_search_rs);

        StatisticsManager.getInstance().setEntrance("");

        if (AppModeUtils.isNightMode()) {
            baseLayout.setBackgroundResource(R.color.black_f);
        }
        // Order matters: params must hold the keyword before initViews shows it, the adapter must
        // exist before listeners use it, and the presenter must be created last because it starts
        // the first load.
        initParams();
        initViews();
        initRecycler();
        bindListeners();
        initPresenter();
    }

    private void initParams() {
        params = new SearchResultParams();
        // 显示风格
        int viewStyle = PreferenceUtils.getInt("search_display",getApplicationContext(), 0);
        this.viewStyle = viewStyle == 0 ? 1 : 2;

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            params.keyword = intent.getStringExtra("keyword");
        }

        // Analytics failures are caught so they cannot stop the fragment from initialising.
        try {
            Map<String, String> map = new HashMap<>();
            // Reports the keyword length, or 0 when the keyword is null or empty.
            int length = !TextUtils.isEmpty(params.keyword) ? params.keyword.length() : 0;
            map.put(EcoStringUtils.getString(R.string.event_tag_search_text_size), String.valueOf(length));
            MobclickAgent.onEvent(getApplicationContext(), "", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        switchImage = (ImageView)getRootView().findViewById(R.id.search_rs_change);
        backButton = (ImageView)getRootView().findViewById(R.id.search_rs_back);
        keywordText = (TextView)getRootView().findViewById(R.id.search_rs_keyword);
        keywordText.setText(params.keyword);
    }

    @Override
    public void beforeInitView(View view) {
        super.beforeInitView(view);
        registerPromptPages(tag);
    }

    private void initRecycler() {
        recyclerView = (RecyclerView)getRootView().findViewById(R.id.search_rs_recyclerview);
        grayLine = (View)getRootView().findViewById(R.id.search_rs_gray_line);
        loadingView = (LoadingView)getRootView().findViewById(R.id.search_rs_loading);
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter starts with only the placeholder header item; real items are added when
        // results arrive.
        adapter = new SearchResultAdapter(getActivity(),buildItemList(),this);
        adapter.setStatisticsCallback((PageStatisticsCallback) this);
        adapter.setKeyword(params.keyword);
        // Load-more is bound to the recycler but kept disabled until the first result calls
        // setLoadMoreEnabled.
        adapter.setOnLoadMoreListener(this,recyclerView);
        // 设置加载更多的footer
        headerHolder = new LoadMoreFooter();
        adapter.setLoadMoreView(headerHolder);
        adapter.setEnableLoadMore(false);
        // A layout manager must be set before the adapter is attached; the scroll listener casts
        // it to LinearLayoutManager, which works for both styles because GridLayoutManager extends
        // it.
        updateLayoutManager();
        // The four registered ids are the default, price, amount and filter tabs that
        // tabSelectListener dispatches on.
        itemDecoration = new StickyTabDecoration.Builder(3,4).setShowDivider(false).setDividerSize(4)
                .setTabSelectListener(tabSelectListener)
                .setTabIds(R.id.search_rs_default,R.id.search_rs_price,R.id.search_rs_amount,R.id.search_rs_fitler).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns a new list holding one item of view type 4, so every restart, filter or first
     * recommendation page keeps the tab header at index 0.
     */
    private List buildItemList() {
        List<SearchResultItemModel> yzjList = new ArrayList<>();
        SearchResultItemModel select = new SearchResultItemModel();
        select.itemViewType = 4;
        yzjList.add(select);
        return yzjList;
    }

    private void bindListeners() {
        keywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /********************************************* 事件统计 ******************************************/
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put(EcoStringUtils.getString(R.string.event_tag_entrance), EcoStringUtils.getString(R.string.event_tag_search_nav_result));
                    // categrotIds stays unset until a filter has been applied.
                    map.put(EcoStringUtils.getString(R.string.event_tag_from), params.categrotIds);
                    MobclickAgent.onEvent(getApplicationContext(), "",map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String,Object> parameter = new HashMap<>();
                parameter.put("style_type",viewStyle + "");
                StatisticsManager.getInstance().setCurrentPage("026");
                StatisticsManager.getInstance().onEvent("",0,parameter);

                String url  = "";
                url += EcoUrlUtils.buildParam("keyword",keywordText.getText().toString());
                // Opens the search entry page with the current keyword and collapses an open
                // filter popup so it does not stay on screen.
                EcoRouter.open(getApplicationContext(),url);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.collapse();
                    filterShowing = false;
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getApplicationContext(), "");
                getActivity().finish();
            }
        });

        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                scrollToTop();
            }
        });

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between list style 1 and grid style 2.
                if (viewStyle == 1) {
                    viewStyle = 2;
                } else {
                    viewStyle = 1;
                }
                if (adapter != null) {
                    // markItemTypes rewrites the view types and swaps the layout manager; setting
                    // the adapter again makes the recycler rebuild every holder with the new type.
                    markItemTypes(adapter.getData());
                    recyclerView.setAdapter(adapter);
                }

                /********************************************* 事件统计 ********************************************/
                Map<String, String> map = new HashMap<>();
                String style = viewStyle == 2 ? EcoStringUtils.getString(R.string.event_tag_line_two) : EcoStringUtils.getString(R.string.event_tag_line_one);
                map.put(EcoStringUtils.getString(R.string.event_tag_style), style);

                MobclickAgent.onEvent(getApplicationContext(), "",map);
            }
        });

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying starts over with fresh params holding only the visible keyword, which
                // drops the sort, filter, recommendation and paging state.
                params = new SearchResultParams();
                params.keyword = keywordText.getText().toString();
                presenter.loadData(params);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // findLastVisibleItemPosition returns -1 when nothing is visible, which the
                // positive check ignores so the previous position is kept.
                int lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastIndex > 0) {
                    lastVisiblePosition = lastIndex;
                }

                // The back-to-top button appears once position 13 or later is visible; a last
                // visible position of 12 keeps it hidden.
                if (lastVisiblePosition < 13) {
                    mEcoKeyTopView.hide();
                } else {
                    mEcoKeyTopView.show();
                }
            }
        });

    }

    private void scrollToTop() {
        // Hides the button first; scrollToPosition jumps without animation, and the next
        // onScrolled call re-evaluates visibility.
        mEcoKeyTopView.hide();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A tap on the already selected tab toggles its state, and for price it flips the direction; a
     * tap on another tab keeps the price direction last chosen.
     */
    private void onTabSelected(EcoTabLayout view, int tabId) {
        if (tabId == selectedTabId) {
            view.toggleById(tabId);
            if (tabId == R.id.search_rs_price) {
                params.isPriceReselect = !params.isPriceReselect;
                applySort(params.isPriceReselect, tabId);

            } else {
                applySort(true, tabId);
            }

            // Tabs the layout marks as special get the recycler redrawn after toggling.
            if (view.isSpecialById(tabId)) {
                recyclerView.invalidate();
            }
        } else {

            if (tabId == R.id.search_rs_price) {
                applySort(params.isPriceReselect, tabId);
            } else {
                applySort(false, tabId);
            }
            view.selectById(tabId);
        }

        // Updated on both paths so the next tap compares against this tab.
        selectedTabId = tabId;
    }

    /**
     * Default and amount reload only when isReselect is false, so tapping the active one again
     * does not refetch; price always reloads and takes its direction from params.isPriceReselect
     * rather than from the argument, e.g. false gives sortType 1 and after a reselect flips it, 2.
     */
    private void applySort(boolean isReselect, int tabId) {
        if (tabId == R.id.search_rs_default) {
            if (!isReselect) {
                reloadWithSort(0);
            }
        } else if (tabId == R.id.search_rs_price) {
            params.sortType = params.isPriceReselect ? sortPriceDesc : sortPriceAsc;
            adapter.setSortType(params.sortType);
            reloadWithSort(params.sortType);
        } else if (tabId == R.id.search_rs_amount) {
            if (!isReselect) {
                reloadWithSort(3);
            }
        }
    }

    // 更换规则重新加载
    private void reloadWithSort(int sortType) {

        // If a recommendation replaced the keyword, the original keyword is restored and
        // isAssociation is set to 1 before reloading.
        if (!StringUtils.isEmpty(params.originKeyword)) {
            params.keyword = params.originKeyword;
            params.isAssociation = 1;
        }
        taobaoSearch = false;
        params.sortType = sortType;
        // Both sources restart at page 1 and the filter and recommend flags are cleared, so the
        // coming result is appended after the fresh placeholder instead of replacing it.
        params.yzjList = null;
        params.isLoadEnd = false;
        params.page = 1;
        params.taoBaoPage = 1;
        params.isFilter = false;
        params.isRecommend = false;
        // The list is reduced to the placeholder first, because this kind of result is appended by
        // appendItems.
        adapter.setNewData(buildItemList());
        presenter.loadData(params);
    }

    /**
     * 显示类别面板
     */
    public void showFilterPopup() {
        // The popup is built once and reused, and its close listener is registered only at
        // creation.
        if (filterPopup == null) {
            filterPopup = new SortPopWindow(getActivity());
            filterPopup.setPopListener(this);
        }
        // The category list is refreshed from params on every call, open or close.
        filterPopup.setCategoryList(params.categoryList);
        if (filterShowing) {
            // Anchored below the gray divider line, then expanded.
            filterPopup.showAsDropDown(grayLine);
            filterPopup.expand();
        } else {
            filterPopup.collapse();
        }
    }

    private void initPresenter() {
        // The fragment is the presenter's callback for results and load status.
        presenter = new SearchPresenter(this);
        presenter.loadData(params);
    }

    @Override
    public void onSearchResult(SearchResultModel data, SearchResultParams params) {
        // The params argument shadows the field; its isLoadEnd decides whether load-more stays
        // enabled.
        setLoadMoreEnabled(params.isLoadEnd);
        // Types are set before appending so new items match the current list or grid style.
        markItemTypes(data.item_data.data);
        appendItems(data.item_data.data, params);

        // Ends the footer's loading state and allows the next load-more request.
        adapter.loadMoreComplete();
        loading = false;
    }

    public void setLoadMoreEnabled(boolean isLoadEnd) {
        if (isLoadEnd) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * The list is replaced, with the placeholder put back first, for filter results and for the
     * first page of a recommendation; everything else is appended. For example, a recommendation
     * with isLoadMore false replaces, and its next load-more page, with isLoadMore true, appends.
     */
    public void appendItems(List<SearchResultItemModel> inList, SearchResultParams params) {
        if (params.isFilter || (params.isRecommend && !params.isLoadMore)) {
            // Mutates the incoming list by inserting the placeholder at index 0.
            inList.addAll(0,buildItemList());
            adapter.setItems(inList);
            // 如果是筛选加载复位状态
            if (params.isFilter) {
                // Clears the flag on the field, not on the argument, so later load-more pages
                // after a filter are appended.
                this.params.isFilter = false;
            }
        } else {
            adapter.addData((Collection) inList);
        }
    }

    /**
     * Only items with a positive id are retyped; other items keep their view type.
     */
    private void markItemTypes(List<SearchResultItemModel> inList) {
        for(SearchResultItemModel model : inList) {
            if (model.id > 0 && model.itemViewType != viewStyle) {
                model.itemViewType = viewStyle;
            }
        }

        // Runs even for an empty list, so the layout manager always follows viewStyle.
        updateLayoutManager();
    }

    /**
     * A layout manager is created only when the kind has to change, so later result pages keep the
     * scroll position; the switch icon always shows the other style.
     */
    private void updateLayoutManager() {
        if (viewStyle == 2) {
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }
            SkinManager.getInstance().setImageDrawable(switchImage,R.drawable.apk_classify_one);
        } else {
            // The null check covers the first call from setupAdapter, before any layout manager
            // exists.
            if (recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            SkinManager.getInstance().setImageDrawable(switchImage,R.drawable.apk_classify_two);
        }
    }

    @Override
    public void onTaobaoResult(SearchResultTBModel taobaoModel, SearchResultParams params) {
        setLoadMoreEnabled(params.isLoadEnd);
        // Without a Taobao model the items held in params.yzjList are shown instead.
        if (taobaoModel == null) {
            markItemTypes(params.yzjList);
            appendItems(params.yzjList,params);
        } else {
            markItemTypes(taobaoModel.data);
            appendItems(taobaoModel.data,params);
        }
        adapter.loadMoreComplete();
        loading = false;
        // From now on load-more requests page through the Taobao source.
        taobaoSearch = true;
    }

    @Override
    public void onRecommendSelected(List<String> recommendList) {
        // The first recommendation becomes the keyword while the old one is saved in
        // originKeyword, so a later sort or filter restores it with isAssociation 1.
        params.recommendList = recommendList;
        params.originKeyword = params.keyword;
        params.keyword = recommendList.get(0);
        params.yzjList = null;
        params.isLoadEnd = false;
        params.page = 1;
        params.isAssociation = 0;
        params.taoBaoPage = 1;
        params.isFilter = false;
        // isRecommend with isLoadMore false makes the first result replace the list instead of
        // appending.
        params.isLoadMore = false;
        params.isRecommend = true;
        taobaoSearch = false;
        presenter.loadData(params);
    }

    @Override
    public void onLoadMoreRequested() {
        // While a request is pending or after the last page, the footer is disabled instead of
        // requesting.
        if (loading || params.isLoadEnd) {
            adapter.setEnableLoadMore(false);
        } else {
            if (taobaoSearch) {
                // Taobao pages are only requested while the preference switch is on.
                if (PreferenceUtils.getBoolean(getActivity(),"taobao_related_item_search_switch",false)){
                    params.isLoadMore = true;
                    params.taoBaoPage += 1;
                    presenter.loadTaobaoData(params);
                }
            } else {
                params.isLoadMore = true;
                params.page += 1;
                presenter.loadData(params);
            }

        }
        // Set on every path and cleared only by a result callback.
        loading = true;
    }

    @Override
    public void showLoadStatus(int status, String content) {
        // Without text the loading view shows only the status; otherwise it shows the given
        // content too.
        if (StringUtils.isEmpty(content)) {
            loadingView.setStatus(status);
        } else {
            loadingView.setContent(status,content);
        }
    }

    @Override
    public void searchKeyword(String keyword) {
        // A keyword chosen from the result list restarts the whole search.
        resetSearch(keyword);
    }

    @Override
    public void onFilter(String categrotIds) {

        // Like reloadWithSort, restores the original keyword if a recommendation replaced it.
        if (!StringUtils.isEmpty(params.originKeyword)) {
            params.keyword = params.originKeyword;
            params.isAssociation = 1;
        }

        filterShowing = false;
        params.categrotIds = categrotIds;

        adapter.setCategoryIds(params.categrotIds);

        params.yzjList = null;
        params.isLoadEnd = false;
        params.isLoadMore = false;
        params.page = 1;
        params.taoBaoPage = 1;
        // Paging restarts and isFilter makes the result replace the list; the current sort type is
        // kept.
        params.isFilter = true;

        presenter.loadData(params);

    }

    @Override
    public void onPopClose() {
        // Keeps the flag in sync when the popup closes itself, so the next filter tap opens it
        // again.
        filterShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup window and removes statistics page "026", which the keyword click
        // and exposure setup use.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }

        StatisticsManager.getInstance().removePage("026");
    }

    // 重置搜索
    private void resetSearch(String keyword) {
        // Fresh params drop sort, filter, recommendation and paging; the popup is discarded so the
        // next open builds a new one.
        params = new SearchResultParams();

        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
        taobaoSearch = false;
        tabIndex = 0;
        params.keyword = keyword;
        params.sortType = 0;

        keywordText.setText(params.keyword);
        adapter.setKeyword(params.keyword);
        adapter.setTabIndex(tabIndex);

        adapter.setNewData(buildItemList());
        // tabLayout is only set after a sticky tab has been tapped, so before that only
        // selectedTabId is reset.
        if (tabLayout != null) {
            tabLayout.selectById(R.id.search_rs_default);
        }
        selectedTabId = R.id.search_rs_default;
        presenter.loadData(params);
    }

    public void onNewIntent(Intent intent) {
        StatisticsManager.getInstance().setEntrance("");
        // Reads the keyword extra from the given intent and restarts the search with it.
        resetSearch(intent.getStringExtra("keyword"));
    }

    /********************************************* 事件统计 ********************************************/
    private void trackSort(int tabIndex) {
        try {
            Map<String, String> map = new HashMap<>();
            String eventName = "";
            switch (tabIndex) {
                case 1:
                    eventName = "";
                    // Index 1 is the price tab; its direction comes from params.sortType as it was
                    // before this tap was applied.
                    String sortWay = params.sortType == sortPriceAsc ? EcoStringUtils.getString(R.string.event_tag_sort_asc) : EcoStringUtils.getString(R.string.event_tag_sort_des);
                    map.put(EcoStringUtils.getString(R.string.event_tag_sort_way), sortWay);
                    break;
                case 2:
                    eventName = "";
                    break;

                case 3:
                    eventName = "";
                    break;
                case 0:
                default:
                    eventName = "";
                    break;
            }
            // Every case also reports the current category ids, which stay unset before any
            // filter.
            map.put(EcoStringUtils.getString(R.string.event_tag_from), params.categrotIds);
            MobclickAgent.onEvent(getApplicationContext(), eventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initExposure() {
        super.initExposure();

        // The page name joins the keyword and tab index, e.g. keyword "shoe" on tab 1 gives
        // "Keywordshoe_1".
        getExposureRecordManager().setPage("026","Keyword" + params.keyword + "_" + tabIndex);
        TreeMap<String, Object> map = ExposureParamManager.getInstance().getParams("");
        map.put("keyword", params.keyword);
        map.put("position", tabIndex + "");
        getExposureRecordManager().setExtraParams(map);
    }
}
