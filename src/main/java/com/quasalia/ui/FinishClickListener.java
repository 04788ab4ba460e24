/*
 * Click listener that closes the given SettingActivity whenever the view it is attached to is
 * tapped.
 */
package com.quasalia.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SettingActivity activity;

    FinishClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
