/*
 * Adds a 7.5dp gap on the left and right of each item; top and bottom keep the values the
 * superclass sets.
 */
package com.quasalia.task.newcommon.adapater

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class TaskRedPacketItemDecoration:RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The dp value is turned into pixels on each call, using the app context's display scale.
        val c = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(),7.5f)
        outRect?.left = c
        outRect?.right = c
    }
}
