/*
 * Makes the text between strong open and close tags bold in the Editable being built. An opening
 * call leaves a zero-length StyleSpan marker at the current end of output, and the closing call
 * swaps that marker for a bold span over the text appended since. setConfig must come first,
 * because handleTag does nothing while mConfig is null or isStrong() is false.
 */
package com.talvotix.utils.html.taghandler

import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.style.StyleSpan
import com.talvotix.utils.html.config.HtmlConfig
import com.talvotix.utils.html.listener.OnClickSpanListener
import org.xml.sax.XMLReader

/**
 * Desc: 处理<strong></strong>
 * 对html的strong进行解析
 */
class StrongTagHandler : TagHandler {

    //方便对strong进行总开关的控制
    private var mConfig: HtmlConfig? =null


    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        try {
            // The tag name is compared ignoring case, so STRONG also matches; a null tag never
            // matches.
            if(mConfig?.isStrong() == true && tag.equals("strong",true)){
                if (opening) {
                    // 开头
                    output?.setSpan(StyleSpan(Typeface.BOLD), output.length, output.length, Spanned.SPAN_MARK_MARK)
                } else {
                    // 结尾
                    val mark = output?.let { o -> o.getSpans(0, o.length, StyleSpan::class.java).lastOrNull { o.getSpanFlags(it) == Spanned.SPAN_MARK_MARK } }
                    // mark is the last StyleSpan, in getSpans order, whose flags are exactly
                    // SPAN_MARK_MARK, and removing it keeps a later closing tag from reusing it.
                    val end = output?.length
                    val start = mark?.let { output?.getSpanStart(it) }
                    if (mark != null) output?.removeSpan(mark)
                    // A bold span is set only when the opening mark was found; any exception is printed and
                    // the tag is skipped.
                    if (start != null && end != null) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the closing tag out
                        // of the bold range; a marker at 5 with length 12 bolds chars 5 to 11.
                        output?.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }catch (e :Exception){
            e.printStackTrace()
        }
    }


    override fun setOnClickSpanListener(listener: OnClickSpanListener?) {
        //不需要使用该功能，因此不做实现
    }


    /**
     * Passing null turns strong handling off.
     */
    override fun setConfig(config: HtmlConfig?) {
        mConfig =config
    }

    override fun preProcess(text: String?): String? {
        //不需要预处理
        return text
    }
}
