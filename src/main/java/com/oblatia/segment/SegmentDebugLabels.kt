/*
 * Debug helper that puts a small label with the segment's class name in the top-start corner of a
 * segment's layout. attachDebugLabel runs only when DebugConfig is enabled and the
 * "key_fragment_exposure" preference is on. It then picks a container: the segment view itself if
 * it is a FrameLayout, RelativeLayout or ConstraintLayout, otherwise the given container view.
 * Each add helper sets layout params that fit that parent type before adding the label.
 */
@file:JvmName("SegmentDebugLabels")

package com.oblatia.segment

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblatia.common.debug.DebugConfig
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.yunqi.base.utils.AppLogger

private const val TAG = "SegmentDebug"

// 针对显示出来的Segment添加标记
private fun addToConstraintLayout(layout: ConstraintLayout, view: View) {
    // Both ids are 0, which is ConstraintLayout's parent id, so the label is pinned to the
    // parent's start and top edges.
    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    lp.startToStart = 0
    lp.topToTop = 0
    view.layoutParams = lp
    layout.addView(view)
}

// 针对显示出来的Segment添加标记
private fun addToFrameLayout(layout: FrameLayout, view: View) {
    // No gravity is set, so FrameLayout draws the label at its default top-start position.
    val lp = FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    view.layoutParams = lp
    layout.addView(view)
}

// 针对显示出来的Segment添加标记
private fun addToRelativeLayout(layout: RelativeLayout, view: View) {
    val lp = RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    view.layoutParams = lp
    layout.addView(view)
}

private fun isLayoutContainer(view: View?): Boolean {
    // Only these three parent types have add helpers below, so any other ViewGroup is treated as
    // unusable.
    return view != null && (view is FrameLayout || view is RelativeLayout || view is ConstraintLayout)
}

/**
 * 针对Segment在界面上显示Tag标记的方法
 */
fun attachDebugLabel(segment: Segment, containerView: View?, view: View) {
    if (!DebugConfig.isEnabled()) {
        return
    }
    // 有相应的调试开关
    if (!PreferenceHelper.getBoolean(view.context, "key_fragment_exposure", false)) {
        return
    }
    try {
        // The segment's own view is tried first, so when both views qualify the label goes into
        // the segment view. When neither qualifies, the method returns without adding anything.
        val container = if (isLayoutContainer(view)) {
            view as ViewGroup
        } else if (isLayoutContainer(containerView)) {
            containerView as ViewGroup
        } else {
            null
        } ?: return
        val label = TextView(view.context).apply {
            text = segment.javaClass.simpleName
            textSize = 12f
            // The colour string is ARGB, so its first byte sets the alpha and the label stays
            // see-through over the content.
            setBackgroundColor(Color.parseColor("#660000FF"))
            val pl = DeviceUtils.dpToPxScaled(view.context, 4f)
            setPadding(pl, pl, pl, pl)
            setTextColor(Color.WHITE)
        }
        // 找到能添加的容器
        if (container is FrameLayout) {
            addToFrameLayout(container, label)
        } else if (container is RelativeLayout) {
            addToRelativeLayout(container, label)
        } else if (container is ConstraintLayout) {
            addToConstraintLayout(container, label)
        }
    } catch (t: Throwable) {
        // Any error while building or adding the label is logged and swallowed, so labelling
        // cannot break the page it decorates.
        AppLogger.warn(TAG, "handleAttachView", t)
    }
}
