/*
 * Hosts the search results screen: a keyword bar, a tab strip bound to a pager of result
 * fragments, a filter popup and a toggle between one- and two-column lists. Creation reads the
 * keyword from the launching intent, builds the pager and tabs, then wires the click and tab
 * listeners. Per-tab fragments are looked up by position through SearchFragmentRegistry, and each
 * tab change pushes the shared state (sort type, column count, keyword, filter) into the selected
 * fragment before it refreshes. A new intent reuses the screen: it resets the filter and tab and
 * marks the first fragment for a pending refresh.
 */
package com.oblatia.ecomain.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.EcoUrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.FlashSaleTimeTabView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.SearchPagerAdapter;
import com.oblatia.ecomain.manager.SearchFragmentRegistry;
import com.oblatia.ecomain.constant.EnumStickyState;
import com.oblatia.ecomain.listener.FilterListener;
import com.oblatia.ecomain.listener.SortListener;
import com.oblatia.ecomain.view.DragTopLayout;
import com.oblatia.ecomain.view.NoScrollViewPager;
import com.oblatia.ecomain.view.SortPopWindow;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.uri.UriParamParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SearchResultActivity extends EcoBaseActivity implements FilterListener, SortListener, DragTopLayout.TopViewPresenter, SortPopWindow.PopCloseListener {
    /**
     * Static hook passed to the PatchProxy.proxy checks; when a check reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private SearchPagerAdapter adapter;
    private RelativeLayout filterLayout;
    private TextView keywordText;
    private View grayLine;
    private ImageView tabIcon;
    /**
     * Value last computed by setSortType from the selected tab and then handed to that tab's
     * fragment.
     */
    private int sortType;
    private int lineStyle = 2;// 1单列，2双列
    private String keyword = "";
    /**
     * Toggled by each filter-bar click and forced back to false by onPopClose, so it tracks
     * whether the next showPopWindow call should show or hide the popup.
     */
    private boolean popShown;
    /**
     * Pager position of the selected tab; setSortType, trackTabEvent, updateSortIcon and the
     * registry lookups all key off it.
     */
    private int currentTab;
    private int sortOrder = 1;// 当前的排序方式（asc 或 desc）
    private ImageView changeStyleButton;
    private ImageView backButton;
    private SortPopWindow sortPopWindow;
    private DragTopLayout dragLayout;
    private String filterValue = "";// 当前筛选条件

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The same early-return patch check opens most methods below; when it fires, none of the
        // setup that follows runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11734, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        StatisticsManager.getInstance().setPageName("");
        titleBarCommon.setCustomTitleBar(-1);
        // parseIntent must run before initViews because initViews writes keyword into the text
        // view and passes it to the pager adapter.
        parseIntent();
        initViews();
        // setTabIcon needs the tabs that initViews created through setupWithViewPager, so it comes
        // after it, and bindListeners comes last once all views exist.
        setTabIcon();
        bindListeners();
    }

    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the intent and its extras must be non-null; otherwise keyword keeps its initial
        // value and no event is logged.
        Bundle bundle = getIntent().getExtras();
        Intent intent = getIntent();
        if (intent != null && bundle != null) {
            // A URI-style launch carries the keyword as a parsed parameter, while a plain launch
            // carries it as a string extra; either lookup may yield null when the key is absent.
            if (UriParamParser.isUriIntent(intent)) {
                keyword = UriParamParser.getParam("keyword", bundle);
            } else {
                keyword = intent.getStringExtra("keyword");
            }
            try {
                Map<String, String> meta_data = new HashMap<>();
                int length = 0;
                // Length stays 0 for a null or empty keyword, so a launch without a keyword logs a
                // size of "0"; a keyword such as "shoes" logs "5".
                if (!TextUtils.isEmpty(keyword)) {
                    length = keyword.length();
                }
                meta_data.put(EcoStringUtils.getString(R.string.event_tag_search_text_size), String.valueOf(length));
                MobclickAgent.onEvent(getApplicationContext(), "", meta_data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabLayout = (TabLayout) findViewById(R.id.search_result_tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.search_result_viewPage);
        changeStyleButton = (ImageView) findViewById(R.id.search_result_change);
        keywordText = (TextView) findViewById(R.id.search_result_keyword);
        grayLine = findViewById(R.id.search_result_gray_line);
        filterLayout = (RelativeLayout) findViewById(R.id.ll_search_result_filter);
        backButton = (ImageView) findViewById(R.id.search_result_back);
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);

        keywordText.setText(keyword);
        ViewUtils.setImageResource(changeStyleButton, R.drawable.apk_classify_two);
        adapter = new SearchPagerAdapter(getSupportFragmentManager(), keyword);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so neighbouring result
        // fragments are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        // Binding the tab strip to the pager creates one tab per adapter page, which setupTabs
        // then dresses with custom views.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(adapter.titles);
        // Registers this activity as the drag layout's presenter, which is how getStickyState gets
        // consulted.
        dragLayout.setChildrenPresenter(this);
    }

    public void openTopView() {
        // Does nothing until initViews has assigned dragLayout.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11737, new Class[0], Void.TYPE).isSupported || dragLayout == null) {
            return;
        }
        dragLayout.openTopView(true);
    }

    public void onTopViewNestedScorll(int scrollY) {
        if (PatchProxy.proxy(new Object[]{scrollY}, this, changeQuickRedirect, false, 11738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || dragLayout == null) {
            return;
        }
        // Forwards a nested scroll offset so the drag layout can move its top view by that amount.
        dragLayout.scrollTopView(scrollY);
    }

    private void setupTabs(String[] tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 11739, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A single helper instance builds the custom view for each tab from its title.
        FlashSaleTimeTabView tabTextView = new FlashSaleTimeTabView(this);
        int count = tabLayout.getTabCount();
        // Reads tabs[i] for every tab, so the titles array must hold at least getTabCount entries.
        // Index 1 is skipped here because setTabIcon gives it its own layout with a sort icon, and
        // tab 2 starts in the unselected color.
        for (int i = 0; i < count; i++) {
            if (i != 1) {
                tabLayout.getTabAt(i).setCustomView(tabTextView.createTabView(tabs[i]));
                if (i == 2) {
                    setTabTextColor(tabLayout.getTabAt(i), R.color.black_at);
                }
            }
        }
    }

    @Override
    public int getStickyState() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11740, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Falls back to the GONE code when no fragment is registered for the current tab, for
        // example before its page is created.
        int sticky = EnumStickyState.GONE.getCode();
        SearchDefaultFragment current = SearchFragmentRegistry.get(currentTab);
        if (current != null) {
            sticky = current.getStickyState();
        }
        return sticky;
    }

    public void setTabIcon() {// 第二个 Tab 使用带排序图标的自定义布局
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; the tab takes ownership once it is set as its custom view.
        // tabIcon is kept so updateSortIcon can swap the arrow later.
        View tabView = ViewUtils.getLayoutInflater(getApplicationContext()).inflate(R.layout.tab_layout, null, false);
        tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
        tabLayout.getTabAt(1).setCustomView(tabView);
    }

    /**
     * Maps the tab position to the sort type sent to the fragment: tab 0 gives 0, tab 1 gives the
     * current sortOrder (1 or 2), tab 2 gives 3. For any other position sortType keeps its
     * previous value, so tab 3 reuses whatever the last selected tab produced.
     */
    public int setSortType(int currentTab) {
        if (currentTab == 0) {
            sortType = 0;
        } else if (currentTab == 1) {
            sortType = sortOrder;
        } else if (currentTab == 2) {
            sortType = 3;
        }
        return sortType;
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keywordText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // When the enter hook reports an intercept, the handler body is skipped entirely;
                // otherwise every exit path, including the patch early return, reports
                // onMethodExit.
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{view}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{view}, "");
                } else {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11754, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                        return;
                    }
                    try {
                        Map<String, String> meta_data = new HashMap<>();
                        meta_data.put(EcoStringUtils.getString(R.string.event_tag_entrance), EcoStringUtils.getString(R.string.event_tag_search_nav_result));
                        // filterValue is the last key chosen through onFilter, or empty after a
                        // new intent.
                        meta_data.put(EcoStringUtils.getString(R.string.event_tag_from), filterValue);
                        MobclickAgent.onEvent(getApplicationContext(), "", meta_data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> meta_data1 = new HashMap<>();
                    meta_data1.put("style_type", String.valueOf(lineStyle));
                    // Sets the same page code that onDestroy clears, so the event below is sent
                    // under that page.
                    StatisticsManager.getInstance().setPageCode("026");
                    StatisticsManager.getInstance().sendEvent("", 0, meta_data1);
                    String url = "";
                    // Builds the routing target from the text currently shown, which matches
                    // keyword except after a new intent replaces both.
                    url += EcoUrlUtils.buildParam("keyword", keywordText.getText().toString());
                    EcoRouter.open(getApplicationContext(), url);
                    // Hides an open filter popup so it is not left over this screen after
                    // navigating away.
                    if (sortPopWindow != null && sortPopWindow.isShowing()) {
                        sortPopWindow.hide();
                    }
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{view}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{view}, "");
                } else {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11755, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                        return;
                    }
                    MobclickAgent.onEvent(getApplicationContext(), "");
                    finish();
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                }
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{view}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{view}, "");
                } else {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11756, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                        return;
                    }
                    // Each click flips popShown, so clicks alternate between showing and hiding
                    // the popup unless onPopClose resets the flag in between.
                    popShown = !popShown;
                    showPopWindow();
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 11757, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // currentTab is updated first because trackTabEvent and updateSortIcon read the
                // new position.
                currentTab = tab.getPosition();

                trackTabEvent(currentTab);

                // Keeps the pager in step when the tab is chosen by tapping rather than by the
                // pager itself.
                viewPager.setCurrentItem(currentTab);
                setTabTextColor(tab, R.color.red_b);
                SearchDefaultFragment current = SearchFragmentRegistry.get(currentTab);
                if (current != null) {
                    // Pushes the shared screen state into the newly selected fragment, since
                    // changes made while another tab was active (column style, filter, keyword)
                    // never reached it. The column count and keyword are only written when they
                    // differ.
                    current.setSortType(setSortType(currentTab));
                    if (lineStyle != current.getColumnCount()) {
                        current.setColumnCount(lineStyle);
                    }
                    if (!TextUtils.equals(keyword, current.getKeyword())) {
                        current.setKeyword(keyword);
                    }
                    current.setPosition(currentTab);
                    current.setVisibleToUser(true);
                    current.setFilterKey(filterValue);
                    current.refresh();
                    // Uses the new currentTab: tab 1 shows the up or down arrow for sortOrder,
                    // every other tab shows the neutral price icon.
                    updateSortIcon(sortOrder);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 11758, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTabTextColor(tab, R.color.black_at);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 11759, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the price tab reacts to a second tap: sortOrder flips 1 to 2 or 2 to 1 and
                // the fragment re-queries with it. The arrow is not changed here; this activity is
                // set as the fragment's sort listener, and its onSortChange updates the icon when
                // called.
                if (tab.getPosition() == 1) {
                    if (sortOrder == 1) {
                        sortOrder = 2;
                    } else {
                        sortOrder = 1;
                    }
                    SearchDefaultFragment current = SearchFragmentRegistry.get(currentTab);
                    if (current != null) {
                        current.setSortType(sortOrder);
                        current.setSortListener(SearchResultActivity.this);
                        current.refresh();
                    }
                }
            }
        });

        changeStyleButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("", this, "onClick", new Object[]{view}, "")) {
                    AnnaReceiver.onIntercept("", this, "onClick", new Object[]{view}, "");
                } else {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11760, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                        return;
                    }
                    SearchDefaultFragment current = SearchFragmentRegistry.get(currentTab);
                    // Ignored while the fragment has no items. Otherwise the fragment's own column
                    // count decides the target: 1 switches to 2, anything else switches to 1.
                    if (current != null && current.getItemCount() != 0) {
                        if (current.getColumnCount() == 1) {
                            setLineStyle(2);
                        } else {
                            setLineStyle(1);
                        }
                        current.setColumnCount(lineStyle);
                    }
                    AnnaReceiver.onMethodExit("", this, "onClick", new Object[]{view}, "");
                }
            }
        });
    }

    private void setTabTextColor(TabLayout.Tab tab, @ColorRes int color) {
        if (PatchProxy.proxy(new Object[]{tab, color}, this, changeQuickRedirect, false, 11743, new Class[]{TabLayout.Tab.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null tab or one without a custom view is left as is.
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabItemTextView;
            // Tab 1 uses the sort-icon layout, whose text view has a different id from the title
            // views built in setupTabs.
            if (tab.getPosition() == 1) {
                tabItemTextView = (TextView) customView.findViewById(R.id.tab_text);
            } else {
                tabItemTextView = (TextView) customView.findViewById(R.id.tab_item_tv);
            }
            if (tabItemTextView != null) {
                SkinManager.getInstance().setTextColor(tabItemTextView, color);
            }
        }
    }

    private void trackTabEvent(int currentTab) {
        if (PatchProxy.proxy(new Object[]{currentTab}, this, changeQuickRedirect, false, 11744, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, String> meta_data = new HashMap<>();
            String tagId = "";
            // Only the price tab adds a sort-direction tag, read from sortOrder at the moment the
            // tab is selected; every tab's event carries the current filter key.
            if (currentTab == 1) {
                tagId = "";
                String sortTag;
                if (sortOrder == 1) {
                    sortTag = EcoStringUtils.getString(R.string.event_tag_sort_asc);
                } else {
                    sortTag = EcoStringUtils.getString(R.string.event_tag_sort_des);
                }
                meta_data.put(EcoStringUtils.getString(R.string.event_tag_sort_way), sortTag);
            } else if (currentTab == 2) {
                tagId = "";
            } else if (currentTab == 3) {
                tagId = "";
            }
            meta_data.put(EcoStringUtils.getString(R.string.event_tag_from), filterValue);
            MobclickAgent.onEvent(getApplicationContext(), tagId, meta_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLineStyle(int lineStyle) {
        if (PatchProxy.proxy(new Object[]{lineStyle}, this, changeQuickRedirect, false, 11745, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the field, the button image and a style analytics event in one step;
        // onChangeStyle sets the same field and image but logs nothing.
        this.lineStyle = lineStyle;
        if (this.lineStyle == 1) {
            ViewUtils.setImageResource(changeStyleButton, R.drawable.apk_classify_two);
        } else {
            ViewUtils.setImageResource(changeStyleButton, R.drawable.apk_classify_one);
        }
        try {
            Map<String, String> meta_data = new HashMap<>();
            String styleTag;
            if (this.lineStyle == 2) {
                styleTag = EcoStringUtils.getString(R.string.event_tag_line_two);
            } else {
                styleTag = EcoStringUtils.getString(R.string.event_tag_line_one);
            }
            meta_data.put(EcoStringUtils.getString(R.string.event_tag_style), styleTag);
            MobclickAgent.onEvent(getApplicationContext(), "", meta_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created lazily on first use and reused until onNewIntent discards it or onDestroy
        // dismisses it.
        if (sortPopWindow == null) {
            sortPopWindow = new SortPopWindow(this);
            sortPopWindow.setPopCloseListener(this);
        }

        // Categories always come from the fragment at position 0, whichever tab is selected, and
        // are refreshed on every call.
        SearchDefaultFragment current = SearchFragmentRegistry.get(0);
        if (current != null) {
            sortPopWindow.setCategories(current.getCategories());
        }

        if (sortPopWindow != null) {
            if (popShown) {
                sortPopWindow.showAsDropDown(grayLine);
                sortPopWindow.onShown();
            } else {
                sortPopWindow.hide();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dismisses the popup so its window is not leaked past the activity.
        if (sortPopWindow != null) {
            sortPopWindow.dismiss();
        }
        StatisticsManager.getInstance().clearPageCode("026");
        // The registry is cleared only when it reports a current fragment.
        if (SearchFragmentRegistry.getCurrent() != null) {
            SearchFragmentRegistry.clear();
        }
    }

    @Override
    public void onFilter(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved so that later tab selections pass the same filter to their fragments.
        filterValue = key;
        SearchDefaultFragment current = SearchFragmentRegistry.get(currentTab);
        if (current != null) {
            current.setFilterKey(filterValue);
            // Only the current tab's fragment reloads immediately; other tabs pick up the filter
            // when selected.
            current.loadSearchPage(false, 1);
        }
    }

    @Override
    public void onPopClose() {
        // Keeps popShown in sync when the popup closes on its own, so the next filter click opens
        // it again instead of hiding it.
        popShown = false;
    }

    @Override
    public void onSortChange(int sortOder) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortOder)}, this, changeQuickRedirect, false, 11749, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateSortIcon(sortOder);
    }

    private void updateSortIcon(int sortOder) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortOder)}, this, changeQuickRedirect, false, 11750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The up or down arrow shows only on the price tab; with sortOder 1 it is the up arrow,
        // any other value gives the down arrow.
        if (currentTab == 1) {
            if (sortOder == 1) {
                tabIcon.setImageResource(R.drawable.apk_price_icon_up);
            } else {
                tabIcon.setImageResource(R.drawable.apk_price_icon_down);
            }
        } else {
            tabIcon.setImageResource(R.drawable.apk_price_icon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11751, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11752, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        StatisticsManager.getInstance().setPageName("");
        // Replaces the stored intent so later getIntent calls see the new search.
        setIntent(intent);
        filterValue = "";
        if (sortPopWindow != null) {
            // The popup is dropped rather than only hidden, so showPopWindow builds a fresh one
            // holding the new search's categories.
            sortPopWindow.dismiss();
            sortPopWindow = null;
        }

        // Unlike parseIntent, only the plain string extra is read here, and a missing extra leaves
        // keyword null.
        keyword = intent.getStringExtra("keyword");
        keywordText.setText(keyword);

        currentTab = 0;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        // Re-applies the current style to refresh the button image; this also logs a style event.
        setLineStyle(lineStyle);

        SearchDefaultFragment current = SearchFragmentRegistry.get(currentTab);
        if (current != null) {
            current.setKeyword(keyword);
            current.reset();
            current.setVisibleToUser(true);
            current.setColumnCount(lineStyle);
            current.setFilterKey(filterValue);
            // The fragment is reset and flagged to refresh later rather than reloading
            // immediately.
            current.setPendingRefresh(true);
        }
    }

    @Override
    public void onChangeStyle(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11753, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates only the field and button image; the fragment's column count is not changed
        // here.
        lineStyle = position;
        if (lineStyle == 1) {
            ViewUtils.setImageResource(changeStyleButton, R.drawable.apk_classify_two);
        } else {
            ViewUtils.setImageResource(changeStyleButton, R.drawable.apk_classify_one);
        }
    }
}
