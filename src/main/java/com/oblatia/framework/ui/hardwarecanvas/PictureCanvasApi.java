/*
 * Records drawing into a Picture: each getCanvas starts a fresh recording at the stored size, and
 * buildBitmap ends that recording and renders it into a Bitmap.
 */
package com.oblatia.framework.ui.hardwarecanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

class PictureCanvasApi extends HardwareCanvasApi {

    private Picture picture;
    private Canvas canvas;

    PictureCanvasApi(int width, int height) {
        super(width, height);
    }

    @Override
    public Bitmap buildBitmap() {
        // Returns null when no recording was started or clean has dropped it.
        if(picture!=null){
            picture.endRecording();
            return Bitmap.createBitmap(picture);
        }
        return null;
    }

    @Override
    protected void clean() {
        picture= null;
        canvas = null;
    }

    @Override
    public Canvas getCanvas() {
        picture = new Picture();
        canvas = picture.beginRecording(width,height);
        return canvas;
    }
}
