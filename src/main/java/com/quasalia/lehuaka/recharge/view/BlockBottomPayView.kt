/*
 * Bottom pay bar showing a price, a tip and a pay button text. It is filled from OrderCreatedData
 * through bindData or from OrderStatusData through bindOrderStatusData. Both paths build the price
 * with SpanTextHelper from a prefix of two joined strings, with each null turned into an empty
 * string. Both fill the tip by replacing the ${pay_price_str} placeholder in an explanation text
 * with the pay price string.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.recharge.pricing.SpanTextHelper
import com.syrora.R

class BlockBottomPayView : BaseBlockView {
    var viBottomPayPrice: TextView?=null
    var viBottomPayTip: TextView?=null
    var viBottomPayNow: TextView?=null
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_block_bottom_bottompay, this, true)
        viBottomPayPrice = findViewById(R.id.viBottomPayPrice)
        viBottomPayTip = findViewById(R.id.viBottomPayTip)
        viBottomPayNow = findViewById(R.id.viBottomPayNow)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_block_bottom_bottompay, this, true)
        viBottomPayPrice = findViewById(R.id.viBottomPayPrice)
        viBottomPayTip = findViewById(R.id.viBottomPayTip)
        viBottomPayNow = findViewById(R.id.viBottomPayNow)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_block_bottom_bottompay, this, true)
        viBottomPayPrice = findViewById(R.id.viBottomPayPrice)
        viBottomPayTip = findViewById(R.id.viBottomPayTip)
        viBottomPayNow = findViewById(R.id.viBottomPayNow)
    }

    fun bindData(data: OrderCreatedData?){
        // Runs before priceInfo is read below; with null data it is skipped, and the later calls
        // get null values.
        data?.initPriInfo()
        viBottomPayPrice?.let {
            // Prefix example: final_price_pre "a" and price_pre "b" give "ab"; null data gives an
            // empty prefix and a null price.
            it.text = SpanTextHelper.buildPriceText((data?.final_price_pre ?: "") + (data?.price_pre ?: ""), data?.priceInfo?.final_price, 14.0f, 14.0f)
        }
        viBottomPayTip?.let{
            // The backslash stops Kotlin templating, so the literal text ${pay_price_str} is the
            // placeholder passed to replaceAndHighlight.
            it.text = SpanTextHelper.replaceAndHighlight(data?.priceInfo?.price_explain, "\${pay_price_str}", data?.priceInfo?.pay_price_str)
        }
    }

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        viBottomPayPrice?.let {
            it.text = SpanTextHelper.buildPriceText((orderData?.pay_info?.pay_price_pre ?: "") + (orderData?.price_pre ?: ""), orderData?.pay_info?.pay_price, 14.0f, 14.0f)
        }
        viBottomPayTip?.let{
            it.text = SpanTextHelper.replaceAndHighlight(orderData?.pay_info?.pay_desc, "\${pay_price_str}", orderData?.pay_info?.pay_price_str)
        }
        // Only this path sets the button text; bindData leaves it as the layout defined it.
        viBottomPayNow?.let{
            it.text = orderData?.pay_info?.button_text
        }
    }
}
