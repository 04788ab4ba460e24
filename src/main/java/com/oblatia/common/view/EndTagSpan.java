package com.oblatia.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Shows the end tag of SignTextView as a drawable in place of its text, padding px away from the
 * text before it (after it when paddingAfter is set). With align 3 the drawable is centred in a
 * line lineHeight px high, else it sits on the line's bottom.
 */
public class EndTagSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int align;
    private final int lineHeight;
    private final int padding;
    private final boolean paddingAfter;

    public EndTagSpan(Drawable drawable, int align, int lineHeight, int padding, boolean paddingAfter) {
        this.drawable = drawable;
        this.align = align;
        this.lineHeight = lineHeight;
        this.padding = padding;
        this.paddingAfter = paddingAfter;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().width() + padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int height = drawable.getBounds().height();
        int dy = align == 3 ? top + ((lineHeight > 0 ? lineHeight : bottom - top) - height) / 2 : bottom - height;
        canvas.save();
        canvas.translate(paddingAfter ? x : x + padding, dy);
        drawable.draw(canvas);
        canvas.restore();
    }
}
