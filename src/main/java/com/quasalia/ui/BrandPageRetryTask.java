package com.quasalia.ui;

/** Offline, the next page is asked for again. */
class BrandPageRetryTask implements Runnable {
    private final BrandActivity activity;

    BrandPageRetryTask(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadPage(activity.pageNo + 1);
    }
}
