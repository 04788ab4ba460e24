package com.qiyukf.basesdk.utils.system;

import android.content.Context;

/**
 * The chat kit's copy to the clipboard, through the app's clipboard helper.
 */
public class ClipboardUtil {
    public static void clipboardCopyText(Context context, CharSequence text) {
        com.library.util.ClipboardUtil.setClipboardText(text == null ? "" : text.toString(), context);
    }
}
