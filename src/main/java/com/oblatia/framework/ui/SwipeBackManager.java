package com.oblatia.framework.ui;

/**
 * Swipe-back by page name, under the name that the ad views use: isSwipeBack tells a page on the no-swipe list
 * (SwipeBackController), whose swipe-back the views leave alone.
 */
public class SwipeBackManager {
    private static final SwipeBackManager INSTANCE = new SwipeBackManager();

    public static SwipeBackManager getInstance() {
        return INSTANCE;
    }

    public boolean isSwipeBack(String page) {
        return SwipeBackController.getInstance().isDisableSwipe(page);
    }
}
