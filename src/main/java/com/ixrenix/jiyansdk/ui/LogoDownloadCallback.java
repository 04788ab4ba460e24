package com.ixrenix.jiyansdk.ui;

import android.graphics.Bitmap;

/** The logo that the host app downloaded for the login screen, or null. */
public interface LogoDownloadCallback {
    void result(Bitmap bitmap);
}
