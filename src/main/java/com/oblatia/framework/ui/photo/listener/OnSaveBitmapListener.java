package com.oblatia.framework.ui.photo.listener;

/** Result of saving one bitmap: the saved file path, or null when it failed. */
public interface OnSaveBitmapListener {
    void onSaveResult(boolean success, String path);
}
