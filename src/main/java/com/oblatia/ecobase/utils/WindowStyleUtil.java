package com.oblatia.ecobase.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

/** Makes an activity's window a dialog at the bottom of the screen over a clear background. */
public class WindowStyleUtil {
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
