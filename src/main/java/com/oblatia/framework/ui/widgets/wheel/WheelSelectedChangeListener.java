package com.oblatia.framework.ui.widgets.wheel;

/** A column of a linked three-wheel picker changed; gets the labels now shown in each column. */
public interface WheelSelectedChangeListener {
    void onSelectedChange(String left, String center, String right);
}
