/*
 * Lets an outside observer see each touch event dispatched to this LinearLayout before normal
 * dispatch, without changing the dispatch result.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout : LinearLayout {
    /**
     * This property's type resolves to the nested TouchEventCallback below, not the same-named
     * top-level interface, so a lambda fits but a top-level instance does not.
     */
    var touchEventCallback: TouchEventCallback? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        touchEventCallback?.onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }



    fun interface TouchEventCallback {
        fun onTouch(ev: MotionEvent?)
    }


}
