/*
 * Receives the Taobao bind result from BindTbCallBack and only logs it under the activity's TAG;
 * no activity state is changed.
 */
package com.quasalia.ui;

import com.talvotix.callback.BindTbCallBack;
import com.library.util.LogUtil;

class BindTbResultCallback implements BindTbCallBack {
    final TestSettingActivity activity;

    BindTbResultCallback(final TestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean bindTb) {
        LogUtil.d(this.activity.TAG + "==>showTbAuthDialog bindTb:" + bindTb);
    }
}
