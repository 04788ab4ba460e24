/*
 * Builds the task main view through a lazily created singleton factory; each call wraps the given
 * PresenterParams in a new TaskMainToFhView, and both branches of the package check produce the
 * same type.
 */
package com.quasalia.task.newcommon.factory

import com.quasalia.task.newcommon.presenter.common.ITaskMainView
import com.quasalia.task.newcommon.presenter.common.PresenterParams
import com.quasalia.task.newcommon.presenter.common.TaskMainToFhView
import com.oblatia.framework.common.AppPackages

class TaskMainViewFactory {

    fun getInstance(mainView: PresenterParams): ITaskMainView {
        return if (AppPackages.isQuasalia()) {
            return TaskMainToFhView(mainView)
        } else {
            return TaskMainToFhView(mainView)
        }
    }


    companion object {
        val instance: TaskMainViewFactory by lazy { TaskMainViewFactory() }
    }
}
