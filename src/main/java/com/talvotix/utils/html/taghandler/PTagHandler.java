/*
 * Works with ImgTagHandler through shared marker names. preProcess rewrites each `<p...>` to
 * `<fh_p_start>` and each `</p>` to `<br><fh_p_end>`, so each paragraph ends in a line break plus
 * a marker. When configured to remove the final line feed, `<fh_last_p>` is placed just before a
 * closing `</p>` at the very end. handleTag sets a flag on that marker and trims the trailing
 * newline at the next paragraph end.
 */
package com.talvotix.utils.html.taghandler;

import android.text.Editable;

import com.talvotix.utils.html.config.HtmlConfig;
import com.talvotix.utils.html.listener.OnClickSpanListener;
import com.library.util.EmptyCheckUtil;

import org.xml.sax.XMLReader;

public class PTagHandler implements TagHandler {
    private boolean isLastP;
    protected static final String SELF_DEF_P_TAG_START = "fh_p_start";
    protected static final String SELF_DEF_P_TAG_END = "fh_p_end";

    /**
     * The bracketed form is inserted into html, while SELF_DEF_LAST_P is the bare name handleTag
     * matches.
     */
    public static final String SELF_DEF_LAST_P_TAG = "<fh_last_p>";

    protected static final String SELF_DEF_LAST_P = "fh_last_p";
    private boolean mIsRemoveLastPLineFeed;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (SELF_DEF_LAST_P.equalsIgnoreCase(tag)) {// 用于摧毁系统默认的一些属性
            if (opening) {
                isLastP = true;
            }
        } else if (SELF_DEF_P_TAG_END.equalsIgnoreCase(tag)) {
            if (opening) {
                if (isLastP) {
                    HtmlTextUtil.trimTrailingNewline(output);
                    isLastP = false;
                }
            }
        }
    }

    @Override
    public String preProcess(String html) {
        if (EmptyCheckUtil.isNotEmpty(html)) {
            if (mIsRemoveLastPLineFeed && html.endsWith("</p>")) {
                // "<p>a</p>" becomes "<p>a<fh_last_p></p>" here, then
                // "<fh_p_start>a<fh_last_p><br><fh_p_end>"; the 4 removed characters are "</p>".
                html = html.substring(0, html.length() - 4) + SELF_DEF_LAST_P_TAG + "</p>";
            }
            html = html.replaceAll("<p.*?>", "<" + SELF_DEF_P_TAG_START + ">").replaceAll("</p>", "<br><" + SELF_DEF_P_TAG_END + ">");
        }
        return html;
    }

    @Override
    public void setOnClickSpanListener(OnClickSpanListener listener) {

    }

    @Override
    public void setConfig(HtmlConfig config) {
        this.mIsRemoveLastPLineFeed = config.isRemoveLastPLineFeed();
    }
}
