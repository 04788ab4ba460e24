package com.oblatia.framework.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A download button whose background fills from the left as the download progresses (0 to 100). */
public class DownLoadScheduleView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DownLoadScheduleView(Context context) {
        this(context, null);
    }

    public DownLoadScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FF4D88);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The whole percent, as the ad download bars read it. */
    public int getDownloadProgress() {
        return (int) progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
