package com.oblatia.framework.ui.photo.view.callback;

/** The back button of a picker view was clicked. */
public interface OnBackClickListener {
    void onBackClick();
}
