package com.oblatia.framework.ui.photo.view.callback;

/** Told when the picker has started showing. */
public interface OnStartPickListener {
    void onStartPick();
}
