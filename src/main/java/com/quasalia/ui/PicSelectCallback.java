package com.quasalia.ui;

import com.quasalia.utils.DialogUtil;

/**
 * The avatar's source, picked from the list dialog: row 0 takes a photo, row 1 picks one from the gallery.
 */
class PicSelectCallback implements DialogUtil.OnListDialogItemClickListener {
    final MyInfoActivity activity;

    PicSelectCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListDialogItemClick(int position) {
        if (position == 0) {
            activity.openCamera();
        } else if (position == 1) {
            activity.openGallery();
        }
    }
}
