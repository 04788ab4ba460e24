/*
 * Routes touches to clickable spans like LinkMovementMethod, then removes the selection so tapped
 * text is not left highlighted.
 */
package com.oblatia.common.view.endspanview

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

object SelectionClearingMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // The parent's result is returned unchanged, so whether the event counts as handled does
        // not change.
        val handled = super.onTouchEvent(widget, buffer, event)
        // 每次触摸事件后清除选择区域
        Selection.removeSelection(buffer)
        return handled
    }

}
