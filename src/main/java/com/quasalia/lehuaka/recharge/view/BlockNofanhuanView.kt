/*
 * Shows one line of order status text. Each constructor inflates the layout and caches its
 * TextView. bindOrderStatusData then writes status_main_text into it and hides the block only for
 * an empty string.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.syrora.R

/*
 * 不返的文案展示
 * */
class BlockNofanhuanView : BaseBlockView {

    /**
     * The field is null until a constructor runs, so binding through the safe call does nothing
     * before that.
     */
    private var text: TextView? = null

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        super.bindOrderStatusData(orderData)
        text?.text = orderData?.status_main_text
        // Only a non-null empty text gives GONE. A null orderData or a null status_main_text makes
        // the comparison false, so the block stays VISIBLE with empty text.
        visibility = if (orderData?.status_main_text?.isEmpty() == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_nofanhuan, this, true)
        text = findViewById(R.id.viNoQuasaLiaText)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_nofanhuan, this, true)
        text = findViewById(R.id.viNoQuasaLiaText)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_nofanhuan, this, true)
        text = findViewById(R.id.viNoQuasaLiaText)
    }
}
