/*
 * ViewHolder for SegmentPager2Adapter whose only view is a full-size FrameLayout that a segment is
 * placed into. The factory gives each container a freshly generated id, which the adapter stores
 * to tell containers apart.
 */
package com.oblatia.segment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class SegmentViewHolder private constructor(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
    companion object Factory {
        fun create(parent: ViewGroup): SegmentViewHolder {
            val container = FrameLayout(parent.context)
            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.id = View.generateViewId()
            return SegmentViewHolder(container)
        }
    }
}
