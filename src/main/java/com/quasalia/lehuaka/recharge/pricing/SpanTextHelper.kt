/*
 * Builds styled CharSequences for recharge screens. replaceAndHighlight swaps one token for
 * another and colours the new one with the app's main colour. buildPriceText joins a currency
 * prefix and an amount and sets two font sizes. Colour and size lookups use application-level
 * contexts, so neither method needs an activity.
 */
package com.quasalia.lehuaka.recharge.pricing

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

/**
 * 两类文本样式：
 * 1) 关键字替换后标色
 * 2) 金额拼接后按前缀/小数点设置字号
 */
object SpanTextHelper {
    /**
     * 把字符串里的 sourceToken 替换为 replacementToken，并给替换后首个 replacementToken 染色。
     * text 为空或不含 sourceToken 时原样返回。
     */
    fun replaceAndHighlight(
        text: String?,
        sourceToken: String?,
        replacementToken: String?
    ): CharSequence? {
        // A null text is returned as null, and text that lacks a non-null sourceToken is returned
        // unchanged as a plain String.
        if (text == null || !text.contains(sourceToken ?: "")) return text
        val target = text.replace(sourceToken ?: "", replacementToken ?: "")
        val span = SpannableString(target)
        try {
            val colorSpan = ForegroundColorSpan(
                mfContext().resources.getColor(R.color.talvotix_common_main_color)
            )
            // The colour covers the first occurrence of replacementToken in the result. If the
            // text already held that token before the swap, the earlier copy is coloured. Example:
            // "共X元", "X", "10" gives "共10元", coloured from index 1 to 3.
            val start = target.indexOf(replacementToken ?: "")
            span.setSpan(
                colorSpan,
                start,
                start + (replacementToken?.length ?: 0),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            // If the colour lookup or setSpan throws, the replaced text is still returned, just
            // without colour.
            e.printStackTrace()
        }
        return span
    }

    /**
     * 把前缀与金额拼到一起：前缀用 primarySp 字号，小数点起至末尾用 secondarySp 字号。
     * 金额为空时返回空串。
     */
    fun buildPriceText(
        peri: String? = "",
        price: String? = "",
        primarySp: Float,
        secondarySp: Float
    ): SpannableString {
        if (price.isNullOrEmpty()) return SpannableString("")
        val spannableString = SpannableString((peri ?: "") + price)
        if (spannableString.length == 0) {
            return spannableString
        }
        // The joined string always starts with peri, so this check always passes; an empty prefix
        // makes a zero-length span.
        if (spannableString.contains(peri ?: "")) {
            spannableString.setSpan(
                AbsoluteSizeSpan(
                    DeviceUtils.spToPx(
                        AppContextHolder.getContext(),
                        primarySp
                    )
                ), 0, peri?.length ?: 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The secondary size runs from the first "." to the end. Example: "¥" + "12.50" is
        // "¥12.50", with 0–1 at primarySp and 3–6 at secondarySp. A "." inside the prefix would
        // start this span in the prefix.
        if (spannableString.contains(".")) {
            spannableString.setSpan(
                AbsoluteSizeSpan(
                    DeviceUtils.spToPx(
                        AppContextHolder.getContext(),
                        secondarySp
                    )
                ),
                spannableString.indexOf("."), spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
