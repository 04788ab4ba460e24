/*
 * Sends pregnancy baby requests through one PregnancyApi service and reports the results through
 * NetResultCallBack wrappers. addBaby sets a companion-level adding flag and bumps a generation
 * counter. BabyAddCallback clears the flag when the reply arrives. A coroutine wakes after
 * TIMEOUT_MILLIS and cancels the call with an error only if the flag is still set and no newer add
 * has started. fetchLastBabyInfo has no timeout and relies on LastBabyInfoCallback to store the
 * ids.
 */
package com.oblatia.pregnancy.controller

import com.google.gson.Gson
import com.oblatia.framework.ui.http.AppHost
import com.oblatia.period.base.net.NetResponse
import com.oblatia.pregnancy.api.PregnancyApi
import com.oblatia.pregnancy.data.BabyAddResult
import com.oblatia.pregnancy.data.LastBabyInfoResult
import com.oblatia.pregnancy.data.PregnancyBabyAddModel
import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.wrapper.stub.EmptyStub
import com.oblatia.yunqi.base.net.NetResultCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PregnancyController private constructor() : EmptyStub() {
    private val api: PregnancyApi = HttpManager.create2(AppHost.getServerBabyRecord()).getService(PregnancyApi::class.java)

    fun addBaby(record: PregnancyBabyAddModel, back: NetResultCallBack<BabyAddResult>?): Unit {
        val call: Call<NetResponse<BabyAddResult>> = api.addBaby(buildBody(record))
        setAdding(true)
        // Each add gets its own number. A second addBaby within five seconds bumps addGeneration,
        // so the first add's timer sees a mismatch and leaves the newer call alone.
        val generation: Int = ++addGeneration
        call.enqueue(BabyAddCallback(back))
        // Cancel the request if it is still pending once the timeout has passed
        CoroutineScope(Dispatchers.IO).launch {
            delay(TIMEOUT_MILLIS)
            withContext(Dispatchers.Main) {
                // For example, add number 3 that is still pending at 5000 ms, with addGeneration
                // still 3, is cancelled and reported with code -1.
                if (isAddingInProgress() && generation == addGeneration) {
                    call.cancel()
                    back?.onError(-1, "超过5秒结束请求")
                    setAdding(false)
                }
            }
        }
    }

    fun fetchLastBabyInfo(back: NetResultCallBack<LastBabyInfoResult>?): Unit {
        val call: Call<NetResponse<LastBabyInfoResult>> = api.getLastBabyInfo()
        call.enqueue(LastBabyInfoCallback(back))
    }

    private fun buildBody(model: PregnancyBabyAddModel): RequestBody {
        // The model is serialized by Gson and sent as a JSON request body.
        val json: String = Gson().toJson(model)
        return json.toRequestBody("application/json".toMediaTypeOrNull())
    }

    companion object {
        private var adding: Boolean = false
        private var addGeneration: Int = 0
        private val instanceHolder: Lazy<PregnancyController> = lazy { PregnancyController() }
        const val TIMEOUT_MILLIS: Long = 5000L

        @Synchronized
        fun getInstance(): PregnancyController {
            setAdding(false)
            return resolveInstance()
        }

        private fun resolveInstance(): PregnancyController = instanceHolder.value

        fun isAddingInProgress(): Boolean = adding

        fun setAdding(value: Boolean) {
            adding = value
        }
    }
}
