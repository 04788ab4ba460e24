/*
 * Fetches operation-position data for a page, caches it per identify-mode and page, and hands the
 * result to waiting observers and an optional callback. initOperationData starts the request.
 * Success and error handling both run through post2. Observers are one-shot: they are cleared
 * after the first successful delivery. getCachedData reads what the last successful fetches
 * stored, and destroy empties both the cache and the observers.
 */
package com.oblatia.yunqi.base.operation

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.http.AppHost
import com.oblatia.framework.ui.kotlincore.post2
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.period.base.net.NetResponse
import com.oblatia.period.base.protocol.CalendarToPeriodBaseProtocol
import com.oblatia.protocol.PeriodBase2SeeyouProtocol
import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.http.GET
import com.oblatia.sdk.common.http.mountain.http.Query
import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.net.NetResultCallBack

import java.util.concurrent.CopyOnWriteArrayList

object OperationDataHelper {

    private interface OperationApi {
        @GET("/v3/operation_position")
        fun fetchPosition(
            @Query("page_key") pageKey: String,
            @Query("mode") mode: Int?,
            @Query("common_baby_id") commonBabyId: Long?,
        ): Call<NetResponse<OperationData>>
    }

    /**
     * Keyed by identifyModelValue followed by the page. Each initOperationData call clears it
     * before requesting, so it only holds results from requests made since the last call.
     */
    private val cache = mutableMapOf<String, OperationData>()

    fun getCachedData(page: String): OperationData? {
        val identifyModelValue = ProtocolInterpreter.getDefault().create(CalendarToPeriodBaseProtocol::class.java).identifyModelValue
        // For example, identifyModelValue 2 and page "home" give the key "2home".
        val key = "$identifyModelValue$page"
        return if (cache.containsKey(key)) cache[key] else null
    }

    interface DataObserver {
        fun onDataUpdated(data: OperationData)
    }

    /**
     * Registration goes through post2, so an observer is added only when that posted block runs.
     */
    val observers: MutableList<DataObserver> = CopyOnWriteArrayList()

    fun registerObserver(observer: DataObserver) {
        post2 {
            observers.add(observer)
        }
    }

    fun initOperationData(
        page: String,
        commonBabyId: Long? = null,
        callBack: ((OperationData?) -> Unit)? = null
    ) {
        cache.clear()
        val identifyModelValue = ProtocolInterpreter.getDefault().create(CalendarToPeriodBaseProtocol::class.java).identifyModelValue
        val mapKey = "$identifyModelValue$page"

        // 处理今日建议的key
        val pageKey = when (page) {
            // Both today-suggestion pages request the same server key. The cache key still uses
            // the original page, so their results are stored separately.
            OperationConstants.lamaTodaySuggestKey, OperationConstants.jingqiTodaySuggestKey -> "today_suggest"
            else -> page
        }
        val babyModel = ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).checkOrMinBabyModel
        HttpManager.create2(AppHost.getServerWomenHealth()).getService(OperationApi::class.java)
            .fetchPosition(pageKey, identifyModelValue, commonBabyId ?: (babyModel?.babyId ?: 0L)).enqueue(object : NetResultCallBack<OperationData>() {
                override fun onSuccess(data: OperationData) {
                    post2 {
                        LogUtils.i("OperationDataHelper", data.list.toString())
                        // The data is cached before observers run, so observers that call
                        // getCachedData see the new data. Observers are cleared after
                        // notification, so a later fetch does not reach them again.
                        cache[mapKey] = data
                        observers.forEach { it.onDataUpdated(data) }
                        observers.clear()
                        callBack?.invoke(data)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    post2 {
                        // On error, observers are neither notified nor removed, so they stay
                        // waiting for a later successful fetch.
                        ToastUtils.showToast(AppContextHolder.getContext(), errorMessage)
                        callBack?.invoke(null)
                    }
                }
            })
    }

    fun destroy() {
        LogUtils.i("OperationDataHelper", "destroy")
        cache.clear()
        observers.clear()
    }
}
