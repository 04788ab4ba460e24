/*
 * Runs a task-and-reward screen. The fragment binds its views, creates a presenter that loads
 * home, sign-in, amount, task-list and banner data, and receives each result through the
 * INativeTaskView callbacks, which show or hide sections and fill the sign-in view, the gold/love
 * header and the task adapter. A tapped task row goes through onClickItem, which checks the
 * network and login, then uses the row's status to either open the task's jump or ask the
 * presenter to claim a reward. The tapped row position is kept in fields that the later add and
 * claim callbacks read to patch that row.
 */
package com.quasalia.ui.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.task.NativeAddTaskEntry;
import com.quasalia.entity.task.NativeTaskAmountBean;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.entity.task.NativeTaskModuleListEntry;
import com.quasalia.entity.task.NativeTaskReceiveJinBiEntry;
import com.quasalia.entity.task.NativeTaskRewardInfoItem;
import com.quasalia.entity.task.NativeTaskSignInfoBean;
import com.quasalia.ui.task.adapter.NativeTaskAdapter;
import com.quasalia.ui.task.contracts.NativeTaskContract;
import com.quasalia.ui.task.presenter.NativeTaskPresenterIml;
import com.quasalia.ui.task.view.GoldBeansAndLoveView;
import com.quasalia.ui.task.view.SignInView;
import com.quasalia.ui.task.view.SignTipsViewManager;
import com.quasalia.ui.task.view.TaskDialogController;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.utils.task.NativeTaskClickUtil;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.HomeBanner;
import com.braribex.view.IAdBannerView;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.entity.ProtocolResultEntity;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.syrora.ui.search.constants.SearchGaController;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.view.RoundCornerRelativeLayout;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the adapter's row-click listener and the banner callback target,
 * so the data results, row taps and ad results all arrive at this one instance.
 */
public class NativeTaskFragment extends BaseLazyFragment implements NativeTaskContract.INativeTaskView, NativeTaskAdapter.ItemClickListener, IAdBannerView {
    @BindView(R.id.refreshView)
    XRefreshView refreshView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.goldBeansAndLoveView)
    GoldBeansAndLoveView goldBeansAndLoveView;
    @BindView(R.id.lLTaskRecyclerView)
    LinearLayout lLTaskRecyclerView;
    @BindView(R.id.rvTasks)
    RecyclerView rvTasks;
    @BindView(R.id.llTasksDefault)
    LinearLayout llTasksDefault;
    @BindView(R.id.signInView)
    SignInView signInView;
    @BindView(R.id.rlTaskGoldBeanHead)
    RoundCornerRelativeLayout rlTaskGoldBeanHead;
    @BindView(R.id.lvParent)
    View lvParent;
    @BindView(R.id.llTaskBanner)
    LinearLayout llTaskBanner;
    @BindView(R.id.llNotLoginLayout)
    LinearLayout llNotLoginLayout;
    @BindView(R.id.viewTopBarLayout)
    View viewTopBarLayout;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;

    /**
     * Created in initViews and released in onDestroy, which also unbinds the views.
     */
    private Unbinder unbinder;
    private NativeTaskPresenterIml mPresenter;
    private NativeTaskAdapter mAdapter;
    /**
     * True when jumpType is 0. It hides the back button and lets changeAlpha force the top bar to
     * full opacity.
     */
    private boolean mIsTabType;
    /**
     * Row tapped before the current one. The duplicate-claim check compares it with
     * mCurrentUserClickTaskPosition.
     */
    private int mLastUserClickTaskPosition = 0;
    /**
     * Row of the most recent tap. addTaskSucceedView and receiveJinBiView patch this row when
     * their responses arrive.
     */
    private int mCurrentUserClickTaskPosition = 0;
    /**
     * Set when a claim request is sent and cleared when its response is handled, so a second tap
     * on the same row in between is refused.
     */
    private boolean mIsReceiveJinBiStatus;
    private BannerGaHelper mAdBannerUtil;
    private NativeTaskClickUtil mNativeTaskClickUtil;
    /**
     * Written by setStatusBarFix. It decides whether changeAlpha also makes the status bar strip
     * opaque.
     */
    private boolean mChangeStatusBarGbColor;

    /**
     * Both arguments are read back in initViews. A jumpType of 0 puts the screen in tab mode.
     */
    public static NativeTaskFragment newInstance(int jumpType, String tabName) {
        Bundle args = new Bundle();
        args.putInt("jumpType", jumpType);
        args.putString("tabName", tabName);
        NativeTaskFragment fragment = new NativeTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_native_task;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    /**
     * Binding must come first, because every later init step touches bound views. initHeadLayout
     * runs setStatusBarFix before changeAlpha, so the status bar flag is set before it is read.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        int jumpType = 0;
        String tabName = "赚金豆";
        Bundle bundle = getArguments();
        if (null != bundle) {
            jumpType = bundle.getInt("jumpType", 0);
            // The default title only applies when there are no arguments at all. When a bundle
            // exists, its tabName replaces the default even if it is absent.
            tabName = bundle.getString("tabName");
        }

        tvTitle.setText(tabName);
        mIsTabType = jumpType == 0;
        mNativeTaskClickUtil = new NativeTaskClickUtil(mActivity);
        mAdBannerUtil = new BannerGaHelper(mActivity);
        mPresenter = new NativeTaskPresenterIml(mActivity, this);
        mPresenter.attachView(this);
        // The banner request starts here, before the views are set up. Its result comes back
        // through updateSortAd.
        mPresenter.getTaskAdBannerData(mActivity, this);
        initHeadLayout();
        initLoadingView();
        initRefresh();
        initScrollView();
        initNativeTaskAdapter();
        initListener();
    }

    private void initHeadLayout() {
        setStatusBarFix();
        ivBack.setVisibility(mIsTabType?View.GONE:View.VISIBLE);
        changeAlpha();
    }

    /**
     * Only tab mode changes anything, and it always sets full opacity whatever the scroll offset.
     * Calling it on every scroll therefore just reapplies alpha 1. In non-tab mode the bars keep
     * their alpha.
     */
    private void changeAlpha() {
        if (mIsTabType) {
            viewTopBarLayout.setAlpha(1.0f);
            if (mChangeStatusBarGbColor) {
                mStatusBarFix.setAlpha(1.0f);
            }
        }
    }

    /**
     * The page stays in the loading state until showHttpResultView replaces it. The retry button
     * reloads both the home data and the banner.
     */
    private void initLoadingView() {
        lvParent.setVisibility(View.VISIBLE);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(() -> {
            refreshTaskData();//点击刷新
        });
    }

    /**
     * The header stays pinned for 300 ms after a refresh.
     */
    private void initRefresh() {
        refreshView.setPinnedTime(300);
        refreshView.setCustomHeaderView(new XRefreshLayout(mActivity)); // 设置浮动头部View
        refreshView.setPinnedContent(true); // 设置顶部是否固定
        refreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                mPresenter.getTaskHomeData();//下拉刷新
                mPresenter.getTaskAdBannerData(mActivity, NativeTaskFragment.this);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
        // Pull refresh is switched off right after the listener is set, so a pull gesture does not
        // start a reload while both flags stay false.
        refreshView.setPullRefreshEnable(false);
        refreshView.setEnabled(false);
    }

    private void initScrollView() {
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Each handled click also uploads an event label, except the back button, which only finishes
     * the activity.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ivBack, R.id.tvTaskRules, R.id.tvLogin})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tvLogin://跳转登录
                jumpLogin();
                mPresenter.uploadClickEventWithLabel("task_login");
                break;
            case R.id.tvTaskRules://赚金豆规则
                String url = QuasaliaApiUrls.getInstance2().getNativeTaskRules();
                PageJumpUtil.openBrowser(mActivity, url, "");
                mPresenter.uploadClickEventWithLabel("task_rule");
                break;
            case R.id.ivBack:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    private void jumpLogin() {
        // Passes a come_from marker so the opened page can tell it was started from this task
        // screen.
        PageJumpUtil.openDataForResult(mActivity, true, 0, "come_from", "come_from_native_task", null, 0);
    }

    private void initNativeTaskAdapter() {
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        rvTasks.setNestedScrollingEnabled(false);
        rvTasks.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new NativeTaskAdapter(mActivity);
        mAdapter.setItemClickListener(this);
        rvTasks.setAdapter(mAdapter);
    }

    /**
     * Both header areas route their link through GendanManager, which hands back a link to open in
     * the browser. The click label is uploaded even when the link is empty.
     */
    private void initListener() {
        goldBeansAndLoveView.setOnListener(new GoldBeansAndLoveView.IUserClickOnGoldBeansLayoutListener() {
            @Override
            public void onGoldLayoutClick(String aurl) {
                if (EmptyCheckUtil.isNotEmpty(aurl)) {
                    GendanManager.getInstance().dealGendangLink(mActivity, aurl, "",
                            new GendanCallBack(){
                                @Override
                                public void dealWithLinkResult(String aurl) {
                                    PageJumpUtil.openBrowser(mActivity, aurl, "");
                                }

                            });
                }

                mPresenter.uploadClickEventWithLabel("task_earning_today");
            }
        }, new GoldBeansAndLoveView.IUserClickOnLoveLayoutListener() {
            @Override
            public void onLoveLayoutClick(String aurl) {
                if (EmptyCheckUtil.isNotEmpty(aurl)) {
                    GendanManager.getInstance().dealGendangLink(mActivity, aurl, "",
                            new GendanCallBack(){
                                @Override
                                public void dealWithLinkResult(String aurl) {
                                    PageJumpUtil.openBrowser(mActivity, aurl, "");
                                }
                            });
                }
                mPresenter.uploadClickEventWithLabel("heart_earning");
            }
        });
    }

    /**
     * Any scroll reapplies the header alpha and dismisses the sign-in tip popup, so the tip never
     * stays over moved content.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        changeAlpha();
        removeSignTipsView();
    }

    private void refreshTaskData() {
        mPresenter.getTaskHomeData();
        mPresenter.getTaskAdBannerData(mActivity, this);
    }

    /**
     * A signStaus of 1 counts as signed. If the sign view reports its drawing as incomplete, the
     * sign-in data is requested again. Only a signed bean refreshes the header with today's gold
     * and love values and opens the reward dialog.
     */
    @Override
    public void showSignSucceedView(NativeTaskSignInfoBean bean) {
        if (null != bean) {
            boolean isSigned = bean.getSignStaus() == 1;
            signInView.initData(mActivity, isSigned, bean, (drawComplete) -> {
                if (!drawComplete) {
                    mPresenter.getTaskSignInData();
                }
            });
            if (isSigned) {
                goldBeansAndLoveView.refreshData(tvTitle, bean.getJinBiInToday(), bean.getLoveRewardBalance());
                TaskDialogController.getInstance().showRewardDialog(mActivity, bean.getRewardInfo());
            }
        }
    }

    /**
     * A running pull refresh is stopped first. Page-state changes only happen while the loading
     * view is visible. Status 0 shows the content, 1 the load-failed state and 2 the no-network
     * state. After the first success hides the loading view, a later status 1 changes nothing on
     * screen.
     */
    @Override
    public void showHttpResultView(int status) {
        if (refreshView != null) {
            if (refreshView.mPullRefreshing) {
                refreshView.stopRefresh();
            }
        }
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (status == 0) {
                refreshView.setVisibility(View.VISIBLE);
                lvParent.setVisibility(View.GONE);
                mLoadingView.setGone();
            } else if (status == 1) {
                refreshView.setVisibility(View.GONE);
                lvParent.setVisibility(View.VISIBLE);
                mLoadingView.showLoadFailed();
            } else if (status == 2) {
                refreshView.setVisibility(View.GONE);
                lvParent.setVisibility(View.VISIBLE);
                mLoadingView.showNoNetwork();
            }
        }
    }

    /**
     * The header is hidden when logged out or when no amount data came back. Otherwise it is built
     * from the reward entry list.
     */
    @Override
    public void showAmountView(NativeTaskAmountBean bean, String source) {
        if (Session.getInstance().isLogin()) {
            if (null != bean) {
                List<NativeTaskRewardInfoItem> rewardInfoItems = bean.getRewardEntryInfoList();
                goldBeansAndLoveView.initData(tvTitle, rewardInfoItems);
            } else {
                goldBeansAndLoveView.setVisibility(View.GONE);
            }
        } else {
            goldBeansAndLoveView.setVisibility(View.GONE);
        }
    }

    /**
     * Login decides whether the sign view or the login prompt is shown. A null bean, or a status
     * of -1 or 0, requests fresh sign-in data instead of drawing. Any other status draws with the
     * signed flag false.
     */
    @Override
    public void showSignInView(NativeTaskSignInfoBean bean) {
        signInView.setVisibility(Session.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        llNotLoginLayout.setVisibility(!Session.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (null != bean) {
            int signStatus = bean.getSignStaus();
            if (signStatus == -1 || signStatus == 0) {
                mPresenter.getTaskSignInData();
            } else {
                signInView.initData(mActivity, false, bean, (drawComplete) -> {
                    if (!drawComplete) {
                        mPresenter.getTaskSignInData();
                    }
                });
            }
        } else {
            mPresenter.getTaskSignInData();
        }
    }

    /**
     * Only the first module's task list is shown. An empty or null list shows the default
     * placeholder instead. A null first module leaves the adapter unchanged.
     */
    @Override
    public void showTaskListView(List<NativeTaskModuleListEntry> moduleLists) {
        lLTaskRecyclerView.setVisibility(EmptyCheckUtil.isListNotEmpty(moduleLists) ? View.VISIBLE : View.GONE);
        llTasksDefault.setVisibility(!EmptyCheckUtil.isListNotEmpty(moduleLists) ? View.VISIBLE : View.GONE);
        if (EmptyCheckUtil.isListNotEmpty(moduleLists)) {
            NativeTaskModuleListEntry taskModule = moduleLists.get(0);
            if (null != taskModule) {
                List<NativeTaskItem> taskItems = taskModule.getTaskList();
                mAdapter.setTaskList(taskItems, true);
            }
        }
    }

    /**
     * Only a response marked as added updates the row, and it patches the row at
     * mCurrentUserClickTaskPosition.
     */
    @Override
    public void addTaskSucceedView(NativeAddTaskEntry.DataBean bean) {
        if (null != bean && bean.isIsAdd()) {
            mAdapter.updateTaskStatus(mCurrentUserClickTaskPosition, bean.getTaskStatus(), bean.getProgressDes());
        }
    }

    /**
     * The position is stored before any check, so a tap refused for missing network or login still
     * moves the current position.
     */
    @Override
    public void onClickItem(int position, NativeTaskItem item) {
        mCurrentUserClickTaskPosition = position;
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.getInstance().showLong(getString(R.string.show_not_network_tip));
            return;
        }
        if (!Session.getInstance().isLogin()) {
            jumpLogin();
            return;
        }
        int taskStatus = item.getTaskStatus();

        // Status 1 returns at once, which skips both the last-position update and the click
        // upload. Status 2 stamps the row position and server time on the item before jumping.
        // Status 3 claims a reward.
        switch (taskStatus) {
            case 1://已完成
                return;
            case 2://去完成
                item.setPosition(position);
                if (null != mPresenter) {
                    item.setServerTime(mPresenter.getServerTime());
                }
                taskNotifyType(item);
                break;
            case 3://领取
                // Example: a tap on row 2 sends a claim and sets the flag. A second tap on row 2
                // before the response finds last = current = 2 and the flag set, so the toast is
                // shown. A tap on row 5 instead sends a new claim.
                if ((mLastUserClickTaskPosition == mCurrentUserClickTaskPosition) && mIsReceiveJinBiStatus) {
                    ToastUtil.getInstance().showShort("请勿重复领取");
                } else {
                    mIsReceiveJinBiStatus = true;
                    mPresenter.setTaskSourceType(item.getTaskSourceType());
                    mPresenter.receiveJinBiData();
                }
                break;
            default:
                break;
        }
        mLastUserClickTaskPosition = mCurrentUserClickTaskPosition;
        //上传点击统计
        if (EmptyCheckUtil.isNotEmpty(item.getClickEventLabel())) {
            mPresenter.uploadClickEventWithLabel(item.getClickEventLabel());
        }
    }

    /**
     * A completeNoticeType of 1 goes straight to serverExec without recording the task first. A
     * value of 2 goes through clientNotify. Any other value only reports the search click.
     */
    private void taskNotifyType(NativeTaskItem item) {
        String redirectUrl = item.getRedirectUrl();
        String commentText = "";
        if (redirectUrl.contains("commentText=")) {
            int commentTextIndex = redirectUrl.indexOf("commentText=");
            commentText = redirectUrl.substring(commentTextIndex + 12);
        }
        biGaSearch(redirectUrl);
        int taskNotifyType = item.getCompleteNoticeType();
        switch (taskNotifyType) {
            case 1://1 服务器通知
                serverExec(redirectUrl, taskNotifyType, item, false);
                break;
            case 2://2 客户端知晓(触发)
                clientNotify(redirectUrl, taskNotifyType, item);
                break;
            default:
                break;
        }
    }

    /**
     * Reports a search click only when the redirect targets the search transfer path.
     */
    private void biGaSearch(String redirectUrl) {
        if (TextFormatUtils.isValidText(redirectUrl) && redirectUrl.contains("/native/searchTransfer")) {
            SearchGaController.Companion.getInstance().reportClickSearchDefault();
        }
    }

    /**
     * The source type is set first, so the presenter's later add call refers to this task. When
     * the condition holds, the jump callback's protocol result decides whether to record the task.
     * Otherwise serverExec is called with true, so the task is recorded before the jump.
     */
    private void clientNotify(String redirectUrl, int notifyType, NativeTaskItem item) {
        mPresenter.setTaskSourceType(item.getTaskSourceType());
        if (mPresenter.isConditional(item)) {//达到任务条件
            mNativeTaskClickUtil.gotoCommonJump(item, (entry) -> {
                handleProtocolResult(entry);
            });
        } else {
            serverExec(redirectUrl, notifyType, item, true);
        }
    }

    /**
     * A redirect containing /openMarket is treated as a praise task. The dialog takes over the
     * jump and gets the presenter, click helper, item and notify type. Any other redirect jumps
     * with no result callback.
     */
    private void serverExec(String redirectUrl, int notifyType, NativeTaskItem item, boolean isConditional) {
        boolean isPraiseTask = EmptyCheckUtil.isNotEmpty(redirectUrl) && redirectUrl.contains("/openMarket");
        if (isPraiseTask) {
            TaskDialogController.getInstance().showPraiseDialog(mActivity, mPresenter, mNativeTaskClickUtil, item, notifyType);
        } else {
            if (isConditional) {
                mPresenter.addNativeTaskData();
            }
            mNativeTaskClickUtil.gotoCommonJump(item, null);
        }
    }

    /**
     * The task is recorded when no result comes back or when rt equals 1. Any other rt leaves it
     * unrecorded.
     */
    private void handleProtocolResult(ProtocolResultEntity result) {
        if (null != result) {
            if (result.getRt() == 1) {
                mPresenter.addNativeTaskData();
            }
        } else {
            mPresenter.addNativeTaskData();
        }
    }

    /**
     * On status 1, a returned taskStatus of 4 reloads the whole task list. Any other taskStatus
     * patches just the tapped row. Statuses -1 and -2 only show the server prompt, if there is
     * one. A null bean returns before the duplicate-claim flag is cleared.
     */
    @Override
    public void receiveJinBiView(NativeTaskReceiveJinBiEntry.DataBean bean) {
        if (null == bean) {
            return;
        }
        if (bean.getStatus() == 1) {
            TaskDialogController.getInstance().showRewardDialog(mActivity, bean.getRewardInfo());
            String gold = getGoldCount(bean);
            String love = getLoveCount(bean);

            goldBeansAndLoveView.refreshData(tvTitle, gold, love);
            if (4 == bean.getTaskStatus()) {
                mPresenter.getTaskListData();
            } else {
                mAdapter.applyReceiveResult(mCurrentUserClickTaskPosition, bean.getTaskStatus(), bean);
            }
        } else if (bean.getStatus() == -2 || bean.getStatus() == -1) {
            if (TextFormatUtils.isValidText(bean.getPrompt())) {
                ToastUtil.getInstance().showLong(bean.getPrompt());
            }
        }
        mIsReceiveJinBiStatus = false;
    }

    /**
     * Combines the claimed love reward with the amount currently shown in the header. When both
     * strings are empty, add1 stays null and String.valueOf returns the text "null".
     */
    private String getLoveCount(NativeTaskReceiveJinBiEntry.DataBean bean) {
        String responceLove = bean.getReceiveLoveReward();
        BigDecimal add1 = null;
        if (EmptyCheckUtil.isNotEmpty(responceLove)) {
            add1 = new BigDecimal(responceLove);
        }
        String headLove = goldBeansAndLoveView.getLoveCount();
        BigDecimal add2 = null;
        if (EmptyCheckUtil.isNotEmpty(headLove)) {
            add2 = new BigDecimal(headLove);
        }
        if (null != add1 && null != add2) {
            // Only sums when both values parse. If the header is empty, the response alone is
            // returned. If the response is empty, the header amount is returned. BigDecimal keeps
            // decimals exact: "0.1" + "1.25" gives "1.35". A non-numeric string throws
            // NumberFormatException.
            add1 = add1.add(add2);
        } else if (null == add1) {
            add1 = add2;
        }
        return String.valueOf(add1);
    }

    /**
     * Integer sum of the claimed gold and the header's current gold. Example: a response of 30
     * with the header showing "120" gives "150". An empty header counts as 0.
     */
    private String getGoldCount(NativeTaskReceiveJinBiEntry.DataBean bean) {
        int responceJinBi = bean.getReceiveJinBi();

        String headJinBi = goldBeansAndLoveView.getGoldCount();
        int headJinBiInt = 0;
        if (EmptyCheckUtil.isNotEmpty(headJinBi)) {
            headJinBiInt = NumberFormatUtils.parseIntSafe(headJinBi);
        }
        return String.valueOf(responceJinBi + headJinBiInt);
    }

    /**
     * Home data is reloaded on every resume, so the task states refresh after returning from a
     * task's jump.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper2.getInstance().postKeyValue("setStatusBarTranslucent", false);
        mPresenter.getTaskHomeData();
    }

    /**
     * Only a map holding the refresh key with the value true reloads the banner. Any other map
     * posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> stringObjectHashMap) {
        if (stringObjectHashMap == null) {
            return;
        }
        if (stringObjectHashMap.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")
                && (boolean) stringObjectHashMap.get("event_bus_key_refresh_chao_gao_fan_first_page")) {
            mPresenter.getTaskAdBannerData(mActivity, this);
        }
    }

    /**
     * The presenter is detached first, so later results are not delivered to views that are about
     * to be unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        if (null != mNativeTaskClickUtil) {
            mNativeTaskClickUtil = null;
        }
        if (null != mAdBannerUtil) {
            mAdBannerUtil = null;
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != rlTaskGoldBeanHead) {
            rlTaskGoldBeanHead.recycle();
        }
        removeSignTipsView();
    }

    @Override
    public void updateSortUpAd(HomeBanner response, boolean refresh) {

    }

    /**
     * The banner is shown only when a module is found that has at least one first ad. A null
     * response, an empty ad list or a module with no ads hides the container.
     */
    @Override
    public void updateSortAd(HomeBanner response, boolean refresh) {
        boolean result = false;
        if (null != response) {
            List<AdModule> adModules = response.getAdvertisement();
            if (EmptyCheckUtil.isListNotEmpty(adModules)) {
                AdModule adModule = mAdBannerUtil.findModuleByFlag(adModules, "");
                if (adModule != null && adModule.getFirstAds() != null && adModule.getFirstAds().size() > 0) {
                    result = true;
                    setBannerBackground(adModule);
                    mAdBannerUtil.buildModuleViews(llTaskBanner, adModule, -1, null, false);
                }
            }
        }
        if (null != llTaskBanner) {
            llTaskBanner.setVisibility(!result ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The alpha byte 00 makes the colour fully transparent. It is applied to the module and to
     * each non-null ad, so the page background shows through the banner.
     */
    private void setBannerBackground(AdModule adModule) {
        String backgroundColor = "#00FFFFFF";
        adModule.setBackgroundColor(backgroundColor);
        List<FirstAd> firstAds = adModule.getFirstAds();
        if (EmptyCheckUtil.isListNotEmpty(firstAds)) {
            for (int index = 0; index < firstAds.size(); index++) {
                FirstAd firstAd = firstAds.get(index);
                if (null != firstAd) {
                    firstAd.setBackgroundColor(backgroundColor);
                }
            }
        }
    }

    @Override
    public void loadSucceed(Object object) {

    }

    @Override
    public void loadFailed(String errorMsg) {

    }

    /**
     * Dismisses the shared tip popup. It is called on scroll, pause and destroy, so the tip does
     * not outlive the visible page.
     */
    private void removeSignTipsView() {
        SignTipsViewManager.getInstance().dismiss();
    }

    /**
     * Results are forwarded to the click helper, which started the task pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mNativeTaskClickUtil) {
            mNativeTaskClickUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeSignTipsView();
    }

    /**
     * Makes the status bar translucent and sizes the spacer to the status bar height, so the
     * header sits below it. The vendor checks and API M or newer get the default background colour
     * and set the flag that lets changeAlpha make the strip opaque. Other KitKat-or-newer devices
     * get the fix colour. Below KitKat the flag stays false.
     */
    public void setStatusBarFix() {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        mStatusBarFix.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(mActivity)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //小米魅族版本
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.common_default_bg_color));
                mChangeStatusBarGbColor = true;
            } else {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.status_bar_fix_color));
                mChangeStatusBarGbColor = false;
            }

        }
    }
}
