/*
 * Shows one category tab of the user's order list as a paged RecyclerView with an ad banner
 * header, a load-more footer, pull-to-refresh and a full-screen loading view. Requests go to
 * NativeOrderListPresenter through getDatas, and its answers come back through updateOrderList and
 * updateBannerData. Responses for a category other than the current one are dropped. mPageIndex,
 * isAllLoad and isLoadingMore decide when scrolling asks for the next page. totalRequestCnt counts
 * requests still waiting for an answer, and a queued order deletion runs only once that count is
 * back to zero.
 */
package com.quasalia.ui.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.order.adapter.NativeOrderListAdapter;
import com.quasalia.ui.order.entity.OrderEntity;
import com.quasalia.ui.order.entity.OrderListEntity;
import com.quasalia.ui.order.interfaces.INativeOrderListView;
import com.quasalia.ui.order.interfaces.OnOrderDetailItemClickListener;
import com.quasalia.ui.order.presenter.NativeOrderListPresenter;
import com.quasalia.ui.style.OrderRouteUtil;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.NativeOrderListRecyclerView;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.AdModule;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.aspect.SingleClickAspect;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.view.LoadingView;
import com.library.util.NetUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 订单列表
 */


public class NativeOrderListFragment extends BaseLazyFragment implements INativeOrderListView, IBannerClickListener {
    /**
     * Cached SingleFuncClick annotation of setFootViewClick; it is looked up by reflection on the
     * first click and reused after that.
     */
    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static final String TAG = NativeOrderListFragment.class.getSimpleName();
    private Context mContext;

    //当前页码
    private int mPageIndex = 1;
    //默认显示的二级类别
    private String mCurrentCategory = "全部";

    /**
     * Set when the last page or an empty page arrives. Cleared by changeTab or when a page with
     * more pages after it arrives.
     */
    private boolean isAllLoad = false;
    /**
     * Set when a load-more starts, so repeated scroll events do not send a second request. It is
     * cleared only when a non-empty page arrives or in changeTab.
     */
    private boolean isLoadingMore = false;
    /**
     * Total page count reported by the last non-empty response; startLoadMore compares mPageIndex
     * against it.
     */
    private int mPageNum = 1;
    /**
     * Requests sent minus responses received. addRequestCnt raises it in getDatas, and
     * descRequestCnt lowers it at the start of each of the two response callbacks.
     */
    private int totalRequestCnt = 0;
    /**
     * At most one pending order removal. A second delByOrderId call made before it runs replaces
     * it.
     */
    private Runnable delOrderRunnable = null;

    @BindView(R.id.rv_order_list)
    NativeOrderListRecyclerView mRvOrderList;

    //下拉刷新
    @BindView(R.id.refreshView)
    XRefreshView mXRefreshView;

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;


    //没有订单时显示空白试图
    @BindView(R.id.rl_no_order)
    RelativeLayout mRlNoOrder;

    //去顶部的图标
    @BindView(R.id.iv_go_to_top)
    ImageView mIvGoToTop;

    private RecyclerViewFooter mFooterView;//加载更多视图
    //mRvOrderList数据适配器
    private NativeOrderListAdapter mListAdapter;
    private NativeOrderListPresenter mNativeOrderListPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    //广告banner头部显示容器
    private LinearLayout mLinBannerHeaderContainer;
    //广告banner头部视图
    private View mBannerHeaderContainerLayout;
    private BannerGaHelper mAdBannerUtil;
    private int isSetActiveQuickRebate;

    //加载更多的阀值
    public final static int mLoadDataThreshold = 3;
    /**
     * Order id, read from the arguments, that the first page should scroll to; it is empty when
     * none was given.
     */
    private String subTradeNTD;

    /**
     * Runs from the static initializer, so the join point that setFootViewClick passes to the
     * aspect exists before any click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("NativeOrderListFragment.java", NativeOrderListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setFootViewClick", "com.quasalia.ui.order.fragment.NativeOrderListFragment", "", "", "",
                        "void"), 321);
    }

    /**
     * onAttach reads both argument keys back, so the keys used here must stay the same as the ones
     * read there.
     */
    public static NativeOrderListFragment newInstance(String currentTab,String subTradeNTD) {
        NativeOrderListFragment fragment = new NativeOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("native_order_list_current_tab", currentTab);
        bundle.putString("subTradeNTD", subTradeNTD);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_native_order_list;
    }

    /**
     * Relies on onAttach having already set mContext, which is used for the refresh header and the
     * layout manager.
     */
    @Override
    public void initViews(View parentView, Bundle savedInstanceState) {
        ButterKnife.bind(this, parentView);
        mXRefreshView.setPinnedTime(300);
        mXRefreshView.setCustomHeaderView(new XRefreshLayout(mContext));
        mXRefreshView.setPinnedContent(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setEnabled(true);

        // The adapter starts with no orders. It is wrapped so the banner header and the footer can
        // sit around the order rows.
        mListAdapter = new NativeOrderListAdapter(getActivity(), null);

        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
        mRvOrderList.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRvOrderList.setLayoutManager(mLinearLayoutManager);
        mRvOrderList.setXRefreshView(mXRefreshView);
        // The banner layout is added as a list header, and updateMallBanner later fills its
        // linBannerContainer.
        mBannerHeaderContainerLayout = LayoutInflater.from(mActivity).inflate(R.layout.order_banner_layout, null, false);
        mLinBannerHeaderContainer = mBannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        HeaderFooterUtil.addHeaderView(mRvOrderList, mBannerHeaderContainerLayout);
        //设置加载更多节点
        initFooter();

        // initFooter must run before this point, because updateLoading sets mFooterView's state
        // without a null check.
        mIvGoToTop.setVisibility(View.GONE);
        //设置加载状态为loading
        updateLoading(4, 3);
        // Creates the presenter and sends the first requests. initListener can run afterwards
        // because the adapter it uses already exists.
        initData();
        initListener();
        initRecyclerViewOnScrollListener();
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "my", OrderRouteUtil.getOrderEventName(StatsTracker.exposureAction, mCurrentCategory));
    }


    //初始化数据
    private void initData() {
        mAdBannerUtil = new BannerGaHelper(getActivity());
        mAdBannerUtil.setClickListener(this);
        // Must exist before getDatas runs; until then getDatas does nothing.
        mNativeOrderListPresenter = new NativeOrderListPresenter(mActivity, this);
        getDatas(true, true);
    }

    /**
     * 加载更多
     */
    private void initFooter() {
        // The hint view's click goes through setFootViewClick, so a tapped footer retries
        // load-more even when the scroll trigger is already latched.
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.addFooterView(mRvOrderList, mFooterView);
        mFooterView.setState(2);
        mFooterView.setLoadingViewStyle();
        mFooterView.getHintView().setOnClickListener(v -> {
            onFootHintClicked(v);
        });
    }

    private void initListener() {
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // When offline, the refresh spinner is stopped at once and no request is sent, so
                // the counters and page index stay as they were.
                if (NetUtil.isNetworkConnected(mActivity)) {
                    refreshData();
                } else {
                    ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
                    mXRefreshView.stopRefresh();
                }
            }
        });

        mLoadingView.setOnLoadingBtnClickListener(() -> retryLoading());

        //订单详情
        mListAdapter.setItemClickListener(new OnOrderDetailItemClickListener() {
            @Override
            public void onOrderDetailItemClick(View view, OrderEntity orderEntity, int position) {
                if (orderEntity != null) {
                    // Opens the order's redirect URL through the app's URI router; a null entity
                    // is ignored.
                    ProtocolUriManager.getInstance().parserUri(orderEntity.getRedirectUrl());
                }
            }
        });
    }

    private void initRecyclerViewOnScrollListener() {
        mRvOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more and the go-to-top icon react only after the first page has arrived,
                // which moves mPageIndex past 1.
                if (mPageIndex != 1) {
                    loadMore();
                    int[] itemVisiablePos = getItemVisiablePos();
                    int firstCompletelyVisibleItem = itemVisiablePos[0];
                    int lastCompletelyVisibleItem = itemVisiablePos[1];

                    // The icon appears once the first visible adapter position is 2 or higher,
                    // while no full-screen loading view is covering the list.
                    if (firstCompletelyVisibleItem >= 2 && mLoadingView.getVisibility() != View.VISIBLE) {
                        //回到顶部
                        setPbGoToTopVisible(View.VISIBLE);
                    } else {
                        setPbGoToTopVisible(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * 切换二级类别
     *
     * @param mCurrentCategory 选中的类型
     */
    public void changeTab(String mCurrentCategory) {
        // Puts paging back to page 1 and clears the list before requesting, so rows from the old
        // category never mix with the new ones.
        this.mCurrentCategory = mCurrentCategory;
        mPageIndex = 1;
        mListAdapter.clear();
        isAllLoad = false;
        isLoadingMore = false;
        isSetActiveQuickRebate = 0;
        //设置加载状态为loading
        updateLoading(4, 3);
        getDatas(true, true);
    }

    /**
     * 下拉刷新数据
     */
    private void refreshData() {
        // Unlike changeTab, this keeps the current rows on screen; the page-1 response tells the
        // adapter it is the first page.
        mPageIndex = 1;
        isSetActiveQuickRebate = 0;
        getDatas(true, true);
    }

    public void getDatas(boolean isUpdateDatas, boolean isGetBanner) {
        getDatas(isUpdateDatas, isGetBanner, false);
    }

    /**
     * isCheckPending is only passed through to the presenter. Each request sent raises
     * totalRequestCnt by one, so a call with both flags set adds 2.
     */
    public void getDatas(boolean isUpdateDatas, boolean isGetBanner, boolean isCheckPending) {
        if (mNativeOrderListPresenter == null)
            return;

        // The category code sent here is also what isErrorCategory compares responses against.
        String serviceCate = OrderRouteUtil.toReturnStatusCode(mCurrentCategory);
        if (isUpdateDatas) {
            addRequestCnt();
            mNativeOrderListPresenter.loadOrderList(mPageIndex, serviceCate, isSetActiveQuickRebate,isCheckPending);
        }
        if (isGetBanner) {
            addRequestCnt();
            mNativeOrderListPresenter.loadBannerData(serviceCate);
        }
    }

    /**
     * 保持页面完成可视时
     * 加载更多
     */
    private void loadMore() {
        // For example, with 22 items reported by the layout manager and a threshold of 3,
        // load-more fires once the last visible position reaches 19.
        int[] itemVisiablePos = getItemVisiablePos();
        int firstCompletelyVisibleItem = itemVisiablePos[0];
        int lastCompletelyVisibleItem = itemVisiablePos[1];

        int totalItemCount = 0;
        if (mLinearLayoutManager != null)
            totalItemCount = mLinearLayoutManager.getItemCount();


        if (lastCompletelyVisibleItem >= totalItemCount - mLoadDataThreshold) {
            // The latch is set even when everything is loaded; in that case no request goes out.
            if (!isLoadingMore) {
                isLoadingMore = true;
                if (!isAllLoad) {
                    startLoadMore();
                }
            }
        }
    }

    /**
     * 底部提示点击了
     */
    private void onFootHintClicked(View v) {
        setFootViewClick();
    }

    //开始加载更多
    private void startLoadMore() {
        if (mNativeOrderListPresenter == null) {
            return;
        }
        // The true argument lets NetUtil give feedback itself when the network is unavailable.
        boolean isNetWorkAvailable = NetUtil.checkNetworkAvailable(mActivity, true);
        if (isNetWorkAvailable) {
            // After the last page, mPageIndex is one past mPageNum. For example, with mPageNum 3
            // and mPageIndex 4, only the end footer is shown and nothing is requested.
            if (mPageIndex > mPageNum) {
                updateLoading(0, 1);

            } else {//加载更多订单数据
                // Sends only the order request here; the banner is not fetched again for later
                // pages.
                updateLoading(0, 3);
                getDatas(true, false);
            }

        } else {
            // With no network the footer is put into the state that footerState 0 maps to, ready
            // to be tapped again.
            if (mFooterView != null) {
                updateLoading(0, 0);
            }
        }
    }



    //经SingleClickAspect切面执行，实际逻辑在setFootViewClick_aroundBody0中
    @SingleFuncClick(timer = 100)
    private void setFootViewClick() {
        // Sends the call to SingleClickAspect, which gets the closure and the annotation and
        // decides whether setFootViewClick_aroundBody0 runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SetFootViewClickClosure(state).linkClosureAndJoinPoint(69648);
            // The static cache avoids a reflective lookup on every click.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = NativeOrderListFragment.class.getDeclaredMethod("setFootViewClick")
                        .getAnnotation(SingleFuncClick.class);
                ajc$anno$0 = annotation;
            }
            aspect.doSingleFuncClickMethod(proceedingJoinPoint, (SingleFuncClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is thrown again unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * The real footer-click body, reached through SetFootViewClickClosure. It forces the latch on
     * and starts a load-more, whatever the scroll position.
     */
    static final void setFootViewClick_aroundBody0(NativeOrderListFragment fragment, JoinPoint joinPoint) {
        fragment.isLoadingMore = true;
        fragment.startLoadMore();
    }

        /**
     * 设置加载的状态
     *
     * @param loadingState loadingView状态
     * @param footerState  Footer类型
     */
    private void updateLoading(int loadingState, int footerState) {
        // loadingState picks the full-screen view: 0 hides it, 1 shows load failure, 2 no network,
        // 3 no data, 4 loading and 5 no information. States 1 to 4 also hide the empty-order
        // layout.
        if (mLoadingView != null) {
            if (loadingState == 0) {
                mLoadingView.setGone();
            } else if (loadingState == 1) {
                mLoadingView.showLoadFailed();
                mRlNoOrder.setVisibility(View.GONE);
            } else if (loadingState == 2) {
                mLoadingView.showNoNetwork();
                mRlNoOrder.setVisibility(View.GONE);
            } else if (loadingState == 3) {
                mLoadingView.showNoData();
                mRlNoOrder.setVisibility(View.GONE);
            } else if (loadingState == 4) {
                mLoadingView.showLoading(0);
                mRlNoOrder.setVisibility(View.GONE);
            } else if (loadingState == 5) {
                mLoadingView.showNoInform();
            }
        }

        // footerState maps to footer states: 0 to 5, 1 to 0, 2 to 6 and 3 to 2. Other values leave
        // the footer unchanged.
        if (footerState == 0) {
            mFooterView.setState(5);
        } else if (footerState == 1) {
            mFooterView.setState(0);
        } else if (footerState == 2) {
            mFooterView.setState(6);
        } else if (footerState == 3) {
            mFooterView.setState(2);
        }
        // Every call ends any pull-to-refresh animation that is running, whatever the states
        // given.
        if (mXRefreshView != null) {
            mXRefreshView.stopRefresh();
        }
    }

    /**
     * 请求数据后的回调
     *
     * @param orderListEntity 订单列表数据
     * @param fromType        请求结果类型
     */
    @Override
    public void updateOrderList(OrderListEntity orderListEntity, int fromType, String category) {
        // Sends isRefresh as false, so this path never scrolls the list back to the top.
        updateOrderList(orderListEntity, fromType, false, category);

    }

    /**
     * 判断当前订单和返回请求订单的类型是否一致
     */
    private boolean isErrorCategory(String category) {
        String currentCategoryCode = OrderRouteUtil.toReturnStatusCode(mCurrentCategory);
        // True when the response has no category (per StringUtils.isNull) or a category that
        // differs from the current tab's code. For example, a reply for the old tab that arrives
        // after changeTab is dropped.
        boolean errorCategory = !(!StringUtils.isNull(category) && category.equals(currentCategoryCode));
        LogUtils.i(TAG, "isErrorCategory: " + errorCategory);
        return errorCategory;
    }

    @Override
    public void updateBannerData(AdModule adModule, int fromType, String category) {
        descRequestCnt();
        // The counter has already been lowered, but a dropped response does not try the pending
        // deletion.
        if (isErrorCategory(category)) {
            return;
        }
        // Only fromType 1 renders the banner; other result types leave the header unchanged.
        if (fromType == 1) {
            updateMallBanner(adModule);
        }
        tryOrderDelExecution();
    }

    @Override
    public void updateOrderList(OrderListEntity orderListEntity, int fromType, boolean isRefresh, String category) {
        // Lowers the counter before any early return, so every answered order request is counted
        // once.
        descRequestCnt();
        if (isErrorCategory(category)) {
            return;
        }

        // fromType 3 shows the no-network screen on any page.
        if (fromType == 3) {//无网络
            updateLoading(2, 3);
            tryOrderDelExecution();
            return;
        }
        // fromType 2 shows the failure screen only for page 1. On later pages it falls through to
        // the empty-data handling below.
        if (fromType == 2 && mPageIndex == 1) {
            updateLoading(1, 1);
            tryOrderDelExecution();
            return;
        }

        // An empty first page shows the empty-order layout and clears any old rows. An empty later
        // page only shows the end footer. Both cases stop further load-more.
        if (orderListEntity == null || orderListEntity.getOrderDtoList() == null || orderListEntity.getOrderDtoList().size() == 0) {
            if (mPageIndex == 1) {
                updateLoading(0, 1);
                mRlNoOrder.setVisibility(View.VISIBLE);
                mFooterView.setVisibility(View.GONE);
                if (mListAdapter != null) {
                    mListAdapter.clear();
                }
            } else {//下拉加载更多，没有下一页数据
                updateLoading(0, 1);
                mFooterView.setVisibility(View.VISIBLE);
            }
            isAllLoad = true;
            tryOrderDelExecution();
            return;
        }
        // Saved so the next getDatas call sends it back to the presenter; changeTab and
        // refreshData set it back to 0.
        isSetActiveQuickRebate = orderListEntity.getIsSetActiveQuickRebate();
        mFooterView.setVisibility(View.VISIBLE);
        // Set before the last-page check below, so a response that changes the page count takes
        // effect at once.
        mPageNum = orderListEntity.getPageNum();
        isLoadingMore = false;

        if (mListAdapter != null) {
            // The second argument is true only for page 1, which tells the adapter this is the
            // first page.
            mListAdapter.updateOrders(orderListEntity.getOrderDtoList(), mPageIndex == 1);
        }


        // Runs before mPageIndex is raised, so the scroll check still sees page 1. After it,
        // reaching mPageNum shows the end footer and sets isAllLoad.
        scrollToOrderPosition(orderListEntity.getOrderDtoList());
        //判断当前页是否为最后一页
        if (mPageIndex == mPageNum) {
            updateLoading(0, 1);
            isAllLoad = true;
        } else {
            updateLoading(0, 3);
            isAllLoad = false;
        }
        // Only a refresh response for the first page jumps back to the top.
        if (mPageIndex == 1 && isRefresh) {
            setTop();
        }
        // Raised only after a non-empty page, so mPageIndex always points at the next page to
        // request.
        mPageIndex++;
        tryOrderDelExecution();
    }

    private void scrollToOrderPosition(ArrayList<OrderEntity> orderDtoList) {
        // Scrolls only on the first page, and only when an order id was passed in and the page has
        // rows.
        if (!TextFormatUtils.isNotEmpty(subTradeNTD)) {
            return;
        }

        if(mPageIndex > 1){
            return;
        }
        if(orderDtoList == null) {
            return;
        }
        if(orderDtoList.size() == 0){
            return;
        }
        int mScrollToDstPosition = 0;

        // Looks for the first order whose id equals subTradeNTD; if none matches, the target stays
        // at 0.
        for(int i = 0;i<orderDtoList.size();i++){
            OrderEntity item = orderDtoList.get(i);
            if (subTradeNTD.equals(item.getSubTradeNTD())) {
                mScrollToDstPosition = i;
                break;
            }
        }



        // A match at index 0 is treated the same as no match, so the list is left at the top.
        if (mScrollToDstPosition == 0) {
            return;
        }
        LogUtil.d("NativeOrderListFragment==>position:" + mScrollToDstPosition);
        smoothMoveToPosition(mRvOrderList, mScrollToDstPosition);
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        if (mRecyclerView == null) {
            return;
        }
        try {
            // Adds the header count so that a data index becomes an adapter position. For example,
            // a match at index 5 with one banner header becomes position 6.
            int headerViewsCount = 0;
            if (mHeaderAndFooterRecyclerViewAdapter != null) {
                headerViewsCount = mHeaderAndFooterRecyclerViewAdapter.getHeaderViewsCount();
            }
            LogUtil.d("NativeOrderListFragment==>headerViewsCount:" + headerViewsCount);

            position += headerViewsCount;
            if (position <= 0) {
                return;
            }
            mRecyclerView.scrollToPosition(position);
            // The offset of 0 lines the item up with the top edge. The move is an immediate jump,
            // and any exception from it is only printed.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // 第二个参数为偏移量
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTop() {
        try {
            if (mRvOrderList != null) {
                // Scrolls to adapter position 0, the banner header, and hides the go-to-top icon.
                mRvOrderList.scrollToPosition(0);
            }
            setPbGoToTopVisible(View.GONE);
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(), e);
        }
    }

    private void updateMallBanner(AdModule adModule) {
        try {
            if (mAdBannerUtil != null) {
                // Sets tracking fields before rendering. A null module is still passed to
                // renderModule.
                if (adModule != null) {
                    adModule.setBannerClickEvent("my");
                    adModule.setMakeIdAsLabel(true);
                    adModule.setYzjHomepageModule(String.valueOf(HomeGaController.YZJ_HOMEPAGE_MODULE_OPERATION_FOR_ORDER_LIST));
                }
                mAdBannerUtil.renderModule(mLinBannerHeaderContainer,
                        adModule, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    @Override
    public void lazyInit(View parentView, Bundle savedInstanceState) {
        //当有延迟初始化数据的时候会走这里
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // getArguments() is called without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        mCurrentCategory = getArguments().getString("native_order_list_current_tab", "全部");
        subTradeNTD = getArguments().getString("subTradeNTD","");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_go_to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_go_to_top:
                setTop();
                break;
            default:
                break;
        }
    }

    public void setPbGoToTopVisible(int visible) {
        if (mIvGoToTop != null) {
            mIvGoToTop.setVisibility(visible);
        }
    }

    /**
     * 获取订单列表中第一个和最后一个可见的改变view的index
     */
    public int[] getItemVisiablePos() {
        // These positions are adapter positions, so the header and footer count too.
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        int[] results = new int[2];
        results[0] = firstVisibleItem;
        results[1] = lastVisibleItem;
        return results;
    }

    @Override
    public void onCommonBannerClickEvent(View view, Object object, int position) {
        mAdBannerUtil.handleBannerClick(getActivity(), view, object, position);
    }

    /**
     * Shows the loading view first. When offline, it switches to the no-network state after 300
     * ms, so the loading state shows briefly and no request is made.
     */
    private void retryLoading() {
        if (mLoadingView != null) {
            updateLoading(4, 3);
            if (!NetUtil.isNetworkConnected(mActivity))
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLoading(2, 3);
                    }
                }, 300);
            else {
                getDatas(true, true);
            }
        }
    }

    /**
     * Public entry point for removing an order. The removal is queued and runs now only if no
     * request is waiting for an answer.
     */
    public void delByOrderId(String orderId) {
        delOrderRunnable = () -> removeOrder(orderId);
        tryOrderDelExecution();
    }

    private void removeOrder(String orderId) {
        try {
            if (mListAdapter != null && mRvOrderList != null) {
                // Stops any fling before the adapter is changed.
                mRvOrderList.stopScroll();
                // A true result is treated as the list now being empty: the empty-order layout is
                // shown and paging is set back to page 1.
                if (mListAdapter.removeOrder(orderId)) {
                    updateLoading(0, 1);
                    mRlNoOrder.setVisibility(View.VISIBLE);
                    mFooterView.setVisibility(View.GONE);
                    isAllLoad = true;
                    mPageIndex = 1;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void addRequestCnt() {
        totalRequestCnt++;
        LogUtils.i(TAG, "addRequestCnt: " + totalRequestCnt);
    }

    private void descRequestCnt() {
        totalRequestCnt--;
        LogUtils.i(TAG, "descRequestCnt: " + totalRequestCnt);
    }

    /**
     * Called at the end of each response path and by delByOrderId, so the removal runs after the
     * last outstanding response has been applied.
     */
    private void tryOrderDelExecution() {
        LogUtils.i(TAG, "tryOrderDelExecution: requestCnt: " + totalRequestCnt);
        if (totalRequestCnt == 0) {
            if (delOrderRunnable != null) {
                delOrderRunnable.run();
                // Cleared after running, so each queued removal happens only once.
                delOrderRunnable = null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
