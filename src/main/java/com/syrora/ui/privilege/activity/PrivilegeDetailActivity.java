/*
 * Hosts the privilege detail screen. The layout is set, a detail fragment built from three extras
 * (id, entrance and statics position) is put into the container, and back presses are handed to
 * that fragment.
 */
package com.syrora.ui.privilege.activity;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.privilege.fragment.PrivilegeDetailFragment;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

/**
 * TODO <福利汇详情>
 */
public class PrivilegeDetailActivity extends AbsAppCompatActivity {

    @ActivityProtocolExtra("id")
    String privilegeId;

    @ActivityProtocolExtra("entrance")
    int entrance;

    @ActivityProtocolExtra("statics_position")
    String staticsPosition;

    private PrivilegeDetailFragment privilegeDetailFragment;

    @Override
    protected void initializeViews() {

        privilegeDetailFragment = PrivilegeDetailFragment.newInstance(privilegeId, entrance, staticsPosition);
        // commitAllowingStateLoss commits even after the state has been saved, and in that case
        // the swap can be missing after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.flPrivilegeDetailContainer, privilegeDetailFragment).commitAllowingStateLoss();

    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_privilege_detail);
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, this method never finishes the activity itself; doBack decides
        // what back does.
        if (privilegeDetailFragment != null) {
            privilegeDetailFragment.doBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void prepareData() {

    }
}
