/*
 * Image span that draws its drawable centred vertically on the text line, raised by one converted
 * dp, and can reserve extra width. getSize adds the padding to the width the layout gives the
 * span, but draw still starts the image at x, so the gap falls to the image's right.
 */
package com.quasalia.ui.cxdetail.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

public class PaddedImageSpan extends ImageSpan {

    /**
     * Extra width in pixels added by getSize; the default zero leaves the width exactly as
     * ImageSpan computes it.
     */
    private int extraPadding = 0;


    public PaddedImageSpan(Drawable d) {
        super(d);
    }

    public void setExtraPadding(int extraPadding){
        this.extraPadding = extraPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // 若想要图文同时在垂直居中显示，需要把字体上下间距(ascent和descent)纳入计算
        int coordinateY = (y+y+metrics.descent+metrics.ascent)/2 -
                (b.getBounds().bottom+b.getBounds().top)/2;
        // Example for the centring above: baseline 100, ascent -30, descent 8 and bounds 0..40
        // give (100+100+8-30)/2 - 20 = 69; a pad of 2 then moves the top to 67.
        int pad = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 1);
        coordinateY = coordinateY - pad;
        // save and restore keep the translation from shifting whatever the canvas draws after this
        // span.
        canvas.save();
        canvas.translate(x, coordinateY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + extraPadding;
    }

}
