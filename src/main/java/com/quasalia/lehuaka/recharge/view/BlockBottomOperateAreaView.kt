/*
 * Bottom operation block holding an order-delete text and a status option text. Its
 * bindOrderStatusData override is empty, so these views change only through resetViews or through
 * callers using the public fields directly.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.talvotix.utils.ViewUtil
import com.syrora.R

class BlockBottomOperateAreaView:BaseBlockView {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_main_lhk_block_bottom_bottom_operate_area, this, true)
        this.tvOrderDel = findViewById(R.id.tvOrderDel)
        this.viStatusOption = findViewById(R.id.viStatusOption)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_main_lhk_block_bottom_bottom_operate_area, this, true)
        this.tvOrderDel = findViewById(R.id.tvOrderDel)
        this.viStatusOption = findViewById(R.id.viStatusOption)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_main_lhk_block_bottom_bottom_operate_area, this, true)
        this.tvOrderDel = findViewById(R.id.tvOrderDel)
        this.viStatusOption = findViewById(R.id.viStatusOption)
    }

    /**
     * These null initializers run before any secondary constructor body, so the findViewById
     * results assigned there are kept even though the declarations come later.
     */
    var tvOrderDel: TextView?=null
    var viStatusOption: TextView?=null

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
    }

    /**
     * Passes false for both views to ViewUtil.showHideView. Any Throwable is caught and printed,
     * so this call never throws to its caller.
     */
    fun resetViews(){
        try{
            ViewUtil.showHideView(tvOrderDel, false)
            ViewUtil.showHideView(viStatusOption, false)
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }
}
