/*
 * Shows a paged list of orders for one tab in a RecyclerView whose adapter is wrapped to carry a
 * banner header and a status footer. initViews builds the views and asks for the first page
 * through the presenter that onAttach creates, and the presenter answers through updateOrderList,
 * which adds the page, advances mPageIndex and decides when everything has been loaded. Scrolling
 * near the end asks for the next page, and isLoadingMore and isAllLoad keep scrolling from
 * starting a second request or requesting past the total. The loading view covers the first page,
 * while the footer reports progress, failure and the end of the list for later pages. changeTab
 * resets all paging state and starts again from page 1.
 */
package com.syrora.ui.order.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.entity.OrderEntity;
import com.syrora.entity.OrderInfo;
import com.syrora.entity.OrderListInfo;
import com.syrora.ui.order.adapter.NativeOrderListAdapter;
import com.syrora.ui.order.presenter.OrderListPresenter;
import com.syrora.ui.order.view.IOrderListView;
import com.syrora.utils.ImageSizeUtils;
import com.syrora.view.RecyclerFooterView;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeOrderListFragment extends BaseLazyFragment implements LoadingView.OnSubmitBtnClickListener, IOrderListView {

    /**
     * Number of items from the end of the list at which a scroll starts loading the next page;
     * loadMore compares it against the last visible position.
     */
    public static final int mLoadDataThreshold = 5;

    String TAG = "NativeOrderListFragment==>";

    @BindView(R2.id.orderListRecycler)
    RecyclerView mRvOrderList;
    @BindView(R2.id.mOrderListLoadingView)
    LoadingView mLoadingView;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;


    private LoadingViewController mLoadingViewCtrl;


    private NativeOrderListAdapter mListAdapter;


    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Tab index read from the arguments or set by changeTab; getOrderTab maps values above 3 to 0
     * before each request.
     */
    private int mCurrentCategory = 0;

    /**
     * Next page to request, starting at 1; updateOrderList increments it only after a non-empty
     * page arrives, so a failed request is repeated with the same index.
     */
    private int mPageIndex = 1;

    /**
     * Page size sent with every request.
     */
    private int limitSize = 10;

    /**
     * Set once the adapter holds at least the server's total or a page comes back empty; it blocks
     * scroll-triggered loads until changeTab clears it.
     */
    private boolean isAllLoad = false;

    /**
     * Guard against a second scroll-triggered request while one is pending; it is set before
     * requesting and cleared when updateOrderList receives any result.
     */
    private boolean isLoadingMore = false;

    private int mPageNum = 1;


    private OrderListPresenter mPresenter;

    private RecyclerFooterView mFooterView;



    private LinearLayout mLinBannerHeaderContainer;
    private View mBannerHeaderContainerLayout;

    private ImageView mIvBanner;

    /**
     * Order id to scroll to after loading; scrollToOrderPosition compares it with each entity's
     * order id.
     */
    private String subTradeNTD;

    /**
     * Footer retry goes straight to startLoadMore, so it runs even while isLoadingMore is still
     * set from an offline attempt.
     */
    private void onRetryClick(View view) {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 请求数据
     */
    private void getData() {
        LogUtil.d(TAG + "getData");
        if (null != mPresenter) {
            // The result arrives later through updateOrderList; nothing is requested if onAttach
            // has not yet created the presenter.
            mPresenter.loadOrderList(getOrderTab(), mPageIndex, limitSize);
        }
    }

    private int getOrderTab() {
        // For example 2 stays 2, while 5 becomes 0.
        return mCurrentCategory > 3 ? 0 : mCurrentCategory;
    }

    private void initFooter() {
        mFooterView = new RecyclerFooterView(mActivity);
        HeaderFooterHelper.addFooter(mRvOrderList, mFooterView);
        // The footer starts in state 1, the same state startLoadMore sets before each request.
        mFooterView.setState(1);
        mFooterView.setOnRetryClickListener(this::onRetryClick);
    }

    private void initLoadingView() {
        // Minimum height of 80dp, converted to pixels for the current screen density.
        int minHeight = DensityUtil.dp2px(AppContextHolder.getContext(), 80.0F);
        mLoadingViewCtrl = new LoadingViewController(mLoadingView).setMinHeight(minHeight).setSubmitListener(this);
        mLoadingViewCtrl.showLoading();
    }

    private void initRecyclerViewOnScrollListener() {
        // 滑动时检查是否需要加载更多
        mRvOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int newState) {
                super.onScrollStateChanged(
                        recyclerView,
                        newState);

            }

            @Override
            public void onScrolled(
                    RecyclerView recyclerView,
                    int dx,
                    int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event checks the threshold again; the flags in loadMore keep this
                // from sending a request on each event.
                loadMore();
            }
        });
    }

    private void loadMore() {
        // mPageIndex stays 1 until the first page has loaded, so scrolling never asks for more
        // before then.
        if (this.mPageIndex <= 1)
            return;

        if (this.mLinearLayoutManager == null)
            return;

        this.mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = this.mLinearLayoutManager.findLastVisibleItemPosition();

        int totalItemCount = 0;
        if (this.mLinearLayoutManager != null) {
            totalItemCount = this.mLinearLayoutManager.getItemCount();
        }
        // Example: with 22 items reported by the layout manager the trigger point is 17, so a load
        // starts once position 17 or later is visible.
        totalItemCount = totalItemCount - mLoadDataThreshold;

        // isLoadingMore is set even when isAllLoad skips the request, so later scrolls return
        // early until a result arrives or changeTab clears it.
        if (lastVisibleItem >= totalItemCount && !isLoadingMore) {
            isLoadingMore = true;
            if (!isAllLoad) {
                startLoadMore();
            }
        }
    }

    public static NativeOrderListFragment newInstance(int desiredType) {
        NativeOrderListFragment orderListFragment = new NativeOrderListFragment();
        Bundle bundle = new Bundle();
        // onAttach reads this key back, so the fragment must be created through this method for
        // getArguments to be non-null.
        bundle.putInt("orderListCurTab", desiredType);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

        ButterKnife.bind(this,
                rootView);

        initLoadingView();


        // Starts with no orders; addOrders adds pages as results arrive.
        mListAdapter = new NativeOrderListAdapter(
                getActivity(),
                null);


        // The order adapter is wrapped so the banner header and the footer sit around its rows,
        // which means RecyclerView positions include the header offset.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        mRvOrderList.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRvOrderList.setLayoutManager(mLinearLayoutManager);

        /**
         * 订单列表条目点击事件监听
         */
        mListAdapter.setOnItemClickListener(new com.syrora.ui.order.interfaces.OnOrderDetailItemClickListener() {
            @Override
            public void onItemClick(View itemView,
                                    OrderEntity orderEntity,
                                    int position) {
                Map<String, Object> map = new HashMap<>(1);
                map.put("order_id", orderEntity.getOrderId());
                // Only the order id is passed to the detail route.
                QuavolixDilutions.getInstance().openWithMap("xiyou",
                        "/order/detail",
                        map);
            }

        });

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        //BANNER布局
        mBannerHeaderContainerLayout = inflater.inflate(R.layout.fh_main_order_banner_layout,
                null,
                false);

        // The banner layout is inflated again with its root cast to ImageView; this view is the
        // header that updateBanner shows, hides and loads the image into.
        mIvBanner = (ImageView) LayoutInflater.from(mActivity).inflate(R.layout.fh_main_order_banner_layout, null, false);

        HeaderFooterHelper.addHeader(mRvOrderList, mIvBanner);



        initFooter();
        initRecyclerViewOnScrollListener();

        // Page 1 request for the tab read in onAttach.
        getData();

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 获取参数
        mCurrentCategory = getArguments().getInt("orderListCurTab", 0);
        // Created here, before initViews runs, so the first getData call has a presenter.
        mPresenter = new OrderListPresenter(this);
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_order_list;
    }

    /**
     * reload订单数据
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        // Loading shows at once and the request is posted 300 ms later on the loading view;
        // mPageIndex is unchanged, so the same page is requested again.
        mLoadingViewCtrl.showLoading();
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        }, 300);
    }

    private void reloadData() {
        LogUtil.d(TAG + "onLoadingSubmitBtnClick getData");
        getData();
    }


    /**
     * 订单请求结果回调
     */
    @Override
    public void updateOrderList(OrderInfo orderInfo,
                                int status) {
        // Cleared first for every outcome so that the next scroll can request again.
        isLoadingMore = false;
        LogUtil.d(TAG + "updateOrderList status:" + status);

        // Status 4 leaves the list untouched and only moves the footer to state 3 when the loading
        // controller is not showing its error view.
        if (status == 4) {
            if (!mLoadingViewCtrl.isErrorShowing()) {
                if (null != mFooterView)
                    mFooterView.setState(3);
            }
        } else if (status == 3) {
            updateLoadFail();
        } else {
            // A missing data block, a total of 0 or an empty list each count as no orders.
            boolean isEmptyOrder = false;  // 是否无订单
            if (orderInfo == null) {
                updateLoadFail();
                return;
            } else if (orderInfo.getStatus() != 200) {
                updateLoadFail();
                return;
            } else {
                OrderListInfo orderListInfo = orderInfo.getData();
                if (null == orderListInfo) {
                    isEmptyOrder = true;
                } else {
                    if (orderListInfo.getTotal() == 0)
                        isEmptyOrder = true;
                    ArrayList<OrderEntity> orderList = orderListInfo.getDataList();
                    if (orderList == null || orderList.size() == 0) {
                        isEmptyOrder = true;
                    }
                }
                // An empty page ends paging; on page 1, updateAllLoad turns the still-visible
                // loading view into the empty view.
                if (isEmptyOrder) {
                    updateAllLoad();
                    return;
                } else {
                    // Hidden before updateAllLoad may run below, so a first page that is already
                    // complete shows footer state 0 rather than the empty view.
                    mLoadingViewCtrl.hideLoading();
                    ArrayList<OrderEntity> orderList = orderListInfo.getDataList();
                    if (null != mListAdapter) {
                        // The second argument is true only for the first page.
                        mListAdapter.addOrders(orderList, mPageIndex == 1);
                        // Example: with a total of 23 and pages of 10, the list is complete after
                        // the third page, when the adapter holds 23 items.
                        if (mListAdapter.getItemCount() >= orderListInfo.getTotal()) {
                            updateAllLoad();
                        }

                    }
                    if (mPageIndex == 1) {
                        updateBanner(orderListInfo.getBannerImgUrl());
                    }
                    // Advanced only after a non-empty page has been applied.
                    mPageIndex = mPageIndex + 1;
                    scrollToOrderPosition(orderList);
                }

            }

        }


    }

    /**
     * 在列表里自动滚动到 subTradeNTD 对应订单的位置
     */
    private void scrollToOrderPosition(ArrayList<OrderEntity> orderList) {
        if (!EmptyCheckUtil.isNotEmpty(subTradeNTD))
            return;

        if (mPageIndex>1)
            return;

        if (null==orderList)
            return;

        if (orderList.size()==0)
            return;

        // position stays 0 when no order matches, so both no match and a match at index 0 stop at
        // the check below.
        int position=0;
        for (int i = 0; i <orderList.size() ; i++) {
            OrderEntity orderEntity=orderList.get(i);
            if (subTradeNTD.equals(orderEntity.getOrderId())){
                position=i;
                break;
            }
        }

        if (position==0)
            return;

        LogUtil.d("NativeOrderListFragment==>position:"+position);

        smoothMoveToPosition(mRvOrderList,position);

    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        if (null==mRecyclerView)
            return;
        try {
            int headerViewsCount=0;
            if (null!=mHeaderAndFooterRecyclerViewAdapter){
                headerViewsCount=mHeaderAndFooterRecyclerViewAdapter.getHeaderViewsCount();
            }

            LogUtil.d("NativeOrderListFragment==>headerViewsCount:"+headerViewsCount);

            // Shifts the list index past the header views; index 3 with one header becomes 4.
            final int positionFinal=position+headerViewsCount;


            if (positionFinal<=0)
                return;



            mRecyclerView.scrollToPosition(positionFinal);
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Offset 0 puts the target row at the top edge; any exception here, such as a layout
            // manager of another type, is caught and only printed.
            mLinearLayoutManager.scrollToPositionWithOffset(positionFinal, 0);




        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateBanner(String bannerImgUrl) {
        // A missing url hides the banner header and skips loading.
        if (!EmptyCheckUtil.isNotEmpty(bannerImgUrl)) {
            if (null != mIvBanner){
                mIvBanner.setVisibility(View.GONE);
            }


            return;
        } else {
            if (null!=mIvBanner){
                mIvBanner.setVisibility(View.VISIBLE);
            }
        }
        //根据图片url更新图片
        if (null != mIvBanner) {


            int width=ImageSizeUtils.getScreenWidth();

            ViewGroup.LayoutParams lp=mIvBanner.getLayoutParams();
            // The banner is set to the full screen width before the image is loaded at that width.
            lp.width=width;

            LogUtil.d(TAG+"updateBanner width:"+width);

            BaseGlideUtil.loadBitmapWithTarget(mActivity,
                    bannerImgUrl,
                    mIvBanner,
                    width,
                    0);

        }
    }

    /**
     * footer显示加载失败
     */
    private void showFooterLoadFail() {
        if (null != mFooterView)
            mFooterView.setState(3);
    }

    /**
     * 请求订单失败
     */
    private void updateLoadFail() {
        LogUtil.d(TAG + "updateLoadFail");
        // On page 1 the footer shows the failure only when the empty view is not displayed; on
        // later pages it always does.
        if (mPageIndex == 1) {
            if (!mLoadingViewCtrl.isEmptyShowing()) {
                if (null != mFooterView)
                    mFooterView.setState(3);
            }

        } else {
            if (null != mFooterView)
                mFooterView.setState(3);
        }
    }

    public void changeTab(int desiredType) {
        this.mCurrentCategory = desiredType;
        // Paging state is reset before the request so the reply is applied as page 1 and scroll
        // loads are allowed again; initViews must have run, because mListAdapter is used without a
        // null check.
        mPageIndex = 1;
        mListAdapter.clearOrders();
        isAllLoad = false;
        isLoadingMore = false;

        if (null != mLoadingView) {
            mLoadingView.invalidate();
            mLoadingViewCtrl.showLoading();
        }

        if (null != mFooterView) {
            mFooterView.setState(1);
        }

        LogUtil.d(TAG + "changeTab getData");
        getData();
    }

    private void updateAllLoad() {
        isAllLoad = true;
        if (mPageIndex == 1) {
            // On the first page, a loading view that is still showing means no orders came back.
            if (mLoadingViewCtrl.isLoadingShowing()) {
                mLoadingViewCtrl.showEmpty();
            } else if (null != mFooterView)
                mFooterView.setState(0);
        } else {
            if (null != mFooterView)
                mFooterView.setState(0);
        }
    }

    private void startLoadMore() {
        // initFooter must have run, as mFooterView is not null-checked here.
        mFooterView.setState(1);
        // When offline, no request is made and the footer moves to state 3 after 300 ms;
        // isLoadingMore stays set, so only retry or changeTab can request again.
        if (NetUtil.isNetworkAvailable(mActivity, true)) {
            LogUtil.d(TAG + "startLoadMore getData");
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFooterLoadFail();
                }
            }, 300);

        }
    }
}
