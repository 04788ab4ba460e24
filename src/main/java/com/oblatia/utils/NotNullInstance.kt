/*
 * Returns cached when non-null; otherwise calls the factory each time without storing the result.
 */
package com.oblatia.utils

class NotNullInstance<T>(private val undertake: () -> T) {

    var cached: T? = null

    constructor(instance: T):this(
        { instance }
    )


    fun get(): T = getOrCreate()

    fun getOrCreate(): T = cached ?: undertake()
}
