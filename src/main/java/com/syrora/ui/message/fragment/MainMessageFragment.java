package com.syrora.ui.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.syrora.R;
import com.syrora.message.presenter.MainMessagePresenter;
import com.syrora.message.MessageRedPointManager;
import com.syrora.ui.message.adapter.MainMessageAdapter;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.ui.message.entity.MessageGroupInfoItem;
import com.syrora.ui.message.view.IMainMessageView;
import com.syrora.utils.eventbus.event.SyroRaRefreshMessageEvent;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主线 -- 消息
 *
 */
public class MainMessageFragment extends BaseLazyFragment implements IMainMessageView, LoadingView.OnSubmitBtnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rvMainMessage)
    RecyclerView rvMainMessage;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    private String mTitle;
    private int mTitleBarH;

    private MainMessagePresenter mPresenter;
    private MainMessageAdapter mAdapter;

    /**
     * The title goes into the arguments Bundle and is read back in onAttach.
     */
    public static MainMessageFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);

        MainMessageFragment fragment = new MainMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_main_message;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * bind must run first because every init step below touches bound views. initTitleBar runs
     * before initLoadingView, which uses mTitleBarH. initPresenter runs last, and until then
     * getData does nothing.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initTitleBar();
        initLoadingView();
        initRecyclerView();
        initPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This requires creation through newInstance; getArguments() is null otherwise.
        mTitle = getArguments().getString("title");
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initPresenter() {
        mPresenter = new MainMessagePresenter(mActivity, this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvMainMessage.setLayoutManager(manager);
        mAdapter = new MainMessageAdapter(mActivity);
        // The list is shown through this wrapper, but items are set on mAdapter.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        rvMainMessage.setAdapter(adapter);
    }

    private void initLoadingView() {
        loadingView.setScreenCenterY(mTitleBarH);
        loadingView.showLoading();
        loadingView.setOnLoadingBtnClickListener(this);
    }


    private void initTitleBar() {
        mTitleBarH = (int) mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h);
        if (mActivity != null) {
            tv_title.setText(mTitle);
        }
    }


    /**
     * This does nothing while mPresenter is null, for example when setUserVisibleHint arrives
     * before initViews.
     */
    private void getData() {
        if (mPresenter != null) {
            mPresenter.loadMessageGroup();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume and also when the fragment becomes visible, so both paths can
        // request the group list.
        getData();
    }

    /**
     * Only status 2 turns off not-disturb mode and updates the list. Any other status turns it on
     * and leaves the items as they were.
     */
    @Override
    public void showMessageGroup(MessageGroupInfoEntity entity, int status) {
        showLoadingView(status);
        if (status != 2) {
            mAdapter.setNotDisturbMode(true);
            return;
        }
        mAdapter.setNotDisturbMode(false);
        // A null entity or data leaves both the list and the red point unchanged.
        if (entity == null) {
            return;
        }
        MessageGroupInfoEntity.DataBean dataBean = entity.getData();
        if(dataBean == null){
            return;
        }
        List<MessageGroupInfoItem> infoItemList = dataBean.getGroupInfoList();
        boolean haveUnread = dataBean.isHaveUnread();
        int unread_allCount = dataBean.getUnreadAllCount();
        // The unread state is posted before the list is refreshed.
        MessageRedPointManager.getInstance().postMessageUnreadState(haveUnread, unread_allCount);
        mAdapter.updateItems(infoItemList, true);
    }

    private void showLoadingView(int status) {
        GlobalLoadingViewController.Builder builder = new GlobalLoadingViewController.Builder()
                .setNoDataTips(getString(R.string.fh_main_no_message));
        builder.build().showLoadingView(loadingView, null, status);
    }

    //接收刷新消息消息信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyroRaRefreshMessageEvent event) {
        if (event == null) {
            return;
        }
        // Delivered on the main thread because both branches touch the adapter. Codes other than
        // 4102 and 4103 are ignored.
        switch (event.what) {
            case 4102:
                getData();
                break;
            case 4103:
                mAdapter.clearItems();
                break;
        }
    }


    //点击重试后重新加载数据
    @Override
    public void onLoadingSubmitBtnClick() {
        loadingView.showLoading();
        // The loading state set above stays at least 300 ms before the no-network state replaces
        // it.
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(() -> showNoNetworkState(), 300);
        }
    }

    /**
     * 显示无网络状态
     */
    private void showNoNetworkState() {
        loadingView.showNoNetwork();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can fire before initViews; getData's null check covers that case.
        if (isVisibleToUser) {
            getData();
        }
    }


}
