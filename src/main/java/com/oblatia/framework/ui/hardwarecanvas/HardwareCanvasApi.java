/*
 * Base for the canvas backends, storing the fixed width and height given at construction; each
 * subclass supplies the recording canvas, the finished bitmap and the cleanup.
 */
package com.oblatia.framework.ui.hardwarecanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;

abstract class HardwareCanvasApi {
    protected  int width;
    protected  int height;

    protected HardwareCanvasApi(int width,int height){
        this.width  =width;
        this.height = height;
    }

    /**
     * 每次getCanvas后，都需要调用clean
     */
    protected abstract void clean();

    protected abstract Canvas getCanvas();

    protected abstract Bitmap buildBitmap();
}
