/*
 * Static helpers, callable from Java through @JvmStatic, that wrap framework singletons and use
 * the application context from AppContextHolder. They cover toasts, debug checks, A/B test and
 * config-centre lookups, skin resources, layout inflation, system bar sizes, the top activity and
 * login state. Each call fetches its singleton again and keeps no state here. Most lookups fall
 * back to a default on a miss, but the casting getters need the stored value to already have the
 * requested type.
 */
package com.melnerix.utils

import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import com.oblatia.app.common.abtest.bean.ABTestBean
import com.oblatia.app.common.abtestcache.AbTestCache
import com.oblatia.app.common.door.DoorData
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.framework.ui.biz.BizHelper
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.core.DeviceUtils
import org.json.JSONObject

/**
 * Kotlin Api
 * 可以作为快速开发帮助类
 */
object AppHelper {

    /**
     * Kotlin 空安全注意
     * Api 设计: 判断参数非空是调用的
     */

    /**
     * 展示 Toast
     */
    @JvmStatic
    fun showToast(msg: String) {
        ToastUtils.showToast(AppContextHolder.getContext(), msg)
    }

    /**
     * Debug 环境下才展示 Toast
     */
    @JvmStatic
    fun showDebugToast(obj: Any?) {
        if (isDebugEnabled()) {
            // The message is the object's string form after a fixed label, so a null argument
            // shows as null.
            showToast("Debug环境提示:${obj}")
        }
    }

    /**
     * 长度单位 dp转换 dpi
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float {
        return DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), dp).toFloat()
    }

    /**
     * 判断是否为Debug环境
     */
    @JvmStatic
    fun isDebugEnabled(): Boolean {
        // True when the config manager reports either test mode or debug mode; showDebugToast
        // relies on this.
        return ConfigManager.getInstance(AppContextHolder.getContext()).isTestMode() ||
                ConfigManager.getInstance(AppContextHolder.getContext()).isDebugMode()
    }

    /**
     * 判断是否为开发环境
     */
    @JvmStatic
    fun isDevelopEnabled(): Boolean {
        // Checks the same test-or-debug condition as isDebugEnabled.
        return ConfigManager.getInstance(AppContextHolder.getContext()).isTestMode() ||
                ConfigManager.getInstance(AppContextHolder.getContext()).isDebugMode()
    }

    /**
     * 获取 ABTest Int 配置的值
     */
    @JvmStatic
    fun getAbTestInt(abName: String, jsonKey: String, default: Int = 0): Int {
        val aBTestAlias: ABTestBean.ABTestAlias? = AbTestCache.getAlias(AppContextHolder.getContext(), abName)
        // When no alias is cached for abName, the default is returned without reading jsonKey;
        // otherwise the alias lookup receives the same default.
        aBTestAlias ?: return default
        return aBTestAlias.getInt(jsonKey, default)
    }

    /**
     * 获取 ABTest Boolean 配置的值
     */
    @JvmStatic
    fun getAbTestBoolean(abName: String, jsonKey: String, default: Boolean = false): Boolean {
        val aBTestAlias: ABTestBean.ABTestAlias? = AbTestCache.getAlias(AppContextHolder.getContext(), abName)
        // Same pattern as getAbTestInt, with a Boolean value.
        aBTestAlias ?: return default
        return aBTestAlias.getBoolean(jsonKey, default)
    }

    /**
     * 获取 配置中心 配置
     * @param configName(String)：配置名
     * @param jsonKey(String)：配置项键
     */
    @JvmStatic
    fun getConfigJson(configName: String?, jsonKey: String?): JSONObject? {
        // The safe call yields null when the SDK instance is null.
        return ConfigCenterSDK.getInstance()?.getJsonObject(AppContextHolder.getContext(), configName, jsonKey)
    }

    /**
     * 获取 配置 int 值 如果是 boolean 类型需要自行转换
     * key-value 形式
     */
    @JvmStatic
    fun getConfigInt(configName: String, jsonKey: String, defValue: Int = 0): Int {
        // The unchecked cast needs the stored value to be an Int; a Boolean value fails the cast,
        // which is why the note says to convert booleans yourself.
        return ConfigHelper.getValue(AppContextHolder.getContext(), configName, jsonKey, defValue) as Int
    }

    /**
     * 获取配置 String 值
     * key-value 形式
     */
    @JvmStatic
    fun getConfigString(configName: String, jsonKey: String, defaultValue: String = ""): String {
        // Same as getConfigInt with a String cast, so a non-string stored value throws.
        return ConfigHelper.getValue(AppContextHolder.getContext(), configName, jsonKey, defaultValue) as String
    }

    /**
     * 判断是否有配置 configName 并且 list 中有 jsonKey
     * 判断是否有配置 configName 并且 list 中是否有 jsonKey
     */
    @JvmStatic
    fun hasConfigKey(configName: String, jsonKey: String): Boolean {
        val configObject = ConfigHelper.getConfigObject(AppContextHolder.getContext(), configName) ?: return false
        // A missing config and a config without a "list" object both give false; jsonKey is then
        // looked up only inside "list", so top-level keys of the config are not found.
        val bundle = configObject.optJSONObject("list") ?: return false
        return bundle.has(jsonKey)
    }

    /**
     * 判断是否有配置 configName
     * 判断是否有配置 configName
     */
    @JvmStatic
    fun hasConfig(configName: String): Boolean {
        val configObject = ConfigHelper.getConfigObject(AppContextHolder.getContext(), configName)
        return configObject != null
    }

    /**
     * 获取运营位配置 Int 值
     * 运营位
     */
    @JvmStatic
    fun getDoorInt(typeName: String, key: String): Int {
        // Always passes 0 as the default and casts the result to Int.
        return DoorData.getValue(AppContextHolder.getContext(), typeName, key, 0) as Int
    }


    /**
     * 获取皮肤 Color 值
     */
    @JvmStatic
    fun getSkinColor(int: Int): Int {
        return SkinManager.getInstance().getColor(int)
    }

    /**
     * 获取皮肤 Drawable 值
     */
    @JvmStatic
    fun getSkinDrawable(drawableId: Int): Drawable {
        return SkinManager.getInstance().getAdapterDrawable(drawableId)
    }

    /**
     * 根据xml中layout的id 返回View。
     */
    @JvmStatic
    fun inflateView(resource: Int, root: ViewGroup?, attachToRoot: Boolean = false): View {
        // Inflates with the skin-aware ViewFactory inflater for the application context; with the
        // default attachToRoot of false, root only supplies layout params and the view comes back
        // unattached.
        val layoutInflater = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater()
        return layoutInflater.inflate(resource, root, attachToRoot)
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        return getSystemDimen("status_bar_height")
    }

    /**
     * 获取导航栏高度
     */
    @JvmStatic
    fun getNavigationBarHeight(): Int {
        return getSystemDimen("navigation_bar_height")
    }

    private fun getSystemDimen(name: String): Int {
        val resources = AppContextHolder.getContext().resources
        // getIdentifier returns 0 when the platform has no dimension by that name, and that case
        // yields 0 px instead of a resource lookup that would fail.
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 获取最前端 Activity
     */
    @JvmStatic
    fun getTopActivity(): FragmentActivity {
        // The cast needs the current activity to be a FragmentActivity; a null or any other
        // activity throws.
        return PageWatcher.getInstance().getPageTracker().getCurrentActivity() as FragmentActivity
    }

    /**
     * 获取生态环境
     */
    @JvmStatic
    fun getEnvMode(): Int {
        return FrameworkDocker.getInstance().getMode()
    }


    /**
     * 获取登录的 id
     */
    @JvmStatic
    fun getBizId(): Long {
        return BizHelper.getInstance().cachedTime
    }

    /**
     * 判断是否在登录状态
     */
    @JvmStatic
    fun isBizReady(): Boolean {
        return BizHelper.getInstance().isLoggedIn
    }

}
