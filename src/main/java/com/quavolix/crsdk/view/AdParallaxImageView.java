/*
 * Slides an image sideways as its scroll visibility changes. onDiscrollve acts only when the
 * drawable's natural width is larger than the view. With center crop on, that width is first
 * multiplied by the crop scale from recomputeImageMatrix. The view then moves the image left by
 * the hidden width times percentVisible, which moveTo writes as an absolute X translation in the
 * image matrix.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quavolix.crsdk.util.AdSytemUtil;

public class AdParallaxImageView extends AppCompatImageView implements Discrollvable {
    private static final String TAG = AdParallaxImageView.class.getSimpleName();
    private final float DEFAULT_PARALLAX_RATIO = 1.2f;
    private float parallaxRatio = DEFAULT_PARALLAX_RATIO;
    /*** 默认开启居中裁剪*/
    private boolean DEFAULT_CENTER_CROP = true;
    private boolean shouldCenterCrop = DEFAULT_CENTER_CROP;

    public AdParallaxImageView(Context context) {
        super(context);
    }

    public AdParallaxImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdParallaxImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDiscrollve(float percentVisible) {
        if (getDrawable() != null) {
            int drawableInitWidth = getDrawable().getIntrinsicWidth();
            /* For 其他Fit模式; view的大小正常情况下一定比其内容的宽度大; 因为fit模式下的scale是一般是 <= 1的, 所以欲触发偏移, 一定要保证view.getWidth() < drawable.getIntrinsicWidth()*/
            if (getWidth() < drawableInitWidth) {
                float imageRawScale = 1.0f;
                if (shouldCenterCrop) {
                    imageRawScale = recomputeImageMatrix();
                    drawableInitWidth = (int)(drawableInitWidth * imageRawScale);
                }

                int drawableWidth = drawableInitWidth;
                int units = (drawableWidth - getWidth());
                // Example: a 1000 px view and a 2000 px drawable at scale 1 give 1000 hidden
                // pixels. At percentVisible 0.4 the image moves to -400.
                float value = -units * percentVisible;
                moveTo(value, imageRawScale);
            }
        }
    }

    private float recomputeImageMatrix() {

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop()- getPaddingBottom();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        // 矩阵尺度计算出来，最终按照最大的尺度进行matrix处理
        float scale;

        // The cross-multiplication compares aspect ratios without dividing. A relatively wider
        // drawable is scaled to fit the height, and otherwise it is scaled to fit the width, so
        // the result always covers the whole area. Example: a 2000x500 drawable in a 1000x500 area
        // gives 1000000 > 500000, so scale = 500/500 = 1.
        if (drawableWidth * availableHeight > drawableHeight * availableWidth) {
            scale = (float) (availableHeight) / (float) (drawableHeight);
        } else {
            scale = (float) (availableWidth) / (float) (drawableWidth);
        }

        return scale;
    }

    @Override
    public void onResetDiscrollve() {

    }

    public void setImageScaleType(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int realScreen = AdSytemUtil.getScreenWidth() - AdSytemUtil.dp2pix(30);
        // Only bitmaps no wider than the screen minus 30 dp are switched to CENTER_CROP. Wider
        // ones keep their current scale type.
        if (bitmap.getWidth() <= realScreen) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    private void moveTo(float delta, float scale) {
        Matrix matrix = getImageMatrix();

        float[] values = new float[9];
        matrix.getValues(values);
        // The current X translation is subtracted first, so the matrix ends up at exactly delta
        // rather than adding to the previous offset.
        matrix.postTranslate(delta - values[Matrix.MTRANS_X], 0);
        setImageMatrix(matrix);
        invalidate();
    }
}
