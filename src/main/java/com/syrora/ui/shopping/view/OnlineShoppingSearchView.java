/*
 * Shows a search bar that, when tapped, opens a search page through a scheme URI whose single
 * query value is a Base64-encoded JSON parameter map. The host calls initData with the platform
 * type and configSearchText with the hint text. openSearchPage reads both fields, picks its map
 * keys and scheme from the AppUtils app checks, opens the path, then reports statistics. A tap on
 * the bar and a tap on the search button both go through openSearchPage and differ only in which
 * event is reported.
 */
package com.syrora.ui.shopping.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.StringUtils;
import com.syrora.R;
import com.syrora.ui.search.constants.SearchGaController;
import com.syrora.utils.StatisticsEvents;
import com.jakewharton.rxbinding.view.RxView;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网购-搜索
 */
public class OnlineShoppingSearchView extends RelativeLayout{

    @BindView(R.id.searchContentLayout)
    ConstraintLayout searchContentLayout;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Shown in tvHint and sent as the display keyword or the hint; it stays null until
     * configSearchText runs.
     */
    private String searchText;
    //1:淘宝  2:京东
    private int platformType;

    public OnlineShoppingSearchView(Context context) {
        super(context);
        initView();
    }

    public OnlineShoppingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OnlineShoppingSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflates the layout into this view and binds the annotated fields; it must run before
        // bindClickListeners, which reads searchContentLayout and tvSearch.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.fh_main_fragment_online_shopping_search_view, this));
        bindClickListeners();
    }


    private void bindClickListeners() {
        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // opens the page once.
        RxView.clicks(searchContentLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onSearchContentClick);
        RxView.clicks(tvSearch).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onSearchButtonClick);
    }


    private void onSearchContentClick(Void v) {
        openSearchPage(false);
    }


    private void onSearchButtonClick(Void v) {
        openSearchPage(true);
    }


    private void openSearchPage(boolean isClick) {
        boolean isAppSheep = AppUtils.isSheepOnlineApp();
        Map<String, Object> map = new HashMap<>();
        map.put("keyword","");
        if (isAppSheep) {
            map.put("display_keyword", searchText);
            // Platform 1 gives mall_type 3; any other value, including the unset 0 before
            // initData, gives 2.
            map.put("mall_type", platformType == 1 ? 3 : 2);
        } else {
            // Platform 1 gives tabIndex 0, and every other value gives 1.
            map.put("tabIndex", platformType == 1 ? 0 : 1);
            map.put("hint", searchText);
        }
        String scheme;
        // The quasalia check runs first, so it wins over the sheep check when both are true.
        if (AppUtils.isQuasaliaApp()) {
            scheme = "quasalia:///native/searchTransfer";
        } else if (isAppSheep) {
            scheme = "oblatia:///sale/search";
        } else {
            scheme = "xiyou:///search";
        }

        // The map is serialized with fastjson, encoded by StringUtils.getBase64 and appended as
        // params, so the target page must decode Base64 before it parses the JSON.
        scheme = scheme +
                "?params=" +
                StringUtils.getBase64(JSON.toJSONString(map));

        QuavolixDilutions.getInstance().openPath(scheme);
        // Tracking runs after openPath returns, so the reported event follows the navigation call.
        trackSearchEvent(isClick);
    }


    private void trackSearchEvent(boolean isClick) {
        // isClick is true only for the search button, which reports the second event variant.
        if (isClick) {
            StatisticsEvents.clickTequanMallSearch2(platformType);
        } else {
            StatisticsEvents.clickTequanMallSearch(platformType);
        }
        // Reported for both kinds of tap, after the platform-specific event.
        SearchGaController.Companion.getInstanceLazy().reportClickSearchDefault();
    }


    public void setSearchBtnText(String text) {
        tvSearch.setText(text);
    }


    /**
     * Updates the stored text and the visible hint together, so what the user sees is what the
     * next tap sends.
     */
    public void configSearchText(String text) {
        this.searchText = text;
        tvHint.setText(text);
    }


    /**
     * Stores the platform for later taps and picks the button background: 2 gets the jd drawable
     * and any other value gets the tb one. Call this before the user can tap, so the params carry
     * the right platform.
     */
    public void initData(int platformType) {
        this.platformType = platformType;
        if (platformType != 2) {
            tvSearch.setBackgroundResource(R.drawable.fh_main_online_shopping_search_button_tb);
        } else {
            tvSearch.setBackgroundResource(R.drawable.fh_main_online_shopping_search_button_jd);
        }
    }
}
