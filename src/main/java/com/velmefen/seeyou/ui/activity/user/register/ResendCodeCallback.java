/*
 * Restarts the activity's resend countdown when sending succeeds, casting the task result to an
 * Integer number of seconds.
 */
package com.velmefen.seeyou.ui.activity.user.register;

import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;

class ResendCodeCallback extends TaskCallback {
    final RegisterPhoneCodeActivity activity;

    ResendCodeCallback(RegisterPhoneCodeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(Object result) {
        int expire = (Integer) result;
        activity.startCountdown(expire);
    }
}
