/*
 * Hosts SearchStoreFragment. The activity sets a layout that contains R.id.contentView, and
 * initializeViews then creates the fragment and adds it into that container.
 */
package com.syrora.ui.searchstore.activity;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.searchstore.fragment.SearchStoreFragment;

public class SearchStoreActivity extends AbsAppCompatActivity {
    private SearchStoreFragment searchStoreFragment;
    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_search_store);

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        searchStoreFragment = SearchStoreFragment.newInstance();
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView,searchStoreFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }
}
