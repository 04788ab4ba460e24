/*
 * Extends the native task presenter contract with one request that loads all network data.
 */
package com.quasalia.task.newcommon.presenter.common

import com.quasalia.task.newcommon.presenter.fh.NativeTaskContract

interface ITaskMainPresenter : NativeTaskContract.INativeTakPresenter {
    fun requestAllNetData()
}
