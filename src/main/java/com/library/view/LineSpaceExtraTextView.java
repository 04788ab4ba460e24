/*
 * Removes the extra line spacing a TextView measures below its last visible line, so the view ends
 * at that line's font descent. onMeasure runs the normal measurement first and then subtracts what
 * computeExtraSpacing returns. The two Rect fields are reused for line bounds on every measure, so
 * each constructor must call initRects.
 */
package com.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

public class LineSpaceExtraTextView extends AppCompatTextView {
    private final String tag = LineSpaceExtraTextView.class.getSimpleName();

    private Rect firstLineBounds;
    private Rect lastLineBounds;

    public LineSpaceExtraTextView(Context context) {
        super(context);
        initRects();
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRects();
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRects();
    }

    /**
     * Returns the pixels to trim, or 0 below JELLY_BEAN, with no lines, when the height check
     * fails, or on any exception. Example: last visible line bottom 60, baseline 45, descent 10
     * gives 5.
     */
    private int computeExtraSpacing() {
        int result = 0;
        try {
            // getMaxLines is only available from JELLY_BEAN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getLineCount() > 0) {
                int lastLineIndex = getLineCount() - 1;

                int maxLines = this.getMaxLines();
                // The last visible line is the smaller of maxLines and the real line count, so
                // text cut off by maxLines is measured at its last shown line.
                int realLine = Math.min(maxLines, getLineCount());
                int minLineIndex = realLine - 1;

                if (minLineIndex >= 0) {
                    Layout textLayout = getLayout();

                    // firstLineBounds ends up holding the last visible line, and the returned
                    // baseline is that line's.
                    int baseline = getLineBounds(minLineIndex, firstLineBounds);
                    getLineBounds(lastLineIndex, lastLineBounds);

                    int measuredHeight = getMeasuredHeight();
                    int layoutHeight = textLayout.getHeight();
                    // 只有测量高度等于可见行的布局高度时，才去掉最后一行下方多出的行间距
                    if (measuredHeight == layoutHeight - (lastLineBounds.bottom - firstLineBounds.bottom)) {
                        // The trimmed gap is whatever lies between the line's bottom and the
                        // lowest glyph point, baseline plus descent.
                        int descent = textLayout.getPaint().getFontMetricsInt().descent;
                        result = firstLineBounds.bottom - (baseline + descent);
                    }
                }
            }
        } catch (Exception e) {
            // 计算失败时不做调整
        }

        return result;
    }

    private void initRects() {
        firstLineBounds = new Rect();
        lastLineBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重新绘制TextView的大小，去除多余的空隙
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - computeExtraSpacing());
    }
}
