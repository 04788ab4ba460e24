/*
 * Holds one hourly reading: its temperature, dot and label colours, dot radius in dp, and the
 * pixel x and y that WeatherHourlyTrendRenderer.layoutPoints fills in before drawing.
 */
package com.oblatia.framework.ui.views.weather;

import android.graphics.Color;

public class WeatherHourlyTrendPoint {
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLED = 2;

    /**
     * 内置变量
     */
    public int kind = STATE_DEFAULT;
    public boolean highlighted = false;
    public int labelSize = 3;
    public int radius = 3;

    /**
     * 外部定义变量
     */
    public int temperature = 23;

    //配置项：圆点颜色  白色
    public int circleColor = Color.WHITE;

    //配置项：文字颜色  白色
    public int textColor = Color.parseColor("#FFFFFF");

    //计算项：圆点坐标
    public int x = 0;
    public int y = 0;


    public WeatherHourlyTrendPoint() {

    }

}
