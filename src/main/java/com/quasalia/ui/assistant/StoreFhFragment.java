/*
 * Shows a store screen with a banner header, a hot-mall section and letter-grouped malls in one
 * RecyclerView, plus a letter index bar for jumping between groups. StoreFhPresenter does the
 * loading and reporting and calls back through the IStoreFhView update methods. Those methods
 * refill mHotMallList and mMallGroupList, the same lists that are handed to StoreGroupAdapter.
 * Scrolling and letter taps keep the index bar and the list positions in step through a fixed
 * offset of two items before the first group. After loads, scrolls and letter jumps it collects
 * the malls on screen as exposures for the presenter, and only buffers them while the fragment is
 * paused.
 */
package com.quasalia.ui.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.assistant.adapter.StoreGroupAdapter;
import com.quasalia.ui.assistant.listener.OnClickStoreListener;
import com.quasalia.ui.assistant.presenter.StoreFhPresenter;
import com.quasalia.ui.assistant.view.IStoreFhView;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.view.LetterIndexSlideBar;
import com.quasalia.view.NativeSaveMoneyAssistantRecyclerView;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.SecondAd;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.entity.Mall;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.utils.StatisticsEvents;
import com.syrora.view.popups.view.ShopPopupWindowJump;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.ScreenUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.dilutions.QuavolixDilutions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFhFragment extends BaseLazyFragment implements IStoreFhView, OnClickStoreListener {

    /**
     * Height in dp given to each letter of the index bar; updateLetterIndexView multiplies it by
     * the letter count.
     */
    private static final int LETTER_ITEM_HEIGHT = 16;

    @BindView(R.id.tv_fhsc_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Jump flag read from the arguments, defaulting to "0". With "0" the back button is hidden and
     * the status bar spacer is sized; any other value shows the back button.
     */
    private String fromType;
    private Session mSession;
    private StoreFhPresenter presenter;
    private Context mContext;

    /**
     * Becomes true on the first group result, so the footer is added only once.
     */
    private boolean isFirstLoad = false;
    /**
     * True until the first onResume, so the UV statistic is sent from the first initData, and the
     * banner reloads on every later resume but not the first.
     */
    private boolean isFirstCreate = true;
    /**
     * Lets only the first onScrolled while visible schedule a delayed exposure upload.
     */
    private boolean isFirstInit = true;

    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.recyclerview)
    NativeSaveMoneyAssistantRecyclerView recyclerview;
    @BindView(R.id.letterIndexSlideBar)
    LetterIndexSlideBar letterIndexSlideBar;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    private HeaderAndFooterRecyclerViewAdapter mHFAdapter;
    private StoreGroupAdapter mAdapter;
    private List<MallGroup> mMallGroupList;
    private List<Mall> mHotMallList;
    private RecyclerViewFooter mFooterView;
    private BannerClickUtil bannerClickUtil;
    private View bannerHeaderContainerLayout;
    private LinearLayout linBannerHeaderContainer;
    private BannerGaHelper adBannerUtil;
    private String arrow;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last first-visible adapter position seen in onScrolled; the index bar is updated only when
     * this changes.
     */
    private int mFirstVisibleItemPosition;
    /**
     * Adapter items before the first mall group. Index bar entry k (k ≥ 1) maps to group k − 1 at
     * adapter position k + 1.
     */
    private int mItemCountsBeforeOtherMall = 2;
    /**
     * Set in onResume and cleared in onPause; while false, scrolling only buffers exposures and
     * does not schedule a report.
     */
    private boolean isVisible;
    /**
     * Set by moveToPosition when the target lies below the last visible item, so the next
     * onScrolled finishes aligning it to the top; moveIndex holds that target.
     */
    private boolean isMove;
    private int moveIndex;
    /**
     * True while a letter selection is driving the scroll, so onScrolled does not overwrite the
     * bar's selection; any scroll state change resets it.
     */
    private boolean isTouchPointInSlideBar;

    /**
     * Exposures from the last collection pass. It is package-private because ExposureUploadTask
     * clears it, and each reporting pass replaces it with the presenter's return value.
     */
    ArrayList<ExposureEntity> mTempExposureEntities;

    /**
     * 网络不可用的view
     */
    private void showNoNetworkView() {
        // Refresh status 0 stops the refresh view; load status 2 shows no-network unless hot malls
        // are already listed.
        refreshResultView(0, 2);
    }

    /**
     * @param type 界面跳转标志
     */
    public static StoreFhFragment newInstance(String type) {
        Bundle args = new Bundle();
        // onAttach reads this key back.
        args.putString("jumpType", type);
        StoreFhFragment fragment = new StoreFhFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_fh;
    }


    private StoreActivity getStoreActivity(){
        // Returns the host only when it is a StoreActivity, so getData can hide its red tip;
        // otherwise returns null.
        if(mActivity!=null&&mActivity instanceof StoreActivity){
            return  (StoreActivity)mActivity;
        }else{
            return null;
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding comes first because every init step uses bound views. initRecyclerView runs
        // before initBanner, which adds a header to the same RecyclerView. initData runs after the
        // views and adapters exist because it starts the presenter's loads.
        ButterKnife.bind(this, view);
        initTitle();
        initStatusBar();
        initLoaddingView();
        initRefreshView();
        initRecyclerView();
        initBanner();
        initLetterIndexSlideBar();
        initData();
        initListener();
    }

    private void initTitle() {
        try {
            String nativeTitle = MainActivity.nativeSCTabName;
            // Uses the tab name held in MainActivity when it is valid text, otherwise the string
            // resource; any exception is only printed.
            if (!TextFormatUtils.isValidText(nativeTitle)) {
                nativeTitle = getResources().getString(R.string.native_fhsc_title);
            }
            mTvTitle.setText(nativeTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for click throttling, network checks and dp conversion; fromType below
        // falls back to "0" when the arguments carry no jumpType.
        this.mContext = context;
        //界面跳转标识
        fromType = getArguments().getString("jumpType", "0");
    }

    private void initStatusBar() {
        // With flag "0", the spacer gets the status bar height (KitKat and later) and back is
        // hidden; other values only show back. Both paths make the status bar translucent.
        if ("0".equals(fromType)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity)));
            }
            StatusBarUtil.updateStatusBarFixCanTranslucentBg(statusBar, false);
            mIvBack.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
        }
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
    }

    private void initLoaddingView() {
        loadingView.showLoading();
    }

    private void initRefreshView() {
        // The header is pinned for 300 ms with a custom header view; pull-to-refresh and the view
        // itself are disabled below.
        xRefreshView.setPinnedTime(300);
        XRefreshLayout customHeaderView = new XRefreshLayout(mActivity);
        xRefreshView.setCustomHeaderView(customHeaderView);
        xRefreshView.setPinnedContent(true);
        //设置头部不可下拉刷新
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setEnabled(false);
    }

    private void initBanner() {
        // Inflates the banner header without a parent and adds it to the RecyclerView;
        // updateMallBannerView later renders ads into its linBannerContainer.
        bannerHeaderContainerLayout = LayoutInflater.from(mActivity).inflate(R.layout.mall_banner_layout, null, false);
        linBannerHeaderContainer = bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        HeaderFooterUtil.addHeaderView(recyclerview, bannerHeaderContainerLayout);
    }

    private void initLetterIndexSlideBar() {
        letterIndexSlideBar.setXRefreshView(xRefreshView);
    }

    private void initData() {
        // The exposure buffer and the presenter must exist before getData, which calls the
        // presenter. The banner width is the screen width, and both sizes after it are the screen
        // width minus 25 dp; for example, a 1080 px screen with 25 dp = 75 px gives 1005.
        mTempExposureEntities = new ArrayList<ExposureEntity>();
        this.presenter = new StoreFhPresenter(mActivity, this,fromType);
        adBannerUtil = new BannerGaHelper(mActivity, 0, ScreenUtil.getScreenWidth(mActivity), ScreenUtil.getScreenWidth(mActivity) - DensityUtil.dp2px(mActivity, 25.0F), ScreenUtil.getScreenWidth(mActivity) - DensityUtil.dp2px(mActivity, 25.0F), false);
        bannerClickUtil = new BannerClickUtil(mActivity);
        mSession = Session.getInstance();
        arrow = getResources().getString(R.string.native_save_money_assistant_arrow);
        getData();
        // Sent only while isFirstCreate is still true, that is, before the first onResume.
        if (isFirstCreate) {
            //主图tab统计
            presenter.uploadStatistics(StatsTracker.exposureAction, "rebate_shop_v3", "rebate_mall_uv", null);
        }
    }

    private void initFooter() {
        // Called once from updateOtherMallView; refreshResultView checks mFooterView for null
        // because it can run before then.
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.addFooterView(recyclerview,mFooterView);
    }

    private void initListener() {
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh() {
                // A refresh reloads the same data as the initial load.
                super.onRefresh();
                getData();
            }
        });
        letterIndexSlideBar.setOnLetterChangeListener(new LetterIndexSlideBar.OnLetterChangeListener() {
            @Override
            public void onLetterClick(String letter, int position) {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "rebate", "rebate_quick");
            }

            @Override
            public void onLetterChanged(String letter, int position) {
                // Ignores changes before any groups are loaded, or when no letter is given.
                if (mMallGroupList == null || mMallGroupList.size() <= 0 || letter == null) {
                    return;
                }
                // Bar position 0 holding the arrow text scrolls the list to the very top.
                if (position == 0 && letter.equals(arrow)) {
                    isTouchPointInSlideBar = true;
                    recyclerview.scrollToPosition(0);
                    delayUploadStoreExposure(false);
                } else {
                    // Other positions are accepted only when the letter matches the first code of
                    // group position − 1. They then move to adapter position position + 1; for
                    // example, bar position 3 matching group 2 moves to item 4. Both branches mark
                    // the bar as driving the scroll and schedule a delayed exposure upload.
                    if (position > 0 && mMallGroupList.size() >= position && letter.equals(mMallGroupList.get(position - 1).getFirstCode())) {
                        isTouchPointInSlideBar = true;
                        moveToPosition(position + mItemCountsBeforeOtherMall - 1);
                        delayUploadStoreExposure(false);
                    }
                }
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change ends slide-bar control, so later scrolls update the bar again;
                // each time scrolling settles, the visible malls are reported.
                isTouchPointInSlideBar = false;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadStoreExposure(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second phase of moveToPosition: the target is now laid out, so scrolling by its
                // top pins it to the list top. For example, moveIndex 9 with first visible 6 uses
                // child 3. The flag is cleared first so the scrollBy callback takes the normal
                // path.
                if (isMove) {
                    isMove = false;
                    //要置顶的项相对首个可见项的偏移
                    int n = moveIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        //获取要置顶的项距离recyclerView最顶部的距离
                        int top = recyclerView.getChildAt(n).getTop();
                        //最后的移动
                        recyclerView.scrollBy(0, top);
                    }
                } else {
                    // Maps the first visible position back to a bar index (firstPos − 2 + 1, so
                    // item 4 selects entry 3). Positions before the groups clear the selection
                    // with −1, and the bar is left alone while a letter selection drives the
                    // scroll.
                    int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                    //只在首个可见位置变化时更新字母栏的选中项
                    if (firstPos != mFirstVisibleItemPosition) {
                        mFirstVisibleItemPosition = firstPos;
                        if (firstPos >= mItemCountsBeforeOtherMall) {
                            if (!isTouchPointInSlideBar && letterIndexSlideBar.getCurrentSelect() != (mFirstVisibleItemPosition - mItemCountsBeforeOtherMall + 1)) {
                                letterIndexSlideBar.setCurrentSelect(mFirstVisibleItemPosition - mItemCountsBeforeOtherMall + 1);
                                letterIndexSlideBar.invalidate();
                            }
                        } else {
                            letterIndexSlideBar.setCurrentSelect(-1);
                            letterIndexSlideBar.invalidate();
                        }
                    }
                }

                // While visible, only the first scroll after creation schedules an upload, because
                // later scrolls report when they settle. While paused, the visible malls go into
                // the buffer without being reported.
                if (isVisible) {
                    if(isFirstInit){
                        delayUploadStoreExposure(false);
                        isFirstInit = false;
                    }
                } else {
                    uploadStoreExposure(false);
                }
            }
        });

        //初始化加载失败内容，直接点击加载可以再次加载数据
        loadingView.setOnLoadingBtnClickListener(() -> retryLoad());
    }

    /**
     * 加载数据失败时，重新加载数据
     */
    private void retryLoad() {
        // Puts the loading view back into its loading state, then shows no-network after 300 ms
        // when offline, or reloads otherwise.
        refreshResultView(0, 3);
        if (!NetUtil.isNetworkAvailable(mContext)) {
            loadingView.postDelayed(() -> showNoNetworkView(), 300);
        } else {
            getData();
        }
    }

    @Override
    public void onClickGoBuy(Mall mall) {
        // Taps that FastClickUtil flags for this key and its 1000 interval are dropped.
        if (FastClickUtil.isFastClick(mContext, "onClickGoBuy", 1000)) {
            return;
        }
        presenter.showMallWithStats(mall);
    }

    @Override
    public void onClickMall(Mall mall, int position) {
        if (FastClickUtil.isFastClick(mContext, "onClickMall", 1000)) {
            return;
        }
        presenter.openMall(mall);
    }

    @Override
    public void updateRecommendMallView(List<Mall> list, int loadSatus) {
        // Only load status 1 updates the view. The hot list is refilled in place (null leaves it
        // empty), adapter item 0 is redrawn, and the RecyclerView is told whether the hot section
        // has content.
        if (loadSatus == 1) {
            mHotMallList.clear();
            if (list != null) {
                mHotMallList.addAll(list);
            }
            mAdapter.setHotMalls(mHotMallList);
            mAdapter.notifyItemChanged(0);
            recyclerview.setIsHasHeader(!(mHotMallList.size() <= 0));
        }
    }

    @Override
    public void updateOtherMallView(List<MallGroup> list, int loadSatus, boolean isRefresh) {
        if (loadSatus == 1) {
            // Groups are replaced when none are held or when this is not a refresh, so a refresh
            // keeps groups already shown. A null list just empties them.
            if (!EmptyCheckUtil.isNotEmpty(mMallGroupList) || !isRefresh) {
                mMallGroupList.clear();
                if (list != null) {
                    mMallGroupList.addAll(list);
                }
                mAdapter.setGroups(mMallGroupList);
                mAdapter.notifyDataSetChanged();
            }
        }
        // On the first call, whatever the status, the footer is added and both adapters are
        // redrawn; every call then schedules a delayed exposure upload for the new content.
        if (!isFirstLoad) {
            initFooter();
            isFirstLoad = true;
            mHFAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
        delayUploadStoreExposure(false);
    }

    @Override
    public void updateMallBannerView(AdModule adModule, int loadSatus) {
        // On load status 1, ads are rendered into the header container, and the RecyclerView
        // learns whether any ad view exists before the null module check.
        if (loadSatus == 1) {
            try {
                if (adBannerUtil != null) {
                    adBannerUtil.renderModule(linBannerHeaderContainer, adModule, 0, null);
                }
                recyclerview.setIsHasAd(linBannerHeaderContainer.getChildCount() > 0);
                if (adModule == null) {
                    return;
                }
                adModule.setBannerClickEvent("rebate_shop_v3");
                adModule.setBannerClickLabel("rebate_mall_ad");
                List<FirstAd> firstAds = adModule.getFirstAds();
                if (firstAds == null) {
                    return;
                }
                // Each ad view after the first gets a 6 dp top margin, so n ads get n − 1 gaps.
                // Any exception here is printed and sent to CrashReporter, not thrown.
                for (int i = 0; i < firstAds.size(); i++) {
                    View view = linBannerHeaderContainer.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) view.getLayoutParams());
                    if (i != 0) {
                        layoutParams.topMargin = DensityUtil.dp2px(mContext, 6.0F);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            }

        }
    }

    /**
     * 更新界面上面的字母列表
     *
     * @param letterArrayList
     */
    @Override
    public void updateLetterIndexView(List<String> letterArrayList) {
        // Bar height is the letter count times 16 dp, converted to pixels; for example, 27 letters
        // give 432 dp.
        int barHeight = letterArrayList.size() * LETTER_ITEM_HEIGHT;
        letterIndexSlideBar.setBarHeight(DensityUtil.dp2px(mActivity, barHeight));
        letterIndexSlideBar.update(letterArrayList);
    }

    private void initRecyclerView() {
        // These two lists are handed to StoreGroupAdapter and later refilled in place by the
        // update methods; the adapter is wrapped so that header and footer views can be added.
        mHotMallList = new ArrayList<>();
        mMallGroupList = new ArrayList<>();
        mAdapter = new StoreGroupAdapter(mActivity, mMallGroupList, mHotMallList);
        mAdapter.setListener(this);
        mHFAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerview.setAdapter(mHFAdapter);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setXRefreshView(xRefreshView);
    }


    public void getData() {
        // Hides the host StoreActivity's red tip when there is one, then asks the presenter for
        // the recommended malls and the banner.
        if(getStoreActivity()!=null){
            getStoreActivity().hideStoreRedTip();
        }
        this.presenter.loadRecommendMalls();
        this.presenter.loadBanner();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> eventMap) {
        LogUtil.d("StoreFhFragment==>onEventMainThread");
        if (eventMap == null) {
            return;
        }
        // Only a map holding "event_bus_save_money_page" set to true reloads the banner and
        // returns the list to the top.
        if (eventMap.containsKey("event_bus_save_money_page")) {
            boolean isSaveMoneyPage = (boolean) eventMap.get("event_bus_save_money_page");
            if (isSaveMoneyPage) {
                if (presenter != null) {
                    presenter.loadBanner();
                }
                recyclerview.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cancelled results that carry data are handled.
        if (resultCode != Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        boolean if_login = data.getBooleanExtra("if_login", false);
        boolean isSaveMoneyPage = data.getBooleanExtra("all_store", false);
        // With if_login set, the request code picks the follow-up: opening a browser at one of two
        // URLs built from session values, opening the returned Mall, or running the banner jump
        // for the returned SecondAd.
        if (if_login) {
            switch (requestCode) {
                case 323:
                    //拉搜券
                    RouteUtil.openBrowser(mActivity, QuasaliaApiUrls.getInstance().getSouQuanSearchUrl(mSession.getUnidString()), "");
                    break;
                case 324:
                    //比价王
                    RouteUtil.openBrowser(mActivity, QuasaliaApiUrls.getInstance().getPriceQueryUrl(mSession.getToken(), mSession.getUnidString()), "");
                    break;
                case 334:
                    Serializable serializable = data.getSerializableExtra("cgfData");
                    if (serializable != null && serializable instanceof Mall) {
                        presenter.openMall((Mall) serializable);
                    }
                    break;
                case 319:
                    SecondAd mSecondAd = (SecondAd) data.getSerializableExtra("cgfData");
                    if (mSecondAd != null) {
                        bannerClickUtil.bannerJumpLogic(mSecondAd);
                    }
                    break;
            }
        } else if (isSaveMoneyPage) {
            // Otherwise, with all_store set and request 316, the popup of a returned BottomTip is
            // shown; closing it through a ShopPopupWindowJump with a jump asks the presenter to
            // show that tip.
            if (requestCode == 316) {
                Serializable serializable = data.getSerializableExtra("cgfData");
                if (serializable != null) {
                    if (serializable instanceof BottomTip) {
                        BottomTip bottomTip = (BottomTip) data.getSerializableExtra("cgfData");
                        PopUpsManagerUtil.getInstance().show(mActivity, bottomTip.getPopupInfo(), 1, new ReturnPopupCallBack() {
                            @Override
                            public void dismiss(boolean isJump, PopupWindow popupWindow) {
                                if (popupWindow != null && popupWindow instanceof ShopPopupWindowJump && isJump) {
                                    presenter.showBottomTip(bottomTip, true);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void refreshResultView(int mRefreshStatus, int mLoadStatus) {
        // The first argument drives the refresh views: −2 sets the footer to −2, 0 stops the
        // refresh, and 1 stops it and resets the footer to 0. Other values leave them unchanged.
        if (mRefreshStatus == -2) {
            if (mFooterView != null) {
                mFooterView.setState(-2);
            }
        } else if (mRefreshStatus == 0) {
            if (xRefreshView != null) {
                xRefreshView.stopRefresh();
            }
        } else if (mRefreshStatus == 1) {
            if (xRefreshView != null && mFooterView != null) {
                xRefreshView.stopRefresh();
                mFooterView.setState(0);
            }
        }
        if (loadingView == null) {
            return;
        }
        //根据加载结果判断是显示网络出错界面还是列表界面
        if (loadingView.getVisibility() == View.VISIBLE) {
            if (mLoadStatus == 0) {
                loadingView.setGone();
            } else if (mLoadStatus == 3) {
                loadingView.showLoading();
            } else if (mLoadStatus == 1) {
                if (mHotMallList != null && mHotMallList.size() > 0) {
                    //加载失败时如果已经获取到了列表数据值不显示网络此案
                    return;
                }
                loadingView.showLoadFailed();

            } else if (mLoadStatus == 2) {
                if (mHotMallList != null && mHotMallList.size() > 0) {
                    //加载失败时如果已经获取到了列表数据值不显示网络此案
                    return;
                }
                loadingView.showNoNetwork();
            }

        } else {
            //没数据的时候才显示加载失败的界面
            if (mHotMallList.size() == 0 && mMallGroupList.size() == 0) {
                if (mLoadStatus == 1) {
                    loadingView.setVisible();
                    loadingView.showLoadFailed();
                } else if (mLoadStatus == 2) {
                    loadingView.setVisible();
                    loadingView.showNoNetwork();
                }

            }
        }

    }

    private void moveToPosition(int n) {
        // Three cases by target n. At or above the first visible item, scrollToPosition suffices.
        // Already on screen, the list scrolls by that child's top (first 2 and n 5 use child 3).
        // Below the last visible item, scrollToPosition only brings it into view, so isMove lets
        // onScrolled finish the alignment.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        moveIndex = n;
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerview.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerview.getChildAt(n - firstItem).getTop();
            recyclerview.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerview.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            isMove = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page visible for exposure handling. The banner reloads on every resume after
        // the first; the first resume only clears isFirstCreate.
        isVisible = true;
        if (!isFirstCreate) {
            if (presenter != null) {
                presenter.loadBanner();
            }
        } else {
            isFirstCreate = false;
        }
    }

    public void uploadStoreExposure(boolean isClearLastTemp) {
        View childView;
        // Walks the attached children and counts only mall group holders. The group tag picks the
        // source: 0 uses the hot malls, and k ≥ 1 uses mMallGroupList[k − 1] with its first code.
        // groupPosition lives outside the loop, so a holder without an Integer tag reuses the
        // previous holder's value.
        int count = recyclerview.getChildCount();
        ArrayList<ExposureEntity> mTempShowExposureEntities = new ArrayList<>();
        ArrayList<ExposureEntity> tempViewExposureEntities;
        int groupPosition = -1;
        for (int i = 0; i < count; i++) {
            childView = recyclerview.getChildAt(i);
            if(childView==null) continue;
            Object childViewHolder = recyclerview.getChildViewHolder(childView);
            //只处理商城分组的viewHolder
            if (childViewHolder == null || !(childViewHolder instanceof StoreGroupAdapter.MallGroupViewHolder)) {
                continue;
            }
            Object group = ((StoreGroupAdapter.MallGroupViewHolder) childViewHolder).itemView.getTag(R.id.mall_group_position);
            if (group != null && (group instanceof Integer)) {
                groupPosition = (int) group;
            }
            tempViewExposureEntities = null;
            if (groupPosition == 0) {
                tempViewExposureEntities = mAdapter.getExposureEntities((StoreGroupAdapter.MallGroupViewHolder) childViewHolder, mHotMallList, null);
            } else if (groupPosition >= 1) {
                MallGroup mallGroup = mMallGroupList.get(groupPosition - 1);
                if (mallGroup != null) {
                    tempViewExposureEntities = mAdapter.getExposureEntities((StoreGroupAdapter.MallGroupViewHolder) childViewHolder, mallGroup.getData(), mallGroup.getFirstCode());
                }
            }


            if (EmptyCheckUtil.isNotEmpty(tempViewExposureEntities)) {
                mTempShowExposureEntities.addAll(tempViewExposureEntities);
            }
        }
        // In a reporting pass, the presenter gets the visible set and the previous buffer, and its
        // result becomes the new buffer. Otherwise the buffer is replaced by the visible set when
        // that set is non-empty, and kept as is when nothing is visible.
        if (isClearLastTemp) {
            mTempExposureEntities = presenter.reportNewExposures(mTempShowExposureEntities, mTempExposureEntities, "rebate_mall_list");
        } else {
            if (TextFormatUtils.isCollectionNotEmpty(mTempExposureEntities) && TextFormatUtils.isCollectionNotEmpty(mTempShowExposureEntities)) {
                mTempExposureEntities.clear();
            }
            if (TextFormatUtils.isCollectionNotEmpty(mTempShowExposureEntities)) {
                mTempExposureEntities.addAll(mTempShowExposureEntities);
            }
        }
    }

    @SingleFuncClick(timer = 500)
    public void delayUploadStoreExposure(boolean isClearTemp){
        // Does nothing before attach or binding. Otherwise it posts an ExposureUploadTask on the
        // RecyclerView to run after 500 ms, so a jump or data change has that long before the
        // visible items are read; a true flag empties the buffer before that upload.
        if (mContext == null || recyclerview == null) {
            return;
        }
        recyclerview.postDelayed(new ExposureUploadTask(this,isClearTemp), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, scrolls buffer exposures without reporting them.
        isVisible = false;
    }

    @OnClick({R.id.iv_back, R.id.ivSearch})
    public void onClickView(View v) {
        // Back finishes the host activity; search records a click statistic and opens the search
        // route.
        switch (v.getId()) {
            case R.id.iv_back:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.ivSearch:
                StatisticsEvents.clickTequanSearch();
                QuavolixDilutions.getInstance().openPath("quasalia:///search/eShop");
                break;
        }
    }
}
