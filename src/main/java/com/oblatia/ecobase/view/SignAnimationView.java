/*
 * Draws one step of a sign-in row: a horizontal line of lineWidth, then a ring as wide as the
 * yellow bitmap, a score label centred in the ring, an optional mark below it and an optional gift
 * icon over it. drawType selects the unsigned look (grey circle, line and text), the signed look
 * (yellow line, ring bitmap, white text) or the animating look. The animating look paints the
 * signed look, then repaints the unsigned look clipped to the area right of the current progress.
 * As setProgress animates progress, the signed state is revealed left to right. Sizes come from
 * decoded bitmaps and measured text, and onMeasure fixes the view to them.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.sdk.core.ScreenUtils;
import com.nineoldandroids.animation.ValueAnimator;

public class SignAnimationView extends View {
    /**
     * Static handle given to each PatchProxy.proxy call; a result whose isSupported is set makes
     * the method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 动画效果，总共持续时间
     */
    public static final long ANIMATION_DURATION = 3000L;
    /**
     * 绘制类型。未签到状态
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 绘制类型。已经签到，不做动画
     */
    public static final int TYPE_SIGNED = 1;
    /**
     * 绘制类型。动画执行状态
     */
    public static final int TYPE_ANIMATING = 2;

    /**
     * Colour strings parsed with Color.parseColor when initPaints builds the paints.
     */
    private String yellowColor = "#FFE9A6";
    private String orangeColor = "#FEC828";
    private String grayColor = "#888888";
    private String lightGrayColor = "#EEEEEE";
    private String borderColor = "#D8D8D8";

    /*** 线的宽度,也就是背景图片的宽度*/
    private int lineWidth;
    /*** 背景图片高度*/
    private int backgroundHeight;
    /*** 画笔*/
    private Paint orangePaint, grayPaint, whitePaint, borderPaint, lightGrayPaint, grayTextPaint, yellowPaint;
    /*** 文字与线的间距，用于slide*/
    private int spacing = 10;
    /*** 背景图片*/
    private Bitmap pressedBackground;
    /*** 已经签到对号*/
    private Bitmap pressedMarkBitmap;
    /*** 对号宽度*/
    private int pressedMarkWidth;
    /*** 对号高度*/
    private int pressedMarkHeight;
    /*** 未签到对号*/
    private Bitmap normalMarkBitmap;
    /*** 外圆环*/
    private Bitmap yellowBitmap;
    /**
     * 外圆环。宽度
     */
    private int yellowWidth;
    /**
     * 外圆环。高度
     */
    private int yellowHeight;
    /*** 文字大小*/
    private float textSize = 40f;
    /*** 数量文字大小*/
    private float scoreTextSize = 40f;
    /*** 控件总高度*/
    private int totalHeight;
    /**
     * 控件总宽度
     */
    private int totalWidth;
    /**
     * 绘制类型
     */
    public int drawType = TYPE_NORMAL;
    /*** 是否绘制对号，默认不绘制*/
    public boolean drawDay = false;
    /*** 签到标题*/
    private String dayTitle = "";
    /*** 标题宽度*/
    private int dayTitleWidth;
    /*** 标题X坐标*/
    private int dayTitleX;
    /*** 标题高度*/
    private int dayTitleHeight;

    /*** 数量文字*/
    private String scoreTitle = "+1";
    /**
     * 数量Text的宽度
     */
    private int scoreTitleWidth;
    /*** 数量Text的高度*/
    private int scoreTitleHeight;
    /*** 数量Text的X坐标*/
    private int scoreTitleX;
    /*** 数量Text的Y坐标*/
    private int scoreTitleY;

    /*** 当前进行度*/
    private int progress = 0;
    /*** 总进行度*/
    private int maxProgress = 100;
    /*** 进行度动画*/
    private ValueAnimator progressAnimator;
    /*** 是否绘制签到礼包 默认不绘制*/
    private boolean drawSignGift = false;
    /**
     * 签到礼包对象
     */
    private Bitmap giftBitmap;
    /*** 数量Text的Rect，用于文字居中*/
    private Rect scoreTextBounds;
    /*** 标题Text的Rect*/
    private Rect dayTextBounds;

    /**
     * All three constructors call initPaints, so paints, bitmaps and sizes exist before any setter
     * or onDraw runs.
     */
    public SignAnimationView(Context context) {
        super(context);
        initPaints(context);
    }

    public SignAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SignAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9383, new Class[]{Context.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        // pressedBackground is decoded further down, so a non-null value means initialisation
        // already ran and is not repeated.
        if (pressedBackground != null) {
            return;
        }
        // Both label sizes become 10 dp converted to pixels for this display, replacing the 40f
        // field defaults.
        scoreTextSize = ScreenUtils.dpToPx(context, 10.0F);
        textSize = ScreenUtils.dpToPx(context, 10.0F);
        //初始化画笔
        orangePaint = new Paint();
        orangePaint.setAntiAlias(true);
        orangePaint.setTextSize(textSize);
        orangePaint.setColor(Color.parseColor(orangeColor));
        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setTextSize(textSize);
        grayPaint.setColor(Color.parseColor(grayColor));
        yellowPaint = new Paint();
        yellowPaint.setAntiAlias(true);
        yellowPaint.setTextSize(textSize);
        yellowPaint.setColor(Color.parseColor(yellowColor));
        // A 1 dp stroke width matters for the paints that draw lines; the circle drawn with
        // lightGrayPaint uses the default fill style.
        yellowPaint.setStrokeWidth(ScreenUtils.dpToPx(context, 1.0F));
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setTextSize(textSize);
        borderPaint.setColor(Color.parseColor(borderColor));
        borderPaint.setStrokeWidth(ScreenUtils.dpToPx(context, 1.0F));
        lightGrayPaint = new Paint();
        lightGrayPaint.setAntiAlias(true);
        lightGrayPaint.setTextSize(scoreTextSize);
        lightGrayPaint.setColor(Color.parseColor(lightGrayColor));
        lightGrayPaint.setStrokeWidth(ScreenUtils.dpToPx(context, 1.0F));
        grayTextPaint = new Paint();
        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setTextSize(scoreTextSize);
        grayTextPaint.setColor(Color.parseColor(grayColor));
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setTextSize(scoreTextSize);
        whitePaint.setColor(Color.WHITE);
        //初始化背景
        pressedBackground = BitmapFactory.decodeResource(getResources(), R.drawable.apk_check_pressedbg);
        //签到礼包
        giftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign_gift);
        // 外圆环
        yellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.apk_check_yellow);
        //初始化对号
        normalMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.apk_check_normalmark);
        pressedMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.apk_check_pressedmark);
        //初始化宽高
        lineWidth = pressedBackground.getWidth();
        backgroundHeight = pressedBackground.getHeight();
        pressedMarkWidth = pressedMarkBitmap.getWidth();
        pressedMarkHeight = pressedMarkBitmap.getHeight();
        yellowWidth = yellowBitmap.getWidth();
        yellowHeight = yellowBitmap.getHeight();
        // The initial height is ring plus mark; setDayTitle later adds spacing and the title
        // height.
        totalHeight = yellowHeight + pressedMarkHeight;
        totalWidth = lineWidth + yellowWidth;
        dayTextBounds = new Rect();
        scoreTextBounds = new Rect();
        // Positioning the "+1" label needs grayTextPaint, scoreTextBounds and the ring size, so
        // this call has to stay after all of them are set.
        setScoreTitle(scoreTitle);
    }

    /**
     * 设置进度条长度
     *
     * @param lineWidth
     */
    public void setLineWidth(int lineWidth) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{lineWidth}, this, changeQuickRedirect, false, 9384, new Class[]{int.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        // Only totalWidth is recomputed here, while scoreTitleX and dayTitleX were derived from
        // the old lineWidth; call setScoreTitle and setDayTitle afterwards to recentre the labels.
        this.lineWidth = lineWidth;
        totalWidth = lineWidth + yellowWidth;
        invalidate();
    }

    /**
     * 设置要绘制的标题
     */
    public void setDayTitle(int day) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{day}, this, changeQuickRedirect, false, 9385, new Class[]{int.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        dayTitle = "已签到";
        // The title is measured with orangePaint, which has the same 10 dp size as the grayPaint
        // that draws it in onDraw.
        orangePaint.getTextBounds(dayTitle, 0, dayTitle.length(), dayTextBounds);
        dayTitleWidth = dayTextBounds.width();
        dayTitleHeight = dayTextBounds.height();
        // Centres the title under the ring: with yellowWidth 60, title width 40 and lineWidth 100,
        // it gives (60 - 40) / 2 + 100 = 110.
        dayTitleX = (yellowWidth - dayTitleWidth) / 2 + lineWidth;
        // Height grows by the gap and the title height so that onMeasure leaves room for the
        // title, whose baseline onDraw places at totalHeight.
        totalHeight = yellowHeight + pressedMarkHeight + spacing + dayTitleHeight;
        invalidate();
    }

    /***
     * 设置要当前的数量score
     * @param score
     */
    public void setScoreTitle(String score) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{score}, this, changeQuickRedirect, false, 9386, new Class[]{String.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        this.scoreTitle = score;
        // Measured with grayTextPaint; whitePaint has the same size, so one position serves both
        // text colours.
        grayTextPaint.getTextBounds(scoreTitle, 0, scoreTitle.length(), scoreTextBounds);
        scoreTitleWidth = scoreTextBounds.width();
        scoreTitleHeight = scoreTextBounds.height();
        // Centres the label in the ring, shifted 3 px left: ring width 60, text width 20 and
        // lineWidth 100 give 10 + 100 - 3 = 107.
        scoreTitleX = (yellowWidth - scoreTitleWidth) / 2 + lineWidth - 3;
        // Baseline that centres the text vertically: ring height 60 and text height 14 give 23 +
        // 14 = 37.
        scoreTitleY = (yellowHeight - scoreTitleHeight) / 2 + scoreTitleHeight;
        invalidate();
    }

    /**
     * 设置slide的progress
     */
    public void setProgress(int progress) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 9387, new Class[]{int.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        // Animates from the current progress to the new value over ANIMATION_DURATION with
        // deceleration; each call builds a new animator and stores it in progressAnimator.
        progressAnimator = ValueAnimator.ofInt(this.progress, progress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9393, new Class[]{ValueAnimator.class}, Void.TYPE);
                if (localPatchRedirect.isSupported) {
                    return;
                }
                // Each frame copies the animated value into progress and redraws, which moves the
                // clip edge in onDraw.
                SignAnimationView.this.progress = (Integer) animation.getAnimatedValue();
                invalidate();
                // 进度到100时移除监听
                if (SignAnimationView.this.progress == 100) {
                    // Only an exact value of 100 removes the listener; an animation ending below
                    // 100 keeps it attached to that animator.
                    progressAnimator.removeUpdateListener(this);
                }
            }
        });
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * 设置绘制类型
     *
     * @param type 上面的类型常量
     */
    public void setTypeDraw(int type) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 9388, new Class[]{int.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        // A value other than the three constants draws none of the type-specific layers, only the
        // gift when enabled.
        drawType = type;
        invalidate();
    }


    /**
     * 设置是否绘制对号，默认不绘制
     *
     * @param isDrawDay
     */
    public void setIsDrawDay(boolean isDrawDay) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{Byte.valueOf(isDrawDay ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9389, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        this.drawDay = isDrawDay;
        // The setters only invalidate, so each change appears on the next draw.
        invalidate();
    }

    /**
     * 设置是否绘制签到礼包,默认不绘制
     *
     * @param drawSignGift
     */
    public void setDrawSignGift(boolean drawSignGift) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{Byte.valueOf(drawSignGift ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9390, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        this.drawSignGift = drawSignGift;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9391, new Class[]{Canvas.class}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (drawType == TYPE_NORMAL) {
            // 未签到，未动画-绘制
            canvas.drawCircle(lineWidth + yellowWidth / 2, yellowHeight / 2, yellowWidth / 2, lightGrayPaint);
            // The line runs at half the ring height, level with the ring's centre.
            canvas.drawLine(0, yellowHeight / 2, lineWidth, yellowHeight / 2, borderPaint);
            // 绘制数量
            canvas.drawText(scoreTitle, scoreTitleX, scoreTitleY, grayTextPaint);
            if (drawDay) {// 绘制对号
                // The mark is centred under the ring using the pressed mark's width and placed 5
                // px below the ring.
                canvas.drawBitmap(normalMarkBitmap, (yellowWidth - pressedMarkWidth) / 2 + lineWidth, yellowHeight + 5, grayPaint);
            }
        } else if (drawType == TYPE_SIGNED) {
            // 已经签到，不做动画-绘制
            canvas.drawLine(0, yellowHeight / 2, lineWidth, yellowHeight / 2, yellowPaint);
            // The ring bitmap starts where the line ends and is drawn from the top edge.
            canvas.drawBitmap(yellowBitmap, lineWidth, 0, orangePaint);
            // 绘制数量
            canvas.drawText(scoreTitle, scoreTitleX, scoreTitleY, whitePaint);
            if (drawDay) {// 绘制对号
                canvas.drawBitmap(pressedMarkBitmap, (yellowWidth - pressedMarkWidth) / 2 + lineWidth, yellowHeight + 5, orangePaint);
            }
        } else if (drawType == TYPE_ANIMATING) {
            // 已经签到，正在做动画-绘制
            canvas.drawLine(0, yellowHeight / 2, lineWidth, yellowHeight / 2, yellowPaint);
            // In this state the ring is drawn 2 px lower than in the signed state.
            canvas.drawBitmap(yellowBitmap, lineWidth, 2, orangePaint);

            // 绘制数量
            canvas.drawText(scoreTitle, scoreTitleX, scoreTitleY, whitePaint);


            // Converts progress into an x position across the whole width: progress 50 of 100 with
            // totalWidth 200 gives 100.
            int progressPixel = (int) (totalWidth * ((float) progress / (maxProgress + 0.000001f))); //进度的像素位置
            // Everything drawn after this is clipped to the area from progressPixel rightwards, so
            // the unsigned layer covers only the part not yet reached and the signed layer shows
            // on the left. The clip stays in force for the rest of onDraw, including the gift.
            canvas.clipRect(progressPixel, 0, totalWidth, totalHeight + spacing);
            // 绘制圆环
            canvas.drawCircle(lineWidth + yellowWidth / 2, yellowHeight / 2, yellowWidth / 2, lightGrayPaint);
            // 绘制数量
            canvas.drawText(scoreTitle, scoreTitleX, scoreTitleY, grayTextPaint);

            canvas.drawLine(0, yellowHeight / 2, lineWidth, yellowHeight / 2, borderPaint);// 绘制灰线
            // The grey title is drawn once progressPixel reaches the ring's right edge minus the
            // title width; with yellowWidth 60, title width 40 and lineWidth 100, that is x 120.
            if (progressPixel >= yellowWidth - dayTitleWidth + lineWidth) {
                canvas.drawText(dayTitle, dayTitleX, totalHeight, grayPaint);//绘制底部标题
            }
        }

        // The gift is centred on the ring and drawn after the type-specific layers, so it sits on
        // top of them.
        if (drawSignGift) {// true:绘制礼包
            canvas.drawBitmap(giftBitmap, (yellowWidth - giftBitmap.getWidth()) / 2 + lineWidth, (yellowHeight - giftBitmap.getHeight()) / 2, orangePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 9392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (localPatchRedirect.isSupported) {
            return;
        }
        // 宽高固定为控件总宽度和总高度
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(totalHeight + spacing, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
