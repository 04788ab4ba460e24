/*
 * A TextView that reports the start and end character offsets of each laid-out line, and tells a
 * callback when its width first becomes known or later changes. layout() saves the new width as an
 * exact width spec, and onMeasure saves the last height spec it received. Once both are saved,
 * measureLine() can re-measure after a text change with the same specs and return fresh line
 * ranges. The height cap from setMaxHeight is applied by a second measure with an exact height
 * when the first result is taller than the cap.
 */
package com.oblatia.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MeasureLineTextView extends TextView {
    /**
     * Reused buffer: getLineTextPositions clears and refills this same list and returns it, so a
     * list a caller holds changes on the next call.
     */
    private final List<Pair<Integer, Integer>> linePositions = new ArrayList<>();
    public interface OnMeasureActiveCallback {
        void onLinesMeasured(List<Pair<Integer, Integer>> linePositions);
        void onResized();
    }

    /**
     * Both stay null until the first layout and first measure; until then measureLine does not
     * measure and returns an empty list.
     */
    private Integer widthSpec, heightSpec;
    /**
     * Zero until a positive width is laid out, so isActive() means "width is known".
     */
    private int lastWidth = 0;
    private OnMeasureActiveCallback callback;
    private int maxHeight;

    public MeasureLineTextView(Context context) {
        super(context);
    }

    public MeasureLineTextView(Context context, @Nullable @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureLineTextView(Context context, @Nullable @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NotNull
    public List<Pair<Integer, Integer>> getLineTextPositions() {
        linePositions.clear();
        for (int i = 0; i < getLayout().getLineCount(); i++) {
            linePositions.add(new Pair<>(getLayout().getLineStart(i), getLayout().getLineEnd(i)));
        }
        return linePositions;
    }

    public boolean isActive() {
        return lastWidth > 0;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        SignTextView.printLog("onLayout: width=" + getWidth() + ", height=" + getHeight());
        // Only a positive width that differs from the last one counts. For example, 0 to 720
        // reports the line ranges through onLinesMeasured, and 720 to 1080 calls onResized
        // instead.
        if (getWidth() > 0 && getWidth() != lastWidth) {
            // Read before lastWidth is updated, because isActive() depends on lastWidth.
            boolean wasActive = isActive();
            lastWidth = getWidth();
            widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            if (callback != null) {
                if (!wasActive) {
                    callback.onLinesMeasured(getLineTextPositions());
                } else {
                    callback.onResized();
                }
            }

        }
    }

    public List<Pair<Integer, Integer>> measureLine() {
        if (widthSpec != null && heightSpec != null) {
            measure(widthSpec, heightSpec);
            return getLineTextPositions();
        }
        return new LinkedList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Saved so measureLine can repeat the parent's height constraint when it measures outside
        // a layout pass.
        this.heightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero means no cap. When the first pass is taller than the cap, measuring again with an
        // exact height clamps it; for example, 300 measured against a cap of 200 gives 200.
        if (maxHeight > 0) {
            if (getMeasuredHeight() > maxHeight) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            }
        }
        SignTextView.printLog("onMeasure: measureWidth=" + getMeasuredWidth() + ", measureHeight=" + getMeasuredHeight() + ", maxHeight=" + maxHeight);
    }

    @Override
    public void setMaxHeight(int maxPixels) {
        // Stored for onMeasure rather than passed to TextView, so the cap is applied only through
        // the exact-height re-measure.
        maxHeight = maxPixels;
    }

    public void setMeasureCallback(OnMeasureActiveCallback callback) {
        this.callback = callback;
    }

}
