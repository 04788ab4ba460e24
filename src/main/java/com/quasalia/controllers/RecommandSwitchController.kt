/*
 * Keeps the personalized-recommendation switch stored in Session in step with the server, and
 * posts a refresh flag on the event bus whenever the effective value differs from the last one
 * seen. fetchSwitchFromServer pulls the server value into Session. updatePersonalizedSwitch pushes
 * a new value to the server when logged in and applies it locally only on success, or applies it
 * at once when logged out. Both paths end in syncRecommendSwitchStatus, which compares the switch
 * with the cached status in Session and then overwrites that cache. A single shared instance is
 * reached through the companion's lazy instance.
 */
package com.quasalia.controllers

import com.quasalia.utils.EventBusHelper2
import com.talvotix.http.ResponseListener
import com.talvotix.utils.Session
import com.syrora.entity.UserSwitchInfo
import com.syrora.http.FhApiRequestManager
import com.oblatia.app.common.util.StringUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.ui.utils.ToastUtils

class RecommandSwitchController {

    /**
     * Runs the caller's block with the new value before Session stores it, then syncs so that a
     * changed value posts the refresh flag.
     */
    private fun setPersonalizedSwitch(s: Boolean, block: ((Boolean) -> Unit)?) {
        block?.invoke(s)
        Session.getInstance().setPersonalizedRecommendSwitch(s)
        syncRecommendSwitchStatus()
    }

    /**
     * A missing cache counts as a change, because hasCacheVersion is compared with != true and so
     * null also counts. Example: cached true, switch now false gives needRefresh true and the
     * cache becomes false; calling again with no change posts nothing.
     */
    private fun syncRecommendSwitchStatus() {
        val hasCacheVersion = Session.getInstance().hasCurrentRecommendSwitchStatus()
        val isOpen = Session.getInstance().isOpenPersonalizedRecommendSwitch
        // 没有缓存的状态或状态发生变化时需要刷新首页
        val needRefresh = hasCacheVersion != true ||
                isOpen != Session.getInstance().currentRecommendSwitchStatus
        // Always written, even when nothing changed, so the next call compares against this value.
        Session.getInstance().currentRecommendSwitchStatus = isOpen
        if (needRefresh) {
            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_chao_gao_fan_first_page")
        }
    }

    @JvmOverloads
    fun fetchSwitchFromServer(result: (() -> Unit)? = null) {
        //返利情况下，如果用户未登录，不请求
        if (AppPackages.isQuasalia() && !Session.getInstance().isLogin) {
            // Logged-out users here get no request, but the local switch is still reconciled with
            // the cached status.
            syncRecommendSwitchStatus()
            return
        }
        FhApiRequestManager.getSharedInstance().getUserSwitch(1, object : ResponseListener<UserSwitchInfo> {
            override fun onSuccess(info: UserSwitchInfo?) {
                // A null response or null data skips the update, the sync and result alike.
                info?.getData()?.let {
                    // Any status other than 1 is stored as off.
                    val value = it.status == 1
                    Session.getInstance().setPersonalizedRecommendSwitch(value)
                    syncRecommendSwitchStatus()
                    try {
                        result?.invoke()
                    } catch (e: Exception) {
                        // 忽略回调中的异常
                    }
                }
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }


    fun updatePersonalizedSwitch(isOpen: Boolean, callback: ((Boolean) -> Unit)?) {
        if (Session.getInstance().isLogin) {
            FhApiRequestManager.getSharedInstance().setUserSwitch(1, if (isOpen) 1 else 0, object : ResponseListener<UserSwitchInfo> {
                override fun onSuccess(result: UserSwitchInfo?) {
                    result?.getData()?.let {
                        // Only code 1 stores the value and calls the callback; any other code
                        // leaves local state and callback untouched and shows the server message
                        // when it is not empty.
                        if (it.code == 1) {
                            setPersonalizedSwitch(isOpen, callback)
                        } else if (!StringUtils.isEmpty(it.msg)) {
                            ToastUtils.showToast(AppContextHolder.getContext(), it.msg)
                        }
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                }
            })
        } else {
            // Logged-out users change only the local setting, which takes effect immediately.
            setPersonalizedSwitch(isOpen, callback)
        }
    }



    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first calls create a single
         * controller.
         */
        val instance: RecommandSwitchController by lazy { RecommandSwitchController() }
    }
}
