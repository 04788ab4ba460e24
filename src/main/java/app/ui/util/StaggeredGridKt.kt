/*
 * Fires a callback when the first item of a staggered grid is visible by more than a threshold and
 * the first or second item sits lower than a dp offset. It also splits the weights of a
 * LoadingView's outer children between a value and its complement.
 */
package app.ui.util

import android.graphics.Rect
import android.support.annotation.FloatRange
import android.support.v7.widget.StaggeredGridLayoutManager
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.views.LoadingView
import com.oblatia.sdk.core.DeviceUtils
import com.melnerix.ifunctions.IAction

fun StaggeredGridLayoutManager.updateVisibilityCallback(
    adapter: BaseQuickAdapter<*, *>?,
    doChangeCallback: IAction,
    dp1: Float = 0f,
    dp2: Float = 0f,
) {
    if (adapter == null) return
    // The percentage of the first item's height that is visible; 1 is a temporary marker for a
    // partly visible item.
    var visibleHeightStatus = 0
    val firstView = findViewByPosition(0)
    val secondView = findViewByPosition(1)
    if (firstView == null) {
        return
    }
    val height = if (firstView.isShown) firstView.height else 0
    if (height != 0) {
        val rect = Rect()
        if (firstView.getLocalVisibleRect(rect)) {
            if (rect.top > 0) {
                // The top is clipped here, e.g. height 200 and rect.top 50 give (200-50)*100/200 =
                // 75.
                visibleHeightStatus = (height - rect.top) * 100 / height
            } else {
                // The top is not clipped here, so a bottom within the height marks the item for
                // the dp2-adjusted calculation.
                if (rect.bottom in 1..height) {
                    visibleHeightStatus = 1
                }
                if (visibleHeightStatus != 0) {
                    //部分显示
                    var dp2Px =
                        DeviceUtils.dpToPxScaled(
                            AppContextHolder.getContext(),
                            dp2
                        )
                    // E.g. height 200, bottom 120, top 0 and dp2Px 20 give (120-0-20)*100/200 =
                    // 50; with no dp2, bottom equal to height gives 100.
                    visibleHeightStatus =
                        if (dp2Px > 0) (rect.bottom - rect.top - dp2Px) * 100 / height else rect.bottom * 100 / height
                } else {
                    //完全显示
                    visibleHeightStatus = 100
                }
            }
        }
    }
    // A result of 0 or 1 never fires the callback.
    if (visibleHeightStatus > 1) {
        val dp1Px =
            DeviceUtils.dpToPxScaled(
                AppContextHolder.getContext(),
                dp1
            )
        // Fires when either of the first two items' tops lies below dp1, converted to px.
        if (firstView.top > dp1Px || (secondView != null && secondView.top > dp1Px)) {
            doChangeCallback.run()
        }
    }
}

fun LoadingView.setChildWeights(
    @FloatRange(from = 0.0, to = 1.0) weight: Float
) {
    (getChildAt(0))?.apply {
        this.layoutParams =
            (this.layoutParams as? LinearLayout.LayoutParams)?.apply {
                // Child 0 takes the weight and child 2 takes the rest, e.g. 0.3 gives 0.3 and 0.7;
                // child 1 is left unchanged.
                this.weight = weight
            }
    }
    (getChildAt(2))?.apply {
        layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
            this.weight = 1 - weight
        }
    }
}
