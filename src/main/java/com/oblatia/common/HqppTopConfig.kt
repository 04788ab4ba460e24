/*
 * Holds the top-area style settings: an on switch, the tabs it applies to, and image URLs and
 * colors. loadConfig fills them from debug config when hqpp_top_fill_debug is set. Otherwise it
 * reads the style_template JSON object from the config center. HqppController calls loadConfig and
 * uses isTabEnabled to decide whether a top UI gets updateHqppUi.
 */
package com.oblatia.common

import com.oblatia.common.debug.DebugConfig
import com.oblatia.common.utils.DebugLog
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import org.json.JSONObject

class HqppTopConfig : HqppConfigBase() {

    /**
     * Zero-based tab indices, with duplicates collapsed. Nothing in this class removes entries, so
     * tabs from earlier loadConfig calls stay.
     */
    private val tabSet = LinkedHashSet<Int>()

    var backgroundUrl: String? = null
    var statusTextWhite: Boolean? = null
    var navTextColor: Int? = null
    var msgUnreadBgColor: Int? = null
    var msgUnreadTextColor: Int? = null
    var msgIconUrl: String? = null

    var gobackBtnPic: String? = null//皮肤的返回按钮

    var signedIconUrl: String? = null
    var unsignedIconUrl: String? = null
    var homeCameraIconUrl: String? = null
    var homeSearchIconUrl: String? = null
    var homePublishIconUrl: String? = null

    var ttqCameraPic: String? = null

    var yzjOrderPic: String? = null

    var searchIconUrl: String? = null
    var homeSearchBgColor: Int? = null
    var homeSearchTextColor: Int? = null
    /**
     * 不高亮
     */
    var textNotHighlightColor: Int? = null

    // Tabs in the config are 1-based, stored 0-based
    private fun parseTabSwitch(jsonObject: JSONObject) {
        try {
            jsonObject.optJSONArray("top_page_switch")?.let {
                for (index in 0 until it.length()) {
                    tabSet.add(it.getInt(index) - 1)
                }
            }
        } catch (e: Exception) {
            DebugLog.error(HqppController.TAG, "parseTab", e)
        }
    }

    /**
     * "1, 3" trims to 1 and 3 and yields {0, 2}. A part that isn't a number stops parsing there,
     * and null adds nothing.
     */
    private fun parseTabs(rawValue: String?) {
        try {
            rawValue?.let {
                for (tab in it.split(",")) {
                    tabSet.add(tab.trim().toInt() - 1)
                }
            }
        } catch (e: Exception) {
            DebugLog.error(HqppController.TAG, "parseTab", e)
        }
    }

    override fun loadConfig() {
        // The base load runs before either branch assigns fields.
        super.loadConfig()
        val debugConfig = DebugConfig.getInstance()
        if (debugConfig.getBoolean("hqpp_top_fill_debug", false)) {
            fillDebug()
        } else {
            try {
                // getInstance() may return null, which makes styleJSON null. Then json becomes
                // null and none of the fields below are assigned, so they keep their previous
                // values.
                val styleJSON = ConfigCenterSDK.getInstance()
                        ?.getJsonObject(FrameworkApplication.getContext(), "quavolix_app_setting", "style_template")
                DebugLog.info(HqppController.TAG, "readTopConfig\n" + styleJSON?.toString())
                json = styleJSON
                styleJSON?.let {
                    // A missing or unparsable top_switch turns the top area off.
                    enabled = parseBoolean(it, "top_switch") ?: false
                    parseTabSwitch(it)
                    backgroundUrl = parseString(it, "top_bg_pic")
                    // A null result stays null instead of being inverted.
                    statusTextWhite = parseBoolean(it, "top_navigation_bar_color")?.let { b -> !b }//配置图表示是否是白色，但命名是color所以导致逻辑反向
                    navTextColor = parseColor(it, "top_text_color")
                    gobackBtnPic = parseString(it, "top_goback_btn_pic")
                    msgIconUrl = parseString(it, "top_msg_icon_pic")
                    msgUnreadBgColor = parseColor(it, "top_msg_bg_color")
                    msgUnreadTextColor = parseColor(it, "top_msg_text_color")
                    unsignedIconUrl = parseString(it, "top_sign_pic")
                    homeCameraIconUrl = parseString(it, "top_camera_icon_pic")
                    homeSearchIconUrl = parseString(it, "top_search_icon_pic")
                    homePublishIconUrl = parseString(it, "top_publish_icon_pic")
                    signedIconUrl = parseString(it, "top_sign_in_pic")
                    ttqCameraPic = parseString(it, "top_ttq_camera_pic")
                    yzjOrderPic = parseString(it, "top_yzj_order_pic")
                    searchIconUrl = parseString(it, "home_search_icon_pic")
                    homeSearchBgColor = parseColor(it, "home_search_bg_color")
                    homeSearchTextColor = parseColor(it, "home_search_text_color")
                    textNotHighlightColor = parseColor(it, "top_text_not_highlight_color")
                }
            } catch (e: Exception) {
                DebugLog.error(HqppController.TAG, "readTopConfig", e)
            }
        }
    }

    /**
     * gobackBtnPic, ttqCameraPic, yzjOrderPic and textNotHighlightColor aren't set here and keep
     * their previous values.
     */
    private fun fillDebug() {
        val debugConfig = DebugConfig.getInstance()
        enabled = debugConfig.getBoolean("enable_hqpp_top", false)
        parseTabs(debugConfig.getRawValue("enable_hqpp_tabs"))
        backgroundUrl = debugConfig.getRawValue("hqpp_backgroundUrl")
        statusTextWhite = readDebugValue("hqpp_statusTextColorWhite") { cfg, key -> cfg.getBoolean(key, true) }
        navTextColor = readDebugColor("hqpp_navTextColor")
        msgUnreadBgColor = readDebugColor("hqpp_msgUnreadBgColor")
        msgUnreadTextColor = readDebugColor("hqpp_msgUnreadTextColor")
        msgIconUrl = debugConfig.getRawValue("hqpp_msgIconUrl")
        signedIconUrl = debugConfig.getRawValue("hqpp_signedIconUrl")
        unsignedIconUrl = debugConfig.getRawValue("hqpp_unsignedIconUrl")
        homeCameraIconUrl = debugConfig.getRawValue("hqpp_homeCameraIconUrl")
        homeSearchIconUrl = debugConfig.getRawValue("hqpp_homeSearchIconUrl")
        homePublishIconUrl = debugConfig.getRawValue("hqpp_homePublishIconUrl")
        searchIconUrl = debugConfig.getRawValue("hqpp_searchIconUrl")
        homeSearchBgColor = readDebugColor("hqpp_searchBgColor")
        homeSearchTextColor = readDebugColor("hqpp_searchTextColor")
    }

    // tab == -1 means any tab
    fun isTabEnabled(tab: Int) = enabled && (if (tab == -1) tabSet.isNotEmpty() else tabSet.contains(tab))

}
