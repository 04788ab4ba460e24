package com.oblatia.framework.ui.bitmap.cache;

import android.graphics.Bitmap;

/** Result of ImageCacheManager.loadBitmap: the bitmap from memory, disk or network, or a failure. */
public interface BitmapLoadListener {
    void onLoaded(Bitmap bitmap);

    void onFailed();
}
