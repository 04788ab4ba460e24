/*
 * Shows one category's product grid inside NativeTabNinePointNineActivity, fetches its pages from
 * the goods URL, and reports which items scroll into view. refreshData loads page 1, and
 * loadMoreData loads later pages when triggered by the scroll listener, the refresh view's load
 * callback or the footer retry tap. Both loaders pass their outcome to refrushResult, which sets
 * the isAllLoad and isLoadingMore flags, the footer state and the LoadingView. The next page index
 * and goods key live in the shared categoryEntity and the activity's goodKeyMap, and each
 * successful page advances them before the next request reads them. setCategoryEntity must run
 * before any load, because the load paths read categoryEntity directly.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.quasalia.adapter.ProductListAdapter;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.NativeTabNinePointNineActivity;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterRecyclerViewUtils;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.view.LoadingView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * Implements View.OnClickListener so the go-to-top arrow and the product count badge share one
 * onClick handler.
 */
public class NativeTabNinePointNineFragment extends AbsFragment implements View.OnClickListener {

    private Activity mActivity;
    private Context mContext;
    private LoadingView mLoadingView;
    private XRefreshView mPullView;
    private RecyclerView mRecyclerView;
    private ImageView mGoToTop;
    private ProductListAdapter mListAdapter;
    private HomeFooterView mFooterView;

    /**
     * Set true when the first visible position is 0 or after a jump to the top; while true, an
     * upward drag shows the count badge instead of the go-to-top arrow.
     */
    private boolean isShowGoToTop = false;
    /**
     * True only after the first setCategoryEntity call on an empty fragment; any later assignment
     * clears it.
     */
    public boolean isrefresh = true;
    /**
     * Guards the scroll trigger so only one load-more starts at a time; refrushResult and the
     * footer helpers clear it when an outcome arrives.
     */
    private boolean isLoadingMore = false;
    /**
     * Set once the last page, a single page or an empty result is reached; while true, the scroll
     * trigger does not call startLoadMore.
     */
    private boolean isAllLoad = false;
    /**
     * Lets the first onScrolled callback while visible report exposure once, covering items laid
     * out before the user scrolls.
     */
    private boolean isFirstInit = true;


    /**
     * Carries the category code, the goods key and the next page index; setPageIndex copies
     * changes back into the activity's category cache.
     */
    private CategoryBarEntity.CategoryEntity categoryEntity;

    /**
     * Position and name are handed to the list adapter for click tracking on every successful
     * response.
     */
    private int categoryPosition;

    private String categoryName;

    /**
     * Created lazily and reused; initHeaderBanner empties it and detaches it before each rebuild.
     */
    private LinearLayout headerContainerLayout;

    private GridLayoutManager layoutManager;

    /**
     * Reassigned for every visible item in calculateVisiableItem, so it only ever holds the last
     * entry built.
     */
    ExposureEntity exposureEntity;

    /**
     * Defaults to 3 and is replaced in onAttach from the session display model, before
     * initializeViews uses it for the adapter and the grid.
     */
    private int columnNum = 3;

    /**
     * productsTotalCount minus removeCount is the total shown in the badge and also caps the
     * current count.
     */
    private int productsTotalCount;

    private int removeCount;

    private ArrayList<Recommand> recommandList = new ArrayList<>();

    /**
     * Latest visible item set, kept even when not posted, so setUserVisibleHint can report it once
     * the fragment is shown.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();

    /**
     * Re-read from the activity before each request and passed to cdnGet; in refreshData it also
     * short-circuits to the empty state when no goods key exists.
     */
    private boolean bCDN = false;

    private Session mSession;

    private NativeTabNinePointNineActivity activity;

    private NetworkListenerReceiver networkListenerReceiver;

    /**
     * Goods key captured by refreshData and sent as "key" by loadMoreData; if it is empty,
     * loadMoreData falls back to the entity's goods key.
     */
    private String cacheLastGoodKey;

    private String tmpRecommandIds;

    /**
     * Previous first visible position and top-child Y offset; together with the threshold,
     * onScrolled compares them to decide scroll direction.
     */
    private int mPreviousFirstVisibleItem;
    private int mScrollThreshold;
    private int mLastScrollY;

    /**
     * Last adapter position written into the current-count text; it lets the badge skip redundant
     * setText calls while the bottom row stays the same.
     */
    private int saveLastVisibleItemPosition;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private int headerCount;//头部个数

    private View mProductsCount;

    /*数量显示*/
    private TextView mTvPcc;
    private TextView mTvPtc;

    /**
     * Set from outside when the fragment is recreated; initializeData then asks the activity to
     * reload the first category and clears the flag.
     */
    public boolean isRebuilding = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSession = Session.newInstance(context.getApplicationContext());
        mContext = context;
        int displayModel = mSession.getJiuJiuDisplayModel();
        if (displayModel == 0) {
            columnNum = 2;//两列格式
        } else if (displayModel == 1) {
            columnNum = 3;//3列格式
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The Activity is kept separately because the adapter, footer view and list adapter are
        // built with it.
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the container only supplies layout params.
        View view = inflater.inflate(R.layout.fragment_native_tab_nine_point_nine, container, false);
        return view;
    }

    @Override
    public void initializeViews(View rootView) {
        mLoadingView = (LoadingView) rootView.findViewById(R.id.pb_loading_view);
        // The loading view is shown immediately and stays up until refrushResult hides it or
        // switches it to a failure or empty state.
        mLoadingView.showLoading();
        mPullView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
        mPullView.setPinnedTime(300);
        mPullView.setCustomHeaderView(new XRefreshLayout(mContext));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_list);
        mGoToTop = (ImageView) rootView.findViewById(R.id.pb_gototop);
        mGoToTop.setOnClickListener(this);
        mProductsCount = rootView.findViewById(R.id.pb_productscount);
        mProductsCount.setOnClickListener(this);
        mTvPcc = (TextView) rootView.findViewById(R.id.tv_products_current_count);
        mTvPtc = (TextView) rootView.findViewById(R.id.tv_products_total_count);
        /****************************添加头布局BEGIN********************************************/
          /*头布局处理开始*/
        mListAdapter = new ProductListAdapter(mActivity, null, null, columnNum);
        // The product adapter is wrapped so that header and footer views can be added around it
        // without changing its own positions.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        layoutManager = new GridLayoutManager(mContext, columnNum);
        // Header and footer rows span all columns, and product rows ask the adapter, passing the
        // header count so it can convert positions; for example, with 3 columns a header at
        // position 0 gets span 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //头部或底部占整行，其余由列表适配器决定所占列数
                return !mHeaderAndFooterRecyclerViewAdapter.isHeader(position) && !mHeaderAndFooterRecyclerViewAdapter.isFooter(position) ?
                        mListAdapter.getSpanSize(position, HeaderFooterRecyclerViewUtils.getHeaderCount(mRecyclerView)) : columnNum;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        /****************************添加头布局END********************************************/

        mPullView.setAutoLoadMore(true);
        mFooterView = new HomeFooterView(mActivity);
        // The footer view carries the load-more states that the helper methods below set through
        // setState.
        HeaderFooterRecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);

        // Listeners are attached last because they refer to the views and the layout manager
        // created above.
        initListener();
    }

    @Override
    public void initializeData() {
        // Guarded by activity == null so repeated calls don't register the receiver twice; the
        // cast assumes the host is NativeTabNinePointNineActivity.
        if (activity == null) {
            if(getActivity() != null) {
                activity = (NativeTabNinePointNineActivity) getActivity();
                networkListenerReceiver = new NetworkListenerReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("network_change_available");
                activity.registerReceiver(networkListenerReceiver, intentFilter);
                mListAdapter.setBottomPopUpsUtil(activity.getBottomPopUpsUtil());
            }
        }

        // Only the first category reloads after a rebuild, and only when the activity reports this
        // code as its current sort page.
        if (isRebuilding && categoryPosition == 0) {//如果FM被回收需要重走生命周期 自己手动重新刷新数据
            if (categoryEntity != null) {
                if(activity != null && activity.isCurrentSortPage(categoryEntity.getCode())) {
                    Log.e("testF", "initializeData getHomeCategoryInfo code:" + categoryEntity.getCode());
                    activity.getHomeCategoryInfo(0, categoryEntity.getCode());
                }
            }
            isRebuilding = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the views exist, so every view access is null-checked.
        if (getUserVisibleHint()) {
            // When the loading view is still up with status 2 and the network is connected, the
            // fragment asks the activity to reload this category in mode 2.
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 2){
                if (NetUtil.isConnected(mContext) && categoryEntity != null && activity != null) {
                    activity.getHomeCategoryInfo(2, categoryEntity.getCode());
                }
            }
            // Posts the set collected while hidden, so items seen before the fragment became
            // visible are reported once it is shown.
            postExposureData(tmpExposureEntities);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, and the field is cleared so a
        // second call does nothing.
        if (networkListenerReceiver != null && activity != null) {
            activity.unregisterReceiver(networkListenerReceiver);
            networkListenerReceiver = null;
        }
        super.onDestroy();
    }

    private void initListener() {
        // The retry button shows the spinner again and requests mode 2 for the current category;
        // without a category it only shows the spinner.
        mLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnLoadingBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                if (mLoadingView != null) {
                    mLoadingView.showLoading();
                    if (categoryEntity != null) {
                        activity.getHomeCategoryInfo(2, categoryEntity.getCode());
                    }
                }
            }
        });
        mPullView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                String cCode = "";
                if (categoryEntity != null) {
                    cCode = categoryEntity.getCode();
                }
                if (activity != null) {
                    activity.getHomeCategoryInfo(2, cCode);
                    activity.setIsNeedStickied(false);
                }
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
                // Loads the page index stored in categoryEntity, which the parsers keep pointing
                // at the next page.
                int pageIndex = categoryEntity.getPageIndex();
                loadMoreData(pageIndex);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At the very top, both the arrow and the badge are hidden and isShowGoToTop is
                // set, so a later upward drag shows the badge instead of the arrow.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    mGoToTop.setVisibility(View.GONE);
                    mProductsCount.setVisibility(View.GONE);
                    isShowGoToTop = true;
                } else {
                    isShowGoToTop = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Layout positions include header rows, so they are shifted into adapter
                    // positions: first is clamped at 0, and last may turn negative, which leaves
                    // the exposure loop empty. For example, with 1 header and positions 0..5
                    // visible, items 0..4 are used.
                    int headViewCount = HeaderFooterRecyclerViewUtils.getHeaderViewCount(recyclerView);
                    if (headViewCount > 0) {
                        firstVisibleItem -= headViewCount;
                        if (firstVisibleItem < 0) {
                            firstVisibleItem = 0;
                        }
                        lastVisibleItem -= headViewCount;
                    }
                    calculateVisiableItem(firstVisibleItem, lastVisibleItem, true);
                    Log.e("onScrollStateChanged", "firstVisibleItem" + firstVisibleItem + ",lastVisibleItem:" + lastVisibleItem + ",headViewCount:" + headViewCount);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // While visible, only the first scroll callback posts exposure here; later posts
                // come from the idle state change.
                if (getUserVisibleHint()) {
                    if (isFirstInit) {
                        int headViewCount = HeaderFooterRecyclerViewUtils.getHeaderViewCount(recyclerView);
                        if (headViewCount > 0) {
                            firstVisibleItem -= headViewCount;
                            if (firstVisibleItem < 0) {
                                firstVisibleItem = 0;
                            }
                            lastVisibleItem -= headViewCount;
                        }
                        calculateVisiableItem(firstVisibleItem, lastVisibleItem, true);
                        Log.e("onScroll", "firstVisibleItem" + firstVisibleItem + ",lastVisibleItem:" + lastVisibleItem);
                        isFirstInit = false;
                    }
                } else {
                    Log.e("onScrolled n", "onScrolled:firstVisibleItem:" + layoutManager.findFirstVisibleItemPosition());
                    Log.e("onScrolled n", "onScrolled:lastVisibleItem:" + layoutManager.findLastVisibleItemPosition());
                    Log.e("onScrolled n", "onScrolled:lastCompletelyVisibleItemPosition:" + layoutManager.findLastCompletelyVisibleItemPosition());
                    // While hidden, the visible set is recomputed without posting, so the next
                    // setUserVisibleHint(true) posts what is on screen.
                    int headViewCount = HeaderFooterRecyclerViewUtils.getHeaderViewCount(recyclerView);
                    if (headViewCount > 0) {
                        firstVisibleItem -= headViewCount;
                        if (firstVisibleItem < 0) {
                            firstVisibleItem = 0;
                        }
                        lastVisibleItem -= headViewCount;
                    }
                    calculateVisiableItem(firstVisibleItem, lastVisibleItem, false);
                }
                // Triggers when the last visible position is within four of the item count while
                // dragging down, for example last 36 of 40. isLoadingMore is set even when all
                // pages are loaded, which blocks repeated triggers.
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    if (!isAllLoad) {
                        startLoadMore();
                    }
                }
                // When the first visible item is unchanged, the top child's Y offset shows the
                // direction: a smaller top means the content moved up, so the badge replaces the
                // arrow; a larger top shows the arrow unless the list is already at the top.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > newScrollY) {
                            //滚动方向往下
                            mGoToTop.setVisibility(View.GONE);
                            initProductsCountShow();
                        } else {
                            //滚动方向往上
                            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                                mGoToTop.setVisibility(View.GONE);
                                initProductsCountShow();
                            } else {
                                if (isShowGoToTop) {
                                    mGoToTop.setVisibility(View.GONE);
                                    initProductsCountShow();
                                } else {
                                    mGoToTop.setVisibility(View.VISIBLE);
                                    mProductsCount.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                    mLastScrollY = newScrollY;
                } else {
                    // When the first visible position grows, the list has moved down by at least
                    // one row, so the arrow hides and the badge updates if the top offset moved
                    // too.
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {
                        //滚动方法往下
                        mGoToTop.setVisibility(View.GONE);

                        int newScrollY = getTopItemScrollY();
                        if (mLastScrollY != newScrollY) {
                            initProductsCountShow();
                        }
                    }
                    // The offset and position are recorded after every row change, so the next
                    // callback compares against the current row.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }


    /**
     * 计算当前可见视图的所拆弹数据
     * 数据格式如：[{
     * "itemid":"1111",
     * "index":1
     * }]
     */
    private void calculateVisiableItem(int firstVisibleItem, int lastVisibleItem, boolean isPost) {
        // Builds one entry per visible adapter position that has a non-empty goods id, using a
        // 1-based index; for example, positions 2..4 give indices "3", "4" and "5".
        ArrayList<ExposureEntity> tmpExposureEntity = new ArrayList<>();
        if (mListAdapter != null) {
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                String itemId = mListAdapter.getGoodsId(i);
                if (StringUtil.isNotEmpty(itemId)) {
                    exposureEntity = new ExposureEntity();
                    exposureEntity.setIndex(String.valueOf(i + 1));
                    exposureEntity.setItemid(itemId);
                    tmpExposureEntity.add(exposureEntity);
                }
            }
            if (isPost) {
                postExposureData(tmpExposureEntity);
            }
            // The stored set is replaced rather than merged, so an empty range leaves it empty.
            if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                tmpExposureEntities.clear();
            }
            tmpExposureEntities.addAll(tmpExposureEntity);
        }
    }

    /**
     * 上传数据
     *
     * @param tmpExposureEntity
     */
    private void postExposureData(ArrayList<ExposureEntity> tmpExposureEntity) {
        // Empty lists are not sent; the list is serialized with an explicit TypeToken to a JSON
        // array and tagged with the category name, or "" when no category is set.
        if (StringUtil.isNotEmptyList(tmpExposureEntity)) {
            String cname = "";
            if (categoryEntity != null) {
                cname = categoryEntity.getName();
            }
            String data = new Gson().toJson(tmpExposureEntity, new TypeToken<ArrayList<ExposureEntity>>() {
            }.getType());
            ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), data, ApiUrlProvider.EXPOSURE_TYPE, cname);
        }
    }


    /**
     * 刷新数据
     *
     * @param entity
     */
    public void refreshData(CategoryBarEntity.CategoryEntity entity) {
            try {
                // Responses are only requested for the category the activity reports as its
                // current sort page; other pages ignore the call.
                if (activity != null && entity != null && activity.isCurrentSortPage(entity.getCode())) {
                    if (NetUtil.isNetworkAvailable(mContext, true)) {
                        String goodsKey = entity.getGoodsKey();
                        cacheLastGoodKey = goodsKey;
                        String cGoodsKey = null;
                        if (StringUtil.isNotEmpty(entity.getCode())) {
                            cGoodsKey = activity.goodKeyMap.get(entity.getCode());
                        }
                        // If the entity's goods key already equals the activity's cached key for
                        // this code, no request is sent: refrushResult(-1, 0) only stops the
                        // refresh and hides a visible loading view.
                        if (StringUtil.isNotEmpty(goodsKey) && StringUtil.isNotEmpty(cGoodsKey) && goodsKey.equals(cGoodsKey)) {
                            //如果缓存的商品K跟下一页的goodsKey相同那么不请求服务器并且刷新取消掉
                            refrushResult(-1, 0);
                            return;
                        }
                        // The footer is reset before the first page so that an old "all loaded" or
                        // failure state does not stay visible.
                        refrushResult(-2, -2);//重置底部视图样式
                        RequestParams params = new RequestParams();
                        params.put("moduleCode", "jiukuaijiu1");
                        if (entity != null) {
                            params.put("code", entity.getCode());
                        } else {
                            params.put("code", "");
                        }
                        // Page 1 is sent with the key cached in goodKeyMap, not the entity's own
                        // key, and pageIndex is fixed at 1.
                        params.put("key", cGoodsKey);
                        params.put("pageIndex", 1);//首页传入1
                        params.put("ccode", "jiukuaijiu");
                        if (getActivity() instanceof NativeTabNinePointNineActivity) {
                            NativeTabNinePointNineActivity activity = (NativeTabNinePointNineActivity) getActivity();
                            bCDN = activity.getIsOpenCND();
                        }
                        // In CDN mode, a missing goods key goes straight to the empty state
                        // without a request.
                        if (bCDN && !StringUtil.isNotEmpty(entity.getGoodsKey())) {
                            refrushResult(0, 3);
                            return;
                        }
                        HttpClientUtil client = HttpClientUtil.getInstance();
                        client.cdnGet(mContext, ApiUrlProvider.getInstance().getNinePointNineGoodsUrl(), params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                                if (bytes != null) {
                                    String json = new String(bytes);
                                    // A null body or non-JSON text goes to refrushResult(0, 1),
                                    // which shows the load-failed view.
                                    if (StringUtil.isNotEmpty(json) && JsonUtil.isJson(json)) {
                                        ShopClickTracker.recordPageIndex(mContext, 1);
                                        if (mListAdapter != null) {
                                            //需要更新点击埋点的信息
                                            mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                                        }
                                        CategoryRecommand recommand = JsonUtil.fromJson(json, CategoryRecommand.class);
                                        if (recommand == null) {
                                            if (mListAdapter != null) {
                                                mListAdapter.clearData();
                                            }
                                            initHeaderBanner(false);
                                            refrushResult(0, 3);
                                        } else {
                                            // One page or fewer marks everything loaded at once;
                                            // PbRecommandParser then finishes the single-page
                                            // state with code 4.
                                            if (1 >= recommand.getPageCount()) {
                                                refrushResult(2, 0);
                                            }
                                            if (activity != null) {
                                                String key = activity.goodKeyMap.get(entity.getCode());
                                                if (!StringUtil.isNotEmpty(key)) {//只有点击TAB作弊滚动到顶部
                                                    scrollTop();

                                                }
                                                activity.goodKeyMap.put(entity.getCode(), recommand.getKey());
                                            }
                                            // A response without goods clears the list and the
                                            // header and shows the empty state instead of calling
                                            // the parser.
                                            if (!StringUtil.isNotEmptyList(recommand.getCateGoryGoods())) {
                                                if (mListAdapter != null) {
                                                    mListAdapter.clearData();
                                                    initHeaderBanner(false);
                                                }
                                                refrushResult(0, 3);
                                            } else {
                                                PbRecommandParser(recommand);
                                            }
                                            // A fresh first page starts at the top, so both the
                                            // badge and the arrow are hidden.
                                            mProductsCount.setVisibility(View.GONE);
                                            mGoToTop.setVisibility(View.GONE);
                                        }
                                    } else {
                                        refrushResult(0, 1);
                                    }
                                } else {
                                    refrushResult(0, 1);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                refrushResult(0, 1);
                            }
                        }, bCDN, entity != null ? "jiukuaijiu1" : "", entity.getCode(), "1", entity.getGoodsKey());
                    } else {
                        refrushResult(0, 2);
                    }
                }
            } catch (Exception ex) {
                // Any exception is reported to statistics and logged; the loading and refresh
                // state is left as it was.
                StatisticsUtil.reportTryCatchException(mContext, ex);
                Log.e("testF", "Exception:" + ex.toString());
                ThrowableExtension.printStackTrace(ex);
            }
    }


    /**
     * 加载更多数据
     *
     * @param pageIndex
     */
    private void loadMoreData(int pageIndex) {
        try {
            if (NetUtil.isNetworkAvailable(mContext, true)) {
                RequestParams params = new RequestParams();
                params.put("moduleCode", "jiukuaijiu1");
                if (categoryEntity != null) {
                    params.put("code", categoryEntity.getCode());
                } else {
                    params.put("code", "");
                }
                // The key from the last first-page load is reused for every later page; it is only
                // reseeded from the entity when empty.
                if (!StringUtil.isNotEmpty(cacheLastGoodKey)) {
                    cacheLastGoodKey = categoryEntity.getGoodsKey();
                }
                params.put("key", cacheLastGoodKey);
                params.put("pageIndex", pageIndex);
                params.put("ccode", "jiukuaijiu");
                if (getActivity() instanceof NativeTabNinePointNineActivity) {
                    NativeTabNinePointNineActivity activity = (NativeTabNinePointNineActivity) getActivity();
                    bCDN = activity.getIsOpenCND();
                }
                HttpClientUtil client = HttpClientUtil.getInstance();
                client.cdnGet(mContext, ApiUrlProvider.getInstance().getNinePointNineGoodsUrl(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (StringUtil.isNotEmptyArray(responseBody)) {
                            String panicBuyJson = new String(responseBody);
                            if (StringUtil.isNotEmpty(panicBuyJson)) {
                                LogUtil.log("panicBuyingList" + panicBuyJson);
                                if (JsonUtil.isJson(panicBuyJson)) {
                                    if (mListAdapter != null) {
                                        //需要更新点击埋点的信息
                                        mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                                    }
                                    // The page index is recorded for click tracking before
                                    // parsing, so taps on the new rows carry their page.
                                    ShopClickTracker.recordPageIndex(mContext, pageIndex);
                                    String data = new String(responseBody);
                                    CategoryRecommand recommand = JsonUtil.fromJson(data, CategoryRecommand.class);
                                    if (recommand != null) {
                                        int pageCount = recommand.getPageCount();
                                        // A page inside the server's page count is appended and
                                        // returns early; a page past it, for example pageIndex 3
                                        // with pageCount 2, marks everything loaded with
                                        // refrushResult(2, 0).
                                        if (pageIndex <= pageCount) {
                                            loadMorePbRecomandParse(recommand);
                                            return;
                                        } else {
                                            refrushResult(2, 0);
                                        }
                                    } else {
                                        refrushResult(2, 0);
                                    }
                                }
                                refrushResult(2, 0);
                            } else {
                                // An empty response string shows the load-failed view through
                                // refrushResult(1, 1) and still ends the pending load-more.
                                refrushResult(1, 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        //加载更多只显示失败
                        refrushResult(3, 1);
                    }
                }, bCDN, categoryEntity != null ? "jiukuaijiu1" : "", categoryEntity.getCode(), "" + pageIndex, categoryEntity.getGoodsKey());
            } else {
                // Offline load-more goes to refrushResult(3, 2), which puts the footer into its
                // retry state.
                refrushResult(3, 2);
            }
        } catch (Exception e) {
            StatisticsUtil.reportTryCatchException(mContext, e);
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * pb商品数据解析
     *
     * @param recommand
     */
    private void PbRecommandParser(CategoryRecommand recommand) {
        if (recommand != null) {
            //第一页解析
            productsTotalCount = recommand.getCount();
            removeCount = recommand.getRemoveCount();
            //初始化头部视图
            initHeaderBanner(true);
            categoryEntity.setGoodsKey(recommand.getKey());
            setPageIndex(2);//缓存需要的是下一页页码
            if (mListAdapter != null) {
                mListAdapter.clearData();
            }
            if (mTvPtc != null) {
                // The total shown is count minus removeCount; for example, 120 and 20 show "100".
                mTvPtc.setText("" + (productsTotalCount - removeCount));
            }

            recommandList = recommand.getCateGoryGoods();
            if (StringUtil.isNotEmptyList(recommandList)) {
                // The true flag is used for first-page data after clearData;
                // loadMorePbRecomandParse passes false to append.
                mListAdapter.setData(recommandList, null, true);
                mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                mListAdapter.setRecyclerViewBackground(mRecyclerView, ContextCompat.getColor(mContext, R.color.common_default_bg_color));
                // Image URLs are built from the session image config, or from the default config
                // when the session value does not convert.
                ImgConfigEntity mImgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                if (mImgConfigEntity != null) {
                    recommandList = ImageUrlUtil.buildImageUrls(mImgConfigEntity, recommandList);
                } else {
                    recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                }
                // The downloaded image is refreshed only when the server URL is non-empty and
                // differs from the saved one, or when nothing is saved. An empty server value
                // deletes the local "PutDownImg" file. The server value is then saved either way.
                String servePutDownImage = mSession.getNewPutDownImg();
                if (StringUtil.isNotEmpty(servePutDownImage)) {
                    if (StringUtil.isNotEmpty(mSession.getPutDownImg())) {
                        /** 本地获取的出图不为空的时候，只有跟服务器下发的图片地址不一致的时候，才会去刷新*/
                        if (!servePutDownImage.equals(mSession.getPutDownImg())) {
                            ClickUtil.downloadImage(servePutDownImage, "PutDownImg", mContext);
                        }
                    } else {
                        ClickUtil.downloadImage(servePutDownImage, "PutDownImg", mContext);
                    }
                } else {
                    if (mContext != null && mContext.getFilesDir() != null) {
                        File file = new File(mContext.getFilesDir(), "PutDownImg");
                        if (file.exists()) {
                            file.delete();//删除本地封装好的文件
                        }
                    }
                }
                mSession.setPutDownImg(servePutDownImage);
            }
            // A single page goes to code 4, which marks all pages loaded and blocks further
            // triggers; otherwise code 0 re-enables paging.
            if (recommand.getPageCount() <= 1) {
                refrushResult(4, 0);
            } else {
                refrushResult(0, 0);
            }
        } else {
            refrushResult(0, 0);
        }
    }

    private void loadMorePbRecomandParse(CategoryRecommand recommand) {
        if (recommand != null) {
            //下一页解析
            productsTotalCount = recommand.getCount();
            removeCount = recommand.getRemoveCount();
            if (mTvPtc != null) {
                mTvPtc.setText("" + (productsTotalCount - removeCount));
            }
            // The stored index is the page just fetched, so it is incremented to point at the next
            // page; for example, 2 becomes 3 after page 2 arrives.
            int pageIndex = categoryEntity.getPageIndex();
            pageIndex++;
            int pageCount = recommand.getPageCount();
            setPageIndex(pageIndex);
            categoryEntity.setGoodsKey(recommand.getKey());
            recommandList = recommand.getCateGoryGoods();
            if (StringUtil.isNotEmptyList(recommandList)) {
                mListAdapter.setData(recommandList, null, false);
                mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                ImgConfigEntity mImgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                if (mImgConfigEntity != null) {
                    recommandList = ImageUrlUtil.buildImageUrls(mImgConfigEntity, recommandList);
                }else{
                    // When the session has no usable image config, a fixed local config is built
                    // here instead of using NewConfigUtil as the first-page parser does.
                    ImgConfigEntity mDefaultImgConfig = new ImgConfigEntity();
                    mDefaultImgConfig.setDomain("image.example/goods");
                    mDefaultImgConfig.setImgFormat("jpg");
                    mDefaultImgConfig.setImgSizeDes("!610.320");
                    mDefaultImgConfig.setImgType(2);
                    mDefaultImgConfig.setShowAmortizationRate(1);
                    mDefaultImgConfig.setShowDiscount(1);
                    mDefaultImgConfig.setShowFreeShip(0);
                    mDefaultImgConfig.setVerSion("100");
                    recommandList = ImageUrlUtil.buildImageUrls(mDefaultImgConfig, recommandList);
                }
                // After increment, an index beyond pageCount means the fetched page was the last
                // one; for example, pageCount 2 and index 3 give code 2.
                if (pageCount < pageIndex) {
                    refrushResult(2, 0);
                } else {
                    refrushResult(1, 0);
                }
            } else {
                refrushResult(2, 0);
            }
        } else {
            refrushResult(2, 0);
        }
    }

    /**
     * 刷新结果处理
     *
     * @param refresh     -1停止刷新 -2重置底部视图 0刷新完成 1加载更多完成 2全部加载完成 3加载更多失败 4只有一页
     * @param loadingview 0隐藏加载视图 1加载失败 2无网络 3空数据
     */
    private void refrushResult(int refresh, int loadingview) {
        // The refresh and loadingview codes are handled independently, so one call can update both
        // the footer flags and the loading view.
        if (refresh == -1) {
            stopRefresh();
        } else if (refresh == -2) {
            resetFooterView();
        } else if (refresh == 0) {
            // Code 0 re-enables paging after a first page, clearing both flags so the scroll
            // trigger can fire again.
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (refresh == 1) {
            stopRefresh();
            onLoadMoreComplete();
        } else if (refresh == 2) {
            isAllLoad = true;
            stopRefresh();
            onAllLoadCompleteImage();
        } else if (refresh == 3) {
            //加载更多只显示失败
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (refresh == 4) {
            // Code 4 sets isLoadingMore so that onAllLoadCompleteImage passes its check, switches
            // the footer to state 0, and then clears it again.
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadCompleteImage();
        }

        // Codes 0, 1 and 2 only affect a loading view that is still visible, so later results
        // cannot bring it back once it is hidden.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (loadingview == 0) {
                mLoadingView.hideLoading();
            } else if (loadingview == 1) {
                mLoadingView.showLoadFailed();
            } else if (loadingview == 2) {
                mLoadingView.showNoNetwork();
            }
        }

        // Code 3 applies even when the loading view is already hidden: it marks everything loaded
        // and forces the footer into its empty state through onAllLoadEmptyImage.
        if (loadingview == 3) {
            //避免出现加载更多图片显示出来异常隐藏
            mLoadingView.hideLoading();
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadEmptyImage();
        }

    }

    private void resetFooterView() {
        if (mFooterView != null) {
            // State -2 is the footer reset used before each first-page request.
            mFooterView.setState(-2);
        }
    }

    public void onAllLoadEmptyImage() {
        isAllLoad = true;
        // The footer only switches to state 6 when a load-more is pending, and this call clears
        // that pending flag.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
        }
    }

    public void loadMoreFail() {
        if (mFooterView != null) {
            // Footer state 5 is the failure state; tapping its hint retries, with taps throttled
            // to one per 100 ms.
            mFooterView.setState(5);
            TextView bottomTextView = mFooterView.getHintView();
            if (bottomTextView != null) {
                RxView.clicks(bottomTextView).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(o -> {
                    startLoadMore();
                });
            }
        }
    }

    private void startLoadMore() {
        // Both branches show footer state 2; offline, the load is retried after 500 ms, and
        // loadMoreData then reports refrushResult(3, 2) if the network is still down.
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            mFooterView.setState(2);
            loadMoreData(categoryEntity.getPageIndex());
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData(categoryEntity.getPageIndex());
                    }
                }, 500L);
            }
        }
    }

    public void onAllLoadCompleteImage() {
        isAllLoad = true;
        // The footer changes only when a load-more was pending; the all-loaded flag is set either
        // way.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    public void stopRefresh() {
        if (mPullView != null) {
            mPullView.g();
        }
        // Turns stickiness back on in the activity, reversing the change made when a reload is
        // requested from the refresh view.
        if (activity != null) {
            activity.setIsNeedStickied(true);
        }
    }

    public void onLoadMoreComplete() {
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * Both branches store the new entity; only the first assignment leaves isrefresh true, and
     * later ones clear it.
     */
    public void setCategoryEntity(CategoryBarEntity.CategoryEntity entity) {
        if (categoryEntity != null) {
            this.categoryEntity = entity;
            if (isrefresh) {
                isrefresh = false;
            }
        } else {
            isrefresh = true;
            this.categoryEntity = entity;
        }
    }

    public CategoryBarEntity.CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    /**
     * When the adapter does not exist yet, the values are still stored and reach the adapter with
     * the next response.
     */
    public void setCategoryIndex(int categoryPosition, String categoryName) {
        this.categoryPosition = categoryPosition;
        this.categoryName = categoryName;
        if (mListAdapter != null) {
            //需要更新点击埋点的信息
            mListAdapter.setCategoryInfo(this.categoryPosition, categoryName);
        }
    }

    @Override
    public void onClick(View v) {
        // Both views behave the same way: the tapped view hides, the list jumps to the top, and an
        // event is posted on the EventBus key shared with other listeners.
        switch (v.getId()) {
            case R.id.pb_gototop:
                StatisticsUtil.onEvent(mContext, "home_zd");
                if (mGoToTop.getVisibility() == View.VISIBLE) {
                    mGoToTop.setVisibility(View.GONE);
                }
                goToTop();
                EventBusHelper.getInstance().post("event_bus_key_nine_go_to_top");
                break;
            case R.id.pb_productscount:
                StatisticsUtil.onEvent(mContext, "home_zd");
                if (mProductsCount.getVisibility() == View.VISIBLE) {
                    mProductsCount.setVisibility(View.GONE);
                }
                goToTop();
                EventBusHelper.getInstance().post("event_bus_key_nine_go_to_top");
                break;
        }
    }

    private void changeListViewBackground(BackgroundsettingEntity entity) {
        if (entity != null) {
            String defaultColor = entity.getBColourValue();
            if (StringUtil.isNotEmpty(defaultColor)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        mPullView.setBackground(new ColorDrawable(Color.parseColor(defaultColor)));
                    } catch (Exception ex) {
                        mPullView.setBackgroundResource(R.color.common_default_bg_color);
                    }
                } else {
                    mPullView.setBackgroundResource(R.color.common_default_bg_color);
                }
            } else {
                mPullView.setBackgroundResource(R.color.common_default_bg_color);
            }
        } else {
            mPullView.setBackgroundResource(R.color.common_default_bg_color);
        }
    }

    /**
     * Inner class so it can read the fragment's visibility, loading view and category; it is
     * registered in initializeData and unregistered in onDestroy.
     */
    class NetworkListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("network_change_available".equals(intent.getAction())) {
                // Reloads only when the fragment is visible, its loading view still shows status
                // 2, and the network is now connected; it re-shows the spinner first.
                if (getUserVisibleHint() && mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 2){
                    if (NetUtil.isConnected(mContext)) {
                        mLoadingView.showLoading();
                        if (categoryEntity != null && activity != null) {
                            activity.getHomeCategoryInfo(2, categoryEntity.getCode());
                        }
                    }
                }
            }
        }
    }

    //判断某个index的item与原先预加载position是不是处于同一行
    private boolean isSameRow(int firstVisibleItem) {
        // Compares adapter positions only, so two items in the same grid row still count as
        // different.
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    //获取第一个显示的Item顶部在屏幕中的Y坐标
    private int getTopItemScrollY() {
        // Returns the top of the first attached child relative to the RecyclerView, which is
        // negative when that child is partly scrolled off, or 0 when there are no children.
        if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) {
            return 0;
        }
        View topChildView = mRecyclerView.getChildAt(0);
        return topChildView.getTop();
    }

    //处理商品数量显示逻辑
    private void initProductsCountShow() {
        initNewProductsCountShow();
    }

    //新逻辑
    private void initNewProductsCountShow() {
        headerCount = mHeaderAndFooterRecyclerViewAdapter.getHeaderViewsCount();//头部个数
        // Uses the raw layout position, so header rows are subtracted below.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();//最后一个有效显示条目

        //离开头部范围后显示条数
        if(lastVisibleItem >= headerCount){
            mProductsCount.setVisibility(View.VISIBLE);
            //显示区当前总条数，减头部总条数，表头加一并且不包含那一一总条数
            int currentShowTotalCount = lastVisibleItem - headerCount + 1 - mListAdapter.getExtraItemCount(lastVisibleItem);
            if(saveLastVisibleItemPosition != lastVisibleItem) {
                int realShowTotalCount = productsTotalCount - removeCount;
                if (realShowTotalCount < currentShowTotalCount) {
                    currentShowTotalCount = realShowTotalCount;
                }
                mTvPcc.setText("" + currentShowTotalCount);
                saveLastVisibleItemPosition = lastVisibleItem;
            }
        } else {
            mProductsCount.setVisibility(View.GONE);
        }
    }

    public void goToTop() {
        if (mRecyclerView != null) {
            // Jumps without animation and hides the badge; isShowGoToTop keeps the arrow hidden on
            // the next upward drag.
            mRecyclerView.scrollToPosition(0);
            mProductsCount.setVisibility(View.GONE);
            isShowGoToTop = true;
        }
    }

    public void refrushFragmentData() {
        // Does nothing until a category is set; refreshData then applies its own current-page and
        // goods-key checks.
        if (categoryEntity != null) {
            refreshData(categoryEntity);
        }
    }

    private void setPageIndex(int index) {
        // The activity's cache is updated so that a recreated fragment resumes from the same page.
        categoryEntity.setPageIndex(index);
        if (activity != null) {//更新分页缓存
            activity.updateCategoryCache(categoryEntity);
        }
    }

    private void scrollTop() {
        // Runs only when the adapter has items, so an empty list does not jump to the top or
        // change the badge.
        if(mListAdapter != null && mListAdapter.getItemCount() > 0) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            if(mProductsCount != null) {
                mProductsCount.setVisibility(View.GONE);
            }
            isShowGoToTop = true;
        }
    }

    /**
     * Enables or disables the pull view as a whole while the view exists.
     */
    public void setRefreshEnable(boolean isEnable) {
        if(mPullView != null) {
            mPullView.setEnabled(isEnable);
        }
    }

    public void loadingFail() {
        // Shows the no-network view if the loading view is still up, and re-enables paging.
        refrushResult(0, 2);
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderBanner(boolean isShow) {
        try {
            // The container is built once and only emptied on later calls, so the same header
            // layout is reused.
            if (headerContainerLayout == null) {
                headerContainerLayout = new LinearLayout(mContext);
                headerContainerLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams mHeaderLayoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                headerContainerLayout.setLayoutParams(mHeaderLayoutParams);
            } else {
                headerContainerLayout.removeAllViews();
            }
            if (headerContainerLayout != null && mRecyclerView != null) {
                // Any existing header is detached on every call, so isShow false or a zero total
                // leaves the list without a header.
                HeaderFooterRecyclerViewUtils.removeHeaderView(mRecyclerView);

            }
            if (productsTotalCount <= 0 || !isShow) {
                return;
            }

            if (mListAdapter != null) {
                mListAdapter.addHeaderViews(headerContainerLayout);
            }

            // The header is attached only when the adapter added children, so an empty container
            // never takes up a row.
            if (headerContainerLayout != null && headerContainerLayout.getChildCount() > 0) {
                HeaderFooterRecyclerViewUtils.setHeaderView(mRecyclerView, headerContainerLayout);
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }
}
