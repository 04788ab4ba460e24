package com.lorradex.touch;

import android.view.MotionEvent;

/** Keeps a copy of the last down event that a tracker saw. */
public final class MotionRecorder {
    private static MotionEvent lastDown;

    public static synchronized void record(MotionEvent event) {
        if (lastDown != null) lastDown.recycle();
        lastDown = MotionEvent.obtain(event);
    }
}
