/*
 * Shows one type of user message as a paged list and handles taps on its entries. The type and
 * title come from the launching intent; the presenter fetches pages and calls back
 * updateMessageList, which appends rows, advances mPage and keeps the last page as the cursor for
 * the next request. Further pages are requested from three places: scrolling near the end, a tap
 * on the footer hint, and retry from the full-screen loading view. Each of these passes
 * mLastMessageInfo and mType to loadMessageList. mPage, isLoadingMore and isAllLoad are shared by
 * these paths to decide when another request may start.
 */
package com.quasalia.ui.message.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.message.adapter.MessageDetailAdapter;
import com.quasalia.ui.message.entity.MessageInfoDetailEntity;
import com.quasalia.ui.message.interfaces.IMessageDetailView;
import com.quasalia.ui.message.interfaces.OnMessageDetailItemClickListener;
import com.quasalia.ui.message.presenter.MessageDetailPresenter;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.braribex.entity.SecondAd;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

public class MessageDetailActivity extends AbsAppCompatActivity implements IMessageDetailView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_message_detail)
    RecyclerView mRvMessageDetail;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    private LinearLayoutManager mLayoutManager;
    private MessageDetailAdapter mMessageDetailAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerViewFooter mFooterView; //列表底部加载更多视图
    /**
     * Last page of entries received. It stays null until the first page arrives, so the first
     * loadMessageList call carries no previous page.
     */
    private ArrayList<SecondAd> mLastMessageInfo = null;
    /**
     * Number of the next page to request. It starts at 1 and only grows after a non-empty page, so
     * mPage == 1 means nothing has loaded yet.
     */
    private int mPage = 1;
    /**
     * Set once an empty page arrives; after that, scrolling no longer starts a request.
     */
    private boolean isAllLoad = false;
    /**
     * Blocks scroll-triggered requests while one is pending. It is cleared when a page arrives or
     * when a later page fails.
     */
    private boolean isLoadingMore = false;
    /**
     * How close to the end, in items, the last visible position must come before scrolling asks
     * for the next page.
     */
    public static final int mLoadDataThreshold = 3;
    MessageDetailPresenter mPresenter;
    private int mType = 0;//消息类型
    private String mTitle = "";
    private BannerClickUtil bannerClickUtil;//通用banner点击

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_detail);
        // Binds the annotated view fields. prepareData reads mRvMessageDetail, so this must run
        // before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {
        mPresenter = new MessageDetailPresenter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        mMessageDetailAdapter = new MessageDetailAdapter(this, null);
        // The RecyclerView shows the header/footer wrapper rather than the message adapter itself,
        // so the footer view can sit below the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMessageDetailAdapter);
        mRvMessageDetail.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRvMessageDetail.setLayoutManager(mLayoutManager);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to type 0. The exposure label embeds the type, e.g. type 3
            // gives my_msg_3.
            mType = intent.getIntExtra("messageType", 0);
            mTitle = intent.getStringExtra("messageTypeText");
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "my", "my_msg_" + mType);
        }
        mPresenter.requestUserMessageRecord(mType);
    }

    @Override
    protected void initializeViews() {
        setStatusBarFix();
        mTvTitle.setText(mTitle);
        initRecyclerViewOnScrollListener();
        initListener();
        initFooter();
    }

    @Override
    protected void initializeData() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingViewRootBg(R.color.color_FFF3F4F5);
            mLoadingView.showLoading();
        }
        bannerClickUtil = new BannerClickUtil(this);
        // Requests the first page; mLastMessageInfo is still null at this point.
        mPresenter.loadMessageList(mLastMessageInfo, mType);
    }

    /**
     * 为列表添加脚视图
     */
    private void initFooter() {
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.addFooterView(mRvMessageDetail, mFooterView);
        // The footer starts in state 2, the same state that startLoadMore and a successful page
        // set.
        mFooterView.setState(2);
        mFooterView.setLoadingViewStyle();
        // A tap on the footer's hint goes through onHintViewClick to setFootViewClick, which calls
        // startLoadMore without checking isAllLoad.
        mFooterView.getHintView().setOnClickListener(view -> onHintViewClick(view));
    }

    /**
     * 页面监听注册
     */
    private void initListener() {
        // The loading view's retry button calls retryLoad.
        mLoadingView.setOnLoadingBtnClickListener(this::retryLoad);
        mMessageDetailAdapter.setOnItemClickListener(new OnMessageDetailItemClickListener() {
            @Override
            public void onItemClick(View v, SecondAd secondAd, int position) {
                // When offline, a tap only shows a toast; no navigation happens and no click
                // statistic is recorded.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    String redirectUrl = secondAd.getRedirectUrl();
                    if (EmptyCheckUtil.isNotEmpty(redirectUrl)) {
                        // URLs matching the app's own scheme open through TurnChain. Any other
                        // non-empty URL goes to the shared banner click handling together with the
                        // position. An empty URL opens nothing but still records the statistic.
                        if (ProtocolUriManager.getInstance().checkAppScheme(redirectUrl)) {
                            TurnChain.goToPage(mActivity, redirectUrl, null);
                        } else {
                            bannerClickUtil.onClickEvent(secondAd, position);
                        }
                    }
                    if (secondAd != null) {
                        // The click label joins message type and business type, e.g. type 2 and
                        // business type 5 give my_msg_2_5.
                        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "my",
                                "my_msg_" + secondAd.getMessageType() + "_" + secondAd.getBusinessType());
                    }
                } else {
                    ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
                }
            }
        });
    }

    /**
     * 监听列表滑动加载更多
     */
    private void initRecyclerViewOnScrollListener() {
        mRvMessageDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event re-checks whether the end of the list is near.
                loadMore();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Only the last visible position is used; index 0 holds the first.
        int[] positions = getItemVisiablePos();
        int lastVisiblePostion = positions[1];
        int totalCount = 0;
        if (mLayoutManager != null) {
            totalCount = mLayoutManager.getItemCount();
        }
        // Fires when the last visible item is within mLoadDataThreshold of the end, e.g. with 20
        // items a last visible position of 17 or more. mPage != 1 keeps scrolling from loading
        // before the first page has arrived, and isLoadingMore blocks repeats until a response
        // comes back.
        if (lastVisiblePostion >= totalCount - mLoadDataThreshold && mPage != 1 && !isLoadingMore) {
            isLoadingMore = true;
            if (!isAllLoad) {
                startLoadMore();
            }
        }
    }

    /**
     * 点击加载更多时，重新加载列表数据
     */
    private void startLoadMore() {
        if (mFooterView != null && mPresenter != null) {
            // When offline, the footer stays in state 2 and reloadData runs 500 ms later;
            // reloadData calls the presenter again without checking the network.
            if (NetUtil.checkNetworkAvailable(mActivity, true)) {
                mFooterView.setState(2);
                mPresenter.loadMessageList(mLastMessageInfo, mType);
            } else {
                if (mFooterView != null) {
                    mFooterView.setState(2);
                    mFooterView.postDelayed(this::reloadData, 500);
                }
            }
        }
    }

    /**
     * 脚视图点击回调
     */
    private void onHintViewClick(View view) {
        setFootViewClick();
    }

    /**
     * Has the same steps as setFootViewClickBody, the static form that SetFootViewClickClosure
     * calls with the activity and join point.
     */
    @SingleFuncClick(timer = 100)
    private void setFootViewClick() {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 切面环绕通知中执行的脚视图点击逻辑
     */
    static final void setFootViewClickBody(MessageDetailActivity activity, JoinPoint point) {
        activity.isLoadingMore = true;
        activity.startLoadMore();
    }

    /**
     * 失败重试：重新请求列表数据
     */
    private void retryLoad() {
        if (mLoadingView != null) {
            // Shows the loading state first. When offline, it switches to the no-network view 300
            // ms later instead of sending a request.
            updateLoading(4, 3);
            if (!NetUtil.isNetworkAvailable(MessageDetailActivity.this)) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLoading(2, 3);
                    }
                }, 300);
            } else {
                mPresenter.loadMessageList(mLastMessageInfo, mType);
            }
        }
    }

    private void reloadData() {
        mPresenter.loadMessageList(mLastMessageInfo, mType);
    }

    /**
     * 恢复或首次加载状态更新
     */
    private void updateLoading(int result, int isFootViewDisp) {
        // result picks the full-screen view: 0 hides it, 1 shows load failed, 2 no network, 3 no
        // data, 4 loading and 5 the no-inform view. Any other value leaves the view as it is.
        if (mLoadingView != null) {
            if (result == 0) {
                mLoadingView.setGone();
            } else if (result == 1) {
                mLoadingView.showLoadFailed();
            } else if (result == 2) {
                mLoadingView.showNoNetwork();
            } else if (result == 3) {
                mLoadingView.showNoData();
            } else if (result == 4) {
                mLoadingView.showLoading(0);
            } else if (result == 5) {
                mLoadingView.showNoInform();
            }
        }
        // isFootViewDisp values 0, 1, 2 and 3 set footer states 5, 0, 6 and 2; any other value
        // leaves the footer unchanged.
        if (isFootViewDisp == 0) {
            mFooterView.setState(5);
        } else if (isFootViewDisp == 1) {
            mFooterView.setState(0);
        } else if (isFootViewDisp == 2) {
            mFooterView.setState(6);
        } else if (isFootViewDisp == 3) {
            mFooterView.setState(2);
        }
    }

    /**
     * 获取显示列表Item的position
     */
    public int[] getItemVisiablePos() {
        // Positions are adapter positions reported by the layout manager. With no items, both are
        // RecyclerView.NO_POSITION (-1).
        int[] itemPos = new int[2];
        itemPos[0] = mLayoutManager.findFirstVisibleItemPosition();
        itemPos[1] = mLayoutManager.findLastVisibleItemPosition();
        return itemPos;
    }

    public void setStatusBarFix() {
        StatusBarUtil.setStatusBarTranslucent(MessageDetailActivity.this, true);
        // The placeholder view is sized to the status bar height so content starts below the
        // translucent status bar.
        mStatusBarFix.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(MessageDetailActivity.this)));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(MessageDetailActivity.this, R.color.color_FFF3F4F5));
            } else {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(MessageDetailActivity.this, R.color.color_FFF3F4F5));
            }
        }
    }

    @Override
    public void updateMessageList(MessageInfoDetailEntity messageInfos, int statusCode) {
        // statusCode 3 shows no-network on any page. statusCode 2 shows the failure view on the
        // first page; on later pages it shows the retry footer, and the next scroll or footer tap
        // requests again.
        if (statusCode == 3) {
            updateLoading(2, 0);
            return;
        } else if (statusCode == 2 && mPage == 1) {
            updateLoading(1, 0);
            return;
        } else if (statusCode == 2) {
            isLoadingMore = false;
            updateLoading(0, 0);
            return;
        }
        // A non-empty page appends rows, with the second argument true only for the first page. It
        // then advances mPage and keeps this page as the cursor for the next request.
        if (messageInfos != null && messageInfos.getData() != null && messageInfos.getData().size() != 0) {
            isLoadingMore = false;
            if (mMessageDetailAdapter != null) {
                mMessageDetailAdapter.appendAds(messageInfos.getData(), mPage == 1);
            }
            mPage++;
            mLastMessageInfo = messageInfos.getData();
            updateLoading(0, 3);
            // Checks at once whether another page is needed, e.g. when the first page is too short
            // to fill the screen and no scroll will follow.
            loadMore();
        } else {
            // An empty first page shows the no-inform view, and an empty later page sets footer
            // state 0. In both cases isAllLoad then stops scroll-triggered loads.
            if (mPage == 1) {
                updateLoading(5, 3);
            } else {
                updateLoading(0, 1);
            }
            isAllLoad = true;
        }

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow closes the screen.
                this.finish();
                break;
        }
    }
}
