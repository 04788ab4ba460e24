/*
 * Hosts the task screen. It reads the jump type and tab name from the launch intent and hides the
 * standard title bar. It then puts a TaskMainFragment into the content container, or reuses the
 * one already there after the activity is recreated.
 */
package com.quasalia.task.newcommon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quasalia.task.R;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

public class TaskMainActivity extends QuasaliaCommonBaseActivity {

    @ActivityProtocolExtra("jumpType")
    private int jumpType;
    @ActivityProtocolExtra("tab_name")
    private String tabName;

    private TaskMainFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initFragment();
        configGuessSearch();
    }

    /**
     * Reads the intent extras directly; a missing jumpType becomes 0 and a missing tab_name
     * becomes null, and both are passed to the fragment unchanged.
     */
    private void initFragment() {
        Intent intent = getIntent();
        if (intent != null) {
           jumpType = intent.getIntExtra("jumpType", 0);
           tabName = intent.getStringExtra("tab_name");
        }
        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one here would stack a second fragment in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof TaskMainFragment) {
            fragment = (TaskMainFragment) getSupportFragmentManager().findFragmentById(R.id.contentView);
            return;
        }
        fragment = TaskMainFragment.newInstance(jumpType, tabName);
        // Uses commitAllowingStateLoss, so the add still goes through if state has already been
        // saved, at the risk of losing it on a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView, fragment).commitAllowingStateLoss();
    }

    private void initTitle() {
       getTitleBar().setCustomTitleBar(-1);
    }

    private void configGuessSearch() {

    }
}
