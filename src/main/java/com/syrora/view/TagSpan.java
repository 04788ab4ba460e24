/*
 * Draws a short text label as a rounded badge, filled and optionally outlined, in place of the
 * spanned characters. The constructor converts fixed dp and sp sizes to pixels and measures the
 * badge width from the text bounds plus padding. A single-character label gets a width equal to
 * the height, so it is square. getSize reports that width plus the margins to layout. draw centres
 * the badge vertically on the line's font metrics, then paints the background, the outline and the
 * centred text. Width is computed only at construction and in setTextSize, so setPadding and
 * setHeight change the width only if setTextSize is called after them.
 */
package com.syrora.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.syrora.R;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

public class TagSpan extends ReplacementSpan {
    /**
     * Badge height in pixels, 16dp by default; it is also the width of a one-character badge.
     */
    private float height;
    /**
     * Badge width in pixels, excluding margins.
     */
    private float width;
    private float marginLeft;// 距离左侧文字的间距
    private float marginRight;// 距离右侧文字的间距
    private float offsetY = 0;
    private float textOffsetY = 0;
    private Paint bgPaint;
    /**
     * Stays null when construction stopped on empty text. draw and setTextSize use that null to do
     * nothing.
     */
    private Paint textPaint;
    private int backgroundRes;
    private Context context;
    private String text;
    private int textColorRes;
    private int strokeColorRes;
    private float textSize;
    /**
     * True when a stroke colour resource is given. Through the five-argument constructor this
     * means whenever textColorRes is non-zero.
     */
    private boolean stroke;
    private float cornerRadius = 0;// 圆角大小
    private float paddingLeft;
    private float paddingRight;
    private boolean bold = true;
    private float strokeWidth;

    /**
     * Uses the text colour for the outline too.
     */
    public TagSpan(Context context, int backgroundRes, int textColorRes, String text, float cornerRadius) {
        this(context, backgroundRes, textColorRes, textColorRes, text, cornerRadius);
    }

    public TagSpan(Context context, int backgroundRes, int textColorRes, int strokeColorRes, String text, float cornerRadius) {
        // When the text counts as empty, construction stops here once the context is kept. Paints
        // and sizes keep their defaults, so width stays 0.
        this.context = context != null ? context.getApplicationContext() : null;
        if (!EmptyCheckUtil.isNotEmpty(text)) {
            return;
        }
        stroke = strokeColorRes != 0;
        init(context, backgroundRes, textColorRes, strokeColorRes, text);
        // Must follow init, because measureWidth reads the textSize, paddings and height that init
        // sets.
        width = measureWidth(text);
        strokeWidth = stroke? DensityUtil.dp2px(this.context, 0.5f):0;
        this.cornerRadius = cornerRadius;
        initPaints();
    }

    /**
     * Measures the tight text bounds at textSize and adds both paddings. At density 2, "NEW" 30 px
     * wide with 4dp paddings (8 px each) gives 46. Text of one character returns height, for
     * example 32 px at density 2.
     */
    private float measureWidth(String text) {
        if (text.length() > 1) {
            Rect rect = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            return rect.width() + paddingLeft + paddingRight;
        } else {
            return height;
        }
    }

    private void init(Context context, int backgroundRes, int textColorRes, int strokeColorRes, String text) {
        this.context = context.getApplicationContext();
        this.backgroundRes = backgroundRes;
        this.text = text;
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.context.getResources().getDisplayMetrics());
        this.marginRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.context.getResources().getDisplayMetrics());
        this.marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, this.context.getResources().getDisplayMetrics());
        this.paddingRight = this.paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, this.context.getResources().getDisplayMetrics());
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, this.context.getResources().getDisplayMetrics());
        this.textColorRes = textColorRes;
        this.strokeColorRes = strokeColorRes;
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(backgroundRes));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(textColorRes));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    /**
     * Takes dp. The width of a one-character badge keeps the value measured earlier.
     */
    public void setHeight(float heightDp) {
        this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (textPaint == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Top of the badge: baseline plus ascent is the top of the font box, and half the gap
        // between font height and badge height centres it. With y 100, ascent -40, descent 10 and
        // height 32: 100 + 9 - 40 = 69, so the centre lands at 85, the line's middle.
        float y1 = y + (fm.descent - fm.ascent - height) / 2 + fm.ascent + offsetY;
        // marginLeft moves the left edge inward while the right edge stays at x + width. The
        // bottom is raised by strokeWidth.
        RectF oval = new RectF(
                x + marginLeft,
                y1,
                x + width,
                y1 + height - strokeWidth);
        Paint p = new Paint();
        p.setColor(context.getResources().getColor(backgroundRes));
        // With the trans_color background the fill pass paints only an outline.
        if(backgroundRes== R.color.trans_color){
            p.setStyle(Paint.Style.STROKE);
        }else {
            p.setStyle(Paint.Style.FILL);
        }
        p.setAntiAlias(true);
        canvas.drawRoundRect(oval, cornerRadius, cornerRadius, p);

        // Second pass in the stroke colour, drawn over the fill on the same rectangle.
        if (stroke) {
            p.setColor(context.getResources().getColor(strokeColorRes));
            p.setStrokeWidth(strokeWidth);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(oval, cornerRadius, cornerRadius, p);
        }

        TextPaint tp = new TextPaint();
        tp.setColor(this.context.getResources().getColor(textColorRes));
        tp.setTextSize(textSize);
        tp.setFakeBoldText(bold);
        tp.setAntiAlias(true);
        tp.setTextAlign(Paint.Align.CENTER);
        tp.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        Paint.FontMetrics fmText = tp.getFontMetrics();
        float textHeight = fmText.bottom - fmText.top;
        // With CENTER alignment the x value is the badge's middle. Vertically, subtracting
        // fmText.top turns the centred text box into a baseline. The result is raised by
        // strokeWidth and shifted by textOffsetY.
        canvas.drawText(this.text, x+width / 2, y1 + (height -textHeight)/ 2 - fmText.top - strokeWidth + textOffsetY, tp);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setMarginLeft(float marginLeftDp) {
        this.marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeftDp, context.getResources().getDisplayMetrics());
    }

    /**
     * Takes raw pixels, unlike the dp-based setters.
     */
    public void setPadding(int padding1, int padding2) {
        this.paddingLeft = padding1;
        this.paddingRight = padding2;
    }

    /**
     * The fm argument is not changed, so the badge does not alter the line's ascent or descent.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (width + marginRight + marginLeft);
    }

    public void setMarginRight(float marginRightDp) {
        this.marginRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRightDp, context.getResources().getDisplayMetrics());
    }

    public void setTextSize(float textSizeSp) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
        // The guard skips constructions that stopped on empty text, where text could be null.
        // Otherwise the width is remeasured with the current paddings.
        if (this.textPaint != null) {
            this.textPaint.setTextSize(this.textSize);
            this.width = measureWidth(text);
        }
    }

    public void setOffsetY(float offsetYDp) {
        this.offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetYDp, context.getResources().getDisplayMetrics());
    }

    public void setTextOffsetY(float textOffsetYDp) {
        this.textOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textOffsetYDp, context.getResources().getDisplayMetrics());
    }
}
