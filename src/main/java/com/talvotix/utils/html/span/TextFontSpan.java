package com.talvotix.utils.html.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * The font of an HTML span: size in px, decoration (1 underline, 2 line-through, 0 none) and
 * weight (bold from 600); -1 leaves that part as it is.
 */
public class TextFontSpan extends MetricAffectingSpan {
    private final int size;
    private final int decoration;
    private final int weight;

    public TextFontSpan(int size, int decoration, int weight) {
        this.size = size;
        this.decoration = decoration;
        this.weight = weight;
    }

    private void apply(TextPaint paint) {
        if (size > 0) paint.setTextSize(size);
        if (decoration >= 0) {
            paint.setUnderlineText(decoration == 1);
            paint.setStrikeThruText(decoration == 2);
        }
        if (weight >= 0) {
            boolean bold = weight >= 600;
            paint.setFakeBoldText(bold);
            paint.setTypeface(Typeface.create(paint.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) { apply(paint); }

    @Override
    public void updateDrawState(TextPaint paint) { apply(paint); }
}
