/*
 * Shows one category's paged product list in a grid RecyclerView, wrapped in a header/footer
 * adapter, with a LoadingView covering the first load. The host HomeBActivity supplies the
 * category, banner data and tab index through the setters, then calls refrushFragmentData. That
 * call reaches refreshData, which either reuses the cached goods key or requests page 1, and
 * PbRecommandParser replaces the list and its header and footer banners. Scrolling near the end
 * goes from startLoadMore to loadMoreData to loadMorePbRecomandParse, which appends the next page.
 * refrushResult is the shared state switch for isAllLoad, isLoadingMore, the footer and the
 * loading view. The scroll listener also reports which items were exposed and drives the
 * activity's go-to-top and count buttons, but only while this fragment's category is the
 * activity's current sort page.
 */
package com.quasalia.ui.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.GoodsListAdapter;
import com.quasalia.adapter.ListItemKeys;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.BaseNestedScrollFragment;
import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.main.HomeBActivity;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.banner.BannerConstants;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterRecyclerViewUtils;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.view.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * Nearly all work goes through mActivity, so most methods quietly do nothing until a HomeBActivity
 * has been captured in onAttach or initializeData.
 */
public class HomeBFragment extends BaseNestedScrollFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_loading_view)
    LoadingView mLoadingView;
    private GoodsListAdapter mListAdapter;
    /**
     * Holds the last exposure batch that was reported, or captured while hidden; new batches are
     * compared against it to skip repeat reports, and setUserVisibleHint resends it when the page
     * becomes visible.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    /**
     * Makes initializeData register the network receiver only once; onDestroy sets it back to true
     * after unregistering, so a later initializeData registers again.
     */
    private boolean isFirstCreate = true;
    /**
     * Public flag set from outside; initializeData consumes it only when categoryPosition is 0, so
     * on other tabs it stays set.
     */
    public boolean isRebuilding = false;
    private CategoryBarEntity.CategoryEntity categoryEntity;
    private HomeBActivity mActivity;
    private boolean isShowGoToTop = false;
    /**
     * While the page is visible, onScrolled reports exposure only on its first call; later calls
     * skip reporting and leave it to onScrollStateChanged.
     */
    private boolean isFirstInit = true;
    private ExposureEntity exposureEntity;
    /**
     * Blocks the near-bottom trigger in onScrolled while set; refrushResult types 0 and 3 and the
     * footer completion methods clear it, while type 4 and status 3 set it to keep further loads
     * off.
     */
    private boolean isLoadingMore = false;
    /**
     * Once true, the near-bottom trigger still sets isLoadingMore but no longer calls
     * startLoadMore.
     */
    private boolean isAllLoad = false;
    /**
     * Pushed to the activity through setPbCurCount, and PbRecommandParser clamps it so it never
     * exceeds pbTotalCount.
     */
    private int pbCurCount;// 已浏览商品数
    private int pbTotalCount;// 总数
    /**
     * Replaced by the activity's column count in initializeViews; it is the grid span count and
     * also the full-width span given to header and footer rows.
     */
    private int columnNum = 1;
    private String categoryName;
    private Session mSession;
    private HomeBanner homeBanner;
    /**
     * Never assigned in this class, so it keeps its default of 0 and any change in the top child's
     * offset counts as significant in onScrolled.
     */
    private int mScrollThreshold;
    private boolean isShowGoToTopBtn;
    private boolean isShowPbCountBtn;
    private boolean isShowChangePbListBtn;
    /**
     * Last adapter position for which a browsed count was pushed; initProductsCountShow compares
     * against it so repeated scroll events on the same last item send nothing.
     */
    private int saveLastVisibleItemPosition;
    private LinearLayout linBannerHeaderContainer;
    private GridLayoutManager layoutManager;
    private int headerCount;
    private View bannerHeaderContainerLayout;
    /**
     * Tab index from setCategoryIndex; 0 selects the first "ccode" value in both requests and is
     * the only position that honours isRebuilding.
     */
    private int categoryPosition;
    /**
     * Together with mLastScrollY, this lets onScrolled tell movement within the same first visible
     * item apart from a change of first item, and which direction the list moved.
     */
    private int mPreviousFirstVisibleItem;
    private int mLastScrollY;
    /**
     * Goods key taken from the category at the last refreshData; loadMoreData sends it as "key"
     * and falls back to the category's stored key when it is empty.
     */
    private String cacheLastGoodKey;
    private ArrayList<Recommand> recommandList = new ArrayList<>();
    /**
     * Created once by initFooterSlideBlockBanner and then re-attached as the list footer; it shows
     * both the footer banner and the load-more states set through setState.
     */
    private HomeFooterView mFooterView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Registered in initializeData on mActivity and unregistered in onDestroy; the receiver must
     * stay the same instance for unregisterReceiver to match it.
     */
    private NetworkListenerReceiver networkListenerReceiver;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSession = Session.newInstance(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && activity instanceof HomeBActivity) {
            this.mActivity = (HomeBActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSession = Session.newInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof HomeBActivity) {
            this.mActivity = (HomeBActivity) context;
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.home_fragment, null);
    }

    @Override
    public void initializeViews(View view) {
        ButterKnife.bind(this, view);
        showOffsetLoading();
        if (mActivity != null) {
            columnNum = mActivity.getColumNum();
            mListAdapter = new GoodsListAdapter(mActivity, null, null, columnNum);
            mListAdapter.setBannerUtil(mActivity.getBannerUtil());
            this.mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            layoutManager = new GridLayoutManager(mActivity, columnNum);
            // Header and footer positions take the full row (columnNum spans); every other
            // position asks the list adapter, passing the current header count so it can map back
            // to its own index. For example, with 2 columns and one banner header, position 0 gets
            // span 2.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (!mHeaderAndFooterRecyclerViewAdapter.isHeader(position) && !mHeaderAndFooterRecyclerViewAdapter.isFooter(position)) {
                        return mListAdapter.getSpanSize(position, HeaderFooterRecyclerViewUtils.getHeaderViewCount(mRecyclerView));
                    } else {
                        return columnNum;
                    }
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
        }
        initListener();
    }

    @Override
    public void initializeData() {
        if (isFirstCreate) {
            if (mActivity == null && getActivity() != null) {
                mActivity = (HomeBActivity) getActivity();
            }
            networkListenerReceiver = new NetworkListenerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("network_change_available");
            mActivity.registerReceiver(networkListenerReceiver, intentFilter);
            isFirstCreate = false;
        }
        if (isRebuilding) {
            // On rebuild, category info is requested again only if this page's category is still
            // the activity's current sort page; the flag is then cleared whatever the outcome.
            if (categoryPosition == 0) {
                if (categoryEntity != null && mActivity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
                    mActivity.getHomeCategoryInfo(0, categoryEntity.getCode());
                }
                isRebuilding = false;
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /**
         * 判断网络是否有效，如果有效再预请求
         */
        if (getUserVisibleHint()) {
            refrushFragmentView();
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                if (mLoadingView.getLoadingViewStatus() == 2 && NetUtil.isNetworkAvailable(mActivity)) {
                    if (categoryEntity != null && mActivity != null) {
                        mActivity.getHomeCategoryInfo(2, categoryEntity.getCode());
                    }

                }
            }
            // 做一下可见性的处理
            if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                String categoryName = categoryEntity != null ? categoryEntity.getName() : "";
                String paramsString = new Gson().toJson(tmpExposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                }.getType());
                ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), paramsString, ApiUrlProvider.EXPOSURE_TYPE_HOME, categoryName);
            }
        }
    }

    private void initListener() {
        // The loading view's retry button funnels into onLoadingSubmitBtnClick.
        mLoadingView.setOnLoadingBtnClickListener(() -> {
            onLoadingSubmitBtnClick();
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPostion = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                int firstCompletePostion = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletePostion = layoutManager.findLastCompletelyVisibleItemPosition();
                // At the top, isShowGoToTop is set so that onScrolled hides the go-to-top button
                // instead of showing it.
                if (firstVisibleItemPostion == 0 || firstCompletePostion == 0) {
                    setPbGoToTopVisiable(View.GONE);
                    setPbCountVisiable(View.GONE);
                    isShowGoToTop = true;
                } else {
                    isShowGoToTop = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        // Shifts the scanned range before looking up item ids. At position 0 with
                        // a category that has an empty code, the last index drops by one;
                        // otherwise the first index moves back by one. For example, first=3 and
                        // lastComplete=8 scan i=2..8 and report indexes "3" to "9".
                        if (firstVisibleItemPostion == 0) {
                            if (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                lastCompletePostion -= 1;
                            }
                        } else {
                            firstVisibleItemPostion -= 1;
                        }
                        // Positions with no goods id (such as banners or ads, as decided by
                        // getGoodsItemId) are skipped, so reported indexes can have gaps.
                        for (int i = firstVisibleItemPostion; i <= lastCompletePostion; i++) {
                            String itemId = mListAdapter.getGoodsItemId(i);
                            if (StringUtil.isNotEmpty(itemId)) {
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i+1));
                                exposureEntity.setItemid(itemId);
                                exposureEntities.add(exposureEntity);
                            }
                        }
                        // Reports only a non-empty batch that differs element by element
                        // (List.equals) from the stored one; this avoids resending the same screen
                        // after small scrolls.
                        if (StringUtil.isNotEmpty(exposureEntities) && !exposureEntities.equals(tmpExposureEntities) && !exposureEntities.equals(tmpExposureEntities)) {
                            String categoryName = categoryEntity != null ? categoryEntity.getName() : "";
                            String paramsString = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                            }.getType());
                            ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), paramsString, ApiUrlProvider.EXPOSURE_TYPE_HOME, categoryName);
                            // The stored list is refilled in place rather than reassigned, so
                            // later comparisons and the visibility resend see this batch.
                            if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                                tmpExposureEntities.clear();
                            }
                            tmpExposureEntities.addAll(exposureEntities);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //第一个可见项的位置
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                //当前显示的最后一项的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //总数
                int totalItemCount = layoutManager.getItemCount();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                //完全显示的最后一个item的位置
                int lastComleteItem = layoutManager.findLastCompletelyVisibleItemPosition();

                // Exposure is reported only while the page is really shown; a preloaded, hidden
                // page only records what would be visible.
                if (getUserVisibleHint()) {// 此处注意，曝光量的统计需要在 非预加载情况
                    // 状态时只需统计一次第一次显示的商品及可见性
                    if (isFirstInit) {
                        ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                        if (mListAdapter != null) {
                            if (firstVisibleItem == 0) {
                                if (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                    lastComleteItem -= 1;
                                }
                            }
                            for (int i = firstVisibleItem; i <= lastComleteItem; i++) {
                                String itemId = mListAdapter.getGoodsItemId(i);
                                if (StringUtil.isNotEmpty(itemId)) {
                                    exposureEntity = new ExposureEntity();
                                    exposureEntity.setIndex(String.valueOf(i+1));
                                    exposureEntity.setItemid(itemId);
                                    exposureEntities.add(exposureEntity);
                                }
                            }
                            if (StringUtil.isNotEmpty(exposureEntities) && !exposureEntities.equals(tmpExposureEntities)) {
                                String categoryName = categoryEntity != null ? categoryEntity.getName() : "";
                                String paramsString = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                                }.getType());
                                ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), paramsString, ApiUrlProvider.EXPOSURE_TYPE_HOME, categoryName);
                                if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                                    tmpExposureEntities.clear();
                                }
                                tmpExposureEntities.addAll(exposureEntities);
                            }
                        } else {
                            // Without an adapter, or after the first visible report, the load-more
                            // check below uses the last partly visible item instead of the last
                            // fully visible one.
                            lastComleteItem = lastVisibleItem;
                        }
                        isFirstInit = false;
                    } else {
                        lastComleteItem = lastVisibleItem;
                    }
                } else {//保存当前状态的最后一个可见item,便于下次进入直接统计并添加到默认数据里
                    ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        if (firstVisibleItem == 0) {
                            if (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())) {
                                lastComleteItem -= 1;
                            }
                        }
                        for (int i = firstVisibleItem; i <= lastComleteItem; i++) {
                            String itemId = mListAdapter.getGoodsItemId(i);
                            if (StringUtil.isNotEmpty(itemId)) {
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i+1));
                                exposureEntity.setItemid(itemId);
                                exposureEntities.add(exposureEntity);
                            }
                        }
                        if (StringUtil.isNotEmpty(tmpExposureEntities)) {
                            tmpExposureEntities.clear();
                        }
                        tmpExposureEntities.addAll(exposureEntities);
                    } else {
                        lastComleteItem = lastVisibleItem;
                    }
                }
                // Fires when scrolling down within four items of the end. For example, with 40
                // items, lastComleteItem 36 meets 36 >= 40 - 4. isLoadingMore is set even when
                // everything is loaded, which keeps this from firing again until refrushResult
                // clears it.
                if (lastComleteItem >= (totalItemCount - 4) && dy > 0 && !isLoadingMore) {// 判断是否滚动到底部
                    isLoadingMore = true;
                    if (!isAllLoad) {// 尚未全部加载完毕
                        startLoadMore();
                    }
                }
                // Within the same first item, the top child's offset shows direction: a smaller
                // offset means the content moved up (the user is moving toward later items), which
                // hides go-to-top and shows the count. A larger offset shows go-to-top unless the
                // list is already at the top.
                if (isSameRow(firstVisibleItem)) {
                    final int newScrollY = getTopItemScrollY();
                    final boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (mLastScrollY > newScrollY) {
                            setPbGoToTopVisiable(View.GONE);
                            initProductsCountShow();
                        } else {
                            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                                setPbGoToTopVisiable(View.GONE);
                                initProductsCountShow();
                            } else {
                                if (isShowGoToTop) {
                                    //说明已在顶部,隐藏跳回顶部的view并刷新商品条数
                                    setPbGoToTopVisiable(View.GONE);
                                    initProductsCountShow();
                                } else {
                                    //说明不在顶部，显示跳回顶部的view,隐藏返回商品数量
                                    setPbGoToTopVisiable(View.VISIBLE);
                                    setPbCountVisiable(View.GONE);
                                }
                            }
                        }
                    }
                    // The offset is saved on every step so the next comparison measures only the
                    // latest movement.
                    mLastScrollY = newScrollY;
                } else {
                    //第一个可见项换行的时候
                    if (firstVisibleItem == 0) {
                        setPbCountVisiable(View.GONE);
                        setPbGoToTopVisiable(View.GONE);
                        isShowGoToTop = true;
                    } else {
                        if (firstVisibleItem > mPreviousFirstVisibleItem) {
                            setPbGoToTopVisiable(View.GONE);
                            final int newScrollY = getTopItemScrollY();
                            if (mLastScrollY != newScrollY) {
                                initProductsCountShow();
                            }
                        }
                    }
                    mLastScrollY = getTopItemScrollY();
                    // Records the new first item so the next call treats later movement as within
                    // the same item.
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    /**
     * 加载页点击提交按钮
     */
    final void onLoadingSubmitBtnClick() {
        if (mLoadingView != null) {
            showOffsetLoading();
            if (categoryEntity != null) {
                refreshData(categoryEntity);
                if (mActivity != null) {
                    mActivity.getHomeCategoryInfo(2, categoryEntity.getCode());
                    com.orhanobut.logger.Logger.d("homeCategory:onLoadingSubmitBtnClick", new Object[0]);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Default type 0, so showUpdateBar shows a bar only when the server reports new items.
     */
    private void refreshData(CategoryBarEntity.CategoryEntity category) {
        refreshData(category, 0);
    }

    /**
     * Loads page 1 for the category, but only if it is the activity's current sort page. If the
     * category's goods key matches the key the activity cached for its code, no request is made
     * and the page just stops refreshing and shows content. Otherwise it resets the footer and
     * requests page 1 with the cached key. The type is forwarded to showUpdateBar (0 default, 1
     * pull refresh, 2 loading-page retry).
     */
    private void refreshData(final CategoryBarEntity.CategoryEntity category, final int type) {
        if (mActivity == null || category == null) return;
        if (!mActivity.isCurrentSortPage(category.getCode())) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(mActivity, true)) {
            // No network: type 0 clears the load flags, and status 2 shows the no-network page
            // only if the loading view is still on screen.
            refrushResult(0, 2);
        } else {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                showOffsetLoading();
            }
            String currentCategoryKey = category.getGoodsKey();
            String cacheCategoryKey = null;
            // Remembers the key used for this load so later pages of loadMoreData ask for the same
            // result set.
            cacheLastGoodKey = currentCategoryKey;
            if (StringUtil.isNotEmpty(category.getCode())) {
                cacheCategoryKey = mActivity.goodKeyMap.get(category.getCode());
            }
            if (StringUtil.isNotEmpty(currentCategoryKey) && StringUtil.isNotEmpty(cacheCategoryKey) && (currentCategoryKey.equals(cacheCategoryKey))) {
                refrushResult(-1, 0);
                showUpdateBar("0", type);
            } else {
                refrushResult(-2, -2);
                RequestParams params = new RequestParams();
                if (category != null) {
                    params.put("code", category.getCode());
                } else {
                    params.put("code", "");
                }
                params.put("key", cacheCategoryKey);
                params.put("pageIndex", 1);
                // Both the page-1 and load-more requests send a different "ccode" for the first
                // tab than for the other tabs.
                if (categoryPosition == 0) {
                    params.put("ccode", "haojia_jx");
                } else {
                    params.put("ccode", "haojia_qt");
                }
                HttpClientUtil.getInstance().get(mActivity, ApiUrlProvider.getInstance().getHomeCategoryGoodsUrl(), params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (responseBody != null && StringUtil.isNotEmpty(new String(responseBody))) {
                            if (JsonUtil.isJson(new String(responseBody))) {
                                ShopClickTracker.recordPageIndex(mActivity, 1);
                                if (mListAdapter != null) {
                                    mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                                }
                                CategoryRecommand categoryRecommand = JsonUtil.fromJson((new String(responseBody)), CategoryRecommand.class);
                                // An unparsable payload is treated as an empty category: list and
                                // banners are cleared, and status 3 shows the empty footer.
                                if (categoryRecommand == null) {
                                    if (mListAdapter != null) {
                                        mListAdapter.clearData();
                                    }
                                    initHeaderBanner(null);
                                    initFooterSlideBlockBanner(null);
                                    refrushResult(0, 3);
                                    showUpdateBar("0", type);
                                } else {
                                    showUpdateBar(categoryRecommand.getUpdateCount(), type);
                                    int pageCount = categoryRecommand.getPageCount();
                                    mListAdapter.setNowTime(categoryRecommand.getNowTime());
                                    // A single page means there is nothing to load later;
                                    // PbRecommandParser then sets the final state again with type
                                    // 4 or type 0.
                                    if (1 >= pageCount) {
                                        refrushResult(2, 0);
                                    }
                                    if (mActivity != null) {
                                        // Scrolls to the top only when the activity had no key
                                        // cached for this code, that is on the first successful
                                        // load of the category; the new key is then cached for the
                                        // next refreshData check.
                                        if (mActivity.goodKeyMap != null && !StringUtil.isNotEmpty(mActivity.goodKeyMap.get(category.getCode()))) {
                                            scrollTop();
                                        }
                                        mActivity.goodKeyMap.put(category.getCode(), categoryRecommand.getKey());
                                    }
                                    if (StringUtil.isNotEmpty(categoryRecommand.getCateGoryGoods())) {
                                        PbRecommandParser(categoryRecommand);
                                    } else {
                                        mListAdapter.clearData();
                                        initHeaderBanner(null);
                                        initFooterSlideBlockBanner(null);
                                        refrushResult(0, 3);
                                    }
                                    // After new data, both buttons hide at the top; elsewhere the
                                    // count is refreshed unless the go-to-top button is currently
                                    // showing.
                                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                        setPbGoToTopVisiable(View.GONE);
                                        setPbCountVisiable(View.GONE);
                                    } else if (!isShowGoToTopBtn) {
                                        initProductsCountShow();
                                    }
                                }
                            } else {
                                refrushResult(0, 1);
                            }
                        } else {
                            refrushResult(0, 1);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] _finalResponse, Throwable error) {
                        refrushResult(0, 1);
                    }
                });
            }
        }
    }

    /**
     * Replaces the list with page 1. It first sets the total, rebuilds the header and footer
     * banners for this category code, and stores the response key on the category. Then it
     * rebuilds image URLs, syncs the stored put-down image and applies the list background. It
     * always sets the next page index to 2, because page 1 came from this request.
     */
    private void PbRecommandParser(CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            pbTotalCount = categoryRecommand.getCount();
            // Banner modules are looked up by a prefix plus the category code, so each category
            // has its own header, footer and in-list slots.
            AdModule tmpHeaderModule = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.HEADER_BANNER_PREFIX + categoryEntity.getCode());
            initHeaderBanner(tmpHeaderModule);
            AdModule tmpFooterModule = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.FOOTER_BANNER_PREFIX + categoryEntity.getCode());
            initFooterSlideBlockBanner(tmpFooterModule);
            categoryEntity.setGoodsKey(categoryRecommand.getKey());
            setPbTotalCount(pbTotalCount);
            // A shrunk total pulls the browsed count down with it, so the count display never
            // shows more browsed than total.
            if (pbCurCount > pbTotalCount) {
                pbCurCount = pbTotalCount;
                setPbCurCount(pbCurCount);
            }
            recommandList = categoryRecommand.getCateGoryGoods();
            if (StringUtil.isNotEmpty(recommandList)) {
                if (mListAdapter != null) {
                    mListAdapter.clearData();
                }
                // Uses the session's image config when it converts; otherwise the default config
                // from NewConfigUtil.
                ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                if (imgConfigEntity != null) {
                    recommandList = ImageUrlUtil.buildImageUrls(imgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : imgConfigEntity, recommandList);
                } else {
                    recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                }
                BackgroundsettingEntity backgroundsettingEntity = TypeConvertUtil.safeTypeConvert(mSession.getGoodListBgConfig(), BackgroundsettingEntity.class);
                // Compares the session's new put-down image URL with the stored one. A different
                // or first URL is saved to the "PutDownImg" file, an empty URL deletes that file,
                // and either way the new URL becomes the stored one.
                String newPutDownImgUrl= mSession.getNewPutDownImg();
                if(StringUtil.isNotEmpty(newPutDownImgUrl)){
                    if(StringUtil.isNotEmpty(mSession.getPutDownImg())){
                        if(!newPutDownImgUrl.equals(mSession.getPutDownImg())){
                            ClickUtil.saveImage(newPutDownImgUrl, "PutDownImg", mActivity);
                        }
                    }else{
                        ClickUtil.saveImage(newPutDownImgUrl, "PutDownImg", mActivity);
                    }
                }else{
                    if(mActivity != null){
                        if(mActivity.getFilesDir() != null){
                            File file = new File(mActivity.getFilesDir(),"PutDownImg");
                            if(file.exists()){
                                file.delete();
                            }
                        }
                    }
                }
                mSession.setPutDownImg(newPutDownImgUrl);
                AdModule module = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.LIST_BANNER_PREFIX + categoryEntity.getCode());
                // The true flag marks this as a fresh set of data, while loadMorePbRecomandParse
                // passes false when it appends.
                mListAdapter.setData(recommandList, module, categoryEntity, true);
                mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                changeListViewBackground(backgroundsettingEntity);
                // A category that had already paged past page 2 is scrolled back to the top, since
                // its list was just replaced with page 1.
                if (categoryEntity.getPageIndex() > 2) {
                    scrollTop();
                }
            }
            int pageCount = categoryRecommand.getPageCount();
            setPageIndex(2); //下次加载从第二页开始，第一页的数据直接请求不用加载请求（预加载）
            // With one page, type 4 sets isAllLoad and also isLoadingMore, so the scroll trigger
            // stays off. Otherwise the flags are cleared, the footer is reset and the whole
            // adapter is redrawn.
            if (1 >= pageCount) {
                refrushResult(4, 0);
            } else {
                refrushResult(0, 0);
                mFooterView.reset();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            refrushResult(0, 0);
        }
    }


    /**
     * Stores the next page on the category and mirrors it into the activity's page cache, so the
     * index survives the fragment being rebuilt.
     */
    private void setPageIndex(int nextPageIndex) {
        categoryEntity.setPageIndex(nextPageIndex);
        if (mActivity != null) {
            mActivity.updateCategoryPageIndexCache(categoryEntity);
        }
    }

    /**
     * 加载下一页
     */
    public void loadMoreData(final int intPageIndex) {
        try {
            if (!NetUtil.isNetworkAvailable(mActivity, true)) {
                refrushResult(3, 2);
            } else {
                RequestParams params = new RequestParams();
                if (categoryEntity != null) {
                    params.put("code", categoryEntity.getCode());
                } else {
                    params.put("code", "");
                }
                // Falls back to the category's own key when no refresh has set one yet, for
                // example when load-more runs before any refreshData in this instance.
                if (!StringUtil.isNotEmpty(cacheLastGoodKey)) {
                    cacheLastGoodKey = categoryEntity.getGoodsKey();
                }
                params.put("key", cacheLastGoodKey);
                if (categoryPosition == 0) {
                    params.put("ccode", "haojia_jx");
                } else {
                    params.put("ccode", "haojia_qt");
                }
                params.put("pageIndex", intPageIndex);
                HttpClientUtil.getInstance().get(mActivity, ApiUrlProvider.getInstance().getHomeCategoryGoodsUrl(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (StringUtil.isNotEmpty(responseBody)) {
                            String response = new String(responseBody);
                            if (StringUtil.isNotEmpty(response)) {
                                String responseString = new String(responseBody);
                                LogUtil.log("panicBuyingList" + responseString);
                                if (JsonUtil.isJson(response)) {
                                    if (mListAdapter != null) {
                                        mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                                    }
                                    ShopClickTracker.recordPageIndex(mActivity, intPageIndex);
                                    CategoryRecommand recommand = JsonUtil.fromJson(new String(responseBody), CategoryRecommand.class);
                                    if (recommand != null) {
                                        mListAdapter.setNowTime(recommand.getNowTime());
                                        int pageCount = recommand.getPageCount();
                                        // The early return skips the trailing refrushResult(2, 0),
                                        // which otherwise marks everything as loaded for
                                        // out-of-range or unparsable pages.
                                        if (intPageIndex <= pageCount) {
                                            loadMorePbRecomandParse(recommand);
                                            return;
                                        } else {
                                            refrushResult(2, 0);
                                        }
                                    }
                                }
                            }
                            refrushResult(2, 0);
                        } else {
                            refrushResult(1, 1);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        refrushResult(3, 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    /**
     * Appends one page and advances the stored page index before appending. For example, index 2
     * becomes 3; if pageCount is 2, then 3 > 2 marks everything as loaded. An empty page with more
     * pages left requests the next page straight away: index 2 empty with pageCount 4 stores 3 and
     * calls loadMoreData(3).
     */
    private void loadMorePbRecomandParse(final CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            pbTotalCount = categoryRecommand.getCount();
            setPbTotalCount(pbTotalCount);
            int tmpPageIndex = categoryEntity.getPageIndex();
            int nextPageIndex = ++tmpPageIndex;
            int pageCount = categoryRecommand.getPageCount();
            setPageIndex(nextPageIndex);
            recommandList = categoryRecommand.getCateGoryGoods();
            if (StringUtil.isNotEmpty(recommandList)) {
                ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(), ImgConfigEntity.class);
                if (imgConfigEntity != null) {
                    recommandList = ImageUrlUtil.buildImageUrls(imgConfigEntity == null ? NewConfigUtil.getInstance().getDefaultImgConfig() : imgConfigEntity, recommandList);
                } else {
                    recommandList = ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), recommandList);
                }
                // Without an activity the in-list banner module stays null and the page is
                // appended without it.
                AdModule module = null;
                if (mActivity != null) {
                    module = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.LIST_BANNER_PREFIX + categoryEntity.getCode());
                }
                mListAdapter.setData(recommandList, module, categoryEntity, false);
                mListAdapter.setCategoryInfo(categoryPosition, categoryName);
                if (nextPageIndex > pageCount) {
                    refrushResult(2, 0);
                } else {
                    refrushResult(1, 0);
                }
            } else {
                if (nextPageIndex <= pageCount) {
                    loadMoreData(nextPageIndex);
                } else {
                    refrushResult(2, 0);
                }
            }
        } else {
            refrushResult(2, 0);
        }
    }

    //显示Header的头部广告位
    public void initHeaderBanner(AdModule module) {
        if (linBannerHeaderContainer != null) {
            HeaderFooterRecyclerViewUtils.removeHeaderView(mRecyclerView);
            linBannerHeaderContainer.removeAllViews();
        } else {
            if (mActivity == null) {
                return;
            }
            bannerHeaderContainerLayout = LayoutInflater.from(mActivity).inflate(R.layout.home_banner_container, null, false);
            linBannerHeaderContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        }
        if (linBannerHeaderContainer != null && mRecyclerView != null) {
            HeaderFooterRecyclerViewUtils.removeHeaderView(mRecyclerView);
        }
        if(pbTotalCount > 0){
            try {
                if (mActivity != null) {
                    mActivity.getBannerUtil().showBanner(linBannerHeaderContainer , module, categoryPosition,mActivity.getXRefreshView());
                    if(module != null){
                        if(linBannerHeaderContainer !=null && linBannerHeaderContainer.getChildCount() > 0){
                            if(mRecyclerView != null){
                                // The tag lets the adapter and scroll code recognise this view as
                                // the header banner.
                                bannerHeaderContainerLayout.setTag(R.id.list_item_id, ListItemKeys.HEADER_BANNER);
                                HeaderFooterRecyclerViewUtils.setHeaderView(mRecyclerView, bannerHeaderContainerLayout);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), ex);
            }
        }

    }

    /**
     * Creates the footer once and then re-attaches it on every call, even with a null module,
     * because the same footer also shows the load-more states. Exceptions while building the
     * banner are reported rather than thrown.
     */
    public void initFooterSlideBlockBanner(AdModule module) {
        if(mFooterView !=null){
            HeaderFooterRecyclerViewUtils.removeFooterView(mRecyclerView);
        }else{
            if (mActivity == null) {
                return;
            }
            mFooterView = new HomeFooterView(mActivity);
        }
        try {
            if (mActivity != null) {
                mFooterView.setBootomBannerFromData(module);
                mActivity.getBannerUtil().showBanner(mFooterView.getFooterBannerContainer(), module, categoryPosition, mActivity.getXRefreshView());
                mFooterView.setTag(R.id.list_item_id, ListItemKeys.FOOTER_BANNER);
                HeaderFooterRecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StatisticsUtil.reportTryCatchException(AppContextHolder.getContext(), ex);
        }
    }
    /**
     * Puts the loading view into its loading state; callers use it before any reload that may
     * replace the content.
     */
    private void showOffsetLoading() {
        mLoadingView.showLoading(0);
    }

    //根据结果类型更新刷新、加载更多及加载页的状态
    private void refrushResult(int type, int status) {
        if (type == -1) {
            stopRefresh();
        } else if (type == -2) {
            resetFooterView();
        } else if (type == 0) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (type == 1) {
            stopRefresh();
            onLoadMoreComplete();
        } else if (type == 2) {
            isAllLoad = true;
            stopRefresh();
            onAllLoadCompleteImage();
        } else if (type == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (type == 4) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadCompleteImage();
        }
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (status == 0) {
                mLoadingView.showContent();
            } else if (status == 1) {
                mLoadingView.showError();
            } else if (status == 2) {
                mLoadingView.showNoNetwork();
            }
        }
        // The empty state ignores the loading view's visibility. It shows content, blocks further
        // loads, re-adds the footer with the category's footer banner, shows the empty footer and
        // falls back to the default background.
        if (status == 3) {
            mLoadingView.showContent();
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            AdModule tmpFooterModule = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.FOOTER_BANNER_PREFIX + categoryEntity.getCode());
            initFooterSlideBlockBanner(tmpFooterModule);
            onAllLoadEmptyImage();
            if (mRecyclerView != null) {
                mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
    }

    /**
     * Footer state -2 is the reset state used before a fresh page-1 request.
     */
    private void resetFooterView() {
        if (mFooterView != null) {
            mFooterView.setState(-2);
        }
    }

    /**
     * The pull-to-refresh view belongs to the activity, so stopping it is delegated there.
     */
    public void stopRefresh() {
        if (mActivity != null) {
            mActivity.stopRefresh();
        }
    }

    /**
     * The footer goes to state 0 only if a load was in flight, so duplicate completion calls have
     * no effect.
     */
    public void onLoadMoreComplete() {
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * Besides showing the end footer, this corrects the total to the number of goods actually in
     * the adapter. For example, a server count of 120 with 95 goods loaded changes the total shown
     * to 95; an empty adapter leaves the total unchanged.
     */
    public void onAllLoadCompleteImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }
        int pbActualCount = 0;
        if (mListAdapter != null) {
            pbActualCount = mListAdapter.getGoodsCount();
        }
        if(pbActualCount > 0 && pbTotalCount != pbActualCount){
            pbTotalCount = pbActualCount;
            setPbTotalCount(pbTotalCount);
        }
    }

    /**
     * Switches the footer to its failure state and makes its hint text a retry button;
     * throttleFirst drops repeat clicks within 100 ms.
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView reLoadBtn = mFooterView.getHintView();
            if (reLoadBtn != null) {
                com.jakewharton.rxbinding.view.RxView.clicks(reLoadBtn).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    onLoadMoreFailHintClick(aVoid);
                });
            }
        }
    }

    /**
     * Sets isLoadingMore before retrying so the scroll trigger cannot start a second request at
     * the same time.
     */
    final void onLoadMoreFailHintClick(Void nil) {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Footer state 6 is the empty-list ending, shown only if a load was in flight; isAllLoad is
     * set either way.
     */
    public void onAllLoadEmptyImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
        }
    }

    /**
     * Public hook that shows the no-network page while the loading view is visible and clears both
     * load flags.
     */
    public void loadingFail() {
        refrushResult(0, 2);
    }

    /**
     * 回到顶部
     */
    public void goToTop(boolean isAnim) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            setPbCountVisiable(View.GONE);
            isShowGoToTop = true;
            if(isAnim){
                EventBusHelper.getInstance().post("event_bus_key_go_to_top");
            }
        }
    }

    /**
     * Does nothing while the adapter is empty or missing, so the button flags stay as they were.
     */
    private void scrollTop() {
        if (mListAdapter == null || mListAdapter.getItemCount() <= 0) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        setPbCountVisiable(View.GONE);
        isShowGoToTop = true;
    }

    /**
     * Compares adapter positions, not grid rows: it is true only when the first visible position
     * equals the one recorded at the last change.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the top pixel of the first attached child, which turns negative as it scrolls off; 0
     * when the list or child is missing.
     */
    private int getTopItemScrollY() {
        if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) return 0;
        View topChild = mRecyclerView.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * 滑动显示商品条数：最后一个可见项位于头部之后时显示，其他情况皆隐藏
     */
    private void initProductsCountShow() {
        headerCount = mHeaderAndFooterRecyclerViewAdapter.getHeaderViewsCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if(lastVisibleItem >= headerCount){
            setPbCountVisiable(View.VISIBLE);
            int lastPostion = lastVisibleItem - headerCount + 1;
            lastPostion = lastPostion -  mListAdapter.getAdCountBefore(lastVisibleItem - headerCount);
            // The count is pushed only when the last visible position changed since the previous
            // push.
            if(saveLastVisibleItemPosition != lastVisibleItem){
                pbCurCount = pbTotalCount;
                if(pbTotalCount >= lastPostion){
                    pbCurCount = lastPostion;
                }
                setPbCurCount(pbCurCount);
                saveLastVisibleItemPosition = lastVisibleItem;
            }
        }else{
            setPbCountVisiable(View.GONE);
        }
    }

    /**
     * Applies the server-configured background colour and matching dividers. A missing setting, an
     * empty colour, an API level below Jelly Bean, or a colour that Color.parseColor rejects all
     * fall back to the default background and default divider.
     */
    private void changeListViewBackground(BackgroundsettingEntity bg) {
        if (bg != null) {
            String colour = bg.getBColourValue();
            if (StringUtil.isNotEmpty(colour)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        mRecyclerView.setBackground(new ColorDrawable(Color.parseColor(colour)));
                        changeListViewDivider(colour);
                        return;
                    } catch (Exception ex) {
                        // 将颜色的值换为默认值
                        mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
                        changeListViewDivider(null);
                        return;
                    }
                }
            }
        }
        mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
        changeListViewDivider(null);
    }

    /**
     * A divider colour of 0 is passed as the default whenever the colour is empty or cannot be
     * parsed.
     */
    public void changeListViewDivider(String colour) {
        try {
            if (StringUtil.isNotEmpty(colour)) {
                mListAdapter.setDividerColor(mRecyclerView, Color.parseColor(colour));
            } else {
                mListAdapter.setDividerColor(mRecyclerView,0);
            }
        } catch (Exception ex) {
            mListAdapter.setDividerColor(mRecyclerView,0);
        }

    }


    public GoodsListAdapter getListAdapter() {
        return mListAdapter;
    }

    /**
     * Entry point for the host's refreshes; the type decides the update bar and scroll behaviour
     * in showUpdateBar.
     */
    public void refrushFragmentData(int type) {
        if (categoryEntity != null) {
            refreshData(categoryEntity, type);
        }
    }

    public CategoryBarEntity.CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setHomeBanner(HomeBanner homeBanner) {
        this.homeBanner = homeBanner;
    }

    public void setCategoryEntity(CategoryBarEntity.CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    /**
     * Pushes the tab index and name to the adapter if it already exists; successful responses
     * apply them again, so values set before initializeViews still reach the adapter.
     */
    public void setCategoryIndex(int index, String categoryName) {
        categoryPosition = index;
        this.categoryName = categoryName;
        if (mListAdapter != null) {
            mListAdapter.setCategoryInfo(categoryPosition, this.categoryName);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Loads the page stored on the category. With network, the footer goes to its loading state
     * (2) and the request starts. Offline, it shows the same state and retries after 500 ms, and
     * loadMoreData's own offline check then shows the retry footer.
     */
    private void startLoadMore() {
        if (mActivity == null) {
            return;
        }
        if (NetUtil.isNetworkAvailable(mActivity, true)) {
            mFooterView.setState(2);
            loadMoreData(categoryEntity.getPageIndex());
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(() -> {
                    loadMoreData(categoryEntity.getPageIndex());
                }, 500L);
            }
        }
    }

    /**
     * Forces the list to redraw and lay out again when the page becomes visible, for example after
     * it was measured while hidden.
     */
    public void refrushFragmentView() {
        if (mRecyclerView != null) {
            mRecyclerView.invalidate();
            mRecyclerView.requestLayout();
        }
    }


    /**
     * 根据view 的id 得到对应的类型
     */
    private int getItemViewType(@NonNull View view) {
        return mListAdapter != null ? mListAdapter.getViewType(view) : -2;
    }


    /**
     * 根据view 被父window隐藏 ||遮挡的情况，得到该view 的大体可见范围(仅仅是整体判断)
     */
    private int getViewVisiableRange(@NonNull View view) {
        int visiableRange = 0;
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        if (rect.top == 0) {
            visiableRange = rect.bottom;
        }
        return visiableRange;
    }


    /**
     * Always records the requested state, but forwards it only when this page is the activity's
     * current sort page, so preloaded tabs do not move the activity's button.
     */
    public void setPbGoToTopVisiable(int visiable) {
        if (mActivity == null) return;
        setShowGoToTopBtn(visiable == View.VISIBLE);
        if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            mActivity.setPbGoToTopVisiable(visiable);
        }

    }

    /**
     * Same rule as setPbGoToTopVisiable: the local flag is always updated, and the activity only
     * for the current sort page.
     */
    public void setPbCountVisiable(int visiable) {
        if (mActivity == null) return;
        setShowPbCountBtn(visiable == View.VISIBLE);
        if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            mActivity.setPbCountVisiable(visiable);
        }
    }

    public boolean isShowGoToTopBtn() {
        return isShowGoToTopBtn;
    }

    public void setShowGoToTopBtn(boolean isShowGoToTopBtn) {
        this.isShowGoToTopBtn = isShowGoToTopBtn;
    }

    public boolean isShowPbCountBtn() {
        return isShowPbCountBtn;
    }

    public void setShowPbCountBtn(boolean isShowPbCountBtn) {
        this.isShowPbCountBtn = isShowPbCountBtn;
    }

    public boolean isShowChangePbListBtn() {
        return isShowChangePbListBtn;
    }

    public void setShowChangePbListBtn(boolean isShowChangePbListBtn) {
        this.isShowChangePbListBtn = isShowChangePbListBtn;
    }

    public int getPbCurCount() {
        return pbCurCount;
    }

    public int getPbTotalCount() {
        return pbTotalCount;
    }

    /**
     * True only while the header container holds at least one banner view; the container exists
     * after the first initHeaderBanner call.
     */
    public boolean isHasAd() {
        if (linBannerHeaderContainer != null && linBannerHeaderContainer.getChildCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Browsed and total counts reach the activity's display only from the current sort page.
     */
    private void setPbCurCount(int pbCurCount) {
        if (mActivity == null) return;
        if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            mActivity.setPbCurCount(pbCurCount);
        }

    }

    private void setPbTotalCount(int pbTotalCount) {
        if (mActivity == null) return;
        if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            mActivity.setPbTotalCount(pbTotalCount);
        }
    }

    /**
     * Listens for the app-defined "network_change_available" broadcast and retries a pending first
     * load the same way setUserVisibleHint does, only when the loading view is showing with status
     * 2 and the network is up.
     */
    class NetworkListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("network_change_available".equals(intent.getAction())) {
                if (mLoadingView != null) {
                    if (mLoadingView.getVisibility() == View.VISIBLE) {
                        if (mLoadingView.getLoadingViewStatus() == 2 && NetUtil.isNetworkAvailable(mActivity)) {
                            showOffsetLoading();
                            if(categoryEntity != null && mActivity != null){
                                mActivity.getHomeCategoryInfo(2, categoryEntity.getCode());
                                com.orhanobut.logger.Logger.d("homeCategory:onReceive", new Object[0]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示跳到顶部的动画展示条
     *
     * @param updateCount 更新商品个数
     * @param type        刷新的类型 0：默认，1:刷新 ，2:加载页异常刷新
     */
    private void showUpdateBar(String updateCount, int type) {
        try {
            if (mActivity != null) {
                int count = Integer.valueOf(updateCount);
                if ((type == 0 && count > 0) || type == 1 || type == 2) {
                    mActivity.showUpdateBar(count);
                }
                if (type == 1) {
                    //下拉刷新动画展示
                    goToTop(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkListenerReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(networkListenerReceiver);
            networkListenerReceiver = null;
            isFirstCreate = true;
        }
        if (mRecyclerView != null) {
        }
    }

}
