package com.oblatia.framework.ui.hardwarecanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Android 8: draws into a bitmap of width x height and hands it out as a hardware bitmap. */
class OreoHardwareCanvasApi extends HardwareCanvasApi {

    private Bitmap bitmap;

    OreoHardwareCanvasApi(int width, int height) {
        super(width, height);
    }

    @Override
    public Bitmap buildBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.HARDWARE, false);
    }

    @Override
    protected void clean() {
        bitmap = null;
    }

    @Override
    public Canvas getCanvas() {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return new Canvas(bitmap);
    }
}
