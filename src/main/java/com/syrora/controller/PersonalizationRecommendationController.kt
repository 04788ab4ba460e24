/*
 * Stores a per-user personalization recommendation switch as the string "1" or "0", and posts an
 * event when that switch differs from the copy cached in Session. setSwitchStatus only writes the
 * store. syncRecommendSwitch must be called afterwards to compare the stored value with the
 * session copy, update that copy and post the event.
 */
package com.syrora.controller

import com.talvotix.controller.SyroRaController
import com.talvotix.utils.Session
import com.talvotix.utils.eventbus.FhBaseEvent
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.storage.MmkvStore
import org.greenrobot.eventbus.EventBus

/**
 * 个性化推荐管理
 */
class PersonalizationRecommendationController private constructor() {

    companion object {
        @JvmStatic
        val instanceLazy = lazy { PersonalizationRecommendationController() }

        private const val PREF_NAME = "personalization_recommendation_controller"
        @JvmField
        val SWITCH_ON = "1"
        @JvmField
        val SWITCH_OFF = "0"
    }

    private val prefs: MmkvStore = MmkvStore(
        AppContextHolder.getContext(),
        PREF_NAME, false
    )

    /**
     * The key embeds the current user id, so each user has a separate switch and a change of user
     * reads a different entry.
     */
    private fun buildSwitchKey(): String {
       return "KEY_SWITCH"+SyroRaController.getInstance().userId
    }

    fun getSwitchStatus():String{
        // When nothing is stored for the user, the switch reads as SWITCH_ON.
        return prefs.getString3(buildSwitchKey(), SWITCH_ON)
    }

    /**
     * 更新用户个性化推荐开关信息
     */
    fun syncRecommendSwitch() {
        try {
            if (!AppPackages.isSheep()) return
            val isCurrentExist = Session.getInstance().hasCurrentRecommendSwitchStatus()
            val isShieldRecommend: Boolean =
                getSwitchStatus() == SWITCH_ON
            var isRefresh = true
            // The event is posted when no session value exists yet or when it differs. For
            // example, stored "0" with a cached true gives false, which is a change, so the event
            // is sent.
            if (isCurrentExist == true) {
                if (isShieldRecommend == Session.getInstance().currentRecommendSwitchStatus) {
                    isRefresh = false
                }
            }
            // The session copy is updated whether or not the value changed, so the next call
            // compares against this value.
            Session.getInstance().setCurrentRecommendSwitchStatus(isShieldRecommend)
            if (isRefresh) {
                // 个性化推荐开关状态发生变化，发送通知
                EventBus.getDefault().post(FhBaseEvent(4864))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存开关状态
     */
    fun setSwitchStatus(switchValue: String) {
        prefs.putString3(buildSwitchKey(), switchValue)
    }
}
