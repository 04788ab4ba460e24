/*
 * Text helpers. ellipsizeTips swaps one trailing punctuation mark for "...". setHighlightText
 * builds one SpannableString from an optional tag, the content and a trailing expand label, then
 * styles the tag as a small rounded badge and colors the label. Badge colors come from SkinManager
 * and the 11sp size from DeviceUtils, both read at call time.
 */
package com.oblatia.yunqi.base.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.skin.SkinManager
import com.oblatia.period.base.R
import com.oblatia.pregnancy.span.RoundedTagSpan
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils

object TextSpanUtils {
    fun ellipsizeTips(tips: String): String {
        var tips = tips
        // Empty input, one-character input and text that already ends in "..." come back
        // unchanged.
        tips = if (StringUtils.isEmpty(tips)) {
            tips
        } else {
            if (tips.length >= 2 && !tips.endsWith("...")) {
                // Only the last character is checked, so "Really?" becomes "Really..." and "Okay"
                // becomes "Okay...".
                val punctuation = tips.substring(tips.length - 1, tips.length)
                if (punctuation.endsWith("？") || punctuation.endsWith("?") || punctuation.endsWith(
                        "！"
                    ) || punctuation.endsWith("!") || punctuation.endsWith("。") || punctuation.endsWith(
                        "."
                    )
                ) {
                    tips = tips.substring(0, tips.length - 1)
                }
                tips + "..."
            } else {
                tips
            }
        }
        return tips
    }

    fun setHighlightText(
        textView: TextView,
        tag: String?, content: String, tipsColor: Int,
        endTag: String = " 全文"
    ) {
        var spanStr: SpannableString
        // An empty endTag skips the color span, because its range would be empty.
        val isExpandTextHasWord: Boolean = endTag.isNotEmpty()
        var space = ""
        if (StringUtils.isNotEmpty(tag)) {
            space = " "
        }

        if (StringUtils.isNotEmpty(tag)) {
            spanStr = SpannableString(tag + space + content + endTag)
        } else {
            spanStr = SpannableString(content + endTag)
        }
        // For tag "HOT", content "abc" and the default endTag, the text is "HOT abc 全文". The tag
        // spans 0 to 3, and the label is colored from 3+1+3=7 to the end.
        val tagLen = tag?.length ?: 0
        val finalTxtLen = content.length

        val context = FrameworkApplication.getContext()
        val skinMgr = SkinManager.getInstance()
        //标签样式
        if (StringUtils.isNotEmpty(tag)) {
            spanStr.setSpan(
                AbsoluteSizeSpan(
                    DeviceUtils.spToPx(
                        context,
                        11f
                    ).toInt()
                ), 0, tagLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(
                RoundedTagSpan(
                    context, skinMgr.getColor(R.color.sign_bg),
                    skinMgr.getColor(R.color.red_b)
                ), 0, tagLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (isExpandTextHasWord) {
            spanStr.setSpan(
                ForegroundColorSpan(tipsColor),
                tagLen + space.length + finalTxtLen, spanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = spanStr
    }
}
