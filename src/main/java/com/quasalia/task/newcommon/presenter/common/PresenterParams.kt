/*
 * Carries the adapter and root view used to build the main view; TaskMainPresenter's constructor
 * fills in the presenter.
 */
package com.quasalia.task.newcommon.presenter.common

import android.view.View

import com.quasalia.task.newcommon.adapater.TaskMainAdapter

class PresenterParams (
    val mainAdapter: TaskMainAdapter?,
    val rootView: View
){
    var presenter: ITaskMainPresenter? = null
}
