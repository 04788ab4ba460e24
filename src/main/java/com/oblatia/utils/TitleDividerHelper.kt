/*
 * Shows a title bar's bottom divider only after a RecyclerView has been scrolled, fading it in
 * over the first 8dp. The helper starts with the divider hidden, and the companion functions take
 * the divider from a TitleBarCommon. handleVisible attaches a scroll listener that keeps a running
 * sum of vertical scroll and maps it to visibility and alpha.
 */
package com.oblatia.utils

import android.support.v7.widget.RecyclerView
import android.view.View
import com.oblatia.framework.ui.common.TitleBarCommon
import com.oblatia.period.base.activity.PeriodBaseActivity
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.yunqi.base.utils.setVisible

class TitleDividerHelper(val dividerView: View) {
    init {
        dividerView.setVisible(false)
    }

    companion object {
        fun fromActivity(activity: PeriodBaseActivity): TitleDividerHelper {
            // Casts the activity's title bar, which throws ClassCastException if it is of another
            // type.
            return fromTitleBar(activity.titleBar as TitleBarCommon)
        }

        fun fromTitleBar(titleBar: TitleBarCommon): TitleDividerHelper {
            return TitleDividerHelper(titleBar.viewBottomLine)
        }
    }

    fun handleVisible(recyclerView: RecyclerView) {
        val threshold = DeviceUtils.dpToPxScaled(recyclerView.context, 8f)
        // Running total of dy since the listener was attached, held by the closure and never read
        // back from the view.
        var scrolled = 0

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolled += dy
                when {
                    scrolled <= 0 -> {
                        dividerView.setVisible(false)
                        dividerView.alpha = 0f
                    }
                    scrolled >= threshold -> {
                        dividerView.setVisible(true)
                        dividerView.alpha = 1f
                    }
                    else -> {
                        dividerView.setVisible(true)
                        // Fades in proportionally; for example, a threshold of 24px and a scroll
                        // of 6px give an alpha of 0.25.
                        dividerView.alpha = scrolled / threshold.toFloat()
                    }
                }
            }
        })
    }
}
