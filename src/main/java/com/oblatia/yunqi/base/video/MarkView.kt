/*
 * Image view that can stay visible for one second after being hidden. When delayHide is set, a
 * hide is stored and deferred, and either the timer or onRendingStart applies it.
 */
package com.oblatia.yunqi.base.video

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.oblatia.framework.ui.video.QuavolixVideoImageView
import com.oblatia.yunqi.base.utils.AppLogger

class MarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : QuavolixVideoImageView(context, attrs, defStyleAttr) {

    private var lastVisibility = visibility
    private var pendingVisibility = -1
    /**
     * Consumes the callback caused by the forced setVisibility(VISIBLE), so it does not cancel the
     * hide just deferred.
     */
    private var ignoreNextVisibility = false

    /**
     * 是否延迟隐藏。为 true 时，隐藏将延迟 1s 生效
     * */
    var delayHide = false

    @SuppressLint("WrongConstant")
    private val hideRunnable = Runnable {
        if (pendingVisibility >= 0) {
            AppLogger.debug("MarkView", "delay hide")
            // Clearing delayHide first makes the re-entrant callback from setVisibility take the
            // else branch instead of deferring again.
            delayHide = false
            setVisibility(pendingVisibility)
        }
    }

    fun onRendingStart() {
        if (pendingVisibility > 0) {
            // 再来刷帧就立即执行消失状态
            handler.removeCallbacks(hideRunnable)
            hideRunnable.run()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView !== this) return
        if (ignoreNextVisibility) {
            ignoreNextVisibility = false
            return
        }
        handler.removeCallbacks(hideRunnable)
        pendingVisibility = -1
        // Example: last VISIBLE, new GONE, delayHide true: GONE is stored, the view is forced back
        // to VISIBLE, and after 1000 ms hideRunnable sets GONE.
        if (lastVisibility == VISIBLE && visibility != VISIBLE && delayHide) {
            // 延迟1s渲染
            ignoreNextVisibility = true
            pendingVisibility = visibility
            setVisibility(VISIBLE)
            handler.postDelayed(hideRunnable, 1_000L)
        } else {
            delayHide = false
            lastVisibility = visibility
        }
    }
}
