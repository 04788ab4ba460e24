/*
 * Runs a home screen whose pages are tabs in a ViewPager, each backed by either a native feed
 * fragment or a web page fragment. A presenter loads the tabs, search bar, sign-in bar and feed
 * data, then calls back through the view methods here (updateCategoryBar, updateHybridFeedsList,
 * updateFeedsAd, refreshResult, updateLoadingView). Those callbacks route each result to the
 * fragment whose tab code matches, or to the current page. Pull-to-refresh, the retry button,
 * network recovery, a long stay in the background and several EventBus events all lead back to
 * loadCategoryTabs or loadFirstPage. The header's collapse state, taken from AppBarLayout offsets,
 * is kept in mAppBarLayoutStatus and read by the coordinator layout. onDestroy and
 * onActivityResult run through static advice methods that call the real body first and then do
 * extra recycling or result dispatch.
 */
package com.quasalia.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.HyBridCategoryInfo;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.manager.CgfRefrushListenerManager;
import com.quasalia.task.newcommon.presenter.fh.FhTaskRedPointController;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.home.HomeClickUtil;
import com.quasalia.ui.main.adapter.HomeFragmentAdapter;
import com.quasalia.ui.main.controller.HomeCountDownModuleController;
import com.quasalia.ui.main.controller.HomeVideoModuleController;
import com.quasalia.ui.main.controller.TbNewUserGuideController;
import com.quasalia.ui.main.homecategory.HomeCategoryPresenter;
import com.quasalia.ui.main.fragment.HomeCategoryFragment;
import com.quasalia.ui.main.fragment.HomeWebViewFragment;
import com.quasalia.ui.main.iview.IHomeCategoryView;
import com.quasalia.ui.main.view.CategoryBarHelper;
import com.quasalia.ui.main.view.HomeCoordinatorLayout;
import com.quasalia.ui.main.view.HomeHeaderAnimUtils;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.ShowOrderFavUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.dialog.result.DialogResultDispatcher;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.AdModule;
import com.braribex.entity.SecondAd;
import com.talvotix.entity.Mall;
import com.talvotix.event.FhZmJsfEvent;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.manager.diaog.DialogStartUpEndEvent;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.kotlinext.AppExtKtKt;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.utils.toptips.TopTipsUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.entity.TabEntity;
import com.syrora.fhbanner.home_count_down.HomeCountDownViewModel;
import com.syrora.fhbanner.home_count_down.state.CountDownConstants;
import com.syrora.homevideo.HomeVideoBannerHelper;
import com.syrora.ordermodel.home.HomeOrderViewModel;
import com.syrora.ordermodel.home.model.BannerOrderRoot;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.syrora.ui.search.constants.SearchGaController;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.event.IntHolder;
import com.oblatia.sdk.core.NetworkUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类首页
 */
public class HomeCategoryActivity extends AbsAppCompatActivity implements IHomeCategoryView, AppBarLayoutObserved,
        CgfRefrushListenerManager.IListener, AppBarLayout.OnOffsetChangedListener,
        IBannerShowFhDialogCallBack, ReturnPopupCallBack, IBannerClickListener, CategoryBarHelper.OnTabChangeListener<TabEntity> {

    private static final String TAG = "HomeCategoryActivity==>";
    /**
     * Set in setContentView to the activity being created and returned by getInstance, so other
     * classes can reach the home screen without a reference.
     */
    private static HomeCategoryActivity instance = null;

    //页卡数据
    private List<Fragment> fragmentList;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.homeCoordinatorLayout)
    HomeCoordinatorLayout coordinatorLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.ivCategoryBarShade)
    ImageView ivCategoryBarShade;

    @BindView(R.id.pbGoToTop)
    ImageView mGoToTop;
    private int headHeight;
    private int minSearchBarHeight, minSearchBarMarginBottom;
    /**
     * Load mode to use on the next onTabSelected call. Callers set 1, 2 or 3 just before switching
     * the pager to page 0, and onTabSelected resets it to 0 once it has used it.
     */
    private int updateEntrance;
    /**
     * Ad handed over by showFhDialog; its popup info feeds the return popup, and it is passed back
     * to HomeClickUtil when the popup closes. Cleared in onDestroyBody.
     */
    private SecondAd mSecondAd;
    /**
     * Source label passed to the search route; set to "home_tab" in initializeData.
     */
    private String searchComeFrom;
    private BannerGaHelper mAdBannerUtil;
    /**
     * Fetched lazily the first time the adapter is built in updateCategoryBar.
     */
    private FragmentManager fm;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    private ImageView mIvNewUserTip;
    /**
     * Status bar height in pixels, used to size the mStatusBarFix spacer on the devices that need
     * it.
     */
    private int statusHeight;
    /**
     * Compared with JUMP_SIGN_TYPE and JUMP_CART_TYPE both on the sign-in image click and after
     * the login screen returns. While it keeps its default 0, it matches JUMP_SIGN_TYPE.
     */
    private int mSignInType;
    private int mSignInHeight, mSignInWidth;
    /**
     * Target of the sign-in jump. A link containing "isNeedLogin=1" is opened only for a logged-in
     * user.
     */
    private String mSignInJumpLink;
    private static final int JUMP_SIGN_TYPE = 0;
    private static final int JUMP_CART_TYPE = 1;
    @BindView(R.id.flCategoryBar)
    FrameLayout flCategoryBar;
    private CategoryBarHelper mCategoryBarHelper;
    /**
     * Tabs left after removeTabsWithoutUrl. Only tabs of type 1 or 2 add a fragment, so positions
     * here match fragmentList only when every tab is one of those two types.
     */
    private List<TabEntity> mTabList;
    private HomeClickUtil mHomeClickUtil;
    /**
     * Flag from the most recent updateCategoryBar call, telling whether that call rebuilt the
     * pages.
     */
    private boolean isCategoryBarChange;
    private static final int FRAGMENT_TYPE_NATIVE = 1;
    private static final int FRAGMENT_TYPE_H5 = 2;
    /**
     * Task status per user id, so switching accounts does not show another user's value; emptied
     * when an event finds the user logged out.
     */
    private HashMap<String, Boolean> mJindouTaskStatus = new HashMap<>();
    private HomeCategoryPresenter mHomeCategoryPresenter;
    /**
     * Created once in updateCategoryBar; later tab sets replace its fragment list instead of
     * creating a new adapter.
     */
    private HomeFragmentAdapter mCategoryFragmentAdapter;
    //AppBarLayout当前的位置
    private int mAppBarLayoutStatus = 1;
    /**
     * Style value that came with the ad in showFhDialog, passed to HomeClickUtil on dismiss and
     * then reset to 0.
     */
    private int mDialogStyle;
    private boolean mUploadFeedsExposure;
    /**
     * These helpers are built in field initializers, so they get this activity before
     * setContentView has bound any views.
     */
    private HomeOrderViewModel mHomeOrderViewModel = new HomeOrderViewModel(this);
    private HomeCountDownViewModel mHomeCountDownViewModel = new HomeCountDownViewModel(this);
    private HomeVideoBannerHelper mVideoViewModel = new HomeVideoBannerHelper(this);
    private HomeHeaderAnimUtils mHomeHeaderAnimUtils = new HomeHeaderAnimUtils(this);

    /**
     * Created in setContentView; stopRefresh uses it to show a message under the refresh header,
     * and onPause stops its animation.
     */
    private TopTipsUtil topTipsUtil;

    public static HomeCategoryActivity getInstance() {
        return instance;
    }

    /**
     * Reloads the first page of whichever tab the pager is showing now.
     */
    private void loadFirstPage(int entrance) {
        loadFirstPage(entrance, getCurrentFragment());
    }

    /**
     * A native page always reloads. A web page reloads only for pull-to-refresh, and its
     * completion callback stops the refresh header. A null fragment or any other type is ignored,
     * so nothing is stopped.
     */
    private void loadFirstPage(int entrance, Fragment tempFragment) {
        if (tempFragment instanceof HomeCategoryFragment) {
            HomeCategoryFragment fragment = ((HomeCategoryFragment) tempFragment);
            fragment.loadFirstPage(entrance);
        } else if (tempFragment instanceof HomeWebViewFragment) {
            if (!isNeedRefreshWebView(entrance)) {
                return;
            }
            HomeWebViewFragment homeWebViewFragment = (HomeWebViewFragment) tempFragment;
            homeWebViewFragment.refreshWebView(new HomeWebViewFragment.IWebViewRefreshStatus() {
                @Override
                public void onRefresh() {
                    stopRefresh();
                }
            });
        }
    }

    /**
     * 只有下拉刷新时才需要刷新 WebView 页卡
     */
    private boolean isNeedRefreshWebView(int entrance) {
        // Example: MODE_TIP (pull-to-refresh) returns true. MODE_AD from onBackgroundToForeground
        // returns false, so the web tab keeps its content.
        return entrance == HomeCategoryPresenter.MODE_TIP;
    }

    @Override
    protected void setContentView() {
        // ButterKnife.bind must follow setContentView, because the bound fields are looked up in
        // the layout it inflates.
        setContentView(R.layout.activity_home_category);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        statusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
        // Below API 23, and not on the two device families checked by StatusBarUtil, a spacer view
        // as tall as the status bar gets a solid color. The window is set to a translucent status
        // bar and the header is marked folded, so content does not run under the status bar.
        if (!StatusBarUtil.isXiaomi() && !StatusBarUtil.isMeizu() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight);
            mStatusBarFix.setLayoutParams(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
            mStatusBarFix.setAlpha(1.0f);
            mHomeHeaderAnimUtils.setFolded(true);
        }
        topTipsUtil = new TopTipsUtil(mActivity);
        // instance is published only once the views and the tip helper exist.
        instance = this;
    }

    @Override
    protected void prepareData() {
        // Both the presenter's view and its context are this activity; its results come back
        // through the IHomeCategoryView methods.
        mHomeCategoryPresenter = new HomeCategoryPresenter(this, this);
        fragmentList = new ArrayList<>();
        mAdBannerUtil = new BannerGaHelper(this);
        // The banner helper and the click helper both ask for popups through showFhDialog on this
        // activity.
        mAdBannerUtil.setShowFhDialogCallback(this);
        mHomeClickUtil = new HomeClickUtil(mActivity);
        mHomeClickUtil.setIBannerShowFhDialogCallBack(this);
    }

    @Override
    protected void initializeData() {
        // 加载首页签到条数据
        mHomeCategoryPresenter.loadSignInBar();
        searchComeFrom = "home_tab";
        //加载页卡标签数据
        mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_NONE);
        // Registered here and removed in onDestroyBody, for both the refresh listener and
        // EventBus, so events stop reaching a destroyed activity.
        CgfRefrushListenerManager.getInstance().addListener(this);
        EventBusHelper2.register(this);//注册eventBus
    }

    @Override
    protected void initializeViews() {
        // The loading view stays on screen until updateLoadingView(0) runs after the first tab set
        // is built.
        mLoadingView.showLoading();
        //加载搜索栏数据
        mHomeCategoryPresenter.loadSearchBar();
        initRefreshAndCoordinatorLayout();
        initListener();
        //重置协调布局 滚动拖拽逻辑
        resetCoordinatorDrag();
        //重置首页头部动画
        mHomeHeaderAnimUtils.initHeader();
        //初始化 CategoryBar
        initTabs();

    }

    private void resetCoordinatorDrag() {
        // Without CoordinatorLayout params there is no behavior to configure, so the method gives
        // up.
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (params == null) return;
        final ViewTreeObserver viewTreeObserver = appBarLayout.getViewTreeObserver();
        // The AppBarLayout behavior is read only after the first layout pass, when the coordinator
        // has attached it.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewTreeObserver.isAlive()) {
                    // Removing itself first makes the listener run once instead of on every layout
                    // pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    // A callback that always returns true lets the user drag the header directly,
                    // whatever its scroll state.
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

    private void initRefreshAndCoordinatorLayout() {
        // The refresh header stays pinned for 300 ms after a refresh ends, and the content is
        // pinned while pulling.
        xRefreshView.setPinnedTime(300);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        xRefreshView.setPinnedContent(true);
        // The coordinator gets the refresh view and this observer, so it can read
        // getAppBarLayoutStatus while handling touches.
        coordinatorLayout.setxRefreshView(xRefreshView);
        coordinatorLayout.setAppBarLayoutObserved(this);
    }

    /**
     * 浮窗 “弹窗”
     */
    private void initShopPopupWindowJump() {
        //标记弹窗正在显示
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", true);
        // The showing flag set just above is cleared in dismiss. With no stored ad, null popup
        // info is passed on.
        showReturnPopups(mSecondAd != null ? mSecondAd.getPopupInfo() : null, this);
    }


    private void initTabs() {
        mCategoryBarHelper = new CategoryBarHelper();
        // This activity receives tab callbacks from the helper, namely onTabSelected,
        // onTabUnselected and changeBackground.
        mCategoryBarHelper.init(this);
        mCategoryBarHelper.setOnTabChangeListener(this);
    }

    @Override
    public int getAppBarLayoutStatus() {
        // Value set by onOffsetChanged; it starts at 1, which isScrolled treats as the header not
        // being scrolled.
        return mAppBarLayoutStatus;
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        appBarLayout.addOnOffsetChangedListener(this);
        // The retry button on the loading view runs onLoadingRetry.
        mLoadingView.setOnLoadingBtnClickListener(() -> onLoadingRetry());
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                hideHomeRedTip();
                // If no tabs have loaded yet, a pull reloads the tab list. Otherwise it reloads
                // only the current page, in MODE_TIP.
                if (!EmptyCheckUtil.isListNotEmpty(mTabList)) {
                    mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_TIP);
                }else{
                    loadFirstPage(HomeCategoryPresenter.MODE_TIP);
                }
            }
        });
    }

    private void onLoadingRetry() {
        // Status 4 switches the loading view to its spinner before the retry starts.
        updateLoadingView(4);
        if (!NetUtil.isNetworkAvailable(this)) {
            // When offline, the spinner stays for 300 ms and then refreshWithoutNetwork shows the
            // no-network state, so the retry tap still gets a visible response.
            mLoadingView.postDelayed(() -> refreshWithoutNetwork(), 300);
        } else {
            //加载首页TAB栏信息
            mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_NONE);
        }
    }

    /**
     * A native current page handles the result itself, after the loading view is hidden. Any other
     * page stops the refresh header only for result type 0 and shows loadingStatus. Example:
     * refreshWithoutNetwork passes (-1, 2), which leaves the header alone and shows the no-network
     * view.
     */
    @Override
    public void refreshResult(int msgRefreshResultType, int loadingStatus) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof HomeCategoryFragment) {
            HomeCategoryFragment fragment = ((HomeCategoryFragment) currentFragment);
            updateLoadingView(0);
            fragment.refreshResult(msgRefreshResultType, loadingStatus);
        } else {
            if (msgRefreshResultType == 0) {
                stopRefresh();
            }
            updateLoadingView(loadingStatus);
        }

    }

    public Fragment getCurrentFragment() {
        // Returns null when the pager is not bound or its index is past the end of fragmentList,
        // for example right after the list is cleared.
        if (viewpager != null && viewpager.getCurrentItem() < fragmentList.size()) {
            return fragmentList.get(viewpager.getCurrentItem());
        }
        return null;
    }

    public Fragment getFirstFragment() {
        // The range check is done on the current index, but the result is always page 0. An empty
        // list gives null, because 0 < 0 fails.
        if (viewpager != null && viewpager.getCurrentItem() < fragmentList.size()) {
            return fragmentList.get(0);
        }
        return null;
    }

    /**
     * A non-empty code is compared with the codes of both native and web pages, and the first page
     * that matches is returned. An empty code gives page 0, but only while the pager is showing
     * page 0.
     */
    public Fragment getFragment(String code) {
        Fragment fragment = null;
        if (EmptyCheckUtil.isStringNotEmpty(code)) {
            for (int i = 0; i < fragmentList.size(); i++) {
                fragment = fragmentList.get(i);
                if (fragment instanceof HomeCategoryFragment) {
                    if (code.equals(((HomeCategoryFragment) fragment).getCode())) {
                        return fragment;
                    }
                } else if (fragment instanceof HomeWebViewFragment) {
                    if (code.equals(((HomeWebViewFragment) fragment).getCode())) {
                        return fragment;
                    }
                }
            }
        } else if (viewpager.getCurrentItem() == 0 && fragmentList.size() > 0) {
            fragment = fragmentList.get(0);
        }
        return fragment;
    }

    public int getCategoryCount() {
        // Reports 0 until updateCategoryBar has created the adapter.
        if (mCategoryFragmentAdapter != null) {
            return mCategoryFragmentAdapter.getCount();
        }
        return 0;
    }

    /**
     * True only when the current page is a native page with a non-empty code equal to the
     * argument; web pages always give false.
     */
    public boolean isCurrentSortPage(String currentSortPageCode) {
        if (EmptyCheckUtil.isStringNotEmpty(currentSortPageCode)) {
            if (viewpager != null && viewpager.getCurrentItem() < fragmentList.size()) {
                Fragment fragment = fragmentList.get(viewpager.getCurrentItem());
                if (fragment instanceof HomeCategoryFragment) {
                    String sortPageCode = ((HomeCategoryFragment) fragment).getCode();
                    if (EmptyCheckUtil.isStringNotEmpty(sortPageCode)
                            && currentSortPageCode.equals(sortPageCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 头部或首个页卡是否已滚动
     */
    public boolean isScrolled() {
        // Any status other than 1 means the header has moved. Otherwise the answer is whether page
        // 0 (not the current page) shows its go-to-top button.
        if (mAppBarLayoutStatus != 1) {
            return true;
        }

        Fragment fragment = null;
        if (viewpager != null && viewpager.getCurrentItem() < fragmentList.size()) {
            fragment = fragmentList.get(0);
        }
        if (fragment != null && fragment instanceof HomeCategoryFragment) {
            return ((HomeCategoryFragment) fragment).isShowGoTop();
        }
        return false;
    }

    public HomeCategoryPresenter getHomeCategoryPresenter() {
        return mHomeCategoryPresenter;
    }

    public int getSelectedPos() {
        // Falls back to 0 before initTabs has created the helper.
        return mCategoryBarHelper != null ? mCategoryBarHelper.getSelectedIndex() : 0;
    }

    public XRefreshView getXRefreshView() {
        return xRefreshView;
    }

    /**
     * Acts only when the network is available. A visible loading view in status 2, the number
     * updateLoadingView uses for no-network, is switched to loading. Otherwise the current native
     * page decides whether it needed the recovery. The tabs are reloaded only when one of the two
     * has handled it.
     */
    private void handleNetworkChange() {
        if (NetUtil.isNetworkAvailable(mActivity)) {
            boolean isHandled = false;
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE
                    && mLoadingView.getLoadingViewStatus() == 2) {
                updateLoadingView(4);
                isHandled = true;
            } else {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof HomeCategoryFragment) {
                    if (((HomeCategoryFragment) fragment).onReceiveNetworkChange()) {
                        isHandled = true;
                    }
                }
            }
            //加载视图或当前页卡已处理网络恢复
            if (isHandled) {
                // 重新加载数据
                mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_NONE);
                com.orhanobut.logger.Logger.d("HomeCategory:handleNetworkChange");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive enterBackgroundTime means a background time was recorded. After 24 or more
        // hours, for example 25, the feed scrolls to the top and reloads. It loads directly on
        // page 0, or switches to page 0 with updateEntrance 2 so onTabSelected uses that mode.
        if (AppUtils.enterBackgroundTime > 0) {
            int hours = DateUtils.hoursBetween(AppUtils.enterBackgroundTime, System.currentTimeMillis());
            if (hours >= 24) {
                LogUtil.debug("==超过24小时，刷新首页==");
                //刷新第一页数据
                goToTop(true);
                if (viewpager.getCurrentItem() == 0) {
                    //获取页卡数据
                    mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_NONE);
                } else {
                    updateEntrance = 2;
                    viewpager.setCurrentItem(0);
                }
            }
            // Resetting to 0 keeps later resumes from acting on the same background period again.
            AppUtils.enterBackgroundTime = 0;
        }
        onBackgroundToForeground();
        FhTaskRedPointController.getInstance().isHaveToReceiveReward();
        hideNewUserTipBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntHolder holder){
        try {
            int networkState = NetworkUtils.getNetworkType(AppExtKtKt.mfContext());
            if (holder != null){
                networkState = holder.getValue();
            }
            mVideoViewModel.setPlayerState(networkState);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Coming back from the background reloads the current page in MODE_AD; otherwise only the
     * new-user guide is refreshed. The recently visited malls are reloaded in both cases.
     */
    private void onBackgroundToForeground() {
        LogUtil.debug("HomeCategoryActivity==>onResume:" + AppUtils.isBackGroundStart);
        if (AppUtils.isBackGroundStart) {
            loadFirstPage(HomeCategoryPresenter.MODE_AD);
        } else {
            TbNewUserGuideController.Companion.getInstance().refreshGuide();
        }
        getLatelyMallInfo();
    }

    /**
     * The code is null unless the current page is native. updateLatelyMallList later uses that
     * code to find the page that gets the result.
     */
    public void getLatelyMallInfo() {
        if (mHomeCategoryPresenter != null) {
            String code = null;
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof HomeCategoryFragment) {
                code = ((HomeCategoryFragment) fragment).getCode();
            }
            mHomeCategoryPresenter.loadLatelyMall(code);
        }
    }

    @Override
    public void updateLatelyMallList(List<Mall> latelyMalls, String code) {
        // Only a native page takes the list; web pages and missing codes drop it.
        Fragment fragment = getFragment(code);
        if (fragment instanceof HomeCategoryFragment) {
            ((HomeCategoryFragment) fragment).updateLatelyMallList(latelyMalls);
        }
    }

    /**
     * Only native pages can scroll their list back to the top. The header is expanded only when
     * isRefresh is true, so a plain scroll-to-top leaves the app bar as it is.
     */
    @Override
    public void goToTop(boolean isRefresh) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeCategoryFragment) {
            ((HomeCategoryFragment) fragment).scrollTop();
        }
        if (isRefresh) {
            appBarLayout.setExpanded(true);
        }
    }

    /**
     * Maps status 0 to hidden, 1 to load failed, 2 to no network, 3 to no data and 4 to loading,
     * and ignores other values. It does nothing when the loading view is hidden and tabs exist, so
     * content already on screen is never covered.
     */
    @Override
    public void updateLoadingView(int status) {
        //是否有显示加载框 或 Tab栏数据是否为空
        if (mLoadingView.getVisibility() == View.VISIBLE || !EmptyCheckUtil.isListNotEmpty(mTabList)) {
            if (status == 0) {
                mLoadingView.setGone();
            } else if (status == 1) {
                mLoadingView.showLoadFailed();
            } else if (status == 2) {
                mLoadingView.showNoNetwork(R.color.talvotix_F3F4F5);
            } else if (status == 3) {
                mLoadingView.showNoGoodsData();
            } else if (status == 4) {
                mLoadingView.showLoading(0);
            }
        }
    }

    private void refreshWithoutNetwork() {

        // -1 is not result type 0, so refreshResult does not stop the refresh header for a
        // non-native page; 2 selects the no-network view.
        refreshResult(-1, 2);
    }

    public void setUploadFeedsExposure(boolean uploadFeedsExposure) {
        // Flag that is only stored here; other code reads it through isUploadFeedsExposure.
        mUploadFeedsExposure = uploadFeedsExposure;
    }

    public boolean isUploadFeedsExposure() {
        return mUploadFeedsExposure;
    }

    @Override
    public void updateFeedsAd(int entrance, List<AdModule> modules, String code, boolean isRefresh, String adPosition) {
        // Ads are dropped for a search-mode reload of a page that already has first-page data and
        // is not flagged for update, so returning to a tab keeps the ads it already shows.
        Fragment tempFragment = getFragment(code);
        if (tempFragment instanceof HomeCategoryFragment) {
            LogUtil.debug("updateFeedsAd tempFragment==>entrance:" + entrance + ",code:" + code);
            HomeCategoryFragment homeCategoryFragment = ((HomeCategoryFragment) tempFragment);
            boolean isFirstPage = (entrance == HomeCategoryPresenter.MODE_SEARCH
                    && !homeCategoryFragment.isUpdateData)
                    && (homeCategoryFragment.hasFirstPageData());
            if (isFirstPage) {
                return;
            }
            ((HomeCategoryFragment) tempFragment).updateFeedsAd(modules, entrance, isRefresh, adPosition);
        }
    }

    @Override
    public void updateHybridFeedsList(int entrance, int lastTime, int uc, ArrayList<HyBridRecommand> data, String code, String code_name, String code_top, HyBridCategoryInfo categoryInfo) {
        LogUtil.debug("updateHybridFeedsList==>entrance:" + entrance + ",code:" + code);
        // Only a result with lastTime 1 tells the coordinator whether a recommendation list
        // exists, based on whether data is non-empty.
        if (lastTime == 1) {
            coordinatorLayout.setHasRecommondList(data != null && data.size() != 0);
        }
        Fragment tempFragment = getFragment(code);
        if (tempFragment instanceof HomeCategoryFragment) {
            HomeCategoryFragment hCategoryFragment = ((HomeCategoryFragment) tempFragment);
            LogUtil.debug("updateHybridFeedsList tempFragment==>entrance:" + entrance + ",code:" + code);
            LogUtil.debug("updateHybridFeedsList tempFragment.isUpdateData:" + hCategoryFragment.isUpdateData);
            // Example: entrance 4, lastTime 1, isUpdateData false and first-page data present
            // skips the result. Any of the conditions failing, such as a fresh page with
            // isUpdateData true, lets it through.
            boolean isFirstPage = (entrance == 4 && lastTime == 1
                    && !hCategoryFragment.isUpdateData)
                    && (hCategoryFragment.hasFirstPageData());
            if (isFirstPage) {
                return;
            }
            // Clearing the flag after accepting a result means the next matching reload of a page
            // that has data is skipped, until something sets the flag again.
            hCategoryFragment.isUpdateData = false;
            ((HomeCategoryFragment) tempFragment).updateHybridFeedsList(entrance, lastTime, uc, data, code_name, code_top, categoryInfo);
        } else {
            // The loading view is made visible first so updateLoadingView will act; refreshResult
            // then shows the no-data state and stops the header.
            mLoadingView.setVisible();
            refreshResult(0, 3);
        }
    }


    @OnClick({R.id.iv_sign_in, R.id.pbGoToTop})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_sign_in:
                StatsTracker.trackWithTypeAndValue(StatsTracker.clickAction, "", "home_banner", "home_top_banner", mSignInType);
                if (JUMP_CART_TYPE == mSignInType) {
                    if (mSession.isLogin()) {
                        RouteUtil.openCart(HomeCategoryActivity.this, "", "");
                    } else {
                        // Request code 0 brings the login result back to onActivityResultBody,
                        // which opens the same target once login succeeds.
                        RouteUtil.openPhoneForResult(HomeCategoryActivity.this, true, 0, null, null, null);
                    }
                } else if (mSignInType == JUMP_SIGN_TYPE) {
                    if (EmptyCheckUtil.isStringNotEmpty(mSignInJumpLink)) {
                        if (mSession.isLogin() || !mSignInJumpLink.contains("isNeedLogin=1")) {
                            GendanManager.getInstance().goToGendangLink(HomeCategoryActivity.this, mSignInJumpLink, null);
                        } else {
                            RouteUtil.openPhoneForResult(HomeCategoryActivity.this, true, 0, null, null, null);
                        }
                    }
                }
                break;
            case R.id.pbGoToTop:
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_feeds", "home_stick");
                goToTop(true);
                break;
        }
    }

    private void hideNewUserTipBanner() {
        // Called from onResume, so the new-user tip is hidden each time the screen returns.
        mHomeHeaderAnimUtils.hideNewUserTip();
    }

    @Override
    public void updateNewUserTipBanner(String newUserTipIcon) {
        mHomeHeaderAnimUtils.loadNewUserTip(newUserTipIcon);
    }

    @Override
    public void updateCategoryBar(int entrance, final List<TabEntity> tabs, boolean isCategoryBarChange) {
        TbNewUserGuideController.Companion.getInstance().onAdLayoutReady(null, null);
        this.isCategoryBarChange = isCategoryBarChange;
        if (isCategoryBarChange) {
            mTabList = ListFilterUtil.removeTabsWithoutUrl(tabs);
            initGaData(mTabList);
            // Web pages are recycled before the list is cleared, because clear drops the only
            // references held here.
            ListFilterUtil.recycleHomeWebViews(fragmentList);
            fragmentList.clear();
            //有页卡数据
            if (EmptyCheckUtil.isListNotEmpty(mTabList)) {
                //遍历页卡数据源
                for (int i = 0; i < mTabList.size(); i++) {
                    TabEntity tab = mTabList.get(i);
                    if (tab != null) {
                        int type = tab.getType();
                        //分类首页
                        if (type == FRAGMENT_TYPE_NATIVE) {
                            //创建 HomeCategoryFragment
                            HomeCategoryFragment homeCategory = new HomeCategoryFragment();
                            tab.setPageIndex(1);
                            homeCategory.setTab(tab, i);
                            homeCategory.isRebuilding = true;
                            // Native pages start flagged for rebuild and update, with their cache
                            // key cleared, so the first feed result is not skipped as
                            // already-present data.
                            homeCategory.isUpdateData = true;
                            homeCategory.cleanCacheKey();
                            fragmentList.add(homeCategory);
                            //WebView
                        } else if (type == FRAGMENT_TYPE_H5) {
                            //创建 HomeWebViewFragment
                            HomeWebViewFragment fragment = new HomeWebViewFragment();
                            tab.setPageIndex(1);
                            fragment.setTab(tab, i);
                            fragmentList.add(fragment);
                        }
                    }
                }
                // The tab bar is shown only with two or more tabs. A single tab or no tabs hides
                // it.
                flCategoryBar.setVisibility(mTabList.size() > 1 ? View.VISIBLE : View.GONE);
            } else {
                flCategoryBar.setVisibility(View.GONE);
            }
            // The adapter is created once; later rebuilds hand it the new list and reuse it.
            if (mCategoryFragmentAdapter == null) {
                if (fm == null) {
                    fm = getSupportFragmentManager();
                }
                //HomeFragmentAdapter 适配器 来绑定   viewpager【 ViewPager装有页卡Fragment 】
                mCategoryFragmentAdapter = new HomeFragmentAdapter(fm, fragmentList);
                viewpager.setAdapter(mCategoryFragmentAdapter);
            } else {
                mCategoryFragmentAdapter.setFragments(fragmentList);
                // Switching to page 0 lets onTabSelected load it. When page 0 is already showing,
                // setting the adapter again makes the pager rebuild its pages from the new list.
                if (viewpager.getCurrentItem() != 0) {
                    viewpager.setCurrentItem(0);
                } else {
                    viewpager.setAdapter(mCategoryFragmentAdapter);
                }
            }
            // The first page becomes the coordinator's scroll target. An empty page list shows the
            // no-data state instead of hiding the loading view.
            if (fragmentList.size() > 0) {
                setCurrentScrollableContainer(fragmentList.get(0));
                updateLoadingView(0);
            } else {
                updateLoadingView(3);
            }
            // Binding happens after the adapter holds the new pages, so the bar and the pager
            // agree on the tab count.
            mCategoryBarHelper.bindViewPager(viewpager, mTabList);
            //替换appBar_layout为 展开状态
            goToTop(true);
        } else {
            // Example: a refresh that finds the same tabs reloads only the current page. A call
            // with no tabs ends the refresh with result 0 and status 3.
            if (mTabList != null && mTabList.size() != 0) {
                loadFirstPage(entrance);
            } else {
                //没有页卡数据时结束刷新并显示无数据
                refreshResult(0, 3);
            }
        }
    }

    /**
     * Pages of any other type, or null, leave the coordinator's current target unchanged.
     */
    private void setCurrentScrollableContainer(Fragment fragment) {
        if (fragment instanceof HomeCategoryFragment) {
            coordinatorLayout.setCurrentScrollableContainer((HomeCategoryFragment) fragment);
        } else if (fragment instanceof HomeWebViewFragment) {
            coordinatorLayout.setCurrentScrollableContainer((HomeWebViewFragment) fragment);
        }
    }

    private void initGaData(final List<TabEntity> mTabList) {
        try {
            TabEntity tab = null;
            if (EmptyCheckUtil.isListNotEmpty(mTabList)) {
                // The channel id is set from the first tab only before the adapter exists, that is
                // on the first tab build. Later tab changes update it in postTabSelectEvent.
                if (mCategoryFragmentAdapter == null) {
                    tab = mTabList.get(0);
                    if (tab != null) {
                        HomeGaController.Companion.getInstance().setYzj_channel_id(tab.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索框点击事件
     */
    public void clickTopSearch() {
        try {
            // Each reporting call and the search launch run inside one try, so a failure in any of
            // them stops the later calls and is only logged.
            StatsTracker.trackSimple(StatsTracker.clickAction, "home_search");
            CrashReporter.onEvent(HomeCategoryActivity.this, "mid_sousuokuang");
            clickSearchBarBox(1);
            SearchGaController.Companion.getInstance().reportClickSearch(39);
            HomeGaController.Companion.getInstance().clickSearch(new HomeGaModel());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clickSearchBarBox(int mode) {
        // Opens the full search screen with searchComeFrom as the source and the mode given by the
        // caller (1 from clickTopSearch).
        RouteUtil.openSearchTaobaoFull(this, null, searchComeFrom, null, 2, true, mode, 0);
    }

    @Override
    public void notifyActivity() {
        try {
            // The message counter is reset for the logged-in user id, or under a fixed id when no
            // valid user id exists.
            if (TextFormatUtils.isValidText(mSession.getUserId())) {
                mSession.setChaoGaoFanNews(mSession.getUserId(), 0);
            } else {
                mSession.setChaoGaoFanNews("947", 0);
            }
            hideHomeRedTip();
            // When online, every native page is flagged for update so the coming results are not
            // skipped. Page 0 then reloads in MODE_LIST, or the pager switches there with
            // updateEntrance 1. When offline, only a toast is shown.
            if (NetUtil.isNetworkAvailable(this)) {
                goToTop(true);
                if (mCategoryFragmentAdapter != null) {
                    int categoryCount = mCategoryFragmentAdapter.getCount();
                    if (categoryCount > 0) {
                        for (int i = 0; i < categoryCount; i++) {
                            Fragment tempFragment = mCategoryFragmentAdapter.getItem(i);
                            if (tempFragment instanceof HomeCategoryFragment) {
                                ((HomeCategoryFragment) tempFragment).isUpdateData = true;
                            }
                        }
                    }
                }
                if (viewpager.getCurrentItem() == 0) {
                    mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_LIST);
                } else {
                    updateEntrance = 1;
                    viewpager.setCurrentItem(0);
                }
            } else {
                ToastUtil.getInstance(mActivity).showShort(getString(R.string.no_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postTabSelectEvent(int selectPos) {
        // Sets the channel id for analytics to the selected tab and reports its code. A null tab
        // at that position stops both.
        if (EmptyCheckUtil.isListNotEmpty(mTabList)) {
            if (mTabList.size() >= selectPos) {
                TabEntity tab = mTabList.get(selectPos);
                if (tab == null) {
                    return;
                }
                HomeGaController.Companion.getInstance().setYzj_channel_id(tab.getId());
                StatsTracker.trackWithTypeAndMix(StatsTracker.clickAction, "",
                        "home_feeds", tab.getCode());
            }
        }
    }


    private void hideHomeRedTip() {
        // Reads the tip view from the MainActivity instance and hides it only while it is visible.
        if (MainActivity.getInstance().getIvHomeCircleTip().getVisibility() == View.VISIBLE) {
            MainActivity.getInstance().getIvHomeCircleTip().setVisibility(View.GONE);
        }
    }

    @Override
    public void showFhDialog(Object object, int dialogStyle) {
        // Only a SecondAd starts a popup. The empty Observable completes on the main thread
        // scheduler, which posts the popup to run after the current call returns, not inside it.
        if (object instanceof SecondAd) {
            mSecondAd = (SecondAd) object;
            mDialogStyle = dialogStyle;
            Observable.empty().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete(() -> delayShopPopupJump()).subscribe();
        }
    }

    /**
     * Declared with throws Exception so it can serve as the Rx completion action.
     */
    private void delayShopPopupJump() throws Exception {
        initShopPopupWindowJump();
    }

    /**
     * 浮窗 “弹窗” 取消事件
     */
    @Override
    public void dismiss(boolean isJump, PopupWindow window) {
        // Clears the showing flag set in initShopPopupWindowJump. The click helper gets the stored
        // ad and style only when both it and the ad exist, and the style always resets to 0.
        LogUtil.debug("HomeCategoryActivity==>dismiss isJump:" + isJump);
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", false);
        if (mHomeClickUtil != null && mSecondAd != null) {
            mHomeClickUtil.dismiss(isJump, mSecondAd, mDialogStyle);
        }
        mDialogStyle = 0;
    }

    /**
     * 首页banner点击回调
     */
    @Override
    public void onCommonBannerClickEvent(View view, Object object, int clickType) {
        // All banner clicks go to the banner helper, which may ask for a popup through
        // showFhDialog.
        mAdBannerUtil.handleBannerClick(this, view, object, clickType);
    }

    public void stopRefresh(String msg) {
        // The header always stops. The top tip appears only for valid text; a running tip
        // animation is stopped first so the new message replaces it, and each shown tip is
        // reported.
        xRefreshView.stopRefresh();
        if (topTipsUtil != null && TextFormatUtils.isValidText(msg)) {
            if (topTipsUtil.isShowing()) {
                topTipsUtil.stopAnim();
            }
            topTipsUtil.show("" + msg);
            StatsTracker.trackPositionLabel("home_source", "home_source_tips");
        }
    }

    public void stopRefresh() {
        // An empty message stops the header without showing a tip.
        stopRefresh("");
    }

    @Override
    public void onTabSelected(int selectPos) {
        Fragment fragment = getCurrentFragment();
        setCurrentScrollableContainer(fragment);
        if (fragment instanceof HomeCategoryFragment) {
            boolean isShowGoTop = ((HomeCategoryFragment) fragment).isShowGoTop();
            setPbGoToTopVisible(isShowGoTop ? View.VISIBLE : View.GONE);
        }
        TbNewUserGuideController.Companion.getInstance().refreshGuide();
        hideHomeRedTip();
        int mode = updateEntrance;
        if (updateEntrance <= 0) {
            mode = HomeCategoryPresenter.MODE_SEARCH;
        }
        mHomeCategoryPresenter.loadCategoryTabs(mode);
        updateEntrance = 0;
        postTabSelectEvent(selectPos);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    public List<TabEntity> getTabList() {
        // Same list instance that updateCategoryBar stores, not a copy.
        return mTabList;
    }

    public void setPbGoToTopVisible(int visible) {
        mGoToTop.setVisibility(View.GONE);
    }


    public void setmJindouTaskStatus(boolean taskStatus) {
        // Does nothing when logged out; otherwise the status is stored under the current user id.
        try {
            if (!Session.getInstance().isLogin()) {
                return;
            }
            if (mJindouTaskStatus == null) {
                mJindouTaskStatus = new HashMap<>();
            } else {
                mJindouTaskStatus.put(Session.getInstance().getUserId(), taskStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getTaskStatus() {
        // Gives false when logged out, when the map is missing, or when the current user has no
        // entry; any exception also leaves false.
        boolean taskStatus = false;
        try {
            if (mJindouTaskStatus == null) {
                return taskStatus;
            }
            if (mJindouTaskStatus.containsKey(Session.getInstance().getUserId())) {
                taskStatus = mJindouTaskStatus.get(Session.getInstance().getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskStatus;
    }

    private void clearTaskMap() {
        // Called when an event finds the user logged out, so a later login starts with no stored
        // statuses.
        if (mJindouTaskStatus != null && mJindouTaskStatus.size() > 0) {
            mJindouTaskStatus.clear();
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(joinPointDestroy, this, this);
        onDestroyAdvice(this, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void onDestroyBody(JoinPoint joinPoint) {
        // The superclass teardown runs first. The countdown view model is then released, and the
        // listener and EventBus registrations made in initializeData are removed.
        super.onDestroy();
        mSecondAd = null;
        if (mHomeCountDownViewModel != null){
            mHomeCountDownViewModel.release();
        }
        CgfRefrushListenerManager.getInstance().removeListener(this);
        EventBusHelper2.unregister(this);
    }

    private static Object onDestroyAdvice(HomeCategoryActivity homeCategoryActivity, JoinPoint joinPoint,
                                          AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.debug("AspectJFix==>onDestroyFix");
        homeCategoryActivity.onDestroyBody(proceedingJoinPoint);
        try {
            Object object = proceedingJoinPoint.getTarget();
            if (object != null && object instanceof Activity) {
                // 回收与该页面关联的点击和弹窗资源
                FastClickUtil.recycle((Activity) object);
                DialogManager.getInstance().recycle((Activity) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPause() {
        // Stops the top tip animation so it does not keep running while the screen is paused.
        super.onPause();
        if (topTipsUtil != null) {
            topTipsUtil.stopAnim();
        }
        LogUtil.debug("HomeCategoryActivity==>onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("HomeCategoryActivity==>onStop");
    }

    ///Subscriber 回调方法必须使用 Public 修饰词，否则无法回调
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> data) {
        // The presenter sees every map event first, and one it handles stops further processing.
        // After that, only the first matching key is handled: first-page refresh, like state from
        // the share page, or network change.
        LogUtil.debug("HomeCategoryActivity==>onEventMainThread");
        super.onEventMainThread(data);
        if (data == null) {
            return;
        }
        if (mHomeCategoryPresenter.handleEvent(data)) {
            return;
        }
        //更新首页数据
        if (data.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
            boolean isRefresh = (boolean) data.get("event_bus_key_refresh_chao_gao_fan_first_page");
            if (isRefresh) {
                //重置版本；重新获取数据
                mHomeCategoryPresenter.resetVersion();
                //恢复HOME_HEADER位置到正常位置
                goToTop(true);
                if (viewpager.getCurrentItem() == 0) {
                    mHomeCategoryPresenter.loadCategoryTabs(HomeCategoryPresenter.MODE_CATEGORY);
                } else {
                    updateEntrance = 3;
                    viewpager.setCurrentItem(0);
                }
            }
            //用户未登录时清空任务状态
            if (!Session.getInstance().isLogin()) {
                clearTaskMap();
            }
        } else if (data.containsKey("event_bus_key_refresh_shai_dan_like")) {
            try {
                // The intent carries a Recommand under "cgfData". The current native page keeps
                // it, and the favourite toggle gets its id, title, type "4" and picture URL, or
                // null when it has no picture.
                Intent intent = (Intent) data.get("event_bus_key_refresh_shai_dan_like");
                if (intent != null) {
                    Serializable serializable = intent.getSerializableExtra("cgfData");
                    if (serializable instanceof Recommand) {
                        Recommand recommand = (Recommand) serializable;
                        Fragment fragment = getCurrentFragment();
                        if (fragment instanceof HomeCategoryFragment) {
                            ((HomeCategoryFragment) fragment).setOldRecommand(recommand);
                        }
                        ShowOrderFavUtil.addOrCancelFav(this, recommand.getID(), recommand.getTitle(), "4"
                                , recommand.getPicture() != null ? recommand.getPicture().getNewPictureUrl() : null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.containsKey("fh_event_bus_key_notify_network_change")) {
            //网络变化广播
            handleNetworkChange();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhZmJsfEvent event) {
        if (event == null) {
            return;
        }
        try {
            // Only what values 0 and 2 act on. The order module refreshes first, and the inner try
            // keeps a failed entry update from being reported as an order failure.
            int eventWhat = event.getWhat();
            switch (eventWhat) {
                case 0:
                case 2:
                    mHomeOrderViewModel.refreshOrderModule();
                    try {
                        mHomeHeaderAnimUtils.updateJsfEntry();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhBaseEvent fhBaseEvent) {
        if (fhBaseEvent == null) {
            return;
        }
        try {
            // Only what value 4608 acts on: the search text is re-read from Session and pushed to
            // the header.
            switch (fhBaseEvent.what) {
                case 4608: {
                    String searchButtonTextText = Session.getInstance().getSearchButtonText();
                    mHomeHeaderAnimUtils.refreshSearchText(searchButtonTextText);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogStartUpEndEvent(DialogStartUpEndEvent event){
        try {
            // Video autoplay is enabled only once the startup dialogs report that they have ended.
            mVideoViewModel.setAutoPlay(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountDownConstants event) {
        try {
            // Always works on page 0, whatever the current tab. The cleared cache key makes page 0
            // reload in MODE_AD, and a null first page passes through loadFirstPage without
            // effect.
            Fragment fragment = getFirstFragment();
            if (fragment instanceof HomeCategoryFragment) {
                ((HomeCategoryFragment) fragment).cleanCacheKey();
            }
            loadFirstPage(HomeCategoryPresenter.MODE_AD, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhLoginStatusEvent event) {
        try {
            // Login changes refresh the header entry; a failure is only logged.
            mHomeHeaderAnimUtils.updateJsfEntry();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateCountDownBanner(ViewGroup parent, AdModule adModule) {
        try {
            // The countdown config is built from the ad module and bound into the given parent,
            // with errors logged and not thrown.
            mHomeCountDownViewModel.bind(parent,
                    HomeCountDownModuleController.Companion.getInstance().buildCountDownConfig(adModule));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateVideoBanner(ViewGroup parent, AdModule adModule) {
        try {
            // Same pattern as the countdown banner, using the video config and the video helper.
            mVideoViewModel.show(parent,
                    HomeVideoModuleController.Companion.getInstance().buildVideoConfig(adModule));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tab 切换时更换头部背景
     */
    @Override
    public void changeBackground(TabEntity tab) {
        // A tab with no header color gets a translucent status bar. The header takes the tab's
        // colors, and the mask uses the tab's image URL or a bundled default.
        boolean flag = !EmptyCheckUtil.isStringNotEmpty(tab.getHeaderColor());
        StatusBarUtil.setStatusBarTranslucent(mActivity, flag);
        mHomeHeaderAnimUtils.applyTabColor(tab);

        String maskImgUrl = tab.getMaskImg();
        if (EmptyCheckUtil.isStringNotEmpty(maskImgUrl)) {
            GlideUtil.loadTagImage(maskImgUrl, ivCategoryBarShade);
        } else {
            ivCategoryBarShade.setImageResource(R.drawable.colormask_toptab_home);
        }
    }


    @Override
    public void updateSearchUI(String searchButtonTextColor, String refreashText, String configUrl, String bgColor, String maskColor) {
        // Only the hint text is used; the color, URL and mask arguments are ignored here.
        mHomeHeaderAnimUtils.bindSearchHint(refreashText);
    }

    @Override
    public void updateSignInUI(String signInJumpLink, int signInWidth, int signInHeight, String signInPic, int signInType) {
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // The header helper animates for the offset and returns the status that
        // getAppBarLayoutStatus and isScrolled read.
        mAppBarLayoutStatus = mHomeHeaderAnimUtils.onOffsetChanged(appBarLayout, verticalOffset);
    }

    @Override
    public void updateOrderModule(BannerOrderRoot data) {
        try{
            // Null data hides the order module and any other data shows it. Any failure, including
            // a missing holder view, is silently ignored.
            ViewGroup parent = findViewById(R.id.braribex_home_order_holder);
            if (data != null){
                mHomeOrderViewModel.showOrderModule(parent, data);
            }else {
                mHomeOrderViewModel.hideOrderModule(parent);
            }
        }catch (Exception e){
        }
    }

    public static boolean isColorValid(String color) {
        // Validation is left to EmptyCheckUtil; the method adds nothing of its own.
        return EmptyCheckUtil.isValidColor(color);
    }

    /**
     * These static parts describe the onActivityResult and onDestroy signatures and are used to
     * build a join point on each call.
     */
    private static final JoinPoint.StaticPart joinPointActivityResult;
    private static final JoinPoint.StaticPart joinPointDestroy;

    static {
        Factory factory = new Factory("HomeCategoryActivity.java", HomeCategoryActivity.class);
        joinPointActivityResult = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.main.HomeCategoryActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 883);
        joinPointDestroy = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.main.HomeCategoryActivity", "", "", "", "void"), 1113);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Arguments are boxed into the join point so onActivityResultAdvice can read them back
        // after the body runs.
        JoinPoint joinPoint = Factory.makeJP(joinPointActivityResult, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultAdvice(this, requestCode, resultCode, data, joinPoint, AspectJFix.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private void onActivityResultBody(int requestCode, int resultCode, Intent data ,JoinPoint joinPoint) {
        // The superclass runs first. Only result code 0 with an "if_login" extra of true acts:
        // request 330 opens the message list, and request 0 repeats the sign-in click target after
        // login. Every result is also passed to the click helper and the shopping helper.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == 0 && data != null) {
                if (data.getBooleanExtra("if_login", false)) {
                    if(requestCode == 330) {
                        RouteUtil.openMessageList();
                    } else if (requestCode == 0) {
                        if (JUMP_CART_TYPE == mSignInType) {
                            RouteUtil.openCart(HomeCategoryActivity.this, "", "");
                        } else {
                            if (mSignInType == JUMP_SIGN_TYPE) {
                                if (EmptyCheckUtil.isStringNotEmpty(mSignInJumpLink)) {
                                    GendanManager.getInstance().goToGendangLink(HomeCategoryActivity.this, mSignInJumpLink, null);
                                }
                            }
                        }
                    }
                }
            }
            if (mHomeClickUtil != null) {
                mHomeClickUtil.onActivityResult(requestCode, resultCode, data);
            }
            TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object onActivityResultAdvice(HomeCategoryActivity homeCategoryActivity,
                                                 int requestCode, int resultCode, Intent data, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.debug("AspectJFix==>onActivityResult");
        // The body runs before the arguments are read back. The request code comes from args[0],
        // and the result code and intent only when exactly three arguments exist; otherwise they
        // stay 0 and null.
        homeCategoryActivity.onActivityResultBody(requestCode, resultCode, data, proceedingJoinPoint);
        try {
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                int argRequestCode = 0;
                int argResultCode = 0;
                Intent argData = null;
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        LogUtil.debug("AspectJFix==>onActivityResult args:" + args[i]);
                    }
                }
                if (args != null && args.length >= 1) {
                    argRequestCode = (Integer) args[0];
                    if (args.length == 3) {
                        argResultCode = (Integer) args[1];
                        argData = (Intent) args[2];
                    }
                }
                Object object = proceedingJoinPoint.getTarget();
                if (object instanceof Activity) {
                    Activity onActivityResultFix = (Activity) object;
                    if (onActivityResultFix != null) {
                        // 浮层页面返回
                        if (2020 == argRequestCode) {
                            // Request code 2020 goes to the float view helper. The search dialog
                            // and the dialog dispatcher receive every result.
                            FloatViewUtil.getInstance().onActivityResult(onActivityResultFix);
                        }
                        ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(onActivityResultFix, argRequestCode, argResultCode, argData);
                        DialogResultDispatcher.getInstance().onActivityResult(onActivityResultFix, argRequestCode, argResultCode, argData);
                    }
                }
                return null;
            } catch ( Exception e2) {
                e2.printStackTrace();
                return null;
            }
        } catch (Throwable th2) {}
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the parent activity that embeds this one, which decides about back and
        // other keys.
        return getParent().onKeyDown(keyCode, event);
    }

    public void setToMall() {
        // Acts only when the parent is MainActivity, which is then told to treat this activity as
        // its current mall tab.
        if (getParent() != null && getParent() instanceof MainActivity) {
            MainActivity.getInstance().setCurAllMallTab(this);
        }
    }

    public BannerGaHelper getAdBannerUtil() {
        // Same helper that onCommonBannerClickEvent uses, so outside callers share its popup
        // callback.
        return mAdBannerUtil;
    }
}
