/*
 * Draws a span of text as a tag with a rounded, colored background. getSize measures the text and
 * adds radius and padding on both sides, and draw reuses that width for the background rectangle,
 * so getSize must run before draw. Height, corner radius and padding come from fixed dp values
 * converted to pixels.
 */
package com.oblatia.pregnancy.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class RoundedTagSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    /**
     * Holds the last width measured by getSize, which draw reads.
     */
    private int width;
    private float height;
    private float radius;
    private float padding;

    public RoundedTagSpan(Context context, int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        // 16 dp becomes 32 px at a density of 2.
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f,
                context.getResources().getDisplayMetrics());
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                context.getResources().getDisplayMetrics());
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start,
                     @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // How far the text's centre sits below the line's centre, e.g. y 40, ascent -30, descent
        // 8, top 0, bottom 50 gives (8+80-30)/2 - 25 = 4.
        final int transY = (fmi.descent + y + y + fmi.ascent) / 2 - (bottom + top) / 2;
        // Shifts the box up by transY and the radius to center it on the line; with the numbers
        // above and a 4 px radius, rectY is about 40-30-4-4 = 2.
        float rectY = y+paint.ascent()-transY-radius;
        RectF rect = new RectF(x, rectY, x + width, rectY + height);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        // The text height plus 2; the difference is already an int, so ceil changes nothing, e.g.
        // 8-(-30)+2 = 40.
        int count = (int)Math.ceil(fmi.descent-fmi.ascent)+2;
        // Centers a box of count pixels inside the tag and puts the baseline descent above its
        // bottom, e.g. 2 + (32-40)/2 + 40 - 8 = 30.
        float textY = rectY+(height-count)/2+count-fmi.descent;
        canvas.drawText(text.toString(), start, end, x + radius + padding, textY, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start,
                       @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        // Text width plus radius and padding on each side, e.g. 40 + 8 + 8 = 56 px, and fm is left
        // unchanged.
        width = (int) (paint.measureText(text, start, end) + radius * 2 + padding * 2);
        return width;
    }
}
