package com.quavolix.module

import java.io.Serializable

/**
 * Carries an integer event type plus an optional payload. Serializing it works only if the payload
 * is serializable too.
 */
class QuavoLixModuleEvent<T>(val type: Int, val data: T? = null) : Serializable
