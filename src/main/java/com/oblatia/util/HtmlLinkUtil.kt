/*
 * Parses HTML into styled text and swaps every link span for a UrlClickSpan that sends taps to a
 * caller callback and draws in a given skin color. It then installs the result on a TextView so
 * the links respond to touch.
 */
package com.oblatia.util

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.oblatia.framework.ui.views.ClickableSpanTouchListener

object HtmlLinkUtil {
    @JvmStatic
    fun buildClickableText(htmlText: String?, color: Int, urlClickCallback: URLNoUnderlineSpanClickCallback): CharSequence? {
        val sequence = Html.fromHtml(htmlText)
        val ssb = SpannableStringBuilder(sequence)
        // All spans are collected before the loop changes them; each replacement keeps the
        // original start, end and link target.
        val spans = ssb.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in spans) {
            val start = ssb.getSpanStart(span)
            val end = ssb.getSpanEnd(span)
            ssb.removeSpan(span)
            val url = span.url
            ssb.setSpan(UrlClickSpan(urlClickCallback, color, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Drops at most two trailing newlines; the subsequence that remains keeps its spans.
        return ssb.removeSuffix("\n").removeSuffix("\n")
    }

    @JvmStatic
    fun setClickableHtml(textView: TextView?, htmlText: String?, color: Int, urlClickCallback: URLNoUnderlineSpanClickCallback) {
        if (textView == null) {
            return
        }
        textView.text = buildClickableText(htmlText, color, urlClickCallback)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setOnTouchListener(ClickableSpanTouchListener())
    }
}
