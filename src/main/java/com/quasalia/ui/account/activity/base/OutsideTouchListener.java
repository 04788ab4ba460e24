/*
 * Hides the keyboard 100 ms after a touch on the activity's outside view, matched by id, and
 * returns false, so the touch still gets its normal handling.
 */
package com.quasalia.ui.account.activity.base;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final BaseLoginActivity activity;

    OutsideTouchListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getOutSideView() != null && activity.getOutSideView().getId() == v.getId()) {
            new Handler().postDelayed(new HideKeyboardRunnable(this, v), 100);
        }
        return false;
    }

}
