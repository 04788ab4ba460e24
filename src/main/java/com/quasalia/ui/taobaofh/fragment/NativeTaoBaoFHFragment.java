/*
 * Shows a two-column staggered feed of goods inside NativeTaoBaoFHActivity and tracks which items
 * the user has seen. The activity's presenter delivers pages through updateHybridFeedsList: page 1
 * replaces the list and schedules the initial exposure report, and later pages are appended. The
 * scroll listener asks the presenter for the next page when the list nears its end, and reports
 * visible items once scrolling stops. refrushResult turns each load outcome into the isAllLoad and
 * isLoadingMore flags, the footer state and the loading view state. onAttach must supply mActivity
 * and mSession before initializeViews builds the adapter, footer and listeners.
 */
package com.quasalia.ui.taobaofh.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.ui.main.adapter.HomeFeedsAdapter;
import com.quasalia.ui.taobaofh.activity.NativeTaoBaoFHActivity;
import com.quasalia.ui.taobaofh.entity.TaoBaoFhHybridFeedListInfo;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.view.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NativeTaoBaoFHFragment extends AbsFragment {

    String TAG = "NativeTaoBaoFHFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listLoadingView)
    LoadingView mLoadingView;

    /**
     * Host activity, which supplies the presenter, stopRefresh and the go-top button. Whichever
     * onAttach overload matches the API level assigns it, and initializeData assigns it if it is
     * still null.
     */
    private NativeTaoBaoFHActivity mActivity;

    /**
     * Makes the activity lookup in initializeData run only once.
     */
    private boolean mIsFirstCreate = true;

    /**
     * Source of the image config read in modifyImgeUrl; each onAttach overload assigns it.
     */
    private Session mSession;

    //一种创建两列布局的recyclerView
    private StaggeredGridLayoutManager mSGridLayoutManager;

    /**
     * Inner adapter that holds the goods; it is shown through the header/footer wrapper below so
     * the footer can sit after the items.
     */
    private HomeFeedsAdapter mListAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Load-more footer. startLoadMore sets state 2, onLoadMoreComplete 0, onAllLoadCompleteImage
     * 3, loadMoreFail 5 and onAllLoadEmptyImage 6.
     */
    private RecyclerViewFooter mFooterView;
    /**
     * Blocks repeated load-more triggers from onScrolled. It is cleared only through refrushResult
     * and the footer methods it calls.
     */
    private boolean isLoadingMore = false; //是否正在加载更多
    /**
     * When true, onScrolled still sets isLoadingMore but skips startLoadMore, so scroll triggers
     * stay blocked until a later refresh result clears the flag.
     */
    private boolean isAllLoad = false;
    private boolean isShowGoTop;
    /**
     * Page number sent with the next load-more request. updateHybridFeedsList sets it to the
     * delivered page, then it becomes 2 after page 1, or pageIndex + 1 after a later page.
     */
    private int mPageIndex = 1;
    private boolean isFirstInit = true;

    /**
     * Holds the last entity built; each loop iteration replaces it with a new instance.
     */
    private ExposureEntity exposureEntity;
    /**
     * Once true, uploadInitViewExposure does nothing. cleanTmpExposureEntities resets it, but only
     * when the cache is non-empty.
     */
    private boolean mUploadInitViewExposured = false;
    /**
     * Layout is [first visible, last visible, first completely visible, last completely visible];
     * getItemVisiablePos refreshes it in place.
     */
    private int[] itemVisiablePos = new int[]{-1, -1, -1, -1}; //RecyclerView当前可见item的位置
    /**
     * Sized to the span count of 2 so the layout manager can fill it in place for each query.
     */
    private int[] visiblePositions = new int[]{-1, -1}; //StaggeredGridLayout的每一列最顶部的item或者最底部的item的位置数组
    /**
     * Last batch of exposures recorded; uploadExposured filters new batches against it so items
     * are not reported again.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>(); //暂存已曝光的数据
    /**
     * Posts the delayed initial exposure report.
     */
    private Handler mHandler;
    /**
     * Version key from the latest response, sent back with each load-more request.
     */
    private String mVersionKey = "";
    private int mListItemSpace;

    /**
     * A tap on the footer hint always retries load more, even when isAllLoad is set.
     */
    private void onFooterHintClick(Void v) {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 清理tmpExposureEntities
     */
    private void cleanTmpExposureEntities() {
        // Clears the cache and the one-shot exposure flag together, so the next page 1 can be
        // reported again.
        if (TextFormatUtils.isCollectionNotEmpty(tmpExposureEntities)) {
            mUploadInitViewExposured = false;
            tmpExposureEntities.clear();
        }
    }

    /**
     * Largest position across spans, for example [11, 12] gives 12. A null or empty array gives
     * -1.
     */
    private int findMax(int[] lastPositions) {
        int max;
        if (lastPositions != null && lastPositions.length > 0) {
            max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
        } else {
            max = -1;
        }
        return max;
    }

    /**
     * 初始化FooterView
     */
    private void initFooter() {
        // Runs after initRecyclerView, so the RecyclerView already has the wrapper as its adapter
        // when the footer is added.
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.addFooterView(recyclerView, mFooterView);
        mFooterView.setState(2);
        mFooterView.setLoadingViewStyle();
        TextView hintView = mFooterView.getHintView();
        if(hintView != null) {
            // throttleFirst keeps only the first tap in each 100 ms window, so a double tap does
            // not start two loads.
            RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> onFooterHintClick(v));
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        initRecyclerViewOnScrollListener();
        mLoadingView.setOnLoadingBtnClickListener(() -> reloadFeedData());
    }

    /**
     * 初始化RecyclerView相关
     */
    private void initRecyclerView() {
        // Without an activity no adapter is created, and every later step that checks mListAdapter
        // becomes a no-op.
        if (mActivity != null) {
            mListAdapter = new HomeFeedsAdapter(mActivity, null, 2);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
            // The inner adapter is given the wrapper that actually sits in the RecyclerView.
            mListAdapter.setWrappedAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mListAdapter.setPageName("taobao_quasalia");
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            //一种创建两列布局的recyclerView
            mSGridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE leaves items in their assigned spans. Uneven columns are fixed
            // only by invalidateSpanAssignments when the list is back at the top.
            mSGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(mSGridLayoutManager);
            // With no item animator, changed items are redrawn without animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setBackgroundResource(R.color.common_default_bg_color);
            mListItemSpace = (int) mActivity.getResources().getDimension(R.dimen.evaluation_list_item_space);
        }
        // Applies the default transparent spacing, since no color is known yet.
        changeListViewDivider(null);
    }

    /**
     * 初始化RecyclerView的OnScrollListener
     */
    private void initRecyclerViewOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling comes to rest, this recomputes the visible range and reports
                // items from the first visible to the last completely visible.
                super.onScrollStateChanged(recyclerView, newState);
                itemVisiablePos = getItemVisiablePos();
                //第一个可见的item的位置
                int firstVisibleItem = itemVisiablePos[0];

                //最后一个可见的item的位置
                int lastVisibleItem = itemVisiablePos[1];

                //第一个完全可见的item的位置
                int firstCompleteVisibleItem = itemVisiablePos[2];

                //最后一个完全可见的item的位置
                int lastCompleteVisibleItem1 = itemVisiablePos[3];

                //如果第一个可见item的位置是0，那么禁止列错处理
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                        mSGridLayoutManager.invalidateSpanAssignments();
                    }
                    ArrayList<ExposureEntity> tmpList = new ArrayList<>();
                    if (mListAdapter != null) {
                        //曝光当前可见的条目
                        uploadExposured(firstVisibleItem, lastCompleteVisibleItem1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While scrolling, this checks the load-more threshold, caches exposures when the
                // fragment is not user-visible, and toggles the go-top button.
                super.onScrolled(recyclerView, dx, dy);
                itemVisiablePos = getItemVisiablePos();
                //第一个可见的item的位置
                int firstVisibleItem = itemVisiablePos[0];
                //最后一个可见的item的位置
                int lastVisibleItem = itemVisiablePos[1];

                int lastCompleteVisibleItem1 = itemVisiablePos[3];

                int totalItemCount = 0;
                if (mSGridLayoutManager != null) {
                    totalItemCount = mSGridLayoutManager.getItemCount();
                }
                // Prefetch threshold. With 40 items (the count comes from the layout manager), it
                // is 34, so showing position 34 or later while scrolling down (dy > 0) starts the
                // next load.
                int currentTotalItemCount = totalItemCount - 6;
                /**
                 * 加载更多
                 */
                if (lastVisibleItem >= currentTotalItemCount && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    if (!isAllLoad) {
                        startLoadMore();
                    }
                }

                // While the fragment is not user-visible, items are only cached, not reported.
                // uploadExposured later filters against this cache, so these items are not sent
                // again.
                if (!getUserVisibleHint()) {
                    ArrayList<ExposureEntity> tmpList = new ArrayList<>();
                    if (mListAdapter != null) {
                        for (int i = firstVisibleItem; i <= lastCompleteVisibleItem1; i++) {
                            String itemId = mListAdapter.getItemUrl(i);
                            if (TextFormatUtils.isValidText(itemId)) {
                                int type = mListAdapter.getItemType2(i);
                                exposureEntity = new ExposureEntity();
                                // Index is 1-based, so position 0 is recorded as "1".
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(itemId);
                                exposureEntity.setType(type);
                                exposureEntity.setProductid(mListAdapter.getItemTag(i));
                                exposureEntity.setProductType(mListAdapter.getItemKey(i));
                                exposureEntity.setMeetyoutj(mListAdapter.getItemTitle(i));
                                exposureEntity.setLabel("tb_quasalia_feeds");
                                tmpList.add(exposureEntity);
                            }
                        }
                        // The cache is replaced only when the new batch is non-empty, so an empty
                        // range keeps the previous batch.
                        if (TextFormatUtils.isCollectionNotEmpty(tmpExposureEntities) && TextFormatUtils.isCollectionNotEmpty(tmpList)) {
                            tmpExposureEntities.clear();
                        }
                        if (TextFormatUtils.isCollectionNotEmpty(tmpList)) {
                            tmpExposureEntities.addAll(tmpList);
                        }
                    }
                }
                //判断回到顶部按钮是否应该显示还是隐藏
                if (firstVisibleItem <= 0) {
                    setPbGoToTopVisiable(View.GONE);
                } else {
                    setPbGoToTopVisiable(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 推荐列表转CSS,更换图片检查
     * @param data
     * @return
     */
    private ArrayList<HyBridRecommand> modifyImgeUrl(ArrayList<HyBridRecommand> data) {
        // Builds image URLs with the session's image config when it converts to ImgConfigEntity,
        // and otherwise with the default config from NewConfigUtil.
        ArrayList<HyBridRecommand> recommandEntities = null;
        ImgConfigEntity imgConfig = TypeConvertUtil.safeTypeConvert(mSession.getImgConfig(),ImgConfigEntity.class);
        if (imgConfig != null) {
            if (imgConfig == null) {
                imgConfig = NewConfigUtil.getInstance().getDefaultImgConfig();
            }
            recommandEntities =
                            ImageUrlUtil.buildImageUrls(imgConfig, data);
        } else {
            recommandEntities =
                    ImageUrlUtil.buildImageUrls(
                       NewConfigUtil.getInstance().getDefaultImgConfig(), data);
        }
        return recommandEntities;
    }

    /**
     * 网络重试
     */
    private void onNetworkRetry() {
        // -1 matches no refresh branch, so this only switches the loading view to the no-network
        // status.
        refrushResult(-1, 2);
    }

    private void onLoadMoreRetryClick(Void v) {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Arguments bundle is empty; the fragment takes all its data from the host activity.
     */
    public static NativeTaoBaoFHFragment newInstance() {
        Bundle args = new Bundle();
        NativeTaoBaoFHFragment fragment = new NativeTaoBaoFHFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重新加载Hybrid模块
     */
    private void reloadFeedData() {
        // Shows the loading status first. When offline, it switches to no-network after 300 ms;
        // otherwise it asks the activity to fetch the data again.
        if (mActivity != null) {
            updateLoadingView(4);
            if (!NetUtil.isNetworkAvailable(mActivity)) {
                mLoadingView.postDelayed(() -> onNetworkRetry(), 300);
            } else {
                mActivity.getTbFhData(true, true, true);
            }
        }
    }

    /**
     * 加载更多
     */
    private void startLoadMore() {
        // Requests page mPageIndex with a page size of 20 and the stored version key. When
        // offline, refrushResult(3, 0) sets the footer to its retry state instead.
        if (NetUtil.isNetworkAvailableWithPrompt(mActivity, true)) {
            mFooterView.setState(2);
            mActivity.getNativeTaoBaoFHPresenter()
                    .loadGuessLikeFeeds(mPageIndex,20,mVersionKey);
        } else {
            refrushResult(3, 0);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (mActivity != null) {
            mActivity.stopRefresh();
        }
    }

    /**
     * 设置商品的infoType
     *
     * @param goodsList
     */
    private void switchGoodsInfoType(ArrayList<HyBridRecommand> goodsList) {
        // Sets infoType 3 on every non-null item; a null or empty list is left alone.
        if(!EmptyCheckUtil.isNotEmpty(goodsList)){
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            HyBridRecommand recommand = goodsList.get(i);
            if (recommand != null) {
                recommand.setInfoType(3);
            }
        }
    }

    /**
     * 曝光RecyclerView初始可见区域的条目
     */
    private void uploadInitViewExposureNow() {
        // Counts the child views that pass ViewUtil.isVisible with 20, looking them up by the
        // range from the first visible position to the last completely visible one. It then
        // reports that many items starting at the first visible position, for example first 0 and
        // count 4 reports 0..3.
        itemVisiablePos = getItemVisiablePos();
        int firstVisibleItem = itemVisiablePos[0];
        int lastVisibleItem = itemVisiablePos[3];
        LogUtil.d(TAG + "uploadInitViewExposure firstVisibleItem:" + firstVisibleItem + ",lastVisibleItem:" + lastVisibleItem);

        int count = 0;
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                boolean isVisiable = ViewUtil.isVisible(view, 20);
                if (isVisiable) {
                    count++;
                }
            }
        }
        LogUtil.d(TAG + "uploadInitViewExposure count:" + count);
        // Nothing is reported when the list is at the top with no child passing the check.
        if (mListAdapter != null && !(firstVisibleItem == 0 && count == 0)) {
            uploadExposured(firstVisibleItem, firstVisibleItem + count - 1);
        }
    }

    /**
     * 更新列表所有条目
     */
    private void updateFirstPageFeedsList(ArrayList<HyBridRecommand> listData,boolean isNextPage) {
        // A non-empty page clears the old items and the exposure cache before adding, so the
        // exposures of the new list start fresh.
        if (EmptyCheckUtil.isNotEmpty(listData)) {
            mListAdapter.clearItems();
            cleanTmpExposureEntities();
            ArrayList<HyBridRecommand> recommandEntities = modifyImgeUrl(listData);
            mListAdapter.addItems(recommandEntities, true);

            if (mPageIndex > 2) {
                scrollTop();
            }

            // 更新分页数
            mPageIndex = 2;
            // Without a next page, state 2 marks everything loaded. Otherwise state 0 resets both
            // load flags so scrolling can fetch page 2.
            if (!isNextPage) {
                refrushResult(2, 0);
                mFooterView.hideFooter();
            } else {
                refrushResult(0, 0);
                mFooterView.hideFooter();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }

            // 位于顶部时隐藏回顶按钮
            if (getFirstVisibleItemPosition() == 0) {
                isShowGoTop = false;
                mActivity.setPbGoToTopVisiable(View.GONE);
            }
        } else {
            // An empty first page clears the list and uses state 5, which shows the empty footer
            // and hides the go-top button.
            mListAdapter.clearItems();
            refrushResult(5, 0);
        }
    }

    /**
     * 更新Recommand数据
     */
    private void updateNextPageFeedsList(int pageIndex, ArrayList<HyBridRecommand> infoList, boolean isNextPage) {
        // The next request asks for the page after this one, for example delivered page 3 leads to
        // a request for page 4.
        mPageIndex = pageIndex + 1;
        if (EmptyCheckUtil.isNotEmpty(infoList)) {
            ArrayList<HyBridRecommand> recommandEntities = modifyImgeUrl(infoList);
            mListAdapter.addItems(recommandEntities, false);
            if (!isNextPage) { //如果下一页没有数据，那么显示所有的数据已加载完成
                refrushResult(2, 0);
            } else {
                refrushResult(1, 0);
            }
        } else if (isNextPage) {
            refrushResult(3, 0);
        } else {
            refrushResult(2, 0);
        }

    }

    /**
     * 曝光可见条目上的商品
     * @param firstPosition
     * @param lastPosition
     */
    private void uploadExposured(int firstPosition, int lastPosition) {
        // Builds entities for the range and, when the batch differs from the cache by List.equals,
        // keeps only the entries that filterByIndexOrItemId returns. It sends them as JSON to
        // StatsTracker and then makes them the new cache. Any exception, such as from an adapter
        // lookup, is printed and the report is dropped.
        try {
            ArrayList<ExposureEntity> tmpList = new ArrayList<>();
            for (int i = firstPosition; i <= lastPosition; i++) {
                String itemId = mListAdapter.getItemUrl(i);
                if (TextFormatUtils.isValidText(itemId)) {
                    int type = mListAdapter.getItemType2(i);
                    exposureEntity = new ExposureEntity();
                    exposureEntity.setIndex(String.valueOf(i + 1));
                    exposureEntity.setItemid(itemId);
                    exposureEntity.setProductid(mListAdapter.getItemTag(i));
                    exposureEntity.setType(type);
                    exposureEntity.setProductType(mListAdapter.getItemKey(i));
                    exposureEntity.setLabel("tb_quasalia_feeds");
                    tmpList.add(exposureEntity);
                }
            }
            if (TextFormatUtils.isCollectionNotEmpty(tmpList) && !tmpList.equals(tmpExposureEntities)) {
                ArrayList<ExposureEntity> uniqueExposureEntities = ListFilterUtil.filterByIndexOrItemId(tmpExposureEntities, tmpList);
                if (uniqueExposureEntities != null && uniqueExposureEntities.size() > 0) {
                    StatsTracker.trackItemsList("taobao_quasalia", "tb_quasalia_feeds",
                            new Gson().toJson(uniqueExposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                            }.getType()));
                    if (TextFormatUtils.isCollectionNotEmpty(tmpExposureEntities)) {
                        tmpExposureEntities.clear();
                    }
                    tmpExposureEntities.addAll(uniqueExposureEntities);
                    mUploadInitViewExposured = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新列表分隔线颜色
     *
     * @param color
     */
    public void changeListViewDivider(String color) {
        // Applies spacing in the given color. A null or blank string gives transparent, and a
        // string Color.parseColor rejects throws, which the catch also turns into transparent.
        // Before the adapter exists, this does nothing.
        try {
            if (mListAdapter == null) {
                return;
            }
            if (TextFormatUtils.isValidText(color)) {
                mListAdapter.applyItemDecoration(recyclerView,mListItemSpace, Color.parseColor(color));
            } else {
                mListAdapter.applyItemDecoration(recyclerView,mListItemSpace, Color.TRANSPARENT);
            }
        } catch (Exception e) {
            mListAdapter.applyItemDecoration(recyclerView,mListItemSpace, Color.TRANSPARENT);
        }
    }


    /**
     * 获取RecyclerView当前第一个可见的条目的位置
     *
     * @return
     */
    public int getFirstVisibleItemPosition() {
        // Returns the first visible position of span 0 only, not the smallest across spans.
        mSGridLayoutManager.findFirstVisibleItemPositions(visiblePositions);
        if (visiblePositions != null && visiblePositions.length > 0) {
            return visiblePositions[0];
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * 获取RecyclerView当前可见的条目的位置
     * @return
     */
    public int[] getItemVisiablePos(){
        // Both arrays are reused and the same instance is returned, so callers see it change on
        // the next call. Without a layout manager, the previous values are returned, all -1 at
        // first.
        if (mSGridLayoutManager != null) {
            // 获取第一个可见的条目位置
            mSGridLayoutManager.findFirstVisibleItemPositions(visiblePositions);
            itemVisiablePos[0] = visiblePositions.length > 0 ? visiblePositions[0] : -1;
            // 获取最后一个可见的条目位置
            mSGridLayoutManager.findLastVisibleItemPositions(visiblePositions);
            itemVisiablePos[1] = findMax(visiblePositions);
            // 获取第一个完全可见的条目位置
            mSGridLayoutManager.findFirstCompletelyVisibleItemPositions(visiblePositions);
            itemVisiablePos[2] = visiblePositions.length > 0 ? visiblePositions[0] : -1;
            // 获取最后一个完全可见的条目位置
            mSGridLayoutManager.findLastCompletelyVisibleItemPositions(visiblePositions);
            itemVisiablePos[3] = findMax(visiblePositions);
        }
        return itemVisiablePos;
    }

    public String getVersionKey() {
        return mVersionKey;
    }

    @Override
    protected void initializeData() {
        if (mIsFirstCreate) {
            if (mActivity == null && getActivity() != null && getActivity() instanceof NativeTaoBaoFHActivity) {
                mActivity = (NativeTaoBaoFHActivity) getActivity();
            }
            mIsFirstCreate = false;
        }
    }

    @Override
    protected void initializeViews(View view) {
        // Views must be bound before anything else uses recyclerView or mLoadingView; listeners
        // come last because they need the layout manager and adapter.
        ButterKnife.bind(this, view);
        updateLoadingView(4);
        initRecyclerView();
        initFooter();
        initListener();
    }

    /**
     * 上拉加载更多失败
     */
    public void loadMoreFail() {
        // Sets the failed state and subscribes a retry on the hint, which calls startLoadMore
        // again.
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView hintView = mFooterView.getHintView();
            if (hintView != null) {
                RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS)
                        .subscribe(v -> onLoadMoreRetryClick(v));
            }
        }
    }

    /**
     * 全部加载完毕
     */
    public void onAllLoadCompleteImage() {
        // The footer changes only if a load-more was in progress; isAllLoad is set either way.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }
    }

    public void onAllLoadEmptyImage() {
        // Same as onAllLoadCompleteImage, but shows footer state 6 and also hides the go-top
        // button.
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);

            // 全部加载完毕时，判断回顶按钮要隐藏
            isShowGoTop = false;
            mActivity.setPbGoToTopVisiable(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity context) {
        // Pre-M overload; on API 23 and later, the Context overload assigns mActivity instead.
        super.onAttach(context);
        mSession = Session.getInstance();
        mHandler = new Handler();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && context instanceof NativeTaoBaoFHActivity) {
            mActivity = (NativeTaoBaoFHActivity) context;
        }
    }

    /**
     * 加载更多完成
     */
    public void onLoadMoreComplete() {
        // Returns the footer to state 0 only when a load-more was in progress.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * 网络变化时刷新加载视图
     *
     * @return
     */
    public boolean onReceiveNetworkChange() {
        // Switches the loading view back to loading only if it is showing status 2. It returns
        // true only when that switch happened.
        if (mLoadingView != null
                && mLoadingView.getVisibility() == View.VISIBLE
                && mLoadingView.getLoadingViewStatus() == 2) {
            updateLoadingView(4);
            return true;
        }
        return false;
    }

    /**
     * @param refreshState 刷新结果状态
     * @param loadingState 加载视图状态，见updateLoadingView
     */
    public void refrushResult(int refreshState, int loadingState) {
        // Each known state stops the pull-to-refresh. States 4 and 5 set isLoadingMore just before
        // calling onLoadMoreComplete or onAllLoadEmptyImage, so those methods' guards pass and the
        // footer is updated. Unknown values, such as -1, only change the loading view.
        if (refreshState == 0) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (refreshState == 1) {
            stopRefresh();
            onLoadMoreComplete();
        } else if (refreshState == 2) {
            isAllLoad = true;
            stopRefresh();
            onLoadMoreComplete();
        } else if (refreshState == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (refreshState == 4) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onLoadMoreComplete();
        } else if (refreshState == 5) {
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadEmptyImage();
            if (recyclerView != null) {
                recyclerView.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
        updateLoadingView(loadingState);
    }

    /**
     * 滚动到顶部
     */
    public void scrollTop() {
        // The go-top button is hidden only when the list has items; the scroll happens either way.
        if (mListAdapter != null) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            if (mListAdapter.getItemCount() > 0) {
                isShowGoTop = false;
                mActivity.setPbGoToTopVisiable(View.GONE);
            }
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout_ attributes get no parent LayoutParams.
        return inflater.inflate(R.layout.native_taobao_fh_fragment, null);
    }

    public void setPbGoToTopVisiable(int goTopVisiable) {
        if (mActivity != null) {
            mActivity.setPbGoToTopVisiable(goTopVisiable);
        }
    }

    /**
     * 更新Hybrid列表
     */
    public void updateHybridFeedsList(TaoBaoFhHybridFeedListInfo feedListInfo, int pageIndex, int successStatusCode) {
        // Entry point for presenter results; the page number is stored before anything else. A
        // null result resets the load flags and shows the load-failed view.
        mPageIndex = pageIndex;
        if(feedListInfo == null){
            refrushResult(0, 1);
            return;
        }
        mVersionKey = feedListInfo.getVersionKey();
        ArrayList<HyBridRecommand> infoList = feedListInfo.getGoods();
        // Every item is set to infoType 3 before it reaches the adapter.
        switchGoodsInfoType(infoList);
        if (null != mListAdapter) {
            // Page 1 replaces the list and schedules the initial exposure report; pages above 1
            // are appended; page 0 or below only updates the version key.
            if (pageIndex == 1) {
                mListAdapter.removeItem(2);
                mListAdapter.setReportEvent("tb_quasalia_feeds");
                updateFirstPageFeedsList(infoList,feedListInfo.getHaveNextPage());
                uploadInitViewExposure();
            } else if (pageIndex > 1) {
                updateNextPageFeedsList(pageIndex, infoList, feedListInfo.getHaveNextPage());
            }
        }
    }

    /**
     * 更新展示界面
     */
    public void updateLoadingView(int loadingStatus) {
        // Acts only while the loading view is visible, so once status 0 hides it, later statuses
        // are ignored. Values other than 0 to 4 do nothing.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (loadingStatus == 0) {
                mLoadingView.setGone();
            } else if (loadingStatus == 1) {
                mLoadingView.showLoadFailed();
            } else if (loadingStatus == 2) {
                mLoadingView.showNoNetwork();
            } else if (loadingStatus == 3) {
                mLoadingView.showNoData();
            } else if (loadingStatus == 4) {
                mLoadingView.showLoading(0);
            }
        }
    }

    /**
     * 统计首次进来的时返回可见区域的itemId并曝光
     */
    public void uploadInitViewExposure() {
        // Runs at most once per list, until cleanTmpExposureEntities resets the flag for a new
        // page 1.
        if (mUploadInitViewExposured) { //已经进行过曝光处理，如果再来，那么不在重复曝光
            return;
        }
        if (recyclerView == null) {
            return;
        }
        //500毫秒之后进行曝光上报
        try {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // The 500 ms delay lets the new items lay out before visible positions are read.
            mHandler.postDelayed(() -> uploadInitViewExposureNow(), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSession = Session.newInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof NativeTaoBaoFHActivity) {
            mActivity = (NativeTaoBaoFHActivity) context;
        }
    }
}
