/*
 * Login callback for a TestSettingActivity: a successful login resets the activity's mTvAliInfo
 * label to the bare id prefix with no user data, and a failure does nothing.
 */
package com.quasalia.ui;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

class AliLoginResetCallback implements AlibcLoginCallback {
    final TestSettingActivity activity;

    AliLoginResetCallback(final TestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String userid, final String name) {
        this.activity.mTvAliInfo.setText("淘宝用户id:");
    }

    @Override
    public void onFailure(final int code, final String msg) {
    }
}
