/*
 * Draws one filled circle of radius 22dp in black at 30% opacity, anchored at the view's top-left
 * corner.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavolix.crsdk.R;
import com.oblatia.sdk.core.ScreenUtils;

public class RoundView extends View {
    private Paint mPaint;
    private int radis;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.all_black));
        mPaint.setAntiAlias(true);
        // 255 × 0.3 = 76.5, which truncates to 76. Calling this after setColor replaces the
        // color's own alpha.
        mPaint.setAlpha((int) (255 * 0.3));
        radis = ScreenUtils.dp2px(context, 22);
    }


    public RoundView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centred at (radis, radis), so the circle fills a 2·radis square from the top-left: at
        // density 2, a 44px radius gives 88px. A smaller view clips the circle.
        canvas.drawCircle(radis, radis, radis, mPaint);


    }
}
