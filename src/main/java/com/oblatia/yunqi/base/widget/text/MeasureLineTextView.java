package com.oblatia.yunqi.base.widget.text;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * SignTextView's content view: reports the [start, end) character range of each laid-out line once
 * it first has a width (onMeasureActive), and re-measures at that width on demand (measureLine).
 */
public class MeasureLineTextView extends TextView {
    public interface OnMeasureActiveCallback {
        void onMeasureActive(List<Pair<Integer, Integer>> lines);
    }

    private Integer widthSpec, heightSpec;
    private OnMeasureActiveCallback callback;

    public MeasureLineTextView(Context context) {
        super(context);
    }

    /** The line ranges of the current layout; empty before the first measure. */
    public List<Pair<Integer, Integer>> getLineTextPositions() {
        List<Pair<Integer, Integer>> lines = new ArrayList<>();
        if (getLayout() != null) {
            for (int i = 0; i < getLayout().getLineCount(); i++) {
                lines.add(new Pair<>(getLayout().getLineStart(i), getLayout().getLineEnd(i)));
            }
        }
        return lines;
    }

    /** True once the view has been laid out at a nonzero width. */
    public boolean isActive() {
        return widthSpec != null;
    }

    /** Measures the current text at the laid-out width and returns its lines; empty while not active. */
    public List<Pair<Integer, Integer>> measureLine() {
        if (widthSpec != null && heightSpec != null) {
            measure(widthSpec, heightSpec);
            return getLineTextPositions();
        }
        return new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        if (getWidth() > 0 && (widthSpec == null || MeasureSpec.getSize(widthSpec) != getWidth())) {
            boolean first = widthSpec == null;
            widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            if (first && callback != null) {
                callback.onMeasureActive(getLineTextPositions());
            }
        }
    }

    public void setMeasureCallback(OnMeasureActiveCallback callback) {
        this.callback = callback;
    }
}
