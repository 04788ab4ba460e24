/*
 * Wraps a given CoroutineContext as a CoroutineScope, so coroutines launched from it inherit that
 * context.
 */
package com.oblatia.utils

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * 协程scope
 */
class ContextScope(private val context: CoroutineContext) : CoroutineScope {

    override fun toString() = "CoroutineScope(coroutineContext=$context)"

    override val coroutineContext: CoroutineContext
        get() = context
}
