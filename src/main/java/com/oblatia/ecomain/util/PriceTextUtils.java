package com.oblatia.ecomain.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.oblatia.ecomain.model.PriceItemDo;

import java.util.List;

/** Price texts whose parts have their own sizes. */
public class PriceTextUtils {

    /** Each part runs from the end of the one before to its own end, clipped to the text. */
    public static CharSequence build(String text, List<PriceItemDo> parts) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = 0;
        if (parts != null) {
            for (PriceItemDo part : parts) {
                int end = Math.min(part.end, spannable.length());
                if (end > start) {
                    spannable.setSpan(new AbsoluteSizeSpan((int) part.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = end;
                }
            }
        }
        return spannable;
    }
}
