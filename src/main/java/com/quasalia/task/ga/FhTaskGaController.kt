/*
 * Turns task tracking models into analytics events. Each public method stamps an event name and
 * action onto the given TaskGaModel, then forwards it through postGa to LingganGaController. A
 * null model is ignored, so nothing is posted for it. The model is changed in place, so a reused
 * instance keeps the last event and action written to it.
 */
package com.quasalia.task.ga

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.GaModel

class FhTaskGaController private constructor() {

    companion object {
        const val EVENT_TASK = "task"
        const val EVENT_MORE_TASK = "more_task"
        const val EVENT_TASK_POPUP = "task_popup"

        /**
         * One shared instance, created lazily on first access, since the constructor is private.
         */
        val instance by lazy { FhTaskGaController() }
    }

    private fun postGa(model: GaModel) {
        LingganGaController.instance.postGa(model) {
            // When the callback argument is null an empty map is posted instead, so this second
            // post still happens.
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: hashMapOf())
        }
    }

    fun postTask(model: TaskGaModel?, action: Int) {
        model?.apply {
            event = EVENT_TASK
            // The parameter shadows the model's property, so this qualifier is needed to write to
            // the model.
            this.action = action
            postGa(this)
        }
    }

    fun postMoreTaskClick(model: TaskGaModel?) {
        model?.apply {
            event = EVENT_MORE_TASK
            action = GaConstants.ACTION_CLICK_NO_JUMP
            postGa(this)
        }
    }

    fun postTaskPopupClick(model: TaskGaModel?) {
        model?.apply {
            event = EVENT_TASK_POPUP
            action = GaConstants.ACTION_CLICK_JUMP
            postGa(this)
        }
    }


    fun postTaskExposure(model: TaskGaModel?) {
        model?.apply {
            event = EVENT_TASK
            action = GaConstants.ACTION_EXPOSURE
            postGa(this)
        }
    }

    fun postMoreTaskExposure(model: TaskGaModel?) {
        model?.apply {
            event = EVENT_MORE_TASK
            action = GaConstants.ACTION_EXPOSURE
            postGa(this)
        }
    }

    fun postTaskPopupExposure(model: TaskGaModel?) {
        model?.apply {
            event = EVENT_TASK_POPUP
            action = GaConstants.ACTION_EXPOSURE
            postGa(this)
        }
    }
}
