/*
 * Shows a pull-to-refresh product list that loads more pages as the user scrolls, with ad banners
 * above, inside and below it, and a skinnable top bar with search and sign-in entries.
 * initializeViews sets up the views, the CategoryGoodsAdapter wrapped in a HeaderFooterAdapter,
 * and the scroll listeners; initializeData registers listeners and calls refreshData. refreshData
 * loads the banner config, then loadPanicList fetches page one for applyFirstPage, while scrolling
 * near the end runs loadNextPage, loadPage and appendPage. Every load outcome passes through
 * setLoadState, which sets the shared loadingMore and noMoreData flags, the footer and the loading
 * view. onActivityResult sends returned items to pages by request code.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.adapter.CategoryGoodsAdapter;
import com.quasalia.anim.AnimationHelper;
import com.quasalia.anim.FadeAnimator;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.config.ApiConfig;
import com.braribex.entity.AdModule;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.ChaoGaoFanAll;
import com.braribex.entity.HomeBanner;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PbRecommand;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.braribex.entity.SecondAd;
import com.quasalia.manager.SessionManager;
import com.quasalia.manager.UserStateManager;
import com.quasalia.ui.callback.CountdownCallback;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.ActionRouter;
import com.quasalia.utils.AdClickHandler;
import com.quasalia.utils.AdConfigManager;
import com.quasalia.utils.AnalyticsEvents;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppUtils;
import com.quasalia.utils.BannerJumpManager;
import com.quasalia.utils.BitmapFileLoader;
import com.quasalia.utils.EventBusUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.ImageLoader;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.MallRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.SearchHintHelper;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UrlBuilder;
import com.quasalia.utils.UserPrefs;
import com.quasalia.view.CustomView;
import com.quasalia.view.LoadingView;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.dalvatia.WebClientInit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Serves as its own click listener and as a listener on the UserStateManager and SessionManager
 * singletons; the callbacks those managers reach here are reloadAfterAccountChange and
 * checkRewards, registered in initializeData and removed in onDestroy.
 */
public class TodayReservePriceListActivity extends AbsAppCompatActivity implements View.OnClickListener, UserStateManager.LoginStateListener, SessionManager.RefreshListener {
    private RelativeLayout topBarLayout;
    private ImageView rightTopBarIcon;
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private CustomView searchBackgroundView;
    private LinearLayout collapseBannerContainer;
    private UserStateManager userStateManager;
    private SessionManager sessionManager;
    private UserPrefs userPrefs;
    private AnimationDrawable signAnimation;
    private ImageView signTipView;
    private AppBarLayout appBarLayout;
    private ImageView gotoTopView;
    private XRefreshView refreshView;
    private View productsCountView;
    private View updateProductBar;
    private LoadingView loadingView;
    private LinearLayoutManager layoutManager;
    private CategoryGoodsAdapter productAdapter;
    private TextView updateProductText;
    /**
     * Comma-joined recommend ids of the products fully on screen, recomputed when scrolling comes
     * to rest and once on the first scroll event.
     */
    private String visibleProductIds;
    /**
     * True while adapter position 0 is the first visible item; set by the scroll-state listener
     * and by scrollToTop, and read in onScrolled to keep the go-to-top button hidden at the top.
     */
    private boolean isAtTop = false;
    /**
     * Top pixel of the first child view as recorded by the last onScrolled pass, compared with the
     * current top to tell which way the list moved.
     */
    private int lastTopOffset;
    /**
     * Page number the next loadPage call requests: applyFirstPage sets it to 2 after page one
     * arrives, and appendPage raises it only after a non-empty page, so a failed or empty load
     * asks for the same page again.
     */
    private int pageIndex;
    /**
     * First visible adapter position as of the last onScrolled pass in which that position
     * changed.
     */
    private int lastFirstVisiblePosition;
    /**
     * Smallest change in the first child's top that onScrolled treats as a real move; the test is
     * strictly greater-than, so at 0 any change at all counts.
     */
    private int topOffsetThreshold;
    private HeaderFooterAdapter headerFooterAdapter = null;
    private TextView currentCountView;
    private TextView totalCountView;
    /**
     * Header rows in the wrapping adapter, refreshed in updateProductCount and subtracted from
     * adapter positions to get product counts.
     */
    private int headerCount;
    /**
     * Total number of products reported by the first page; caps the current count shown in the
     * product counter.
     */
    private int totalCount;
    /**
     * Key returned by the first page response and sent as the "key" parameter of every later page
     * request.
     */
    private String searchKey;
    /**
     * Runs countdownRunnable; onDestroy removes its callbacks and sets it to null.
     */
    Handler uiHandler = new Handler();
    /**
     * Milliseconds left before countdownRunnable shows the update bar; each tick takes off 1000.
     */
    private long countdownMillis = 0;
    /**
     * Passed to showUpdateBar as the number of updated products when the countdown reaches zero.
     */
    private int countdownType = 0;
    /**
     * Banner config from the last AdConfigManager load; stays null until the first onLoaded, which
     * makes that first load rebuild the ad slots, and is read by every ad module lookup here.
     */
    public HomeBanner homeBanner;
    private LinearLayout headerContainer;
    private LinearLayout topBannerLayout;
    private View headerView;
    /**
     * Lets only the first onScrolled call compute visibleProductIds; after that call the load-more
     * check uses the last partly visible position.
     */
    private boolean firstScrollPending = true;
    /**
     * Set when a load-more is triggered and blocks further triggers until setLoadState or one of
     * the footer methods clears it.
     */
    private boolean loadingMore = false;
    /**
     * When true, a load-more trigger still sets loadingMore but sends no request, so the list
     * stops asking for pages.
     */
    private boolean noMoreData = false;
    private HomeFooterView footerView;
    /**
     * The item list of the most recent page, replaced by each successful first-page or next-page
     * load.
     */
    private ArrayList<Recommand> recommendList = new ArrayList<>();
    /**
     * activity and context both point at this instance; the ad helpers and network calls below use
     * them.
     */
    private final android.app.Activity activity = this;
    private final android.app.Activity context = this;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the sign-in icon animation that onPause stops.
        if (signAnimation != null) {
            signAnimation.start();
        }
        // Guest users and logged-in users keep separate sign statuses; a value other than "True"
        // or "False" leaves the tip's visibility unchanged.
        if (!userPrefs.isLogin()) {
            if ("True".equals(userPrefs.getGuestSignStatus())) {
                signTipView.setVisibility(View.GONE);
            } else if ("False".equals(userPrefs.getGuestSignStatus())){
                signTipView.setVisibility(View.VISIBLE);
            }
        } else {
            if ("True".equals(userPrefs.getSignStatus())) {
                signTipView.setVisibility(View.GONE);
            } else if ("False".equals(userPrefs.getSignStatus())) {
                signTipView.setVisibility(View.VISIBLE);
            }
        }
        // One-time flag: it is cleared before listeners are notified, so a later resume does not
        // notify them again.
        if (UserPrefs.getInstance(this).isSessionRefreshNeeded()) {
            UserPrefs.getInstance(this).setSessionRefreshNeeded(false);
            if (sessionManager != null) {
                sessionManager.notifyRefresh();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animation while the screen is hidden; onResume starts it again.
        if (signAnimation != null) {
            signAnimation.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the singleton managers it was added to in initializeData, so
        // they no longer call back into a destroyed screen.
        if (userStateManager != null) {
            userStateManager.removeListener(this);
        }
        if (sessionManager != null) {
            sessionManager.removeListener(this);
        }
        // Pairs with the register call in initializeData that lets onEventMainThread receive
        // events.
        EventBusUtil.unregister(this);
        // Drops any pending countdown tick before releasing the handler, so countdownRunnable
        // cannot run after destroy.
        if (uiHandler != null) {
            uiHandler.removeCallbacks(countdownRunnable);
            uiHandler = null;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_today_reserve_price_list);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        // initializeData later uses searchEditText and the list views, so these lookups have to
        // happen before it runs.
        initTopBar();
        initHeaderViews();
        topBannerLayout = (LinearLayout) findViewById(R.id.top_banner);
        gotoTopView = (ImageView) findViewById(R.id.list_gototop);
        productsCountView = findViewById(R.id.list_productscount);
        updateProductText = (TextView) findViewById(R.id.tvUpdateProductNum);
        loadingView = (LoadingView) findViewById(R.id.list_loading_view);
        // The loading view stays up until setLoadState hides it or switches it to a failed or
        // no-network state; setLoadState changes it only while it is visible.
        loadingView.showLoading();
        updateProductBar = findViewById(R.id.mUpdateProductBar);
        refreshView = (XRefreshView)findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view_list);
        currentCountView = (TextView)findViewById(R.id.tv_products_current_count);
        totalCountView = (TextView)findViewById(R.id.tv_products_total_count);

        // Sets the pinned time and the custom header of the pull-to-refresh view.
        refreshView.setPinnedTime(300);
        refreshView.setCustomHeaderView(new XRefreshLayout(activity));
        gotoTopView.setOnClickListener(this);
        // Retry button on the loading view: shows loading again and reruns the full reload from
        // the banner config down.
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                if (loadingView != null) {
                    loadingView.showLoading();
                    refreshData();
                }
            }
        });
        updateProductBar.setOnClickListener(this);
        // The product adapter starts with no data and is wrapped so that HeaderFooterHelper can
        // add the ad header and the footer view around the products.
        productAdapter = new CategoryGoodsAdapter(this, null);
        headerFooterAdapter = new HeaderFooterAdapter(productAdapter);
        recyclerView.setAdapter(headerFooterAdapter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        refreshView.setAutoLoadMore(true);
        // The override named a runs refreshData, so pulling down reloads the banner config and
        // page one; b requests the page held in pageIndex.
        refreshView.setXRefreshViewListener(new XRefreshView.a() {
            @Override
            public void a() {
                refreshData();
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
                loadPage(pageIndex);
            }
        });
        // Tracks what is on screen, both for the visible-id string and for deciding when to load
        // the next page, show the go-to-top button or update the product counter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Adapter position 0 counts a header view when one is attached, so this marks the
                // very top of the wrapped list.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    gotoTopView.setVisibility(View.GONE);
                    productsCountView.setVisibility(View.GONE);
                    isAtTop = true;
                } else {
                    isAtTop = false;
                }
                int positionStart = layoutManager.findFirstVisibleItemPosition();//可视项目中的第一个项目数
                int completelyPositionEnd = layoutManager.findLastCompletelyVisibleItemPosition();
                // Visible ids are only gathered once scrolling has stopped, so quick flings do not
                // rebuild the string.
                if (RecyclerView.SCROLL_STATE_IDLE==newState) {//没有滚动
                    String recommendIds = "";
                    if (productAdapter != null) {
                        // Shifts the range from wrapped-adapter positions to product indexes.
                        // Example: first visible 0 and last complete 4 give product indexes 0 to
                        // 3; first visible 3 and last complete 6 give indexes 2 to 6.
                        if (positionStart == 0) {
                            completelyPositionEnd = completelyPositionEnd - 1;
                        } else {
                            positionStart = positionStart - 1;
                        }
                        // Joins non-empty ids with commas, skipping empty ones; if the first index
                        // has no id, the next non-empty id starts the string. Ids "a", "" and "b"
                        // give "a,b".
                        for (int i = positionStart; i <=completelyPositionEnd ; i++) {
                            String recommendId = productAdapter.getRecommendId(i);
                            if (StringUtil.isNotEmpty(recommendId)) {
                                if (i==positionStart) {
                                    recommendIds = recommendId;
                                } else {
                                    if (StringUtil.isNotEmpty(recommendIds)) {
                                        recommendIds = recommendIds + "," + recommendId;
                                    } else {
                                        recommendIds = recommendId;
                                    }
                                }
                            }
                        }
                        visibleProductIds = recommendIds;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int positionStart = layoutManager.findFirstVisibleItemPosition();//可视项目中的第一个项目数
                int positionEnd = layoutManager.findLastVisibleItemPosition();//可视项目中的最后一个项目数
                int totalItemCount = layoutManager.getItemCount();
                int completelyPositionEnd = layoutManager.findLastCompletelyVisibleItemPosition();

                // Only the first scroll event after creation builds the id string; here the start
                // index is not shifted and only the end moves down one when position 0 is visible.
                if (firstScrollPending) {
                    String recommendIds = "";
                    if (productAdapter != null) {
                        if (positionStart == 0) {
                            completelyPositionEnd = completelyPositionEnd - 1;
                        }
                        for (int i = positionStart; i <=completelyPositionEnd ; i++) {
                            String recommendId = productAdapter.getRecommendId(i);
                            if (StringUtil.isNotEmpty(recommendId)) {
                                if (i!=positionStart) {
                                    recommendIds = recommendIds+","+recommendId;
                                } else {
                                    recommendIds = recommendId;
                                }
                            }
                        }
                        visibleProductIds = recommendIds;
                    } else {
                        // Without a product adapter, the load-more check falls back to the last
                        // partly visible position.
                        completelyPositionEnd = positionEnd;
                    }
                    firstScrollPending = false;
                } else {
                    // After the first event, the load-more check always uses the last partly
                    // visible position.
                    completelyPositionEnd = positionEnd;
                }
                //判断是否滚动到底部，并且是向下滚动
                if (completelyPositionEnd >= totalItemCount - 4 && dy > 0&&!loadingMore) {
                    loadingMore = true;
                    if (!noMoreData) {
                        loadNextPage();
                    }
                }
                // isFirstPositionChanged returns true when the first visible position equals the
                // stored one, so this branch handles movement within the same top item and
                // compares pixel offsets.
                if(isFirstPositionChanged(positionStart)){
                    int currentTopOffset = getFirstChildTop();//获得顶部偏移值
                    boolean isChanged = Math.abs( lastTopOffset - currentTopOffset ) > topOffsetThreshold;//顶部位置发生明显变化
                    if (isChanged) {
                        //向下滚动导致的
                        if (lastTopOffset > currentTopOffset) {
                            gotoTopView.setVisibility(View.GONE);
                            updateProductCount();
                        //向上滚动导致的
                        } else {
                            // When the top moved down, the button stays hidden if the first
                            // position is past the stored one or the list is at the top; otherwise
                            // the button shows and the counter hides.
                            if (positionStart > lastFirstVisiblePosition) {
                                gotoTopView.setVisibility(View.GONE);
                                updateProductCount();
                            } else if (isAtTop) {
                                gotoTopView.setVisibility(View.GONE);
                                updateProductCount();
                            } else {
                                gotoTopView.setVisibility(View.VISIBLE);
                                productsCountView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Stored for the next pass; lastFirstVisiblePosition is not changed in this
                    // branch because it already matches.
                    lastTopOffset = currentTopOffset;
                } else {
                    // The first visible item changed: moving to a later item hides the button and
                    // refreshes the counter if the top offset changed, and both the offset and the
                    // position are then recorded.
                    if (positionStart > lastFirstVisiblePosition) {
                        gotoTopView.setVisibility(View.GONE);
                        int currentTopOffset = getFirstChildTop();
                        if (lastTopOffset != currentTopOffset) {
                            updateProductCount();
                        }
                    }
                    lastTopOffset = getFirstChildTop();
                    lastFirstVisiblePosition = positionStart;
                }
            }
        });
    }

    @Override
    protected void initializeData() {
        // Runs before anything reads preferences or starts a request.
        WebClientInit.init(this);
        userPrefs = UserPrefs.getInstance(this);
        // Saves the existing channel id again with flag 0, or saves "947" when none is stored;
        // reloadAfterAccountChange repeats the same step.
        if (StringUtil.isNotEmpty(userPrefs.getChannelId())) {
            userPrefs.setChannelId(userPrefs.getChannelId(),0);
        } else {
            userPrefs.setChannelId("947",0);
        }
        // Relies on the MainActivity instance already existing, because it hides that activity's
        // floating view.
        MainActivity.getInstance().getFloatView().setVisibility(View.GONE);
        // From here on onEventMainThread receives bus events; onDestroy unregisters.
        EventBusUtil.register(this);
        UserPrefs.getInstance(this).setFirstEnter(false);
        sessionManager = SessionManager.getInstance();
        // Both managers are singletons; the matching removeListener calls are in onDestroy.
        sessionManager.addListener(this);
        userStateManager = UserStateManager.getInstance();
        userStateManager.addListener(this);
        SearchHintHelper.setHint(userPrefs, searchEditText, getResources().getString(R.string.quasalia_search_hint));
        // Starts the first load: banner config first, then page one of the product list.
        refreshData();
    }

    private void initTopBar() {
        topBarLayout = (RelativeLayout) findViewById(R.id.mZdmTopBar);
        searchBackgroundView = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
        searchEditText = (EditText) findViewById(R.id.cgf_et_search_taobao);
        rightTopBarIcon = (ImageView) findViewById(R.id.mTopBarRight);
        signTipView = (ImageView) findViewById(R.id.ivSignTip);
        // Skin bitmaps are read on a background thread, and the result comes back to
        // messageHandler on the UI thread.
        loadTopBackgrounds();
        rightTopBarIcon.setImageResource(R.drawable.sign_in_lcon_animlist);
        // The cast needs the resource set just above to be an animation-list, so getDrawable
        // returns an AnimationDrawable.
        signAnimation = (AnimationDrawable) rightTopBarIcon.getDrawable();
        signAnimation.start();
        searchEditText.setOnClickListener(this);
        rightTopBarIcon.setOnClickListener(this);
    }

    private void initHeaderViews() {
        collapseBannerContainer = (LinearLayout) findViewById(R.id.collapseHeaderBannerLL);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
    }

    private void loadTopBackgrounds() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Both skin bitmaps are read from files in the skin directory; a null return
                // counts as missing.
                Bitmap bgBitmap = BitmapFileLoader.loadBitmap(TodayReservePriceListActivity.this.getApplication(), ActionRouter.SKIN_DIR + "CgfTopBg");
                Bitmap myBgBitmap = BitmapFileLoader.loadBitmap(TodayReservePriceListActivity.this.getApplication(), ActionRouter.SKIN_DIR + "MyTopBg");
                // Message 1, carrying only the top-bar bitmap, is sent only when both bitmaps
                // loaded and a skin search color is stored; otherwise message 2 brings back the
                // default look.
                if (bgBitmap != null && myBgBitmap != null && userPrefs != null && StringUtil.isNotEmpty(userPrefs.getSkinSearchColor())) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = bgBitmap;
                    messageHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    messageHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread and can touch views posted from loadTopBackgrounds.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    try {
                        // setBackground needs API 16; older devices fall back to the default top
                        // bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Bitmap bgBitmap = (Bitmap) msg.obj;
                            topBarLayout.setBackground(new BitmapDrawable(bgBitmap));
                            // Color.parseColor throws on a malformed color string, and the catch
                            // below then restores the default look.
                            searchBackgroundView.setSkinColor(Color.parseColor(userPrefs.getSkinSearchColor()), userPrefs.getSkinSearchStyle(), true);
                            // Sign tip type 1 uses the red skin tip; any other value uses the
                            // default tip image.
                            if (userPrefs.getSkinSignTipType() == 1) {
                                signTipView.setImageResource(R.drawable.cgf_sign_tip_red);
                            } else {
                                signTipView.setImageResource(R.drawable.fx_tag_tishi);
                            }
                            // Saves the current skin values back and marks the skin as applied,
                            // then handles the skin files on a separate thread so file work stays
                            // off the UI thread.
                            userPrefs.saveSkin(userPrefs.getSkinTopBg(), userPrefs.getSkinSearchColor(), userPrefs.getSkinSearchStyle(),userPrefs.getSkinMyTopBg(), userPrefs.getSkinSignTipType());
                            userPrefs.setSkinApplied(true);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    ActionRouter.handleSkinFiles(ActionRouter.SKIN_DIR, ActionRouter.SKIN_NAME);
                                }
                            }.start();
                        } else {
                            resetSearchBar();
                        }
                    } catch (Exception e) {
                        resetSearchBar();
                    }
                }
                break;
                case 2:
                    resetSearchBar();
                    break;
            }
        }
    };

    /**
     * 接收事件
     */
    public void onEventMainThread(Map<String, Object> data) {
        if (data != null) {
            if (data.containsKey("event_bus_key_refresh_account_ji_fen")) {
                // The sign status is saved as well as shown, so the next onResume shows the same
                // tip state.
                boolean refresh = (boolean) data.get("event_bus_key_refresh_account_ji_fen");
                if (signTipView!=null) {
                    if (refresh) {
                        signTipView.setVisibility(View.GONE);
                        userPrefs.setSignStatus("True");
                    } else {
                        signTipView.setVisibility(View.VISIBLE);
                        userPrefs.setSignStatus("False");
                    }
                }
            } else if (data.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
                // Only a true value reloads; false is ignored.
                boolean refresh = (boolean) data.get("event_bus_key_refresh_chao_gao_fan_first_page");
                if (refresh) {
                    refreshData();
                }
            } else if (data.containsKey("event_bus_key_go_to_top")) {
                if (appBarLayout != null) {
                    // Expands the app bar 100 ms later rather than right away.
                    appBarLayout.postDelayed(this::expandAppBar, 100);
                }
            }
        }
    }

    final void expandAppBar() {
        appBarLayout.setExpanded(true);
    }

    /**
     * Restores the default top bar, search box and sign-tip images and marks the skin as not
     * applied.
     */
    private void resetSearchBar() {
        signTipView.setImageResource(R.drawable.fx_tag_tishi);
        topBarLayout.setBackgroundResource(R.drawable.top_bg);
        searchBackgroundView.setBackgroundResource(R.drawable.cgf_search_topbar_bg);
        userPrefs.setSkinApplied(false);
    }

    public void scrollToTop() {
        if(recyclerView != null){
            // Jumps straight to position 0 with no smooth scroll, hides the counter, marks the top
            // and posts the go-to-top event.
            recyclerView.scrollToPosition(0);
            productsCountView.setVisibility(View.GONE);
            isAtTop = true;
            EventBusUtil.getInstance().post("event_bus_key_go_to_top");
        }
    }

    private void updateProductCount(){
        // Counter value = last visible adapter position − headerCount + 1, capped at totalCount.
        // Example: one header and last visible 10 give 10; with totalCount 8 the view shows 8.
        // With only header rows visible the counter hides.
        headerCount = headerFooterAdapter.getHeaderCount();
        if (layoutManager.findLastVisibleItemPosition() >= headerCount) {
            productsCountView.setVisibility(View.VISIBLE);
            int currentCount = layoutManager.findLastVisibleItemPosition() - headerCount + 1;
            if (totalCount >= currentCount) {
                currentCountView.setText(currentCount + "");
            } else {
                currentCountView.setText(totalCount + "");
            }
        } else {
            productsCountView.setVisibility(View.GONE);
        }
    }

    private String buildCategoryUrl() {
        // Returns null unless both the user id and the channel id are set; the user id with
        // "&lgfz" appended is Base64-encoded and formatted into the category URL with the channel
        // id and "-1".
        String url = null;
        String userId = userPrefs.getUserId();
        if (StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(userPrefs.getChannelId())) {
            String userInfo = userId + "&lgfz";
            byte[] b64userInfo =  Base64.encode(userInfo.getBytes(), Base64.DEFAULT);
            userInfo = new String(b64userInfo);
            url = UrlBuilder.format(ApiConfig.getInstance().getCategoryUrl(), userPrefs.getChannelId(), "-1", userInfo);
        }
        return url;
    }

    private void openAccountOrLogin() {
        // Logged-in users go straight to the sign page; guests are sent to login with request code
        // 305, and onActivityResult then opens the sign page after a successful login.
        if (userPrefs.isLogin()) {
            AccountBindHelper.openSignPage(this, ApiConfig.getInstance().getSignUrl(UserPrefs.getInstance(this).getUserId(), UserPrefs.getInstance(this).getChannelId()), "");
        } else {
            AccountBindHelper.openLogin(this, true, 305,
                    "come_from", "main_register_int", null);
        }
    }

    private void showUpdateBar(int count) {
        if (updateProductBar != null) {
            // Fades the bar in only when it is INVISIBLE, so repeated calls do not animate it
            // again; the text is updated on every call.
            if (updateProductBar.getVisibility() == View.INVISIBLE) {
                AnimationHelper.animate(new FadeAnimator(), updateProductBar, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onAnimationEnd makes the bar visible and clears its animation.
                        updateProductBar.setVisibility(View.VISIBLE);
                        updateProductBar.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            updateProductText.setText("更新了" + count + "件商品，");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the update bar reloads everything through refreshData, not only the new
            // items.
            case R.id.mUpdateProductBar: {
                refreshData();
                AnalyticsUtil.onEvent(this, "home_product_update_bar", "首页新产品提示条");
            }
            break;
            case R.id.list_gototop: {
                AnalyticsUtil.onEvent(activity, "home_zd");
                // Hides the button before scrolling, since the scroll callbacks may not hide it
                // right away.
                if (gotoTopView.getVisibility() == View.VISIBLE) {
                    gotoTopView.setVisibility(View.GONE);
                }
                scrollToTop();
                break;
            }
            case R.id.mTopBarRight: {
                AnalyticsUtil.onEvent(this, "home_qd");
                AnalyticsEvents.onEvent(this, AnalyticsEvents.HOME_SIGN);
                openAccountOrLogin();
            }
            break;
            case R.id.cgf_et_search_taobao: {
                AnalyticsUtil.onEvent(this, "Home_search");
                AccountBindHelper.openSearch(this);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends every key press to the parent activity and returns its result, so key handling is
        // left to the host.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    public void reloadAfterAccountChange() {
        // After an account change, repeats the channel step from initializeData, hides the
        // floating view again and reloads.
        if (StringUtil.isNotEmpty(userPrefs.getChannelId())) {
            userPrefs.setChannelId(userPrefs.getChannelId(), 0);
        } else {
            userPrefs.setChannelId("947", 0);
        }
        MainActivity.getInstance().getFloatView().setVisibility(View.GONE);
        refreshData();
    }

    @Override
    public void checkRewards() {
        // Runs on the UI thread because the caller's thread is not known here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final long loginTime = UserPrefs.getInstance(TodayReservePriceListActivity.this).getLastSignTime(UserPrefs.getInstance(TodayReservePriceListActivity.this).getUserId());
                // Checks the server time only when the user has a last sign time and the sign
                // dialog exists and is not showing; the dialog appears when AppUtils.isNewDay
                // reports a new day since that sign time.
                if (loginTime != 0 && MainActivity.getInstance().getSignDialog() != null && !MainActivity.getInstance().getSignDialog().isShowing()) {
                    AppUtils.getServerTime(new CountdownCallback() {
                        @Override
                        public void onResult(long currentTime) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isNewDay(loginTime, currentTime)) {
                                        MainActivity.getInstance().showSignDialog(true);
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
     * True when the new first visible position equals the last recorded one.
     */
    private boolean isFirstPositionChanged(int newPosition) {
        return newPosition == lastFirstVisiblePosition;
    }

    /**
     * Top pixel of the first child view, or 0 when the list has no children yet.
     */
    private int getFirstChildTop(){
        return (recyclerView == null || recyclerView.getChildAt(0) == null) ?
                0 : recyclerView.getChildAt(0).getTop();
    }

    /**
     * Requests the page held in pageIndex; because appendPage raises it only after a non-empty
     * page, a retry asks for the same page.
     */
    private void loadNextPage() {
        if (footerView != null) {
            footerView.setState(2);
        }
        loadPage(pageIndex);
    }

    /**
     * Acts only while a load-more is in progress; clears loadingMore and leaves noMoreData
     * unchanged.
     */
    public void showNoMoreFooter() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * Sets noMoreData before the check, so scroll-triggered loads stop even when no load-more was
     * in progress.
     */
    public void showLoadFailedFooter() {
        noMoreData = true;
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(3);
        }
    }

    /**
     * Makes the footer hint tappable to retry loadNextPage; a new listener replaces the old one on
     * each call.
     */
    public void onLoadFinished() {
        if (footerView != null) {
            footerView.setState(5);
            TextView hintView = footerView.getHintView();
            if (hintView != null) {
                hintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadNextPage();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 0 whose data has if_login set to true are handled, and each
        // request code gets its own branch.
        if (resultCode == 0 && data != null
                && data.getBooleanExtra("if_login", false)) {
            switch (requestCode) {
                case 0: {
                    final UserPrefs prefs = UserPrefs.getInstance(this);
                    final String userId = prefs.getUserId();
                    if (StringUtil.isNotEmpty(userId)) {
                        // Needs the server time to decide whether the user has already signed
                        // today.
                        AppUtils.getServerTime(new CountdownCallback() {
                            @Override
                            public void onResult(final long currentTime) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The sign tip shows only when the saved status is not
                                        // "True", AppUtils.isNewDay reports a new day since the
                                        // last sign time, and the activity is not finishing.
                                        if (!prefs.getSignStatus().equals("True")
                                                && AppUtils.isNewDay(prefs.getLastSignTime(userId), currentTime)
                                                && !isFinishing()) {
                                            signTipView.setVisibility(View.VISIBLE);
                                        } else {
                                            signTipView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
                break;
                case 301: {
                    // The returned item opens its product page with its link and mall name.
                    Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (recommand != null) {
                        AccountBindHelper.openProduct(this, null, recommand,"come_from_app_cgf_product",
                                recommand.getLink(), recommand.getMallName());
                    }
                }
                break;
                case 302: {
                    Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (recommand != null) {
                        AccountBindHelper.openLink((Context) this, recommand.getLink(), "");
                    }
                }
                break;
                case 303: {
                    // Banner links containing "/home/tbsearch" are built with code "41" and Taobao
                    // parameters and opened as a Taobao page; all other banners go to
                    // AdClickHandler with the returned analytics source.
                    Banner banner = (Banner) data.getSerializableExtra("cgfData");
                    if (banner != null) {
                        if (StringUtil.isNotEmpty(banner.getHrefUrl()) && banner.getHrefUrl().contains("/home/tbsearch")) {
                            String bannerUrl = banner.getHrefUrl();
                            bannerUrl = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41",bannerUrl);
                            bannerUrl = UrlBuilder.appendTaobaoParams(bannerUrl, this);
                            AccountBindHelper.openTaobaoPage(this, bannerUrl, "淘宝网", "");
                        } else {
                            String umengComefrom = data.getStringExtra("umeng_come_from");
                            AdClickHandler.getInstance().handleClick(this, banner, umengComefrom, 0);
                        }
                    }
                }
                break;
                case 304: {
                    BannerMall bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                    if (bannerMall != null) {
                        String bannerUrl = bannerMall.getUrl();
                        if (StringUtil.isNotEmpty(bannerUrl)) {
                            // The "/quasalia/mallmore" link goes through the parent MainActivity,
                            // which the cast requires the parent to be; other links are built with
                            // code "41" and then opened by type.
                            if (bannerUrl.contains("/quasalia/mallmore")) {
                                MainActivity mainActivity = (MainActivity) getParent();
                                mainActivity.openMallMore(this);
                            } else {
                                bannerUrl = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41", bannerUrl);
                                if (bannerUrl.contains("/home/tbsearch")){
                                    bannerUrl = UrlBuilder.appendTaobaoParams(bannerUrl,this);
                                    AccountBindHelper.openTaobaoPage(this, bannerUrl, "淘宝网", "");
                                } else if (bannerUrl.contains("mallnew")) {
                                    MallRouter.open(this, bannerUrl);
                                } else {
                                    AccountBindHelper.openWebPage((Context) this, bannerUrl, "");
                                }
                            }
                        }
                    }
                }
                break;
                case 305: {
                    // Reached after the login started by openAccountOrLogin, so the sign page
                    // opens with the newly logged-in user id.
                    String URL = ApiConfig.getInstance().getSignUrl(UserPrefs.getInstance(this).getUserId(), UserPrefs.getInstance(this).getChannelId());
                    AccountBindHelper.openSignPage(this, URL, "");
                }
                break;
                case 315: {
                    // Returns early when buildCategoryUrl gives null or empty, meaning the user id
                    // or channel id is missing.
                    if (!StringUtil.isNotEmpty(buildCategoryUrl())) {
                        return;
                    }
                    AccountBindHelper.openWebPage((Context) this, buildCategoryUrl(), "分类");
                }
                break;
                case 317: {
                    // Handled like the 303 banner case, but non-Taobao links go through
                    // BannerJumpManager.jump.
                    PinnedBanner adBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                    if (adBanner != null) {
                        if (StringUtil.isNotEmpty(adBanner.getLink()) && adBanner.getLink().contains("/home/tbsearch")) {
                            String bannerUrl = adBanner.getLink();
                            bannerUrl = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41",bannerUrl);
                            bannerUrl = UrlBuilder.appendTaobaoParams(bannerUrl, this);
                            AccountBindHelper.openTaobaoPage(this, bannerUrl, "淘宝网", "");
                        } else {
                            String umengComefrom = data.getStringExtra("umeng_come_from");
                            BannerJumpManager.getInstance(getApplicationContext()).jump(this,adBanner,umengComefrom);
                        }
                    }
                }
                break;
                case 319:{
                    SecondAd mSecondAd = (SecondAd)data.getSerializableExtra("cgfData");
                    if(mSecondAd != null){
                        String linkUrl = mSecondAd.getRedirectUrl();
                        if(StringUtil.isNotEmpty(linkUrl)){
                            // Unlike the banner cases, this matches only when the redirect URL is
                            // exactly "/home/tbsearch", not when it merely contains it.
                            if("/home/tbsearch".equals(linkUrl)){
                                linkUrl = BannerJumpManager.getInstance(getApplicationContext()).buildUrl("41",linkUrl);
                                linkUrl = UrlBuilder.appendTaobaoParams(linkUrl, this);
                                AccountBindHelper.openTaobaoPage(this, linkUrl, "淘宝网", "");
                            } else {
                                String umengComefrom = data.getStringExtra("umeng_come_from");
                                AdClickHandler.getInstance().handleClick(this, mSecondAd, umengComefrom, 0);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    public void refreshData() {
        // Loads the banner config first; the product list request starts only in the callback, so
        // the ad modules exist by the time page one is shown.
        AdConfigManager.getInstance().loadHomeBanner(this, new AdConfigManager.OnHomeBannerListener() {
            @Override
            public void onLoaded(HomeBanner banner, boolean changed) {
                // 首次加载或广告配置变化时才重建广告位
                boolean needReload = changed || homeBanner == null;
                homeBanner = banner;
                loadPanicList("1");
                // The collapsing banner is rebuilt on every load, and the app bar is expanded only
                // when the config changed.
                setupBanner(changed);
                setupTopBanner();
                if (needReload) {
                    setupHeaderAd();
                    setupFooterAd();
                    AdModule adModule = AdConfigManager.getInstance().getAdModule(banner, AdConfigManager.MODULE_LIST);
                    productAdapter.setAdModule(adModule);
                }
            }
        }, 2);
    }

    private void setupTopBanner() {
        // Fills the top banner layout from the current banner config.
        AdConfigManager.getInstance(context).showTopBanner(topBannerLayout, homeBanner, this);
    }

    private void loadPanicList(String keyword) {
        // With no network, ends the refresh with state 0 and switches the loading view to its
        // no-network state.
        if (!NetUtil.isNetworkAvailable(activity, true)) {
            setLoadState(0, 2);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", keyword);
        // Always asks for page 1 with the given keyword, while later pages use searchKey from the
        // response.
        params.put("pageindex", "1");
        HttpManager.getInstance().request(activity, ApiConfig.getInstance().getPanicBuyingFirstUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty or non-JSON body counts as a failed load, the same as onFailure.
                if (StringUtil.isNotEmpty(new String(responseBody))) {
                    if (JsonUtil.isJson(new String(responseBody))) {
                        //设置模板数据解析对象，并且解析
                        PbRecommand pb = JsonUtil.fromJson(new String(responseBody), PbRecommand.class);
                        applyFirstPage(pb);
                    } else {
                        setLoadState(0, 1);
                    }
                } else {
                    setLoadState(0, 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                setLoadState(0, 1);
            }

        });
    }

    /**
     * The parameter hides the field of the same name and is captured, so the response is compared
     * with the page that was actually requested.
     */
    private void loadPage(final int pageIndex) {
        if (!NetUtil.isNetworkAvailable(activity, true)) {
            setLoadState(3, 2);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", searchKey);
        params.put("pageindex", pageIndex);
        HttpManager.getInstance().request(activity, ApiConfig.getInstance().getPanicBuyingListUrl(), params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Checks that the raw byte array is not empty before decoding it into a string.
                if (StringUtil.isNotEmpty(responseBody)) {
                    String panicBuyingList = new String(responseBody);
                    if (StringUtil.isNotEmpty(panicBuyingList)) {
                        LogUtil.log("panicBuyingList" + panicBuyingList);
                        if (JsonUtil.isJson(panicBuyingList)) {
                            PbRecommand pb = JsonUtil.fromJson(new String(responseBody), PbRecommand.class);
                            if (pb != null) {
                                int pagecount = pb.getPagecount();
                                // A page number past the server's page count is treated like an
                                // empty page (state 2), which stops further loads.
                                if (pageIndex > pagecount) {
                                    setLoadState(2, 0);
                                } else {
                                    appendPage(pb);
                                }
                            } else {
                                setLoadState(2, 0);
                            }
                        }
                    }
                } else {
                    // An empty body leaves the paging flags as they are and shows the failed state
                    // on the loading view if it is still visible.
                    setLoadState(1, 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure uses state 3, which clears both paging flags and turns the
                // footer into a tap-to-retry hint.
                setLoadState(3, 1);
            }
        });
    }

    private void applyFirstPage(PbRecommand pb) {
        // The header and footer ad views are rebuilt before the list is filled.
        setupHeaderAd();
        setupFooterAd();
        if (pb != null) {
            // Page one just arrived, so the next page to request is 2; the adapter is cleared even
            // if the response is not a success.
            pageIndex = 2;
            if (productAdapter != null) {
                productAdapter.clear();
            }
            // A response code rt of 1 counts as success; anything else only logs the message, but
            // the page-count check below still runs.
            if (pb.getRt() == 1) {
                // The server's key is kept for later page requests, and the total count feeds the
                // counter cap in updateProductCount.
                searchKey = pb.getKey();
                totalCount = pb.getCount();
                if (totalCountView!=null) {
                    totalCountView.setText(totalCount + "");
                }
                recommendList = pb.getDatas();
                if (StringUtil.isNotEmpty(recommendList)) {
                    AdModule adModule = activity != null ?
                            AdConfigManager.getInstance().getAdModule(
                                            ((TodayReservePriceListActivity) activity).homeBanner, AdConfigManager.MODULE_LIST)
                                    : null;
                    // The list's ad module goes in with the items; image URLs are filled into
                    // recommendList only after this call.
                    productAdapter.addData(recommendList, adModule);
                    HomeConfigInfo homeConfigInfo = userPrefs.getHomeConfigInfo();
                    if (homeConfigInfo != null) {
                        if (homeConfigInfo.getImgConfig() != null) {
                            ImgConfigEntity imgConfigEntity = homeConfigInfo.getImgConfig();
                            fillImageUrls(imgConfigEntity,recommendList);
                        } else {
                            // With no image config, a default ImgConfigEntity is built here and
                            // fillImageUrls is not called.
                            ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
                            imgConfigEntity.setDomain("image.example/cgf");
                            imgConfigEntity.setImgFormat("jpg");
                            imgConfigEntity.setImgSizeDes("!610.320");
                            imgConfigEntity.setImgType(2);
                            imgConfigEntity.setShowAmortizationRate(1);
                            imgConfigEntity.setShowDiscount(1);
                            imgConfigEntity.setShowFreeShip(0);
                            imgConfigEntity.setVerSion("100");
                        }
                        applyBackground(homeConfigInfo.getBackgroundsetting());
                        // Downloads the put-down image when its URL differs from the cached one or
                        // nothing is cached, deletes the stored file when no URL is set, and
                        // always saves the current URL as the cached one.
                        String logoImgUrl = userPrefs.getPutDownImgUrl();
                        if (StringUtil.isNotEmpty(logoImgUrl)) {
                            if (StringUtil.isNotEmpty(userPrefs.getCachedPutDownImgUrl())) {
                                if (!logoImgUrl.equals(userPrefs.getCachedPutDownImgUrl())) {
                                    ActionRouter.downloadImage(logoImgUrl, "PutDownImg", activity);
                                }
                            } else {
                                ActionRouter.downloadImage(logoImgUrl, "PutDownImg", activity);
                            }
                        } else {
                            if (activity != null && activity.getFilesDir() != null) {
                                File logoImgFile = new File(activity.getFilesDir(), "PutDownImg");
                                if (logoImgFile.exists()) {
                                    logoImgFile.delete();
                                }
                            }
                        }
                        userPrefs.setCachedPutDownImgUrl(logoImgUrl);
                    }
                }
            } else {
                LogUtil.log("Error about panicBuyingList:" + pb.getMsg());
            }
            // One page or fewer uses state 4, which leaves noMoreData true so scrolling never
            // requests page 2; otherwise state 0 clears both flags.
            if (pb.getPagecount()<=1) {
                setLoadState(4, 0);
            } else {
                setLoadState(0, 0);
            }
        } else {

            // A null result clears the paging flags and hides the loading view.
            setLoadState(0, 0);
        }
    }

    private void appendPage(PbRecommand pb) {
        if (pb != null) {
            // Only a response with rt 1 and a non-empty list adds items and raises pageIndex; an
            // empty list uses state 2 and stops paging.
            if (pb.getRt() == 1) {
                recommendList = pb.getDatas();
                if (StringUtil.isNotEmpty(recommendList)) {
                    pageIndex++;
                    AdModule adModule = activity != null ?
                            AdConfigManager.getInstance().getAdModule(
                                            ((TodayReservePriceListActivity) activity).homeBanner, AdConfigManager.MODULE_LIST)
                                    : null;
                    productAdapter.addData(recommendList, adModule);
                    HomeConfigInfo homeConfigInfo = userPrefs.getHomeConfigInfo();
                    if (homeConfigInfo != null) {
                        if (homeConfigInfo.getImgConfig() != null) {
                            // Same image-URL filling as for page one, applied only to this page's
                            // items.
                            ImgConfigEntity imgConfigEntity = homeConfigInfo.getImgConfig();
                            fillImageUrls(imgConfigEntity,recommendList);
                        } else {
                            ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
                            imgConfigEntity.setDomain("image.example/cgf");
                            imgConfigEntity.setImgFormat("jpg");
                            imgConfigEntity.setImgSizeDes("!610.320");
                            imgConfigEntity.setImgType(2);
                            imgConfigEntity.setShowAmortizationRate(1);
                            imgConfigEntity.setShowDiscount(1);
                            imgConfigEntity.setShowFreeShip(0);
                            imgConfigEntity.setVerSion("100");
                        }
                    }
                    // State 1 ends the load-more and resets the footer, leaving noMoreData false
                    // so the next scroll can load again.
                    setLoadState(1, 0);
                } else {
                    setLoadState(2, 0);
                }
            } else {
                LogUtil.log("Error about panicBuyingList:" + pb.getMsg());
                // A response with rt other than 1 uses state 3, which offers a tap-to-retry
                // footer.
                setLoadState(3, 0);
            }
        } else {
            setLoadState(2, 0);
        }
    }

    private void setupBanner(boolean collapse) {
        if (collapseBannerContainer != null) {
            // Removes the old collapsing banner before the current config's banner is shown.
            collapseBannerContainer.removeAllViews();
            // Expands the app bar only when the config changed, so the new banner comes into view.
            if (collapse) {
                appBarLayout.setExpanded(true);
            }
            AdConfigManager
                    .getInstance(context)
                    .showCollapseBanner(collapseBannerContainer, AdConfigManager.MODULE_COLLAPSE, homeBanner, context, userPrefs);
        }
        if (appBarLayout != null) {
            // Pull-to-refresh is allowed only while the app bar is fully expanded; an offset of 0
            // means fully open, and negative offsets mean it is collapsing.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    LogUtil.log("onOffsetChanged:" + verticalOffset);
                    setRefreshEnabled(verticalOffset >= 0);
                }
            });
        }
    }

    public void setRefreshEnabled(boolean enable) {
        if (refreshView != null) {
            refreshView.setEnabled(enable);
        }
    }

    public void setupHeaderAd() {
        // The header container is inflated once and reused; later calls detach the header and
        // empty the container before refilling it.
        if (headerContainer != null) {
            HeaderFooterHelper.removeHeaderView(recyclerView);
            headerContainer.removeAllViews();
        } else if (activity != null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.home_banner_container, null, false);
            headerContainer = (LinearLayout) headerView.findViewById(R.id.linBannerContainer);
        }
        if (headerContainer != null && recyclerView != null) {
            HeaderFooterHelper.removeHeaderView(recyclerView);
        }
        try {
            if (activity != null) {
                AdModule adModule = AdConfigManager.getInstance().getAdModule(((TodayReservePriceListActivity) activity).homeBanner, AdConfigManager.MODULE_HEADER);
                AdConfigManager
                        .getInstance(context)
                        .showAdModule(context, headerContainer, adModule, -1, "");
                // The header is attached only when a header ad module exists, so with no header ad
                // the list starts straight with products.
                if (adModule != null && headerContainer != null && recyclerView != null) {
                    HeaderFooterHelper.addHeaderView(recyclerView, headerView);
                }
            }
        } catch (Exception e) {
            // Any failure while building the ad is logged and reported instead of stopping the
            // load.
            e.printStackTrace();
            AnalyticsUtil.reportError(activity, e);
        }
    }

    public void setupFooterAd() {
        // The footer view is created once; each call detaches it and attaches it again with the
        // current footer ad module, even if that module is null.
        if (footerView != null) {
            HeaderFooterHelper.removeFooterView(recyclerView);
        } else if (activity != null) {
            footerView = new HomeFooterView(context);
        }
        try {
            if (activity != null) {
                AdModule adModule = AdConfigManager.getInstance().getAdModule(((TodayReservePriceListActivity) activity)
                        .homeBanner, AdConfigManager.MODULE_FOOTER);
                footerView.setBootomBannerFromData(adModule);
                HeaderFooterHelper.addFooterView(recyclerView, footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportError(activity, e);
        }
    }

    /**
     * 填充图片地址
     */
    private void fillImageUrls(ImgConfigEntity imgConfigEntity, List<Recommand> recommendList) {
        // The URL is image host + domain + "/" + date + "/" + product id + optional "_b" + "." +
        // format + size + "?ver=" + version, where date is the part of onlineTime before the first
        // space with "/" turned into "-"; "a/b/c 10:00" gives "a-b-c".
        String domain = imgConfigEntity.getDomain();
        String imgFormat = imgConfigEntity.getImgFormat();
        String imgSize = imgConfigEntity.getImgSizeDes();
        String verSion = imgConfigEntity.getVerSion();
        for (int i = 0; i < recommendList.size(); i++) {
            String onlineTime = recommendList.get(i).getOnlineTime();
            String date = onlineTime.split(" ")[0].replace("/", "-");
            String productId = recommendList.get(i).getProductId();
            // Image type 1 adds the "_b" suffix; any other type adds nothing.
            String imgType = imgConfigEntity.getImgType() == 1 ? "_b" : "";
            StringBuffer itemImagePath = new StringBuffer();
            itemImagePath.append(ApiConfig.getInstance().getImageHost())
                    .append(domain)
                    .append("/")
                    .append(date)
                    .append("/")
                    .append(productId)
                    .append(imgType)
                    .append(".")
                    .append(imgFormat)
                    .append(imgSize)
                    .append("?ver=")
                    .append(verSion);
            // The built path goes through ImageLoader.getImageUrl, and its result is stored as the
            // item's new image URL.
            String imgUrl = ImageLoader.getImageUrl(itemImagePath.toString(), activity);
            recommendList.get(i).setNewImgUrl(imgUrl);
        }
    }

    private void applyBackground(ChaoGaoFanAll.BackgroundsettingEntity backgroundsetting) {
        // A set, parseable color string becomes the list background on API 16 and newer; a missing
        // setting, an empty color, a parse error or an older device gets the default background
        // color.
        if (backgroundsetting != null) {//背景
            String BColour = backgroundsetting.getBColourValue();
            if (StringUtil.isNotEmpty(BColour)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        refreshView.setBackground(new ColorDrawable(Color.parseColor(BColour)));
                    } catch (Exception e) {
                        refreshView.setBackgroundResource(R.color.common_default_bg_color);
                    }
                } else {
                    refreshView.setBackgroundResource(R.color.common_default_bg_color);
                }
            } else {
                refreshView.setBackgroundResource(R.color.common_default_bg_color);
            }
        } else {
            refreshView.setBackgroundResource(R.color.common_default_bg_color);
        }
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes one second off each tick and posts itself again one second later; at zero or
            // below it shows the update bar with countdownType as the count and removes any
            // pending tick.
            if (countdownMillis > 0) {
                countdownMillis -= 1000;
                uiHandler.postDelayed(countdownRunnable, 1000);
            } else if (countdownMillis <= 0) {
                showUpdateBar(countdownType);
                if(uiHandler != null){
                    uiHandler.removeCallbacks(countdownRunnable);
                }
            }
        }
    };

    /**
     * Single end point for every load: state picks the paging-flag and footer changes, and
     * loadingState picks the loading-view outcome (0 hide, 1 failed, 2 no network) only while that
     * view is visible.
     */
    private void setLoadState(int state, int loadingState) {
        // State 0 clears both flags so scrolling can request more pages.
        if (state == 0) {
            noMoreData = false;
            loadingMore = false;
            refreshView.e();
        } else if (state == 1) {
            refreshView.e();
            showNoMoreFooter();
        } else if (state == 2) {
            noMoreData = true;
            refreshView.e();
            showLoadFailedFooter();
        } else if (state == 3) {
            noMoreData = false;
            loadingMore = false;
            refreshView.e();
            onLoadFinished();
        } else if (state == 4) {
            noMoreData = true;
            loadingMore = true;
            refreshView.e();
            showLoadFailedFooter();
        }
        if (loadingView.getVisibility() ==  View.VISIBLE) {
            if (loadingState == 0) {
                loadingView.hide();
            } else if (loadingState == 1) {
                loadingView.showFailed();
            } else if (loadingState == 2) {
                loadingView.showNoNetwork();
            }
        }
    }
}
