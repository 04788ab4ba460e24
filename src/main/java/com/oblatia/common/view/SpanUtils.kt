/*
 * Applies FixedLineHeightSpan across a whole text.
 */
package com.oblatia.common.view

import android.text.SpannableStringBuilder
import android.text.Spanned

object SpanUtils {
    @JvmStatic
    fun applyLineHeight(height: Int, text: CharSequence): CharSequence {
        // A SpannableStringBuilder is changed in place and returned; any other text is copied into
        // a new builder, leaving the input untouched.
        return if (text is SpannableStringBuilder) {
            text.setSpan(FixedLineHeightSpan(height), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text
        } else
            SpannableStringBuilder(text).apply {
                setSpan(FixedLineHeightSpan(height), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }
}
