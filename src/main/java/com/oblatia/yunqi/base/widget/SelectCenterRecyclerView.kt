/*
 * A horizontal RecyclerView that scrolls a chosen item to its center. select records the position
 * and hands it to scrollAndCenter. If the item is visible, it is centered at once; otherwise the
 * list jumps there and centers it after a delay on a main-thread handler. Centering asks the
 * LinearSnapHelper how far the item is from its snap point and smooth-scrolls by that distance.
 * Pending tasks are cleared before each request and on detach.
 */
package com.oblatia.yunqi.base.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class SelectCenterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val snapHelper = LinearSnapHelper()
    private val layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    private val handler = Handler(Looper.getMainLooper())
    var selectPosition: Int = -1
        private set

    init {
        setLayoutManager(layoutManager)
    }

    private fun scrollAndCenter(position: Int) {
        // Drops any earlier delayed centering, so only the latest request runs.
        handler.removeCallbacksAndMessages(null)
        val task = Runnable { centerItem(position, this@SelectCenterRecyclerView) }
        if (position >= layoutManager.findFirstVisibleItemPosition() && position <= layoutManager.findLastVisibleItemPosition()) {
            task.run()
        } else {
            // 不在可见范围内时先滚动到该位置，延迟后再居中
            scrollToPosition(position)
            // The delay lets the jump lay out the item before centerItem looks it up; if it is
            // still not visible then, nothing happens.
            handler.postDelayed(task, 600)
        }
    }

    private fun centerItem(position: Int, target: SelectCenterRecyclerView) {
        if (position >= target.layoutManager.findFirstVisibleItemPosition() && position <= target.layoutManager.findLastVisibleItemPosition()
            && target.layoutManager.findViewByPosition(position) != null
        ) {
            target.layoutManager.findViewByPosition(position)!!.let { view ->
                target.snapHelper.calculateDistanceToFinalSnap(target.layoutManager, view)!!
                    .let {
                        target.smoothScrollBy(it[0], it[1])
                    }
            }
        }
    }

    val isScrolling: Boolean
        get() = this.scrollState != SCROLL_STATE_IDLE

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun select(
        position: Int,
        forceSelect: Boolean = false
    ): Boolean {
        // 非强制选择时，位置未变化或正在滚动则返回 false
        val selected = forceSelect || !(selectPosition == position || isScrolling)
        scrollAndCenter(position)
        selectPosition = position
        // Example: with selectPosition 3 and no scroll, select(3) returns false but still
        // re-centers item 3.
        return selected
    }

}
