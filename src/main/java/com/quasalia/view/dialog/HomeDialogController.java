package com.quasalia.view.dialog;

/**
 * Whether the home screen's dialogs are due: set on a first launch and after an update.
 */
public class HomeDialogController {

    private static final HomeDialogController INSTANCE = new HomeDialogController();
    /** The Kotlin-style entry: HomeDialogController.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public HomeDialogController getInstance() {
            return INSTANCE;
        }
    }

    private boolean needShow;

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }
}
