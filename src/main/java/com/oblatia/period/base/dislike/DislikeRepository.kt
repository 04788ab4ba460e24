/*
 * Sends dislike actions to the news host, either directly or through PendingDislikeCache when the
 * device is offline. Each instance builds its own API service from HostConfig.getNewsHost() when
 * it is constructed. Every path builds request params with DislikeParamsBuilder, and every online
 * path ends in submit.
 */
package com.oblatia.period.base.dislike

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.core.NetworkUtils
import com.melnerix.callbacks.NetResultCallBack

class DislikeRepository {

    private val apiService: DislikeApiService = HttpManager.create2(HostConfig.getNewsHost()).getService(DislikeApiService::class.java)

    /* 提交不喜欢行为 */
    fun submitDislike(
            config: DislikeConfig,
            items: List<NewsCloseFeedBackModel>,
            action: Int,
            callback: NetResultCallBack<Any>
    ) {
        val params = DislikeParamsBuilder.buildParams(items, config, action)
        submit(params, callback)
    }

    /**
     * When offline, nothing is sent and the callback is never called. If an opposite action is
     * queued for the item, the two cancel out; otherwise these params become the item's pending
     * request. When online, any queued request for the item is dropped first, so it cannot later
     * be resent over this one.
     */
    fun dislikeOrCache(config: DislikeConfig, items: List<NewsCloseFeedBackModel>, action: Int, callback: NetResultCallBack<Any>) {
        val params = DislikeParamsBuilder.buildParams(items, config, action)
        val isNetConnected = NetworkUtils.isNetworkConnected(AppContextHolder.getContext())
        if (!isNetConnected) {
            if (PendingDislikeCache.tryRemovePending(config, action)) {
                PendingDislikeCache.replacePending(config, params)
            }
        } else {
            PendingDislikeCache.removePending(config)
            submit(params, callback)
        }
    }

    fun submit(params: HashMap<String, Any>, callback: NetResultCallBack<Any>) {
        apiService.postDislike(params).enqueue(callback)
    }
}
