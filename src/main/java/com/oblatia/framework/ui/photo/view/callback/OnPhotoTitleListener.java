package com.oblatia.framework.ui.photo.view.callback;

/** Clicks on the picker title bar: back, and the title (its arrow) that opens the album list. */
public interface OnPhotoTitleListener {
    void onBackClick();

    void onArrowClick();

    default void onTitleClick() {
        onArrowClick();
    }
}
