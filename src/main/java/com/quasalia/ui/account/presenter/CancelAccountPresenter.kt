/*
 * Sends a signed, Base64-wrapped account-cancellation request and reports the outcome to an
 * ICancelAccountView, then offers logout flows that return to the "my" tab. cancelAccountUrl
 * checks the session user, signs the parameters, builds a JSON envelope and posts it. Result
 * callbacks carry the caller's type back, so the view can tell a cancellation from a check. The
 * logout methods only run when the view is itself an Activity: they log out locally, call the
 * server logout URL, and on success launch MainActivity through MyTabRedirectHandler.
 */
package com.quasalia.ui.account.presenter

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.quasalia.common.QuasaliaApiUrls
import com.quasalia.controllers.LogoutController
import com.quasalia.ui.MainActivity
import com.quasalia.ui.account.model.CancelAccountResult
import com.quasalia.ui.account.presenter.iview.ICancelAccountView
import com.quasalia.utils.AesUtils
import com.quasalia.utils.TextFormatUtils
import com.talvotix.callback.ResponseCallBack
import com.talvotix.utils.HttpClientUtil
import com.talvotix.utils.Session
import com.talvotix.utils.ToastUtil
import com.library.util.JsonUtil
import com.library.util.LogUtil
import com.library.util.NetUtil
import com.loopj.android.http.AsyncHttpResponseHandler
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.sdk.core.Base64
import org.apache.http.Header

/**
 * Callbacks reach the view only through safe calls, so setting view to null stops further results
 * from being delivered.
 */
class CancelAccountPresenter(var view: ICancelAccountView?) {

    companion object {
        /**
         * These values are passed as type and echoed back unchanged in every view callback made
         * for that request.
         */
        const val TYPE_CANCEL = 1
        const val TYPE_CANCEL_CHECK = 2
    }

    /**
     * Failure codes are -1 for local or parse problems, 0 when there is no network, and the HTTP
     * status for transport errors or exceptions while handling a response.
     */
    fun cancelAccount(type: Int) {
        val userId = Session.getInstance().userId
        if (!TextFormatUtils.isValidText(userId)) {
            view?.cancelAccountFailure(
                type,
                -1,
                Exception("用户信息为空")
            )
            return
        }
        try {
            val typeNoEncrypt = type.toString()
            // The same timeStamp value goes into the signature and into the envelope, so both must
            // use this one variable.
            val timeStamp = System.currentTimeMillis().toString()
            // The access key is signed but never placed in the request body; type is signed as a
            // string, for example "2".
            val sign = AesUtils.signParams(
                mapOf(
                    Pair("type", typeNoEncrypt),
                    Pair("user_id", userId),
                    Pair("time_stamp", timeStamp),
                    Pair("access_key", "YOUR_ACCESS_KEY")
                )
            )

            if (sign == null) {
                return
            }

            // The resulting shape is {"sign", "time_stamp", "data": {"user_id", "type"}}, where
            // type is stored as a number.
            val data = JSONObject()
            data.put("sign", sign)
            data.put("time_stamp", timeStamp)
            val result = JSONObject()
            result.put("user_id", userId)
            result.put("type", type)
            data.put("data", result)
            // The whole envelope is serialized, UTF-8 encoded and Base64 encoded, then sent as a
            // single string under "data".
            val body = JSONObject()
            // 2 = no line wrapping
            body.put("data", String(Base64.encode(data.toString().toByteArray(Charsets.UTF_8), 2), Charsets.UTF_8))

            val requestJson = body.toString()
            if (NetUtil.isNetworkAvailable(FrameworkApplication.getContext(), true)) {
                HttpClientUtil.getInstance().postWithResult(
                    QuasaliaApiUrls.getInstance2().cancelAccountUrl,
                    "application/json",
                    requestJson,
                    object : ResponseCallBack {
                        override fun onFailure(
                            statusCode: Int,
                            responseBody: String,
                            error: Throwable
                        ) {
                            LogUtil.log("success: $statusCode reponseBody: $responseBody error: $error")
                            // Transport failures pass the HTTP statusCode rather than -1.
                            view?.cancelAccountFailure(
                                type,
                                statusCode,
                                Exception("当前网络不稳定，请重试")
                            )
                        }

                        override fun onSuccess(statusCode: Int, responseBody: String) {
                            LogUtil.log("success: $statusCode reponseBody: $responseBody")
                            try {
                                if (!TextFormatUtils.isValidText(responseBody)) {
                                    view?.cancelAccountFailure(
                                        type,
                                        -1,
                                        Exception("数据出错，请重试")
                                    )
                                    return
                                }

                                val cancelAccountResult = JsonUtil.parseObject(responseBody, CancelAccountResult::class.java)
                                // The body counts as valid only if it parses, its status equals
                                // the string "200", and data.msg is non-empty.
                                val isDateValid = cancelAccountResult != null && "200" == cancelAccountResult.status && TextFormatUtils.isValidText(cancelAccountResult.data?.msg)
                                // An HTTP 200 with an invalid body, or a valid body with another
                                // status code, is both reported as -1.
                                if (statusCode != 200 || !isDateValid) {
                                    view?.cancelAccountFailure(
                                        type,
                                        -1,
                                        Exception("内部错误，请重试")
                                    )
                                    return
                                }
                                view?.cancelAccountSuccess(
                                    type,
                                    cancelAccountResult
                                )
                            }catch (throwable:Exception){
                                view?.cancelAccountFailure(
                                    type,
                                    statusCode,
                                    Exception("注销账号失败，请重试")
                                )
                                throwable.printStackTrace()
                            }
                        }
                    })

            } else {
                view?.cancelAccountFailure(
                    type,
                    0,
                    Exception("网络异常，请检查网络")
                )
            }
        } catch (e: Exception) {
            view?.cancelAccountFailure(
                type,
                -1,
                Exception("注销账号失败，请重试")
            )
            e.printStackTrace()
        }
    }

    /**
     * The local logout always runs first, even when the device is offline. The server call, and
     * with it the action, happens only when the network is available.
     */
    private fun loginOutAndThen(context: Activity, action: ((Intent) -> Unit)? = null) {
        LogoutController.getInstance().logout2(context)
        if (NetUtil.isNetworkAvailable(context, true)) {
            val url = QuasaliaApiUrls.getInstance2().loginOut
            HttpClientUtil.getInstance().get(context, url, MyTabRedirectHandler(action, context))
        }
    }

    fun loginOut2MyTab() {
        (view as? Activity)?.let {
            loginOutAndThen(it) { intent ->
                it.startActivity(intent)
            }
        }
    }

    fun loginOut2MyTabThenCheckLogin() {
        (view as? Activity)?.let {
            // The extra tells MainActivity to check login after opening the "my" tab.
            loginOutAndThen(it) { intent ->
                it.startActivity(intent.putExtra("goMyTabThenCheckLogin", true))
            }
        }
    }

    /**
     * Builds the MainActivity intent aimed at the "my" tab and hands it to function.
     */
    private class MyTabRedirectHandler(
        private val function: ((Intent) -> Unit)?,
        private val activity: Activity
    ) : AsyncHttpResponseHandler() {

        override fun onSuccess(
            statusCode: Int,
            headers: Array<Header>,
            responseBody: ByteArray
        ) {
            // With no function, a successful logout response causes no navigation.
            if (function != null) {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("goto_main_home", "quasalia:///native/my")
                function.invoke(intent)
            }
        }

        override fun onFailure(
            statusCode: Int,
            headers: Array<Header>?,
            responseBody: ByteArray?,
            error: Throwable
        ) {
            // On failure there is no navigation, but the local logout has already taken effect.
            ToastUtil.getInstance(activity).showShort("当前网络不稳定，请重试")
        }
    }

}
