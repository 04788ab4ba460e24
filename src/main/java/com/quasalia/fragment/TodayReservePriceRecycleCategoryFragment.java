/*
 * Shows one category's goods in a pull-to-refresh RecyclerView inside a header/footer adapter,
 * with a banner header, a footer that carries ads and load-more states, and floating go-to-top and
 * item-count views. The first page comes from loadCategory, which hands a parsed response to
 * applyCategoryData, and later pages come from loadGoods and appendGoods. Every load outcome ends
 * in stopRefresh, which sets the loadingMore and noMoreData flags, the footer state and the
 * loading view. categoryEntity holds the page index and goods key, and the host activity's
 * pageParams map holds the last key fetched for each category code. Scroll callbacks also collect
 * the visible goods and send them as exposure reports.
 */
package com.quasalia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.adapter.CategoryGoodsAdapter;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsFragment;
import com.braribex.entity.AdModule;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.ExposureEntity;
import com.braribex.entity.HomeBanner;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.TodayReservePriceCategoryActivity;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AdConfigManager;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.LoginTrackUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.LoadingView;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * The host must be a TodayReservePriceCategoryActivity, because getActivity() is cast to that type
 * without a check. The fragment is its own click listener for the go-to-top and item-count views.
 */
public class TodayReservePriceRecycleCategoryFragment extends AbsFragment
        implements View.OnClickListener {
    /**
     * Set in onAttach(Context) and used for inflation, network checks, the adapter (cast to
     * Activity) and error reporting.
     */
    private Context context;

    private RecyclerView recyclerView = null;
    private HeaderFooterAdapter headerAdapter = null;
    /**
     * Replaced by each response's page list rather than added to, so it holds only the latest
     * page.
     */
    private ArrayList<Recommand> goodsList = new ArrayList<>();
    private CategoryGoodsAdapter adapter;
    /**
     * True when the first visible adapter position is 0, or right after scrollToTop; while true,
     * the go-to-top view stays hidden on upward scrolls.
     */
    private boolean atTop = false;
    private TextView currentCountView;
    private TextView totalCountView;
    /**
     * Taken from headerAdapter each time the count view is updated, so a banner header added or
     * removed later is accounted for.
     */
    private int headerCount;
    /**
     * The count shown to the user is totalCount minus removeCount; both come from the latest
     * response.
     */
    private int totalCount;
    private int removeCount;
    /**
     * Last adapter position written into the count view; the text is rewritten only when the last
     * visible position changes.
     */
    private int lastCountedPosition;
    private int reservedIndex = 0;
    /**
     * loadingMore stays true from the moment a scroll triggers a page load until a stopRefresh
     * state clears it, so only one load-more runs at a time; noMoreData stops loadNextPage from
     * being called once the last page is reached.
     */
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    private LoadingView loadingView;
    private XRefreshView refreshView;
    private ImageView goToTopView;
    private View productsCountView;
    /**
     * Set once in initializeData and used for registering the receiver, shared pageParams and
     * page-index syncing.
     */
    private TodayReservePriceCategoryActivity categoryActivity;
    /**
     * Assigned by exactly one of the two onAttach overloads, chosen by SDK version, so it is not
     * set twice.
     */
    private Activity activity;
    //商品的请求参数
    private String goodsKey;

    /**
     * On API 23 and above the Activity reference is taken here; below that the onAttach(Activity)
     * overload sets it instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userCache = UserPrefs.getInstance(context);
        this.context = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof Activity) {
            activity = (Activity) context;
        }

    }

    /**
     * Fills activity only below API 23, which complements the Context overload above.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        userCache = UserPrefs.getInstance(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = activity;
        }
    }

    /**
     * Null-guarded so the host can call this before initializeViews has found the refresh view.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        if (refreshView != null) {
            refreshView.setEnabled(refreshEnabled);
        }
    }

    /**
     * Lets the first onScrolled call, made while the fragment is visible, send one exposure
     * report; after that, reports come only from idle scroll states.
     */
    private boolean firstScrollExposure = true;
    /**
     * The last set of visible items, reported or collected while hidden. It is compared with
     * List.equals, which relies on ExposureEntity.equals, to skip repeat reports, and it is sent
     * again when the fragment becomes visible.
     */
    private ArrayList<ExposureEntity> exposedItems = new ArrayList<>();
    /**
     * Reused for each entity built while scanning visible rows; after a scan it holds the last one
     * created.
     */
    ExposureEntity lastExposure;
    private UserPrefs userCache;

    /**
     * setCategory sets this to true when there was no previous category and to false when an
     * existing category is replaced.
     */
    public boolean isFirstSet = true;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so nothing is attached to the container here.
        View view = inflater.inflate(R.layout.fragment_today_reserve_price_recycler,
                null);
        return view;
    }

    /**
     * Set from outside; consumed once in initializeData, and only when sourceType is 0.
     */
    public boolean needInitData = false;

    /**
     * Registered on the host activity in initializeData and unregistered in onDestroy.
     */
    private NetworkChangeReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeData() {
        // Guarded by categoryActivity being null, so the receiver is registered once, even if this
        // method runs several times.
        if (categoryActivity == null){
            if (getActivity() != null) {
                categoryActivity = (TodayReservePriceCategoryActivity) getActivity();
                //专门注册一个模块的Receiver
                receiver = new NetworkChangeReceiver();
                IntentFilter filter = new IntentFilter();
                // Custom broadcast action; NetworkChangeReceiver checks the same string before it
                // reloads.
                filter.addAction("network_change_available");
                categoryActivity.registerReceiver(receiver, filter);
            }
        }

        // The flag is cleared even when no load happens, for example when this category is not the
        // host's current one, so a second initializeData call does not request again.
        if(needInitData && sourceType == 0) {
            if(categoryEntity != null) {
                if(categoryActivity != null) {
                    if(categoryActivity.isCurrentCategory(categoryEntity.getCode())) {
                        Log.e("testF","initializeData getHomeCategoryInfo code:" + categoryEntity.getCode());
                        categoryActivity.loadCategoryData(0, categoryEntity.getCode());
                    }
                }
            }
            needInitData = false;
        }
    }

    private LinearLayoutManager layoutManager;

    /**
     * Finds the views, builds the adapter chain and attaches the refresh and scroll listeners. The
     * load methods use these views, so this must run before any of them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initializeViews(View view) {

        loadingView = (LoadingView) view.findViewById(R.id.pb_loading_view);
        // Shows the loading view right away, offset below the host's header height.
        updateLoadingState();

        refreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        refreshView.setPinnedTime(300);

        refreshView.setCustomHeaderView(new XRefreshLayout(context));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);

        goToTopView = (ImageView) view.findViewById(R.id.pb_gototop);
        goToTopView.setOnClickListener(this);
        productsCountView = view.findViewById(R.id.pb_productscount);
        productsCountView.setOnClickListener(this);
        currentCountView = (TextView) view.findViewById(R.id.tv_products_current_count);
        totalCountView = (TextView) view.findViewById(R.id.tv_products_total_count);
        // Retry button: shows the loading state again, then runs the fragment's own first-page
        // load and also asks the host to reload in mode 2 for this category code.
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                if (loadingView != null) {
                    updateLoadingState();
                    if (categoryEntity != null) {
                        loadCategory(categoryEntity);
                        if(categoryActivity != null) {
                            categoryActivity.loadCategoryData(2, categoryEntity.getCode());
                            com.orhanobut.logger.Logger.d("homeCategory:onLoadingSubmitBtnClick", new Object[0]);
                        }
                    }
                }
            }
        });

        // The adapter starts with no data; applyCategoryData and appendGoods fill it later.
        adapter = new CategoryGoodsAdapter((Activity)context, null);
        // Goods are wrapped by a header/footer adapter, so RecyclerView positions include the
        // banner header. The exposure and count code shifts positions to allow for this.
        headerAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // a() marks both refreshing flags and asks the host to reload in mode 2, with an empty
        // code if no category is set. b() loads the page stored in categoryEntity, so a category
        // must already be set.
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new XRefreshView.a() {
            @Override
            public void a() {
                String categoryCode = "";
                if(categoryEntity != null) {
                    categoryCode = categoryEntity.getCode();
                }
                isRefreshingList = true;
                isRefreshingCategory = true;
                if(categoryActivity != null) {
                    categoryActivity.loadCategoryData(2, categoryCode);
                    com.orhanobut.logger.Logger.d("homeCategory:onRefresh", new Object[0]);
                }
            }


            @Override
            public void b(boolean value) {
                super.b(value);
                loadGoods(categoryEntity.getPageIndex());
            }
        });

        // One listener handles exposure reporting, load-more prefetch and the choice between the
        // go-to-top and count views.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At position 0 both floating views are hidden, whatever the scroll state.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    goToTopView.setVisibility(View.GONE);
                    productsCountView.setVisibility(View.GONE);
                    atTop = true;
                } else {
                    atTop = false;
                }
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Exposure is reported only when scrolling stops, so a fling does not report every
                // row it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter == null) return;
                    ArrayList<ExposureEntity> visibleItems = new ArrayList<>();
                    // Shifts the scanned range by one. If the first visible position is not 0, the
                    // start moves back one, so first 3 and last fully visible 6 scan indexes 2 to
                    // 6. At position 0 with an empty category code, the end moves back one
                    // instead.
                    if (firstVisible == 0) {
                        if (categoryEntity != null) {
                            if (!StringUtil.isNotEmpty(categoryEntity.getCode()))
                                lastCompletelyVisibleItemPosition--;
                        }
                    } else firstVisible--;
                    // Rows for which the adapter returns no goods id, such as headers or ads, are
                    // skipped.
                    for (int index = firstVisible; index <= lastCompletelyVisibleItemPosition; index++) {
                        String itemId = adapter.getGoodsItemId(index);
                        if (StringUtil.isNotEmpty(itemId)) {
                            lastExposure = new ExposureEntity();
                            // The reported index is 1-based: adapter index 2 is sent as "2"+1,
                            // that is "3".
                            lastExposure.setIndex(String.valueOf(index + 1));
                            lastExposure.setItemid(itemId);
                            visibleItems.add(lastExposure);
                        }
                    }
                    if (StringUtil.isNotEmpty(visibleItems)) {
                        // An unchanged visible set is not reported again, which stops repeat
                        // reports when the list settles on the same rows.
                        if (visibleItems.equals(exposedItems) || visibleItems.equals(exposedItems))
                            return;
                        //上报曝光数据
                        String categoryName = "";
                        if(categoryEntity != null) {
                            categoryName = categoryEntity.getName();
                        }
                        // Serialized as a JSON array of ExposureEntity, using a TypeToken so Gson
                        // knows the element type.
                        String exposeData = new Gson().toJson(visibleItems, new TypeToken<ArrayList<ExposureEntity>>() {
                        }.getType());
                        // sourceType 0 reports under SOURCE_TYPE_JX; any other value reports under
                        // SOURCE_TYPE_QT. The category name is sent with it, or an empty string if
                        // no category is set.
                        if(sourceType == 0) {
                            ApiConfig.getInstance().reportExposure(userCache.getUserId(), exposeData, ApiConfig.SOURCE_TYPE_JX, categoryName);
                        }else {
                            ApiConfig.getInstance().reportExposure(userCache.getUserId(), exposeData, ApiConfig.SOURCE_TYPE_QT, categoryName);
                        }
                        //缓存已曝光
                        if (StringUtil.isNotEmpty(exposedItems)) exposedItems.clear();
                        // The cache is replaced, not merged, so the next comparison is only
                        // against this report.
                        exposedItems.addAll(visibleItems);
                    }

                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Here, unlike the idle handler, a nonzero first visible position is used without
                // shifting back by one.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible2 = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getItemCount();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                //底部曝光
                if (getUserVisibleHint()) {
                    // Only the first scroll while the fragment is visible reports from here;
                    // firstScrollExposure is cleared even if nothing was reported.
                    if (firstScrollExposure) {
                        ArrayList<ExposureEntity> visibleItems = new ArrayList<>();
                        if (adapter != null) {
                            if (firstVisible == 0) {
                                if (categoryEntity != null) {
                                    if (!StringUtil.isNotEmpty(categoryEntity.getCode()))
                                        lastCompletelyVisibleItemPosition--;
                                }
                            }
                            for (int index = firstVisible; index <= lastCompletelyVisibleItemPosition; index++) {
                                String itemId = adapter.getGoodsItemId(index);
                                if (StringUtil.isNotEmpty(itemId)) {
                                    lastExposure = new ExposureEntity();
                                    lastExposure.setIndex(String.valueOf(index + 1));
                                    lastExposure.setItemid(itemId);
                                    visibleItems.add(lastExposure);
                                }
                            }
                            if (StringUtil.isNotEmpty(visibleItems) && !visibleItems.equals(exposedItems)) {
                                //上报曝光数据
                                String categoryName = "";
                                if(categoryEntity != null) {
                                    categoryName = categoryEntity.getName();
                                }
                                String exposeData = new Gson().toJson(visibleItems, new TypeToken<ArrayList<ExposureEntity>>() {
                                }.getType());
                                if(sourceType == 0) {
                                    ApiConfig.getInstance().reportExposure(userCache.getUserId(), exposeData, ApiConfig.SOURCE_TYPE_JX, categoryName);
                                }else {
                                    ApiConfig.getInstance().reportExposure(userCache.getUserId(), exposeData, ApiConfig.SOURCE_TYPE_QT, categoryName);
                                }
                                //缓存已曝光
                                if (StringUtil.isNotEmpty(exposedItems)) exposedItems.clear();
                                exposedItems.addAll(visibleItems);
                            }
                        } else {
                            // Without an adapter there is nothing to scan, so the last visible
                            // position is used for the load-more check below.
                            lastCompletelyVisibleItemPosition = lastVisible2;
                        }
                        firstScrollExposure = false;
                    } else {
                        // Later visible scrolls skip exposure work here and use the last partly
                        // visible position for the prefetch check.
                        lastCompletelyVisibleItemPosition = lastVisible2;
                    }
                } else {
                    // While hidden, the visible set is collected into exposedItems without
                    // reporting; setUserVisibleHint sends it when the fragment is shown.
                    ArrayList<ExposureEntity> visibleItems = new ArrayList<>();
                    if (adapter != null) {
                        if (firstVisible == 0) {
                            if (categoryEntity != null) {
                                if (!StringUtil.isNotEmpty(categoryEntity.getCode()))
                                    lastCompletelyVisibleItemPosition--;
                            }
                        }
                        for (int index = firstVisible; index <= lastCompletelyVisibleItemPosition; index++) {
                            String itemId = adapter.getGoodsItemId(index);
                            if (StringUtil.isNotEmpty(itemId)) {
                                lastExposure = new ExposureEntity();
                                lastExposure.setIndex(String.valueOf(index + 1));
                                lastExposure.setItemid(itemId);
                                visibleItems.add(lastExposure);
                            }
                        }
                        if (StringUtil.isNotEmpty(exposedItems)) exposedItems.clear();
                        exposedItems.addAll(visibleItems);
                    } else {
                        lastCompletelyVisibleItemPosition = lastVisible2;
                    }
                }
                // Prefetch starts when scrolling down within four rows of the end. With 20 items
                // it fires once the position reaches 16. loadingMore is set even when noMoreData
                // is true, which blocks further triggers until stopRefresh clears it.
                if (lastCompletelyVisibleItemPosition >= visibleItemCount - 4 && dy > 0) {
                    if (!loadingMore) {
                        loadingMore = true;
                        if (!noMoreData) {
                            loadNextPage();
                        }
                    }
                }
                // When the same row stays first, the direction comes from the change in that row's
                // top offset; otherwise it comes from the first position moving.
                if (isSameFirstPosition(firstVisible)) {
                    int newOffset = getFirstChildTop();
                    // Small offset changes up to scrollThreshold pixels are ignored, so the
                    // floating views don't flicker.
                    if (Math.abs(lastTopOffset - newOffset) > scrollThreshold) {
                        // A falling top offset means content moved up, so the user is scrolling
                        // down. For example, -10 to -40 hides go-to-top and shows the item count
                        // instead.
                        if (lastTopOffset > newOffset) {
                            goToTopView.setVisibility(View.GONE);
                            updateGoToTopVisibility();
                        } else {
                            // Scrolling up shows go-to-top unless the list is already at the top;
                            // if the first position moved forward, the count view is updated
                            // instead.
                            if (firstVisible > lastFirstVisiblePosition) {
                                goToTopView.setVisibility(View.GONE);
                                updateGoToTopVisibility();
                            } else {
                                if (atTop) {
                                    goToTopView.setVisibility(View.GONE);
                                    updateGoToTopVisibility();
                                } else {
                                    goToTopView.setVisibility(View.VISIBLE);
                                    productsCountView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    lastTopOffset = newOffset;
                } else {
                    // When the first visible row changed, a forward move counts as scrolling down
                    // and updates the count view, but only if the top offset also changed.
                    if (firstVisible > lastFirstVisiblePosition) {
                        goToTopView.setVisibility(View.GONE);
                        int offset = getFirstChildTop();
                        if (lastTopOffset != offset) {
                            updateGoToTopVisibility();
                        }
                    }
                    // Both baselines are updated here so the next call compares against this
                    // frame.
                    lastTopOffset = getFirstChildTop();
                    lastFirstVisiblePosition = firstVisible;
                }
            }
        });
    }

    /**
     * Positions the loading indicator below the host activity's header. Any exception, including a
     * null or different host, is reported and the margin stays 0.
     */
    private void updateLoadingState() {
        int headerHeight = 0;
        try {
            headerHeight = ((TodayReservePriceCategoryActivity)activity).getHeaderHeight();
        }catch (Exception e) {
            AnalyticsUtil.reportError(context,e);
        }
        loadingView.showLoadingWithMargin(headerHeight);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered from the same activity it was registered on, and cleared so
        // this runs only once.
        if (receiver != null && categoryActivity != null) {
            categoryActivity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Minimum pixel change in the first row's top offset that counts as a scroll direction change.
     * No code shown here assigns it, so it keeps its default of 0.
     */
    private int scrollThreshold;
    /**
     * Top offset of the first child at the last onScrolled call.
     */
    private int lastTopOffset;
    /**
     * First visible adapter position at the last onScrolled call in which that position changed.
     */
    private int lastFirstVisiblePosition;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, a loading view with status 2 triggers a host reload if the network is up;
        // that is the same status the network receiver checks.
        if (getUserVisibleHint()) {
            if (loadingView != null) {
                if (loadingView.getVisibility() == View.VISIBLE && loadingView.getLoadingViewStatus() == 2) {
                    if(NetUtil.isNetworkAvailable(categoryActivity)) {
                        if(categoryEntity != null) {
                            if(categoryActivity != null) {
                                categoryActivity.loadCategoryData(2, categoryEntity.getCode());
                            }
                        }
                    }
                }
            }
            //进入页面后，再次检查曝光数据
            if (StringUtil.isNotEmpty(exposedItems)) {
                //上报曝光数据
                String categoryName = "";
                if(categoryEntity != null) {
                    categoryName = categoryEntity.getName();
                }
                // Re-sends the last collected visible set, so rows gathered while the fragment was
                // hidden are reported once it is on screen.
                String exposeData = new Gson().toJson(exposedItems, new TypeToken<ArrayList<ExposureEntity>>() {
                }.getType());

                if(sourceType == 0) {
                    ApiConfig.getInstance().reportExposure(userCache.getUserId(), exposeData, ApiConfig.SOURCE_TYPE_JX, categoryName);
                }else {
                    ApiConfig.getInstance().reportExposure(userCache.getUserId(), exposeData, ApiConfig.SOURCE_TYPE_QT, categoryName);
                }
            }

        }
    }

    private boolean isSameFirstPosition(int firstVisibleItemPosition) {
        return firstVisibleItemPosition == lastFirstVisiblePosition;
    }

    /**
     * Returns 0 when the RecyclerView or its first child is missing, for example before layout.
     */
    private int getFirstChildTop() {
        if (recyclerView != null) {
            if (recyclerView.getChildAt(0) != null) {
                return recyclerView.getChildAt(0).getTop();
            }
        }
        return 0;
    }

    /**
     * 更新商品计数视图的显示
     */
    private void updateGoToTopVisibility() {
        // The count view is shown only when the last visible row is past the headers. With 1
        // header and last visible 10, currentCount is 10. With totalCount 12 and removeCount 4 it
        // is capped at 8.
        headerCount = headerAdapter.getHeaderCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItem >= headerCount) {
            productsCountView.setVisibility(View.VISIBLE);
            int currentCount = lastVisibleItem - headerCount + 1;
            if (lastCountedPosition != lastVisibleItem) {
                if (totalCount - removeCount < currentCount) {
                    currentCount = totalCount - removeCount;
                }
                currentCountView.setText(currentCount + "");
                lastCountedPosition = lastVisibleItem;
            }
        } else {
            productsCountView.setVisibility(View.GONE);
        }
        onScrollFinished();
    }

    /**
     * Empty hook called after each count update.
     */
    private void onScrollFinished() {
    }


    /**
     * The load methods use their own local currentPage variables, which shadow this field.
     */
    private int currentPage = 1;
    /**
     * Refreshed from the host's isOpenCdn() before each request and passed to HttpManager with it.
     */
    private boolean needLogin = false;

    /**
     * endState 控制底部加载状态，errorState 控制加载页状态
     */
    private void stopRefresh(int endState, int errorState) {
        // endState values: -1 only ends the refresh; 0 clears both flags so more pages can load; 1
        // finishes the current load-more; 2 marks the end; 3 clears the flags and shows a tappable
        // footer hint; 4 marks the end and forces the no-more footer.
        Log.e("stopRefresh", "type:" + endState + ",Mode" + errorState);
        if (endState == -1) {
            stopRefreshing();
        } else if (endState == 0) {
            noMoreData = false;
            loadingMore = false;
            stopRefreshing();
        } else if (endState == 1) {
            stopRefreshing();
            finishLoadMore();
        } else if (endState == 2) {
            // Only marks the end; the no-more footer state is set only if a load-more was still in
            // progress.
            noMoreData = true;
            stopRefreshing();
            showNoMoreData();
        } else if (endState == 3) {
            noMoreData = false;
            loadingMore = false;
            stopRefreshing();
            showFooterHint();
        } else if(endState == 4) {
            // Sets loadingMore first so showNoMoreData's guard passes and the footer switches to
            // state 3, after which loadingMore is false again.
            noMoreData = true;
            loadingMore = true;
            stopRefreshing();
            showNoMoreData();
        }
        // errorState 0 to 2 change the loading view only while it is visible: 0 hides it, 1 shows
        // failure, 2 shows no network.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (errorState == 0) {
                loadingView.hide();
            } else if (errorState == 1) {
                loadingView.showFailed();
            } else if (errorState == 2) {
                loadingView.showNoNetwork();
            }
        }
        // errorState 3 runs even when the loading view is hidden. It hides that view, ends paging
        // and shows the footer ad. loadingMore is set first so showLoadMoreFailed puts the footer
        // into state 6.
        if (errorState == 3) {
            loadingView.hide();
            noMoreData = true;
            loadingMore = true;
            stopRefreshing();

            // Reads categoryEntity's code, so a category must be set; the ad is looked up by
            // KEY_FOOTER_AD plus that code.
            AdModule footerAd = AdConfigManager.getInstance().getAd(banner, AdConfigManager.KEY_FOOTER_AD + categoryEntity.getCode());
            showFooterAd(footerAd);
            showLoadMoreFailed();
        }
    }

    /**
     * Jumps without animation, hides the count view and posts an event-bus key so other listeners
     * can react.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            productsCountView.setVisibility(View.GONE);
            atTop = true;
            EventBusUtil.getInstance().post("event_bus_key_go_to_top");
        }
    }

    private HomeFooterView footerView;
    private LinearLayout bannerContainer;
    private View bannerView;

    /**
     * Builds the banner container on first use and reuses it after that. The header is removed
     * before the banner is rebuilt, and added back only when an ad module, the container and the
     * RecyclerView all exist.
     */
    public void showTopBanner(AdModule adModule) {
        if (bannerContainer != null) {
            HeaderFooterHelper.removeHeader(recyclerView);
            bannerContainer.removeAllViews();
        } else {
            if (context != null) {
                bannerView = LayoutInflater.from(context).inflate(R.layout.home_banner_container, null, false);
                bannerContainer = (LinearLayout) bannerView.findViewById(R.id.linBannerContainer);
            }
        }
        if (bannerContainer != null && recyclerView != null) {
            HeaderFooterHelper.removeHeader(recyclerView);
        }
        // With totalCount still 0, the banner is not shown and the header stays removed.
        if (totalCount > 0) {
            try {
                if (context != null) {
                    // Passes refreshView along with the container, source type and ad module;
                    // errors are printed and reported, not rethrown.
                    AdConfigManager.getInstance(activity).showBanner(activity, bannerContainer, adModule, sourceType, refreshView);
                    if (adModule != null && bannerContainer != null && recyclerView != null) {
                        HeaderFooterHelper.addHeader(recyclerView, bannerView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsUtil.reportError(context,e);
            }
        }
    }

    /**
     * The footer view is created once and then reused; it also shows the load-more states, so it
     * is added even when adModule is null.
     */
    public void showFooterAd(AdModule adModule) {
        if (footerView != null) {
            HeaderFooterHelper.removeFooter(recyclerView);
        } else {
            if (activity != null) {
                footerView = new HomeFooterView(activity);
            }
        }
        try {
            if (context != null) {
                // Throws if no footer could be created, for example with activity null; that
                // exception is caught and reported below.
                footerView.setBootomBannerFromData(adModule);
                HeaderFooterHelper.addFooter(recyclerView, footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportError(context,e);
        }

    }

    /**
     * Puts the footer into state 2 and loads categoryEntity's page index. footerView is used
     * without a null check in the online branch, so showFooterAd must have run first.
     */
    private void loadNextPage() {
        if (NetUtil.isNetworkAvailable(context, true)) {
            footerView.setState(2);
            loadGoods(categoryEntity.getPageIndex());
        } else {
            if (footerView != null) {
                footerView.setState(2);
                // Offline, the load is still tried after 500 ms; loadGoods then finds no network
                // and ends with stopRefresh(3, 2), which leaves a tappable footer hint.
                footerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGoods(categoryEntity.getPageIndex());
                    }
                }, 500);
            }
        }
    }

    /**
     * Acts only while a load-more is active, then sets footer state 0 and allows the next
     * prefetch.
     */
    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * Marks the end whether or not a load was active; the footer switches to state 3 only while
     * one is.
     */
    public void showNoMoreData() {
        noMoreData = true;
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(3);
        }
    }

    /**
     * Also marks the end, so no more scroll prefetches happen after a failure; the footer shows
     * state 6.
     */
    public void showLoadMoreFailed() {
        noMoreData = true;
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(6);
        }
    }


    /**
     * Null-guarded for calls that arrive before initializeViews.
     */
    public void stopRefreshing() {
        if (refreshView != null) {
            refreshView.e();
        }
    }

    public void showFooterHint() {
        if (footerView != null) {
            footerView.setState(5);
            TextView hintView = footerView.getHintView();
            if (hintView != null) {
                // Each tap on the hint, throttled to the first within 100 ms, asks for the next
                // page again.
                com.jakewharton.rxbinding.view.RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> onLoadMoreRequested(aVoid));
            }
        }
    }

    private void onLoadMoreRequested(Void aVoid) {
        loadNextPage();
    }

    @Override
    public void onClick(View v) {
        // Both floating views log the same analytics event, hide themselves and scroll to the top.
        switch (v.getId()) {
            case R.id.pb_gototop:
                AnalyticsUtil.onEvent(context, "home_zd");
                if (goToTopView.getVisibility() == View.VISIBLE)
                    goToTopView.setVisibility(View.GONE);
                scrollToTop();
                break;
            case R.id.pb_productscount:
                AnalyticsUtil.onEvent(context, "home_zd");
                if (productsCountView.getVisibility() == View.VISIBLE)
                    productsCountView.setVisibility(View.GONE);
                scrollToTop();

                break;
        }
    }


    /**
     * Set by the host and used for every ad lookup, each keyed by a constant prefix plus the
     * category code.
     */
    private HomeBanner banner;

    private boolean isRefreshingList = true;

    private boolean isRefreshingCategory = true;

    /**
     * Carries the code, name, goods key and page index; applyCategoryData, appendGoods and
     * updatePageIndex change it, and the host is kept in sync.
     */
    private CategoryBarEntity.CategoryEntity categoryEntity;

    private void loadCategory(final CategoryBarEntity.CategoryEntity category) {
        // Runs only for the category the host says is current, so fragments on other tabs don't
        // fetch.
        if (categoryActivity != null && category != null && categoryActivity.isCurrentCategory(category.getCode())) {
            if (NetUtil.isNetworkAvailable(context, true)) {
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    updateLoadingState();
                }
                // Keeps the category's key for the later page requests in loadGoods.
                goodsKey = category.getGoodsKey();
                String pageKey = null;
                if (StringUtil.isNotEmpty(category.getCode())) {
                    // The host's pageParams maps each category code to the last key received for
                    // it.
                    pageKey = categoryActivity.pageParams.get(category.getCode());
                }
                boolean isKeyEquals = false;
                // If the category's key matches the stored key, this page is already loaded, so
                // only the refresh is ended. For example, both "k1" means no request.
                if (StringUtil.isNotEmpty(goodsKey) && StringUtil.isNotEmpty(pageKey) && goodsKey.equals(pageKey)) {
                    isKeyEquals = true;
                }
                if (isKeyEquals) {
                    stopRefresh(-1, 0);
                } else {
                    RequestParams params = new RequestParams();
                    params.put("moduleCode", "haohuo4");
                    if (category != null) {
                        params.put("code", category.getCode());
                    } else {
                        params.put("code", "");
                    }
                    // Sends the stored page key, which may be null on the first fetch, and always
                    // asks for page 1.
                    params.put("key", pageKey);
                    params.put("pageIndex", 1);
                    if(sourceType == 0) {
                        params.put("ccode","haohuo_jx");
                    }else {
                        params.put("ccode","haohuo_qt");
                    }
                    // needLogin is refreshed from the host's isOpenCdn() before the request is
                    // built.
                    if (getActivity() instanceof TodayReservePriceCategoryActivity) {
                        needLogin = ((TodayReservePriceCategoryActivity) getActivity()).isOpenCdn();
                    }
                    // When that flag is set and the category has no goods key, no request is made
                    // and the list ends with errorState 3.
                    if (needLogin && !StringUtil.isNotEmpty(category.getGoodsKey())) {
                        stopRefresh(0, 3);
                    } else {
                        // The extra arguments repeat the flag, module code, category code, page
                        // "1" and goods key for HttpManager.
                        HttpManager.getInstance().request(context, ApiConfig.getInstance().getCategoryGoodsUrl(), params,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onStart() {
                                        // called before request is started
                                    }

                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        // The body is decoded with the platform default charset
                                        // before the success check and parse.
                                        if (StringUtil.isNotEmpty(new String(bytes))) {
                                            if (JsonUtil.isSuccess(new String(bytes))) {
                                                LoginTrackUtil.setTrackPage(context, 1);
                                                if (adapter != null) {
                                                    adapter.setSource(sourceType, sourceName);
                                                }
                                                CategoryRecommand categoryRecommand = JsonUtil.parse(new String(bytes), CategoryRecommand.class);
                                                // An unparsable body clears the list, removes the
                                                // banner and footer ads, and ends with errorState 3.
                                                if (categoryRecommand == null) {
                                                    if (adapter != null) {
                                                        adapter.clear();
                                                    }
                                                    showTopBanner(null);
                                                    showFooterAd(null);
                                                    stopRefresh(0, 3);
                                                } else {
                                                    // A single page, pageCount 1 so 1 >= 1, marks the
                                                    // end before the data is applied.
                                                    int currentPage = 1;
                                                    int totalPage = categoryRecommand.getPageCount();
                                                    if (currentPage >= totalPage) {
                                                        //显示"已全部加载完毕"，底部无内容，
                                                        stopRefresh(2, 0);
                                                    }
                                                    if(categoryActivity != null) {
                                                        if (categoryActivity.pageParams != null) {
                                                            String categoryKey = categoryActivity.pageParams.get(category.getCode());
                                                            // No stored key means this is the first fetch for
                                                            // the code, so the list is scrolled back to the top.
                                                            if (!StringUtil.isNotEmpty(categoryKey)) {
                                                                resetListPosition();
                                                            }
                                                        }
                                                        //取得计数的key
                                                        categoryActivity.pageParams.put(category.getCode(), categoryRecommand.getKey());
                                                    }

                                                    // A non-empty goods list is applied; an empty one
                                                    // ends the list only when the adapter is also empty.
                                                    if (StringUtil.isNotEmpty(categoryRecommand.getCateGoryGoods())) {
                                                        applyCategoryData(categoryRecommand);
                                                    } else {
                                                        if (adapter != null && adapter.getItemCount() == 0) {
                                                            adapter.clear();
                                                            showTopBanner(null);
                                                            showFooterAd(null);
                                                            stopRefresh(0, 3);
                                                        }
                                                    }
                                                    // Both floating views are hidden after a first-page
                                                    // load.
                                                    productsCountView.setVisibility(View.GONE);
                                                    goToTopView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // A body that is empty or not a success, and any
                                                // transport failure, both end with errorState 1,
                                                // which shows the failed state if the loading view
                                                // is visible.
                                                stopRefresh(0, 1);
                                            }
                                        } else {
                                            stopRefresh(0, 1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        stopRefresh(0, 1);
                                    }
                                }, needLogin, "haohuo4", category != null ? category.getCode() : "", "1", category.getGoodsKey());
                    }
                }
            } else {
                // Offline, errorState 2 shows the no-network state; the receiver and
                // setUserVisibleHint reload when the network comes back.
                stopRefresh(0, 2);

            }
        }
    }

    /**
     * 应用获取的分类数据
     */
    private void applyCategoryData(CategoryRecommand categoryRecommand) {
        // Updates totals, the top banner and footer ad, replaces the list and sets the next page
        // to 2, since page 1 is now loaded.
        if (categoryRecommand != null) {
            totalCount = categoryRecommand.getCount();
            removeCount = categoryRecommand.getRemoveCount();

            //banner
            AdModule topBannerAd = AdConfigManager.getInstance().getAd(banner, AdConfigManager.KEY_TOP_BANNER + categoryEntity.getCode());
            showTopBanner(topBannerAd);
            //footer
            AdModule footerAd = AdConfigManager.getInstance().getAd(banner, AdConfigManager.KEY_FOOTER_AD + categoryEntity.getCode());
            showFooterAd(footerAd);

            //处理key
            categoryEntity.setGoodsKey(categoryRecommand.getKey());
            // Page 2 is the next page loadGoods will request; updatePageIndex also syncs it to the
            // host.
            updatePageIndex(2);
            if (totalCountView != null) {
                // The total shown is the response count minus removed items, for example 30 - 2 =
                // 28.
                totalCountView.setText("" + (totalCount - removeCount));
            }
            //处理商品列表
            goodsList = categoryRecommand.getCateGoryGoods();

            if (StringUtil.isNotEmpty(goodsList)) {
                if (adapter != null) {
                    // Unlike appendGoods, the adapter is cleared first, so a refresh replaces the
                    // rows instead of adding to them.
                    adapter.clear();
                }
                AdModule goodsAd = null;
                if(context != null) {
                    goodsAd = AdConfigManager.getInstance().getAd(banner, AdConfigManager.KEY_GOODS_AD + categoryEntity.getCode());
                }
                adapter.setData(goodsList, goodsAd);
                adapter.setCategory(categoryEntity);
                adapter.setSource(sourceType,sourceName);
                ImgConfigEntity config;
                // Image settings come from the cached home config; built-in defaults are used when
                // it or its image config is missing.
                HomeConfigInfo homeConfigInfo = userCache.getHomeConfigInfo();

                if (homeConfigInfo != null) {
                    config = homeConfigInfo.getImgConfig();
                    if (config != null) {
                        goodsList = ImageLoader.applyImgConfig(config, goodsList);
                    } else {
                        config = new ImgConfigEntity();
                        config.setDomain("images.example/goods");
                        config.setImgFormat("jpg");
                        config.setImgSizeDes("!610.320");
                        config.setImgType(2);
                        config.setShowAmortizationRate(1);
                        config.setShowDiscount(1);
                        config.setShowFreeShip(0);
                        config.setVerSion("100");
                        goodsList = ImageLoader.applyImgConfig(config, goodsList);
                    }

                    applyBackground(homeConfigInfo.getBackgroundsetting());
                    String currrentBackgroundUrl = userCache.getCurrentBackgroundUrl();
                    // The background image is downloaded when its URL is set and differs from the
                    // saved one, or when none is saved. With no URL, the local file is deleted.
                    if (StringUtil.isNotEmpty(currrentBackgroundUrl)) {
                        String savedBackgroundUrl = userCache.getSavedBackgroundUrl();
                        if (StringUtil.isNotEmpty(savedBackgroundUrl)) {
                            if (!currrentBackgroundUrl.equals(savedBackgroundUrl))
                                ActionRouter.downloadImage(currrentBackgroundUrl, "PutDownImg", context);
                        } else {
                            ActionRouter.downloadImage(currrentBackgroundUrl, "PutDownImg", context);
                        }
                    } else {
                        if (context != null) {
                            if (context.getFilesDir() != null) {
                                File file = new File(context.getFilesDir(), "PutDownImg");
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    userCache.setCurrentBackgroundUrl(currrentBackgroundUrl);
                } else {
                    config = new ImgConfigEntity();
                    config.setDomain("images.example/chaogaofan");
                    config.setImgFormat("jpg");
                    config.setImgSizeDes("!610.320");
                    config.setImgType(2);
                    config.setShowAmortizationRate(1);
                    config.setShowDiscount(1);
                    config.setShowFreeShip(0);
                    config.setVerSion("100");
                    goodsList = ImageLoader.applyImgConfig(config, goodsList);
                }
            }
            int currentPage = 1;
            int totalPage = categoryRecommand.getPageCount();
            // One page or fewer ends paging with state 4; otherwise state 0 clears the flags so
            // scrolling can load page 2.
            if (currentPage >= totalPage) {
                stopRefresh(4, 0);
            } else {
                stopRefresh(0, 0);
            }
        } else {
            stopRefresh(0, 0);
        }
    }

    /**
     * Requests the given page with the stored goods key and passes the response to appendGoods.
     * Every outcome ends in a stopRefresh state, and exceptions are printed, not rethrown.
     */
    private void loadGoods(final int pageIndex) {
        try {
            if (NetUtil.isNetworkAvailable(context, true)) {
                RequestParams params = new RequestParams();
                params.put("moduleCode", "haohuo4");
                if (categoryEntity != null) {
                    params.put("code", categoryEntity.getCode());
                } else {
                    params.put("code", "");
                }
                // Falls back to the category's key when loadCategory hasn't stored one; this
                // dereferences categoryEntity.
                if (!StringUtil.isNotEmpty(goodsKey)) {
                    goodsKey = categoryEntity.getGoodsKey();
                }
                params.put("key", goodsKey);
                if(sourceType == 0) {
                    params.put("ccode","haohuo_jx");
                }else {
                    params.put("ccode","haohuo_qt");
                }
                // The page number comes from categoryEntity; applyCategoryData sets it to 2 and
                // appendGoods moves it forward.
                params.put("pageIndex", pageIndex);
                if (getActivity() instanceof TodayReservePriceCategoryActivity) {
                    needLogin = ((TodayReservePriceCategoryActivity) getActivity()).isOpenCdn();
                }
                HttpManager.getInstance().request(context, ApiConfig.getInstance().getCategoryGoodsUrl(), params,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                // called before request is started
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                // A non-empty body that is not a success, cannot be parsed or asks
                                // past the last page marks the end with state 2.
                                if (StringUtil.isNotEmpty(bytes)) {
                                    String response = new String(bytes);
                                    if (StringUtil.isNotEmpty(response)) {
                                        LogUtil.debug("panicBuyingList" + new String(bytes));
                                        if (JsonUtil.isSuccess(response)) {
                                            if (adapter != null) {
                                                adapter.setSource(sourceType,sourceName);
                                            }
                                            LoginTrackUtil.setTrackPage(context, pageIndex);
                                            CategoryRecommand categoryRecommand = JsonUtil.parse((new String(bytes)), CategoryRecommand.class);
                                            if (categoryRecommand != null) {
                                                int currentPage = pageIndex;
                                                int totalPage = categoryRecommand.getPageCount();
                                                // The page is appended only while it is within the
                                                // page count. Page 3 of 3 is added; page 4 of 3
                                                // falls through to the end state.
                                                if (currentPage <= totalPage) {
                                                    appendGoods(categoryRecommand);
                                                    return;
                                                }
                                                //显示"已全部加载完毕"，底部无内容，
                                                stopRefresh(2, 0);
                                            }
                                        }
                                    }
                                    stopRefresh(2, 0);
                                } else {
                                    // An empty body ends the current load-more and shows the
                                    // failed loading state if that view is visible.
                                    stopRefresh(1, 1);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                // A transport failure clears the flags and shows the tappable
                                // footer hint, so the user can retry.
                                stopRefresh(3, 1);
                            }
                        }, needLogin, "haohuo4", categoryEntity != null ? categoryEntity.getCode() : "", "" + pageIndex, categoryEntity.getGoodsKey());

            } else {
                stopRefresh(3, 2);

            }
        } catch (Exception e) {
            // Errors, including a missing categoryEntity, are printed and the footer is left as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * 增加商品
     */
    private void appendGoods(CategoryRecommand categoryRecommand) {
        // Updates totals and page index, then hands the new page to the adapter without clearing
        // it.
        if (categoryRecommand != null) {
            totalCount = categoryRecommand.getCount();
            removeCount = categoryRecommand.getRemoveCount();
            if (totalCountView != null) {
                totalCountView.setText("" + (totalCount - removeCount));
            }
            // The next page number is one past the page just loaded: loading page 2 stores 3.
            int currentPage = categoryEntity.getPageIndex() + 1;
            int totalPage = categoryRecommand.getPageCount();
            updatePageIndex(currentPage);

            //处理商品列表
            goodsList = categoryRecommand.getCateGoryGoods();
            if (StringUtil.isNotEmpty(goodsList)) {
                AdModule goodsAd = null;
                if(context != null) {
                    goodsAd = AdConfigManager.getInstance().getAd(banner, AdConfigManager.KEY_GOODS_AD + categoryEntity.getCode());
                }
                // No clear here, unlike applyCategoryData.
                adapter.setData(goodsList, goodsAd);
                adapter.setCategory(categoryEntity);
                adapter.setSource(sourceType,sourceName);
                ImgConfigEntity config;
                HomeConfigInfo homeConfigInfo = userCache.getHomeConfigInfo();
                if (homeConfigInfo != null) {
                    config = homeConfigInfo.getImgConfig();
                    if (config != null) {
                        goodsList = ImageLoader.applyImgConfig(config, goodsList);
                    } else {
                        config = new ImgConfigEntity();
                        config.setDomain("images.example/goods");
                        config.setImgFormat("jpg");
                        config.setImgSizeDes("!610.320");
                        config.setImgType(2);
                        config.setShowAmortizationRate(1);
                        config.setShowDiscount(1);
                        config.setShowFreeShip(0);
                        config.setVerSion("100");
                    }

                }
                // Past the last page (index 3 with pageCount 2) ends paging; otherwise state 1
                // finishes this load and allows the next one.
                if (currentPage > totalPage) {
                    stopRefresh(2, 0);
                } else {
                    stopRefresh(1, 0);
                }
            } else {
                stopRefresh(2, 0);
            }
        } else {
            stopRefresh(2, 0);
        }
    }

    /**
     * Sets the refresh view's background from the configured colour, falling back to the default
     * colour resource.
     */
    private void applyBackground(ChaoGaoFanAll.BackgroundsettingEntity backgroundsettingEntity) {
        if (backgroundsettingEntity != null) {
            String bColourValue = backgroundsettingEntity.getBColourValue();
            backgroundsettingEntity.getFColourValue();
            if (StringUtil.isNotEmpty(bColourValue)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        // Color.parseColor throws on a malformed value such as "red1"; the catch
                        // falls back to the default colour.
                        refreshView.setBackground(new ColorDrawable(Color.parseColor(bColourValue)));
                    } catch (Exception e) {
                        refreshView.setBackgroundResource(R.color.common_default_bg_color);
                    }
                } else {
                    refreshView.setBackgroundResource(R.color.common_default_bg_color);
                }
            } else {
                refreshView.setBackgroundResource(R.color.common_default_bg_color);
            }
        } else {
            refreshView.setBackgroundResource(R.color.common_default_bg_color);
        }
    }

    public void setCategory(CategoryBarEntity.CategoryEntity category) {
        // Replacing an existing category sets isFirstSet to false; setting the first one sets it
        // to true.
        if ( categoryEntity!= null) {
            categoryEntity = category;
            if (isFirstSet) {
                isFirstSet = false;
            }
        } else {
            isFirstSet = true;
            categoryEntity = category;
        }
    }

    /**
     * 0 selects the "haohuo_jx" request code and JX exposure type; any other value selects the QT
     * ones.
     */
    private int sourceType;

    private String sourceName;

    /**
     * Stored for later requests and reports, and passed to the adapter right away if it exists.
     */
    public void setSource(int sourceType,String sourceName) {
        this.sourceType = sourceType;
        this.sourceName = sourceName;

        if(adapter != null) {
            adapter.setSource(this.sourceType,sourceName);
        }
    }

    public CategoryBarEntity.CategoryEntity getCategory() {
        return categoryEntity;
    }

    public CategoryGoodsAdapter getAdapter(){
        return adapter;
    }

    /**
     * Public entry for a first-page reload; does nothing without a category.
     */
    public void reloadCategory() {
        if (categoryEntity != null) loadCategory(categoryEntity);
    }

    /**
     * Must be set before data arrives, because every ad lookup reads it.
     */
    public void setBanner(HomeBanner banner) {
        this.banner = banner;
    }

    /**
     * Writes the page into categoryEntity and copies it to the host, so both keep the same next
     * page.
     */
    private void updatePageIndex(int page) {
        categoryEntity.setPageIndex(page);
        if(categoryActivity != null) {
            categoryActivity.syncPageIndex(categoryEntity);
        }
    }

    /**
     * Scrolls to the top only when the list has rows.
     */
    private void resetListPosition() {
        if (adapter != null && adapter.getItemCount() > 0) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            if (productsCountView != null) {
                productsCountView.setVisibility(View.GONE);
            }
            atTop = true;
        }
    }

    /**
     * Lets the host show the no-network state through the usual stopRefresh path.
     */
    public void onNetworkError() {
        stopRefresh(0, 2);
    }

    /**
     * Reloads the category when the app's network-available broadcast arrives while the loading
     * view shows status 2.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All conditions must hold: the right action, a visible loading view with that status,
            // and a network the host reports as available.
            if ("network_change_available".equals(intent.getAction())
                    && loadingView != null
                    && loadingView.getVisibility() == View.VISIBLE
                    && loadingView.getLoadingViewStatus() == 2
                    && NetUtil.isNetworkAvailable(categoryActivity)) {
                updateLoadingState();
                if (categoryEntity != null && categoryActivity != null) {
                    categoryActivity.loadCategoryData(2, categoryEntity.getCode());
                    com.orhanobut.logger.Logger.d("homeCategory:onReceive", new Object[0]);
                }
            }
        }
    }
}
