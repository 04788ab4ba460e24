package com.quavolix.crsdk.manager;

import android.content.Context;

/**
 * The ads of the photo album page.
 */
public class PhotoAlbumAdManager extends BaseManager {

    public PhotoAlbumAdManager(Context context) {
        super(context);
    }
}
