/*
 * Hosts a single SecondaryClassificationFragment under the tag secondary_classification_tag and
 * reports page entry and exit to StatisticsManager. onCreate reuses a fragment the FragmentManager
 * already holds under that tag, such as one restored after recreation. Otherwise it creates a
 * fragment, passes it the launching intent's extras and adds it to the container. onBackPressed
 * runs the default back handling first and then calls the fragment's onClose.
 */
package com.oblatia.ecomain.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

public class SecondaryClassificationActivity extends EcoBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secondary_classification;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10879, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            titleBarCommon.setCustomTitleBar(-1);

            StatisticsManager.getInstance().enterPage("024000000");

            Fragment tempFragment = getSupportFragmentManager().findFragmentByTag("secondary_classification_tag");
            SecondaryClassificationFragment newFragment;
            boolean needAdd = false;
            if (tempFragment instanceof SecondaryClassificationFragment) {
                newFragment = (SecondaryClassificationFragment) tempFragment;
            } else {
                newFragment = new SecondaryClassificationFragment();
                needAdd = true;
            }

            // Only a newly created fragment gets the intent extras; a found fragment is not given
            // them again.
            if (needAdd) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
                newFragment.setArgs(bundle);

                fragmentTransaction.add(R.id.secondary_classification_container, newFragment, "secondary_classification_tag");
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // at the cost of the add possibly not being kept in that saved state.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10880, new Class[0], Void.TYPE).isSupported) {
            // super runs first, so onClose is called after the default back handling.
            super.onBackPressed();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("secondary_classification_tag");
            if (fragment instanceof SecondaryClassificationFragment) {
                ((SecondaryClassificationFragment) fragment).onClose();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10881, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            // Only reports page entry again; the new intent is not passed to the fragment.
            StatisticsManager.getInstance().enterPage("024000000");
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10882, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            StatisticsManager.getInstance().exitPage("024");
        }
    }
}
