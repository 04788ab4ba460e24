package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The opening ad's skip key with its countdown: it shows the seconds left that the ad's timer sets from its
 * own thread (setmCount), beside the word that skips.
 */
public class TimerTextView extends TextView {
    private volatile String mCount;

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The seconds left; callable from any thread. */
    public void setmCount(String count) {
        mCount = count;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String count = mCount;
        if (count == null) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(count + "s 跳过", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
