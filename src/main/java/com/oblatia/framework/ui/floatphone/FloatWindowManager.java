package com.oblatia.framework.ui.floatphone;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/** Shows a view in an overlay window of the system window manager, at a place and size, and takes it away. */
public class FloatWindowManager {
    private final WindowManager windowManager;

    public FloatWindowManager(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Adds the view, or moves it when it is showing already. */
    public void addView(View view, int x, int y, int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        if (view.getParent() != null) {
            windowManager.updateViewLayout(view, params);
        } else {
            windowManager.addView(view, params);
        }
    }

    public void removeView(View view) {
        windowManager.removeView(view);
    }
}
