package com.velmefen.seeyou.ui.publish.widget.keyboard;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Tells from a layout's measured heights when the soft keyboard opens or closes: the tallest
 * height seen is the layout without keyboard, and a height more than 100dp below it means the
 * keyboard is up.
 */
public class PublishConstants {
    private final int threshold;
    private int maxHeight;
    private boolean keyboardShown;

    public PublishConstants(Activity activity) {
        Resources resources = activity != null ? activity.getResources() : Resources.getSystem();
        threshold = (int) (100 * resources.getDisplayMetrics().density);
    }

    /** 1 when the keyboard has just opened, -1 when it has just closed, 0 when nothing changed. */
    public int measureKeyboardChange(int measuredHeight) {
        if (measuredHeight > maxHeight) {
            maxHeight = measuredHeight;
        }
        boolean shown = maxHeight - measuredHeight > threshold;
        if (shown == keyboardShown) {
            return 0;
        }
        keyboardShown = shown;
        return shown ? 1 : -1;
    }
}
