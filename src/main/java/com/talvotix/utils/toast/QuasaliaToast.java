package com.talvotix.utils.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** A toast with its own view, a duration in ms (long above 2 s) and a place on screen. */
public class QuasaliaToast {
    private final Toast mToast;

    public QuasaliaToast(Context context) {
        mToast = new Toast(context.getApplicationContext());
    }

    public void setView(View view) { mToast.setView(view); }

    public void setDuration(int millis) { mToast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT); }

    public void setGravity(int gravity, int xOffset, int yOffset) { mToast.setGravity(gravity, xOffset, yOffset); }

    public void show() { mToast.show(); }

    public void handleHide() { mToast.cancel(); }
}
