/*
 * Shows the message group list for whichever of the three flavors the inherited flags isFHApp,
 * isXyApp and isYmApp select, styling the screen to match. initViews binds the views, reports
 * exposure, builds a presenter whose flavor-specific callback feeds the list, and then sets up the
 * toolbar, the loading view and the adapter. getData asks the presenter for group info. It runs on
 * every onResume, on retry, on XY visibility changes and on UnreadEvent. The presenter answers
 * through showGroupInfo, which updates the loading state and fills the adapter. Item clicks open a
 * detail screen or a routed path and report the click per flavor.
 */
package com.velromex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.velromex.R;
import com.velromex.R2;
import com.velromex.presenter.MessagePresenter;
import com.velromex.common.ReportManagerFH;
import com.velromex.common.ReportManagerXY;
import com.velromex.common.ReportManagerYM;
import com.velromex.entity.fh.MessageFHGroupInfoEntity;
import com.velromex.entity.fh.MessageFHGroupInfoItem;
import com.velromex.entity.xy.MessageXYGroupInfoEntity;
import com.velromex.entity.xy.MessageXYGroupInfoItem;
import com.velromex.protocol.IVelroMexRouter;
import com.velromex.ui.activity.detail.MessageDetailActivity;
import com.velromex.ui.adapter.MainMessageAdapter;
import com.velromex.ui.view.IMessageView;
import com.velromex.ui.view.MessageOpenNotifyView;
import com.velromex.ui.view.MessageToolBarView;
import com.velromex.utils.eventbus.event.UnreadEvent;
import com.velromex.utils.redpoint.UnreadManager;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息主界面
 */
public class MainMessageFragment extends BaseLazyFragment implements LoadingView.OnSubmitBtnClickListener {
    /**
     * These view fields are filled by the generated binding when initViews calls ButterKnife.bind,
     * and they are set back to null by its unbind.
     */
    @BindView(R2.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R2.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R2.id.messageToolBarView)
    MessageToolBarView messageToolBarView;
    @BindView(R2.id.messageOpenNotifyView)
    MessageOpenNotifyView messageOpenNotifyView;
    @BindView(R2.id.rvMainMessage)
    RecyclerView rvMainMessage;
    @BindView(R2.id.loadingView)
    LoadingView loadingView;

    /**
     * Created in initRecyclerView, which runs after initPresenter; the presenter callbacks and the
     * UnreadEvent handler both write into it.
     */
    private MainMessageAdapter mAdapter;
    /**
     * Assigned only when one of the three flavor flags is set; otherwise it stays null and getData
     * does nothing.
     */
    private MessagePresenter mPresenter;
    public static MainMessageFragment newInstance(String title) {

        Bundle args = new Bundle();
        // The title stored under "title" is read back in initToolBarAndOpenNotifyView to label the
        // toolbar.
        args.putString("title", title);
        MainMessageFragment fragment = new MainMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fh_message_fragment_main_message;
    }

    /**
     * Intentionally empty; all setup happens in initViews.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first because every following init step reads the bound view fields.
        ButterKnife.bind(this,view);
        uploadMessageGroupInfoExposure();
        initPresenter();
        initToolBarAndOpenNotifyView();
        initLoadingView();
        initRecyclerView();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives UnreadEvent
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上报消息主页面曝光
     */
    private void uploadMessageGroupInfoExposure(){
        // Exposure is reported for the FH and YM flavors; the XY branch reports nothing.
        if (isFHApp){
            ReportManagerFH.getInstance().reportMsgUv();
        }
        else if (isXyApp){
            // 喜柚不上报
        }
        else if (isYmApp){
            ReportManagerYM.getInstance().reportMsgUv();
        }
    }
    /**
     * 初始化 presenter
     */
    private void initPresenter(){
        if (isFHApp){
            mPresenter = new MessagePresenter(mActivity, new IMessageView.IMessageFH.IMessageFHGroupView() {
                @Override
                public void showGroupInfo(MessageFHGroupInfoEntity entity, int status) {
                    // Updates the loading view from status before the null check, so a failed or
                    // empty response still changes what is shown.
                    showLoadingView(status);
                    if (entity == null)return;
                    List<MessageFHGroupInfoItem> fhGroupInfoList = entity.getData();
                    // Sorting is delegated to the IVelroMexRouter implementation that
                    // ProtocolInterpreter resolves, rather than done here.
                    List<MessageFHGroupInfoItem> list = ProtocolInterpreter.getDefault().create(IVelroMexRouter.class).sortMessageFHList(fhGroupInfoList,mActivity);
                    // A null or empty sorted list shows the no-information state and leaves the
                    // adapter untouched, so earlier items are not replaced.
                    if (!EmptyCheckUtil.isNotEmpty(list)){
                        loadingView.showNoInform();
                    }
                    else {
                        mAdapter.setFhGroupItems(list,true);
                    }
                }
            });
        }
        else if (isXyApp || isYmApp ){
            // XY and YM share one presenter callback and entity type; they differ only in which
            // adapter setter receives the list.
            mPresenter = new MessagePresenter(mActivity, new IMessageView.IMessageXY.IMessageXYGroupView() {
                @Override
                public void showGroupInfo(MessageXYGroupInfoEntity entity, int status) {
                    showLoadingView(status);
                    if (entity == null)return;
                    MessageXYGroupInfoEntity.DataBean data = entity.getData();
                    if (data == null)return;
                    // 更新未读消息数量
                    boolean haveUnread = data.isHaveUnread();
                    int unreadAllCount = data.getUnreadAllCount();
                    // The unread count is posted before the list is checked, so the badge updates
                    // even when there are no groups to show.
                    UnreadManager.getInstance().postUnreadCount(haveUnread,unreadAllCount);
                    // 列表数据填充
                    List<MessageXYGroupInfoItem> list = data.getGroupInfoList();
                    if (!EmptyCheckUtil.isNotEmpty(list)){
                        loadingView.showNoInform();
                    }
                    else {
                        // Neither setter runs if no flavor flag is set here, although this
                        // callback is only built for XY or YM.
                        if (isXyApp){
                            mAdapter.setXyGroupItems(list,true);
                        }
                        else if (isYmApp){
                            mAdapter.setYmGroupItems(list,true);
                        }
                    }
                }
            });
        }
    }
    /**
     * 初始化loading
     */
    private void initLoadingView(){
        // For XY and YM, the loading view's vertical center is offset by the title bar height read
        // from dimens.
        if (isXyApp || isYmApp){
            // 按标题栏高度调整居中位置
            int height = (int) getResources().getDimension(R.dimen.fh_message_title_bar_height);
            loadingView.setScreenCenterY(height);
        }

        // These background colors match the ones initToolBarAndOpenNotifyView gives the root
        // layout for each flavor.
        if (isFHApp){
            loadingView.setLoadingViewRootBg(R.color.fh_message_F3F4F5);
        }
        else if (isXyApp){
            loadingView.setLoadingViewRootBg(R.color.fh_message_FAFAFA);
        }
        else if (isYmApp){
            loadingView.setLoadingViewRootBg(R.color.fh_message_F5F5F5);
        }
        // The screen starts in the loading state until the first showGroupInfo call; the retry
        // button then calls back into onLoadingSubmitBtnClick.
        loadingView.showLoading();
        loadingView.setOnLoadingBtnClickListener(this);
    }
    /**
     * A new controller is built on every call and given the response status, which decides between
     * content, empty and error states, with the no-message text used as the empty tip.
     */
    private void showLoadingView(int status){
        new GlobalLoadingViewController.Builder()
                .setLoadingViewRootBg(R.color.talvotix_F5F5F5)
                .setNoDataTips(getString(R.string.fh_message_no_message))
                .build()
                .showLoadingView(loadingView,null,status);
    }
    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        rvMainMessage.setLayoutManager(new LinearLayoutManager(mActivity));
        // adapter
        mAdapter = new MainMessageAdapter(mActivity);
        // Listeners for all three flavors are registered regardless of the active one; each
        // ignores a null item.
        mAdapter.setFhItemClickListener(new MainMessageAdapter.IMessageFHItemClick() {
            @Override
            public void onItemClick(MessageFHGroupInfoItem item) {
                if (item != null){
                    startActivityForFH(item);
                }

            }
        });
        mAdapter.setXyItemClickListener(new MainMessageAdapter.IMessageXYItemClick() {
            @Override
            public void onItemClick(MessageXYGroupInfoItem item) {
                if (item != null ){
                    startActivityForXY(item);
                }
            }
        });
        mAdapter.setYmItemClickListener(new MainMessageAdapter.IMessageYMItemClick() {
            @Override
            public void onItemClick(MessageXYGroupInfoItem item) {
                if (item != null ){
                    startActivityForYM(item);
                }
            }
        });
        // 用头尾布局适配器包装
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        rvMainMessage.setAdapter(adapter);
    }
    private void initToolBarAndOpenNotifyView(){
        if (isFHApp){
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.fh_message_F3F4F5));
            setStatusBarFix(status_bar_fix,R.color.fh_message_F3F4F5,true);
        }
        else if (isXyApp){
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.fh_message_FAFAFA));
            setStatusBarFix(status_bar_fix,R.color.fh_message_FAFAFA,true);
        }
        else if (isYmApp){
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.fh_message_F5F5F5));
            setStatusBarFix(status_bar_fix,R.color.fh_message_F5F5F5,true);
        }
        // 工具栏
        messageToolBarView.initEnvironment(mActivity,getArguments().getString("title"));
        // 打开消息通知
        messageOpenNotifyView.initEnvironment(mActivity);
    }

    private void startActivityForFH(MessageFHGroupInfoItem item){
        // Message type 6 goes to the router's jumpToKeFu instead of the detail activity; the click
        // is reported after either branch.
        if (item.getMessageType() == 6){
            ProtocolInterpreter.getDefault().create(IVelroMexRouter.class).jumpToKeFu(mActivity);
        }
        else {
            Intent intent = new Intent(mActivity, MessageDetailActivity.class);
            // MessageDetailActivity receives the type code and its display text under these extra
            // keys.
            intent.putExtra("messageType",item.getMessageType());
            intent.putExtra("messageTypeText",item.getTypeText());
            mActivity.startActivity(intent);
        }
        ReportManagerFH.getInstance().reportMsgClick(item.getMessageType());
    }

    private void startActivityForXY(MessageXYGroupInfoItem item){
        int groupId = item.getGroupId();
        String groupName = item.getGroupName();
        // The group id and name are serialized to a JSON object with fastjson, Base64-encoded by
        // StringUtils.getBase64 and passed as the params query value of the detail path.
        Map<String,Object> map = new HashMap<>();
        map.put("group_id",groupId);
        map.put("group_name",groupName);
        QuavolixDilutions.getInstance().openPath("xiyou:///message/list/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
        ReportManagerXY.getInstance().reportListEvent(mActivity,groupName);
    }

    private void startActivityForYM(MessageXYGroupInfoItem item){
        int groupId = item.getGroupId();
        String groupName = item.getGroupName();
        // Unlike FH and XY, YM reports the click before navigating.
        ReportManagerYM.getInstance().reportMsgClick(groupName);
        // Group names containing this fixed text open the service path; all others use the same
        // detail path and params encoding as XY.
        if(groupName.contains("客服")){
            QuavolixDilutions.getInstance().openPath("oblatia:///sale/service");
        } else {
            Map<String,Object> map = new HashMap<>();
            map.put("group_id",groupId);
            map.put("group_name",groupName);
            QuavolixDilutions.getInstance().openPath("xiyou:///message/list/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnreadEvent event){
        // Only the XY flavor reacts to these events; a null event is ignored.
        if (event == null || !isXyApp)return;
        switch (event.what){
            // 4102 reloads group info, 4103 empties the adapter, and any other value does nothing.
            case 4102:
                getData();
                break;
            case 4103:
                mAdapter.clearItems();
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // XY also reloads each time the fragment becomes visible, in addition to the reload in
        // onResume.
        if (isVisibleToUser && isXyApp){
            getData();
        }
    }
    private void getData(){
        // Guards the case where initPresenter matched no flavor.
        if (mPresenter != null){
            if (isFHApp){
                mPresenter.loadFhGroupInfo();
            }
            else if (isXyApp || isYmApp){
                mPresenter.loadXyGroupInfo();
            }

        }
    }
    @Override
    public void onLoadingSubmitBtnClick() {
        // The loading state is shown first; when there is no network, the no-network view replaces
        // it after 300 ms, so the spinner appears briefly before the error.
        loadingView.showLoading();
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())){
            getData();
        }
        else {
            HandlerUtil.getHandler().postDelayed(() -> showNoNetworkView(),300);
        }
    }

    private void showNoNetworkView(){
        loadingView.showNoNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the groups and refreshes the notification prompt, for all flavors.
        getData();
        messageOpenNotifyView.refreshData();
    }
}
