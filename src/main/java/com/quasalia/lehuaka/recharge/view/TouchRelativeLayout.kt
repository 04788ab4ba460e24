/*
 * Reports each touch event dispatched to this RelativeLayout to an optional callback before normal
 * dispatch, leaving the dispatch result unchanged.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class TouchRelativeLayout : RelativeLayout {
    var touchEventCallback: TouchEventCallback? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The callback runs even for events a child or interception later consumes, and it cannot stop
     * them because it returns nothing.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchEventCallback?.onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }


}
