/*
 * Draws the text twice, each pass clipped to a horizontal band in its own colour, so a split point
 * at progress times width separates the change colour from the original. The constructor reads
 * both colours from styled attributes and builds the two paints. setCurrentProgress stores the
 * progress and invalidates. onDraw computes a centred baseline and picks each paint's band by
 * orientation, and startOrientationAnimation feeds progress from 0 to 1. Most methods first ask
 * PatchProxy whether a patch handles the call and run their own body only when it does not.
 */
package com.oblatia.ecobase.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;

public class GradienTextView extends AppCompatTextView {
	public static ChangeQuickRedirect changeQuickRedirect;
	//默认原先颜色
	private  int originalColor = 0xff000000;
	//默认渐变颜色
	private int changeColor = 0xffff0000;
	//原先颜色的画笔
	private Paint originalPaint;
	//渐变颜色的画笔
	private Paint changePaint;
	//当前进度，取值范围0~1
	private float currentProgress;
	//渐变方向，默认从左往右
	private Orientation orientation=Orientation.LEFT_TO_RIGHT;
	/**
	 * Written by onDraw before either drawClippedText call reads it, so it always matches the
	 * current height, padding and font metrics.
	 */
	private int baselineY;
	public GradienTextView(Context context) {
		this(context, null);
	}

	public GradienTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradienTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Field initializers have already run here, so each getColor falls back to the default
		// colour declared above when the attribute is not set.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradienTextView);
		originalColor = typedArray.getColor(R.styleable.GradienTextView_original_color, originalColor);
		changeColor = typedArray.getColor(R.styleable.GradienTextView_change_color, changeColor);
		typedArray.recycle();
		//初始化
		originalPaint = createPaint(originalColor);
		// Both paints copy getTextSize() once, here; a later setTextSize on the view does not
		// reach them.
		changePaint = createPaint(changeColor);
	}

	private Paint createPaint(int color) {
		Paint paint = null;
		PatchProxyResult controller = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 9894, new Class[]{Integer.TYPE}, Paint.class);
		if (controller.isSupported) {
			paint = (Paint) controller.result;
		} else {
			Paint paint1 = new Paint();
			paint1.setColor(color);
			paint1.setAntiAlias(true);//抗锯齿
			paint1.setDither(true);//防抖动
			paint1.setTextSize(getTextSize());
			paint = paint1;
		}
		return paint;
	}

	@Override
	public void onDraw(Canvas canvas) {
		//要画字，所以不要调用父类的onDraw方法
		PatchProxyResult controller = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9895, new Class[]{Canvas.class}, Void.TYPE);
		if (!controller.isSupported) {
			//开始绘制字体
			//中心绘制，需要考虑baseLine的偏移
			float textOffset = currentProgress * getWidth();
			Paint.FontMetricsInt fontMetricsInt = originalPaint.getFontMetricsInt();
			// Centres the glyph box on the view, shifted by half the padding difference: top -30,
			// bottom 8, height 100 and equal padding give 38/2 - 8 + 50 = 61, placing the box from
			// 31 to 69 around 50.
			baselineY = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom + getHeight() / 2 + getPaddingTop() / 2 - getPaddingBottom() / 2;
			if (orientation==Orientation.LEFT_TO_RIGHT) {
				// The change colour fills 0 to offset and the original colour fills offset to
				// width; offset 50 on 200 px gives 0-50 and 50-200.
				drawClippedText(canvas, 0, textOffset, changePaint);
				drawClippedText(canvas, textOffset, getWidth(), originalPaint);
			} else if (orientation == Orientation.INNER_TO_OUTER) {
				//由中间向两边
				drawClippedText(canvas, getWidth() - textOffset, textOffset, changePaint);
				drawClippedText(canvas, textOffset, getWidth() - textOffset, originalPaint);
			} else if (orientation == Orientation.RIGHT_TO_LEFT) {
				//向相左
				drawClippedText(canvas, getWidth() - textOffset, getWidth(), changePaint);
				drawClippedText(canvas, 0, getWidth() - textOffset, originalPaint);
			} else if (orientation == Orientation.RIGHT_TO_LEFT_FROM_NONE) {
				//从右至左，不回力
				drawClippedText(canvas, getWidth() - textOffset, getWidth(), changePaint);
				drawClippedText(canvas, getWidth(), getWidth() - textOffset, originalPaint);
			} else if (orientation == Orientation.LEFT_TO_RIGHT_FORME_NONE) {
				//从左至右不回力
				drawClippedText(canvas, 0, textOffset, changePaint);
				drawClippedText(canvas, textOffset, 0, originalPaint);
			}
		}
	}

	// 目标文本
	private void drawClippedText(Canvas canvas, float left, float right, Paint paint) {
		PatchProxyResult controller = PatchProxy.proxy(new Object[]{canvas, new Float(left), new Float(right), paint}, this, changeQuickRedirect, false, 9896, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE);
		if (!controller.isSupported) {
			// Saving first lets restore drop this clip, so the second call starts again from the
			// full canvas.
			canvas.save();
			//clipRect( 左、上、右、下)
			canvas.clipRect(left, 0, right, getHeight());
			// Draws the whole text as one line starting at the left padding, ignoring gravity;
			// only the clip decides which part shows in this paint's colour.
			canvas.drawText(getText().toString(), getPaddingLeft(), baselineY, paint);
			canvas.restore();
		}
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setCurrentProgress(float currentProgress) {
		PatchProxyResult controller = PatchProxy.proxy(new Object[]{new Float(currentProgress)}, this, changeQuickRedirect, false, 9897, new Class[]{Float.TYPE}, Void.TYPE);
		if (!controller.isSupported) {
			this.currentProgress = currentProgress;
			// The value is stored without clamping; invalidate schedules onDraw, which reads it.
			invalidate();
		}
	}

	/**
	 * 开始动画--暂定文字
	 *
	 * @param orientation
	 * @param duration
	 */
	public void startOrientationAnimation(final Orientation orientation, long duration) {
		PatchProxyResult controller = PatchProxy.proxy(new Object[]{orientation, new Long(duration)}, this, changeQuickRedirect, false, 9898, new Class[]{Orientation.class, Long.TYPE}, Void.TYPE);
		if (!controller.isSupported) {
			// Each call builds a fresh animator from 0 to 1; nothing here keeps or cancels one
			// started earlier.
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
			valueAnimator.setDuration(duration);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9899, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
						float progress = (float) animation.getAnimatedValue();
						// The orientation is reapplied on every frame, so a setOrientation call
						// made mid-animation is overwritten by the next update.
						setOrientation(orientation);
						setCurrentProgress(progress);
					}
				}
			});

			valueAnimator.start();
		}
	}

}
