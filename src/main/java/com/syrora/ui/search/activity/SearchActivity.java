/*
 * Hosts the search page: reads keyword, hint and tab index from the launching intent, puts a
 * SearchFragment built from them into the container, and feeds later intents into that same
 * fragment. initializeViews builds the fragment from the fields prepareData reads from the intent,
 * so those values reach it only if prepareData runs first.
 */
package com.syrora.ui.search.activity;

import android.content.Intent;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.search.fragment.SearchFragment;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * @Description 搜索页Activity
 */
public class SearchActivity extends AbsAppCompatActivity {
    private SearchFragment searchFragment;

    @ActivityProtocolExtra("keyword")
    String keyword;
    @ActivityProtocolExtra("hint")
    String hint;
    @ActivityProtocolExtra("tabIndex")
    int tabIndex;
    String logTag = "SearchActivity==>";

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_search);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeViews() {
        searchFragment = SearchFragment.newInstance(keyword, hint, tabIndex);
        getSupportFragmentManager().beginTransaction().replace(R.id.flSyroRaSearchContainer, searchFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fields are updated on every non-null new intent, but the shown fragment is refreshed
        // only when the keyword is non-empty. With an empty keyword the page keeps its current
        // text and tab.
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
            hint = intent.getStringExtra("hint");
            tabIndex = intent.getIntExtra("tabIndex", 0);
            if (tabIndex > 2) {
                tabIndex = 0;
            }
            LogUtil.d(logTag + "keyword:" + keyword);
            LogUtil.d(logTag + "hintText:" + hint);
            LogUtil.d(logTag + "tabIndex:" + tabIndex);
            if (EmptyCheckUtil.isNotEmpty(keyword)) {
                if (searchFragment != null) {
                    searchFragment.resetEditText(keyword, hint, tabIndex);
                }
            }
        }
    }

    @Override
    protected void prepareData() {
        keyword = getIntent().getStringExtra("keyword");
        hint = getIntent().getStringExtra("hint");
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // Only indexes above 2 are reset, so an incoming 3 becomes tab 0, the same clamp
        // onNewIntent applies.
        if (tabIndex > 2) {
            tabIndex = 0;
        }
    }

}
