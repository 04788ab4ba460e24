/*
 * Shows one brand area's goods as a paged list with a footer that can offer the next brand area.
 * beforeInitView first runs the base argument loading and then initData2, which builds the item
 * list, the presenter and both adapters. initView wires the recycler, footers, loading view and
 * listeners, and initLogic either shows preloaded items or requests page 1. Requests go through
 * the presenter, and results return through onTabModelLoaded (replace or append), onLoadResult
 * (empty or error view) and onRequestFinished (notifies the data listener). items, currentPage and
 * hasMore are shared by these paths and decide what page is asked for next.
 */
package com.oblatia.ecomain.ui.special;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.oblatia.ecobase.listener.OnLoadFinishListener;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.scrollablelayout.EndlessRecyclerOnScrollListener;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.CouponListAdapter;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabCategoryGoodModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.SpecialGoodsPresenter;
import com.oblatia.ecomain.presenter.view.SpecialGoodsView;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 只是商品列表的Fragment。
 */
public class SpecialOnlyGoodsListFragment extends SpecialListBaseFragment
        implements ScrollableLayoutListener.ScrollStateListener, SpecialGoodsView<SpecialTabCategoryGoodModel> {

    /**
     * Page number used for initial loads and refreshes; load-more requests use currentPage + 1
     * instead.
     */
    private static final int FIRST_PAGE = 1;

    /**
     * Fragment标签
     */
    public static final String TAG = SpecialOnlyGoodsListFragment.class.getSimpleName();

    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;
    private EcoRecycleAdapter adapter;
    /**
     * Mirrors what goodsAdapter shows; it is cleared together with the adapter whenever a page of
     * 1 or less arrives.
     */
    private List<TaeChildItemModel> items;
    private boolean hasMore;
    /**
     * Page of the last accepted response; onTabModelLoaded compares incoming pages against it to
     * drop repeats.
     */
    private int currentPage;
    private View footerView;
    private LoadingView loadingView;

    private CouponListAdapter goodsAdapter;
    private ScrollCallback scrollCallback;

    /**
     * 是否从来源"002"提前进入。
     */
    private boolean fromAheadSource;

    /**
     * Created lazily in initData2, with a fallback in requestPage, so requests work whichever runs
     * first.
     */
    private SpecialGoodsPresenter presenter;

    /**
     * 优惠券分类
     */
    private CouponTabModel couponTab;

    /**
     * 数据回调
     */
    private OnLoadFinishListener dataListener;

    private Button showNextButton;

    /**
     * 初始化Fragment所需要的数据。
     */
    private void initData2() {
        Bundle bundle = getArguments();
        SpecialCouponFragmentModel couponTabModel = null;
        if (null != bundle) {
            // The coupon model arrives under its own "couponTab" key, separate from the base class
            // keys.
            couponTabModel = (SpecialCouponFragmentModel) bundle.getSerializable("couponTab");
            if (couponTabModel != null) {
                couponTab = couponTabModel.couponTabModel;
            }
        }
        // Must come before applyCouponModel, which writes straight into goodsModel fields.
        initModels();
        // Coupon values override what the arguments gave goodsModel, including list_style, which
        // later picks the layout manager.
        applyCouponModel(couponTabModel);

        // items is the same list object as the tab model's item_list, not a copy, so later adds
        // also change that list.
        items = this.tabModel.item_list;
        if (null == items) {
            items = new ArrayList<>();
        }

        hasMore = tabModel.has_more;
        // Starts at 1 whatever page the preloaded tab model reports.
        currentPage = 1;

        // Decides which statistics call onDestroy makes and whether the next-brand button closes
        // the activity.
        if (StatisticsManager.getSourceTracker().isAheadBySourceId("002")) {
            fromAheadSource = true;
        }

        if (null == presenter) {
            presenter = new SpecialGoodsPresenter(this);
            if (null != goodsModel) {
                presenter.getGoodsConfig().setBrandAreaId(goodsModel.brand_area_id);
            }
        }

        if (null == goodsAdapter) {
            // list_style controls the row layout both here and in createLayoutManager.
            goodsAdapter = new CouponListAdapter(getActivity(), goodsModel.list_style);
            goodsAdapter.setGoodsConfig(presenter.getGoodsConfig());
            goodsAdapter.setHost(this);
        }

        if (null == adapter) {
            // The wrapper adds footer support around goodsAdapter; items are added to goodsAdapter
            // but change notices go to this wrapper.
            adapter = new EcoRecycleAdapter(goodsAdapter);
        }
    }

    private void applyCouponModel(SpecialCouponFragmentModel couponModel) {
        if (null != couponModel) {
            this.goodsModel.brand_area_id = couponModel.brand_area_id;
            this.goodsModel.next_brand_area_id = couponModel.next_brand_area_id;
            this.goodsModel.brand_area_start_time = couponModel.brand_area_start_time;
            this.goodsModel.brand_area_end_time = couponModel.brand_area_end_time;
            this.goodsModel.now_time = couponModel.now_time;
            this.goodsModel.is_timer = couponModel.is_timer;
            this.goodsModel.list_style = couponModel.list_style;
        }
    }

    @Override
    public void initExposure() {
        super.initExposure();
        // The brand area id goes into the page key (brand_area_id 42 gives
        // "child_brand_area_id42") and into the extra params as a string.
        getExposureRecordManager().addExposurePage("003", "child_brand_area_id" + goodsModel.brand_area_id);
        TreeMap treeMap = ExposureParamManager.getInstance().getParams("003000000");
        treeMap.put("brand_area_id", "" + goodsModel.brand_area_id);
        getExposureRecordManager().setExtraParams(treeMap);
    }

    @Override
    public void beforeInitView(View rootView) {
        super.beforeInitView(rootView);
        initData2();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        this.refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.pull_refresh_container);
        // The pull gesture is off; refreshGoods is still public for hosts to call.
        this.refreshLayout.setRefreshEnabled(false);

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_common_special_list);
        this.recyclerView.setLayoutManager(createLayoutManager());
        adapter.attachRecyclerView(recyclerView);
        this.recyclerView.setAdapter(adapter);
        // The adapter can outlive a view, since initData2 creates it only when null, so old
        // footers are removed before the two new ones are added in order.
        adapter.removeFooterViews();
        this.footerView = EcoListviewFooterHelper.inflateFooter(getActivity().getLayoutInflater(),
                R.layout.listfooter_more_today_sale_special_concert);
        this.showNextButton = (Button) footerView.findViewById(R.id.show_next_brand);
        adapter.addFooterView(footerView);
        View emptySpaceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_space, null);
        adapter.addFooterView(emptySpaceView);
        this.loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);

        bindListeners();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        initModels();
        // A list_style of 1 gives a single column; any other value, including 0, gives a
        // two-column grid.
        return this.goodsModel.list_style == 1 ? new LinearLayoutManager(getActivity()) : // as listview
                new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        super.initLogic(savedInstanceState);
        initModels();

        // 进来时就有数据。
        if (enterWithData && items.size() > 0) {
            // The adapter gets a copy, so later changes to items do not alter its list.
            goodsAdapter.addItems(new ArrayList<>(items));
            adapter.notifyDataSetChanged();
            // Preloaded data shows the footer right away; otherwise the footer stays hidden until
            // the first page arrives through onTabModelLoaded.
            updateFooter(true);
        } else {
            updateFooter(false);
            loadPage(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An entry flagged by fromAheadSource only ends that page; otherwise the page is ended
        // and, if a page "003" is still recorded, the tracker is reset.
        if (fromAheadSource) {
            StatisticsManager.getInstance().endAheadPage();
        } else {
            StatisticsManager.getInstance().endPage();
            if (StatisticsManager.getInstance().hasPage("003")) {
                StatisticsManager.getInstance().resetPage(fromAheadSource);
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_special_only_goods_list;
    }

    @Override
    public Fragment createGoodsFragment() {
        // This fragment is itself the goods list, so it returns itself.
        return this;
    }

    private void loadPage(boolean loadMore) {
        // Offline with items already on screen: keep them, show a toast, and on load-more set the
        // footer to complete with the failure text.
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            if (null != items && items.size() > 0) {
                if (loadMore) {
                    EcoListviewFooterHelper.updateFooterState(footerView,
                            EcoListviewFooterHelper.ListViewFooterState.COMPLETE,
                            getResources().getString(R.string.load_fail));
                }
                ToastUtils.show(getActivity(), getResources().getString(R.string.network_error_no_network));
            } else {
                // show error page
                loadingView.setVisibility(View.VISIBLE);
                // In status 111101 the switch to 30300001 waits RETRY_DELAY (2000 ms) and is
                // skipped if loadingView is null by then; in any other status it switches at once.
                if (loadingView.getStatus() == 111101) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(loadingView != null) {
                                loadingView.setStatus(30300001);
                            }
                        }
                    }, RETRY_DELAY);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        } else {
            // Online, a first-page load always requests, while load-more requests only while
            // hasMore is true.
            if(!loadMore || hasMore) {
                requestPage(loadMore);
            }
        }
    }

    public void setDataListener(@NonNull OnLoadFinishListener listener) {
        this.dataListener = listener;
    }

    @Override
    public View getScrollableView() {
        return this.recyclerView;
    }

    public View getListView() {
        return this.recyclerView;
    }

    /**
     * 刷新商品列表数据。
     */
    public void refreshGoods() {
        // Resetting to 1 lets onTabModelLoaded accept the page-1 response and replace the list.
        this.currentPage = FIRST_PAGE;
        loadPage(false);
    }

    private void requestPage(boolean loadMore) {
        if (null == presenter) {
            presenter = new SpecialGoodsPresenter(this);
            presenter.getGoodsConfig().setBrandAreaId(goodsModel.brand_area_id);
        }

        initModels();
        // For example, with currentPage 3 a load-more asks for page 4, and any other load asks for
        // page 1.
        int page = loadMore ? currentPage + 1 : FIRST_PAGE;
        // Without a coupon tab the category is sent as "0".
        int couponCategoryId = couponTab != null ? couponTab.coupon_category_id : 0;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("brand_area_id", "" + goodsModel.brand_area_id);
        params.put("coupon_category_id", "" + couponCategoryId);
        // pid and adzone_id are sent only when non-empty, so they are absent rather than blank.
        if (!TextUtils.isEmpty(pid))
            params.put("pid", pid);
        if (!TextUtils.isEmpty(adzoneId))
            params.put("adzone_id", adzoneId);
        // Nothing is returned here; the result arrives later through onTabModelLoaded,
        // onLoadResult and onRequestFinished.
        presenter.requestGoods(false, params);
    }

    /**
     * 设置滚动监听。
     *
     * @param scrollCallback
     */
    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public ScrollCallback getScrollCallback() {
        return scrollCallback;
    }

    private void bindListeners() {
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPage(false);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshGoods();
            }
        });

        this.mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {

            @Override
            public void onTopClick() {
                // Jumps straight to the first row without animation, then tells the host.
                recyclerView.scrollToPosition(0);
                if (scrollCallback != null) {
                    scrollCallback.onBackToTop();
                }
            }

        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(View view) {
                // loadPage checks hasMore again on this path; this check just avoids the network
                // test when no pages remain.
                if (hasMore) {
                    loadPage(true);
                }
            }

            @Override
            public void onShowTop() {
                mEcoKeyTopView.show();
                if (null != scrollCallback) {
                    scrollCallback.onTopViewVisibilityChanged(true);
                }
            }

            @Override
            public void onHideTop() {
                mEcoKeyTopView.hide();
                if (null != scrollCallback) {
                    scrollCallback.onTopViewVisibilityChanged(false);
                }
            }
        });

        this.showNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Records the click, stores the current and next ids as page params, then opens
                // the session route for the next brand area.
                initModels();
                MobclickAgent.onEvent(getActivity(), "ppzc-xygzc");
                StatisticsManager.getInstance().markJump();
                Map<String, String> map = new HashMap<>();
                // The button is shown only when next_brand_area_id is non-zero, so a 0 should not
                // reach here through the footer.
                map.put("brand_area_id", goodsModel.next_brand_area_id + "");
                map.put("cur_brand_area_id", goodsModel.brand_area_id + "");
                StatisticsManager.getInstance().putPageParams("003000", 0, map);
                Map<String, String> params = new HashMap<>();
                params.put("brand_area_id", goodsModel.next_brand_area_id + "");
                params.put("activity_id", "");
                params.put("title", "");
                EcoRouter.open(getActivity(), "oblatia:///sale/session?params=" + EcoUrlUtils.buildParams(params, true));
                // 不是从来源"002"提前进入的，需要关闭当前页面。
                if (!fromAheadSource) {
                    // Leaves the current page after opening the next one, unless the
                    // fromAheadSource flag is set.
                    getActivity().onBackPressed();
                }
            }

        });
    }

    /**
     * 更新列表底部视图。
     */
    private void updateFooter(boolean flag) {
        // true shows the footer with a state matching hasMore; false hides it.
        if (flag) {
            if (footerView.getVisibility() != View.VISIBLE) {
                footerView.setVisibility(View.VISIBLE);
            }

            initModels();
            if (!hasMore) {
                EcoListviewFooterHelper.updateFooterState(footerView,
                        EcoListviewFooterHelper.ListViewFooterState.COMPLETE,
                        getResources().getString(R.string.special_nomore_tips));
                // At the end of the list the next-brand button appears only when there is a next
                // area, and the footer is laid out again for its new size.
                if (goodsModel.next_brand_area_id != 0) {
                    this.showNextButton.setVisibility(View.VISIBLE);
                    footerView.requestLayout();
                } else {
                    this.showNextButton.setVisibility(View.GONE);
                }
            } else {
                // While pages remain, the footer shows the loading text that the scroll listener's
                // load-more follows.
                EcoListviewFooterHelper.updateFooterState(footerView,
                        EcoListviewFooterHelper.ListViewFooterState.LOADING,
                        getResources().getString(R.string.eco_load_more));
            }
        } else {
            if (footerView.getVisibility() != View.GONE) {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGoodsModelLoaded(final SpecialGoodsModel goodsModel) {
        // 闲置。
    }

    @Override
    public void onTabModelLoaded(SpecialTabModel tabModel) {
        this.tabModel = tabModel;
        initModels();
        // Accepted when currentPage is 1 or the page differs: with currentPage 2, a second page-2
        // response is dropped and page 3 is appended, and while currentPage is 1 every response is
        // taken.
        if (currentPage == 1 || (this.tabModel.page != currentPage)) {
            hasMore = this.tabModel.has_more;
            currentPage = this.tabModel.page;
            if (null != items) {
                // A page of 1 or less replaces instead of appending, which is how refreshes clear
                // the old rows.
                if (currentPage <= 1) {
                    items.clear();
                    goodsAdapter.clearItems();
                }
                if (null != this.tabModel.item_list) {
                    // items keeps a copy while the adapter receives the response list itself.
                    items.addAll(new ArrayList<TaeChildItemModel>(this.tabModel.item_list));
                    goodsAdapter.addItems(tabModel.item_list);
                }
                adapter.notifyDataSetChanged();
            }

            // The footer is updated only for accepted responses, after hasMore has been set from
            // this one.
            updateFooter(true);
        }
    }

    @Override
    public void onHeadPicsLoaded(final List<List<HeadPicModel>> popups) {
    }

    /**
     * 请求结束时通知数据回调。
     */
    @Override
    public void onRequestFinished() {
        // Runs for every finished request; the listener is optional.
        if (dataListener != null) {
            dataListener.onLoadFinish();
        }
    }

    @Override
    public void onLoadResult(boolean showEmpty, boolean isFailed) {
        initModels();
        boolean hasNoCarts = false;
        // The empty view appears only when the caller asks for it and the latest tab model has no
        // items.
        hasNoCarts = (tabModel.item_list == null || tabModel.item_list.size() <= 0);

        boolean showEmptyPage = showEmpty && hasNoCarts;
        loadingView.setVisibility(showEmptyPage ? View.VISIBLE : View.GONE);
        if (showEmptyPage) {
            // The status depends on whether the request failed and whether the network is
            // connected; being offline gives 30300001 in both cases.
            if (!isFailed) {
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    loadingView.setStatus(getActivity(), 111101);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            } else {
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    loadingView.setStatus(getActivity(), 20200001);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            }
        }
    }

    /**
     * Lets a host follow the back-to-top button: its show and hide events from scrolling, and
     * clicks that scroll back to the first row.
     */
    public interface ScrollCallback {
        void onTopViewVisibilityChanged(boolean show);

        void onBackToTop();
    }
}
