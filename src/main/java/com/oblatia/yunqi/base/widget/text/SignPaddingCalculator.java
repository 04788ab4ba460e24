/*
 * Builds a run of spaces that, drawn with the app's regular typeface at a given text size, is
 * wider than the sign badge plus 2 dp, so content text placed after it starts clear of the badge.
 * Results are kept in a static map keyed by text size and width, so each size is measured once per
 * process. A null result means the padding could not be built, and callers fall back to a plain
 * layout.
 */
package com.oblatia.yunqi.base.widget.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import app.weight.FontManager;

import java.util.HashMap;
import java.util.Map;

public class SignPaddingCalculator {
    private static final String LOG_TAG = "SignTextView";

    /**
     * Keys come from cacheKey; only successful results are stored, so a null result is computed
     * again on the next call.
     */
    private static final Map<String, String> paddingCache = new HashMap<>();

    /**
     * Uses the badge's default width from SignView, the same width the badge is measured at unless
     * its size is changed.
     */
    static String paddingForSize(float textSize) {
        return calculatePadding(textSize, SignView.DEFAULT_WIDTH);
    }

    static String calculatePadding(float textSize, int width) {
        // A size of zero or below falls back to DeviceUtils.dpToPxScaled of 14, so the cache key
        // and the measurement both use that value.
        if (textSize <= 0) {
            LogUtils.warn(LOG_TAG, "textSize异常");
            textSize = DeviceUtils.dpToPxScaled(FrameworkApplication.getContext(), 14);
        }
        String key = cacheKey(textSize, width);
        String paddingText = paddingCache.get(key);
        if (paddingText == null) {
            try {
                Context context = FrameworkApplication.getContext();
                Paint paint = new Paint();
                Typeface typeface = FontManager.getInstance().getRegularTypeface();
                if (typeface != null) {
                    paint.setTypeface(typeface);
                }
                // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the paint
                // size equals textSize in pixels.
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, context.getResources().getDisplayMetrics()));
                float oneSpaceWidth = paint.measureText(" ");
                // A zero space width would make the loop bound below infinite, so this returns
                // null before dividing.
                if (oneSpaceWidth <= 0) {
                    LogUtils.error(LOG_TAG, "calculateSignPadding：" + "spaceWidth is " + oneSpaceWidth + ", textSize is " + textSize);
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                // 用空格填充出不小于标签宽度的占位
                width += DeviceUtils.dpToPxScaled(context, 2);
                // First guess: one space for each space width that fits, rounded up. For example,
                // width 162 px and a 4 px space give a bound of 40.5, so i runs from 0 to 40 and
                // 41 spaces are appended.
                for (int i = 0; i < (float) width / oneSpaceWidth; i++) {
                    sb.append(" ");
                }
                paddingText = sb.toString();

                int attempt = 20;
                // Kerning and rounding can leave the run at or below the target, so up to 20 more
                // spaces are added one at a time until the measured width is strictly greater.
                while (attempt > 0 && paint.measureText(paddingText) <= width) {
                    paddingText += " ";
                    --attempt;
                }
                LogUtils.i(LOG_TAG, " calculateSignPadding " + key + " complete：" + (20 - attempt));
                // Only a run that got past the width before the 20 extra spaces ran out is cached
                // and returned; otherwise the result is null.
                if (attempt > 0) {
                    paddingCache.put(key, paddingText);
                    return paddingText;
                }
                return null;
            } catch (Exception e) {
                LogUtils.error(LOG_TAG, "calculateSignPadding", e);
                return null;
            }
        } else {
            return paddingText;
        }
    }
    private static String cacheKey(float textSize, int width) {
        return textSize + "_" + width;
    }
}
