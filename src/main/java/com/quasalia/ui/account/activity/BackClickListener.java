/*
 * Finishes the UserSetActivity passed to the constructor on any click of the view this listener is
 * attached to.
 */
package com.quasalia.ui.account.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final UserSetActivity hostActivity;

    BackClickListener(UserSetActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        hostActivity.finish();
    }
}
