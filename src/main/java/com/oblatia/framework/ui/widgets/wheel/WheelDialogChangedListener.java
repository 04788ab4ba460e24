package com.oblatia.framework.ui.widgets.wheel;

/** The selection of a three-wheel dialog changed; gets each column's index. */
public interface WheelDialogChangedListener {
    void onChanged(int left, int center, int right);
}
