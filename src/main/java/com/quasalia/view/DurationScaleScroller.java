/*
 * Wraps Scroller so that every startScroll call has its duration multiplied by a settable factor,
 * which defaults to 1.0 and leaves durations unchanged.
 */
package com.quasalia.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller{

    private double durationScale = 1.0d;

    public DurationScaleScroller(Context context) {
        super(context);
    }

    public DurationScaleScroller(Context context, Interpolator interpolator){
        super(context,interpolator);
    }

    public void setDurationScale(double scale){
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int: 250 ms at scale 2.5 becomes 625 ms, and 251 ms at scale
        // 0.5 becomes 125 ms.
        super.startScroll(startX, startY, dx, dy, (int)(duration * durationScale));
    }
}
