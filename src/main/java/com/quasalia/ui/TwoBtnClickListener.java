/*
 * Two-button dialog listener bound to a TestSettingActivity; both its left and right clicks do
 * nothing.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogUtil;

class TwoBtnClickListener implements DialogUtil.OnTwoBtnClickListener {
    final TestSettingActivity activity;

    TwoBtnClickListener(final TestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onLeftClick() {
    }
}
