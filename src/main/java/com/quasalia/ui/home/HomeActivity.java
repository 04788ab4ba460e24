/*
 * Hosts the home screen: the base activity's hooks inflate activity_home and bind views with
 * ButterKnife, then place a new HomeContainerFragment in the container frame, and onDestroy
 * releases the binding.
 */
package com.quasalia.ui.home;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;

public class HomeActivity extends AbsAppCompatActivity {
    private Unbinder bind;

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        HomeContainerFragment homeContainerFragment = new HomeContainerFragment();
        // commitAllowingStateLoss does not throw if this runs after the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.mFlHomeContainer, homeContainerFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void prepareData() {

    }
}
