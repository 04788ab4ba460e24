/*
 * Shows a RecyclerView of malls: an often-mall row at adapter position 0, then mall groups keyed
 * by a first code, with a letter index bar beside the list and a search box that opens the search
 * page. The presenter loads data and calls back the update methods and refreshResultView. Those
 * methods copy results into the two lists the adapter was built on and switch the loading and
 * footer states. The letter bar and the list follow each other both ways: picking a letter scrolls
 * the list through moveToPosition, and a scroll updates the bar's selection unless the bar started
 * it.
 */
package com.quasalia.ui.assistant;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.DisplayUtil;
import com.common.utils.StatusBarUtil;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.statistics.ClickTracker;
import com.quasalia.entity.BottomTip;
import com.talvotix.entity.Mall;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.assistant.listener.MallClickListener;
import com.quasalia.ui.assistant.adapter.NativeSaveMoneyAssistantAdapter;
import com.quasalia.ui.assistant.presenter.NativeSaveMoneyAssistantPresenter;
import com.quasalia.ui.assistant.view.NativeSaveMoneyAssistantView;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.view.LetterIndexSlideBar;
import com.quasalia.view.NativeSaveMoneyAssistantRecyclerView;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterRecyclerViewUtils;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.view.LoadingView;
import com.library.util.NetUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省钱助手页
 */

public class NativeSaveMoneyAssistantActivity extends AbsFragmentActivity implements MallClickListener, NativeSaveMoneyAssistantView {

    /**
     * Height in dp given to each letter in the index bar; updateLetterIndexView multiplies it by
     * the letter count.
     */
    private static final int LETTER_ITEM_HEIGHT = 16;
    /**
     * Number of adapter rows ahead of the first mall group (the often-mall row at position 0), so
     * group i sits at adapter position i + 1.
     */
    private static final int ITEM_COUNTS_BEFORE_OTHRE_MALL = 1;
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.letterIndexSlideBar)
    LetterIndexSlideBar letterIndexSlideBar;
    @BindView(R.id.recyclerview)
    NativeSaveMoneyAssistantRecyclerView recyclerview;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.mTopBarSearchEt)
    EditText mTopBarSearchEt;

    /**
     * The same list instances are handed to the adapter in initializeViews and only cleared and
     * refilled afterwards, so a notify call is enough for the adapter to see new data.
     */
    private List<MallGroup> otherMallGroupList;
    private List<Mall> oftenMallList;
    private NativeSaveMoneyAssistantAdapter assistantAdapter;
    private NativeSaveMoneyAssistantPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Label of the bar's first entry; picking it at bar position 0 scrolls the list back to the
     * top instead of to a group.
     */
    private String arrow;
    private HomeFooterView mFooterView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Set when moveToPosition could only bring its target into view; the next onScrolled consumes
     * it and finishes aligning moveIndex to the top.
     */
    private boolean isMove;
    private int moveIndex;
    /**
     * Last first-visible position seen by the scroll listener, so the bar is redrawn only when
     * that position actually changes.
     */
    private int mFirstVisibleItemPosition;
    /**
     * True from a letter pick until the next scroll-state change, so scrolling caused by the bar
     * does not overwrite the letter the user chose.
     */
    private boolean isTouchPointInSlideBar;

    @Override
    public void setContentView() {
        // Views must be bound before the presenter is built, because the presenter receives this
        // activity as both its context and its view.
        setContentView(R.layout.native_save_money_assistant_activity);
        ButterKnife.bind(this);
        presenter = new NativeSaveMoneyAssistantPresenter(this, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not just the first, so the translucent status bar is requested
        // again each time the page comes back.
        EventBusHelper.getInstance().post("setStatusBarTranslucent", true);
    }

    @Override
    public void prepareData() {
        // These lists must exist before initializeViews builds the adapter from them.
        oftenMallList = new ArrayList<Mall>();
        otherMallGroupList = new ArrayList<MallGroup>();
        arrow = getResources().getString(R.string.native_save_money_assistant_arrow);
    }

    @Override
    public void initializeData() {

    }

    @Override
    public void initializeViews() {
        // 实现沉浸式状态栏
        View statusBar = findViewById(R.id.status_bar_fix);
        // The placeholder view is sized to the status bar height only on KitKat and later; on
        // older versions it keeps its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(this)));
        }
        StatusBarUtil.setTranslucentView(statusBar, false);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        // The loading state is shown only when a network is available at start; otherwise the view
        // is left as it is until refreshResultView changes it.
        if (NetUtil.isNetworkAvailable(mContext)) {
            loadingView.showLoading();
        }
        mTopBarSearchEt.setHint(getResources().getString(R.string.native_save_money_assistant_search_box_hint));
        xRefreshView.setPinnedTime(300);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        xRefreshView.setPinnedContent(true);
        // The adapter is wrapped so the footer can be appended; the footer is added in initFooter
        // only after the wrapped adapter is set on the list.
        assistantAdapter = new NativeSaveMoneyAssistantAdapter(this, otherMallGroupList, oftenMallList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(assistantAdapter);
        recyclerview.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setXRefreshView(xRefreshView);
        initFooter();

        letterIndexSlideBar.setXRefreshView(xRefreshView);
        // Loading starts before initListener runs, so callbacks that arrive synchronously will
        // find the listeners not yet attached.
        presenter.loadData();
        initListener();
    }

    private void initHead(int OftenMalleSize) {
    }

    private void initFooter() {
        mFooterView = new HomeFooterView(this);
        HeaderFooterRecyclerViewUtils.addFooterView(recyclerview, mFooterView);
    }

    private void initListener() {
        assistantAdapter.setMallClickListener(this);
        // The a() callback of this listener reloads everything through the presenter.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                super.a();
                presenter.loadData();
            }
        });
        letterIndexSlideBar.setOnLetterChangeListener(new LetterIndexSlideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter, int clickPostion) {
                // Picks are ignored while there are no mall groups, since a bar position cannot
                // then be mapped to a row.
                if (otherMallGroupList == null || otherMallGroupList.size() <= 0 || letter == null) {
                    return;
                }
                // Bar position 0 is the arrow entry; any other position k maps to group k - 1, and
                // the list moves only if that group's first code equals the picked letter.
                // Example: k = 3 needs group 2 to match and moves to adapter position 3 + 1 - 1 =
                // 3.
                if (clickPostion == 0 && arrow.equals(letter)) {
                    isTouchPointInSlideBar = true;
                    recyclerview.scrollToPosition(0);
                } else if (clickPostion > 0 && otherMallGroupList.size() >= clickPostion) {
                    if (letter.equals(otherMallGroupList.get(clickPostion - 1).getFirstCode())) {
                        // The list is told whether an often-mall row has content before moving.
                        recyclerview.setIsHasHeader(oftenMallList.size() > 0);
                        isTouchPointInSlideBar = true;
                        moveToPosition(clickPostion + ITEM_COUNTS_BEFORE_OTHRE_MALL - 1);
                    }
                }
            }

            @Override
            public void onLetterClick(String letter, int position) {
                ClickTracker.trackEvent(ClickTracker.PAGE_REBATE, "rebate", "rebate_quick");
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second half of moveToPosition's far-target case: the target is now on screen, so
                // its child index is found and the list scrolls by that child's top to pin it at
                // the top. Example: moveIndex 12 with first visible 9 uses child 3.
                if (isMove) {
                    isMove = false;
                    int n = moveIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                } else {
                    int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstPos != mFirstVisibleItemPosition) {
                        mFirstVisibleItemPosition = firstPos;
                        // Mirror of the letter mapping: first visible position p at or past 1
                        // selects bar entry p - 1 + 1 = p, and positions before the groups clear
                        // the selection with -1.
                        if (mFirstVisibleItemPosition >= ITEM_COUNTS_BEFORE_OTHRE_MALL) {
                            if (!isTouchPointInSlideBar && letterIndexSlideBar.getCurrentSelect() != (mFirstVisibleItemPosition - ITEM_COUNTS_BEFORE_OTHRE_MALL + 1)) {
                                letterIndexSlideBar.setCurrentSelect(mFirstVisibleItemPosition - ITEM_COUNTS_BEFORE_OTHRE_MALL + 1);
                                letterIndexSlideBar.invalidate();
                            }
                        } else {
                            letterIndexSlideBar.setCurrentSelect(-1);
                            letterIndexSlideBar.invalidate();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change ends the bar-driven scroll, so ordinary scrolls update the bar
                // again.
                isTouchPointInSlideBar = false;
            }
        });
        loadingView.setOnLoadingBtnClickListener(() -> {
            // The loading state (footer code 3) is shown first; without a network, the no-network
            // state (code 2) follows 300 ms later, otherwise data is reloaded.
            refreshResultView(0, 3);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadingView.postDelayed(() -> refreshResultView(0, 2), 300);
            } else {
                presenter.loadData();
            }
        });
    }

    @Override
    public void updateRecommendMallView(List<Mall> malls, int oftenMallSearchType) {
        // Only a search type of 1 replaces the often malls; other types are ignored. Only row 0 is
        // refreshed because that row holds these malls.
        if (oftenMallSearchType == 1) {
            oftenMallList.clear();
            oftenMallList.addAll(malls);
            assistantAdapter.setMalls(oftenMallList);
            assistantAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void updateOtherMallView(List<MallGroup> mallGroups, int searchType) {
        // A null group list with search type 1 leaves the groups empty, which also turns off
        // letter picks in onLetterChanged.
        if (searchType == 1) {
            otherMallGroupList.clear();
            if (mallGroups != null) {
                otherMallGroupList.addAll(mallGroups);
            }
            assistantAdapter.setMallGroups(otherMallGroupList);
            assistantAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLetterIndexView(List<String> letters) {
        // Example: 27 letters give 27 × 16 = 432 dp, converted to pixels for the bar height.
        int barHeight = letters.size() * LETTER_ITEM_HEIGHT;
        letterIndexSlideBar.setBarHeight(DensityUtil.dip2px(this, barHeight));
        letterIndexSlideBar.setLetters(letters);
    }

    @Override
    public void refreshResultView(int headerStatus, int footerStatus) {
        // headerStatus sets the refresh view and footer, while footerStatus picks the loading view
        // state: 0 hides it, 1 shows load failed, 2 shows no network, 3 shows loading; unknown
        // codes leave that part unchanged.
        if (headerStatus == -2) {
            mFooterView.setState(-2);
        } else if (headerStatus == 0) {
            xRefreshView.g();
        } else if (headerStatus == 1) {
            xRefreshView.g();
            mFooterView.setState(0);
        }

        if(footerStatus == 0){
            if(loadingView.getVisibility() == View.VISIBLE){
                loadingView.hide();
            }
        } else if (footerStatus == 1) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoadFailed();
        } else if (footerStatus == 2) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showNoNetwork();
        }else if (footerStatus == 3) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    @OnClick({R.id.mTopBarSearchEt})
    public void onCliclView(View view) {
        switch (view.getId()) {
            case R.id.mTopBarSearchEt:
                StatisticsUtil.onEvent(this, "soushangcheng");
                ClickTracker.trackEvent(ClickTracker.PAGE_REBATE, "rebate", "rebate_search");
                // The last flag passes whether the session's top search page setting equals "0".
                JumpUtil.jumpToSearchPage(this, null, "native_save_money_assistant_tab", null, 2, "0".equals(mSession.getTopSearchPageWithH5()), 2, 0);
                break;
        }

    }

    @Override
    public void onClickMall(Mall mall, int type) {
        // Tracking is skipped for a null mall, but the presenter is still called with it.
        if(mall != null){
            ClickTracker.trackMallClick(ClickTracker.PAGE_REBATE, mall.getId(), "rebate_shop", mall.getBusinessName());
        }
        presenter.onMallClick(mall);
    }

    /**
     * Brings the adapter position movePosition to the top of the list. At or above the first
     * visible item, scrollToPosition already puts it at the top. If it is on screen, the list
     * scrolls by its child's top (first 2, last 8, target 5 uses child 3). Past the last visible
     * item, scrollToPosition only brings it in at the bottom, so isMove asks onScrolled to finish
     * the alignment.
     */
    private void moveToPosition(int movePosition) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        moveIndex = movePosition;
        if (movePosition <= firstItem) {
            recyclerview.scrollToPosition(movePosition);
        } else if ( movePosition <= lastItem ) {
            int top = recyclerview.getChildAt(movePosition - firstItem).getTop();
            recyclerview.scrollBy(0, top);
        } else {
            recyclerview.scrollToPosition(movePosition);
            isMove = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cancelled results that carry data are handled: with if_login true, request codes
        // 323 and 324 open URLs built from session values. Otherwise, with all_store true, code
        // 316 passes a BottomTip extra to the presenter.
        if (resultCode == RESULT_CANCELED && data != null) {
            boolean isLogin = data.getBooleanExtra("if_login", false);
            boolean isPromotionTab = data.getBooleanExtra("all_store", false);
            if (isLogin) {
                switch (requestCode) {
                    case 323:
                        JumpUtil.openUrl(this, QuasaliaApiUrls.getInstance().getSouQuanSearchUrl(mSession.getUnidString()), "");
                        break;
                    case 324:
                        JumpUtil.openUrl(this, QuasaliaApiUrls.getInstance().getPriceQueryUrl(mSession.getToken(), mSession.getUnidString()), "");
                        break;
                }
            } else if (isPromotionTab) {
                if(requestCode == 316) {
                    //判断对象是否存在，并且是否是BottomTip的子对象
                    Serializable cgfData = data.getSerializableExtra("cgfData");
                    if (cgfData != null && cgfData instanceof BottomTip) {
                        BottomTip bottomTip = (BottomTip) data.getSerializableExtra("cgfData");
                        presenter.onBottomTipResult(bottomTip);

                    }
                }
            }
        }
    }

    /**
     * 按键事件交给父容器处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When hosted inside a parent activity, the key goes to the parent and the parent's result
        // is returned; only a standalone activity falls back to the default handling.
        if (this.getParent() != null && this.getParent() instanceof MainActivity) {
            return ((MainActivity) this.getParent()).onKeyDown(keyCode, event);
        } else if (this.getParent() != null) {
            // 处理的事件不消费掉，继续冒泡让父容器做处理
            return this.getParent().onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
