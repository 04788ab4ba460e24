package com.brivirix.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView whose background and text are clipped to rounded corners; the radius is given in dp (0 = square). */
public class RoundTextView extends AppCompatTextView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private float radiusPx;

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radiusDp) {
        radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radiusPx <= 0) {
            super.draw(canvas);
            return;
        }
        clip.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(rect, radiusPx, radiusPx, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
