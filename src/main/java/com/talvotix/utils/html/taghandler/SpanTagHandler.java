/*
 * Applies the inline style of span tags as colour, size, decoration and weight spans. preProcess
 * renames the tags. handleTag records the start position and attributes at each start marker. At
 * the matching end marker it passes the style to analysisStyle for that range and then restores
 * the enclosing span from a stack. The HtmlConfig from setConfig decides whether colours and sizes
 * come from the style.
 */
package com.talvotix.utils.html.taghandler;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talvotix.R;
import com.talvotix.utils.html.HtmlUtil;
import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickSpanListener;
import com.talvotix.utils.html.span.TextFontSpan;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 解析span标签的style：字体颜色、字体大小、装饰线、字体粗细
 */
public class SpanTagHandler implements TagHandler {
    private final String TAG = "SpanTagHandler";
    private HtmlConfig mConfig;
    private final static String SELF_DEF_SPAN_TAG_START = "fh_span_start";
    private final static String SELF_DEF_SPAN_TAG_END = "fh_span_end";

    private AttributeSpan span;
    /**
     * Holds enclosing spans while an inner one is open; poll returns null when it is empty, so
     * span is cleared after the outermost end.
     */
    private final Deque<AttributeSpan> outerSpans = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        try {
            if (SELF_DEF_SPAN_TAG_START.equalsIgnoreCase(tag)) { // 用于摧毁系统默认的一些属性
                if (opening) {
                    LogUtil.debugWithTag("fhSpanTag:", "tag:" + tag);
                    LogUtil.debugWithTag("fhSpanTag:", "output:" + output.toString() + "==>startIndex:" + output.length());
                    // A nested start tag keeps the outer span aside until the inner one ends.
                    if (span != null) {
                        outerSpans.push(span);
                    }
                    span = new AttributeSpan();
                    span.start = output.length();
                    HtmlTextUtil.readTagAttributes(span.attrs, xmlReader);
                }

            } else if (SELF_DEF_SPAN_TAG_END.equalsIgnoreCase(tag)) {   // 用于摧毁系统默认的一些属性
                if (opening) {
                    LogUtil.debugWithTag("fhSpanTag:", "tag:" + tag);
                    LogUtil.debugWithTag("fhSpanTag:", "output:" + output.toString() + "==>endIndex:" + output.length());
                    if (span != null) {
                        int spanStart = span.start;
                        int spanEnd = output.length();
                        String network = span.attrs.get("style");
                        analysisStyle(output, network, spanStart, spanEnd);
                        // For `<span A>x<span B>y</span>z</span>`, B's end styles "y" and restores
                        // A, whose end then styles "xyz".
                        span = outerSpans.poll();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "color:#ff0000; font-size:14px" yields {color=#ff0000, font-size=14px}, and the size becomes
     * "14". An entry without exactly one colon, such as a url value, is dropped. A TextFontSpan is
     * always added, with -1 for each unset property.
     */
    private void analysisStyle(Editable output, String style, int spanStart, int spanEnd) {
        if (!TextUtils.isEmpty(style)) {
            String[] split = style.split(";");
            Map<String, String> attrMap = new HashMap<>();
            if (split != null && split.length > 0) {
                for (String item : split) {
                    String[] spl = item.split(":");
                    if (spl != null && spl.length == 2) {
                        attrMap.put(spl[0].trim(), spl[1].trim());
                    }
                }
            }
            LogUtil.debugWithTag(TAG, "==>attrMap：" + attrMap.toString());
            String color = attrMap.get("color");
            String sizeStr = attrMap.get("font-size");
            String decStr = attrMap.get("text-decoration");
            String weightStr = attrMap.get("font-weight");
            if (!TextUtils.isEmpty(sizeStr)) {
                sizeStr = sizeStr.split("px")[0];
            }
            // With auto colour off, every styled span gets the fixed gray resource colour whatever
            // the style says; with it on, a colour span is added only when isColorResolved accepts
            // the value.
            boolean isAutoColor = mConfig != null && mConfig.isAutoFontColor();
            int realColor;
            if (isAutoColor) {
                realColor = getColor(color);
            } else {
                realColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.talvotix_888888);
            }
            if (!isAutoColor || isColorResolved(color)) {
                output.setSpan(new ForegroundColorSpan(realColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int realSize = -1;
            boolean isAutoSize = mConfig != null && mConfig.isAutoFontSize();
            if (EmptyCheckUtil.isNotEmpty(sizeStr) && isAutoSize) {
                // The size is used only with auto size on; parseFloat throws on non-numeric text,
                // which handleTag catches.
                realSize = HtmlUtil.sp2px(Float.parseFloat(sizeStr));
            }
            // -1 means unspecified; underline, line-through and none map to 1, 2 and 0.
            int realDec = -1;
            if (EmptyCheckUtil.isNotEmpty(decStr)) {
                if (decStr.equals("underline")) {
                    realDec = 1;
                } else if (decStr.equals("line-through")) {
                    realDec = 2;
                } else if (decStr.equals("none")) {
                    realDec = 0;
                }
            }
            // normal and bold map to weights 400 and 750; other values stay -1.
            int realWeight=-1;
            if (!TextUtils.isEmpty(weightStr)){
                if (weightStr.equals("normal")) {
                    realWeight = 400;
                } else if (weightStr.equals("bold")) {
                    realWeight = 750;
                }
            }
            output.setSpan(new TextFontSpan(realSize, realDec, realWeight), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * "rgb(255, 0, 0)" is stripped to "255, 0, 0", split on commas and built with Color.rgb; other
     * strings go to Color.parseColor. Empty or unparsable input gives -1.
     */
    private int getColor(String color) {
        int realColor = -1;
        try {
            if (EmptyCheckUtil.isNotEmpty(color)) {
                if (color.contains("rgb")) {//rgb颜色相关
                    String replace = color.trim().replace("rgb", "").replace("(", "").replace(")", "");
                    String[] split = replace.split(",");
                    realColor = Color.rgb(getRgbColor(split, 0), getRgbColor(split, 1), getRgbColor(split, 2));
                } else {
                    realColor = Color.parseColor(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            realColor = -1;
        }

        return realColor;
    }

    /**
     * A non-empty rgb value counts as resolved without being parsed; other values must pass
     * Color.parseColor.
     */
    private boolean isColorResolved(String color) {
        if (EmptyCheckUtil.isNotEmpty(color) && !color.contains("rgb")) {
            try {
                Color.parseColor(color);
            } catch (Exception e) {
                return false;
            }
        }
        return EmptyCheckUtil.isNotEmpty(color);
    }

    /**
     * A component that is missing or not an integer yields 0, because the index or parse error is
     * caught.
     */
    private int getRgbColor(String[] split, int p) {
        try {
            return split.length >= p ? Integer.parseInt(split[p].trim()) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    @Override
    public String preProcess(String html) {
        LogUtil.debug(TAG + "==>before preProcess:" + html);
        if (EmptyCheckUtil.isNotEmpty(html)) {
            html = html.replaceAll("<span", "<" + SELF_DEF_SPAN_TAG_START)
                    .replaceAll("</span>", "<" + SELF_DEF_SPAN_TAG_END + ">");
            LogUtil.debug(TAG + "==>after preProcess:" + html);
        }
        return html;
    }

    @Override
    public void setOnClickSpanListener(OnClickSpanListener listener) {
    }

    /**
     * A null config leaves both auto colour and auto size off.
     */
    @Override
    public void setConfig(HtmlConfig config) {
        this.mConfig = config;
    }
}
