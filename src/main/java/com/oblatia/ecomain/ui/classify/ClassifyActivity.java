/*
 * Hosts the category page as a single ClassifyFragment kept under a fixed tag in
 * classify_container. Creation records an entry event and attaches that fragment unless the
 * fragment manager already holds one. Destruction records an exit event, and back presses run the
 * default handling before calling the fragment's onClose.
 */
package com.oblatia.ecomain.ui.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

/**
 * 分类页面，承载 ClassifyFragment
 */
public class ClassifyActivity extends EcoBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsManager.getInstance().recordEvent("005000000");
        titleBarCommon.setCustomTitleBar(-1);
        boolean needToAddFragment = true;
        // After the activity is recreated, the fragment manager restores fragments by tag, so
        // looking this one up first keeps a second copy from being added on top.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_main_calssify_tag");
        if (fragment instanceof ClassifyFragment) {
            needToAddFragment = false;
        } else {
            fragment = new ClassifyFragment();
        }
        if (needToAddFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.classify_container, fragment, "fragment_main_calssify_tag");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatisticsManager.getInstance().recordExit("005");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same tag as in onCreate; instanceof is false for null, so when no fragment is found
        // nothing is closed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_main_calssify_tag");
        if (fragment instanceof ClassifyFragment) {
            ((ClassifyFragment) fragment).onClose();
        }
    }
}
