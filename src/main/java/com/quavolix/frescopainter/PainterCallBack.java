package com.quavolix.frescopainter;

import android.graphics.Bitmap;

/**
 * The result of a bitmap load. The bitmap handed over is the caller's own copy.
 */
public interface PainterCallBack {
    void onSuccess(String url, Bitmap bitmap);

    void onProgress(String url, int current, int total);

    void onFailure(String url, Throwable t);
}
