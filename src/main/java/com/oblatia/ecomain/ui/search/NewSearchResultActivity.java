/*
 * Hosts the search result screen. onCreate adds one NewSearchResultFragment under a fixed tag
 * unless a restored one already exists. Redelivered intents are forwarded to that fragment, and a
 * back press notifies it through onClose.
 */
package com.oblatia.ecomain.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

/**
 * 搜索结果页
 */
public class NewSearchResultActivity extends EcoBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_search_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBarCommon.setCustomTitleBar(-1);
        // With no background drawable, the window paints nothing beneath the layout.
        getWindow().setBackgroundDrawable(null);

        //避免Fragment重建问题
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("new_search_result_tag");
        // Stays false when a restored fragment was found, so the transaction below only runs for a
        // fresh instance.
        boolean isAdd = false;
        if (fragment instanceof NewSearchResultFragment) {
            fragment = (NewSearchResultFragment) fragment;
        } else {
            fragment = new NewSearchResultFragment();
            isAdd = true;
        }

        if (isAdd) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.seach_result_container, fragment, "new_search_result_tag");
            // Unlike the home screen's commitNow, this commit runs later with the pending
            // transactions.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("new_search_result_tag");
        if (fragment instanceof NewSearchResultFragment) {
            ((NewSearchResultFragment) fragment).onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before onClose, and onClose is still called afterwards.
        super.onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("new_search_result_tag");
        if (fragment instanceof NewSearchResultFragment) {
            ((NewSearchResultFragment) fragment).onClose();
        }
    }
}
