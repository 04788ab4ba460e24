/*
 * Sends home top bar analytics through three channels: GaController.onEvent to "/event" or
 * "/search-static", BiHelper.postBi to "/bi_homemodule", and view exposure tracking registered
 * with QuavolixBiAgent. The track methods register a view with the agent, and their listeners call
 * back into sendPlantExposure or sendSearchSuggestExpose when exposure completes, so a view being
 * seen becomes a plant or search-word event. suppressSearch is shared object state, and while it
 * is non-zero, search-word exposures are dropped. The GaController calls catch and print
 * exceptions, so a tracking failure does not reach the caller.
 */
package com.oblatia.common.bar

import android.app.Activity
import android.view.View
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.quavolix.wukong.analytics.entity.QuavolixBiType
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.statistics.GaController
import com.oblatia.segment.Host
import com.oblatia.segment.withHost
import com.oblatia.yunqi.base.bi.BiHelper

object HomeNavBiTracker {
    /**
     * qsn与rk 打点事件
     */
    @JvmStatic
    fun sendQsnEntrance(entrance: Int) {
        try {
            val event = hashMapOf<String, Any>(
                "action" to 2,
                "event" to "qsn_rk",
                "entrance" to entrance
            )
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun sendEvent(action: String?, event: String?) {
        try {
            val map = hashMapOf<String, Any?>(
                "action" to action,
                "event" to event
            )
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 植入位打点
     */
    @JvmStatic
    fun sendPlantExposure(plant: Int) {
        // Action 1 here and action 2 in sendPlantAction is the only difference between the two
        // plant events.
        val map = hashMapOf<Any, Any>(
            "action" to 1,
            "plant" to plant
        )
        sendBiEvent(map)
    }

    /**
     * 推荐词曝光打点
     */
    @JvmStatic
    fun sendSearchSuggestExpose(vararg words: String) {
        SearchLog.writeLog("searchSuggestKeyWordExpose words=${words.joinToString()}")
        // When exactly this one fixed string is passed, nothing is sent, but it has already been
        // written to SearchLog above.
        if (words.size == 1 && words.single() == "搜知识、问答") {
            return
        }
        // Any non-zero value from setSuppressSearch drops the event after the log line is written.
        if (suppressSearch != 0) return
        val map = hashMapOf<String, Any>()
        try {
            map["func"] = 22
            map["pos_id"] = 10
            map["words_type"] = 1
            // The vararg array itself goes into the map, not a joined string.
            map["words"] = words //推荐词组
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/search-static", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A plain var with no synchronization that stays in effect until it is set back to 0.
     */
    private var suppressSearch: Int = 0

    fun setSuppressSearch(suppress: Int) {
        this.suppressSearch = suppress
    }

    /**
     * Every BI event from this object uses this one path, and only the map contents tell the
     * events apart.
     */
    fun sendBiEvent(map: HashMap<Any, Any>) {
        //发送bi对应的event永远都是/bi_homemodule
        BiHelper.postBi("/bi_homemodule", map)

    }


    fun sendPlantAction(plant: Int) {
        val map = hashMapOf<Any, Any>(
            "action" to 2,
            "plant" to plant
        )
        sendBiEvent(map)
    }

    /**
     * The event name joins plant and name, so plant 3 with name "camera" gives
     * "nav_post_3_camera", and a null name is written as "null".
     */
    fun trackNavPost(activity: Activity, view: View, name: String?, plant: Int) {
        QuavolixBiAgent.onEvent(
            view, QuavolixBiConfig.newBuilder()
                .withActivity(activity)
                .withEventname("nav_post_${plant}_${name}")
                .withAbleClean(true)
                .withListener(PlantExposureListener(plant))
                .build()
        )
    }

    /**
     * The repeat exposure type and focus check are set here, and each completion passes the text
     * as a single search word.
     */
    fun trackRollText(host: Host, view: View, text: String?) {
        QuavolixBiAgent.onEvent(
            view,
            QuavolixBiConfig.newBuilder()
                .withHost(host)
                .withEventname("home_roll_text_${text}")
                .withAbleClean(true)
                .withNeedCheckFocus(true)
                .withType(QuavolixBiType.TYPE_EXPOSURE_REPEAT)
                .withListener(SearchExposureListener(text))
                .build()
        )
    }

    class PlantExposureListener(private val plant: Int) : OnBiExposureListener {

        /**
         * Plant exposure is reported whether isSuccessExposure is true or false.
         */
        override fun onExposureCompelete(isSuccessExposure: Boolean, eventname: String, entity: QuavolixBiEntity) {
            sendPlantExposure(plant)
        }

        override fun onInterpectExposure(eventname: String, entity: QuavolixBiEntity): Boolean = false

    }

    class SearchExposureListener(private val keyword: String?) : OnBiExposureListener {

        override fun onExposureCompelete(isSuccessExposure: Boolean, eventname: String, entity: QuavolixBiEntity) {
            // A null keyword sends nothing.
            keyword?.let { sendSearchSuggestExpose(it) }
        }

        override fun onInterpectExposure(eventname: String, entity: QuavolixBiEntity): Boolean = false
    }
}
