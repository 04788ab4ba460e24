/*
 * Submits a pay request for an order and turns the response into a toast, a dialog, an opened
 * payment page or a PayResultEvent on the EventBus. submitPayOrder checks the network, builds the
 * JSON params, shows a LoadingDialog and hands that dialog to a BaseResponseListener, which
 * dismisses it once there is an outcome. A status-200 response either finishes at once when its
 * message says payment is complete, or, for pay_way 1, opens data.pay_open_path with a callback
 * that reports the result. Everything else goes through parseOrderInfoData, where status 500 with
 * a message shows a one-button dialog whose OK finishes the host activity.
 */
package com.quasalia.lehuaka.recharge.helper

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.model.LHKOrderPayResult
import com.quasalia.lehuaka.order.delay.DelayOptions
import com.quasalia.lehuaka.recharge.dialog.LoadingDialog
import com.quasalia.lehuaka.recharge.event.PayResultEvent
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.http.ResponseListener
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.common.apm.util.NetworkUtil
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * The host activity is also used to build the alert dialog and is finished from PayDialogListener.
 */
class OrderPayHelper(val hostActivity: QuasaliaCommonBaseActivity) : EcoAutoReleaseLifecycleObserver(hostActivity) {
    fun submitPayOrder(equityOrderId: String?, payWay: String?, payUserAssetAmount: String?) {
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(), "网络不见了，请检查网络")
            return
        }
        val params = org.json.JSONObject()
        params.put("equity_order_id", equityOrderId)
        params.put("pay_way", payWay)
        // The amount key is added only when the value is non-null and non-empty; otherwise it is
        // left out of the request entirely.
        if (!payUserAssetAmount.isNullOrEmpty()
                && payUserAssetAmount.isNotEmpty()) {
            params.put("pay_user_asset_amount", payUserAssetAmount)
        }
        // Shown before the request starts and passed into the listener, so each response path
        // decides when to dismiss it.
        val loadingDialog = LoadingDialog(hostActivity)
        loadingDialog.show()
        FhSmUtilRequestManager.instance.requestOrderPay(params, BaseResponseListener(equityOrderId, payWay, loadingDialog))
    }

    inner class BaseResponseListener(val equityOrderId: String?, val payWay: String?, val loadingDialog: LoadingDialog) : ResponseListener<LHKOrderPayResult> {
        override fun onSuccess(data: LHKOrderPayResult?) {
            // A null body or any status other than 200 counts as a failure, with no payment page
            // opened.
            if (data == null || data.status != 200) {
                parseOrderInfoData(data)
                return
            }
            // An exact match on this message text skips the payment page; the dismiss, the toast
            // and the success event all run together on the main thread one second later.
            if (data.msg == "支付完成") {
                Handler(Looper.getMainLooper()).postDelayed({
                    loadingDialog.dismiss()
                    ToastUtils.showToast(AppContextHolder.getContext(), "支付成功")
                    EventBus.getDefault().post(PayResultEvent(true, JSONObject(), equityOrderId, payWay))
                }, 1000)
            } else {
                // Shown again if it is no longer showing, so it stays up while the payment page is
                // open.
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
                // Only pay_way 1 opens a page; any other value takes the failure path.
                when (data.data.pay_way) {
                    1 -> {
                        val map = hashMapOf<String, Any>()
                        // The opened page reports back through this callback. Its result is parsed
                        // as JSON, and success needs errorCode 0 with an empty errorMsg. For
                        // example, {"errorCode":0} succeeds, and so does a missing errorCode,
                        // because getIntValue returns 0 for it, while
                        // {"errorCode":0,"errorMsg":"x"} fails.
                        map["callback"] = CommomCallBack { callback ->
                            run {
                                runOnMainThread {
                                    try {
                                        val jsonStr = callback.toString()
                                        val params = JSON.parseObject(jsonStr)
                                        val errorCode = params.getIntValue("errorCode")
                                        val errorMsg = params.getString("errorMsg")
                                        var isSuccess = false
                                        if (errorCode == 0 && StringUtils.isEmpty(errorMsg)) {
                                            isSuccess = true
                                        }
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            loadingDialog.dismiss()
                                            if (isSuccess) {
                                                ToastUtils.showToast(AppContextHolder.getContext(), "支付成功")
                                            } else {
                                                ToastUtils.showToast(AppContextHolder.getContext(), "支付失败，请重新尝试")
                                            }
                                            EventBus.getDefault().post(PayResultEvent(isSuccess, params, equityOrderId, payWay))
                                        }, 1000)
                                    } catch (e: Exception) {
                                        // A result that cannot be parsed posts a failed event at
                                        // once with an empty JSON object, without the one-second
                                        // delay.
                                        e.printStackTrace()
                                        ToastUtils.showToast(AppContextHolder.getContext(), "支付失败，请重新尝试")
                                        EventBus.getDefault().post(PayResultEvent(false, JSONObject(), equityOrderId, payWay))
                                    }
                                }
                            }
                        }
                        // The callback reaches the opened path through the attribute map under the
                        // key "callback".
                        QuavolixDilutions.getInstance().openWithAttributes(data.data.pay_open_path, null, map)
                    }
                    else -> parseOrderInfoData(data)
                }
            }
        }

        /**
         * 处理支付请求失败的返回结果
         */
        private fun parseOrderInfoData(data: LHKOrderPayResult?) {
            try {
                // The dialog is dismissed first on every failure path, including the 500 dialog
                // branch.
                loadingDialog.dismiss()
                val status = data?.status
                val msg = data?.msg
                when {
                    // Only status 500 with a non-empty message shows the dialog, and it returns
                    // without posting a PayResultEvent. Every other case, including null data,
                    // shows a toast and posts a failed event.
                    status == 500 && !msg.isNullOrEmpty() -> {
                        val dialog = XiuAlertDialog(hostActivity, "", msg)
                        dialog.showOneButton()
                        dialog.setButtonOkText("我知道了")
                        dialog.setOnClickListener(PayDialogListener(this@OrderPayHelper))
                        dialog.show()
                        return
                    }
                    else -> {
                        // The elvis replaces only a null msg. An empty msg, which onFail sets for
                        // a null errorMsg, is shown as an empty toast.
                        ToastUtils.showToast(AppContextHolder.getContext(), data?.msg
                                ?: "网络缓慢，请稍后再试")
                        EventBus.getDefault().post(PayResultEvent(false, JSONObject(), equityOrderId, payWay))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        override fun onFail(errorCode: Int, errorMsg: String?) {
            // Wraps the transport error in a result object so it goes through the same failure
            // handling as a bad response.
            val lehuakaOrderData = LHKOrderPayResult()
            lehuakaOrderData.msg = errorMsg ?: ""
            parseOrderInfoData(lehuakaOrderData)
        }

        inner class PayDialogListener(val orderPayHelper: OrderPayHelper) : XiuAlertDialog.onDialogClickListener {
            override fun onCancle() {
            }

            /**
             * Confirming closes the host activity and posts DelayOptions(true); onCancle does
             * nothing.
             */
            override fun onOk() {
                orderPayHelper.hostActivity.finish()
                EventBus.getDefault().post(DelayOptions(true))
            }

        }
    }
}
