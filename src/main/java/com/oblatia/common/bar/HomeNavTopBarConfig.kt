/*
 * Reads home top bar icon settings from ConfigCenterSDK on every access, with nothing cached, all
 * under the quavolix_app_setting group. Each getter returns null when the SDK instance is null or
 * the lookup gives null. Five getters read keys from home_top_bar_icon, and the blind box getter
 * reads content from double_11_blind_box.
 */
package com.oblatia.common.bar

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK

object HomeNavTopBarConfig {

    /**
     *  消息图标配置
     */
    @JvmStatic
    val messageIconConfig: String?
        get() = ConfigCenterSDK.getInstance()?.getString(AppContextHolder.getContext(), "quavolix_app_setting", "home_top_bar_icon", "icon_message")


    /**
     * * 签到图标配置
     */
    @JvmStatic
    val signIconConfig: String?
        get() = ConfigCenterSDK.getInstance()?.getString(AppContextHolder.getContext(), "quavolix_app_setting", "home_top_bar_icon", "icon_sign")


    /**
     * * 搜索图标配置
     */
    @JvmStatic
    val searchIconConfig: String?
        get() = ConfigCenterSDK.getInstance()?.getString(AppContextHolder.getContext(), "quavolix_app_setting", "home_top_bar_icon", "icon_search")

    /**
     *  相机图标配置
     */
    @JvmStatic
    val cameraIconConfig: String?
        get() =
            ConfigCenterSDK.getInstance()?.getString(AppContextHolder.getContext(), "quavolix_app_setting", "home_top_bar_icon", "icon_camera")

    /**
     *  发布图标配置
     */
    @JvmStatic
    val publishIconConfig: String?
        get() =
            ConfigCenterSDK.getInstance()?.getString(AppContextHolder.getContext(), "quavolix_app_setting", "home_top_bar_icon", "icon_publish")

    /**
     * * 11盲盒图标配置
     */
    @JvmStatic
    val blindBoxConfig: String?
        get() = ConfigCenterSDK.getInstance()?.getString(AppContextHolder.getContext(), "quavolix_app_setting", "double_11_blind_box", "content")
}
