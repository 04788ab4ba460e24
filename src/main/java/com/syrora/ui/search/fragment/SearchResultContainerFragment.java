/*
 * Shows search results for one keyword in a two-page pager with tabs labelled 淘宝 and 京东, each page
 * a SearchResultFragment, plus a sort bar (综合, 销量, 价格) that acts on whichever page is selected.
 * newInstance stores keyword, hint and start tab as arguments, onAttach reads them, and initViews
 * then binds views, builds the pages, wires the tabs and subscribes to clicks. currentIndex is the
 * shared state: arguments set it, page selection updates it, and getCurrentFragment reads it, so
 * sorting and sort-bar styling follow the visible page. Tapping the read-only search field starts
 * SearchActivity and finishes the host, and the back button just finishes it.
 */
package com.syrora.ui.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotix.base.BaseLazyFragment;
import com.syrora.R;
import com.syrora.search.SearchTabHelper;
import com.syrora.ui.search.activity.SearchActivity;
import com.syrora.ui.search.adapter.SearchResultFragmentAdapter;
import com.syrora.utils.StatisticsEvents;
import com.syrora.view.SearchEditText;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchResultContainerFragment extends BaseLazyFragment {

    /**
     * 控件
     */
    @BindView(7292)
    View mStatusBarFix;
    @BindView(7283)
    ImageView mIvSearchBack;
    @BindView(7301)
    TextView mTvSearchStart;
    @BindView(7277)
    SearchEditText mEdtContent;
    @BindView(7288)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(7287)
    AppBarLayout mAppBarLayout;
    @BindView(7289)
    LinearLayout mLinearHeader;
    @BindView(7293)
    Toolbar mToolbar;
    @BindView(9744)
    View mTopBarBg;
    @BindView(7940)
    LinearLayout linNavigation;
    @BindView(7295)
    SmartTabLayout smartTabLayout;
    @BindView(7297)
    TextView mTvPrice;
    @BindView(7298)
    TextView mTvSales;
    @BindView(7296)
    TextView mTvIntegrate;
    @BindView(7303)
    ViewPager viewPager;

    /**
     * 画面容器
     */
    private List<SearchResultFragment> fragmentList;

    /**
     * 当前索引号
     */
    private int currentIndex;
    /**
     * 上一次页面索引号
     */
    private int lastIndex;

    /**
     * 关键词
     */
    String keyword, hintText;
    /**
     * TAG
     */
    String TAG = "SearchResultFragment==>";
    /**
     * 自定义view
     */
    private TabViewProvider myTabProvider;
    /**
     * 标题
     */
    String[] tabName = new String[]{"淘宝", "京东"};
    /**
     * adapter
     */
    private SearchResultFragmentAdapter adapter;
    /**
     * view注解
     */
    private Unbinder unbinder;

    /**
     * A single price button switches between ascending and descending; sortPriceClickEvent decides
     * the direction.
     */
    private void onPriceClick(Void aVoid) {
        sortPriceClickEvent();
    }

    /**
     * Records the back statistic before finishing the host activity.
     */
    private void onBackClick(Void aVoid) {
        StatisticsEvents.clickResultBack();
        mActivity.finish();
    }

    /**
     * Returns "" when there is no current page, so callers can call equals or switch on the result
     * without a null check. In updateSortUI, "" matches no case and leaves the bar unchanged.
     */
    private String getCurrentSortType() {
        if (getCurrentFragment() != null) {
            return getCurrentFragment().getSortType();
        } else {
            return "";
        }
    }

    /**
     * The field only displays the keyword. With TYPE_NULL input and focus turned off, a tap cannot
     * open a keyboard and only reaches the click stream that opens SearchActivity. Ellipsizing at
     * START keeps the end of a long keyword visible. Clearing the compound drawables removes any
     * icons the view carries.
     */
    private void initEditView() {
        if (EmptyCheckUtil.isNotEmpty(keyword)) {
            mEdtContent.setText(keyword);
        }
        mEdtContent.setInputType(InputType.TYPE_NULL);
        mEdtContent.setFocusable(false);
        mEdtContent.setSingleLine(true);
        mEdtContent.setEllipsize(TextUtils.TruncateAt.START);
        mEdtContent.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Builds exactly two pages, matching the two tabName labels and the two-tab loop in
     * initTabTextColor. The second argument is i + 1, so page 0 gets 1 and page 1 gets 2. This
     * must run before initSmartTabLayout, which hands this list to the adapter.
     */
    private void initFragments() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SearchResultFragment srf = SearchResultFragment.newInstance(keyword, i + 1);
            fragmentList.add(srf);
        }
    }

    /**
     * throttleFirst lets only the first click in each 500 ms window through. For example, two taps
     * 300 ms apart call the handler once. The subscriptions are not kept.
     */
    private void initListener() {
        //back
        RxView.clicks(mIvSearchBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onBackClick(aVoid);
        });
        //search click
        RxView.clicks(mEdtContent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onSearchClick(aVoid);
        });
        //sales click
        RxView.clicks(mTvSales).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onSalesClick(aVoid);
        });
        //integrate click
        RxView.clicks(mTvIntegrate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onIntegrateClick(aVoid);
        });
        //price click
        RxView.clicks(mTvPrice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            onPriceClick(aVoid);
        });
    }

    /**
     * The tab width comes from SearchTabHelper for two tabs. It is used both as the indicator
     * width and as the left and right margins of the tab strip. The custom tab provider is set
     * before the pager is attached.
     */
    private void initSmartTabLayout() {
        myTabProvider = new TabViewProvider();
        smartTabLayout.setCustomTabView(myTabProvider);
        int tabWidth = SearchTabHelper.getTabWidth(2);
        smartTabLayout.setIndicatorWidthWrapContent(true, R.id.syroRaTvSearchResultTab, tabWidth);
        smartTabLayout.setDistributeEvenly(true);
        adapter = new SearchResultFragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Page 0 is the pager's default, so only a non-zero saved index needs an explicit jump.
        // This happens before the page listener is registered, so it is not reported to
        // onPageSelected.
        if (currentIndex > 0 && viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }
        // The cast assumes the tab layout sits in a LinearLayout. The margins are written into its
        // existing params object.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smartTabLayout.getLayoutParams();
        layoutParams.leftMargin = tabWidth;
        layoutParams.rightMargin = tabWidth;
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saving the old index before overwriting it lets the check below skip re-styling
                // and logging when the same page is reported again.
                lastIndex = currentIndex;
                currentIndex = position;
                if (currentIndex != lastIndex) {
                    initTabTextColor();
                    updateSortUI();
                    // The statistics label is chosen by position: 0 logs 淘宝 and any other page
                    // logs 京东.
                    StatisticsEvents.clickResultEvent(position == 0 ? "淘宝" : "京东");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onSearchClick(Void aVoid) {
        switchToSearchActivity();
    }

    /**
     * The bundle keys "keyword", "hint" and "tabIndex" must match the keys onAttach reads back.
     */
    public static SearchResultContainerFragment newInstance(String keyword, String hint, int tabIndex) {
        SearchResultContainerFragment fragment = new SearchResultContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("hint", hint);
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 销量 always requests descending sales; only price has two directions.
     */
    private void onSalesClick(Void aVoid) {
        sortClickEvent("total_sales_des");
    }

    /**
     * 综合 maps to the sort type "default", which updateSortUI also styles as the 综合 state.
     */
    private void onIntegrateClick(Void aVoid) {
        sortClickEvent("default");
    }

    /**
     * Does nothing when there is no current page or when the requested type is already active, so
     * repeated taps on the same button do not reload. Otherwise the type is stored on the page
     * before updateSortUI, because updateSortUI reads it back from the page. The page then reloads
     * with getData(true).
     */
    private void setCurrentSortType(String sortType) {
        if (getCurrentFragment() != null) {
            String currentSortType = getCurrentSortType();
            if (!currentSortType.equals(sortType)) {
                getCurrentFragment().setSortType(sortType);
                updateSortUI();
                getCurrentFragment().getData(true);
            }
        }
    }

    /**
     * Styles the three sort buttons from one sort type. The active one is dark 484848 and bold,
     * the others grey 999999 and regular. Price counts as active for either price direction. res
     * is the arrow drawable placed at the right of the price label.
     */
    private void setIntegrateSalesStates(String type, int res) {
        // integrate
        mTvIntegrate.setTextColor(ContextCompat.getColor(mActivity, "default".equals(type) ? R.color.fh_main_484848 : R.color.fh_main_999999));
        mTvIntegrate.setTypeface("default".equals(type) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // sales
        mTvSales.setTextColor(ContextCompat.getColor(mActivity, "total_sales_des".equals(type) ? R.color.fh_main_484848 : R.color.fh_main_999999));
        mTvSales.setTypeface("total_sales_des".equals(type) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // price
        boolean priceBl = "price_asc".equals(type) || "price_desc".equals(type);
        mTvPrice.setTextColor(ContextCompat.getColor(mActivity, priceBl ? R.color.fh_main_484848 : R.color.fh_main_999999));
        mTvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvPrice.setTypeface(priceBl ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void sortClickEvent(String sortType) {
        setCurrentSortType(sortType);
    }

    /**
     * Toggle rule: only an active price_asc turns into price_desc, and every other state,
     * including price_desc, goes to price_asc. Repeated price taps therefore alternate asc, desc,
     * asc, starting from ascending.
     */
    private void sortPriceClickEvent() {
        if ("price_asc".equals(getCurrentSortType())) {
            sortClickEvent("price_desc");
        } else {
            sortClickEvent("price_asc");
        }
    }

    /**
     * Passes keyword, hint and the selected page, or 0 if the pager is already unbound, so the
     * search screen can reopen on the same tab. It then finishes the host so these results are
     * left behind.
     */
    private void switchToSearchActivity() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("hint", hintText);
        intent.putExtra("tabIndex", viewPager == null ? 0 : viewPager.getCurrentItem());
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Picks the price arrow for the current type: normal for 综合 and sales, up for price_asc, down
     * for price_desc. Unknown types, including "", leave the bar as it is.
     */
    private void updateSortUI() {
        String currentSortType = getCurrentSortType();
        switch (currentSortType) {
            // 综合
            case "default":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_normal);
                break;
            // 销量降序
            case "total_sales_des":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_normal);
                break;
            // 价格升序
            case "price_asc":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_up);
                break;
            // 价格降序
            case "price_desc":
                setIntegrateSalesStates(currentSortType, R.drawable.fh_main_search_result_price_down);
                break;
        }
    }

    /**
     * Returns null before initFragments has built the list or when currentIndex is out of range.
     * For example, a list of two with index 2 gives null rather than an exception. Every caller
     * checks for null.
     */
    public SearchResultFragment getCurrentFragment() {
        try {
            if (fragmentList != null && fragmentList.size() > currentIndex) {
                return fragmentList.get(currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_search_result_container;
    }

    /**
     * 初始化Tab字体颜色和bold
     */
    public void initTabTextColor() {
        // Marks the selected tab dark 484848 and bold and the other grey 888888 and regular, using
        // currentIndex. Tabs without a view yet are skipped. The strip is made visible only after
        // styling, and any exception is printed and swallowed.
        try {
            if (smartTabLayout == null) {
                return;
            }
            for (int i = 0; i < 2; i++) {
                View v = smartTabLayout.getTabAt(i);
                if (v == null) {
                    continue;
                }
                TextView tv = (TextView) v.findViewById(R.id.syroRaTvSearchResultTab);

                if (i == currentIndex) {
                    tv.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_484848));
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tv.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_888888));
                    tv.setTypeface(Typeface.DEFAULT);
                }
            }
            smartTabLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binding must come first because every later step uses bound fields. Pages are built before
     * the tab layout that receives them, and the tabs are styled only once they exist.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        LogUtil.d(TAG + "keyword:" + keyword);
        // The start-search button is hidden because this screen never searches in place; tapping
        // the field leaves for SearchActivity instead.
        mTvSearchStart.setVisibility(View.GONE);
        initEditView();
        setStatusBarFix();
        initFragments();
        initSmartTabLayout();
        initTabTextColor();
        initListener();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * Arguments are read here, before initViews uses them. Missing strings default to "" and a
     * missing tabIndex to 0. Indices above 2 are reset to 0; for example, a tabIndex of 5 opens
     * page 0. Without a bundle, keyword stays null, which initEditView's emptiness check
     * tolerates.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword", "");
            hintText = bundle.getString("hint", "");
            currentIndex = bundle.getInt("tabIndex");
        }
        if (currentIndex > 2) {
            currentIndex = 0;
        }
    }

    /**
     * The unbinder exists only if initViews ran. After unbind, the bound view fields are null,
     * which is why the public view methods below check for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 展开AppBarLayout
     */
    public void setAppBarExpanded() {
        // Does nothing once the views are unbound or before they are bound.
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(true);
        }
    }

    /**
     * 设置statusbar color
     */
    public void setStatusBarFix() {
        // Delegates to the base class overload with the status bar placeholder view and the FAFAFA
        // colour.
        setStatusBarFix(mStatusBarFix, R.color.fh_main_FAFAFA,true);
    }

    /**
     * Tab自定义view
     */
    class TabViewProvider implements SmartTabLayout.TabProvider {
        /**
         * Created from mActivity when initSmartTabLayout runs, after the fragment is attached.
         */
        private LayoutInflater inflater;

        public TabViewProvider() {
            inflater = LayoutInflater.from(mActivity);
        }

        /**
         * Inflates one tab per position and labels it from tabName by that position, so 0 shows 淘宝
         * and 1 shows 京东. The TextView found here is the same id that initTabTextColor restyles
         * and the indicator measures.
         */
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View convertView = inflater.inflate(R.layout.fh_main_search_result_tab, container, false);
            TextView tv = (TextView) convertView.findViewById(R.id.syroRaTvSearchResultTab);
            tv.setText("" + tabName[position]);
            return convertView;
        }

    }

}
