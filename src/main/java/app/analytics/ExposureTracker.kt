/*
 * Reports an analytics exposure event for a view. It attaches a listener to the given config
 * builder, builds the config, and hands the view and config to QuavolixBiAgent.onEvent. The
 * listener passes each intercept query to function, whose Boolean becomes its return value. It
 * passes the completion result to consumer.
 */
package app.analytics

import android.view.View
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.oblatia.sdk.core.LogUtils
import com.melnerix.ifunctions.IConsumer
import com.melnerix.ifunctions.IFunction

/**
 * 上报的埋点需要构建 QuavolixBiConfig.Builder
 *
 * 参数列表：
 * - view 为要监听的View
 * - builder 埋点builder
 * - function：结果作为 onInterpectExposure 的返回值，默认返回 false
 * - consumer：曝光结果回调
 */

fun trackExposure(
    view: View?,
    builder: QuavolixBiConfig.Builder,
    function: IFunction<Pair<String, QuavolixBiEntity>, Boolean> = IFunction { false },
    consumer: IConsumer<Triple<Boolean, String, QuavolixBiEntity>> = IConsumer {
        // The default consumer only logs the view and ignores the exposure result.
        LogUtils.i("ExposuresKt", "onExposureView = $view ")
    }
) {
    builder.withListener(
        object : OnBiExposureListener {
            // With the default function this always returns false.
            override fun onInterpectExposure(eventname: String, entity: QuavolixBiEntity): Boolean =
                function.apply(Pair(eventname, entity))

            override fun onExposureCompelete(
                isSuccessExposure: Boolean,
                eventName: String,
                entity: QuavolixBiEntity
            ) {
                // Packs the success flag, event name and entity into a Triple, in that order.
                consumer.accept(Triple(isSuccessExposure, eventName, entity))
            }
        }
    )
    // The view may be null and is passed on unchanged.
    QuavolixBiAgent.onEvent(view, builder.build())
}
