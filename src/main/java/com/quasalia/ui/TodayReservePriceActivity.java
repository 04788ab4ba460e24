/*
 * Shows a pager of time-slot product lists with a matching horizontal tab strip, a configurable
 * header banner and a countdown to the next slot opening. Every load starts in loadHomeBanner,
 * whose banner callback calls loadData with a status: 0 from start-up, retry and the first-page
 * event, 1 from a user or session refresh, and 2 from a reserve change. The server reply either
 * only re-syncs the countdown or goes to showPanicData, which rebuilds the fragments, pager
 * adapter, tab adapter and theme colors. countdownTask ticks leftSecs down on handler and, at
 * zero, showUpdateBar advances the active tab and fades in a bar that checkUpdateBar later hides.
 * timeList, tabTimeList and fragments are built in the same order and are read by index across
 * these methods.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.PanicPagerAdapter;
import com.quasalia.anim.AnimationHelper;
import com.quasalia.anim.FadeAnimator;
import com.quasalia.anim.FadeOutAnimatorFactory;
import com.quasalia.base.BaseAppCompatSearchBar;
import com.quasalia.config.ApiConfig;
import com.braribex.entity.AdModule;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.braribex.entity.HomeBanner;
import com.quasalia.entity.PanicTimeInfo;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.braribex.entity.SecondAd;
import com.quasalia.entity.TimeEntity;
import com.quasalia.fragment.TodayReservePriceRecycleListFragment;
import com.quasalia.manager.ReserveDataManager;
import com.quasalia.manager.ReserveLoader;
import com.quasalia.manager.ReserveStatusManager;
import com.quasalia.manager.SessionManager;
import com.quasalia.manager.UserStateManager;
import com.quasalia.ui.callback.CountdownCallback;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AdClickHandler;
import com.quasalia.utils.AdConfigManager;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.BannerJumpManager;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.MallRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RecommandCache;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UrlBuilder;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.LoadingView;
import com.quasalia.view.RecyclerTabLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.dalvatia.WebClientInit;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

public class TodayReservePriceActivity extends BaseAppCompatSearchBar  implements View.OnClickListener, UserStateManager.LoginStateListener , SessionManager.RefreshListener, ReserveLoader.ReserveLoadListener{


    /**
     * Latest banner configuration handed to the loadHomeBanner callback; the header banner and
     * each list's ad module are built from it.
     */
    public HomeBanner homeBanner;
    protected LoadingView loadingView;
    private RecyclerTabLayout tabLayout;
    private ViewPager viewPager;
    private View updateProductBar;
    private TextView updateProductNum;
    private LinearLayout headerLayout;
    private AppBarLayout appBarLayout;
    private int leftSecs;//服务器端传输过来的开抢剩余时间，用于倒计时和开抢时间进行校准
    private String nowTime;//服务器传来的返回当前时间
    private RecyclerTabLayout.TimeTabAdapter tabAdapter;
    private PanicPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Time entries from the latest rebuild, without status 3 entries, in the same order as
     * fragments; showUpdateBar changes their statuses in place.
     */
    private ArrayList<TimeEntity> timeList = new ArrayList<TimeEntity>();
    /**
     * Copy of timeList given to the tab adapter; it is cleared and refilled from timeList after
     * each rebuild and each tab advance.
     */
    private ArrayList<TimeEntity> tabTimeList = new ArrayList<TimeEntity>();
    /**
     * One list fragment per timeList entry, matched to its entry through the sort key, which holds
     * the entry's begin time.
     */
    private ArrayList<TodayReservePriceRecycleListFragment> fragments = new ArrayList<TodayReservePriceRecycleListFragment>();
    /**
     * Scratch list in which showPanicData collects reused and new fragments before they replace
     * fragments.
     */
    private ArrayList<TodayReservePriceRecycleListFragment> newFragments = new ArrayList<TodayReservePriceRecycleListFragment>();
    /**
     * Sent as the "key" request parameter and compared with the key in the reply to choose between
     * a countdown re-sync and a full rebuild.
     */
    private String currentKey = "";
    Handler handler = new Handler();// 倒计时handler
    private boolean firstLoad = true;//用于接口首次加载时fragment初始化，服务器推荐标签和展示时间发生变化需要重新加载 fragment
    private String nextBeginTime;//即将开始的下一个标签的时间，用于更新业务点判断
    private UserPrefs prefs;
    private TextView selectorBg;// tag 背景颜色（动态方案）
    private TextView recyclerLayoutBg;// 右边背景颜色（动态方案）
    private TextView maskLeftBg;// 遮罩层 左边背景色（动态方案）
    private TextView maskRightBg;// 遮罩层 右边背景色（动态方案）
    /**
     * Set while scanning fragments for one time entry when a fragment with the same begin time was
     * found; reset before the next entry.
     */
    private boolean fragmentAdded;
    private SessionManager sessionManager;
    private UserStateManager userStateManager;
    private ReserveLoader reserveLoader;
    private AnimationDrawable loadingAnimation;
    /**
     * Both refer to this activity; baseContext goes to the banner manager and adapterContext to
     * the pager adapter.
     */
    private final Context baseContext = this, adapterContext = this;

    /**
     * Restarts the loading animation stopped in onPause and sets the sign tip from the stored
     * state of a guest or a logged-in user; only the strings "True" and "False" change it, any
     * other value leaves the current visibility.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(loadingAnimation != null)loadingAnimation.start();
        if(!prefs.isLogin()){
            if("True".equals(prefs.getGuestJiFenState())){
                ivSignTip.setVisibility(View.GONE);
            }else if("False".equals(prefs.getGuestJiFenState())){
                ivSignTip.setVisibility(View.VISIBLE);
            }
        }else{
            if("True".equals(prefs.getLoginJiFenState())){
                ivSignTip.setVisibility(View.GONE);
            }else if("False".equals(prefs.getLoginJiFenState())){
                ivSignTip.setVisibility(View.VISIBLE);
            }
        }
        //登陆回来
        if(UserPrefs.getInstance(this).isBackFromLogin()){
            // The flag is cleared before refreshing so that only the first resume after a login
            // triggers a session refresh.
            UserPrefs.getInstance(this).setBackFromLogin(false);
            if(sessionManager != null)sessionManager.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(loadingAnimation != null)loadingAnimation.stop();
    }

    /**
     * The recommendation cache is emptied when the page leaves view; showPanicData stores the time
     * list in it again on the next rebuild.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RecommandCache.getInstance().clear();
    }

    /**
     * Undoes the registrations made in initializeData, so the managers and event bus no longer
     * call back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(userStateManager != null) userStateManager.removeListener(this);
        if(sessionManager != null) sessionManager.removeListener(this);
        RecommandCache.getInstance().clear();
        if(reserveLoader != null) reserveLoader.removeListener(this);
        EventBusUtil.unregister(this);
        prefs.setPageTag("");
        // Pending countdown ticks are removed before the handler is dropped; with handler null,
        // showPanicData no longer posts a new countdown.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
            handler = null;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_today_reserve_price);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * The loading view stays on screen until showPanicData hides it; later error paths check its
     * visibility to choose between a full-screen error state and simply stopping each list's pull
     * refresh.
     */
    @Override
    protected void initializeViews() {
        initToolbar();
        initHeaderViews();

        loadingView = (LoadingView) findViewById(R.id.cgf_loading_view);
        loadingView.showLoading();
        tabLayout = (RecyclerTabLayout) findViewById(R.id.mRecyclerTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mPanicBuyViewPager);
        updateProductBar = findViewById(R.id.mUpdateProductBar);
        updateProductNum = (TextView) findViewById(R.id.tvUpdateProductNum);
        selectorBg = (TextView) findViewById(R.id.tv_selector_bg);
        recyclerLayoutBg = (TextView) findViewById(R.id.tv_recyclerlayout_bg);
        maskLeftBg = (TextView) findViewById(R.id.tv_mask_left_bg);
        maskRightBg = (TextView) findViewById(R.id.tv_mask_right_bg);
        updateProductBar.setOnClickListener(this);
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                if(loadingView !=null){
                    loadingView.showLoading();
                    // A retry reloads banner and time data with status 0, the same path as
                    // start-up.
                    loadHomeBanner(0);
                }
            }
        });
    }

    /**
     * Works only while this activity is hosted inside MainActivity, since the parent is cast to
     * it.
     */
    public void openMallTab() {
        ((MainActivity) getParent()).switchToMallTab(this);
    }

    private void initHeaderViews() {
        headerLayout = (LinearLayout)findViewById(R.id.collapseHeaderBannerLL);
        appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
    }

    /**
     * 初始化 toolBar
     */
    private void initToolbar() {
        // Passes 0 to the base class top-bar setup.
        super.initlizeTopBar(0);
    }

    /**
     * Resets the stored update count, hides the update counter in MainActivity, registers with the
     * event bus and the session, login and reserve managers, and then starts the first load.
     */
    @Override
    protected void initializeData() {
        WebClientInit.init(this);
        prefs = UserPrefs.getInstance(this);
        prefs.setPageTag("");
        // The update count is stored under the user id, or under the key "947" when no user id is
        // present; hideUpdateBar and onRefresh reset it the same way.
        if(StringUtil.isNotEmpty(prefs.getUserId())){
            prefs.setUpdateCount(prefs.getUserId(),0);
        }else{
            prefs.setUpdateCount("947",0);
        }
        MainActivity.getInstance().getUpdateCountView().setVisibility(View.GONE);

        //注册eventBus
        EventBusUtil.register(this);
        UserPrefs.getInstance(this).setNeedRefresh(false);

        sessionManager = SessionManager.getInstance();
        sessionManager.addListener(this);

        userStateManager = UserStateManager.getInstance();
        userStateManager.addListener(this);


        reserveLoader = ReserveLoader.getInstance();
        reserveLoader.addListener(this);

        // Loading starts only after every listener is registered, so callbacks from the managers
        // are not missed during the first load.
        loadHomeBanner(0);
    }

    /**
     * Rebuilds the header banner views from homeBanner and, when canChange is true, expands the
     * app bar again; each call also adds another offset listener to the app bar.
     */
    private void updateHeaderBanner(boolean canChange) {
        if(headerLayout != null){
            headerLayout.removeAllViews();
            if(canChange){
                appBarLayout.setExpanded(true);
            }
            AdConfigManager.getInstance(baseContext).addBannerViews(headerLayout, AdConfigManager.HEADER_BANNER,homeBanner,baseContext,prefs);
        }
        if(appBarLayout != null){
            // AppBarLayout reports an offset of 0 when fully expanded and negative values while
            // collapsing, so the current list accepts pull-to-refresh only when the header is
            // fully open.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    LogUtil.debug("onOffsetChanged:" + verticalOffset);
                    if (viewPager != null && viewPager.getCurrentItem() > -1) {
                        Fragment fragment = null;
                        // Before the first showPanicData, pagerAdapter is null; the exception this
                        // raises is caught and logged, and the listener then does nothing.
                        try {
                            fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                        } catch (Exception e) {
                            com.andview.refreshview.utils.LogUtils.d(getClass().getSimpleName() + "---->appBarLayout---->数据未初始化成功!");
                        }
                        if (fragment != null && fragment instanceof TodayReservePriceRecycleListFragment) {
                            ((TodayReservePriceRecycleListFragment) fragment).setRefreshEnabled(verticalOffset >= 0);
                        }
                    }
                }
            });
        }

    }

    /**
     * Requests the time-slot list with currentKey and the login token; on a valid reply it
     * re-syncs or rebuilds and then runs checkUpdateBar, and with status 2 it also notifies
     * ReserveStatusManager.
     */
    public void loadData(final int status) {
        if(NetUtil.isConnected(this)){
            RequestParams params = new RequestParams();
            params.put("key",currentKey);
            HttpManager.getInstance().request(this, ApiConfig.getInstance().getPanicTimeUrl(), params, prefs.getToken(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // An empty body, a non-JSON body and an rt other than 1 all end in the failed
                    // state, but only while the loading view is still showing; otherwise the
                    // current tabs stay as they are.
                    if(StringUtil.isNotEmpty(responseBody)){
                        String str = new String(responseBody);
                        if(StringUtil.isNotEmpty(str) && JsonUtil.isJson(str)){
                            PanicTimeInfo panicTimeInfo = JsonUtil.fromJson(str, PanicTimeInfo.class);
                            if(panicTimeInfo != null){
                                if(panicTimeInfo.getRt() == 1){
                                    Log.e("Today:mode:",""+panicTimeInfo.getMode());
                                    Log.e("Today:domain:",""+panicTimeInfo.getCnddomain());
                                    // Page mode and CDN domain are saved on every successful
                                    // reply, before deciding whether the tabs must be rebuilt.
                                    prefs.setMode(panicTimeInfo.getMode());
                                    prefs.setCdnDomain(panicTimeInfo.getCnddomain());
                                    // An empty slot list shows the no-data state only on the
                                    // loading screen; an already shown page keeps its tabs.
                                    if(panicTimeInfo.getDatas().size() == 0){
                                        LogUtil.debug("onFailure:" + panicTimeInfo.getMsg());
                                        if (loadingView.getVisibility() == View.VISIBLE) {
                                            loadingView.showNoData();
                                        }
                                    }else{
                                        // A status 1 refresh always rebuilds the tabs, even when
                                        // the key has not changed.
                                        if(status==1){
                                            showPanicData(panicTimeInfo,status);
                                        }else{
                                            // Same key: only leftSecs and the tab adapter's
                                            // current time are updated, and the running countdown
                                            // keeps ticking with the corrected value without being
                                            // reposted; a different key triggers a full rebuild.
                                            if(currentKey.equals(panicTimeInfo.getKey())){
                                                leftSecs = panicTimeInfo.getLeftsecs();
                                                String now = panicTimeInfo.getNow();
                                                if(tabAdapter != null)tabAdapter.setNow(now);
                                            }else{
                                                showPanicData(panicTimeInfo,status);
                                            }
                                        }
                                    }
                                }else{
                                    LogUtil.debug("onFailure:" + panicTimeInfo.getMsg());
                                    if (loadingView.getVisibility() == View.VISIBLE) {
                                        loadingView.showFailed();
                                    }
                                }
                            }
                            // Runs for every reply that parsed as JSON, including a null result or
                            // an rt other than 1, so the update bar can still be hidden after a
                            // refresh.
                            checkUpdateBar(status);
                        }else{
                            if (loadingView.getVisibility() == View.VISIBLE) {
                                loadingView.showFailed();
                            }
                        }
                    }else{
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.showFailed();
                        }
                    }
                    // Reached on every successful response with status 2, whatever its content;
                    // failures and missing network do not notify.
                    if(status==2)ReserveStatusManager.getInstance().notifyChanged();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Once content is shown, a failure only ends the pull refresh in each list
                    // instead of replacing the page with an error.
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.showFailed();
                    }else{
                        if (StringUtil.isNotEmpty(fragments)) {
                            for(int i=0;i<fragments.size();i++){
                                if(fragments.get(i) != null)fragments.get(i).stopRefresh();
                            }
                        }
                    }

                }
            });
        }else{
            // Same split as onFailure, with the no-network state on the loading screen.
            if(loadingView.getVisibility() == View.VISIBLE){
                loadingView.showNoNetwork();
            }else{
                if (StringUtil.isNotEmpty(fragments)) {
                    for(int i=0;i<fragments.size();i++){
                        if(fragments.get(i) != null)fragments.get(i).stopRefresh();
                    }
                }
            }
        }
    }

    /**
     * Stores the new key and times, restarts the countdown, rebuilds fragments and the adapter
     * from the reply, chooses the tab to select, refreshes the tab strip and applies the theme
     * colors.
     */
    private void showPanicData(PanicTimeInfo panicTimeInfo,int status) {
        currentKey = panicTimeInfo.getKey();
        LogUtil.debug("onSuccess:" + panicTimeInfo.getMsg());
        // Removing the old task first keeps a single countdown chain; the first tick runs 100 ms
        // later, then once a second.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        nowTime = panicTimeInfo.getNow();
        leftSecs = panicTimeInfo.getLeftsecs();
        if (handler != null && leftSecs > 0) {
            handler.postDelayed(countdownTask, 100);
        }
        if (panicTimeInfo.getDatas().size() > 0) {
            timeList.clear();
            newFragments.clear();
            for (int i = 0; i < panicTimeInfo.getDatas().size(); i++) {
                // Status 3 entries get neither a tab nor a fragment, so every index into timeList
                // and fragments counts only the remaining entries.
                if(panicTimeInfo.getDatas().get(i).getStatus() != 3){
                    timeList.add(panicTimeInfo.getDatas().get(i));
                    // After the first load, fragments are reused by begin time: with old tabs T1,
                    // T2, T3 and new entries T2, T3, T4, newFragments becomes reused T2, reused
                    // T3, new T4, and T1 is dropped.
                    if(fragments.size()>0 && !firstLoad){
                        for(int t=0;t<fragments.size();t++){
                            if(panicTimeInfo.getDatas().get(i).getBeginTime().equals(fragments.get(t).getSortKey())){
                                fragments.get(t).setSortKey(panicTimeInfo.getDatas().get(i).getBeginTime());
                                fragments.get(t).setTimeEntity(panicTimeInfo.getDatas().get(i));
                                fragments.get(t).setPageMode(panicTimeInfo.getMode());
                                fragments.get(t).setUrlPrefix(panicTimeInfo.getCnddomain());

                                newFragments.add(fragments.get(t));
                                fragmentAdded = true;
                            }
                        }
                        // A reused fragment resets fragmentAdded here so the next entry starts
                        // unmatched; an entry with no match gets a newly configured fragment.
                        if(!fragmentAdded){
                            TodayReservePriceRecycleListFragment fragment = new TodayReservePriceRecycleListFragment();
                            fragment.setSortKey(panicTimeInfo.getDatas().get(i).getBeginTime());
                            fragment.setTimeEntity(panicTimeInfo.getDatas().get(i));
                            fragment.setPageMode(panicTimeInfo.getMode());
                            fragment.setUrlPrefix(panicTimeInfo.getCnddomain());
                            newFragments.add(fragment);
                        }else{
                            fragmentAdded = false;
                        }
                    }else{

                        // On the first load, or while no fragments exist yet, fragments are
                        // appended straight to fragments and newFragments stays empty.
                        TodayReservePriceRecycleListFragment fragment = new TodayReservePriceRecycleListFragment();
                        fragment.setSortKey(panicTimeInfo.getDatas().get(i).getBeginTime());
                        fragment.setTimeEntity(panicTimeInfo.getDatas().get(i));
                        fragment.setPageMode(panicTimeInfo.getMode());
                        fragment.setUrlPrefix(panicTimeInfo.getCnddomain());
                        fragments.add(fragment);
                    }
                }
            }
            // fragments is replaced only when the reuse path collected something, which keeps the
            // list built directly on the first load.
            if(newFragments.size()>0){
                fragments.clear();
                fragments.addAll(newFragments);
            }

            firstLoad = false;

            if (timeList != null && timeList.size() > 0) {
                // An empty timeList leaves the cached time list unchanged.
                RecommandCache.getInstance().setTimeList(timeList);
            }
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            //创建适配器
            if(pagerAdapter != null){
                // Later rebuilds feed the existing adapter; the first one creates the adapter and
                // attaches it to the pager once.
                pagerAdapter.setData(fragments,panicTimeInfo);
            }else{
                pagerAdapter = new PanicPagerAdapter(fragmentManager,fragments,panicTimeInfo,adapterContext);
                viewPager.setAdapter(pagerAdapter);
            }
        }

        // Starts as -1 and is set by the loops below; each loop keeps the last matching index, so
        // with statuses 0, 1, 1 a refresh selects index 2.
        int selectPosition = -1;
        for (int i = 0; i < timeList.size(); i++) {
            // A refresh selects the status 1 tab; otherwise a stored last position of 0 selects
            // the first tab, a stored begin time selects the tab with that begin time, and with
            // neither stored the status 1 tab is chosen.
            if (status == 1) {
                if (timeList.get(i).getStatus() == 1)
                    selectPosition = i;
            } else {
                //选中上次的位置
                if (prefs.getLastTabPosition() == 0) {
                    selectPosition = 0;
                } else if (StringUtil.isNotEmpty(prefs.getLastTabBeginTime())) {
                    if (prefs.getLastTabBeginTime().equals(timeList.get(i).getBeginTime())) {
                        selectPosition = i;
                    }
                } else if (timeList.get(i).getStatus() == 1) {
                    selectPosition = i;
                }
            }
        }

        // When the stored begin time matches no tab, selection falls back to the last status 1
        // tab; with none, it stays -1.
        if (selectPosition == -1) {
            //如果选中的条目没有满足条件，那么选中开抢中的tab
            for (int i = 0; i < timeList.size(); i++) {
                if (timeList.get(i).getStatus() == 1)
                    selectPosition = i;

            }
        }

        //增加刷新后recycle滚动置顶
        viewPager.setCurrentItem(selectPosition);
        // Only a user refresh scrolls the selected list to the top; the bounds check skips a
        // selection of -1 or one beyond the fragment list.
        if(status == 1){
            if(fragments !=null && selectPosition >= 0 && selectPosition <= fragments.size()-1){
                fragments.get(selectPosition).scrollToTop();
            }
        }

        //防止多次添加数据
        if (tabTimeList.size() > 0) {
            tabTimeList.clear();
        }
        // tabTimeList is emptied first so repeated rebuilds do not pile up duplicate tabs.
        tabTimeList.addAll(timeList);

        //创建tab
        if (tabAdapter == null) {
            // The first rebuild sets up a horizontal layout manager and binds the tab strip to the
            // pager; later rebuilds only hand the adapter the new list and time.
            tabAdapter = new RecyclerTabLayout.TimeTabAdapter(viewPager, this, tabTimeList, nowTime);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabLayout.setLayoutManager(layoutManager);
            tabLayout.setLinearLayoutManager(layoutManager);
            tabLayout.setUpWithAdapter(tabAdapter);
            tabLayout.setAdapter(tabAdapter);
            tabLayout.setAutoSelectionMode(true);
        } else {
            tabAdapter.setData(tabTimeList, nowTime);
        }

        ///处理动态方案的背景颜色
        if(prefs.getDynamicTheme() != null && prefs.getDynamicTheme().getTimeBar() != null){
            // A theme background color fills the strip and fades into transparency at both edges:
            // the left mask runs from the color to transparent, the right mask from transparent to
            // the color.
            if(StringUtil.isNotEmpty(prefs.getDynamicTheme().getTimeBar().getBackGroundColor())){
                String bgColor = prefs.getDynamicTheme().getTimeBar().getBackGroundColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // SDK版本不低于16
                    // Fully transparent color used as the far end of both edge gradients.
                    int oriColor = Color.parseColor("#00000000");
                    int targetColor = Color.parseColor(bgColor);
                    recyclerLayoutBg.setBackground(new ColorDrawable(targetColor));
                    int leftColors[] = {targetColor,oriColor};
                    int rightColors[] = {oriColor,targetColor};
                    GradientDrawable leftGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,leftColors);
                    GradientDrawable rightGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,rightColors);
                    maskLeftBg.setBackground(leftGradient);
                    maskRightBg.setBackground(rightGradient);
                }
            }
            if(StringUtil.isNotEmpty(prefs.getDynamicTheme().getTimeBar().getSelectedBackGroundColor())){
                String selectedBgColor = prefs.getDynamicTheme().getTimeBar().getSelectedBackGroundColor();
                // setBackground exists from API 16, so older devices keep the layout's colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // SDK版本不低于16
                    selectorBg.setBackground(new ColorDrawable(Color.parseColor(selectedBgColor)));
                }
            }
        }

        // Reached on every call, so the loading view is hidden even when the reply held no
        // entries.
        loadingView.hide();
    }

    /****
     * 加载缓存的banner数据
     */
    public void loadHomeBanner(int status) {
        // A banner that did not come from the remote source, arriving after one is already held,
        // sets canChange to false: the header is rebuilt without expanding and list ads are not
        // reloaded; the first banner or any remote one sets it to true.
        AdConfigManager.getInstance().loadBanner(this, new AdConfigManager.BannerCallback() {
            @Override
            public void onBannerLoaded(HomeBanner homeBanner, boolean isRemoteBanner) {
                boolean canChange = true;
                if(!isRemoteBanner){
                    if(TodayReservePriceActivity.this.homeBanner !=null){
                        canChange = false;
                    }
                }
                TodayReservePriceActivity.this.homeBanner = homeBanner;
                // Time data is requested on every banner callback, before the header is rebuilt,
                // and carries the caller's status through.
                loadData(status);
                updateHeaderBanner(canChange);
                // Each list that already has an adapter reloads its top banner and footer ad and
                // gets a list-banner module taken from the new configuration.
                if(canChange){
                    if(fragments != null){
                        for(int i=0;i<fragments.size();i++){
                            TodayReservePriceRecycleListFragment fragment = fragments.get(i);
                            if(fragment!=null && fragment.getAdapter() !=null){
                                fragment.loadTopBanner();
                                fragment.loadFooterAd();
                                // 动态设置recyclerView中的bannner
                                AdModule module = AdConfigManager.getInstance().getAdModule(homeBanner, AdConfigManager.LIST_BANNER);
                                fragment.getAdapter().setAdModule(module);
                            }
                        }
                    }
                }
            }
        },1);
    }

    /**
     * 接收eventBus消息
     * @param event
     */
    public void onEventMainThread(Map<String, Object> event) {

        // Keys are checked in a fixed order with else-if, so a map carrying several known keys is
        // handled only for the first of them.
        if (event != null) {

            if(event.containsKey("event_bus_key_refresh_account_ji_fen")){
                // true hides the sign tip and stores "True"; false shows it and stores "False"; if
                // the tip view is null, neither the view nor the state changes.
                boolean refresh = (Boolean)event.get("event_bus_key_refresh_account_ji_fen");
                if(ivSignTip != null){
                    if(refresh){
                        ivSignTip.setVisibility(View.GONE);
                        prefs.setJiFenState("True");
                    }else{
                        ivSignTip.setVisibility(View.VISIBLE);
                        prefs.setJiFenState("False");
                    }
                }
            }else if(event.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")){

                boolean isSuccess = (Boolean)event.get("event_bus_key_refresh_chao_gao_fan_first_page");
                if(isSuccess){
                    // A first-page refresh event reloads only while MainActivity reports its
                    // current tab as 1.
                    if(MainActivity.getInstance().getCurTab()==1){
                        loadHomeBanner(0);
                    }
                }

            }else if(event.containsKey("event_bus_key_go_to_top")){
                if (appBarLayout != null) {
                    // The header is expanded 100 ms after the event is received.
                    appBarLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandHeader();
                        }
                    }, 100);
                }
            }
        }
    }

    final void expandHeader() {
        appBarLayout.setExpanded(true);
    }

    /**
     * 构建分类页链接
     *
     * @return
     */
    private String buildShareUrl() {
        // Returns null unless both a token and a user id are stored; the token gets "&lgfz"
        // appended, is Base64-encoded with the DEFAULT flag, and is passed with the user id and
        // "-1" to build the category link.
        String shareUrl = null;
        String token = prefs.getToken();
        if (StringUtil.isNotEmpty(token) && StringUtil.isNotEmpty(prefs.getUserId())) {
            token += "&lgfz";
            StringBuilder builder = new StringBuilder();
            builder.append(ApiConfig.getInstance().getCategoryUrl());
            byte[] encodeToken = Base64.encode(token.getBytes(), Base64.DEFAULT);
            shareUrl = UrlBuilder.build(builder.toString(), prefs.getUserId(),
                    "-1", new String(encodeToken));
        }
        return shareUrl;
    }

    /***
     *显示新产品更新提示条 view
     */
    private void showUpdateBar()
    {
        // Fades in the bar, labels it with the next slot's start time, moves status 1 from the
        // active tab to the next one, refreshes tabs and lists, and stops the countdown.
        if (updateProductBar != null) {
            if (updateProductBar.getVisibility() == View.INVISIBLE) {
                // The fade-in runs only when the bar is INVISIBLE, and VISIBLE is set when the
                // animation ends; hideUpdateBar leaves it INVISIBLE so it can be shown again.
                AnimationHelper.play(new FadeAnimator(), updateProductBar,new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        updateProductBar.setVisibility(View.VISIBLE);
                        updateProductBar.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

            //显示ProductBar时候就需要找出来到时间啦的tab是哪一条
            for (int i = 0; i < timeList.size(); i++) {
                // The label and nextBeginTime come from the entry after a status 1 entry; when the
                // status 1 entry is the last one, both keep their previous values.
                if (timeList.get(i).getStatus() == 1 && i < timeList.size() - 1) {
                    updateProductNum.setText(AppUtils.formatTime(AppUtils.parseTime(timeList.get(i + 1).getBeginTime())) + "场开抢啦,");
                    nextBeginTime = timeList.get(i + 1).getBeginTime();
                }
            }

            //更新tab选中状态
            int position = -1;
            for (int i = 0; i <= timeList.size() - 1; i++) {
                if (timeList.get(i).getStatus() == 1) {
                    position = i;
                }
            }
            // The active slot moves one tab right: statuses 0, 1, 2 become 0, 0, 1, and the tab
            // strip and each fragment's entry are updated from the changed list.
            if (position != -1) {
                int currentPosition = position;
                timeList.get(currentPosition).setStatus(0);
                // When the active tab is already the last one, it only loses status 1, and tabs,
                // fragments and ReserveDataManager are left as they were.
                if (currentPosition < timeList.size() - 1) {
                    timeList.get(currentPosition + 1).setStatus(1);

                    if (tabAdapter != null) {
                        if (tabTimeList.size() > 0) {
                            tabTimeList.clear();
                        }
                        tabTimeList.addAll(timeList);
                        tabAdapter.setData(tabTimeList, nowTime);
                    }

                    // Rebinding by index relies on fragments and timeList having been built in the
                    // same order by showPanicData.
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).setTimeEntity(timeList.get(i));
                    }
                    ReserveDataManager.getInstance().notifyChanged();
                }
            }

            // The countdown stays stopped until a later showPanicData posts it again with a
            // positive leftSecs.
            if (handler != null) {
                handler.removeCallbacks(countdownTask);
            }
        }
    }

    private void checkUpdateBar(int status){
        // Acts only while the bar is visible: a refresh always hides it; otherwise it is hidden,
        // and that list scrolled to the top, when the selected tab's begin time equals
        // nextBeginTime, meaning the user is already on the slot that just opened.
        if(updateProductBar!= null && updateProductBar.getVisibility() == View.VISIBLE){
            if(status != 1){//非刷新时判断
                //选择的tab下标于时间如果相等则隐藏
                if (nextBeginTime != null && nextBeginTime.equals(timeList.get(viewPager.getCurrentItem()).getBeginTime())) {
                    hideUpdateBar();
                    fragments.get(viewPager.getCurrentItem()).scrollToTop();
                }
            }else{//刷新的时候判断
                hideUpdateBar();
            }
        }
    }

    /**
     * 倒计时Task
     */
    private Runnable countdownTask = new Runnable() {
        // Counts whole seconds from the first tick: with leftSecs 3, ticks at 0.1 s, 1.1 s and 2.1
        // s bring it to 0, and the tick at 3.1 s calls showUpdateBar without reposting.
        @Override
        public void run() {
            if (leftSecs > 0) {
                leftSecs--;
                handler.postDelayed(countdownTask, 1000);
            } else {
                if (leftSecs <= 0) {
                    showUpdateBar();
                }
            }
        }
    };

    /**
     * 隐藏更新bar
     */
    private void hideUpdateBar() {
        // Fades the bar out and leaves it INVISIBLE, the state showUpdateBar requires before
        // fading it in again, then resets the stored update count and hides MainActivity's
        // counter.
        AnimationHelper.play(new FadeOutAnimatorFactory(), updateProductBar, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                updateProductBar.setVisibility(View.INVISIBLE);
                updateProductBar.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if(StringUtil.isNotEmpty(prefs.getUserId())){
            prefs.setUpdateCount(prefs.getUserId(),0);
        }else{
            prefs.setUpdateCount("947",0);
        }
        MainActivity.getInstance().getUpdateCountView().setVisibility(View.GONE);
    }

    /**
     * button 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Tapping the update bar reloads with status 1, which rebuilds the tabs, selects and
        // scrolls the active slot, and hides the bar through checkUpdateBar.
        switch (v.getId()) {
            case R.id.mUpdateProductBar:
                loadHomeBanner(1);
                AnalyticsUtil.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;
            default:
                break;
        }
    }

    /**
     * Handles only results with code 0 whose data carries a true if_login extra, then dispatches
     * by request code; most cases read the returned item from the cgfData extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            if (data != null) {
                boolean ifLogin = data.getBooleanExtra("if_login", false);
                if (ifLogin) {
                    Recommand recommand;
                    Banner banner;
                    BannerMall bannerMall;
                    PinnedBanner pinnedBanner;
                    SecondAd secondAd;
                    String tempUrl;//商品链接
                    switch (requestCode) {
                        case 0:
                            final UserPrefs prefsResult = UserPrefs.getInstance(this);
                            final String token = prefsResult.getToken();
                            if (StringUtil.isNotEmpty(token)) {
                                // Shows the sign tip only when today's sign-in is not stored as
                                // "True", the snack-bar hide time for this token has elapsed
                                // according to server time, and the activity is not finishing.
                                AppUtils.getServerTime(new CountdownCallback() {
                                    @Override
                                    public void onTimeReceived(final long currentTime) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!prefsResult.getLoginJiFenState().equals("True")
                                                        && AppUtils.isTimeElapsed(prefsResult.getSnackBarHideTime(token), currentTime)
                                                        && !isFinishing()) {
                                                    ivSignTip.setVisibility(View.VISIBLE);
                                                } else {
                                                    ivSignTip.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        case 301:
                            // Request 301 opens the returned item as a product; 302 opens its link
                            // as a plain page.
                            recommand = (Recommand) data.getSerializableExtra("cgfData");
                            if (recommand != null)
                                AccountBindHelper.openProduct(this, null, recommand, "come_from_app_cgf_product", recommand.getLink(), recommand.getMallName());
                            break;
                        case 302:
                            recommand = (Recommand) data.getSerializableExtra("cgfData");
                            if (recommand != null)
                                AccountBindHelper.openLink((Context) this, recommand.getLink(), "");
                            break;
                        case 303:
                            banner = (Banner) data.getSerializableExtra("cgfData");
                            if (banner != null) {
                                // Links containing "/home/tbsearch" are rebuilt through
                                // BannerJumpManager with "41", given the common parameters and
                                // opened as a titled page; other banners go to the ad click
                                // handler with the source read from the umeng_come_from extra.
                                if (StringUtil.isNotEmpty(banner.getHrefUrl()) && banner.getHrefUrl().contains("/home/tbsearch")) {
                                    String url = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41", banner.getHrefUrl());
                                    url = UrlBuilder.appendCommonParams(url, this);
                                    AccountBindHelper.openTitledLink(this, url, "淘宝网", "");
                                } else {
                                    String comefrom = data.getStringExtra("umeng_come_from");
                                    AdClickHandler.getInstance().handleClick(this, banner, comefrom, 0);
                                }
                            }
                            break;
                        case 304:
                            bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                            if (bannerMall != null) {
                                tempUrl = bannerMall.getUrl();
                                if (StringUtil.isNotEmpty(tempUrl)) {
                                    // A "/quasalia/mallmore" link switches the parent to the mall
                                    // tab; any other URL is rebuilt first and then opened as a
                                    // search page, a mall page or a plain URL, checked in that
                                    // order.
                                    if (tempUrl.contains("/quasalia/mallmore")) {
                                        ((MainActivity) getParent()).switchToMallTab(this);
                                    } else {
                                        tempUrl = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41", tempUrl);
                                        if (tempUrl.contains("/home/tbsearch")) {
                                            String url = UrlBuilder.appendCommonParams(tempUrl, this);
                                            AccountBindHelper.openTitledLink(this, url, "淘宝网", "");
                                        } else if (tempUrl.contains("mallnew")) {
                                            MallRouter.open(this, tempUrl);
                                        } else {
                                            AccountBindHelper.openUrl((Context) this, tempUrl,"");
                                        }
                                    }
                                }
                            }
                            break;
                        case 305:
                            // Request 305 opens the binding page built from the current token and
                            // user id.
                            String bindZFBUrl = ApiConfig.getInstance().getBindZhiFuBaoUrl(UserPrefs.getInstance(this).getToken(), UserPrefs.getInstance(this).getUserId());
                            AccountBindHelper.openBindUrl(this, bindZFBUrl, "");
                            break;
                        case 315:
                            // The share link is built twice, once for the empty check and once for
                            // opening.
                            if (StringUtil.isNotEmpty(buildShareUrl()))
                                AccountBindHelper.openUrl((Context) this, buildShareUrl(), "分类");
                            break;
                        case 317:
                            pinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                            if (pinnedBanner != null) {
                                if (StringUtil.isNotEmpty(pinnedBanner.getLink()) && pinnedBanner.getLink().contains("/home/tbsearch")) {
                                    String url = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41", pinnedBanner.getLink());
                                    url = UrlBuilder.appendCommonParams(url, this);
                                    AccountBindHelper.openTitledLink(this, url, "淘宝网", "");
                                } else {
                                    String comefrom = data.getStringExtra("umeng_come_from");
                                    BannerJumpManager.getInstance(getApplicationContext()).jump(this, pinnedBanner, comefrom);
                                }
                            }
                            break;
                        case 319:
                            secondAd = (SecondAd) data.getSerializableExtra("cgfData");
                            if (secondAd != null) {
                                String clickUrl = secondAd.getRedirectUrl();
                                if (StringUtil.isNotEmpty(clickUrl)) {
                                    // Unlike the contains checks above, a redirect URL takes the
                                    // search branch only when it equals "/home/tbsearch" exactly.
                                    if ("/home/tbsearch".equals(clickUrl)){
                                        String url = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41", clickUrl);
                                        url = UrlBuilder.appendCommonParams(url, this);
                                        AccountBindHelper.openTitledLink(this, url, "淘宝网", "");
                                    } else {
                                        String comefrom = data.getStringExtra("umeng_come_from");
                                        AdClickHandler.getInstance().handleClick(this, secondAd, comefrom, 0);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * Key events are handed to the parent activity, and its result is returned unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.getParent().onKeyDown(keyCode, event);
    }

    /**
     * Runs on the UI thread: when a snack-bar hide time is stored for the current token and the
     * snack bar exists but is not showing, it fetches server time and shows the snack bar once
     * that hide time has elapsed.
     */
    @Override
    public void onLoginStateChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //检查SnackBar隐藏时长
                final long lastTime = UserPrefs.getInstance(TodayReservePriceActivity.this).getSnackBarHideTime(UserPrefs.getInstance(TodayReservePriceActivity.this).getToken());
                if (lastTime != 0 && MainActivity.getInstance().getSnackBar() != null && !MainActivity.getInstance().getSnackBar().isShowing()) {
                    AppUtils.getServerTime(new CountdownCallback() {
                        @Override
                        public void onTimeReceived(final long currentTime) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isTimeElapsed(lastTime, currentTime)) {
                                        MainActivity.getInstance().showSnackBar(true);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    /**
     * A session refresh resets the stored update count and counter, then reloads with status 1,
     * forcing a full rebuild.
     */
    @Override
    public void onRefresh() {
        if(StringUtil.isNotEmpty(prefs.getUserId())){
            prefs.setUpdateCount(prefs.getUserId(),0);
        }else{
            prefs.setUpdateCount("947",0);
        }
        MainActivity.getInstance().getUpdateCountView().setVisibility(View.GONE);
        loadHomeBanner(1);
    }

    /**
     * Reloads with status 2 on the UI thread; loadData then re-syncs or rebuilds and notifies
     * ReserveStatusManager.
     */
    @Override
    public void onReserveChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadHomeBanner(2);

            }
        });
    }
}
