/*
 * Shows one message group as a paged list. The group id and name arrive as fragment arguments.
 * initViews binds the views and sets up, in order, the presenter, title, loading view, list and
 * listeners, then requests page one. Each request sends the current page, a page size of 10 and
 * the last read timestamp to the presenter, which answers through showMessageDetailData; that
 * callback fills the adapter, stores the returned timestamp and advances mPage. Scrolling near the
 * end, or tapping the footer's retry, asks for the next page, guarded by isLoadingMore and
 * isAllLoad.
 */
package com.syrora.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.talvotix.view.refresh.foot.BaseRecyclerFooterView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.message.presenter.MessageDetailPresenter;
import com.syrora.message.MessageRedPointManager;
import com.syrora.ui.message.activity.setting.MainMessageSettingActivity;
import com.syrora.ui.message.adapter.MessageDetailAdapter;
import com.syrora.ui.message.entity.MessageRecordEntity;
import com.syrora.ui.message.entity.MessageRecordItem;
import com.syrora.ui.message.view.IMessageDetailView;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageDetailFragment extends BaseLazyFragment implements IMessageDetailView, LoadingView.OnSubmitBtnClickListener {

    @BindView(R2.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R2.id.fl_back)
    FrameLayout fl_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.ivMessageSetting)
    ImageView ivMessageSetting;
    @BindView(R2.id.rvMessage)
    RecyclerView rvMessage;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;

    private Unbinder unbinder;
    private MessageDetailPresenter mPresenter;

    //消息组id
    public static final String GROUP_ID = "group_id";
    private int mGroupId;
    //消息组名字
    public static final String GROUP_NAME = "group_name";
    private String mGroupName;
    //标题高度
    private int mTitleBarH;
    //当前页码
    private int mPage = 1;
    //消息未读起始时间戳
    private int mNewMesReadTs = 0;
    private MessageDetailAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private BaseRecyclerFooterView mFooterView;
    //是否正在加载更多
    private boolean isLoadingMore;
    //是否已加载全部
    private boolean isAllLoad;
    //是否已经更新过小红点
    private boolean isRefreshMessageRedPoint;

    /**
     * The id and name go into the argument Bundle rather than fields, so they are kept when
     * Android recreates the fragment; onAttach reads them back.
     */
    public static MessageDetailFragment newInstance(int groupId, String groupName) {
        Bundle b = new Bundle();
        b.putInt(GROUP_ID, groupId);
        b.putString(GROUP_NAME, groupName);
        MessageDetailFragment f = new MessageDetailFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must be set, as newInstance does; a fragment built any other way has null
        // arguments and fails here.
        mGroupId = getArguments().getInt(GROUP_ID);
        mGroupName = getArguments().getString(GROUP_NAME);
    }

    @Override
    public void initViews(View mRoot, Bundle mBundle) {
        // Binding must come first because every init step below touches the bound views; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRoot);

        /** presenter初始化 */
        initPresenter();

        /**标题样式处理*/
        initTitleBar();

        /**加载视图处理*/
        initLoadingView();

        /**初始化RecyclerView*/
        initRecyclerView();

        /**监听*/
        initListener();

        /**网络请求*/
        getData();
    }

    /**
     * presenter初始化
     */
    private void initPresenter() {
        // Created before getData runs, since getData silently skips the request while mPresenter
        // is null.
        mPresenter = new MessageDetailPresenter(mActivity, this);
    }

    /**
     * 标题处理
     */
    private void initTitleBar() {
        setStatusBarFix(status_bar_fix, R.color.fh_main_FAFAFA, true);
        // initLoadingView uses this height to offset the loading view's centre, so the title bar
        // must be set up first.
        mTitleBarH = (int) mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h);
        fl_back.setVisibility(View.VISIBLE);
        tv_title.setText(mGroupName);
    }

    /**
     * 加载视图控制
     */
    private void initLoadingView() {
        loadingView.setScreenCenterY(mTitleBarH);
        loadingView.showLoading();
        loadingView.setOnLoadingBtnClickListener(this);
    }

    private void initRecyclerView() {
        //配置适配器
        mAdapter = new MessageDetailAdapter(mActivity);
        //将用户适配器交给头部与底部加载更多适配器去集合处理
        HeaderAndFooterRecyclerViewAdapter mWrapAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        //配置布局管理
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvMessage.setLayoutManager(mLayoutManager);
        //配置适配器
        rvMessage.setAdapter(mWrapAdapter);
        //配置底部加载更多布局
        mFooterView = new BaseRecyclerFooterView(mActivity);
        //配置加载更多
        HeaderFooterHelper.addFooterView(rvMessage, mFooterView);
        mFooterView.setState(1);
        mFooterView.setOnRetryClickListener(view -> onFooterRetryClick(view));
    }

    private void onFooterRetryClick(View view) {
        // Setting the flag blocks scroll-triggered loads until a response clears it; unlike the
        // scroll path, this calls startLoadMore without checking isAllLoad.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 相关监听
     */
    private void initListener() {
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // does not finish or open settings twice.
        RxView.clicks(fl_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(res -> {
            finishActivity(res);
        });

        RxView.clicks(ivMessageSetting).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(res -> {
            openMessageSetting(res);
        });

        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager == null) {
                    return;
                }
                int lastCompletelyVisibleItemPos = mLayoutManager.findLastVisibleItemPosition();

                int mLayoutManagerItemCount = 0;
                if (mLayoutManager != null) {
                    mLayoutManagerItemCount = mLayoutManager.getItemCount();
                }

                // Example: with 22 items in the layout manager, a load starts once the last
                // visible position passes 19, only while scrolling down and with no load pending.
                // The flag is set even when all pages are loaded, so later scrolls stop triggering
                // anything.
                if (lastCompletelyVisibleItemPos > mLayoutManagerItemCount - 3 && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    if (!isAllLoad) {
                        startLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 逻辑交互处理
     */
    private void finishActivity(Void aVoid) {
        if (mActivity != null)
            mActivity.finish();
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }

    //网络请求
    private void getData() {
        if (mPresenter != null) {
            // mNewMesReadTs is 0 on the first request; after that it carries the value returned by
            // the previous response.
            mPresenter.loadMessageDetail(mGroupId, mPage, 10, mNewMesReadTs);
        }
    }

    //重新刷新请求
    private void reloadData() {
        // Repeats the request with the current mPage, which advances only on a response with data,
        // so a failed first page is asked for again as page 1.
        getData();
    }

    //跳转消息设置
    private void openMessageSetting(Void aVoid) {
        MainMessageSettingActivity.start(mActivity, mGroupId, mGroupName);
    }

    //加载更多
    private void startLoadMore() {
        mFooterView.setState(1);

        // With no network no request is sent, and the footer changes after 300 ms. isLoadingMore
        // stays true, so only the footer retry can start loading again.
        if (NetUtil.isNetworkAvailable(mActivity, true)) {
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(this::showNoNetworkFooter, 300);
        }
    }

    /**
     * 提示无网络
     */
    private void showNoNetworkFooter() {
        if (mFooterView != null) {
            mFooterView.setState(3);
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        loadingView.showLoading();

        // The retry is posted 300 ms later on the loading view, after its progress state is shown.
        loadingView.postDelayed(() -> reloadData(), 300);
    }

    @Override
    public void showMessageDetailData(MessageRecordEntity data, int status) {
        // Cleared first, so a response with null data still lets the next scroll start a load.
        isLoadingMore = false;

        // Called before mPage is incremented, so the controller gets the page this response
        // belongs to.
        showLoadingView(status);

        if (data == null) {
            return;
        }

        MessageRecordEntity.DataBean dataBean = data.getData();
        if (dataBean == null) {
            return;
        }

        List<MessageRecordItem> list = dataBean.getDataList();
        //更新数据
        mAdapter.updateMessages(list, (mPage == 1));

        /**更新小红点*/
        refreshMessageRedPoint();

        int mesReadTs = dataBean.getNewMesReadTs();
        //判断时候已经加载全部
        isAllLoad = dataBean.getTotalPage() <= mPage;

        if (isAllLoad) {
            showLoadingView(1);
        }

        // The timestamp and page move forward only after a non-null data body, so a failed load
        // retries the same page.
        mNewMesReadTs = mesReadTs;
        mPage += 1;
    }

    /**
     * 小红点处理
     */
    private void refreshMessageRedPoint() {
        // The read event is posted once per fragment instance, after the first response that has
        // data.
        if (!isRefreshMessageRedPoint) {
            MessageRedPointManager.getInstance().postMessageReadEvent();
            isRefreshMessageRedPoint = true;
        }
    }

    /**
     * 显示加载视图
     */
    private void showLoadingView(int status) {
        // A new controller is built on each call with the no-message tip. It receives the
        // full-screen loading view, the footer and the current page along with the status.
        new GlobalLoadingViewController.Builder()
                .setNoDataTips(getString(R.string.fh_main_no_message))
                .build()
                .showLoadingView(loadingView, mFooterView, mPage, status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_activity_message_recyclerview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the views are unbound; after unbind the bound fields
        // are null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
