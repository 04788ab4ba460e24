package com.oblatia.framework.ui.photo.view.callback;

/** The camera item of the picker grid was clicked. */
public interface OnTakePhotoClickListener {
    void onTakePhotoClick();
}
