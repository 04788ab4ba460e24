/*
 * Shows the new-user welfare page: a collapsing header with a countdown, a paged product list, a
 * rules dialog and a back-retention dialog. initViews binds views, sizes the header, wires
 * listeners and asks NewUserWelfarePresenter for page 1. The presenter answers through
 * showNewUserWelfareData, which updates the loading and footer state, welfare status, rules text
 * and adapter, then advances mPage. Scrolling near the end of the list requests the next page, and
 * each scroll stop reports newly visible products. A shared CountDownContoller task drives both
 * countdown displays, a WelfareFlag event re-reads the claim status of the last clicked item, and
 * back clicks pass through showBackDialog before the activity finishes.
 */
package com.syrora.ui.newuserwelfare.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.BaseLazyFragment;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.controller.FhLoginController;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.GlobalLoadingViewController;
import com.talvotix.view.refresh.foot.BaseRecyclerFooterView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.NewUserWelfareEntity;
import com.syrora.entity.NewUserWelfareItem;
import com.syrora.newuserwelfare.presenter.NewUserWelfarePresenter;
import com.syrora.protocol.SyroRaStubInterface;
import com.syrora.ui.newuserwelfare.adapter.NewUserWelfareAdapter;
import com.syrora.ui.newuserwelfare.dialog.NewUser0BackDialog;
import com.syrora.ui.newuserwelfare.dialog.NewUserWelfareRuleDialog;
import com.syrora.ui.newuserwelfare.dialog.NewUser0BackDialogParam;
import com.syrora.ui.newuserwelfare.util.LoadingViewReflectionController;
import com.syrora.ui.newuserwelfare.util.WelfareFlag;
import com.syrora.ui.newuserwelfare.view.INewUserWelfareView;
import com.syrora.utils.ActivityUtil;
import com.syrora.utils.ExposureFilterUtil;
import com.syrora.utils.StatisticsEvents;
import com.syrora.utils.timer.CountDownContoller;
import com.syrora.utils.timer.CountDownStatus;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.ViewUtil2;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 新人福利页单页
 */
public class NewUserWelfareFragment extends BaseLazyFragment implements
        INewUserWelfareView, CountDownContoller.CountDownListener {
    /**
     * Empty-list message handed to GlobalLoadingViewController in showLoadingView; the \n splits
     * it over two lines.
     */
    private static final String NO_DATA_TIPS = "暂无新人商品\n请到其他页面逛逛~";
    /**
     * Top padding in dp for the loading view, converted to px against the activity each time it is
     * applied.
     */
    private static final int LOADING_VIEW_MARGIN_TOP = 71;
    /**
     * A color resource id, not a color value; it is passed as-is to both LoadingView setters and
     * to the builder.
     */
    private final int rvLoadingViewBgColor = R.color.trans_color;

    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.flBack)
    FrameLayout flBack;
    @BindView(R2.id.ivTitle)
    ImageView ivTitle;
    @BindView(R2.id.rlTopBar)
    RelativeLayout rlTopBar;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvRule)
    TextView tvRule;
    @BindView(R2.id.rlTopBarCircle)
    RelativeLayout rlTopBarCircle;
    /**
     * This button and rlRightBlackBtn run the same share call in initListener.
     */
    @BindView(R2.id.rlRightBtn)
    View rlRightBtn;
    @BindView(R2.id.rlRightBlackBtn)
    View rlRightBlackBtn;
    @BindView(R2.id.statusBarFix)
    View statusBarFix;
    @BindView(R2.id.rvUserWelfare)
    RecyclerView rvUserWelfare;
    @BindView(R2.id.constraintLayoutHeaderLayout)
    ConstraintLayout constraintLayoutHeaderLayout;

    /**
     * Full-area loading view: initLoadingView shows it at start and on retry, and showLoadingView
     * updates it after each response.
     */
    @BindView(R2.id.rvLoadingView)
    LoadingView rvLoadingView;
    /** 商品列表底部加载更多 */
    private BaseRecyclerFooterView mFooterView;
    /** 标题栏渐变的临界偏移量 */
    private int mAnimChangePoint;
    /** 当前页面拥有的倒计时，LinearLayout 框 */
    private LinearLayout llCountDown;
    /** 当前页面拥有的倒计时，离结束 */
    private TextView tvCountDownPre;
    /** 当前页面拥有的倒计时，时 */
    private TextView tvHours;
    /** 当前页面拥有的倒计时， 分 */
    private TextView tvMinute;
    /** 当前页面拥有的倒计时，秒 */
    private TextView tvSecond;
    /** 当前页面拥有的倒计时，十分之一秒 */
    private TextView tvDecasecond;
    /** 当前页面拥有的悬浮倒计时，时 */
    private TextView tvFloatHours;
    /** 当前页面拥有的悬浮倒计时，分 */
    private TextView tvFloatMinute;
    /** 当前页面拥有的悬浮倒计时，秒 */
    private TextView tvFloatSecond;
    /** 当前页面拥有的悬浮画倒计时 十分之一秒 */
    private TextView tvFloatDecasecond;
    @BindView(R2.id.clCountDownParent)
    ConstraintLayout clCountDownParent;
    @BindView(R2.id.clCountDownFloatBar)
    ConstraintLayout clCountDownFloatBar;

    @BindView(R2.id.flContentLayout)
    FrameLayout flContentLayout;
    @BindView(R2.id.flBackCircle)
    FrameLayout flBackCircle;


    /** 商品列表布局管理器 */
    private LinearLayoutManager mLayoutManager;
    /**
     * Created in initViews and detached in onDestroyView; it loads pages, supplies the items for
     * the back dialog and opens a clicked item.
     */
    private NewUserWelfarePresenter mPresenter;
    /** ButterKnife 解绑器 */
    private Unbinder unbinder;
    /**
     * Header height in px, set in initTitleBar and subtracted from the screen height in
     * showLoadingView.
     */
    private int headerHeight;
    /** pageNo */
    private int mPage = 1;
    /** 加载中的标志 */
    private boolean isLoadingMore;
    /** 上拉加载更多无更多数据标志 */
    private boolean isAllLoad;
    /**
     * Wrapped by a HeaderAndFooterRecyclerViewAdapter, so positions from mLayoutManager count rows
     * of the wrapping adapter, which also holds the footer view.
     */
    private NewUserWelfareAdapter mAdapter;
    /**
     * 当前页临时的曝光缓存
     */
    private List<ExposureEntity> tmpExposureEntities = new ArrayList<>();
    /** 用户点击的商品 id */
    private String mUserClickGoodsId;

    /** 福利的状态 */
    private int mWelfareStatus;
    /** 是否需要取规则文案 */
    private boolean isTakeRules = true;
    /** 顶部福利倒计时是否停止 */
    private boolean isFinishCountdown;
    /** 规则 */
    private String mRulesText;
    /** 是否开始计时 */
    private boolean isStartCountdown;

    public static NewUserWelfareFragment newInstance() {
        NewUserWelfareFragment newInstance = new NewUserWelfareFragment();
        return newInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_new_user_welfare_layout;
    }

    /**
     * Order matters: ButterKnife must bind before any init step touches views, the presenter must
     * exist before getData, and initRecyclerView must create mAdapter before initListener
     * registers a click listener on it. initTitleBar sets mAnimChangePoint and headerHeight, which
     * the offset listener and showLoadingView read later.
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = new NewUserWelfarePresenter(mActivity, this);
        initTitleBar();
        initCountDown();
        initLoadingView();
        initRecyclerView();
        initListener();
        getData();
    }

    /**
     * Left empty; all setup and the first request happen in initViews.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so WelfareFlag events are received for
        // the whole life of the fragment, not just of its view.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the single addListener call in updateCountDown, which isStartCountdown
        // guards.
        CountDownContoller.Companion.getInstanceLazy().removeListener(this, CountDownContoller.newUserTaskName);
    }

    @Override
    public void onDestroyView() {
        // Only the view binding and the presenter are released here; EventBus and the countdown
        // listener wait until onDestroy.
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    /**
     * 核销返回的网络结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WelfareFlag event) {
        // isYmApp comes from the base class; the event is ignored when it is false, when the event
        // is disabled, or when no item id has been recorded yet.
        if (event != null && isYmApp) {
            if (event.getEnabled() && mAdapter != null && EmptyCheckUtil.isNotEmpty(mUserClickGoodsId)) {
                // updateStatusById reports whether the clicked id now counts as claimed; true sets
                // status 1, which isRecevied reads as claimed, so updateCountDown then swaps the
                // countdown for the claimed-coupon text.
                mWelfareStatus = (mAdapter.updateStatusById(mUserClickGoodsId) ? 1 : 0);
                updateCountDown();
            }
        }
    }

    /**
     * 点击返回按钮
     */
    private void onBackClick(Void aVoid) {
        // Goes through finishThis, so a back tap may show the retention dialog instead of closing.
        finishThis();
    }

    /**
     * 点击圆形返回按钮
     */
    private void onBackCircleClick(Void aVoid) {
        finishThis();
    }


    /**
     * 底部加载更多的重试按钮被点击
     */
    private void onRetryClick(View view) {
        // Set before startLoadMore so the scroll listener cannot start a second request during the
        // retry; showNewUserWelfareData clears it.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 点击顶部规则
     */
    private void onRuleClick(Void aVoid) {
        StatisticsEvents.clickNewUserRule();
        // The dialog receives whatever mRulesText holds now, which is null until the first
        // response with data has set it.
        NewUserWelfareRuleDialog dialog = new NewUserWelfareRuleDialog(mActivity, mRulesText);
        if (ActivityUtil.isActivityAlive(mActivity) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 顶部背景根据列表偏移量产生渐变效果
     */
    private void changeTopBarAlpha(int verticalOffset) {
        // verticalOffset is the absolute AppBarLayout offset. At 0 only the circle bar shows; at
        // or past mAnimChangePoint only the solid bar shows and the float countdown may appear;
        // between the two they cross-fade.
        boolean showFloatBar = false;
        if (verticalOffset == 0) {
            rlTopBarCircle.setVisibility(View.VISIBLE);
            rlTopBarCircle.setAlpha(1f);
            rlTopBar.setVisibility(View.GONE);
            rlTopBar.setAlpha(0f);
        } else if (verticalOffset >= mAnimChangePoint) {
            rlTopBarCircle.setVisibility(View.GONE);
            rlTopBarCircle.setAlpha(0f);
            rlTopBar.setVisibility(View.VISIBLE);
            rlTopBar.setAlpha(1f);
            showFloatBar = true;
        } else {
            // Example: with mAnimChangePoint at 48 px and an offset of 24, percentage is 0.5, so
            // both bars sit at alpha 0.5.
            float percentage = verticalOffset / (float) mAnimChangePoint;
            rlTopBarCircle.setVisibility(View.VISIBLE);
            rlTopBar.setVisibility(View.VISIBLE);
            rlTopBarCircle.setAlpha(1 - percentage);
            rlTopBar.setAlpha(percentage);

            showFloatBar = percentage == 1f;
        }
        // A true request still has to pass the end-time, claimed and finished checks in
        // setCountDownFloatBarVisibility.
        setCountDownFloatBarVisibility(showFloatBar);
    }


    private void initLoadingView() {
        // Also runs on every tap of the loading view's button, restoring the padding, colors and
        // loading state before the next request.
        rvLoadingView.setParentPaddingTop(DensityUtil.dpToPx(mActivity, LOADING_VIEW_MARGIN_TOP));
        rvLoadingView.setLoadingViewRootBg(rvLoadingViewBgColor);
        rvLoadingView.setLoadingBackgroundColor(rvLoadingViewBgColor);
        rvLoadingView.showLoading();
    }

    private void initRecyclerView() {
        mAdapter = new NewUserWelfareAdapter(mActivity);
        // The footer lives in the wrapping adapter through HeaderFooterHelper, so the inner
        // adapter holds only products.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvUserWelfare.setLayoutManager(mLayoutManager);
        rvUserWelfare.setAdapter(headerAndFooterAdapter);
        mFooterView = new BaseRecyclerFooterView(mActivity);
        HeaderFooterHelper.addFooterView(rvUserWelfare, mFooterView);
        // Hidden until loading more begins; startLoadMore sets state 1 and showFooterRetryState
        // sets state 3.
        mFooterView.hideFooter();
        mFooterView.setOnRetryClickListener(v -> {
            onRetryClick(v);
        });
    }

    private void initListener() {

        // Each click stream keeps only the first click in any 500 ms window, so a double tap
        // cannot run finishThis or open the rules dialog twice.
        RxView.clicks(flBackCircle)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    onBackCircleClick(aVoid);
                });
        RxView.clicks(flBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    onBackClick(aVoid);
                });
        RxView.clicks(tvRule)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    onRuleClick(aVoid);
                });

        RxView.clicks(rlRightBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    try {
                        // The share call is looked up through ProtocolInterpreter at click time;
                        // any exception is printed and the click is dropped.
                        ProtocolInterpreter.getDefault().create(SyroRaStubInterface.class).newUserWelfareClickShare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        RxView.clicks(rlRightBlackBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    try {
                        ProtocolInterpreter.getDefault().create(SyroRaStubInterface.class).newUserWelfareClickShare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        rvLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                // Shows the loading state again, then waits 300 ms before requesting the current
                // mPage again.
                initLoadingView();
                rvLoadingView.postDelayed(() -> loadData(), 300);
            }

            private void loadData() {
                getData();
            }
        });


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offsets as zero or negative while collapsing, so the
                // absolute value is passed on.
                changeTopBarAlpha(Math.abs(verticalOffset));
            }
        });

        rvUserWelfare.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null == mLayoutManager) {
                    return;
                }
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = null != mLayoutManager ? mLayoutManager.getItemCount() : 0;
                // Fires when the last visible row is one of the final two and the user scrolls
                // down; with 20 rows that means position 18 or 19.
                if ((lastVisibleItem > (totalItemCount - 3)) && dy > 0) {
                    if (!isLoadingMore) {
                        //避免短时间重复触发事件
                        isLoadingMore = true;
                        // isLoadingMore is set even when isAllLoad is true, so once the last page
                        // has arrived no further request starts from scrolling.
                        if (!isAllLoad)
                            startLoadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported once
                // scrolling settles rather than on every scrolled frame.
                if (newState == 0) {
                    uploadExposure();
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, Object obj, int pos) {
                // The back dialog's item taps reach handlerClickGoodsItem too, so both paths share
                // the login check and id recording.
                handlerClickGoodsItem(obj, pos);
            }
        });
    }


    /**
     * @param obj 商品对象
     * @param pos 点击位置
     */
    private void handlerClickGoodsItem(Object obj, int pos) {
        NewUserWelfareItem clickedItem = null;
        if (obj instanceof NewUserWelfareItem) {
            clickedItem = (NewUserWelfareItem) obj;
            final String newId = clickedItem.getId();
            // The id is kept only when non-empty, so a later WelfareFlag event updates the last
            // item that had one.
            if (EmptyCheckUtil.isNotEmpty(newId)) {
                mUserClickGoodsId = newId;
            }
            // The statistics index is 1-based: position 0 is sent as "1".
            StatisticsEvents.clickNewUserGoods(clickedItem.getMallProductId(), String.valueOf(pos + 1));
        }

        final NewUserWelfareItem finalClickedItem = clickedItem;
        // Runs even when obj is not a NewUserWelfareItem; onSuccess then does nothing, and a
        // failed or cancelled login does nothing either.
        FhLoginController.getInstance().checkLogin(mActivity, new ISyroRaLoginListener() {
            @Override
            public void onFail() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess() {
                if (finalClickedItem != null) {
                    int status = finalClickedItem.getStatus();
                    // Status 3 only shows the already-received toast; status 1 or 2 asks the
                    // presenter to open the item; any other status is ignored.
                    if (status == 3) {
                        ToastUtil.getInstance().showShort("你已领取新人商品");
                    } else if (status == 1 || status == 2) {
                        mPresenter.openWelfareItem(finalClickedItem);
                    }
                }
            }
        });
    }

    /**
     * 顶部图按 750 * 350 的比例计算高度
     */
    private void initTitleBar() {
        // The status bar is made translucent, and its height is then used as an offset to place
        // the bars below it.
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        //一、状态栏高度
        int statusBarHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
        //标题栏固定高度为44dp
        int titleBarHeight = DensityUtil.dpToPx(mActivity, 44);
        // Header height scales with the device width from Session; a 1080 px wide device gives
        // about 504 px.
        headerHeight = ViewUtil2.multiplyScale(Session.getInstance().getDevWidth(), 0.46666666865348816);
        //该机型头部额外增加 20dp
        try {
            // Build.MODEL is compared with one model string and a match adds 20 dp; the try keeps
            // header sizing going if this check throws.
            if (android.os.Build.MODEL.equals("ANA-AN00")) {
                headerHeight += DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        constraintLayoutHeaderLayout.getLayoutParams().height = headerHeight;
        // Status bar height becomes the top margin of the title image and circle bar, and the top
        // padding of rlTopBar, whose height grows by the same amount so its 44 dp title area keeps
        // its size.
        int margin = statusBarHeight;
        ((ViewGroup.MarginLayoutParams) ivTitle.getLayoutParams()).topMargin = margin;
        ((RelativeLayout.LayoutParams) rlTopBarCircle.getLayoutParams()).topMargin = margin;
        ((RelativeLayout.LayoutParams) rlTopBar.getLayoutParams()).height = margin + titleBarHeight;
        rlTopBar.setPadding(0, margin, 0, 0);
        // The solid bar reaches full opacity at 60 dp minus the 44 dp title bar, 16 dp, which is
        // 48 px at density 3.
        mAnimChangePoint = DensityUtil.dpToPx(mActivity, 60) - titleBarHeight;
    }


    @Override
    public void onFinish() {
        // Called when the countdown task ends; isFinishCountdown then blocks the float bar and,
        // unless the welfare is claimed, the header countdown in later updates.
        setCountDownFloatBarVisibility(false);
        setCountDownVisibility(false);
        isFinishCountdown = true;
    }

    /**
     * 开始加载更多事件
     */
    private void startLoadMore() {
        // Footer state 1 is set before the network check; with no network, state 3 follows after
        // 300 ms, no request is made, and isLoadingMore stays true until the retry button runs
        // this again.
        mFooterView.setState(1);
        if (NetUtil.isNetworkConnected(mActivity, true)) {
            getData();
        } else {
            HandlerUtil.getHandler().postDelayed(() -> {
                showFooterRetryState();
            }, 300L);
        }
    }

    private void getData() {
        // Always requests mPage; only a response with non-null data advances it, so a failed or
        // retried request asks for the same page again.
        mPresenter.loadWelfareData(mPage);
    }

    /**
     * 判断当前是不是第一次请求数据
     */
    private boolean isFirstPage() {
        // mPage holds the page being requested until showNewUserWelfareData increments it at its
        // end, so within that method this means the response is for page 1.
        return mPage == 1;
    }

    /**
     * 展示底部网络错误重试页面
     */
    private void showFooterRetryState() {
        if (null != mFooterView) {
            mFooterView.setState(3);
        }
    }

    @Override
    public void showNewUserWelfareData(NewUserWelfareEntity result, int type) {
        // Cleared first, even for a null result, so scrolling can start another request; type goes
        // straight to the loading controller, and type 2 is kept out of the page-1 footer hiding.
        isLoadingMore = false;
        showLoadingView(type);
        if (isFirstPage() && type != 2) {
            mFooterView.hideFooter();
        }
        // A null result or null data returns before mPage++, so the next request repeats the same
        // page.
        if (result == null) {
            return;
        }
        NewUserWelfareEntity.DataBean data = result.getData();
        if (data == null) {
            return;
        }
        // Acts only on page-1 responses.
        reqestBackDialogData(result);
        // Only page 1 sets the welfare status and shows, starts or hides the countdown.
        if (mPage == 1) {
            mWelfareStatus = data.getWelfareStatus();
            updateCountDown();
        }
        // Rules text is taken once, from the first response that gets this far.
        if (isTakeRules) {
            mRulesText = data.getRuleText();
            isTakeRules = false;
        }
        // Equality with the page count marks the end; on page 3 of 3, isAllLoad becomes true and
        // the loading view is redrawn with type 1.
        isAllLoad = mPage == data.getPageCount();
        if (isAllLoad) {
            showLoadingView(1);
        }

        List<NewUserWelfareItem> list = data.getProductInfoList();
        // The second argument tells the adapter whether this response is for page 1.
        mAdapter.updateData(list, isFirstPage());
        if (EmptyCheckUtil.isNotEmpty(list)) {
            if (isFirstPage()) {
                // The first exposure report waits 1000 ms so visible positions are read after the
                // new rows are laid out.
                HandlerUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadExposure();
                    }
                }, 1000);
            }
        }
        mPage++;
    }


    /**
     * 初始化头部及悬浮栏的倒计时控件
     */
    private void initCountDown() {
        // Header copies are looked up in constraintLayoutHeaderLayout and float copies in
        // clCountDownFloatBar; both sets use the same ids, so the parent decides which copy is
        // found.
        tvCountDownPre = (TextView) this.constraintLayoutHeaderLayout.findViewById(R.id.tvCountDownPre);
        llCountDown = (LinearLayout) this.constraintLayoutHeaderLayout.findViewById(R.id.llCountDown);
        tvHours = (TextView) this.constraintLayoutHeaderLayout.findViewById(R.id.tvTextHours);
        tvMinute = (TextView) this.constraintLayoutHeaderLayout.findViewById(R.id.tvTextMinute);
        tvSecond = (TextView) this.constraintLayoutHeaderLayout.findViewById(R.id.tvTextSecond);
        tvDecasecond = (TextView) this.constraintLayoutHeaderLayout.findViewById(R.id.tvTextDecasecond);


        TextView tvCountDownPreFload = (TextView) clCountDownFloatBar.findViewById(R.id.tvCountDownPre);
        LinearLayout llCountDownFloat = (LinearLayout) clCountDownFloatBar.findViewById(R.id.llCountDown);
        //默认显示离结束 悬浮的
        tvCountDownPreFload.setText("距结束");
        tvCountDownPreFload.setVisibility(View.VISIBLE);
        llCountDownFloat.setVisibility(View.VISIBLE);
        tvFloatHours = (TextView) clCountDownFloatBar.findViewById(R.id.tvTextHours);
        tvFloatMinute = (TextView) clCountDownFloatBar.findViewById(R.id.tvTextMinute);
        tvFloatSecond = (TextView) clCountDownFloatBar.findViewById(R.id.tvTextSecond);
        tvFloatDecasecond = (TextView) clCountDownFloatBar.findViewById(R.id.tvTextDecasecond);
    }

    @Override
    public void onCountDown(@NotNull CountDownContoller.CountDownResult t) {
        // Both copies get the same hour, minute, second and tenth values each tick; these views
        // come from initCountDown, which runs before updateCountDown can add the listener.
        tvFloatHours.setText(t.getHour());
        tvFloatMinute.setText(t.getMin());
        tvFloatSecond.setText(t.getSec());
        tvFloatDecasecond.setText(t.getDec());
        tvHours.setText(t.getHour());
        tvMinute.setText(t.getMin());
        tvSecond.setText(t.getSec());
        tvDecasecond.setText(t.getDec());
    }

    /**
     * 是否显示悬浮时间栏
     */
    private void setCountDownFloatBarVisibility(boolean isTip) {
        // Visible only when the caller asks, an end time above 0 exists, the welfare is unclaimed
        // and the countdown has not finished; after onFinish it stays hidden at any scroll offset.
        boolean isVisibility = isTip && getEndTime() > 0 && !(isRecevied()) && !isFinishCountdown;
        clCountDownFloatBar.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示倒计时
     */
    private void setCountDownVisibility(boolean isTip) {
        clCountDownParent.setVisibility(isTip ? View.VISIBLE : View.GONE);
    }


    private boolean isRecevied() {
        // Status 1 is the claimed state, set from page-1 data or by the WelfareFlag handler.
        return mWelfareStatus == 1;
    }

    private long getEndTime() {
        // Gives 0 when the controller has no status for the new-user task, which both visibility
        // checks treat as no countdown.
        CountDownStatus countDownStatus = CountDownContoller.Companion.getInstanceLazy().getStatus(CountDownContoller.newUserTaskName);
        if (countDownStatus != null) {
            return countDownStatus.getEndTime();
        } else {
            return 0;
        }
    }

    private void updateCountDown() {

        // Claimed shows the header area with the claimed-coupon text in regular type and no
        // digits; unclaimed with no end time or a finished countdown hides both areas; otherwise
        // the bold label and digits show.
        if (isRecevied()) {
            setCountDownVisibility(true);
            llCountDown.setVisibility(View.GONE);
            tvCountDownPre.setText("优惠券已领，今日使用有效");
            tvCountDownPre.setTypeface(Typeface.DEFAULT);
            setCountDownFloatBarVisibility(false);
        } else {
            if (getEndTime() <= 0 || isFinishCountdown) {
                setCountDownVisibility(false);
                setCountDownFloatBarVisibility(false);
            } else {
                setCountDownVisibility(true);
                tvCountDownPre.setText("距结束");
                tvCountDownPre.setTypeface(Typeface.DEFAULT_BOLD);
                llCountDown.setVisibility(View.VISIBLE);
                // Keeps repeated calls, from page-1 reloads or WelfareFlag events, from adding
                // this listener twice.
                if (!isStartCountdown) {
                    CountDownContoller.Companion.getInstanceLazy().addListener(this, CountDownContoller.newUserTaskName);
                    isStartCountdown = true;
                }
            }
        }
    }

    /**
     * 展示返回挽留弹窗；未展示时直接执行 afterDialog，返回是否已展示
     */
    private boolean showBackDialog(Runnable afterDialog) {
        boolean showDialog = false;
        try {
            // The dialog shows only when the presenter exists, the activity is alive, the welfare
            // is unclaimed and the presenter has at least one item; in any other case afterDialog
            // runs at once.
            if (mPresenter != null && ActivityUtil.isActivityAlive(mActivity)) {
                //点击过领取商品的话，就不展示精简版的福利列表了
                boolean isFinished = isRecevied();
                if (!isFinished) {
                    List<NewUserWelfareItem> originList = mPresenter.getWelfareItems();
                    if (null != originList) {
                        // Copied so the dialog holds its own snapshot of the presenter's list.
                        List<NewUserWelfareItem> backList = new ArrayList<>(originList);
                        if (backList.size() > 0) {
                            showDialog = true;
                            NewUser0BackDialogParam param = new NewUser0BackDialogParam(backList, getActivity(), this);
                            NewUser0BackDialog dialog = new NewUser0BackDialog(getActivity(), param);
                            dialog.setClickListener(new NewUser0BackDialog.OnNewUser0BackDialogClickListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onJump() {
                                    // With the dialog shown, afterDialog runs only from here;
                                    // onCancel keeps the page open.
                                    afterDialog.run();
                                }

                                @Override
                                public void onItemClick(@Nullable NewUserWelfareItem item, int pos) {
                                    handlerClickGoodsItem(item, pos);
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
            if (null != afterDialog && !showDialog) {
                afterDialog.run();
            }
        } catch (Exception e) {
            // An exception anywhere, including inside afterDialog, is printed and the flag is
            // returned as it stood.
            e.printStackTrace();
        }
        return showDialog;
    }

    /**
     * 首页数据返回且命中实验时，让 Presenter 预取返回弹窗所用的商品列表
     */
    private void reqestBackDialogData(NewUserWelfareEntity result) {
        try {
            // Only page-1 responses whose data has isInNewUserWelfareProcessExp set call
            // loadWelfareItems.
            if (mPresenter != null && isFirstPage() && result != null) {
                if (result != null && result.getData() != null && result.getData().isInNewUserWelfareProcessExp()) {
                    mPresenter.loadWelfareItems();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishActivity() {
        try {
            if (mActivity != null) {
                mActivity.finish();
            }
            // The return event is logged even when mActivity is null, but not if finish throws.
            StatisticsEvents.clickNewUserReturn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishThis() {
        try {
            // Public entry for closing the page, used by both back buttons; it ends in
            // finishActivity either at once or from the dialog's jump action.
            showBackDialog(new Runnable() {
                @Override
                public void run() {
                    finishActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingView(int type) {
        // Padding is reapplied before each state change; the controller chooses what rvLoadingView
        // and the footer show from mPage and type, and LoadingViewReflectionController then
        // adjusts both views.
        rvLoadingView.setParentPaddingTop(DensityUtil.dpToPx(mActivity, LOADING_VIEW_MARGIN_TOP));
        GlobalLoadingViewController.Builder builder = new GlobalLoadingViewController.Builder()
                .setLoadingViewRootBg(rvLoadingViewBgColor)
                .setLoadingBackgroundColor(rvLoadingViewBgColor)
                .setDescTextFontColor(Color.parseColor("#E6A6A1"))
                .setNoDataTips(NO_DATA_TIPS);
        builder.build().showLoadingView(rvLoadingView, mFooterView, mPage, type);
        LoadingViewReflectionController.getInstance().fixLoadingViews(rvLoadingView, mFooterView);
        // While the page-1 loading view is visible for a type other than 2, the content area gets
        // screen height minus header height, 2340 - 504 = 1836 px; otherwise it fills its parent.
        if (isFirstPage() && type != 2
                && rvLoadingView.getVisibility() == View.VISIBLE) {
            flContentLayout.getLayoutParams().height = mActivity.getResources().getDisplayMetrics().heightPixels - headerHeight;
        } else {
            flContentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        flContentLayout.requestLayout();
    }

    /**
     * 上报列表曝光数据
     * 该方法的目的：检查需要上报的曝光数Data据和之前的缓存，拿到新增的需要上报的数据
     */
    private void uploadExposure() {
        //上报看到的列表数据
        int findFirstCompletelyVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        // A -1 position, when no row is fully visible, becomes 0, so position 0 is still read if
        // the adapter has data.
        int firstPosition = Math.max(findFirstCompletelyVisibleItemPosition, 0);
        int lastPosition = Math.max(mLayoutManager.findLastCompletelyVisibleItemPosition(), 0);
        List<ExposureEntity> exposureList = new ArrayList<>();
        if (mAdapter.getData() == null || mAdapter.getItemCount() <= 0) {
            return;
        }
        for (int position = firstPosition; position <= lastPosition; position++) {
            // Positions past the product list, such as the footer row, are skipped.
            if (position < mAdapter.getData().size()) {
                final NewUserWelfareItem item = mAdapter.getItem(position);
                if (item != null) {
                    ExposureEntity exposureEntity = new ExposureEntity();
                    exposureEntity.setProductid(item.getMallProductId());
                    // 1-based like the click statistics: position 0 is sent as "1".
                    exposureEntity.setIndex(String.valueOf(position + 1));
                    exposureList.add(exposureEntity);
                }
            }
        }
        // Nothing is sent when the visible set equals the cached list, as after a scroll that
        // settles back where the last report left it.
        if (EmptyCheckUtil.isNotEmpty(exposureList) && !exposureList.equals(tmpExposureEntities)) {
            // Only a non-empty filtered result is serialized with Gson and sent; the cache is then
            // replaced by that result, not by the full visible list.
            List<ExposureEntity> exposureEntities = ExposureFilterUtil.filterExposures(tmpExposureEntities, exposureList);
            if (exposureEntities != null && exposureEntities.size() > 0) {
                String json = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                }.getType());
                StatisticsEvents.exposeNewUserList(json);
                if (EmptyCheckUtil.isNotEmpty(tmpExposureEntities)) {
                    tmpExposureEntities.clear();
                }
                tmpExposureEntities.addAll(exposureEntities);
            }
        }
    }


}
