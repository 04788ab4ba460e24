package com.quasalia.view.richtextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text view that shows a text with HTML around it: an image before (an &lt;img src='name'/&gt;
 * of the app's drawables, drawn at the given size) and markup after.
 */
public class RichTextView extends AppCompatTextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setRichTextView(String text, String prefixHtml, String suffixHtml, final int imageWidth, final int imageHeight) {
        String html = (prefixHtml == null ? "" : prefixHtml) + TextUtils.htmlEncode(text == null ? "" : text)
                + (suffixHtml == null ? "" : suffixHtml);
        setText(Html.fromHtml(html, source -> {
            int id = getResources().getIdentifier(source, "drawable", getContext().getPackageName());
            if (id == 0) {
                return null;
            }
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, imageWidth, imageHeight);
            return drawable;
        }, null));
    }
}
