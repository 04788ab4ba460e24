/*
 * Shows a prefix followed by a value in a TextView, with the prefix drawn bold and at its own
 * size.
 */
package com.oblatia.period.base.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

public class SpanTextHelper
{

    public static void setSpannedText(Context context, TextView view, String prefixEnd, String value, int spanSize2)
    {
        if (view == null)
        {
            return;
        }
        // Without a prefix there is nothing to style, so the value is shown as plain text.
        if (StringUtils.isNull(prefixEnd))
        {
            view.setText(value);
            return;
        }
        int time_span_length = prefixEnd.length();
        SpannableStringBuilder spanned = new SpannableStringBuilder(prefixEnd + value);
        // Both spans cover indexes 0 up to the prefix length, so with prefix 12 and value days
        // only 12 is styled; spanSize2 goes through DeviceUtils.dpToPxScaled first.
        spanned.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPxScaled(context, spanSize2)), 0, time_span_length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanned.setSpan(new StyleSpan(Typeface.BOLD), 0, time_span_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanned);
    }

}
