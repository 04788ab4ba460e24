package com.velmefen.seeyou.community.ui.util;

/** Whether the soft keyboard of the community send panel is up, as SendPanelManager last saw it. */
public class CommunityKeyboardUtils {
    private static volatile boolean keyboardShown;

    public static void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    public static boolean isKeyboardShown() {
        return keyboardShown;
    }

    public static boolean isKeyboardShowing() {
        return keyboardShown;
    }
}
