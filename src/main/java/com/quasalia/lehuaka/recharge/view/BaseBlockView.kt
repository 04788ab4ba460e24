/*
 * Base for order blocks that share one binding entry point. Subclasses override
 * bindOrderStatusData to fill themselves from OrderStatusData, and the default is a no-op, so
 * callers can bind any block the same way.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quasalia.lehuaka.model.OrderStatusData

open class BaseBlockView:FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    open fun bindOrderStatusData(orderData: OrderStatusData?){}
}
