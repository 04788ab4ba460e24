/*
 * Draws a short string as a rounded, filled tag inside text, optionally outlined, and reports its
 * width to the text layout. The constructor converts fixed dp and sp defaults to pixels, measures
 * the tag width once and then builds paints. getSize returns that cached width plus both margins,
 * and draw paints the box and the centred label where the layout places the span. Most setters
 * convert dp or sp input to pixels, but only setTextSize recomputes the cached width, so padding
 * or height changes affect the width only once setTextSize runs afterwards.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

public class RoundedTagSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    private Paint backgroundPaint;
    private Paint textPaint;
    private Context context;
    private String text;
    private float textWidth;
    private float height;
    private float baselineOffset;
    private float textSize;
    private boolean hasBorder;
    private float paddingLeft;
    private float paddingRight;
    private float marginRight;
    private float marginLeft;
    private float cornerRadius;
    private int borderColor;
    private float strokeWidth;

    public RoundedTagSpan(Context context, @ColorRes int backgroundColor, @ColorRes int textColor, String text, float cornerRadius) {
        this(context, backgroundColor, textColor, textColor, text, cornerRadius);
    }

    /**
     * borderColor is only compared with 0, not resolved here; the shorter constructor passes
     * textColor as borderColor, so it draws a border in the text colour whenever that resource id
     * is nonzero.
     */
    public RoundedTagSpan(Context context, @ColorRes int backgroundColor, @ColorRes int textColor, int borderColor, String text, float cornerRadius) {
        // When EmptyCheckUtil reports the text empty, the constructor keeps only the context and
        // returns before any other field or paint is set.
        if (!EmptyCheckUtil.isNotEmpty(text)) {
            this.context = context.getApplicationContext();
            return;
        }
        this.hasBorder = borderColor != 0;
        initFields(context, backgroundColor, textColor, borderColor, text);
        textWidth = measureWidth(text);
        // The border stroke is 0.5 dp, and 0 without a border, so draw's box height and label
        // position then get no stroke adjustment.
        strokeWidth = hasBorder ? DensityUtil.dip2px(this.context,0.5f) : 0;
        this.cornerRadius = cornerRadius;
        initPaints();
    }

    /**
     * Multi-character text gets its tight glyph bounds at the current textSize plus both paddings;
     * bounds 20 px wide with 8 px paddings give 36 px. A single character returns the tag height,
     * so the tag is as wide as it is tall.
     */
    private float measureWidth(String text) {
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width() + paddingLeft + paddingRight;
        } else return height;
    }

    /**
     * Must run before measureWidth, because the width depends on the textSize, paddings and height
     * set here; the defaults are 15 dp high, 0.5 dp left margin, 0 right margin, 4 dp paddings and
     * 9 sp text.
     */
    private void initFields(Context context, int backgroundColor, int textColor, int borderColor, String text) {
        this.context = context.getApplicationContext();
        this.backgroundColor = backgroundColor;
        this.text = text;
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
        marginRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.context.getResources().getDisplayMetrics());
        marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, this.context.getResources().getDisplayMetrics());
        paddingRight = paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.context.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, this.context.getResources().getDisplayMetrics());
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    /**
     * draw builds its own paints on each call; setTextSize updates textPaint only when this method
     * has run, which happens only for non-empty text.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(this.context.getResources().getColor(backgroundColor));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setColor(this.context.getResources().getColor(textColor));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values are stored as raw pixels, unlike the margin and height setters, which convert from
     * dp, and the cached width is not remeasured here.
     */
    public void setPadding(int left, int right) {
        this.paddingLeft = left;
        this.paddingRight = right;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, this.context.getResources().getDisplayMetrics());
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRight, this.context.getResources().getDisplayMetrics());
    }

    public void setHeight(float height) {
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, this.context.getResources().getDisplayMetrics());
    }

    /**
     * Converts sp to pixels; the width is remeasured only when the text was non-empty, because
     * textPaint stays null otherwise.
     */
    public void setTextSize(float textSize) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, this.context.getResources().getDisplayMetrics());
        if (textPaint != null) {
            textPaint.setTextSize(this.textSize);
            textWidth = measureWidth(text);
        }
    }

    public void setBaselineOffset(float baselineOffset) {
        this.baselineOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, baselineOffset, this.context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // A span made with empty text was left unconfigured by the constructor, so it draws
        // nothing.
        if (this.text == null) return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the tag on the host text's ascent-to-descent band: with ascent -30, descent 8
        // and height 40, newTop = y + (38 - 40) / 2 - 30 = y - 31, and baselineOffset then shifts
        // it.
        float newTop = y + (fm.descent - fm.ascent - this.height) / 2 + fm.ascent + baselineOffset;
        // The box runs from x plus the left margin to x plus the cached width, and its bottom is
        // raised by the stroke width.
        RectF rect = new RectF(x + this.marginLeft, newTop, x + textWidth, newTop + this.height - strokeWidth);
        Paint rectPaint = new Paint();
        rectPaint.setColor(this.context.getResources().getColor(this.backgroundColor));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, rectPaint);
        // The outline reuses the same rect and paint, switched to stroke style, so it lies over
        // the edge of the fill.
        if (hasBorder) {
            rectPaint.setColor(this.context.getResources().getColor(this.borderColor));
            rectPaint.setStrokeWidth(strokeWidth);
            rectPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, rectPaint);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(this.context.getResources().getColor(this.textColor));
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        Paint.FontMetrics fm2 = textPaint.getFontMetrics();
        // With centre alignment, x + textWidth / 2 is the label's horizontal middle; vertically
        // the text's top-to-bottom box is centred in the tag height, top (negative) is subtracted
        // to reach the baseline, and the stroke width lifts it.
        canvas.drawText(this.text, x + this.textWidth / 2, newTop + (this.height - (fm2.bottom - fm2.top)) / 2 - fm2.top - strokeWidth, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The line reserves the cached width plus both margins; the FontMetricsInt argument is
        // left untouched, so the line height comes from the surrounding text.
        return (int) (textWidth + this.marginRight + this.marginLeft);
    }
}
