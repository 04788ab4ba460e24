/*
 * Abstract base for the ad screens: it runs the parent activity setup, then passes -1 to
 * setCustomTitleBar on the inherited title bar.
 */
package com.quasalia.fhad.activity;

import android.os.Bundle;

import com.talvotix.base.QuasaliaCommonBaseActivity;

/**
 * 广告基类Activity
 */
public abstract class FhAdBaseActivity extends QuasaliaCommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarCommon.setCustomTitleBar(-1);
    }
}
