/*
 * Draws a short text as a rounded, outlined badge inside a line of text, in place of the
 * characters the span covers. Sizes are fixed at construction. The badge width comes from
 * measureText and is reported by getSize together with the margins. draw centres a badge of
 * baseSize height on the surrounding line and centres the label text inside it. Colour arguments
 * are resource ids, resolved again on each draw.
 */
package com.velromex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;

public class RoundedLabelSpan extends ReplacementSpan {
    private String text;
    private Context context;
    private float textWidth;

    private float paddingLeft;
    private float paddingRight;


    private int strokeColor;
    private int bgColor;
    private int textColor;
    /**
     * Badge height, and also the badge width for one-character text: 12dp.
     */
    private float baseSize;
    private float radius;
    private float textSize;
    private Paint bgPaint;
    private Paint textPaint;
    private float rightMargin;
    private float leftMargin;
    private float strokeWidth;

    /**
     * 仅显示，文本为空时不做初始化
     *
     * @param bgColor       背景色，颜色资源id
     * @param textColor     文字颜色，颜色资源id
     * @param bgStrokeColor 描边色，颜色资源id
     * @param text          标签文字
     * @param radius        圆角半径
     */
    public RoundedLabelSpan(Context context, int bgColor, int textColor, int bgStrokeColor, String text, float radius) {
        // With null or empty text only the context is kept, for the margin setters: getSize then
        // returns only the margins (0 unless set) and draw draws nothing.
        if (EmptyCheckUtil.isNotEmpty(text)) {
            initFields(context, bgColor, textColor, bgStrokeColor, text);
        } else {
            this.context = context.getApplicationContext();
            return;
        }
        // The width is fixed here, and measureText is not run again, so later setPadding calls do
        // not change it.
        textWidth = measureText(text);
        // A 0.5dp stroke; draw also trims it from the badge bottom and lifts the text by it.
        strokeWidth = DensityUtil.dip2px(this.context, 0.5f);
        this.radius = radius;
        initPaints();
    }



    private float measureText(String text) {
        // Example at density 2: padding is 8px on each side, so text bounds 30px wide give 46px; a
        // one-character label gets baseSize, 24px.
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);


            return bounds.width() + paddingLeft + paddingRight;
        } else {
            return baseSize;
        }
    }

    private void initFields(Context context, int bgColor, int textColor, int bgStrokeColor, String text) {
        this.context = context.getApplicationContext();
        this.bgColor = bgColor;
        this.text = text;
        baseSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, this.context.getResources().getDisplayMetrics());
        rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.context.getResources().getDisplayMetrics());
        // The left margin defaults to 0.5dp and the right margin to 0; setLeftMargin and
        // setRightMargin replace them, converting from dp.
        leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, this.context.getResources().getDisplayMetrics());
        paddingLeft = paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.context.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, this.context.getResources().getDisplayMetrics());
        this.textColor = textColor;
        strokeColor = bgStrokeColor;
    }

    private void initPaints() {

        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(bgColor));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(textColor));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMargin, context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (this.text == null) {
            return;
        }
        /**
         * 根据父布局字体的 descent 和 ascent 计算标签顶部，使标签在文字行内垂直居中；
         * 左边为 x 加左间距，右边为 x 加标签宽度
         */
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float d = fontMetrics.descent;
        float a = fontMetrics.ascent;
        // E.g. y 100, ascent -30, descent 8, baseSize 24: (38 - 24) / 2 + 70 = 77. The badge then
        // covers 77 to 101, centred like the text's 70-to-108 extent.
        float top2 = ((d - a) - baseSize) / 2 + y + a;
        // Only the left edge moves by leftMargin, so the margin narrows the badge instead of
        // shifting it; rightMargin only adds empty space after it through getSize.
        RectF rectF = new RectF(leftMargin + x, top2,
                textWidth + x, top2 + baseSize - strokeWidth);
        Paint bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(this.bgColor));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);// 画背景

        bgPaint.setColor(context.getResources().getColor(this.strokeColor));
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);// 描边

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(textColor));
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics labelFontMetrics = textPaint.getFontMetrics();
        float labelTextHeight = labelFontMetrics.bottom - labelFontMetrics.top;
        // Centred on x + textWidth / 2, which leaves leftMargin out.
        float xPos = x + textWidth / 2;
        // Baseline that centres the font's top-to-bottom box in the badge; top is negative, so it
        // is subtracted, and strokeWidth then raises the text.
        float yPos = top2 + (baseSize - labelTextHeight) / 2 - labelFontMetrics.top-strokeWidth;

        canvas.drawText(this.text, xPos, yPos, textPaint);


    }

    /**
     * These values are raw pixels, unlike the margins, which are converted from dp.
     */
    public void setPadding(int paddingLeft, int paddingRight) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Truncated to int. fm is left untouched, so the badge does not change the line height.
        return (int) (textWidth+rightMargin + leftMargin);
    }
}
