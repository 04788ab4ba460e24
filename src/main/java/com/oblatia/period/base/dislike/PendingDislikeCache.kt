/*
 * Keeps at most one unsent dislike request per item id and resends all of them when an event
 * reports the network as back. It is a Kotlin object, so it registers with the event bus in init
 * on first access, and network events sent before that are not received. An entry is removed when
 * it is cancelled, replaced, dropped by an online submit, or resent successfully.
 */
package com.oblatia.period.base.dislike

import com.oblatia.framework.ui.event.IntHolder
import com.oblatia.period.base.net.NetResponse
import com.oblatia.sdk.common.http.mountain.Call
import com.oblatia.sdk.common.http.mountain.MountainResponse
import com.oblatia.yunqi.base.utils.EventBusUtils
import com.melnerix.callbacks.EmptyNetResultCallBack
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object PendingDislikeCache {
    private val cache = ConcurrentHashMap<Int, HashMap<String, Any>>()
    private fun resendAll() {
        val repository = DislikeRepository()
        for ((key, value) in cache) {
            repository.submit(value, RemovePendingCallback(key))
        }
    }

    /**
     * Looks for a queued entry for the item that carries the opposite action; 1 and 2 swap, and
     * any other action looks for 0. Example: action 2 is queued for item 7, then action 1 arrives
     * offline. The queued entry is removed and false is returned, so nothing new is queued. With
     * no match it returns true.
     */
    fun tryRemovePending(config: DislikeConfig, action: Int): Boolean {
        val targetAction = when (action) {
            1 -> 2
            2 -> 1
            else -> 0
        }
        val element = cache.toList().firstOrNull { it.first == config.item_id && it.second["action"] == targetAction }
        if (element == null) return true
        cache.remove(element.first)
        return false
    }

    fun replacePending(config: DislikeConfig, params: HashMap<String, Any>) {
        cache.toList().firstOrNull { it.first == config.item_id }?.let {
            cache.remove(it.first)
        }
        cache[config.item_id] = params
    }

    fun removePending(config: DislikeConfig) {
        cache.toList().firstOrNull { it.first == config.item_id }?.let {
            cache.remove(it.first)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChangeEvent(event: IntHolder) {
        if (event.value == 0) return // 断网时，网络为0
        resendAll()
    }

    class RemovePendingCallback(private val itemId: Int) : EmptyNetResultCallBack<Any>() {
        override fun onResponse(call: Call<NetResponse<Any>>?, response: MountainResponse<NetResponse<Any>>?) {
            // A failed or missing response leaves the entry in place, so it is resent on the next
            // reconnect.
            if (response?.isSuccessful() == true) {
                cache.remove(itemId)
            }
        }
    }

    init {
        EventBusUtils.register(this)
    }
}
