package com.quasalia.ui.my.controller;

import android.view.View;

import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.utils.ga.model.HomeGaModel;

/**
 * The guide to the quick-return entry on the my tab: shown once per user, beside the entry, when
 * the dialog queue gives it its turn (level 5), at most once a login.
 */
public class ZmJsfGuideController {

    /** The guide's level in the dialog queue. */
    static final int LEVER = 5;
    private static final ZmJsfGuideController INSTANCE = new ZmJsfGuideController();
    /** The Kotlin-style entry: ZmJsfGuideController.Companion. */
    public static final Companion Companion = new Companion();

    /** Whether the guide was queued since the last login. */
    private boolean queued;

    public static final class Companion {
        public ZmJsfGuideController getInstance() {
            return INSTANCE;
        }

        /** A login sets this back to false, so the new user's guide may be queued. */
        public void updateGuideState(boolean queued) {
            INSTANCE.queued = queued;
        }

        public HomeGaModel buildGaParams(String type) {
            HomeGaModel model = new HomeGaModel();
            model.setType(type);
            return model;
        }
    }

    /** Queues the guide beside the entry when the entry shows and the user has not seen it. */
    public void showGuide(View anchor) {
        if (queued || anchor == null || anchor.getVisibility() != View.VISIBLE
                || !FhSharePreEx.Companion.getInstance().isNeedShowZmJsfGuide()) {
            return;
        }
        queued = true;
        new ZmJsfGuideViewHelper(anchor);
        DialogManager.getInstance().addDialogTask(null, LEVER);
        DialogManager.getInstance().countDown();
    }
}
