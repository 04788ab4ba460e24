/*
 * Callback contract for segment visibility changes, with state codes and a preload limit passed
 * along with each change.
 */
package com.oblatia.segment

/**
 * 页面显隐的监听
 */
interface SegmentVisibleListener {
    companion object {
        const val HIDDEN = 0
        const val SHOWN = 1
        const val DESTROYED = 3
        const val PRELOAD = 2
        const val MAX_PRELOAD_COUNT = 10
    }

    /**
     * 回调，显隐变化了
     */
    fun onVisibilityChanged(segment: Segment, visible: Boolean, visibleState: Int)
}
