/*
 * Shows one category's items as a pager of tabs whose pages are fragments kept in FragmentCache,
 * under a title bar with back, search and list-style buttons. onCreate reads the title and
 * category id from the launching intent, binds views, builds the tabs, wires the listeners and
 * starts the first load. loadDataFromNet fetches the category through ClassifyApi and hands the
 * item list, the list style and the total to the cached fragments. Shared fields carry state
 * between handlers: currentTab picks the fragment that gets data, sortDescending drives the sort
 * icon and the order of tab 3, and listStyle is stored in preferences under list_style. Each
 * method first offers its call to the Robust PatchProxy and runs its own body only when no patch
 * handles it.
 */
package com.oblatia.ecomain.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.view.FlashSaleTimeTabView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ClassifyPagerAdapter;
import com.oblatia.ecomain.controller.FragmentCache;
import com.oblatia.ecomain.controller.ClassifyController;
import com.oblatia.ecomain.api.ClassifyApi;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondClassifyActivity extends EcoBaseActivity {
    /**
     * Robust patch hook passed to every PatchProxy call in this class; while no patch sets it, the
     * proxy reports each call as unsupported and the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ClassifyController controller;
    /**
     * Result of the last ClassifyApi call. onExcute writes it and onFinish reads it, instead of
     * reading the callback argument.
     */
    private BaseModel<SecondClassifyModle> response;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView styleSwitchButton;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView tabIconView;
    private LoadingView loadingView;
    private TextView titleView;

    private String title;
    private String categoryId;

    private ClassifyPagerAdapter pagerAdapter;
    /**
     * Last successful payload. It stays null until a load succeeds, and onTabSelected only hands
     * data to a fragment once it is set.
     */
    private SecondClassifyModle classifyModel;      //接口获取到的数据源
    /**
     * Position of the selected tab, 0 until a tab is selected. It is the key into FragmentCache
     * for loads, style changes and refresh completion.
     */
    int currentTab;
    /**
     * Holds 1 or 2. The style button toggles it; getCurrentStyle otherwise takes it from the
     * stored list_style preference or from the server's list_style.
     */
    private int listStyle = 1;          //面板样式
    /**
     * Starts as an empty list, so noData can tell a first failed load (empty) from one that
     * follows shown items. Each successful response replaces it with item_list, which may be null.
     */
    private List<SecondClassifyModle.SecondClassifyItemModel> itemList = new ArrayList<>();
    /**
     * Sort order for the tab at index 3. It flips on each tab reselection and is reset to false on
     * refresh.
     */
    private boolean sortDescending = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_second_classify;
    }

    /**
     * 创建相关配置
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10854, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            StatisticsManager.getInstance().enterPage("024000000");
            // The controller is created only when none exists yet.
            if (controller == null) {
                controller = new ClassifyController(SecondClassifyActivity.this);
            }
            // Must run before initViews, which puts title into titleView.
            readIntentExtras();
            titleBarCommon.setCustomTitleBar(-1);

            // bindViews finds titleView, which initViews then uses, so these two calls must keep
            // this order.
            bindViews();
            initViews();
            // Needs the tabs that setupWithViewPager created in initViews. It also creates
            // tabIconView, which updateSortIcon dereferences later.
            setTabIcon();
            setListeners();
            // Passing false shows the loading status at the start; the retry click passes true
            // instead.
            loadDataFromNet(false);
            initPlaceholder();
        }
    }

    /**
     * 新的意图
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10855, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // Only reports page entry again. getIntent is not replaced here, so title and
            // categoryId keep the values from the first launch.
            super.onNewIntent(intent);
            StatisticsManager.getInstance().enterPage("024000000");
        }
    }

    /**
     * 从上一个页面获取的相关数据
     */
    private void readIntentExtras() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10856, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            // Without an intent both fields stay null, and categoryId then goes as null to
            // ClassifyApi and to the analytics maps.
            if (intent != null) {
                title = EcoStringUtils.getBundleString("title", intent.getExtras());
                categoryId = EcoStringUtils.getBundleString("category_id", intent.getExtras());
            }
        }
    }

    /**
     * 设置元素
     */
    private void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10857, new Class[0], Void.TYPE).isSupported) {
            styleSwitchButton = (ImageView) findViewById(R.id.classily_change);
            backButton = (ImageView) findViewById(R.id.second_classify_back);
            searchButton = (ImageView) findViewById(R.id.second_classify_search);
            titleView = (TextView) findViewById(R.id.second_classify_title);
        }
    }

    /**
     * 初始化试图对象
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10858, new Class[0], Void.TYPE).isSupported) {
            tabLayout = (TabLayout) findViewById(R.id.second_classify_tablayout);
            viewPager = (ViewPager) findViewById(R.id.second_classify_viewPage);
            loadingView = (LoadingView) findViewById(R.id.loadingView_second_classify);
            pagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
            titleView.setText(title);
            setupTabs(pagerAdapter.tabTitles);
        }
    }

    /**
     * 设置tab
     *
     * @param tabTitles
     */
    private void setupTabs(String[] tabTitles) {
        if (!PatchProxy.proxy(new Object[]{tabTitles}, this, changeQuickRedirect, false, 10859, new Class[]{String[].class}, Void.TYPE).isSupported) {
            // One FlashSaleTimeTabView serves as the factory for every custom tab view.
            FlashSaleTimeTabView tabView = new FlashSaleTimeTabView(this);
            // Stops one short of the tab count, leaving the last tab to setTabIcon. tabTitles must
            // hold at least tabCount - 1 entries, or indexing throws.
            for (int i = 0, length = tabLayout.getTabCount() - 1; i < length; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabView.createTabView(tabTitles[i]);
                tab.setCustomView(view);
                // style text
                if (i != 0) {
                    setTabTextColor(tab, R.color.black_at);
                }
            }
        }
    }

    /**
     * 设置tab
     */
    public void setTabIcon() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], Void.TYPE).isSupported) {
            View view = ViewUtils.getLayoutInflater(getApplicationContext()).inflate(R.layout.tab_layout, null, false);
            tabIconView = (ImageView) view.findViewById(R.id.tab_icon);
            // Requires at least four tabs, since getTabAt(3) must not be null. Because index 3
            // carries this tab_layout view, setTabTextColor looks up tab_text there rather than
            // tab_item_tv.
            tabLayout.getTabAt(3).setCustomView(view);
        }
    }

    /**
     * 设置tab变化的监听
     */
    private void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10861, new Class[0], Void.TYPE).isSupported) {
            // Tapping the loading view retries with a refresh load. A refresh skips the status
            // change inside loadDataFromNet, so the status is set here after the call.
            loadingView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // AnnaReceiver may take over the click. When onMethodEnter returns true the
                    // handler ends after onIntercept; every other return path reports
                    // onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10870, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    loadDataFromNet(true);
                    loadingView.setStatus(111101);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$1", this, "onClick", new Object[]{v}, "V");
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$2", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$2", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10871, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$2", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // The event is sent before finish, while the activity is still running.
                    MobclickAgent.onEvent(getApplicationContext(), "ejfl-fhdb");
                    finish();
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$2", this, "onClick", new Object[]{v}, "V");
                }
            });
            // Search is wired only when the sub_category_search_switch preference is true, which
            // is false when unset; otherwise the button is hidden.
            if (PreferenceUtils.getBoolean(this, "sub_category_search_switch", false)) {
                searchButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(final View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$3", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$3", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10872, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$3", this, "onClick", new Object[]{v}, "V");
                            return;
                        }

                        // Analytics errors are caught and printed, so they cannot stop the jump to
                        // search.
                        try {
                            Map<String, String> map = new HashMap();
                            map.put(EcoStringUtils.getResString(R.string.event_tag_from), categoryId);
                            map.put(EcoStringUtils.getResString(R.string.event_tag_entrance), EcoStringUtils.getResString(R.string.event_tag_search_nav_second_classify));
                            MobclickAgent.onEvent(getApplicationContext(), "sssprk", map);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }


                        Map<String, Object> log_map = new HashMap<String, Object>();
                        // String concatenation turns a null categoryId into the text "null".
                        log_map.put("catalog_id", "" + categoryId);
                        StatisticsManager.getInstance().setCurrentPage("024");
                        StatisticsManager.getInstance().logEvent("002000", 0, log_map);
                        //跳转搜索
                        EcoRouter.open(getApplicationContext(), "oblatia:///sale/search");
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$3", this, "onClick", new Object[]{v}, "V");
                    }
                });
            } else {
                searchButton.setVisibility(View.GONE);
            }
            styleSwitchButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$4", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$4", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10873, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$4", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Taps do nothing while itemList is null, which happens after a response whose
                    // item_list was null.
                    if (itemList != null) {
                        // Example: style 1 becomes 2 and the button shows apk_classify_two; a
                        // second tap returns it to 1 and apk_classify_one.
                        if (listStyle == 1) {
                            listStyle = 2;
                            SkinManager.getInstance().setImageDrawable(styleSwitchButton, R.drawable.apk_classify_two);
                        } else {
                            listStyle = 1;
                            SkinManager.getInstance().setImageDrawable(styleSwitchButton, R.drawable.apk_classify_one);
                        }
                        try {
                            Map<String, String> map = new HashMap();
                            String style = listStyle == 2 ? EcoStringUtils.getResString(R.string.event_tag_line_two) : EcoStringUtils.getResString(R.string.event_tag_line_one);
                            map.put(EcoStringUtils.getResString(R.string.event_tag_style), style);
                            MobclickAgent.onEvent(getApplicationContext(), "ejfl-ysqh", map);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        // The saved value wins over the server's list_style whenever
                        // getCurrentStyle runs after later loads.
                        PreferenceUtils.putInt("list_style", listStyle, SecondClassifyActivity.this);
                        // Only the fragment of the current tab is restyled here; other cached
                        // fragments are not touched.
                        DefaultFragment fragment = FragmentCache.getFragment(currentTab);
                        if (fragment != null) {
                            fragment.updateListStyle(listStyle, itemList, currentTab);
                        }
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.classify.SecondClassifyActivity$4", this, "onClick", new Object[]{v}, "V");
                }
            });
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                                   public static ChangeQuickRedirect changeQuickRedirect;

                                                   /**
                                                    * 点击tab事件，加载数据
                                                    * @param tab
                                                    */
                                                   @Override
                                                   public void onTabSelected(TabLayout.Tab tab) {
                                                       if (!PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10874, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                                                           // currentTab is updated first because the data
                                                           // hand-off and updateSortIcon both read this field.
                                                           currentTab = tab.getPosition();
                                                           trackSortEvent(currentTab);
                                                           viewPager.setCurrentItem(currentTab);
                                                           setTabTextColor(tab, R.color.red_b);
                                                           // Before the first successful load there is no data
                                                           // to hand over, so the fragment is left unchanged.
                                                           if (classifyModel != null) {
                                                               DefaultFragment fragment = FragmentCache.getFragment(currentTab);
                                                               if (fragment != null) {
                                                                   fragment.setClassifyData(classifyModel, currentTab);
                                                               }
                                                           }
                                                           updateSortIcon();
                                                       }
                                                   }

                                                   @Override
                                                   public void onTabUnselected(TabLayout.Tab tab) {
                                                       if (!PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10875, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                                                           tab.getPosition();
                                                           // Puts the leaving tab back to the unselected color.
                                                           setTabTextColor(tab, R.color.black_at);
                                                       }
                                                   }

                                                   @Override
                                                   public void onTabReselected(TabLayout.Tab tab) {
                                                       if (!PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 10876, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                                                           // Flips on every reselection. Only tab 3 passes the
                                                           // new order to its fragment and sort icon, and only
                                                           // when that fragment is cached and itemList is not
                                                           // null.
                                                           sortDescending = !sortDescending;
                                                           if (tab.getPosition() == 3) {
                                                               DefaultFragment fragment = FragmentCache.getFragment(3);
                                                               if (fragment != null && itemList != null) {
                                                                   fragment.setSortDescending(sortDescending);
                                                                   updateSortIcon();
                                                               }
                                                           }
                                                       }
                                                   }
                                               }
            );
        }
    }

    private void setTabTextColor(TabLayout.Tab tab, int resourceId) {
        if (!PatchProxy.proxy(new Object[]{tab, new Integer(resourceId)}, this, changeQuickRedirect, false, 10862, new Class[]{TabLayout.Tab.class, Integer.TYPE}, Void.TYPE).isSupported && tab != null) {
            View v = tab.getCustomView();
            if (v != null) {
                TextView tv;
                // Tab 3 holds the tab_layout view from setTabIcon, whose text view is tab_text;
                // other tabs use the view from createTabView. A null tab, custom view or TextView
                // leaves the color unchanged.
                if (tab.getPosition() == 3) {
                    tv = (TextView) v.findViewById(R.id.tab_text);
                } else {
                    tv = (TextView) v.findViewById(R.id.tab_item_tv);
                }
                if (tv != null) {
                    SkinManager.getInstance().setTextColor(tv, resourceId);
                }
            }
        }
    }

    /**
     * 用户统计活动相关
     *
     * @param currentTab
     */
    private void trackSortEvent(int currentTab) {
        if (!PatchProxy.proxy(new Object[]{new Integer(currentTab)}, this, changeQuickRedirect, false, 10863, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                Map<String, String> map = new HashMap();
                // Positions 1, 2 and 3 each get their own event key; 0 and any other position keep
                // the default. Example: tab 3 while sortDescending is false also records the
                // ascending sort tag.
                String event = "ejfl-mr";
                if (currentTab == 1) {
                    event = "ejfl-sx";
                } else if (currentTab == 2) {
                    event = "ejfl-rq";
                } else if (currentTab == 3) {
                    event = "ejfl-jg";
                    String sortWay = sortDescending ? EcoStringUtils.getResString(R.string.event_tag_sort_des) : EcoStringUtils.getResString(R.string.event_tag_sort_asc);
                    map.put(EcoStringUtils.getResString(R.string.event_tag_sort_way), sortWay);
                }
                // Every event carries the category id, so a null categoryId is put into the map as
                // null.
                map.put(EcoStringUtils.getResString(R.string.event_tag_from), categoryId);
                MobclickAgent.onEvent(getApplicationContext(), event, map);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * tab变换
     */
    private void updateSortIcon() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10864, new Class[0], Void.TYPE).isSupported) {
            // Tab 3 shows the down icon when sortDescending is true and the up icon otherwise;
            // every other tab shows the neutral price icon. tabIconView must already exist, so
            // setTabIcon has to run before any call.
            if (currentTab == 3) {
                if (sortDescending) {
                    tabIconView.setImageResource(R.drawable.apk_price_icon_down);
                } else {
                    tabIconView.setImageResource(R.drawable.apk_price_icon_up);
                }
            } else {
                tabIconView.setImageResource(R.drawable.apk_price_icon);
            }
        }
    }

    private void initPlaceholder() {
    }

    /**
     * 请求数据
     *
     * @param isRefresh
     */
    public void loadDataFromNet(final boolean isRefresh) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10865, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // A refresh keeps the current screen; only the first load switches the loading view to
            // status 111101.
            if (!isRefresh) {
                loadingView.setStatus(111101);
            }
            // onExcute performs the request and stores the result in response. onFinish then reads
            // that field rather than its obj argument.
            AsyncTaskRunner.execute(this, false, null, new AsyncTaskRunner.TaskCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10877, new Class[0], Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    response = ClassifyApi.getSecondClassify(SecondClassifyActivity.this, categoryId);
                    return response;
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10878, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // A missing response, a false status or missing data all end the refresh
                        // state and go to noData. itemList keeps its previous value, so noData can
                        // choose between the full-page status and a toast.
                        if (response == null || !response.status || response.data == null) {
                            onRefreshComplete();
                            noData();
                            return;
                        }
                        //获取模型数据，这个模型封装了所有的请求数据
                        classifyModel = response.data;
                        itemList = classifyModel.item_list;
                        // Needs classifyModel set on the line above, because it falls back to its
                        // list_style.
                        getCurrentStyle();
                        styleSwitchButton.setClickable(true);
                        // Example: an item_list of size 0 leaves itemList empty, so noData shows a
                        // full-page status; a null item_list makes noData show a toast instead.
                        if (itemList == null || itemList.size() == 0) {
                            onRefreshComplete();
                            noData();
                        } else {
                            Map<Integer, DefaultFragment> fragmentMap = FragmentCache.getFragments();
                            if (isRefresh) {            //刷新数据请求
                                if (fragmentMap != null) {
                                    // Looks each fragment up by index, so it reaches only
                                    // fragments stored under keys 0 to size - 1.
                                    for (int i = 0; i < fragmentMap.size(); i++) {
                                        DefaultFragment fragment = FragmentCache.getFragment(i);
                                        if (fragment != null) {
                                            // A refresh resets the sort to ascending: the flag,
                                            // the order of fragment 3 and the icon. Each fragment
                                            // then gets the new items, style, total and current
                                            // tab.
                                            sortDescending = false;
                                            if (i == 3) {
                                                fragment.setSortDescending(sortDescending);
                                            }
                                            updateSortIcon();
                                            fragment.updateItems(itemList, listStyle, classifyModel.total, currentTab);
                                        }
                                    }
                                }
                            } else {
                                // On a first load only the current tab's fragment gets the
                                // category id and items; the others get data through
                                // setClassifyData when their tab is selected.
                                if (fragmentMap != null) {
                                    DefaultFragment fragment = FragmentCache.getFragment(currentTab);
                                    if (fragment != null) {
                                        fragment.setCategoryId(categoryId);
                                        fragment.updateItems(itemList, listStyle, classifyModel.total, currentTab);
                                    }
                                }
                            }
                            // The loading view is cleared only after a non-empty list has been
                            // handed out.
                            loadingView.setStatus(0);
                        }
                    }
                }
            });
        }
    }

    public void onRefreshComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10866, new Class[0], Void.TYPE).isSupported) {
            // Ends the refresh state of the current tab's fragment only; nothing happens when that
            // fragment is not cached.
            DefaultFragment fragment = FragmentCache.getFragment(currentTab);
            if (fragment != null) {
                fragment.refreshComplete();
            }
        }
    }

    public void getCurrentStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10867, new Class[0], Void.TYPE).isSupported) {
            // 0 is the default and means no stored choice. Example: a stored 2 gives listStyle 2
            // whatever the server sends; nothing stored with a server list_style of 1 gives 1.
            // classifyModel must be non-null when no preference is stored.
            int style = PreferenceUtils.getInt("list_style", this, 0);
            if (style != 0) {
                listStyle = style;
            } else {
                listStyle = classifyModel.list_style;
            }
            if (listStyle == 1) {
                SkinManager.getInstance().setImageDrawable(styleSwitchButton, R.drawable.apk_classify_one);
            } else {
                SkinManager.getInstance().setImageDrawable(styleSwitchButton, R.drawable.apk_classify_two);
            }
        }
    }

    public void noData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10868, new Class[0], Void.TYPE).isSupported) {
            // There are four outcomes. Offline with an empty itemList shows full-page status
            // 30300001, and offline otherwise shows the not_network toast. Online with an empty
            // list shows status 20200001, and otherwise the load_fail toast. A null itemList
            // always leads to a toast.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                if (itemList != null && itemList.size() == 0) {
                    loadingView.setStatus(this, 30300001);
                } else {
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.not_network));
                }
                return;
            }
            if (itemList != null && itemList.size() == 0) {
                loadingView.setStatus(this, 20200001);
            } else {
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.load_fail));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10869, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Pairs with the enterPage call in onCreate and onNewIntent.
            StatisticsManager.getInstance().exitPage("024");
            // FragmentCache is reached through static calls, so its entries are not tied to this
            // activity. Clearing them stops a later instance from finding these fragments.
            if (FragmentCache.getFragments() != null) {
                FragmentCache.clear();
            }
        }
    }
}
