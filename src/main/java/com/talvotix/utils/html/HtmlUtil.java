/*
 * Turns the HTML held in an HtmlConfig into a Spanned by running it through a set of custom tag
 * handlers, with static helpers for click span checks, a last-paragraph marker and sp-to-pixel
 * conversion. fromHtml first pushes the config to every handler, then lets each handler rewrite
 * the markup in turn, and finally passes the composite handler to Html.fromHtml, so every tag
 * event reaches every handler.
 */
package com.talvotix.utils.html;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickSpanListener;
import com.talvotix.utils.html.taghandler.ATagHandler;
import com.talvotix.utils.html.taghandler.ImgTagHandler;
import com.talvotix.utils.html.taghandler.PTagHandler;
import com.talvotix.utils.html.taghandler.SpanTagHandler;
import com.talvotix.utils.html.taghandler.StrongTagHandler;
import com.talvotix.utils.html.taghandler.TagHandler;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.ref.WeakReference;

import org.xml.sax.XMLReader;

public class HtmlUtil {
    /**
     * Each handler sees every tag, so each must ignore the tags it doesn't own; this order is also
     * the order in which preProcess rewrites are chained.
     */
    private final TagHandler[] TAG_HANDLERS = {
            new SpanTagHandler(),
            new ATagHandler(),
            new PTagHandler(),
            new ImgTagHandler(),
            new StrongTagHandler()
    };

    /**
     * Composite that fans each call out to all handlers in array order; the handlers keep
     * whichever config was set last on this instance.
     */
    private TagHandler TAG_HANDLER = new TagHandler() {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader reader) {
            for (TagHandler tagHandler: TAG_HANDLERS) {
                tagHandler.handleTag(opening, tag, output, reader);
            }
        }

        @Override
        public String preProcess(String html) {
            for (TagHandler tagHandler: TAG_HANDLERS) {
                html = tagHandler.preProcess(html);
            }

            return html;
        }

        @Override
        public void setConfig(HtmlConfig config) {
            for (TagHandler tagHandler: TAG_HANDLERS) {
                tagHandler.setConfig(config);
            }
        }

        @Override
        public void setOnClickSpanListener(OnClickSpanListener listener) {
            for (TagHandler tagHandler: TAG_HANDLERS) {
                tagHandler.setOnClickSpanListener(listener);
            }
        }
    };

    // android版本是8.0、8.1
    public static boolean checkIsCanSetClickSpan(WeakReference<TextView> textView, int spanStart, int spanEnd) {
        // Only on Android 8.0 and 8.1 can this return false: a selectable TextView with an empty
        // or negative span range disallows the click span, and every other case returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            boolean isSelectAll = false;
            TextView tvParentView = textView != null ? textView.get() : null;
            if (tvParentView != null && tvParentView.isTextSelectable() && (spanStart == spanEnd || spanStart < 0 || spanEnd < 0)) {
                isSelectAll = true;
            }
            if (isSelectAll) {
                return false;
            }
        }

        return true;
    }

    public Spanned fromHtml(HtmlConfig htmlConfig) {
        if (htmlConfig != null) {
            TAG_HANDLER.setConfig(htmlConfig);

            // Html.fromHtml gets a null ImageGetter; a null config returns null rather than an
            // empty Spanned.
            return Html.fromHtml(TAG_HANDLER.preProcess(htmlConfig.getHtml()), null, TAG_HANDLER);
        }

        return null;
    }

    /**
     * 将html后面的 “</p>” 改为 “<fh_last_p></p>”
     */
    public static String insertLastPTag(String html) {
        try {
            // Example: "<p>a</p>" becomes "<p>a<fh_last_p></p>", giving handlers a marker for the
            // final paragraph; null, empty input or input not ending in "</p>" comes back
            // unchanged.
            if (!TextUtils.isEmpty(html) && html.endsWith("</p>")) {
                html = html.substring(0, html.length() - 4);
                html += "<fh_last_p></p>";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return html;
    }

    public static int sp2px(float spValue) {
        // Adding 0.5 before the int cast rounds to nearest. Example: 14 sp at scaledDensity 2.75
        // is 38.5, plus 0.5 gives 39.
        return (int) (spValue * AppContextHolder.getApplication().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
