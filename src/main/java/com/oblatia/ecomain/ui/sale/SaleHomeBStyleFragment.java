/*
 * Runs a sale page: a pull-to-refresh nested scroll view holds a header (banner, categories, a
 * React Native custom section, shop windows, top text and slogan) above a ViewPager of channel
 * fragments. The ViewPager has two synced TabLayouts: an inline one, and a copy inside
 * tabTitleContext that appears and fades in as the header scrolls away. SaleHomePresenter loads
 * channels, header data and title info and reports back through the show/update/on callbacks
 * below. Those callbacks build or refresh ChannelPagerAdapter, the tab views, colors and
 * statistics. isSaleHomePage, read from the arguments, selects type 1 or 3 for every load, channel
 * type, title request and statistics page code ("002" or "022").
 */
package com.oblatia.ecomain.ui.sale;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.app.common.model.EventPayload;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.CountDownTicker;
import com.oblatia.ecobase.manager.EcoNotificationManager;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.manager.PromptManager;
import com.oblatia.ecobase.manager.SaleStyleManager;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.model.TaeTopNotifyModel;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.model.TopTitleButtonDo;
import com.oblatia.ecobase.react.EcoReactPackage;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecobase.utils.EcoEnvUtils;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.GradientUtils;
import com.oblatia.ecobase.utils.StatusBarUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CategoryView;
import com.oblatia.ecobase.view.FlashSaleTimeTabView;
import com.oblatia.ecobase.view.HeartLoadingLayout;
import com.oblatia.ecobase.view.TabView;
import com.oblatia.ecobase.view.nestedscroll.NestedScrollView;
import com.oblatia.ecobase.view.nestedscroll.OnScrollListener.ScrollableContainer;
import com.oblatia.ecobase.widget.imageloader.BannerImageLoader;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener.ScrollStateListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.controller.TopNotifyController;
import com.oblatia.ecomain.model.SaleHomeDo;
import com.oblatia.ecomain.notify.NotificationUtils;
import com.oblatia.ecomain.presenter.SaleHomeHelper;
import com.oblatia.ecomain.presenter.SaleHomePresenter;
import com.oblatia.ecomain.presenter.listener.ChannelSignCallback;
import com.oblatia.ecomain.presenter.listener.ListStyleListener;
import com.oblatia.ecomain.presenter.listener.SaleFlowCallback;
import com.oblatia.ecomain.presenter.listener.SaleHomeRefreshListener;
import com.oblatia.ecomain.presenter.listener.SaleHomeStateListener;
import com.oblatia.ecomain.ui.adapter.ChannelPagerAdapter;
import com.oblatia.ecomain.ui.adapter.ShopWindowAdapter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as its own pull-to-refresh handler, as a ScrollStateListener that exposes the current
 * channel's scrollable view to callers, and as the callback target the presenter and
 * ChannelPagerAdapter call into.
 */
public class SaleHomeBStyleFragment extends EcoBaseFragment implements View.OnClickListener, PtrHandler,
        ScrollStateListener, SaleHomeStateListener, SaleHomeRefreshListener, ChannelSignCallback, ListStyleListener, SaleFlowCallback {
    /**
     * When set, nearly every method first hands its arguments to PatchProxy.proxy and returns the
     * proxied result as soon as isSupported is true, skipping the body below it.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String logTag = SaleHomeBStyleFragment.class.getSimpleName();
    protected TitleBarCommon titleBar;
    protected Banner bannerView;
    protected LoaderImageView bannerMask;
    protected RelativeLayout bannerLayout;
    private PtrClassicFrameLayout pullToRefreshLayout;
    private NestedScrollView nestedScrollView;
    private HeartLoadingLayout heartLoadingLayout;
    private TopNotifyController topNotifyController = null;
    private RelativeLayout tabLayoutContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout contentContainer;
    private LinearLayout headContainer;
    private RelativeLayout topNotifyLayout;
    private LoadingView loadingView;
    /**
     * Read from the "is_sale_home_page" argument in initArgs; true yields presenter type 1 and the
     * "002" statistics codes, false yields type 3 and "022".
     */
    private boolean isSaleHomePage = true;
    private ChannelPagerAdapter channelPagerAdapter;
    private SaleHomeHelper saleHomeHelper;
    private SaleHomePresenter presenter;
    private LayoutInflater layoutInflater;
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    private CategoryView categoryView;
    private RecyclerView shopWindowRecyclerView;
    private ShopWindowAdapter shopWindowAdapter;
    private LinearLayout customH5Layout;
    private LoaderImageView sloganImage;
    private LinearLayout emptyHeader;
    private TextView topText;
    private LinearLayout brandTopText;
    private ImageButton tabImageButton;
    private RelativeLayout tabTitleContext;
    private RelativeLayout tabTitle;
    private TabLayout titleTabLayout;
    private ImageButton titleImageButton;
    /**
     * tabBgColor, activeShallowColor and activeColor start from resource colors in initData and
     * are replaced by server colors in updateTabColors; showChannelListDialog passes them, with
     * bgColor and tabBgStartColor, to the channel list in its bundle.
     */
    private int tabBgColor;
    private int activeShallowColor;
    private int activeColor;
    /**
     * Background of the selected tab in titleTabLayout; rebuilt in initData and updateTabColors,
     * and re-applied by updateTabGradient when a tab shows a different background.
     */
    private Drawable activeTabDrawable;
    /**
     * Fade gradient behind titleImageButton, made from tabBgColor twice followed by
     * tabBgStartColor.
     */
    private Drawable tabBgDrawable;
    private int bgColor;
    private int tabHeaderHeight;// tabLayout 的高度
    private int tabPaddingRight;// tab右侧的padding
    private int settingItemHeight;
    private int scrollThreshold;// 滚动阀值
    private int spareInt;
    private int bannerExposureFlag;
    /**
     * True while the fragment is hidden (set in onHiddenChanged); onTodaySaleNotifies shows
     * nothing while it is set.
     */
    private boolean paused;
    /**
     * Last list received in onTodaySaleNotifies, kept so onResume can show it later when
     * pendingNotifyRefresh is set.
     */
    private List<TodaySaleNotifyModel> todaySaleNotifies;
    private long spareLong;
    private boolean pendingNotifyRefresh;
    private int bannerIndex;
    private List<Integer> spareIntegerList;
    private RelativeLayout channelDialogTitle;
    private ImageButton channelDialogButton;
    private CountDownTicker observableManager;
    /**
     * Last status bar mode applied by setStatusBarLight; a call with the same value returns
     * without touching the status bar.
     */
    private boolean statusBarLight;
    /**
     * 记录上一次的类型
     **/
    private int lastStyleType;
    /**
     * Last alpha given to updateTabGradient; only a repeat of 255 after 255 is skipped, all other
     * values are re-applied.
     */
    private int tabGradientAlpha;
    /**
     * Set by updateAtTopState to whether the nested scroll offset is exactly 0.
     */
    private boolean atTop = false;
    /**
     * Lets the inline tab listener skip scrollToTabHeader for the first selection, which
     * setupWithViewPager triggers when channels arrive.
     */
    private boolean firstTabSelect = true;
    /**
     * The ViewPager listener skips its scroll for the first page selection; later selections, and
     * any after completePullRefresh, scroll the tabs to the top.
     */
    private boolean initialPageSelected = false;
    /**
     * Handed to nestedScrollView so inner scrolling follows whichever channel is current: each
     * query resolves the channel again through getCurrentChannelContainer.
     */
    private ScrollableContainer scrollableContainer = new ScrollableContainer() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public View getScrollableView() {
            if (patchRedirect != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11504, new Class[]{}, View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
            }
            return getCurrentChannelContainer().getScrollableView();
        }
    };
    private int tabBgStartColor;
    /**
     * Channel fragment at the current ViewPager position, cast to ScrollStateListener; set by
     * setCurChannelFragment and resolved lazily in getCurrentChannelContainer.
     */
    private ScrollStateListener currentChannelContainer;
    boolean spareFlag = false;

    /**
     * The bundle becomes the fragment arguments, which initArgs reads in onCreate.
     */
    public static SaleHomeBStyleFragment newInstance(Bundle bundle) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, patchRedirect, true, 11423, new Class[]{Bundle.class}, SaleHomeBStyleFragment.class);
            if (result.isSupported) {
                return (SaleHomeBStyleFragment) result.result;
            }
        }
        SaleHomeBStyleFragment fragment = new SaleHomeBStyleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11424, new Class[]{Bundle.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Must run before the status bar choice below, since that branch reads isSaleHomePage.
        initArgs();

        // Only a fresh creation sets the status bar; a restored instance keeps its current mode.
        // React Native mode, a non-home page or a SaleSignActivity host gets the light bar;
        // otherwise red style decides light or dark.
        if (null == savedInstanceState) {//初始化时调整状态颜色
            if (AppModeUtils.isReactNativeMode() || !isSaleHomePage || getActivity() instanceof SaleSignActivity) {
                StatusBarUtils.applyLight(getActivity());
            } else {
                if (AppModeUtils.isRedStyle()) {
                    StatusBarUtils.applyLight(getActivity());
                } else {
                    StatusBarUtils.applyDark(getActivity());
                }
            }
        }
        // Turns prompts off through the shared PromptManager; onTodaySaleNotifies clears pending
        // prompts when no notifies arrive.
        PromptManager.getInstance(AppContextHolder.getApplication()).setShowPrompt(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sale_home_bstyle;
    }

    @Override
    public void beforeInitView(View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11425, new Class[]{View.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.beforeInitView(rootView);
        registerPromptPages(logTag);//注册提示规则
    }

    @Override
    public void initView(View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11426, new Class[]{View.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.initView(rootView);
        // The presenter and helper are created before any view lookup because the later
        // initialization steps and presenter callbacks call into them.
        layoutInflater = ViewUtils.getInflater(getActivity());
        topNotifyController = new TopNotifyController(getActivity());
        presenter = new SaleHomePresenter(this, this);
        saleHomeHelper = new SaleHomeHelper(getContext());

        pullToRefreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.sale_home_pull_to_refresh);
        // The header asks the server for its tip image and is registered both as the header view
        // and as a UI handler so it receives pull progress.
        RefreshHeader headerView = new RefreshHeader(getActivity());
        headerView.loadTipImageFromServer();
        pullToRefreshLayout.setHeaderView(headerView);
        pullToRefreshLayout.addPtrUIHandler(headerView);
        pullToRefreshLayout.setEnabledNextPtrAtOnce(true);
        pullToRefreshLayout.setLastUpdateTimeRelateObject(this);
        // This fragment decides through checkCanDoRefresh whether a pull may start and runs the
        // refresh in onRefreshBegin.
        pullToRefreshLayout.setPtrHandler(this);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
        // Set here and again on every page selection so the nested scroll view follows the current
        // channel's scrollable view.
        nestedScrollView.setCurrentScrollableContainer(scrollableContainer);
        tabLayoutContainer = (RelativeLayout) rootView.findViewById(R.id.sale_home_relative_tablayout);
        tabLayout = (TabLayout) rootView.findViewById(R.id.sale_home_bstyle_tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.sale_home_bstyle_viewpager);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.sale_home_container);
        headContainer = (LinearLayout) rootView.findViewById(R.id.head_container);
        topNotifyLayout = (RelativeLayout) rootView.findViewById(R.id.sale_home_top_notify);
        loadingView = (LoadingView) rootView.findViewById(R.id.sale_home_loading_view);
        titleBar = (TitleBarCommon) rootView.findViewById(R.id.sale_home_titlebar);

        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.sale_home_banner_layout);
        bannerMask = (LoaderImageView) rootView.findViewById(R.id.sale_home_banner_mask);
        bannerView = (Banner) rootView.findViewById(R.id.sale_home_banner);
        // Starting banner height is a quarter of the display height; computeBannerHeight replaces
        // it once banner data arrives.
        bannerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDisplayMetrics().heightPixels / 4));

        categoryView = (CategoryView) rootView.findViewById(R.id.sale_home_category_view);
        customH5Layout = (LinearLayout) rootView.findViewById(R.id.sale_home_custom_h5);
        shopWindowRecyclerView = (RecyclerView) rootView.findViewById(R.id.sale_home_shop_window);
        sloganImage = (LoaderImageView) rootView.findViewById(R.id.sale_home_slogan);
        emptyHeader = (LinearLayout) rootView.findViewById(R.id.sale_home_empty_header);
        topText = (TextView) rootView.findViewById(R.id.sale_home_top_text);
        brandTopText = (LinearLayout) rootView.findViewById(R.id.sale_home_brand_top_text);
        tabImageButton = (ImageButton) rootView.findViewById(R.id.sale_home_bstyle_tab_imgbtn);
        // Must run after titleImageButton's parent views exist; it sizes tabTitleContext and wires
        // the pinned tab header views.
        initTabHeader(rootView);
    }

    @Override
    public void initExposure() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11427, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.initExposure();
        // Registers this page for exposure records, then adds the "home" path to the parameters
        // fetched for code "002000000" before installing them as fragment parameters.
        getExposureRecordManager().init("002", "salehome");
        TreeMap<String, String> mapFragmentId = ExposureParamManager.getInstance()
                .getParams("002000000");
        mapFragmentId.put("home", "/sale/home");
        getExposureRecordManager().setFragmentParams(mapFragmentId);
    }

    private void initReactView() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11428, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Called lazily from showCustomPage, so no React root or instance manager exists until a
        // custom page needs one.
        reactRootView = new ReactRootView(getActivity());
        reactInstanceManager = buildReactInstance();
    }

    private ReactInstanceManager buildReactInstance() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11429, new Class[]{}, ReactInstanceManager.class);
            if (result.isSupported) {
                return (ReactInstanceManager) result.result;
            }
        }
        // The instance starts from the packaged "youzibuy.bundle" asset, with the main React
        // package plus EcoReactPackage and developer support turned off.
        ReactInstanceManagerBuilder rimb = ReactInstanceManager.builder()
                .setApplication(AppContextHolder.getApplication())
                .setBundleAssetName("youzibuy.bundle")
                .addPackage(new MainReactPackage())
                .addPackage(new EcoReactPackage(getActivity()))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);
        // For example the path is <filesDir>/youzibuy/index.android.bundle; when BundleFileUtils
        // reports it ready, that downloaded file overrides the asset bundle.
        String downloadPath = getActivity().getFilesDir() + File.separator + "youzibuy" + File.separator + "index.android.bundle";
        boolean exist = BundleFileUtils.isBundleReady(getActivity(), downloadPath, "youzibuy.bundle");
        if (exist) {
            rimb.setJSBundleFile(downloadPath);
        }
        return rimb.build();
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11430, new Class[]{Bundle.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.initLogic(savedInstanceState);
        // Title bar and listeners are set up before the loading view shows status 111101, which
        // reloadData treats as "already loading".
        initTitleBar();
        initListener();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(111101);

    }

    public void onEventMainThread(String event) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 11431, new Class[]{String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // On "eco_clicked" the channel list closes and the title reloads. The current channel then
        // refreshes, and flow pages also scroll to their top (scrollToPosition(true, 0)).
        if (!TextUtils.isEmpty(event) && event.equals("eco_clicked")) {
            if (null != saleHomeHelper) {
                saleHomeHelper.dismissChannelList(getChildFragmentManager(), isSaleHomePage);
            }
            requestTitleInfo(isSaleHomePage);
            if (getCurrentChannelContainer() != null && getCurrentChannelContainer() instanceof EcoBaseFragment) {
                ((EcoBaseFragment) getCurrentChannelContainer()).refreshFragment();
                if (getCurrentChannelContainer() instanceof FlowChannelFragment) {
                    ((FlowChannelFragment) getCurrentChannelContainer()).scrollToPosition(true, 0);
                }
            } else {
                Logger.info(logTag, "onRefreshBegin: fail============");
            }

        }
    }

    @Override
    public void initData() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11432, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.initData();
        // Type 1 loads the sale home, type 3 the other page kind; channels load first in both
        // cases.
        int presenterType = isSaleHomePage ? 1 : 3;
        presenter.loadChannels(presenterType);
        if (isSaleHomePage) {
            presenter.loadHeaderData(presenterType);
            // Extra data is loaded only for the home page outside a sign page and only in minimal
            // style.
            if (!isSignPage()) {
                if (SaleStyleManager.getInstance().isMinimalStyle()) {
                    presenter.loadExtraData();
                }
            }
        } else {
            presenter.loadHeaderData(presenterType);
        }
        //01. 获取活动色
        tabBgColor = getResources().getColor(R.color.tab_bg_color);
        activeShallowColor = getResources().getColor(R.color.tab_active_bg_shallow_color);
        activeColor = getResources().getColor(R.color.tab_active_bg_color);
        // The corner radius cr (dp_20) sizes both gradients; the active tab gradient runs from
        // activeShallowColor to activeColor.
        int cr = (int) getResources().getDimensionPixelSize(R.dimen.dp_20);
        Bitmap bmp = GradientUtils.createGradient(new int[]{activeShallowColor, activeColor}, cr, false);
        activeTabDrawable = new BitmapDrawable(bmp);
        tabBgStartColor = getResources().getColor(R.color.tab_bg_start_color);
        int tabBgCenterColor = getResources().getColor(R.color.tab_bg_center_color);
        // Builds the default fade drawable for titleImageButton; updateTabColors rebuilds it from
        // server colors.
        Bitmap b = GradientUtils.createFadeGradient(new int[]{tabBgColor, tabBgColor, tabBgStartColor}, cr, false);
        tabBgDrawable = new BitmapDrawable(b);

    }

    @Override
    public void doStatisticsToHome() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11433, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Records nothing unless the host is SaleHomeActivity or SaleChannelActivity.
        if (!(getActivity() instanceof SaleHomeActivity)
                && !(getActivity() instanceof SaleChannelActivity)) {
            return;
        }
        if (isSaleHomePage) {
            StatisticsManager.getInstance().recordHome("002000000");
        } else {
            StatisticsManager.getInstance().recordHome("022000000");
        }
    }

    @Override
    public void initArgs() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11434, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        Bundle bundle = getArgs();
        if (null != bundle) {
            // A missing key keeps the default true, so a fragment made without arguments behaves
            // as the home page.
            isSaleHomePage = bundle.getBoolean("is_sale_home_page", true);
        }
    }

    @Override
    public void initTitleBar() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11435, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        getTitleBar().setCustomTitleBar(-1);
        if (isSaleHomePage) {

            // Minimal style on the home page uses the search-style title bar; other home pages and
            // non-home pages use the top title layout.
            if (SaleStyleManager.getInstance().isMinimalStyle()) {
                titleBar.setCustomTitleBar(R.layout.titlebar_sale_home_bstyle);
                saleHomeHelper.setupTitleBar(titleBar, getActivity());
                // In night mode the search title gets white and gray backgrounds, a different
                // search icon and black_b title text.
                if (saleHomeHelper.isNightMode()) {
                    LinearLayout searchContainer = (LinearLayout) titleBar.findViewById(R.id.titlebar_bstyle_container);
                    ImageView iv_search_icon = (ImageView) titleBar
                            .findViewById(R.id.iv_search_icon);
                    TextView cTitle = (TextView) titleBar
                            .findViewById(R.id.titlebar_bstyle_title);
                    if (searchContainer != null) {
                        ViewUtils.setSkinBackground(searchContainer, R.drawable.apk_all_white);
                    }
                    // The same variable is reused for the inner search container, which receives
                    // the gray background.
                    searchContainer = (LinearLayout) titleBar
                            .findViewById(R.id.titlebar_bstyle_search_container);
                    iv_search_icon.setImageResource(R.drawable.app_images_rn_search_icon);
                    ViewUtils.setSkinBackground(searchContainer, R.drawable.gray_flow_text);
                    ViewUtils.setTextColor(getActivity(), cTitle, R.color.black_b);
                }
            } else {
                titleBar.setCustomTitleBar(R.layout.titlebar_sale_home_bstyle_top);
                RelativeLayout rl = (RelativeLayout) titleBar.findViewById(R.id.brand_titlebar_bstyle_title);
                // Home page in non-minimal style: night mode gets the skinned white background,
                // otherwise a plain red_b background.
                if (null != rl) {
                    if (saleHomeHelper.isNightMode()) {
                        ViewUtils.setSkinBackground(rl, R.drawable.apk_all_white);
                    } else {
                        rl.setBackgroundResource(R.color.red_b);
                    }
                }
            }

        } else {
            titleBar.setCustomTitleBar(R.layout.titlebar_sale_home_bstyle_top);
            RelativeLayout rl = (RelativeLayout) titleBar.findViewById(R.id.brand_titlebar_bstyle_title);
            if (null != rl) {
                ViewUtils.setSkinBackground(rl, R.drawable.apk_all_white);
            }
        }
        // Places the top notify layout first among the base fragment's views.
        addViewAtFirst(topNotifyLayout);
    }

    private void initTabHeader(View rootView) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 11436, new Class[]{View.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        tabTitleContext = (RelativeLayout) rootView.findViewById(R.id.sale_home_tab_title_context);
        tabTitle = (RelativeLayout) rootView.findViewById(R.id.home_tab_title);
        titleTabLayout = (TabLayout) rootView.findViewById(R.id.home_tab_title_tablayout);
        // The pinned tab strip starts with the default tab color; updateTabColors and
        // onChannelsLoaded may change it later.
        titleTabLayout.setBackgroundResource(R.color.tab_bg_color);
        titleImageButton = (ImageButton) rootView.findViewById(R.id.home_tab_title_imgbtn);
        titleImageButton.setBackgroundDrawable(tabBgDrawable);
        channelDialogTitle = (RelativeLayout) rootView.findViewById(R.id.home_dialog_channel_title);
        channelDialogTitle.setBackgroundColor(tabBgColor);
        channelDialogButton = (ImageButton) rootView.findViewById(R.id.home_dialog_channel_imgbtn);

        // For example, with a title height of 48 and a tab header height of 40 (in pixels),
        // tabTitleContext becomes 88 high, so the pinned header covers the title bar plus one tab
        // row.
        tabHeaderHeight = (int) getResources().getDimensionPixelSize(R.dimen.home_bstyle_header_tablayout_height);
        int titHeight = (int) getResources().getDimensionPixelSize(R.dimen.eco_quasalia_title_height);
        tabPaddingRight = (int) getResources().getDimensionPixelSize(R.dimen.dp_value_48);
        settingItemHeight = (int) getResources().getDimensionPixelSize(R.dimen.setting_item_height);
        // scrollThreshold decides in onScroll whether the header is too short to fade, and
        // settingItemHeight / 2 is the "already near the top" limit in onClick.
        scrollThreshold = (int) getResources().getDimensionPixelSize(R.dimen.dp_value_38);
        tabTitleContext.getLayoutParams().height = titHeight + tabHeaderHeight;
        tabTitleContext.requestLayout();

    }

    @Override
    public void initListener() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11437, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        tabLayout.setFocusable(true);
        // All three image buttons share onClick, which tells them apart by view id.
        tabImageButton.setOnClickListener(this);
        titleImageButton.setOnClickListener(this);
        channelDialogButton.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11493, new Class[]{TabLayout.Tab.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                int position = tab.getPosition();
                // Exposure is reported before setCurChannelFragment, so reportChannelExposure
                // reads the page list by position and not the current container.
                reportChannelExposure(position);
                //加大选中tab的文字
                setTabTextStyle(tab, 15, R.color.red_b);
                // Switching the current container here makes scrollableContainer return the new
                // channel's scroll view on the next nested scroll.
                setCurChannelFragment(position);
                if (firstTabSelect) {
                    firstTabSelect = false;
                } else {
                    scrollToTabHeader();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11494, new Class[]{TabLayout.Tab.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Unselected inline tabs return to 14 sp black_d text; the selected one uses 15 sp
                // red_b.
                setTabTextStyle(tab, 14, R.color.black_d);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        titleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11498, new Class[]{TabLayout.Tab.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                Logger.info(logTag, "onTabSelected: tab = " + tab);
                if (tab.getCustomView() != null) {
                    // Selected pinned tab gets the active drawable and a fully opaque icon;
                    // unselected ones drop to a transparent background and icon alpha 0x99 (153 of
                    // 255).
                    tab.getCustomView().setBackgroundDrawable(activeTabDrawable);
                    setTabIconAlpha(tab, 255);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, patchRedirect, false, 11499, new Class[]{TabLayout.Tab.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                Logger.info(logTag, "onTabSelected: tab = " + tab);
                if (tab != null && tab.getCustomView() != null) {
                    tab.getCustomView().setBackgroundResource(R.color.transparent);
                    setTabIconAlpha(tab, 0x99);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        topNotifyController.setTickListener(new TopNotifyController.TickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShow(long id) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 11500, new Class[]{long.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Each notify shown by the controller is recorded as a "mask" exposure carrying
                // the notify id as ad_id.
                ExposureRecordDo exposureRecordDo = ExposureRecordDo.getDo("mask", "1");
                exposureRecordDo.ad_id = String.valueOf(id);
                exposureRecord(1, exposureRecordDo);
            }
        });
        loadingView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, the click is passed to onIntercept
                // and the body is skipped; every exit path calls onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$4", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$4", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11501, new Class[]{View.class}, Void.TYPE);
                    if (result.isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$4", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                }
                // Tapping the loading or error view retries; reloadData ignores the tap while the
                // view still shows status 111101.
                reloadData();
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$4", this, "onClick", new Object[]{v}, "V");
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            public void onPageSelected(int position) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 11502, new Class[]{int.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // Re-pointing the container on each page change keeps inner scrolling tied to the
                // new page before any scroll happens.
                nestedScrollView.setCurrentScrollableContainer(scrollableContainer);
                if (initialPageSelected) {
                    nestedScrollView.scrollToBottomWithOffset(tabHeaderHeight);
                } else {
                    initialPageSelected = true;
                }
            }


        });

        nestedScrollView.setOnScrollListener(new NestedScrollView.ScrollCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScroll(int currentY, int maxY) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{currentY, maxY}, this, patchRedirect, false, 11503, new Class[]{int.class, int.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                // No scroll handling happens until channels have produced an adapter.
                if (viewPager == null || viewPager.getAdapter() == null) {
                    return;
                }
                Logger.debug("mScrollView:currentY = " + currentY + " ,maxY =  " + maxY + " ,xRefreshView = " + pullToRefreshLayout.isRefreshing());
                // A pull-to-refresh still running is finished once the content is scrolled more
                // than 50 px.
                if (pullToRefreshLayout.isRefreshing() && (currentY > 50)) {//下拉刷新
                    completePullRefresh();
                }
                updateAtTopState(currentY);
                int headHeight = headContainer.getMeasuredHeight();
                // When the header is too short (its height minus scrollThreshold is below one tab
                // header), the pinned tabs show at once and the scroll view keeps a tab-header top
                // offset.
                if (headHeight - scrollThreshold < tabHeaderHeight) {
                    updateTitleBarState(true, true);
                    nestedScrollView.setTopOffset(tabHeaderHeight);
                } else {
                    int mTotalHeight = tabHeaderHeight;
                    // Example: headHeight 600, tabHeaderHeight 100. At currentY 450,
                    // sensitiveHeight is 50, x = (100 - 50) / 100 = 0.5, alpha 127, so tabs show
                    // without the deferred channel list. At currentY 520, sensitiveHeight is -20,
                    // so x = 1 and alpha 255.
                    int sensitiveHeight = headHeight - mTotalHeight - Math.abs(currentY);
                    Log.i(logTag, "mScrollView: SensitiveHeight = " + sensitiveHeight + "   mTabHeaderHeight = " + tabHeaderHeight);
                    if (sensitiveHeight < tabHeaderHeight) {
                        {
                            float x = mTotalHeight - sensitiveHeight;
                            x = sensitiveHeight > 0 ? (float) x / mTotalHeight : 1;
                            float alpha = x * 255;
                            updateTabGradient((int) alpha);
                            // withList becomes true only above alpha 240, so a channel list
                            // request deferred by onClick opens only once the pinned tabs are
                            // nearly opaque.
                            updateTitleBarState(true, alpha > 240);
                        }
                    } else {
                        // Example: at currentY 300 sensitiveHeight is 200, not below 100, so the
                        // pinned header is hidden.
                        updateTitleBarState(false, false);
                    }
                }

            }

        });
    }

    public void completePullRefresh() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11438, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Also marks the initial page as handled, so the next ViewPager selection scrolls to the
        // tab header.
        pullToRefreshLayout.refreshComplete();
        initialPageSelected = true;
    }

    private void updateAtTopState(int currentY) {
        atTop = currentY == 0;
    }

    private void setTabIconAlpha(TabLayout.Tab tab, int alpha) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tab, new Integer(alpha)}, this, patchRedirect, false, 11439, new Class[]{TabLayout.Tab.class, int.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Tabs without a custom view are left alone; the custom view is assumed to be a TabView.
        TabView tabView = (TabView) tab.getCustomView();
        if (null != tabView) {
            tabView.setIconAlpha(alpha);
        }
    }

    private void updateTitleBarState(boolean show, boolean withList) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (show ? 1 : 0), (byte) (withList ? 1 : 0)}, this, patchRedirect, false, 11440, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        ViewUtils.setVisible(tabTitleContext, show);
        // Status bar mode follows the pinned header only in simple mode or minimal style;
        // setStatusBarLight narrows this further.
        if (AppModeUtils.isSimpleMode() || SaleStyleManager.getInstance().isMinimalStyle()) {
            setStatusBarLight(show);
        }
        if (show && withList) {//顶部显示的时候才处理点击事件
            // The tag is set to true by onClick when the tab button is pressed away from the top;
            // it is cleared here before the dialog opens, so one press opens the list once.
            Object tag = tabTitleContext.getTag(R.id.home_header_tabheader_show_channel_list);
            if (tag != null && "true".equals(tag.toString())) {
                tabTitleContext.setTag(R.id.home_header_tabheader_show_channel_list, false);
                showChannelListDialog();
            }
        }
    }

    private void scrollToTabHeader() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11441, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (null != nestedScrollView) {
            // Scrolls so the tabs sit below a tab-header offset; onPageSelected, onTabSelected,
            // onClick, updateTabHeader and showTopNotify all use it.
            nestedScrollView.scrollToBottomWithOffset(tabHeaderHeight);
        }
    }

    public void setStatusBarLight(boolean statusBarLight) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (statusBarLight ? 1 : 0)}, this, patchRedirect, false, 11442, new Class[]{boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Applies only to the home page, outside a sign page, in minimal style; every other page
        // keeps the status bar set in onCreate or onHiddenChanged.
        if (!isSaleHomePage || isSignPage()
                || !SaleStyleManager.getInstance().isMinimalStyle()) {
            return;
        }
        if (this.statusBarLight == statusBarLight) {
            return;
        }

        this.statusBarLight = statusBarLight;
        // Light is applied only while the pinned header is visible; a request for light with the
        // header gone falls back to dark.
        if (statusBarLight && tabTitleContext.getVisibility() == View.VISIBLE) {
            StatusBarUtils.applyLight(getActivity());
        } else {
            StatusBarUtils.applyDark(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11443, new Class[]{View.class}, Void.TYPE);
            if (result.isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment", this, "onClick", new Object[]{v}, "V");
                return;
            }
        }
        Logger.info(logTag, "onClick: " + v.getId()
                        + "  home_tab_title_imgbtn = + " + R.id.home_tab_title_imgbtn
                        + "  sale_home_bstyle_tab_imgbtn = " + R.id.sale_home_bstyle_tab_imgbtn
                        + "  home_dialog_channel_imgbtn = " + R.id.home_dialog_channel_imgbtn
        );
        // The pinned button opens the channel list directly.
        if (v.getId() == R.id.home_tab_title_imgbtn) {
            Logger.info(logTag, "onClick: R.id.home_tab_title_imgbtn----");
            showChannelListDialog();
        } else if (v.getId() == R.id.sale_home_bstyle_tab_imgbtn) {
            Logger.info(logTag, "onClick: R.id.sale_home_bstyle_tab_imgbtn----  getTop = " + tabLayoutContainer.getTop());
            // Example: with settingItemHeight 96, a tab container top below 48 px counts as near
            // the top and opens the list at once; otherwise the request is tagged and the page
            // scrolls, and updateTitleBarState opens the list when the pinned tabs appear.
            if (tabLayoutContainer.getTop() < settingItemHeight / 2) {
                showChannelListDialog();
            } else {
                tabTitleContext.setTag(R.id.home_header_tabheader_show_channel_list, true);
                scrollToTabHeader();
            }
        } else if (v.getId() == R.id.home_dialog_channel_imgbtn) {
            Logger.info(logTag, "onClick: R.id.home_dialog_channel_imgbtn----");
            // The dialog title's button closes the list.
            saleHomeHelper.dismissChannelList(getChildFragmentManager(), isSaleHomePage);
            Logger.info(logTag, "onClick: ");
        }
        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment", this, "onClick", new Object[]{v}, "V");
    }

    //弹出栏目列表
    private void showChannelListDialog() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11444, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        Logger.info(logTag, " showChannelListDialog onClick : -------------");
        // Collects the channel type of each adapter page, skipping nulls, so the list mirrors the
        // tabs; a null adapter gives an empty list.
        List<SaleChannelTypeDo> saleChannelTypeDos = new ArrayList<>();
        if (channelPagerAdapter != null) {
            for (int i = 0; i < channelPagerAdapter.getCount(); i++) {
                SaleChannelTypeDo saleChannelTypeDo = channelPagerAdapter.getChannelType(i);
                if (saleChannelTypeDo != null) {
                    saleChannelTypeDos.add(saleChannelTypeDo);
                }
            }
        }
        int currentItem = viewPager.getCurrentItem();
        Bundle bundle = new Bundle();
        // The list gets the current position plus the active and background colors so it can match
        // the tab colors.
        bundle.putInt("select", currentItem);
        bundle.putInt("aShallColor", activeShallowColor);
        bundle.putInt("aColor", activeColor);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgStartColor", tabBgStartColor);
        saleHomeHelper.showChannelList(getChildFragmentManager(), bundle, isSaleHomePage,
                R.id.sale_home_frame_container, saleChannelTypeDos, new ChannelListFragment.ChannelListListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onChannelSelected(int id) {
                        if (patchRedirect != null) {
                            PatchProxyResult iRes = PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 11505, new Class[]{int.class}, Void.TYPE);
                            if (iRes.isSupported) {
                                return;
                            }
                        }
                        // Ignores ids at or beyond the page count, so a stale list cannot select a
                        // missing page.
                        if (viewPager.getAdapter().getCount() > id) {
                            viewPager.setCurrentItem(id);
                        }
                    }

                    @Override
                    public void onShow() {
                        if (patchRedirect != null) {
                            PatchProxyResult iRes = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11506, new Class[]{}, Void.TYPE);
                            if (iRes.isSupported) {
                                return;
                            }
                        }
                        Logger.info(logTag, "showChannelList: -------------------");
                        // While the list is open, the pinned tabs and their button are hidden and
                        // the dialog title takes their place; onHide reverses this.
                        ViewUtils.setVisible(titleTabLayout, false);
                        ViewUtils.setVisible(titleImageButton, false);
                        ViewUtils.setVisible(channelDialogTitle, true);
                    }

                    @Override
                    public void onHide() {
                        if (patchRedirect != null) {
                            PatchProxyResult iRes = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11507, new Class[]{}, Void.TYPE);
                            if (iRes.isSupported) {
                                return;
                            }
                        }
                        Logger.info(logTag, "hideChannelList: -------------------");
                        ViewUtils.setVisible(titleTabLayout, true);
                        ViewUtils.setVisible(titleImageButton, true);
                        ViewUtils.setVisible(channelDialogTitle, false);
                    }
                });
    }

    //上报tab曝光
    private void reportChannelExposure(int position) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 11445, new Class[]{int.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Marks area "001" as entered and, if the statistics manager confirms it, records a
        // "002000" click before the channel click.
        StatisticsManager.getInstance().setEntered(true, "001");
        if (StatisticsManager.getInstance().isEntered("001")) {
            StatisticsManager.getInstance().recordClick("002000", 0, new HashMap<String, Object>());
        }
        // Channel id comes from the adapter page at the tab position, so tabs and pages must stay
        // in the same order.
        long channelid = channelPagerAdapter.getPages().get(position).typeDo.id;
        Map params = StatisticsManager.getInstance().getBaseParams();
        params.put("channelid", String.valueOf(channelid));
        if (!isSaleHomePage) {
            StatisticsManager.getInstance().setFromPage("022");
            StatisticsManager.getInstance().recordPageClick("022", "009000", position, params);
        } else {
            Fragment fragment = channelPagerAdapter.getPages().get(position).fragment;
            // Home flow pages with channel type 1 also report their style and the previous one.
            // Example: going from style 2 to style 5 sends style_type 5 and style_type_out 2, then
            // lastStyleType becomes 5.
            if (fragment != null && (fragment instanceof FlowChannelFragment)
                    && (((FlowChannelFragment) fragment).getChannelModel().channel_type == 1)) {
                int style_type = ((FlowChannelFragment) fragment).getChannelModel().style_type;
                params.put("style_type", String.valueOf(style_type));
                params.put("style_type_out", String.valueOf(lastStyleType));

                lastStyleType = style_type;
            }
            StatisticsManager.getInstance().setFromPage("002");
            StatisticsManager.getInstance().recordPageClick("002", "020000", position, params);
        }
    }

    //颜色渐变
    private void updateTabGradient(int alpha) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, patchRedirect, false, 11446, new Class[]{int.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Only a repeated fully opaque value is skipped; a change such as 254 to 255, or 255 to
        // 200, is applied.
        if (tabGradientAlpha == 0xff) {
            if (tabGradientAlpha == alpha) return;
        }
        tabGradientAlpha = alpha;
        Logger.info(logTag, "mScrollableLayout updateTabGradient: alpha = " + alpha);
        // The whole pinned title fades only in simple or gradient mode; other modes fade just the
        // backgrounds below.
        if (AppModeUtils.isSimpleMode() || AppModeUtils.isGradientMode()) {
            tabTitle.setAlpha(alpha);
        }
        int tabCount = titleTabLayout.getTabCount();
        int selectedIndex = viewPager.getCurrentItem();
        // The selected pinned tab regains the active drawable if it shows another background, then
        // its background alpha tracks the scroll.
        if (selectedIndex < tabCount) {
            TabLayout.Tab tab = titleTabLayout.getTabAt(selectedIndex);
            if (tab.getCustomView() != null) {
                if (tab.getCustomView().getBackground() != activeTabDrawable) {
                    tab.getCustomView().setBackgroundDrawable(activeTabDrawable);
                    setTabIconAlpha(tab, 255);
                    ;
                }
                tab.getCustomView().getBackground().setAlpha(alpha);
            }
        }
        // The strip background and the button's fade drawable follow the same alpha; the button
        // gets tabBgDrawable back first if updateTabColors replaced it.
        if (titleTabLayout.getBackground() != null) titleTabLayout.getBackground().setAlpha(alpha);

        if (titleImageButton.getBackground() != tabBgDrawable) {
            titleImageButton.setBackgroundDrawable(tabBgDrawable);
        }
        titleImageButton.getBackground().setAlpha(alpha);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{frame, content, header}, this, patchRedirect, false, 11447, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // A pull can start only while the nested scroll view reports dragging at its top; then the
        // library's default check decides.
        if (nestedScrollView.isDraggingAtTop()) {
            final boolean b = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            Logger.info(logTag, "checkCanDoRefresh  ptr-frame- : checkCanDoRefresh = " + b);
            return b;
        }
        Logger.info(logTag, "checkCanDoRefresh ptr-frame-:  fail isCanPullToRefresh ");
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{frame}, this, patchRedirect, false, 11448, new Class[]{PtrFrameLayout.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        Logger.info(logTag, "onRefreshBegin: PullToRefresh " +
                frame.isPullToRefresh() + "  isRefreshing = " + frame.isRefreshing());

        // Refreshes only when the presenter allows it and ViewUtils.isFastRepeat, with a 2000 ms
        // window keyed by the given tag id, does not report a repeat; the title and the current
        // channel then reload.
        if (presenter.canRefresh() && !ViewUtils.isFastRepeat(pullToRefreshLayout, R.id.home_bstyle_refresh_tag, 2000L)) {
            requestTitleInfo(isSaleHomePage);
            if (getCurrentChannelContainer() != null && getCurrentChannelContainer() instanceof EcoBaseFragment) {
                ((EcoBaseFragment) getCurrentChannelContainer()).refreshFragment();
            } else {
                Logger.info(logTag, "onRefreshBegin: fail============");
            }
        } else {
            // A refused refresh is completed at once so the header does not stay pulled.
            frame.refreshComplete();
        }
    }

    @Override
    public void finishRefresh() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11449, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Presenter callback that ends the pull; the null check covers a call before initView.
        if (null != pullToRefreshLayout) {
            pullToRefreshLayout.refreshComplete();
        }
    }

    private void setTabTextStyle(TabLayout.Tab tab, int size, int color) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tab, new Integer(size), new Integer(color)}, this, patchRedirect, false, 11450, new Class[]{TabLayout.Tab.class, int.class, int.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Changes only tabs with a custom view that contains tab_item_tv; the color goes through
        // SkinManager so skins apply.
        if (tab == null) return;
        View v = tab.getCustomView();
        if (v != null) {
            TextView tv = (TextView) v.findViewById(R.id.tab_item_tv);
            if (tv != null) {
                tv.setTextSize(size);
                SkinManager.getInstance().setTextColor(tv, color);
            }
        }

    }

    @Override
    public View getScrollableView() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11451, new Class[]{}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Returns null until a channel container has been set.
        if (null != currentChannelContainer) {
            return currentChannelContainer.getScrollableView();
        } else {
            return null;
        }
    }

    @Override
    public void refreshFragment() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11452, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.refreshFragment();
        // Besides the base refresh, each page that is a FlowChannelFragment refreshes; pages not
        // yet created are skipped.
        if (null != channelPagerAdapter && viewPager != null
                && channelPagerAdapter.getPages() != null) {
            LinkedList<SaleHomeDo> channelDoLinkedList = channelPagerAdapter.getPages();
            int size = channelDoLinkedList.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = channelDoLinkedList.get(i).fragment;
                if (null != fragment && (fragment instanceof FlowChannelFragment)) {
                    ((FlowChannelFragment) fragment).refreshFragment();
                }

            }
        }
    }

    @Override
    public void onChannelScroll(boolean isTop, boolean isScroll) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isTop ? 1 : 0), (byte) (isScroll ? 1 : 0)}, this, patchRedirect, false, 11453, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Scroll state goes only to flow pages with channel type 1, and only when isScroll is
        // true; a failing page is logged and the loop continues.
        if (null != channelPagerAdapter && isScroll) {
            for (SaleHomeDo shd : channelPagerAdapter.getPages()) {
                try {
                    if (null != shd.fragment && (shd.fragment instanceof FlowChannelFragment)
                            && ((FlowChannelFragment) shd.fragment).getChannelModel().channel_type == 1) {
                        ((FlowChannelFragment) shd.fragment).updateScrollState(isTop, isScroll);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public void scrollToTop(boolean isFrontpage) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isFrontpage ? 1 : 0)}, this, patchRedirect, false, 11454, new Class[]{boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        Logger.info(logTag, "scrollToTop: =================");
        // Only a front-page request scrolls the outer view back to the top.
        if (isFrontpage) {
            nestedScrollView.scrollToTop();
        }
    }

    @Override
    public void onRefreshStop(boolean isStop) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isStop ? 1 : 0)}, this, patchRedirect, false, 11455, new Class[]{boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Ends the pull only when the channel reports it stopped.
        if (null != pullToRefreshLayout && isStop) {
            pullToRefreshLayout.refreshComplete();
        }

    }

    @Override
    public void onResume() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11456, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onResume();
        // Top notify data is fetched on every resume, but only for the home page outside a sign
        // page.
        if (isSaleHomePage && !isSignPage()) {
            getTeaTopNotify();
        }

        // The notify controller resumes only while the fragment is visible.
        if (topNotifyController != null && isVisible()) {
            topNotifyController.resume();
        }

        // A notify list held back earlier is shown now, in simple mode only, and the flag is
        // cleared so it is not shown twice.
        if (pendingNotifyRefresh && AppModeUtils.isSimpleMode()) {
            topNotifyController.show(false, todaySaleNotifies);
            pendingNotifyRefresh = false;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (hidden ? 1 : 0)}, this, patchRedirect, false, 11457, new Class[]{boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onHiddenChanged(hidden);

        Logger.info(logTag,
                "Notify  onHiddenChanged: hidden = " + hidden + "-------------------");
        // When shown again in simple mode or minimal style, non-home and sign pages get a light
        // bar, and the home page follows the pinned header's visibility; the other modes take the
        // light bar.
        if (!hidden) {
            if (AppModeUtils.isSimpleMode() || SaleStyleManager.getInstance().isMinimalStyle()) {
                if (!isSaleHomePage || getActivity() instanceof SaleSignActivity) {
                    StatusBarUtils.applyLight(getActivity());
                } else {
                    if (tabTitleContext.getVisibility() == View.VISIBLE) {
                        StatusBarUtils.applyLight(getActivity());
                    } else {
                        StatusBarUtils.applyDark(getActivity());
                    }
                }
            } else {
                if (AppModeUtils.isRedStyle()) {
                    StatusBarUtils.applyLight(getActivity());
                } else {
                    StatusBarUtils.applyLight(getActivity());
                }
            }
        } else if (AppModeUtils.isSimpleMode() || SaleStyleManager.getInstance().isMinimalStyle()) {
            StatusBarUtils.applyLight(getActivity());
        }

        if (hidden) {
            // Hiding marks the fragment paused, stops notifies and passes the hidden state to
            // every channel page; showing clears paused and resumes notifies.
            paused = true;
            pauseTopNotify();
            notifyChildrenHidden();
        } else {
            paused = false;
            if (topNotifyController != null) {
                topNotifyController.resume();
            }
        }
    }

    private void notifyChildrenHidden() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11458, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Each created page is told it is hidden; a failure on one page is logged and the rest
        // still run.
        if (channelPagerAdapter == null) return;
        for (SaleHomeDo shd : channelPagerAdapter.getPages()) {
            try {
                if (null != shd.fragment) shd.fragment.onHiddenChanged(true);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    public void pauseTopNotify() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11459, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Stops, clears and releases notifies only when the fragment is not visible.
        if (!isVisible() && topNotifyController != null) {
            topNotifyController.stop();
            topNotifyController.clear();
            topNotifyController.release();
        }
    }

    public void restartTopNotify() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11460, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Unlike pauseTopNotify, tears the notify controller down whether or not the fragment is
        // visible.
        if (topNotifyController != null) {
            topNotifyController.stop();
            topNotifyController.clear();
            topNotifyController.release();
        }
    }

    public void reloadData() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11461, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Status 111101 marks a load in progress; showLoadingState replaces it with another status
        // when a load ends, which allows the next reload.
        if (loadingView.getStatus() == 111101) {
            return;
        }
        // Reloads channels and header data with the same type rule as initData.
        int presenterType = isSaleHomePage ? 1 : 3;
        presenter.loadChannels(presenterType);
        presenter.loadHeaderData(presenterType);
        loadingView.setStatus(111101);
    }

    @Override
    public void showLoadingState(boolean isLoading, boolean visible) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isLoading ? 1 : 0), (byte) (visible ? 1 : 0)}, this, patchRedirect, false, 11462, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A callback after detach is ignored.
        if (getActivity() == null) {
            return;
        }
        // Loading and content are mutually exclusive; the loading status depends on connectivity,
        // and 0 is set when content shows.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        contentContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (isLoading) {
            if (NetworkUtils.isConnected(getActivity())) {
                loadingView.setStatus(getActivity(), 20200001);
            } else {
                loadingView.setStatus(getActivity(), 30300001);
            }
        } else {
            loadingView.setStatus(0);
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, patchRedirect, false, 11463, new Class[]{int.class, String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (getActivity() == null) {
            return;
        }
        // With network available or no tabs yet, the loading state shows, and error code -2
        // reloads at once; offline with tabs already present, the presenter retries later and
        // current content stays.
        if (NetworkUtils.isNetworkAvailable(getActivity()) || (tabLayout.getTabCount() == 0)) {
            showLoadingState(true, false);
            if (errorCode == -2) {
                reloadData();
            }
        } else {
            presenter.retryLater();
        }
    }

    @Override
    public void onChannelsLoaded(List<SaleChannelTypeDo> saleChannelTypeDoList) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{saleChannelTypeDoList}, this, patchRedirect, false, 11464, new Class[]{List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // An empty list, or a null list before any adapter exists, leaves the page in the loading
        // state.
        if ((saleChannelTypeDoList == null && viewPager.getAdapter() == null) || (saleChannelTypeDoList != null
                && saleChannelTypeDoList.size() == 0)) {
            showLoadingState(true, false);
            return;
        }
        // Any non-empty list, or null with an adapter, hides loading and shows content.
        showLoadingState(false, false);
        // A null list after an adapter is set keeps the channels already shown.
        if (saleChannelTypeDoList == null) {
            return;
        }
        LinkedList<SaleHomeDo> channelDoLinkedList = new LinkedList<>();
        for (SaleChannelTypeDo sctd : saleChannelTypeDoList) {
            // In React Native mode, hosts other than SaleHomeActivity get "&padding=1" appended to
            // each channel's redirect URL.
            if (AppModeUtils.isReactNativeMode() && !(getActivity() instanceof SaleHomeActivity)) {
                sctd.redirect_url = sctd.redirect_url + "&padding=1";
            }
            // Channel type mirrors the page kind: 1 on the home page, 3 otherwise.
            sctd.channel_type = isSaleHomePage ? 1 : 3;
            channelDoLinkedList.add(new SaleHomeDo(sctd));
        }

        requestTitleInfo(isSaleHomePage);
        // Reloaded channels replace the pages of the existing adapter, both TabLayouts are
        // re-linked, and the first channel is selected.
        if (null != channelPagerAdapter) {
            channelPagerAdapter.updatePages(viewPager, channelDoLinkedList);
            channelPagerAdapter.setSaleHomePage(isSaleHomePage);
            tabLayout.setupWithViewPager(viewPager, true);
            titleTabLayout.setupWithViewPager(viewPager, true);
            if (channelDoLinkedList.size() > 0) viewPager.setCurrentItem(0);
        } else {
            // The first load creates the adapter with this fragment as list style and flow
            // callback, then links both TabLayouts to the pager.
            channelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channelDoLinkedList);
            channelPagerAdapter.setSaleHomePage(isSaleHomePage);
            channelPagerAdapter.setListStyleListener((ListStyleListener) this);
            channelPagerAdapter.setSaleFlowCallback((SaleFlowCallback) this);
            viewPager.setAdapter(channelPagerAdapter);
            tabLayout.setupWithViewPager(viewPager, true);
            titleTabLayout.setupWithViewPager(viewPager, true);
        }
        // The default tab color is restored only when updateTabColors has not stored a color in
        // the tag.
        if (null == titleTabLayout.getTag(R.id.home_header_tablayout_bgcolor_tag)) {
            titleTabLayout.setBackgroundResource(R.color.tab_bg_color);
        }
        // Must run after setupWithViewPager, because both methods dress the tabs that call
        // created.
        applyTabViews(channelDoLinkedList);
        applyTitleTabViews(channelDoLinkedList);
        // A single channel hides the inline tab strip; two or more show it.
        boolean visible = channelDoLinkedList.size() == 1 ? false : true;
        ViewUtils.setVisible(tabLayoutContainer, visible);
        ViewUtils.setVisible(tabLayout, visible);
        // Starts with the pinned header hidden, whatever the scroll state was.
        updateTitleBarState(false, false);
    }

    private void requestTitleInfo(boolean isSaleHomePage) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (isSaleHomePage ? 1 : 0)}, this, patchRedirect, false, 11465, new Class[]{boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Title type 1 belongs to the home page and 3 to the other page kind, matching
        // showDefaultTitle's check for 3.
        if (isSaleHomePage) {
            presenter.loadTitleInfo(false, 1L);
        } else {
            presenter.loadTitleInfo(false, 3L);
        }
    }

    public ScrollStateListener getCurrentChannelContainer() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11466, new Class[]{}, ScrollStateListener.class);
            if (result.isSupported) {
                return (ScrollStateListener) result.result;
            }
        }
        // Resolves the container on first use from the current page; it stays null if the adapter
        // is missing or the page is not a ScrollStateListener.
        if (null == currentChannelContainer) {
            setCurChannelFragment(viewPager.getCurrentItem());
        }
        return currentChannelContainer;
    }

    public void setCurChannelFragment(int position) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 11467, new Class[]{int.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Leaves the previous container in place when there is no adapter or the page cannot
        // report scrolling.
        if (null == channelPagerAdapter
                || !(channelPagerAdapter.getItem(position) instanceof ScrollStateListener)) {
            Logger.info(logTag, "setCurChannelFragment: fail"
                    + (channelPagerAdapter == null ? null : channelPagerAdapter.getItem(position)));
            return;
        }

        currentChannelContainer = (ScrollStateListener) channelPagerAdapter.getItem(position);
        if (getScrollableView() == null) {
            currentChannelContainer.getScrollableView();
        }
    }

    private void applyTitleTabViews(LinkedList<SaleHomeDo> pageViews) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pageViews}, this, patchRedirect, false, 11468, new Class[]{LinkedList.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // One FlashSaleTimeTabView acts as a factory for every pinned tab's custom view.
        FlashSaleTimeTabView tabView = new FlashSaleTimeTabView(getContext());
        SaleHomeDo shd;
        int tabCount = titleTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            try {
                shd = pageViews.get(i);
                TabLayout.Tab tab = titleTabLayout.getTabAt(i);
                // Icon ratio is width over height when a picture with nonzero width exists, e.g.
                // 120 x 60 gives 2.0; otherwise 0.
                float iconRadio = 0;
                if (!TextUtils.isEmpty(shd.typeDo.picture) && shd.typeDo.picture_width != 0) {
                    iconRadio = (float) shd.typeDo.picture_width / (float) shd.typeDo.picture_height;
                }
                tab.setCustomView(tabView.createTitleTabView(shd.typeDo, iconRadio, i));

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        try {
            // The TabLayout's first child holds the tabs; padding its right edge by
            // tabPaddingRight leaves space after the last tab.
            if (titleTabLayout.getChildAt(0) != null
                    && (titleTabLayout.getChildAt(0) instanceof LinearLayout)) {
                ((LinearLayout) titleTabLayout.getChildAt(0)).setPadding(0, 0, tabPaddingRight, 0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void applyTabViews(LinkedList<SaleHomeDo> pageViews) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pageViews}, this, patchRedirect, false, 11469, new Class[]{LinkedList.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        FlashSaleTimeTabView tabView = new FlashSaleTimeTabView(getContext());
        // Configures the inline TabLayout through the factory (argument 10) before the tab views
        // are made.
        tabView.setupTabLayout(tabLayout, 10);

        SaleHomeDo shd;
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            try {
                shd = pageViews.get(i);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                float iconRadio = 0;
                if (!TextUtils.isEmpty(shd.typeDo.picture) && shd.typeDo.picture_width != 0) {
                    iconRadio = (float) shd.typeDo.picture_width / (float) shd.typeDo.picture_height;

                }
                ;
                // Inline tabs show channel name and picture and start in the unselected black_d
                // color.
                tab.setCustomView(tabView.createTabView(shd.typeDo.channel_name, shd.typeDo.picture, iconRadio, i, R.color.black_d));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        try {
            if (tabLayout.getChildAt(0) != null
                    && (tabLayout.getChildAt(0) instanceof LinearLayout)) {
                ((LinearLayout) tabLayout.getChildAt(0)).setPadding(0, 0, tabPaddingRight, 0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public SaleChannelTypeDo getCurrentChannel() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11470, new Class[]{}, SaleChannelTypeDo.class);
            if (result.isSupported) {
                return (SaleChannelTypeDo) result.result;
            }
        }
        // Before channels load, an empty SaleChannelTypeDo is returned instead of null.
        if (null == channelPagerAdapter || viewPager == null) {
            return new SaleChannelTypeDo();
        } else {
            // Reads the page at the pager's current index from the adapter's page list.
            return channelPagerAdapter.getPages().get(viewPager.getCurrentItem()).typeDo;
        }
    }

    @Override
    public void onTodaySaleNotifies(List<TodaySaleNotifyModel> todaySaleNotifies) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{todaySaleNotifies}, this, patchRedirect, false, 11471, new Class[]{List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The list is stored whatever happens next, so onResume can still show it.
        this.todaySaleNotifies = todaySaleNotifies;
        if (!paused && todaySaleNotifies != null) {
            Logger.verbose(logTag, "onFinish:  isPause = " + paused + "   visable = " + isVisible());
            // Notifies show only when not paused, not hidden and the list is non-null; the tab
            // position is sent first so the controller knows where the tabs are.
            if (!isHidden()) {
                sendTabLocation();
                topNotifyController.show(true, todaySaleNotifies);
                return;
            }
        }
        // Reached when nothing was shown; a null or empty list also clears pending prompts.
        if (todaySaleNotifies == null || todaySaleNotifies.size() <= 0) {
            PromptManager.getInstance(AppContextHolder.getApplication()).clearPrompt();
        }
    }

    @Override
    public boolean isHomePage() {
        return true;
    }

    private void sendTabLocation() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11472, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        int[] tabsLocation = new int[2];
        // Passes the tabs' on-screen y in pixels to the notify controller.
        tabLayout.getLocationOnScreen(tabsLocation);
        int x = tabsLocation[0];
        int y = tabsLocation[1];
        Logger.info(logTag, "x = " + x + "dp =" + ScreenUtils.pxToDp(getActivity(), x) + "\n" +
                "y = " + y + "dp = " + ScreenUtils.pxToDp(getActivity(), y) + "\n");
        topNotifyController.setTabY(y);

    }

    @Override
    public void updateTitle(
            String defaultTitle, String homeImageTitle, String brandImageTitle, List<TopTitleButtonDo> buttonDoList) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{defaultTitle, homeImageTitle, brandImageTitle, buttonDoList}, this, patchRedirect, false, 11473, new Class[]{String.class, String.class, String.class, List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        try {
            String title = defaultTitle;
            String bTitle = null;
            // Non-home pages show the home image title. The home page in non-minimal style or in a
            // sign host falls back to the default title text, then uses the home image at night or
            // in a sign host and the brand image otherwise. Minimal-style home does not call
            // setTitle here.
            if (!isSaleHomePage) {
                saleHomeHelper.setTitle(getActivity(), titleBar, title, homeImageTitle, buttonDoList, isSaleHomePage);
            } else if (!SaleStyleManager.getInstance().isMinimalStyle() || (getActivity() instanceof SaleSignActivity)) {
                if (TextUtils.isEmpty(defaultTitle)) title = getResources().getString(R.string.eco_default_title);
                if (saleHomeHelper.isNightMode()) {
                    bTitle = homeImageTitle;
                } else {
                    bTitle = (getActivity() instanceof SaleSignActivity) ? homeImageTitle : brandImageTitle;
                }
                saleHomeHelper.setTitle(getActivity(), titleBar, title, bTitle, buttonDoList, isSaleHomePage);
            }
            // A back icon shows only in the three sale host activities.
            boolean isCleanFragment = getActivity() instanceof SaleHomeActivity
                    || getActivity() instanceof SaleChannelActivity
                    || getActivity() instanceof SaleSignActivity;
            boolean isSign = getActivity() instanceof SaleSignActivity;
            // Full image title means home page, not a sign host and not minimal style; it picks
            // both the back icon and the top title image.
            boolean isFullImageTitle = isSaleHomePage && !isSign && !SaleStyleManager.getInstance().isMinimalStyle();
            if (isCleanFragment) {
                ImageView addressTxt = (ImageView) getRootView().findViewById(R.id.home_top_iv_back);
                ViewUtils.setVisible(addressTxt, isCleanFragment);
                // Night mode uses the black back icon; otherwise the plain icon goes with a full
                // image title and the black icon otherwise.
                ViewUtils.setSkinImage(addressTxt,
                        saleHomeHelper.isNightMode() ?
                                R.drawable.nav_btn_back_black :
                                isFullImageTitle ? R.drawable.nav_btn_back : R.drawable.nav_btn_back_black);
                addressTxt.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$9", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$9", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (patchRedirect != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11508, new Class[]{View.class}, Void.TYPE);
                            if (result.isSupported) {
                                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$9", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                        }
                        // Back leaves through the host's own back handling.
                        getActivity().onBackPressed();
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$9", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
            // The top title uses the home image at night or without a full image title, and the
            // brand image with one.
            if (saleHomeHelper.isNightMode()) {
                bTitle = homeImageTitle;
            } else {
                bTitle = !isFullImageTitle ? homeImageTitle : brandImageTitle;
            }
            saleHomeHelper.setTopTitle(getRootView(), title, bTitle, buttonDoList, isSaleHomePage, isFullImageTitle, isCleanFragment);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void updateTabColors(String tabsColor, String centerColor, String timeColor, String listColor) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tabsColor, centerColor, timeColor, listColor}, this, patchRedirect, false, 11474, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // red_b holds the default tab color used below to detect which server colors are
        // customized.
        int red_b = getResources().getColor(R.color.tab_bg_color);
        tabBgColor = ColorUtils.parseColor(tabsColor, getResources().getColor(R.color.tab_bg_color));
        bgColor = ColorUtils.parseColor(centerColor, getResources().getColor(R.color.tab_bg_color));
        titleTabLayout.setTag(R.id.home_header_tablayout_bgcolor_tag, tabBgColor);

        // If only one of the tab color and the center color differs from the default, the other
        // copies it; when the center color wins, tabsColor takes its string too so the fade below
        // uses it.
        if (tabBgColor != red_b && bgColor == red_b) {
            bgColor = tabBgColor;
        } else if (bgColor != red_b && tabBgColor == red_b) {
            tabBgColor = bgColor;
            tabsColor = centerColor;
        }
        titleTabLayout.setBackgroundColor(tabBgColor);
        channelDialogTitle.setBackgroundColor(tabBgColor);

        //01. 背景色
        int cr = (int) getResources().getDimensionPixelSize(R.dimen.dp_value_20);
        if (tabBgColor != 0) {
            // A seven-character color such as "#336699" becomes "#99336699", giving
            // tabBgStartColor a 0x99 alpha for the fade end.
            tabsColor = !StringUtils.isBlank(tabsColor) && tabsColor.length() == 7 ? "#99" + tabsColor.substring(1) : tabsColor;
            tabBgStartColor = ColorUtils.parseColor(tabsColor, getResources().getColor(R.color.tab_bg_start_color));
            Bitmap b = GradientUtils.createFadeGradient(new int[]{tabBgColor, tabBgColor, tabBgStartColor}, cr, false);
            tabBgDrawable = new BitmapDrawable(b);
            titleImageButton.setBackgroundDrawable(tabBgDrawable);
        }
        //02.活动色
        int shallColor = ColorUtils.parseColor(timeColor, 0);
        int weekColor = ColorUtils.parseColor(listColor, 0);
        // Two active colors make a gradient, one makes a solid drawable, and none keeps the
        // previous drawable; the parsed values, zero included, are still stored for the channel
        // list bundle.
        if (shallColor != 0 && weekColor != 0) {
            Bitmap bmp = GradientUtils.createGradient(new int[]{shallColor, weekColor}, cr, false);
            activeTabDrawable = new BitmapDrawable(bmp);
        } else if (shallColor != 0) {
            activeTabDrawable = new ColorDrawable(shallColor);
        } else if (weekColor != 0) {
            activeTabDrawable = new ColorDrawable(weekColor);
        }
        activeShallowColor = shallColor;
        activeColor = weekColor;
        // Re-applies the active drawable to the selected pinned tab and asks for a new layout.
        int currentPos = titleTabLayout.getSelectedTabPosition();
        TabLayout.Tab tab = titleTabLayout.getTabAt(currentPos);
        if (tab.getCustomView() != null) {
            tab.getCustomView().setBackgroundDrawable(activeTabDrawable);
            setTabIconAlpha(tab, 255);
            titleTabLayout.requestLayout();
        }
    }

    @Override
    public void updateSearchHint(String defaultWords) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{defaultWords}, this, patchRedirect, false, 11475, new Class[]{String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        Logger.info(logTag, "defaultWord = " + defaultWords);
        // The helper places the default search words in the title bar's search box.
        saleHomeHelper.setSearchHint(titleBar, defaultWords);
    }

    @Override
    public void showDefaultTitle(long titleType) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{titleType}, this, patchRedirect, false, 11476, new Class[]{long.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (titleBar == null) return;
        LoaderImageView imageTitle = (LoaderImageView) titleBar.findViewById(R.id.titlebar_bstyle_image_title);
        String title;
        // Only fills in a text title when the image title exists but is hidden. Type 3 uses the
        // stored "top_title" preference or, when empty, the eco_brand string; other types use the
        // default title.
        if (imageTitle != null && imageTitle.getVisibility() != View.VISIBLE) {
            if (titleType == 3) {
                String topTitle = PreferenceUtils.getString("top_title", getContext());
                title = TextUtils.isEmpty(topTitle) ? getContext().getResources().getString(R.string.eco_brand) : topTitle;
            } else {
                title = getContext().getResources().getString(R.string.eco_default_title);
            }
            TextView cTitle = (TextView) titleBar.findViewById(R.id.titlebar_bstyle_title);
            cTitle.setVisibility(View.VISIBLE);
            cTitle.setText(title);
            if (saleHomeHelper.isNightMode()) {// 如果是夜间模式，要替换颜色
                ViewUtils.setTextColor(getActivity(), cTitle, R.color.black_at);
            }

        }


    }

    @Override
    public void showRightIcon(String picture, String redirectUrl) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{picture, redirectUrl}, this, patchRedirect, false, 11477, new Class[]{String.class, String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The right icon appears only on the home page outside a sign host, and only with both a
        // picture and a redirect URL.
        if (!isSaleHomePage || (getActivity() instanceof SaleSignActivity)) return;
        if (TextUtils.isEmpty(picture) || TextUtils.isEmpty(redirectUrl)) return;
        LinearLayout rlRight = (LinearLayout) titleBar.findViewById(R.id.titlebar_bstyle_title_right);
        ViewUtils.setVisible(rlRight, true);
        LoaderImageView rightIcon = (LoaderImageView) titleBar.findViewById(R.id.titlebar_bstyle_right_icon);
        saleHomeHelper.showRightIcon(rightIcon, picture, redirectUrl);
    }

    @Override
    public void handleNotification(NotificationModel notificationModel) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{notificationModel}, this, patchRedirect, false, 11478, new Class[]{NotificationModel.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        try {
            // A model with a positive id is shown as is; otherwise the automatic notification
            // shows only if the "auto_notification_switch" preference is on.
            if (null != notificationModel && notificationModel.id > 0) {
                NotificationUtils.showNotification(getActivity(), notificationModel);
            } else if (PreferenceUtils.getBoolean(
                    getApplicationContext(), "auto_notification_switch", false)) {
                NotificationDo nd = EcoNotificationManager.getInstance().getAutoNotification();
                NotificationUtils.showDefaultNotification(getActivity(), nd);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public boolean isAlive() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11479, new Class[]{}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Presenter callbacks check this to skip work once the fragment is detached or not yet
        // added.
        if (!isAdded() || isDetached()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSignPage() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11480, new Class[]{}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Sign pages are recognized only by the host activity type.
        return getActivity() instanceof SaleSignActivity;
    }

    @Override
    public void onScrollDuringClick(boolean isScollDuringClick) {

    }

    @Override
    public void showBanners(List<SaleBannerDo> saleBannerDos, final String maskUrl, boolean isE) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{saleBannerDos, maskUrl, (byte) (isE ? 1 : 0)}, this, patchRedirect, false, 11481, new Class[]{List.class, String.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A null or empty list hides the whole banner area, mask included.
        if (null == saleBannerDos
                || (saleBannerDos != null && saleBannerDos.size() == 0)) {
            ViewUtils.setGone(bannerLayout);
            return;
        }

        ViewUtils.setVisible(bannerLayout, true);
        // Data arriving ends the loading state, as in the other header callbacks.
        showLoadingState(false, isE);
        // Only the first banner's image size sets the height for all banners.
        int bannerHeight = computeBannerHeight(saleBannerDos.get(0));

        // At most six banners are used; nine entries give six images, three give three.
        int size = saleBannerDos.size() > 6 ? 6 : saleBannerDos.size();
        String[] sa = new String[size];
        for (int i = 0; i < size; i++) {
            sa[i] = saleBannerDos.get(i).picture_url;
        }
        if (size != 1) {//多张banner，滚动起来
            bannerView.a(5000).d(1).b(7)
                    .a(new BannerImageLoader(bannerHeight));
        } else {//只有一个banner，不滚动
            bannerView.d(0).a(new BannerImageLoader(bannerHeight));
        }
        // Sets the image URL list on the banner.
        bannerView.c(Arrays.asList(sa));
        bannerView.a(new com.youth.banner.a.b() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void a(int position) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 11495, new Class[]{int.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                try {
                    // Clicks do nothing while the current channel is null or has id 0.
                    if (getCurrentChannel() == null || getCurrentChannel().id == 0) return;
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put(EcoStringUtils.getString(R.string.event_tag_belongs_channel),
                                "" + getCurrentChannel().id);
                        MobclickAgent.onEvent(getContext(), "zxtm-banner", map);
                        MobclickAgent.onEvent(getContext(), "zxtm-banner" + position, map);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // The click position indexes the original list; params combine click params,
                    // the redirect URL's query, channel and banner ids, with "004000" on non-home
                    // pages and "001000" on the home page.
                    SaleBannerDo offerBean = saleBannerDos.get(position);
                    Map params = StatisticsManager.getInstance().getClickParams("" + offerBean.id);
                    params.putAll(EcoStringUtils.parseUrlParams(offerBean.redirect_url));
                    params.put("channelid", String.valueOf(getCurrentChannel().id));
                    params.put("banner_id", offerBean.id);
                    params.put("main_market", "1");
                    if (!isSaleHomePage) {
                        StatisticsManager.getInstance().setFromPage("022");
                        StatisticsManager.getInstance().recordClick("004000", position, params);
                    } else {
                        StatisticsManager.getInstance().setFromPage("002");
                        StatisticsManager.getInstance().recordClick("001000", position, params);
                    }
                    // Navigation happens after statistics, so a statistics failure inside the
                    // outer try skips the jump.
                    EcoRouter.jump(getActivity(), offerBean.redirect_url);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
        // Captured as final so the listener can wrap positions using the capped count.
        final int bannerCount = size;
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 11496, new Class[]{int.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }
                }
                bannerIndex = position;
                // Exposure is recorded only while bannerExposureFlag is 0, the fragment is visible
                // and the pinned tabs are visible.
                if (bannerExposureFlag == 0 && isVisible() && titleTabLayout.getVisibility() == View.VISIBLE) {


                    ExposureRecordDo exposureRecordDo = ExposureRecordDo.getDo("banner", String.valueOf(position));
                    // Example with three banners: position 1 maps to item 0, position 3 to item 2,
                    // position 0 to item 2 and position 4 to item 0.
                    int dataIndex = (position - 1 + bannerCount) % bannerCount; // bannerView 封装是讲Postion 加1了
                    exposureRecordDo.banner_id = String.valueOf(saleBannerDos.get(dataIndex).id);
                    exposureRecord(position, exposureRecordDo);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The mask loads only when its URL is non-empty and matches Patterns.WEB_URL.
        if (!TextUtils.isEmpty(maskUrl) && Patterns.WEB_URL.matcher(maskUrl).matches()) {
            saleHomeHelper.loadBannerMask(bannerMask, maskUrl);
        }
    }

    private int computeBannerHeight(SaleBannerDo obj) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 11482, new Class[]{SaleBannerDo.class}, Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                bannerView.getLayoutParams();
        // Height follows the image's aspect ratio on full screen width. Example: width 1080 with a
        // 750 x 300 image gives 1080 * 300 / 750 = 432. Above 2000 px it becomes a third of screen
        // height; without a parsed size, a quarter.
        int[] wh = ImageSizeParser.parseSize(obj.picture_url);
        if (wh != null && wh.length == 2) {
            params.height = ScreenUtils.getScreenWidth(getActivity()
                    .getApplicationContext()) * wh[1] / wh[0];
            if (params.height > 2000) {//如果banner高度太高
                params.height = ScreenUtils.getScreenHeight(getActivity()
                        .getApplicationContext()) / 3;
            }
        } else {
            params.height = ScreenUtils.getScreenHeight(getActivity()
                    .getApplicationContext()) / 4;
        }
        // The new height is written into the existing layout params and a layout is requested
        // before the value is returned.
        bannerView.requestLayout();
        return params.height;
    }

    @Override
    public void showCategories(List<SaleCategoryDO> saleCategoryDos, boolean isE) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{saleCategoryDos, (byte) (isE ? 1 : 0)}, this, patchRedirect, false, 11483, new Class[]{List.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Fewer than four categories, or none, hide the category grid.
        if (null == saleCategoryDos || (saleCategoryDos != null && saleCategoryDos.size() < 4)) {
            ViewUtils.setVisible(categoryView, false);
            return;
        }

        ViewUtils.setVisible(categoryView, true);
        showLoadingState(false, isE);
        categoryView.bindCategories(saleCategoryDos);

        categoryView.setOnCategoryClickListener(new CategoryView.OnCategoryClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCategoryClick(View view, SaleCategoryDO saleCategoryDO, int position) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$12", this, "onItemClick", new Object[]{view, saleCategoryDO, new Integer(position)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$12", this, "onItemClick", new Object[]{view, saleCategoryDO, new Integer(position)}, "V");
                    return;
                }
                if (patchRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, saleCategoryDO, new Integer(position)}, this, patchRedirect, false, 11497, new Class[]{View.class, SaleCategoryDO.class, int.class}, Void.TYPE);
                    if (result.isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$12", this, "onItemClick", new Object[]{view, saleCategoryDO, new Integer(position)}, "V");
                        return;
                    }
                }
                try {
                    // Category clicks need a current channel with a nonzero id; event names use
                    // the 1-based position, e.g. the first item logs "wdyb-hd1" and "zxtm-fl1".
                    if (getCurrentChannel() != null && getCurrentChannel().id != 0) {
                        MobclickAgent.onEvent(getContext(), "wdyb-hd" + (position + 1));
                        SaleCategoryDO offerBean = saleCategoryDos.get(position);
                        Map params = StatisticsManager.getInstance().getClickParams("" + offerBean.id);
                        if (getCurrentChannel() != null) {
                            params.put("channelid", String.valueOf(getCurrentChannel().id));
                        }
                        params.putAll(EcoStringUtils.parseUrlParams(offerBean.redirect_url));
                        params.put("Function_category_id", offerBean.id);// 分类ID
                        params.put("main_market", "1");
                        // Non-home pages record "005000" from page "022"; the home page records
                        // "002000" from page "002".
                        if (!isSaleHomePage) {// 非特卖首页
                            StatisticsManager.getInstance().setFromPage("022");
                            StatisticsManager.getInstance().recordClick("005000", position, params);
                        } else {
                            StatisticsManager.getInstance().setFromPage("002");
                            StatisticsManager.getInstance().recordClick("002000", position, params);
                        }
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put(EcoStringUtils.getString(R.string.event_tag_belongs_channel),
                                    "" + getCurrentChannel().id);
                            MobclickAgent.onEvent(getContext(), "zxtm-fl", map);
                            MobclickAgent.onEvent(getContext(), "zxtm-fl" + (position + 1), map);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        EcoRouter.jump(getContext(), offerBean.redirect_url);
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleHomeBStyleFragment$12", this, "onItemClick", new Object[]{view, saleCategoryDO, new Integer(position)}, "V");
            }
        });

        try {
            // Every bound category records an exposure with the 1-based index and a position
            // offset by 20000, so the first category records 20001; one failing item does not stop
            // the others.
            int size = categoryView.getCategoryAdapter().getCount();
            for (int i = 0; i < size; i++) {
                try {
                    ExposureRecordDo exposureRecordDo = ExposureRecordDo.getDo("category", String.valueOf(i + 1));
                    exposureRecordDo.functional_category_id = "" + ((SaleCategoryDO) categoryView.getCategoryAdapter().getItem(i)).id;
                    exposureRecord(i + 1 + 20000, exposureRecordDo);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void showCustomPage(SaleCustomPageDo customPage, boolean isE) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{customPage, (byte) (isE ? 1 : 0)}, this, patchRedirect, false, 11484, new Class[]{SaleCustomPageDo.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The section is hidden without a page or with a height of 0 or less.
        if (null == customH5Layout || !hasCustomPage(customPage)) {
            ViewUtils.setVisible(customH5Layout, false);
            return;
        }
        try {
            ViewUtils.setVisible(customH5Layout, true);
            showLoadingState(false, isE);
            // Old content is removed first so the layout holds a single React root.
            if (customH5Layout.getChildCount() > 0) customH5Layout.removeAllViews();
            int customHeight = 0;
            // Width 0 uses height as pixels; otherwise height scales to screen width, e.g. 1080 *
            // 200 / 750 = 288.
            if (customPage.width == 0) {
                customHeight = customPage.height;
            } else {
                customHeight = ScreenUtils.getScreenWidth(getActivity())
                        * customPage.height / customPage.width;
            }
            // React views are created on first need, and again after onDestroy has cleared them.
            if (null == reactRootView || reactInstanceManager == null) {
                initReactView();
            }
            reactRootView.setLayoutParams(new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    customHeight));
            customH5Layout.addView(reactRootView);
            Bundle bundle = new Bundle();
            bundle.putString("page", "CustomH5");
            bundle.putString("env", EcoEnvUtils.getEnv());
            bundle.putString("pageJson", customPage.h5UrlJsonObj.toString());
            // Starts the "Index5" React module with page "CustomH5", the environment and the page
            // JSON as initial properties.
            reactRootView.startReactApplication(reactInstanceManager, "Index5", bundle);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private boolean hasCustomPage(SaleCustomPageDo customPage) {
        // A page counts only when its height is positive; width may be 0.
        return (null != customPage && customPage.height > 0);
    }

    @Override
    public void showShopWindows(LinkedList<ShopWindowModel> shopWindowModels, boolean isE) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{shopWindowModels, (byte) (isE ? 1 : 0)}, this, patchRedirect, false, 11485, new Class[]{LinkedList.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A null or empty list hides the shop window list.
        if (null == shopWindowModels
                || (shopWindowModels != null && shopWindowModels.size() == 0)) {
            ViewUtils.setGone(shopWindowRecyclerView);
            return;
        }

        ViewUtils.setVisible(shopWindowRecyclerView, true);
        showLoadingState(false, isE);
        // One CountDownTicker is created and shared by every adapter made later; onDestroy removes
        // its observers.
        if (null == observableManager) observableManager = new CountDownTicker();
        shopWindowAdapter = new ShopWindowAdapter(getActivity(), shopWindowModels, observableManager, isSaleHomePage, 1);
        shopWindowRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created anew on each call and tagged with the current channel id.
        shopWindowAdapter.setChannelId(getCurrentChannel().id);
        shopWindowRecyclerView.setAdapter(shopWindowAdapter);


    }


    @Override
    public void showTopText(String topText, boolean isE) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{topText, (byte) (isE ? 1 : 0)}, this, patchRedirect, false, 11486, new Class[]{String.class, boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // isE drives visibility: the home page uses topText and other pages brandTopText; text is
        // set only when shown.
        ViewUtils.setVisible(isSaleHomePage ? this.topText : this.brandTopText, isE);
        if (!isE) return;
        if (isSaleHomePage) {
            this.topText.setText(topText);
        } else {
            saleHomeHelper.setBrandTopText(brandTopText, topText);
        }
    }

    @Override
    public void showSlogan(String sloganPicture) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sloganPicture}, this, patchRedirect, false, 11487, new Class[]{String.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The view hides for an empty picture, but the loader is still called; failures show
        // slogan_failure, fitted to the center.
        boolean show = TextUtils.isEmpty(sloganPicture) ? false : true;
        ViewUtils.setVisible(sloganImage, show);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.failureHolder = R.drawable.slogan_failure;
        options.scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageLoader2.getInstance().displayImage(getApplicationContext(), sloganImage, sloganPicture, options, null);
    }

    @Override
    public void updateTabHeader(boolean fromTop) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (fromTop ? 1 : 0)}, this, patchRedirect, false, 11488, new Class[]{boolean.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The pinned header shows for a from-top request only while the top notify layout is
        // hidden, and the inline tab container takes the opposite state.
        boolean visible = fromTop &&
                topNotifyLayout.getVisibility() != View.VISIBLE;
        // With one channel or none, the inline tab container stays hidden regardless of fromTop.
        if (channelPagerAdapter != null && channelPagerAdapter.getCount() > 1) {
            ViewUtils.setVisible(emptyHeader, visible);
            ViewUtils.setVisible(tabTitleContext, visible);
            ViewUtils.setShown(tabLayoutContainer, visible ? false : true);
            if (fromTop) {
                scrollToTabHeader();
            }
        } else {
            ViewUtils.setVisible(tabLayoutContainer, false);
        }
    }

    @Override
    public void showTopNotify(RelativeLayout
                                      rlTopNotify, TaeTopNotifyModel taeTopNotifyModel) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{rlTopNotify, taeTopNotifyModel}, this, patchRedirect, false, 11489, new Class[]{RelativeLayout.class, TaeTopNotifyModel.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.showTopNotify(rlTopNotify, taeTopNotifyModel);
        // If the empty header was showing, the page scrolls to the tabs before it is hidden, then
        // the inline tabs return when there is more than one channel.
        if (emptyHeader.getVisibility() == View.VISIBLE) {
            scrollToTabHeader();
        }
        ViewUtils.setVisible(emptyHeader, false);
        if (channelPagerAdapter != null && channelPagerAdapter.getCount() > 1) {
            ViewUtils.setShown(tabLayoutContainer, true);
        }
    }

    @Override
    public void onPause() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11490, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onPause();
        // Pausing stops notifies when not visible and ends an active pull-to-refresh.
        pauseTopNotify();
        if (pullToRefreshLayout != null && pullToRefreshLayout.isPullToRefresh()) {
            pullToRefreshLayout.refreshComplete();
        }

    }

    @Override
    public void onDestroy() {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11491, new Class[]{}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        super.onDestroy();
        // Shop window countdown observers are dropped, then the React root is unmounted before its
        // instance manager is destroyed; both are nulled so showCustomPage would rebuild them.
        if (null != observableManager) {
            observableManager.deleteObservers();
        }
        if (null != reactRootView) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (null != reactInstanceManager) {
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
        // Clears the statistics page state matching this page kind.
        if (isSaleHomePage) {
            StatisticsManager.getInstance().clearPage("002");
        } else {
            StatisticsManager.getInstance().clearPage("022");
        }
    }

    public void onEventMainThread(AccountEvent<EventPayload> event) {
        if (patchRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 11492, new Class[]{AccountEvent.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Reloads only on a login event that carries data; other account events are ignored.
        if (event == null) return;
        if (event.isLogin() && event.data != null) {
            reloadData();
        }
    }
}
