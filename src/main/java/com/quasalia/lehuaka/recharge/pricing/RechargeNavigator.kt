/*
 * Gathers the recharge module's navigation helpers. Each open method fills a parameter map and
 * passes it with a fixed route string to QuavolixDilutions. The order-detail and pay routes also
 * add the module type taken from the current activity stack. Small helpers copy text to the
 * clipboard with a toast and check whether an activity has ended.
 */
package com.quasalia.lehuaka.recharge.pricing

import android.support.v4.app.FragmentActivity
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.recharge.enums.OrderStatusEnum
import com.talvotix.controller.FhGetModuleTypeController
import com.library.util.ClipboardUtil
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils

/**
 * 充值模块的剪贴板复制、页面跳转与 Activity 状态判断。
 */
object RechargeNavigator {

    /** 复制文本到剪贴板并 Toast 提示（默认文案“复制成功”）。 */
    fun copyAndToast(text: String?, toastMessage: String? = "复制成功") {
        // Both calls use the application context, so this works without an activity; the toast
        // appears even when text is null.
        ClipboardUtil.setClipboardText(text, AppContextHolder.getContext())
        ToastUtils.showToast(AppContextHolder.getContext(), toastMessage)
    }

    /** 打开充值详情页。 */
    fun openMallDetail(mallId: String? = "185") {
        val dilutionParams = HashMap<String, Any?>()
        // The default id applies only when the argument is omitted; an explicit null is stored as
        // null.
        dilutionParams["mall_id"] = mallId
        QuavolixDilutions.getInstance()
            .openWithParams("oblatia:///fh/lhk/recharge/detail", dilutionParams)
    }

    /** 打开卡券商品详情页。 */
    fun openCouponDetail(equityGoodsId: String) {
        val dilutionParams = HashMap<String, Any>()
        dilutionParams["equity_goods_id"] = equityGoodsId
        QuavolixDilutions.getInstance()
            .openWithParams("oblatia:///fh/lhk/coupon/detail", dilutionParams)
    }

    /**
     * 打开充值订单详情页。
     * 携带 order_id / equity_order_id / test_order_status / platform_type（非空时）/ linggan_module_type。
     */
    @JvmOverloads
    fun openOrderDetail(
        orderId: String?,
        equityOrderId: String?,
        statusOrderStatusEnum: OrderStatusEnum? = OrderStatusEnum.UnKnow,
        platformType: String? = null
    ) {
        val dilutionParams = HashMap<String, Any?>()
        dilutionParams["order_id"] = orderId
        dilutionParams["equity_order_id"] = equityOrderId
        // Stores the enum's order_status code, from UnKnow when omitted; passing null stores null.
        dilutionParams["test_order_status"] = statusOrderStatusEnum?.order_status
        // The platform_type key is added only when a value is given, so the receiver finds no key
        // rather than a null.
        if (platformType != null) {
            dilutionParams["platform_type"] = platformType
        }
        // Reads the module type at call time, so the result depends on which activities are on the
        // stack at that moment.
        dilutionParams["linggan_module_type"] =
            FhGetModuleTypeController.getModuleTypeFromActivityStack().moduleType
        QuavolixDilutions.getInstance()
            .openWithParams("oblatia:///fh/lhk/order/detail", dilutionParams)
    }

    /** 打开充值支付页。 */
    fun openChargePay(orderData: OrderCreatedData? = null) {
        val dilutionParams = HashMap<String, Any?>()
        // The order object itself goes into the map under "orderData", so the route must accept
        // this value type.
        dilutionParams["orderData"] = orderData
        dilutionParams["linggan_module_type"] =
            FhGetModuleTypeController.getModuleTypeFromActivityStack().moduleType
        QuavolixDilutions.getInstance()
            .openWithParams("oblatia:///fh/lhk/charge/pay", dilutionParams)
    }

    /** Activity 已结束（finishing 或 destroyed）。 */
    fun isActivityFinished(activity: FragmentActivity?): Boolean {
        // A null activity gives false, so callers must check for null themselves before using the
        // activity.
        return activity?.isFinishing == true || activity?.isDestroyed == true
    }
}
