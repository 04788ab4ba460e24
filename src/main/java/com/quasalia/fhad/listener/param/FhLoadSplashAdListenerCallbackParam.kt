/*
 * Holds an optional code and message, both null by default.
 */
package com.quasalia.fhad.listener.param

data class LoadSplashCallbackParam(
    val code: Int? = null,
    val msg: String? = null
)
