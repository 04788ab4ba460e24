/*
 * Shows an order's recharge account number as a block that hides itself when there is no number.
 * Each constructor inflates the same layout into this view and caches its two text views. Either
 * bind method then sets the number, toggles the whole block's visibility and replaces the title
 * only when a tip text is given.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.model.OrderStatusData
import com.syrora.R
import com.oblatia.sdk.core.StringUtils

class BlockPhoneView : BaseBlockView {

    var viPhoneNumber :TextView ?= null

    var viPhoneTitle :TextView ?= null

    /**
     * All three constructors repeat the same inflation and lookups, so a layout or id change must
     * be made in each.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_phone, this, true);

        viPhoneNumber = findViewById(R.id.viPhoneNumber)
        // The safe cast leaves the title null if the view is not a TextView, and every later use
        // goes through ?. so binding then skips it.
        viPhoneTitle = findViewById<View>(R.id.viPhoneTitle) as? TextView
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_phone, this, true);

        viPhoneNumber = findViewById(R.id.viPhoneNumber)
        viPhoneTitle = findViewById<View>(R.id.viPhoneTitle) as? TextView
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_phone, this, true);

        viPhoneNumber = findViewById(R.id.viPhoneNumber)
        viPhoneTitle = findViewById<View>(R.id.viPhoneTitle) as? TextView
    }

    fun bindData(data: OrderCreatedData?) {
        viPhoneNumber?.setText(data?.recharge_account)
        // Visibility is set on the whole block, so an empty account also hides the title.
        if(StringUtils.isEmpty(data?.recharge_account)){
            visibility = GONE
        } else {
            visibility = VISIBLE
        }

        // A missing or empty tip keeps whatever title the layout or an earlier bind left.
        if(data?.tip_txt?.isNotEmpty() == true) {
            viPhoneTitle?.setText(data?.tip_txt)
        }
    }


    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        super.bindOrderStatusData(orderData)

        viPhoneNumber?.setText(orderData?.recharge_no)
        if(StringUtils.isEmpty(orderData?.recharge_no)){
            // 不显示充值号码
            visibility = GONE
        } else {
            visibility = VISIBLE
        }

        if(orderData?.tip_txt?.isNotEmpty() == true) {
            viPhoneTitle?.setText(orderData?.tip_txt)
        }
    }

}
