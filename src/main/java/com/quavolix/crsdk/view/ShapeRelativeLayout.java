/*
 * Paints a rounded, filled and outlined background behind its children, and hides itself unless
 * the bound model needs a close button or a tag. init builds a fill paint and a 2-pixel stroke
 * paint with colors from SkinManager. dispatchDraw draws both paints before the children. The two
 * setters recolor a paint and schedule a redraw.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.oblatia.framework.skin.SkinManager;

public class ShapeRelativeLayout extends RelativeLayout {

    Paint                paint;
    Paint                paintStroke;
    int                  strokeColor;
    /**
     * Reused on every draw so dispatchDraw allocates nothing per frame.
     */
    final RectF mRect = new RectF();
    float radius;

    public ShapeRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        // Converted from dp so both the fill and the outline keep the same rounding on any screen
        // density.
        radius = AdSytemUtil.dp2pix(6);

        paintStroke = new Paint();
        paintStroke.setColor(SkinManager.getInstance().getColor(R.color.black_e));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(2);
        paintStroke.setAntiAlias(true);

        paint = new Paint();
        paint.setColor(SkinManager.getInstance().getColor(R.color.white_an));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }



    /**
     * A null model changes nothing. If there is no close button and the tag is empty, the whole
     * layout is hidden and its children are left as they were.
     */
    public void setData(CRModel crModel){
        if (crModel != null){
            boolean needCloseView = crModel.showCloseBtn();
            boolean needTagView = !TextUtils.isEmpty(crModel.getTag());
            if (!needCloseView && !needTagView){
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            // Children are looked up by id on each call and skipped when absent, so layouts
            // without them still bind.
            View closeView = findViewById(R.id.v_close);
            if (closeView != null){
                closeView.setVisibility(needCloseView?VISIBLE:GONE);
            }
            TextView tagTextView = (TextView) findViewById(R.id.tvAdTag);
            if (tagTextView != null){
                tagTextView.setText(crModel.getTag());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The 2-pixel inset matches the stroke width, so the outline, which is centered on the
        // rectangle edge, stays inside the view.
        mRect.set(2, 2, getWidth() - 2, getHeight() - 2);
        //绘制圆角背景
        canvas.drawRoundRect(mRect, radius, radius, paint);
        if (paintStroke != null) {
            canvas.drawRoundRect(mRect, radius, radius, paintStroke);
        }
        // Calling super last draws the children over the background.
        super.dispatchDraw(canvas);
    }



    public void setStrokeColor(int colorValue) {
        strokeColor = colorValue;
        paintStroke.setColor(strokeColor);
        postInvalidate();
    }


    /**
     * 设置背景颜色
     *
     * @param colorValue
     */
    public void setSolidColor(int colorValue) {
        paint.setColor(colorValue);
        postInvalidate();
    }
}
