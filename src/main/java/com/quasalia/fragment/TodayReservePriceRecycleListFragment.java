/*
 * Shows one time slot's product list for a reserve-price screen in a pull-to-refresh RecyclerView,
 * with an optional banner header, an ad footer, a back-to-top button and a viewed-count badge.
 * Data comes either from numbered JSON files under urlPrefix (pageMode 1) or from the list API
 * backed by an in-memory cache per slot (pageMode 0). loadData fetches the first page and
 * showRecommand replaces the list with it, while loadPage or requestPage fetch later pages and
 * appendRecommand adds them. Each outcome ends in updateViewState, which keeps the loadingMore and
 * noMoreData flags, the footer state and the full-screen loading view in step. The time entity,
 * page mode and URL prefix are expected to be set before initializeData runs, and the host context
 * is cast to TodayReservePriceActivity to read its banner configuration.
 */
package com.quasalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.adapter.PanicBuyingAdapter;
import com.quasalia.base.AbsFragment;
import com.quasalia.config.ApiConfig;
import com.braribex.entity.AdModule;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PbRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.TimeEntity;
import com.quasalia.manager.ReserveDataManager;
import com.quasalia.manager.ReserveRefreshManager;
import com.quasalia.manager.ReserveStatusManager;
import com.quasalia.ui.TodayReservePriceActivity;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AdConfigManager;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.LoginTrackUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RecommandCache;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.LoadingView;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TodayReservePriceRecycleListFragment extends AbsFragment implements View.OnClickListener, ReserveDataManager.ReserveDataListener, ReserveStatusManager.ReserveStatusListener
{
    /**
     * Created once by loadTopBanner from the inflated bannerView and then reused; its children are
     * the banner ad views, cleared before each reload.
     */
    private LinearLayout        bannerContainer;
    /**
     * Top pixel offset of the first visible child at the previous scroll callback; onScrolled
     * compares it with the new offset to tell the scroll direction.
     */
    private int                 lastScrollTop;
    /**
     * Minimum change of that offset, in pixels, needed before the back-to-top button and the count
     * badge are switched.
     */
    private int                 scrollThreshold;

    //是不是在顶部
    private boolean atTop            = false;
    private XRefreshView    refreshView;
    private TextView        currentCountView;
    private TextView        totalCountView;
    /**
     * Positions reported by the layout manager belong to headerAdapter, so they include the banner
     * header row when one is added.
     */
    private RecyclerView                recyclerView        = null;
    /**
     * Wraps the product adapter so that loadTopBanner and loadFooterAd can add a header and a
     * footer view around the products.
     */
    private HeaderFooterAdapter         headerAdapter       = null;

    /**
     * Next page number to request on load-more; it is copied from the TimeSlot whose begin time
     * matches timeEntity just before each load.
     */
    private int                         currentPage;
    /**
     * First visible position as of the last time it changed; onScrolled uses it to tell whether
     * the top row moved.
     */
    private int                         lastFirstPosition;
    private LinearLayoutManager         layoutManager;
    private LoadingView                 loadingView;
    private PanicBuyingAdapter          adapter;
    private Context                     context;
    private Activity                    activity;
    private String                      sortKey;
    private View                        bannerView;
    private HomeFooterView          footerView;
    private TimeEntity                  timeEntity;
    private View                        productsCountView;
    /**
     * Number of header rows, refreshed in updateProductsCount and subtracted from positions so
     * that only products are counted.
     */
    private int                         headerCount;
    /**
     * Total product count from the first-page response; it caps the number shown in the badge.
     */
    private int                         totalCount;
    private UserPrefs                   appSettings;
    private ImageView                   toTopButton;
    /**
     * Selects the data source: 1 reads numbered JSON files, 0 calls the list API through the
     * cache; loadData and loadPage do nothing for other values.
     */
    private int                         pageMode;
    /**
     * Start of the JSON file URL in pageMode 1; the formatted time slot and "_<page>.json" are
     * appended to it.
     */
    private String                      urlPrefix;
    /**
     * Comma-joined ids of the products currently on screen, rebuilt by both scroll callbacks.
     */
    private String                      visibleProductIds;
    private ArrayList<Recommand> recommands = new ArrayList<>();
    /**
     * One entry per begin time, remembering which page comes next for that slot so load-more
     * continues where it stopped.
     */
    private ArrayList<TimeSlot>         timeSlots           = new ArrayList<>();
    private ReserveDataManager         reserveDataManager;
    private ReserveStatusManager reserveStatusManager;

    /**
     * Pairs a time entity with the next page to load for it; count is 2 right after page 1 is
     * shown and goes up by one with each appended page.
     */
    private class TimeSlot{
        private TimeEntity time;
        private int        count;

        public TimeEntity getTime() {
            return time;
        }

        public void setTime(TimeEntity time) {
            this.time = time;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * True while a next-page request is in flight and set again on reaching the end; while it is
     * set neither scroll nor pull load-more starts a new request.
     */
    private boolean loadingMore     = false;
    /**
     * Set once the last page has been reached; it blocks load-more until updateViewState with load
     * type 0 or 3 clears it.
     */
    private boolean noMoreData      = false;
    /**
     * Makes onScrolled compute the visible ids only on the first callback while the fragment is
     * visible to the user.
     */
    private boolean firstScroll     = true;
    /**
     * When true, a cache hit in pageMode 0 rebuilds the list through showRecommand; otherwise only
     * the ads and footer state are refreshed.
     */
    private boolean needRefresh = true;
    /**
     * One-shot guard for the pageMode 1 first-page request; loadData clears it and only onRefresh
     * sets it back.
     */
    private boolean canLoad = true;

    /**
     * Page count from the last parsed first JSON page; loadPage treats any page above it as the
     * end, so it is 0 until that page arrives.
     */
    private int pageCount = 0;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        appSettings = UserPrefs.getInstance(context);
        this.context = context;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 设置下拉刷新开关
     *
     * @param enabled
     */
    public void setRefreshEnabled(boolean enabled)
    {
        // Before initializeViews has assigned refreshView the call has no effect.
        if(null != refreshView){
            refreshView.setEnabled(enabled);
        }
    }

    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        // Inflating with a null root means the layout parameters declared on the root element are
        // not applied against a parent.
        return layoutInflater.inflate(R.layout.fragment_today_reserve_price_recycler, null);
    }

    @Override
    protected void initializeData()
    {
        // Seeds a slot for the current time entity with next page 2, because loadData fetches page
        // 1 itself.
        TimeSlot timeSlot = new TimeSlot();
        timeSlot.setTime(timeEntity);
        timeSlot.setCount(2);
        timeSlots.add(timeSlot);
        if (timeEntity != null && timeEntity.getBeginTime() != null) {
            loadData();
        }
        // Both listener registrations are undone in onDestroy, so the managers stop calling
        // onDataRefresh and onReload after the fragment is destroyed.
        reserveDataManager = ReserveDataManager.getInstance();
        reserveDataManager.registerListener(this);

        ReserveStatusManager.getInstance();
        reserveStatusManager = ReserveStatusManager.getInstance();
        reserveStatusManager.registerListener(this);
    }

    @Override
    protected void initializeViews(View view)
    {
        loadingView = (LoadingView) view.findViewById(R.id.pb_loading_view);
        // The loading view starts visible; updateViewState only changes it while it is still
        // visible, so it decides whether the first result shows content, failure or no network.
        loadingView.showLoading();
        refreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        refreshView.setPinnedTime(300);
        refreshView.setCustomHeaderView(new XRefreshLayout(context));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        toTopButton = (ImageView) view.findViewById(R.id.pb_gototop);
        toTopButton.setOnClickListener(this);
        productsCountView = view.findViewById(R.id.pb_productscount);
        currentCountView = (TextView) view.findViewById(R.id.tv_products_current_count);
        totalCountView = (TextView) view.findViewById(R.id.tv_products_total_count);
        // The retry button restarts loadData only when a begin time is present; without one the
        // loading state stays on screen.
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnRefreshClickListener() {

            @Override
            public void onRefreshClick() {
                if (loadingView != null) {
                    loadingView.showLoading();
                    if (timeEntity != null && timeEntity.getBeginTime() != null ) {
                        loadData();
                    }
                }
            }
        });
        // The adapter starts with no data; rows arrive later through addData in showRecommand and
        // appendRecommand.
        if (timeEntity != null) {
            adapter = new PanicBuyingAdapter((Activity) context, null, timeEntity);
        }
        else{
            adapter = new PanicBuyingAdapter((Activity) context, null , null);
        }
        headerAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Auto load-more lets the refresh view call onLoadMore by itself near the bottom,
        // alongside the threshold check in onScrolled.
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    needRefresh = true;
                    canLoad = true;
                    ReserveRefreshManager.getInstance().refresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                if (!loadingMore && !noMoreData && timeEntity != null && timeEntity.getBeginTime() != null) {
                    loadingMore = true;

                    // The last slot whose begin time matches timeEntity decides the page; if none
                    // matches, currentPage keeps its previous value.
                    for (int i = 0; i < timeSlots.size(); i++) {
                        if (timeEntity.getBeginTime() != null && timeEntity.getBeginTime().equals(timeSlots.get(i).getTime().getBeginTime())) {
                            currentPage = timeSlots.get(i).getCount();
                        }
                    }
                    loadPage(currentPage);
                } else {
                    stopRefresh();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Position 0 is the first row, the banner header when present, so at the top both
                // the button and the count badge are hidden.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    toTopButton.setVisibility(View.GONE);
                    productsCountView.setVisibility(View.GONE);
                    atTop = true;
                }
                else {
                    atTop = false;
                }

                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // 获取当前可见商品id列表
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int begin = 0;
                    int end;
                    String productId;
                    String productIds = "";
                    if (adapter != null) {
                        // 第一个可见位置为0时，从0开始且不含最后一个完全可见位置；否则从前一个位置开始
                        if (firstPosition == 0) {
                            begin = firstPosition;
                            end = lastCompletePosition - 1;
                        } else {
                            begin = firstPosition - 1;
                            end = lastCompletePosition;
                        }
                        // With firstPosition 3 and lastCompletePosition 8 this reads positions 2
                        // to 8; with firstPosition 0 and lastCompletePosition 5 it reads 0 to 4.
                        // Positions whose id is empty are skipped, and a string still empty when
                        // an id arrives starts again from that id, so no leading comma appears.
                        for (int i = begin; i <= end; i++) {
                            productId = adapter.getProductId(i);
                            if (StringUtil.isNotEmpty(productId)) {
                                if (i == begin || !StringUtil.isNotEmpty(productIds)) {
                                    productIds = productId;
                                } else {
                                    productIds = productIds + "," + productId;
                                }
                            }
                        }
                        visibleProductIds = productIds;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                int firstCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // 获取当前可见商品id列表；未统计时以最后可见位置判断是否加载更多
                if (getUserVisibleHint()) {
                    if (firstScroll) {
                        String productId;
                        String productIds = "";
                        if (adapter != null) {
                            if (firstPosition == 0) {
                                // Dropping the last fully visible row at the top also lowers the
                                // value used by the load-more check below.
                                lastCompletePosition--;
                                for (int i = firstPosition; i <= lastCompletePosition; i++) {
                                    productId = adapter.getProductId(i);
                                    if (StringUtil.isNotEmpty(productId)) {
                                        if (i == firstPosition) {
                                            productIds = productId;
                                        } else {
                                            productIds = productIds + "," + productId;
                                        }
                                    }
                                }
                            } else {
                                for (int i = firstPosition; i <= lastCompletePosition; i++) {
                                    productId = adapter.getProductId(i);
                                    if (StringUtil.isNotEmpty(productId)) {
                                        if (i == firstPosition) {
                                            productIds = productId;
                                        } else {
                                            productIds = productIds + "," + productId;
                                        }
                                    }
                                }
                            }
                            visibleProductIds = productIds;
                        } else {
                            lastCompletePosition = lastPosition;
                        }


                        firstScroll = false;
                    } else {
                        lastCompletePosition = lastPosition;
                    }
                } else {
                    String productId;
                    String productIds = "";
                    if (adapter != null) {

                        if (firstPosition == 0) {
                            lastCompletePosition--;
                            for (int i = firstPosition; i <= lastCompletePosition; i++) {
                                productId = adapter.getProductId(i);
                                if (StringUtil.isNotEmpty(productId)) {
                                    if (i == firstPosition) {
                                        productIds = productId;
                                    } else {
                                        productIds = productIds + "," + productId;
                                    }
                                }
                            }
                        } else {
                            for (int i = firstPosition; i <= lastCompletePosition; i++) {
                                productId = adapter.getProductId(i);
                                if (StringUtil.isNotEmpty(productId)) {
                                    if (i == firstPosition) {
                                        productIds = productId;
                                    } else {
                                        productIds = productIds + "," + productId;
                                    }
                                }
                            }
                        }

                        visibleProductIds = productIds;
                    } else {
                        lastCompletePosition = lastPosition;
                    }
                }

                // With 20 rows the trigger fires once the checked position reaches 16 while
                // scrolling down (dy > 0); scrolling up never triggers it.
                if(lastCompletePosition >= totalItemCount - 4 && dy > 0) {
                    if (!loadingMore) {
                        loadingMore = true;

                        // retryLoad shows the footer loading state and requests currentPage, taken
                        // from the matching slot as in onLoadMore.
                        if (!noMoreData && timeEntity != null && timeEntity.getBeginTime() != null) {
                            for (int i = 0; i < timeSlots.size(); i++) {
                                if (timeEntity.getBeginTime() != null && timeEntity.getBeginTime().equals(timeSlots.get(i).getTime().getBeginTime())) {
                                    currentPage = timeSlots.get(i).getCount();
                                }
                            }
                            retryLoad();
                        }
                    }
                }

                // The top row did not change, so direction comes from the pixel offset of that row
                // alone.
                if (isSameFirstPosition(firstPosition)) {
                    int newScrollTop = getListTopOffset();
                    // With lastScrollTop -40 and newScrollTop -90 the difference is 50, and the
                    // offset went down, meaning the content moved up.
                    boolean crossBoundary = Math.abs(lastScrollTop - newScrollTop) > scrollThreshold;
                    if (crossBoundary) {
                        if (lastScrollTop > newScrollTop) { // 向下
                            toTopButton.setVisibility(View.GONE);
                            updateProductsCount();
                        }
                        else { // 向上
                            // The top row moved to a later position while the offset went up,
                            // which is treated like forward scrolling: button hidden, count shown.
                            if (firstPosition > lastFirstPosition) {
                                toTopButton.setVisibility(View.GONE);
                                updateProductsCount();
                            }
                            else {
                                /*头部可见时不显示返回头部图标*/
                                if (atTop) {
                                    toTopButton.setVisibility(View.GONE);
                                    updateProductsCount();
                                }
                                else {
                                    toTopButton.setVisibility(View.VISIBLE);
                                    productsCountView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    lastScrollTop = newScrollTop;
                }
                else {
                    // The top row changed; moving to a later row hides the button and updates the
                    // badge when the offset differs, then the new row and offset become the
                    // baseline.
                    if (firstPosition > lastFirstPosition) {
                        toTopButton.setVisibility(View.GONE);
                        int newScrollTop = getListTopOffset();
                        if (lastScrollTop != newScrollTop) {
                            updateProductsCount();
                        }
                    }
                    lastScrollTop = getListTopOffset();
                    lastFirstPosition = firstPosition;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Listeners are removed here so the singletons stop holding and calling this fragment.
        super.onDestroy();
        if (reserveDataManager != null) {
            reserveDataManager.unregisterListener(this);
        }

        if (reserveStatusManager != null) {
            reserveStatusManager.unregisterListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDataRefresh() {
        adapter.setTimeEntity(timeEntity);
    }

    @Override
    public void onReload() {
        loadData();
    }

    //是否是同一个顶部位置
    private boolean isSameFirstPosition(int newFirstPosition)
    {
        return newFirstPosition == lastFirstPosition;
    }

    //顶部的偏移量
    private int getListTopOffset()
    {
        // Returns 0 when the list has no child, for example before any rows are laid out.
        if(null == recyclerView || recyclerView.getChildAt(0) == null) return 0;
        return recyclerView.getChildAt(0).getTop();
    }

    //更新当前浏览到的商品数
    private void updateProductsCount()
    {
        // The badge counts products seen so far: with one header and last visible position 10 it
        // shows 10, but if totalCount is 8 it shows 8.
        headerCount = headerAdapter.getHeadersCount();
        /*推荐商品可见*/
        if (layoutManager.findLastVisibleItemPosition() >= headerCount) {

            productsCountView.setVisibility(View.VISIBLE);
            int count = layoutManager.findLastVisibleItemPosition() - headerCount + 1;
            if (totalCount >= count) {
                currentCountView.setText("" + count);
            }
            else {
                currentCountView.setText("" + totalCount);
            }
        }
        else {
            productsCountView.setVisibility(View.GONE);
        }
    }

    private void loadData()
    {
        // pageMode 1 reads the first JSON file for the slot, falling back to the API when the slot
        // cannot be formatted.
        if (pageMode == 1) {  //json加载
            if (canLoad) {
                // Cleared before the request so repeated calls cannot start a second first-page
                // load; a later load needs onRefresh to set it again.
                canLoad = false;
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    String timeSlot = AppUtils.formatTimeSlot(timeEntity.getBeginTime());
                    if (StringUtil.isNotEmpty(timeSlot)) {
                        String urlTail = "_1.json";  //第一页下载文件"_1.json"
                        // The file URL is urlPrefix, then the formatted slot, then "_1.json";
                        // loadPage builds the same URL with "_3.json" for page 3.
                        String urlString = urlPrefix + timeSlot + urlTail;
                        if (NetUtil.isNetworkAvailable(context, true)) {
                            HttpManager.getInstance().request(context, urlString, new AsyncHttpResponseHandler() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    if (StringUtil.isNotEmpty(bytes)) {
                                        String jsonString = new String(bytes);
                                        if (StringUtil.isNotEmpty(jsonString)) {
                                            LogUtil.debug("panicBuyingList" + jsonString);
                                            if (JsonUtil.isJson(jsonString)) {
                                                LoginTrackUtil.track(context, 1);
                                                PbRecommand recommand = JsonUtil.fromJson(jsonString, PbRecommand.class);
                                                if (recommand != null) {
                                                    int pageCount = recommand.getPagecount();
                                                    // Stored so loadPage can tell the last page without
                                                    // another request.
                                                    TodayReservePriceRecycleListFragment.this.pageCount = pageCount;
                                                    showRecommand(recommand);
                                                }
                                            }
                                            else{
                                                // Body that is not JSON, empty text or no bytes all
                                                // show the failed state with its retry button.
                                                updateViewState(0, 1);
                                            }
                                        } else {
                                            updateViewState(0, 1);
                                        }
                                    } else {
                                        updateViewState(0, 1);
                                    }
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    updateViewState(0, 1);
                                }


                            });
                        } else { //网络失败
                            // No network shows the no-network state instead of the failed state.
                            updateViewState(0, 2);
                        }
                    } else { //请求接口获取数据
                        requestByKey("1");
                    }
                } else { //时间为空，加载失败
                    updateViewState(0, 1);
                }
            }
        }
        else if(pageMode == 0){
            // pageMode 0 uses the cache entry for the slot's begin time and key, and calls the API
            // on a miss or when there is no time entity.
            if(timeEntity != null)
            {
                /*如果缓存中存在该时段的数据,则使用缓存数据*/
                if(RecommandCache.getInstance().contains(timeEntity.getBeginTime(),timeEntity.getKey()))
                {
                    PbRecommand pbRecommand = RecommandCache.getInstance().get(timeEntity.getBeginTime(),timeEntity.getKey());
                    //第一次刷新时，展示数据
                    if (needRefresh == true) {
                        showRecommand(pbRecommand);
                        needRefresh = false;
                    } else {//否则，直接刷新刷新前后的状态及页面顶部和底部的广告内容
                        loadTopBanner();
                        loadFooterAd();
                        if (pbRecommand != null) {
                            int pageCount = pbRecommand.getPagecount();
                            if (pageCount <= 1) {
                                // One page or fewer means no load-more, so the footer goes
                                // straight to its end state.
                                updateViewState(4, 0);
                            }
                            else {
                                updateViewState(0, 0);
                            }
                        }
                    }
                }
                else/*如果缓存中不存在该时段的数据*/
                {
                    requestByKey("1");
                }
            }
            else /*没有时间*/
            {
                requestByKey("1");
            }
        }

    }

    /**
     * Loads page number page of the current slot and appends it; a page past the end switches the
     * footer to its end state.
     */
    private void loadPage(int page)
    {
        if (pageMode == 1) {  //json加载
            // With pageCount 3, page 4 ends the list without any request.
            if(page > pageCount) {
                updateViewState(2, 0);
            } else {
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    String timeSlot = AppUtils.formatTimeSlot(timeEntity.getBeginTime());
                    if (StringUtil.isNotEmpty(timeSlot)) {
                        String urlTail = "_" + page + ".json";
                        String urlString = urlPrefix + timeSlot + urlTail;
                        if (NetUtil.isNetworkAvailable(context, true)) {
                            HttpManager.getInstance().request(context, urlString, new AsyncHttpResponseHandler() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    if (StringUtil.isNotEmpty(bytes)) {
                                        String jsonString = new String(bytes);
                                        if (StringUtil.isNotEmpty(jsonString)) {
                                            LogUtil.debug("panicBuyingList" + jsonString);
                                            if (JsonUtil.isJson(jsonString)) {
                                                LoginTrackUtil.track(context, page);
                                                PbRecommand recommand = JsonUtil.fromJson(jsonString, PbRecommand.class);
                                                if (recommand != null) {
                                                    int pageCount = recommand.getPagecount();
                                                    // The page count is read again from this response,
                                                    // so a shorter list reported by the server also ends
                                                    // loading.
                                                    if (page <= pageCount){
                                                        appendRecommand(recommand);
                                                    } else {
                                                        updateViewState(2, 0);
                                                    }
                                                } else {
                                                    updateViewState(2, 0);
                                                }
                                            } else {
                                                // A non-JSON or empty body finishes the load-more
                                                // and shows the failed loading view if it is still
                                                // visible.
                                                updateViewState(1, 1);
                                            }
                                        } else {
                                            updateViewState(1, 1);
                                        }
                                    } else {
                                        updateViewState(1, 1);
                                    }
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    // A request failure leaves more data possible and shows the
                                    // footer retry state.
                                    updateViewState(3, 1);
                                }


                            });
                        } else { //网络失败
                            updateViewState(3, 2);
                        }
                    } else { //请求接口获取数据
                        // Without a formatted slot, pages come from the API instead.
                        requestPage(page);
                    }
                }
            }
        }
        else if(pageMode == 0){
            requestPage(page);
        }
    }

    /**
     * Replaces the whole list with a first page: reloads header and footer ads, resets the slot's
     * next page, caches the reply, fills the adapter and applies home configuration.
     */
    private void showRecommand(PbRecommand pbRecommand)
    {
        loadTopBanner();
        loadFooterAd();
        if (pbRecommand != null) {

            // Resets the next page for this begin time to 2, because the list now holds only page
            // 1.
            for (int i = 0; i < timeSlots.size(); i++) {
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    if (timeEntity.getBeginTime().equals(timeSlots.get(i).getTime().getBeginTime())) {
                        timeSlots.get(i).setCount(2);
                    } else {
                        TimeSlot timeSlot = new TimeSlot();
                        timeSlot.setTime(timeEntity);
                        timeSlot.setCount(2);
                        timeSlots.add(timeSlot);
                    }
                }

            }


            if(adapter != null) {
                // The adapter is cleared before new rows arrive, so a reply with rt other than 1
                // leaves an empty list.
                adapter.clear();
            }

            if (pbRecommand.getRt() == 1 && timeEntity != null && timeEntity.getBeginTime() != null) {
                // Only a reply with rt 1 is cached.
                RecommandCache.getInstance().put(pbRecommand,timeEntity.getBeginTime(),timeEntity.getKey());
            }

            if (pbRecommand.getRt() == 1){
                // totalCount and its label are updated only for a successful reply.
                totalCount = pbRecommand .getCount();
                if (totalCountView != null) {
                    totalCountView.setText("" + totalCount);
                }
                recommands = pbRecommand.getDatas();
                //判断数据是否获取到
                if (StringUtil.isNotEmpty(recommands)) {
                    AdModule adModule = null;
                    // context is cast to TodayReservePriceActivity here, so the fragment relies on
                    // being hosted by that activity.
                    if (context != null) {
                        adModule = AdConfigManager.getInstance().getAdModule(((TodayReservePriceActivity) context).homeBanner, AdConfigManager.TYPE_LIST);
                    }
                    adapter.addData(recommands, adModule, timeEntity);
                    HomeConfigInfo homeConfigInfo = appSettings.getHomeConfigInfo();
                    if(homeConfigInfo != null){
                        //定义商品图片的相关配置
                        if(null != homeConfigInfo.getImgConfig()) {
                            // Rewrites each product's image URL from the configured image
                            // settings.
                            fillImageUrls(homeConfigInfo.getImgConfig(), recommands);
                        }else {
                            ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
                            imgConfigEntity.setDomain("images.example/chaogaofan");
                            imgConfigEntity.setImgFormat("jpg");
                            imgConfigEntity.setImgSizeDes("!610.320");
                            imgConfigEntity.setImgType(2);
                            imgConfigEntity.setShowAmortizationRate(1);
                            imgConfigEntity.setShowDiscount(1);
                            imgConfigEntity.setShowFreeShip(0);
                            imgConfigEntity.setVerSion("100");
                        }

                        //背景色应用
                        applyBackground(homeConfigInfo.getBackgroundsetting());

                        // A configured image that differs from the last saved URL, or any URL when
                        // none is saved, is downloaded under the name PutDownImg; the saved URL is
                        // then updated for the next comparison.
                        String type3Left = appSettings.getPutDownImgUrl();
                        if (StringUtil.isNotEmpty(type3Left)) {
                            if (StringUtil.isNotEmpty(appSettings.getSavedPutDownImgUrl())) {
                                if (!type3Left.equals(appSettings.getSavedPutDownImgUrl())) { //保存最近的图标
                                    ActionRouter.downloadImage(type3Left, "PutDownImg", context);
                                }
                            } else {
                                ActionRouter.downloadImage(type3Left, "PutDownImg", context);
                            }
                        } else { //设置为内置的图片
                            // With no configured URL, the stored PutDownImg file is deleted so the
                            // built-in image is used.
                            if (context != null && context.getFilesDir() != null){
                                File dirFile = new File(context.getFilesDir(), "PutDownImg");
                                if (dirFile.exists()){
                                    dirFile.delete();
                                }
                            }
                        }
                        //保存图片的url，用来判断是否更新图标
                        appSettings.setSavedPutDownImgUrl(type3Left);
                    }
                }
            } else {
                // A failed reply is only logged; the footer state below is still set from its page
                // count.
                LogUtil.debug("Error about panicBuyingList:" + pbRecommand.getMsg());
            }
            int pageCount = pbRecommand.getPagecount();
            // A reply with one page or none ends load-more at once; otherwise the footer stays
            // ready for page 2.
            if (pageCount <= 1) {
                updateViewState(4, 0);
            }
            else {
                updateViewState(0, 0);
            }
        } else {
            // A null reply still clears the flags and stops the refresh so the screen does not
            // stay in a loading state.
            updateViewState(0, 0);
        }

    }

    /**
     * loadType sets the list state (0 normal, 1 page appended, 2 end reached, 3 load failed, 4
     * single page), and state sets the loading view (0 hide, 1 failed, 2 no network).
     */
    private void updateViewState(int loadType, int state)
    {
        if(loadType == 0){ //普通状态
            noMoreData = false;
            loadingMore = false;
            stopRefresh();
        } else if(loadType == 1) { //加载更多完成
            stopRefresh();
            resetLoadMore();

        } else if (loadType == 2){ //没有更多
            // loadingMore is set true only so that showNoMore switches the footer to state 3;
            // showNoMore then clears it again.
            noMoreData = true;
            loadingMore = true;
            stopRefresh();
            showNoMore();

        } else if(loadType == 3){ //加载失败，显示重试
            noMoreData = false;
            loadingMore = false;
            stopRefresh();
            showRetry();

        } else if(loadType == 4){ //只有一页或没有数据
            noMoreData = true;
            loadingMore = true;
            stopRefresh();
            showNoMore();
        }

        // The loading view is touched only while visible, so once content has been shown later
        // failures appear only in the footer.
        if (loadingView.getVisibility() == View.VISIBLE) {
            if (state == 0) { //正常状态
                loadingView.hide();
            } else if(state == 1){ //“加载失败,点击重试”
                loadingView.showFailed();
            } else if(state == 2){ //没有网络
                loadingView.showNoNetwork();
            }
        }
    }

    //返回顶部
    public void scrollToTop() {
        // Does nothing before initializeViews; afterwards it jumps to the first row, hides the
        // badge, marks the list as at the top and posts an event-bus key.
        if(null != recyclerView){
            recyclerView.scrollToPosition(0);
            productsCountView.setVisibility(View.GONE);
            atTop = true;
            EventBusUtil.getInstance().post("event_bus_key_go_to_top");
        }
    }

    //显示banner
    public void loadTopBanner()
    {
        // The banner header is removed and its views cleared before each reload, so repeated calls
        // never stack headers.
        if (bannerContainer != null) {
            HeaderFooterHelper.removeHeaderView(recyclerView);
            bannerContainer.removeAllViews();
        } else if(context != null){
            bannerView = LayoutInflater.from(context).inflate(R.layout.home_banner_container,null,false);
            bannerContainer = (LinearLayout)bannerView.findViewById(R.id.linBannerContainer);
        }
        if (bannerContainer != null && recyclerView != null) {
            HeaderFooterHelper.removeHeaderView(recyclerView);
        }
        try {
            if (context != null) {
                // The cast to the host activity and the ad display sit inside the try, so any
                // exception is printed and reported instead of thrown.
                AdModule adModule = AdConfigManager.getInstance().getAdModule(((TodayReservePriceActivity) context).homeBanner, AdConfigManager.TYPE_BANNER);
                AdConfigManager.getInstance(activity).showAd(activity, bannerContainer, adModule, -1, "");
                // The banner header is added only when a banner ad module exists, so without one
                // the list starts directly with products.
                if (adModule != null) {
                    if(bannerContainer != null && recyclerView != null)
                    {
                        HeaderFooterHelper.addHeaderView(recyclerView, bannerView);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportError(context, e);
        }
    }

    //加载尾广告
    public void loadFooterAd()
    {
        // The footer view is created once from the activity and re-attached with fresh ad data on
        // each call.
        if(null != footerView)
        {
            HeaderFooterHelper.removeFooterView(recyclerView);
        }
        else if(null != activity)
        {
            footerView = new HomeFooterView(activity);
        }
        try {
            if (context != null) {
                AdModule adModule = AdConfigManager.getInstance().getAdModule(((TodayReservePriceActivity) context).homeBanner,
                        AdConfigManager.TYPE_FOOTER);
                footerView.setBootomBannerFromData(adModule);
                HeaderFooterHelper.setFooterView(recyclerView ,footerView);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportError(context, e);
        }
    }

    /**
     * Shows the footer loading state and requests currentPage again; it is used both by scroll
     * load-more and by the footer retry tap.
     */
    private void retryLoad() {
        if (null != footerView) {
            footerView.setState(2);
        }
        loadPage(currentPage);
    }

    /**
     * Returns the footer to its idle state only if a load was running, so repeated calls do
     * nothing.
     */
    public void resetLoadMore(){
        if(loadingMore){
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * Marks the end of data; the footer switches to its end state only if loadingMore was set, as
     * updateViewState arranges.
     */
    public void showNoMore(){
        noMoreData = true;
        if(loadingMore){
            loadingMore = false;
            footerView.setState(3);
        }
    }

    /**
     * Does nothing before initializeViews has assigned refreshView.
     */
    public void stopRefresh(){
        if(null != refreshView){
            refreshView.e();
        }
    }

    /**
     * Shows the footer retry state and makes its hint text retry the current page; each call
     * replaces the previous click listener.
     */
    public void showRetry(){
        if(null != footerView){
            footerView.setState(5);
            //为footer加载添加点击事件
            TextView hintView = footerView.getHintView();
            if (hintView != null) {
                hintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping back-to-top logs the event, hides the button at once and scrolls to the first
        // row.
        switch (view.getId()) {
            case R.id.pb_gototop: //返回顶部
                AnalyticsUtil.onEvent(context, "home_zd");
                if (toTopButton.getVisibility() == View.VISIBLE) {
                    toTopButton.setVisibility(View.GONE);
                }
                scrollToTop();
                break;

        }
    }

    //加载和处理数据
    private void requestByKey(String key)
    {
        // Queries the list API for page 1 using the given key and the slot's begin time, or an
        // empty display time when there is no time entity.
        if(NetUtil.isNetworkAvailable(context, true)) {
            RequestParams params = new RequestParams();
            if (timeEntity != null) {
                params.put("displaytime", timeEntity.getBeginTime());
            } else {
                params.put("displaytime", "");
            }
            params.put("key", key);
            // Always page 1, so the result goes through showRecommand and replaces the list.
            params.put("pageindex", 1);

            HttpManager.getInstance().request(context, ApiConfig.getInstance().getPanicBuyingListUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if(StringUtil.isNotEmpty(bytes)){
                        String result = new String(bytes);
                        if(StringUtil.isNotEmpty(result)) {
                            LogUtil.debug("panicBuyingList" + result);
                            if(JsonUtil.isJson(result)){
                                LoginTrackUtil.track(context, 1);
                                PbRecommand recommand =
                                        JsonUtil.fromJson(result, PbRecommand.class);
                                showRecommand(recommand);
                            }
                            // Runs after showRecommand has already set the view state; this second
                            // call clears the flags again and changes the loading view only if it
                            // is still visible.
                            updateViewState(0, 1);
                        }
                    } else {
                        updateViewState(0, 1);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Failure and empty replies leave the loading view showing failure with its
                    // retry button.
                    updateViewState(0, 1);
                }

            });
        } else { //网络不可用
            updateViewState(0, 2);
        }
    }

    //加载和处理数据
    private void requestPage(int page)
    {
        try {
            if (NetUtil.isNetworkAvailable(context, true)) {
                RequestParams params = new RequestParams();
                if (timeEntity != null) {
                    // Unlike requestByKey, the key comes from the time entity, so later pages use
                    // the slot's own key.
                    params.put("displaytime", timeEntity.getBeginTime());
                    params.put("key", timeEntity.getKey());
                } else {
                    params.put("displaytime", "");
                    params.put("key", "");
                }
                params.put("pageindex", page);

                HttpManager.getInstance().request(context, ApiConfig.getInstance().getPanicBuyingListUrl(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        if (StringUtil.isNotEmpty(bytes)) {
                            String result = new String(bytes);
                            if (StringUtil.isNotEmpty(result)) {
                                LogUtil.debug("panicBuyingList" + result);
                                if (JsonUtil.isJson(result)) {
                                    LoginTrackUtil.track(context, page);
                                    PbRecommand recommand =
                                            JsonUtil.fromJson(result, PbRecommand.class);
                                    if (recommand != null) {
                                        int pageCount = recommand.getPagecount();
                                        // A page beyond the server's page count ends load-more
                                        // instead of appending.
                                        if(page <= pageCount){
                                            appendRecommand(recommand);
                                        } else {
                                            updateViewState(2, 0);
                                        }
                                    } else {
                                        updateViewState(2, 0);
                                    }
                                } else {
                                    // A non-JSON reply is treated as the end of the list.
                                    updateViewState(2, 0);
                                }
                            }
                        } else {
                            // A reply with no bytes finishes the load-more and shows failure if
                            // the loading view is still visible.
                            updateViewState(1, 1);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A failed request shows the footer retry state so the same page can be
                        // asked for again.
                        updateViewState(3, 1);
                    }


                });
            } else { //网络不可用
                updateViewState(3, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a later page to the list and moves the slot's next page forward; an empty page or null
     * reply ends loading, and a reply with rt other than 1 shows retry.
     */
    private void appendRecommand(PbRecommand pbRecommand)
    {
        if (pbRecommand != null) {
            if (pbRecommand.getRt() == 1) {
                recommands = pbRecommand.getDatas();
                //判断数据是否获取到
                if (StringUtil.isNotEmpty(recommands)) {
                    // A slot for the current time entity is added only when none matches. The
                    // matching slot's next page goes up by one, so after pages 1 and 2 it holds 3.
                    boolean slotFound = false;
                    for (int i = 0; i < timeSlots.size(); i++) {
                        if (timeEntity != null && timeEntity.getBeginTime() != null) {
                            if (timeEntity.getBeginTime().equals(timeSlots.get(i).getTime().getBeginTime())) {
                                timeSlots.get(i).setCount(timeSlots.get(i).getCount() + 1);
                                slotFound = true;
                            }
                        }

                    }
                    if (!slotFound && timeEntity != null && timeEntity.getBeginTime() != null) {
                        TimeSlot timeSlot = new TimeSlot();
                        timeSlot.setTime(timeEntity);
                        timeSlot.setCount(2);
                        timeSlots.add(timeSlot);
                    }
                    AdModule adModule = null;
                    if (context != null) {
                        adModule = AdConfigManager.getInstance().getAdModule(((TodayReservePriceActivity) context).homeBanner, AdConfigManager.TYPE_LIST);
                    }
                    // Rows are added after the existing ones, using the list ad module of the host
                    // activity.
                    adapter.addData(recommands, adModule, timeEntity);
                    HomeConfigInfo homeConfigInfo = appSettings.getHomeConfigInfo();
                    if (homeConfigInfo != null) {
                        //定义商品图片的相关配置
                        if(null != homeConfigInfo.getImgConfig()) {
                            fillImageUrls(homeConfigInfo.getImgConfig(), recommands);
                        }
                        else {
                            ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
                            imgConfigEntity.setDomain("images.example/chaogaofan");
                            imgConfigEntity.setImgFormat("jpg");
                            imgConfigEntity.setImgSizeDes("!610.320");
                            imgConfigEntity.setImgType(2);
                            imgConfigEntity.setShowAmortizationRate(1);
                            imgConfigEntity.setShowDiscount(1);
                            imgConfigEntity.setShowFreeShip(0);
                            imgConfigEntity.setVerSion("100");
                        }
                    }
                    // Returns the footer to idle and clears loadingMore so the next scroll can ask
                    // for the following page.
                    updateViewState(1, 0);
                } else {
                    updateViewState(2, 0);
                }
            } else {
                LogUtil.debug("Error about panicBuyingList:" + pbRecommand.getMsg());
                updateViewState(3, 0);
            }
        } else {
            updateViewState(2, 0);
        }
    }

    //背景颜色
    private void applyBackground(ChaoGaoFanAll.BackgroundsettingEntity backgroundsettingEntity)
    {
        // Applies the configured background colour to the refresh view and uses the default colour
        // whenever the setting is missing, empty, unparsable or the platform is below API 16.
        if (null != backgroundsettingEntity) {

            String value = backgroundsettingEntity.getBColourValue();
            String textValue = backgroundsettingEntity.getFColourValue();

            if (StringUtil.isNotEmpty(value)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //16，属于JellyBean
                    try {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException for others, which the catch turns into the
                        // default colour.
                        refreshView.setBackground(new ColorDrawable(Color.parseColor(value)));

                    }
                    catch (Exception e) {
                        refreshView.setBackgroundResource(R.color.common_default_bg_color);
                    }
                }
                else {
                    refreshView.setBackgroundResource(R.color.common_default_bg_color);
                }
            }
            else {
                refreshView.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
        else {
            refreshView.setBackgroundResource(R.color.common_default_bg_color);
        }
    }

    /**
     * Builds each product's image URL from image host, domain, online date, product id, format,
     * size string and version, then passes it through ImageLoader.
     */
    private void fillImageUrls(ImgConfigEntity imgConfigEntity,List<Recommand> list) {
        String domain = imgConfigEntity.getDomain();
        String format =  imgConfigEntity.getImgFormat();
        String size = imgConfigEntity.getImgSizeDes();
        String ver = imgConfigEntity.getVerSion();

        for (int i = 0; i < list.size(); i++){
            String onlineTime = list.get(i).getOnlineTime();
            String productId = list.get(i).getProductId();
            // The date part is the online time before the first space with slashes replaced, so
            // "Y/M/D hh:mm" becomes "Y-M-D".
            String time = onlineTime.split(" ")[0].replace("/","-");
            String appendId = "";
            // Image type 1 adds "_b" after the product id; every other type adds nothing.
            switch (imgConfigEntity.getImgType()){
                case 1:
                    appendId = "_b";
                    break;
            }
            StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append(ApiConfig.getInstance().getImageHost()).append(domain)
                    .append("/").append(time)
                    .append("/").append(productId).append(appendId)
                    .append(".").append(format)
                    .append(size)
                    .append("?ver=").append(ver);
            // The assembled URL is "<host><domain>/<date>/<id><suffix>.<format><size>?ver=<ver>",
            // which buildImageUrl turns into the final URL stored on the item.
            String newImgUrl =  ImageLoader.buildImageUrl(urlBuffer.toString(), context);
            //重新设置图片URL地址
            list.get(i).setNewImgUrl(newImgUrl);
        }
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortKey() {
        return sortKey;
    }

    /**
     * Only stores the entity; the adapter receives it through onDataRefresh or when rows are
     * added.
     */
    public void setTimeEntity(TimeEntity timeEntity) {
        this.timeEntity = timeEntity;
    }

    /**
     * Once attached, the page mode saved in appSettings overrides the argument; before attach the
     * argument is kept.
     */
    public void setPageMode(int pageMode) {
        if (appSettings != null) {
            int tempPageMode = appSettings.getPageMode();
            if (tempPageMode != pageMode) {
                pageMode = tempPageMode;
            }
        }
            this.pageMode = pageMode;
    }

    /**
     * 配置中的url前缀与传入的不同时以配置为准，并重新展示数据
     * @param urlPrefix
     */
    public void setUrlPrefix(String urlPrefix) {
        // needRefresh is set so that the next pageMode 0 cache hit rebuilds the list instead of
        // only refreshing ads; before attach the argument is stored unchanged.
        if (appSettings !=null) {
            String temUrlPrefix = appSettings.getUrlPrefix();
            if (!temUrlPrefix.equals(urlPrefix)) {
                needRefresh = true;
                urlPrefix = temUrlPrefix;
            }
        }
        this.urlPrefix = urlPrefix;
    }

    /**
     * Gives callers the inner product adapter, not headerAdapter, so its positions do not include
     * header rows.
     */
    public PanicBuyingAdapter getAdapter() {
        return adapter;
    }
}
