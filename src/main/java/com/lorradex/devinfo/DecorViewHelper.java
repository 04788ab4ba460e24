package com.lorradex.devinfo;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.touch.MotionRecorder;

/** Watches a resumed window's decor view: the down events that reach it are recorded. */
public final class DecorViewHelper {
    public static void handle(View decorView) {
        decorView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) MotionRecorder.record(event);
            return false;
        });
    }
}
