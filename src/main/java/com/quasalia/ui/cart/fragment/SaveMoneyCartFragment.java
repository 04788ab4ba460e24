/*
 * Shows the user's cart as a paged two-column grid with pull-down refresh and scroll-triggered
 * load more, while a hidden WebView loads the Taobao cart page and reports its API calls back
 * through a JavaScript bridge. getCartData decides each request and queues it on mHandler, which
 * calls the presenter. The presenter's callbacks feed updateCartData, and most outcomes end in
 * updateLoading, which maps numeric codes onto the loading view and the footer. page, mPageNum,
 * isAllLoad and isLoadingMore are shared by the scroll listener, getCartData and updateLoading. A
 * bridge report of a cart post drops any pending delayed request and loads at once.
 */
package com.quasalia.ui.cart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.ui.cart.Contract.ICartContract;
import com.quasalia.ui.cart.presenter.SaveMoneyCartPresenter;
import com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter;
import com.quasalia.ui.cart.entity.GuessYouLikeEntity;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.SaveMoneyCartRecyclerView;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.RequestParams;
import com.dalvatia.JsInterface;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 省钱购物车
 */
public class SaveMoneyCartFragment extends AbsFragment implements ICartContract.View, SaveMoneyFragmentAdapter.ITaoBaoAuthorizeListener {
    @BindView(R.id.web_hook)
    WebView mWebHook;
    @BindView(R.id.navLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.rv_save_money_cart)
    SaveMoneyCartRecyclerView mRvSaveMoneyCart;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;
    /**
     * Number of grid columns; each item's span count within them comes from the adapter through
     * the lookup set in initializeData.
     */
    private int columnNum = 2;
    private GridLayoutManager layoutManager;
    private Activity mActivity;
    private Session mSession;
    private SaveMoneyFragmentAdapter mAdapter;
    private View parentView;
    /**
     * Current cart page, starting at 1; getCartData resets it to 1 for first loads and refreshes
     * and adds one for each load more.
     */
    private int page = 1;
    /**
     * Read only by getGuessParams; the cart request in mHandler passes its own page size of 20.
     */
    private int pageSize = 20;
    /**
     * Stays 1 until a response replaces it with the entity's page count; a value of 0 or less
     * turns off the last-page check in getCartData.
     */
    private int mPageNum = 1; // 总页数
    private int mListItemSpace;
    private ArrayList<GuessYouLikeEntity.GuessEntity> mGuessYouLikeEntityResult;
    /**
     * Both authorize callbacks set this to true, so it records a return from authorization
     * whatever the result was.
     */
    private boolean mIsFromAuthorized = false;
    /**
     * FooterView
     */
    private RecyclerViewFooter mFooterView;
    /**
     * True once the last page is known; while it is set, the scroll listener does not call
     * startLoadMore.
     */
    private boolean isAllLoad = false;
    /**
     * Keeps a second load more from starting while one runs; footer codes 0 and 3 in updateLoading
     * and the footer completion methods clear it.
     */
    private boolean isLoadingMore = false;  // 是否正在加载更多
    protected SaveMoneyCartPresenter presenter;
    private BaseWebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;
    private XRefreshLayout xRefreshLayout;
    /**
     * Delay before the queued cart request: 5000 ms for first loads and refreshes, during which a
     * bridge report of a cart post can replace the wait with an immediate request, and 0 for load
     * more.
     */
    long delayMilis = 5*1000;

    @Override
    protected void initializeData() {
        Resources res = mActivity.getResources();
        mListItemSpace = (int) res.getDimension(R.dimen.evaluation_list_item_space);
        presenter = new SaveMoneyCartPresenter(getActivity(), this);
        if (mFooterView == null) {
            mFooterView = new RecyclerViewFooter(mActivity);
        }
        mAdapter = new SaveMoneyFragmentAdapter(getActivity(), mFooterView, this, mRefreshView);
        mRvSaveMoneyCart.setAdapter(mAdapter);
        layoutManager = new GridLayoutManager(mActivity, columnNum);
        // Each position asks the adapter for its span count, so items can take different widths in
        // the two-column grid.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemSpanSize(position);
            }
        });
        mRvSaveMoneyCart.setLayoutManager(layoutManager);

        initListener();
        LogUtil.d("getCartData initializeData");
        // First load: neither pull-down nor load more, so the full-page loading view shows and
        // page starts at 1.
        getCartData(false, false);
    }

    @Override
    protected void initializeViews(View view) {
        mActivity = getActivity();
        mSession = Session.getInstance();
        initWebViewHook();
        mLoadingView.showLoading();
        mRefreshView.setPinnedTime(300);
        xRefreshLayout = new XRefreshLayout(mActivity);
        xRefreshLayout.onStateNormal();
        mRefreshView.setCustomHeaderView(xRefreshLayout);
        mRefreshView.setPinnedContent(true);
        mRvSaveMoneyCart.setXRefreshView(mRefreshView);
    }

    /**
     * Builds paged request parameters from the current page and then advances page, so each call
     * uses up one page number; most fields are sent blank.
     */
    private RequestParams getGuessParams() {
        RequestParams params = new RequestParams();
        params.put("PageNo", page + "");//分页当前页数
        params.put("PageSize", pageSize);//分页大小
        params.put("userId", "");//当前粉丝id
        params.put("ccode", "");//关联渠道code
        params.put("UserNick", "");//用户昵称(淘宝帐号)
        params.put("Idfa", "");//deviceId  云推送唯一标识
        params.put("Imei", "");//deviceId
        params.put("ImeiMd5", "");//deviceIdMd5
        params.put("Apnm", "");//包名
        params.put("Os", "");//操作系统android ios……
        params.put("Ip", "");//ip地址
        params.put("Net", "");//网络类型 wifi 2g/3g/4g wap
        params.put("TBUserId", "");//淘宝稳定id  标示唯一淘宝用户
        page++;
        return params;
    }

    private void initListener() {
        // The loading view's retry button goes through retryLoad, which checks the network before
        // requesting anything.
        mLoadingView.setOnLoadingBtnClickListener(() -> retryLoad());

        mRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh(boolean isPullDown) {
                LogUtil.d("getCartData onRefresh");
                // A pull-down reloads both the hidden Taobao cart page and the first cart page;
                // isPullDown keeps the full-page loading view from showing.
                loadWebUrl();
                getCartData(true, false);
            }
        });
        initRecyclerViewOnScrollListener();
    }

    private void initRecyclerViewOnScrollListener() {
        mRvSaveMoneyCart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mRvSaveMoneyCart.getLayoutManager();
                GridLayoutManager manager = null;
                // Any layout manager other than a grid ends the check.
                if (layoutManager != null && layoutManager instanceof GridLayoutManager){
                    manager = (GridLayoutManager) layoutManager;
                }else {
                    return;
                }
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItemCount = (manager != null) ? manager.getItemCount() : 0;
                //如果到底部了
                int indexBottom = totalItemCount - 20;
                // Load more starts once the last visible position is within 20 of the end while
                // scrolling down, e.g. with 60 items at position 40 or later; isLoadingMore is set
                // first, so later scroll events skip this block.
                if (lastVisibleItem >= indexBottom && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        if (!isAllLoad) {
                            startLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置WebView HOOK JS
     */
    private void initWebViewHook() {
        // Registers the JsInterface as the page's AndroidApi object; its push callback passes each
        // fetched API URL on to onPushFetchData.
        if (mWebHook != null && mActivity != null) {
            ArrayList<WebAdJsInfo> jsList = WebViewUtil.getJavaScript(mActivity);
            mWebHook.setDownloadListener(new WebViewDownLoadListener(mActivity));
            // configWebViewSetting returns the WebView to keep using, so the field is reassigned
            // before the rest of the setup.
            mWebHook = WebViewUtil.configWebViewSetting(mActivity, mWebHook);
            JsInterface ji = new JsInterface(mActivity);
            ji.loadWebView(mWebHook);
            ji.setPushFetchDataCallBack(apiUrl-> {
                onPushFetchData(apiUrl);
            });
            mWebHook.addJavascriptInterface(ji, "AndroidApi");
            mWebViewClient = new BaseWebViewClient(mActivity, jsList, null);
            mWebChromeClient = new WebChromeClient();
            mWebHook.setWebViewClient(mWebViewClient);
            mWebHook.setWebChromeClient(mWebChromeClient);
            // Loads the cart page here only when a Taobao login already exists; see loadWebUrl.
            loadWebUrl();
        }
    }

    /**
     * 是否已淘宝认证
     */
    private boolean isTbAuth() {
        // Taobao authorization here means an active Alibc login.
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // ButterKnife fills the four bound view fields here; they stay null until this runs.
        View view = inflater.inflate(R.layout.fragment_save_money_cart, null);
        ButterKnife.bind(this,view);
        parentView = view;
        return parentView;
    }

    /**
     * 重置加载状态
     */
    private void resetLoadingState() {
        // Page code 0 hides the loading view, and footer code 0 clears isAllLoad and
        // isLoadingMore.
        updateLoading(0, 0);
    }

    /**
     * 重新加载
     */
    private void retryLoad() {
        // Switches a visible loading view back to its spinner before the network check.
        updateLoading(4, 0);
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if (mLoadingView != null) {
                // With no network, the no-network page replaces the spinner after 300 ms.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLoading(2, 0);// 显示加载网络错误
                    }
                }, 300);
            }
        } else {
            loadWebUrl();
            LogUtil.d("getCartData initListener");
            getCartData(false, false);
        }
    }

    private void onPushFetchData(String apiUrl){
        // Only a report of a cart post while this fragment is visible triggers a request; message
        // 2 is sent without delay and makes mHandler drop any queued message 1.
        if (TextFormatUtils.isValidText(apiUrl)) {
            if (apiUrl.contains("SQCart/PostSQCartItem")
                    && getUserVisibleHint()) {
                LogUtil.d("SaveMoneyCartFragment==>apiUrl:" + apiUrl);
                LogUtil.d("SaveMoneyCartFragment==>getUserVisibleHint:" + getUserVisibleHint());
                mHandler.sendEmptyMessageDelayed(2,0);
            }
        }
    }

    //隐藏底部，或者重置状态
    private void resetFooterView() {
        if (mFooterView != null) {
            // Footer state -2 is the reset or hidden state listed in updateLoading.
            mFooterView.setState(-2);
        }
    }

    private void showLoading() {
        // Only turns a gone loading view visible; a view that is already showing keeps its current
        // state.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.GONE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // Without network the footer shows the load failure (code 3), whose hint can be tapped to
        // retry.
        if (NetUtil.checkNetwork(mActivity, true)) {
            if (mFooterView != null) {
                mFooterView.setState(2);
            }
            if (presenter != null) {
                //加载更多这里填呀这个值代表获取更多数据
                LogUtil.d("getCartData startLoadMore");
                getCartData(false, true);
            }
        } else {
            updateLoading(0, 3);
        }
    }

    /**
     * 获取购物车数据
     *
     * @param isPullDown 当前是否下拉刷新中
     */
    public void getCartData(boolean isPullDown, boolean curLoadMore) {
        // Without network, only a plain first load shows the full-page loading view; after 300 ms
        // the no-network page is set, which updateLoading shows only while that view is visible.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            if (!isPullDown && !curLoadMore) {
                showLoading();
            }
            if (mLoadingView != null) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNoNetworkDelayed();
                    }
                }, 300);
            }
        } else if (presenter != null) {
            //加载更多这里填呀这个值代表获取更多数据
            this.curLoadMore = curLoadMore;
            // Requests need both an app login and Taobao authorization; otherwise the loading
            // state is reset after 300 ms and nothing is fetched.
            if (mSession.isLogin() && isTbAuth()) {// 已登陆、已淘宝认证
                if (!isPullDown && !curLoadMore) {
                    showLoading();
                }
                // Example: a load more at page 2 moves to page 3 with no delay, while a first load
                // or refresh goes back to page 1 and waits 5000 ms.
                if (curLoadMore) {
                    page++;
                    delayMilis = 0;
                } else {
                    page = 1;
                    delayMilis = 5*1000;
                }
                // Past the known last page, e.g. page 4 when mPageNum is 3, no request is sent and
                // footer code 2 marks everything as loaded.
                if (page > mPageNum && mPageNum > 0) {
                    updateLoading(0, 2);
                } else {
                    // The message carries page in arg1 and the load-more flag in arg2, so the
                    // later request uses this call's values even if the fields change while it
                    // waits.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, page, curLoadMore ? 1 : 0), delayMilis);
                }
            } else {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetLoadingState();
                    }
                }, 300);
            }
        }
    }

    /**
     * Shared with mHandler's what 2; a delayed what 1 carries the page and flag of its own call.
     */
    boolean curLoadMore = false;

    private void showNoNetworkDelayed() {
        updateLoading(2, 0);// 显示加载网络错误
    }

    /**
     * 设置是否是从授权界面返回
     */
    public void setIsFromAuthorize(boolean isFromAuthorized) {
        mIsFromAuthorized = isFromAuthorized;
    }

    /**
     * 获取是否是从授权界面回来
     */
    public boolean getIsFromAuthorize() {
        return mIsFromAuthorized;
    }

    /**
     * 更新购物车数据
     *
     * @param pageNum        当前请求页码
     */
    private void updateCartData(String responseString, int pageNum, boolean isPullDown) {
        if (EmptyCheckUtil.isNotEmpty(responseString)) {
            SaveMoneyCartEntity cartEntity = JsonUtil.fromJson(responseString, SaveMoneyCartEntity.class);
            // JSON that fails to parse: a pull-down shows the footer failure, and a normal load
            // shows the no-data page.
            if (cartEntity == null) {
                if (isPullDown) {
                    updateLoading(0, 3);
                } else {
                    updateLoading(3, 0);// 显示没数据
                }
                return;
            }
            // Copies two account flags from the response into the application-wide object.
            QuasaliaApplication.getInstance().setUseFhRelation(cartEntity.isUseFhRelation());
            QuasaliaApplication.getInstance().setBindTbId(cartEntity.isBindTbId());
            // Total page count from this response; getCartData checks later pages against it.
            mPageNum = cartEntity.getPageNum();
            ArrayList<SaveMoneyCartEntity.ShopEntity> mShopList = cartEntity.getDatas();

            // On the last page, e.g. pageNum 3 with mPageNum 3, footer code 4 marks everything
            // loaded and leaves the footer in state 0; other pages use code 0 so scrolling can
            // load more.
            if (pageNum == mPageNum) {
                updateLoading(0, 4); // 更新流式布局
            } else {
                updateLoading(0, 0); // 更新流式布局
            }
            if (mAdapter != null) {
                mAdapter.setShopList(mShopList, isPullDown);
            }
        } else {// 返回数据错误
            // An empty response counts as a data error: a pull-down fails in the footer, and any
            // other load shows the load-failed page.
            if (isPullDown) {
                updateLoading(0, 3);
            } else {
                updateLoading(1, 0);
            }
        }
    }

    /**
     * 更新猜你喜欢数据
     */
    private void updateGuessData(String responseString, boolean isPulldown) {
        if (EmptyCheckUtil.isNotEmpty(responseString)) {
            GuessYouLikeEntity mEntity = JsonUtil.fromJson(responseString, GuessYouLikeEntity.class);
            // A parse failure returns without touching the loading view or footer.
            if (mEntity == null) {
                return;
            }
            mGuessYouLikeEntityResult = mEntity.getResult();
            if (mAdapter != null) {
                mAdapter.appendGuessItems(mGuessYouLikeEntityResult);
            }
            if (isPulldown) {
                updateLoading(0, 0);
            } else {
                updateLoading(0, 0);
            }
            mAdapter.addGuessDecoration(mRvSaveMoneyCart, mListItemSpace, ContextCompat.getColor(mActivity, R.color.cart_guess_you_like_divider));
        } else {// 返回数据错误
            // An empty response changes state only for a pull-down, which it ends with footer code
            // 2.
            if (isPulldown) {
                updateLoading(0, 2);// 显示加载错误
            }
        }
    }

    /**
     * 拉取淘宝购物车h5
     */
    public void loadWebUrl() {
        // Loads the Taobao cart into the hidden WebView only while the activity is alive, the hook
        // is set up and an Alibc login exists; otherwise it does nothing.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (mWebHook != null && mWebViewClient != null && mWebChromeClient != null && TaobaoUtil.getInstance().isAlibcLogin()) {
                TaobaoUtil.getInstance().showCart(mActivity, mWebHook, mWebViewClient, mWebChromeClient);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 更改页面状态
     * pageState  页面状态接收参数：0隐藏  1加载失败  2无网络  3无数据   4正在加载
     * footState  加载更多接收参数：-2重置状态隐藏状态  0结束加载数据 1结束加载数据   2结束加载所有数据，显示文字 3加载失败  4结束加载所有数据，显示文字
     */
    private void updateLoading(int pageState, int footState){
        // Always ends a pull-down refresh first; page codes change the loading view only while it
        // is visible, so a hidden view stays hidden.
        stopRefresh();
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (pageState == 0) {//隐藏
                hideLoadingView();
            } else if (pageState == 1) {//加载失败
                mLoadingView.showLoadFailed();
            } else if (pageState == 2) {//无网络
                mLoadingView.showNoNetwork();
            } else if (pageState == 3) {//无数据
                mLoadingView.showNoData();
            } else if (pageState == 4) {
                mLoadingView.showLoading(0);
            }
        }
        if (footState == -2) {//重置状态
            resetFooterView();
        } else if (footState == 0){
            isAllLoad = false;
            isLoadingMore = false;
        } else if (footState == 1){ //结束加载数据
            onLoadMoreComplete();
        } else if (footState == 2){ //结束加载所有数据，显示文字
            isAllLoad = true;
            onAllLoadCompleteText();
        } else if (footState == 3){ //加载失败
            isAllLoad = false;
            isLoadingMore = false;
            loadMoreFail();
        } else if (footState == 4){ //结束加载所有数据，显示文字
            // Unlike code 2, code 4 sets isLoadingMore first, so onAllLoadCompleteText always
            // resets the footer to state 0.
            isAllLoad = true;
            isLoadingMore = true;
            onAllLoadCompleteText();
        }
    }

    @Override
    public void onGetSaveMoneyCartSuccess(int errCode, String notice, int pageNum, boolean isPullDown) {//刷新成功
        // The notice string carries the cart JSON that updateCartData parses.
        updateCartData(notice, pageNum, isPullDown);
    }

    @Override
    public void onGetSaveMoneyCartFailure(int errorCode, String msg, Throwable error, boolean isPullDown) {//刷新失败
        ArrayList<SaveMoneyCartEntity.ShopEntity> mShopList = mAdapter.getShopList();
        if (isPullDown) {
            // A failed pull-down shows the footer failure with its tappable retry hint.
            updateLoading(0, 3);
        } else {
            // For a normal load, a failure with no shops yet shows the load-failed page; with
            // shops already shown, the loading view just hides.
            if (mShopList == null || mShopList.size() == 0) {
                updateLoading(1, 0);
            } else {
                updateLoading(0, 0);
            }
        }
    }

    @Override
    public void onGuessYouLikeDataSuccess(int errCode, String notice, boolean isPullDown) {
    }

    @Override
    public void onGuessYouLikeDataFailure(int errorCode, String msg, Throwable error, boolean isPullDown) {
    }

    @Override
    public void onAuthorizeSuccess() {
        // A successful authorization reloads both the Taobao page and the first cart page.
        mIsFromAuthorized = true;
        loadWebUrl();
        LogUtil.d("getCartData onAuthorizeSuccess");
        getCartData(false, false);
    }

    @Override
    public void onAuthorizeFailure() {
        mIsFromAuthorized = true;
    }

    public ICartContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * 隐藏加载界面
     */
    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.setGone();
        }
    }

    /**
     * 显示没有网络
     */
    public void showNoNetwork() {
        if (mLoadingView != null) {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // updateLoading calls this first, so every state change ends an active pull-down.
        mRefreshView.stopRefresh();
    }

    /**
     * 加载失败
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            // Footer state 5 is the failure state; a tap on its hint, throttled to one per 100 ms,
            // starts load more again.
            mFooterView.setState(5);
            TextView mHintView = mFooterView.getHintView();
            if (mHintView != null) {
                RxView.clicks(mHintView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(aVoid -> onLoadMoreClick(aVoid));
            }
        }
    }

    /**
     * 底部加载更多点击
     */
    private void onLoadMoreClick(Void aVoid) {
        // Sets the flag itself because this path does not go through the scroll listener.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 所有数据加载完成显示"文字"
     */
    public void onAllLoadCompleteText() {
        isAllLoad = true;
        // isAllLoad is set either way, but the footer changes only if a load more was running.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * 所有数据加载完成显示"图片"
     */
    public void onAllLoadEmptyImage() {
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            // Same as onAllLoadCompleteText except that the footer goes to state 6.
            mFooterView.setState(6);
        }
    }

    /**
     * 加载完成(一页)
     */
    public void onLoadMoreComplete() {
        // One page finished: clears the flag so scrolling can load again and resets the footer to
        // state 0, only if a load more was running.
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    public XRefreshLayout getRefreshLayout() {
        return xRefreshLayout;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                {
                    LogUtil.d("getCartData handleMessage 1");
                    // page and curLoadMore are the values captured when the message was queued, with 20 items per page.
                    presenter.loadSaveMoneyCart(mSession.getToken(), "gouwuche", msg.arg1,20,msg.arg2 == 1);
                    break;
                }
                case 2: {//防抖
                    //去除消息队列为1的消息
                    mHandler.removeMessages(1);
                    LogUtil.d("getCartData handleMessage 2");
                    // Reads the current page and curLoadMore fields instead of message arguments,
                    // so it requests whatever getCartData last set.
                    presenter.loadSaveMoneyCart(mSession.getToken(), "gouwuche", page,20,curLoadMore);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
}
