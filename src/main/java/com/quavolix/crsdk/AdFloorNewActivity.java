package com.quavolix.crsdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.quavolix.crsdk.view.tworefresh.HomeActivitiesFragment;
import com.quavolix.crsdk.view.tworefresh.SecondFloorHelper;

/**
 * The home's second floor as a page of its own (when it does not open over the home page): it shows the floor
 * (HomeActivitiesFragment) and closes with it. "preload_ad" tells whether the floor's cover was loaded already.
 */
public class AdFloorNewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager manager = getSupportFragmentManager();
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, android.support.v4.app.Fragment f) {
                if (f instanceof HomeActivitiesFragment) finish();
            }
        }, false);
        if (savedInstanceState == null) {
            HomeActivitiesFragment.showFragment(manager, SecondFloorHelper.newInstance().getADOpenUrl(this));
        }
    }
}
