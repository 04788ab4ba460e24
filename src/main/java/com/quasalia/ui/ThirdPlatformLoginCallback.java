/*
 * Turns third-party login results into toasts on a TestSettingActivity, posting each through the
 * activity's mHandler so it runs on that handler's thread. On success the toast text depends on
 * the login type, and a shopping-cart fetch flag is then posted on the event bus. On failure only
 * an authorization-failed toast is shown.
 */
package com.quasalia.ui;

import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.utils.EventBusHelper2;
import com.talvotix.utils.ToastUtil;

class ThirdPlatformLoginCallback implements ThirdPartAppUtil.ThirdPlatformLoginCallBack {
    final TestSettingActivity activity;

    ThirdPlatformLoginCallback(final TestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(final int type) {
        this.activity.mHandler.post(() -> showAuthResultToast(type));
    }

    private void showAuthFailedToast() {
        ToastUtil.getInstance(((AbsFragmentActivity) this.activity).mContext).show("授权失败", 0);
    }

    @Override
    public void onLoginFailure(final int type) {
        this.activity.mHandler.post(() -> showAuthFailedToast());

    }

    private void showAuthResultToast(int type) {
        // Type 1 shows the authorized-successfully text, and any other type shows the
        // already-authorized text.
        if (type == 1) {
            ToastUtil.getInstance(((AbsFragmentActivity) this.activity).mContext).show("授权成功", 0);
        } else {
            ToastUtil.getInstance(((AbsFragmentActivity) this.activity).mContext).show("已授权", 0);
        }

        EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");
    }
}
