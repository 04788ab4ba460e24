/*
 * Reports outbound jumps, links opened in the app or hand-offs to Taobao, to analytics and to the
 * server. Public entries build on postGa and postServerInfo. postGa posts an event through
 * GaPostUtils with the current browser web link, then sets the out-app flag in FhSharePreEx.
 * postServerInfo sends the channel notice and, for a non-empty route, the out-app gift info.
 * postTbInfo splits a report in two: the request event goes at once, and the returned callback
 * posts success or failure later.
 */
package com.talvotix.utils

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.talvotix.http.FHBaseRequestManager
import com.talvotix.presf.FhSharePreEx
import com.talvotix.protocol.IAppToFhBase
import com.talvotix.protocol.IBrowser
import com.talvotix.utils.ga.controller.QuavoLixVipFhGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.talvotix.utils.uri.GaPostUtils
import com.library.util.LogUtil
import com.oblatia.dilutions.util.DilutionsUtil
import com.oblatia.framework.summer.ProtocolInterpreter

class OutboundUtil {
    private fun createHomeGaModel(str: String?): HomeGaModel? {
        if (str.isNullOrEmpty()) {
            return null
        }
        val homeGaModel = HomeGaModel()
        homeGaModel.url = str
        return homeGaModel
    }

    /**
     * A failure posts "fail_jump_to_tb" with its code and message. Only a success goes on to
     * postServerInfo, so a failed jump sends no channel or gift notice.
     */
    private fun getAliBcTradeCallback(gaRoute: String?): AlibcTradeCallback {
        return object : AlibcTradeCallback {
            override fun onFailure(i: Int, str: String?) {
                postGa(gaRoute, "fail_jump_to_tb",i.toString(),str)
            }

            override fun onSuccess(i: Int, o: Any?) {
                postGa(gaRoute,"jump_to_tb")
                postServerInfo(gaRoute)
            }
        }
    }

    private fun postChannel() {
        // The channel notice is sent only inside the Quasalia app; elsewhere this is a no-op.
        if (!AppUtils.isQuasaliaApp() ) {
            return
        }
        FHBaseRequestManager.getInstance().channelActionNotify("1")
        LogUtil.log("OutboundUtil 出站数据回传=== postChannel")
    }

    /**
     * Any exception from the service lookup or the post is printed and dropped, so it never
     * reaches the caller.
     */
    private fun postOutAppGift(gaRoute: String) {
        try {
            ProtocolInterpreter.getDefault().create(IAppToFhBase::class.java).postOutAppGiftInfo(mapOf("gaRoute" to gaRoute))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The channel notice does not depend on the route, so it is attempted even when gaRoute is
     * null or empty.
     */
    private fun postServerInfo(gaRoute: String?) {
        postChannel()
        if (gaRoute==null || gaRoute.length==0) {
            return
        }
        postOutAppGift(gaRoute)
    }

    /**
     * Every exception, including one from the IBrowser lookup, is swallowed. setKeyOutAppEd runs
     * only when the post did not throw. An empty web link sends a null model.
     */
    fun postGa(gaRoute: String?, event: String? = null, code: String? = null, msg: String? = null) {
        try {
            GaPostUtils().postDataEx(gaRoute, event, code, msg,
                createHomeGaModel(ProtocolInterpreter.getDefault().create(IBrowser::class.java).webLink)
            )
            FhSharePreEx.instance.setKeyOutAppEd()
            LogUtil.log("OutboundUtil 上报出站信息埋点=== postGa ==> gaRoute:$gaRoute")
        } catch (e: Exception) {
        }
    }

    @JvmOverloads
    fun postInfo(gaRoute: String?, event: String? = null, code: String? = null, msg: String? = null) {
        postGa(gaRoute, event, code, msg)
        postServerInfo(gaRoute)
    }

    fun postInfoOpenInTheStation(url: String?, gaRoute: String?) {
        // The "http" prefix also admits "https" links. Any other scheme, or a null or empty url,
        // posts nothing.
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            return
        }
        postGa(gaRoute)
        postServerInfo(gaRoute)
    }

    fun postOutGa(gaModel: QuavoLixVipGaModel?) {
        QuavoLixVipFhGaController.instance.clickOutAppSuccess(gaModel)
    }

    fun postTbInfo(gaRoute: String?): AlibcTradeCallback? {
        postGa(gaRoute,"request_to_tb")
        return getAliBcTradeCallback(gaRoute)
    }

    fun postGa(gaRoute: String?, gaModel: HomeGaModel?) {
        var url: String? = null
        try {
            // If the route's params carry a non-empty url, the caller's model url is cleared to
            // "". A parse failure leaves the model unchanged, and the event is still posted below.
            url = DilutionsUtil.parseRouteJson(gaRoute)?.getJSONObject("params")?.getString("url")
            if (!url.isNullOrEmpty() && gaModel!=null) {
                gaModel.url = ""
            }
        } catch (e: Exception) {
        }
        try {
            GaPostUtils().postDataEx(gaRoute, null, null, null, gaModel)
        } catch (e: Exception) {
        }
    }
}
