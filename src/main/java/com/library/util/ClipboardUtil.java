package com.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The system clipboard's text. */
public class ClipboardUtil {
    private static ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager cm = manager(context);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static String getText(Context context) { return getClipboardText(context); }

    public static void setClipboardText(String text, Context context) {
        ClipboardManager cm = manager(context);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void copy(String text, Context context) { setClipboardText(text, context); }

    public static void copyToClipboard(String text, Context context) { setClipboardText(text, context); }

    public static void clearClipboard(Context context) { setClipboardText("", context); }
}
