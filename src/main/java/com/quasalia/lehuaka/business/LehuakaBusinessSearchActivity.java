/*
 * Full-screen host for the store search fragment: it hides the common title bar, restyles the
 * status bar, and keeps searchFragment pointing at the one fragment in contentView. On first
 * creation it adds a new fragment. After a recreation it only looks up the fragment that the
 * fragment manager restored.
 */
package com.quasalia.lehuaka.business;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quasalia.lehuaka.LhkController;
import com.quasalia.lehuaka.business.fragment.LehuakaSearchStoreFragment;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.syrora.R;

public class LehuakaBusinessSearchActivity extends QuasaliaCommonBaseActivity {
    private LehuakaSearchStoreFragment searchFragment; //搜索页面
    @Override
    protected int getLayoutId() {
        return R.layout.fh_main_activity_search_store;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LhkController.Companion.getInstance().applyStatusBarStyle(this,false);
        titleBarCommon.setVisibility(View.GONE);
        // On recreation the fragment manager has already restored the fragment into contentView,
        // so adding a new one here would put two search pages in the same container; the code only
        // re-reads the reference.
        if (savedInstanceState != null) {
            // The cast assumes that contentView holds this fragment type, which holds as long as
            // only the branch below ever fills it.
            searchFragment = (LehuakaSearchStoreFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.contentView);
            return;
        }
        searchFragment = LehuakaSearchStoreFragment.Companion.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.contentView, searchFragment)
                .commitAllowingStateLoss();
    }
}
