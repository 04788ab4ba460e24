package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

/**
 * Makes the web addresses written in a chat text into links, keeping the links already there.
 */
public class SpanUtil {
    public static CharSequence replaceWebLinks(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        return builder;
    }
}
