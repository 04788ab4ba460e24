/*
 * Shows one brand area's goods as a tabbed pager, one page per coupon category, under a shared
 * scrollable header with pull-to-refresh. On activity creation it reads the brand area id and
 * title from the intent or the fragment arguments, sets up exposure and statistics, builds the
 * title bar, header and ViewPager, and then binds a model handed in or checks the network and asks
 * SpecialGoodsPresenter to load. The presenter answers through the SpecialGoodsView callbacks, and
 * bindGoodsModel wires the adapter, tabs, tab colouring, event recording and the header's coupon
 * tab. brandAreaId, couponTabs, pagerAdapter and the inherited goodsListFragment are shared
 * between these steps and the listeners.
 */
package com.oblatia.ecomain.ui.special;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.oblatia.ecobase.listener.PageCallback;
import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.view.EcoShareUtils;
import com.oblatia.ecobase.view.FlashSaleTimeTabView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.cache.FragmentCache;
import com.oblatia.ecomain.presenter.view.SpecialGoodsView;
import com.oblatia.ecomain.presenter.SpecialGoodsPresenter;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.ui.adapter.SpecialGoodsPagerAdapter;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.uri.UriParamParser;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpecialGoodsFragment extends SpecialCommonListWithHeader implements PageCallback, SpecialGoodsView {

    /**
     * Created lazily by loadGoods or the retry click; its results come back through showTitle,
     * showTaeTips, showLoadingStatus and bindGoodsModel.
     */
    private SpecialGoodsPresenter goodsPresenter;
    private SpecialGoodsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private LoadingView loadingView;
    private ViewPager viewPager;
    private View placeholderView;
    private String title = "";
    /**
     * Taken from the bound model and indexed by pager or tab position, both when picking the
     * header's coupon tab and when recording tab events.
     */
    private List<CouponTabModel> couponTabs;
    private SpecialHeaderHelper headerHelper;
    private SpecialHeaderContract.Presenter headerPresenter;
    /**
     * Set to true when the intent yields no brand area id or the source tracker reports source
     * "002"; onClose uses it to choose which exit the statistics manager records.
     */
    private boolean isAhead = false;

    /**
     * Only the bundle is stored; readArguments falls back to it when the activity intent gives
     * brand area id 0.
     */
    public static SpecialGoodsFragment newInstance(Bundle args,  boolean isAhead) {
        SpecialGoodsFragment fragment = new SpecialGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return super.getLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so that brandAreaId and title are known before the exposure params, the title
        // bar and the load use them.
        initGoodsListFragment();
        initExposure();
        if (getActivity() instanceof SpecialGoodsActivity) {
            StatisticsManager.getInstance().setCurrentPageId("003000000");
        }
        StatisticsManager.getInstance().setAhead(isAhead);
        initTitleBar6();
        // Must come before setListeners and bindGoodsModel, which dereference viewPager,
        // loadingView and tabLayout.
        initViewPager();
        setListeners();
        if (enterWithData && goodsModel != null) {
            bindGoodsModel(goodsModel);
        } else {
            checkNetworkAndLoad();
        }
    }

    /**
     * The intent extras win: a URI param brand_area_id=123 gives 123 and the arguments are never
     * read. Only when the id is still 0 is the page marked ahead and the fragment arguments read
     * instead.
     */
    public void initGoodsListFragment() {
        Intent intent = getActivity().getIntent();
        if (intent != null) readArguments(intent.getExtras());
        if (brandAreaId == 0) {
            isAhead = true;
            readArguments(getArguments());
        }
        if (StatisticsManager.getSourceTracker().isAheadBySourceId("002")) {
            isAhead = true;
        }
    }

    /**
     * 设置曝光事件
     */
    @Override
    public void initExposure() {
        super.initExposure();
        // The brand area id is appended to the property value, e.g. id 42 gives
        // "special_goods_brand_area_id42".
        getExposureRecordManager().setProperty("003", "special_goods_brand_area_id" + brandAreaId);
        // Starts from the shared params for page id "003000000" and adds the brand area id and
        // page name before handing the map to the exposure recorder.
        TreeMap<String, String> map = ExposureParamManager.getInstance().getParams("003000000");
        map.put("brand_area_id", brandAreaId + "");
        map.put("page", "special_goods");
        getExposureRecordManager().setParams(map);
    }

    /**
     * Accepts two formats: URI-style string params, or a plain long extra that falls back to 0. A
     * non-numeric URI id such as "abc" leaves brandAreaId unchanged, the title comes only from URI
     * params, and any exception is swallowed, keeping whatever was already assigned.
     */
    private void readArguments(Bundle args) {
        try {
            if (args == null) return;
            if (UriParamParser.hasUriParams(args)) {
                String brand_area_id_str = UriParamParser.getParam("brand_area_id", args);
                if (!StringUtils.isEmpty(brand_area_id_str) && StringUtils.isNumeric(brand_area_id_str)) {
                    brandAreaId = Long.valueOf(brand_area_id_str);
                }
                title = UriParamParser.getParam("title", args);
            } else {
                brandAreaId = args.getLong("brand_area_id", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeInitView(View baseView) {
        super.beforeInitView(baseView);
        // Compares simple class names, so the prompt pages are registered only when hosted by an
        // activity named like SpecialGoodsActivity.
        if (getActivity().getClass().getSimpleName().equals(SpecialGoodsActivity.class.getSimpleName())) {
            registerPromptPages(TAG);
        }
    }

    private void initViewPager() {
        // The header is built first because it supplies the tabLayout that bindGoodsModel later
        // connects to this pager.
        initHeader();

        LinearLayout container = (LinearLayout) baseLayout.findViewById(R.id.layout_list_container);
        // The pager is created in code and given a fixed id before it is added to the list
        // container.
        viewPager = new ViewPager(getActivity());
        viewPager.setId(R.id.special_with_coupon_tab_view_pager);
        container.addView(viewPager);
        loadingView = (LoadingView) baseLayout.findViewById(R.id.loading_view_special_coupons_tab);

    }

    @Override
    public View getPlaceholderView() {
        return super.getPlaceholderView();
    }

    private void initHeader() {
        LinearLayout header = (LinearLayout) baseLayout.findViewById(R.id.layout_header_container);
        // The helper owns the header views, its presenter and the tab layout; this fragment is its
        // page callback.
        SpecialHeaderHelper helper = new SpecialHeaderHelper(this,false);
        helper.setCallback(this);
        this.headerHelper = helper;
        this.headerHelper.init(header, null);
        this.headerPresenter = this.headerHelper.getPresenter();
        this.tabLayout = this.headerHelper.getTabLayout();
    }

    private void setListeners() {

        // The retry click loads without checking the network first, unlike the initial load.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the presenter is only created once a network connection was found
                if (goodsPresenter == null) {
                    goodsPresenter = new SpecialGoodsPresenter(SpecialGoodsFragment.this);
                }
                if (!AppModeUtils.isSimpleMode()) {
                    goodsPresenter.loadTips();
                }
                goodsPresenter.loadGoods(brandAreaId);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter != null) {
                    Fragment fragment = pagerAdapter.getItem(position);
                    if (fragment != null && fragment instanceof SpecialOnlyGoodsListFragment) {
                        goodsListFragment = (SpecialOnlyGoodsListFragment) fragment;
                        if (goodsListFragment.getScrollCallback() == null)
                            goodsListFragment.setScrollCallback(goodsScrollListener);
                        //设置contentLayout
                        SpecialOnlyGoodsListFragment contentLayout = pagerAdapter.getFragmentCache().getFragment(position);
                        if (scrollableLayout.getHelper().getCurrentScrollableContainer() != contentLayout) {
                            scrollableLayout.getHelper().setCurrentScrollableContainer(contentLayout);
                        }
                    }
                }
                if (headerHelper != null && couponTabs != null && couponTabs.size() > 0) {
                    // An out-of-range position falls back to the first coupon tab, e.g. position 3
                    // with two coupon tabs shows tab 0's coupon in the header.
                    if (position < 0 || position >= couponTabs.size()) {
                        position = 0;
                    }
                    headerHelper.updateCouponTab(couponTabs.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void checkNetworkAndLoad() {
        // When offline, the loading view is shown. If its status is 111101 the switch to 30300001
        // waits 2000 ms, and the posted runnable rechecks the view before using it.
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            loadingView.setVisibility(View.VISIBLE);
            if (loadingView.getStatus() == 111101) {
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.setStatus(30300001);
                        }
                    }
                }, 2000);
            } else {
                loadingView.setStatus(30300001);
            }
        } else {
            loadGoods();
        }
    }

    private void loadGoods() {
        if (goodsPresenter == null) {
            goodsPresenter = new SpecialGoodsPresenter(this);
        }
        // Tips are requested only outside simple mode; goods are always requested for the current
        // brandAreaId.
        if (!AppModeUtils.isSimpleMode()) {
            goodsPresenter.loadTips();
        }
        goodsPresenter.loadGoods(brandAreaId);
    }


    private void initTitleBar6() {
        titleBarCommon.setTitleBarBackgroundColor(Color.WHITE)
                .setLeftButtonRes(R.drawable.nav_btn_back)
                .setTitle(title);
        titleBarCommon.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The share button appears unless the preference "eco_share_switch" is stored as false; it
        // defaults to true.
        if (PreferenceUtils.getBoolean(getActivity(), "eco_share_switch", true))
            titleBarCommon
                    .setRightTextViewString(getResources().getString(R.string.eco_share))
                    .setRightTextViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds a share URI from the brand area id, the title currently shown
                            // (possibly replaced by showTitle) and fixed path and type values,
                            // e.g. id 42 puts brand_area_id=42 in the query.
                            MobclickAgent.onEvent(getActivity(), "zc-djfx");
                            Map<String, String> data = new HashMap<>();
                            data.put("brand_area_id", brandAreaId + "");
                            data.put("title", titleBarCommon.getTitle() + "");
                            data.put("uriPath", "sale/session");
                            data.put("type", "item_list");
                            String param = "meiyouecoshare:///" + EcoUrlUtils.buildQuery(data, false);
                            EcoShareUtils.share(getActivity(), param);
                        }
                    });
    }

    @Override
    public void showTitle(SpecialGoodsModel data) {
        // Replaces any title read from URI params with the brand area name from the loaded model.
        titleBarCommon.setTitle(data.brand_area_name);
    }

    @Override
    public void showTaeTips(TaeTipsModel model) {
        if (StringUtils.isEmpty(model.getRefreshingLabel()))
            return;
    }

    /**
     * 设置tab皮肤
     *
     * @param tab
     */
    private void applyTabSkin(TabLayout.Tab tab, int color) {
        // Does nothing unless the tab carries a custom view with tab_item_tv, which initTabViews
        // supplies only for tabs that have text.
        if (tab == null) return;

        View customView = tab.getCustomView();
        if (customView == null) return;

        TextView subTabTextView = (TextView) customView.findViewById(R.id.tab_item_tv);
        if (subTabTextView == null) return;

        SkinManager.getInstance().setTextColor(subTabTextView, color);
    }

    @Override
    public void bindGoodsModel(final SpecialGoodsModel tabs) {
        // A null model is ignored. The adapter is set before setupWithViewPager so the tabs are
        // built from its pages.
        if (tabs == null) return;
        if (tabs.is_hide_tab) {
            ViewUtils.setVisible(tabLayout,false);
        }
        if ((headerPresenter != null)) {
            headerPresenter.setGoodsModel(tabs);
        }

        pagerAdapter = new SpecialGoodsPagerAdapter(getChildFragmentManager(), tabs, getArguments());
        pagerAdapter.setScrollListener(goodsScrollListener);
        viewPager.setAdapter(pagerAdapter);

        // Stored before the first page selection so the page listener can map positions to coupon
        // tabs.
        this.couponTabs = tabs.coupon_tabs;
        tabLayout.setupWithViewPager(viewPager);
        if (tabs.is_hide_tab) {
            viewPager.setCurrentItem(0, false);
        } else {
            tabLayout.getTabAt(0).select();
        }
        // The first page becomes the inherited list fragment, since onPageSelected may not fire
        // for the initial page.
        goodsListFragment = (SpecialOnlyGoodsListFragment) pagerAdapter.getItem(0);
        // Attached after the first tab is selected, so that initial selection neither recolours
        // nor records an event.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyTabSkin(tab, R.color.red_b);
                int tabPos = tabLayout.getSelectedTabPosition();
                int couponCategoryId = 0;
                // The category id defaults to 0 when there is no matching coupon tab; e.g. tab 1
                // with coupon_category_id 7 records event "004000" with "7" at position 1.
                if (couponTabs != null && couponTabs.size() > 0 && tabPos >= 0 && tabPos < couponTabs.size()) {
                    CouponTabModel couponTab = couponTabs.get(tabPos);
                    if (couponTab != null) {
                        couponCategoryId = couponTab.coupon_category_id;
                    }
                }
                StatisticsManager.getInstance().resetParams();
                Map map = StatisticsManager.getInstance().buildParams(couponCategoryId + "");
                map.put("brand_area_id", brandAreaId + "");
                map.put("coupon_category_id", couponCategoryId);
                StatisticsManager.getInstance().recordEvent("004000",
                        "", couponCategoryId + "", tabPos, map, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Deselected tabs revert to black_A while the selected one gets red_b.
                applyTabSkin(tab, R.color.black_A);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Must follow setupWithViewPager, because it reads the tabs that call creates.
        initTabViews();
        if ((headerHelper != null) && couponTabs != null && couponTabs.size() > 0) {
            headerHelper.updateCouponTab(couponTabs.get(0));
        }
        if (pagerAdapter != null && pagerAdapter.getFragmentCache() != null) {
            // Matches the scrollable container to page 0, as onPageSelected does for later pages.
            scrollableLayout.getHelper().setCurrentScrollableContainer(pagerAdapter.getFragmentCache().getFragment(0));
        }
    }

    /**
     * 初始化tab view
     */
    private void initTabViews() {
        // Replaces each tab's default view with a custom view built from its text; tabs with null
        // text keep the default view.
        FlashSaleTimeTabView tabView = new FlashSaleTimeTabView(getContext());
        tabView.setupTabLayout(tabLayout, 10);
        final int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            CharSequence tabText = tabLayout.getTabAt(i).getText();
            if (tabText == null) continue;
            View tabItemView = tabView.createTabView(tabText.toString(), "", 0, i);
            tab.setCustomView(tabItemView);
        }
    }

    @Override
    public void showLoadingStatus(int status, String content) {
        // A non-empty content string is shown alongside the status; otherwise only the status is
        // applied.
        if (!StringUtils.isEmpty(content))
            loadingView.setContent(status, content);
        else
            loadingView.setStatus(status);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the scrollable layout allows it and the default handler
        // finds the content pullable.
        if (!scrollableLayout.canPullToRefresh())
            return false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void loadArguments() {
        // Only ends the refresh animation; no reload is triggered here.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshComplete();
        }
    }

    @Override
    public boolean onClose() {
        // Ahead pages record exitAheadPage. Otherwise exitPage is recorded, and the ahead flag is
        // reset to this page's value (false) if page "003" is current afterwards.
        if (isAhead) {
            StatisticsManager.getInstance().exitAheadPage();
        } else {
            StatisticsManager.getInstance().exitPage();
            if (StatisticsManager.getInstance().isCurrentPage("003")) {
                StatisticsManager.getInstance().setAhead(isAhead);
            }
        }
        return super.onClose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's fragment cache so the page fragments are not kept after this
        // fragment is destroyed.
        if (pagerAdapter != null) {
            FragmentCache adapter = pagerAdapter.getFragmentCache();
            if (adapter != null)
                adapter.clear();
        }
    }
}
