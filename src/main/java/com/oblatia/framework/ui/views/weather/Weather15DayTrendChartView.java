/*
 * Hosts a trend chart drawer inflated from a layout and feeds it daily temperatures. The
 * constructors chain to the three-argument one, which inflates view_layout_trend_chart into this
 * LinearLayout and looks up the drawer by id, so that layout must contain a
 * Weather15DayTrendChartDrawer with id customContentView. setData finds the temperature range,
 * passes it to the drawer and asks it to redraw. The other setters pass drawing switches straight
 * to the drawer.
 */
package com.oblatia.framework.ui.views.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.R;

import java.util.ArrayList;

public class Weather15DayTrendChartView extends LinearLayout {
    private Weather15DayTrendChartDrawer chartDrawer;
    private ImageView imageView;
    private ArrayList<WeatherDayEntry> dataList = new ArrayList<>();


    public Weather15DayTrendChartView(Context context) {
        this(context, null);
    }

    public Weather15DayTrendChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weather15DayTrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View layout = LinearLayout.inflate(context, R.layout.view_layout_trend_chart, this);
        chartDrawer = (Weather15DayTrendChartDrawer) layout.findViewById(R.id.customContentView);
    }

    /**
     * A null list is stored, but the drawer keeps its old data. Otherwise one pass finds the
     * extremes. For example, 18, 25 and 21 give min 18, max 25 and a span of 25 - 18 + 2 = 9 for
     * the drawer.
     */
    public void setData(ArrayList<WeatherDayEntry> dataList, int width, int height) {
        this.dataList = dataList;
        if (dataList == null) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (WeatherDayEntry entry : dataList) {
            int current = entry.getTemperature();
            max = (current > max) ? current : max;
            min = (current < min) ? current : min;
        }
        chartDrawer.setData(dataList, min, max, (max - min + 2), width, height);
        chartDrawer.invalidate();
    }

    public void setDrawBackgroundGridHLine(boolean isDraw) {
        chartDrawer.setDrawBackgroundGridHLine(isDraw);
    }

    public void setDrawBackgroundGridVLine(boolean isDraw) {
        chartDrawer.setDrawBackgroundGridVLine(isDraw);
    }

    public void setDrawExplain(boolean isDrawExplain) {
        chartDrawer.setDrawExplain(isDrawExplain);
    }

    public void setDrawHighAndLowCircle(boolean isDrawHighAndLowCircle) {
        chartDrawer.setDrawHighAndLowCircle(isDrawHighAndLowCircle);
    }

}
