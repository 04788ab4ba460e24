/*
 * Extends BottomSheetBehavior with a blockTouch switch. Every overridden touch and nested-scroll
 * callback returns false or does nothing while the switch is true, and delegates to the superclass
 * otherwise. The user therefore cannot drag or fling the sheet while it is blocked, but calls that
 * are not overridden keep their normal behaviour.
 */
package com.oblatia.period.base.dislike

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

open class DislikeBottomSheetBehavior<V: View>: BottomSheetBehavior<V> {
    constructor():super()

    /**
     * This constructor is what CoordinatorLayout uses when the behavior is declared through layout
     * attributes.
     */
    constructor(context :Context?, attrs: AttributeSet?):super(context,attrs){

    }

    /**
     * Defaults to true, so a new instance ignores gestures until it is set to false.
     */
    var blockTouch = true


    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (blockTouch){
            false
        }else{
            super.onInterceptTouchEvent(parent, child, event)
        }
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        // Returning false leaves the fling for the nested scrolling child to handle.
        return if (blockTouch){
            false
        }else{
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Leaving consumed untouched while blocked gives the full dx and dy back to the scrolling
        // child.
        if (!blockTouch){
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        }
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        // Declining here means no further nested-scroll callbacks arrive for this gesture.
        return if (blockTouch){
            false
        }else{
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes)
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View) {
        if (!blockTouch){
            super.onStopNestedScroll(coordinatorLayout, child, target)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (blockTouch){
            false
        }else{
            super.onTouchEvent(parent, child, event)
        }
    }
}
