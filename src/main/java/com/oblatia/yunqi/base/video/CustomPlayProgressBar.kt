/*
 * Progress bar that, after the parent's handling, passes each visibility change and its
 * alwaysVisible and alwaysGone flags to ViewVisibilityHelper.setVisibilityIf.
 */
package com.oblatia.yunqi.base.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.oblatia.framework.ui.video2.CustomProgressBar

open class CustomPlayProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomProgressBar(context, attrs, defStyleAttr) {
    var alwaysVisible = false
    var alwaysGone = false
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        ViewVisibilityHelper.setVisibilityIf(this, visibility, alwaysVisible, alwaysGone)
    }
}
