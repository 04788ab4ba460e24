/*
 * Callback through which a home module reports being entered, with optional extras.
 */
package com.oblatia.common.bar

interface HomeNavCallback {
    fun onBiHomeModuleEnter(position: Int, ext : Map<String, Any>? = null)
}
