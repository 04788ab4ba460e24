/*
 * Holds one day's high and low temperatures, the colours for their dots and labels, and the pixel
 * coordinates that Weather15DayTrendRenderer.layoutPoints writes before drawing. The renderer
 * reads the colours and the dp radius from each point, so points in one list may look different.
 */
package com.oblatia.framework.ui.views.weather;

import android.graphics.Color;

public class Weather15DayTrendPoint {
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLED = 2;

    /**
     * 内置变量
     */
    public int kind = STATE_DEFAULT;
    public boolean highlighted = false;
    public int strokeWidth = 3;
    public int radius = 3;

    /**
     * 外部定义变量
     */
    public int highTemperature = 23;
    public int lowTemperature = 3;

    //配置项：圆点颜色  白色
    public int highCircleColor = Color.WHITE;
    public int lowCircleColor = Color.WHITE;

    //配置项：文字颜色  白色
    public int highTextColor = Color.parseColor("#FFFFFF");
    public int lowTextColor = Color.parseColor("#FFFFFF");

    //计算项：圆点坐标
    public int highX = 0;
    public int highY = 0;

    //计算项：圆点坐标
    public int lowX = 0;
    public int lowY = 0;


    public Weather15DayTrendPoint() {

    }

}
