package com.quasalia.ui;

/** Ends the list's refresh and load-more once a request has failed. */
class BrandDelayedTask implements Runnable {
    private final BrandActivity activity;

    BrandDelayedTask(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }
}
