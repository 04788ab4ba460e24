package com.oblatia.framework.ui.photo.view.callback;

/** Reports the bottom sheet state (BottomSheetBehavior STATE_* values). */
public interface OnBottomStateChangeListener {
    int getState();

    default int getBottomState() {
        return getState();
    }
}
