/*
 * Exposes the four standard kotlinx coroutine dispatchers under fixed names, so callers pick Main,
 * Default, Unconfined or IO through one shared object.
 */
package com.oblatia.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * 一些经常会用到的Dispatcher，取自[Dispatchers]
 */
object AppDispatchers {
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
