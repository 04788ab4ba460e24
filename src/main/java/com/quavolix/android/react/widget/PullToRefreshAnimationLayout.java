package com.quavolix.android.react.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * The strip refresher of React pages (AMYStripRefresher): a pull-to-refresh container that, when
 * a refresh stops, shows its complete text in a strip along the top for a moment.
 */
public class PullToRefreshAnimationLayout extends PullToRefreshLayout {
    private static final long STRIP_MILLIS = 1500;
    private final Paint stripPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String completeText;
    private long stripUntil;

    public PullToRefreshAnimationLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        stripPaint.setColor(Color.parseColor("#FFF0F5"));
        textPaint.setColor(Color.parseColor("#FF4D88"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCompleteText(String text) {
        completeText = text;
    }

    public void startRefreshing() {
        stripUntil = 0;
        setRefreshing(true);
    }

    @Override
    public void stopRefreshing() {
        boolean wasRefreshing = isRefreshing();
        super.stopRefreshing();
        if (wasRefreshing && !TextUtils.isEmpty(completeText)) {
            stripUntil = System.currentTimeMillis() + STRIP_MILLIS;
            invalidate();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, STRIP_MILLIS);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (System.currentTimeMillis() < stripUntil && !TextUtils.isEmpty(completeText)) {
            float height = textPaint.getTextSize() * 2.4f;
            canvas.drawRect(0, 0, getWidth(), height, stripPaint);
            float baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(completeText, getWidth() / 2f, baseline, textPaint);
        }
    }
}
