package com.syrora.ordermodel.home

import com.talvotix.presf.FhSharePreEx

/**
 * Lazily created single instance; the closed flag is read and written only through FhSharePreEx.
 */
class HomeOrderManager private constructor() {

    fun isHomeOrderClosed(): Boolean {
        return FhSharePreEx.getInstance().isHomeOrderClose()
    }

    fun closeHomeOrder() {
        FhSharePreEx.getInstance().setHomeOrderClose()
    }

    companion object {
        val instance: HomeOrderManager by lazy { HomeOrderManager() }
    }

}
