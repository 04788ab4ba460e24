/*
 * Holds a PopupWindow together with the anchor view and the x and y offsets to show it at, as a
 * plain mutable holder with no checks; its fields stay null or 0 until they are set.
 */
package com.quasalia.ui.task;

import android.view.View;
import android.widget.PopupWindow;

public class TaskPopupInfo {
    private PopupWindow popupWindow;
    private View anchorView;
    private int xOffset;
    private int yOffset;

    public View getAnchorView() {
        return anchorView;
    }

    public int getYOffset() {
        return yOffset;
    }

    public int getXOffset() {
        return xOffset;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
