/*
 * A text view that clips itself to a rounded rectangle, then paints a fill, a border and finally
 * its text. init reads colors, border width, radii and a shape type from XML attributes, and
 * builds three corner-radius arrays. onDraw must call drawPath, drawFillerColor and drawStroke in
 * that order. drawPath creates the Path that the split fill reuses, and drawFillerColor creates
 * the Paint that drawStroke reuses. The fill is either one color or, after setSolidScale, split
 * horizontally into a left color and a right color.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quavolix.crsdk.R;

/**
 * 类描述：图形边框+填充 ShapeTextView
 */
public class ShapeTextView extends AppCompatTextView {

    private int     solidColor       = 0; // 填充色的静态颜色值
    private int leftSolidColor=0;
    private int rightSolidColor=0;
    private int             strokeColor      = 0; // 边框颜色的静态颜色值
    private int solidTouchColor =0;
    private int strokeTouchColor  =0;
    private Paint paint;
    private int strokeWith=0;
    private int shapeTpe =0;
    private int textTouchColor  =0;
    private int textColor  =0;
    /**
     * -1 means one uniform fill. Values 0 to 100 give the percent of the width that goes to the
     * left color.
     */
    private int solidScale=-1;
    float radius=0;
    float topLeftRadius=0;
    float topRightRadius=0;
    float bottomLeftRadius=0;
    float bottomRightRadius=0;
    float[] leftStroke;
    float[] radiusStroke;
    float[] rightStroke;
    private Path path;
    private final RectF mRect = new RectF();
    int defColorValule=0;
    int defMeasureValue=0;

    public ShapeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Every unset attribute falls back to 0, which is a transparent color or a zero size.
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeTextView, 0, 0);
        solidColor = typeArray.getInteger(R.styleable.ShapeTextView_solidColor, defColorValule);
        leftSolidColor = typeArray.getInteger(R.styleable.ShapeTextView_solidLeftColor, defColorValule);
        rightSolidColor = typeArray.getInteger(R.styleable.ShapeTextView_solidRightColor, defColorValule);
        strokeColor = typeArray.getInteger(R.styleable.ShapeTextView_strokeColor, defColorValule);
        solidTouchColor = typeArray.getInteger(R.styleable.ShapeTextView_solidTouchColor, defColorValule);
        strokeTouchColor = typeArray.getInteger(R.styleable.ShapeTextView_strokeTouchColor, defColorValule);
        textTouchColor = typeArray.getInteger(R.styleable.ShapeTextView_textTouchColor, defColorValule);
        // Takes whatever text color the base class already applied from XML or a style.
        textColor=getCurrentTextColor();
        strokeWith = typeArray.getInteger(R.styleable.ShapeTextView_strokeWith, defMeasureValue);
        radius = typeArray.getDimension(R.styleable.ShapeTextView_radius, defMeasureValue);
        topLeftRadius = typeArray.getDimension(R.styleable.ShapeTextView_topLeftRadius, defMeasureValue);
        topRightRadius = typeArray.getDimension(R.styleable.ShapeTextView_topRightRadius, defMeasureValue);
        bottomLeftRadius = typeArray.getDimension(R.styleable.ShapeTextView_bottomLeftRadius, defMeasureValue);
        bottomRightRadius = typeArray.getDimension(R.styleable.ShapeTextView_bottomRightRadius, defMeasureValue);
        shapeTpe = typeArray.getInt(R.styleable.ShapeTextView_shapeTpe, 0);
        typeArray.recycle();
        radiusStroke = new float[]{
                radius,radius,//top-left
                radius,radius,//top-right
                radius,radius,//bottom-right
                radius,radius//bottom-left
        };
        // Each corner uses two entries, the x and y radius, in the order top-left, top-right,
        // bottom-right, bottom-left, as Path.addRoundRect expects. These lines overwrite every
        // entry with the per-corner attributes, so the clip uses only those. The uniform radius
        // still drives the fill, the border and the split halves.
        radiusStroke[0]=topLeftRadius;
        radiusStroke[1]=topLeftRadius;
        radiusStroke[2]=topRightRadius;
        radiusStroke[3]=topRightRadius;
        radiusStroke[4]=bottomRightRadius;
        radiusStroke[5]=bottomRightRadius;
        radiusStroke[6]=bottomLeftRadius;
        radiusStroke[7]=bottomLeftRadius;
        // Each half is rounded only on its outer corners, so the two halves meet along a straight
        // seam. These arrays are built once from radius.
        leftStroke = new float[]{
                radius,radius,//top-left
                0,0,//top-right
                0,0,//bottom-right
                radius,radius//bottom-left
        };
        rightStroke= new float[]{
                0,0,//top-left
                radius,radius,//top-right
                radius,radius,//bottom-right
                0,0//bottom-left
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Clipping first confines the fill, the border and the text drawn after it to the rounded
        // path.
        drawPath(canvas);
        drawFillerColor(canvas);
        drawStroke(canvas);
        super.onDraw(canvas);
    }

    // 更新颜色等设置，界面重绘
    public void setSolidColor(int colorValue) {
        solidColor =colorValue;
        postInvalidate();
    }


    // 更新颜色等设置，界面重绘
    public void setStrokeColor(int colorValue) {
        strokeColor =colorValue;
        postInvalidate();
    }

    /**
     *
     * @param solidScale 传0-100 的值，小于0 时不分左右填充
     */
    public void setSolidScale(int solidScale) {
        // Out-of-range values are clamped, so -5 becomes -1 and 150 becomes 100.
        if(solidScale<0){
            solidScale=-1;
        }
        if(solidScale>100){
            solidScale=100;
        }
        this.solidScale=solidScale;
        postInvalidate();
    }


    protected void drawPath(Canvas canvas){
        // The path is created lazily and reused, including by the split branch of drawFillerColor.
        if(path==null) {
            path=new Path();
        }
        path.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(mRect, radiusStroke,
                Path.Direction.CW);
        // The clip stays in force for the rest of this onDraw pass.
        canvas.clipPath(path);
    }
    protected void drawFillerColor(Canvas canvas) {
        //填充颜色
        if(paint==null) {
            // The paint is created only on the first draw. drawStroke dereferences it, so it must
            // run after this method.
            paint = new Paint();
            paint.setColor(solidColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
        if(solidScale==-1) {
            // drawStroke leaves the paint in stroke mode, so restore the fill settings
            paint.reset();
            paint.setColor(solidColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // The fill is inset by the border width on every side.
            mRect.set(strokeWith, strokeWith, getWidth() - strokeWith, getHeight() - strokeWith);
            canvas.drawRoundRect(mRect, radius, radius, paint);
        }else{
            // Example: width 200, border 4 and scale 30 put the seam at (200 - 4) * 0.30 = 58.8.
            // The right part spans 58.8 to 196 and is drawn first, then the left part spans 4 to
            // 58.8.
            mRect.set((getWidth()-strokeWith)*(solidScale/100f), strokeWith, getWidth() - strokeWith, getHeight() - strokeWith);
            paint.reset();
            // Resetting the path drops only its geometry. The clip already applied to the canvas
            // stays.
            path.reset();
            paint.setColor(rightSolidColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            path.addRoundRect(mRect,
                    rightStroke,
                    Path.Direction.CW);
            canvas.drawPath(path, paint);

            paint.reset();
            path.reset();
            paint.setColor(leftSolidColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            mRect.set(strokeWith, strokeWith, (getWidth()-strokeWith)*(solidScale/100f), getHeight() - strokeWith);
            path.addRoundRect(mRect,leftStroke,
                    Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

    }


    protected void drawStroke(Canvas canvas){
        // This runs after the fill, so the border is painted over the fill's edges.
        if (canvas != null) {
            //画出边框
            paint.reset();
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWith);
            paint.setAntiAlias(true);
            // Uses the same inset rectangle and uniform radius as the single-color fill.
            mRect.set(strokeWith, strokeWith, getWidth() - strokeWith, getHeight() - strokeWith);
            canvas.drawRoundRect(mRect, radius, radius, paint);
        }

    }

}
