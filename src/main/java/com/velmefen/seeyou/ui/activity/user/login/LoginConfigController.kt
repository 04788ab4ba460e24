/*
 * Holds one shared LoginConfig with a reference count: each retain needs a matching release, and
 * the release that brings the count to zero resets config to a fresh default.
 */
package com.velmefen.seeyou.ui.activity.user.login

/**
 * 登录配置
 *
 */
class LoginConfigController private constructor() {

    private var refCount = 0

    var config: LoginConfig = LoginConfig()
        private set

    fun retain() {
        refCount++
    }

    fun release() {
        if (--refCount == 0) {
            config = LoginConfig()
        }
    }

    /**
     * A null argument leaves the current config unchanged.
     */
    fun setConfig(config: LoginConfig?) {
        config?.let {
            this.config = it
        }
    }

    companion object {
        val instance: LoginConfigController by lazy {
            LoginConfigController()
        }

        fun getInstanceLazy(): LoginConfigController = instance
    }
}
