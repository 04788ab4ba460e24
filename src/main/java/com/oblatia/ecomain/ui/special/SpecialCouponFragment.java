/*
 * Shows a paged coupon list for one brand area, topped by a header with an optional end-time
 * countdown and a horizontal coupon strip, and ended by a footer that can lead to the next brand
 * area. initLogic reads the "couponTab" argument into fragmentModel and builds views and listeners
 * from it. initData then creates the presenter, which reports back through onTabModelLoaded and
 * setLoadingStatus. fragmentModel carries the requested page and the isRefresh flag between
 * refresh or loadMore and the response handler, while tabModel keeps the last response's page and
 * has_more for paging. The footer is built lazily on the first non-empty response.
 */
package com.oblatia.ecomain.ui.special;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.listener.OnRefreshFinishListener;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.manager.FlashSaleTimerManager;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoPullToRefreshFragment;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTimeTextView;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.view.FlashSaleTimerView;
import com.oblatia.ecobase.widget.scrollablelayout.EndlessRecyclerOnScrollListener;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.CouponListAdapter;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.SpecialCouponPresenter;
import com.oblatia.ecomain.presenter.view.SpecialCouponView;
import com.oblatia.ecomain.ui.adapter.CouponHeaderAdapter;
import com.oblatia.ecomain.ui.adapter.WrapperAdapter;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpecialCouponFragment extends EcoPullToRefreshFragment implements ScrollableLayoutListener.ScrollStateListener
        , SpecialCouponView {

    /**
     * These are the values of fragmentModel.list_style; in initViews only LIST_STYLE_LINEAR gives
     * a vertical list, and any other value gives a two-column grid.
     */
    public static final int LIST_STYLE_LINEAR = 1; // 线性
    public static final int LIST_STYLE_GRID = 2; // 两列
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LoadingView loadingView;
    private CouponListAdapter couponAdapter;
    private WrapperAdapter wrapperAdapter;
    private SpecialCouponPresenter presenter;
    private SpecialCouponFragmentModel fragmentModel;
    private SpecialTabModel tabModel;

    /**
     * 秒杀专用倒计时
     */
    private FlashSaleTimerView timerView;
    /**
     * Identify this fragment's countdown in FlashSaleTimerManager; they are created once in
     * updateTimer and reused for starting, updating and releasing it in onDestroy.
     */
    private String timerId;
    private String timerKey;
    private View timerLayout;
    private LinearLayout timerBottomLayout;
    private RelativeLayout headerLayout;
    private EcoTimeTextView endTimeView;
    private TextView remindView;
    private View dividerView;
    private View footerView;
    private Button nextBrandButton;
    private RecyclerView headerRecyclerView;

    /**
     * Called from finishRefresh once a refresh response has replaced the old items.
     */
    private OnRefreshFinishListener refreshListener;

    @Override
    public int getLayout() {
        return R.layout.fragment_special_coupon;
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        super.initLogic(savedInstanceState);
        readArguments();
        initViews();
        bindListeners();
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new SpecialCouponPresenter(this);
        presenter.loadData(fragmentModel);
    }

    @Override
    public void initExposure() {
        super.initExposure();
        // Without a model or coupon tab both ids fall back to 0; e.g. brand area 12 and category 3
        // give the group key "special_coupon_brand_area_id12_3", and no model gives
        // "special_coupon_brand_area_id0_0".
        long brandAreaId = fragmentModel == null ? 0 : fragmentModel.brand_area_id;
        int categoryId = fragmentModel == null || fragmentModel.couponTabModel == null ? 0 : fragmentModel.couponTabModel.coupon_category_id;
        // 设置曝光缓存组，key值不同，才能区分组的曝光数据
        getExposureRecordManager().setGroup("003", "special_coupon_brand_area_id" + brandAreaId + "_" + categoryId);

        // brand_area_id is always put, as "0" when there is no model, but coupon_category_id is
        // added only when a coupon tab exists.
        TreeMap<String, String> params = ExposureParamManager.getInstance().getParams("003000000");
        params.put("brand_area_id", brandAreaId + "");
        if (fragmentModel != null && fragmentModel.couponTabModel != null)
            params.put("coupon_category_id", fragmentModel.couponTabModel.coupon_category_id + "");
        getExposureRecordManager().setParams(params);
    }

    /**
     * Without arguments fragmentModel stays null; initViews, initHeader and initExposure fall back
     * to defaults in that case.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            fragmentModel = (SpecialCouponFragmentModel) bundle.get("couponTab");
        }
    }

    private void initViews() {
        titleBarCommon.setCustomTitleBar(Color.WHITE);
        recyclerView = baseLayout.findViewById(R.id.special_coupon_recycleview);
        swipeToLoadLayout = baseLayout.findViewById(R.id.special_coupon_refresh);
        loadingView = baseLayout.findViewById(R.id.special_coupon_loadding_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // With no model, the adapter is told 2 cells and no layout manager is set; with a model,
        // the adapter receives list_style itself, e.g. 1 together with a LinearLayoutManager, and
        // anything else with a 2-span grid.
        RecyclerView.LayoutManager layoutManager = null;
        int cells = LIST_STYLE_GRID;
        if (fragmentModel != null) {
            cells = fragmentModel.list_style;
            layoutManager = fragmentModel.list_style == LIST_STYLE_LINEAR ? new LinearLayoutManager(getActivity())
                    : new GridLayoutManager(getActivity(), 2);
        }
        couponAdapter = new CouponListAdapter(getActivity(), cells);
        couponAdapter.setExposureListener(this);
        recyclerView.setLayoutManager(layoutManager);
        // The coupon adapter is wrapped so the header and footer views can be added; initHeader
        // uses wrapperAdapter, so it has to run after this step.
        wrapperAdapter = new WrapperAdapter(couponAdapter);
        wrapperAdapter.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(wrapperAdapter);
        initHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, exposure is recorded again for rows already on screen, but only
        // once the views exist and exposure is enabled.
        if (recyclerView != null && couponAdapter != null && getExposureRecordManager().isEnabled()) {
            refreshExposureItems();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void exposureRecord(int position, ExposureRecordDo erd) {
        // Tags each exposure record with the current brand area before the base class stores it.
        if (this.fragmentModel != null) {
            erd.brand_area_id = "" + this.fragmentModel.brand_area_id;
        }
        super.exposureRecord(position, erd);
    }

    /**
     * refresh exposure records of the visible items
     */
    private void refreshExposureItems() {
        if (couponAdapter == null || !isUserVisible())
            return;

        // GridLayoutManager extends LinearLayoutManager, so this cast holds for both list styles
        // set in initViews; every position from first to last visible is recorded, e.g. 0 to 5
        // gives six calls.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        for (int i = firstIndex; i <= lastIndex; i++) {
            couponAdapter.recordExposure(i);
        }
    }

    private void bindListeners() {
        // The back-to-top button jumps the list to the first position and then resets the button's
        // own state.
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                recyclerView.scrollToPosition(0);
                mEcoKeyTopView.onBackTop();
            }
        });

        // 点击重试
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // One scroll listener drives both paging at the end of the list and showing or hiding the
        // back-to-top button.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(View view) {
                loadMore();
            }

            @Override
            public void onShowTop() {
                mEcoKeyTopView.onScrollDown();
            }

            @Override
            public void onHideTop() {
                mEcoKeyTopView.onScrollUp();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Paging only happens while the last response reported more data; it requests the page
        // after the one returned, e.g. tabModel.page 2 leads to a request for page 3, with the
        // footer in loading state and the next-brand button hidden meanwhile.
        if (this.tabModel != null && this.tabModel.has_more) {
            EcoListviewFooterHelper.updateFooterState(footerView,
                    EcoListviewFooterHelper.ListViewFooterState.LOADING,
                    getResources().getString(R.string.eco_load_more));
            ViewUtils.setVisible(nextBrandButton, false);
            fragmentModel.page = this.tabModel.page + 1;
            presenter.loadData(fragmentModel);
        }
    }

    private void updateTimer() {
        // The timer view is created only once and attached to timerBottomLayout in the header;
        // later calls update the existing timer under the same id and key.
        if (timerView == null) {
            FlashSaleTimerManager timerManager = FlashSaleTimerManager.getInstance();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            timerId = timerManager.createTimerId(getActivity(), "");
            timerKey = timerManager.createTimerKey(getActivity(), "special_coupon_header_timer");
            timerView = timerManager.createTimerView(getActivity(), timerId, FlashSaleTimerView.TimerStyle.TIMER_WITH_WORD_SEPARATOR, timerBottomLayout, params, timerKey);
        } else {
            FlashSaleTimerManager.getInstance().updateTimer(timerId, timerKey, false, true);
        }

    }

    /**
     * 开启秒杀倒计时
     *
     * @param leftTime 倒计剩余时间
     */
    private void startTimer(long leftTime) {
        // updateTimer runs first so that timerId and timerKey are set before the manager starts
        // the countdown.
        updateTimer();
        FlashSaleTimerManager.getInstance().startTimer(timerId, timerKey, leftTime, 100);
    }

    /**
     * 初始化页头
     */
    private void initHeader() {
        headerLayout = (RelativeLayout) ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.header_special_coupon, null);
        dividerView = headerLayout.findViewById(R.id.header_coupon_dividerHeader);
        endTimeView = headerLayout.findViewById(R.id.header_coupon_end_time);
        timerLayout = headerLayout.findViewById(R.id.layout_special_tab_timer);
        timerLayout.setVisibility(View.GONE);
        timerBottomLayout = headerLayout.findViewById(R.id.layout_header_timer_bottom);
        remindView = headerLayout.findViewById(R.id.header_coupon_remind);

        if (fragmentModel != null) {
            // The countdown is the end time minus the server's current time, e.g. 5000 minus 2000
            // gives 3000; zero or less falls through to the untimed layout.
            long leftTime = fragmentModel.brand_area_end_time - fragmentModel.now_time;
            if (fragmentModel.is_timer && leftTime > 0) {
                // 限时场
                ViewUtils.setVisible(endTimeView, true);
                endTimeView.setTimerType(2);
                endTimeView.setDownTime(leftTime);
                ViewUtils.setVisible(dividerView, false);
                ViewUtils.setVisible(timerLayout, false);
            } else {
                // 不限时场
                ViewUtils.setVisible(timerLayout, false);
                ViewUtils.setVisible(dividerView, true);
                endTimeView.setVisibility(View.GONE);
                ViewUtils.setVisible(dividerView, true);
            }

            // The horizontal coupon strip is built only for a non-empty coupon list; otherwise the
            // reminder text is hidden. An empty bottom_title keeps the layout's own text.
            if (fragmentModel.couponTabModel != null && fragmentModel.couponTabModel.coupon_list != null
                    && fragmentModel.couponTabModel.coupon_list.size() != 0) {
                LinkedList<CouponTabModel.Coupon> coupons = fragmentModel.couponTabModel.coupon_list;
                if (!StringUtils.isEmpty(fragmentModel.couponTabModel.bottom_title)) {
                    remindView.setText(fragmentModel.couponTabModel.bottom_title);
                }
                headerRecyclerView = headerLayout.findViewById(R.id.header_coupon_recycleview);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                headerRecyclerView.setLayoutManager(manager);
                CouponHeaderAdapter headerAdapter = new CouponHeaderAdapter(getActivity(), coupons);
                headerAdapter.setExposureListener(this);
                int coupon_category_id = fragmentModel.couponTabModel.coupon_category_id;
                // The header adapter gets the brand area and category ids so its records carry the
                // same ids as the list's exposure params.
                headerAdapter.setBrandAreaInfo(fragmentModel.brand_area_id, coupon_category_id);
                headerRecyclerView.setAdapter(headerAdapter);
            } else {
                ViewUtils.setVisible(remindView, false);
            }
        } else {
            // Without a model only the divider is shown, with no countdown and no reminder.
            ViewUtils.setVisible(dividerView, true);
            ViewUtils.setVisible(endTimeView, false);
            ViewUtils.setVisible(remindView, false);
        }
        // The header is added in every case, so the list always has one header row ahead of the
        // coupons.
        wrapperAdapter.addHeaderView(headerLayout);
    }

    /**
     * Runs only when the wrapper has no footer yet, i.e. on the first non-empty response. The
     * next-brand button logs an analytics event and a statistics event with both the next and the
     * current brand area ids, then routes to the session page of the next brand area.
     */
    private void initFooter() {
        footerView = EcoListviewFooterHelper.inflateMoreFooter(ViewUtils.getLayoutInflater(getActivity()), R.layout.listfooter_more_today_sale_special_concert);
        nextBrandButton = footerView.findViewById(R.id.show_next_brand);
        wrapperAdapter.addFooterView(footerView);
        nextBrandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "ppzc-xygzc");
                StatisticsManager.getInstance().prepareJump();
                Map<String, String> eventData = new HashMap<>();
                eventData.put("brand_area_id", fragmentModel.next_brand_area_id + "");
                eventData.put("cur_brand_area_id", fragmentModel.brand_area_id + "");
                StatisticsManager.getInstance().onEvent("003000", 0, eventData);
                Map<String, String> params = new HashMap<>();
                params.put("brand_area_id", fragmentModel.next_brand_area_id + "");
                EcoRouter.route(getActivity(), "oblatia:///sale/session?params=" + EcoUrlUtils.toUrlParams(params, true));
            }
        });
    }

    /**
     * @return RecyclerView
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Pending messages on every adapter handler are removed and the handler list is cleared, so
     * callbacks from the old rows cannot fire after the list is reloaded.
     */
    @Override
    public void refreshData() {
        StatisticsManager.getInstance().onRefresh();
        if (couponAdapter != null) {
            List<Handler> handlers = couponAdapter.getHandlers();
            if (handlers != null) {
                for (Handler handler : handlers) {
                    handler.removeCallbacksAndMessages(null);
                }
                handlers.clear();
            }
        }
        refresh();
    }

    /**
     * 刷新当前Fragment
     */
    private void refresh() {
        // isRefresh tells onTabModelLoaded to drop the old items before appending; the page goes
        // back to 1.
        fragmentModel.isRefresh = true;
        fragmentModel.page = 1;
        presenter.loadData(fragmentModel);
    }

    public void setRefreshListener(OnRefreshFinishListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onTabModelLoaded(SpecialTabModel tab) {
        // tabModel is stored before the empty check, so even an empty response updates has_more
        // and page for loadMore, and a null one stops further paging. An empty refresh response
        // leaves isRefresh set and the old items in place.
        tabModel = tab;
        if (tab == null || tab.item_list == null || tab.item_list.size() == 0)
            return;

        if (wrapperAdapter.getFooterCount() == 0) {
            initFooter();
        }
        // finishRefresh clears the old items and hides the footer; it is shown again right away,
        // so it ends up visible after a refresh.
        if (fragmentModel.isRefresh) {
            finishRefresh();
            wrapperAdapter.setFooterVisible(true);
        }

        // On the last page the footer switches to its no-more state before the items are appended.
        if (!tab.has_more) {
            showNoMore();
        }
        couponAdapter.addItems(tab.item_list);
        // The wrapper is notified because it maps positions across the header, the coupons and the
        // footer.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // Resetting isRefresh here makes later pages append instead of replacing the list.
        couponAdapter.clearData();
        wrapperAdapter.setFooterVisible(false);
        if (this.refreshListener != null) {
            refreshListener.onRefreshFinish();
        }
        fragmentModel.isRefresh = false;
    }

    /**
     * 显示没有更多
     */
    private void showNoMore() {
        // Both branches set the same completed footer text; only a non-zero next_brand_area_id
        // makes the next-brand button visible.
        if (fragmentModel.next_brand_area_id != 0) {
            EcoListviewFooterHelper.updateFooterState(footerView,
                    EcoListviewFooterHelper.ListViewFooterState.COMPLETE,
                    getResources().getString(R.string.special_nomore_tips));
            nextBrandButton.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(nextBrandButton, true);
        } else {
            EcoListviewFooterHelper.updateFooterState(footerView,
                    EcoListviewFooterHelper.ListViewFooterState.COMPLETE,
                    getResources().getString(R.string.special_nomore_tips));
            ViewUtils.setVisible(nextBrandButton, false);
        }
    }

    @Override
    public void setLoadingStatus(int status) {
        // The status reaches the loading view only while the list is empty; once items exist it is
        // set to 0 whatever status was passed.
        if (couponAdapter.getItemCount() == 0) {
            loadingView.setStatus(status);
        } else {
            loadingView.setStatus(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the countdown registered under timerId, then stops the adapter handlers as
        // refreshData does and stops the header's end-time countdown.
        FlashSaleTimerManager.getInstance().releaseTimer(timerId, true);
        if (couponAdapter != null) {
            List<Handler> handlers = couponAdapter.getHandlers();
            if (handlers != null) {
                for (Handler handler : handlers) {
                    handler.removeCallbacksAndMessages(null);
                }
                handlers.clear();
            }
        }
        if (endTimeView != null) {
            endTimeView.stopTimer();
        }
    }
}
