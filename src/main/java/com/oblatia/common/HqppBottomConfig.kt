/*
 * Loads the bottom navigation style settings from the config center's "style_template" entry into
 * nullable fields, one per JSON key. loadConfig first runs the base step. It then either takes the
 * debug branch when the "hqpp_bottom_fill_debug" debug flag is set, or fetches the JSON. The raw
 * object is stored in json before any field is read. Colors are read through parseColor and image
 * fields through parseString, so absent or malformed values leave a field null.
 */
package com.oblatia.common

import com.oblatia.common.debug.DebugConfig
import com.oblatia.common.utils.DebugLog
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK

class HqppBottomConfig : HqppConfigBase() {
    override fun loadConfig() {
        super.loadConfig()
        // With the debug flag on, the config center is not read at all.
        if (DebugConfig.getInstance().getBoolean("hqpp_bottom_fill_debug", false)) {
            applyDefaults()
            return
        }

        try {
            // ConfigCenterSDK.getInstance() may be null, in which case jsonObject is null as well.
            val jsonObject = ConfigCenterSDK.getInstance()
                ?.getJsonObject(FrameworkApplication.getContext(), "quavolix_app_setting", "style_template")
            DebugLog.info("HqppController", "readBottomConfig\n" + jsonObject?.toString())
            // json is assigned even when null, so a missing config clears the raw object but
            // leaves previously parsed fields untouched.
            this.json = jsonObject
            if (jsonObject == null) return
            // A missing or non-boolean "bottom_switch" leaves the feature disabled.
            this.enabled = parseBoolean(jsonObject, "bottom_switch") ?: false
            this.bgColorPic = parseString(jsonObject, "bottom_bg_color_pic")
            this.textHighlightColor = parseColor(jsonObject, "bottom_text_highlight_color")
            this.textColor = parseColor(jsonObject, "bottom_text_color")
            this.msgBgColor = parseColor(jsonObject, "bottom_msg_bg_color")
            this.msgTextColor = parseColor(jsonObject, "bottom_msg_text_color")
            this.homeHighlightIconPic = parseString(jsonObject, "bottom_home_highlight_icon_pic")
            this.homeIconPic = parseString(jsonObject, "bottom_home_icon_pic")
            this.homeCeilingIconPic = parseString(jsonObject, "bottom_home_ceiling_icon_pic")
            this.homeCeilingBgPic = parseString(jsonObject, "bottom_home_ceiling_bg_pic")
            this.homeRefreshIconPic = parseString(jsonObject, "bottom_home_refresh_icon_pic")
            this.recordHighlightIconPic = parseString(jsonObject, "bottom_record_highlight_icon_pic")
            this.recordIconPic = parseString(jsonObject, "bottom_record_icon_pic")
            this.ttqHighlightIconPic = parseString(jsonObject, "bottom_ttq_highlight_icon_pic")
            this.ttqIconPic = parseString(jsonObject, "bottom_ttq_icon_pic")
            this.yzjHighlightIconPic = parseString(jsonObject, "bottom_yzj_highlight_icon_pic")
            this.yzjIconPic = parseString(jsonObject, "bottom_yzj_icon_pic")
            this.meHighlightIconPic = parseString(jsonObject, "bottom_me_highlight_icon_pic")
            this.meIconPic = parseString(jsonObject, "bottom_me_icon_pic")
        } catch (e: Exception) {
            // An exception stops parsing partway, so fields assigned before it hold new values and
            // later ones keep their old values.
            DebugLog.error("HqppController", "readBottomConfig", e)
        }
    }

    private fun applyDefaults() {

    }

    /**
     * 底部导航背静图
     */
    var bgColorPic: String? = null

    /**
     * 底部导航文本选中颜色
     */
    var textHighlightColor: Int? = null

    /**
     * 底部导航图文本非选中颜色
     */
    var textColor: Int? = null

    /**
     * 底部导航消息中心背景色
     */
    var msgBgColor: Int? = null
    /**
     * Read from "bottom_msg_text_color" through parseColor, so it holds a color int or null.
     */
    var msgTextColor: Int? = null

    /**
     * 底部导航-首页选中图
     */
    var homeHighlightIconPic: String? = null

    /**
     * 底部导航-首页未选中图
     */
    var homeIconPic: String? = null

    /**
     * 底部导航-首页吸顶-图
     */
    var homeCeilingIconPic: String? = null

    /**
     * 底部导航-首页吸顶-背静图
     */
    var homeCeilingBgPic: String? = null

    /**
     * 底部导航-首页下拉刷新-图片
     */
    var homeRefreshIconPic: String? = null

    /**
     * 底部导航-记录选中图
     */
    var recordHighlightIconPic: String? = null

    /**
     * 底部导航-记录未选中图
     */
    var recordIconPic: String? = null

    /**
     * 底部导航啊-互动选中图
     */
    var ttqHighlightIconPic: String? = null

    /**
     * 底部导航啊-互动未选中图
     */
    var ttqIconPic: String? = null

    /**
     * 底部导航啊-应自己选中图
     */
    var yzjHighlightIconPic: String? = null

    /**
     * 底部导航啊-应自己未选中图
     */
    var yzjIconPic: String? = null

    /**
     * 底部导航啊-我的选中图
     */
    var meHighlightIconPic: String? = null

    /**
     * 底部导航啊-我的未选中图
     */
    var meIconPic: String? = null
}
