/*
 * Reports whether an ad module's first-level ads include an "orderholder" component, through one
 * lazily created shared instance; a null module or list gives false.
 */
package com.quasalia.ui.main.controller

import com.braribex.entity.AdModule

class HomeOrderModuleController private constructor() {
    
    fun hasOrderHolderAd(module: AdModule?): Boolean {
        val firstAds = module?.firstAds ?: return false
        return firstAds.any { "orderholder" == it?.componentType }
    }

    companion object {
        private val instanceLazy = lazy { HomeOrderModuleController() }
        val instance: HomeOrderModuleController
            get() = instanceLazy.value
    }
}
