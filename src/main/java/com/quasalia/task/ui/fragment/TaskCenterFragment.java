/*
 * Runs the task center screen, which shows a gold-bean and love summary, a sign-in panel and a
 * task list, each filled when the presenter calls back through the ITaskView methods. getData
 * starts all three loads and switches views on login state. It runs at first setup, when the
 * fragment is unhidden, after a login succeeds, on retry from the loading view, and on resume
 * after a summary link was opened. A task click branches on the item's finish status: 0 runs the
 * task, with a comment dialog first for type 13, and 1 claims the reward, whose result reloads the
 * summary and list. The loading overlay is shown in initLoadingView and is only switched by
 * showHttpResultView while it is still visible.
 */
package com.quasalia.task.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.quasalia.task.R;
import com.quasalia.task.controller.TaskClickManager;
import com.quasalia.task.controller.TaskDialogController;
import com.quasalia.task.controller.YmTaskRedPointController;
import com.quasalia.task.custom.GoldBeansAndLoveView;
import com.quasalia.task.custom.SignInView;
import com.quasalia.task.presenter.TaskPresenter;
import com.quasalia.task.manager.SignTipsViewManager;
import com.quasalia.task.protocol.IFhTaskRouter;
import com.quasalia.task.report.TaskReportManager;
import com.quasalia.task.ui.adapter.TaskAdapter;
import com.quasalia.task.ui.entity.TaskDoTask;
import com.quasalia.task.ui.entity.TaskGoldAndLove;
import com.quasalia.task.ui.entity.TaskItem;
import com.quasalia.task.ui.entity.TaskListBean;
import com.quasalia.task.ui.entity.TaskReceiveReward;
import com.quasalia.task.ui.entity.TaskReward;
import com.quasalia.task.ui.entity.TaskSignDetail;
import com.quasalia.task.ui.entity.TaskUserSignIn;
import com.quasalia.task.ui.listener.ICommentListener;
import com.quasalia.task.ui.listener.ITaskItemClickListener;
import com.quasalia.task.ui.view.ITaskView;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.controller.FhLoginController;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.RefreshViewManager;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 任务中心
 */
public class TaskCenterFragment extends BaseLazyFragment implements ITaskItemClickListener, ITaskView {
    /**
     * These view fields are assigned by TaskCenterFragment_ViewBinding when ButterKnife.bind runs
     * in initViews, and set back to null by unbind in onDestroy, so they are null before initViews
     * and after destroy.
     */
    ImageView ivBack;
    TextView tvTitle;
    LinearLayout llNotLoginLayout;
    RecyclerView rvTasks;
    TextView tvTaskRules;
    TextView tvLogin;
    ImageView ivDefault;
    SignInView signInView;
    NestedScrollView nestedScrollView;
    XRefreshView refreshView;
    GoldBeansAndLoveView goldBeansAndLoveView;
    View viewTopBarLayout;
    LoadingView mLoadingView;
    View lvParent;
    View mStatusBarFix;

    /**
     * Holds the binding from initViews; onDestroy null-checks it in case the fragment is destroyed
     * before initViews has run.
     */
    private Unbinder unbinder;
    /**
     * Created in initViews; refreshTaskListData and onResume null-check it because they can be
     * called before that.
     */
    private TaskPresenter mPresenter;
    private TaskAdapter mAdapter;

    // 是否跳转过金豆/爱心H5页面，返回时需要刷新数据
    private boolean isGoToGoldAndLoveH5 = false;
    /**
     * Set by showSignInResult to whether the sign-in call returned 200, then passed to signInView
     * with the detail loaded right after; false until a sign-in result arrives.
     */
    private boolean isNeedToShowSignAnim;

    /**
     * jumpType 非0时显示返回按钮
     */
    public static TaskCenterFragment newInstanceByActivityParent()
    {
        // No "title" argument is stored, so initViews falls back to its default title.
        TaskCenterFragment fragment = new TaskCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("jumpType", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_task_fragment_native_task;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected int getDefStatusBarColorRes() {
        return R.color.talvotix_root_bg;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Without arguments type stays 0, so the back button is hidden.
        int type = 0;
        String titleStr = null;
        if (bundle != null) {
            type = bundle.getInt("jumpType", 0);
            titleStr = bundle.getString("title");
        }
        // A null or empty title is replaced by the fixed default text.
        tvTitle.setText(!EmptyCheckUtil.isNotEmpty(titleStr) ? "赚金豆" : titleStr);
        ivBack.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        // The presenter must exist before getData, and getData comes last so the adapter, loading
        // view and listeners are in place before any load starts.
        mPresenter = new TaskPresenter(mActivity, this);
        initStatusBar();
        initLoadingView();
        initRefresh();
        initScrollView();
        initNativeTaskAdapter();
        initListener();
        getData();
    }

    private void changeStatusBar() {
        // Only when isYmApp is set does the status bar go transparent; the translucent flag is
        // added on Xiaomi or Meizu devices or on API 23 and above.
        if(isYmApp){
            StatusBarUtil.transStatusBar(mActivity);
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setStatusBarTranslucent(mActivity, true);
            }
        }
    }

    /**
     * The three loads start whether or not the user is logged in. Logged in shows the sign-in and
     * summary views and hides the login prompt; logged out does the reverse.
     */
    private void getData() {
        mPresenter.loadGoldCoinsAndLove();
        mPresenter.loadSignIn();
        mPresenter.loadTaskList();
        YmTaskRedPointController.getInstance().refreshTabRedPoint();
        signInView.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        goldBeansAndLoveView.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        llNotLoginLayout.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        // The first callback opens the summary's gendan link and the second opens its
        // gold-and-love link.
        goldBeansAndLoveView.setOnListener(gendanLink -> openGendanLink(gendanLink),
                goldAndLoveLink -> openGoldAndLoveLink(goldAndLoveLink));
        // throttleFirst drops further clicks within 500 ms of the first, so a double tap opens
        // only one page or login flow.
        RxView.clicks(tvTaskRules).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onRuleClick(aVoid));
        RxView.clicks(tvLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onLoginClick(aVoid));
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onBackClick(aVoid));
    }

    private void initLoadingView() {
        // The overlay shows its loading state as soon as the view is built, before any result
        // arrives.
        lvParent.setVisibility(View.VISIBLE);
        mLoadingView.setLoadingViewRootBg(R.color.common_default_bg_color);
        mLoadingView.showLoading();

        mLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                lvParent.setVisibility(View.VISIBLE);
                mLoadingView.setLoadingViewRootBg(R.color.common_default_bg_color);
                mLoadingView.showLoading();
                // With no network, the no-network state is posted after 300 ms, so the loading
                // state just shown stays visible that long instead of being replaced at once.
                if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                    getData();
                } else {
                    HandlerUtil.getHandler().postDelayed(() -> showNoNetworkState(), 300);
                }
            }

            private void showNoNetworkState() {
                mLoadingView.setLoadingViewRootBg(R.color.common_default_bg_color);
                mLoadingView.showNoNetwork();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initNativeTaskAdapter() {
        // Nested scrolling is turned off so the list scrolls with the enclosing NestedScrollView
        // rather than on its own.
        rvTasks.setNestedScrollingEnabled(false);
        rvTasks.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new TaskAdapter(mActivity);
        mAdapter.setClickListener(this);
        rvTasks.setAdapter(mAdapter);
    }

    private void initScrollView() {
        // Any scroll of the page dismisses the sign-in tips bubble.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void initRefresh() {
        refreshView.setPinnedTime(300);
        refreshView.setCustomHeaderView(RefreshViewManager.getInstance().getRefreshViewHeadLayout(mActivity));
        refreshView.setPinnedContent(true);
        // A refresh reloads everything through getData.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getData();
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
        // Pull refresh and the view itself are disabled here, so onRefresh only fires if they are
        // enabled again elsewhere.
        refreshView.setPullRefreshEnable(false);
        refreshView.setEnabled(false);
    }

    private void initStatusBar() {
        setStatusBarFix(mStatusBarFix, R.color.talvotix_root_bg, true);
        changeStatusBar();
    }

    @Override
    public void onDestroy() {
        // Clears the view fields and dismisses the sign-in bubble so it does not outlive the
        // fragment.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        removeSignTipsView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads all data and reapplies the status bar styling.
        if (!hidden) {
            getData();
            changeStatusBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeSignTipsView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by the link callbacks; clearing it after the reload stops later resumes
        // from reloading again.
        if (isGoToGoldAndLoveH5) {
            getData();
            isGoToGoldAndLoveH5 = false;
        }
        // getShown is a flag on the shared dialog controller; this fragment reloads the list and
        // then resets it, so it is consumed once.
        if (TaskDialogController.getInstance().getShown()) {
            if (mPresenter != null) {
                mPresenter.loadTaskList();
            }
            TaskDialogController.getInstance().setShown(false);
        }
    }

    @Override
    public void onTaskItemClick(int position, TaskItem item) {
        // Checks run in order: network, then login, then the item's status; a failed check stops
        // the click.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.getInstance().showLong(getString(R.string.show_not_network_tip));
            return;
        }
        if (!isLogin()) {
            // 跳登录
            jumpLogin();
            return;
        }
        // Only statuses 0 and 1 are handled; any other value does nothing.
        int finishTaskStatus = item.getUserTaskFinishStatus();
        int finishTaskNotifyType = item.getFinishTaskNotifyType();

        if (finishTaskStatus == 0) {
            // Type 13 asks for a comment first: sending opens the feedback page with
            // {"task_type":13} as base64 JSON params, and cancelling proceeds like any other task.
            if (item.getTaskType() == 13) {
                TaskDialogController.getInstance().showCommentDialog(mActivity, new ICommentListener() {
                    @Override
                    public void onCommentSent() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("task_type", item.getTaskType());
                        QuavolixDilutions.getInstance().openPath("oblatia:///native/new/task/feedback?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
                    }

                    @Override
                    public void onCommentCancelled() {
                        if (item.getFinishTaskNotifyType() == 2) {
                            mPresenter.loadUserTask(item.getTaskType());
                        }
                        TaskClickManager.getInstance().handleItemClick(mActivity, item);
                    }

                    @Override
                    public void onClose() {

                    }
                }, item);
            } else {
                // Notify type 2 starts loadUserTask before the click handler runs; its result
                // comes back through showDoUserTask.
                if (finishTaskNotifyType == 2) {
                    mPresenter.loadUserTask(item.getTaskType());
                }
                TaskClickManager.getInstance().handleItemClick(mActivity, item);
            }
            // This report is sent for every status-0 click, even while the comment dialog is still
            // open.
            TaskReportManager.getInstance().reportJindouClick(item.getExecuteTaskClickEventName());
        } else if (finishTaskStatus == 1) {
            // The reward result comes back through showReceiveTaskReward.
            mPresenter.receiveReward(item.getUserTaskId());
            TaskReportManager.getInstance().reportLabelClick(item.getReceiveRewardClickEventName());
        }
    }

    public void refreshTaskListData() {
        if (mPresenter != null) {
            mPresenter.loadTaskList();
        }
    }

    @Override
    public void showDoUserTask(TaskDoTask doTask) {
        // A null response or null data is ignored; only a true status reloads the list and the
        // red-point info.
        if (doTask == null) {
            return;
        }
        TaskDoTask.DataBean dataBean = doTask.getData();
        if (dataBean == null) {
            return;
        }
        if (dataBean.isStatus()) {
            mPresenter.loadTaskList();
            YmTaskRedPointController.getInstance().fetchTaskSimpleInfo();// 重新请求任务的数据
            YmTaskRedPointController.getInstance().refreshTabRedPoint();
        }
    }

    @Override
    public void showGoldCoinsAndLove(TaskGoldAndLove goldAndLove) {
        // The title view is passed along with the data to the summary view.
        goldBeansAndLoveView.initData(tvTitle, goldAndLove);
    }

    @Override
    public void showHttpResultView(int isSuccess) {
        // A running pull refresh is stopped first, whatever the result.
        if (refreshView.mPullRefreshing) {
            refreshView.stopRefresh();
        }
        // Once the overlay is hidden after a success, later results are ignored here, so a failed
        // reload does not cover content already shown.
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Code 2 shows the content, 1 the load-failed page and 0 the no-network page; any other
        // code leaves the overlay as it is.
        if (isSuccess == 2) {
            refreshView.setVisibility(View.VISIBLE);
            lvParent.setVisibility(View.GONE);
            mLoadingView.setGone();
        } else if (isSuccess == 1) {
            refreshView.setVisibility(View.GONE);
            lvParent.setVisibility(View.VISIBLE);
            mLoadingView.setLoadingViewRootBg(R.color.common_default_bg_color);
            mLoadingView.showLoadFailed();
        } else if (isSuccess == 0) {
            refreshView.setVisibility(View.GONE);
            lvParent.setVisibility(View.VISIBLE);
            mLoadingView.setLoadingViewRootBg(R.color.common_default_bg_color);
            mLoadingView.showNoNetwork();
        }
    }

    @Override
    public void showReceiveTaskReward(TaskReceiveReward receiveReward) {
        if (receiveReward == null) {
            return;
        }
        // A 200 with data shows the reward dialog and reloads the summary and list; a 500 with a
        // non-empty message shows it as a toast; any other status is silent.
        if (receiveReward.getStatus() == 200) {
            TaskReward taskReward = receiveReward.getData();
            if (taskReward != null) {
                // 奖励弹窗展示
                TaskDialogController.getInstance().showTaskDialog(mActivity, taskReward);
                mPresenter.loadGoldCoinsAndLove();
                mPresenter.loadTaskList();
            }
        } else if (receiveReward.getStatus() == 500 && EmptyCheckUtil.isNotEmpty(receiveReward.getMsg())) {
            ToastUtil.getInstance().showLong(receiveReward.getMsg());
        }
    }

    @Override
    public void showSignInDetailInfoView(TaskSignDetail signDetail) {
        signInView.initData(mActivity, isNeedToShowSignAnim, signDetail);
    }

    @Override
    public void showSignInResult(TaskUserSignIn userSignIn) {
        if (userSignIn != null) {
            // The dialog and summary reload need both status 200 and a non-empty reward list; a
            // 200 with an empty list shows nothing.
            if (userSignIn.getStatus() == 200) {
                // 领奖弹窗展示
                TaskReward taskReward = userSignIn.getData();
                if (taskReward != null && EmptyCheckUtil.isNotEmptyList(taskReward.getUserRewardInfoList())) {
                    // 奖励弹窗展示
                    TaskDialogController.getInstance().showTaskDialog(mActivity, taskReward);
                    mPresenter.loadGoldCoinsAndLove();
                }
            }
            // The animation flag follows the status alone, so a 200 without rewards still animates
            // the sign-in panel.
            isNeedToShowSignAnim = userSignIn.getStatus() == 200;
        }
        // The detail reload runs even for a null result, so the sign-in panel is refreshed after
        // every attempt.
        mPresenter.loadSignInDetail();
    }

    @Override
    public void showTaskList(TaskListBean taskListBean) {
        // A null bean, null data or an empty list all hide the RecyclerView; only a non-empty list
        // is passed to the adapter.
        if (taskListBean == null) {
            rvTasks.setVisibility(View.GONE);
            return;
        }
        TaskListBean.DataBean dataBean = taskListBean.getData();
        if (dataBean == null) {
            rvTasks.setVisibility(View.GONE);
            return;
        }
        List<TaskItem> taskList = dataBean.getDataList();
        if (EmptyCheckUtil.isNotEmptyList(taskList)) {
            rvTasks.setVisibility(View.VISIBLE);
            mAdapter.updateItems(taskList, true);
        } else {
            rvTasks.setVisibility(View.GONE);
        }
    }

    private void openGendanLink(String gendanLink) {
        // An empty link skips opening, but the click report below is still sent.
        if (EmptyCheckUtil.isNotEmpty(gendanLink)) {
            GendanManager.getInstance().dealGendangLink(mActivity, gendanLink, "", new GendanCallBack() {
                @Override
                public void dealWithLinkResult(String linkUrl) {
                    // Setting the flag after parsing the link makes onResume reload all data when
                    // the user returns.
                    ProtocolUriManager.getInstance().parserUri(linkUrl);
                    isGoToGoldAndLoveH5 = true;
                }
            });
        }
        TaskReportManager.getInstance().reportEarningTodayClick();
    }

    private void openGoldAndLoveLink(String goldAndLoveLink) {
        // Same flow as openGendanLink: an empty link is skipped, the flag makes onResume reload,
        // and the report is always sent.
        if (EmptyCheckUtil.isNotEmpty(goldAndLoveLink)) {
            GendanManager.getInstance().dealGendangLink(mActivity, goldAndLoveLink, "", new GendanCallBack() {
                @Override
                public void dealWithLinkResult(String linkUrl) {
                    ProtocolUriManager.getInstance().parserUri(linkUrl);
                    isGoToGoldAndLoveH5 = true;
                }
            });
        }
        TaskReportManager.getInstance().reportHeartEarningClick();
    }

    private boolean isLogin() {
        return FhLoginController.getInstance().hasLogin();
    }

    /**
     * 通过URI协议跳转H5页面
     */
    private void jumpToWebView(String clickedLink) {
        // The link is wrapped as {"link": clickedLink}, serialized to JSON, base64-encoded,
        // appended as the params query, and the router built by ProtocolInterpreter performs the
        // jump.
        Map<String, String> map = new HashMap<>(1);
        map.put("link", clickedLink);
        String base64 = StringUtils.getBase64(JSON.toJSONString(map));
        String url = "xiyou:///open/url?params=" + base64;
        ProtocolInterpreter.getDefault().create(IFhTaskRouter.class).protocolJump(mActivity, url);
    }

    /**
     * 跳登录
     */
    private void jumpLogin() {
        // A successful login reloads everything so the logged-in views replace the login prompt;
        // cancel and failure do nothing.
        FhLoginController.getInstance().checkLogin(mActivity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                getData();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void onRuleClick(Void aVoid) {
        String clickedLink;
        // The session's https switch picks the scheme; the host and path are the same either way.
        if (Session.getInstance().isOpenHttpsSwitch()) {
            clickedLink = "https://" + "lh.taskcenter.example/home/taskrule";
        } else {
            clickedLink = "http://" + "lh.taskcenter.example/home/taskrule";
        }
        jumpToWebView(clickedLink);
        TaskReportManager.getInstance().reportTaskRuleClick();
    }

    private void onLoginClick(Void aVoid) {
        jumpLogin();
        TaskReportManager.getInstance().reportTaskLoginClick();
    }

    // 移除签到气泡
    private void removeSignTipsView() {
        SignTipsViewManager.getInstance().dismiss();
    }

    // 返回按钮点击的时候
    private void onBackClick(Void aVoid) {
        // This finishes the whole host activity; the back button is only visible when jumpType is
        // non-zero.
        if (mActivity != null) {
            mActivity.finish();
        }
    }
    // 监听主界面上下移动，移除浮窗显示
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        removeSignTipsView();
    }
}
