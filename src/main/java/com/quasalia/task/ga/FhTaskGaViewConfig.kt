/*
 * Registers task views with QuavolixBiAgent for exposure tracking. Each method builds a
 * QuavolixBiConfig holding the activity, an event name taken from the model, and a listener. When
 * the exposure completes, that listener posts the matching exposure event through
 * FhTaskGaController. Both methods do nothing when the view or activity is null. Exceptions from
 * building or registering are printed, not rethrown.
 */
package com.quasalia.task.ga

import android.app.Activity
import android.view.View
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.oblatia.sdk.core.LogUtils

class FhTaskGaViewConfig {
    private val TAG = "FhTaskGaViewConfig"
    companion object {
        val instance by lazy { FhTaskGaViewConfig() }
    }

    fun biExposureTask(view: View?, activity: Activity?, model: TaskGaModel?) {
        if (view != null && activity != null) {
            try {
                // The model may be null, and string templates then print "null" for its fields.
                LogUtils.m(TAG, "biExposure: eventName-${model?.resourcesId}-${model?.type}")
                QuavolixBiAgent.onEvent(
                    view,
                    QuavolixBiConfig.newBuilder()
                        .withActivity(activity)
                        .withEventname("exposureBeanTask\u2014${model?.resourcesId}-${model?.type}")
                        .withAbleClean(true)
                        .withPrecent(1f)
                        .withListener(TaskExposureListener(model))
                        .build()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun biExposureMoreTask(view: View?, activity: Activity?, model: TaskGaModel?) {
        if (view != null && activity != null) {
            try {
                LogUtils.m(TAG, "biExposure: eventName-${model?.type}")
                QuavolixBiAgent.onEvent(
                    view,
                    QuavolixBiConfig.newBuilder()
                        .withActivity(activity)
                        .withEventname("exposureMoreTaskBtn-${model?.type}")
                        .withAbleClean(true)
                        .withPrecent(1f)
                        .withListener(MoreTaskExposureListener(model))
                        .build()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
