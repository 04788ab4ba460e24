package com.quasalia.lehuaka.recharge.view

import android.widget.TextView

class PriceVisibilityHelper {
    companion object {
        // Shows the origin price only when it differs from the price and is not empty
        fun updateVisibility(priceView: TextView?, originPriceView: TextView?, originalPrice: String?) {
            // For example, "¥10" against "¥12" with originalPrice "12" is shown. Equal texts, or a
            // null or empty originalPrice, hide it.
            val priceText = priceView?.text?.toString()
            val originPriceText = originPriceView?.text?.toString()
            if (priceText != originPriceText && !originalPrice.isNullOrEmpty()) {
                originPriceView?.visibility = android.view.View.VISIBLE
            } else {
                originPriceView?.visibility = android.view.View.GONE
            }
        }
    }
}
