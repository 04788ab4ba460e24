/*
 * Drives a JD promotion screen: a collapsible header with a search bar sits above a feed fragment,
 * and scrolling reshapes that header. The base class runs the steps in order. setContentView binds
 * views, prepareData creates the presenter, and initializeData reads dimensions and registers for
 * EventBus. initializeViews wires pull-to-refresh, the loading view and the coordinator, then adds
 * the fragment, and the first onResume asks the presenter for goods. The presenter reports back
 * through the INativeJingDongFHView methods, which pass data and load states to the fragment.
 * onOffsetChanged moves the header between unfolded, transitional and stuck layouts, while
 * startTopAnimal animates the cover bar's width and horizontal shift.
 */
package com.quasalia.ui.jd.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.ApiUrlManager;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.ui.jd.entity.JingDongFHDataBean;
import com.quasalia.ui.jd.entity.JingDongFHEntity;
import com.quasalia.ui.jd.fragment.NativeJingDongFHFragment;
import com.quasalia.ui.jd.interfaces.INativeJingDongFHView;
import com.quasalia.ui.jd.promotion.JingDongFhPresenter;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.ui.taobaofh.NativeTbFhCoordinatorLayout;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.RouteUtil;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.entity.AdModule;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, reports its collapse state to the custom coordinator layout
 * through getAppBarLayoutStatus, and listens to its own AppBarLayout offsets.
 */
public class NativeJingDongFHActivity extends AbsAppCompatActivity implements INativeJingDongFHView, AppBarLayoutObserved,AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rlSearchBar)
    RelativeLayout mRlSearchBar;
    @BindView(R.id.rlHeadContainer)
    RelativeLayout mRlHeadContainer;
    @BindView(R.id.ivHeadBg)
    ImageView mIvHeadBg;
    @BindView(R.id.iv_search_bg)
    ImageView mIvSearchBg;
    @BindView(R.id.iv_head_text_bg)
    ImageView mIvHeadTextBg;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_go_to_jingdong)
    TextView mTvGoToJingDong;
    @BindView(R.id.rlSearchBarCover)
    RelativeLayout mRlSearchBarCover;
    @BindView(R.id.ivSearchIconCover)
    ImageView mIvSearchIconCover;
    @BindView(R.id.tvSearchContentCover)
    TextView mTvSearchContentCover;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ivHeadBgCover)
    ImageView mIvHeadBgCover;
    @BindView(R.id.tvSearchContent)
    TextView mTvSearchContent;
    @BindView(R.id.ivSearchIcon)
    ImageView mIvSearchIcon;
    @BindView(R.id.btn_search_discount)
    Button mBtnSearchDiscount;
    @BindView(R.id.vDevider)
    View mDevider;
    @BindView(R.id.tfl_hotwords)
    TagFlowLayout mHotwordsFlowLayout;
    @BindView(R.id.refreshView)
    XRefreshView mXRefreshView;
    @BindView(R.id.tvPbCurrentCount)
    TextView mTvPbCurrentCount;
    @BindView(R.id.tvPbTotalCount)
    TextView mTvPbTotalCount;
    @BindView(R.id.linProductsCount)
    LinearLayout mLinProductsCount;
    @BindView(R.id.vPlaceholder)
    View mVPlaceholder;
    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;//返回顶部按钮
    @BindView(R.id.ivPbChangeListModel)
    ImageView mIvPbChangeListModel;//切换列表模式按钮
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.btn_search_discount_cover)
    Button mBtnSearchDiscountCover;
    @BindView(R.id.ll_step1)
    LinearLayout mLlStep1;
    @BindView(R.id.ll_step3)
    LinearLayout mLlStep3;
    @BindView(R.id.rl_new_guide)
    RelativeLayout mRlNewGuide;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.iv_new_cover)
    ImageView mIvNewCover;
    @BindView(R.id.iv_explain_copy)
    ImageView mIvExplainCopy;
    @BindView(R.id.linTopBannerContainer)
    LinearLayout mLinTopBannerContainer;
    @BindView(R.id.rlHeadCoverContainer)
    RelativeLayout mRlHeadCoverContainer;
    @BindView(R.id.coordinatorLayout)
    NativeTbFhCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.iv_margin)
    ImageView mIvMargin;

    /**
     * Prefix for the debug log lines written when the JD dialog or the JD jump is triggered.
     */
    String TAG = NativeJingDongFHActivity.class.getSimpleName();
    /**
     * Cleared after the first feed response that carries data, so the guide overlay's visibility
     * is decided by that response alone.
     */
    private boolean isFirstShowGuide = true;
    private NativeJingDongFHFragment mFragment;
    /**
     * True only while the header is stuck at the top; onClickView reads it to pass search type 2
     * instead of 1 when the cover search bar is tapped.
     */
    public boolean mIsTopSearchBar = false;

    //搜索栏
    private int searchBarMarginLeft;
    /**
     * Height the search bar loses across the third scroll phase, max minus min, used to
     * interpolate the bar height.
     */
    private int searchBarScale;
    /**
     * Difference between the unfolded and stuck bottom margins of the search bar.
     */
    private int searchBarMarginBottomScale;

    private int maxHeadTopHeight; //HeadTop 透明栏展开
    private int minHeadTopHeight; //HeadTop 透明栏收缩
    private int headHeight;// headtops top栏的高度
    private int mTopBannerHeight;

    private int mMaxSearchBarWidth;
    /**
     * Screen width minus 10+34+10+15 dp, i.e. 69 dp; at density 3 on a 1080 px screen that is 1080
     * - 207 = 873 px.
     */
    private int mMinSearchBarCoverWidth;
    private int maxSearchBarHeight;//搜索栏展开的高度
    private int minSearchBarHeight;//搜索栏收缩的高度
    private int maxSearchBarMarginBottom;//搜索栏距离底部展开的距离
    private int minSearchBarMarginBottom;//搜索栏距离底部收缩的距离
    private int minSearchBarMarginTop;//搜索栏收缩的顶部的距离
    //记录HeadTop 非透明栏 上下移动的最大高度估计值
    private int searchBarMoveMaxHeight;

    private int statusHeight; //状态栏的高度

    //搜索栏按钮 宽、高、圆角半径。
    private int mMaxSearchDiscountBtnWidth;
    private int mMinSearchDiscountBtnWidth;
    private int mMaxSearchDiscountBtnHeight;
    private int mMinSearchDiscountBtnHeight;
    private int mMaxSearchDiscountBtnRadius;
    private int mMinSearchDiscountBtnRadius;

    private int mLineWidth = 0;
    private int mLastHotWordPos = 0;
    private int mIvHeadTextBgTopMargin;
    /**
     * 延迟消失的遮罩层
     */
    Runnable mIvNewCoverShow = new Runnable() {
        @Override
        public void run() {
            // Posted by setIvLocation with a 3000 ms delay; removeRunnable cancels it, so it only
            // runs when no outside touch or header scroll has hidden the cover first.
            mIvNewCover.setVisibility(View.GONE);
        }
    };
    private int mPageIndex = 1;
    private int mPageType = 0;
    private int mIvBackTopMargin;
    private int mTvGoToJingDongMargin;
    private Dialog mJdDialog;
    /**
     * Recomputed on every offset change and returned from getAppBarLayoutStatus.
     */
    private int mStatus = 1;//1 展开, 2 收起吸顶, 0 滑动中
    /**
     * Starts at 1 because AppBarLayout offsets are 0 or negative, so the first callback, even at
     * offset 0, always differs and lays out the header.
     */
    private int lastVerticalOffset = 1;

    /**
     * Makes onResume load the feed only the first time the screen resumes.
     */
    private boolean mIsFirstCreate = true;

    /**
     * Opaque white and a light grey; caculateColor blends their RGB channels during the third
     * scroll phase.
     */
    private int mSearchBarStartColor = 0xffffffff;
    private int mSearchBarEndColor = 0xffe9eaeb;

    private JingDongFhPresenter mNativeJingDongFHPresenter;

    private int mIvNewGuidePicHeight;

    @Override
    protected void setContentView() {
        // ButterKnife must bind after the layout is inflated, because every @BindView field is
        // looked up in that layout.
        setContentView(R.layout.activity_native_jingdong_fh_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
    }

    @Override
    protected void prepareData() {
        // Must exist before initializeViews, which calls prepareSearchHint on it straight away.
        mNativeJingDongFHPresenter = new JingDongFhPresenter(this, this);
    }

    @Override
    protected void initializeData() {
        initSearchData();
        //注册EventBus
        EventBusHelper2.register(this);
    }

    @Override
    protected void initializeViews() {
        // The loading view starts visible; updateLoadingView only changes it while it stays
        // visible, so this opens the window for the later status updates.
        mLoadingView.showLoading();
        mNativeJingDongFHPresenter.prepareSearchHint();
        // The refresh header uses a custom XRefreshLayout and stays pinned for 300 ms after
        // refresh; the coordinator gets the refresh view and this activity as the source of the
        // collapse state.
        mXRefreshView.setPinnedTime(300);
        mXRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        mXRefreshView.setPinnedContent(true);
        mCoordinatorLayout.setxRefreshView(mXRefreshView);
        mCoordinatorLayout.setAppBarLayoutObserved(this);
        initListener();
        resetCoordinatorDrag();
        initFragment();
        initNewGuideLayout();
    }


    /**
     * Places the two guide steps symmetrically: each sits with its center 55 dp from its screen
     * edge.
     */
    private void initNewGuideLayout() {
        // measure(0,0) uses UNSPECIFIED specs, so the measured widths are the steps' natural
        // content widths before any layout pass.
        mLlStep1.measure(0,0);
        mLlStep3.measure(0,0);
        int measuredWidth1 = mLlStep1.getMeasuredWidth();
        int measuredWidth3 = mLlStep3.getMeasuredWidth();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mLlStep1.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mLlStep3.getLayoutParams();
        // For a step 90 px wide at density 3, the margin is 165 - 45 = 120 px, which puts its
        // center at 165 px, i.e. 55 dp in.
        int marginRight = (DensityUtil.dip2px(mContext, 55)-measuredWidth1/2);
        params1.leftMargin = marginRight;
        int marginLeft = DensityUtil.dip2px(mContext, 55)-measuredWidth3/2;
        params3.rightMargin = marginLeft;
    }

    /**
     * Reads every header dimension once; onOffsetChanged and the reset methods use these values on
     * each scroll frame.
     */
    private void initSearchData() {
        Resources resources = AppContextHolder.getApplication().getResources();
        headHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_head_container_height);
        minHeadTopHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_min_height);
        maxHeadTopHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_max_height);

        maxSearchBarHeight = (int) resources.getDimension(R.dimen.search_bar_max_height);
        minSearchBarHeight = (int) resources.getDimension(R.dimen.search_bar_min_height);
        maxSearchBarMarginBottom = (int) resources.getDimension(R.dimen.native_tb_fh_search_bar_max_margin_bottom);
        searchBarMoveMaxHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_move_max_height);
        minSearchBarMarginBottom = (int) resources.getDimension(R.dimen.search_bar_min_margin_bottom);
        minSearchBarMarginTop = (int) resources.getDimension(R.dimen.search_bar_min_margin_top);
        searchBarMarginLeft = (int) resources.getDimension(R.dimen.search_bar_margin_left);

        mMaxSearchDiscountBtnWidth = (int) resources.getDimension(R.dimen.search_bar_search_discount_start_width);
        mMinSearchDiscountBtnWidth = (int) resources.getDimension(R.dimen.search_bar_search_discount_end_width);
        mMaxSearchDiscountBtnHeight = (int) resources.getDimension(R.dimen.search_bar_search_discount_start_height);
        mMinSearchDiscountBtnHeight = (int) resources.getDimension(R.dimen.search_bar_search_discount_end_height);
        mMaxSearchDiscountBtnRadius = (int) resources.getDimension(R.dimen.search_bar_search_discount_start_round_corner);
        mMinSearchDiscountBtnRadius = (int) resources.getDimension(R.dimen.search_bar_search_discount_end_round_corner);
        mIvHeadTextBgTopMargin = (int) resources.getDimension(R.dimen.native_tabo_fh_iv_bg_text);
        mIvBackTopMargin = (int) resources.getDimension(R.dimen.native_tabo_fh_iv_back_top_margin);
        mTvGoToJingDongMargin = (int) resources.getDimension(R.dimen.native_jingdong_fh_iv_back_top_margin);
        mIvNewGuidePicHeight = (int) resources.getDimension(R.dimen.native_tb_fh_new_guide_pic_height);

        // Full screen width minus 15 dp on each side.
        mMaxSearchBarWidth = mSession.getDevWidth() - DensityUtil.dip2px(mContext, 30);
        //三段动画各自的滚动距离
        mFirstAnimationHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_first_move);
        mSecondAnimationHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_second_move);
        mThirdAnimationHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_third_move);

        // From KitKat on, setContentView made the status bar translucent, so the header draws
        // beneath it; each top-anchored height and margin grows by the status bar height to keep
        // content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //加上状态栏的高度
            statusHeight = DisplayUtil.getStatusBarHeight(this);
            headHeight += statusHeight;
            minHeadTopHeight += statusHeight;
            maxHeadTopHeight += statusHeight;

            mRlHeadContainer.getLayoutParams().height = headHeight;
            mToolbar.getLayoutParams().height = minHeadTopHeight;
            minSearchBarMarginTop = minSearchBarMarginTop + statusHeight;
            ((RelativeLayout.LayoutParams) mIvHeadTextBg.getLayoutParams()).topMargin = mIvHeadTextBgTopMargin + statusHeight;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mIvBack.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mTvGoToJingDong.getLayoutParams();
            layoutParams1.topMargin = mIvBackTopMargin + statusHeight;
            layoutParams2.topMargin = mTvGoToJingDongMargin + statusHeight;
            ((RelativeLayout.LayoutParams) mIvSearchBg.getLayoutParams()).height += statusHeight;
        }

        // Computed after the status bar adjustment; neither range depends on it.
        searchBarScale = maxSearchBarHeight - minSearchBarHeight;
        searchBarMarginBottomScale = maxSearchBarMarginBottom - minSearchBarMarginBottom;
        mMinSearchBarCoverWidth = mSession.getDevWidth() - DensityUtil.dip2px(mContext, 10) - DensityUtil.dip2px(mContext, 34) - DensityUtil.dip2px(mContext, 10) - DensityUtil.dip2px(mContext, 15);
    }

    private void initListener() {
        initSearchHeadListener();
        // The retry button on the loading view reloads, and pull-to-refresh requests a fresh first
        // page.
        mLoadingView.setOnLoadingBtnClickListener(() -> reloadData());
        mXRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                getJdFhData(true, true, true);
            }
        });
    }

    /**
     * Reuses a fragment the FragmentManager already holds in R.id.content, for example after the
     * activity is recreated, before creating a new one.
     */
    private void initFragment() {
        if (mFragment == null) {
            mFragment = (NativeJingDongFHFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        if (mFragment == null) {
            mFragment = NativeJingDongFHFragment.newInstance();
            // The null checks reuse a restored fragment and stop a second one from being added.
            // commitAllowingStateLoss allows the commit even after state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 布局完成后允许拖动AppBarLayout
     */
    private void resetCoordinatorDrag() {
        // Without a CoordinatorLayout params object there is no behavior to configure, so the
        // method stops.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        ViewTreeObserver observer = mAppBarLayout.getViewTreeObserver();
        // Waits for the first global layout, because the behavior is looked up only once layout
        // has run.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, hence the check; removing the listener makes this run
                // once.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    // A drag callback that always returns true lets the user drag the AppBarLayout
                    // itself, even when the scrolling content would not start the drag.
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * 对搜索头部的交互处理
     */
    private void initSearchHeadListener() {
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Handles taps from every bound header control; each id in the annotation must have a case
     * below for the tap to do anything.
     */
    @OnClick({R.id.btn_search_discount, R.id.rlSearchBar, R.id.btn_search_discount_cover, R.id.rlSearchBarCover, R.id.tv_go_to_jingdong, R.id.iv_back, R.id.pbGoToTop, R.id.iv_explain_copy})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rlSearchBar:
            case R.id.btn_search_discount:
                // The unfolded search bar always opens search as type 1.
                clickSearchBarBox(1);
                break;
            case R.id.btn_search_discount_cover:
            case R.id.rlSearchBarCover:
                //点击head搜索栏，切换到搜索界面
                int btnType = mIsTopSearchBar ? 2 : 1;
                clickSearchBarBox(btnType);
                break;
            case R.id.tv_go_to_jingdong:
                LogUtil.d(TAG + "==>click dialog");
                // Keeps the dialog so onDestroy can dismiss it; the right button goes to JD when
                // logged in, otherwise opens the phone login screen with request code 434.
                mJdDialog = DialogUtil.createJingDongDialog(mActivity, new DialogUtil.OnTwoBtnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        if (Session.getInstance().isLogin()) {
                            authJD();
                        } else {
                            RouteUtil.openPhoneForResult(mActivity, false, 434, "umeng_come_from", null, null);
                        }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.pbGoToTop:
                goToTop(true);
                break;
            case R.id.iv_explain_copy:
                // Shows the explanation cover above the copy icon and records an exposure event.
                setIvLocation();
                StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "jd_quasalia", "jd_quasalia_course_uv");
                break;
        }
    }

    /**
     * Hit test in screen coordinates: both edges are inclusive and the size is the last measured
     * size, so a view that was never measured only matches its top-left point.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        //先判断点击的位置是否处于view上
        if (!isTouchPointInView(mIvNewCover, rawX, rawY)) {
            removeRunnable();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The runnable was posted through mIvExplainCopy, so it is cancelled through that same view
     * with the same instance.
     */
    public void removeRunnable() {
        mIvExplainCopy.removeCallbacks(mIvNewCoverShow);
        if (mIvNewCover != null) {
            if (mIvNewCover.getVisibility() == View.VISIBLE) {
                mIvNewCover.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void goToTop(boolean isSearchBar) {
        if (getCurrentFragment() != null) {
            getCurrentFragment().scrollTop();
        }
        if (isSearchBar) {
            mAppBarLayout.setExpanded(true);
        }
    }

    /**
     * 修改搜索词
     *
     * @param defHint 关键词
     */
    @Override
    public void updateSearchUI(String defHint) {
        // Both the unfolded bar and the cover bar show the same hint, so either state shows the
        // current keyword.
        mTvSearchContent.setText(defHint);
        mTvSearchContentCover.setText(defHint);
    }

    /**
     * 点击搜索栏
     */
    private void clickSearchBarBox(int fromType) {
        RouteUtil.openSearchTaobaoFull(this, null, null, null,2, true, fromType, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the login request from the JD dialog; the login state is checked again because
        // the result code is not examined.
        if (requestCode == 434 && Session.getInstance().isLogin()) {
            authJD();
        }
    }

    /***
     * 处理授权京东
     */
    private void authJD() {
        // Opens JD, then posts an EventBus flag asking subscribers to fetch the JD shopping cart.
        gotoJD();
        EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");
    }

    private void reloadData() {
        // Status 4 switches the still-visible loading view to its loading state.
        updateLoadingView(4);
        if (!NetUtil.isNetworkAvailable(this)) {
            // With no network, after 300 ms retryRefresh reports result -1 with status 2, which
            // shows the no-network view or passes the failure to the fragment.
            mLoadingView.postDelayed(()->retryRefresh(),300);
        } else {
            getJdFhData(true, true, true);
        }
    }

    @Override
    public void updateIsShowVip(boolean isShowVip) {
        if(mFragment!=null){
            mFragment.updateIsShowVip(isShowVip);
        }
    }

    private void retryRefresh() {
        // Result -1 never equals 0, so this path never stops the pull-to-refresh spinner on its
        // own.
        refrushResult(-1, 2);
    }

    private void gotoJD() {
        LogUtil.d(TAG + "==>gotoJd");
        // The JD home URL is tagged by markOpenJd and then resolved by GendanManager; the callback
        // opens the resolved link in the in-app browser through the IActivityJump proxy.
        ApiUrlManager instance = QuasaliaApiUrls.getInstance2();
        String url = instance.getJDHomeUrl();
        ThirdPartAppUtil thirdPartAppUtil = ThirdPartAppUtil.getInstance();
        url = thirdPartAppUtil.markOpenJd(url, 1);
        GendanManager.getInstance().dealGendangLink(mActivity, url, "", new GendanCallBack() {
            @Override
            public void dealWithLinkResult(String getLinkResult) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(getLinkResult, "", "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters EventBus, dismisses the dialog so its window does not outlive the activity,
        // and cancels the latest animators so their update listeners stop resizing views after
        // destruction.
        super.onDestroy();
        //反注册EventBus
        EventBusHelper2.unregister(this);
        if (mJdDialog != null) {
            mJdDialog.dismiss();
            mJdDialog = null;
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        if (mTranslateAnimator != null) {
            mTranslateAnimator.cancel();
            mTranslateAnimator = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("NativeJingDongActivity==>onEventMainThread");
        super.onEventMainThread(map);
        if (map == null) {
            return;
        }
        if (map.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
            // The value must be a Boolean; the cast unboxes it, so a non-Boolean value throws
            // ClassCastException and a null throws NullPointerException.
            boolean isAction = (boolean) map.get("event_bus_key_refresh_chao_gao_fan_first_page");
            if (isAction) {
                // Scrolls and expands to the top before reloading, so the new first page is shown
                // from its start.
                goToTop(true);
                getJdFhData(true, true, true);
            }
        }
    }

    /**
     * AppBar开始滚动到结束的滚动距离
     */
    private int mFirstAnimationHeight;
    /**
     * Scroll distances of the three header phases: the first keeps the bar full, the second fades
     * the search button, and the third shrinks and recolors the bar.
     */
    private int mSecondAnimationHeight;
    private int mThirdAnimationHeight;

    /**
     * Only the most recently created animators are kept, so onDestroy can cancel them.
     */
    private ObjectAnimator mTranslateAnimator;
    private ValueAnimator mValueAnimator;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any header movement hides the guide cover and cancels its timer.
        removeRunnable();
        int distance;
        int headTopHeight;
        // The banner height terms cancel, so this is the head height minus the scrolled distance,
        // i.e. how much header is still visible.
        headTopHeight = headHeight + mTopBannerHeight + verticalOffset - mTopBannerHeight;
        // 1 means fully unfolded, 2 means the visible header equals the stuck height exactly, and
        // 0 means anything in between.
        if (verticalOffset >= 0) {
            mStatus = 1;
        } else if (verticalOffset + headHeight + mTopBannerHeight == minHeadTopHeight) {
            mStatus = 2;
        } else {
            mStatus = 0;
        }
        // Layout work runs only when the offset changed; startTopAnimal below runs on every
        // callback.
        if (verticalOffset != lastVerticalOffset) {
            if (mStatus == 2) {
                resetSearchHeadStick();
            } else if (mStatus == 1) {
                resetSearchHeadUnfold();
            } else {
                // In the transitional state the cover container replaces the unfolded bar, so only
                // one search bar is visible.
                mIsTopSearchBar = false;

                mRlHeadCoverContainer.setVisibility(View.VISIBLE);
                mRlSearchBar.setVisibility(View.INVISIBLE);
                if (headTopHeight > minHeadTopHeight) {
                    if (verticalOffset >= 0) {
                        resetSearchHeadUnfold();
                    } else {

                        // Example with phases of 100, 60 and 80 px: distance 50 is phase one, 130
                        // is phase two, 200 is phase three, and anything past 240 sticks the
                        // header.
                        distance = -verticalOffset;
                        if (distance <= mFirstAnimationHeight) {
                            // Phase one: the cover bar keeps full height, white color and an
                            // opaque search button while the container follows the visible header
                            // height.
                            mRlHeadCoverContainer.getLayoutParams().height = headTopHeight;
                            mIvSearchBg.setAlpha(0);
                            mBtnSearchDiscountCover.setAlpha(1);
                            GradientDrawable background = new GradientDrawable();
                            background.setCornerRadius(DensityUtil.dip2px(mContext, 25));
                            background.setColor(mSearchBarStartColor);
                            mRlSearchBarCover.setBackground(background);
                            RelativeLayout.LayoutParams mMrlSearchBarCoverParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            mMrlSearchBarCoverParams.height = maxSearchBarHeight;
                            mMrlSearchBarCoverParams.bottomMargin = maxSearchBarMarginBottom;
                            changeTopViewUi(false);
                        } else if (distance <= mFirstAnimationHeight + mSecondAnimationHeight) {
                            //搜索按钮逐渐淡出
                            mRlHeadCoverContainer.getLayoutParams().height = headTopHeight;
                            // At distance 130 with phases of 100 and 60, alpha is 1 - 30/60 = 0.5;
                            // it reaches 0 at 160.
                            mBtnSearchDiscountCover.setAlpha(1 - (distance - mFirstAnimationHeight) * 1.0f / mSecondAnimationHeight);
                            mIvSearchBg.setAlpha(0);
                            GradientDrawable background = new GradientDrawable();
                            background.setCornerRadius(DensityUtil.dip2px(mContext, 25));
                            background.setColor(mSearchBarStartColor);
                            mRlSearchBarCover.setBackground(background);
                            RelativeLayout.LayoutParams mMrlSearchBarCoverParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            mMrlSearchBarCoverParams.height = maxSearchBarHeight;
                            mMrlSearchBarCoverParams.bottomMargin = maxSearchBarMarginBottom;
                            changeTopViewUi(false);
                        } else if (distance <= mFirstAnimationHeight + mSecondAnimationHeight + mThirdAnimationHeight) {
                            //搜索栏背景渐显、高度收缩、颜色渐变
                            float fraction = (distance - mFirstAnimationHeight - mSecondAnimationHeight) * 1.0f / mThirdAnimationHeight;

                            // Phase three: the grey search background fades in as fraction runs
                            // from 0 to 1, and the search button stays hidden.
                            mRlHeadCoverContainer.getLayoutParams().height = headTopHeight;
                            mIvSearchBg.setAlpha(fraction);
                            mBtnSearchDiscountCover.setAlpha(0);

                            // With a max of 120 px, a min of 80 px and fraction 0.5, the height is
                            // 120 - 0.5 * 40 = 100 px; the bottom margin stays at its unfolded
                            // value.
                            int height = (int) (maxSearchBarHeight - fraction * searchBarScale);
                            RelativeLayout.LayoutParams mMrlSearchBarCoverParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            mMrlSearchBarCoverParams.height = height;
                            mMrlSearchBarCoverParams.bottomMargin = maxSearchBarMarginBottom;
                            GradientDrawable background = new GradientDrawable();
                            background.setCornerRadius(DensityUtil.dip2px(mContext, 25));
                            // A new drawable is built on each frame so the 25 dp corners are kept
                            // while the color moves from white toward grey.
                            int color = caculateColor(fraction);
                            background.setColor(color);
                            mRlSearchBarCover.setBackground(background);
                            changeTopViewUi(true);
                        } else {
                            // Scrolled past all three phases, so the header takes its final stuck
                            // layout.
                            resetSearchHeadStick();
                        }
                    }
                    // Size changes are made on the layout params directly, so a new layout pass
                    // must be requested for them to show.
                    mRlHeadCoverContainer.requestLayout();
                } else {
                    // Once the visible header is no taller than the stuck height, the stuck layout
                    // is applied whatever the phase.
                    resetSearchHeadStick();
                }
            }
            // Recorded only after handling, so repeated callbacks at the same offset skip the
            // layout work.
            lastVerticalOffset = verticalOffset;
        }
        startTopAnimal(verticalOffset);
    }

    private boolean isExpand = false;
    private boolean isCOLLAPSED = false;
    /**
     * Switches the cover bar between full width and a narrower width shifted right past the back
     * icon, using a 200 ms linear animation of width and translationX together. The two flags let
     * each direction start once per crossing of the threshold, which is the first phase height
     * plus 10 dp.
     */
    private void startTopAnimal(int verticalOffset) {
        int rlSearchBarCoverTranslationX = 0;
        // Example at density 3 on a 1080 px screen: start width 1080 - 90 = 990 px; with a 90 px
        // back icon and 180 px link, end width 1080 - 90 - 180 - 90 = 720 px, scale 720 / 990 ≈
        // 0.727, shift 90 + 15 = 105 px.
        int rlContentHeaderStartWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(mActivity, 30);
        int rlContentHeaderEndWidth = DensityUtil.getScreenWidth() - mIvBack.getMeasuredWidth() - mTvGoToJingDong.getMeasuredWidth() - DensityUtil.dip2px(mActivity, 30);

        float scale = rlContentHeaderEndWidth * 1.0f / rlContentHeaderStartWidth;
        rlSearchBarCoverTranslationX = mIvBack.getMeasuredWidth() + DensityUtil.dip2px(mActivity, 5);

        // An offset exactly at the threshold matches neither branch, so nothing starts there.
        if (Math.abs(verticalOffset) > (mFirstAnimationHeight + DensityUtil.dip2px(mActivity, 10)) && !isExpand) {//收缩
            // The width is animated as a fraction of the start width, and each update writes the
            // pixel width into the layout params and requests layout.
            mValueAnimator = ValueAnimator.ofFloat(1, scale);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams rlSearchBarCoverLayoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                    int width = (int) (value * rlContentHeaderStartWidth);
                    rlSearchBarCoverLayoutParams.width = width;
                    mRlSearchBarCover.requestLayout();
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The search button is hidden only once the shrink finishes, so it stays
                    // visible while the bar narrows.
                    mBtnSearchDiscountCover.setVisibility(View.INVISIBLE);
                }
            });
            // isExpand marks that the shrink has started; clearing isCOLLAPSED lets the next
            // scroll back below the threshold run the widening.
            isExpand = true;
            isCOLLAPSED = false;
            // Starts from the current translationX, so an interrupted animation continues from
            // where the bar is.
            mTranslateAnimator = ObjectAnimator.ofFloat(mRlSearchBarCover, "translationX", mRlSearchBarCover.getTranslationX(), rlSearchBarCoverTranslationX);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mValueAnimator,mTranslateAnimator);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        } else if (Math.abs(verticalOffset) < (mFirstAnimationHeight + DensityUtil.dip2px(mActivity, 10)) && !isCOLLAPSED) {//展开
            // Widening back to full width returns translationX to 0; the search button is shown as
            // soon as this starts.
            mValueAnimator = ValueAnimator.ofFloat(scale, 1);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams rlSearchBarCoverLayoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                    int width = (int) (value * rlContentHeaderStartWidth);
                    rlSearchBarCoverLayoutParams.width = width;
                    mRlSearchBarCover.requestLayout();
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mBtnSearchDiscountCover.setVisibility(View.VISIBLE);
                }
            });
            mTranslateAnimator = ObjectAnimator.ofFloat(mRlSearchBarCover, "translationX", mRlSearchBarCover.getTranslationX(),0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(mValueAnimator,mTranslateAnimator);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();

            // Both flags start false, so the first callback at offset 0 runs this widening once
            // and sets the bar to full width.
            isCOLLAPSED = true;
            isExpand = false;
        }
    }

    /**
     * 颜色渐变中间色
     *
     * @param fraction 比例因子
     * @return 中间色颜色值
     */
    private int caculateColor(float fraction) {
        int alpha = 255;
        int startR = (mSearchBarStartColor & 0x00ff0000) >> 16;
        int startG = (mSearchBarStartColor & 0x0000ff00) >> 8;
        int startB = (mSearchBarStartColor & 0x000000ff);

        int endR = (mSearchBarEndColor & 0x00ff0000) >> 16;
        int endG = (mSearchBarEndColor & 0x0000ff00) >> 8;
        int endB = (mSearchBarEndColor & 0x000000ff);
        int unfold_r = (int) (startR - (startR - endR) * fraction);
        int unfold_g = (int) (startG - (startG - endG) * fraction);
        int unfold_b = (int) (startB - (startB - endB) * fraction);
        return Color.argb(alpha, unfold_r, unfold_g, unfold_b);
    }

    /**
     * 切换搜索头至顶端固定状态
     */
    private void resetSearchHeadStick() {
        mIsTopSearchBar = true;
        mRlHeadCoverContainer.setVisibility(View.VISIBLE);
        mRlSearchBar.setVisibility(View.INVISIBLE);

        mIvHeadBgCover.setVisibility(View.GONE);
        mIvSearchBg.setAlpha(1);
        mBtnSearchDiscountCover.setAlpha(0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dip2px(mContext, 25));
        background.setColor(mSearchBarEndColor);
        mRlSearchBarCover.setBackground(background);
        RelativeLayout.LayoutParams mMrlSearchBarCoverParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
        mMrlSearchBarCoverParams.height = minSearchBarHeight;
        mMrlSearchBarCoverParams.bottomMargin = minSearchBarMarginBottom;
        mRlHeadCoverContainer.getLayoutParams().height = minHeadTopHeight;
        changeTopViewUi(true);
        mRlHeadCoverContainer.requestLayout();
    }

    /**
     * 恢复搜索头展开状态
     */
    private void resetSearchHeadUnfold() {
        mIsTopSearchBar = false;
        mRlHeadCoverContainer.setVisibility(View.GONE);
        mRlSearchBar.setVisibility(View.VISIBLE);
        mIvHeadBgCover.setVisibility(View.GONE);
        mIvSearchBg.setAlpha(0);
        mBtnSearchDiscountCover.setAlpha(1);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dip2px(mContext, 25));
        background.setColor(mSearchBarStartColor);
        mRlSearchBarCover.setBackground(background);
        RelativeLayout.LayoutParams mMrlSearchBarCoverParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
        mMrlSearchBarCoverParams.height = maxSearchBarHeight;
        mMrlSearchBarCoverParams.bottomMargin = maxSearchBarMarginBottom;
        mRlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight;

        changeTopViewUi(false);
        mRlHeadCoverContainer.requestLayout();
    }

    private void changeTopViewUi(boolean topSearchBar) {
        // The stuck header has a light background, so it gets the dark back icon and dark text;
        // the unfolded header uses the light variants.
        mIvBack.setImageResource(topSearchBar ? R.drawable.btn_back : R.drawable.btn_back3);
        mTvGoToJingDong.setTextColor(getResources().getColor(topSearchBar ? R.color.color_ff333333 : R.color.white));
    }

    @Override
    public void refrushResult(int result, int status) {
        NativeJingDongFHFragment mNativeTbFh2Fragment = getCurrentFragment();
        if (mNativeTbFh2Fragment != null) {
            updateLoadingView(0);
            mNativeTbFh2Fragment.refrushResult(result, status);
        } else {
            if (result == 0) {
                stopRefresh();
            }
            updateLoadingView(status);
        }
    }

    public void stopRefresh() {
        mXRefreshView.stopRefresh();
    }

    @Override
    public void updateLoadingView(int status) {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (status == 0) {
                mLoadingView.setGone();
            } else if (status == 1) {
                mLoadingView.showLoadFailed();
            } else if (status == 2) {
                mLoadingView.showNoNetwork();
            } else if (status == 3) {//空页面
                mLoadingView.showNoGoodsData();
            } else if (status == 4) {//加载页面
                mLoadingView.showLoading(0);
            }
        }
    }

    public XRefreshView getXRefreshView() {
        return mXRefreshView;
    }

    public NativeJingDongFHFragment getCurrentFragment() {
        if (mFragment != null) {
            return mFragment;
        }
        return null;
    }

    /**
     * Only loadData decides whether goods are requested; the page index 1 and type 0 are never
     * changed in this class. Returns quietly before prepareData has created the presenter.
     */
    public void getJdFhData(boolean isRefresh, boolean isShowLoading, boolean loadData) {
        if(mNativeJingDongFHPresenter==null){return;}
        if (loadData) {
            mNativeJingDongFHPresenter.loadGoods(mPageIndex, mPageType);
        }
    }

    public LinearLayout getLinTopBannerContainer() {
        return mLinTopBannerContainer;
    }

    public void switchToSearchTaobaoResultWebActivity(String url) {
        RouteUtil.openNativeSearchCategory(mActivity, url, 2, 0, null, "home_tab");
    }

    @Override
    public int getAppBarLayoutStatus() {
        return mStatus;
    }

    public JingDongFhPresenter getNativeJingDongFHPresenter() {
        return mNativeJingDongFHPresenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the checked state of the hot-word tags when the screen leaves the foreground.
        mHotwordsFlowLayout.restoreViewChecked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //第一次需要获取数据
        if (mIsFirstCreate) {
            // Loads the first page only on the first resume; later pages and refreshes come from
            // pull-to-refresh, the retry button or the refresh event.
            getJdFhData(true, true, true);
            mIsFirstCreate = false;
        }

        // Counts a page view each time the screen resumes.
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "jd_quasalia", "jd_quasalia_uv");
    }

    public void setPbGoToTopVisiable(int visible) {
        mGoToTop.setVisibility(View.GONE);
    }

    public void setIvLocation() {
        // Position first, then show, then start the 3000 ms hide timer.
        updateViewLocation();
        if (mIvNewCover.getVisibility() != View.VISIBLE) {
            mIvNewCover.setVisibility(View.VISIBLE);
        }
        //延迟隐藏
        mIvExplainCopy.postDelayed(mIvNewCoverShow, 3000);
    }
    public void updateViewLocation() {
        Rect rect = new Rect();
        mIvExplainCopy.getGlobalVisibleRect(rect);
        //相对于窗口的Y坐标-截断图片的右上角显示位置
        int y = rect.top-mIvNewGuidePicHeight+DensityUtil.dip2px(mContext,5);
        mIvNewCover.setY(y);
    }

    @Override
    public void updateFeedsList(JingDongFHEntity jingDongFHEntity, int type, int pageType, int pageIndex) {
        // Any response hides the full-page loading view before the data is checked.
        updateLoadingView(0);
        if (mFragment == null) {
            return;
        }
        if (jingDongFHEntity != null) {
            //没有数据的时候显示底边留白
            JingDongFHDataBean data = jingDongFHEntity.getData();
            if (data != null) {
                // The bottom margin image is hidden once a response has goods; a later empty
                // response does not show it again, only a null response does.
                if (EmptyCheckUtil.isNotEmpty(data.getGoods())) {
                    mIvMargin.setVisibility(View.GONE);
                }
                //列表接口返回数据-判断是否展示指引层
                if (isFirstShowGuide) {
                    // The first response that carries data decides the guide overlay once; later
                    // responses cannot change it.
                    if (data.isShowGuide()) {
                        mRlNewGuide.setVisibility(View.VISIBLE);
                    } else {
                        mRlNewGuide.setVisibility(View.GONE);
                    }
                    isFirstShowGuide = false;
                }
            }
        }else{
            //网络异常
            mIvMargin.setVisibility(View.VISIBLE);
        }

        // A null response only shows the bottom margin and is never sent to the fragment.
        if (jingDongFHEntity != null) {
            mFragment.updateHybridFeedsList(jingDongFHEntity, type, pageType, pageIndex);
        }
    }

    @Override
    public void updateHotWords(ArrayList<String> hotWordsList, int layoutFlag) {
    }

    @Override
    public void updateTopAd(AdModule adModule, int heightResourceId) {

    }
}
