/*
 * Wraps JinbaoUtil behind a lazily created singleton. initialize runs JinbaoUtil.b once and stores
 * the Boolean it reports in ready. getToken returns null until that callback has finished. After
 * that it serves the in-memory token, or else the stored one, and starts one background task whose
 * result is persisted through PddSdkSharePf and cached in memory when onFinish runs.
 */
package com.oblatia.pddsdkwrap

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.taskold.ThreadUtil
import com.valdanor.duoduojinbao.JinbaoUtil

class PddSdkController private constructor() {

    companion object {
        val instance: PddSdkController by lazy { PddSdkController() }
    }
    private var ready: Boolean = false
    /**
     * Set in the callback's finally block, so it becomes true even if the caller's function
     * throws.
     */
    private var initFinished: Boolean = false
    private var requesting: Boolean = false
    private var token: String? = null
    @Volatile
    private var fetching: Boolean = false

    fun getToken(): String? {
        return try {
            if (!initFinished) {
                null
            } else {
                // Example: the first call after init with no in-memory token returns the stored
                // value, possibly null, and starts a task. Calls after onFinish return the new
                // in-memory token.
                if (token.isNullOrBlank()) {
                    val token = PddSdkSharePf.instance.token
                    if (fetching) {
                        token
                    } else {
                        fetching = true
                        ThreadUtil.addTask(AppContextHolder.getContext(), object : ThreadUtil.ITasker {
                            override fun onExcute(): Any? {
                                return try {
                                    val newToken = JinbaoUtil.a()
                                    PddSdkSharePf.instance.token = newToken
                                    newToken
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }

                            override fun onFinish(result: Any?) {
                                this@PddSdkController.token = result as? String
                                fetching = false
                            }
                        })
                        token
                    }
                } else {
                    token
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Here token is the field, not the stored value, so this may be null.
            token
        }
    }

    fun initialize(function: ((Boolean) -> Unit)? = null) {
        // After a false result and a cleared requesting flag, a later call tries again; after true
        // it does nothing.
        if (!requesting && !ready) {
            requesting = true
            JinbaoUtil.b(AppContextHolder.getContext()) {
                try {
                    ready = it
                    function?.invoke(it)
                    requesting = false
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    initFinished = true
                }
            }
        }
    }
}
