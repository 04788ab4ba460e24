/*
 * Reports list positions as they come into view at the edges while the list scrolls. It keeps the
 * lowest and highest shown positions and calls the callback when a new position goes past one of
 * them. reset restores the starting values so positions can be reported again.
 */
package com.quavolix.utils

class ListItemScrollToVisibleCheckHelper(val callback: ItemScrollUpToVisibleCallback) {
    /**
     * These starting values make the first check report its edge positions, since any index of 0
     * or more exceeds -1.
     */
    private var minShownIndex = Int.MAX_VALUE
    private var maxShownIndex = -1

    private fun notifyMinIndex(lowerIndex: Int) {
        if (lowerIndex < minShownIndex) {
            callback.onItemVisible(lowerIndex, false)
        }
        // Stored even when the new index is larger, so the bound follows the current top edge
        // rather than the lowest position ever seen.
        minShownIndex = lowerIndex
    }

    private fun notifyMaxIndex(upperIndex: Int) {
        if (upperIndex > maxShownIndex) {
            callback.onItemVisible(upperIndex, true)
        }
        maxShownIndex = upperIndex
    }


    fun checkVisibleRange(firstVisibleItemPosition: Int, endPosition: Int, scrollUp: Boolean) {
        if (scrollUp) {
            notifyMaxIndex(endPosition)
            notifyMinIndex(firstVisibleItemPosition)
        } else {
            // Reports each index above the highest seen: with a max of 5 and a range of 3..8, it
            // reports 6, 7 and 8.
            for (i in firstVisibleItemPosition..endPosition) {
                notifyMaxIndex(i)
            }
            //更新一下，处理上滑后下滑，position又比maxIndex小的情况
            minShownIndex = firstVisibleItemPosition
        }
    }

    fun reset() {
        minShownIndex = Int.MAX_VALUE
        maxShownIndex = -1
    }

    interface ItemScrollUpToVisibleCallback {
        fun onItemVisible(index: Int, isUpSlide: Boolean)
    }
}
