/*
 * Wraps the user controller behind a lazily created singleton, so callers read the current login
 * channel type and user id from the application context and can store an account type value.
 */
package com.velmefen.seeyou.account.manager

import com.velmefen.seeyou.ui.activity.user.controller.UserController
import com.oblatia.framework.app.AppContextHolder

/**
 * 生态账号信息管理类
 */
class EcoAccountManager private constructor() {

    /** 账号类型。 */
    private var accountType = 0

    /** 获取当前登录渠道类型。 */
    fun queryAccountState(): Int {
        return UserController.getInstance().getLoginType(AppContextHolder.getContext())
    }

    fun getUserId(): Int = UserController.getInstance().getUserId(AppContextHolder.getContext())

    /** 设置账号类型。 */
    fun setAccountType(accountType: Int) {
        this.accountType = accountType
    }

    companion object {
        /** 懒加载单例。 */
        @JvmStatic
        val instance: EcoAccountManager
            get() = instanceHolder.value

        /**
         * Kotlin's default lazy is synchronized, so only one instance is created on first access,
         * even across threads.
         */
        private val instanceHolder = lazy { EcoAccountManager() }
    }
}
