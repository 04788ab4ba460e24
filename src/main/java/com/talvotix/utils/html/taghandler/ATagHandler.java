/*
 * Turns anchor tags into clickable link spans while Android's Html parser walks the markup.
 * preProcess renames `<a` and `</a>` to private tag names so the framework's own anchor handling
 * never sees them. handleTag then records the output position and attributes at the renamed start
 * tag, optionally inserting a local icon for the title. At the renamed end tag it wraps everything
 * since that position in a ClickLinkSpan. setConfig has to run before parsing to supply the text
 * view, icon map and listeners.
 */
package com.talvotix.utils.html.taghandler;

import android.text.Editable;
import android.text.Spannable;
import android.widget.TextView;

import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickLinkSpanListener;
import com.talvotix.utils.html.listener.OnClickSpanListener;
import com.talvotix.utils.html.span.ClickLinkSpan;
import com.talvotix.utils.html.span.HtmlImageSpan;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.xml.sax.XMLReader;

public class ATagHandler implements TagHandler {

    /**
     * preProcess writes the end marker as a bare opening tag `<fh_a_end>`, so both markers arrive
     * with opening true, which is the only case handleTag acts on.
     */
    private final static String SELF_DEF_A_TAG_START = "fh_a_start";
    private final static String SELF_DEF_A_TAG_END = "fh_a_end";
    private WeakReference<TextView> mTextView;
    private WeakReference<OnClickLinkSpanListener> mListener;
    /**
     * Maps a title attribute to a drawable resource id, taken from HtmlConfig in setConfig; when
     * it is null or empty no icons are inserted.
     */
    private Map<String, Integer> localImgMap;
    /**
     * Only one pending anchor is held, so a second start marker before an end marker replaces the
     * first.
     */
    private AttributeSpan span;

    /**
     * Appends the title text and covers exactly those characters with an HtmlImageSpan, so the
     * icon stands in for the title; startIndex equals the current output length, e.g. length 10
     * and title "vip" put the icon over 10..13, and lookup errors are caught and printed.
     */
    private void insertIcon(Editable output, String title, int startIndex) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(title) || null == localImgMap || localImgMap.size() == 0) {
                return;
            }
            int resId = localImgMap.get(title);
            // A resource id of 0 means no icon for this title, so nothing is appended.
            if (resId == 0) {
                return;
            }
            output.append(title);
            int endIndex = startIndex + title.length();
            HtmlImageSpan span = new HtmlImageSpan(AppContextHolder.getContext(), resId, true);
            output.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        try {
            if (SELF_DEF_A_TAG_START.equalsIgnoreCase(tag)) { // 用于摧毁系统默认的一些属性
                if (opening) {
                    LogUtil.debugWithTag("fhATag:", "tag:" + tag);
                    LogUtil.debugWithTag("fhATag:", "output:" + output.toString() + "==>startIndex:" + output.length());
                    // The start is recorded before insertIcon runs, so an inserted icon falls
                    // inside the later clickable range.
                    span = new AttributeSpan();
                    span.start = output.length();
                    HtmlTextUtil.readTagAttributes(span.attrs, xmlReader);
                    insertIcon(output, span.attrs.get("title"), span.start);
                }

            } else if (SELF_DEF_A_TAG_END.equalsIgnoreCase(tag)) {   // 用于摧毁系统默认的一些属性
                if (opening) {
                    LogUtil.debugWithTag("fhATag:", "tag:" + tag);
                    LogUtil.debugWithTag("fhATag:", "output:" + output.toString() + "==>endIndex:" + output.length());
                    if (span != null) {
                        int spanStart = span.start;
                        int spanEnd = output.length();
                        String network = span.attrs.get("href");
                        // The click span is added only when HtmlUtil.checkIsCanSetClickSpan
                        // accepts this text view and range.
                        boolean isCanSetClickSpan = HtmlUtil.checkIsCanSetClickSpan(mTextView, spanStart, spanEnd);
                        if (isCanSetClickSpan) {
                            CharSequence subSequence = output.subSequence(spanStart, spanEnd);
                            // The text handed to the span is everything between start and end,
                            // including any icon title characters.
                            ClickLinkSpan clickLinkSpan = new ClickLinkSpan(mTextView, network, subSequence.toString(), mListener);
                            output.setSpan(clickLinkSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attributes stay after the renamed name, so `<a href="x">` becomes `<fh_a_start href="x">`;
     * empty input is returned unchanged.
     */
    @Override
    public String preProcess(String html) {
        if (!EmptyCheckUtil.isNotEmpty(html)) return html;
        // 这里之所以要将标签替换一下是为了绕过系统默认的一些处理,比如默认下划线啊color等
        html = html.replaceAll("<a", "<" + SELF_DEF_A_TAG_START)
                .replaceAll("</a>", "<" + SELF_DEF_A_TAG_END + ">");
        return html;
    }

    /**
     * Only an OnClickLinkSpanListener is kept, held weakly; a later matching listener replaces an
     * earlier one.
     */
    @Override
    public void setOnClickSpanListener(OnClickSpanListener listener) {
        if (listener != null) {
            if (listener instanceof OnClickLinkSpanListener) {
                OnClickLinkSpanListener listenerCopy = (OnClickLinkSpanListener) listener;
                this.mListener = new WeakReference<>(listenerCopy);
            }
        }
    }

    /**
     * A null config leaves the handler unchanged; every configured listener goes through
     * setOnClickSpanListener, so the last link listener in the list wins.
     */
    @Override
    public void setConfig(HtmlConfig config) {
        if (config == null) {
            return;
        }
        this.localImgMap = config.getLocalImgMap();
        this.mTextView = config.getTextView();
        if (EmptyCheckUtil.isNotEmpty(config.getListeners())) {
            for (WeakReference<OnClickSpanListener> listener : config.getListeners()) {
                if (listener == null) {
                    continue;
                }
                setOnClickSpanListener(listener.get());
            }
        }
    }


}
