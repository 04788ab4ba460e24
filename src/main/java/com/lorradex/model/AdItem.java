package com.lorradex.model;

/** The ad that a tracked view shows: whether its clicks are blocked and whether it was clicked. */
public class AdItem {
    public volatile boolean clickBlocked;
    public volatile boolean clicked;

    public static boolean isClickBlocked(AdItem item) {
        return item != null && item.clickBlocked;
    }

    public static void markClicked(AdItem item) {
        if (item != null) {
            item.clicked = true;
        }
    }
}
