package com.oblatia.common

/**
 * Told when an [OblatiaViewModel] it registered with is cleared.
 */
interface ViewModelCallback {
    fun onDestroy(vm: OblatiaViewModel)
}
