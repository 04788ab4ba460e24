package com.syrora.ordermodel.home

import com.syrora.ordermodel.home.model.BannerOrderRoot
import com.talvotix.presf.FhSharePreEx

/**
 * Lazily created single instance; the closed flag is read and written only through FhSharePreEx.
 */
class HomeOrderManager private constructor() {

    /** The last order list the home screen loaded. */
    var orderData: BannerOrderRoot? = null

    fun hasOrderData(): Boolean = !orderData?.data?.dataList.isNullOrEmpty()

    /** The user went to the return-cash page from the close guide: the home module stays closed. */
    fun showReturnCashOut() = closeHomeOrder()

    fun isHomeOrderClosed(): Boolean {
        return FhSharePreEx.instance.isHomeOrderClose
    }

    fun closeHomeOrder() {
        FhSharePreEx.instance.setHomeOrderClose()
    }

    companion object {
        val instance: HomeOrderManager by lazy { HomeOrderManager() }
    }

}
