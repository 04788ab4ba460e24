package com.quasalia.ui;

/** The share tip goes once its fade has played, the share menu being open. */
class TopBarShareTask implements Runnable {
    private final BrandActivity activity;

    TopBarShareTask(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.shareTipView.setVisibility(android.view.View.GONE);
    }
}
