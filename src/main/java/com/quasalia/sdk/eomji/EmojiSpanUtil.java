package com.quasalia.sdk.eomji;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Builds the text that an input shows: each emoji (a character outside the Basic Multilingual
 * Plane) is drawn at the view's text size, so emoji and letters line up.
 */
public class EmojiSpanUtil {

    public static SpannableString buildSpannable(Context context, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int size = textView == null ? 0 : (int) textView.getTextSize();
        if (size <= 0) {
            return spannable;
        }
        for (int i = 0; i < spannable.length(); ) {
            int codePoint = Character.codePointAt(spannable, i);
            int end = i + Character.charCount(codePoint);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                spannable.setSpan(new AbsoluteSizeSpan(size), i, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
        return spannable;
    }
}
