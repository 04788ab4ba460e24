/*
 * Holds a required integer code with an optional, nullable message.
 */
package com.quasalia.fhad.listener.param

data class InitCallbackFailParam(
    val code: Int,
    val msg: String?
)
