package com.quasalia.ui;

/** The tapped share tip goes once its fade has played. */
class ShareTipClickTask implements Runnable {
    private final BrandActivity activity;

    ShareTipClickTask(BrandActivity activity) {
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
