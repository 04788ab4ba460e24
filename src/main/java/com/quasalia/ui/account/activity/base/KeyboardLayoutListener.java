/*
 * Forwards each global layout pass of the content view to a delayed keyboard check.
 */
package com.quasalia.ui.account.activity.base;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseInputMethonActivity activity;
    final View view;

    KeyboardLayoutListener(BaseInputMethonActivity activity,View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Waits 100 ms so the visible frame can settle. Every layout pass posts its own check.
        view.postDelayed(new KeyboardStateCheck(this), 100);
    }
}
