/*
 * Receives the outcome of an async config lookup as a ConfigResult.
 */
package com.oblatia.framework.ui.configcenter

interface OnConfigCenterCallback {
    fun onResult(result: ConfigResult?)
}
