/*
 * Shows one tab of product search results for a keyword as a paged list. Pages are fetched through
 * SearchResultPresenter and come back through updateSearchResult, and the first fetch waits until
 * lazyInit. Scrolling near the end requests the current mPage, which advances only after a
 * response with request_type 2. The flags isAllLoad and isLoadingMore decide whether another
 * request may start, and LoadingStateHelper drives the loading view and footer states. Fully
 * visible items are reported as exposure statistics when scrolling stops, and item clicks are
 * reported before CommonClickHandler handles them.
 */
package com.syrora.ui.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.common.CommonClickHandler;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallShoppingItem;
import com.syrora.search.presenter.SearchResultPresenter;
import com.syrora.ui.search.view.ISearchResultView;
import com.syrora.ui.shopping.adapter.CommonShoppingAdapter;
import com.syrora.utils.ExposureFilterUtil;
import com.syrora.utils.LoadingStateHelper;
import com.syrora.utils.StatisticsEvents;
import com.syrora.view.RecyclerFooterView;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.mall.MallPopUpsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseLazyFragment implements ISearchResultView, LoadingView.OnSubmitBtnClickListener, OnItemClickListener {
    String TAG = "SearchResultFragment==>";
    @BindView(R2.id.syroRaSearchResultRv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.syroRaSearchResultLoadingView)
    LoadingView mLoadingView;
    String keyword;
    private Unbinder unbinder;
    /**
     * Set from each response by isAllLoad(...); while true, loadMore starts no request, until
     * getData(true) resets it.
     */
    private boolean isAllLoad = false;
    /**
     * Set before a load-more or retry request and cleared only in updateSearchResult, so repeated
     * scroll callbacks do not send duplicate requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Page sent with the next request: starts at 1, is reset to 1 by getData(true), and is
     * incremented after each request_type 2 response.
     */
    private int mPage = 1;
    private CommonShoppingAdapter mAdapter;
    private RecyclerFooterView mFooterView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SearchResultPresenter searchResultPresenter;
    private LoadingViewController mLoadingViewCtrl;
    /**
     * Load-more fires when the last visible position is within this many items of the layout's
     * item count, e.g. with 20 items at position 15 or beyond.
     */
    public static final int mLoadDataThreshold = 5;
    private LinearLayoutManager mLinearLayoutManager;
    private CommonClickHandler mClickUtil;
    /**
     * Tab index from the arguments, forced to 0 in onAttach when above 2. It is passed to the
     * presenter and chooses the platform label in exposure statistics.
     */
    private int curTab = 0;
    boolean isFirstLoad = false;
    /**
     * Stored as a name and converted to an int code by getConvertSortType on every request and
     * exposure upload.
     */
    private String sortType = "default";

    /**
     * Keyword and tab travel in the arguments Bundle and are read back in onAttach.
     */
    public static SearchResultFragment newInstance(String keyword, int tabIndex) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search_result;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first, because every following step uses mRecyclerView or
        // mLoadingView; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        mClickUtil = new CommonClickHandler(mActivity);

        initLoadingView();
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mAdapter = new CommonShoppingAdapter(mActivity);
        mAdapter.setHasTopPadding(true);
        mAdapter.setOnItemClickListener(this);
        // The RecyclerView shows the wrapper rather than the shopping adapter, which lets
        // initFooter attach the footer view below the items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        clearRecyclerViewAnimation();
        initFooter();
        initRecyclerViewOnScrollListener();
    }


    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        // The first request passes false, so it uses the current mPage (1 on a new fragment)
        // without resetting state or showing the loading view here.
        getData(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            curTab = bundle.getInt("tabIndex", 0);
            keyword = bundle.getString("keyword");
        }
        // Only values above 2 are replaced, e.g. tabIndex 5 becomes 0.
        if (curTab > 2) {
            curTab = 0;
        }
        // A missing or empty keyword closes the host activity, but the presenter below is still
        // created.
        if(!EmptyCheckUtil.isNotEmpty(keyword)){
            mActivity.finish();
        }
        searchResultPresenter = new SearchResultPresenter(this);
        isNeedLazyLoad = true;
    }



    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSortType() {
        return sortType;
    }

    /**
     * Takes effect on the next getData call; nothing is reloaded here.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /*
    * 清除RecyclerView变更动画
    * */
    private void clearRecyclerViewAnimation() {
        // Change animations are turned off and the animator is then removed, so updates from
        // setItems redraw without animation. The cast works for RecyclerView's default animator,
        // which is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            mRecyclerView.setItemAnimator(null);
        }
    }

    /*
    * 获取转换后的排序
    * */
    private int getConvertSortType(String sortType) {
        // "total_sales_des" maps to 1, "price_asc" to 2 and "price_desc" to 3. Null, empty,
        // "default" or any other string gives 0.
        int convertSortType = 0;
        if (EmptyCheckUtil.isNotEmpty(sortType)) {
            switch (sortType) {
                case "total_sales_des":
                    convertSortType = 1;
                    break;
                case "price_asc":
                    convertSortType = 2;
                    break;
                case "price_desc":
                    convertSortType = 3;
                    break;
            }
        }
        return convertSortType;
    }


    private void initFooter() {
        mFooterView = new RecyclerFooterView(mActivity);
        HeaderFooterHelper.addFooter(mRecyclerView, mFooterView);
        // State 1 is the same footer state that startLoadMore sets before each request, and
        // showFooterRetry switches it to state 3.
        mFooterView.setState(1);
        mFooterView.setOnRetryClickListener(v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
        // Retrying skips the mPage and isAllLoad checks in loadMore, and it sets the flag first so
        // scrolling does not start a second request.
        isLoadingMore = true;
        startLoadMore();
    }


    private void initLoadingView() {
        // The loading area is a fixed 130 dp, converted to pixels for the device density.
        int totalHeight = DensityUtil.dp2px(AppContextHolder.getContext(), 130.0F);
        mLoadingViewCtrl = new LoadingViewController(mLoadingView).setHeight(totalHeight).setListener(this);
        mLoadingViewCtrl.init();
    }


    private void initRecyclerViewOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMore();
                LogUtil.d(TAG + "onScrolled");
                // The first onScrolled callback also uploads exposure once, and the flag then
                // stays false.
                if (isFirstInit) {
                    uploadExposure();
                    isFirstInit = false;
                }
            }
        });
    }

    /**
     * 判断是否全部加载
     * <p>
     * 返回是否全部加载
     *
     * @param data
     * @param total
     */
    private boolean isAllLoad(List<MallShoppingItem> data, int total) {
        // Returns true when no further page should be requested. On page 1 only this page's size
        // is counted. On later pages the adapter's count is added, and it still holds the earlier
        // pages because updateSearchResult calls this before setItems. Example: page 2 with 20
        // items shown, 20 new and total 50 gives 40 < 50, so false; with total 40 it is true. An
        // empty page is always true.
        boolean isAllLoad = true;
        try {
            int dataNumber = 0;
            if (null != data) {
                dataNumber = data.size();
            }
            // 判断是否全部加载
            if (null != mAdapter) {
                if (mPage == 1) {
                    dataNumber = null == data ? 0 : data.size();
                } else {
                    dataNumber = dataNumber + mAdapter.getItemCount();
                }
                if (dataNumber < total) {
                    isAllLoad = EmptyCheckUtil.isNotEmpty(data) ? false : true;
                }
                return isAllLoad;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when the adapter is null or counting throws: the result is true only when the
        // page is empty.
        return EmptyCheckUtil.isNotEmpty(data) ? false : true;
    }


    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        mFooterView.setState(1);
        // Offline, the footer turns to its retry state after 300 ms. isLoadingMore stays true,
        // because no response clears it, so only the retry click can request again.
        if (NetUtil.isNetworkAvailable(mActivity, true)) {
            LogUtil.d(TAG + "startLoadMore getData");
            getData(false);
        } else {
            HandlerUtil.getHandler().postDelayed(() -> showFooterRetry(), 300);
        }
    }


    /**
     * 加载更多，达到预定好条数的时候触发加载
     */
    private void loadMore() {
        //当前是第一页或者没数据的时候，不触发加载更多
        if (mPage <= 1) {
            // mPage is still 1 until a request_type 2 response has arrived, so no load-more is
            // possible before that.
            return;
        }
        if (mLinearLayoutManager == null) {
            return;
        }
        int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        int totalCount = mLinearLayoutManager != null ? mLinearLayoutManager.getItemCount() : 0;
        // The flag is set even when isAllLoad is true, which keeps later scrolls out of this block
        // until updateSearchResult clears it.
        if (lastPosition >= totalCount - mLoadDataThreshold && !isLoadingMore) {
            isLoadingMore = true;
            if (!isAllLoad) {
                startLoadMore();
            }
        }
    }


    private void showFooterRetry() {
        if (mFooterView != null) {
            mFooterView.setState(3);
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Shows the loading view, then after 300 ms reloads from page 1 through getData(true).
        mLoadingView.showLoading();
        HandlerUtil.getHandler().postDelayed(() -> reloadData(), 300);
    }

    private void reloadData() {
        getData(true);
    }

    private boolean isFirstInit = true;

    @Override
    public void updateSearchResult(List<MallShoppingItem> listData, int total, int request_type) {
        // Responses that arrive after the host is finishing or the fragment is detached are
        // dropped, and isLoadingMore then stays set.
        if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
            isLoadingMore = false;
            showLoadingView(request_type);
            // Must run before setItems so that the adapter count still reflects only the earlier
            // pages.
            isAllLoad = isAllLoad(listData, total);
            if (listData != null && mPage == 1) {
                ((SearchResultContainerFragment) getParentFragment()).setAppBarExpanded();
                mRecyclerView.scrollToPosition(0);
            }
            // An empty first page shows the empty state, except for request_type 4.
            if ((listData == null || listData.size() == 0) && mPage == 1 && request_type != 4) {
                showLoadingView(1);
            }
            if (isAllLoad) {
                if (request_type != 4) {
                    showLoadingView(1);
                }
            }
            if (null != mAdapter) {
                // Only the first page passes isRefresh as true to setItems.
                boolean isRefresh = mPage == 1 ? true : false;
                mAdapter.setItems(listData, isRefresh);

            }
            if (listData != null && mPage == 1) {
                // Exposure for a new first page is reported after a 1 s delay, once the list has
                // laid out the new items.
                HandlerUtil.getHandler().postDelayed(() -> uploadExposureDelayed(), 1000);
            }
            // Example: a first page answered with type 2 makes mPage 2, which lets loadMore start
            // requests.
            if (request_type == 2) {
                mPage++;
            }
        }
    }

    private void uploadExposureDelayed() {
        uploadExposure();
    }

    private void showLoadingView(int type) {
        // A new helper is built on each call. The state it shows depends on the current mPage and
        // the given type.
        new LoadingStateHelper.LoadingStateBuilder()
                .setEmptyText("没有找到相关商品，换个词试试~")
                .build()
                .showState(mLoadingView, mFooterView, mPage, type);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 数据请求
     *
     * @param isShowLoading
     */
    public void getData(boolean isShowLoading) {
        // Does nothing before onAttach has created the presenter. With true it restarts at page 1
        // and clears isAllLoad; with false it requests the current mPage.
        if (searchResultPresenter != null) {
            if (isShowLoading) {
                isAllLoad = false;
                mPage = 1;
                mLoadingView.showLoading();
            }
            searchResultPresenter.loadSearchResult(curTab, mPage, keyword, getConvertSortType(sortType));
        }
    }

    /**
     * Last batch of exposures sent. Each upload is compared with it and filtered against it, so
     * the same visible items are not reported twice.
     */
    private List<ExposureEntity> tmpExposureEntities = new ArrayList<>();

    public void uploadExposure() {
        if (mLinearLayoutManager == null) {
            return;
        }
        int firstPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        List<ExposureEntity> tmpCurExposureEntities = new ArrayList<>();
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            // Completely-visible lookups return -1 when no item fits fully, so the range is
            // clamped to start at 0.
            if (firstPosition < 0) firstPosition = 0;
            if (lastPosition < 0) lastPosition = 0;
            for (int i = firstPosition; i <= lastPosition; i++) {
                // Positions at or past the data size, such as the footer, are skipped.
                if (i < mAdapter.getData().size()) {
                    MallShoppingItem mallShoppingItem = mAdapter.getItem(i);
                    if (mallShoppingItem != null) {
                        ExposureEntity exposureEntity = new ExposureEntity();
                        // Indexes are 1-based, e.g. visible positions 0 to 3 are reported as "1"
                        // to "4".
                        exposureEntity.setIndex(String.valueOf(i + 1));
                        exposureEntity.setProductid(mallShoppingItem.getProductId());
                        exposureEntity.setLabel("");
                        tmpCurExposureEntities.add(exposureEntity);
                    }
                }
            }
            boolean isNotEmpty = EmptyCheckUtil.isNotEmpty(tmpCurExposureEntities);
            boolean isSame = tmpCurExposureEntities.equals(tmpExposureEntities);
            if (isNotEmpty && !isSame) {
                List<ExposureEntity> list = ExposureFilterUtil.filterExposuresByLabel(tmpExposureEntities, tmpCurExposureEntities);
                if (list != null && list.size() > 0) {
                    // Tab 1 is labelled "taobao" and every other tab "jingdong". The stored batch
                    // is then replaced by the filtered list that was sent.
                    StatisticsEvents.exposeResultUv(new Gson().toJson(list, new TypeToken<ArrayList<ExposureEntity>>() {
                    }.getType()), curTab == 1 ? "taobao" : "jingdong", getConvertSortType(sortType));
                    if (EmptyCheckUtil.isNotEmpty(tmpExposureEntities)) {
                        tmpExposureEntities.clear();
                    }
                    tmpExposureEntities.addAll(list);
                }


            }

        }

    }


    @Override
    public void onClick(View v, Object data, int position) {
        // When onMethodEnter returns true, onIntercept is called and the click is not handled
        // here. Otherwise onMethodExit is called after normal handling.
        if (AnnaReceiver.onMethodEnter("com.syrora.ui.search.fragment.SearchResultFragment", this, "onClick",
                new Object[]{v, data, new Integer(position)}, "V")) {
            AnnaReceiver.onIntercept("com.syrora.ui.search.fragment.SearchResultFragment", this, "onClick",
                    new Object[]{v, data, new Integer(position)}, "V");
            return;
        }
        // Only MallShoppingItem data is handled; clicks carrying any other object only reach
        // onMethodExit.
        if (data != null && data instanceof MallShoppingItem) {
            MallShoppingItem item = (MallShoppingItem) data;
            uploadGoodsItemClickEvent(position, item);
            MallEntity mallEntity = item.getModalInfo();
            mClickUtil.handleClick(item, MallPopUpsManager.toPopupInfo(mallEntity));
        }
        AnnaReceiver.onMethodExit("com.syrora.ui.search.fragment.SearchResultFragment", this, "onClick",
                new Object[]{v, data, new Integer(position)}, "V");
    }

    /**
     * 埋点：商品点击事件
     *
     * @param item
     */
    private void uploadGoodsItemClickEvent(int position, MallShoppingItem item) {
        // Reports the 1-based position, e.g. adapter position 0 is sent as "1".
        StatisticsEvents.clickResultGoods(item.getProductId(), String.valueOf(position + 1), item.getPlatformType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind, mRecyclerView and mLoadingView are null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (searchResultPresenter != null) {
            searchResultPresenter.detach();
        }
    }
}
