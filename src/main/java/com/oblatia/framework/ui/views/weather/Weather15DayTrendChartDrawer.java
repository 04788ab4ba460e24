package com.oblatia.framework.ui.views.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the temperature line of Weather15DayTrendChartView: one point a day across width x height,
 * min to min + range from bottom to top, with the short date under each point; optionally a
 * background grid, the temperature beside each point (explain) and circles on the highest and
 * lowest point.
 */
public class Weather15DayTrendChartDrawer extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<WeatherDayEntry> data = new ArrayList<>();
    private int min, max, range, chartWidth, chartHeight;
    private boolean gridH, gridV, explain, highLowCircle;

    public Weather15DayTrendChartDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WeatherDayEntry> data, int min, int max, int range, int width, int height) {
        this.data = data;
        this.min = min;
        this.max = max;
        this.range = Math.max(range, 1);
        this.chartWidth = width;
        this.chartHeight = height;
        requestLayout();
    }

    public void setDrawBackgroundGridHLine(boolean draw) { gridH = draw; }

    public void setDrawBackgroundGridVLine(boolean draw) { gridV = draw; }

    public void setDrawExplain(boolean draw) { explain = draw; }

    public void setDrawHighAndLowCircle(boolean draw) { highLowCircle = draw; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(chartWidth, widthMeasureSpec), resolveSize(chartHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) {
            return;
        }
        float text = getHeight() / 12f, top = text * 2, bottom = getHeight() - text * 2, step = getWidth() / (float) n;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(Math.max(2, text / 8));
        paint.setColor(Color.LTGRAY);
        for (int i = 0; gridH && i <= 4; i++) {
            float y = top + (bottom - top) * i / 4;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (int i = 0; gridV && i < n; i++) {
            canvas.drawLine(step * (i + 0.5f), top, step * (i + 0.5f), bottom, paint);
        }
        float px = 0, py = 0;
        for (int i = 0; i < n; i++) {
            WeatherDayEntry e = data.get(i);
            float x = step * (i + 0.5f), y = bottom - (bottom - top) * (e.getTemperature() - min) / range;
            paint.setColor(Color.rgb(255, 140, 0));
            if (i > 0) {
                canvas.drawLine(px, py, x, y, paint);
            }
            if (highLowCircle && (e.getTemperature() == max || e.getTemperature() == min)) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, text / 2, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(Color.DKGRAY);
            if (explain) {
                canvas.drawText(e.getTemperature() + "°", x, y - text, paint);
            }
            if (e.shortDateText != null) {
                canvas.drawText(e.shortDateText, x, getHeight() - text / 2, paint);
            }
            px = x;
            py = y;
        }
    }
}
