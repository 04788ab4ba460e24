/*
 * Shows a two-column staggered feed of goods that its host NativeJingDongFHActivity fetches page
 * by page, with a load-more footer, a loading overlay, a go-to-top button and item exposure
 * reporting. Each server response enters through updateHybridFeedsList, which stores the next page
 * number and type, tags the goods, and sends page 1 to updateFirstPageFeedsList and later pages to
 * updateNextPageFeedsList. Both end in refrushResult, which sets the isAllLoad and isLoadingMore
 * flags, stops the activity's refresh, and updates the footer and the loading view. Scrolling near
 * the end calls startLoadMore, which asks the activity's presenter for the stored page. When
 * scrolling stops, uploadExposured reports newly visible items, checked against the last reported
 * batch in tmpExposureEntities.
 */
package com.quasalia.ui.jd.fragment;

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
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.jd.activity.NativeJingDongFHActivity;
import com.quasalia.ui.jd.adapter.HomeFeedsJingDongAdapter;
import com.quasalia.ui.jd.entity.JingDongFHDataBean;
import com.quasalia.ui.jd.entity.JingDongFHEntity;
import com.quasalia.ui.jd.entity.JingDongFHRecomonds;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.StringCheckUtil;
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

public class NativeJingDongFHFragment extends AbsFragment {
    String TAG = "NativeJingDongFHFragment==>";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;// 瀑布流
    @BindView(R.id.listLoadingView)
    LoadingView mLoadingView;// 自定义LoadingView
    private RecyclerViewFooter mFooterView;// 上拉加载更多View
    /**
     * Guards against duplicate page requests: callers set it to true before startLoadMore, and
     * onLoadMoreComplete, onAllLoad* or refrushResult clear it again.
     */
    private boolean isLoadingMore = false;// 是否正在加载更多数据
    private Session mSession;
    /**
     * Set once the server reports no next page (or an empty list), which stops the scroll listener
     * from requesting more.
     */
    private boolean isAllLoad = false;// 所有数据加载完毕
    private boolean isFirstInit = true;

    /**
     * Overwritten by every response with the server's next page number, then passed unchanged to
     * loadGoods, so requests always follow the server's paging.
     */
    private int mPageIndex = 1;// 页码
    private int mPageType = 0;// 页面类型
    private StaggeredGridLayoutManager mSGridLayoutManager;
    private NativeJingDongFHActivity mActivity;
    private Handler mHandler;
    private boolean isShowGoTop;
    /**
     * Running count of goods received since the last reset, used only to decide whether page 1
     * filled the screen.
     */
    private int mCurrentGoodSize;
    private HomeFeedsJingDongAdapter mListAdapter;
    private int mListItemSpace;
    /**
     * Set to true after an exposure batch has been sent, so uploadInitViewExposure schedules no
     * further initial check; cleanTmpExposureEntities resets it when a new first page arrives.
     */
    private boolean mUploadInitViewExposured = false;
    private int[] itemVisiablePos = {-1, -1, -1, -1};//第一个可见item位置,最后一个可见item位置,第一个完全可见item位置,最后一个完全可见item位置
    /**
     * Scratch array that is overwritten by every find*Positions call. Its length of 2 matches the
     * span count, which StaggeredGridLayoutManager requires as a minimum.
     */
    private int[] into = {-1, -1};
    private boolean mIsFirstCreate = true;
    private ExposureEntity exposureEntity;
    /**
     * Last exposure batch that was sent or recorded. New batches are filtered against it so the
     * same items are not reported twice.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * 点击底部提示加载更多
     */
    private void onFooterHintClick(Void v) {
        // The flag is raised before loading so the scroll listener does not start a second request
        // for the same page.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Resets the exposure cache so the next first page can be reported from scratch; when the
     * cache is already empty, the flag is left as it is.
     */
    private void cleanTmpExposureEntities() {
        if (StringCheckUtil.isCollectionNotEmpty(tmpExposureEntities)) {
            mUploadInitViewExposured = false;
            tmpExposureEntities.clear();
        }
    }

    /**
     * find max num int.
     *
     * @param lastPositions the last positions
     * @return the int
     */
    private int findMax(int[] lastPositions) {
        // Returns the largest position across all spans, or -1 for a null or empty array; for
        // example, {7, 9} gives 9 and {-1, 5} gives 5.
        int max = -1;
        if (lastPositions != null && lastPositions.length > 0) {
            max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
        }
        return max;

    }

    private void initFooter() {
        // The footer is attached through HeaderFooterUtil and given the same state that
        // startLoadMore sets while a request runs.
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.setFooterView(recyclerView, mFooterView);
        mFooterView.setState(2);
        mFooterView.setLoadingViewStyle();
        TextView hintView = mFooterView.getHintView();
        if (hintView != null) {
            // A click on the hint text retries the load; throttleFirst keeps only the first click
            // in each 100 ms window.
            RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(v -> onFooterHintClick(v));
        }
    }

    private void initListener() {

        initRecyclerViewOnScrollListener();
        mLoadingView.setOnLoadingBtnClickListener(() -> onLoadingRetryClick());
    }

    private void initRecyclerView() {
        if (mActivity != null) {
            mListAdapter = new HomeFeedsJingDongAdapter(mActivity, null, 2);
            // The feed adapter is wrapped so that a footer can sit after the goods, and the inner
            // adapter keeps a reference to its wrapper.
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
            mListAdapter.setWrappedAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mListAdapter.setSourceName("jd_quasalia");
            recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);//瀑布流
            // 创建一个StaggeredGridLayoutManager，显示2列
            mSGridLayoutManager = new StaggeredGridLayoutManager(
                    2, StaggeredGridLayoutManager.VERTICAL);
            // With GAP_HANDLING_NONE, the layout manager does not move items between columns by
            // itself; the scroll listener instead calls invalidateSpanAssignments when the top is
            // reached.
            mSGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(mSGridLayoutManager);
            // No item animator, so adapter refreshes redraw the items without change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setBackgroundResource(R.color.common_default_bg_color);
            mListItemSpace = (int) mActivity.getResources().getDimension(R.dimen.evaluation_list_item_space);
        }
        // Applies the default spacing decoration with colour 0; this does nothing when the adapter
        // could not be built because mActivity was null.
        changeListViewDivider(null);
    }

    /**
     * RecyclerView滚动监听
     */
    private void initRecyclerViewOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are read again on every state change, because the shared array may
                // hold values from an earlier layout.
                itemVisiablePos = getItemVisiablePos();
                int mFirstVisibleItemPos = itemVisiablePos[0];
                int mLastVisibleItemPos = itemVisiablePos[1];
                int mFirstCompletelyVisibleItemPos = itemVisiablePos[2];
                int mLastCompletelyVisibleItemPos = itemVisiablePos[3];
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //SCROLL_STATE_IDLE 静止状态（稳定状态，停止状态）
                    //SCROLL_STATE_DRAGGING 拖拽状态,此状态为手指触摸
                    //SCROLL_STATE_SETTLING 自动滚动（缓冲状态）
                    if (mFirstVisibleItemPos == 0) {
                        // Back at the top, cached column assignments are cleared so the columns
                        // can be laid out fresh from the first item.
                        mSGridLayoutManager.invalidateSpanAssignments();
                    }
                    ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        // Reports the items from the first visible one to the last completely
                        // visible one; uploadExposured drops the ones that were already reported.
                        uploadExposured(mFirstVisibleItemPos, mLastCompletelyVisibleItemPos);
                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemVisiablePos = getItemVisiablePos();
                int mFirstVisibleItemPos = itemVisiablePos[0];
                int mLastVisibleItemPos = itemVisiablePos[1];
                int mLastCompletelyVisibleItemPos = itemVisiablePos[3];
                int listSize = 0;
                if (mSGridLayoutManager != null) {
                    listSize = mSGridLayoutManager.getItemCount();
                }
                // Example: a layout item count of 20 gives 14, so scrolling down with item 14 or
                // later visible starts the next page.
                int loadMorePos = listSize - 6;// 距离底部还剩6个item时加载下一页
                if (mLastVisibleItemPos >= loadMorePos && dy > 0 && !isLoadingMore) {// 判断接近底部且向下滚动
                    // The flag is set even when isAllLoad is true, so later scrolls skip this
                    // branch until refrushResult or a load callback clears it.
                    isLoadingMore = true;

                    if (!isAllLoad) {
                        // 不是全部数据加载完毕
                        startLoadMore();
                    }
                }
                // While the fragment is not user-visible, the visible range is only stored in
                // tmpExposureEntities and not sent; uploadExposured later filters new batches
                // against it.
                if (!getUserVisibleHint()) {
                    // 界面滚动时保存曝光信息
                    ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        for (int i = mFirstVisibleItemPos; i <= mLastCompletelyVisibleItemPos; i++) {
                            String id = mListAdapter.getIdAt(i);
                            if (StringCheckUtil.isValidText(id)) {
                                int feedsType = mListAdapter.getInfoTypeAt(i);
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid("");
                                exposureEntity.setType(feedsType);
                                exposureEntity.setProductid(mListAdapter.getProductIdAt(i));
                                exposureEntity.setProductType(mListAdapter.getProductTypeAt(i));
                                exposureEntity.setMeetyoutj(mListAdapter.getReportContentAt(i));
                                exposureEntity.setLabel("jd_quasalia_product");
                                exposureEntities.add(exposureEntity);
                            }
                        }
                        // The stored batch is replaced only when the new batch has entries, so an
                        // empty range keeps the previous record.
                        if (StringCheckUtil.isCollectionNotEmpty(tmpExposureEntities)
                                && StringCheckUtil.isCollectionNotEmpty(exposureEntities)) {
                            tmpExposureEntities.clear();
                        }
                        if (StringCheckUtil.isCollectionNotEmpty(exposureEntities)) {
                            tmpExposureEntities.addAll(exposureEntities);
                        }
                    }
                }
                // The host activity's go-to-top button is hidden while the first item is visible
                // (or no position is known) and shown otherwise.
                if (mFirstVisibleItemPos <= 0) {
                    setPbGoToTopVisiable(View.GONE);
                } else {
                    setPbGoToTopVisiable(View.VISIBLE);
                }
            }
        });
    }

    private ArrayList<JingDongFHRecomonds> modifyImgeUrl(ArrayList<JingDongFHRecomonds> items) {
        // Converts the session's image config into an ImgConfigEntity and falls back to
        // NewConfigUtil's default config when that gives null; ImageUrlUtil then builds the image
        // URLs for the goods.
        Object imgConfig = mSession.getImgConfig();
        ImgConfigEntity imgConfigEntity = TypeConvertUtil.safeTypeConvert(imgConfig, ImgConfigEntity.class);
        if (imgConfigEntity != null) {
            if (imgConfigEntity == null) {
                imgConfigEntity = NewConfigUtil.getInstance().getDefaultImgConfig();
            }
            return ImageUrlUtil.buildImageUrls(imgConfigEntity, items);
        } else {
            return ImageUrlUtil.buildImageUrls(NewConfigUtil.getInstance().getDefaultImgConfig(), items);
        }

    }

    /**
     * 重试刷新
     */
    private void retryRefresh() {
        // The result code -1 matches no branch in refrushResult, so only the loading view changes,
        // to status 2 (showNoNetwork).
        refrushResult(-1, 2);
    }

    public static NativeJingDongFHFragment newInstance() {
        // Created with an empty argument bundle; the fragment reads no arguments.
        Bundle args = new Bundle();
        NativeJingDongFHFragment fragment = new NativeJingDongFHFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载失败点击监听
     */
    private void onLoadingRetryClick() {
        if (mActivity != null) {
            // Shows the spinner first. Without network, the no-network view replaces it after 300
            // ms; with network, the host activity fetches the data again.
            updateLoadingView(4);
            if (!NetUtil.isNetworkAvailable(mActivity)) {
                mLoadingView.postDelayed(() -> retryRefresh(), 300L);
            } else {
                mActivity.getJdFhData(true, true, true);
            }
        }
    }

    /**
     * 上拉加载失败重试
     */
    private void onLoadMoreRetryClick(Void v) {
        // Raises the flag before loading, as the other load-more entry points do, so scrolling
        // cannot start a second request.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // Requests the stored page number and type from the activity's presenter. Offline,
        // refrushResult(3, 0) shows the failure footer and hides the loading view; mFooterView
        // must already exist, which initFooter ensures.
        if (NetUtil.checkNetwork(mActivity, true)) {
            mFooterView.setState(2);
            mActivity.getNativeJingDongFHPresenter().loadGoods(mPageIndex, mPageType);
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

    private void switchGoodsInfoType(ArrayList<JingDongFHRecomonds> goods) {
        boolean isNotEmpty = EmptyCheckUtil.isNotEmpty(goods);
        if (!isNotEmpty) {
            return;
        }

        for (Recommand recommand : goods) {
            if (recommand != null) {
                // Every non-null good is tagged with info type 3 before the adapter sees it; a
                // null or empty list is left untouched.
                recommand.setInfoType(3);
            }

        }
    }

    private void checkInitViewExposure() {
        itemVisiablePos = getItemVisiablePos();
        int mFirstVisibleItemPos = itemVisiablePos[0];
        int mLastCompletelyVisibleItemPos = itemVisiablePos[3];
        int count = 0;
        LogUtil.d(TAG + "uploadInitViewExposure firstVisibleItem:" + mFirstVisibleItemPos + ",lastVisibleItem:" + mLastCompletelyVisibleItemPos);
        // Counts the child views in the range that pass ViewUtil.isVisible with a threshold of 20.
        for (int i = mFirstVisibleItemPos; i <= mLastCompletelyVisibleItemPos; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null && ViewUtil.isVisible(child, 20))
                count++;
        }
        LogUtil.d(TAG + "uploadInitViewExposure count:" + count);
        // Skips the upload when nothing counted at the top (for example, before the first layout).
        // Otherwise it reports from the first position to first + count - 1; for example, a first
        // position of 0 and a count of 4 gives 0..3.
        if (mListAdapter != null && !(mFirstVisibleItemPos == 0 && count == 0)) {

            uploadExposured(mFirstVisibleItemPos, count + mFirstVisibleItemPos - 1);
        }
    }

    /**
     * 更新列表
     */
    private void updateFirstPageFeedsList(int pageNo, int requestType,
                                          ArrayList<JingDongFHRecomonds> items, boolean isHaveNextPage) {
        boolean isNotEmpty = EmptyCheckUtil.isNotEmpty(items);
        if (isNotEmpty) {// 数据大于0
            // The exposure cache is cleared so the new first page can be reported as an initial
            // view.
            cleanTmpExposureEntities();
            // Only a page-1 response with request type 0 replaces the list; other request types
            // append to what is already shown.
            boolean isClearItems = pageNo == 1 && requestType == 0;
            if (isClearItems) {
                mListAdapter.clearItems();
            }
            ArrayList<JingDongFHRecomonds> itemList = modifyImgeUrl(items);//按图片配置处理图片url
            mListAdapter.addItems(itemList, isClearItems);
            // mPageIndex already holds the next page number from this response, so, for example, a
            // value of 3 scrolls the list back to the top.
            if (mPageIndex > 2) {
                scrollTop();
            }
            if (!isHaveNextPage) {// 下一页不存在
                // 没有更多数据
                refrushResult(2, 0);
            } else {
                // Result 0 clears both load flags while a next page exists; the footer is hidden
                // and the wrapper is refreshed so the footer change appears.
                refrushResult(0, 0);
                mFooterView.hideFooter();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
            }
            if (getFirstVisibleItemPosition() == 0) {
                isShowGoTop = false;
                mActivity.setPbGoToTopVisiable(View.GONE);
            }
        } else {// 数据等于0
            // An empty first page clears the list, shows the empty footer through result 5, and
            // hides the loading view.
            mListAdapter.clearItems();
            refrushResult(5, 0);
        }

    }

    private void updateNextPageFeedsList(int pageNo, ArrayList<JingDongFHRecomonds> items, boolean isHaveNextPage) {
        boolean isNotEmpty = EmptyCheckUtil.isNotEmpty(items);
        if (isNotEmpty) {// 数据大于0
            ArrayList<JingDongFHRecomonds> itemList = modifyImgeUrl(items);//按图片配置处理图片url
            // Appends without clearing. Code 1 ends the load-more and keeps paging open, and code
            // 2 marks the end.
            mListAdapter.addItems(itemList, false);
            if (!isHaveNextPage) {// 下一页不存在
                // 没有更多数据
                refrushResult(2, 0);
            } else {
                refrushResult(1, 0);
            }
        } else {
            // An empty page while the server reports more is handled as a failure (retry footer);
            // an empty page with no next page ends paging.
            if (isHaveNextPage) {
                // 加载更多失败
                refrushResult(3, 0);
            } else {
                refrushResult(2, 0);
            }
        }
    }

    private void uploadExposured(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        try {

            ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
            // Builds one entry per adapter position in the range whose id is valid; the reported
            // index is 1-based (position + 1).
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                String id = mListAdapter.getIdAt(i);
                if (StringCheckUtil.isValidText(id)) {
                    int feedsType = mListAdapter.getInfoTypeAt(i);
                    exposureEntity = new ExposureEntity();
                    exposureEntity.setIndex(String.valueOf(i + 1));
                    exposureEntity.setItemid("");
                    exposureEntity.setProductid(mListAdapter.getProductIdAt(i));
                    exposureEntity.setType(feedsType);
                    exposureEntity.setProductType(mListAdapter.getProductTypeAt(i));
                    exposureEntity.setLabel("jd_quasalia_product");
                    exposureEntities.add(exposureEntity);
                }
            }
            // 上传数据不等于0 && 和之前不一样--->已经变化的item进行曝光上传，以前的进行合并
            boolean canUpdated = StringCheckUtil.isCollectionNotEmpty(exposureEntities) && !exposureEntities.equals(tmpExposureEntities);
            if (canUpdated) {
                //过滤掉重复上传的数据
                ArrayList<ExposureEntity> updatedExposureEntities = ListFilterUtil.filterByIndexOrItemId(tmpExposureEntities, exposureEntities);
                if (updatedExposureEntities != null && updatedExposureEntities.size() > 0) {
                    Gson gson = new Gson();
                    String json = gson.toJson(updatedExposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                    }.getType());
                    // Only items that ListFilterUtil keeps are sent, as JSON; they then replace
                    // the stored batch and mark the initial exposure as done.
                    StatsTracker.trackItemsList("jd_quasalia", "jd_quasalia_product", json);
                    if (StringCheckUtil.isCollectionNotEmpty(tmpExposureEntities)) {
                        tmpExposureEntities.clear();
                    }
                    tmpExposureEntities.addAll(updatedExposureEntities);
                    mUploadInitViewExposured = true;
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the batch is printed and dropped.
            e.printStackTrace();
        }
    }

    /**
     * 设置列表分割线颜色
     *
     * @param color
     */
    public void changeListViewDivider(String color) {
        try {
            if (mListAdapter == null) {
                return;
            }
            // The colour string is parsed by Color.parseColor (for example, "#EEEEEE"). An
            // unparseable string throws, and the catch falls back to colour 0 with the same
            // spacing.
            if (StringCheckUtil.isValidText(color)) {
                mListAdapter.applyItemDecoration(recyclerView, mListItemSpace,
                        Color.parseColor(color));

            } else {
                mListAdapter.applyItemDecoration(recyclerView, mListItemSpace,
                        0);

            }
        } catch (Exception e) {
            mListAdapter.applyItemDecoration(recyclerView, mListItemSpace,
                    0);
        }
    }

    /**
     * 获取第一个可见的View的position
     */
    public int getFirstVisibleItemPosition() {
        // Returns the first visible position of the first column. The layout manager must already
        // exist, so this can run only after initRecyclerView.
        mSGridLayoutManager.findFirstVisibleItemPositions(into);
        if (into != null && into.length > 0) {
            return into[0];
        }
        return -1;
    }

    /**
     * 获取mFirstVisibleItemPos, mLastVisibleItemPos,mFirstCompletelyVisibleItemPos,mLastCompletelyVisibleItemPos
     *
     * @return the item visiable pos
     */
    public int[] getItemVisiablePos() {
        if (mSGridLayoutManager != null) {
            int mFirstVisibleItemPos, mLastVisibleItemPos, mFirstCompletelyVisibleItemPos, mLastCompletelyVisibleItemPos;
            // The shared into array is reused for all four queries. The "first" values take column
            // 0's entry and the "last" values take the maximum across columns.
            mSGridLayoutManager.findFirstVisibleItemPositions(into);
            mFirstVisibleItemPos = into.length > 0 ? into[0] : -1;
            itemVisiablePos[0] = mFirstVisibleItemPos;
            mSGridLayoutManager.findLastVisibleItemPositions(into);
            mLastVisibleItemPos = findMax(into);
            itemVisiablePos[1] = mLastVisibleItemPos;
            mSGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
            mFirstCompletelyVisibleItemPos = into.length > 0 ? into[0] : -1;
            itemVisiablePos[2] = mFirstCompletelyVisibleItemPos;
            mSGridLayoutManager.findLastCompletelyVisibleItemPositions(into);
            mLastCompletelyVisibleItemPos = findMax(into);
            itemVisiablePos[3] = mLastCompletelyVisibleItemPos;
        }

        // The field array itself is returned, so callers share it. Without a layout manager, it
        // still holds the last values, or the initial -1s.
        return itemVisiablePos;
    }

    @Override
    protected void initializeData() {
        // On the first call only, it takes the host activity if neither onAttach overload set it.
        if (mIsFirstCreate) {
            if (mActivity == null && getActivity() != null) {
                if (getActivity() instanceof NativeJingDongFHActivity) {
                    mActivity = (NativeJingDongFHActivity) getActivity();
                }
            }
            mIsFirstCreate = false;
        }
    }

    @Override
    protected void initializeViews(View rootView) {
        // Binding must come first because the later steps use recyclerView and mLoadingView.
        ButterKnife.bind(this, rootView);

        updateLoadingView(4);

        // initFooter must follow this call, because it attaches the footer to the RecyclerView
        // that now holds the wrapper adapter.
        initRecyclerView();
        initFooter();
        initListener();
    }

    /**
     * 加载更多失败
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            // Each call adds a further click subscription on the hint; a click starts load-more
            // again.
            mFooterView.setState(5);
            TextView hintView = mFooterView.getHintView();
            if (hintView != null) {
                RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(v -> onLoadMoreRetryClick(v));
            }
        }
    }

    /**
     * 全部数据加载完毕
     */
    public void onAllLoadCompleteImage() {
        isAllLoad = true;
        // The footer changes only if a load-more was in progress; isAllLoad is set in either case.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }
    }

    /**
     * 全部数据加载完毕且数据为空
     */
    public void onAllLoadEmptyImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
            isShowGoTop = false;
            mActivity.setPbGoToTopVisiable(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // On API levels below M, the host activity is taken here; the Context overload takes it on
        // newer levels.
        super.onAttach(activity);
        mSession = Session.getInstance();
        mHandler = new Handler();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (activity instanceof NativeJingDongFHActivity) {
                mActivity = (NativeJingDongFHActivity) activity;
            }
        }
    }

    /**
     * 加载更多完成
     */
    public void onLoadMoreComplete() {
        // Restores the footer state only when a load-more was in progress, so repeated calls do
        // nothing.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * 网络状态改变时重新加载
     */
    public boolean onReceiveNetworkChange() {
        // 判断是否展示了无网络区域
        boolean isHaveReload = false;
        // Acts only while the loading view is visible and reports status 2. It then switches to
        // the spinner and returns true so the caller can reload; it does not fetch anything
        // itself.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (mLoadingView.getLoadingViewStatus() == 2) {
                updateLoadingView(4);
                isHaveReload = true;
            }
        }
        return isHaveReload;
    }

    public void refrushResult(int result, int onLoadingViewStatus) {
        // Result codes: 0 means loaded with more to come, 1 means a next page loaded, 2 means all
        // loaded, 3 means load-more failed, and 4 and 5 mean the end or empty data; any other
        // value leaves the flags unchanged.
        if (result == 0) {
            // 加载完毕，对应isHaveNextPage = true
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (result == 1) {
            // 下一页加载完毕，还有更多数据
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 2) {
            // 全部加载完毕，对应isHaveNextPage = false
            isAllLoad = true;
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 3) {
            // 加载更多失败
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (result == 4) {
            isAllLoad = true;
            // isLoadingMore is raised so that onLoadMoreComplete takes its branch, clears it again
            // and resets the footer.
            isLoadingMore = true;
            stopRefresh();
            onLoadMoreComplete();
        } else if (result == 5) {
            // 数据为空
            isAllLoad = true;
            // Raised for the same reason, so onAllLoadEmptyImage takes its branch, shows the empty
            // footer and hides the go-to-top button.
            isLoadingMore = true;

            stopRefresh();

            onAllLoadEmptyImage();

            if (recyclerView != null) {
                recyclerView.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
        // The loading view is always updated last, for every result code, including ones that
        // match no branch.
        updateLoadingView(onLoadingViewStatus);
    }

    public void scrollTop() {
        if (mListAdapter != null) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            // The go-to-top button is hidden only when the list has items; mActivity must not be
            // null here.
            if (mListAdapter.getItemCount() > 0) {
                isShowGoTop = false;
                mActivity.setPbGoToTopVisiable(View.GONE);
            }
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent and returned as the fragment's root.
        return inflater.inflate(R.layout.native_jingdong_fh_fragment, null);
    }

    public void setPbGoToTopVisiable(int visibility) {
        if (mActivity != null) {
            mActivity.setPbGoToTopVisiable(visibility);
        }
    }

    /**
     * 更新混合列表
     *
     * @param data         Feeds列表数据
     * @param pageNo       页码
     * @param requestType  请求类型
     * @param loadViewType 加载视图类型
     */
    public void updateHybridFeedsList(JingDongFHEntity data, int pageNo,
                                      int requestType, int loadViewType) {
        if (data == null) {
            // A missing response or data body ends the refresh with result 0 and switches the
            // loading view to status 1 (showLoadFailed).
            refrushResult(0, 1);
            return;
        }
        JingDongFHDataBean dataBean = data.getData();
        if (dataBean == null) {
            refrushResult(0, 1);
            return;
        }

        // The next page number and type are stored before the list is updated, so the scrollTop
        // check and startLoadMore both use the next page.
        mPageIndex = dataBean.getNextPageNo();
        mPageType = dataBean.getNextPageType();

        // 数据转换
        ArrayList<JingDongFHRecomonds> items = (ArrayList<JingDongFHRecomonds>) dataBean.getGoods();
        switchGoodsInfoType(items);

        mCurrentGoodSize = mCurrentGoodSize + ((items == null || items.isEmpty()) ? 0 : items.size());
        if (mListAdapter != null) {
            if (pageNo == 1) {// 重新刷新或首次请求
                mListAdapter.setLayoutStyle(2);
                mListAdapter.setReportSource("jd_quasalia_product");
                updateFirstPageFeedsList(pageNo, requestType, items, dataBean.getHaveNextPage());
                // After the first page, an initial exposure check is scheduled for the items that
                // show at once.
                uploadInitViewExposure();
            } else if (pageNo > 1) {// 上拉加载更多
                updateNextPageFeedsList(pageNo, items, dataBean.getHaveNextPage());
            }

        }
        // Fills a short first screen. If page 1 brings fewer than 6 goods and a next page exists,
        // the next page is requested at once, using mPageIndex and mPageType just taken from this
        // response.
        // Example: page 1 brings 4 goods, and 4 < 6 triggers a load. The page-2 response then
        // takes the else branch and resets the counter to 0.
        if (pageNo == 1 && mCurrentGoodSize < 6 && dataBean.getHaveNextPage() && !isLoadingMore) {
            isLoadingMore = true;
            startLoadMore();
        } else {
            mCurrentGoodSize = 0;
        }

    }

    public void updateIsShowVip(boolean isShowVip) {
        if (mListAdapter != null) {
            // The flag is passed to the adapter's setHasMore.
            mListAdapter.setHasMore(isShowVip);
        }
    }

    /**
     * 更新加载结果
     *
     * @param loadingStatus
     */
    public void updateLoadingView(int loadingStatus) {
        // Calls are ignored unless the loading view is currently VISIBLE, so a status set while it
        // is hidden is dropped. Codes: 0 hides it, 1 shows the failure, 2 no network, 3 no data, 4
        // the spinner; other values do nothing.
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
     * 页面初始化曝光上报
     */
    public void uploadInitViewExposure() {
        // Skipped once a batch has been sent, until cleanTmpExposureEntities resets the flag.
        if (mUploadInitViewExposured) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        try {
            // The 500 ms delay gives newly added items time to be laid out, because
            // checkInitViewExposure counts the RecyclerView's child views.
            mHandler.postDelayed(() -> checkInitViewExposure(), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // On API level M and above, the host activity is taken here; the session is set in this
        // overload and in the Activity overload.
        mSession = Session.newInstance(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof NativeJingDongFHActivity) {
                mActivity = (NativeJingDongFHActivity) context;
            }
        }
    }
}
