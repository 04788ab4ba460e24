/*
 * Sizes a FrameLayout so that one side follows the other by a fixed ratio, set by the ratio and
 * relative XML attributes or by the setters. onMeasure chooses one of two ratio paths from the
 * relative mode and the incoming measure specs. It measures every child at the exact content size
 * it computed, and otherwise falls back to normal FrameLayout measuring.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * <pre>
 * <com.oblatia.ecobase.view.ImageViewRatio
 *      custom:ratio="2"
 *      custom:relative="1"/>
 *</pre>
 * 自定相对宽或者高比例的容器
 */
public class ImageViewRatio extends FrameLayout {
    public static ChangeQuickRedirect redirect;
    public static final int RELATIVE_TO_WIDTH = 0;
    public static final int RELATIVE_TO_HEIGHT = 1;
    /**
     * Content width divided by content height; 0, the XML default, turns both ratio paths off.
     */
    private float ratio;//比例
    private int relative = RELATIVE_TO_WIDTH;//相对的对象，宽或者高度

    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);
        ratio = typedArray.getFloat(R.styleable.ImageViewRatio_ratio, 0f);
        relative = typedArray.getInt(R.styleable.ImageViewRatio_relative, RELATIVE_TO_WIDTH);
        typedArray.recycle();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRelative(int relative) {
        // Values other than RELATIVE_TO_WIDTH or RELATIVE_TO_HEIGHT are ignored, so the previous
        // mode stays.
        if (relative <= RELATIVE_TO_HEIGHT && relative >= RELATIVE_TO_WIDTH) {
            this.relative = relative;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, 9346, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The width path uses the screen width, not the size carried in widthMeasureSpec; it
        // checks only the spec's mode.
        int width = ScreenUtils.getScreenWidth(super.getContext());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && ratio != 0 && relative == RELATIVE_TO_WIDTH) {
            int expectedWidth = width - getPaddingLeft() - getPaddingRight();
            // Rounds to the nearest pixel: a 1080 screen, no padding and ratio 2 give a height of
            // 1080 / 2 + 0.5 truncated, which is 540.
            int expectedHeight = (int) ((float) expectedWidth / ratio + 0.5f);
            measureChildren(MeasureSpec.makeMeasureSpec(expectedWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(expectedHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, expectedHeight + getPaddingBottom() + getPaddingTop());
        } else if (heightMode == MeasureSpec.EXACTLY && ratio != 0 && relative == RELATIVE_TO_HEIGHT) {
            int exceptedHeight = height - getPaddingBottom() - getPaddingTop();
            // Here the ratio multiplies: an exact height of 300, no padding and ratio 1.5 give a
            // width of 450.
            int exceptedWidth = (int) ((float) exceptedHeight * ratio + 0.5f);
            measureChildren(MeasureSpec.makeMeasureSpec(exceptedWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(exceptedHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(exceptedWidth + getPaddingLeft() + getPaddingRight(), height);
        } else {
            // Non-exact specs, a zero ratio or a mode that does not match the exact side all fall
            // through to here.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
