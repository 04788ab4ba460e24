/*
 * Shows search results: extras from the intent give the keyword, hint and tab, and a
 * SearchResultContainerFragment built from them fills the result container. Unlike the search
 * page, each non-null new intent throws the current fragment away and builds a fresh one, so a
 * repeated search restarts from the new extras. initializeViews reads the fields prepareData
 * fills, so that method has to run before it for the extras to reach the fragment.
 */
package com.syrora.ui.search.activity;

import android.content.Intent;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.search.fragment.SearchResultContainerFragment;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * @Description 搜索结果页Activity
 */
public class SearchResultActivity extends AbsAppCompatActivity {
    private SearchResultContainerFragment searchResultFragment;

    @ActivityProtocolExtra("keyword")
    String keyword;
    @ActivityProtocolExtra("tabIndex")
    String hint;
    @ActivityProtocolExtra("hint")
    int tabIndex;
    String logTag = "SearchResultActivity==>";

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_search_result);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeViews() {
        searchResultFragment = SearchResultContainerFragment.newInstance(keyword, hint, tabIndex);
        getSupportFragmentManager().beginTransaction().replace(R.id.flSyroRaSearchResultContainer, searchResultFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
            if (searchResultFragment != null) {
                // The old fragment is removed in its own transaction before the replacement is
                // added. When no fragment exists yet, only the new one is attached.
                getSupportFragmentManager().beginTransaction().remove(searchResultFragment).commit();
            }
            searchResultFragment = SearchResultContainerFragment.newInstance(keyword, hint, tabIndex);
            getSupportFragmentManager().beginTransaction().replace(R.id.flSyroRaSearchResultContainer, searchResultFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        hint = intent.getStringExtra("hint");
        tabIndex = intent.getIntExtra("tabIndex", 0);
        // Tab indexes above 2 fall back to 0, the same clamp onNewIntent applies; for example 4
        // becomes 0.
        if (tabIndex > 2) {
            tabIndex = 0;
        }
        setShowAuthFailDialog(true);
    }
}
