/*
 * Image span for HTML text that reserves extra horizontal space beside the image. getSize adds
 * both margins to the width the layout reserves. When autoCenter is set, draw centres the image
 * vertically on the text line instead of using ImageSpan's own placement, and shifts it right by
 * the left margin.
 */
package com.talvotix.utils.html.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class HtmlImageSpan extends ImageSpan{
    private boolean isAutoCenter;
    private int mMarginLeft = 0;
    private int mMarginRight = 0;

    public HtmlImageSpan(Drawable b, String source, boolean autoCenter){
        super(b,source);
        init(0, 0, autoCenter);
    }

    public HtmlImageSpan(Drawable b, String source, int marginLeft, int marginRight, boolean autoCenter){
        super(b,source);
        init(marginLeft, marginRight, autoCenter);
    }

    public HtmlImageSpan(Drawable b){
        super(b);
        init(0, 0, false);
    }

    public HtmlImageSpan(Context context, int viewId, boolean autoCenter){
        super(context,viewId);
        init(0, 0, autoCenter);
    }

    private void init(int marginLeft, int marginRight, boolean autoCenter) {
        this.mMarginLeft = marginLeft;
        this.mMarginRight = marginRight;
        this.isAutoCenter = autoCenter;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if(isAutoCenter) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres on the middle of the text's ascent-to-descent span. With baseline y 50,
            // ascent -40, descent 10 and a drawable bottom of 20, this gives (50+10+50-40)/2 - 10
            // = 25.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;//计算y方向的位移

            // Only the centred path applies the left margin here; the right margin only widens the
            // reserved size.
            x = (int) x + mMarginLeft;
            // save and restore undo the translate, so later drawing on this canvas uses the
            // original origin.
            canvas.save();
            //绘制图片位移一段距离
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }else{
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, a 30 px wide image with margins 4 and 6 reserves 40 px.
        return super.getSize(paint, text, start, end, fm) +  mMarginLeft +  mMarginRight;
    }
}
