/*
 * Tracks whether a view is on screen and reports changes through a ViewLifecycle.
 * visibleAreaPercent measures the visible part of the view in window coordinates.
 * observeVisibility adds layout, optional scroll and window-focus listeners to the view's tree
 * observer, plus hierarchy listeners on the given groups. Most paths keep the last reported state
 * in the KEY_VISIBILITY tag and call back only on a change. A second tag stops the same view being
 * observed twice. All listeners are removed when the view detaches from its window.
 */
@file:JvmName("ViewLifecycleKt")

package com.oblatia.framework.ui.lifecycle

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

// 保存可见状态的tag key
private const val KEY_VISIBILITY = -208931566

/**
 * 获取可见面积的占比 (0~100)
 */
fun View.visibleAreaPercent(coverTargets: List<View>?): Int {
    val rect = Rect()
    // A false result means no part of the view is on screen, so zero is returned before any cover
    // is measured.
    if (!getGlobalVisibleRect(rect)) {
        return 0
    }
    var coverArea = 0
    coverTargets?.filter { it.visibility == View.VISIBLE }?.forEach { target ->
        val targetRect = Rect()
        target.getGlobalVisibleRect(targetRect)
        if (Rect.intersects(rect, targetRect)) {
            // Clamping the cover to the view's visible rect counts only the overlapping part.
            if (targetRect.left < rect.left) targetRect.left = rect.left
            if (targetRect.top < rect.top) targetRect.top = rect.top
            if (targetRect.right > rect.right) targetRect.right = rect.right
            if (targetRect.bottom > rect.bottom) targetRect.bottom = rect.bottom
            val coverTargetArea =
                (targetRect.right - targetRect.left) * (targetRect.bottom - targetRect.top)
            // Only the largest single overlap is subtracted. Several covers are not added
            // together.
            if (coverArea < coverTargetArea) {
                coverArea = coverTargetArea
            }
        }
    }
    // The full size is the divisor, so a clipped view counts as partly visible. For example, a
    // 200x100 view with a 200x50 visible rect and a 50x50 cover gives (10000-2500)/20000*100 = 37.
    val totalArea = width * height
    // A zero-sized view returns 0 before the division.
    if (totalArea == 0) return 0
    val visibleArea =
        (rect.right - rect.left) * (rect.bottom - rect.top) - coverArea
    return (visibleArea * 1f / totalArea * 100).toInt()
}

// 监听view可见性变化
fun View.observeVisibility(
    group: List<ViewGroup>?,
    needObserveScrollChange: Boolean = true,
    lifecycle: ViewLifecycle?,
) {
    val anchor: View = this
    // This tag is set at the end, once every listener is registered.
    if (anchor.getTag(112828121) == true) {
        // 不需要重复添加listener
        return
    }
    // A stored state of null means nothing has been reported yet. In that state only a change to
    // visible is reported, so a view that starts hidden gets no callback and its tag stays null.
    val checkVisibility = {
        val visible: Boolean? = anchor.getTag(KEY_VISIBILITY) as? Boolean
        val newVisible = anchor.visibleAreaPercent(null) > 0
        if (visible == null) {
            if (newVisible) {
                lifecycle?.onVisibleChange(anchor, true)
                anchor.setTag(KEY_VISIBILITY, true)
            }
        } else {
            if (visible != newVisible) {
                lifecycle?.onVisibleChange(anchor, newVisible)
                anchor.setTag(KEY_VISIBILITY, newVisible)
            }
        }
    }
    val layoutListener = GlobalLayoutListener(anchor, checkVisibility, lifecycle)
    // Setting a hierarchy listener replaces any listener the group already had.
    group?.forEach { viewGroup ->
        viewGroup.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // The newest added child becomes the view onGlobalLayout checks for covering. Any
                // removal clears it, even if another added child is still there.
                layoutListener.view = child
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                layoutListener.view = null
            }
        })
    }
    anchor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    val scrollChangedListener = if (needObserveScrollChange) {
        ViewTreeObserver.OnScrollChangedListener {
            runCheckVisibility(checkVisibility)
        }
    } else null
    if (scrollChangedListener != null) {
        anchor.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }
    // Focus changes go through notifyVisibilityChange, which treats focus loss as hidden.
    val focusChangedListener = ViewTreeObserver.OnWindowFocusChangeListener { hasWindowFocus ->
        notifyVisibilityChange(
            anchor,
            KEY_VISIBILITY,
            lifecycle,
            hasWindowFocus
        )
    }
    anchor.viewTreeObserver.addOnWindowFocusChangeListener(focusChangedListener)
    anchor.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) { }
        override fun onViewDetachedFromWindow(v: View?) {
            if (v == null) {
                return
            }
            // Removed now, while the view still reports the window's observer; once detached it
            // hands out a new floating one that never held these listeners.
            detachListeners(
                v,
                layoutListener,
                focusChangedListener,
                scrollChangedListener,
                group
            )
            // Removes itself so the detach runs only once for this observation.
            anchor.removeOnAttachStateChangeListener(this)
        }
    })
    anchor.setTag(112828121, true)
}

private fun runCheckVisibility(checkVisibility: () -> Unit) {
    checkVisibility()
}

/**
 * Hierarchy listeners on the groups are set to null, which also drops any listener added to them
 * after observation began.
 */
private fun detachListeners(
    view: View,
    layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    focusChangedListener: ViewTreeObserver.OnWindowFocusChangeListener,
    scrollChangedListener: ViewTreeObserver.OnScrollChangedListener?,
    group: List<ViewGroup>?
) {
    try {
        view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    } catch (e: Exception) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
    view.viewTreeObserver.removeOnWindowFocusChangeListener(focusChangedListener)
    if (scrollChangedListener != null) {
        view.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    }
    group?.forEach { viewGroup ->
        viewGroup.setOnHierarchyChangeListener(null)
    }
}

/**
 * 通知view是否可见
 */
private fun notifyVisibilityChange(
    view: View,
    key: Int,
    lifecycle: ViewLifecycle?,
    isFocused: Boolean
) {
    // On focus gain, any difference from the stored state is reported, including the first report,
    // where null differs from false. On focus loss, a callback happens only if the view was last
    // reported visible.
    val visible: Boolean? = view.getTag(key) as? Boolean
    val newVisible = view.visibleAreaPercent(null) > 0
    if (isFocused) {
        if (visible != newVisible) {
            lifecycle?.onVisibleChange(view, newVisible)
            view.setTag(key, newVisible)
        }
    } else if (visible == true) {
        lifecycle?.onVisibleChange(view, false)
        view.setTag(key, false)
    }
}

/**
 * Layout listener shared by observeVisibility and the groups' hierarchy listeners, which set its
 * view field.
 */
private class GlobalLayoutListener(
    private val anchor: View,
    private val checkVisibility: () -> Unit,
    private val lifecycle: ViewLifecycle?
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set to the newest child added to an observed group and cleared on removal.
     */
    var view: View? = null

    override fun onGlobalLayout() {
        val addView = view
        if (addView != null) {
            val rect = Rect()
            addView.getGlobalVisibleRect(rect)
            val anchorRect = Rect()
            anchor.getGlobalVisibleRect(anchorRect)
            // When the child's visible rect fully contains the anchor's, the anchor counts as
            // covered. This branch reports on every layout without checking the stored state.
            if (rect.contains(anchorRect)) {
                lifecycle?.onVisibleChange(anchor, false)
                anchor.setTag(KEY_VISIBILITY, false)
            } else {
                lifecycle?.onVisibleChange(anchor, true)
                anchor.setTag(KEY_VISIBILITY, true)
            }
        } else {
            // With no tracked child, the normal area-based check applies and reports only changes.
            checkVisibility()
        }
    }

}
