/*
 * Retries the first-page load when the placeholder is tapped, passing true so the loading state
 * shows again while no data has loaded.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    RetryClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.loadData(true);
    }
}
