/*
 * Tracks EventBus subscribers in numbered groups, with at most one per class in each group. A
 * later bindAll with another instance of that class unregisters the old one first. unbindAll
 * unregisters a group's subscribers but keeps them in the map. The VIP and trial checks always
 * return false, and onVipStatusChanged does nothing.
 */
package com.quasalia.meetyouvip

import org.greenrobot.eventbus.EventBus

class VipHomeFhController {

    private val subscribers = mutableMapOf<Int, MutableMap<Class<*>, Any>>()

    fun bindAll(group: Int, subscriber: Any) {
        try {
            // 取消旧订阅
            if (subscribers.containsKey(group)) {
                // Only the entry of the same class is swapped, so subscribers of other classes in
                // the group stay registered.
                val subscribe = subscribers[group]?.get(subscriber.javaClass)
                if (EventBus.getDefault().isRegistered(subscribe)) {
                    EventBus.getDefault().unregister(subscribe)
                }
            }
            // 更新新订阅
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                subscribers[group]?.apply {
                    this[subscriber.javaClass] = subscriber
                } ?: let {
                    subscribers[group] = mutableMapOf(
                        subscriber.javaClass to subscriber
                    )
                }
                EventBus.getDefault().register(subscriber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unbindAll(group: Int) {
        try {
            if (subscribers.containsKey(group)) {
                // Entries are not removed here, so a later bindAll for this group still finds and
                // checks the old instance.
                subscribers[group]?.forEach { (_, subscriber) ->
                    if (EventBus.getDefault().isRegistered(subscriber)) {
                        EventBus.getDefault().unregister(subscriber)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unbindGroup(group: Int) {
        // Group 0 and negative groups are left bound.
        if (group > 0) {
            unbindAll(group)
        }
    }

    fun isVipEnabled(): Boolean = false

    fun isTrialEnabled(): Boolean = false

    fun onVipStatusChanged(enabled: Boolean) {

    }

    companion object {

        var tag: String? = null

        var title: String = "搜补贴"

        val instance by lazy { VipHomeFhController() }

    }

}
