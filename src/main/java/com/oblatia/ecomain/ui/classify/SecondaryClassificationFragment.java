/*
 * Shows one category's product list with four sort tabs, a one- or two-column toggle,
 * pull-to-refresh and a back-to-top button. initLogic first reads the arguments, then finds the
 * views, builds the tabs and sets the listeners, and last creates the presenter and asks it for
 * data. The presenter answers through showSecondClassify, showStatus and showTaeTips. The shared
 * fields tie these paths together: items, adapter, listStyle, sortDescending, tabPosition and
 * lastVisiblePosition. Tab sorting only touches the list once the first data load has created the
 * adapter.
 */
package com.oblatia.ecomain.ui.classify;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.ecobase.manager.ExposureParamManager;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTopView;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnLoadMoreListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.OnRefreshListener;
import com.oblatia.ecobase.widget.swipetoloadlayout.RefreshHeader;
import com.oblatia.ecobase.widget.swipetoloadlayout.SwipeToLoadLayout;
import com.oblatia.ecobase.widget.tablayout.EcoTabLayout;
import com.oblatia.ecobase.widget.tablayout.TabItem;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.SecondClassifyAdapter;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.presenter.SecondClassifyPresenter;
import com.oblatia.ecomain.presenter.view.ISecondClassifyView;
import com.oblatia.ecomain.sort.SortEvent;
import com.oblatia.ecomain.view.SecondClassifyFilterDialog;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.util.UriParamParser;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.util.PreferenceUtils;
import com.oblatia.sdk.core.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 二级分类页面
 */
public class SecondaryClassificationFragment extends EcoBaseFragment implements ISecondClassifyView {
    private static final String TAG = SecondaryClassificationFragment.class.getSimpleName();

    private ImageView changeView;
    private ImageView backView;
    private TextView titleText;
    private ImageView searchView;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private RefreshHeader refreshHeader;
    private LoadingView loadingView;
    private EcoTabLayout tabLayout;
    private SecondClassifyAdapter adapter;

    private SecondClassifyPresenter presenter;

    private String title;
    private String categoryId;
    private boolean sortDescending;//价格排序，是否降序
    private int listStyle = 2;//初始化列表样式，一列样式1，两列样式2
    /**
     * Only the scroll listener sets this, and only with positive positions; scrollToTop resets it
     * to 0, and its value decides whether the back-to-top button shows.
     */
    private int lastVisiblePosition;//最后一屏的位置
    private int tabPosition;//Tab当前选中的位置

    private SecondClassifyFilterDialog filterDialog;//筛选弹窗
    /**
     * Holds the list from the latest model; tab sorting reorders it in place and then hands it
     * back to the adapter through setNewData.
     */
    private List<SecondClassifyModle.SecondClassifyItemModel> items;

    /**
     * Only the bundle is kept; readArguments later takes title, category_id and
     * is_show_back_button from it.
     */
    public static SecondaryClassificationFragment newInstance(Bundle args, boolean isReplace) {
        SecondaryClassificationFragment fragment = new SecondaryClassificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_secondary_classification;
    }

    @Override
    public void beforeInitView(View rootView) {
        super.beforeInitView(rootView);
        registerPromptPages(TAG);
    }

    @Override
    public void initLogic(Bundle savedInstanceState) {
        super.initLogic(savedInstanceState);
        titleBarCommon.setCustomTitleBar(R.layout.title_secondary_classification);
        readArguments();
        bindViews();
        initViews();
        bindListeners();
        loadData();
    }

    private void loadData() {
        // The presenter is created here, so the loading view's retry listener can only use it
        // after this point; passing false routes the answer to the first-load branch that builds
        // the adapter.
        presenter = new SecondClassifyPresenter(this);
        if (!AppModeUtils.isSpecialMode()) {
            presenter.showLoading();
        }
        presenter.requestData(categoryId, false);
    }

    private void readArguments() {
        Bundle bundle = getArgs();
        if (bundle != null) {
            // URI parameters win over plain bundle extras; plain extras default to an empty string
            // when missing, and the back button defaults to shown.
            if (UriParamParser.hasUriParams(bundle)) {
                title = UriParamParser.getParam("title", bundle);
                categoryId = UriParamParser.getParam("category_id", bundle);
            } else {
                title = bundle.getString("title", "");
                categoryId = bundle.getString("category_id", "");
            }
            this.isShowBackButton = bundle.getBoolean("is_show_back_button", true);
        }
    }

    private void bindViews() {
        changeView = (ImageView) getRootView().findViewById(R.id.secondary_cls_change);
        backView = (ImageView) getRootView().findViewById(R.id.secondary_cls_back);
        searchView = (ImageView) getRootView().findViewById(R.id.secondary_cls_search);
        titleText = (TextView) getRootView().findViewById(R.id.secondary_cls_title_text);
        // Runs after readArguments so the back button follows the flag; if there was no bundle,
        // the base fragment's value stays.
        ViewUtils.setVisible(backView, isShowBackButton);
    }

    private void initViews() {
        tabLayout = (EcoTabLayout) getRootView().findViewById(R.id.secondary_cls_tab_view);
        tabLayout.setTextColors(R.color.black_at, R.color.red_b);

        swipeLayout = (SwipeToLoadLayout) getRootView().findViewById(R.id.secondary_cls_refresh);
        refreshHeader = (RefreshHeader) getRootView().findViewById(R.id.secondary_cls_refresh_header);
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.secondary_cls_recyclerview);
        loadingView = (LoadingView) getRootView().findViewById(R.id.secondary_cls_loading);
        titleText.setText(title);
        initTabs();
    }


    /**
     * 初始化Tabs和事件监听
     */
    private void initTabs() {
        // Tabs are added in this order, so their positions 0 to 3 line up with the sort types in
        // trackSortEvent and with the price checks for position 3.
        List<TabItem> tabItems = new ArrayList<>();
        TabItem tabItem1 = new TabItem.Builder(0)
                .setTitle("默认")
                .build();

        TabItem tabItem2 = new TabItem.Builder(0)
                .setTitle("上新")
                .build();

        TabItem tabItem3 = new TabItem.Builder(0)
                .setTitle("人气")
                .build();

        TabItem tabItem4 = new TabItem.Builder(3)
                .setTitle("价格")
                .setIconRes(new TabItem.TabIconRes(R.drawable.apk_price_icon, R.drawable.apk_price_icon_up,
                        R.drawable.apk_price_icon_down))
                .build();

        tabItems.add(tabItem1);
        tabItems.add(tabItem2);
        tabItems.add(tabItem3);
        tabItems.add(tabItem4);
        tabLayout.addTabs(tabItems);
        tabLayout.setOnTabSelectListener(new EcoTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(TabItem tabItem) {
                // The position is also used by initExposure to build the page info and the
                // position parameter.
                tabPosition = tabItem.getPosition();
                trackSortEvent(tabPosition);
                // The adapter is null before the first data load, so an early tap only records the
                // position and sends the tracking event.
                if (adapter != null) {
                    adapter.setSortType(tabPosition);
                    // Choosing price from another tab always starts ascending; other tabs get a
                    // SortEvent with no direction, and SortEvent is what sortItems takes as its
                    // comparator.
                    if (tabPosition == 3) {
                        sortDescending = false;
                        sortItems(new SortEvent(tabPosition, sortDescending));
                    } else {
                        sortItems(new SortEvent(tabPosition));
                    }
                }
            }

            @Override
            public void onTabReselected(TabItem tabItem) {
                int position = tabItem.getPosition();
                // Only the price tab reacts to a repeat tap. For example: price is chosen
                // ascending, a second tap sorts descending, and a third tap sorts ascending again.
                if (position == 3) {
                    // 再次点击价格，切换升序或降序
                    sortDescending = !sortDescending;
                    if (adapter != null) {
                        adapter.setPriceDescending(sortDescending);
                        sortItems(new SortEvent(position, sortDescending));
                    }
                }
            }
        });
    }

    /**
     * 显示筛选框
     */
    private void showFilterDialog() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        // An existing dialog under the same tag is reused and shown again instead of adding a
        // second one; commitAllowingStateLoss keeps the show from throwing after the activity has
        // saved its state.
        Fragment fragment = fragmentManager.findFragmentByTag("second_classify_filter");
        if (fragment != null && fragment instanceof SecondClassifyFilterDialog) {
            filterDialog = (SecondClassifyFilterDialog) fragment;
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            filterDialog = new SecondClassifyFilterDialog();
            filterDialog.show(fragmentManager, "second_classify_filter");
        }
    }

    @Override
    public void initExposure() {
        super.initExposure();
        // For example, categoryId "12" with tabPosition 3 gives the page info "catalog_id12_3".
        getExposureRecordManager().setPageInfo("024", "catalog_id" + categoryId + "_" + tabPosition);
        // Starts from the manager's parameter map for this key, then adds the category and the
        // current tab position before handing it to the record manager.
        TreeMap<String, String> id = ExposureParamManager.getInstance().getParams("024000000");
        id.put("catalog_id", categoryId);
        id.put("position", "" + tabPosition);
        getExposureRecordManager().setExposureParams(id);
    }

    /**
     * 埋点: 上报排序按钮点击事件
     *
     * @param sortType 排序类型（0-默认，1-上新，2-人气，3-价格）
     */
    private void trackSortEvent(int sortType) {
        // Maps the sort type to an event: 1 is ejfl-sx, 2 is ejfl-rq, 3 is ejfl-jg plus a sort-way
        // tag, and any other value, including 0, is ejfl-mr. Every event carries the category id
        // as its from tag. Exceptions are caught so that a tracking failure cannot stop the tab
        // handling.
        try {
            String event = "";
            Map<String, String> args = new HashMap<>();
            if (sortType == 1) {
                event = "ejfl-sx";
            } else if (sortType == 2) {
                event = "ejfl-rq";
            } else if (sortType == 3) {
                event = "ejfl-jg";
                String sortTagValue = sortDescending ? EcoStringUtils.getString(R.string.event_tag_sort_des) : EcoStringUtils.getString(R.string.event_tag_sort_asc);
                args.put(EcoStringUtils.getString(R.string.event_tag_sort_way), sortTagValue);
            } else {
                event = "ejfl-mr";
            }

            args.put(EcoStringUtils.getString(R.string.event_tag_from), categoryId);
            MobclickAgent.onEvent(getApplicationContext(), event, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortItems(Comparator comparator) {
        // Sorts the shared list in place, so callers must only come here once items is set; the
        // tab listener makes sure of this by checking adapter, which is created together with
        // items.
        Collections.sort(items, comparator);
        adapter.setNewData((Collection) items);
        // Jumps back to the first item so the user sees the top of the newly ordered list.
        recyclerView.scrollToPosition(0);
    }

    /**
     * 切换页面布局样式，一列或是两列
     */
    private void toggleListStyle() {
        // Flips between 1 and 2; any other stored value becomes 1.
        listStyle = listStyle == 1 ? 2 : 1;
        updateLayoutManager(listStyle);
        if (adapter != null) {
            adapter.setListStyle(listStyle);
            // Setting the same adapter again makes the RecyclerView rebind every row with the
            // layout for the new style.
            recyclerView.setAdapter(adapter);
        }
    }

    private void bindListeners() {
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the loading view repeats a first load (isRefresh false), not a
                // pull refresh.
                presenter.showLoading();
                presenter.requestData(categoryId, false);

            }
        });

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                StatisticsManager.getInstance().trackRefresh("024");
                refreshData();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ends the load-more state at once; no further page is requested here.
                swipeLayout.setLoadingMore(false);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getApplicationContext(), "ejfl-fhdb");
                // Finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleListStyle();
            }
        });
        mEcoKeyTopView.setKeyTopViewListener(new EcoTopView.KeyTopViewListener() {
            @Override
            public void onTopClick() {
                scrollToTop();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast works for both styles because GridLayoutManager extends
                // LinearLayoutManager. A result of 0 or -1 (no position) is ignored, so the last
                // real position is kept.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisibleItemPosition > 0) {
                    lastVisiblePosition = lastVisibleItemPosition;
                }

                // For example, a last visible position of 15 shows the back-to-top button, and 8
                // hides it.
                if (lastVisiblePosition < 12) {
                    mEcoKeyTopView.hide();
                } else {
                    mEcoKeyTopView.show();
                }

            }
        });

        // The preference is read only once, while the listeners are bound, so changing it later
        // has no effect on a fragment already set up.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "sub_category_search_switch", false)) {
            //若开关打开，添加搜索监听
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 埋点：进入搜索
                    try {
                        Map<String, String> args = new HashMap<>();
                        args.put(EcoStringUtils.getString(R.string.event_tag_from), categoryId);
                        args.put(EcoStringUtils.getString(R.string.event_tag_entrance), EcoStringUtils.getString(R.string.event_tag_search_nav_second_classify));
                        MobclickAgent.onEvent(getApplicationContext(), "sssprk", args);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 点击顶部 搜索框图标跳转到搜索
                    Map<String, String> tags = new HashMap<>();
                    // This second click event goes through StatisticsManager outside the try block
                    // and is sent before the router opens the search page.
                    tags.put("catalog_id", "" + categoryId);
                    StatisticsManager.getInstance().setFromPage("024");
                    StatisticsManager.getInstance().trackClick("002000", 0, tags);
                    EcoRouter.open(getApplicationContext(), "oblatia:///sale/search");
                }
            });
        } else {
            //若开关关闭，搜索按钮隐藏
            searchView.setVisibility(View.GONE);
        }

    }

    private void scrollToTop() {
        // Does nothing on an empty list. Resetting lastVisiblePosition keeps the scroll listener
        // from showing the button again right after the jump.
        if (adapter != null && adapter.getItemCount() > 0) {
            lastVisiblePosition = 0;
            recyclerView.scrollToPosition(0);
            mEcoKeyTopView.hide();
        }
    }

    private void refreshData() {
        // The swipe layout and header are set to refreshing here; showSecondClassify's refresh
        // branch ends this state through finishRefresh.
        swipeLayout.setRefreshing(true);
        refreshHeader.startRefreshAnimation();
        presenter.showLoading();
        presenter.requestData(categoryId, true);
    }

    /**
     * 更新LayoutManager
     *
     * @param newStyle 列表样式，1为一列，其他为两列
     */
    private void updateLayoutManager(int newStyle) {
        // Any value other than 1 gives the two-column grid.
        if (newStyle == 1) {
            //如果当前使用的不是Vertical的LayoutManager，重新创建一个给RecyclerView设置进去
            if (recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            SkinManager.getInstance().setImageDrawable(changeView, R.drawable.apk_classify_two);
        } else {
            //同理如果当前使用的不是Grid的LayoutManager，重新创建一个给RecyclerView设置进去
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                // Replaces the manager only when it is not already a grid, with two spans per row.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }
            SkinManager.getInstance().setImageDrawable(changeView, R.drawable.apk_classify_one);
        }
    }

    @Override
    public void showSecondClassify(SecondClassifyModle model, boolean isRefresh) {
        swipeLayout.setVisibility(View.VISIBLE);
        // The server list replaces items and is put back in default order (type 0), whatever tab
        // is currently selected.
        items = model.item_list;
        SortEvent sortEvent = new SortEvent(0);
        Collections.sort(items, sortEvent);
        // Makes the layout manager match the style the server sent before either branch uses the
        // adapter.
        updateLayoutManager(model.list_style);
        if (isRefresh) {
            // listStyle still holds the old style here; it is updated only after the adapter has
            // been switched to the new one.
            if (listStyle != model.list_style) {
                updateLayoutManager(model.list_style);
                adapter.setListStyle(model.list_style);
                adapter.setNewData((Collection) items);
                recyclerView.setAdapter(adapter);
                listStyle = model.list_style;
            } else {
                // When the style is unchanged, the adapter is attached again and given the new
                // items, without being set on the RecyclerView again.
                adapter.onAttachedToRecyclerView(recyclerView);
                adapter.setNewData((Collection) items);
            }
            finishRefresh();
        } else {
            // On a first load the server's style wins over the starting value of 2, and the
            // adapter is built only if none exists yet.
            listStyle = model.list_style;
            if (adapter == null) {
                adapter = new SecondClassifyAdapter(getActivity(), items, listStyle);
                adapter.setFragment(this);
                adapter.setCategoryId(categoryId);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    private void finishRefresh() {
        // Only acts while a pull refresh is running. The header animation is stopped 350 ms after
        // the layout leaves the refreshing state.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            refreshHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHeader.stopRefreshAnimation();
                }
            }, 350L);
        }
    }

    @Override
    public void showTaeTips(TaeTipsModel taeTipsModel) {
        String label = taeTipsModel.getRefreshingLabel();
        // An empty label keeps the refresh text that was there before.
        if (!StringUtils.isEmpty(label)) {
            refreshHeader.setRefreshText(label);
        }
    }

    @Override
    public void showStatus(int status, String error) {
        // With no error text only the status is shown; otherwise the message is shown along with
        // the status.
        if (StringUtils.isEmpty(error)) {
            loadingView.setStatus(status);
        } else {
            loadingView.setContent(status, error);
        }
    }
}
