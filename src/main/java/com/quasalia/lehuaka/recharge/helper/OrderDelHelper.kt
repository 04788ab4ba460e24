/*
 * Deletes an order through a signed, Base64-encoded request and reports the outcome. deleteOrder
 * first checks the network. It then builds a body whose sign is an uppercase MD5 over the sorted
 * parameters plus ACCESS_KEY, shows a LoadingDialog and passes the request to
 * FhSmUtilRequestManager with a DeleteResultListener. On success, that listener posts a delete
 * event on EventBus and, one second later, closes the dialog, shows a toast and runs the callback.
 * Any failure closes the dialog and shows a toast at once.
 */
package com.quasalia.lehuaka.recharge.helper

import android.os.Handler
import android.os.Looper
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.model.LHKOrderDelResult
import com.quasalia.lehuaka.recharge.dialog.LoadingDialog
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.http.ResponseListener
import com.talvotix.utils.StringUtils
import com.syrora.utils.TextFormatUtils
import com.google.gson.GsonBuilder
import com.oblatia.common.apm.util.NetworkUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

/**
 * 订单删除
 */
class OrderDelHelper(hostActivity: QuasaliaCommonBaseActivity): EcoAutoReleaseLifecycleObserver(hostActivity) {
    companion object {
        /**
         * Used only in the signed string; buildEncodedBody never puts it in the body.
         */
        const val ACCESS_KEY = "YOUR_ACCESS_KEY"
    }
    private val activity: QuasaliaCommonBaseActivity = hostActivity
    /**
     * These fields, not the deleteOrder argument, supply del_order_id in the success event, and
     * that is the only place they are read.
     */
    @JvmField var orderId: String? = null
    @JvmField var detailOrderId: String? = null

    private fun currentTimestamp(): Long = System.currentTimeMillis()

    // 签名：参数排序后以 & 拼接，取 MD5 并转大写
    private fun buildSign(detailOrderId: String, orderType: Int, timeStamp: Long): String {
        // Sorting orders the pairs by key name: access_key, detail_order_id, order_type,
        // time_stamp. For example, id D1, type 2 and time 1000 give
        // access_key=…&detail_order_id=D1&order_type=2&time_stamp=1000 before hashing.
        val canonical = listOf(
            "detail_order_id=$detailOrderId",
            "order_type=$orderType",
            "time_stamp=$timeStamp",
            "access_key=$ACCESS_KEY"
        ).sorted().joinToString("&")
        return StringUtils.getMD5Str(canonical).uppercase(Locale.ROOT)
    }

    private fun buildEncodedBody(detailOrderId: String, orderType: Int, timeStamp: Long): String {
        // The sign and the body share one timeStamp, so both describe the same request.
        val sign = buildSign(detailOrderId, orderType, timeStamp)
        val innerData = mapOf(
            "detail_order_id" to detailOrderId,
            "order_type" to orderType
        )
        val root = mapOf(
            "sign" to sign,
            "time_stamp" to timeStamp,
            "data" to innerData
        )
        // Turning off HTML escaping keeps characters such as < or = in the id unescaped in the
        // JSON.
        val gson = GsonBuilder().disableHtmlEscaping().create()
        val rawJson = gson.toJson(root)
        // Only this Base64 string is sent, under the key data in the outer JSONObject.
        return StringUtils.getBase64(rawJson)
    }

    fun deleteOrder(detailOrderId: String?, orderType: Int, callback: (() -> Unit)? = null) {
        // With no network, it shows a toast and returns before any dialog or request, so the
        // callback never runs.
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(), "网络不见了，请检查网络")
            return
        }
        val timeStamp = currentTimestamp()
        // A null id is signed and sent as an empty string.
        val data = buildEncodedBody(detailOrderId ?: "", orderType, timeStamp)
        val requestBody = JSONObject()
        requestBody.put("data", data)
        // The dialog is handed to the listener, which dismisses it on every outcome.
        val deleteResultListener = LoadingDialog(getActivity())
        deleteResultListener.show()
        FhSmUtilRequestManager.getInstance().requestOrderDelete(
            requestBody,
            DeleteResultListener(deleteResultListener, this, callback)
        )
    }

    fun getActivity(): QuasaliaCommonBaseActivity {
        return activity
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun setDetailOrderId(detailOrderId: String?) {
        this.detailOrderId = detailOrderId
    }

    class DeleteResultListener(private val dialog: LoadingDialog, private val helper: OrderDelHelper, private val callback: (() -> Unit)?): ResponseListener<LHKOrderDelResult?> {

        override fun onSuccess(data: LHKOrderDelResult?) {
            // A null result also fails here, since null is not 200; past this check, data is
            // non-null.
            if (data?.status != 200) {
                onDeleteFailed()
                return
            }
            // A 200 status still counts as failure unless data.result is exactly true.
            if (data.data?.result == true) {
                try {
                    EventBus.getDefault().post(HashMap<Any, Any>().apply {
                        put("event_bus_key_delete_order", true)
                        // Uses detailOrderId when it is non-empty, otherwise orderId, otherwise an
                        // empty string.
                        put("del_order_id", (if (TextFormatUtils.isNotEmpty(helper.detailOrderId)) helper.detailOrderId else helper.orderId) ?: "")
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val showSuccessTips = Runnable {
                    dialog.dismiss()
                    ToastUtils.showToast(AppContextHolder.getContext(), "删除成功")
                    callback?.invoke()
                }
                // A new main-thread Handler is used, so the helper's onDestroy does not cancel
                // this delayed post; the dialog stays visible for one second first.
                Handler(Looper.getMainLooper()).postDelayed(showSuccessTips, 1000L)
            } else {
                onDeleteFailed()
            }
        }

        override fun onFail(errCode: Int, errMsg: String?) {
            onDeleteFailed()
        }

        private fun onDeleteFailed() {
            // Exceptions from dismissing the dialog or showing the toast are caught and printed,
            // so they do not propagate out of the listener.
            try {
                dialog.dismiss()
                ToastUtils.showToast(AppContextHolder.getContext(), "删除失败")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
