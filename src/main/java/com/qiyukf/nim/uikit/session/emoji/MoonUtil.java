package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the chat: anchors (<a href="...">text</a>) become their text, linked to the address;
 * emoticon codes stay text, as no emoticon pictures ship with the app.
 */
public class MoonUtil {
    private static final Pattern A_TAG = Pattern.compile("<a\\s+[^>]*?href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static CharSequence replaceEmoticons(Context context, CharSequence text) {
        return text;
    }

    /** The text with each anchor replaced by its linked text; tag is not used for the links. */
    public static CharSequence replaceATags(Context context, String text, Object tag) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) return builder;
        Matcher m = A_TAG.matcher(text);
        int last = 0;
        while (m.find()) {
            builder.append(text, last, m.start());
            int start = builder.length();
            builder.append(m.group(2));
            builder.setSpan(new URLSpan(m.group(1)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }
}
