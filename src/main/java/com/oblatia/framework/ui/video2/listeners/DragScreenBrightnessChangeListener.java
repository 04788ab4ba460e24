package com.oblatia.framework.ui.video2.listeners;

/** Told the new window brightness (0 to 1) after a drag on the video changed it. */
public interface DragScreenBrightnessChangeListener {
    void onScreenBrightnessChange(float brightness);
}
