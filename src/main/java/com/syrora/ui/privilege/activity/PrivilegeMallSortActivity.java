/*
 * Shows a mall category list by putting a sort fragment, created from the class id and class name
 * extras, into its container. Back presses go to that fragment. Every touch is reported to the
 * touch-statistics manager and to the analytics agent before normal dispatch.
 */
package com.syrora.ui.privilege.activity;

import android.view.MotionEvent;

import com.talvotix.base.AbsAppCompatActivity;
import com.syrora.R;
import com.syrora.ui.privilege.fragment.PrivilegeMallSortFragment;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.framework.ui.touchstatics.TouchStaticsManager;

/**
 * TODO <商城品类列表>
 */
public class PrivilegeMallSortActivity extends AbsAppCompatActivity {

    @ActivityProtocolExtra("ks_class_id")
    String ksClassId;

    @ActivityProtocolExtra("ks_class_name")
    String ksClassName;

    private PrivilegeMallSortFragment sortFragment;

    @Override
    protected void initializeViews() {

        sortFragment = PrivilegeMallSortFragment.newInstance(ksClassId, ksClassName);
        // Using replace keeps at most one sort fragment in the container if the views are set up
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.flPrivilegeSortContainer, sortFragment).commitAllowingStateLoss();

    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_privilege_sort);
    }

    @Override
    public void onBackPressed() {
        // While the fragment exists, doBack alone decides whether the screen closes.
        if (sortFragment != null) {
            sortFragment.doBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void prepareData() {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception from the reporting calls or from normal dispatch is caught here. The event
        // then counts as not consumed, so the failure does not reach the caller.
        try {
            TouchStaticsManager.getInstance().handleTouchEvent(this, ev);
            QuavolixBiAgent.updateTouchTime();
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            return false;
        }

    }
}
