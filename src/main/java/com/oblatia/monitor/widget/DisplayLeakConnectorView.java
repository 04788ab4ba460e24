package com.oblatia.monitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The left edge of a row in a chain of rows: a vertical line with a dot; the first row's line starts at the
 * dot, the last row's ends there, the rows between run through, and a help row shows a ring alone.
 */
public class DisplayLeakConnectorView extends View {
    public enum Type {HELP, START_LAST_REACHABLE, NODE_UNKNOWN, END_FIRST_UNREACHABLE}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Type type = Type.NODE_UNKNOWN;

    public DisplayLeakConnectorView(Context context) {
        this(context, null);
    }

    public DisplayLeakConnectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setType(Type type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = getWidth() / 5f;
        paint.setStyle(Paint.Style.STROKE);
        switch (type) {
            case HELP:
                paint.setColor(Color.rgb(0x3f, 0x8e, 0xd8));
                canvas.drawCircle(cx, cy, r, paint);
                return;
            case START_LAST_REACHABLE:
                paint.setColor(Color.rgb(0x2e, 0x9b, 0x4f));
                canvas.drawLine(cx, cy, cx, getHeight(), paint);
                break;
            case END_FIRST_UNREACHABLE:
                paint.setColor(Color.rgb(0xd8, 0x3f, 0x3f));
                canvas.drawLine(cx, 0, cx, cy, paint);
                break;
            default:
                paint.setColor(Color.GRAY);
                canvas.drawLine(cx, 0, cx, getHeight(), paint);
                break;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r, paint);
    }
}
