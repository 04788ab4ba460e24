package com.oblatia.ecomain.ui.special;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.entitys.ExposureDataDo;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.manager.FlashSaleTimerManager;
import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.PageStatisticsManager;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.statistics.components.CustomTextView;
import com.oblatia.ecobase.statistics.condition.ComponentConditionCallback;
import com.oblatia.ecobase.statistics.condition.ExitConditionCallback;
import com.oblatia.ecobase.statistics.param.DataParamSource;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecobase.utils.EcoImageUtils;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoShareUtils;
import com.oblatia.ecobase.view.EcoTimeTextView;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.view.FlashSaleTimeTabView;
import com.oblatia.ecobase.view.FlashSaleTimerView;
import com.oblatia.ecobase.view.SynopsisExtendTextView;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.TabCategoryGoodsAdapter;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabCategoryGoodModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.SpecialTabCategoryPresenter;
import com.oblatia.ecomain.presenter.view.GoodsListView;
import com.oblatia.ecomain.ui.adapter.CouponHeaderAdapter;
import com.oblatia.ecomain.view.HeaderImageHelper;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriParamParser;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.listener.ImageLoadListener;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 到站品牌Tab分类主页
 */
public class SpecialTabCategoryMainFragment extends EcoBaseFragment implements EcoRecycleAdapter.AdapterListener,ScrollableLayoutListener.ScrollStateListener, GoodsListView<SpecialTabCategoryGoodModel> {
    /**
     * Redirect that the outer class's PatchProxy.proxy calls consult. When a patch claims a
     * method, proxy returns isSupported true and the method returns the patch's result instead of
     * running its own body. Inner listeners each declare their own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String KEY_IS_SHOW_NEXT_BRAND = "is_show_next_brand";// 是否显示预告品牌
    public static final String KEY_START_FROM = "start_from";
    public static final String FROM_SPECIAL_TAB_CATEGORY = "special_tab_category";
    /**
     * Zero, used both as the default index (tab 0, list position 0) and as the reset value for
     * counters and padding.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Saved-state key under which onSaveInstanceState stores isShowTitlebar as is and initLogic
     * reads it back, so the flag round-trips unchanged despite the key's wording.
     */
    private static final String KEY_HIDE_TITLE = "hide_title";
    private static final String VALUE_CLICK = "click";
    private static final String VALUE_SLIDE = "slide";
    private static final String KEY_BRAND_AREA_ID = "brand_area_id";
    /**
     * Delay of 2000 ms that loadData waits before switching the loading view to its offline
     * status, used only when the view already shows status 111101.
     */
    private static final int LOAD_DELAY_MS = 2 * 1000;
    private static final int TABS_PER_ROW = 4;
    /**
     * Four tabs per grid row. It drives rowCount, the tab widths in createTabRows and
     * createTopTabRow, the row/column split in highlightRow and the threshold below which
     * setExpanded does nothing.
     */
    private static final int MAX_TABS_PER_ROW = 4;
    private static final boolean FLAG_ENABLED = true;
    private static final boolean FLAG_DISABLED = false;
    private static final int ANIMATION_DURATION = 200;
    /**
     * Duration in milliseconds for the panel height animations and the arrow rotations.
     */
    private static final int SCROLL_DURATION = 200;
    /**
     * The goods grid is built with COLUMN_SPAN - 1 = 2 spans: full-width rows take both spans and
     * half-width cards take one.
     */
    private static final int COLUMN_SPAN = 3;
    /**
     * Delay before stickyHandler selects the sticky tab after the sticky bar is first shown for a
     * tab set.
     */
    private static final int MESSAGE_DELAY_MS = 100;
    /**
     * Mode value that switchTabMode stores for pages with category tabs; setContentVisible
     * compares tabShowMode against it to choose between the list and the child fragment container.
     */
    private static final int TAB_MODE_ROWS = 1;
    private static final int TAB_MODE_SCROLL = 1;
    private static final int TAB_STYLE_GRID = 2;
    /**
     * Source codes passed to scrollToCategory and createTabRows. ONE is a header row or popup tap
     * and makes scrollToCategory show the sticky bar. TWO builds the sticky expand grid. THREE is
     * a tap inside an expand grid and makes syncTabSelection also select the sticky TabLayout tab.
     * FOUR builds the popup grid with its own click listener.
     */
    private static final int TAB_TYPE_ONE = 1;
    private static final int TAB_TYPE_TWO = 2;
    private static final int TAB_TYPE_THREE = 3;
    private static final int TAB_TYPE_FOUR = 4;
    /**
     * Passed when a sticky TabLayout selection drives scrollToCategory. It equals TAB_TYPE_TWO, so
     * syncTabSelection does not reselect the TabLayout tab for it, which would loop back into
     * onTabSelected.
     */
    private static final int TAB_TYPE_STICKY = 2;

    /**
     * Creates the fragment and stores the arguments. The title-bar flag is handed to the base
     * class first, but readArguments later assigns isShowTitlebar from the "is_show_title_bar"
     * argument, false when absent, whenever arguments exist.
     */
    public static SpecialTabCategoryMainFragment newInstance(Bundle args, boolean isShowTitle) {
        // Static methods pass null as the receiver and true as the static flag; boolean arguments
        // travel to PatchProxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args, new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 11881, new Class[]{Bundle.class, boolean.class}, SpecialTabCategoryMainFragment.class);
        if (result.isSupported) {
            return (SpecialTabCategoryMainFragment) result.result;
        }
        SpecialTabCategoryMainFragment fragment = new SpecialTabCategoryMainFragment();
        fragment.isShowTitlebar(isShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holder attached to each tab text view under TAG_VIEW_KEY. scrollToCategory reads position to
     * find which tab was tapped, and tabModel keeps the matching TabTagModel, clamped to the last
     * model when names outnumber models.
     */
    private class TabTagHolder {
        public int position;
        public SpecialTabModel.TabTagModel tabModel;
        public String label;

        public TabTagHolder(String label, int position) {
            this.label = label;
            this.position = position;
        }

        public TabTagHolder(int position, SpecialTabModel.TabTagModel tabModel) {
            this.position = position;
            this.tabModel = tabModel;
        }
    }
    /**
     * Resource-id key for View.setTag, so the holder sits beside any other tags on the same view
     * without overwriting them.
     */
    public static final int TAG_VIEW_KEY = R.id.special_tab_view_tag;
    /**
     * 提示标记
     */
    public static final String TAG = SpecialTabCategoryMainFragment.class.getSimpleName();
    /**
     * 推荐品牌区域ID
     */
    private long brandAreaId;

    /**
     * 下一个推荐品牌区域ID
     */
    private long nextBrandAreaId;

    /**
     * 下一个推荐品牌链接
     */
    private String nextRedirectUrl;

    /**
     * 是否显示预告品牌
     */
    private boolean showNextBrand = true;
    /**
     * 上一个页面是否提前预告预告页面
     */
    private boolean isAheadBrand;

    /**
     * 品牌会背景 颜色
     */
    private String bgColor = "";

    /**
     * Container that HeaderImageHelper fills with banner rows; onItemBound replays banner exposure
     * records only while it is visible.
     */
    private LinearLayout headerImageContainer;
    private TextView topTagView;
    private View timerLayout;
    private TextView timerTipsView;
    private LinearLayout timerBottomContainer;
    /**
     * Countdown used when the area has no category tabs; updateTimerView shows it instead of
     * timerLayout in that case, and onDestroy stops it.
     */
    private EcoTimeTextView oldStyleTimerView;
    private SynopsisExtendTextView descriptionView;
    private LinearLayout couponsContainer;
    private LinearLayout tabTagsContainer;
    private HorizontalScrollView tabsScrollView;
    private TextView expandTabTitle;
    private View expandTabDownArrow;
    private ImageView downArrowImage;
    private LinearLayout expandTagsContainer;
    /**
     * Created only by createTagPopup, which runs only in fold style (tabStyle 1), so code touching
     * it checks for null or runs only on that path.
     */
    private PopupWindow tagsPopupWindow;
    private View headContentDivider;
    /**
     * Holds the child goods fragment when the area has no category tabs; switchTabMode and
     * setContentVisible swap it with the tab list.
     */
    private LinearLayout withoutTabContainer;
    private LoadingView loadingView;
    private SwipeToLoadLayout refreshLayout;
    private RefreshHeader refreshHeader;
    private LinearLayout headerLayout;
    private RecyclerView goodsRecyclerView;
    /**
     * Bar pinned above the goods list that carries the sticky TabLayout and its expand arrow. It
     * is hidden at start and shown by showStickyTop once the header tabs scroll away.
     */
    private LinearLayout stickyTopContainer;
    /**
     * The tab view last marked selected by scrollToCategory, so the next selection can clear it.
     */
    private View selectedTabView;
    private TabLayout stickyTabLayout;
    /**
     * Grid of all tabs that opens below the sticky bar when more than four tabs exist; setExpanded
     * animates its height between 0 and tabsHeight.
     */
    private LinearLayout stickyExpandContainer;
    private TextView stickyExpandTitle;
    private View stickyDownArrowLayout;
    private ImageView stickyArrowImage;
    /**
     * Dim overlay shown behind the open sticky grid; tapping it folds the grid again.
     */
    private View expandingBgView;
    /**
     * Rotation animator of the sticky arrow, bound in bindListeners; tabTagExpandClickListener
     * reuses it.
     */
    private ViewPropertyAnimator stickyArrowAnimator;
    /**
     * Rotation animator of the header arrow used by rotateArrow; it is created once in
     * bindListeners, so rotateArrow must not run before initViews.
     */
    private ViewPropertyAnimator headerArrowAnimator;
    private GridLayoutManager goodsLayoutManager;
    private View rootView;
    private RecyclerView couponRecyclerView;
    private CouponHeaderAdapter couponAdapter;
    private FlashSaleTimerView flashSaleTimer;
    private View footerView;
    private Button showNextBrandButton;
    /**
     * View returned by getScrollableView; it starts as the goods RecyclerView and is replaced by
     * the child fragment's list when there are no tabs.
     */
    private View listView;
    private TabCategoryGoodsAdapter goodsAdapter;
    /**
     * Wraps goodsAdapter and adds the header layout at adapter position 0 and the footer after the
     * goods. Code that maps goods indices to list positions therefore adds 1, for example
     * tabPositions[i] + 1.
     */
    private EcoRecycleAdapter concatAdapter;

    /**
     * Banner rows from the last updateBrandCommonData; cleared by clearData before each network
     * load.
     */
    private List<List<HeadPicModel>> banners;    // 顶部banner
    private SpecialTabCategoryPresenter presenter;


    /**
     * Number of data callbacks (updateBrandCommonData, updateListData) received since clearData
     * reset it to 0. Tab building, the timer and the child fragment wait until it reaches 2, so
     * whichever callback arrives second does that work.
     */
    private int dataLoadCount;
    /**
     * Set by scrollToAdapterPos after a jump with scrollToPosition. The next onScrolled clears it
     * and scrolls back by stickyTopTabHeight so the target row sits below the sticky bar, skipping
     * the tab check for that callback.
     */
    private boolean scrollFlag;
    /**
     * Adapter position that the last tab-driven scroll aimed at; the pendingScrollDown correction
     * in onScrolled measures from it.
     */
    private int scrollTargetPos;
    /**
     * Set when the target row lay below the visible range. scrollToPosition only brings such a row
     * into view at the bottom, so the next onScrolled scrolls it up to the top.
     */
    private boolean pendingScrollDown;
    /**
     * Guards the one-time computation of keyTopThreshold on the first onScrolled with dy of 0.
     */
    private boolean scrollRecorded;
    /**
     * Last-visible adapter position at which the back-to-top button appears, fixed once as twice
     * the first screen's last visible position with a minimum of 4.
     */
    private int keyTopThreshold;
    private String timerId;
    private String timerKey;
    /**
     * Whether resetTabPadding managed to write the TabLayout padding fields by reflection.
     */
    private boolean tabPaddingSet;
    /**
     * Last mode passed to switchTabMode: 1 with category tabs, 2 without.
     */
    private int tabShowMode;

    private int listStyle;

    /**
     * Copy of goodsModel.is_timer; updateTimerView shows a countdown only when it is true.
     */
    private boolean isTimer;
    private String pid;
    private String adzoneId;

    /**
     * Child fragment added when the area has no tabs; getScrollableView casts it to
     * SpecialCommonListWithHeader, so that cast is valid only on the showGoodListFragment path.
     */
    private Fragment childFragment;
    /**
     * True when the last updateListData received a non-empty brand_area_tab_list. It picks the tab
     * list or the child fragment, the timer style and the share type.
     */
    private boolean hasBrandTabs;

    private String title = "";
    private String noNextBrand = "";

    /**
     * 顶部公共相关数据
     **/
    private SpecialGoodsModel goodsModel;
    private SpecialTabModel tabModel;
    private List<CouponTabModel.Coupon> coupons;
    private String brandBgImage;
    private String tabBgColor = "";
    private String tabFontColor = "";
    private String tabFontActiveColor = "";
    private String tabIconUrl = "";
    public String titleBgColor = "";
    public String titleColor = "";


    private boolean showTab;
    /**
     * Coupon category of the first coupon tab; updateCoupons passes it to the coupon adapter.
     */
    private int couponCategoryId;
    /**
     * Written by hasHeaderTab from the tab with id -1. A positive value limits the header section
     * to that many leading items, a negative value uses all of them, and 0 adds no header section.
     */
    private int itemShowNum;

    /**
     * Tab models from the last updateListData, in server order; index i lines up with
     * tabPositions[i] and with the i-th tab in every tab view.
     */
    private List<SpecialTabModel.TabTagModel> tabTags;
    /**
     * For each tab index, the index in the goods data of that tab's title row. It is filled by
     * insertHeaders and insertSectionHeaders, and read by scrollToCategory and by the
     * scroll-driven tab check.
     */
    private int[] tabPositions;
    /**
     * Number of tabs in the last tab list; it bounds writes into tabPositions and clamps tapped
     * positions.
     */
    private int tabCount;
    /**
     * Rows the tab grid needs at four per row, recomputed in createTabViews; 9 tabs give 2 full
     * rows plus 1 partial, so 3.
     */
    private int rowCount;
    /**
     * Tab index currently selected across all tab views, -1 after resetTabs. scrollToCategory acts
     * only when a tap targets a different index.
     */
    private int selectedTabIndex;
    private int lastSelectedTab = -1;
    /**
     * True while selectTabByIndex drives a selection from list scrolling. componentCondition then
     * leaves trigger as "slide" instead of "click".
     */
    private boolean tabClickedBySlide;
    /**
     * False until the first onTabSelected after resetTabs, which only initialises state without
     * scrolling the list.
     */
    private boolean tabSelectedInit;
    private int initialSelectedIndex = -1;
    /**
     * Tab layout style from the server: 1 puts a single scrolling row and a popup grid in the
     * header, any other value puts a four-per-row grid in the header.
     */
    private int tabStyle = 2;
    private boolean checkingSelector;
    /**
     * Set just before a selection made by code. onTabSelected consumes it and calls
     * scrollToCategory without scrolling the list, so selecting a tab in response to a scroll does
     * not scroll again.
     */
    private boolean programmaticSelect;
    /**
     * Last value passed to setExpanded after its tab-count check.
     */
    private boolean expanded = false;
    /**
     * False until showStickyTop first shows the bar for a tab set. The first show defers the tab
     * selection through stickyHandler and later shows select at once; only resetTabs clears it.
     */
    private boolean stickyShowPending;
    /**
     * Coarse scroll state that flips only between idle and non-idle. A change from dragging to
     * settling keeps the dragging value, so the dragging checks in onScrolled also fire during the
     * fling that follows.
     */
    private int scrollState;
    /**
     * "click" or "slide", added to component statistics params to tell how the current tab was
     * chosen.
     */
    private String trigger;
    private LayoutInflater inflater;


    private SpecialTabCategoryGoodModel categoryGoodModel;
    /**
     * Height of the sticky tab bar in pixels, read from a dimension in initDefaults. Scroll
     * corrections subtract it so target rows land below the bar. Being static, it is shared by
     * every instance.
     */
    private static int stickyTopTabHeight;
    /**
     * Total height of the header tab area measured in onGlobalLayout; setExpanded opens the sticky
     * grid to this height.
     */
    private int tabsHeight;
    /**
     * Height of one tab row, tabsHeight / rowCount. The sticky bar appears once the header's
     * bottom edge is at or above this many pixels from the list top, and checkAndUpdateSelector
     * uses it to decide whether a title row has passed under the bar.
     */
    private int stickyTriggerHeight;
    /**
     * Y offset of the header's last tab row, computed in onGlobalLayout.
     */
    private int stickyY;

    /**
     * Creation time in milliseconds; getPageKey appends it so each instance registers statistics
     * under its own key.
     */
    private long createTime = System.currentTimeMillis();

    /**
     * 离开该页面的条件
     */
    private ExitConditionCallback exitCondition = new ExitConditionCallback() {
        public static ChangeQuickRedirect patchRedirect;

        // Reports the exit condition as met exactly when isAheadBrand is set, which initDefaults
        // turns on for a zero brand area id or a source flagged ahead under "002".
        @Override
        public boolean isConditionMet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11970, new Class[0], boolean.class);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            return isAheadBrand;
        }

        @Override
        public String getConditionKey() {
            return TAG;
        }
    };

    /**
     * 如何计算组件的条件
     */
    private ComponentConditionCallback componentCondition = new ComponentConditionCallback() {
        public static ChangeQuickRedirect patchRedirect;

        // Always reports the condition as met, unless a patch overrides it. As a side effect it
        // sets trigger to "click" whenever the current selection did not come from list scrolling,
        // so a tap after a scroll-driven selection records "click" again.
        @Override
        public boolean isConditionMet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11981, new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (!tabClickedBySlide) {
                trigger = VALUE_CLICK;
            }
            return true;
        }

        // Id of the text view in header, grid and popup tab items; sticky TabLayout tabs use
        // tv_sticky_top_tab_tag instead.
        @Override
        public int getViewId() {
            return R.id.tv_special_tab_tag;
        }

        @Override
        public String getConditionKey() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11982, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return getResources().getString(R.string.key_special_tab_item_sa_condition_group);
        }
    };

    /**
     * 页面源
     */
    private DataParamSource dataParamSource = new DataParamSource() {
        public static ChangeQuickRedirect patchRedirect;

        // Page params carry the brand area id under both "cur_brand_area_id" and "brand_area_id".
        @Override
        public Map<String, String> getPageParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11993, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("cur_brand_area_id", "" + brandAreaId);
            params.put(KEY_BRAND_AREA_ID, "" + brandAreaId);
            return params;
        }

        @Override
        public Map<String, String> getExposureParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11994, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            return new HashMap<String, String>();
        }

        @Override
        public Map<String, String> getExitParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11995, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            return new HashMap<String, String>();
        }

        // Builds params for one tab component. An itemPosition outside the tab list falls back to
        // tab 0, so position 7 with 5 tabs reports tab 0's name and id. tabName is left out when
        // empty, and trigger is added only when it has been set.
        @Override
        public Map<String, String> getComponentParams(int itemPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, patchRedirect, false, 11996, new Class[]{int.class}, Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, String> params = new HashMap<String, String>();
            if (tabTags != null && tabTags.size() > 0) {
                int index = 0;
                if (itemPosition >= 0 && itemPosition < tabTags.size()) {
                    index = itemPosition;
                }
                SpecialTabModel.TabTagModel tabTag = tabTags.get(index);
                if (tabTag != null) {
                    String tabName = tabTag.name;
                    if (!TextUtils.isEmpty(tabName)) {
                        params.put("tabName", tabName);
                    }
                    params.put("tabId", "" + tabTag.id);
                }
            }
            if (!TextUtils.isEmpty(trigger)) {
                params.put("trigger", trigger);
            }
            return params;
        }
    };

    /**
     * Handles taps on header tabs. When AnnaReceiver.onMethodEnter returns true, the handler calls
     * onIntercept and returns without running its body; otherwise it runs and reports
     * onMethodExit. scrollToCategory with TAB_TYPE_ONE shows the sticky bar and scrolls the list
     * to the tab's title row.
     */
    private View.OnClickListener tabTagClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View view) {
            if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$10", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$10", this, "onClick", new Object[]{view}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11971, new Class[]{View.class}, void.class).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$10", this, "onClick", new Object[]{view}, "V");
                return;
            }
            scrollToCategory(view, TAB_TYPE_ONE, FLAG_ENABLED);
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$10", this, "onClick", new Object[]{view}, "V");
        }
    };

    /**
     * Handles taps inside the sticky expand grid. The grid is open while it is tapped, so expand
     * is false and the arrow rotates back to 0. setExpanded(true) folds the grid, and
     * TAB_TYPE_THREE makes syncTabSelection select the matching sticky TabLayout tab as well.
     */
    private View.OnClickListener tabTagExpandClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View view) {
            if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$11", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$11", this, "onClick", new Object[]{view}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11972, new Class[]{View.class}, void.class).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$11", this, "onClick", new Object[]{view}, "V");
                return;
            }
            if (expandingBgView.getVisibility() == View.VISIBLE) {
                expandingBgView.setVisibility(View.GONE);
            }
            boolean expand = stickyExpandContainer.getVisibility() != View.VISIBLE;
            rotateAnimator(stickyArrowAnimator, expand);
            setExpanded(FLAG_ENABLED);
            scrollToCategory(view, TAB_TYPE_THREE, FLAG_ENABLED);
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$11", this, "onClick", new Object[]{view}, "V");
        }
    };

    /**
     * Handles taps in the fold-style popup. It dismisses the popup (its dismiss listener restores
     * the header row), resets the header arrow and folds the sticky grid, then scrolls as a header
     * tap so the sticky bar appears.
     */
    private View.OnClickListener popupTagClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View view) {
            if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$12", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$12", this, "onClick", new Object[]{view}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11973, new Class[]{View.class}, void.class).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$12", this, "onClick", new Object[]{view}, "V");
                return;
            }
            tagsPopupWindow.dismiss();
            rotateArrow(FLAG_DISABLED);
            setExpanded(FLAG_ENABLED);
            scrollToCategory(view, TAB_TYPE_ONE, FLAG_ENABLED);
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$12", this, "onClick", new Object[]{view}, "V");
        }
    };
    /**
     * Runs the tab selection that showStickyTop deferred. selectedTabIndex is clamped to tab 0
     * when it is -1 or out of range, so a stale index after a rebuild cannot make getTabAt return
     * null here.
     */
    private Handler stickyHandler = new Handler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 11989, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            if (stickyTabLayout != null && stickyTabLayout.getTabCount() > 0) {
                int sel = selectedTabIndex == -1 ? DEFAULT_VALUE : selectedTabIndex;
                if (sel < 0 || sel >= stickyTabLayout.getTabCount()) {
                    sel = DEFAULT_VALUE;
                }
                stickyTabLayout.getTabAt(sel).select();
                highlightTab(sel);
                Logger.debug(TAG, "showStickyTop, sel tab : " + sel);
            }
        }
    };

    /**
     * Opens the redirect URL that HeaderImageHelper stored on the tapped banner; banners without a
     * tag or with an empty URL do nothing.
     */
    private View.OnClickListener headerImageClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View view) {
            if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$30", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$30", this, "onClick", new Object[]{view}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11997, new Class[]{View.class}, void.class).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$30", this, "onClick", new Object[]{view}, "V");
                return;
            }
            HeaderImageHelper.ImageTag tag = (HeaderImageHelper.ImageTag) view.getTag(HeaderImageHelper.TAG_KEY);
            if (tag != null && !TextUtils.isEmpty(tag.redirectUrl)) {
                Logger.debug(TAG, "header image redirect to url: " + tag.redirectUrl);
                EcoRouter.open(getActivity(), tag.redirectUrl);
            }
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$30", this, "onClick", new Object[]{view}, "V");
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_special_tab_category;
    }

    /**
     * Runs initDefaults before anything reads brandAreaId or the models. The adapters are created
     * only when null, so a second view creation reuses the same adapters and their data.
     * concatAdapter must exist before initHeaderView and initFooter add the header and footer to
     * it.
     */
    @Override
    public void beforeInitView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, patchRedirect, false, 11882, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        super.beforeInitView(contentView);
        initDefaults();
        registerPromptPages(TAG);
        if (goodsAdapter == null) {
            goodsAdapter = new TabCategoryGoodsAdapter(getActivity());
            goodsAdapter.setFragment(this);
        }
        if (couponAdapter == null) {
            couponAdapter = new CouponHeaderAdapter(getActivity(), null);
            couponAdapter.setFragment(this);
        }
        if (concatAdapter == null) {
            concatAdapter = new EcoRecycleAdapter<>(goodsAdapter);
            concatAdapter.setAdapterListener(this);
        }
    }

    /**
     * Appends createTime to the base key, so two instances of this page for different brand areas
     * register separate statistics entries instead of sharing one.
     */
    @Override
    public String getPageKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11883, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.getPageKey() + createTime;
    }

    /**
     * Registers fixed page-info values under this instance's key; because the key includes
     * createTime, each open page carries its own copy.
     */
    @Override
    public void registerPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11884, new Class[0], void.class).isSupported) {
            return;
        }
        super.registerPageInfo();
        Map<String, String> pageInfo = new HashMap<String, String>();
        pageInfo.put("page_info_home_source", "003000000");
        pageInfo.put("page_info_source_id", "003");
        pageInfo.put("page_info_is_special", "1");
        PageStatisticsManager.getInstance().registerPageInfo(getPageKey(), pageInfo);
    }

    /**
     * Registers componentCondition under its string-resource key for this page instance.
     */
    @Override
    public void registerComponentActionCondition() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11885, new Class[0], void.class).isSupported) {
            return;
        }
        super.registerComponentActionCondition();
        PageStatisticsManager.getInstance().registerComponentCondition(getPageKey(), componentCondition.getConditionKey(), componentCondition);
    }

    /**
     * Registers exitCondition under the TAG key for this page instance.
     */
    @Override
    public void registerExitActionCondition() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11886, new Class[0], void.class).isSupported) {
            return;
        }
        super.registerExitActionCondition();
        PageStatisticsManager.getInstance().registerExitCondition(getPageKey(), exitCondition.getConditionKey(), exitCondition);
    }

    /**
     * Registers dataParamSource, whose maps are built on demand from the fields current at call
     * time rather than captured here.
     */
    @Override
    public void registerDataParamSource() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11887, new Class[0], void.class).isSupported) {
            return;
        }
        PageStatisticsManager.getInstance().registerDataParamSource(getPageKey(), dataParamSource);
    }

    /**
     * Restores brandAreaId and the title-bar flag only when saved state exists; on a first start
     * the values from readArguments stand.
     */
    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11888, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.initLogic(savedInstanceState);
        if (savedInstanceState != null) {
            brandAreaId = savedInstanceState.getLong(KEY_BRAND_AREA_ID);
            isShowTitlebar = savedInstanceState.getBoolean(KEY_HIDE_TITLE);
        }
    }

    /**
     * Saves the two values that initLogic restores, under the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 11889, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_BRAND_AREA_ID, brandAreaId);
        outState.putBoolean(KEY_HIDE_TITLE, isShowTitlebar);
    }

    /**
     * Initialises exposure recording with a page id that includes brandAreaId, then adds the brand
     * area id and page name to the common parameters sent with every record.
     */
    @Override
    public void initExposure() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11890, new Class[0], void.class).isSupported) {
            return;
        }
        super.initExposure();
        //构造曝光打底点
        getExposureRecordManager().initPage("003", "special_tab_brand_area_id" + brandAreaId); // 曝光录制
        TreeMap<String, String> params = ExposureParamManager.getInstance().getBaseParams("003000000");
        params.put(KEY_BRAND_AREA_ID, "" + brandAreaId);
        params.put("page", "special_tab");
        getExposureRecordManager().setCommonParams(params);
    }

    /**
     * Loads defaults in a fixed order: the sticky bar height first, then arguments, then
     * isAheadBrand, which is set for a zero brand area id or when the statistics source "002" is
     * marked ahead. Empty models are created so later code can read them before any data arrives.
     */
    private void initDefaults() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11891, new Class[0], void.class).isSupported) {
            return;
        }
        stickyTopTabHeight = (int) getResources().getDimension(R.dimen.special_sticky_top_tab_height);
        readArguments(getArguments());
        if (brandAreaId == 0) {
            isAheadBrand = FLAG_ENABLED;
        }
        if (StatisticsManager.getSourceManager().isAheadBySourceId("002")) {
            isAheadBrand = FLAG_ENABLED;
        }
        if (categoryGoodModel == null) {
            categoryGoodModel = new SpecialTabCategoryGoodModel();
        }
        if (goodsModel == null) {
            goodsModel = new SpecialGoodsModel();
        }
        if (tabModel == null) {
            tabModel = new SpecialTabModel();
        }
    }

    /**
     * Starts the first load: not a pull-to-refresh, page 1, coupon category 0.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11892, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        loadData(FLAG_DISABLED, brandAreaId, 1, DEFAULT_VALUE);
    }

    /**
     * URI-style arguments supply the brand area id as a string, which is used only when it is
     * non-null and numeric, plus the title, the no-next-brand flag, the pid and the adzone id.
     * Plain bundles supply only a long id, 0 when absent. Both kinds then set the title bar, back
     * button and next-brand flags, with the defaults shown.
     */
    private void readArguments(Bundle args) {
        if (PatchProxy.proxy(new Object[]{args}, this, patchRedirect, false, 11893, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        if (args != null) {
            if (UriParamParser.hasUriParams(args)) {
                String areaId = UriParamParser.getParam("brand_area_id", args);
                if (!StringUtils.isNull(areaId) && StringUtils.isNumeric(areaId)) {
                    brandAreaId = Long.valueOf(areaId);
                }
                title = UriParamParser.getParam("title", args);
                noNextBrand = UriParamParser.getParam("no_next_brand", args);
                pid = UriParamParser.getParam("pid", args);
                adzoneId = UriParamParser.getParam("adzone_id", args);
            } else {
                brandAreaId = args.getLong(KEY_BRAND_AREA_ID, 0L);
            }
            isShowTitlebar = args.getBoolean("is_show_title_bar", FLAG_DISABLED);
            isShowBackButton = args.getBoolean("is_show_back_button", FLAG_ENABLED);
            showNextBrand = args.getBoolean("is_show_next_brand_button", FLAG_ENABLED);
        }
    }

    /**
     * Ends both the pull-to-refresh state and the header's refresh animation;
     * updateBrandCommonData calls it on every data arrival.
     */
    private void hideRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11894, new Class[0], void.class).isSupported) {
            return;
        }
        refreshLayout.setRefreshing(FLAG_DISABLED);
        refreshHeader.stopRefreshAnimation();
    }

    /**
     * Mode 1 shows the header tab row and its separator and hides the child container; mode 2 does
     * the reverse. Any other value changes only tabShowMode.
     */
    private void switchTabMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, patchRedirect, false, 11895, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.tabShowMode = mode;
        switch (mode) {
            case 1:    // 有分类Tab
                withoutTabContainer.setVisibility(View.GONE);
                tabTagsContainer.setVisibility(View.VISIBLE);
                tabsScrollView.setVisibility(View.VISIBLE);
                headerLayout.findViewById(R.id.view_separator_top_tabs).setVisibility(View.VISIBLE);
                break;
            case 2:    // 无分类Tab
                withoutTabContainer.setVisibility(View.VISIBLE);
                tabTagsContainer.setVisibility(View.GONE);
                tabsScrollView.setVisibility(View.GONE);
                headerLayout.findViewById(R.id.view_separator_top_tabs).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * When shown, exactly one of the tab list or the child container is visible, chosen by
     * tabShowMode, along with the header; when hidden, all three are gone so only the loading view
     * remains.
     */
    private void setContentVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11896, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (visible) {
            if (tabShowMode == TAB_MODE_ROWS) {
                withoutTabContainer.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                withoutTabContainer.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            withoutTabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page of data. The brandAreaId parameter shadows the field, but the presenter's
     * page info is seeded from the field once, when the presenter is first created.
     */
    private void loadData(boolean refresh, long brandAreaId, int itemIndex, int cateId) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), new Long(brandAreaId), new Integer(itemIndex), new Integer(cateId)}, this, patchRedirect, false, 11897, new Class[]{boolean.class, long.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The presenter is created on the first load and handed to goodsAdapter, so goodsAdapter
        // has no presenter before initData runs.
        if (presenter == null) {
            presenter = new SpecialTabCategoryPresenter(this);
            goodsAdapter.setPresenter(presenter);
            presenter.getPageInfo().setBrandAreaId(this.brandAreaId);
        }
        // Offline handling depends on the caller. A pull-to-refresh keeps the current content and
        // shows a toast; a first load hides the content and shows the loading view in its offline
        // status.
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            if (refresh) {
                hideRefreshing();
                ToastUtils.show(getActivity(), getResources().getString(R.string.network_error_no_network));
            } else {
                setContentVisible(FLAG_DISABLED);
                loadingView.setVisibility(View.VISIBLE);
                // When the loading view already shows 111101, the status set by its own retry
                // click, the offline status is applied 2 s later instead of at once. The runnable
                // checks loadingView for null before using it.
                if (loadingView.getStatus() == 111101) {
                    loadingView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11999, new Class[0], void.class).isSupported) {
                                return;
                            }
                            if (loadingView != null) {
                                loadingView.setStatus(30300001);
                            }
                        }
                    }, LOAD_DELAY_MS);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        } else {
            // clearData resets dataLoadCount to 0, so the gated work waits for both responses of
            // this request; the TreeMap keeps the request params in key order.
            clearData();
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("page", String.valueOf(itemIndex));
            params.put(KEY_BRAND_AREA_ID, "" + brandAreaId);
            params.put("coupon_category_id", "" + cateId);
            if (!TextUtils.isEmpty(pid)) {
                params.put("pid", pid);
            }
            if (!TextUtils.isEmpty(adzoneId)) {
                params.put("adzone_id", adzoneId);
            }
            presenter.loadData(refresh, params, noNextBrand);
        }
    }

    /**
     * Clears the banners and resets the arrival counter. It is called only when a network request
     * is about to start, so an offline retry keeps the previous counts.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11898, new Class[0], void.class).isSupported) {
            return;
        }
        if (banners != null) {
            banners.clear();
        }
        dataLoadCount = DEFAULT_VALUE;
    }

    /**
     * Order matters here. The inflater must exist before initHeaderView inflates the header, and
     * initHeaderView must run before initViews, because bindListeners inside initViews wires the
     * header's arrow views. initFooter comes last and adds the footer to concatAdapter after the
     * header.
     */
    @Override
    public void initView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, patchRedirect, false, 11899, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        super.initView(contentView);
        inflater = ViewUtils.getLayoutInflater(getActivity());
        initTitleBar7();
        initHeaderView();
        initViews(contentView);
        initFooter(contentView);
    }

    /**
     * Each time concatAdapter binds any row while header banners are visible, every stored banner
     * exposure record is replayed, so banners keep being reported as the list rebinds.
     */
    @Override
    public void onItemBound(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 11900, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (headerImageContainer.getVisibility() == View.VISIBLE && exposureList != null) {
            int len = exposureList.size();
            for (int i = DEFAULT_VALUE; i < len; i++) {
                ExposureDataDo data = exposureList.get(i);
                exposureRecord(data.position, data.recordDo);
            }
        }
    }

    /**
     * The footer shows the end-of-list state and a button that opens the next brand area.
     * updateNextBrand later decides whether the button is visible.
     */
    private void initFooter(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, patchRedirect, false, 11901, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        footerView = EcoListviewFooterHelper.createFooterView(getActivity().getLayoutInflater(), R.layout.listfooter_more_today_sale_special_concert);
        showNextBrandButton = (Button) footerView.findViewById(R.id.show_next_brand);
        concatAdapter.addFooterView(footerView);
        showNextBrandButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$5", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$5", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12000, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$5", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // Sends the analytics event and a click event with the current brand area id plus
                // the query params of the next brand's redirect URL, then routes to the sale
                // session for nextBrandAreaId. It closes this page through back press unless
                // isAheadBrand is set.
                MobclickAgent.onEvent(getActivity(), "ppzc-xygzc");
                StatisticsManager.getInstance().prepareJump();
                Map<String, String> params = new HashMap<String, String>();
                params.put("cur_brand_area_id", "" + brandAreaId);
                params.putAll(EcoStringUtils.parseUrlParams(nextRedirectUrl));
                StatisticsManager.getInstance().onClickEvent("003000", DEFAULT_VALUE, params);
                Map<String, String> brandParams = new HashMap<String, String>();
                brandParams.put(KEY_BRAND_AREA_ID, "" + nextBrandAreaId);
                EcoRouter.open(getActivity(), "oblatia:///sale/session" + "?params=" + EcoUrlUtils.buildParams(brandParams, FLAG_ENABLED));
                if (!isAheadBrand) {
                    getActivity().onBackPressed();
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$5", this, "onClick", new Object[]{view}, "V");
            }
        });
    }

    /**
     * Stores the next brand target and marks the footer complete with the no-more tip. The button
     * shows only when showNextBrand is set and brandId is non-zero, so an id of 0 means there is
     * no next brand.
     */
    private void updateNextBrand(long brandId, String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{new Long(brandId), redirectUrl}, this, patchRedirect, false, 11902, new Class[]{long.class, String.class}, void.class).isSupported) {
            return;
        }
        nextBrandAreaId = brandId;
        nextRedirectUrl = redirectUrl;
        EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.COMPLETE, getResources().getString(R.string.special_nomore_tips));
        if (showNextBrand && brandId != 0) {
            showNextBrandButton.setVisibility(View.VISIBLE);
            footerView.requestLayout();
        } else {
            showNextBrandButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the list, refresh, loading and sticky views, hides every sticky part until data
     * arrives, then sets the grid layout and attaches concatAdapter before bindListeners adds the
     * scroll listener.
     */
    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11903, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        this.rootView = rootView;
        withoutTabContainer = (LinearLayout) rootView.findViewById(R.id.layout_special_without_tab);
        withoutTabContainer.setVisibility(View.GONE);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view_special_tab);
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.pull_refresh_container);
        refreshHeader = (RefreshHeader) rootView.findViewById(R.id.pull_refresh_header);
        refreshHeader.setRefreshText(getResources().getString(R.string.pull_to_refresh_pull_label));
        goodsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_special_category_goods);
        listView = goodsRecyclerView;
        expandingBgView = rootView.findViewById(R.id.view_bg_expanding);
        // Alpha 215 out of 255 makes the dim overlay about 84% opaque. This changes the background
        // drawable itself, which may be shared with other views using the same resource.
        expandingBgView.getBackground().setAlpha(215);
        expandingBgView.setVisibility(View.GONE);
        stickyTopContainer = (LinearLayout) rootView.findViewById(R.id.layout_scrollable_sticky_top_container);
        stickyTopContainer.setVisibility(View.GONE);
        stickyTabLayout = (TabLayout) rootView.findViewById(R.id.sticky_top_tab_layout);
        new FlashSaleTimeTabView(getContext()).setIndicatorMargin(stickyTabLayout, 10);
        stickyExpandContainer = (LinearLayout) rootView.findViewById(R.id.layout_sticky_top_expand_container);
        stickyExpandContainer.setVisibility(View.GONE);
        stickyExpandTitle = (TextView) rootView.findViewById(R.id.tv_sticky_top_expand_title);
        stickyExpandTitle.setVisibility(View.GONE);
        stickyDownArrowLayout = rootView.findViewById(R.id.layout_down_arrow);
        stickyDownArrowLayout.setVisibility(View.GONE);
        stickyArrowImage = (ImageView) rootView.findViewById(R.id.ic_arrow_down);
        initGridLayout();
        goodsRecyclerView.setAdapter(concatAdapter);
        bindListeners();
    }

    /**
     * Returns the list to the top and resets the tab UI. An open sticky grid is folded, the sticky
     * bar hidden and the header arrow reset. programmaticSelect is set right before
     * selectFirstTab, so the resulting onTabSelected does not scroll the list again.
     */
    private void backToTop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11904, new Class[0], void.class).isSupported) {
            return;
        }
        if (stickyExpandContainer.getVisibility() == View.VISIBLE) {
            expandTabsAnimate(stickyExpandContainer, SCROLL_DURATION, DEFAULT_VALUE);
        }
        hideStickyTop();
        rotateArrow(FLAG_DISABLED);
        goodsRecyclerView.scrollToPosition(DEFAULT_VALUE);
        programmaticSelect = FLAG_ENABLED;
        selectFirstTab();
    }

    /**
     * Puts the sticky bar back to its initial state; the TabLayout is left visible so the next
     * show starts in folded form.
     */
    private void hideStickyTop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11905, new Class[0], void.class).isSupported) {
            return;
        }
        stickyTopContainer.setVisibility(View.GONE);
        stickyExpandTitle.setVisibility(View.GONE);
        stickyDownArrowLayout.setVisibility(View.GONE);
        expandingBgView.setVisibility(View.GONE);
        stickyTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two-span grid once; returns early when the list view is not bound yet or the
     * layout manager already exists.
     */
    private void initGridLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11906, new Class[0], void.class).isSupported) {
            return;
        }
        if (goodsRecyclerView == null) {
            return;
        }
        if (goodsLayoutManager != null) {
            return;
        }
        goodsLayoutManager = new GridLayoutManager(getActivity(), COLUMN_SPAN - 1);
        goodsLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            public static ChangeQuickRedirect patchRedirect;

            // Position 0 is the header view and takes both spans. Any other position asks
            // goodsAdapter for the view type of position - 1, shifted past the header: type 2
            // takes one span, so two such cards share a row, and every other type fills the row.
            @Override
            public int getSpanSize(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 12001, new Class[]{int.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                int span;
                if (position == 0) {                                // 顶部头部占满
                    span = COLUMN_SPAN - 1;
                } else if (position < 1) {
                    span = COLUMN_SPAN - 1;
                } else {
                    span = (goodsAdapter.getItemViewType(position - 1) == 2) ? 1 : 2;
                }
                return span;
            }
        });
        goodsRecyclerView.setLayoutManager(goodsLayoutManager);
    }

    /**
     * Clears all tab views and every selection flag, so the next createTabViews starts with
     * selectedTabIndex -1 and the next onTabSelected treated as the first one.
     */
    private void resetTabs() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11907, new Class[0], void.class).isSupported) {
            return;
        }
        tabTagsContainer.removeAllViews();
        stickyTabLayout.removeAllTabs();
        stickyExpandContainer.removeAllViews();
        selectedTabIndex = -1;
        initialSelectedIndex = -1;
        lastSelectedTab = -1;
        tabSelectedInit = FLAG_DISABLED;
        programmaticSelect = FLAG_DISABLED;
        checkingSelector = FLAG_DISABLED;
        stickyShowPending = FLAG_DISABLED;
    }

    /**
     * Sets the TabLayout's private tab padding fields by reflection: -1 dp for a single row, 8 dp
     * when tabs span several rows. It runs from updateTabMode before createStickyTabs adds tabs,
     * so the values are in place when the tab views are built. When the fields are not found, the
     * exception is caught and tabPaddingSet is false.
     */
    private void resetTabPadding() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11908, new Class[0], void.class).isSupported) {
            return;
        }
        int padding = ScreenUtils.dp2px(getContext(), -1.0F);
        if (rowCount > 1) {
            padding = ScreenUtils.dp2px(getContext(), 8.0F);
        }
        try {
            Field tabStartField = stickyTabLayout.getClass().getDeclaredField("mTabPaddingStart");
            Field tabEndField = stickyTabLayout.getClass().getDeclaredField("mTabPaddingEnd");
            if (tabStartField != null) {
                tabStartField.setAccessible(FLAG_ENABLED);
                tabStartField.setInt(stickyTabLayout, padding);
            }
            if (tabEndField != null) {
                tabEndField.setAccessible(FLAG_ENABLED);
                tabEndField.setInt(stickyTabLayout, padding);
            }
            tabPaddingSet = FLAG_ENABLED;
            Logger.debug(TAG, "resetTabLayoutTabPadding, tab padding values: " + padding);
        } catch (Exception e) {
            tabPaddingSet = FLAG_DISABLED;
            Logger.debug(TAG, "resetTabLayoutTabPadding, set tab padding exception");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every tab view from the names in one pass: row count, reset, TabLayout mode, header
     * tabs (single row plus popup in fold style, grid otherwise), the sticky expand grid and the
     * sticky tabs, then selects tab 0. An empty or null list leaves the old views in place.
     */
    public void createTabViews(List<String> tabNameList) {
        if (PatchProxy.proxy(new Object[]{tabNameList}, this, patchRedirect, false, 11909, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        Logger.debug(TAG, "createTabViews");
        if (tabNameList == null || tabNameList.size() <= 0) {
            return;         // 数据未加载完成
        }
        int maxTabs = MAX_TABS_PER_ROW;
        // Ceiling of tabCount / 4; for 9 tabs, 9 / 4 = 2 and 9 % 4 = 1 gives 3 rows. It is taken
        // from tabCount, not from the name list, which skips null models.
        rowCount = (int) (tabCount / maxTabs) + (tabCount % maxTabs != 0 ? 1 : 0);
        resetTabs();
        updateTabMode();
        if (tabStyle == 1) {
            createTopTabRow(tabTagsContainer, tabNameList, TAB_TYPE_THREE);
            createTagPopup(tabNameList);
        } else {
            createTabRows(tabTagsContainer, tabNameList, TAB_TYPE_ONE);
        }
        createTabRows(stickyExpandContainer, tabNameList, TAB_TYPE_TWO);
        createStickyTabs(tabNameList);
        stickyTabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        selectFirstTab();
    }

    /**
     * Selects sticky tab 0 and highlights it; this needs at least one tab to exist, which
     * createTabViews ensures by returning early on an empty list.
     */
    private void selectFirstTab() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11910, new Class[0], void.class).isSupported) {
            return;
        }
        stickyTabLayout.getTabAt(DEFAULT_VALUE).select();
        highlightTab(DEFAULT_VALUE);
    }

    /**
     * Returns the text view inside a sticky tab's custom view, or null when the tab or its custom
     * view is missing; that view carries the TabTagHolder that scrollToCategory reads.
     */
    private View getTabTagView(TabLayout.Tab tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11911, new Class[]{TabLayout.Tab.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View tabTag = null;
        if (tab != null && tab.getCustomView() != null) {
            tabTag = tab.getCustomView().findViewById(R.id.tv_sticky_top_tab_tag);
        }
        return tabTag;
    }

    /**
     * One row of tabs fits the screen, so the TabLayout uses fixed mode with no padding. More rows
     * make it scrollable, with right padding that leaves room for the expand arrow.
     */
    private void updateTabMode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11912, new Class[0], void.class).isSupported) {
            return;
        }
        if (rowCount <= 1) {
            stickyTopContainer.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
            stickyTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            int padding = (int) getResources().getDimension(R.dimen.padding_right_sticky_top);
            stickyTopContainer.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, padding, DEFAULT_VALUE);
            stickyTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        resetTabPadding();
    }

    /**
     * Builds the fold-style popup, which holds a four-per-row grid of all tabs with the same
     * colours as the header. The transparent background drawable together with outside-touchable
     * makes a tap outside dismiss the popup.
     */
    private void createTagPopup(List<String> tabNameList) {
        if (PatchProxy.proxy(new Object[]{tabNameList}, this, patchRedirect, false, 11913, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (tabNameList == null || tabNameList.size() <= 0) {
            return;         // 数据未加载完成
        }
        View popupLayout = inflater.inflate(R.layout.special_tab_tags_pop, null);
        tagsPopupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandTagsContainer = (LinearLayout) popupLayout.findViewById(R.id.layout_expand_tab_tags_container);
        RelativeLayout container = (RelativeLayout) popupLayout.findViewById(R.id.pop_top_arrow_layout);
        LinearLayout downArrowLayout = (LinearLayout) popupLayout.findViewById(R.id.pop_expand_tab_down_arrow);
        ImageView arrowImg = (ImageView) popupLayout.findViewById(R.id.pop_arrow_img);
        tagsPopupWindow.setTouchable(FLAG_ENABLED);
        tagsPopupWindow.setOutsideTouchable(FLAG_ENABLED);
        tagsPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        createTabRows(expandTagsContainer, tabNameList, TAB_TYPE_FOUR);
        if (!StringUtils.isNull(tabBgColor)) {
            container.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
            downArrowLayout.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
        } else {
            ViewUtils.setBackgroundRes(container, R.drawable.apk_all_white);
            ViewUtils.setBackgroundRes(downArrowLayout, R.drawable.apk_all_white);
        }
        if (!StringUtils.isNull(tabFontColor)) {
            arrowImg.setColorFilter(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
        } else {
            arrowImg.setColorFilter(getResources().getColor(R.color.black_at));
        }
        downArrowLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$7", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$7", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12002, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$7", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                tagsPopupWindow.dismiss();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$7", this, "onClick", new Object[]{view}, "V");
            }
        });
        // Any dismissal, whether from a tab tap, the popup's arrow or an outside touch, restores
        // the scrolling tab row, hides the title and turns the header arrow back.
        tagsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12003, new Class[0], void.class).isSupported) {
                    return;
                }
                tabsScrollView.setVisibility(View.VISIBLE);
                expandTabTitle.setVisibility(View.GONE);
                rotateArrow(FLAG_DISABLED);
            }
        });
    }

    /**
     * 创建顶部Tab Views
     *
     * @param tabNameList
     */
    private void createTopTabRow(@NonNull ViewGroup tabsViewGroup, List<String> tabNameList, int type) {
        // Builds the fold-style header as one horizontal row with tab 0 preselected. More than
        // four tabs turn on the down arrow and reserve 38 dp of right padding for it in the scroll
        // view.
        if (PatchProxy.proxy(new Object[]{tabsViewGroup, tabNameList, new Integer(type)}, this, patchRedirect, false, 11914, new Class[]{ViewGroup.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        if (tabNameList == null || tabNameList.size() <= 0) {
            return;         // 数据未加载完成
        }
        // Up to four tabs split the screen width evenly, 1080 px over 3 tabs giving 360 px each.
        // With more tabs each item wraps its text with 13 dp side margins and the row scrolls.
        int tabWidth = ScreenUtils.getScreenWidth(getContext()) / tabNameList.size();
        int maxTabs = MAX_TABS_PER_ROW;
        if (tabNameList.size() > maxTabs) {
            tabWidth = (int) (ScreenUtils.getScreenWidth(getContext()) / (maxTabs + 0.5));
            expandTabDownArrow.setVisibility(View.VISIBLE);
            tabsScrollView.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, ScreenUtils.dp2px(getActivity(), 38.0F), DEFAULT_VALUE);
            if (!StringUtils.isNull(tabFontColor)) {
                downArrowImage.setColorFilter(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
            } else {
                downArrowImage.setColorFilter(getResources().getColor(R.color.black_at));
            }
        } else {
            expandTabDownArrow.setVisibility(View.GONE);
            tabsScrollView.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
        }
        if (!StringUtils.isNull(tabBgColor)) {
            tabsViewGroup.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
            expandTabDownArrow.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
            expandTabTitle.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
        } else {
            ViewUtils.setBackgroundRes(tabsViewGroup, R.drawable.apk_all_white);
            ViewUtils.setBackgroundRes(expandTabDownArrow, R.drawable.apk_all_white);
            ViewUtils.setBackgroundRes(expandTabTitle, R.drawable.apk_all_white);
        }
        tabsViewGroup.removeAllViews();
        LinearLayout rowLayout = new LinearLayout(getActivity());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        int lineHeight = (int) getResources().getDimension(R.dimen.special_sticky_top_tab_height);
        tabsViewGroup.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        int index = DEFAULT_VALUE;
        for (String tab : tabNameList) {
            View itemView = inflater.inflate(R.layout.tv_special_tab_category_tag, null);
            TextView tabTag = (TextView) itemView.findViewById(R.id.tv_special_tab_tag);
            ImageView location = (ImageView) itemView.findViewById(R.id.special_tabs_img);

            if (!StringUtils.isNull(tabFontColor)) {
                tabTag.setTextColor(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
            } else {
                ViewUtils.setTextColorRes(getActivity(), tabTag, R.color.black_at);
            }
            tabTag.setText(tab);
            if (tabTag instanceof CustomTextView) {
                ((CustomTextView) tabTag).setItemPos("" + index);
            }
            // Clamps to the last model when there are more names than models, so getting the model
            // does not run past the list.
            int tabPosition = index < tabTags.size() ? index : tabTags.size() - 1;
            tabTag.setTag(TAG_VIEW_KEY, new TabTagHolder(index, tabTags.get(tabPosition)));
            tabTag.setOnClickListener(tabTagClickListener);
            LinearLayout.LayoutParams params = null;
            if (tabNameList.size() > maxTabs) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = ScreenUtils.dp2px(getApplicationContext(), 13.0F);
                params.setMargins(margin, 0, margin, 0);
            } else {
                params = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            rowLayout.addView(itemView, params);
            // The first tab starts selected, with its icon and active colour, matching
            // selectedTabIndex 0 set by the first onTabSelected.
            if (index == 0) {
                tabTag.setSelected(FLAG_ENABLED);
                setTabIconVisible(tabTag, FLAG_ENABLED);
                setTabTextHighlight(tabTag, FLAG_ENABLED);
            }
            index++;
        }
    }

    /**
     * Shows the tab icon as a left compound drawable, either the bundled location image or the
     * image from tabIconUrl; hiding clears all four drawables.
     */
    public void setTabIconVisible(TextView tabTag, boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{tabTag, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11915, new Class[]{TextView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (tabTag == null) {
            return;
        }
        if (isVisible) {
            if (StringUtils.isNull(tabIconUrl)) {
                tabTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.special_tabs_location_img, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
            } else {
                EcoImageUtils.setLeftDrawable(getContext(), tabTag, tabIconUrl);
            }
        } else {
            tabTag.setCompoundDrawablesWithIntrinsicBounds(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
        }
    }

    /**
     * Puts the same icon onto a separate ImageView background for grid items, where the icon is a
     * view of its own rather than a compound drawable.
     */
    private void setTabBackground(ImageView iconView) {
        if (PatchProxy.proxy(new Object[]{iconView}, this, patchRedirect, false, 11916, new Class[]{ImageView.class}, void.class).isSupported) {
            return;
        }
        if (iconView == null) {
            return;
        }
        if (StringUtils.isNull(tabIconUrl)) {
            iconView.setBackgroundResource(R.drawable.special_tabs_location_img);
        } else {
            EcoImageUtils.loadBackground(getContext(), iconView, tabIconUrl);
        }
    }

    /**
     * 创建 展开Tab面板/Sticky Tab面板/右侧弹窗 Tab行视图布局
     *
     * @param panelViewGroup
     * @param tabNameList
     */
    private void createTabRows(@NonNull ViewGroup panelViewGroup, List<String> tabNameList, int type) {
        // Lays out tabs four per row, each row a new horizontal LinearLayout. The row and col
        // counters are 1-based and used only to preselect the very first tab. The click listener
        // depends on type, so the same method serves the header grid, the sticky grid and the
        // popup.
        if (PatchProxy.proxy(new Object[]{panelViewGroup, tabNameList, new Integer(type)}, this, patchRedirect, false, 11917, new Class[]{ViewGroup.class, List.class, int.class}, void.class).isSupported) {
            return;
        }
        if (tabNameList == null || tabNameList.size() <= 0) {
            return;         // 数据未加载完成
        }
        panelViewGroup.removeAllViews();
        // Width is the screen width divided by the tab count, capped at four per row; 6 tabs on
        // 1080 px give 270 px each, in a row of 4 and a row of 2.
        int tabWidth = ScreenUtils.getScreenWidth(getContext()) / tabNameList.size();
        int maxTabs = MAX_TABS_PER_ROW;
        if (tabNameList.size() > maxTabs) {
            tabWidth = ScreenUtils.getScreenWidth(getContext()) / maxTabs;
        }
        if (!StringUtils.isNull(tabBgColor)) {
            panelViewGroup.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
        } else {
            ViewUtils.setBackgroundRes(panelViewGroup, R.drawable.apk_all_white);
        }
        int index = DEFAULT_VALUE, row = DEFAULT_VALUE, col = DEFAULT_VALUE;
        LinearLayout rowLayout = null;
        for (String tab : tabNameList) {
            if (index % maxTabs == 0) {
                rowLayout = new LinearLayout(getActivity());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                int lineHeight = (int) getResources().getDimension(R.dimen.special_tab_line_height);
                panelViewGroup.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
                row++;
                col = 1;
            } else {
                col++;
            }
            Logger.debug(TAG, "createTabViews, row :" + row + ", col :" + col);
            View itemView = inflater.inflate(R.layout.tv_special_tab_category_tag, null);
            TextView tabTag = (TextView) itemView.findViewById(R.id.tv_special_tab_tag);
            ImageView location = (ImageView) itemView.findViewById(R.id.special_tabs_img);
            setTabBackground(location);
            tabTag.setText(tab);
            if (tabTag instanceof CustomTextView) {
                ((CustomTextView) tabTag).setItemPos("" + index);
            }
            // Same clamp as in createTopTabRow, keeping the holder's model index inside tabTags.
            int tabPosition = index < tabTags.size() ? index : tabTags.size() - 1;
            tabTag.setTag(TAG_VIEW_KEY, new TabTagHolder(index, tabTags.get(tabPosition)));
            // Type ONE (header grid) scrolls and shows the sticky bar, type FOUR (popup) dismisses
            // the popup first, and any other type (the sticky grid) folds the grid after the tap.
            View.OnClickListener listener = type == TAB_TYPE_ONE ? tabTagClickListener : tabTagExpandClickListener;
            if (type == TAB_TYPE_FOUR) {
                tabTag.setOnClickListener(popupTagClickListener);
            } else {
                tabTag.setOnClickListener(listener);
            }
            if (!StringUtils.isNull(tabFontColor)) {
                tabTag.setTextColor(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
            } else {
                ViewUtils.setTextColorRes(getActivity(), tabTag, R.color.black_at);
            }
            rowLayout.addView(itemView, new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            // Preselects tab 0 with its location icon visible; highlightRow later moves the
            // highlight by tab index.
            if (row == 1 && col == 1) {
                tabTag.setSelected(FLAG_ENABLED);
                setTabTextHighlight(tabTag, FLAG_ENABLED);
                location.setVisibility(View.VISIBLE);
            }
            index++;
        }
    }

    /**
     * Dismisses the popup, drops any pending stickyHandler message so it cannot select a tab on
     * dead views, stops the old-style countdown and releases the shared flash-sale timer
     * registered under timerId.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11918, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        if (tagsPopupWindow != null) {
            tagsPopupWindow.dismiss();
        }
        if (stickyHandler != null) {
            stickyHandler.removeCallbacksAndMessages(null);
        }
        if (oldStyleTimerView != null) {
            oldStyleTimerView.stopTimer();
        }
        FlashSaleTimerManager.getInstance().releaseTimer(timerId, FLAG_ENABLED);
    }

    /**
     * 创建Sticky Top具体的TAG
     *
     * @param tabNameList
     */
    private void createStickyTabs(List<String> tabNameList) {
        // Adds one custom tab view per name to the sticky TabLayout without selecting it, so no
        // onTabSelected fires until selectFirstTab. The arrow tint is applied once after the loop.
        if (PatchProxy.proxy(new Object[]{tabNameList}, this, patchRedirect, false, 11919, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (tabNameList == null || tabNameList.size() <= 0) {
            return;         // 数据未加载完成
        }
        Logger.debug(TAG, "createStickyTopTabViews");
        int index = DEFAULT_VALUE;
        for (String tab : tabNameList) {
            String tagText = tab == null ? "" : tab;
            TabLayout.Tab tabItem = stickyTabLayout.newTab();
            View tabView = inflater.inflate(R.layout.special_tab_category_sticky_top_tab, null);
            TextView tabTag = (TextView) tabView.findViewById(R.id.tv_sticky_top_tab_tag);
            tabTag.setText(tagText);
            if (tabTag instanceof CustomTextView) {
                ((CustomTextView) tabTag).setItemPos("" + index);
            }
            final int tabIndex = index;
            // Tapping the text inside a sticky tab selects that tab explicitly. clickTabView uses
            // this same path for scroll-driven selection, and the selection then reaches
            // onTabSelected.
            tabTag.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$9", this, "onClick", new Object[]{view}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$9", this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12004, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$9", this, "onClick", new Object[]{view}, "V");
                        return;
                    }
                    if (stickyTabLayout.getTabAt(tabIndex) != null) {
                        stickyTabLayout.getTabAt(tabIndex).select();
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$9", this, "onClick", new Object[]{view}, "V");
                }
            });
            if (!StringUtils.isNull(tabBgColor)) {
                stickyTabLayout.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
            } else {
                ViewUtils.setBackgroundRes(stickyTabLayout, R.drawable.apk_all_white);
            }
            if (!StringUtils.isNull(tabFontColor)) {
                tabTag.setTextColor(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
            } else {
                ViewUtils.setTextColorRes(getActivity(), tabTag, R.color.black_at);
            }
            View divider = tabView.findViewById(R.id.view_sticky_top_tab_separator);
            // Both branches hide the separator, so every sticky tab is built without one whatever
            // the padding and row count.
            if (tabPaddingSet && rowCount <= 1 && index < tabCount - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
            }
            int tagIndex = index < tabTags.size() ? index : tabTags.size() - 1;
            tabTag.setTag(TAG_VIEW_KEY, new TabTagHolder(index, tabTags.get(tagIndex)));
            tabItem.setCustomView(tabView);
            stickyTabLayout.addTab(tabItem, FLAG_DISABLED);
            index++;
        }
        if (!StringUtils.isNull(tabFontColor)) {
            stickyArrowImage.setColorFilter(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
        } else {
            stickyArrowImage.setColorFilter(getResources().getColor(R.color.black_at));
        }
        Logger.debug(TAG, "createStickyTopTabViews done");
    }

    /**
     * 滚动到指定商品分类的位置
     *
     * @param view       相应点击的View
     * @param tabType    1: 顶部     2：sticky面板收缩标题  3：sticky面板展开标题
     * @param checkSmart 是否滚动列表
     */
    private void scrollToCategory(@NonNull View view, int tabType, boolean checkSmart) {
        // Makes the tab behind a tapped view current everywhere and can scroll the list to it. The
        // index comes from the view's TabTagHolder, clamped to tabCount - 1, or 0 when the view
        // has no holder. Nothing happens when that index is already selected, which stops the
        // reselect in syncTabSelection from looping.
        if (PatchProxy.proxy(new Object[]{view, new Integer(tabType), new Byte(checkSmart ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11920, new Class[]{View.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        Logger.debug(TAG, "scrollToCategoryPos, tap from: " + tabType);
        Object objTag = view.getTag(TAG_VIEW_KEY);
        boolean validTab = (objTag != null && objTag instanceof TabTagHolder);
        int posIndex = DEFAULT_VALUE;
        if (validTab) {
            TabTagHolder tabHolder = (TabTagHolder) objTag;
            int index = tabHolder.position >= tabCount ? tabCount - 1 : tabHolder.position;
            posIndex = index;
        }
        if (selectedTabIndex != posIndex) {
            Logger.debug(TAG, " scrollToCategoryPos index: " + posIndex);
            selectedTabIndex = posIndex;
            if (selectedTabView != null) {
                selectedTabView.setSelected(FLAG_DISABLED);
            }
            view.setSelected(FLAG_ENABLED);
            selectedTabView = view;
            syncTabSelection(tabType);
            // Only header taps (TAB_TYPE_ONE) show the sticky bar, because the list is about to
            // scroll past the header tabs.
            if (tabType == TAB_TYPE_ONE) {
                showStickyTop(FLAG_ENABLED);
            }
            // Scrolls to the adapter position of the tab's title row: tabPositions counts goods
            // data, and the header view at adapter position 0 adds 1, so title index 5 becomes
            // adapter position 6.
            if (checkSmart) {
                // 滚动操作
                int listPos = tabPositions[posIndex] + 1;
                scrollToAdapterPos(listPos);
                Logger.debug(TAG, "scrollToCategoryPos, adapter pos:" + listPos);
            }
        }
    }

    /**
     * Scrolls the list so the row at position ends just below the sticky bar. Which of three ways
     * it uses depends on where the row lies in the visible range.
     */
    private void scrollToAdapterPos(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 11921, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        scrollTargetPos = position;
        int listFirstPos = goodsLayoutManager.findFirstVisibleItemPosition();
        int listLastPos = goodsLayoutManager.findLastVisibleItemPosition();
        // A row at or above the first visible one is brought to the top with scrollToPosition;
        // scrollFlag then makes onScrolled move back down by the bar height.
        if (scrollTargetPos <= listFirstPos) {
            goodsRecyclerView.scrollToPosition(position);
            scrollFlag = FLAG_ENABLED;
            Logger.debug(TAG, " move to upper one ");
        } else if (scrollTargetPos <= listLastPos) {
            int childTop = goodsRecyclerView.getChildAt(position - listFirstPos).getTop();
            goodsRecyclerView.scrollBy(0, childTop - stickyTopTabHeight);
            Logger.debug(TAG, " move to visible one ");
        } else {
            // 跳至未加载列表Item
            goodsRecyclerView.scrollToPosition(position);
            // A row below the visible range appears only at the bottom after scrollToPosition, so
            // onScrolled first scrolls it to the top and then subtracts the bar height.
            pendingScrollDown = FLAG_ENABLED;
            scrollFlag = FLAG_ENABLED;
            Logger.debug(TAG, " move to lower one ");
        }
    }

    /**
     * Returns index unchanged; highlightRow passes its row and column through it.
     */
    private int identityPos(int index) {
        return index;
    }

    /**
     * 同步 顶部Tab面板/展开Tab面板/右侧弹窗 的选中状态
     *
     * @param fromTabType 1: 顶部     2：sticky面板收缩标题  3：sticky面板展开标题
     */
    private void syncTabSelection(int fromTabType) {
        // Copies selectedTabIndex into the grid and row views. It returns early while any of the
        // three tab containers is still empty, and resets an out-of-range index to 0 before
        // highlighting.
        if (PatchProxy.proxy(new Object[]{new Integer(fromTabType)}, this, patchRedirect, false, 11922, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (tabTagsContainer == null || tabTagsContainer.getChildCount() <= 0) {
            return;
        }
        if (stickyExpandContainer == null || stickyExpandContainer.getChildCount() <= 0) {
            return;
        }
        if (stickyTabLayout == null || stickyTabLayout.getChildCount() <= 0) {
            return;
        }
        // An index outside 0..tabCount-1 falls back to tab 0, so a stale index after a rebuild
        // highlights the first tab rather than none.
        if (selectedTabIndex < 0 || selectedTabIndex >= tabCount) {
            selectedTabIndex = DEFAULT_VALUE;
            Logger.debug(TAG, "syncTabSelectedStatus, set sel index 0");
        }
        if (tabStyle == 1) {                     // 折叠式
            highlightTopRows();
            highlightRow(expandTagsContainer);
            highlightRow(stickyExpandContainer);
        } else {                                 // 网格式
            highlightRow(tabTagsContainer);
            highlightRow(stickyExpandContainer);
        }
        // Only a tap inside an expand grid also moves the sticky TabLayout. The select fires
        // onTabSelected, whose scrollToCategory finds the index unchanged and just highlights.
        if (fromTabType == TAB_TYPE_THREE) {
            int sel = selectedTabIndex >= stickyTabLayout.getTabCount() ? DEFAULT_VALUE : selectedTabIndex;
            stickyTabLayout.getTabAt(sel).select();
            Logger.debug(TAG, "syncTabSelectedStatus, sel tab : " + sel);
            highlightTab(sel);
        }
    }

    /**
     * Gives the tab at index its icon and active text colour and clears both on every other sticky
     * tab, so exactly one tab looks selected.
     */
    public void highlightTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 11923, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (stickyTabLayout == null || stickyTabLayout.getTabCount() <= 0) {
            return;
        }
        for (int i = 0; i < stickyTabLayout.getTabCount(); i++) {
            View customView = stickyTabLayout.getTabAt(i).getCustomView();
            TextView tabTag = (TextView) customView.findViewById(R.id.tv_sticky_top_tab_tag);
            if (i == index) {
                setTabIconVisible(tabTag, FLAG_ENABLED);
                setTabTextHighlight(tabTag, FLAG_ENABLED);
            } else {
                setTabIconVisible(tabTag, FLAG_DISABLED);
                setTabTextHighlight(tabTag, FLAG_DISABLED);
            }
        }
    }

    /**
     * 滚动操作时高亮显示当前Tab标签
     *
     * @param panel Tab Panel容器
     */
    private void highlightRow(LinearLayout panel) {
        // Highlights the tab at selectedTabIndex in a four-per-row panel and clears every other
        // one, including the location icons. Rows that are not ViewGroups are skipped.
        if (PatchProxy.proxy(new Object[]{panel}, this, patchRedirect, false, 11924, new Class[]{LinearLayout.class}, void.class).isSupported) {
            return;
        }
        if (panel == null || panel.getChildCount() <= 0) {
            return;
        }
        // Tab index 6 maps to row 6 / 4 = 1 and column 6 % 4 = 2, the third item of the second
        // row.
        int selectedRow = identityPos(selectedTabIndex / MAX_TABS_PER_ROW);
        int selectedCol = identityPos(selectedTabIndex % MAX_TABS_PER_ROW);
        int rowCount = this.rowCount;
        int maxTabs = MAX_TABS_PER_ROW;
        int lastRowTabs = this.tabCount % maxTabs;
        boolean isLastRowExist = (this.tabCount % maxTabs != 0);
        for (int row = 0; row < rowCount; row++) {
            if (panel.getChildAt(row) instanceof ViewGroup) {
                ViewGroup rowTabs = (ViewGroup) panel.getChildAt(row);
                // The last row holds only tabCount % 4 items when that remainder is non-zero; 9
                // tabs give 1 item in row 2, so columns beyond the real children are not read.
                int cols = (isLastRowExist && row == rowCount - 1) ? lastRowTabs : maxTabs;
                for (int col = 0; col < cols; col++) {
                    View itemView = rowTabs.getChildAt(col);
                    TextView tabTag = (TextView) itemView.findViewById(R.id.tv_special_tab_tag);
                    ImageView location = (ImageView) itemView.findViewById(R.id.special_tabs_img);
                    if (row == selectedRow && col == selectedCol) {
                        if (tabTag != null) {
                            tabTag.setSelected(FLAG_ENABLED);
                            setTabTextHighlight(tabTag, FLAG_ENABLED);
                        }
                        if (location != null) {
                            location.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tabTag != null) {
                            tabTag.setSelected(FLAG_DISABLED);
                            setTabTextHighlight(tabTag, FLAG_DISABLED);
                        }
                        if (location != null) {
                            location.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Highlights the fold-style header row, where all tabs sit in one row, so the column equals
     * the tab index. The selected tab is also scrolled to the centre. A second row does not exist
     * in this layout and is skipped by the instanceof check.
     */
    private void highlightTopRows() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11925, new Class[0], void.class).isSupported) {
            return;
        }
        int rows = 2;
        for (int row = 0; row < rows; row++) {
            if (tabTagsContainer.getChildAt(row) instanceof ViewGroup) {
                ViewGroup rowTabs = (ViewGroup) tabTagsContainer.getChildAt(row);
                int cols = tabCount;
                for (int col = 0; col < cols; col++) {
                    View itemView = rowTabs.getChildAt(col);
                    TextView tabTag = (TextView) itemView.findViewById(R.id.tv_special_tab_tag);
                    ImageView location = (ImageView) itemView.findViewById(R.id.special_tabs_img);
                    if (col == selectedTabIndex) {
                        if (tabTag != null) {
                            tabTag.setSelected(FLAG_ENABLED);
                            setTabTextHighlight(tabTag, FLAG_ENABLED);
                            setTabIconVisible(tabTag, FLAG_ENABLED);
                            centerTab(itemView);
                        }
                    } else {
                        if (tabTag != null) {
                            tabTag.setSelected(FLAG_DISABLED);
                            setTabIconVisible(tabTag, FLAG_DISABLED);
                            setTabTextHighlight(tabTag, FLAG_DISABLED);
                        }
                    }
                }
            }
        }
    }


    /**
     * Active tabs use tabFontActiveColor, or red_b when empty; inactive tabs use tabFontColor, or
     * black_at. ColorUtils.parseColor returns the given fallback colour.
     */
    private void setTabTextHighlight(TextView tabTextView, boolean highlight) {
        if (PatchProxy.proxy(new Object[]{tabTextView, new Byte(highlight ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11926, new Class[]{TextView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (tabTextView == null) {
            return;
        }
        if (highlight) {
            if (!StringUtils.isNull(tabFontActiveColor)) {
                tabTextView.setTextColor(ColorUtils.parseColor(tabFontActiveColor, getResources().getColor(R.color.red_b)));
            } else {
                ViewUtils.setTextColorRes(getActivity(), tabTextView, R.color.red_b);
            }
        } else {
            if (!StringUtils.isNull(tabFontColor)) {
                tabTextView.setTextColor(ColorUtils.parseColor(tabFontColor, getResources().getColor(R.color.black_at)));
            } else {
                ViewUtils.setTextColorRes(getActivity(), tabTextView, R.color.black_at);
            }
        }
    }

    /**
     * Scrolls the header row so the tab's centre lines up with the screen's centre: left 600,
     * width 240 and screen 1080 give 600 + 120 - 540 = 180. Values below zero or past the end are
     * limited by the scroll view itself.
     */
    private void centerTab(View tabView) {
        if (PatchProxy.proxy(new Object[]{tabView}, this, patchRedirect, false, 11927, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (tabView == null || tabsScrollView == null) {
            return;
        }
        int currentScroll = tabsScrollView.getScrollX();
        int newScroll = tabView.getLeft() + (tabView.getWidth() / 2) - ScreenUtils.getScreenWidth(getApplicationContext()) / 2;
        if (currentScroll != newScroll) {
            tabsScrollView.scrollTo(newScroll, DEFAULT_VALUE);
        }
    }

    /**
     * 收缩展开Tab面板
     */
    private void setExpanded(boolean expand) {
        // With four or fewer tabs the sticky grid is never used, so the call does nothing. true
        // folds the grid to height 0 and shows the TabLayout; false hides the TabLayout, shows the
        // title and animates the grid open to tabsHeight.
        if (PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11928, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (tabCount <= MAX_TABS_PER_ROW) {
            return;
        }
        expanded = expand;
        if (expand) {
            expandTabsAnimate(stickyExpandContainer, SCROLL_DURATION, DEFAULT_VALUE);
            stickyExpandTitle.setVisibility(View.GONE);
            stickyTabLayout.setVisibility(View.VISIBLE);
        } else {
            stickyTabLayout.setVisibility(View.GONE);
            stickyExpandTitle.setVisibility(View.VISIBLE);
            scrollUpdateTabsAnimate(stickyExpandContainer, SCROLL_DURATION, tabsHeight);
        }
    }

    /**
     * 展开面板动画
     *
     * @param target
     * @param duration
     * @param toHeight
     */
    private void scrollUpdateTabsAnimate(@NonNull View target, final int duration, final int toHeight) {
        // Opens a panel by animating its layout height from 0 to toHeight with an accelerating
        // curve. The dim overlay appears first and the panel becomes visible when the animation
        // starts, so it is never shown at its old height.
        if (PatchProxy.proxy(new Object[]{target, new Integer(duration), new Integer(toHeight)}, this, patchRedirect, false, 11929, new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        Logger.debug(TAG, "expand, pre height: " + DEFAULT_VALUE + ", target height: " + toHeight);
        expandingBgView.setVisibility(View.VISIBLE);
        final View panel = target;
        ValueAnimator animator = ValueAnimator.ofInt(DEFAULT_VALUE, toHeight);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 11974, new Class[]{Animator.class}, void.class).isSupported) {
                    return;
                }
                panel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, patchRedirect, false, 11975, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                    return;
                }
                panel.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                panel.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * 收起Tab面板
     *
     * @param target
     * @param duration
     * @param toHeight
     */
    private void expandTabsAnimate(@NonNull View target, final int duration, final int toHeight) {
        // Folds a panel by animating its height from the current height down to toHeight with a
        // decelerating curve, then hides it when the animation ends. The dim overlay is removed at
        // once, not after the animation.
        if (PatchProxy.proxy(new Object[]{target, new Integer(duration), new Integer(toHeight)}, this, patchRedirect, false, 11930, new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        final View panel = target;
        int start = panel.getHeight();
        // Runs only when the current height is not below the target; a panel already smaller than
        // toHeight is left as it is, without hiding it.
        if (start >= toHeight) {
            expandingBgView.setVisibility(View.GONE);
            ValueAnimator animator = ValueAnimator.ofInt(start, toHeight);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 11976, new Class[]{Animator.class}, void.class).isSupported) {
                        return;
                    }
                    panel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (PatchProxy.proxy(new Object[]{valueAnimator}, this, patchRedirect, false, 11977, new Class[]{ValueAnimator.class}, void.class).isSupported) {
                        return;
                    }
                    panel.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                    panel.requestLayout();
                }
            });
            animator.start();
        }
    }

    /**
     * 添加分隔线
     *
     * @param container
     * @param num
     * @param dividerWidth
     * @param dividerHeight
     */
    private boolean addDivider(@NonNull ViewGroup container, int num, int dividerWidth, int dividerHeight) {
        // Adds a black_e divider of the given size to the container and returns true; when the
        // count, width or height is 0 it adds nothing and returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(num), new Integer(dividerWidth), new Integer(dividerHeight)}, this, patchRedirect, false, 11931, new Class[]{ViewGroup.class, int.class, int.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (num == 0 || dividerWidth == 0 || dividerHeight == 0) {
            return FLAG_DISABLED;
        }
        View divider = new View(getActivity());
        ViewUtils.setBackgroundRes(divider, R.color.black_e);
        container.addView(divider, new ViewGroup.LayoutParams(dividerWidth, dividerHeight));
        return FLAG_ENABLED;
    }

    /**
     * 标题展开箭头动画
     *
     * @param expand
     */
    private void rotateArrow(boolean expand) {
        // Turns the header arrow to 180 degrees when true and back to 0 when false, through
        // headerArrowAnimator, which bindListeners creates.
        if (PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11932, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        rotateAnimator(headerArrowAnimator, expand);
    }

    /**
     * Both rotations are absolute, so repeated calls with the same flag leave the arrow where it
     * is instead of spinning it further.
     */
    private void rotateAnimator(@NonNull ViewPropertyAnimator animator, boolean expand) {
        if (PatchProxy.proxy(new Object[]{animator, new Byte(expand ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11933, new Class[]{ViewPropertyAnimator.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (expand) {
            animator.setDuration(SCROLL_DURATION).rotation(180).start();
        } else {
            animator.setDuration(SCROLL_DURATION).rotation(0).start();
        }
    }

    /**
     * Reloads page 1 with coupon category 0 for the current brandAreaId; the refresh indicator is
     * started only for a user pull.
     */
    private void refreshData(boolean showRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(showRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11934, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (showRefresh) {
            refreshLayout.setRefreshing(FLAG_ENABLED);
            refreshHeader.startRefreshAnimation();
        }
        loadData(showRefresh, brandAreaId, 1, DEFAULT_VALUE);
    }

    /**
     * 监听
     */
    private void bindListeners() {
        // Wires every listener that outlives a single data load. Tab views are rebuilt on each
        // load, but these listeners sit on views created once, so they are bound only here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11935, new Class[0], void.class).isSupported) {
            return;
        }
        // The back-to-top button hides itself and resets the list and tabs through backToTop.
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTopClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11978, new Class[0], void.class).isSupported) {
                    return;
                }
                mEcoKeyTopView.hide();
                backToTop();
            }
        });
        // A pull on the refresh layout reloads with the refresh indicator and the toast-on-offline
        // behaviour of loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11979, new Class[0], void.class).isSupported) {
                    return;
                }
                refreshData(FLAG_ENABLED);
            }
        });
        loadingView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$19", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$19", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11980, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$19", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // A tap retries only when the loading view is not already in status 111101; it
                // sets that status before reloading so repeated taps start one request.
                if (loadingView.getStatus() != 111101) {
                    loadingView.setStatus(111101);
                    refreshData(FLAG_DISABLED);
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$19", this, "onClick", new Object[]{view}, "V");
            }
        });
        View downArrowLayout = stickyDownArrowLayout;
        ImageView arrowImage = (ImageView) downArrowLayout.findViewById(R.id.ic_arrow_down);
        // Both the sticky arrow and the dim overlay use this one animator, so their rotations
        // share state.
        final ViewPropertyAnimator arrowAnimator = arrowImage.animate();
        stickyArrowAnimator = arrowAnimator;
        downArrowLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$20", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$20", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11983, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$20", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // The grid is closed when it is not visible, so the arrow turns to 180 and
                // setExpanded(false) opens it; when open, the opposite happens.
                boolean isExpand = stickyExpandContainer.getVisibility() != View.VISIBLE;
                rotateAnimator(arrowAnimator, isExpand);
                setExpanded(!isExpand);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$20", this, "onClick", new Object[]{view}, "V");
            }
        });

        View expandDownArrowLayout = expandTabDownArrow;
        final ImageView expandArrowImage = (ImageView) expandDownArrowLayout.findViewById(R.id.image_down_arrow);
        // Created only once, so rebinding keeps the animator that rotateArrow already uses.
        if (headerArrowAnimator == null) {
            headerArrowAnimator = expandArrowImage.animate();
        }
        expandDownArrowLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$21", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$21", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11984, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$21", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // Toggles the fold-style popup. The scrolling row is swapped for the title, and
                // the popup drops from the arrow shifted up by 42 dp so it covers the header row.
                // In grid style the popup is null and the tap does nothing.
                if (tagsPopupWindow != null) {
                    if (!tagsPopupWindow.isShowing()) {
                        tabsScrollView.setVisibility(View.GONE);
                        expandTabTitle.setVisibility(View.VISIBLE);
                        rotateArrow(FLAG_ENABLED);
                        tagsPopupWindow.showAsDropDown(expandTabDownArrow, 0, -ScreenUtils.dp2px(getApplicationContext(), 42.0F));
                    } else {
                        tagsPopupWindow.dismiss();
                    }
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$21", this, "onClick", new Object[]{view}, "V");
            }
        });
        // Tapping the dim overlay folds the sticky grid and turns the arrow back, just like
        // tapping the arrow while the grid is open.
        expandingBgView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$22", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$22", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11985, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$22", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                arrowAnimator.setDuration(SCROLL_DURATION).rotation(0).start();
                setExpanded(FLAG_ENABLED);
                expandingBgView.setVisibility(View.GONE);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$22", this, "onClick", new Object[]{view}, "V");
            }
        });
        stickyTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11986, new Class[]{TabLayout.Tab.class}, void.class).isSupported) {
                    return;
                }
                // The first selection after resetTabs comes from selectFirstTab. It only records
                // index 0 and clears any leftover selected view, without scrolling the list.
                if (!tabSelectedInit) {     // 初始化Prop
                    tabSelectedInit = FLAG_ENABLED;
                    selectedTabIndex = DEFAULT_VALUE;
                    Logger.debug(TAG, "onTabSelected, set sel index 0");
                    if (selectedTabView != null) {
                        selectedTabView.setSelected(FLAG_DISABLED);
                    }
                } else {
                    boolean check = FLAG_ENABLED;
                    // A selection made by code (backToTop, selectTabByIndex) consumes
                    // programmaticSelect and updates the tab views without scrolling; a user tap
                    // scrolls the list to the tab's title.
                    if (programmaticSelect) {
                        programmaticSelect = FLAG_DISABLED;
                        check = FLAG_DISABLED;
                    }
                    scrollToCategory(getTabTagView(tab), TAB_TYPE_STICKY, check);
                    // Cleared after every selection, so only a selection started by
                    // selectTabByIndex is seen with the flag set while it is handled.
                    tabClickedBySlide = FLAG_DISABLED;
                    highlightTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Drives the sticky bar, the back-to-top button, scroll corrections after tab jumps and
        // the scroll-driven tab selection.
        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 11987, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle boundary is tracked: leaving idle records the new state and
                // returning to idle resets it. A dragging-to-settling change keeps the dragging
                // value.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = newState;
                } else if (scrollState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;
                }
                Logger.debug(TAG, " scroll state update " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 11988, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug(TAG, "onScrolled, dy " + dy + ", state :" + scrollState);
                int firstVisibleItem = goodsLayoutManager.findFirstVisibleItemPosition();
                boolean consume = false;
                // While the header is still the first visible item, its bottom edge decides
                // whether the sticky bar is shown; this runs only while the finger is dragging and
                // skips the tab check for this callback.
                if (firstVisibleItem == 0) {        // 到达了顶部

                    View itemView = goodsLayoutManager.findViewByPosition(firstVisibleItem);
                    if (itemView != null) {
                        int topThreshold = goodsLayoutManager.getDecoratedBottom(itemView);
                        Logger.debug(TAG, " check first visible pos: " + firstVisibleItem + ", bottom: " + topThreshold);
                        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            scrollUpdateStickyTopTab(topThreshold);
                            consume = FLAG_ENABLED;
                        }
                    }
                } else {
                    // Once the header has scrolled away, the first drag callback shows the sticky
                    // bar if it is hidden.
                    if (stickyTopContainer.getVisibility() != View.VISIBLE && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        showStickyTop(FLAG_ENABLED);
                        consume = FLAG_ENABLED;
                    }
                }
                // The first onScrolled with dy 0 comes from a layout pass. Its last visible
                // position times two becomes the threshold: positions 0..5 on screen give 10, and
                // anything at or below 2 becomes 4.
                if (!scrollRecorded && dy == 0) {
                    scrollRecorded = FLAG_ENABLED;
                    keyTopThreshold = goodsLayoutManager.findLastVisibleItemPosition() * 2;
                    if (keyTopThreshold <= 2) {
                        keyTopThreshold = 4;
                    }
                }
                if (goodsLayoutManager.findLastVisibleItemPosition() >= keyTopThreshold) {
                    mEcoKeyTopView.show();
                } else {
                    mEcoKeyTopView.hide();
                }
                // Finishes a jump to a row that was below the screen. The flag is cleared before
                // scrollBy, and the row is scrolled to the top only when it is now among the
                // laid-out children.
                if (pendingScrollDown) {
                    pendingScrollDown = FLAG_DISABLED;
                    int offset = scrollTargetPos - goodsLayoutManager.findFirstVisibleItemPosition();
                    if (offset >= 0 && offset < goodsRecyclerView.getChildCount()) {
                        int moveTo = goodsRecyclerView.getChildAt(offset).getTop();
                        goodsRecyclerView.scrollBy(0, moveTo);
                        consume = FLAG_ENABLED;
                    }
                }
                // Shifts the content down by the sticky bar height after a jump and skips the tab
                // check for this callback, so the jump does not reselect a tab from an in-between
                // position. The flag is cleared before scrollBy, so the callback that scrollBy
                // triggers does not shift again.
                if (scrollFlag) {
                    scrollFlag = FLAG_DISABLED;
                    goodsRecyclerView.scrollBy(0, -1 * stickyTopTabHeight);
                } else {
                    // 检查列表当前位置归属
                    if (!consume && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        // Only scrolling by the user or a fling, which leaves scrollState
                        // non-idle, updates the tab; callbacks already handled above are excluded
                        // through consume.
                        checkAndUpdateSelector();
                    }
                }
            }
        });
    }

    /**
     * Picks the tab whose title row has reached the sticky bar and selects it without scrolling.
     * It runs only while the sticky TabLayout is visible and the first visible position is past 1.
     * listPos is compared directly with tabPositions entries. When it is not a title, the next
     * position is tried instead; with tabPositions {0, 5, 12}, a first visible of 5 is a title and
     * 7 leads to 8, which is not.
     */
    private void checkAndUpdateSelector() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11936, new Class[0], void.class).isSupported) {
            return;
        }
        if (stickyTabLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        checkingSelector = FLAG_ENABLED;
        int listPos = goodsLayoutManager.findFirstVisibleItemPosition();
        Logger.debug(TAG, "checkAndUpdateSelector " + listPos);
        if (listPos > 1) {
            int offset = 0;
            if (isTabPosition(listPos)) {
                offset = 1;
            } else {
                offset = 2;
            }
            listPos += offset - 1;
            boolean isTitle = isTabPosition(listPos);
            Logger.debug(TAG, "checkAndUpdateSelector , is tab title: " + isTitle + ", list pos: " + listPos);
            if (isTitle) {
                int tabIndex = tabIndexOf(listPos);
                int lastSel = stickyTabLayout.getSelectedTabPosition();
                // If the row after the title still starts below one tab row's height, the title
                // has not reached the bar, so the previous tab stays current: a top of 150 px with
                // a trigger of 100 px moves from tab 1 back to tab 0.
                View itemView = goodsLayoutManager.findViewByPosition(listPos + 1);
                if (itemView != null) {
                    if (itemView.getTop() > stickyTriggerHeight) {
                        tabIndex -= 1;
                    }
                    Logger.debug(TAG, "checkAndUpdateSelector , new index: " + tabIndex + ", old index: " + lastSel);
                    if (tabIndex != lastSel && tabIndex >= 0 && tabIndex < stickyTabLayout.getTabCount()) {
                        Logger.debug(TAG, "tab selector, switch to : " + tabIndex);
                        selectTabByIndex(tabIndex);
                    }
                }
            }
            int lastItem = goodsLayoutManager.findLastVisibleItemPosition();
            Logger.debug(TAG, "checkAndUpdateSelector last visible : " + lastItem + ", counts: " + concatAdapter.getItemCount());
            // When the last adapter item, the footer, is visible, the last tab is selected even if
            // its title never reached the bar, because the list cannot scroll further.
            if (lastItem >= concatAdapter.getItemCount() - 1) {
                selectTabByIndex(stickyTabLayout.getTabCount() - 1);
            }
        }
        checkingSelector = FLAG_DISABLED;
    }

    /**
     * Linear scan of tabPositions for pos.
     */
    private boolean isTabPosition(int pos) {
        boolean isTitle = FLAG_DISABLED;
        int len = tabPositions.length;
        for (int i = 0; i < len; i++) {
            if (pos == tabPositions[i]) {
                isTitle = FLAG_ENABLED;
                break;
            }
        }
        return isTitle;
    }

    /**
     * Index of pos in tabPositions, or 0 when it is not a title position.
     */
    private int tabIndexOf(int pos) {
        int index = 0;
        for (int i : tabPositions) {
            if (i == pos) {
                return index;
            }
            index++;
        }
        return DEFAULT_VALUE;
    }

    /**
     * Selects a tab in response to list scrolling. Invalid indices become 0. Nothing happens
     * unless the sticky TabLayout is visible and the index differs from the selected one. The
     * flags are set before clickTabView so onTabSelected skips the list scroll and statistics
     * record "slide".
     */
    private void selectTabByIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 11937, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (index < 0 || index >= stickyTabLayout.getTabCount()) {
            index = DEFAULT_VALUE;
        }
        if (stickyTabLayout.getVisibility() == View.VISIBLE && index != stickyTabLayout.getSelectedTabPosition()) {
            programmaticSelect = FLAG_ENABLED;
            tabClickedBySlide = FLAG_ENABLED;
            trigger = VALUE_SLIDE;
            clickTabView(index);
            Logger.debug(TAG, "scrollUpdateStickyTopSelector, sel tab : " + index);
            highlightTab(index);
        }
    }

    /**
     * Selects by clicking the tab's text view rather than calling select, so the selection takes
     * the same listener path as a finger tap; a missing tab or view does nothing.
     */
    private void clickTabView(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 11938, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        TabLayout.Tab tab = stickyTabLayout.getTabAt(index);
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                View tabTag = tabView.findViewById(R.id.tv_sticky_top_tab_tag);
                if (tabTag != null) {
                    tabTag.performClick();
                }
            }
        }
    }

    /**
     * scrollY is the header's bottom edge. The bar is shown once that edge is at or above one tab
     * row's height from the top and hidden again below it; for a 100 px trigger, 80 shows and 120
     * hides. Nothing happens before onGlobalLayout has measured the rows.
     */
    private void scrollUpdateStickyTopTab(int scrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 11939, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (stickyTriggerHeight <= 0) {
            return;
        }
        Logger.debug(TAG, "scrollUpdateStickyTopTab, new scroll y " + scrollY);
        boolean shown = stickyTopContainer.getVisibility() == View.VISIBLE;
        boolean showTrigger = scrollY <= stickyTriggerHeight;
        if (!shown && showTrigger) {
            Logger.debug(TAG, "scrollUpdateStickyTopTab, show sticky");
            showStickyTop(FLAG_ENABLED);
        } else if (shown && !showTrigger) {
            Logger.debug(TAG, "scrollUpdateStickyTopTab, hide sticky");
            showStickyTop(FLAG_DISABLED);
        }
    }

    /**
     * Shows or hides the sticky bar only on an actual visibility change. Showing applies the tab
     * colours, adds the expand arrow for more than one row and selects the current tab, clamped to
     * 0.
     */
    private void showStickyTop(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11940, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        boolean isChanged = FLAG_DISABLED;
        if (show && stickyTopContainer.getVisibility() != View.VISIBLE) {
            if (rowCount > 1) {
                stickyDownArrowLayout.setVisibility(View.VISIBLE);
            }
            stickyTopContainer.setVisibility(View.VISIBLE);
            if (!StringUtils.isNull(tabBgColor)) {
                stickyTopContainer.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
                stickyDownArrowLayout.setBackgroundColor(ColorUtils.parseColor(tabBgColor, getResources().getColor(R.color.white_an)));
            } else {
                ViewUtils.setBackgroundRes(stickyDownArrowLayout, R.drawable.apk_all_white);
                ViewUtils.setBackgroundRes(stickyTopContainer, R.drawable.apk_all_white);
            }
            int selected = selectedTabIndex == -1 ? DEFAULT_VALUE : selectedTabIndex;
            if (selected < 0 || selected >= stickyTabLayout.getTabCount()) {
                selected = DEFAULT_VALUE;
            }
            // The first show of a tab set defers the selection by 100 ms through stickyHandler;
            // later shows select at once.
            if (!stickyShowPending) {       // 等待View重绘
                stickyShowPending = FLAG_ENABLED;
                stickyHandler.sendEmptyMessageDelayed(DEFAULT_VALUE, MESSAGE_DELAY_MS);
            } else {
                stickyTabLayout.getTabAt(selected).select();
                highlightTab(selected);
                Logger.debug(TAG, "showStickyTop 0, sel tab  : " + selected);
            }
            isChanged = FLAG_ENABLED;
        } else if (!show && stickyTopContainer.getVisibility() == View.VISIBLE) {
            stickyDownArrowLayout.setVisibility(View.GONE);
            stickyTopContainer.setVisibility(View.GONE);
            isChanged = FLAG_ENABLED;
        }
        if (isChanged) {
            Logger.debug(TAG, " showStickyTop, shown: " + show);
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar7() {
        // Sets up the title bar with a back button and a share action; the bar is hidden when
        // isShowTitlebar is false, and the back button follows isShowBackButton.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11941, new Class[0], void.class).isSupported) {
            return;
        }
        titleBarCommon.setCustomTitleBar(-1);
        titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_back)
                .setTitle(title);
        ViewUtils.setBackgroundRes(titleBarCommon, R.color.white_an);
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$26", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$26", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11990, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$26", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                getActivity().onBackPressed();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$26", this, "onClick", new Object[]{view}, "V");
            }
        });
        titleBarCommon.setRightTextViewString(getResources().getString(R.string.eco_title_share))
                .setRightTextListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View view) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$27", this, "onClick", new Object[]{view}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$27", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11991, new Class[]{View.class}, void.class).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$27", this, "onClick", new Object[]{view}, "V");
                            return;
                        }
                        // The share URL carries the brand area id, the current title, the route
                        // path and a type that depends on whether the area has category tabs.
                        MobclickAgent.onEvent(getActivity(), "zc-djfx");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(KEY_BRAND_AREA_ID, "" + brandAreaId);
                        params.put("title", "" + titleBarCommon.getTitle());
                        params.put("uriPath", "sale/session");
                        params.put("type", hasBrandTabs ? "new_item_list" : "item_list");
                        String url = "meiyouecoshare:///" + EcoUrlUtils.buildParams(params, FLAG_DISABLED);
                        EcoShareUtils.share(getActivity(), url);
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.special.SpecialTabCategoryMainFragment$27", this, "onClick", new Object[]{view}, "V");
                    }
                });
        if (!isShowTitlebar) {
            titleBarCommon.setVisibility(View.GONE);
        }
        ViewUtils.setVisible(titleBarCommon.getIvLeft(), isShowBackButton);
    }

    /**
     * 初始化HeaderView
     */
    private void initHeaderView() {
        // Inflates the header that becomes concatAdapter's header view: banners, tag, timers,
        // description, a horizontal coupon list and the tab area. The flash-sale timer is created
        // right after its container is found, because initFlashTimer needs timerBottomContainer.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11942, new Class[0], void.class).isSupported) {
            return;
        }
        headerLayout = (LinearLayout) inflater.inflate(R.layout.layout_header_special_tab_category, null);
        headerImageContainer = (LinearLayout) headerLayout.findViewById(R.id.layout_special_tab_header_img);
        topTagView = (TextView) headerLayout.findViewById(R.id.tv_header_top_tag);
        timerLayout = headerLayout.findViewById(R.id.layout_special_tab_timer);
        timerTipsView = (TextView) headerLayout.findViewById(R.id.tv_header_timer_tips);
        timerBottomContainer = (LinearLayout) headerLayout.findViewById(R.id.layout_header_timer_bottom);
        oldStyleTimerView = (EcoTimeTextView) headerLayout.findViewById(R.id.timer_view_old_style);
        descriptionView = (SynopsisExtendTextView) headerLayout.findViewById(R.id.header_special_tab_description);
        initFlashTimer();
        couponsContainer = (LinearLayout) headerLayout.findViewById(R.id.layout_special_tab_coupons);
        couponsContainer.setVisibility(View.GONE);
        couponRecyclerView = (RecyclerView) headerLayout.findViewById(R.id.header_coupon_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, FLAG_DISABLED);
        couponRecyclerView.setLayoutManager(linearLayoutManager);
        couponRecyclerView.setAdapter(couponAdapter);
        tabsScrollView = (HorizontalScrollView) headerLayout.findViewById(R.id.horizontal_scrollview);
        expandTabTitle = (TextView) headerLayout.findViewById(R.id.layout_expand_tab_title);
        expandTabTitle.setVisibility(View.GONE);
        expandTabDownArrow = headerLayout.findViewById(R.id.layout_expand_tab_down_arrow);
        expandTabDownArrow.setVisibility(View.GONE);
        downArrowImage = (ImageView) headerLayout.findViewById(R.id.image_down_arrow);
        headContentDivider = (View) headerLayout.findViewById(R.id.head_content_divide);
        tabTagsContainer = (LinearLayout) headerLayout.findViewById(R.id.layout_special_tab_tags);
        // Recomputes tab heights after every layout of the tab container while rows exist. In fold
        // style the container holds one row, so its height times rowCount estimates the full grid;
        // in grid style the measured height is the full grid.
        tabTagsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11992, new Class[0], void.class).isSupported) {
                    return;
                }
                if (rowCount <= 0) {
                    return;
                }
                if (tabStyle == 1) {
                    tabsHeight = tabTagsContainer.getMeasuredHeight() * rowCount;
                } else {
                    tabsHeight = tabTagsContainer.getMeasuredHeight();
                }
                // One row's height: a grid of 3 rows measuring 300 px gives 100 px.
                stickyTriggerHeight = tabsHeight / rowCount;
                // stickyY starts at the container's top and moves to the top of its last row when
                // that is lower; y 500, height 300 and 3 rows give 500 + 300 - 100 = 700.
                int minStickyY = stickyY = (int) tabTagsContainer.getY();
                int separator = stickyY + tabsHeight - tabsHeight / rowCount;
                if (separator > minStickyY) {
                    stickyY = separator;
                }
            }
        });
        concatAdapter.addHeaderView(headerLayout);
    }

    /**
     * Waits for both data callbacks, since the choice of timer needs hasBrandTabs from the list
     * and the times from the header data. The timer separator always ends up hidden.
     */
    private void updateTimerView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11943, new Class[0], void.class).isSupported) {
            return;
        }
        if (dataLoadCount < 2 || goodsModel == null) {
            return;
        }
        // Areas with tabs use the flash-sale timer layout, whose background is a timer image, a
        // colour or white in that order. Areas without tabs use the old-style countdown.
        if (isTimer) {
            if (hasBrandTabs) {
                timerLayout.setVisibility(View.VISIBLE);
                oldStyleTimerView.setVisibility(View.GONE);
                if (!StringUtils.isNull(goodsModel.brand_area_timer_image)) {
                    loadTabBackground(goodsModel.brand_area_timer_image, timerLayout, FLAG_ENABLED);
                } else if (!StringUtils.isNull(goodsModel.brand_area_timer_bg_color)) {
                    timerLayout.setBackgroundColor(ColorUtils.parseColor(goodsModel.brand_area_timer_bg_color, getResources().getColor(R.color.white_an)));
                } else {
                    ViewUtils.setBackgroundRes(timerLayout, R.color.white_an);
                }
                updateTimerState(isTimer, goodsModel.now_time, goodsModel.brand_area_end_time);
            } else {        // 无分类Tab
                timerLayout.setVisibility(View.GONE);
                oldStyleTimerView.setVisibility(View.VISIBLE);
                updateDownTimer(isTimer, goodsModel.now_time, goodsModel.brand_area_end_time);
            }
            headerLayout.findViewById(R.id.view_separator_top_timer).setVisibility(View.GONE);
        } else {
            timerLayout.setVisibility(View.GONE);
            oldStyleTimerView.setVisibility(View.GONE);
            headerLayout.findViewById(R.id.view_separator_top_timer).setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the timer id, key and view inside timerBottomContainer; later calls
     * reset the existing timer under the same id and key instead of creating another.
     */
    private void initFlashTimer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11944, new Class[0], void.class).isSupported) {
            return;
        }
        if (flashSaleTimer == null) {
            FlashSaleTimerManager manager = FlashSaleTimerManager.getInstance();
            LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timerParams.gravity = Gravity.TOP;
            timerId = manager.createTimerId(getActivity(), "");
            timerKey = manager.createTimerKey(getActivity(), "special_tab_header_timer");
            flashSaleTimer = manager.createTimerView(getActivity(), timerId, FlashSaleTimerView.TimerStyle.TIMER_WITH_WORD_SEPARATOR, timerBottomContainer, timerParams, timerKey);
        } else {
            FlashSaleTimerManager.getInstance().resetTimer(timerId, timerKey, FLAG_DISABLED, FLAG_ENABLED);
        }
    }

    /**
     * Resets or creates the timer first, then starts the countdown for the given number of
     * milliseconds under this page's id and key.
     */
    private void startTimer(long mlescondsCountDown) {
        if (PatchProxy.proxy(new Object[]{new Long(mlescondsCountDown)}, this, patchRedirect, false, 11945, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        initFlashTimer();
        FlashSaleTimerManager.getInstance().startTimer(timerId, timerKey, mlescondsCountDown, 100);
    }

    /**
     * nowTime and endTime are in seconds, as the conversion to Date shows. A positive gap starts
     * the countdown in milliseconds: 3600 s left gives 3,600,000 ms. A gap of zero or less hides
     * the timer layout.
     */
    private void updateTimerState(boolean isTimer, long nowTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTimer ? (byte) 1 : (byte) 0), new Long(nowTime), new Long(endTime)}, this, patchRedirect, false, 11946, new Class[]{boolean.class, long.class, long.class}, void.class).isSupported) {
            return;
        }
        if (isTimer) {
            if (endTime - nowTime > 0) {
                Date endDate = new Date(endTime * 1000);
                Date nowDate = new Date(nowTime * 1000);
                Logger.debugMessage("timer, end date: " + endDate.toString() + ", now date: " + nowDate.toString());
                updateTimerSeparators();
                timerTipsView.setText(getResources().getString(R.string.count_down_top_tips));
                startTimer((endTime - nowTime) * 1000);
                timerLayout.setVisibility(View.VISIBLE);
                headerLayout.findViewById(R.id.view_separator_top_timer).setVisibility(View.GONE);
            } else {
                timerLayout.setVisibility(View.GONE);
                headerLayout.findViewById(R.id.view_separator_top_timer).setVisibility(View.GONE);
            }
        } else {
            timerLayout.setVisibility(View.GONE);
            headerLayout.findViewById(R.id.view_separator_top_timer).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the remaining time in seconds straight to the old-style view; nothing happens when
     * isTimer is false.
     */
    private void updateDownTimer(boolean isTimer, long nowTime, long endTime) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTimer ? (byte) 1 : (byte) 0), new Long(nowTime), new Long(endTime)}, this, patchRedirect, false, 11947, new Class[]{boolean.class, long.class, long.class}, void.class).isSupported) {
            return;
        }
        if (isTimer) {
            oldStyleTimerView.setTimerType(2);
            oldStyleTimerView.setDownTime(endTime - nowTime);
        }
    }

    /**
     * 更新竖线颜色
     */
    private void updateTimerSeparators() {
        // Looks up separator ids view_vertical_middle_line_0 to _8 by name and gives each one that
        // exists either the brand background image or white.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11948, new Class[0], void.class).isSupported) {
            return;
        }
        if (headerLayout == null) {
            return;
        }
        boolean hasBgImage = !TextUtils.isEmpty(brandBgImage);
        int maxLine = 9;
        for (int i = DEFAULT_VALUE; i < maxLine; i++) {
            int splitLineId = getResources().getIdentifier("view_vertical_middle_line_" + i, "id", getContext().getPackageName());
            View splitLine = headerLayout.findViewById(splitLineId);
            if (splitLine != null) {        // 竖线分隔
                if (hasBgImage) {
                    Logger.debug(TAG, " timer vertical separator use brand bg");
                    loadTabBackground(brandBgImage, splitLine, FLAG_DISABLED);
                } else {
                    Logger.debug(TAG, " timer vertical separator use default white a");
                    ViewUtils.setBackgroundRes(splitLine, R.color.white_an);
                }
            }
        }
    }

    /**
     * 请求并设置优惠券Widget
     */
    private void updateCoupons(List<CouponTabModel.Coupon> coupons) {
        // Shows the coupon strip with its separator for a non-empty list, copying the coupons into
        // a new list so the adapter does not hold the caller's list; an empty or null list hides
        // both.
        if (PatchProxy.proxy(new Object[]{coupons}, this, patchRedirect, false, 11949, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (couponAdapter == null) {
            couponAdapter = new CouponHeaderAdapter(getActivity(), null);
            couponAdapter.setFragment(this);
        }
        if (coupons != null && coupons.size() > 0) {
            couponsContainer.setVisibility(View.VISIBLE);
            headerLayout.findViewById(R.id.view_separator_top_coupons).setVisibility(View.VISIBLE);
            LinkedList<CouponTabModel.Coupon> limitedCoupons = new LinkedList<>();
            limitedCoupons.addAll(coupons);
            couponAdapter.setCouponParams(brandAreaId, couponCategoryId);
            couponAdapter.setData(limitedCoupons);
        } else {
            couponsContainer.setVisibility(View.GONE);
            headerLayout.findViewById(R.id.view_separator_top_coupons).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the brand header data. Every call hides the refresh indicator and sets showTab false
     * first, so a null model also leaves the tab flag off. The tab colours and style are stored
     * before buildTabNames, so tabs built from this call use the new values.
     */
    @Override
    public void updateBrandCommonData(SpecialGoodsModel goodsModel) {
        if (PatchProxy.proxy(new Object[]{goodsModel}, this, patchRedirect, false, 11950, new Class[]{SpecialGoodsModel.class}, void.class).isSupported) {
            return;
        }
        hideRefreshing();
        showTab = FLAG_DISABLED;
        if (goodsModel != null) {
            Logger.debug(TAG, "updateBrandCommonData");
            this.goodsModel = goodsModel;
            dataLoadCount++;
            listStyle = goodsModel.list_style;
            goodsAdapter.setListStyle(goodsModel.list_style);
            brandBgImage = goodsModel.brand_area_bg_image;
            if (presenter != null) {
                presenter.getPageInfo().setBgImage(brandBgImage);
                presenter.getPageInfo().setTitleBgColor(goodsModel.brand_area_title_bg_color);
                presenter.getPageInfo().setTitleColor(goodsModel.brand_area_title_color);
            }
            // Coupons appear only when the area hides its tabs and the first coupon tab has
            // coupons; the coupon list is reused and cleared on each call.
            showTab = !goodsModel.is_hide_tab;
            if (coupons == null) {
                coupons = new ArrayList<CouponTabModel.Coupon>();
            } else {
                coupons.clear();
            }
            if (!showTab && goodsModel.coupon_tabs != null && goodsModel.coupon_tabs.size() > 0) {
                if (goodsModel.coupon_tabs.get(0) != null && goodsModel.coupon_tabs.get(0).coupon_list != null && goodsModel.coupon_tabs.get(0).coupon_list.size() > 0) {
                    couponCategoryId = goodsModel.coupon_tabs.get(0).coupon_category_id;
                    coupons.addAll(goodsModel.coupon_tabs.get(0).coupon_list);
                    updateCoupons(coupons);
                }
            } else if (showTab) {
                couponsContainer.setVisibility(View.GONE);
            }
            // Falls back to a fixed category title when the area name is empty.
            String title = !TextUtils.isEmpty(goodsModel.brand_area_name) ? goodsModel.brand_area_name : "分类专场";
            titleBarCommon.setTitle(title);
            if (banners == null) {
                banners = new ArrayList<List<HeadPicModel>>();
            } else {
                banners.clear();
            }
            banners.addAll(goodsModel.multiple_banner_list);
            updateHeaderImages(goodsModel.multiple_banner_list);
            if (!TextUtils.isEmpty(goodsModel.top_tag)) {
                topTagView.setText(goodsModel.top_tag);
                topTagView.setVisibility(View.VISIBLE);
                headerLayout.findViewById(R.id.view_separator_top_tag).setVisibility(View.VISIBLE);
            } else {
                topTagView.setVisibility(View.GONE);
                headerLayout.findViewById(R.id.view_separator_top_tag).setVisibility(View.GONE);
            }
            String description = !TextUtils.isEmpty(goodsModel.brand_area_description) ? goodsModel.brand_area_description : "";
            if (!TextUtils.isEmpty(description)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setArrowText(description);
                headerLayout.findViewById(R.id.view_separator_top_description).setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
                headerLayout.findViewById(R.id.view_separator_top_description).setVisibility(View.GONE);
            }
            // Stored before updateTimerView, which reads it; the timer still waits until both data
            // callbacks have arrived.
            isTimer = goodsModel.is_timer;
            updateTimerView();
            updateNextBrand(goodsModel.next_brand_area_id, goodsModel.next_brand_area_redirect_url);
            // Missing colour strings become safe strings, so later checks with StringUtils.isNull
            // choose the built-in colours.
            bgColor = StringUtils.toSafeString(goodsModel.brand_area_bg_color);
            tabBgColor = StringUtils.toSafeString(goodsModel.brand_area_tab_bg_color);
            tabFontColor = StringUtils.toSafeString(goodsModel.brand_area_tab_font_color);
            tabFontActiveColor = StringUtils.toSafeString(goodsModel.brand_area_tab_font_active_color);
            tabIconUrl = goodsModel.brand_area_tab_icon_url;
            titleBgColor = StringUtils.toSafeString(goodsModel.brand_area_title_bg_color);
            titleColor = StringUtils.toSafeString(goodsModel.brand_area_title_color);
            tabStyle = goodsModel.tab_show_style;
            if (!StringUtils.isNull(bgColor)) {
                int color = ColorUtils.parseColor(bgColor, getResources().getColor(R.color.black_f));
                goodsRecyclerView.setBackgroundColor(color);
            } else {
                ViewUtils.setBackgroundRes(goodsRecyclerView, R.drawable.bottom_bg);
            }
            // Both calls return early until the list data has also arrived, so only the second of
            // the two callbacks builds the tabs or the child fragment.
            showNonTabContent();
            buildTabNames();
        }
    }

    /**
     * Applies the tab and goods data. A null model is ignored without counting as an arrival, so
     * the gated work keeps waiting.
     */
    @Override
    public void updateListData(SpecialTabModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 11951, new Class[]{SpecialTabModel.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        Logger.debug(TAG, " updateListData, begin");
        this.tabModel = model;
        hasBrandTabs = (model.brand_area_tab_list != null && model.brand_area_tab_list.size() > 0);
        dataLoadCount++;
        // Chooses the tab list or the child container before the timer decision, which depends on
        // hasBrandTabs.
        switchTabMode(hasBrandTabs ? 1 : 2);
        updateTimerView();
        if (hasBrandTabs) {     // 分类Tab
            // tabTags is refilled on every load, so the tab views built next always match this
            // response.
            if (tabTags == null) {
                tabTags = new ArrayList<SpecialTabModel.TabTagModel>();
            } else {
                tabTags.clear();
            }
            tabTags.addAll(model.brand_area_tab_list);
            presenter.getPageInfo().setTabList(new ArrayList<SpecialTabModel.TabTagModel>(model.brand_area_tab_list));
            List<SpecialTabModel.TabTagModel> tabList = model.brand_area_tab_list;
            if (tabList != null && tabList.size() > 0) {
                // tabPositions is allocated to the tab count before sortItemsByTabs writes title
                // indices into it.
                tabPositions = new int[tabList.size()];
                tabCount = tabList.size();
            }
            // Builds the tab views now if the header data already arrived; otherwise
            // updateBrandCommonData builds them later.
            buildTabNames();
            boolean hasData = (model.item_list != null && model.item_list.size() > 0);
            if (hasData) {
                // The goods are regrouped under their tabs with title rows inserted, and the whole
                // adapter is refreshed because every position may have moved.
                List<TaeChildItemModel> tabOrderedList = sortItemsByTabs(model.item_list, tabList);
                goodsAdapter.setData(tabOrderedList);
                concatAdapter.notifyDataSetChanged();
            } else {
                Logger.debug(TAG, " updateListData, show brand tab, but list data is empty !");
            }
        } else {            // 无分类Tab，普通
            showNonTabContent();
        }
        Logger.debug(TAG, " updateListData, end ");
    }

    /**
     * Turns tabTags into display names, using a fixed word for an empty name and skipping null
     * models, then rebuilds the tab views. It waits for both data callbacks and does nothing
     * without tabs.
     */
    private void buildTabNames() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11952, new Class[0], void.class).isSupported) {
            return;
        }
        if (dataLoadCount < 2) {        // 顶部/列表都加载后在继续
            return;
        }
        if (tabTags != null && tabTags.size() > 0) {
            List<String> names = new ArrayList<String>();
            for (SpecialTabModel.TabTagModel tagModel : tabTags) {
                if (tagModel != null) {
                    names.add(!TextUtils.isEmpty(tagModel.name) ? tagModel.name : "分类");
                }
            }
            createTabViews(names);
        }
    }

    /**
     * Without tabs, the child fragment's list is what scrolls, so it replaces the goods list once
     * the child exists.
     */
    @Override
    public View getScrollableView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11953, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (!hasBrandTabs && childFragment != null) {
            listView = ((SpecialCommonListWithHeader) childFragment).getListView();
        }
        return listView;
    }

    @Override
    public void scrollToTop() {
    }

    /**
     * A refresh from outside reloads with the pull-to-refresh indicator.
     */
    @Override
    public void refreshFragment() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11954, new Class[0], void.class).isSupported) {
            return;
        }
        super.refreshFragment();
        refreshData(FLAG_ENABLED);
    }

    /**
     * Once both callbacks have arrived and the area has no tabs, it shows the content and adds one
     * of two child goods fragments, chosen by the app-mode flag.
     */
    private void showNonTabContent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11955, new Class[0], void.class).isSupported) {
            return;
        }
        if (dataLoadCount < 2) {        // 顶部/列表都加载后在继续
            return;
        }
        if (!hasBrandTabs) {
            setContentVisible(FLAG_ENABLED);
            if (AppModeUtils.useSpecialGoodsFragment()) {
                showGoodsFragment();
            } else {
                showGoodListFragment();
            }
            Logger.debug(TAG, "updateListData not show brand tab category, showing old special");
        }
    }

    /**
     * Removes the header view from its current parent and from concatAdapter. An Android view can
     * have only one parent, so it must be detached before the child fragment adds it.
     */
    private void detachHeader() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11956, new Class[0], void.class).isSupported) {
            return;
        }
        ViewParent parent = headerLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(headerLayout);
        }
        concatAdapter.removeHeaderViews();
    }

    /**
     * Hands the already loaded list and header data to SpecialCommonListWithHeader together with
     * the shared header view, so the child shows the same header without another request.
     */
    private void showGoodListFragment() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11957, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.debug(TAG, "showGoodListFragment");
        childFragment = new SpecialCommonListWithHeader();
        Bundle params = new Bundle();
        params.putBoolean("enter_with_data", FLAG_ENABLED);
        params.putSerializable("special_goods_list_data", tabModel);
        params.putSerializable("special_goods_common_data", goodsModel);
        params.putBoolean("special_init_list", FLAG_ENABLED);
        params.putBoolean("special_show_title", FLAG_DISABLED);
        params.putLong("special_brand_area_id", brandAreaId);
        params.putString("special_brand_area_bg_color", bgColor);
        childFragment.setArguments(params);
        detachHeader();
        ((SpecialCommonListWithHeader) childFragment).setHeaderView(headerLayout);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.layout_special_without_tab, childFragment, SpecialCommonListWithHeader.TAG);
        // commitAllowingStateLoss lets the transaction go through even after state was saved, at
        // the cost of the child being missing if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears the container and adds SpecialGoodsFragment with the loaded data, marked as started
     * from this page and carrying pid and adzone id. This path does not move the header into the
     * child.
     */
    private void showGoodsFragment() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11958, new Class[0], void.class).isSupported) {
            return;
        }
        if (withoutTabContainer.getChildCount() > 0) {
            withoutTabContainer.removeAllViews();
        }
        childFragment = new SpecialGoodsFragment();
        Bundle params = new Bundle();
        params.putString(KEY_START_FROM, FROM_SPECIAL_TAB_CATEGORY);
        params.putSerializable("special_goods_common_data", goodsModel);
        params.putBoolean("enter_with_data", FLAG_ENABLED);
        params.putSerializable("special_goods_list_data", tabModel);
        params.putBoolean("special_init_list", FLAG_DISABLED);
        params.putBoolean("special_show_title", FLAG_DISABLED);
        params.putLong("special_brand_area_id", brandAreaId);
        params.putString("special_brand_area_bg_color", bgColor);
        params.putString("special_pid", pid);
        params.putString("special_adzone_id", adzoneId);
        childFragment.setArguments(params);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.layout_special_without_tab, childFragment, "main_special_goods");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 根据Tab重新组织商品列表
     *
     * @param items   原始商品数据
     * @param tabList Tabs数据
     * @return 根据Tab重新排序的数据
     */
    private List<TaeChildItemModel> sortItemsByTabs(List<TaeChildItemModel> items, List<SpecialTabModel.TabTagModel> tabList) {
        // Builds the adapter list for tabbed areas. When a tab with id -1 exists and no item
        // carries that id, a header section of copied items comes first, then every item under its
        // own tab title. With tabs [-1 (show 2), 3, 5] and item tab ids 3,3,5,5,5 the result is
        // [T-1, c1, c2, T3, a, b, T5, c, d, e], and tabPositions becomes {0, 3, 6}.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, tabList}, this, patchRedirect, false, 11959, new Class[]{List.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TaeChildItemModel> handledItems = new ArrayList<TaeChildItemModel>();
        if (items == null || items.size() <= 0 || tabList == null || tabList.size() <= 0) {
            return handledItems;
        }
        // hasHeaderTab also stores item_show_num into itemShowNum. A value of 0 adds no header
        // section, a positive value takes at most that many items and a negative value takes all.
        if (hasHeaderTab(tabList) && !hasHeaderItem(items)) {   // 有头部Tab且无头部item，添加占位item列表
            if (itemShowNum > 0) {
                if (itemShowNum < items.size()) {
                    handledItems = insertHeaders(items.subList(DEFAULT_VALUE, itemShowNum));
                } else {
                    handledItems = insertHeaders(items);
                }
            } else if (itemShowNum < 0) {
                handledItems = insertHeaders(items);
            }
        }

        // Sorts the caller's list in place by tab id. The sort is stable, so items of one tab keep
        // their order when orderByTabList later groups them.
        Collections.sort(items, tabItemComparator());
        if (handledItems.size() > 0) {
            handledItems.addAll(insertSectionHeaders(orderByTabList(items, tabList), 1, handledItems.size()));
        } else {
            handledItems = insertSectionHeaders(orderByTabList(items, tabList), DEFAULT_VALUE, DEFAULT_VALUE);
        }
        return handledItems;
    }

    /**
     * Groups items in the order of tabList, appending items whose tab id matches each tab. Items
     * with tab id 0 are collected during the pass over the first entry, when that entry is
     * non-null, and appended at the end. Items whose id matches no tab and is not 0 are not
     * included.
     */
    private List<TaeChildItemModel> orderByTabList(List<TaeChildItemModel> items, List<SpecialTabModel.TabTagModel> tabList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, tabList}, this, patchRedirect, false, 11960, new Class[]{List.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TaeChildItemModel> orderedItems = new ArrayList<TaeChildItemModel>();
        List<TaeChildItemModel> cascadeItems = new ArrayList<TaeChildItemModel>();  // 遗留Item
        if (items == null || items.size() <= 0 || tabList == null || tabList.size() <= 0) {
            return orderedItems;
        }
        int index = 0;
        for (SpecialTabModel.TabTagModel tab : tabList) {
            if (tab == null) {
                index++;
                continue;
            }
            int id = tab.id;
            for (TaeChildItemModel item : items) {
                if (index == 0 && item.brand_area_tab_id == 0) {       // 添加后置，防止丢弃数据
                    cascadeItems.add(item);
                }
                if (id == item.brand_area_tab_id) {
                    orderedItems.add(item);
                    Logger.debug(TAG, " orderAsBrandTabList, item tab id: " + item.brand_area_tab_id);
                }
            }
            index++;
        }
        if (cascadeItems.size() > 0) {
            orderedItems.addAll(cascadeItems);
        }
        return orderedItems;
    }

    /**
     * Returns true for the first non-null tab with id -1, and also records that tab's
     * item_show_num into itemShowNum.
     */
    private boolean hasHeaderTab(List<SpecialTabModel.TabTagModel> tabList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabList}, this, patchRedirect, false, 11961, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (tabList == null || tabList.size() <= 0) {
            return FLAG_DISABLED;
        }
        for (SpecialTabModel.TabTagModel model : tabList) {
            if (model != null && model.id == -1) {
                itemShowNum = model.item_show_num;
                return FLAG_ENABLED;
            }
        }
        return FLAG_DISABLED;
    }

    /**
     * True when any item already belongs to the id -1 tab, in which case sortItemsByTabs builds no
     * copied header section.
     */
    private boolean hasHeaderItem(List<TaeChildItemModel> items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 11962, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (items == null || items.size() <= 0) {
            return FLAG_DISABLED;
        }
        for (TaeChildItemModel model : items) {
            if (model != null && model.brand_area_tab_id == -1) {
                return FLAG_ENABLED;
            }
        }
        return FLAG_DISABLED;
    }

    /**
     * Orders items by ascending brand_area_tab_id and treats a null on either side as equal.
     */
    private Comparator<TaeChildItemModel> tabItemComparator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11963, new Class[0], Comparator.class);
        if (result.isSupported) {
            return (Comparator) result.result;
        }
        return new Comparator() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public int compare(Object model1, Object model2) {
                return compareByTabId((TaeChildItemModel) model1, (TaeChildItemModel) model2);
            }

            public int compareByTabId(TaeChildItemModel model1, TaeChildItemModel model2) {
                if (model1 == null || model2 == null) {
                    return DEFAULT_VALUE;
                }
                if (model1.brand_area_tab_id > model2.brand_area_tab_id) {
                    return 1;
                } else if (model1.brand_area_tab_id < model2.brand_area_tab_id) {
                    return -1;
                } else {
                    return DEFAULT_VALUE;
                }
            }
        };
    }

    /**
     * 添加品牌Tab标题与占位商品Item列表
     *
     * @param items 最外层列表数据
     * @return 添加处理后的列表数据
     */
    private List<TaeChildItemModel> insertHeaders(List<TaeChildItemModel> items) {
        // Builds the header section: one title row with tab id -1, then a copy of each item
        // relabelled to tab id -1. tabPositions[0] is set to 0 when at least one tab exists. The
        // copies keep only the listed fields, so the source items keep their own tab ids for the
        // sections after this.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 11964, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TaeChildItemModel> handledItemList = new ArrayList<TaeChildItemModel>();
        if (items == null || items.size() <= 0) {
            return handledItemList;
        }
        int len = items.size();
        int defaultIndex = DEFAULT_VALUE;       // 默认Tab位置
        for (int i = 0; i < len; i++) {
            TaeChildItemModel item = items.get(i);
            if (item == null) {
                continue;
            }
            if (i == DEFAULT_VALUE) {
                TaeChildItemModel tabItem = new TaeChildItemModel();
                tabItem.brand_area_tab_id = -1;
                tabItem.is_header_title = FLAG_ENABLED;
                int tabIndex = defaultIndex;
                if (defaultIndex < tabCount) {
                    tabPositions[tabIndex] = handledItemList.size();
                    Logger.debug(TAG, "insertListItemHeader, map to adapter, index: " + defaultIndex + ", pos: " + handledItemList.size());
                }
                handledItemList.add(tabItem);
            }
            // A new object is created instead of changing the item, because the same item appears
            // again under its real tab later in the list.
            TaeChildItemModel copy = new TaeChildItemModel();
            copy.brand_area_tab_id = -1;
            copy.id = item.id;
            copy.name = item.name;
            copy.picture = item.picture;
            copy.shop_type = item.shop_type;
            copy.original_price = item.original_price;
            copy.vip_price = item.vip_price;
            copy.promotion_text_arr = item.promotion_text_arr;
            copy.promotion_image = item.promotion_image;
            copy.promotion_type = item.promotion_type;
            copy.purchase_btn = item.purchase_btn;
            copy.timer_type = item.timer_type;
            copy.down_count = item.down_count;
            copy.redirect_url = item.redirect_url;
            handledItemList.add(copy);
            Logger.debug(TAG, " insertListItemHeader, item tab id: " + item.brand_area_tab_id + ", is header: " + item.is_header_title);
        }
        return handledItemList;
    }

    /**
     * 添加品牌Tab标题列表
     *
     * @param items    最外层列表数据
     * @param startIdx 起始Tab位置
     * @param offset   添加标题与Item偏移位置
     * @return 添加处理后的列表数据
     */
    private List<TaeChildItemModel> insertSectionHeaders(List<TaeChildItemModel> items, int startIdx, int offset) {
        // Inserts a title row whenever the tab id changes and records each title's index in
        // tabPositions, starting at startIdx and adding offset. Ids [3,3,5] with startIdx 0 and
        // offset 0 give [T3, a, b, T5, c] and tabPositions {0, 3}; with startIdx 1 and offset 3,
        // entries 1 and 2 become 3 and 6.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, new Integer(startIdx), new Integer(offset)}, this, patchRedirect, false, 11965, new Class[]{List.class, int.class, int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<TaeChildItemModel> handledItemList = new ArrayList<TaeChildItemModel>();
        if (items == null || items.size() <= 0) {
            return handledItemList;
        }
        int tabId = -2;
        int len = items.size();
        int defaultIndex = startIdx;        // 默认Tab位置
        for (int i = 0; i < len; i++) {
            TaeChildItemModel item = items.get(i);
            if (item == null) {
                continue;
            }
            if (i == 0 || tabId != item.brand_area_tab_id) {
                TaeChildItemModel tabItem = new TaeChildItemModel();
                tabItem.brand_area_tab_id = item.brand_area_tab_id;
                tabItem.is_header_title = FLAG_ENABLED;
                // tabId starts at -2, which no item id matches, so the first item always opens a
                // section; later a title opens only on an id change.
                tabId = tabId != item.brand_area_tab_id ? item.brand_area_tab_id : tabId;
                // Titles beyond tabCount are still added to the list but get no tabPositions
                // entry, so tabs can never point past the array.
                if (defaultIndex < tabCount) {
                    tabPositions[defaultIndex++] = handledItemList.size() + offset;
                    Logger.debug(TAG, "insertListItemHeader, map to adapter, index: " + defaultIndex + ", pos: " + handledItemList.size());
                }
                handledItemList.add(tabItem);
            }
            handledItemList.add(item);
            Logger.debug(TAG, " insertListItemHeader, item tab id: " + item.brand_area_tab_id + ", is header: " + item.is_header_title);
        }
        return handledItemList;
    }

    /**
     * Rebuilds the banner rows only for a non-empty list; a null or empty list leaves the current
     * banners.
     */
    @Override
    public void updateHeaderImages(List<List<HeadPicModel>> banners) {
        if (PatchProxy.proxy(new Object[]{banners}, this, patchRedirect, false, 11966, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (banners == null) {
            return;
        }
        if (banners.size() > 0) {
            Logger.debug(TAG, " updateHeaderImages begin");
            headerImageContainer.removeAllViews();
            HeaderImageHelper.addHeaderImages(getActivity(), banners, headerImageContainer, headerImageClickListener);
        }
        Logger.debug(TAG, " updateHeaderImages end");
    }

    /**
     * Banner exposure records built by buildExposureList and replayed by onItemBound.
     */
    private List<ExposureDataDo> exposureList;

    /**
     * Records one exposure per banner that has both a picture and a redirect URL. Each gets a
     * three-digit slot code and is stored at slot + 10000 so onItemBound can replay it.
     */
    private void buildExposureList(List<List<HeadPicModel>> imageList) {
        if (PatchProxy.proxy(new Object[]{imageList}, this, patchRedirect, false, 11967, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (exposureList == null) {
            exposureList = new ArrayList<ExposureDataDo>();
        } else {
            exposureList.clear();
        }
        for (int i = DEFAULT_VALUE; i < imageList.size(); i++) {
            List<HeadPicModel> imageModels = imageList.get(i);
            if (imageModels == null || imageModels.size() == 0) {
                continue;
            }
            for (int j = 0; j < imageModels.size(); j++) {
                HeadPicModel imageModel = imageModels.get(j);
                if (imageModel != null && !TextUtils.isEmpty(imageModel.picture) && !TextUtils.isEmpty(imageModel.redirect_url)) {
                    // Row i and column j give slot (j + 1) + i * 10; row 1, column 2 gives 13,
                    // padded to "013" and recorded at position 10013.
                    int position = (j + 1) + i * 10;
                    String pos = String.valueOf(position);
                    if (pos.length() == 1) {
                        pos = "00" + pos;
                    }
                    if (pos.length() == 2) {
                        pos = "0" + pos;
                    }
                    ExposureRecordDo recordDo = ExposureRecordDo.getDo("special_header", pos);
                    recordDo.top_pic_id = String.valueOf(imageModel.id);
                    exposureRecord(position + 10000, recordDo);
                    ExposureDataDo exposureData = new ExposureDataDo();
                    exposureData.position = position + 10000;
                    exposureData.recordDo = recordDo;
                    exposureList.add(exposureData);
                }

            }
        }
    }

    /**
     * Loads an image into a view: an ImageView gets it as its bitmap, any other view as its
     * background. When useWidth is set, the view is resized to the screen width and the image's
     * aspect ratio: 750 x 200 on a 1080 px screen gives 1080 * 200 / 750 = 288 px.
     */
    private void loadTabBackground(String url, View target, final boolean useWidth) {
        if (PatchProxy.proxy(new Object[]{url, target, new Byte(useWidth ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11968, new Class[]{String.class, View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.defaultHolder = R.color.black_f;
        options.failureHolder = R.color.bg_transparent;
        options.retryHolder = R.color.bg_transparent;
        options.useAnimation = FLAG_DISABLED;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader2.getInstance().displayImage(getContext(), url, options, new ImageLoadListener.ImageCallback() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... objects) {
                if (PatchProxy.proxy(new Object[]{imageView, bitmap, url, objects}, this, patchRedirect, false, 11998, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, void.class).isSupported) {
                    return;
                }
                Logger.debug(TAG, " loadImage success ");
                if (bitmap != null) {
                    // setBackground exists from API 16; older versions use the deprecated
                    // setBackgroundDrawable.
                    if (target instanceof ImageView) {
                        ((ImageView) target).setImageBitmap(bitmap);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        target.setBackground(new BitmapDrawable(bitmap));
                    } else {
                        target.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                    if (useWidth && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        int realHeight = ScreenUtils.getScreenWidth(getActivity()) * bitmap.getHeight() / bitmap.getWidth();
                        ViewGroup.LayoutParams params = target.getLayoutParams();
                        if (params != null) {
                            params.width = ScreenUtils.getScreenWidth(getActivity());
                            params.height = realHeight;
                            target.setLayoutParams(params);
                        }
                    }
                }
            }

            @Override
            public void onFail(String s, Object... objects) {

            }

            @Override
            public void onExtend(Object... objects) {

            }
        });
    }

    /**
     * loading true shows the loading view and hides the content; false does the reverse. The
     * status code depends on the error flag and network availability, and offline always gives
     * 30300001 whatever isError says.
     */
    @Override
    public void updateLoadingStatus(boolean loading, boolean isError) {
        if (PatchProxy.proxy(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0), new Byte(isError ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11969, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        int visible = loading ? View.VISIBLE : View.GONE;
        loadingView.setVisibility(visible);
        boolean show = loading ? FLAG_DISABLED : FLAG_ENABLED;
        setContentVisible(show);
        if (loading) {
            if (isError) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 20200001);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadingView.setStatus(getActivity(), 111101);
                } else {
                    loadingView.setStatus(getActivity(), 30300001);
                }
            }
        }
    }
}
