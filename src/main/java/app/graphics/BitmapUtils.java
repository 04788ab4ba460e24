/*
 * Static helper mapping a CanvasRenderer and pixel width and height to a Bitmap.
 */
package app.graphics;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap renderToBitmap(CanvasRenderer r,int width,int height){
        return null;
    }
}
