/*
 * Shows the goods of one flash-sale date tab as a paged RecyclerView with a load-more footer,
 * pull-to-refresh and a loading/error view. onCreate reads the tab index, date bean and next-tab
 * flag from the arguments and saved state, initView binds views and listeners, and
 * onActivityCreated builds the presenter and adapters and requests page 1. Results come back
 * through the FlashSaleDataCallback methods, which update the adapter, footer and loading view.
 * hasMore, currentPage and hasNextTime are shared between the request path, the scroll listener
 * and the footer logic.
 */
package com.oblatia.ecomain.ui.flashsale;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.scrollablelayout.EndlessRecyclerOnScrollListener;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.FlashSaleGoodsAdapter;
import com.oblatia.ecomain.controller.FlashSaleController;
import com.oblatia.ecomain.event.TabSelectEvent;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;
import com.oblatia.ecomain.presenter.FlashSaleDataManager;
import com.oblatia.ecomain.presenter.view.FlashSaleDataCallback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;

/**
 * 抢购列表
 */
public class FlashSaleGoodsListFragment extends EcoBaseFragment implements ScrollableLayoutListener.ScrollStateListener,
        FlashSaleDataCallback<FlashSaleCommonDataModel, FlashSaleListDataModel, FlashSaleCommonDataModel> {

    /**
     * Bundle key for this tab's position among the date tabs; it is read from both the arguments
     * and the saved state.
     */
    public static final String PAGE_INDEX_KEY = "flash_sale_current_page_index";
    private static final String DATE_MODEL_KEY = "flash_sale_date_model";
    private static final String HAS_NEXT_TIME_KEY = "flash_sale_has_next_time";
    private static final int DELAY_MILLIS = 2000;

    /**
     * Date this tab lists; its id is the date id sent with every goods request.
     */
    private FlashSaleCommonDataModel.DateListBean currentDate;

    /**
     * Last page number reported by the server; load-more requests page currentPage + 1.
     */
    private int currentPage;
    private int pageIndex;
    private int dateId;
    private int dateStatus;
    private FlashSaleGoodsAdapter goodsAdapter;
    private EcoRecycleAdapter adapter;
    private boolean hasMore;
    /**
     * True when a later date tab exists or was restored as existing; it decides whether the footer
     * offers a jump to the next date.
     */
    private boolean hasNextTime;
    /**
     * First visible item position, kept up to date by the scroll listener so restoreScrollPosition
     * can return to it.
     */
    private int scrollPosition;
    private FlashSaleListDataModel listData;

    private RecyclerView goodsList;
    private SwipeToLoadLayout swipeLayout;
    private RefreshHeader refreshHeader;
    private View footerView;
    private LoadingView loadingView;
    private FlashSaleController dateManager;
    private FlashSaleDataManager goodsPresenter;
    private RetryListener retryListener;

    public static FlashSaleGoodsListFragment newInstance(@NonNull Bundle args) {
        FlashSaleGoodsListFragment fragment = new FlashSaleGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_flash_sale_goods_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments(savedInstanceState);
    }

    @Override
    public void beforeInitView(View view) {
        super.beforeInitView(view);
    }

    /**
     * Arguments set pageIndex first, then saved state overrides it and hasNextTime. currentDate
     * comes from the date manager only if setDateManager was called before onCreate; otherwise the
     * saved bean is used. initDefaults then guarantees a non-null bean, so the status and id reads
     * below cannot throw, but a freshly created bean supplies only its default fields.
     */
    private void initArguments(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageIndex = arguments.getInt(PAGE_INDEX_KEY, 0);
            currentDate = dateManager != null ? dateManager.getDateBean(pageIndex) : null;
        }
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt(PAGE_INDEX_KEY, 0);
            if (currentDate == null) {
                currentDate = (FlashSaleCommonDataModel.DateListBean) savedInstanceState.getSerializable(DATE_MODEL_KEY);
            }
            hasNextTime = savedInstanceState.getBoolean(HAS_NEXT_TIME_KEY);
        }
        initDefaults();
        dateStatus = currentDate.status;
        dateId = currentDate.id;
        Logger.log("FlashSaleMainFragment", "init variables, date id:  " + dateId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(PAGE_INDEX_KEY, pageIndex);
            outState.putSerializable(DATE_MODEL_KEY, currentDate);
            outState.putBoolean(HAS_NEXT_TIME_KEY, hasNextTime);
        }
    }

    public void setDateManager(FlashSaleController dateManager) {
        this.dateManager = dateManager;
    }

    /**
     * Lazily fills dateManager, currentDate and listData. It is called again from isGoodsListEmpty
     * and onGoodsListLoaded, so a null model passed to the callback is replaced by an empty one
     * instead of causing a null dereference.
     */
    private void initDefaults() {
        if (dateManager == null) {
            dateManager = new FlashSaleController(getActivity());
        }
        if (currentDate == null) {
            currentDate = new FlashSaleCommonDataModel.DateListBean();
        }
        if (listData == null) {
            listData = new FlashSaleListDataModel();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // 隐藏 titlebarcommon
        titleBarCommon.setVisibility(View.GONE);
        bindViews(view);
        bindListeners();
    }

    @Override
    public void initExposure() {
        super.initExposure();
        getExposureRecordManager().setPageInfo("044", "flashsale_id" + currentDate.id);
        TreeMap<String, String> extras = ExposureParamManager.getInstance().getExposureParams("044000000");
        extras.put("flashsale_id", String.valueOf(currentDate.id));
        extras.put("status", String.valueOf(currentDate.status));
        extras.put("start_time", String.valueOf(currentDate.start_time));
        getExposureRecordManager().setExtraParams(extras);
    }

    /**
     * 绑定view
     */
    private void bindViews(View view) {
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.flash_sale_refresh);
        // Pull-to-refresh is disabled here, so refreshes come only from refreshData calls made by
        // other code.
        swipeLayout.setRefreshEnabled(false);
        refreshHeader = (RefreshHeader) view.findViewById(R.id.pull_refresh_header);
        refreshHeader.setRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        goodsList = (RecyclerView) view.findViewById(R.id.list_goods);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);

        //加载更多footer
        footerView = EcoListviewFooterHelper.inflateFooter(getActivity().getLayoutInflater(), R.layout.footer_layout_flash_sale_list);
        // The footer stays hidden until the first result shows a non-empty list.
        footerView.setVisibility(View.GONE);
    }

    /**
     * Must run after bindViews, because it uses goodsList and footerView. The presenter and
     * adapters are created only once. Footers are removed before the footer is added, so calling
     * this again does not stack duplicate footers. It then resets currentPage and starts the
     * initial, non-refresh load.
     */
    private void setupRecyclerView() {
        if (goodsPresenter == null) {
            goodsPresenter = new FlashSaleDataManager(this);
        }
        // Hands the goods presenter to the date controller, which the goods adapter also receives
        // below.
        dateManager.setDataManager(goodsPresenter);
        //配置recyclerview
        if (goodsAdapter == null) {
            goodsAdapter = new FlashSaleGoodsAdapter(getActivity());
            goodsAdapter.setDateInfo(dateStatus, pageIndex, dateId);
            goodsAdapter.setDateController(dateManager);
            goodsAdapter.setFragment(this);
        }
        if (adapter == null) {
            adapter = new EcoRecycleAdapter(goodsAdapter);
        }

        //添加 footerview
        adapter.removeFooterViews();
        adapter.addFooterView(footerView);

        goodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsList.setAdapter(adapter);
        currentPage = 0;
        loadGoods(false, false);
    }

    /**
     * hasNextTime only ever turns on here: with pageIndex 0 and 3 dates, 0 < 2 makes it true; on
     * the last tab it keeps its earlier value. With more pages the footer shows the loading text.
     * With no more pages and no later date it shows the "no more" text.
     */
    private void updateLoadMoreFooter(boolean isShow) {
        if (isShow) {
            footerView.setVisibility(View.VISIBLE);
            hasNextTime = (pageIndex < dateManager.getDateCount() - 1) || hasNextTime;
            if (hasMore) {
                EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.LOADING, getResources().getString(R.string.eco_load_more));
            } else {
                if (!hasNextTime) {
                    EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.COMPLETE, getResources().getString(R.string.special_nomore_tips));
                }
            }
            updateFooterViews(hasMore, hasNextTime);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility table: with hasMore, linearTop is visible and tv_footer gone. With no more pages
     * but a later date, linearTop is invisible and tv_footer (the next-date link) visible. With
     * neither, linearTop is visible and tv_footer gone.
     */
    private void updateFooterViews(boolean hasMore, boolean hasNextTime) {

        View linearTop = footerView.findViewById(R.id.linearTop);
        if (linearTop != null) {
            linearTop.setVisibility((!hasMore && hasNextTime) ? View.INVISIBLE : View.VISIBLE);
        }
        View tvFooter = footerView.findViewById(R.id.tv_footer);
        if (tvFooter != null) {
            tvFooter.setVisibility((hasMore || !hasNextTime) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Offline handling depends on the caller. A refresh stops the refresh animation, a load-more
     * marks the footer as failed, and both show a toast. The initial load instead shows the
     * loading view and switches it to status 30300001; if it is currently in status 111101 the
     * switch waits DELAY_MILLIS (2000 ms).
     */
    private void loadGoods(boolean isRefresh, boolean isLoadMore) {
        // 网络不通直接返回
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            if (isLoadMore || isRefresh) {
                if (isRefresh)
                    finishRefresh();
                else if (isLoadMore)
                    EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.COMPLETE, getResources().getString(R.string.load_fail));
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.network_error_no_network));
            } else {
                loadingView.setVisibility(View.VISIBLE);
                if (loadingView.getStatus() == 111101) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingView != null) {
                                loadingView.setStatus(30300001);
                            }
                        }
                    }, DELAY_MILLIS);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
            return;
        }
        // Guards against duplicate page requests once the server has reported has_more = false.
        if (isLoadMore && !hasMore) {
            // 加载更多，但已经没有更多数据则立即返回
            return;
        }
        requestGoods(isRefresh, isLoadMore);
    }

    /**
     * Treats a null or empty item_list as empty; the presenter receives this flag with each
     * request.
     */
    private boolean isGoodsListEmpty() {
        initDefaults();
        return listData.item_list == null || listData.item_list.size() <= 0;
    }

    private void requestGoods(boolean isRefresh, boolean isLoadMore) {
        // A load-more asks for the next page, for example page 3 after page 2; refreshes and
        // initial loads always ask for page 1.
        int tempPageIndex = isLoadMore ? currentPage + 1 : 1;
        boolean isEmpty = isGoodsListEmpty();
        goodsPresenter.loadGoodsList(isEmpty, tempPageIndex, dateId, false, true);
    }

    private void scrollToTop() {
        if (goodsList != null) {
            goodsList.scrollToPosition(0);
        }
    }

    public void restoreScrollPosition() {
        if (goodsList != null) {
            goodsList.scrollToPosition(scrollPosition);
        }
    }

    private void bindListeners() {

        // Tapping the next-date link switches to tab pageIndex + 1 over the EventBus and logs
        // statistics event "003000". It does nothing on the last tab, even if hasNextTime was
        // restored as true.
        View tvFooter = footerView.findViewById(R.id.tv_footer);
        if (tvFooter != null) {
            tvFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean nextTime = (pageIndex < dateManager.getDateCount() - 1);
                    if (nextTime) {
                        StatisticsManager.getInstance().setCurrentPage("044");
                        Map extras = StatisticsManager.getInstance().getCommonParams();
                        if (currentDate != null) {
                            extras.put("start_time", "" + currentDate.start_time);
                        }
                        StatisticsManager.getInstance().onEvent("044", "003000", 0, extras);
                        EventBus.getDefault().post(new TabSelectEvent(pageIndex + 1));
                    }
                }
            });
        }
        // The back-to-top button scrolls this list and also posts ScrollToTopEvent so listeners
        // outside this fragment can do the same.
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                scrollToTop();
                // 将事件传递给外边的 key top view，执行 scroll to top 操作
                EventBus.getDefault().post(new ScrollToTopEvent());
            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true, false);
            }
        });


        // A tap on the loading view retries the initial load. It is ignored while the view is
        // already in status 111101, so repeated taps do not send parallel requests.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView.getStatus()
                        != 111101) {
                    loadingView.setStatus(111101);
                    loadGoods(false, false);
                }
            }
        });

        goodsList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (goodsList.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) goodsList.getLayoutManager();
                    scrollPosition = manager.findFirstVisibleItemPosition();
                }
            }

            @Override
            public void onLoadMore(View view) {
                if (hasMore) {
                    loadGoods(false, true);
                }
            }

            @Override
            public void onShowTop() {
                mEcoKeyTopView.show();
            }

            @Override
            public void onHideTop() {
                mEcoKeyTopView.hide();
            }
        });
    }

    /**
     * Null and the already-set listener are ignored, so a registered listener cannot be cleared
     * through this method.
     */
    public void setRetryListener(RetryListener retryListener) {
        if (retryListener == null || this.retryListener == retryListener) return;
        this.retryListener = retryListener;
    }

    /**
     * 刷新数据
     */
    public void refreshData(boolean isRefresh, boolean isLoadMore) {
        if (isRefresh && !isLoadMore) {
            swipeLayout.setRefreshing(true);
            refreshHeader.startRefreshAnimation();
        }
        loadGoods(true, false);
    }

    private void finishRefresh() {
        swipeLayout.setRefreshing(false);
        refreshHeader.stopRefreshAnimation();
    }

    private void placeholder() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView has bound the views, so setupRecyclerView can use them and start the
        // first request.
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateLoadingStatus(boolean isLoading, boolean isError) {
        // 展示 loading view
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            if (!isError) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 111101);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 20200001);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            }
        }
    }

    @Override
    public View getScrollableView() {
        return goodsList;
    }

    @Override
    public void onDateModelLoaded(FlashSaleCommonDataModel dataModel) {

    }

    @Override
    public void onDateModelChanged(FlashSaleCommonDataModel dataModel) {

    }

    /**
     * 加载商品
     */
    @Override
    public void onGoodsListLoaded(FlashSaleListDataModel listData) {
        // Stores the server's has_more and page, which drive the next load-more request.
        this.listData = listData;
        initDefaults();
        hasMore = this.listData.has_more;
        currentPage = this.listData.page;
        boolean isShowGoodsList = this.listData.item_list != null;

        if (isShowGoodsList) {

            // Any page after the first is passed to the adapter as a load-more. For example, page
            // 2 passes true and page 1 passes false.
            boolean isLoadMore = currentPage > 1;
            goodsAdapter.updateData(new ArrayList<>(this.listData.item_list), isLoadMore);
            adapter.notifyDataSetChanged();
        }

        // Uses the adapter's item count, not this response, so a load-more that returns nothing
        // keeps the list visible. An empty adapter hides the footer and shows the loading view in
        // its error state.
        boolean empty = goodsAdapter.getItemCount() <= 0;
        updateLoadMoreFooter(!empty);
        updateLoadingStatus(empty, empty);
    }

    @Override
    public void onLoadFinished() {
        finishRefresh();
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Implemented by the host to learn when a load has finished.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Posted on the EventBus when the back-to-top button is tapped.
     */
    public class ScrollToTopEvent {
    }
}
