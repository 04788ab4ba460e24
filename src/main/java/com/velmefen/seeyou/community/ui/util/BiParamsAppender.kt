/*
 * Adds shared parameters to report maps before they are sent, changing the caller's map in place.
 * Every append method writes is_on_period. The play and event variants also write redirect_url.
 * The period flag comes from getOnPeriodState, and the fallback URL comes from the Intent of the
 * top tracked activity, so both reflect the state at call time. eventPath and fromLog only feed
 * the LogUtils.g call.
 */
package com.velmefen.seeyou.community.ui.util

import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import com.oblatia.util.ProtocolProvider

object BiParamsAppender {

    /**
     * 播放来源 添加bi参数
     */
    @JvmStatic
    fun appendPlaySourceParams(
        eventPath: String,
        map: HashMap<String, Any>,
        redirect_url: String,
        fromLog: String? = ""
    ) {
        LogUtils.g("appendHuosanPamras_bi_ysp_play eventPath=$eventPath,fromLog=$fromLog")
        map["is_on_period"] = getOnPeriodState()
        // An existing redirect_url in the map is kept. Otherwise a non-empty argument wins over
        // the Intent value, which may itself be empty.
        if (!map.containsKey("redirect_url")) {
            if (!StringUtils.isEmpty(redirect_url)) {
                map["redirect_url"] = redirect_url
            } else {
                map["redirect_url"] = getRedirectUrlFromIntent()
            }
        }
    }

    /**
     * 对 event事件 等额外添加的参数
     */
    @JvmStatic
    fun appendEventParams(
        eventPath: String,
        map: HashMap<String, Any>,
        redirect_url: String,
        fromLog: String? = ""
    ) {
        LogUtils.g("appendHuosanPamras_event eventPath=$eventPath,fromLog=$fromLog")
        map["is_on_period"] = getOnPeriodState()
        // Unlike appendPlaySourceParams, this overwrites any redirect_url and ignores the
        // redirect_url argument, always using the Intent extra.
        map["redirect_url"] = getRedirectUrlFromIntent()
    }

    /**
     * 对 feeds-view事件 等额外添加的参数
     */
    @JvmStatic
    fun appendFeedsViewParams(
        eventPath: String,
        map: HashMap<String, Any>,
        fromLog: String? = ""
    ) {
        LogUtils.g("appendHuosanPamras_feeds_view eventPath=$eventPath,fromLog=$fromLog")
        map["is_on_period"] = getOnPeriodState()
    }

    /**
     * 对 page-view 等额外添加的参数
     */
    @JvmStatic
    fun appendPageParams(
        eventPath: String,
        map: HashMap<String, Any>,
        fromLog: String? = ""
    ) {
        LogUtils.g("appendHuosanPamras_page eventPath=$eventPath,fromLog=$fromLog")
        map["is_on_period"] = getOnPeriodState()
    }



    /**
     * 是否处于生理期状态：1 是，0 否
     */
    @JvmStatic
    fun getOnPeriodState(): Int {
        var onPeriodState = 0
        if (ProtocolProvider.getPeriodProtocol().isOnPeriodState()) {
            onPeriodState = 1
        }
        return onPeriodState
    }

    /**
     * 取当前页面 Intent 中的 uri-call-all，没有时返回空串
     */
    @JvmStatic
    fun getRedirectUrlFromIntent(): String {
        val activity = PageWatcher.getInstance().pageTracker.topActivity
        // Returns an empty string when no activity is on top, the activity has no Intent, or the
        // extra is absent.
        return activity?.intent?.getStringExtra("uri-call-all") ?: ""
    }
}
