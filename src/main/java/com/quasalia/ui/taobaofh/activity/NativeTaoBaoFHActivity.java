/*
 * Runs a shopping screen with a collapsing header that holds a search bar, hot-word tags and a top
 * banner ad, above a feed fragment placed in R.id.content. NativeTaoBaoFhPresenter loads data and
 * reports back through the view methods updateTopAd, updateFeedsList, updateHotWords,
 * updateSearchUI and refrushResult, while a LoadingView overlay covers the screen until the first
 * result or error arrives. As the AppBarLayout scrolls, onOffsetChanged maps the offset to one of
 * three states and to staged changes on a cover search bar, and startTopAnimal animates that bar's
 * width. initializeViews calls the presenter created in prepareData, and initSearchData writes
 * layout params of views bound in setContentView, so those steps must already have run.
 * onActivityResult and onDestroy pass through AspectJ join points whose advice calls the super
 * method first and then does extra result dispatch or cleanup.
 */
package com.quasalia.ui.taobaofh.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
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
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.ui.taobaofh.Manager.NativeTbFhRefrushListenerManager;
import com.quasalia.ui.taobaofh.NativeTbFhCoordinatorLayout;
import com.quasalia.ui.taobaofh.presenter.NativeTaoBaoFhPresenter;
import com.quasalia.ui.taobaofh.entity.TaoBaoFhHybridFeedListInfo;
import com.quasalia.ui.taobaofh.fragment.NativeTaoBaoFHFragment;
import com.quasalia.ui.taobaofh.interfaces.INativeTaoBaoFHView;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.RouteUtil;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagAdapter;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.AdModule;
import com.braribex.entity.SecondAd;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the banner click listener, the popup dismiss callback, the
 * AppBarLayout offset listener and a listener of the shared refresh manager, so most of its public
 * methods are entry points called from those collaborators.
 */
public class NativeTaoBaoFHActivity extends AbsAppCompatActivity implements INativeTaoBaoFHView, IBannerClickListener, IBannerShowFhDialogCallBack,
        PopupsCallBack, ReturnPopupCallBack, AppBarLayoutObserved, AppBarLayout.OnOffsetChangedListener, NativeTbFhRefrushListenerManager.IListener {

    /**
     * True only when the launching intent's "jumpType" extra is "0"; in that case initializeViews
     * hides the back button.
     */
    private boolean mIsTabActivity = false;
    private NativeTaoBaoFhPresenter mNativeTaoBaoFHPresenter;
    private NativeTbFhRefrushListenerManager mNativeTbFhRefrushListenerManager;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_search_bg)
    ImageView mIvSearchBg;
    @BindView(R.id.tfl_hotwords)
    TagFlowLayout mHotwordsFlowLayout;
    private BannerGaHelper mAdBannerUtil;
    @BindView(R.id.refreshView)
    XRefreshView mXRefreshView;
    @BindView(R.id.rlSearchBar)
    RelativeLayout mRlSearchBar;
    @BindView(R.id.tvSearchContent)
    TextView mTvSearchContent;
    @BindView(R.id.btn_search_discount)
    Button mBtnSearchDiscount;
    @BindView(R.id.rlSearchBarCover)
    RelativeLayout mRlSearchBarCover;
    @BindView(R.id.tvSearchContentCover)
    TextView mTvSearchContentCover;
    @BindView(R.id.btn_search_discount_cover)
    Button mBtnSearchDiscountCover;
    @BindView(R.id.ivHeadBg)
    ImageView mIvHeadBg;
    @BindView(R.id.ivHeadBgCover)
    ImageView mIvHeadBgCover;
    @BindView(R.id.iv_head_text_bg)
    ImageView mIvHeadTextBg;
    @BindView(R.id.rlHeadCoverContainer)
    RelativeLayout mRlHeadCoverContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.linTopBannerContainer)
    LinearLayout mLinTopBannerContainer;
    /**
     * Overwritten in setContentView by the intent extra, which can leave it null when the extra is
     * absent; the "0".equals check tolerates that.
     */
    private String jumpType = "1";
    @BindView(R.id.rlHeadContainer)
    RelativeLayout mRlHeadContainer;//头部容器
    /**
     * Header heights come from dimension resources in initSearchData, and on KitKat and later each
     * one also has the status bar height added.
     */
    private int headHeight;
    private int minHeadTopHeight;
    private int maxHeadTopHeight;
    //搜索栏的高度
    private int maxSearchBarHeight;
    private int minSearchBarHeight;
    //搜索栏底部的外边距
    private int maxSearchBarMarginBottom;
    //搜索栏移动的最大高度
    private int searchBarMoveMaxHeight;
    private int minSearchBarMarginBottom;
    private int minSearchBarMarginTop;
    // 搜索框距离屏幕左边边框的margin
    private int searchBarMarginLeft;
    // 搜索栏根据缩放比例实时改变搜索缩小的高度
    private int searchBarScale;
    // 搜索栏缩放大小后，按缩放比例变大的最大边距
    private int searchBarMarginBottomScale;
    // 立即抢按钮框宽度最大的时候的大小
    private int mMaxSearchDiscountBtnWidth;
    // 立即抢按钮框宽度最小的时候的大小
    private int mMinSearchDiscountBtnWidth;
    // 立即抢按钮框高度最大的时候的大小
    private int mMaxSearchDiscountBtnHeight;
    // 立即抢按钮框高度最小的时候的大小
    private int mMinSearchDiscountBtnHeight;

    // 立即抢按钮框圆角最大的时候的大小
    private int mMaxSearchDiscountBtnRadius;
    @BindView(R.id.iv_margin)
    ImageView mIvMargin;
    // 立即抢按钮框圆角最小的时候的大小
    private int mMinSearchDiscountBtnRadius;
    // 头部文字距离顶部的margin
    private int mIvHeadTextBgTopMargin;
    // 返回按钮距离顶部的margin
    private int mIvBackTopMargin;
    private HomeClickUtil mHomeClickUtil;
    @BindView(R.id.iv_new_cover)
    ImageView mIvNewCover;
    @BindView(R.id.iv_explain_copy)
    ImageView mIvExplainCopy;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    private SecondAd mSecondAd;
    private int mDialogStyle;
    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;
    @BindView(R.id.ivSearchIconCover)
    ImageView mIvSearchIconCover;
    @BindView(R.id.ll_step1)
    LinearLayout mLlStep1;
    @BindView(R.id.ll_step3)
    LinearLayout mLlStep3;
    @BindView(R.id.rl_new_guide)
    RelativeLayout mRlNewGuide;
    private int mIvNewGuidePicHeight;
    @BindView(R.id.linProductsCount)
    LinearLayout mLinProductsCount;
    @BindView(R.id.tvPbCurrentCount)
    TextView mTvPbCurrentCount;
    @BindView(R.id.tvPbTotalCount)
    TextView mTvPbTotalCount;
    @BindView(R.id.ivPbChangeListModel)
    ImageView mIvPbChangeListModel;
    @BindView(R.id.coordinatorLayout)
    NativeTbFhCoordinatorLayout mCoordinatorLayout;
    private String mSearchComeFrom = "home_tab";
    private int mMaxSearchBarWidth;
    @BindView(R.id.vDevider)
    View mDevider;
    @BindView(R.id.ivSearchIcon)
    ImageView mIvSearchIcon;//顶部搜索icon
    /**
     * Scroll distances for the three header stages, summed in onOffsetChanged. With values 20, 30
     * and 40 px, offsets 0–20 are stage one, 21–50 stage two, 51–90 stage three, and anything
     * beyond is treated as stuck.
     */
    private int mFirstAnimationHeight;
    private int mSecondAnimationHeight;
    private int mThirdAnimationHeight;
    private ValueAnimator mValueAnimator;
    private int mMinSearchBarCoverWidth;
    private int statusHeight; //状态栏的高度
    @BindView(R.id.vPlaceholder)
    View mVPlaceholder;
    private NativeTaoBaoFHFragment mFragment;
    /**
     * Shared between the hot-word adapter's getView and updateHotWords; both fields are reset by
     * the code that reads them, so each hot-word load starts its row measurement fresh.
     */
    private int mLineWidth = 0;//热词布局加载时用来累加填充宽度
    private int mLastHotWordPos = 0;//最后一个热词的pos
    private long mCurrentTimeMillis = 0;//当前时间毫秒

    private int mPageIndex = 1;
    private int mPageSize = 20;


    /**
     * Returned through getAppBarLayoutStatus so the custom coordinator layout can query the header
     * state.
     */
    private int mStatus = 1;//1：展开、 0：收缩、2：吸顶

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;//通用底层失败视图

    /**
     * Starts at 1 rather than 0 so that the first callback at offset 0 differs from it and still
     * lays out the header.
     */
    private int lastVerticalOffset = 1;
    /**
     * Natural height of the banner container, measured in updateTopAd; it stays 0 until an ad has
     * been built.
     */
    private int mTopBannerHeight;
    private boolean mIsFirstCreate = true;

    /**
     * Start and end of the colour blend applied to the cover search bar during stage three;
     * caculateColor interpolates between them.
     */
    private int mSearchBarStartColor = 0xffffffff;//搜索框起始颜色
    private int mSearchBarEndColor = 0xffe9eaeb;//搜索框终止颜色


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-relative, matching the getLocationOnScreen values used in
        // isTouchPointInView.
        int x = (int) (ev.getRawX());
        int y = (int) (ev.getRawY());
        // A touch anywhere outside the guide image cancels its delayed hide and hides it at once,
        // while a touch on the image leaves it showing.
        if (!isTouchPointInView(mIvNewCover, x, y)) {//如果不是在引导图范围内触屏，移除任务并隐藏引导图
            removeRunnable();
        }
        // The event is always passed on, so hiding the guide never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    private int mLastX;
    private int mLastY;
    private int mTouchSlop;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_native_taobao_fh_layout);
        // Binding must come before anything touches the @BindView fields, including
        // initSearchData, which edits their layout params.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        Intent intent = getIntent();
        if (intent != null) {
            jumpType = intent.getStringExtra("jumpType");
            // getStringExtra returns null when the extra is missing, and "0".equals(null) is
            // false, so the screen then behaves as a stand-alone page with a back button.
            mIsTabActivity = "0".equals(jumpType);
        }
    }

    @Override
    protected void initializeViews() {
        // The overlay stays in its loading state until refrushResult, updateLoadingView(0) or a
        // data callback changes it.
        mLoadingView.showLoading();
        // Uses the presenter without a null check, so prepareData must have created it before this
        // runs.
        mNativeTaoBaoFHPresenter.showSearchHint();
        mXRefreshView.setPinnedTime(300);
        XRefreshLayout mXRefreshLayout = new XRefreshLayout(this);
        mXRefreshView.setCustomHeaderView(mXRefreshLayout);
        mXRefreshView.setPinnedContent(true);
        // Hands the refresh view and this activity, as the status source, to the custom
        // coordinator layout so it can read mStatus while handling drags.
        mCoordinatorLayout.setxRefreshView(mXRefreshView);
        mCoordinatorLayout.setAppBarLayoutObserved(this);
        if (mIsTabActivity) {
            mIvBack.setVisibility(View.GONE);

        } else {
            mIvBack.setVisibility(View.VISIBLE);
        }
        initListener();
        // Drag enabling, fragment setup and guide layout follow the listeners because they depend
        // on bound views that are already measured or attached.
        resetCoordinatorDrag();
        initFragment();
        initNewGuideLayout();
    }

    private void initFragment() {
        // Looks up a fragment already in R.id.content, for example one restored after recreation,
        // so that a second copy is not added.
        if (mFragment == null) {
            mFragment = (NativeTaoBaoFHFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        if (mFragment == null) {
            mFragment = NativeTaoBaoFHFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even when it runs after the state
            // has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content, mFragment).commitAllowingStateLoss();
        }
    }

    private void initNewGuideLayout() {
        // measure(0, 0) uses UNSPECIFIED specs, giving each step label its natural width before
        // any layout pass.
        mLlStep1.measure(0, 0);
        mLlStep3.measure(0, 0);
        int mStep1Width = mLlStep1.getMeasuredWidth();
        int mStep3Width = mLlStep3.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLlStep1.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mLlStep3.getLayoutParams();
        // Centres each step label on a point 55 dp in from its edge; a 100 px label at density 2
        // gets a margin of 110 − 50 = 60 px.
        layoutParams1.leftMargin = (DensityUtil.dip2px(mContext, 55) - mStep1Width / 2);
        layoutParams3.rightMargin = (DensityUtil.dip2px(mContext, 55) - mStep3Width / 2);
    }

    private void initListener() {
        initSearchHeadListener();
        mLoadingView.setOnLoadingBtnClickListener(new LoadingView.OnSubmitBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {
                retryLoadData();//重新加载
            }
        });

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull-to-refresh reloads both the banner and the list, and hides the tip view
                // on MainActivity.
                getTbFhData(true, true, true);
                MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 让 AppBarLayout 在布局完成后始终可拖动
     */
    private void resetCoordinatorDrag() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // Without CoordinatorLayout params there is no behavior to configure, so nothing is done.
        if (params == null) {
            return;
        }
        ViewTreeObserver observer = mAppBarLayout.getViewTreeObserver();
        // Waits for the first global layout, when the AppBarLayout behavior can be read, and
        // removes the listener so the setup runs once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            // Returning true lets a drag started on the app bar itself move it,
                            // even when the scrolling content could not scroll.
                            return true;
                        }
                    });
                }
            }
        });
    }


    private void retryLoadData() {
        // State 4 puts the overlay back into its loading animation before either path runs.
        updateLoadingView(4);
        boolean result = NetUtil.isNetworkAvailable(this);
        if (result) {
            getTbFhData(true,true,true);
        } else {
            // With no network, the no-network state is posted 300 ms later on the loading view, so
            // it replaces the loading state shortly after.
            mLoadingView.postDelayed(() -> {
                showNoNetworkState();
            }, 300);
        }
    }

    private void showNoNetworkState() {
        // Type -1 keeps refrushResult from calling stopRefresh when there is no fragment, and
        // error state 2 selects the no-network view.
        refrushResult(-1, 2);
    }

    private void initSearchHeadListener() {
        mAppBarLayout.addOnOffsetChangedListener(this);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any header scroll cancels and hides the guide image.
        removeRunnable();
        // verticalOffset is 0 when fully expanded and negative while collapsing. With headHeight
        // 600, banner 200 and offset −100, currentHeight is 700 and headTop is 500.
        int currentHeight = headHeight + mTopBannerHeight + verticalOffset;
        int headTop = currentHeight - mTopBannerHeight;
        if (verticalOffset >= 0) {
            mStatus = 1;
        } else if (currentHeight == minHeadTopHeight) {
            mStatus = 2;
        } else {
            mStatus = 0;
        }

        // Layout changes are skipped when the offset has not changed, but the width animation
        // check below still runs on every callback.
        if (verticalOffset != lastVerticalOffset) {
            if (mStatus == 2) {//吸顶
                resetSearchHeadStick();
            } else if (mStatus == 1) {//展开
                resetSearchHeadUnfold();
            } else {//收缩
                mIsTopSearchBar = false;
                // While collapsing, the cover container replaces the in-layout search bar, which
                // stays INVISIBLE so it keeps its space.
                mRlHeadCoverContainer.setVisibility(View.VISIBLE);
                mRlSearchBar.setVisibility(View.INVISIBLE);
                // Staged changes apply only while the header top is above its minimum; otherwise
                // the header snaps to the stuck layout.
                if (headTop > minHeadTopHeight) {
                    if (verticalOffset >= 0) {        //展开状态
                        resetSearchHeadUnfold();
                    } else {
                        //只有大于第一阶段高度，才进行下一阶段动画
                        int margin = -verticalOffset;
                        // Stage one keeps the bar at full height, the start colour and an opaque
                        // discount button; only the container height follows the scroll.
                        if (margin <= mFirstAnimationHeight) {//第一阶段动画
                            mRlHeadCoverContainer.getLayoutParams().height = headTop;
                            mIvSearchBg.setAlpha(0);//修改搜索背景透明渐变
                            mBtnSearchDiscountCover.setAlpha(1.0f);//立刻抢按钮透明渐变
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 25));
                            gradientDrawable.setColor(mSearchBarStartColor);
                            mRlSearchBarCover.setBackground(gradientDrawable);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            layoutParams.height = maxSearchBarHeight;
                            layoutParams.bottomMargin = maxSearchBarMarginBottom;
                            changeTopViewUi(false);
                        } else if (margin <= (mFirstAnimationHeight + mSecondAnimationHeight)) { //第二阶段动画
                            mRlHeadCoverContainer.getLayoutParams().height = headTop;
                            // Fades the discount button across stage two. With first 20 and second
                            // 30, margin 35 gives 1 − 15/30 = 0.5.
                            mBtnSearchDiscountCover.setAlpha(1.0f - (margin - mFirstAnimationHeight) * 1.0f / mSecondAnimationHeight);//立刻抢按钮透明渐变
                            mIvSearchBg.setAlpha(0);
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 25));
                            gradientDrawable.setColor(mSearchBarStartColor);
                            mRlSearchBarCover.setBackground(gradientDrawable);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            layoutParams.height = maxSearchBarHeight;
                            layoutParams.bottomMargin = maxSearchBarMarginBottom;
                            changeTopViewUi(false);
                        } else if (margin <= (mFirstAnimationHeight + mSecondAnimationHeight + mThirdAnimationHeight)) {//第三阶段动画
                            // Stage three shrinks and recolours the bar. With stages 20/30/40 and
                            // margin 70, scale is 20, the fraction is 0.5, the height is halfway
                            // between max and min, and the background is half blended.
                            float scale = margin - mFirstAnimationHeight - mSecondAnimationHeight;
                            float scaleByThirdAnimation = scale * 1.0f / mThirdAnimationHeight;
                            mRlHeadCoverContainer.getLayoutParams().height = headTop;
                            mIvSearchBg.setAlpha(scaleByThirdAnimation);//修改搜索背景透明渐变
                            mBtnSearchDiscountCover.setAlpha(0.0f);//立刻抢按钮透明渐变
                            int searchBarCurrentHeight = (int) (maxSearchBarHeight - searchBarScale * scaleByThirdAnimation);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                            layoutParams.height = searchBarCurrentHeight;
                            layoutParams.bottomMargin = maxSearchBarMarginBottom;

                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 25));
                            gradientDrawable.setColor(caculateColor(scaleByThirdAnimation));
                            mRlSearchBarCover.setBackground(gradientDrawable);
                            changeTopViewUi(true);
                        } else { //吸顶
                            resetSearchHeadStick();
                        }
                    }
                    // Height changes are written straight into the layout params, so a layout
                    // request is needed for them to take effect.
                    mRlHeadCoverContainer.requestLayout();
                } else {//吸顶
                    resetSearchHeadStick();
                }
            }
            lastVerticalOffset = verticalOffset;
        }
        // Width changes run separately through startTopAnimal, which decides from the raw offset
        // whether to shrink or grow the bar.
        startTopAnimal(verticalOffset);
    }

    /**
     * Blends each RGB channel linearly: a scale of 0 gives the start colour and 1 gives the end
     * colour. For red, 255 − (255 − 233) × 0.5 = 244 at a scale of 0.5. Alpha is always forced to
     * 255.
     */
    private int caculateColor(float scale) {
        int startR = Color.red(mSearchBarStartColor);
        int startG = Color.green(mSearchBarStartColor);
        int startB = Color.blue(mSearchBarStartColor);

        int endR = Color.red(mSearchBarEndColor);
        int endG = Color.green(mSearchBarEndColor);
        int endB = Color.blue(mSearchBarEndColor);

        int currentR = (int) (startR - (startR - endR) * scale);
        int currentG = (int) (startG - (startG - endG) * scale);
        int currentB = (int) (startB - (startB - endB) * scale);
        return Color.argb(255, currentR, currentG, currentB);
    }

    private void resetSearchHeadStick() {//吸顶
        // mIsTopSearchBar set here makes clicks on the cover bar open search with type 2 instead
        // of 1.
        mIsTopSearchBar = true;
        mRlHeadCoverContainer.setVisibility(View.VISIBLE);
        mRlSearchBar.setVisibility(View.INVISIBLE);
        mIvHeadBgCover.setVisibility(View.GONE);
        mIvSearchBg.setAlpha(1.0f);//修改搜索背景透明渐变
        mBtnSearchDiscountCover.setAlpha(0.0f);//立刻抢按钮透明渐变

        GradientDrawable searchBarBackground = new GradientDrawable();
        searchBarBackground.setCornerRadius(DensityUtil.dip2px(mContext, 25));
        searchBarBackground.setColor(mSearchBarEndColor);
        // The stuck layout uses the minimum bar height and margin, the end colour, a fully opaque
        // search background and a hidden discount button.
        mRlSearchBarCover.setBackground(searchBarBackground);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
        layoutParams.height = minSearchBarHeight;
        layoutParams.bottomMargin = minSearchBarMarginBottom;
        mRlHeadCoverContainer.getLayoutParams().height = minHeadTopHeight + 0;
        changeTopViewUi(true);
        mRlHeadCoverContainer.requestLayout();
    }

    private void resetSearchHeadUnfold() {//展开
        mIsTopSearchBar = false;
        // When expanded, the cover container is GONE and the in-layout bar is shown again, with
        // every cover value reset to its stage-one size.
        mRlHeadCoverContainer.setVisibility(View.GONE);
        mRlSearchBar.setVisibility(View.VISIBLE);
        mIvHeadBgCover.setVisibility(View.GONE);
        mIvSearchBg.setAlpha(0.0f);//修改搜索背景透明渐变
        mBtnSearchDiscountCover.setAlpha(1.0f);//立刻抢按钮透明渐变
        GradientDrawable searchBarBackground = new GradientDrawable();
        searchBarBackground.setCornerRadius(DensityUtil.dip2px(mContext, 25));
        searchBarBackground.setColor(mSearchBarStartColor);
        mRlSearchBarCover.setBackground(searchBarBackground);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
        layoutParams.height = maxSearchBarHeight;
        layoutParams.bottomMargin = maxSearchBarMarginBottom;
        mRlHeadCoverContainer.getLayoutParams().height = maxHeadTopHeight + 0;
        changeTopViewUi(false);
        mRlHeadCoverContainer.requestLayout();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads the banner and the list; later resumes pass isUpdateList false,
        // so only the banner reloads.
        if (mIsFirstCreate) {
            getTbFhData(true, true, true);
            mIsFirstCreate = false;
        } else {
            getTbFhData(true, true, false);
        }
        //统计
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "taobao_quasalia", "taobao_tab_c_search");
    }


    @Override
    protected void onPause() {
        super.onPause();
        mHotwordsFlowLayout.restoreViewChecked();
    }

    @Override
    protected void initializeData() {
        initSearchData();
        // The manager is a shared singleton, so this registration and the EventBus one must be
        // undone in onDestroy to release the activity.
        mNativeTbFhRefrushListenerManager = NativeTbFhRefrushListenerManager.getInstance();
        mNativeTbFhRefrushListenerManager.addListener(this);
        EventBusHelper2.register(this);
    }

    private void initSearchData() {
        // Dimensions come from the application's resources, not the activity's.
        Context context = AppContextHolder.getApplication();
        Resources resources = context.getResources();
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

        mIvNewGuidePicHeight = (int) resources.getDimension(R.dimen.native_tb_fh_new_guide_pic_height);
        // Widest cover bar: the device width minus 30 dp of side margins.
        mMaxSearchBarWidth = mSession.getDevWidth() - DensityUtil.dip2px(mContext, 30);
        mFirstAnimationHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_first_move);
        mSecondAnimationHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_second_move);
        mThirdAnimationHeight = (int) resources.getDimension(R.dimen.native_tabo_fh_search_bar_third_move);
        // On KitKat and later the status bar is translucent, so header heights, the toolbar
        // height, top margins and the search background height all grow by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 沉浸式状态栏下，头部各项高度与边距都加上状态栏高度
            int result = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
            statusHeight = result;
            headHeight += result;
            minHeadTopHeight += result;
            maxHeadTopHeight += result;
            mRlHeadContainer.getLayoutParams().height = headHeight;
            mToolbar.getLayoutParams().height = minHeadTopHeight;
            minSearchBarMarginTop += result;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvHeadTextBg.getLayoutParams();
            layoutParams.topMargin = mIvHeadTextBgTopMargin + result;
            RelativeLayout.LayoutParams layoutParamsBack = (RelativeLayout.LayoutParams) mIvBack.getLayoutParams();
            layoutParamsBack.topMargin = mIvBackTopMargin + result;
            RelativeLayout.LayoutParams layoutParamsSearchBg = (RelativeLayout.LayoutParams) mIvSearchBg.getLayoutParams();
            layoutParamsSearchBg.height = layoutParamsSearchBg.height + result;
        }
        // Used in stage three: the bar height falls by this amount times the stage fraction.
        searchBarScale = maxSearchBarHeight - minSearchBarHeight;
        searchBarMarginBottomScale = maxSearchBarMarginBottom - minSearchBarMarginBottom;
        // The device width minus 10 + 34 + 10 + 15 dp; at density 3 a 1080 px width becomes 1080 −
        // 207 = 873 px.
        mMinSearchBarCoverWidth = mSession.getDevWidth() - DensityUtil.dip2px(mContext, 10) - DensityUtil.dip2px(mContext, 34) - DensityUtil.dip2px(mContext, 10) - DensityUtil.dip2px(mContext, 15);
    }


    @Override
    public void refrushResult(int type, int errorState) {
        // Once the fragment exists, the overlay is hidden and the result goes to the fragment;
        // otherwise type 0 stops the pull refresh and the overlay shows the error state.
        if (null != getCurrentFragment()) {
            updateLoadingView(0);
            getCurrentFragment().refrushResult(type, errorState);
        } else {
            if (type == 0) {
                stopRefresh();
            }
            updateLoadingView(errorState);
        }
    }

    /**
     * 根据ErrorState更新LoadingView状态
     *
     * @param errorState
     */
    @Override
    public void updateLoadingView(int errorState) {
        // Acts only while the overlay is visible; after state 0 sets it gone, later calls change
        // nothing. States 0–4 mean gone, failed, no network, no goods and loading, and any other
        // value is ignored.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (errorState == 0) {
                mLoadingView.setGone();
            } else if (errorState == 1) {
                mLoadingView.showLoadFailed();
            } else if (errorState == 2) {
                mLoadingView.showNoNetwork();
            } else if (errorState == 3) {
                mLoadingView.showNoGoodsData();
            } else if (errorState == 4) {
                mLoadingView.showLoading(0);
            }
        }
    }


    @OnClick({R.id.iv_explain_copy, R.id.iv_back, R.id.rlSearchBar, R.id.btn_search_discount,
            R.id.rlSearchBarCover, R.id.btn_search_discount_cover, R.id.pbGoToTop})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.pbGoToTop: {//回滚顶部
                goToTop(true);
            }
            break;
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.btn_search_discount:
            case R.id.rlSearchBar: {
                clickSearchBarBox(1);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "taobao_quasalia", "tb_quasalia_search");
            }
            break;
            case R.id.btn_search_discount_cover:
            case R.id.rlSearchBarCover: {
                // The in-layout bar always opens search with type 1, while the cover bar sends 2
                // only when the header is stuck.
                clickSearchBarBox(mIsTopSearchBar ? 2 : 1);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "taobao_quasalia", "tb_quasalia_search");
            }
            break;
            case R.id.iv_explain_copy: {
                setIvLocation();
            }
            break;
            default:
                break;
        }
    }


    public boolean mIsTopSearchBar = false;//是否吸顶

    /**
     * 点击搜索搜索框容器
     *
     * @param type
     */
    private void clickSearchBarBox(int type) {
        RouteUtil.openSearchTaobaoFull(this, null, mSearchComeFrom, null, 2, true, type, 0);
    }

    /**
     * 搜索结果页面
     */
    public void switchToSearchTaobaoResultWebActivity(String keyword) {
        RouteUtil.openNativeSearchCategory(mActivity, keyword, 2, 0, null, "home_tab");
    }

    @Override
    public void updateFeedsList(TaoBaoFhHybridFeedListInfo taoBaoFhHybridFeedListInfo, int appendType, int hasNext) {
        // The overlay is hidden even when there is no fragment to receive the data.
        updateLoadingView(0);
        if (mFragment == null) {
            return;
        }

        if (null != taoBaoFhHybridFeedListInfo) {
            // An empty goods list hides the margin view and a null info shows it; when goods are
            // present, its visibility is left unchanged. The guide's visibility follows the info's
            // isShowGuide flag.
            if (EmptyCheckUtil.isEmpty(taoBaoFhHybridFeedListInfo.getGoods())) {
                mIvMargin.setVisibility(View.GONE);
            }
            mRlNewGuide.setVisibility(taoBaoFhHybridFeedListInfo.isShowGuide() ? View.VISIBLE : View.GONE);
        } else {
            mIvMargin.setVisibility(View.VISIBLE);
        }

        // The fragment receives the info even when it is null, together with the append type and
        // the next-page flag.
        mFragment.updateHybridFeedsList(taoBaoFhHybridFeedListInfo, appendType, hasNext);
    }


    /**
     * 更新顶部条幅广告
     *
     * @param adModule
     */
    @Override
    public void updateTopAd(AdModule adModule, int hasNext) {
        updateLoadingView(0);
        try {
            BannerGaHelper bannerUtil = getAdBannerUtil();
            if (null != bannerUtil) {
                if (adModule != null) {
                    adModule.setBannerClickEvent("taobao_quasalia");
                    adModule.setMakeIdAsLabel(true);
                }
                // A null adModule is still passed to the helper; only non-null modules get the
                // click event label and the id-as-label flag.
                bannerUtil.buildModuleViews(mLinTopBannerContainer, adModule, -1, null, false);
            }
            // Measuring with UNSPECIFIED specs gives the container's natural height, which
            // onOffsetChanged adds into its height math.
            mLinTopBannerContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mTopBannerHeight = mLinTopBannerContainer.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 横幅广告点击
     *
     * @param v
     * @param adModule
     * @param position
     */
    @Override
    public void onCommonBannerClickEvent(View v, Object adModule, int position) {
        mAdBannerUtil.handleBannerClick(this, v, adModule, position);
    }


    /**
     * 切换顶部控件按钮状态
     *
     * @param isOutSide 是否吸顶
     */
    private void changeTopViewUi(boolean isOutSide) {
        // The btn_back drawable is used once stage three starts or the header is stuck; btn_back3
        // is used otherwise.
        mIvBack.setImageResource(isOutSide ? R.drawable.btn_back : R.drawable.btn_back3);
    }


    /**
     * 返回到第一页并刷新
     */
    @Override
    public void goToTop(boolean isRefresh) {
        if (getCurrentFragment() != null) {
            // Scrolls the fragment's list; when isRefresh is true the app bar is also fully
            // expanded, but no data is reloaded here.
            getCurrentFragment().scrollTop();
        }
        if (isRefresh) {
            mAppBarLayout.setExpanded(true);
        }
    }


    public void setPbGoToTopVisiable(int mCurrentItem) {
        mGoToTop.setVisibility(View.GONE);
    }

    public NativeTaoBaoFHFragment getCurrentFragment() {
        if (mFragment != null) {
            return mFragment;
        } else {
            return null;
        }
    }

    public NativeTaoBaoFhPresenter getNativeTaoBaoFHPresenter() {
        return mNativeTaoBaoFHPresenter;
    }

    public XRefreshView getXRefreshView() {
        return mXRefreshView;
    }


    public void getTbFhData(boolean isUpdateTopBanner, boolean isClearCache, boolean isUpdateList) {
        // Returns early without a presenter. Banner and list load independently, and the list
        // request always uses page mPageIndex (1) and size 20, with the fragment's version key or
        // "" when there is no fragment.
        if (mNativeTaoBaoFHPresenter == null) {
            return;
        }
        if (isUpdateTopBanner) {
            mNativeTaoBaoFHPresenter.loadTopAd();
        }
        if (isUpdateList) {
            mNativeTaoBaoFHPresenter.loadGuessLikeFeeds(mPageIndex, mPageSize, getCurrentFragment() != null ? getCurrentFragment().getVersionKey() : "");
        }
    }

    @Override
    public void showFhDialog(Object info, int parseType) {
        // Only SecondAd payloads open a popup; the ad and its style are kept for the dismiss
        // callback.
        if (info instanceof SecondAd) {
            mSecondAd = (SecondAd) info;
            mDialogStyle = parseType;
            // An empty Observable completes at once, so observing on the main thread just moves
            // showSecondAdPopup onto that thread.
            Observable.empty()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> showSecondAdPopup())
                    .subscribe();
        }

    }

    /**
     * Declared to throw Exception so that it fits the RxJava Action used by doOnComplete.
     */
    private void showSecondAdPopup() throws Exception {
        initShopPopupWindowJump();
    }

    private void initShopPopupWindowJump() {
        // 通知弹窗正在显示
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", true);
        showReturnPopups(mSecondAd != null ? mSecondAd.getPopupInfo() : null, this);
    }

    @Override
    public void dismiss(boolean isLastOne, android.widget.PopupWindow popupWindow) {
        // 通知弹窗已关闭
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", false);
        if (mHomeClickUtil != null && mSecondAd != null) {
            boolean isClose = false;
            // isClose is true only when the dismissed popup was the last one, and mDialogStyle is
            // reset to 0 after every dismiss.
            if (isLastOne) {
                isClose = true;
            }
            mHomeClickUtil.dismiss(isClose, mSecondAd, mDialogStyle);
        }
        mDialogStyle = 0;
    }

    @Override
    public void updateHotWords(final ArrayList<String> list, int appendType) {
        /**填充数据*/
        if (null != list && appendType != 2) {
            mHotwordsFlowLayout.setVisibility(View.VISIBLE);
        } else {
            mHotwordsFlowLayout.setVisibility(View.GONE);
        }
        final int deviceW = mSession.getDevWidth();
        // For each tag, getView caps the width at the usable row width and adds the tag margins.
        // It records in mLastHotWordPos the first position that overflows the row. At 1080 px wide
        // and density 3 the row is 1020 px, so four 330 px tags give 990 after three and overflow
        // at position 3.
        TagAdapter tagAdapter = new TagAdapter(list) {
            @Override
            public View getView(FlowLayout parent, int position, Object hotword) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_fh_textview, mHotwordsFlowLayout, false);
                tv.setText((String) hotword);
                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int widthTagMargin = DensityUtil.dip2px(NativeTaoBaoFHActivity.this, 5) * 2;
                int widthContentMargin = DensityUtil.dip2px(NativeTaoBaoFHActivity.this, 10) * 2;
                int measuredWidth = tv.getMeasuredWidth() > (deviceW - widthContentMargin - widthTagMargin) ? (deviceW - widthContentMargin - widthTagMargin) : tv.getMeasuredWidth();
                int width = measuredWidth + widthTagMargin;
                // 记录第一行放不下时的热词位置
                if (mLineWidth + width > (deviceW - widthContentMargin) && mLastHotWordPos == 0) {
                    mLineWidth = 0;
                    mLastHotWordPos = position;
                }
                mLineWidth += width;
                return tv;
            }
        };
        mHotwordsFlowLayout.setAdapter(tagAdapter);
        // Uses the position recorded by getView, capped at 5. When it is nonzero, the list is cut
        // to that many words so only the first row remains.
        mLastHotWordPos = (mLastHotWordPos >= 5) ? 5 : mLastHotWordPos;
        if (mLastHotWordPos != 0) {
            tagAdapter.setData(list.size() >= mLastHotWordPos ? list.subList(0, mLastHotWordPos) : list);
            tagAdapter.notifyDataChanged();
        }

        /**设置监听*/
        mHotwordsFlowLayout.setOnTagClickListener((view, position, parent) -> NativeTaoBaoFHActivity.this
                .onHotwordClicked(list, view, position, parent));
        // Cleared for the next call, because getView only records a position while the field is 0.
        mLastHotWordPos = 0;
    }


    /**
     * 热词点击：保存搜索记录并跳转到搜索结果
     */
    private boolean onHotwordClicked(ArrayList<String> list, View view, int position, FlowLayout parent) {
        //统计
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "taobao_quasalia", "tb_quasalia_hotword");
        // The keyword is saved to local history, recorded through the presenter and then opened as
        // a search results page.
        SearchHistoryManager.getInstance().saveSearchHistory(mActivity, list.get(position), mSession.getSearchHistory());//保存搜索记录
        mNativeTaoBaoFHPresenter.recordSearchWord(list.get(position));
        switchToSearchTaobaoResultWebActivity(list.get(position));
        return true;
    }


    private ObjectAnimator mTranslateAnimator;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Boxes the arguments into a join point and sends the call through the advice method
        // together with the aspect instance.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResult_aroundBody3$advice(this, requestCode, resultCode, data, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);

    }

    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Static parts must exist before either overridden method builds a join point, so they are
        // created during class initialisation.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NativeTaoBaoFHActivity.java", NativeTaoBaoFHActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.taobaofh.activity.NativeTaoBaoFHActivity", "", "", "", "void"), 1107);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.taobaofh.activity.NativeTaoBaoFHActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1170);
    }


    /**
     * Runs the body first (the super call plus HomeClickUtil), then reads the arguments back from
     * the join point. Request 2020 also notifies FloatViewUtil, and every result goes to the
     * ISyroRaSearchDialog implementation and to DialogResultDispatcher. Exceptions are printed and
     * the method always returns null.
     */
    private static final Object onActivityResult_aroundBody3$advice(NativeTaoBaoFHActivity target, int requestCode, int resultCode, Intent intent, JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");

        onActivityResult_aroundBody2(target, requestCode, resultCode, intent, proceedingJoinPoint);
        try {
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; ++i) {
                        LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                    }
                }
                int argRequestCode = 0;
                Intent argIntent = null;
                int argResultCode = 0;
                if (args != null && args.length >= 1) {
                    argRequestCode = (Integer) args[0];
                    // Result code and intent are taken only when exactly three arguments are
                    // present; otherwise they stay 0 and null.
                    if (args.length == 3) {
                        argResultCode = (Integer) args[1];
                        argIntent = (Intent) args[2];
                    }
                }
                Object object = proceedingJoinPoint.getTarget();
                if (object instanceof Activity) {
                    Activity activity = (Activity) object;
                    if (activity != null) {
                        if (2020 == argRequestCode) {
                            FloatViewUtil.getInstance().onActivityResult(activity);
                        }
                        ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(activity, argRequestCode, argResultCode, argIntent);
                        DialogResultDispatcher.getInstance().dispatchActivityResult(activity, argRequestCode, argResultCode, argIntent);
                    }
                }
                return null;
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        } catch (Throwable ignored) {
            // 其余错误一律忽略
        }
        return null;
    }

    private static final void onActivityResult_aroundBody2(NativeTaoBaoFHActivity target, int requestCode, int resultCode, Intent intent, JoinPoint joinPoint) {
        // The super implementation runs before HomeClickUtil sees the result, and errors from
        // HomeClickUtil are only printed.
        target.super$onActivityResult(requestCode, resultCode, intent);
        try {
            if (target.mHomeClickUtil != null) {
                target.mHomeClickUtil.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public LinearLayout getLinTopBannerContainer() {
        return mLinTopBannerContainer;
    }


    public BannerGaHelper getAdBannerUtil() {
        return mAdBannerUtil;
    }

    /**
     * Hides the guide image. setIvLocation posts it with a 3000 ms delay, and removeRunnable
     * cancels it.
     */
    Runnable mIvNewCoverShow = new Runnable() {
        @Override
        public void run() {
            mIvNewCover.setVisibility(View.GONE);
        }
    };
    /**
     * Together these flags make each width animation start only once per crossing of the threshold
     * in startTopAnimal.
     */
    private boolean isExpand = false;
    private boolean isCOLLAPSED = false;


    public void setIvLocation() {
        updateViewLocation();
        if (mIvNewCover.getVisibility() != View.VISIBLE) {
            mIvNewCover.setVisibility(View.VISIBLE);
        }
        // The hide is posted on the explain icon, which is the same view removeRunnable cancels
        // callbacks on.
        mIvExplainCopy.postDelayed(mIvNewCoverShow, 3000);
    }

    public void updateViewLocation() {
        Rect rect = new Rect();
        mIvExplainCopy.getGlobalVisibleRect(rect);
        // Places the image above the icon, overlapping it by 5 dp. An icon top of 400 with a 120
        // px image and 5 dp = 15 px puts the image at y 295.
        mIvNewCover.setY(rect.top - mIvNewGuidePicHeight + DensityUtil.dip2px(mContext, 5));
    }

    @Override
    protected void prepareData() {
        // Presenter, banner helper and click helper are created here; getTbFhData returns early if
        // the presenter does not exist yet.
        mNativeTaoBaoFHPresenter = new NativeTaoBaoFhPresenter(this, this);
        mAdBannerUtil = new BannerGaHelper(this);
        mAdBannerUtil.setClickListener(this);
        mHomeClickUtil = new HomeClickUtil(mActivity);
        mHomeClickUtil.setIBannerShowFhDialogCallBack(this);
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }


    /**
     * 根据滑动距离执行搜索框宽度的伸缩动画
     *
     * @param verticalOffset
     */
    private void startTopAnimal(int verticalOffset) {
        // The shrunk width leaves room for the back button. With a 1080 px screen, a 90 px button
        // and 30 dp = 90 px, the widths are 900 and 990, giving a scale of about 0.909.
        float targetWidth = DensityUtil.getScreenWidth() - mIvBack.getMeasuredWidth() - DensityUtil.dip2px(mActivity, 30);
        int measuredWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(mActivity, 30);
        float mScale = targetWidth
                /
                measuredWidth;

        LogUtil.d("NativeTaoBaoFHActivity==>startTopAnimal targetWidth:" + targetWidth);
        LogUtil.d("NativeTaoBaoFHActivity==>startTopAnimal measuredWidth:" + measuredWidth);
        LogUtil.d("NativeTaoBaoFHActivity==>startTopAnimal mScale:" + mScale);
        float startX = mIvBack.getMeasuredWidth();
        float startY = DensityUtil.dip2px(mActivity, 15) + statusHeight;

        // Past the first-stage distance plus 10 dp the bar shrinks; below it the bar grows, and at
        // exactly the threshold neither happens. Both flags start false, so the first call at
        // offset 0 runs a grow animation.
        if (Math.abs(verticalOffset) > mFirstAnimationHeight + DensityUtil.dip2px(mActivity, 10) && !isExpand) {
            mValueAnimator = ValueAnimator.ofFloat(1, mScale);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                    layoutParams.width = (int) (scale * measuredWidth);
                    mRlSearchBarCover.requestLayout();
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The discount button is hidden only when the shrink ends, and shown again
                    // when a grow starts.
                    mBtnSearchDiscountCover.setVisibility(View.INVISIBLE);

                }
            });
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
            isExpand = true;
            isCOLLAPSED = false;
        } else if (Math.abs(verticalOffset) < mFirstAnimationHeight + DensityUtil.dip2px(mActivity, 10) && !isCOLLAPSED) {
            mValueAnimator = ValueAnimator.ofFloat(mScale, 1);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSearchBarCover.getLayoutParams();
                    layoutParams.width = (int) (scale * measuredWidth);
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
            mValueAnimator.setDuration(200);
            mValueAnimator.start();
            isExpand = false;
            isCOLLAPSED = true;
        }
    }


    @Override
    public void updateSearchUI(String keyHint) {
        // Both the in-layout bar and the cover bar show the same hint.
        mTvSearchContent.setText(keyHint);
        mTvSearchContentCover.setText(keyHint);
    }


    @Override
    public void nativeTbFhNotifyActivity() {
        // Clears the counter for the logged-in user's id when it is valid, otherwise under the
        // fixed key "947", and then hides the tip view on MainActivity.
        if (TextFormatUtils.isValidText(mSession.getUserId())) {
            mSession.setNinePointNineNews(mSession.getUserId(), 0);
        } else {
            mSession.setNinePointNineNews("947", 0);
        }
        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
    }

    public void stopRefresh() {
        mXRefreshView.stopRefresh();
    }

    @Override
    public int getAppBarLayoutStatus() {
        return mStatus;
    }

    public void removeRunnable() {
        // Cancels any pending delayed hide and hides the guide at once if it is visible.
        mIvExplainCopy.removeCallbacks(mIvNewCoverShow);
        if (mIvNewCover != null && mIvNewCover.getVisibility() == View.VISIBLE) {
            mIvNewCover.setVisibility(View.GONE);
        }
    }

    /**
     * 判断 用户的触屏的区域位置是否在该View上面
     */
    private boolean isTouchPointInView(View v, int x, int y) {
        // A null view never contains the point; the bounds come from the measured size and are
        // inclusive on every edge.
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {

            return true;
        }

        return false;

    }

    @Override
    protected void onDestroy() {
        // Sends onDestroy through its join point and advice, in the same way as onActivityResult.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onDestroy_aroundBody1$advice(this, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    private static final Object onDestroy_aroundBody1$advice(NativeTaoBaoFHActivity target, JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Runs the body first, then recycles the per-activity state held by FastClickUtil and
        // DialogManager; errors are printed.
        LogUtil.d("AspectJFix==>onDestroyFix");
        onDestroy_aroundBody0(target, proceedingJoinPoint);
        try {
            Object object = proceedingJoinPoint.getTarget();
            if (object != null && object instanceof Activity) {
                FastClickUtil.recycle((Activity) object);
                DialogManager.getInstance().recycle((Activity) object);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    private static final void onDestroy_aroundBody0(NativeTaoBaoFHActivity target, JoinPoint joinPoint) {
        // After the super call, the listener and EventBus registrations made in initializeData are
        // undone, so neither singleton keeps a reference to this activity.
        target.super$onDestroy();
        target.mSecondAd = null;
        target.mNativeTbFhRefrushListenerManager.removeListener(target);
        EventBusHelper2.unregister(target);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("NativeTaoBaoActivity==>onEventMainThread");
        super.onEventMainThread(map);
        if (null == map) {
            return;
        }
        // Only the first matching key is handled; a true value for the refresh key scrolls to the
        // top, expands the header and reloads everything.
        if (map.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
            Object threeObj = map.get("event_bus_key_refresh_chao_gao_fan_first_page");
            if ((Boolean) threeObj) {
                goToTop(true);
                getTbFhData(true, true, true);
            }
        } else if (map.containsKey("event_bus_key_refresh_taobao_quasalia_search")) {
            if (mNativeTaoBaoFHPresenter != null) {
                mNativeTaoBaoFHPresenter.showSearchHint();
            }
        }
    }

    /**
     * Private bridges that let the static body methods call the superclass implementations.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
