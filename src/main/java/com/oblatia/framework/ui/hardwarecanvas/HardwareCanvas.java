/*
 * Picks a canvas backend lazily on the first getCanvas: a Picture recorder on API 28 and above,
 * the Oreo backend on API 26 and 27, and a RuntimeException below that. buildBitmap and clean
 * delegate to that backend, so getCanvas must come first.
 */
package com.oblatia.framework.ui.hardwarecanvas;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

/**
 * 硬件加速的画布 如果手机android 8.0在HardwareCanvasApi基础上进行适配，如果手机android28则用Picture实现一份
 */
@TargetApi(Build.VERSION_CODES.O)
public class HardwareCanvas {


    private HardwareCanvasApi api;


    private void createApi(int width,int height){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){ //android 28及以上用picture实现
            api = new PictureCanvasApi(width,height);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){//android 8.0用hardwareCanvasApi实现
            api = new OreoHardwareCanvasApi(width, height);
        }else {
           throw new RuntimeException();
        }
    }

    public Bitmap buildBitmap() {
        return api.buildBitmap();
    }

    public void clean() {
        if(api!=null){
            api.clean();
            api = null;
        }
    }

    /**
     * The size is used only when no backend exists, so a later call with another size keeps the
     * first size until clean drops the backend.
     */
    public Canvas getCanvas(int width,int height) {
        if(api==null){
            createApi(width,height);
        }
        return api.getCanvas();
    }
}
