package com.oblatia.framework.ui.photo.listener;

/** Result of saving the bitmap at index in a list of bitmaps. */
public interface OnSaveBitmapListListener {
    void onSaveResult(boolean success, int index, String path);
}
