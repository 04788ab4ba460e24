/*
 * Spaces the items of a list by adding a horizontal gap to both sides of every item.
 */
package com.syrora.ui.banner.dailyright

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.talvotix.utils.kotlinext.dip2px

class DRItemStaggeredItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each side gets 2.5 dp in pixels, so two neighbouring items sit 5 dp apart and the outer
        // edges get 2.5 dp.
        val margin = 2.5.dip2px()
        //竖向瀑布 间距
        outRect.right = margin
        outRect.left = margin
    }
}
