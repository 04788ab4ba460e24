package com.oblatia.framework.ui.text;

import android.text.TextUtils;
import android.widget.TextView;

/** Puts published text into views, cut to a number of lines with an ellipsis. */
public class PublishConstants {
    private static final PublishConstants sInstance = new PublishConstants();

    public static PublishConstants getInstance() {
        return sInstance;
    }

    public void setText(TextView view, String text, int maxLines) {
        if (view == null) {
            return;
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setText(text);
    }
}
