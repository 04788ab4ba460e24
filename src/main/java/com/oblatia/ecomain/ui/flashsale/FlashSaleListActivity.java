/*
 * Hosts the flash-sale screen by adding one FlashSaleMainFragment to the container, passing it the
 * saved state or intent extras with the title bar turned on.
 */
package com.oblatia.ecomain.ui.flashsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.ui.EcoBaseActivity;

/**
 * 抢购列表 Activity
 */
public class FlashSaleListActivity extends EcoBaseActivity {

    public static Intent getIntent(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FlashSaleListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash_sale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //自定义 titlbar layout
        titleBarCommon.setCustomTitleBar(-1);
        setSwipeBackEnable(false);
        addMainFragment(savedInstanceState);
    }

    /**
     * The tag lookup stops a second main fragment from being added when the system restores the
     * activity along with its fragments.
     */
    private void addMainFragment(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FlashSaleMainFragment.TAG);
        if (fragment == null) {
            // Saved state is used first, then the intent extras, then an empty bundle, so
            // putBoolean below always has a bundle to write to.
            Bundle bundle = savedInstanceState != null ? savedInstanceState
                    : getIntent() != null ? getIntent().getExtras() : null;
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("is_show_title_bar", true);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, FlashSaleMainFragment.newInstance(bundle, true), FlashSaleMainFragment.TAG);
            // Unlike commit(), this does not throw if called after the activity state has been
            // saved, but the transaction may then be lost.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
