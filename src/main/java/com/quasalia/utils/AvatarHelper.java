package com.quasalia.utils;

import android.app.Activity;
import android.widget.ImageView;

/** The user page's avatar: picked from the camera or album, cropped and uploaded as UploadPictureUtil does. */
public class AvatarHelper extends UploadPictureUtil {

    public AvatarHelper(Activity activity, ImageView avatarView) {
        super(activity, avatarView);
    }

    public void showPicker() {
        showPickDialog();
    }
}
