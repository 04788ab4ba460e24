/*
 * Shows one sale channel as a scrolling list: a header with a picture carousel, a category grid, a
 * shop-window list and an optional React Native section, followed by a paged brand or goods list.
 * The channel's id, type and flags live in channelModel, which is filled from arguments, Intent
 * extras or saved state before initData asks FlowChannelPresenter to load. The presenter is built
 * with this fragment as its IFlowChannelView, and the overridden update* methods receive the
 * loaded data. They fill the header, append pages and advance pageIndex and hasMore. The scroll
 * listener prefetches the next page, drives the back-to-top and position label, and feeds exposure
 * records, while the list toggles between a linear and a two-column grid layout stored in
 * preferences.
 */
package com.oblatia.ecomain.ui.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.manager.CountDownTicker;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.react.EcoReactPackage;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.EcoEnvUtils;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CategoryView;
import com.oblatia.ecobase.view.SignView;
import com.oblatia.ecobase.widget.imageloader.BannerImageLoader;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.presenter.view.IFlowChannelView;
import com.oblatia.ecomain.presenter.FlowChannelPresenter;
import com.oblatia.ecomain.ui.adapter.ShopWindowAdapter;
import com.oblatia.ecomain.view.GridSpaceDecoration;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.uri.UriParamParser;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 频道流页面
 */

public class FlowChannelFragment extends SaleFlowFragment implements EcoRecycleAdapter.AdapterListener, IFlowChannelView {


    /**
     * Bundle key under which onSaveInstanceState stores the serialized channel model; initExtras
     * reads the same key back.
     */
    public static final String CHANNEL_MODEL_KEY = "channel_model";
    /**
     * onScrolled calls loadMore once the adapter's data count minus the last visible position
     * drops below this value; e.g. 50 items with item 31 visible gives 19 < 20, so the next page
     * is requested.
     */
    private static final int prefetchThreshold = 20;//需要预加载的阈值
    /**
     * Static redirect handed to every PatchProxy.proxy call made by this class's methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Page number for the next loadChannelItems request; loadData resets it to 1 and
     * updateBrandList sets it to the returned page plus one.
     */
    private int pageIndex = 1;//当前页
    /**
     * Copied from has_more of the latest brand list response; loadMore and the scroll prefetch do
     * nothing while it is false.
     */
    private boolean hasMore;//是否要更多
    /**
     * Total item count from the latest response; computeRealPosition caps the position label at
     * this value.
     */
    private int totalCount;//接口列表返回的 商品总数

    protected LinearLayout goodPregnancyLayout;
    protected RelativeLayout bannerLayout;
    protected LoaderImageView bannerMask;
    protected Banner channelBanner;
    /**
     * Read only through getChannelModel, which creates an empty instance when this is null.
     */
    protected SaleChannelTypeDo channelModel;

    /**
     * Inflated in initHeaderView and added once as the header of flowAdapterWrapper; the banner,
     * category, shop-window and custom views below are all found inside it.
     */
    private LinearLayout headerView;
    private SignView signView;
    private CategoryView categoryView;//品类view
    private RecyclerView shopWindowView;//橱窗view
    /**
     * Created on the first non-empty shop-window update and reused through setData afterwards.
     */
    private ShopWindowAdapter shopWindowAdapter;//橱窗适配器;
    private LinearLayout customH5Layout;//自定义页面view
    /**
     * Created lazily by initReactView the first time a custom page is shown, and unmounted in
     * onDestroy.
     */
    private ReactRootView reactRootView;//reactNative
    /**
     * Built together with reactRootView; onDestroy destroys it after the root view is unmounted.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Set by onListStyleLoaded; a value of 7 here or in switchListStyleId adds the grid spacing
     * decoration and selects cache id 7 in the toggle click.
     */
    private int listStyleId;//列表样式id
    private int switchListStyleId;//切换列表样式id
    /**
     * Whether the user may switch list styles; updateBackToTop shows changeModeButton only while
     * this is true.
     */
    private boolean listStyleSwitch;

    /**
     * Keeps spaceDecoration from being added a second time to the grid; switchListStyle clears it
     * when it moves to the linear layout.
     */
    private boolean gridDecorationAdded;//是否已经添加过本页面GridDecoration
    private FlowChannelPresenter presenter;
    /**
     * Saved in onSaveInstanceState and used by switchListStyle to scroll back to the same place
     * after the layout manager is replaced.
     */
    private int firstVisibleItem;//列表第一个可见元素的位置
    /**
     * Holds the last positive value seen in onScrolled, so an empty layout that reports 0 does not
     * reset the back-to-top and label logic.
     */
    private int lastVisibleItem;//列表最后一个可见元素的位置
    /**
     * Shared with shopWindowAdapter; onDestroy removes all its observers.
     */
    private CountDownTicker observable;//倒计时观察着
    /**
     * When non-null, exposeHeader records every id in it with key id plus 30000.
     */
    private List<Integer> shopWindowIds;//橱窗id集合
    /**
     * Page index last reported by the carousel's page listener; exposeHeader records the banner
     * exposure for this page.
     */
    private int bannerPosition;
    //标记顶层页面状态，是否需要刷新数据
    private boolean pendingRefresh;
    private LinearLayout brandTopText;
    /**
     * Created lazily in switchListStyle with eco_space_s spacing for two columns; the toggle click
     * removes this same instance before the style changes.
     */
    private GridSpaceDecoration spaceDecoration;
    /**
     * True while the user drags the list, or while updateScrollState reports a scroll away from
     * the top; the position label is updated only while it is true.
     */
    private boolean scrolling = false;

    /**
     * 传入bundle创建fragment
     */
    public static FlowChannelFragment newInstance(Bundle args) {
        // Each method that starts with a PatchProxy.proxy call returns early, with the proxied
        // result where there is one, when that call reports the method as supported; otherwise the
        // body below runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{args}, null, patchRedirect, true, 11248, new Class[]{Bundle.class}, FlowChannelFragment.class);
        if (patchProxyResult.isSupported) {
            return (FlowChannelFragment) patchProxyResult.result;
        } else {
            FlowChannelFragment saleChannelOldFragment = new FlowChannelFragment();
            saleChannelOldFragment.setArguments(args);
            return saleChannelOldFragment;
        }
    }

    public SaleChannelTypeDo getChannelModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11249, new Class[0], SaleChannelTypeDo.class);
        if (patchProxyResult.isSupported) {
            return (SaleChannelTypeDo) patchProxyResult.result;
        } else {
            // Lazy creation means callers such as handleArguments can assign fields without a null
            // check.
            if (channelModel == null) channelModel = new SaleChannelTypeDo();
            return channelModel;
        }
    }

    public void setChannelModel(SaleChannelTypeDo model) {
        this.channelModel = model;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 11250, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onSaveInstanceState(outState);
        // Stores the first visible position under "firstItem" next to the channel model, so a
        // recreated fragment keeps both its channel and its scroll place.
        outState.putInt("firstItem", firstVisibleItem);
        outState.putSerializable(CHANNEL_MODEL_KEY, getChannelModel());
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11251, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.initView(view);
        // The presenter must exist before initData, refreshChannel, loadMore and loadData run,
        // because they call it without a null check (refreshChannel excepted).
        presenter = new FlowChannelPresenter(this);
        // Hands the adapter the current channel model so item binding can read the channel's
        // fields.
        adapter.setChannelModel(getChannelModel());
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11252, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Delegates to the base class only; this method adds no logic of its own.
            super.initLogic(savedInstanceState);
        } else return;
    }

    @Override
    public void initExposure() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11253, new Class[0], Void.TYPE).isSupported)
            return;
        super.initExposure();
        // The page tag is "channelid" followed by the id, e.g. id 12 gives "channelid12", so the
        // channel model must already be filled when exposure is initialized.
        getExposureRecordManager().setPage("002", "channelid" + getChannelModel().id);
        TreeMap<String, String> otherParams = ExposureParamManager.getInstance().getParams("");
        // The same channel id is added to the shared exposure parameters, so every record carries
        // it.
        otherParams.put("channelid", String.valueOf(getChannelModel().id));
        getExposureRecordManager().setOtherParams(otherParams);
    }

    @Override
    public void initExtras(Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 11254, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.initExtras(data);
        // A missing key yields null, and getChannelModel then builds a fresh empty model; a
        // wrongly typed value is caught and leaves the previous model in place.
        if (data != null) {
            try {
                setChannelModel((SaleChannelTypeDo) data.getSerializable(CHANNEL_MODEL_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11255, new Class[0], Void.TYPE).isSupported)
            return;
        super.initData();
        // The loading view stays on screen until showEmptyView decides between the list and the
        // empty state.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(getActivity(), 111101);
        // Starts the first load with loading shown, using the id and channel_type prepared by
        // initExtras and initArguments.
        presenter.loadChannel(true, getChannelModel().id, getChannelModel().channel_type);
    }

    @Override
    public RelativeLayout.LayoutParams setAkeyParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11256, new Class[0], RelativeLayout.LayoutParams.class);
        if (patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) patchProxyResult.result;
        }
        // Full-size params aligned to the parent's bottom; the bottom margin is -28dp in left-tab
        // mode and 20dp otherwise.
        RelativeLayout.LayoutParams medalTabParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        medalTabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        medalTabParams.bottomMargin = ScreenUtils.dp2px(getActivity().getApplicationContext(), AppModeUtils.isLeftTabMode() ? -28 : 20);
        return medalTabParams;
    }

    @Override
    public void updateSaleSignState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11257, new Class[0], Void.TYPE).isSupported)
            return;
        // Sign channels show the tab layout unless the app hides the sign tab; in that case
        // nothing is changed.
        if (getChannelModel().isSign) {
            if (!AppModeUtils.isSignTabHidden()) {
                ViewUtils.setVisible(ecoTabLayout, true);
                addViewForLeftTab(ecoTabLayout);
                isformSign(true, ecoTabLayout, percentLayout);
            }
        } else {
            // In left-tab mode non-sign channels only resize the tab area with 20, 12 and 12 and
            // skip the base class behaviour.
            if (AppModeUtils.isLeftTabMode()) {
                updateHeghtLeftTab(ecoTabLayout, percentLayout, 20, 12, 12);
                return;
            }
            super.updateSaleSignState();
        }
    }

    private void initReactView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11258, new Class[0], Void.TYPE).isSupported)
            return;
        // Both the root view and the manager are created together; updateCustomPage calls this
        // when either of them is null.
        reactRootView = new ReactRootView(getActivity());
        reactInstanceManager = createReactManager();
    }

    private ReactInstanceManager createReactManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11259, new Class[0], ReactInstanceManager.class);
        if (patchProxyResult.isSupported)
            return (ReactInstanceManager) patchProxyResult.result;
        // The manager starts in the RESUMED state with developer support off and loads both the
        // main package and EcoReactPackage for this activity.
        ReactInstanceManagerBuilder managerBuilder = ReactInstanceManager.builder()
                .setApplication(AppContextHolder.getApplication())
                .setBundleAssetName("")
                .addPackage(new MainReactPackage())
                .addPackage(new EcoReactPackage(getActivity()))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);

        // Looks for index.android.bundle under the app's files directory; the file is used only
        // when BundleFileUtils accepts it, otherwise the builder keeps its asset name.
        String bundleFile = getActivity().getFilesDir() + File.separator + "" + File.separator + "index.android.bundle";
        if (BundleFileUtils.isBundleFileValid(getActivity(), bundleFile, ""))
            managerBuilder.setJSBundleFile(bundleFile);
        return managerBuilder.build();
    }

    @Override
    public void initArguments() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11260, new Class[0], Void.TYPE).isSupported)
            return;
        super.initArguments();
        // Intent extras are read only when the model has no redirect_url and the fragment has no
        // arguments; otherwise the arguments are used, and a null bundle is ignored by
        // handleArguments.
        if (TextUtils.isEmpty(getChannelModel().redirect_url) && getArgs() == null) {
            Intent intent = getActivity().getIntent();
            if (null != intent)
                handleArguments(intent.getExtras());
        } else {
            handleArguments(getArgs());
        }
    }

    private void handleArguments(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 11261, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        if (null != bundle) {
            // A "/brand" path keeps the current channel id, because the id from the URI parameters
            // is skipped for it below.
            String path = bundle.getString("uri-call-path", "");
            boolean isBrandUrl = "/brand".equals(path);
            // URI-style arguments carry a JSON string; a parse error is caught and leaves any
            // field not yet assigned at its previous value.
            if (UriParamParser.hasParams(bundle)) {
                String jsonStr = UriParamParser.getParams(bundle);
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        getChannelModel().channel_name = EcoStringUtils.getJsonString(jsonObject, "channel_name");
                        getChannelModel().channel_type = EcoStringUtils.getJsonLong(jsonObject, "channel_type");
                        if (!isBrandUrl)
                            getChannelModel().id = EcoStringUtils.getJsonLong(jsonObject, "channel_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Plain extras default the type and id to 0, and the name to null when missing.
                getChannelModel().channel_type = bundle.getLong("channel_type", 0);
                getChannelModel().id = bundle.getLong("channel_id", 0);
                getChannelModel().channel_name = bundle.getString("channel_name");
            }
            // The title bar is hidden by default, while the back button and refresh scrolling are
            // enabled unless the bundle turns them off.
            isShowTitlebar = bundle.getBoolean("is_show_title_bar", false);
            isShowBackButton = bundle.getBoolean("is_show_back_button", true);
            isPageRefreshScroll = bundle.getBoolean("is_page_refresh_scroll", true);
            // These path rules run after parsing, so "/brand" forces channel_type 3 over any value
            // from the parameters; channelModel is non-null here because getChannelModel ran in
            // either branch.
            if ("/brand".equals(path)) {
                channelModel.channel_type = 3;
            } else if ("/sale/sign".equals(path)) {
                // isSign is later read by updateSaleSignState and updateBanner.
                channelModel.isSign = true;
            }
        }
    }

    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11262, new Class[0], Void.TYPE).isSupported)
            return;
        super.initTitleBar();
        if (isShowTitlebar) {
            // A null or empty channel name shows an empty title.
            String title = TextUtils.isEmpty(getChannelModel().channel_name) ? "" : getChannelModel().channel_name;
            titleBarCommon.setTitle(title);
            ViewUtils.setVisible(titleBarCommon.getIvLeft(), isShowBackButton);
        } else {
            // Without a title bar the fragment switches to a custom title bar with -1.
            titleBarCommon.setCustomTitleBar(-1);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11263, new Class[0], Void.TYPE).isSupported)
            return;
        super.initListener();
        // The toggle flips the layout: a grid becomes linear and a linear list becomes a grid, and
        // the choice is cached as style id 6, 7 or 8.
        changeModeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the AnnaReceiver enter hook reports true, the click is handed to
                // onIntercept and skipped; each later return path calls onMethodExit.
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11293, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                    return;
                }
                // The spacing decoration is removed first so it is never left on a linear list;
                // switchListStyle re-adds it when the grid needs it.
                recyclerView.removeItemDecoration(spaceDecoration);
                PreferenceUtils.putBoolean(getActivity(), "sale_list_style_save", true);
                // Reads the current layout: GridLayoutManager means two columns, and
                // switchListStyle receives the opposite.
                boolean isDoubleColumn = recyclerView.getLayoutManager() instanceof GridLayoutManager;
                switchListStyle(!isDoubleColumn);
                if (!isDoubleColumn) {
                    // Moving to the grid stores cache id 7 when either style id is 7 and 8
                    // otherwise; moving to linear stores 6.
                    if (listStyleId == 7 || switchListStyleId == 7) {
                        PreferenceUtils.putInt("channel_list_style_cache_id", 7, getContext());
                    } else {
                        PreferenceUtils.putInt("channel_list_style_cache_id", 8, getContext());
                    }
                } else {
                    PreferenceUtils.putInt("channel_list_style_cache_id", 6, getContext());
                }
                if (getFlowListener() != null) {
                    // The flow listener is told about the new style with true as its second
                    // argument.
                    getFlowListener().onListStyleChanged(!isDoubleColumn, true);
                }
                AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 11294,
                        new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                Logger.debug(TAG, "onScrollStateChanged:mRecycleView newState = " + newState);
                switch (newState) {
                    // When scrolling stops past item 12, the back-to-top button replaces the
                    // position label.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mEcoKeyTopView.setIdle(true);
                        scrolling = false;
                        if (lastVisibleItem >= 12) {
                            mEcoKeyTopView.showBackTop();
                            percentLayout.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 11295,
                        new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug(TAG, "onScrolled: mRecycleView  dx = " + dx + ""+ dy);
                // This local shadows the field so a 0 from an empty layout manager can be
                // discarded below.
                int lastVisibleItem = 0;
                // GridLayoutManager is a subclass of LinearLayoutManager, so it is tested first;
                // both branches read the same positions.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
                if (lastVisibleItem > 0) {
                    FlowChannelFragment.this.lastVisibleItem = lastVisibleItem;
                }
                // Prefetch: while more pages exist and fewer than prefetchThreshold items remain
                // below the last visible one, loadMore is called.
                if (hasMore) {
                    int count = adapter.getDataCount();
                    if (count - lastVisibleItem < prefetchThreshold) {
                        loadMore();
                    }
                }
                // changeModeButton visibility follows the first visible position.
                updateBackToTop(firstVisibleItem);

                try {
                    // Before item 12 both the label and back-to-top are hidden; past it, the label
                    // shows the counted position only while the user is scrolling.
                    if (FlowChannelFragment.this.lastVisibleItem < 12) {
                        percentLayout.setVisibility(View.INVISIBLE);
                        mEcoKeyTopView.hideBackTop();
                    } else if (scrolling) {
                        percentUpView.setText(String.valueOf(computeRealPosition(FlowChannelFragment.this.lastVisibleItem)));

                        percentLayout.setVisibility(View.VISIBLE);
                        mEcoKeyTopView.hideBackTop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initHeaderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11264, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.initHeaderView(view);
        // The header spans the list width and wraps its content height.
        headerView = (LinearLayout) layoutInflater.inflate(R.layout.header_sale_channel_bstyle, null);
        headerView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        goodPregnancyLayout = (LinearLayout) headerView.findViewById(R.id.sale_good_pregnancy_layout);
        bannerLayout = (RelativeLayout) headerView.findViewById(R.id.sale_channel_banner_layout);
        bannerMask = (LoaderImageView) headerView.findViewById(R.id.sale_channel_banner_mask);
        channelBanner = (Banner) headerView.findViewById(R.id.sale_channel_banner);
        // The banner starts at a quarter of the display height; getBannerHeight replaces this once
        // banner data arrives.
        channelBanner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDisplayMetrics().heightPixels / 4));
        categoryView = (CategoryView) headerView.findViewById(R.id.sale_channel_category_view);
        shopWindowView = (RecyclerView) headerView.findViewById(R.id.sale_channel_shop_window);
        customH5Layout = (LinearLayout) headerView.findViewById(R.id.sale_channel_custom_h5);
        brandTopText = (LinearLayout) headerView.findViewById(R.id.sale_channel_brand_top_text);
        flowAdapterWrapper.addHeaderView(headerView);
    }

    @Override
    public void initFooterView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11265, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.initFooterView(view);
        // The footer starts in the loading state with the text "正在加载更多..." but hidden; loadMore
        // makes it visible.
        View footerView = EcoListviewFooterHelper.inflateFooter(LayoutInflater.from(getActivity()), R.layout.footer_sale_channel);
        EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.LOADING, "正在加载更多...");
        flowAdapterWrapper.addFooterView(footerView);
        flowAdapterWrapper.setFooterVisible(false);
    }

    public void refreshChannel(boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11266, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (presenter != null) {
            // A refresh is refused when the presenter cannot load or when the list was refreshed
            // within the last 2000 ms; if the loading view is still up, the empty state replaces
            // it.
            if (!presenter.canLoad() || ViewUtils.isFastClick(recyclerView, R.id.swipe_refresh_tag, 2000)) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    showEmptyView(true);
                }
                return;
            }
            presenter.loadChannel(showLoading, getChannelModel().id, getChannelModel().channel_type);
            // Each accepted refresh also posts "eco_refresh" on the default EventBus.
            EventBus.getDefault().post("eco_refresh");
        }
    }

    public void loadMore() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11267, new Class[0], Void.TYPE).isSupported)
            return;
        // Requests page pageIndex as a non-refresh load and shows the footer while it runs.
        if (presenter.canLoad() && hasMore) {
            flowAdapterWrapper.setFooterVisible(true);
            presenter.loadChannelItems(false, pageIndex, getChannelModel().id, getChannelModel().channel_type);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11268, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
        // Exposure is recorded on resume only when the fragment is visible, its views exist and
        // the exposure manager is initialized.
        if (isVisible() && (recyclerView != null && adapter != null && getExposureRecordManager().isInitialized())) {
            exposeVisibleItems();
        }
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11269, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The pending flag is cleared before refreshing, so one request causes at most one
            // refresh.
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshFragment();
            }
        }
    }

    @Override
    public void refreshFragment() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11270, new Class[0], Void.TYPE).isSupported)
            return;
        super.refreshFragment();
        // Always reloads with the loading view shown.
        refreshChannel(true);
    }

    @Override
    public void onListStyleLoaded(Map<String, String> otherParams, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{otherParams, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11271, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // A null or empty parameter map leaves the current style untouched.
        if (otherParams == null || otherParams.size() <= 0)
            return;
        // Integer.valueOf throws NumberFormatException when either id is missing or not numeric.
        listStyleId = Integer.valueOf(otherParams.get("list_style_id"));
        switchListStyleId = Integer.valueOf(otherParams.get("switch_list_style_id"));
        listStyleSwitch = Boolean.valueOf(otherParams.get("list_style_switch"));
        // list_style_id 7 or 8 sets the flag, and switchListStyle(true) then builds the two-column
        // grid; e.g. id 6 leaves it false and the list linear.
        boolean isChannelSingleColumn = false;
        if (listStyleId == 7 || listStyleId == 8)
            isChannelSingleColumn = true;
        boolean saved = PreferenceUtils.getBoolean(getActivity(), "sale_list_style_save", false);
        // When switching is allowed and the user has saved a choice, the stored user preference
        // replaces the server default.
        if (listStyleSwitch && saved)
            isChannelSingleColumn = PreferenceUtils.getBoolean(getActivity(), "sale_user_list_stylechannel", false);
        // The switch flag is stored per channel, e.g. id 12 uses "sale_sys_list_stylechannel12";
        // onSwitchListStyle reads that key.
        PreferenceUtils.putBoolean(getActivity(), "sale_sys_list_stylechannel" + getChannelModel().id, listStyleSwitch);
        switchListStyle(isChannelSingleColumn);
        if (getFlowListener() != null && listStyleSwitch)
            getFlowListener().onListStyleChanged(isChannelSingleColumn, false);
    }

    @Override
    public void updateChannelListStyle(int listStyleId, boolean listStyleSwitch, boolean isChannelTypeEqual) {
        if (PatchProxy.proxy(new Object[]{listStyleId, new Byte(listStyleSwitch ? (byte) 1 : (byte) 0), new Byte(isChannelTypeEqual ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11272, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Applies only to channels of type 1, and only when the caller reports the channel type as
        // equal.
        if (getChannelModel().channel_type != 1L) return;
        if (!isChannelTypeEqual) return;
        this.listStyleSwitch = listStyleSwitch;
        boolean saved = PreferenceUtils.getBoolean(getActivity(), "sale_list_style_save", false);
        boolean isChannelSingleColumn = false;
        // A list style id of 2 sets the flag.
        if (listStyleId == 2) isChannelSingleColumn = true;
        if (listStyleSwitch) {
            boolean userSingleColumn = PreferenceUtils.getBoolean(getActivity(), "sale_user_list_stylechannel", false);
            // On first use the server value is stored as the user's choice and marked saved; later
            // calls take the stored user choice instead.
            if (!saved) {
                PreferenceUtils.putBoolean(getActivity(), "sale_user_list_stylechannel", isChannelSingleColumn);
                PreferenceUtils.putBoolean(getActivity(), "sale_list_style_save", true);
            } else {
                isChannelSingleColumn = userSingleColumn;
            }
        }
        PreferenceUtils.putBoolean(getActivity(), "sale_sys_list_stylechannel" + getChannelModel().id, listStyleSwitch);
        // The toggle button is hidden here; the layout itself is left to the flow listener, which
        // is notified only when switching is allowed.
        if (changeModeButton != null)
            ViewUtils.setVisible(changeModeButton, false);
        if (getFlowListener() != null && listStyleSwitch)
            getFlowListener().onListStyleChanged(isChannelSingleColumn, false);
    }

    @Override
    public void onSwitchListStyle(boolean finalIsChannelSingleColumn, boolean isTrue) {
        if (PatchProxy.proxy(new Object[]{new Byte(finalIsChannelSingleColumn ? (byte) 1 : (byte) 0), new Byte(isTrue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11273, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Only channels whose stored switch flag is true follow the shared style, and the applied
        // choice becomes the new user preference.
        if (PreferenceUtils.getBoolean(getActivity(), "sale_sys_list_stylechannel" + getChannelModel().id, false)) {
            switchListStyle(finalIsChannelSingleColumn);
            PreferenceUtils.putBoolean(getActivity(), "sale_user_list_stylechannel", finalIsChannelSingleColumn);
        }
    }

    /**
     * 切换列表样式
     */
    public void switchListStyle(boolean isDoubleColumn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoubleColumn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11274, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Without an adapter the style cannot be applied, so the call is ignored.
        if (adapter == null) return;
        if (spaceDecoration == null)
            spaceDecoration = new GridSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.eco_space_s), 2);
        // The analytics event is in its own try block so a failure there never stops the layout
        // change.
        try {
            Map<String, String> expansion = new HashMap<>();
            String isDouble = isDoubleColumn ? EcoStringUtils
                    .getString(R.string.event_tag_line_two) : EcoStringUtils
                    .getString(R.string.event_tag_line_one); // 双列
            expansion.put(EcoStringUtils.getString(R.string.event_tag_style),
                    isDouble);
            MobclickAgent.onEvent(getApplicationContext(),
                    "", expansion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager layoutManager = null;
        // The grid sets style_type 2 and adds the spacing decoration only once, and only when
        // either style id is 7.
        if (isDoubleColumn) {
            getChannelModel().style_type = 2;
            layoutManager = new GridLayoutManager(getActivity(), 2);
            changeModeButton.setImageResource(R.drawable.icon_channel_style_single);
            if (!gridDecorationAdded)
                if (listStyleId == 7 || switchListStyleId == 7) {
                    gridDecorationAdded = true;
                    recyclerView.addItemDecoration(spaceDecoration);
                }
        } else {
            // The linear list sets style_type 1, removes the decoration and clears the flag so a
            // later grid can add it again.
            gridDecorationAdded = false;
            getChannelModel().style_type = 1;
            layoutManager = new LinearLayoutManager(getActivity());
            changeModeButton.setImageResource(R.drawable.icon_channel_style_double);
            recyclerView.removeItemDecoration(spaceDecoration);
        }
        // Adapter and RecyclerView receive the same manager; the wrapper is reattached and the
        // list returns to firstVisibleItem so the switch keeps the user's place.
        adapter.setLayoutManager(layoutManager);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            flowAdapterWrapper.attachRecyclerView(recyclerView);
            scrollToPosition(false, firstVisibleItem);
        }
    }

    @Override
    public boolean isActive() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11275, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();
        // Active means the fragment is added and not detached.
        if (isAdded() && !isDetached()) return true;
        return false;
    }

    /**
     * 曝光视图显示的商品
     */
    private void exposeVisibleItems() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11276, new Class[0], Void.TYPE).isSupported)
            return;
        if (adapter != null && isUserVisible()) {
            // The cast holds for both layouts because GridLayoutManager extends
            // LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // The header is exposed only while position 0 is on screen.
            if (firstVisiblePosition == 0) {
                exposeHeader(false);
            }
            // Positions are converted to data positions, and every item in the inclusive range is
            // exposed.
            int firstAdapterPosition = adapter.toDataPosition(firstVisiblePosition);
            int lastAdapterPosition = adapter.toDataPosition(lastVisiblePosition);
            for (int i = firstAdapterPosition; i <= lastAdapterPosition; i++) {
                adapter.exposeItem(i);
            }
        }
    }

    public void initHeaderLayout(LinearLayout headerLayout) {
    }


    /**
     * 更新数据
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11277, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // A fresh load hides the empty state and restarts from page 1.
        showEmptyView(false);
        pageIndex = 1;
        presenter.loadChannelItems(pullToRefresh, pageIndex, getChannelModel().id, getChannelModel().channel_type);
    }

    @Override
    public void updateBanner(final List<SaleBannerDo> bannerlist, String mask, boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[]{bannerlist, mask, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11278, new Class[]{List.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        boolean isSign = getChannelModel().isSign;
        // The carousel is hidden when there are no banners, or on a sign channel whose
        // "banner_switch" preference (default true) is off.
        if (bannerlist == null || (bannerlist != null && bannerlist.size() == 0) || (isSign && !PreferenceUtils.getBoolean(getApplicationContext(), "banner_switch", true)))
            ViewUtils.setGone(bannerLayout);
        else {
            ViewUtils.setVisible(bannerLayout, true);
            // The first banner's picture size sets the height for the whole carousel.
            int height = getBannerHeight(bannerlist.get(0));
            // At most six pictures are shown; e.g. nine banners give six URLs.
            int n = bannerlist.size() > 6 ? 6 : bannerlist.size();
            String[] arr = new String[n];
            for (int i = 0; i < n; i++)
                arr[i] = bannerlist.get(i).picture_url;
            // One picture and several pictures use different chained settings; both pass a
            // BannerImageLoader sized to the computed height.
            if (n != 1)
                channelBanner.a(5000).d(1).b(7).a(new BannerImageLoader(height));
            else {
                channelBanner.d(0).a(new BannerImageLoader(height));
            }
            channelBanner.c(Arrays.asList(arr));

            // For the given position this callback sends analytics, posts a statistics event and
            // routes to that banner's redirect_url.
            channelBanner.a(new com.youth.banner.a.b() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void a(int position) {
                    if (!PatchProxy.proxy(new Object[]{position}, this,
                            changeQuickRedirect, false, 11296,
                            new Class[]{Integer.TYPE}, Void.TYPE)
                            .isSupported) {
                        // A failure in this first analytics block is caught and does not stop the
                        // statistics and routing below.
                        try {
                            Map<String, String> expansion1 = new HashMap();
                            expansion1.put(
                                    EcoStringUtils.getString(R.string.event_tag_belongs_channel),
                                    "" + getChannelModel().id);
                            MobclickAgent.onEvent(getContext(),
                                    "zxtm-banner", expansion1);
                            MobclickAgent.onEvent(getContext(),
                                    "zxtm-banner" + position, expansion1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The position indexes bannerlist directly; an out-of-range value is
                            // caught, and the statistics and routing are skipped.
                            SaleBannerDo sbd = bannerlist.get(position);
                            Map<String, Object> maps = StatisticsManager.getInstance().buildParams("" + sbd.id);
                            maps.putAll(EcoStringUtils.parseUrlParams(sbd.redirect_url));
                            maps.put("channelid", String.valueOf(getChannelModel().id));
                            maps.put("banner_id", sbd.id);
                            maps.put("main_market", "0");
                            // Brand channels (type 3) post under page code "022"; all other types
                            // use "002".
                            if (getChannelModel() != null && getChannelModel().channel_type == 3L) {
                                StatisticsManager.getInstance().setPageCode("022");
                                StatisticsManager.getInstance().postClick("", position, maps);
                            } else {
                                StatisticsManager.getInstance().setPageCode("002");
                                StatisticsManager.getInstance().postClick("", position, maps);
                            }
                            EcoRouter.route(getActivity(), sbd.redirect_url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Copied into a final local so the listener can use the shown picture count.
            final int count = n;
            channelBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{position}, this,
                            changeQuickRedirect, false, 11297,
                            new Class[]{Integer.TYPE}, Void.TYPE)
                            .isSupported) {
                        bannerPosition = position;
                        // Carousel exposure is recorded only while the header is at the top and
                        // the fragment is visible.
                        if (firstVisibleItem == 0 && isVisible()) {
                            try {
                                ExposureRecordDo entity = ExposureRecordDo.getDo("banner", String.valueOf(position));
                                // 轮播位置从1开始，换算成数据下标
                                int index = (position - 1 + count) % count;
                                // With count 3, position 1 gives index 0, position 0 gives 2 and
                                // position 4 gives 0; the record key stays the raw position plus
                                // 10000.
                                entity.banner_id = String.valueOf(bannerlist.get(index).id);
                                exposureRecord(position + 10000, entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The mask is loaded only for a non-empty string that matches Patterns.WEB_URL.
            if (!TextUtils.isEmpty(mask) && Patterns.WEB_URL.matcher(mask).matches())
                loadBannerMask(bannerMask, mask);
        }
    }

    public void loadBannerMask(LoaderImageView mask, String url) {
        if (PatchProxy.proxy(new Object[]{mask, url}, this, patchRedirect, false, 11279, new Class[]{LoaderImageView.class, String.class}, Void.TYPE).isSupported)
            return;
        // A null view or empty URL loads nothing; otherwise the image is stretched with FIT_XY
        // over a transparent background, with a cover icon while loading or on failure.
        if (mask != null && !TextUtils.isEmpty(url)) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.defaultHolder = R.drawable.banner_cover_icon;
            options.failHolder = R.drawable.banner_cover_icon;
            options.backgroundHolder = R.drawable.bg_transparent;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            // URLs accepted by PhotoUrlChecker are flagged as photo URLs for the loader.
            if (PhotoUrlChecker.check(url))
                options.isPhotoUrl = true;
            ImageLoader2.getInstance().display(getContext(), mask, url, options, null);
        }
    }

    /**
     * 根据图片的尺寸等比例显示高度
     */
    private int getBannerHeight(final SaleBannerDo banner) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{banner}, this, patchRedirect, false, 11280, new Class[]{SaleBannerDo.class}, Integer.TYPE);
        if (patchProxyResult.isSupported)
            return (Integer) patchProxyResult.result;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelBanner
                .getLayoutParams();
        // Size is parsed from the picture URL; without exactly two values the height falls back to
        // a quarter of the screen height.
        int[] ints = ImageSizeParser.parseSize(banner.picture_url);
        if (ints == null || ints.length != 2)
            params.height = ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) / 4;
        else {
            // Height keeps the picture's aspect ratio at screen width; e.g. a 1080-wide screen and
            // a 750x300 picture give 432, and results above 2000 fall back to a third of the
            // screen height.
            params.height = ScreenUtils.getScreenWidth(getActivity().getApplicationContext()) * ints[1] / ints[0];
            if (params.height > 2000)
                params.height = ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) / 3;
        }
        // The height is written straight into the banner's params, so a layout request applies it;
        // the same value is returned for the image loader.
        channelBanner.requestLayout();
        return params.height;
    }

    @Override
    public void updateCategory(final List<SaleCategoryDO> categories, boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[]{categories, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11281, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Fewer than four categories hide the whole grid; e.g. three categories show nothing.
        if (categories == null || (categories != null && categories.size() < 4))
            ViewUtils.setVisible(categoryView, false);
        else {
            ViewUtils.setVisible(categoryView, true);
            categoryView.bindCategories(categories);
            categoryView.setOnCategoryClickListener(new CategoryView.OnCategoryClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCategoryClick(View view, SaleCategoryDO category, int position) {
                    // Same enter, intercept and exit hooks as the toggle click, with the name
                    // "onItemClick".
                    if (AnnaReceiver.onMethodEnter("", this, "onItemClick", new Object[]{view, category, new Integer(position)},
                            "")) {
                        AnnaReceiver.onIntercept("", this, "onItemClick", new Object[]{view, category, new Integer(position)},
                                "");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view, category, new Integer(position)}, this,
                            changeQuickRedirect, false, 11298,
                            new Class[]{View.class, SaleCategoryDO.class, Integer.TYPE}, Void.TYPE)
                            .isSupported) {
                        AnnaReceiver.onMethodExit("", this, "onItemClick", new Object[]{view, category, new Integer(position)},
                                "");
                        return;
                    }
                    try {
                        // Event names use one-based positions, while the category list is indexed
                        // with the zero-based position.
                        int positionn = position + 1;
                        MobclickAgent.onEvent(getContext(), "" + positionn);

                        SaleCategoryDO categoryDo = categories.get(position);
                        Map<String, Object> maps = StatisticsManager.getInstance().buildParams("" + categoryDo.id);
                        if (getChannelModel() != null) {
                            maps.put("channelid", String.valueOf(getChannelModel().id));
                        }
                        maps.putAll(EcoStringUtils.parseUrlParams(categoryDo.redirect_url));
                        maps.put("Function_category_id", categoryDo.id);
                        maps.put("main_market", "0");
                        // As for banners, type 3 posts under page code "022" and others under
                        // "002"; the category id and redirect_url query parameters go into the
                        // click parameters.
                        if (getChannelModel() != null && getChannelModel().channel_type == 3L) {
                            StatisticsManager.getInstance().setPageCode("022");
                            StatisticsManager.getInstance().postClick("", position, maps);
                        } else {
                            StatisticsManager.getInstance().setPageCode("002");
                            StatisticsManager.getInstance().postClick("", position, maps);
                        }

                        try {
                            Map<String, String> expansion = new HashMap<String, String>();
                            expansion.put(EcoStringUtils.getString(R.string.event_tag_belongs_channel), "" + getChannelModel().id);
                            MobclickAgent.onEvent(getContext(), "", expansion);
                            MobclickAgent.onEvent(getContext(), "" + positionn, expansion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Routing sits inside the outer try, so an error in the statistics above
                        // also skips navigation.
                        EcoRouter.route(getContext(), categoryDo.redirect_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnnaReceiver.onMethodExit("", this, "onItemClick", new Object[]{view, category, new Integer(position)},
                            "");
                }
            });

            try {
                // Each bound category is exposed right away with key 20000 plus its one-based
                // index, e.g. index 0 gives key 20001 and tag "1".
                int count = categoryView.getCategoryAdapter().getCount();
                for (int i = 0; i < count; i++) {
                    try {
                        ExposureRecordDo entity = ExposureRecordDo.getDo("category", String.valueOf(i + 1));
                        SaleCategoryDO info = (SaleCategoryDO) categoryView.getCategoryAdapter().getItem(i);
                        entity.functional_category_id = info.id + "";
                        exposureRecord(i + 20000 + 1, entity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateShopWindow(final LinkedList<ShopWindowModel> list, boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11282, new Class[]{LinkedList.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // An empty or null list hides the shop-window view.
        if (list != null && list.size() != 0) {
            ViewUtils.setVisible(shopWindowView, true);
            // The ticker and adapter are created once; the adapter's flag is true for any channel
            // type except 3, and later updates only replace its data.
            if (observable == null)
                observable = new CountDownTicker();
            if (shopWindowAdapter == null) {
                shopWindowAdapter = new ShopWindowAdapter(getActivity(), list, observable, getChannelModel().channel_type != 3L, 0);
            } else
                shopWindowAdapter.setData(list);
            // A new linear layout manager is set on every update, and the channel id is passed
            // before the adapter is attached.
            shopWindowView.setLayoutManager(new LinearLayoutManager(getActivity()));
            shopWindowAdapter.setChannelId(getChannelModel().id);
            shopWindowView.setAdapter(shopWindowAdapter);
        } else
            ViewUtils.setGone(shopWindowView);
    }

    @Override
    public void updateCustomPage(SaleCustomPageDo pageDo, boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[]{pageDo, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11283, new Class[]{SaleCustomPageDo.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The section is hidden when its layout is missing or the page has no positive height.
        if (customH5Layout == null || !hasCustomPage(pageDo)) {
            ViewUtils.setVisible(customH5Layout, false);
            return;
        }
        try {
            ViewUtils.setVisible(customH5Layout, true);
            // The root view is removed before being added again; adding a view that still has a
            // parent throws IllegalStateException.
            if (customH5Layout.getChildCount() > 0)
                customH5Layout.removeAllViews();
            // Width 0 uses the raw height; otherwise the height is scaled to the screen width,
            // e.g. 1080 wide with a 375x200 page gives 576.
            int height = pageDo.width == 0 ? pageDo.height : ScreenUtils.getScreenWidth(getActivity()) * pageDo.height / pageDo.width;

            if (reactRootView == null || reactInstanceManager == null)
                initReactView();
            reactRootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            customH5Layout.addView(reactRootView);
            Bundle bundle = new Bundle();
            bundle.putString("page", "CustomH5");
            bundle.putString("env", EcoEnvUtils.getEnv());
            bundle.putString("pageJson", pageDo.h5UrlJsonObj.toString());
            // The React application "Index5" is started only once; later updates just replace its
            // properties with the new page JSON.
            if (reactRootView.getReactInstanceManager() == null)
                reactRootView.startReactApplication(reactInstanceManager, "Index5", bundle);
            else
                reactRootView.setAppProperties(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exposeHeader(boolean first) {
        if (PatchProxy.proxy(new Object[]{new Byte(first ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11284, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Reads the first visible position again and records the header only when it is 0, which
        // also refreshes firstVisibleItem.
        if (recyclerView == null)
            return;
        firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisibleItem != 0)
            return;
        // The banner record uses the page last reported by the carousel listener.
        if (channelBanner.getVisibility() == View.VISIBLE) {
            try {
                ExposureRecordDo entity = ExposureRecordDo.getDo("banner", String.valueOf(bannerPosition));
                exposureRecord(bannerPosition + 10000, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (categoryView.getVisibility() == View.VISIBLE) {
            int count = categoryView.getCategoryAdapter().getCount();
            for (int i = 0; i < count; i++) {
                try {
                    ExposureRecordDo entity = ExposureRecordDo.getDo("category", String.valueOf(i + 1));
                    SaleCategoryDO info = (SaleCategoryDO) categoryView.getCategoryAdapter().getItem(i);
                    entity.functional_category_id = info.id + "";
                    exposureRecord(i + 20000 + 1, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Shop-window ids are recorded with key id plus 30000.
        if (shopWindowView.getVisibility() == View.VISIBLE && shopWindowIds != null) {
            int shopLength = shopWindowIds.size();
            for (int i = 0; i < shopLength; i++) {
                String id = String.valueOf(shopWindowIds.get(i));
                if (id.length() == 3)
                    id = "" + id;
                ExposureRecordDo entity = ExposureRecordDo.getDo("shopwindow", id);
                exposureRecord(shopWindowIds.get(i) + 30000, entity);
            }
        }
    }

    @Override
    public void scrollToPosition(boolean first, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(first ? (byte) 1 : (byte) 0), position}, this, patchRedirect, false, 11285, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // After the base scroll, the flow callback is told whether this was the first scroll.
        super.scrollToPosition(first, position);
        if (getFlowCallback() != null)
            getFlowCallback().onScrollToPosition(first);
    }

    /** The sale home's scroll view moves this page: while it scrolls, the page counts as scrolling (the position label shows). */
    public void updateScrollState(boolean isTop, boolean isScroll) {
        // Only isScroll true with isTop false gives true; every other combination stops label
        // updates.
        scrolling = isScroll && !isTop;
    }

    /**
     * 是否有需要展示的自定义页面
     */
    private boolean hasCustomPage(SaleCustomPageDo pageDo) {
        // A null page or one with zero or negative height counts as absent.
        return pageDo != null && pageDo.height > 0;
    }

    @Override
    public void onItemBound(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 11286, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Every item bind retries the header exposure; exposeHeader returns at once unless the
        // list is at its top.
        exposeHeader(false);
    }

    @Override
    public void updateBrandList(ChannelBrandListDo list, boolean pullToRefresh) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11287, new Class[]{ChannelBrandListDo.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The flow callback hears that loading finished before the response is checked, even when
        // it holds no data.
        if (getFlowCallback() != null)
            getFlowCallback().onLoadComplete(pullToRefresh);
        if (list != null && list.item_list != null) {
            // Data arriving while the empty state is shown brings the list back.
            if (recyclerView.getVisibility() != View.VISIBLE)
                showEmptyView(false);
            hasMore = list.has_more;
            try {
                // During a load-more, if the last adapter item has viewType 10003 the page is
                // dropped; an unexpected item type is caught and the check skipped.
                if (adapter.getDataCount() > 0 && !pullToRefresh && ((ChannelBrandItemDo) adapter.getItem(adapter.getItemCount() - 1)).viewType == 10003)
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Logger.debug(TAG,
                        "updateItemList:pageIndex start isRefresh = "
                                + pullToRefresh + "  pageIndex = " + pageIndex);
                // A pull refresh empties the adapter before the new page is added.
                if (pullToRefresh) {
                    adapter.clear();
                    pageIndex = 1;
                }
                filterItems(list.history_descript, list.history_icon);
                // The next request uses the returned page plus one; e.g. page 2 leads to page 3.
                pageIndex = list.page;
                pageIndex = pageIndex + 1;
                totalCount = list.total;
                if (percentDownView != null) {
                    percentDownView.setText(String.valueOf(list.total));
                }
                if (adapter != null) {
                    adapter.setListStyle(list.list_style_id, list.switch_list_style_id);
                }

                updateItemList(list.item_list, list.list_style_id,
                        list.switch_list_style_id, pullToRefresh, hasMore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty refresh shows the empty state only when the presenter has no header data,
            // and hides the footer.
            if (pullToRefresh) {
                if (!presenter.hasHeaderData())
                    showEmptyView(true);
                flowAdapterWrapper.setFooterVisible(false);
            }
        }
    }

    @Override
    public void updateFooter(String footerUrl, String footerStr) {
        if (PatchProxy.proxy(new Object[]{footerUrl, footerStr}, this, patchRedirect, false, 11288, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // An empty footer text falls back to the sale_channel_footer_default_str resource.
        if (TextUtils.isEmpty(footerStr))
            footerStr = getResources().getString(R.string.sale_channel_footer_default_str);
        adapter.getFooterItem().footerUrl = footerUrl;
        adapter.getFooterItem().footerStr = footerStr;
    }

    @Override
    public void showEmptyView(boolean isEmptyData) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmptyData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11289, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The loading view and the list are never visible together; the status code depends on
        // network availability.
        loadingView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmptyData ? View.GONE : View.VISIBLE);
        if (isEmptyData) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadingView.setStatus(getActivity(), 20200001);
            } else {
                loadingView.setStatus(getActivity(), 30300001);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11290, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroy();
        // Observers are dropped so the ticker no longer calls into this page; the React view is
        // unmounted before its manager is destroyed.
        if (observable != null)
            observable.deleteObservers();
        if (reactRootView != null)
            reactRootView.unmountReactApplication();
        if (reactInstanceManager != null)
            reactInstanceManager.destroy();
    }


    private void updateBackToTop(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, patchRedirect, false, 11291, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The style button shows only away from the top and only when switching is allowed.
        ViewUtils.setVisible(changeModeButton, pos != 0 && listStyleSwitch);
    }

    private int computeRealPosition(int lastVisibleItem) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(lastVisibleItem)}, this, patchRedirect, false, 11292, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported)
            return (Integer) patchProxyResult.result;
        // Header entries under keys 3 and 4 that are non-zero and at or above the last visible
        // position are subtracted; e.g. key 3 at 20, last visible 25 and total 100 give 24.
        int headCount = 0;
        if (adapter.getHeaderPositions().size() > 0) {
            if (adapter.getHeaderPositions().indexOfKey(3) >= 0) {
                int footer = (int) adapter.getHeaderPositions().get(3, 0);
                if (footer != 0 && lastVisibleItem >= footer) {
                    headCount++;
                }
            }
            if (adapter.getHeaderPositions().indexOfKey(4) >= 0) {
                int recommentPos = (int) adapter.getHeaderPositions().get(4, 0);
                if (recommentPos != 0 && lastVisibleItem >= recommentPos) {
                    headCount++;
                }
            }
        }
        int realPos = lastVisibleItem - headCount;
        // The result is capped at totalCount, so a list of 30 never shows more than 30.
        if (realPos >= totalCount)
            realPos = totalCount;
        return realPos;
    }
}
