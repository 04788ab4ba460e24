/*
 * Exposure callback for the more-task button. On completion it posts a more-task exposure event
 * for the model it was built with, and it always answers false from the intercept hook.
 */
package com.quasalia.task.ga

import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity

class MoreTaskExposureListener(private val model: TaskGaModel?) : OnBiExposureListener {
    override fun onExposureCompelete(
        b: Boolean,
        s: String,
        quavolixBiEntity: QuavolixBiEntity
    ) {
        FhTaskGaController.instance.postMoreTaskExposure(model)
    }

    override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
        return false
    }
}
