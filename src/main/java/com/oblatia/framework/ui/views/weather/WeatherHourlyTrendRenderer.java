/*
 * Draws one smoothed hourly temperature line into an offscreen bitmap. renderBitmap rebuilds the
 * paints, lays points out across columns of the display width, and creates a bitmap sized from the
 * temperature span and the point count. It then draws the curve, followed by each point's dot and
 * label, and can save the result to a weather cache directory. layoutPoints must come before
 * createCanvas, and createCanvas before the labels, because each step reads fields set by the step
 * before.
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

public class WeatherHourlyTrendRenderer {
    /**
     * The literal matches Weather15DayTrendRenderer's name and directory, so with caching on both
     * renderers save to the same file.
     */
    public static String CACHE_NAME = "quavolix_weather";


    /*********************私有变量***********************/

    /**
     * 丰富调整的参数
     */
    private int segmentCount = 6; //显示几天（比如10天温度，左边第1条线，有一半在屏幕外）
    /**
     * layoutPoints overwrites this with the number of points, which sets the bitmap width in
     * columns.
     */
    private int hourCount = 24;  //渲染的天数（比如15天温度，左边第1条线，没有一半在屏幕外）
    private float lineStrokeWidth = 10;
    private float circleStrokeWidth = 2;
    private boolean cacheEnabled = false;
    private int topMargin = 20;
    private int bottomMargin = 20;
    private float yScale = 4.3F;             // 1 °C 代表几个dp
    private int secondaryTextSize = 13;
    private int textSize = 13;
    private int backgroundColor = Color.WHITE;


    private int maxValue = Integer.MIN_VALUE;
    private int minValue = Integer.MAX_VALUE;
    private float columnSpacing = 0;   //每两天的气温渐变线 之间的间距
    private float columnOffset = 0;   //第一天的气温渐变线 距离左边的间距
    private ArrayList<WeatherHourlyTrendPoint> points = null;
    private Bitmap bitmap = null;

    /*********************其他辅助变量***********************/
    private Context context = null;

    /**
     * 画笔
     */
    private Paint linePaint = null;
    private Paint circlePaint = null;
    private Paint accentPaint = null;
    private Paint textPaint = null;

    /**
     * initPaints applies this colour to the line paint and uses it as the circle paint's starting
     * colour.
     */
    public int lineColor = Color.parseColor("#8FFFFFFF");

    /**
     * 画图用的path
     */
    private Path outlinePath = new Path();
    private Path curvePath = new Path();

    /**
     * 画图用的变量
     */
    private float curveTension = 0.3F;
    private int labelGap = 10;          // 文字和圆心的偏移量
    private int labelGapPx = 10;       // 实际的偏移量：适配不同手机分辨率后的大小
    private int bottomPadding = 10;
    private int bottomPaddingPx = 10;
    /**
     * Added into the canvas height; it starts at zero, and initPaints only rescales it.
     */
    private int extraHeight = 0;
    private int textHeight = 0;       //并不是文字高度，而是 ：（文字高度+文字边框什么的大小）
    private float textHalfHeight = 0;
    private float extraHalfHeight = 0;
    private int bottomLabelOffset = 10;
    private int bottomLabelOffsetPx = 10;

    /**
     * 高低温度文字信息
     */
    private FontMetricsInt textMetrics = null;
    private float textBaseline = 0;


    public WeatherHourlyTrendRenderer() {
        context = AppContextHolder.getContext();
        initPaints();
    }

    private int dpToPx(float dp) {
        return DeviceUtils.dpToPxScaled(this.context, dp);
    }

    //生成画布
    @NonNull
    private Canvas createCanvas() {
        // The range is clamped to at least 1, so flat data such as every hour at 20 still reserves
        // 4.3 units of plot height with the default yScale.
        int width = (int) (columnSpacing * hourCount);
        int temperatureRange = maxValue - minValue;
        temperatureRange = temperatureRange <= 0 ? 1 : temperatureRange;
        // Pixel gaps are refreshed here, and drawPointsAndLabels reads labelGapPx.
        bottomPaddingPx = dpToPx(bottomPadding);
        labelGapPx = dpToPx(labelGap);
        bottomLabelOffsetPx = dpToPx(bottomLabelOffset);
        // The margins, padding, label gap, text and extra heights, bottom label offset and scaled
        // span are summed, then the total is converted once with dpToPxScaled.
        int height = topMargin + bottomMargin + bottomPadding + labelGap + textHeight + extraHeight + bottomLabelOffset + ((int) (temperatureRange * yScale));

        height = DeviceUtils.dpToPxScaled(this.context, height);
        int displayWidth = DeviceUtils.dpToPxScaled(this.context, width);
        bitmap = Bitmap.createBitmap(displayWidth, height, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(backgroundColor);
        return new Canvas(bitmap);
    }


    //渲染曲线
    private void drawCurve(Canvas canvas) {
        // The empty check in renderBitmap guarantees that a first point exists. Control points
        // keep the endpoints' heights at curveTension of the horizontal gap, so each segment is
        // flat at both ends and stays between its two heights.
        int size = points.size();
        float x1, curve;
        WeatherHourlyTrendPoint p1, p2;
        p1 = points.get(0);
        curvePath.reset();
        curvePath.moveTo(p1.x, p1.y);
        for (int i = 1; i < size; i++) {
            p2 = points.get(i);
            x1 = (p2.x - (float) p1.x);

            curve = curveTension;
            curvePath.cubicTo(p1.x + curve * x1, p1.y, p2.x - curve * x1, p2.y, p2.x, p2.y);
            p1 = p2;
        }

        canvas.drawPath(curvePath, linePaint);
    }

    // 渲染各段
    private void drawSegment(Canvas canvas, int index, WeatherHourlyTrendPoint current, WeatherHourlyTrendPoint next) {
        // Straight-line alternative to the curve between two consecutive points.
        canvas.drawLine(current.x, current.y, next.x, next.y, linePaint);
    }

    //绘制点和文案
    private void drawPointsAndLabels(Canvas canvas) {
        // Each number is centred on its dot without the degree sign, and the label's vertical
        // centre sits labelGapPx above the dot.
        int size = points.size();
        String text;
        float xPosition;
        float yPosition;
        WeatherHourlyTrendPoint point;
        for (int i = 0; i < size; i++) {
            point = points.get(i);

            //绘制点（小圆点）
            circlePaint.setColor(point.circleColor);
            canvas.drawCircle(point.x, point.y, dpToPx(point.radius), circlePaint);

            //绘制点（文案）
            textPaint.setColor(point.textColor);
            String wSrting = point.temperature + "";
            int wLength = wSrting.length();
            float wWidth = textPaint.measureText(wSrting, 0, wLength);
            // 温度
            text = point.temperature + "°";
            xPosition = point.x - wWidth / 2;
            yPosition = point.y - labelGapPx;
            canvas.drawText(text, xPosition, yPosition + textBaseline, textPaint);
        }
    }

    // 计算布局
    private void layoutPoints(ArrayList<WeatherHourlyTrendPoint> points) {
        this.points = points;

        // The converted display width is split into segmentCount columns, and the first point sits
        // half a column in.
        int width = DeviceUtils.getDisplayWidth(this.context);
        width = DeviceUtils.dpToPx(this.context, width);
        columnSpacing = width * 1.0f / segmentCount;
        columnOffset = columnSpacing / 2;

        // Both extremes come from the one temperature series; resetting them drops the previous
        // render's values.
        maxValue = Integer.MIN_VALUE;
        minValue = Integer.MAX_VALUE;
        for (WeatherHourlyTrendPoint point : points) {
            if (maxValue < point.temperature) {
                maxValue = point.temperature;
            }
            if (minValue > point.temperature) {
                minValue = point.temperature;
            }
        }

        //文字区域（上线+文字+文字下面的下线）的高度
        float textHeight = this.textHeight;

        float baseHeight = bottomMargin + labelGap + textHeight;

        //温度线的所有点坐标
        int i = 0;
        for (int size = this.points.size(); i < size; i++) {
            WeatherHourlyTrendPoint p = this.points.get(i);
            p.x = dpToPx(columnOffset + (i * columnSpacing));
            // Each degree below the maximum moves the point yScale down from baseHeight; with
            // maximum 22, reading 18 and yScale 4.3, y is dpToPx(17.2 + baseHeight).
            p.y = dpToPx((maxValue - p.temperature) * yScale + baseHeight);
        }

        // This lets createCanvas allocate one column per point.
        setHourCount(i);
    }

    // 渲染内容(自定义的效果)
    private void drawContent(Canvas canvas) {
        //画弧线
        drawCurve(canvas);
        // 画各个时刻的温度相关
        drawPointsAndLabels(canvas);
    }

    //初始化画笔
    private void initPaints() {
        // New paints are made on every call, so field changes such as textSize reach the next
        // render; the text height is measured before DeviceUtils.dpToPx converts it.
        linePaint = new Paint();
        circlePaint = new Paint();
        accentPaint = new Paint();
        textPaint = new Paint();

        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true); //抗锯齿
        linePaint.setDither(true);//防抖动
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeWidth(lineStrokeWidth);


        circlePaint.setColor(lineColor);
        circlePaint.setDither(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Style.FILL);
        circlePaint.setStrokeWidth(circleStrokeWidth);

        accentPaint.setColor(Color.WHITE);
        accentPaint.setDither(true);
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Style.FILL);
        accentPaint.setStrokeWidth(circleStrokeWidth);


        textPaint.setTextSize(dpToPx(textSize));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        // 获取文字高度
        textMetrics = new FontMetricsInt();
        textPaint.getFontMetricsInt(textMetrics);
        textHeight = textMetrics.bottom - textMetrics.top;
        textHalfHeight = textHeight / 2.0f;
        textHeight = DeviceUtils.dpToPx(this.context, textHeight);
        extraHalfHeight = extraHeight / 2.0f;
        extraHeight = DeviceUtils.dpToPx(this.context, extraHeight);

        // Baseline shift that centres a line of text on a chosen y, derived from the ascent and
        // descent.
        textBaseline = (textMetrics.descent - textMetrics.ascent) * 1f / 2 - textMetrics.descent;

    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Also recolours the current line paint; later renders reapply the field.
     */
    public void setLineColor(int highColor) {
        this.lineColor = highColor;
        linePaint.setColor(this.lineColor);
    }

    /**
     * The field ends up in pixels, and initPaints reuses it on later renders.
     */
    public void setLineStrokeWidth(float lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
        this.lineStrokeWidth = dpToPx(this.lineStrokeWidth);
        linePaint.setStrokeWidth(this.lineStrokeWidth);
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
     * The point count overwrites this during layoutPoints.
     */
    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public void setLabelGap(int hourLabelGap) {
        this.labelGap = hourLabelGap;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    //渲染经过处理的图像
    public Bitmap renderBitmap(ArrayList<WeatherHourlyTrendPoint> pointList) {
        // Null or empty lists return null; otherwise a new bitmap is built on each call.
        if (pointList == null || pointList.size() == 0) {
            return null;
        }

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
                // An exception while saving is caught, and the bitmap is still returned.
                DirectoryUtils.saveBitmap(this.context, StorageUtils.getWeatherCacheDir(this.context), CACHE_NAME, bitmap);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }


    public int getBottomLabelOffset() {
        return bottomLabelOffset;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineStrokeWidth() {
        return lineStrokeWidth;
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

    public int getHourCount() {
        return hourCount;
    }

    public int getLabelGap() {
        return labelGap;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setBottomLabelOffset(int bottomLabelOffset) {
        this.bottomLabelOffset = bottomLabelOffset;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setSecondaryTextSize(int secondaryTextSize) {
        this.secondaryTextSize = secondaryTextSize;
    }
}
