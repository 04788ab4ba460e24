/*
 * Keeps shared redirect state in companion fields and routes navigation through
 * ProtocolUriManager. openRedirectUrl uses redirectUrl when it holds non-blank text and a fixed
 * login URI otherwise. openChatRoom opens a fixed chat URI. The controller also applies the root
 * background colour and translucency to a given activity's status bar.
 */
package com.quasalia.lehuaka

import android.app.Activity
import com.talvotix.R
import com.talvotix.controller.FhLhkGetModuleTypeDelegate
import com.talvotix.interfaces.FhModuleType
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.statusbar.StatusBarUtil

class LhkController private constructor() {
    companion object {
        var redirectUrl : String? = null
        var extraData: String? = null
        var title : String = "搜补贴"
        /**
         * Created on first access; the private constructor keeps this the only instance.
         */
        val instance: LhkController by lazy { LhkController() }
    }

    fun getModuleType(): FhModuleType? {
        return FhLhkGetModuleTypeDelegate().getFhModuleType()
    }

    fun openRedirectUrl() {
        // Both null and whitespace-only values fall back to the fixed login URI.
        if (redirectUrl.isNullOrBlank()){
            ProtocolUriManager.getInstance().parserUri("oblatia:///check/login?params=eyJsb2dpbl90eXBlIjoiNCIsInJlZGlyZWN0X3VybCI6Im1laXlvdTovLy9maC9wcm9wZXJ0eS9vcmRlciJ9")
        }else{
            ProtocolUriManager.getInstance().parserUri(redirectUrl)
        }
    }

    fun openChatRoom(){
        ProtocolUriManager.getInstance().parserUri("oblatia:///fh/qiyu/chat?params=eyJncm91cElkIjogNDgwODE1ODc4fQ==")
    }

    fun applyStatusBar(activity: Activity) {
        applyStatusBarStyle(activity, true)
    }

    /**
     * 适配系统窗口样式
     */
    fun applyStatusBarStyle(activity: Activity, fitSystemWindows: Boolean) {
        StatusBarUtil.setColor(activity, activity.resources.getColor(R.color.talvotix_root_bg), 0)
        if (fitSystemWindows){
            StatusBarUtil.setFitSystemWindows(activity)
        }
        // Translucency is applied last, after the colour and the optional fitSystemWindows step.
        StatusBarUtil.setStatusBarTranslucent(activity,true)
    }
}
