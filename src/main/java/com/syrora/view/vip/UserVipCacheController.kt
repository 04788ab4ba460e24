/*
 * Holds two membership entities, common info and float-window info, in memory and in an
 * MMKV-backed store whose keys end with the current login type. Getters return the in-memory copy
 * when present; otherwise they parse stored JSON with fastjson and wipe the stored entry if that
 * throws. Setters persist the JSON, swap the in-memory copy and post EventBus events.
 * shouldShowFloatWindow combines the last show time, the float-window isShow value and the vip
 * level, and updateVipFlag posts a VipEvent only when a flag's computed state changes.
 */
package com.syrora.view.vip

import com.alibaba.fastjson.JSON
import com.syrora.entity.UserVipCommonEntity
import com.syrora.entity.UserVipFloatWindowEntity
import com.syrora.view.vip.model.VipEvent
import com.syrora.view.vip.view.UserVipFloatWindowViewLayout
import com.velmefen.seeyou.ui.activity.user.controller.UserController
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.util.CalendarUtil
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * @Description 单例管理下发的会员数据、控制浮窗的展示
 */
class UserVipCacheController private constructor() {

    companion object {
        /**
         * lazy defaults to synchronized initialization, so concurrent first accesses share one
         * instance.
         */
        val instance: UserVipCacheController by lazy {
            UserVipCacheController()
        }
    }

    /**
     * Zero or less means the time has not been loaded from storage yet, or the window was never
     * shown.
     */
    private var lastShowTime: Long = 0
    var shouldRefresh = false
    var cachedFlagZero: Boolean? = null
    var cachedFlagOne: Boolean? = null
    private var floatWindowEntity: UserVipFloatWindowEntity? = null
    private var commonEntity: UserVipCommonEntity? = null
    var floatWindowShowing = false

    private val prefName = "user_vip_controller"
    private val prefs = MmkvStore(
        AppContextHolder.getContext(), prefName, false
    )

    /**
     * Changed unless the cached value of this flag equals state. A null cache never matches, so
     * the first call for a flag always reports a change.
     */
    private fun hasStatusChanged(flag: Int, state: Boolean) = state != when (flag) {
        0 -> instance.cachedFlagZero
        1 -> instance.cachedFlagOne
        else -> null
    }

    private fun isNotShownToday(): Boolean {
        if (lastShowTime <= 0) {
            val key = "save_user_vip_float_window_info_view_show_time" + UserController.getInstance().getLoginType(AppContextHolder.getContext())
            // A missing or unparsable stored value leaves 0, which counts as never shown.
            lastShowTime = prefs.getString3(key, null)?.toLongOrNull() ?: 0
        }

        // Storage is read only while the cached time is not positive; after recordFloatWindowShown
        // this returns false until CalendarUtil.daysBetween reports more than zero.
        return lastShowTime <= 0 || CalendarUtil.daysBetween(lastShowTime, System.currentTimeMillis()) > 0
    }

    /**
     * A vipLevel of "3" gives true; null, "0" or a non-numeric value gives false.
     */
    private fun hasVipLevel() = try {
        (getCommonEntity()?.vipLevel?.toIntOrNull() ?: 0) > 0
    } catch (_: Exception) {
        false
    }


    private fun clearCommonInfo() {
        try {
            // Writes an empty string rather than removing the key; the getters treat an empty
            // value as absent.
            prefs.putString3(
                "save_user_vip_common_info" + UserController.getInstance().getLoginType(
                    AppContextHolder.getContext()
                ), ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearFloatWindowInfo() {
        try {
            prefs.putString3(
                "user_vip_float_window_info" + UserController.getInstance().getLoginType(
                    AppContextHolder.getContext()
                ), ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleEvent(event: VipEvent, id: Int, view: UserVipFloatWindowViewLayout?) {
    }

    fun getVipMode(): Int {
        return getCommonEntity()?.vipmode?.toIntOrNull() ?: 0
    }

    fun getCommonEntity(): UserVipCommonEntity? = try {
        if (commonEntity != null) {
            commonEntity
        } else {
            val key = "save_user_vip_common_info" + UserController.getInstance().getLoginType(
                AppContextHolder.getContext()
            )
            // An empty stored value returns null without caching, so the store is read again on
            // the next call.
            prefs.getString3(key, "")?.let {
                if (!StringUtils.isEmpty(it)) {
                    commonEntity = JSON.parseObject(it, UserVipCommonEntity::class.java)
                    commonEntity
                } else {
                    null
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        clearCommonInfo()
        null
    }

    fun getFloatWindowEntity(): UserVipFloatWindowEntity? = try {
        if (floatWindowEntity != null) {
            floatWindowEntity
        } else {
            val key = "user_vip_float_window_info" + UserController.getInstance().getLoginType(
                AppContextHolder.getContext()
            )
            prefs.getString3(key, "")?.let {
                if (!StringUtils.isEmpty(it)) {
                    floatWindowEntity = JSON.parseObject(it, UserVipFloatWindowEntity::class.java)
                    floatWindowEntity
                } else {
                    null
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        clearFloatWindowInfo()
        null
    }

    fun shouldShowFloatWindow() = isNotShownToday() && (getFloatWindowEntity()?.isShow == 1 && !hasVipLevel())

    fun setCommonEntity(data: UserVipCommonEntity?) {
        try {
            // Null or an equal entity is ignored, so repeated deliveries of the same data neither
            // rewrite storage nor repost events.
            if (data != null && data != commonEntity) {
                val json = JSON.toJSONString(data)
                if (!StringUtils.isEmpty(json)) {
                    val key = "save_user_vip_common_info" + UserController.getInstance().getLoginType(
                        AppContextHolder.getContext()
                    )
                    prefs.putString3(key, json)
                }
                // The in-memory copy is replaced even when serialization yields an empty string
                // and nothing is stored.
                commonEntity = data
                if (hasVipLevel()) {
                    EventBus.getDefault().post(VipEvent(2, 4))
                }
                // Posted on every accepted update, after the VipEvent that is posted only when the
                // new entity has a vip level.
                EventBus.getDefault().post(CommonEntityEvent().apply { entity = data })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            clearCommonInfo()
        }
    }

    fun setFloatWindowEntity(entity: UserVipFloatWindowEntity?) {
        try {
            if (entity != null && entity != floatWindowEntity) {
                val json = JSON.toJSONString(entity)
                if (!StringUtils.isEmpty(json)) {
                    val key = "user_vip_float_window_info" + UserController.getInstance().getLoginType(
                        AppContextHolder.getContext()
                    )
                    prefs.putString3(key, json)
                }
                floatWindowEntity = entity
                EventBus.getDefault().post(VipEvent(3, 5))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            clearFloatWindowInfo()
        }
    }

    /**
     * Updates both the in-memory and the stored time, so isNotShownToday stays false across
     * restarts until daysBetween reports more than zero.
     */
    fun recordFloatWindowShown(id: Int) {
        lastShowTime = System.currentTimeMillis()
        val key = "save_user_vip_float_window_info_view_show_time" + UserController.getInstance().getLoginType(AppContextHolder.getContext())
        prefs.putString3(key, lastShowTime.toString())
        EventBus.getDefault().post(VipEvent(id, 3))
    }

    private fun setCachedFlag(flag: Int, state: Boolean) {
        // Flags other than 0 and 1 are not cached, so hasStatusChanged always reports a change for
        // them and every call posts an event.
        when (flag) {
            0 -> instance.cachedFlagZero = state
            1 -> instance.cachedFlagOne = state
        }
    }

    fun updateVipFlag(upFlag: Int, flag: Int) {
        try {
            // Example: if getDisplayHeight returns 2400, upFlag 2500 for flag 0 posts VipEvent(0,
            // 1) and caches true, a later 2600 posts nothing, and 1000 posts VipEvent(0, 2).
            val show = upFlag > DeviceUtils.getDisplayHeight(AppContextHolder.getContext())

            if (hasStatusChanged(flag, show)) {
                EventBus.getDefault()
                    .post(
                        VipEvent(
                            flag,
                            if (show) 1 else 2
                        )
                    )
                // Cached only after posting; if posting throws, the cache keeps its old value and
                // the next call tries again.
                setCachedFlag(flag, show)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
