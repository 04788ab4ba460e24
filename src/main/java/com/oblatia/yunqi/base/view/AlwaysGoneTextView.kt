/*
 * A TextView that can never be shown: the init block hides it, and every later setVisibility call
 * is ignored in favour of GONE.
 */
package com.oblatia.yunqi.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * 总是保持为 Gone 的 View
 */
class AlwaysGoneTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextView(context, attrs, defStyleAttr) {

    init {
        forceGone()
    }

    private fun forceGone() {
        // Goes to super directly, because the overridden setVisibility would only call back here.
        super.setVisibility(View.GONE)
    }

    override fun setVisibility(visibility: Int) {
        forceGone()
    }
}
