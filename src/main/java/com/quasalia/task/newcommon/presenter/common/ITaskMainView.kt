/*
 * Main task view contract; load success and failure default to doing nothing.
 */
package com.quasalia.task.newcommon.presenter.common

import com.quasalia.task.newcommon.presenter.fh.NativeTaskContract

interface ITaskMainView : NativeTaskContract.INativeTaskView {

    override fun loadFailed(msg: String?) {}

    override fun loadSucceed(result: Any?) {}

    fun processDataShowAllTaskList(isShowAll: Boolean)

    /**
     * TaskMainPresenter.refreshNetData uses this to pick a full reload over a plain refresh.
     */
    fun isFirstLoadFailure(): Boolean

}
