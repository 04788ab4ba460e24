package com.oblatia.framework.ui.photo.view.callback;

/** The confirm button of the camera/album bottom dialog was clicked. */
public interface OnPhotoCamaraAndPickAndBottomDialogCallBack {
    void onConfirm();
}
