package com.quasalia.common;

/**
 * Click statistics under the name the my page uses: StatsTracker records them.
 */
public class ClickTracker extends StatsTracker {
    /** The my page's taps are click actions. */
    public static final String MODULE_MY = clickAction;

    public static void trackClick(String action, String itemId, String position, String label) {
        recordLabelEvent(action, itemId, position, label);
    }

    public static void trackPage(String action, String position, String label) {
        trackSimpleWithLabel(action, position, label);
    }
}
