package com.oblatia.segment

import android.arch.lifecycle.Lifecycle

/**
 * 用于管理 segment 销毁生命周期的 [StateHost]
 */
val destroyedHost: StateHost by lazy(::destroyedHostInit)

/**
 * 用于管理 segment 恢复生命周期的 [StateHost]
 */
val resumedHost: StateHost by lazy(::resumedHostInit)

private fun destroyedHostInit() = StateHost(Lifecycle.State.DESTROYED)

private fun resumedHostInit() = StateHost(Lifecycle.State.RESUMED)
