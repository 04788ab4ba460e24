/*
 * Shows one sale channel as a pull-to-refresh, paged RecyclerView whose header stacks a banner
 * carousel, a category grid, shop-window rows, an optional React Native custom page and slogan or
 * tag bars. ChannelDataPresenter fetches header and item data and answers through the bind
 * methods, onChannelDataLoaded and onLoadFailed, which fill channelAdapter (wrapped by
 * recyclerAdapter) and switch between the loading view and the list. onCreate reads arguments into
 * the shared channel model, and initView must build the presenter, adapters and header before
 * initLogic and initData run. Server style ids, stored preferences and the switch button choose
 * one or two columns, and scroll position drives paging, the back-to-top key, the position counter
 * and exposure records.
 */
package com.oblatia.ecomain.ui.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.app.common.event.UserStateEvent;
import com.oblatia.app.common.model.EventPayload;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.ecobase.data.ISignView;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.event.EcoRefreshEvent;
import com.oblatia.ecobase.http.EcoUiHelper;
import com.oblatia.ecobase.manager.CountDownTicker;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.manager.LinkJumpManager;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.react.EcoReactPackage;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.ecobase.utils.EcoEnvUtils;
import com.oblatia.ecobase.utils.EcoHelper;
import com.oblatia.ecobase.utils.EcoListviewFooterHelper;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CategoryView;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.view.SignView;
import com.oblatia.ecobase.widget.imageloader.BannerImageLoader;
import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnLoadMoreListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.presenter.ChannelDataPresenter;
import com.oblatia.ecomain.presenter.callback.ChannelBrandCallback;
import com.oblatia.ecomain.presenter.callback.ChannelDataCallback;
import com.oblatia.ecomain.presenter.callback.ChannelSignCallback;
import com.oblatia.ecomain.presenter.callback.ChannelStyleListener;
import com.oblatia.ecomain.presenter.callback.ChannelUpdateListener;
import com.oblatia.ecomain.presenter.callback.ExposureLifecycle;
import com.oblatia.ecomain.presenter.callback.ListStyleListener;
import com.oblatia.ecomain.ui.adapter.ChannelBrandAdapter;
import com.oblatia.ecomain.ui.adapter.ShopWindowAdapter;
import com.oblatia.ecomain.view.EcoGridLayoutManager;
import com.oblatia.ecomain.view.EcoLinearLayoutManager;
import com.oblatia.ecomain.view.GridSpaceDecoration;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriParamParser;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.views.RoundedImageView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SaleChannelFragment extends EcoBaseFragment implements View.OnClickListener, ISignView, EcoRecycleAdapter.AdapterListener,
        ScrollableLayoutListener.ScrollStateListener, ChannelBrandCallback, ExposureLifecycle, ChannelUpdateListener, ChannelStyleListener,
        ChannelDataCallback, ChannelSignCallback {
    /**
     * Static redirect handed to PatchProxy. Methods that open with PatchProxy.isSupport pass their
     * own method number; when that check answers true, the call goes to PatchProxy.accessDispatch,
     * its result (if any) is returned, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String CHANNEL_MODEL_KEY = "channel_model";
    /**
     * Paging margin used by onScrolled: another page is requested once fewer than this many data
     * items remain after the last visible position.
     */
    private static final int LOAD_MORE_THRESHOLD = 20;
    public String logTag = getClass().getSimpleName();
    protected LinearLayout headerLayout;
    protected SignView signView;
    /* 孕期Layout*/
    protected LinearLayout pregnancyLayout;
    protected Banner banner;
    protected LoaderImageView bannerMask;
    protected RelativeLayout bannerLayout;
    /**
     * Channel description shared by the whole fragment. Always read it through getChannelModel,
     * which creates an empty model on first use. It is filled by readArguments, may be replaced
     * from saved state in initLogic, and is written back in onSaveInstanceState.
     */
    protected SaleChannelTypeDo channelModel;
    public ListStyleListener listStyleListener;
    private String unusedText = "";
    private Context appContext;
    private String saveTag = "save";
    private RecyclerView recyclerView;
    private SaleCustomPageDo customPage;
    private boolean firstVisibleFlag = false;
    /**
     * Updated by the scroll listener and reset to 0 by the scroll-to-top paths. applyListStyle
     * scrolls back to it after a layout switch, and banner exposure is only recorded while it is
     * 0.
     */
    private int firstVisiblePosition;
    /**
     * Keeps the last positive last-visible position from onScrolled. Once it reaches 12 the
     * back-to-top key and the position counter can appear.
     */
    private int lastVisiblePosition;
    private EcoRecycleAdapter<ChannelBrandAdapter> recyclerAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private ChannelBrandAdapter channelAdapter;
    private SwipeToLoadLayout swipeRefreshLayout;
    private View footerView;
    private LoadingView loadingView;
    private ChannelDataPresenter channelPresenter;
    private LayoutInflater layoutInflater;
    private GridSpaceDecoration itemDecoration;
    private CategoryView categoryView;
    private ImageButton styleSwitchButton;
    private LinearLayout customH5Layout;
    private EcoHelper helper;
    private boolean userScrolling;
    private LinearLayout tabLayout;
    private LinearLayout percentLayout;
    private TextView percentUpView;
    private TextView percentDownView;
    /**
     * Total item count from the last bound page. getAdjustedPosition caps the counter at this
     * value, and percentDownView shows it.
     */
    private int total;
    private boolean listStyleSwitch;
    /**
     * Guards against adding itemDecoration twice. applyListStyle sets it when the grid decoration
     * is added and clears it when the linear layout removes the decoration.
     */
    private boolean decorationAdded;
    /**
     * Server list style ids from onListStyleLoaded. A value of 7 in either field is what lets the
     * grid spacing decoration be added.
     */
    private int listStyleId;
    private int switchListStyleId;
    /**
     * Last page index reported by the banner's page listener, reused by reportHeaderExposure to
     * record the banner that is on screen.
     */
    private int bannerPosition;
    private RecyclerView shopWindowRecycler;
    private LinearLayout brandTopTextLayout;
    private RelativeLayout newGoodsBar;
    private RelativeLayout topTextLayout;
    private LoaderImageView sloganImage;
    private TextView newTitleView;
    private TextView brandItemTag;
    private ImageView goodRecommendImage;
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    private RefreshHeader refreshHeader;
    private ShopWindowAdapter shopWindowAdapter;
    /**
     * Encoded shop-window ids built by collectExposureIds and turned into exposure records by
     * reportHeaderExposure.
     */
    private List<Integer> exposureIds;
    private CountDownTicker shopWindowManager;
    /**
     * Set from outside; onHiddenChanged consumes it the next time the fragment is shown and then
     * refreshes once.
     */
    private boolean pendingRefresh;
    /**
     * Passed to whichever Eco layout manager applyListStyle creates as its vertical-scroll flag,
     * and pushed to the current manager by setSingleItemMode.
     */
    private boolean singleItemMode = true;
    /**
     * Page number for the next item request. A refresh requests page 1, and onChannelDataLoaded
     * then advances the value for the following load-more.
     */
    private int pageIndex = 1;
    /**
     * Copied from has_more on each loaded page. While false, loadMoreData and the scroll listener
     * request no further pages.
     */
    private boolean hasMore;

    @Override
    public SaleChannelTypeDo getChannelModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11332, new Class[0], SaleChannelTypeDo.class)) {
            return (SaleChannelTypeDo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11332, new Class[0], SaleChannelTypeDo.class);
        }
        // Creates the model lazily and keeps it, so every later caller shares the same instance
        // and its fields can be written without null checks.
        return channelModel == null ? channelModel = new SaleChannelTypeDo() : channelModel;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    public void setChannelModel(SaleChannelTypeDo channelModel) {
        this.channelModel = channelModel;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Stores the bundle as fragment arguments, so initArguments later reads them through getArgs.
     */
    public static SaleChannelFragment newInstanceWithArgs(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, patchRedirect, true, 11333, new Class[]{Bundle.class}, SaleChannelFragment.class)) {
            return (SaleChannelFragment) PatchProxy.accessDispatch(new Object[]{bundle}, null, patchRedirect, true, 11333, new Class[]{Bundle.class}, SaleChannelFragment.class);
        }
        SaleChannelFragment fragment = new SaleChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The model is set directly instead of going through arguments. It still survives recreation
     * because onSaveInstanceState serializes it and initLogic restores it.
     */
    public static SaleChannelFragment newInstanceWithModel(SaleChannelTypeDo model) {
        if (PatchProxy.isSupport(new Object[]{model}, null, patchRedirect, true, 11334, new Class[]{SaleChannelTypeDo.class}, SaleChannelFragment.class)) {
            return (SaleChannelFragment) PatchProxy.accessDispatch(new Object[]{model}, null, patchRedirect, true, 11334, new Class[]{SaleChannelTypeDo.class}, SaleChannelFragment.class);
        }
        SaleChannelFragment fragment = new SaleChannelFragment();
        fragment.setChannelModel(model);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sale_channel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 11335, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 11335, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are read here so the channel type, name, sign flag and title-bar flags are in
        // the model before any view code reads them.
        initArguments();
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 11336, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 11336, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.initLogic(savedInstanceState);
        if (getActivity() instanceof SaleChannelActivity) {
            if (getChannelModel().channel_type == 3) {
                StatisticsManager.getInstance().setPageSource("");
            } else {
                StatisticsManager.getInstance().setPageSource("");
            }
        }
        // A saved model replaces the one built from arguments. A failed cast or read is logged,
        // and the current model is kept.
        try {
            if (savedInstanceState != null) {
                setChannelModel((SaleChannelTypeDo) savedInstanceState.getSerializable(CHANNEL_MODEL_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initTitleBar depends on isShowTitlebar and isShowBackButton, which readArguments set
        // during onCreate.
        initTitleBar();
        initExtras();
        onChannelReady();
        updatePregnancyLayout();

        // initListeners uses styleSwitchButton, loadingView, swipeRefreshLayout and recyclerView,
        // so it needs initView to have run first.
        initListeners();

        try {
            Map<String, String> properties = new HashMap<>();
            properties.put(EcoStringUtils.getString(R.string.event_tag_channel), getChannelModel().id + "");
            properties.put(EcoStringUtils.getString(R.string.event_tag_from), EcoStringUtils.getString(R.string.event_tag_other));
            MobclickAgent.onEvent(getContext(), "", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initExtras() {
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11337, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11337, new Class[0], Void.TYPE);
            return;
        }
        super.initData();
        // The stored grid preference is only honoured for channel type 1; other channels get the
        // single-column layout. applyListStyle does nothing while the adapter is still empty.
        boolean listStyle = PreferenceUtils.getBoolean(getActivity(), "sale_user_list_stylechannel", false);
        applyListStyle(getChannelModel().channel_type != 1 ? false : listStyle);
        // The first load shows the loading view with the list hidden, then asks the presenter for
        // header data and the item page at the current pageIndex. Both calls pass false as their
        // first argument.
        if (channelPresenter != null && getChannelModel() != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setStatus(getActivity(), 111101);
            EcoUiHelper.updateUserInfo(getContext());
            onBeforeLoad();
            channelPresenter.loadHeaderData(false, getChannelModel().id, getChannelModel().channel_type);
            channelPresenter.loadItemList(false, pageIndex, getChannelModel().id, getChannelModel().channel_type);
        } else {
            Process.killProcess(Process.myPid());
        }

    }

    public void onBeforeLoad() {

    }

    @Override
    public void initExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11338, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11338, new Class[0], Void.TYPE);
            return;
        }
        super.initExposure();

        // 初始化曝光管理
        getExposureRecordManager().init("002", "channelid" + getChannelModel().id);
        // Builds the common exposure parameters, adds channelid, and hands the map to the exposure
        // manager. Each record made through exposureRecord then carries the channel id.
        TreeMap<String, String> exposureHeader = ExposureParamManager.getInstance().buildParams("");
        exposureHeader.put("channelid", String.valueOf(getChannelModel().id));
        getExposureRecordManager().setCommonParams(exposureHeader);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 11339, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, 11339, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // The channel model is saved so that a fragment created with newInstanceWithModel, which
        // has no arguments, can rebuild its model in initLogic.
        outState.putInt("firstItem", firstVisiblePosition);
        outState.putSerializable(CHANNEL_MODEL_KEY, getChannelModel());
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11340, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11340, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.initView(view);
        Logger.debug(logTag, "initView: setUserVisibleHint name = " + getChannelModel().channel_name + "  position = " + getChannelModel().position +
                " mRecycleView = " + recyclerView);
        appContext = getContext().getApplicationContext();
        layoutInflater = ViewUtils.getInflater(getActivity());
        // The presenter reports data and brand results back to this fragment through the two
        // callback interfaces registered next.
        channelPresenter = new ChannelDataPresenter(this);
        channelPresenter.setDataCallback((ChannelDataCallback) this);
        channelPresenter.setBrandCallback((ChannelBrandCallback) this);

        swipeRefreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.sale_channel_refresh);
        // isPageRefreshScroll comes from the is_page_refresh_scroll argument (default true) and
        // switches both the pull-to-refresh and the load-more gestures.
        swipeRefreshLayout.setLoadMoreEnabled(isPageRefreshScroll);
        swipeRefreshLayout.setRefreshEnabled(isPageRefreshScroll);

        initRefreshHeader(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.channel_swipe_target);
        recyclerView.setHasFixedSize(true);
        // The local variable shadows the layoutManager field, so the field stays null until
        // applyListStyle assigns a manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        channelAdapter = new ChannelBrandAdapter(getActivity());
        channelAdapter.setChannelModel(getChannelModel());
        channelAdapter.setHost(this);
        // recyclerAdapter wraps channelAdapter, so it must exist before initHeaderView and
        // initFooterView call addHeaderView and addFooterView.
        recyclerAdapter = new EcoRecycleAdapter<>(channelAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        loadingView = (LoadingView) view.findViewById(R.id.sale_channel_loadding_view);
        // Starts with the list visible and the loading view gone. initData later switches to the
        // loading view when it starts the first request.
        showLoadingState(false, false);
        initTabLayout(view);

        initHeaderView(view);
        initFooterView(view);
        recyclerAdapter.setAdapterListener(this);
        boolean listStyle = PreferenceUtils.getBoolean(getActivity(), "sale_user_list_stylechannel", false);
        // applyListStyle returns at once while channelAdapter is empty, so this call only matters
        // if items are already present.
        applyListStyle(listStyle);

        try {
            TextView mTextView = (TextView) view.findViewById(R.id.sale_channel_text);
            if (channelModel != null) {
                mTextView.setText(channelModel.channel_name + channelModel.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initReactView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11341, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11341, new Class[0], Void.TYPE);
            return;
        }
        reactRootView = new ReactRootView(getActivity());
        reactInstanceManager = createReactInstanceManager();
    }

    private ReactInstanceManager createReactInstanceManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11342, new Class[0], ReactInstanceManager.class)) {
            return (ReactInstanceManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11342, new Class[0], ReactInstanceManager.class);
        }
        // Builds the React Native host for the custom page with the standard package plus
        // EcoReactPackage, developer support off, and the lifecycle starting in RESUMED.
        final ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(AppContextHolder.getApplication())
                .setBundleAssetName("")
                .addPackage(new MainReactPackage())
                .addPackage(new EcoReactPackage(getActivity()))
                .setUseDeveloperSupport(false).setInitialLifecycleState(LifecycleState.RESUMED);
        // A downloaded bundle in the app files directory replaces the packaged asset, but only
        // when BundleFileUtils accepts it.
        final String downloadFilePath = getActivity().getFilesDir() + File.separator + "" + File.separator + "index.android.bundle";
        if (BundleFileUtils.isBundleFileValid(getActivity(), downloadFilePath, "")) {
            builder.setJSBundleFile(downloadFilePath);
        }
        return builder.build();
    }

    private void initTabLayout(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11343, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11343, new Class[]{View.class}, Void.TYPE);
            return;
        }

        tabLayout = (LinearLayout) view.findViewById(R.id.sale_channel_ecoTabLayout);
        styleSwitchButton = (ImageButton) view.findViewById(R.id.sale_channel_change_mode);
        // In large-button mode the button is left at its normal size; otherwise its touch area is
        // enlarged by 15.
        if (!AppModeUtils.isLargeButtonMode()) {
            ViewUtils.expandTouchArea(styleSwitchButton, 15.0f);
        }
        percentLayout = (LinearLayout) view.findViewById(R.id.sale_channel_percent);
        percentUpView = (TextView) view.findViewById(R.id.sale_channel_percent_up);
        percentDownView = (TextView) view.findViewById(R.id.sale_channel_percent_down);
        // A sign channel shows the tab strip and its left tab unless the app hides the sign tab. A
        // non-sign channel always takes the non-sign branch of isformSign.
        if (getChannelModel().isSign) {
            if (!AppModeUtils.isSignTabHidden()) {
                ViewUtils.setVisible(tabLayout, true);
                addViewForLeftTab(tabLayout);
                isformSign(true, tabLayout, percentLayout);
            }
        } else {
            isformSign(false, tabLayout, percentLayout);
        }

    }

    @Override
    public RelativeLayout.LayoutParams setAkeyParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11344, new Class[0], RelativeLayout.LayoutParams.class)) {
            return (RelativeLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11344, new Class[0], RelativeLayout.LayoutParams.class);
        }
        // Full-size params pinned to the bottom. A sign channel gets a negative bottom margin of
        // 10dp, and any other channel a 20dp margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (getChannelModel().isSign) {
            lp.bottomMargin = ScreenUtils.dipToPx(getActivity().getApplicationContext(), -10.0f);
        } else {
            lp.bottomMargin = ScreenUtils.dipToPx(getActivity().getApplicationContext(), 20.0f);
        }
        return lp;
    }

    @Override
    public void initHeaderView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11345, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11345, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Inflated without a parent, so the width and height are set explicitly before the header
        // is added to recyclerAdapter.
        headerLayout = (LinearLayout) layoutInflater.inflate(R.layout.header_sale_channel, null);
        headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pregnancyLayout = (LinearLayout) headerLayout.findViewById(R.id.sale_good_pregnancy_layout);
        bannerLayout = (RelativeLayout) headerLayout.findViewById(R.id.sale_channel_banner_layout);
        bannerMask = (LoaderImageView) headerLayout.findViewById(R.id.sale_channel_banner_mask);
        banner = (Banner) headerLayout.findViewById(R.id.sale_channel_banner);
        // A starting height of a quarter of the display height. bindBanners replaces it through
        // setBannerHeight once image sizes are known.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDisplayMetrics().heightPixels / 4));
        categoryView = (CategoryView) headerLayout.findViewById(R.id.sale_channel_category_view);
        shopWindowRecycler = (RecyclerView) headerLayout.findViewById(R.id.sale_channel_shop_window);
        customH5Layout = (LinearLayout) headerLayout.findViewById(R.id.sale_channel_custom_h5);
        brandTopTextLayout = (LinearLayout) headerLayout.findViewById(R.id.sale_channel_brand_top_text);
        newGoodsBar = (RelativeLayout) headerLayout.findViewById(R.id.sale_channel_new_goods_bar);
        topTextLayout = (RelativeLayout) headerLayout.findViewById(R.id.sale_channel_rl_top_text);
        sloganImage = (LoaderImageView) headerLayout.findViewById(R.id.sale_channel_slogan);
        newTitleView = (TextView) headerLayout.findViewById(R.id.sale_channel_new_title);
        brandItemTag = (TextView) headerLayout.findViewById(R.id.sale_channel_brand_item_tag);
        goodRecommendImage = (ImageView) headerLayout.findViewById(R.id.sale_channel_good_recommend);
        goodRecommendImage.setVisibility(View.GONE);
        goodRecommendImage.setOnClickListener(this);
        recyclerAdapter.addHeaderView(headerLayout);
    }

    public void onChannelReady() {

    }

    private void updatePregnancyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11346, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11346, new Class[0], Void.TYPE);
            return;
        }
        // Only in pregnancy or parenting app mode. The pregnancy block is shown, and
        // onHeaderAttached is called, when the channel's redirect_url contains the goodpregnancy
        // path; otherwise it is hidden.
        if (AppModeUtils.isPregnancyApp() || AppModeUtils.isParentingApp()) {
            if (!TextUtils.isEmpty(getChannelModel().redirect_url) && getChannelModel().redirect_url.contains("/sale/goodpregnancy")) {
                if (pregnancyLayout != null) {
                    ViewUtils.setVisible(pregnancyLayout, true);
                    onHeaderAttached(pregnancyLayout);
                }
            } else {
                ViewUtils.setVisible(pregnancyLayout, false);
            }

        }
    }

    private void applyListStyle(boolean useGridLayout) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useGridLayout ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11347, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useGridLayout ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11347, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Before any items are present the layout is left alone, which makes early calls from
        // initView and initData no-ops.
        if (channelAdapter == null || channelAdapter.getItemCount() <= 0) {
            return;
        }
        try {
            Map<String, String> properties = new HashMap<>();
            String str = useGridLayout ? EcoStringUtils.getString(R.string.event_tag_line_two) : EcoStringUtils.getString(R.string.event_tag_line_one);
            properties.put(EcoStringUtils.getString(R.string.event_tag_style), str);
            MobclickAgent.onEvent(appContext, "", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spacing decoration is created once, with two columns and the eco_space_s gap, and
        // reused for every later switch.
        if (itemDecoration == null) {
            itemDecoration = new GridSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.eco_space_s), 2);
        }
        if (useGridLayout) {
            getChannelModel().style_type = 2;
            EcoGridLayoutManager gridLayoutManager = new EcoGridLayoutManager(getActivity(), 2);
            gridLayoutManager.setVerticalScrollEnabled(singleItemMode);
            layoutManager = gridLayoutManager;
            styleSwitchButton.setImageResource(R.drawable.icon_channel_style_single);
            // The decoration is added only once, and only when a server style id is 7. The flag
            // stops a second copy from being added when the grid is applied again.
            if (!decorationAdded && (listStyleId == 7 || switchListStyleId == 7)) {
                decorationAdded = true;
                recyclerView.addItemDecoration(itemDecoration);
            }
        } else {
            // Going back to one column removes the spacing and clears the flag, so the next grid
            // switch can add the decoration again.
            decorationAdded = false;
            recyclerView.removeItemDecoration(itemDecoration);
            getChannelModel().style_type = 1;
            EcoLinearLayoutManager layoutManager = new EcoLinearLayoutManager(getActivity());
            layoutManager.setVerticalScrollEnabled(singleItemMode);
            this.layoutManager = layoutManager;
            styleSwitchButton.setImageResource(R.drawable.icon_channel_style_double);
        }
        // The adapter and the RecyclerView receive the same manager. The view then scrolls back to
        // firstVisiblePosition so a layout switch keeps roughly the same place.
        channelAdapter.setLayoutManager(layoutManager);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerAdapter.attachRecyclerView(recyclerView);
            recyclerView.scrollToPosition(firstVisiblePosition);
        }
    }

    public boolean isSingleItemMode() {
        return singleItemMode;
    }

    public void setSingleItemMode(boolean singleItemMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(singleItemMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11348, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(singleItemMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11348, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // layoutManager is null until applyListStyle has run, and any manager other than the grid
        // type is cast to EcoLinearLayoutManager.
        this.singleItemMode = singleItemMode;
        if (layoutManager instanceof EcoGridLayoutManager) {
            EcoGridLayoutManager gridLayoutManager = (EcoGridLayoutManager) layoutManager;
            gridLayoutManager.setVerticalScrollEnabled(this.singleItemMode);
        } else {
            EcoLinearLayoutManager linearLayoutManager = (EcoLinearLayoutManager) layoutManager;
            linearLayoutManager.setVerticalScrollEnabled(this.singleItemMode);
        }
    }

    @Override
    public void initFooterView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11349, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11349, new Class[]{View.class}, Void.TYPE);
            return;
        }
        footerView = EcoListviewFooterHelper.inflateFooter(LayoutInflater.from(getActivity()), R.layout.footer_sale_channel);
        // The footer starts in the loading state. Once the last page arrives, the end-of-list
        // state comes from the adapter's footer item.
        EcoListviewFooterHelper.updateFooterState(footerView, EcoListviewFooterHelper.ListViewFooterState.LOADING, "正在加载更多...");
        recyclerAdapter.addFooterView(footerView);
    }

    private View initRefreshHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11350, new Class[]{View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11350, new Class[]{View.class}, View.class);
        }
        refreshHeader = (RefreshHeader) view.findViewById(R.id.channel_swipe_refresh_header);
        // Resets the refresh header to its idle state before any refresh starts.
        refreshHeader.onUIReset(null);
        return refreshHeader;
    }

    @Override
    public void initArguments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11351, new Class[0], Void.TYPE);
            return;
        }
        // Falls back to the activity's intent extras only when the model has no redirect_url and
        // the fragment has no arguments. Otherwise getArgs is used, and readArguments ignores a
        // null bundle.
        if (TextUtils.isEmpty(getChannelModel().redirect_url) && getArgs() == null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                readArguments(intent.getExtras());
            }
        } else {
            readArguments(getArgs());
        }
    }

    private void readArguments(Bundle args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 11352, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 11352, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        if (args != null) {
            String currentUri = args.getString("uri-call-path", "");
            // For the brand path, the channel_id in the JSON is not copied, so a brand channel
            // keeps its existing id.
            boolean isBrandChannel = "/brand".equals(currentUri);
            if (UriParamParser.hasUriParams(args)) {
                String json = UriParamParser.getUriParams(args);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        getChannelModel().channel_name = EcoStringUtils.optString(jsonObject, "channel_name");
                        getChannelModel().channel_type = EcoStringUtils.optLong(jsonObject, "channel_type");
                        if (!isBrandChannel) {
                            getChannelModel().id = EcoStringUtils.optLong(jsonObject, "channel_id");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // Plain extras are used when no URI parameters are present. Missing type and id
                // default to 0, and the name may come back null.
                getChannelModel().channel_type = args.getLong("channel_type", 0);
                getChannelModel().id = args.getLong("channel_id", 0);
                getChannelModel().channel_name = args.getString("channel_name");
            }
            // Display flags default to no title bar, a visible back button and refresh/scroll
            // enabled.
            isShowTitlebar = args.getBoolean("is_show_title_bar", false);
            isShowBackButton = args.getBoolean("is_show_back_button", true);
            isPageRefreshScroll = args.getBoolean("is_page_refresh_scroll", true);
            // channelModel is already non-null here because initArguments called getChannelModel.
            // The brand path forces channel type 3, and the sign path sets isSign.
            if ("/brand".equals(currentUri)) {
                channelModel.channel_type = 3;
            } else if ("/sale/sign".equals(currentUri)) {
                channelModel.isSign = true;
            }
        }
    }

    @Override
    public void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11353, new Class[0], Void.TYPE);
            return;
        }
        // With the title bar shown, an empty channel name becomes a blank title. Otherwise the
        // custom title bar is set with -1.
        if (isShowTitlebar) {
            String title = TextUtils.isEmpty(getChannelModel().channel_name) ? "" : getChannelModel().channel_name;
            titleBarCommon.setTitle(title);
            ViewUtils.setVisible(titleBarCommon.getIvLeft(), isShowBackButton);
        } else {
            titleBarCommon.setCustomTitleBar(-1);
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11354, new Class[0], Void.TYPE);
            return;
        }
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11399, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11399, new Class[0], Void.TYPE);
                    return;
                }
                // The floating top key scrolls the list back to the first position.
                backToTopWithKey();
            }
        });
        styleSwitchButton.setOnClickListener(this);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AnnaReceiver may take over the click: when onMethodEnter returns true only
                // onIntercept runs. Otherwise the normal body runs and onMethodExit is reported
                // afterwards.
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{v}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{v}, "");
                } else if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11401, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11401, new Class[]{View.class}, Void.TYPE);
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                } else {
                    // Tapping the error view sets the loading status again and reloads through
                    // refreshFragment.
                    loadingView.setStatus(111101);
                    refreshFragment();
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{v}, "");
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11402, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11402, new Class[0], Void.TYPE);
                    return;
                }
                refreshData(true);
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11403, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11403, new Class[0], Void.TYPE);
                    return;
                }
                // The layout's own load-more callback only clears its flag. Further pages are
                // requested from onScrolled through loadMoreData.
                swipeRefreshLayout.setLoadingMore(false);
            }
        });
        recyclerAdapter.setFullSpanChecker(new EcoRecycleAdapter.FullSpanChecker() {
            @Override
            public boolean isFullSpan(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11404, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11404, new Class[]{Integer.TYPE}, Boolean.TYPE);
                }
                // In grid mode, items whose viewType is 10000 or more, such as the end footer with
                // 10003, take a whole row instead of one column.
                if (channelAdapter.getItem(position).viewType >= 10000) {
                    return true;
                }
                return false;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            private int scrollState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 11405, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 11405, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops deep in the list (last visible position 12 or more),
                    // the counter is hidden and the back-to-top key is shown in its place.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mEcoKeyTopView.setIdle(true);
                        userScrolling = false;
                        if (lastVisiblePosition >= 12) {
                            mEcoKeyTopView.showTopKey();
                            percentLayout.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        userScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 11406, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 11406, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug(logTag, "onScrolled: mRecycleView  dx = " + dx + dy);
                // Stays 0 when the manager is neither grid nor linear. A 0 result then leaves
                // lastVisiblePosition at its previous value.
                int lastVisibleItemPosition = 0;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    firstVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                }
                if (lastVisibleItemPosition > 0) {
                    lastVisiblePosition = lastVisibleItemPosition;
                }
                // A page is requested only when no load-more or refresh is running and hasMore is
                // true. Example: with 50 data items and last visible position 32, 50 - 32 = 18 is
                // below 20, so loadMoreData runs.
                if (!swipeRefreshLayout.isLoadingMore()) {
                    boolean loadMoreFlag = !swipeRefreshLayout.isRefreshing();
                    if (hasMore & loadMoreFlag) {
                        if ((channelAdapter.getDataCount() - lastVisibleItemPosition) < LOAD_MORE_THRESHOLD) {
                            loadMoreData();
                        }
                    }
                }
                updateScrollTopButton(firstVisiblePosition);

                try {
                    // Below position 12 both the counter and the top key are hidden. While the
                    // user drags further down, the counter shows the adjusted position and the top
                    // key stays hidden.
                    if (lastVisiblePosition < 12) {
                        percentLayout.setVisibility(View.INVISIBLE);
                        mEcoKeyTopView.hideTopKey();
                    } else if (userScrolling == true) {
                        percentUpView.setText(String.valueOf(getAdjustedPosition(lastVisiblePosition)));
                        percentLayout.setVisibility(View.VISIBLE);
                        mEcoKeyTopView.hideTopKey();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int getAdjustedPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11355, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11355, new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        // Subtracts one for each non-zero header position stored under keys 3 and 4 that lies at
        // or before the given position, then caps the result at total. Example: key 3 at 8, key 4
        // at 30, position 31, total 100 gives 31 - 2 = 29.
        int adjust = 0;
        if (channelAdapter.getHeaderPositions().size() > 0) {
            if (channelAdapter.getHeaderPositions().indexOfKey(3) >= 0) {
                int thirdHeaderPosition = (Integer) channelAdapter.getHeaderPositions().get(3, 0);
                if (thirdHeaderPosition != 0 && position >= thirdHeaderPosition) {
                    adjust++;
                }
            }
            if (channelAdapter.getHeaderPositions().indexOfKey(4) >= 0) {
                int forthHeaderPosition = (Integer) channelAdapter.getHeaderPositions().get(4, 0);
                if (forthHeaderPosition != 0 && position >= forthHeaderPosition) {
                    adjust++;
                }
            }
        }
        int newPosition = position - adjust;
        if (newPosition >= total) {
            newPosition = total;
        }
        return newPosition;
    }

    private void loadMoreData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11356, new Class[0], Void.TYPE);
            return;
        }
        // A load-more is skipped while the presenter is busy or no more pages exist.
        if (!channelPresenter.isRequestIdle() || !hasMore) {
            return;
        }
        swipeRefreshLayout.setLoadingMore(true);
        // If items are present but pageIndex is still 1, the request jumps to page 2 so the first
        // page is not fetched again.
        if (channelAdapter.getItemCount() > 0 && pageIndex == 1) {
            pageIndex = 2;
        }
        Logger.debug(logTag, "onLoadMore: pageIndex = " + pageIndex);
        channelPresenter.requestItemList(false, pageIndex, getChannelModel().id, getChannelModel().channel_type);
    }

    private void backToTopWithKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11357, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing on an empty list. Otherwise it records an event, zeroes both tracked
        // positions so the counter logic restarts, jumps to the top and shows the top key.
        if (channelAdapter == null || channelAdapter.getItemCount() <= 0) {
            return;
        }
        MobclickAgent.onEvent(appContext, "");
        firstVisiblePosition = 0;
        lastVisiblePosition = 0;
        recyclerView.scrollToPosition(firstVisiblePosition);
        mEcoKeyTopView.showTopKey();
    }

    public void resetScrollPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11358, new Class[0], Void.TYPE);
            return;
        }
        // Same reset as backToTopWithKey, but the top key's state is left unchanged.
        if (channelAdapter == null || channelAdapter.getItemCount() <= 0) {
            return;
        }
        MobclickAgent.onEvent(appContext, "");
        firstVisiblePosition = 0;
        lastVisiblePosition = 0;
        recyclerView.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void refreshFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11359, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11359, new Class[0], Void.TYPE);
            return;
        }
        // Reloads without a user pull and then returns the list to the top.
        super.refreshFragment();
        refreshData(false);
        resetScrollState();
    }

    /**
     * 刷新数据
     */
    private void refreshData(boolean userPull) {
        if (PatchProxy.isSupport(new Object[]{new Byte(userPull ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11360, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(userPull ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11360, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The guards let a reload through only if the layout exists, a refresh is not already
        // running (unless the user pulled), no load-more is running, the presenter is idle, and no
        // refresh was started within the last 2000 ms.
        if (swipeRefreshLayout == null) {
            return;
        }
        if (!(userPull || !swipeRefreshLayout.isRefreshing())) {
            return;
        }
        if (swipeRefreshLayout.isLoadingMore()) {
            return;
        }
        if (!channelPresenter.isRequestIdle() || ViewUtils.isFastClick(swipeRefreshLayout, R.id.swipe_refresh_tag, 2000)) {
            // A blocked reload hides a visible error view and stops the spinner, so the user is
            // not left with an endless refresh.
            if (loadingView.getVisibility() == View.VISIBLE) {
                showLoadingState(true, false);
            }
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The header animation starts, the channel is reported under the 002 key, then header data
        // and page 1 of the items are requested as a user load.
        refreshHeader.startRefresh();
        StatisticsManager.getInstance().setCurrentKey("002");
        Map<String, String> headerParams = new ArrayMap<>();
        headerParams.put("channelid", String.valueOf(getChannelModel().id));

        reportChannelStats(headerParams);
        swipeRefreshLayout.setRefreshing(true);
        channelPresenter.requestHeaderData(true, getChannelModel().id, getChannelModel().channel_type);

        pageIndex = 1;
        channelPresenter.requestItemList(true, pageIndex, getChannelModel().id, getChannelModel().channel_type);
        updatePregnancyLayout();

        // Posts an eco_refresh string on the default EventBus so other subscribers can react to
        // this reload.
        EventBus.getDefault().post("eco_refresh");
    }

    public void reportChannelStats(Map<String, String> headerParams) {
        if (PatchProxy.isSupport(new Object[]{headerParams}, this, patchRedirect, false, 11361, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerParams}, this, patchRedirect, false, 11361, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        StatisticsManager.getInstance().reportChannel("", "", String.valueOf(getChannelModel().id),
                getChannelModel().position, headerParams, true);
    }

    private void resetScrollState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11362, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11362, new Class[0], Void.TYPE);
            return;
        }
        // Zeroes both tracked positions and jumps to the top without recording an event.
        firstVisiblePosition = 0;
        lastVisiblePosition = 0;
        recyclerView.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void onListStyleLoaded(Map<String, String> data, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11363, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11363, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Style ids 7 and 8 default to the grid. When the server allows switching and the user has
        // saved a choice, the stored user preference wins instead.
        if (data != null && data.size() > 0) {
            listStyleId = Integer.valueOf(data.get("list_style_id"));
            switchListStyleId = Integer.valueOf(data.get("switch_list_style_id"));
            listStyleSwitch = Boolean.valueOf(data.get("list_style_switch"));
            boolean userGridMode = PreferenceUtils.getBoolean(getActivity(), "sale_list_style_save", false);
            boolean grid;
            if (listStyleId == 7 || listStyleId == 8) {
                grid = true;
            } else {
                grid = false;
            }
            if (listStyleSwitch && userGridMode) {
                grid = PreferenceUtils.getBoolean(getActivity(), "sale_user_list_stylechannel", false);
            }
            // The per-channel switch flag is stored so that onSysStyleChanged later knows whether
            // this channel follows style changes.
            PreferenceUtils.putBoolean(getActivity(), "sale_sys_list_stylechannel" + getChannelModel().id, listStyleSwitch);
            applyListStyle(grid);
            // The listener is only told about the style when switching is allowed, and the change
            // is marked as not made by the user.
            if (getListStyleListener() != null && listStyleSwitch == true) {
                getListStyleListener().onListStyleChanged(grid, false);
            }
        }
    }

    @Override
    public void onSwitchStyleChanged(int switchItemType, boolean newStatus, boolean switchListStyleSwitch) {
        if (PatchProxy.isSupport(new Object[]{new Integer(switchItemType), new Byte(newStatus ? (byte) 1 : (byte) 0), new Byte(switchListStyleSwitch ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11364, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(switchItemType), new Byte(newStatus ? (byte) 1 : (byte) 0), new Byte(switchListStyleSwitch ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11364, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only channel type 1 reacts, and only when the switch feature is on.
        if (getChannelModel().channel_type != 1 || !switchListStyleSwitch) {
            return;
        }
        listStyleSwitch = newStatus;
        boolean listStyleSave = PreferenceUtils.getBoolean(getActivity(), "sale_list_style_save", false);
        boolean grid = switchItemType == 2;
        // The first time switching is enabled, the server's item type (2 meaning grid) becomes the
        // saved user choice and the saved flag is set. Later calls keep the stored choice instead.
        if (listStyleSwitch) {
            boolean loadGrid = PreferenceUtils.getBoolean(getActivity(), "sale_user_list_stylechannel", false);
            if (!listStyleSave) {
                PreferenceUtils.putBoolean(getActivity(), "sale_user_list_stylechannel", grid);
                PreferenceUtils.putBoolean(getActivity(), "sale_list_style_save", true);
                loadGrid = grid;
            }
            grid = loadGrid;
        }
        PreferenceUtils.putBoolean(getActivity(), "sale_sys_list_stylechannel" + getChannelModel().id, listStyleSwitch);
        if (styleSwitchButton != null) {
            // The button is hidden here. updateScrollTopButton shows it again on the next scroll
            // away from the top when switching is allowed.
            ViewUtils.setVisible(styleSwitchButton, false);
        }
        applyListStyle(grid);
        if (listStyleListener != null && listStyleSwitch) {
            listStyleListener.onListStyleChanged(grid, false);
        }
    }

    @Override
    public void onSysStyleChanged(boolean isGrid, boolean isChangedByUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isGrid ? (byte) 1 : (byte) 0), new Byte(isChangedByUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11365, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isGrid ? (byte) 1 : (byte) 0), new Byte(isChangedByUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11365, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Follows a style change from elsewhere only for channels whose per-channel switch flag
        // was stored as true, and then saves the new grid choice as the user preference.
        boolean isApplied = PreferenceUtils.getBoolean(getActivity(), "sale_sys_list_stylechannel" + getChannelModel().id, false);
        if (isApplied) {
            applyListStyle(isGrid);
            PreferenceUtils.putBoolean(getActivity(), "sale_user_list_stylechannel", isGrid);
        }
    }

    private void updateScrollTopButton(int firstVisiblePosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(firstVisiblePosition)}, this, patchRedirect, false, 11366, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(firstVisiblePosition)}, this, patchRedirect, false, 11366, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The switch button shows only when switching is allowed and the first visible position is
        // not 0.
        boolean visible = listStyleSwitch;
        if (firstVisiblePosition == 0) {
            visible = false;
        }
        ViewUtils.setVisible(styleSwitchButton, visible);
    }

    @Override
    public void onSignShown() {

    }

    @Override
    public boolean isBrandChannel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11367, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11367, new Class[0], Boolean.TYPE);
        }
        return getChannelModel().channel_type == 3;
    }

    @Override
    public void onTaeTipsLoaded(TaeTipsModel model) {

    }

    @Override
    public void setFooterInfo(String footerUrl, String footerStr) {
        if (PatchProxy.isSupport(new Object[]{footerUrl, footerStr}, this, patchRedirect, false, 11368, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{footerUrl, footerStr}, this, patchRedirect, false, 11368, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty footer text is replaced with the default footer string before both values are
        // stored on the adapter's footer item.
        footerStr = TextUtils.isEmpty(footerStr) ? getResources().getString(R.string.sale_channel_footer_default_str) : footerStr;

        channelAdapter.getFooterItem().footerUrl = footerUrl;
        channelAdapter.getFooterItem().footerStr = footerStr;
    }

    @Override
    public void showLoadingState(boolean show, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11369, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11369, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Exactly one of the loading view and the list is visible. When showing the loading view,
        // the status code depends on whether the network is available.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setVisibility(!show ? View.VISIBLE : View.GONE);
        if (show) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadingView.setStatus(getActivity(), 20200001);
            } else {
                loadingView.setStatus(getActivity(), 30300001);
            }
        }
    }

    /**
     * 停止刷新或者加载更多
     */
    private void stopRefreshAndLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11370, new Class[0], Void.TYPE);
            return;
        }
        // The refresh flag is cleared at once, and completeRefresh runs 350 ms later on the
        // refresh header.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            refreshHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11407, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11407, new Class[0], Void.TYPE);
                        return;
                    }
                    refreshHeader.completeRefresh();
                }
            }, 350);
        }
        if (swipeRefreshLayout.isLoadingMore()) {
            swipeRefreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadFailed(int whichCallback, String message, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{new Integer(whichCallback), message, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11371, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(whichCallback), message, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11371, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With network and no data, the error view is shown; with data already on screen, only a
        // toast appears. Without network, the presenter handles the failure.
        stopRefreshAndLoadMore();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (channelAdapter.getDataCount() <= 0) {
                showLoadingState(true, false);
            } else {
                ToastUtils.show(getContext(), getContext().getResources().getString(R.string.load_fail));
            }
        } else {
            channelPresenter.onNetworkUnavailable();
        }
    }

    public LinearLayout getPregnancyLayout() {
        return pregnancyLayout;
    }

    public void onHeaderAttached(LinearLayout pregnancyLayout) {

    }

    @Override
    public void bindBanners(final List<SaleBannerDo> list, String coverUrl, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{list, coverUrl, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11372, new Class[]{List.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, coverUrl, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11372, new Class[]{List.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The banner block is hidden for a null or empty list, and for a sign channel when the
        // banner_switch preference (default true) is off.
        if (list == null || list.size() == 0 || (getChannelModel().isSign && !PreferenceUtils.getBoolean(appContext, "banner_switch", true))) {
            ViewUtils.setGone(bannerLayout);
            return;
        }
        ViewUtils.setVisible(bannerLayout, true);
        showLoadingState(false, isFromCache);
        // The first banner's image size decides the carousel height, and that height is passed to
        // each BannerImageLoader.
        int bannerWidth = setBannerHeight(list.get(0));
        int bannerSize = 0;
        // At most the first 6 banners are shown. Example: 9 banners give 6 URLs, and 3 banners
        // give 3.
        if (list.size() > 6) {
            bannerSize = 6;
        } else {
            bannerSize = list.size();
        }
        String[] imagesUrl = new String[bannerSize];
        for (int position = 0; position < imagesUrl.length; position++) {
            imagesUrl[position] = list.get(position).picture_url;
        }
        // A single banner and several banners are set up through different call chains on the
        // Banner.
        if (bannerSize != 1) {
            banner.a(5000).d(1).b(7).a(new BannerImageLoader(bannerWidth));
        } else {
            banner.d(0).a(new BannerImageLoader(bannerWidth));
        }
        //设置图片网址或地址的集合
        banner.c(Arrays.asList(imagesUrl));
        //设置点击事件
        banner.a(new com.youth.banner.a.b() {
            // A tap sends two analytics events, reports a click with the banner id, its URL
            // parameters and the channel id, and then opens the banner's redirect_url. Each step's
            // failure is logged and does not stop the app.
            @Override
            public void a(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11408, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11408, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                try {
                    Map<String, String> properties = new HashMap<>();
                    properties.put(EcoStringUtils.getString(R.string.event_tag_belongs_channel), getChannelModel().id + "");
                    MobclickAgent.onEvent(getContext(), "zxtm-banner", properties);
                    MobclickAgent.onEvent(getContext(), "zxtm-banner" + position, properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    SaleBannerDo bannerDo = list.get(position);
                    Map<String, Object> map = StatisticsManager.getInstance().createParams(bannerDo.id + "");
                    map.putAll(EcoStringUtils.parseUrlParams(bannerDo.redirect_url));
                    map.put("channelid", String.valueOf(getChannelModel().id));
                    map.put("banner_id", bannerDo.id);

                    map.put("main_market", "0");
                    // Brand channels (type 3) report under the 022 key; other channels report
                    // under 002.
                    if (SaleChannelFragment.this.getChannelModel() != null && ((SaleChannelFragment.this.getChannelModel().channel_type == 3))) {
                        StatisticsManager.getInstance().setCurrentKey("022");
                        StatisticsManager.getInstance().reportClick("", position, map);
                    } else {
                        StatisticsManager.getInstance().setCurrentKey("002");
                        StatisticsManager.getInstance().reportClick("", position, map);
                    }
                    EcoRouter.open(getActivity(), bannerDo.redirect_url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Copied into a final local so the page listener can use it for the modulo below.
        final int pageCount = bannerSize;
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11409, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11409, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                bannerPosition = position;
                // Exposure is recorded only while the header is at the top and the fragment is
                // visible. The record id is the page position plus 10000.
                if (firstVisiblePosition == 0 && isVisible()) {
                    try {
                        ExposureRecordDo recordDo = ExposureRecordDo.getDo("banner", String.valueOf(position));
                        // Maps the page position to a list index one step back with wrap-around.
                        // Example: with 3 pages, position 1 maps to 0, position 3 to 2, and
                        // position 0 to 2.
                        int index = (position - 1 + pageCount) % pageCount;
                        recordDo.banner_id = String.valueOf(list.get(index).id);
                        exposureRecord(position + 10000, recordDo);
                    } catch (Exception e) {
                        e.printStackTrace();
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

        // The cover image is loaded only when the URL is non-empty and matches Patterns.WEB_URL.
        if (!TextUtils.isEmpty(coverUrl) && Patterns.WEB_URL.matcher(coverUrl).matches()) {
            loadBannerCover(bannerMask, coverUrl);
        }
    }

    public void loadBannerCover(LoaderImageView coverImageView, String url) {
        if (PatchProxy.isSupport(new Object[]{coverImageView, url}, this, patchRedirect, false, 11373, new Class[]{LoaderImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverImageView, url}, this, patchRedirect, false, 11373, new Class[]{LoaderImageView.class, String.class}, Void.TYPE);
            return;
        }
        // Nothing is loaded for a null view or an empty URL. Otherwise a banner-cover placeholder
        // and failure image are used, with FIT_XY scaling.
        if (coverImageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.placeholderResId = R.drawable.banner_cover_icon;
        options.failureResId = R.drawable.banner_cover_icon;
        options.backgroundResId = R.drawable.bg_transparent;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        // GIF URLs, as judged by PhotoUrlChecker, are marked so the loader treats them as
        // animated.
        if (PhotoUrlChecker.isGif(url)) {
            options.isGif = true;
        }
        ImageLoader2.getInstance().displayImage(getContext(), coverImageView, url, options, null);
    }

    private int setBannerHeight(SaleBannerDo bannerDo) {
        if (PatchProxy.isSupport(new Object[]{bannerDo}, this, patchRedirect, false, 11374, new Class[]{SaleBannerDo.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{bannerDo}, this, patchRedirect, false, 11374, new Class[]{SaleBannerDo.class}, Integer.TYPE);
        }
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // When the URL yields two size values, the height is screen width times the second value
        // over the first. Example: width 1080 and sizes 750 and 300 give 432.
        int[] bannerSize = ImageSizeParser.parseSize(bannerDo.picture_url);
        if (bannerSize != null && bannerSize.length == 2) {
            bannerParams.height = ScreenUtils.getScreenWidth(getActivity().getApplicationContext()) * bannerSize[1] / bannerSize[0];
            // Heights above 2000 fall back to a third of the screen height, and URLs without sizes
            // fall back to a quarter.
            if(bannerParams.height > 2000){
                bannerParams.height = ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) / 3;
            }
        } else{
            bannerParams.height = ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) / 4;
        }
        // The new height takes effect on the next layout pass, and the same height is returned for
        // the image loaders.
        banner.requestLayout();
        return bannerParams.height;
    }

    @Override
    public void bindCategoryList(final List<SaleCategoryDO> list, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11375, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11375, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Fewer than 4 categories, or none at all, hide the category view.
        if (list == null || list.size() < 4) {
            ViewUtils.setVisible(categoryView, false);
            return;
        }
        ViewUtils.setVisible(categoryView, true);

        showLoadingState(false, isFromCache);
        categoryView.setCategories(list);
        categoryView.setOnCategoryClickListener(new CategoryView.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, SaleCategoryDO item, int position) {
                if (AnnaReceiver.onMethodEnter("", this,
                        "onItemClick", new Object[]{view, item, new Integer(position)}, "")) {
                    AnnaReceiver.onIntercept("", this,
                            "onItemClick", new Object[]{view, item, new Integer(position)}, "");
                } else if (PatchProxy.isSupport(new Object[]{view, item, new Integer(position)}, this, patchRedirect, false, 11400, new Class[]{View.class, SaleCategoryDO.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, item, new Integer(position)}, this, patchRedirect, false, 11400, new Class[]{View.class, SaleCategoryDO.class, Integer.TYPE}, Void.TYPE);
                    AnnaReceiver.onMethodExit("", this,
                            "onItemClick", new Object[]{view, item, new Integer(position)}, "");
                } else {
                    Log.i(logTag, "onItemClick: view =" + view + "  position = " + position);
                    try {
                        MobclickAgent.onEvent(getContext(), "" + (position + 1));
                        // The clicked item is looked up again by position in the view's list
                        // rather than taken from the item argument.
                        SaleCategoryDO categoryDO = categoryView.getCategories().get(position);

                        Map<String, Object> map = StatisticsManager.getInstance().createParams(categoryDO.id + "");
                        if (getChannelModel() != null) {
                            map.put("channelid", String.valueOf(getChannelModel().id));
                        }

                        map.putAll(EcoStringUtils.parseUrlParams(categoryDO.redirect_url));
                        map.put("Function_category_id", categoryDO.id);
                        map.put("main_market", "0");
                        // Brand channels report the category click under 022, others under 002,
                        // with the category id and its URL parameters added.
                        if (SaleChannelFragment.this.getChannelModel() != null && ((SaleChannelFragment.this.getChannelModel().channel_type == 3))) {
                            StatisticsManager.getInstance().setCurrentKey("022");
                            StatisticsManager.getInstance().reportClick("", position, map);
                        } else {
                            StatisticsManager.getInstance().setCurrentKey("002");
                            StatisticsManager.getInstance().reportClick("", position, map);
                        }
                        try {
                            Map<String, String> properties = new HashMap<>();
                            properties.put(EcoStringUtils.getString(R.string.event_tag_belongs_channel), getChannelModel().id + "");
                            MobclickAgent.onEvent(getContext(), "", properties);
                            MobclickAgent.onEvent(getContext(), "" + (position + 1), properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EcoRouter.open(getContext(), categoryDO.redirect_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnnaReceiver.onMethodExit("", this,
                            "onItemClick", new Object[]{view, item, new Integer(position)}, "");
                }
            }
        });
        // Records every category on bind with id i + 1 + 20000. Example: the third category gets
        // 20003.
        try {
            int stoneCount = categoryView.getCategoryAdapter().getCount();
            for (int i = 0; i < stoneCount; i++) {
                try {
                    ExposureRecordDo recordDo = ExposureRecordDo.getDo("category", String.valueOf(i + 1));
                    recordDo.functional_category_id = ((SaleCategoryDO) categoryView.getCategoryAdapter().getItem(i)).id + "";
                    exposureRecord(i + 1 + 20000, recordDo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindShopWindows(LinkedList<ShopWindowModel> list, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{list, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11376, new Class[]{LinkedList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11376, new Class[]{LinkedList.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null or empty list hides the shop-window rows.
        if (list == null || list.size() == 0) {
            ViewUtils.setGone(shopWindowRecycler);
            return;
        }
        ViewUtils.setVisible(shopWindowRecycler, true);
        showLoadingState(false, isFromCache);
        collectExposureIds(list);
        // One CountDownTicker is created and kept for every later bind; onDestroy stops it.
        if (shopWindowManager == null) {
            shopWindowManager = new CountDownTicker();
        }
        // The adapter is created on the first bind and only receives new data afterwards. The
        // brand channel (type 3) builds it with the margin flag off.
        if (shopWindowAdapter == null) {
            boolean marginFlag = getChannelModel().channel_type == 3 ? false : true;
            shopWindowAdapter = new ShopWindowAdapter(getActivity(), list, shopWindowManager, marginFlag, 0);
        } else {
            shopWindowAdapter.setData((List<ShopWindowModel>) list);
        }
        shopWindowRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        shopWindowAdapter.setChannelId(getChannelModel().id);
        shopWindowRecycler.setAdapter(shopWindowAdapter);
    }

    private void collectExposureIds(List<ShopWindowModel> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 11377, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 11377, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Reuses the list and clears it, so ids from an earlier bind do not remain.
        if (exposureIds == null) {
            exposureIds = new ArrayList<>();
        } else {
            exposureIds.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            List<ShopWindowActivityModel> shopWindowActivityDos = list.get(i).activity_list;
            if (shopWindowActivityDos == null || shopWindowActivityDos.size() == 0) {
                continue;
            }
            for (int j = 0; j < shopWindowActivityDos.size(); j++) {
                // Activities missing a picture_url or a redirect_url get no id.
                if (TextUtils.isEmpty(shopWindowActivityDos.get(j).picture_url) || TextUtils.isEmpty(shopWindowActivityDos.get(j).redirect_url)) {
                    continue;
                }
                // Encodes style * 10 + (row + 1) * 100 + (activity + 1). Example: style 2, first
                // row, second activity gives 20 + 100 + 2 = 122.
                exposureIds.add(list.get(i).style * 10 + ((i + 1) * 100) + (j + 1));
            }
        }
    }

    private boolean hasCustomPage(SaleCustomPageDo customPage) {
        // A custom page counts only when it exists and has a positive height.
        if (customPage != null) {
            if (customPage.height > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindCustomPage(SaleCustomPageDo customPage, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{customPage, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11378, new Class[]{SaleCustomPageDo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customPage, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11378, new Class[]{SaleCustomPageDo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Hides the container when it is missing or the page has no height.
        if (customH5Layout == null || !hasCustomPage(customPage)) {
            ViewUtils.setVisible(customH5Layout, false);
            return;
        }
        try {
            ViewUtils.setVisible(customH5Layout, true);
            showLoadingState(false, isFromCache);
            // Clearing the container first detaches the reused reactRootView, so adding it again
            // below does not fail because the view already has a parent.
            if (customH5Layout.getChildCount() > 0) {
                customH5Layout.removeAllViews();
            }
            // Height scales the page's height by screen width over page width, or uses the raw
            // height when width is 0. Example: screen 1080 and page 375 by 200 give 576.
            int height = customPage.width == 0 ? customPage.height :
                    ScreenUtils.getScreenWidth(getActivity()) * customPage.height / customPage.width;
            // The React root view and instance manager are created lazily on the first custom page
            // and reused afterwards.
            if (reactRootView == null || reactInstanceManager == null) {
                initReactView();
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            reactRootView.setLayoutParams(layoutParams);
            customH5Layout.addView(reactRootView);
            Bundle extras = new Bundle();
            extras.putString("page", "CustomH5");
            extras.putString("env", EcoEnvUtils.getEnv());
            extras.putString("pageJson", customPage.h5UrlJsonObj.toString());
            // The React app starts only the first time. Later binds only pass the new page JSON
            // and env as app properties.
            if (reactRootView.getReactInstanceManager() == null) {
                reactRootView.startReactApplication(reactInstanceManager, "Index5", extras);
            } else {
                reactRootView.setAppProperties(extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void reportHeaderExposure(boolean userScrolling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(userScrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11379, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(userScrolling ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11379, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // Casting to LinearLayoutManager works in both list styles because GridLayoutManager
        // extends it.
        firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Header parts are recorded only while the first position is visible. The banner id is its
        // position plus 10000, and categories use i + 1 + 20000.
        if (firstVisiblePosition == 0) {
            if (banner.getVisibility() == View.VISIBLE) {
                try {
                    ExposureRecordDo recordDo = ExposureRecordDo.getDo("banner", String.valueOf(bannerPosition));
                    exposureRecord(bannerPosition + 10000, recordDo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Log.i(logTag, "updateCompleteHeader: visable = " + categoryView.getVisibility());
            if (categoryView.getVisibility() == View.VISIBLE) {
                int stoneCount = categoryView.getCategoryAdapter().getCount();
                for (int i = 0; i < stoneCount; i++) {
                    try {
                        ExposureRecordDo recordDo = ExposureRecordDo.getDo("category", String.valueOf(i + 1));
                        recordDo.functional_category_id = ((SaleCategoryDO) categoryView.getCategoryAdapter().getItem(i)).id + "";
                        exposureRecord(i + 1 + 20000, recordDo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


            // Each stored shop-window id is recorded with 30000 added. Example: 122 becomes 30122.
            if (shopWindowRecycler.getVisibility() == View.VISIBLE
                    && exposureIds != null) {
                int exposureIdSize = exposureIds.size();
                for (int i = 0; i < exposureIdSize; i++) {
                    String position = String.valueOf(exposureIds.get(i));
                    if (position.length() == 3) {
                        position = "" + position;
                    }
                    ExposureRecordDo recordDo = ExposureRecordDo.getDo("shopwindow", position);
                    exposureRecord(exposureIds.get(i) + 30000, recordDo);
                }

            }
        }

    }

    @Override
    public void onItemBound(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 11380, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 11380, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every item bind re-runs the header exposure check, which records nothing unless the list
        // is at the top.
        reportHeaderExposure(false);
    }

    @Override
    public void onChannelDataLoaded(ChannelBrandListDo data, boolean isUserLoad, boolean isFromCache) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isUserLoad ? (byte) 1 : (byte) 0), new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11381, new Class[]{ChannelBrandListDo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(isUserLoad ? (byte) 1 : (byte) 0), new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11381, new Class[]{ChannelBrandListDo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A missing response marks the load state as 3. For a user load, the failure is shown if
        // the state still reads 3 and load-more is turned off. The refresh and load-more spinners
        // stop in every case.
        if (data == null || data.item_list == null) {
            channelPresenter.setLoadState(3);
            if (isUserLoad) {
                int errorLoadFailedCount = channelPresenter.getLoadState();
                if (errorLoadFailedCount == 3) {
                    onLoadFailed(-1, getResources().getString(R.string.load_fail), isUserLoad);
                }
                recyclerAdapter.setLoadMoreEnabled(false);
            }
            stopRefreshAndLoadMore();
            Logger.debug(logTag, "updateCouponsItems: 刷新失败");
            return;
        }
        hasMore = data.has_more;
        // An empty page on a user load is treated as a failure when the state reads 3, and the
        // method returns without binding.
        if (data.item_list.size() == 0) {
            if (isUserLoad) {
                channelPresenter.setLoadState(3);
                int errorLoadFailedCount = channelPresenter.getLoadState();
                if (errorLoadFailedCount == 3) {
                    onLoadFailed(-1, getResources().getString(R.string.load_fail), isUserLoad);
                    return;
                }
            }

        }
        try {
            // Once the end footer (viewType 10003) is last, later non-user pages are dropped so
            // nothing is added after it.
            if (channelAdapter.getDataCount() > 0 && isUserLoad == false && channelAdapter.getItem(channelAdapter.getItemCount() - 1).viewType == 10003) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Logger.debug(logTag, "updateItemList:pageIndex start isRefresh = " + isUserLoad + "  pageIndex = " + pageIndex);
            // A user load clears the list and restarts at 1. The increment then leaves pageIndex
            // at 2, ready for the next load-more.
            if (isUserLoad) {
                channelAdapter.clear();
                pageIndex = 1;
            }
            pageIndex += 1;
            bindChannelItems(data, isUserLoad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopRefreshAndLoadMore();

        // The error view returns only when no data items are present and the load state is 3.
        showLoadingState(channelAdapter.getDataCount() == 0 &&
                channelPresenter.getLoadState() == 3, isUserLoad);
    }

    private void bindChannelItems(ChannelBrandListDo listModel, boolean isUserLoad) {
        if (PatchProxy.isSupport(new Object[]{listModel, new Byte(isUserLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11382, new Class[]{ChannelBrandListDo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listModel, new Byte(isUserLoad ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11382, new Class[]{ChannelBrandListDo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // 设置列表样式
        if (channelAdapter != null) {
            // Passes both server style ids to the adapter. Style id 2 and style id 6 (in either
            // field) select different adapter style types.
            channelAdapter.setListStyle(listModel.list_style_id, listModel.switch_list_style_id);
        }
        if (listModel.list_style_id == 2) {
            channelAdapter.setStyleType(6);
        } else if (listModel.list_style_id == 6 || listModel.switch_list_style_id == 6) {
            channelAdapter.setStyleType(9);
        }

        // Brand channels show the top_text tags only when there is no slogan picture; otherwise
        // the tag bar is hidden.
        if (getChannelModel().channel_type == 3) {
            if (TextUtils.isEmpty(listModel.slogan_picture)) {
                fillTagViews(brandTopTextLayout, listModel.top_text);
            } else {
                ViewUtils.setVisible(brandTopTextLayout, false);
            }
        }

        // 设置浏览历史
        channelAdapter.setHistory(listModel.history_descript, listModel.history_icon);

        hasMore = listModel.has_more;
        // On the last page, load-more is turned off and the shared footer item is appended as an
        // end marker (viewType 10003) unless the list already ends with one.
        if (!hasMore) {
            recyclerAdapter.setLoadMoreEnabled(false);
            if (listModel.item_list == null) {
                listModel.item_list = new ArrayList<>();
            }
            ChannelBrandItemDo dataItem = null;
            int size = channelAdapter.getItemCount();
            if (size == 0 || (size > 0 && channelAdapter.getItem(size - 1).viewType != 10003)) {
                dataItem = channelAdapter.getFooterItem();
                dataItem.isItemEnd = true;
                dataItem.viewType = 10003;
                listModel.item_list.add(dataItem);
                channelAdapter.addItems(listModel.item_list);
                // Stores the item count after the footer under header-position key 4, which
                // getAdjustedPosition uses to correct the counter.
                channelAdapter.putHeaderPosition(4, channelAdapter.getItemCount());
            } else {
                channelAdapter.getFooterItem().isItemEnd = false;
                channelAdapter.addItems(listModel.item_list);
            }
        } else {
            // While more pages exist, the footer item is marked as not being the end, and the new
            // items are simply appended.
            recyclerAdapter.setLoadMoreEnabled(true);
            channelAdapter.getFooterItem().isItemEnd = false;
            channelAdapter.addItems(listModel.item_list);
        }
        recyclerAdapter.notifyDataSetChanged();
        if (isUserLoad) {
            // After a user load the list returns to the top so the new first page is visible.
            recyclerView.scrollToPosition(0);
        }
        total = listModel.total;
        percentDownView.setText(String.valueOf(listModel.total));
    }

    public void fillTagViews(LinearLayout layout, String text) {
        if (PatchProxy.isSupport(new Object[]{layout, text}, this, patchRedirect, false, 11383, new Class[]{LinearLayout.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, text}, this, patchRedirect, false, 11383, new Class[]{LinearLayout.class, String.class}, Void.TYPE);
            return;
        }
        // Empty text hides the tag bar. Otherwise the bar is rebuilt from scratch with one red,
        // single-line, ellipsized TextView per non-empty piece.
        if (StringCheckUtils.isEmpty(text)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            String[] results = EcoStringUtils.split(text, "");
            for (int i = 0, length = results.length; i < length; i++) {
                if (!StringCheckUtils.isEmpty(results[i])) {
                    TextView textView = new TextView(getActivity());
                    textView.setTextSize(16);
                    textView.setTextColor(getActivity().getResources().getColor(R.color.red_b));
                    textView.setSingleLine();
                    // Every tag except the first gets the marker drawable on its left.
                    if (i != 0) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.apk_ic_mark), null, null, null);
                    }
                    textView.setPadding(0, 0, 10, 0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setText(results[i]);
                    layout.addView(textView);
                }
            }
        }
    }

    @Override
    public boolean isFragmentActive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11384, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11384, new Class[0], Boolean.TYPE);
        }
        // True only while the fragment is attached to an activity and not detached.
        return isAdded() && !isDetached();
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.sale.SaleChannelFragment", this, "onClick", new Object[]{v}, "")) {
            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.sale.SaleChannelFragment", this, "onClick", new Object[]{v}, "");
        } else if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11385, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11385, new Class[]{View.class}, Void.TYPE);
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleChannelFragment", this, "onClick", new Object[]{v}, "");
        } else {
            int viewId = v.getId();
            // The switch button flips between grid and single column based on the current manager,
            // marks the choice as saved, and tells the listener the user made the change.
            if (viewId == R.id.sale_channel_change_mode) {
                recyclerView.removeItemDecoration(itemDecoration);
                PreferenceUtils.putBoolean(getActivity(), "sale_list_style_save", true);
                boolean isDoubleItemLayout = recyclerView.getLayoutManager() instanceof GridLayoutManager;
                applyListStyle(!isDoubleItemLayout);
                if (listStyleListener != null) {
                    listStyleListener.onListStyleChanged(!isDoubleItemLayout, true);
                }
            } else if (viewId == R.id.sale_channel_loadding_view) {
                loadingView.setStatus(111101);
                refreshFragment();
            }
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.sale.SaleChannelFragment", this, "onClick", new Object[]{v}, "");
        }
    }

    @Override
    public void setSloganState(String topText, boolean showSlogan) {
        if (PatchProxy.isSupport(new Object[]{topText, new Byte(showSlogan ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11386, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{topText, new Byte(showSlogan ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11386, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The slogan text bar is shown with the image hidden; showSlogan false hides the whole
        // bar.
        if (showSlogan) {
            ViewUtils.setVisible(newGoodsBar, true);
            ViewUtils.setVisible(topTextLayout, true);
            ViewUtils.setVisible(sloganImage, false);
            newTitleView.setText(topText);
        } else {
            ViewUtils.setVisible(newGoodsBar, false);
        }
    }

    @Override
    public void setSloganFailure(String topImageUrl) {
        if (PatchProxy.isSupport(new Object[]{topImageUrl}, this, patchRedirect, false, 11387, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{topImageUrl}, this, patchRedirect, false, 11387, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // When the text slogan fails, the bar shows the top image instead, with a failure drawable
        // and FIT_CENTER scaling.
        ViewUtils.setVisible(newGoodsBar, true);
        ViewUtils.setVisible(topTextLayout, false);
        ViewUtils.setVisible(sloganImage, true);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.failureResId = R.drawable.slogan_failure;
        options.scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageLoader2.getInstance().displayImage(appContext, sloganImage, topImageUrl, options, null);
    }

    private void reportVisibleExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11388, new Class[0], Void.TYPE);
            return;
        }
        // Runs only with an adapter and a user-visible fragment. Header parts are recorded when
        // the first position is visible, then each visible data item is exposed after converting
        // adapter positions to data positions.
        if (channelAdapter == null || !isUserVisible()) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
            reportHeaderExposure(false);
        }
        firstVisibleItemPosition = channelAdapter.toDataPosition(firstVisibleItemPosition);
        lastVisibleItemPosition = channelAdapter.toDataPosition(lastVisibleItemPosition);
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            channelAdapter.exposeItem(i);
        }
    }

    private String getItemName(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11389, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11389, new Class[]{Integer.TYPE}, String.class);
        }
        // Returns null when the adapter has no item at that position.
        ChannelBrandItemDo item = channelAdapter.getItem(position);
        if (item != null) {
            return item.name;
        }
        return null;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11390, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        banner.b();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11391, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Visible-item exposure is reported on resume only when the fragment is visible, the views
        // exist and the exposure manager is ready.
        if (!isVisible()) {
            return;
        }
        if (recyclerView != null && channelAdapter != null) {
            if (getExposureRecordManager().isReady()) {
                reportVisibleExposure();
            }
        }
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11392, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11392, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // A refresh requested while the fragment was hidden runs once when it is shown again, and
        // the flag is cleared first so it does not repeat.
        if (!hidden) {
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshFragment();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11393, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11393, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        banner.c();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11394, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11394, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        //取消正在下拉刷新的操作
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (swipeRefreshLayout.isLoadingMore()) {
            swipeRefreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11395, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Releases the React instance, stops the shop-window countdown and removes one statistics
        // key, trying 022 before 002.
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
        }

        if (shopWindowManager != null) {
            shopWindowManager.stop();
        }
        if (StatisticsManager.getInstance().containsKey("022")) {
            StatisticsManager.getInstance().removeKey("022");
        } else if (StatisticsManager.getInstance().containsKey("002")) {
            StatisticsManager.getInstance().removeKey("002");
        }
    }

    public ListStyleListener getListStyleListener() {
        return listStyleListener;
    }

    public void setListStyleListener(ListStyleListener listStyleListener) {
        this.listStyleListener = listStyleListener;
    }

    public void onEventMainThread(UserStateEvent userStateEvent) {
        if (PatchProxy.isSupport(new Object[]{userStateEvent}, this, patchRedirect, false, 11396, new Class[]{UserStateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userStateEvent}, this, patchRedirect, false, 11396, new Class[]{UserStateEvent.class}, Void.TYPE);
            return;
        }
        // EventBus calls this on the main thread for user-state events while the fragment is
        // registered. The list reloads only when the adapter reports that it needs a refresh.
        if (channelAdapter != null && channelAdapter.needsRefresh()) {
            refreshFragment();
        }
    }

    @Override
    public void showUserPhoto(RoundedImageView avatrView) {
        if (PatchProxy.isSupport(new Object[]{avatrView}, this, patchRedirect, false, 11397, new Class[]{RoundedImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{avatrView}, this, patchRedirect, false, 11397, new Class[]{RoundedImageView.class}, Void.TYPE);
            return;
        }
        // LinkJumpManager loads the user's photo into the avatar view.
        LinkJumpManager.getInstance().loadUserPhoto(getActivity(), avatrView);
    }

    @Override
    public void updateCoinNumber(String text) {

    }

    public void onEventMainThread(AccountEvent<EventPayload> event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 11398, new Class[]{AccountEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 11398, new Class[]{AccountEvent.class}, Void.TYPE);
            return;
        }
        // A successful account event refreshes the sign view on sign channels. A successful event
        // that carries data also posts an EcoRefreshEvent.
        if (event != null && event.isSuccess() && signView != null && getChannelModel().isSign) {
            signView.refresh();
        }
        if (event != null && event.isSuccess() && event.data != null) {
            EventBus.getDefault().post(new EcoRefreshEvent());
        }
    }
}
