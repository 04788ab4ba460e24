/*
 * An image span that vertically centers its bitmap on the text's ascent-to-descent band, shifted 4
 * pixels up, instead of using ImageSpan's default placement.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class TopAlignImageSpan extends ImageSpan {
    public TopAlignImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }


    /**
     * 改变图片默认的对齐方式
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //调节y 值
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2-4;

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
