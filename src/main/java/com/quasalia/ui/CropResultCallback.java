package com.quasalia.ui;

/**
 * The cropped avatar goes up to the server; a retry takes the picture again from where it came.
 */
class CropResultCallback implements ClipImageActivity.OnClipListener {
    final MyInfoActivity activity;

    CropResultCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClipSuccess(String uri) {
        activity.uploadAvatar(uri);
    }

    @Override
    public void onRetry(ClipImageActivity.RetryFrom from) {
        if (from == ClipImageActivity.RetryFrom.ALBUM) {
            activity.openGallery();
        } else {
            activity.openCamera();
        }
    }

    @Override
    public void onCancle() {
    }
}
