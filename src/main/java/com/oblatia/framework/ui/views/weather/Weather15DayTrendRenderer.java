/*
 * Draws a daily chart with a high line and a low line into an offscreen bitmap. renderBitmap runs
 * the steps in a fixed order. initPaints rebuilds every paint from the fields. layoutPoints
 * derives the column spacing, the temperature extremes and each point's coordinates. createCanvas
 * sizes a bitmap from those results and refreshes the pixel label offsets. drawContent draws the
 * smoothed curves, then the dots and labels on top. The bitmap can also be saved to a weather
 * cache directory. Most setters only store a field, so margins, gaps and text sizes take effect on
 * the next renderBitmap call.
 */
package com.oblatia.framework.ui.views.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.support.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.StorageUtils;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.DirectoryUtils;

import java.util.ArrayList;

public class Weather15DayTrendRenderer {

    /**
     * File name used when renderBitmap saves the bitmap into the weather cache directory.
     */
    public static String CACHE_NAME = "quavolix_weather";


    /*********************私有变量***********************/

    /**
     * 丰富调整的参数
     */
    private int segmentCount = 6; //显示几天（比如10天温度，左边第1条线，有一半在屏幕外）
    /**
     * The bitmap width is columnSpacing times this count; layoutPoints overwrites it with the
     * number of points on every render.
     */
    private int dayCount = 15;  //渲染的天数（比如15天温度，左边第1条线，没有一半在屏幕外）
    private float lineStrokeWidth = 10;
    private float circleStrokeWidth = 2;
    private boolean cacheEnabled = false;
    private int topMargin = 20;
    private int bottomMargin = 20;
    private float yScale = 4.3F;             // 1 °C 代表几个dp
    private int lowTextSize = 13;
    private int highTextSize = 13;
    private int backgroundColor = Color.WHITE;


    /**
     * Extremes of the current point list, reset and recomputed by layoutPoints; maxValue is the
     * temperature mapped to the top of the plot.
     */
    private int maxValue = Integer.MIN_VALUE;
    private int minValue = Integer.MAX_VALUE;
    private float columnSpacing = 0;   //每两天的气温渐变线 之间的间距
    private float columnOffset = 0;   //第一天的气温渐变线 距离左边的间距
    private ArrayList<Weather15DayTrendPoint> points = null;
    /**
     * Holds the last bitmap; createCanvas allocates a new one each render, and renderBitmap
     * returns this reference.
     */
    private Bitmap bitmap = null;

    /*********************其他辅助变量***********************/
    private Context context = null;

    /**
     * 画笔
     */
    private Paint lowLinePaint = null;
    private Paint highLinePaint = null;
    private Paint highCirclePaint = null;
    private Paint auxPaintOne = null;
    private Paint lowCirclePaint = null;
    private Paint auxPaintTwo = null;
    private Paint highTextPaint = null;
    private Paint lowTextPaint = null;

    /**
     * initPaints reapplies these colours to the line paints, so assigning them directly also takes
     * effect on the next render.
     */
    public int highColor = Color.parseColor("#FFBE80");
    public int lowColor = Color.parseColor("#80C6FF");

    /**
     * 画图用的path
     */
    private Path lowPath = new Path();
    private Path highPath = new Path();

    /**
     * 画图用的变量
     */
    private float curveTension = 0.3F;
    private int highLabelGap = 10;          // 文字和圆心的偏移量
    /**
     * Recomputed in createCanvas and read by drawPointsAndLabels; it holds 10 until the first
     * canvas is created.
     */
    private int highLabelOffset = 10;       // 实际的偏移量：适配不同手机分辨率后的大小
    private int lowLabelGap = 10;           // 文字和圆心的偏移量
    private int lowLabelOffset = 10;

    private int lowTextHeight = 0;       //并不是文字高度，而是 ：（文字高度+文字边框什么的大小）
    private int highTextHeight = 0;      //并不是文字高度，而是 ：（文字高度+文字边框什么的大小）
    private float lowTextHalfHeight = 0;
    private float highTextHalfHeight = 0;
    private int bottomPadding = 10;
    private int bottomPaddingPx = 10;

    /**
     * 高低温度文字信息
     */
    private FontMetricsInt highTextMetrics = null;
    private FontMetricsInt lowTextMetrics = null;
    private float highTextBaseline = 0;
    private float lowTextBaseline = 0;


    /**
     * Paints are built here once so that the colour and stroke setters have paints to act on
     * before the first render.
     */
    public Weather15DayTrendRenderer() {
        context = AppContextHolder.getContext();
        initPaints();
    }

    private int dpToPx(float dp) {
        return DeviceUtils.dpToPxScaled(this.context, dp);
    }

    //生成画布
    @NonNull
    private Canvas createCanvas() {
        // Must run after layoutPoints, which supplies columnSpacing, dayCount and the extremes.
        // Height adds the margins, gaps, text heights and padding to the span times yScale. For
        // example, extremes 30 and 10 with yScale 4.3 add (int) 86 before the whole sum is
        // converted with dpToPxScaled.
        int width = (int) (columnSpacing * dayCount);
        int height = topMargin + bottomMargin + lowLabelGap + highLabelGap + highTextHeight + lowTextHeight + bottomPadding + ((int) ((maxValue - minValue) * yScale));
        // The label offsets are refreshed here, so labels must be drawn after this method runs.
        lowLabelOffset = dpToPx(lowLabelGap);
        highLabelOffset = dpToPx(highLabelGap);
        bottomPaddingPx = dpToPx(bottomPadding);
        height = DeviceUtils.dpToPxScaled(this.context, height);
        int displayWidth = DeviceUtils.dpToPxScaled(this.context, width);
        // ARGB_4444 stores two bytes per pixel; the bitmap is filled with backgroundColor before
        // any drawing.
        bitmap = Bitmap.createBitmap(displayWidth, height, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(backgroundColor);
        return new Canvas(bitmap);
    }

    // 渲染高低各段
    private void drawSegments(Canvas canvas) {
        // Draws straight lines between neighbours on both series; the last index has no successor,
        // so n points give n - 1 segments.
        int size = points.size();
        for (int i = 0; i < size; i++) {
            if ((i + 1) < size) {
                drawSegment(canvas, i, points.get(i), points.get(i + 1));
            }
        }
    }


    //渲染曲线
    private void drawCurves(Canvas canvas) {
        // renderBitmap's empty check guarantees that points.get(0) exists. Each cubic keeps its
        // control points at the endpoints' heights, so the curve leaves and enters each point
        // horizontally and stays between the two heights. For example, x 90 and 270 with tension
        // 0.3 put the controls at x 144 and 216.
        int size = points.size();
        float x1, curve;
        Weather15DayTrendPoint p1, p2;
        p1 = points.get(0);
        lowPath.reset();
        highPath.reset();
        lowPath.moveTo(p1.lowX, p1.lowY);
        highPath.moveTo(p1.highX, p1.highY);
        for (int i = 1; i < size; i++) {
            p2 = points.get(i);
            // 高低温线共用高温点的横向间距
            x1 = (p2.highX - (float) p1.highX);

            curve = curveTension;
            highPath.cubicTo(p1.highX + curve * x1, p1.highY, p2.highX - curve * x1, p2.highY, p2.highX, p2.highY);

            // layoutPoints gives highX and lowX the same value, so ending at p2.highX lands on the
            // low point.
            lowPath.cubicTo(p1.lowX + curve * x1, p1.lowY, p2.lowX - curve * x1, p2.lowY, p2.highX, p2.lowY);

            p1 = p2;
        }

        canvas.drawPath(highPath, highLinePaint);
        canvas.drawPath(lowPath, lowLinePaint);
    }

    // 渲染各段
    private void drawSegment(Canvas canvas, int index, Weather15DayTrendPoint current, Weather15DayTrendPoint next) {
        canvas.drawLine(current.highX, current.highY, next.highX, next.highY, highLinePaint);
        canvas.drawLine(current.lowX, current.lowY, next.lowX, next.lowY, lowLinePaint);
    }

    //绘制点和文案
    private void drawPointsAndLabels(Canvas canvas) {
        // Draws a dot on each line for every point, plus a label centred on the dot; colours come
        // from each point's own fields.
        int size = points.size();
        String text;
        float xPosition;
        float yPosition;
        Weather15DayTrendPoint point;
        for (int i = 0; i < size; i++) {
            point = points.get(i);

            //绘制点（小圆点）
            ///小圆点-高温
            highCirclePaint.setColor(point.highCircleColor);
            canvas.drawCircle(point.highX, point.highY, dpToPx(point.radius), highCirclePaint);
            ///小圆点-低温
            lowCirclePaint.setColor(point.lowCircleColor);
            canvas.drawCircle(point.lowX, point.lowY, dpToPx(point.radius), lowCirclePaint);

            //绘制点（文案）
            highTextPaint.setColor(point.highTextColor);
            String wSrting = point.highTemperature + "";
            int wLength = wSrting.length();
            float wWidth = highTextPaint.measureText(wSrting, 0, wLength);
            // 高温的温度
            text = point.highTemperature + "°";
            // The width is measured without the degree sign, so the number is centred on the dot
            // and the sign extends to the right. The label's vertical centre sits highLabelOffset
            // above the dot, and adding highTextBaseline turns that centre into the baseline that
            // drawText expects.
            xPosition = point.highX - wWidth / 2;
            yPosition = point.highY - highLabelOffset;

            //文字
            canvas.drawText(text, xPosition, yPosition+highTextBaseline, highTextPaint);

            // The low label's centre sits lowLabelOffset below the dot, shifted by the high text's
            // baseline value.
            lowTextPaint.setColor(point.lowTextColor);
            wSrting = point.lowTemperature + "";
            wLength = wSrting.length();
            float lowWidth = lowTextPaint.measureText(wSrting, 0, wLength);
            //文字
            canvas.drawText(point.lowTemperature + "°", point.lowX - lowWidth / 2, point.lowY +highTextBaseline+ lowLabelOffset, lowTextPaint);
        }
    }

    // 计算布局
    private void layoutPoints(ArrayList<Weather15DayTrendPoint> points) {
        // The list itself is kept, so coordinates are written into the caller's point objects.
        this.points = points;

        // The converted display width is split into segmentCount columns, and the first point sits
        // half a column in; for example, 1080 over 6 gives spacing 180 and offset 90.
        int width = DeviceUtils.getDisplayWidth(this.context);
        width = DeviceUtils.dpToPx(this.context, width);
        columnSpacing = width * 1.0f / segmentCount;
        columnOffset = columnSpacing / 2;

        // These are reset so that the last render's extremes do not carry over; the maximum comes
        // from the highs and the minimum from the lows.
        maxValue = Integer.MIN_VALUE;
        minValue = Integer.MAX_VALUE;
        for (Weather15DayTrendPoint point : points) {
            if (maxValue < point.highTemperature) {
                maxValue = point.highTemperature;
            }
            if (minValue > point.lowTemperature) {
                minValue = point.lowTemperature;
            }
        }

        //文字区域（上线+文字+文字下面的下线）的高度
        float textHeight = highTextHeight;

        // Distance from the top to the warmest line, leaving room for the high label above it.
        float baseHeight = bottomMargin + highLabelGap + textHeight;

        // 计算每天的高低温points

        //高温线和低温线的所有点坐标
        int i = 0;
        for (int size = this.points.size(); i < size; i++) {
            Weather15DayTrendPoint p = this.points.get(i);
            //最高温度
            p.highX = dpToPx(columnOffset + (i * columnSpacing));
            // y grows by yScale per degree below maxValue. With maxValue 30, a high of 25 and
            // yScale 4.3, y is dpToPx(21.5 + baseHeight); point 2's x is dpToPx(90 + 2 * 180).
            p.highY = dpToPx((maxValue - p.highTemperature) * yScale + baseHeight);


            //最低温度
            p.lowX = dpToPx(columnOffset + (i * columnSpacing));
            // Lows use the same scale plus bottomPadding, so a low equal to a high still sits
            // below it.
            p.lowY = dpToPx((maxValue - p.lowTemperature) * yScale + baseHeight + bottomPadding);
        }

        // Records the point count so that createCanvas gives the bitmap one column per point.
        setDayCount(i);
    }

    // 渲染内容(自定义的效果)
    private void drawContent(Canvas canvas) {
        //画弧线
        drawCurves(canvas);
        // 画各个天数的温度相关
        drawPointsAndLabels(canvas);
    }

    //初始化画笔
    private void initPaints() {
        // New paints are created on every call, so text sizes, colours and stroke widths stored in
        // fields are applied again on each render.
        lowLinePaint = new Paint();
        highLinePaint = new Paint();
        highCirclePaint = new Paint();
        lowCirclePaint = new Paint();
        auxPaintOne = new Paint();
        auxPaintTwo = new Paint();
        highTextPaint = new Paint();
        lowTextPaint = new Paint();

        highLinePaint.setColor(highColor);
        highLinePaint.setAntiAlias(true); //抗锯齿
        highLinePaint.setDither(true);//防抖动
        highLinePaint.setStyle(Style.STROKE);
        highLinePaint.setStrokeWidth(lineStrokeWidth);


        lowLinePaint.setColor(lowColor);
        lowLinePaint.setDither(true);
        lowLinePaint.setAntiAlias(true); //抗锯齿
        lowLinePaint.setStyle(Style.STROKE);
        lowLinePaint.setStrokeWidth(lineStrokeWidth);

        highCirclePaint.setColor(Color.WHITE);
        highCirclePaint.setDither(true);
        highCirclePaint.setAntiAlias(true);
        highCirclePaint.setStyle(Style.FILL);
        highCirclePaint.setStrokeWidth(circleStrokeWidth);

        auxPaintOne.setColor(Color.WHITE);
        auxPaintOne.setDither(true);
        auxPaintOne.setAntiAlias(true);
        auxPaintOne.setStyle(Style.FILL);
        auxPaintOne.setStrokeWidth(circleStrokeWidth);

        lowCirclePaint.setColor(Color.WHITE);
        lowCirclePaint.setDither(true);
        lowCirclePaint.setAntiAlias(true);
        lowCirclePaint.setStyle(Style.FILL);
        lowCirclePaint.setStrokeWidth(circleStrokeWidth);

        auxPaintTwo.setColor(Color.WHITE);
        auxPaintTwo.setDither(true);
        auxPaintTwo.setAntiAlias(true);
        auxPaintTwo.setStyle(Style.FILL);
        auxPaintTwo.setStrokeWidth(circleStrokeWidth);

        highTextPaint.setTextSize(dpToPx(highTextSize));
        highTextPaint.setDither(true);
        highTextPaint.setAntiAlias(true);

        lowTextPaint.setTextSize(dpToPx(lowTextSize));
        lowTextPaint.setDither(true);
        lowTextPaint.setAntiAlias(true);

        // 获取文字高度
        highTextMetrics = new FontMetricsInt();
        highTextPaint.getFontMetricsInt(highTextMetrics);
        // The height is bottom minus top from the font metrics; the half height is taken before
        // DeviceUtils.dpToPx converts the value.
        highTextHeight = highTextMetrics.bottom - highTextMetrics.top;
        highTextHalfHeight = highTextHeight / 2.0f;
        highTextHeight = DeviceUtils.dpToPx(this.context, highTextHeight);


        lowTextMetrics = new FontMetricsInt();
        lowTextPaint.getFontMetricsInt(lowTextMetrics);
        lowTextHeight = lowTextMetrics.bottom - lowTextMetrics.top;
        lowTextHalfHeight = lowTextHeight / 2.0f;
        lowTextHeight = DeviceUtils.dpToPx(this.context, lowTextHeight);


        // This shift centres a line of text on a given y. For example, ascent -28 and descent 7
        // give 35 / 2 - 7 = 10.5.
        highTextBaseline = (highTextMetrics.descent - highTextMetrics.ascent) * 1f / 2 - highTextMetrics.descent;
        lowTextBaseline = (lowTextMetrics.descent - lowTextMetrics.ascent) * 1f / 2 - lowTextMetrics.descent;

    }

    public void setLowLabelGap(int lowLabelGap) {
        this.lowLabelGap = lowLabelGap;
    }

    public void setLowTextSize(int lowTextSize) {
        this.lowTextSize = lowTextSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Also recolours the current paint; later renders reapply the field through initPaints.
     */
    public void setHighColor(int highColor) {
        this.highColor = highColor;
        highLinePaint.setColor(this.highColor);
    }

    /**
     * The converted pixel width is stored back in the field, so getLineStrokeWidth returns pixels
     * and initPaints reuses that value.
     */
    public void setLineStrokeWidth(float lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
        this.lineStrokeWidth = dpToPx(this.lineStrokeWidth);
        lowLinePaint.setStrokeWidth(this.lineStrokeWidth);
        highLinePaint.setStrokeWidth(this.lineStrokeWidth);
    }

    public void setLowColor(int lowColor) {
        this.lowColor = lowColor;
        lowLinePaint.setColor(this.lowColor);
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
    }

    public void setColumnCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    //设置是否使用缓存的图片
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * A value set here is replaced by the point count during the next layoutPoints.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setHighLabelGap(int highLabelGap) {
        this.highLabelGap = highLabelGap;
    }

    public void setHighTextSize(int highTextSize) {
        this.highTextSize = highTextSize;
    }

    //渲染经过处理的图像
    public Bitmap renderBitmap(ArrayList<Weather15DayTrendPoint> pointList) {
        // Null or empty input returns null and leaves the previous bitmap untouched.
        if (pointList == null || pointList.size() == 0) {
            return null;
        }

        // Paints come first because layoutPoints reads highTextHeight, which initPaints derives
        // from the current text size.
        initPaints();

        //计算各点的位置
        layoutPoints(pointList);

        //设置画布大小 并且 创建画布
        Canvas canvas = createCanvas();

        //绘制
        drawContent(canvas);


        //是否需要做缓存
        if (cacheEnabled) {
            try {
                // The saved bitmap is the one returned; an exception while saving is caught, and
                // the bitmap is still returned.
                DirectoryUtils.saveBitmap(this.context, StorageUtils.getWeatherCacheDir(this.context), CACHE_NAME, bitmap);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getLowLabelGap() {
        return lowLabelGap;
    }

    public int getLowTextSize() {
        return lowTextSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getHighColor() {
        return highColor;
    }

    public float getLineStrokeWidth() {
        return lineStrokeWidth;
    }

    public int getLowColor() {
        return lowColor;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public float getYScale() {
        return yScale;
    }

    public int getColumnCount() {
        return segmentCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getHighLabelGap() {
        return highLabelGap;
    }

    public int getHighTextSize() {
        return highTextSize;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
