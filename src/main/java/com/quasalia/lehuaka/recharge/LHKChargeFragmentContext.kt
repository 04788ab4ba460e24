/*
 * Callback contract through which the selection of a price item is reported.
 */
package com.quasalia.lehuaka.recharge

import com.quasalia.lehuaka.model.RechargeGoodItem

interface LHKChargeFragmentContext {
    /** 价格项被选中时的回调。 */
    fun onPriceItemSelect(item: RechargeGoodItem)
}
