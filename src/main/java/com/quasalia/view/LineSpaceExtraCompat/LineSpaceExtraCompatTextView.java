/*
 * Computes how many pixels of extra line spacing sit below the text of the last visible line, so
 * that a wrapping container can subtract them from its height. getSpaceExtra hands off to
 * computeSpaceExtra. computeSpaceExtra reads the bounds of the built layout's lines into two
 * reused Rect fields. Any exception or unmet condition yields 0.
 */
package com.quasalia.view.LineSpaceExtraCompat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LineSpaceExtraCompatTextView extends AppCompatTextView implements LineSpaceExtraProvider {
	/**
	 * Passed to each PatchProxy.proxy call. When the returned result reports isSupported, the
	 * method returns that result and skips its own body.
	 */
	public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled by getLineBounds on every call instead of allocating new Rects; only read within the
     * same computation.
     */
    private Rect firstLineBounds = new Rect();
    private Rect lastLineBounds = new Rect();

    public LineSpaceExtraCompatTextView(Context context) {
        this(context, null);
    }

    public LineSpaceExtraCompatTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineSpaceExtraCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getSpaceExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5661, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return computeSpaceExtra();
    }

    public int computeSpaceExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5662, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Index of the last line actually shown. With 5 laid-out lines and maxLines 3 it
                // is 2; with no lines it is -1, and nothing is measured.
                int firstLineIndex = Math.min(getMaxLines(), getLineCount()) - 1;
                int lastLineIndex = getLineCount() - 1;
                if (firstLineIndex >= 0) {
                    Layout layout = getLayout();
                    int firstLineBaseLine = getLineBounds(firstLineIndex, firstLineBounds);
                    getLineBounds(lastLineIndex, lastLineBounds);
                    //最后一行的行数必须小于等于MaxLines
                    if (getMeasuredHeight() == (getLayout().getHeight() - (lastLineBounds.bottom - firstLineBounds.bottom))) {
                        // Gap between the line's descent and its bottom. For example, bottom 120,
                        // baseline 100 and descent 8 give 12 pixels.
                        return firstLineBounds.bottom - (firstLineBaseLine + layout.getPaint().getFontMetricsInt().descent);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached below API 16, with no lines, when the heights don't match, or after any
        // exception.
        return 0;
    }
}
