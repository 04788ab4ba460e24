/*
 * An underline-type span that draws no underline, because the flag the parent sets is cleared
 * again right after.
 */
package com.oblatia.common.view.endspanview.spans

import android.text.TextPaint
import android.text.style.UnderlineSpan

class EndSpanUnderlineSpan : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
