package com.quasalia.ui;

/** Offline, the first page is asked for again. */
class BrandRetryTask implements Runnable {
    private final BrandActivity activity;

    BrandRetryTask(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadBrandData();
    }
}
