package com.quasalia.newsq.jd.oauth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.fastjson.JSON
import com.oblatia.framework.app.AppContextHolder
import com.quasalia.entity.FhSearchJdAuthModel
import com.talvotix.http.ResponseListener
import com.talvotix.manager.ProtocolUriManager
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * The JD union OAuth flow: [startJdOauth] keeps the request under its state and opens JD's login
 * page; FhJDUnionOAuthActivity gets the callback and calls [handleOauth], which hands code and state
 * to the server, opens the redirect it answers and posts a [FhJdOauthEvent] either way.
 */
class FhJdOauthController private constructor() {
    companion object {
        const val TAG = "FhJdOauthController"

        @get:JvmName("instanceLazy")
        val instance: FhJdOauthController by lazy { FhJdOauthController() }

        @JvmStatic
        fun getInstance(): FhJdOauthController = instance
    }

    private val models = ConcurrentHashMap<String, FhJdOauthModel>()

    fun findModel(state: String?): FhJdOauthModel? = if (state == null) null else models[state]

    fun startJdOauth(oauthUrl: String, state: String, moduleType: String) {
        val model = FhJdOauthModel()
        model.url = oauthUrl
        model.state = state
        model.moduleType = moduleType
        models[state] = model
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(oauthUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.getContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** [msg] goes along only when not empty. */
    fun handleOauth(state: String, code: String, msg: String?, model: FhJdOauthModel?) {
        val params = hashMapOf<String, Any?>("code" to code, "state" to state, "module_type" to model?.moduleType)
        if (!msg.isNullOrEmpty()) params["msg"] = msg
        FhJdOauthRequestController.instance.requestOauth(params, object : ResponseListener<FhJdOauthRequestResultEntry> {
            override fun onSuccess(data: FhJdOauthRequestResultEntry?) {
                models.remove(state)
                data?.data?.redirect_url?.let { if (it.isNotEmpty()) ProtocolUriManager.getInstance().parserUri(it) }
                post(true, model)
            }

            override fun onFail(statusCode: Int, msg: String?) {
                models.remove(state)
                post(false, model)
            }
        })
    }

    private fun post(success: Boolean, model: FhJdOauthModel?) {
        val event = FhJdOauthEvent()
        event.isSuccess = success
        event.oauthModel = model
        EventBus.getDefault().post(event)
    }

    /** [params] is the JSON of a [FhJdOauthDialogParams]. */
    fun showJdOauthDialog(activity: Activity, params: String?) {
        try {
            val dialogParams = JSON.parseObject(params, FhJdOauthDialogParams::class.java) ?: return
            if (activity.isFinishing) return
            val dialog = FhJdOauthDialog(activity)
            dialog.showWithParams(dialogParams)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The search page's authorize card: shown, and a click follows its redirect. */
    fun showOauthView(model: FhSearchJdAuthModel?, view: View?, activity: Activity?) {
        if (model == null || view == null || activity == null || activity.isFinishing) return
        view.visibility = View.VISIBLE
        view.setOnClickListener { ProtocolUriManager.getInstance().parserUri(model.redirect_url) }
    }
}
