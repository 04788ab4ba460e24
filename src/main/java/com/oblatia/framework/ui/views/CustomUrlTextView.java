package com.oblatia.framework.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewActivity;

/** Shows HTML text whose links open in the app's web page, in the link colour set. */
public class CustomUrlTextView extends TextView {
    private int urlColor = 0xFF3A7BD5;

    public CustomUrlTextView(Context context) {
        super(context);
    }

    public CustomUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlColorId(int colorRes) {
        urlColor = getResources().getColor(colorRes);
    }

    public void setHtmlText(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html.replace("\n", "<br>"));
        SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            int start = sb.getSpanStart(span), end = sb.getSpanEnd(span);
            final String url = span.getURL();
            sb.removeSpan(span);
            sb.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(android.view.View widget) {
                    WebViewActivity.enterActivity(AppContextHolder.getContext(), url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(urlColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sb);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
