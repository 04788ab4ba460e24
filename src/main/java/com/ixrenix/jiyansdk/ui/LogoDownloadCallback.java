package com.ixrenix.jiyansdk.ui;

public interface LogoDownloadCallback {
    void result(android.graphics.Bitmap bitmap);
}
