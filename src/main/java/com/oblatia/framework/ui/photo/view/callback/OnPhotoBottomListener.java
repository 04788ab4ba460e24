package com.oblatia.framework.ui.photo.view.callback;

/** Buttons of the picker bottom bar. */
public interface OnPhotoBottomListener {
    void onCommit();

    void onPreview();
}
