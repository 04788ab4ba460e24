package app.feature

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.configlist.ConfigHelper

/**
 * File: HomePageSignConfig
 * Description: 首页签名样式配置读取
 *
 * Thread Safety:
 * - Stateless object, thread-safe for concurrent access
 *
 * 使用说明：
 * - 从 ConfigHelper 读取 "HomePage_Sign_Style" 配置值（默认 0）
 * - 配置值为 1 时返回 true，否则返回 false
 */
object HomePageSignConfig {
    /**
     * 判断是否启用新的签名样式
     */
    fun isSignStyleEnabled(): Boolean {
        // The same name fills both name arguments. A missing value falls back to 0, so only an
        // explicit 1 enables the style.
        return ConfigHelper.getValue(
            AppContextHolder.getContext(),
            "HomePage_Sign_Style",
            "HomePage_Sign_Style",
            0
        ) == 1
    }
}
