/*
 * Routes two protocol entries to FhJdOauthController. handleJdOauth reads url, state and
 * moduleType from the URI's parameter JSON. It starts authorization only when a network is
 * available and all three values are non-empty. handleShowJdOauthDialog takes the top activity
 * from PageWatcher and passes the raw "params" query value to showJdOauthDialog. Both do their
 * work inside a block given to runOnMainThreadTry, and that block returns null to stop early.
 */
package com.quasalia.newsq.jd.oauth

import android.app.Activity
import android.net.Uri
import android.support.annotation.Keep
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.utils.kotlinext.runOnMainThreadTry
import com.oblatia.dilutions.utils.StringUtils2
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl
import com.oblatia.sdk.core.NetworkUtils

/**
 * @Description 协议入口
 */
@Keep
class FhJdOauthProtocol {

    companion object {
        const val QUAVOLIX_FH_JD_OAUTH = "/fh/jd/oauth"
        const val QUAVOLIX_FH_JD_OAUTH_DIALOG = "/fh/jd/oauth/dialog"
    }

    /**
     * Returns the "params" query value as a string; for example, a URI ending in "?params=abc"
     * yields "abc", and a key that is absent from the map yields null.
     */
    private fun parseParams(strUri: String?): String? {
        var params: String? = ""
        strUri?.let {
            val uri = Uri.parse(strUri)
            uri?.let {
                val paramMap = WebViewUrlUitl.getParamMap(uri)
                if (paramMap != null) {
                    params = paramMap["params"]
                }
            }
        }
        return params
    }

    /**
     * 触发京东授权
     */
    fun handleJdOauth(uri: String?) {
        try {
            runOnMainThreadTry {
                val appContext = mfContext()
                if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    return@runOnMainThreadTry null
                }
                val jsonObject = StringUtils2.parseParamsJson(uri)
                val url = jsonObject?.getString("url")
                val state = jsonObject?.getString("state")
                val moduleType = jsonObject?.getString("moduleType")
                // Any missing value stops the flow; for example, url and state without moduleType
                // start nothing.
                if (url.isNullOrEmpty() || state.isNullOrEmpty() || moduleType.isNullOrEmpty()) {
                    return@runOnMainThreadTry null
                }
                FhJdOauthController.instance.startJdOauth(oauthUrl = url, state = state, moduleType = moduleType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 触发京东授权dialog弹窗
     */
    fun handleShowJdOauthDialog(uri: String?) {
        // Here the try sits inside the block, so failures in the activity lookup or the controller
        // call are caught and printed.
        runOnMainThreadTry {
            try {
                val activity: Activity? = PageWatcher.getInstance().pageTracker.getTopActivity()
                // Without a top activity the request is dropped and no dialog is requested.
                if (activity == null) {
                    return@runOnMainThreadTry null
                }
                val paramsStr = parseParams(uri)
                FhJdOauthController.instance.showJdOauthDialog(activity = activity, params = paramsStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
