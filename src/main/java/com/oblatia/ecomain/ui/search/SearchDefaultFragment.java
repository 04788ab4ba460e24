/*
 * Shows one tab of keyword search results in a sticky-header grid, loading pages in the background
 * through ClassifyApi and, when a related-items preference switch is on, falling back to related
 * items if the main search is empty, fails or has no more pages. loadSearchPage and
 * loadRelatedItems store each response in fields; their onFinish callbacks choose a footer state
 * and call showResults, which passes the main and related lists to updateAdapter. A scroll
 * listener calls loadMore when the grid rests on its last row and the footer shows neither end nor
 * error. Requests start only while visibleToUser is true. A pendingRefresh flag postpones a reload
 * to onResume or to a delayed second showResults.
 */
package com.oblatia.ecomain.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.ecobase.constants.EcoConstants;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.SearchGridAdapter;
import com.oblatia.ecomain.constant.EnumStickyState;
import com.oblatia.ecomain.api.ClassifyApi;
import com.oblatia.ecomain.listener.FilterListener;
import com.oblatia.ecomain.listener.SortListener;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.ecomain.stickygridheaders.StickyGridHeadersGridView;
import com.oblatia.ecomain.view.EcoPullToRefreshGridview;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Every non-trivial method runs its body only when PatchProxy.proxy reports the call as not
 * supported; otherwise the body is skipped and, for methods that return a value, the proxy's
 * result is returned instead.
 */
public class SearchDefaultFragment extends EcoBaseFragment {
    /**
     * Static and shared by all instances; each guarded method passes it to PatchProxy.proxy
     * together with its own numeric id and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EcoPullToRefreshGridview pullToRefreshGridView;
    private LoadingView loadingView;
    private StickyGridHeadersGridView gridView;
    private SearchGridAdapter adapter;
    /**
     * Last main page actually shown. showResults copies it from the response rather than from the
     * request, so loadMore asks for page + 1 of what is on screen: after page 3 is displayed the
     * next request is page 4.
     */
    private int page = 1;
    /**
     * Last related page shown, set from the related response in showResults; showLoadError uses it
     * to choose between a full-page message and an error footer.
     */
    private int relatedPage = 1;

    /**
     * Set inside the background task and cleared in onFinish; loadSearchPage and the scroll
     * listener both refuse to start a main search while it is true.
     */
    private boolean isLoadingSearch;
    private boolean isLoadingRelated;

    /**
     * Raw responses are written by the background task and read back in onFinish from these
     * fields, not from the callback argument; reset clears them.
     */
    private BaseModel<SearchResultModel> searchResult;
    private BaseModel<SearchResultTBModel> relatedResult;
    private SearchResultModel searchResultModel;
    /**
     * Latest accepted main page. It is only replaced by a response with a higher page number or
     * with page 1, so a late, older page never overwrites newer data.
     */
    private SearchResultTBModel itemData;
    private SearchResultTBModel relatedItemData;
    /**
     * Index of the last visible row, recomputed in onScroll only while the first visible row is
     * past index 0, and reset to 0 by the top button; the idle check compares it with
     * totalItemCount - 1.
     */
    private int lastVisibleIndex;
    private int firstVisibleItem;
    private int totalItemCount;
    /**
     * Replaced wholesale by the list from each successful related response, not appended to.
     */
    public List<SearchResultItemModel> relatedItems = new ArrayList<>();   // 相关商品列表
    private List<SearchResultModel.CategoryModel> categories = new ArrayList<>();   // 分类列表
    /**
     * Empty means no filter; category lists from responses are only stored while it is empty.
     */
    private String filterKey = "";
    private SortListener sortListener;
    private FilterListener changeStyleListener;
    public String keyword = "";
    /**
     * 1 or 2; initView derives it from the "search_display" preference and setColumnCount changes
     * it.
     */
    private int columnCount = 2; //展示的列数
    private int sortType; //排序方式
    private boolean visibleToUser; //当前fragment是否显示了
    private View footerView;
    /**
     * Footer states used by setFooterState; the scroll listener will not load more while the state
     * is FLAG_LOAD_END or FLAG_LOAD_ERROR.
     */
    private final static int FLAG_NORMAL = 0;
    private final static int FLAG_LOADING = 1;
    private final static int FLAG_LOAD_END = 2;
    private final static int FLAG_LOAD_ERROR = -1;
    private int footerState;
    private ProgressBar footerProgress;
    private TextView footerText;
    private Button backHomeButton;
    private String loadMoreText;
    private String loadEndText;
    private String loadErrText;
    /**
     * Passed to the adapter: the response total on success, 0 when a successful search has no
     * items, and -1 when the response status is false.
     */
    private int total;
    private boolean backToTop;
    /**
     * Bound to the looper of the thread that creates the fragment; only used to post loadRunnable,
     * which onDestroy removes.
     */
    private Handler handler = new Handler();
    /**
     * Remembers the hasRelated argument of the showResults call that scheduled loadRunnable, so
     * the delayed call repeats the same path.
     */
    private boolean pendingLoadNext = false;
    private boolean pendingRefresh;
    /**
     * Re-runs showResults 80 ms after a showResults call found pendingRefresh set. That call
     * clears the flag first, so the rerun schedules nothing further unless the flag is set again.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11729, new Class[0], Void.TYPE).isSupported) {
                showResults(pendingLoadNext);
            }
        }
    };


    /**
     * Tab position, read from the arguments in initView; it is part of the exposure page key and
     * is handed to every adapter.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_default;
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11697, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.initLogic(savedInstanceState);
            titleBarCommon.setCustomTitleBar(-1);
            initListeners();
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11698, new Class[0], Void.TYPE).isSupported) {
            super.initData();
        }
    }

    @Override
    public void initExposure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11699, new Class[0], Void.TYPE).isSupported) {
            super.initExposure();
            getExposureRecordManager().registerPage("026", "Keyword" + keyword + "_" + position);
            TreeMap<String, String> track = ExposureParamManager.getInstance().createParams(
                    "026000000");
            track.put("keyword", keyword);
            track.put("position", position + "");
            getExposureRecordManager().setExposureParams(track);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11700, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (isPendingRefresh()) {
                refresh();
            }
        }
    }

    @Override
    public void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11701, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.initView(view);
            keyword = getArguments().getString("keyword");
            position = getArguments().getInt("position", 0);
            // Preference value 0 gives one column; any other value gives two.
            int pre = PreferenceUtils.getInt("search_display", getApplicationContext(), 0);
            columnCount = 0 == pre ? 1 : 2;
            loadingView = (LoadingView) view.findViewById(R.id.search_result_loadingView);
            gridView = (StickyGridHeadersGridView) view.findViewById(R.id.gridview_searchResult);
            setChangeStyleListener((SearchResultActivity) getActivity());
            // Only a tab that is already visible loads now; other tabs wait until a caller marks
            // them visible and asks for a load.
            if (visibleToUser) {//刚开始打开页面将tab初始化
                loadSearchPage(false, 1);
            }
            // Built after the load is started; setFooterState ignores calls until footerView
            // exists, and the load finishes asynchronously.
            initFooter();
        }

    }

    /**
     * Inflates the load-more footer, wraps it in a centered LinearLayout with an 80 px bottom
     * margin and attaches it to the grid. The footer starts INVISIBLE, so it keeps its space until
     * a state is set.
     */
    private void initFooter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11702, new Class[0], Void.TYPE).isSupported) {
            loadMoreText = getActivity().getResources().getString(R.string.eco_load_more);
            loadErrText = getActivity().getResources().getString(R.string.eco_load_err);
            loadEndText = getActivity().getResources().getString(R.string.eco_search_load_end);
            footerView = ViewUtils.getLayoutInflater(getActivity()).inflate(R.layout.eco_gridfooter_more, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
            footerText = (TextView) footerView.findViewById(R.id.load_more);
            backHomeButton = (Button) footerView.findViewById(R.id.btn_back_home);
            backHomeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11724, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Logs a click event before opening the home route.
                        MobclickAgent.onEvent(getContext(), "ssspjg-fhsy");
                        EcoRouter.open(getActivity(), EcoConstants.ROUTE_HOME);
                    }
                }
            });
            backHomeButton.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerView.setVisibility(View.INVISIBLE);

            LinearLayout container = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = 80; //底部间距
            container.addView(footerView, params);
            // The footer is attached only when the grid has none yet, so repeated calls never add
            // a second footer row.
            if (gridView.getFooterViewCount() == 0) {
                gridView.addFooterView(container);
            }
        }
    }


    /**
     * 加载状态
     *
     * @param status
     */
    private void setFooterState(int status) {
        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 11703, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && footerView != null) {
            try {
                footerState = status;
                switch (status) {
                    case FLAG_NORMAL:
                        footerView.setVisibility(View.GONE);
                        break;
                    case FLAG_LOADING:
                        footerView.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                        footerText.setText(loadMoreText);
                        backHomeButton.setVisibility(View.GONE);
                        break;
                    case FLAG_LOAD_END:
                        footerView.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.INVISIBLE);
                        footerText.setText(loadEndText);
                        backHomeButton.setVisibility(View.VISIBLE);
                        break;
                    case FLAG_LOAD_ERROR:
                        footerView.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(loadErrText);
                        backHomeButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!PatchProxy.proxy(new Object[]{isVisibleToUser}, this, changeQuickRedirect, false, 11704, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                visibleToUser = true;
            } else {
                visibleToUser = false;
            }
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11705, new Class[0], Void.TYPE).isSupported) {
            if (gridView != null) {
                gridView.setSelection(0);
            }
            setFooterState(FLAG_NORMAL);
            loadSearchPage(false, 1);
        }
    }

    /**
     * 加载page页
     *
     * @param isLoadMore 是否加载更多
     * @param page
     */
    public void loadSearchPage(final boolean isLoadMore, final int page) {
        if (!PatchProxy.proxy(new Object[]{isLoadMore, page}, this, changeQuickRedirect, false, 11706, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!isLoadingSearch && visibleToUser) {
                if (!isLoadMore) {
                    if (gridView != null) {
                        gridView.setVisibility(View.INVISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setStatus(111101);
                    }
                }
                AsyncTaskRunner.execute(getActivity(), false, null, new AsyncTaskRunner.TaskCallback() {
                    @Override
                    public Object onExcute() {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11725, new Class[0], Object.class);
                        if (patchResult.isSupported) {
                            return patchResult.result;
                        } else {
                            isLoadingSearch = true;
                            // Runs in the background with the current filter key, sort type and
                            // keyword, so setters called before this point affect the request.
                            searchResult = ClassifyApi.searchItems(getActivity(), page, filterKey, sortType, keyword);
                            return searchResult;
                        }
                    }

                    @Override
                    public void onFinish(Object result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11726, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            isLoadingSearch = false;
                            if (searchResult != null) {
                                // searchResultModel is kept even on failure; showLoadError checks
                                // it together with itemData.
                                searchResultModel = searchResult.data;
                                if (searchResult.status) {
                                    if (searchResult.data != null) {
                                        SearchResultTBModel oldItemData = itemData;
                                        SearchResultTBModel searchResultTBModel = searchResultModel.item_data;
                                        if (searchResultTBModel != null && searchResultTBModel.data != null
                                                && searchResultTBModel.data.size() != 0) {
                                            // Accepts the response when nothing is stored yet,
                                            // when its page is newer, or when it is page 1. With
                                            // page 3 stored, a page 2 response is dropped and a
                                            // page 1 response replaces everything.
                                            if (oldItemData == null || (oldItemData != null && oldItemData.page < searchResultTBModel.page) || searchResultTBModel.page == 1) { //只接受更新的页或第一页
                                                itemData = searchResultModel.item_data;
                                                total = itemData.total;

                                                // Categories are only refreshed for unfiltered
                                                // searches, so applying a filter keeps the full
                                                // category list.
                                                if (searchResultModel.category_data != null && StringCheckUtils.isEmpty(filterKey)) {
                                                    categories.clear();
                                                    categories.addAll(searchResultModel.category_data);
                                                }
                                                if (adapter != null) {
                                                    adapter.setTotal(total);
                                                }
                                                // More pages: show the results and hide the footer.
                                                // Last page: showLoadEnd either shows the end footer
                                                // or fetches related items.
                                                if (itemData.has_more) {
                                                    showResults(false);
                                                    loadingView.setStatus(0);
                                                    setFooterState(FLAG_NORMAL);
                                                } else {
                                                    showLoadEnd();
                                                }
                                            }
                                        } else {
                                            // A successful search without items clears the total
                                            // and categories, then either starts related page 1 or
                                            // shows the server message in the loading view.
                                            total = 0;
                                            if (adapter != null) {
                                                adapter.setTotal(total);
                                                adapter.setSearchResult(searchResult);
                                            }
                                            if (categories != null) {
                                                categories.clear();
                                            }
                                            if (PreferenceUtils.getBoolean(getActivity(), "taobao_related_item_search_switch", false)) {
                                                loadRelatedItems(1);
                                            } else {
                                                loadingView.setContent(20200001, searchResult.msg);
                                            }
                                        }
                                    }
                                } else {
                                    // A failed status marks the total as -1; related items are
                                    // tried if the switch is on, otherwise the message goes
                                    // through showMessage, which also checks the network.
                                    total = -1;
                                    if (adapter != null) {
                                        adapter.setTotal(total);
                                        adapter.setSearchResult(searchResult);
                                    }
                                    if (PreferenceUtils.getBoolean(getActivity(), "taobao_related_item_search_switch", false)) {
                                        loadRelatedItems(1);
                                    } else {
                                        loadingView.setStatus(0);
                                        showMessage(searchResult.msg);
                                    }
                                }
                            } else {
                                // No response object at all: related items are tried if the switch
                                // is on, otherwise the loading view only changes status.
                                if (PreferenceUtils.getBoolean(getActivity(), "taobao_related_item_search_switch", false)) {
                                    loadRelatedItems(1);
                                } else {
                                    loadingView.setStatus(20200001);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载相关商品
     *
     * @param page
     */
    private void loadRelatedItems(final int page) {
        if (!PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 11707, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && !isLoadingRelated) {
            AsyncTaskRunner.execute(getActivity(), false, null, new AsyncTaskRunner.TaskCallback() {
                @Override
                public Object onExcute() {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11727, new Class[0], Object.class);
                    if (patchResult.isSupported) {
                        return patchResult.result;
                    } else {
                        isLoadingRelated = true;
                        relatedResult = ClassifyApi.searchRelatedItems(getActivity(), page, keyword);
                        return relatedResult;
                    }
                }

                @Override
                public void onFinish(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11728, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        isLoadingRelated = false;
                        if (relatedResult != null && relatedResult.status && relatedResult.data != null && relatedResult.data.data != null) {
                            relatedItemData = relatedResult.data;
                            relatedItems = relatedItemData.data;
                            // A successful response with an empty list is treated like a failure.
                            if (relatedItems == null || relatedItems.size() == 0) {
                                showLoadError();
                            } else {
                                // Headers become sticky only when there are at least 3 related
                                // items.
                                if (relatedItems.size() > 2) {//多于两个相关商品时启用粘性头部
                                    gridView.setAreHeadersSticky(true);
                                }
                                if (relatedItemData.has_more) {
                                    showResults(true);
                                    setFooterState(FLAG_NORMAL);
                                } else {
                                    showResults(true);
                                    setFooterState(FLAG_LOAD_END);
                                }
                                // Runs after showResults, so the loading view changes status only
                                // once the grid has been filled.
                                loadingView.setStatus(0);
                            }
                        } else if (page > 1) {
                            setFooterState(FLAG_LOAD_ERROR);
                        } else {
                            showLoadError();
                        }
                    }
                }
            });
        }
    }

    /**
     * With no main items, related page 1 shows the search message (or an empty message) in the
     * loading view, and later related pages show the error footer. With main items, those items
     * stay on screen and the footer reports the end.
     */
    private void showLoadError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11708, new Class[0], Void.TYPE).isSupported) {
            if (searchResultModel == null || itemData == null || itemData.data == null || itemData.data.size() == 0) {
                if (relatedPage == 1) {
                    if (searchResult != null) {
                        showMessage(searchResult.msg);
                    } else {
                        showMessage("");
                    }
                } else {
                    setFooterState(FLAG_LOAD_ERROR);
                }
            } else {
                loadingView.setStatus(0);
                showResults(false);
                setFooterState(FLAG_LOAD_END);
            }
        }
    }


    /**
     * With related data, relatedPage comes from the response and both lists are passed; the
     * adapter appends when the main page is past 1, or, with no main data, when the related page
     * is past 1. Main page 1 plus related page 1 replaces everything, while main page 3 appends.
     * Without related data, page comes from itemData and only main items are passed, appending
     * when page is not 1.
     */
    public void showResults(boolean hasRelated) {
        if (!PatchProxy.proxy(new Object[]{hasRelated}, this, changeQuickRedirect, false, 11709, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (hasRelated && relatedItemData != null) {
                setRelatedPage(relatedItemData.page);
                if (itemData == null) {
                    updateAdapter(relatedPage != 1, null, relatedItemData.data);
                } else {
                    if (itemData.page == 1) {
                        updateAdapter(false, itemData.data, relatedItemData.data);
                    } else {
                        updateAdapter(true, itemData.data, relatedItemData.data);
                    }
                }
            } else if (itemData != null) {
                setPage(itemData.page);
                updateAdapter(page != 1, itemData.data, null);
            }

            // The sort listener is told the current sort type after each display, even when the
            // adapter was not updated.
            if (sortListener != null) {
                sortListener.onSortChange(sortType);
            }

            // A refresh requested during loading is served by a delayed second showResults on the
            // same path rather than by a new request.
            if (pendingRefresh) {
                setPendingRefresh(false);
                pendingLoadNext = hasRelated;
                handler.postDelayed(loadRunnable, 80);
            }
        }
    }

    public void showMessage(String message) {
        // No network wins over any server message; otherwise an empty message only sets the status
        // and a non-empty one is shown as content.
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11710, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                loadingView.setStatus(30300001);
            } else {
                if (StringCheckUtils.isEmpty(message)) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setContent(20200001, message);
                }
            }
        }
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11711, new Class[0], Void.TYPE).isSupported) {
            loadingView.setStatus(0);
            StatisticsManager.getInstance().onPageLoadMore("024");

            if (itemData != null && itemData.has_more) {
                loadSearchPage(true, page + 1);
            } else if (PreferenceUtils.getBoolean(getActivity(), "taobao_related_item_search_switch", false)) {
                loadRelatedItems(relatedPage + 1);
                itemData = null;
            }
        }
    }

    private void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11712, new Class[0], Void.TYPE).isSupported) {
            // Tapping the loading view retries page 1 as a fresh load, still subject to the
            // visibility and in-flight checks.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11730, new Class[]{View.class}, Void.TYPE).isSupported) {
                        loadSearchPage(false, 1);
                    }
                }
            });

            mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
                @Override
                public void onTopClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11731, new Class[0], Void.TYPE).isSupported) {
                        // The top button acts only when the grid has rows; it opens the host's top
                        // view, jumps to row 0 and resets lastVisibleIndex so the idle check does
                        // not read an old bottom position.
                        if (gridView != null && gridView.getCount() > 0) {
                            ((SearchResultActivity) getActivity()).openTopView();
                            gridView.setSelection(0);
                            lastVisibleIndex = 0;
                            backToTop = true;
                        }
                    }
                }
            });
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (!PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 11732, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            // Loading more starts only at rest on the very last row: with
                            // totalItemCount 21, lastVisibleIndex must be 20, no request may be in
                            // flight and the footer must not be in the end or error state.
                            int lastVisibleItem = totalItemCount - 1;
                            if (!isLoadingSearch && !isLoadingRelated && lastVisibleIndex == lastVisibleItem && footerState != FLAG_LOAD_END && footerState != FLAG_LOAD_ERROR) {
                                setFooterState(FLAG_LOADING);
                                loadMore();
                            }
                            mEcoKeyTopView.setScrollIdle(true);

                            // The top button appears once the last visible row index passes 12
                            // and, in onScroll, is hidden again while the first visible row is at
                            // 12 or less.
                            if (lastVisibleIndex > 12) {
                                mEcoKeyTopView.showTopButton();
                            }
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (!PatchProxy.proxy(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 11733, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (getActivity() instanceof SearchResultActivity) {
                            ((SearchResultActivity) getActivity()).onTopViewNestedScorll(firstVisibleItem);
                        }
                        // The last visible index is only recomputed once the list has scrolled
                        // past row 0.
                        if (firstVisibleItem > 0) {
                            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
                        }
                        if (firstVisibleItem <= 12) {
                            mEcoKeyTopView.hideTopButton();
                        }
                        // Stored for the idle check and for setColumnCount's position restore.
                        SearchDefaultFragment.this.totalItemCount = totalItemCount;
                        SearchDefaultFragment.this.firstVisibleItem = firstVisibleItem;
                    }
                }
            });
        }
    }

    /**
     * 加载结束
     */
    public void showLoadEnd() {
        // With the related switch on, reaching the last main page starts related page 1, and its
        // result is merged with the stored main items by showResults; otherwise the end footer is
        // shown with the main results.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11713, new Class[0], Void.TYPE).isSupported) {
            if (PreferenceUtils.getBoolean(getActivity(), "taobao_related_item_search_switch", false)) {
                loadRelatedItems(1);
            } else {
                loadingView.setStatus(0);
                setFooterState(FLAG_LOAD_END);
                showResults(false);
            }
        }
    }

    private void setPage(int page) {
        this.page = page;
    }

    private void setRelatedPage(int page) {
        this.relatedPage = page;
    }

    /**
     * Tells the style listener the column count, then builds a new adapter when there is none or
     * its column count differs from columnCount. A new adapter starts with an empty list and the
     * current searchResult, and keepPage is passed to setData with both lists.
     */
    public void updateAdapter(boolean keepPage, List<SearchResultItemModel> items, List<SearchResultItemModel> relatedItems) {
        if (!PatchProxy.proxy(new Object[]{keepPage, items, relatedItems}, this, changeQuickRedirect, false, 11714, new Class[]{Boolean.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
            if (changeStyleListener != null) {
                changeStyleListener.onChangeStyle(columnCount);
            }
            if (adapter == null || getColumnCount() != columnCount) {
                adapter = new SearchGridAdapter(getActivity(), new ArrayList<>(), searchResult);
                adapter.setFragment(this);
                adapter.setKeyword(keyword);
                gridView.setNumColumns(columnCount);
                adapter.setFilterKey(getFilterKey());
                adapter.setColumnCount(columnCount);
                gridView.setAdapter(adapter);
            }
            adapter.setPosition(getPosition());
            adapter.setData(keepPage, items, relatedItems);
            // On a replacing update the grid jumps to the top, unless the scroll position is
            // already recorded as 0.
            if (!keepPage && lastVisibleIndex != 0) {
                gridView.setSelection(0);
            }
            // Always shows the grid, which undoes the hiding done by a fresh loadSearchPage.
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据数量
     */
    public int getItemCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11715, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        } else {
            int count;
            if (adapter != null) {
                count = adapter.getCount();
            } else {
                count = 0;
            }
            return count;
        }
    }

    /**
     * Rebuilds the adapter from its current items with the new column count and restores the
     * scroll position. Switching to 2 columns selects firstVisibleItem + 1 (row 10 becomes 11),
     * any other new value selects firstVisibleItem - 1, and an unchanged count selects 0.
     */
    public void setColumnCount(int columnCount) {
        if (!PatchProxy.proxy(new Object[]{columnCount}, this, changeQuickRedirect, false, 11716, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int lastIndex = 0;
            if (this.columnCount != columnCount) {
                if (columnCount == 2) {
                    lastIndex = firstVisibleItem + 1;
                } else {
                    lastIndex = firstVisibleItem - 1;
                }
                this.columnCount = columnCount;
            }
            if (adapter != null) {
                adapter = new SearchGridAdapter(getActivity(), adapter.getItems(), searchResult);
                adapter.setFragment(this);
                adapter.setKeyword(keyword);
                gridView.setNumColumns(columnCount);
                adapter.setFilterKey(getFilterKey());
                adapter.setColumnCount(columnCount);
                adapter.setPosition(getPosition());
                gridView.setAdapter(adapter);
                gridView.setSelection(lastIndex); //切换列数后恢复位置
            }
        }
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setChangeStyleListener(FilterListener changeStyleListener) {
        this.changeStyleListener = changeStyleListener;
    }

    /**
     * Reports the adapter's column count, or 1 when no adapter exists; updateAdapter compares this
     * with columnCount to decide whether to rebuild.
     */
    public int getColumnCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11717, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        } else {
            return adapter != null ? adapter.getColumnCount() : 1;
        }
    }

    public String getFilterKey() {
        return filterKey;
    }

    /**
     * Stores the filter for the next request and passes it to the current adapter; it does not
     * reload.
     */
    public void setFilterKey(String filterKey) {
        if (!PatchProxy.proxy(new Object[]{filterKey}, this, changeQuickRedirect, false, 11718, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.filterKey = filterKey;
            if (adapter != null) {
                adapter.setFilterKey(filterKey);
            }
        }
    }

    /**
     * Used by the next loadSearchPage request and reported to the sort listener by showResults.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Allows loading without a setUserVisibleHint call; loadSearchPage does nothing while this is
     * false.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Clears responses, stored pages and adapter data so the next page-1 response is always
     * accepted. Page counters, categories, total, the footer state and the in-flight flags are
     * left unchanged.
     */
    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11719, new Class[0], Void.TYPE).isSupported) {
            itemData = null;
            searchResult = null;
            relatedResult = null;
            searchResultModel = null;
            relatedItemData = null;
            relatedItems.clear();
            if (adapter != null) {
                adapter.clearData();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11720, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Removes any delayed showResults so it cannot run after the fragment is destroyed.
            handler.removeCallbacks(loadRunnable);
        }
    }

    public List<SearchResultModel.CategoryModel> getCategories() {
        return categories;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Returns the grid's sticky state only while headers are sticky; otherwise, or without a grid,
     * returns the GONE code.
     */
    public int getStickyState() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11721, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        } else {
            if (gridView != null && gridView.areHeadersSticky()) {
                return gridView.getStickyState();
            } else {
                return EnumStickyState.GONE.getCode();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!PatchProxy.proxy(new Object[]{hidden}, this, changeQuickRedirect, false, 11722, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11723, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
        }
    }
}
