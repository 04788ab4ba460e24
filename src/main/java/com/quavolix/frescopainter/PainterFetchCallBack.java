package com.quavolix.frescopainter;

import android.graphics.Bitmap;

/**
 * The result of fetching the bitmap that painter options describe.
 */
public interface PainterFetchCallBack {
    void onFetched(PainterOptions params, Bitmap bitmap);

    void onFailure(PainterOptions params, Throwable t);
}
