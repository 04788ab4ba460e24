/*
 * Records home-screen exposure and click events. Each public method stamps the caller's
 * HomeGaModel with an action constant from GaConstants and an event name from the companion
 * object, then hands it to postGa, which forwards it to LingganGaController.instance. The model is
 * changed in place, so after the call the caller's object keeps the new action and event, and for
 * some clicks an emptied url. Callers reach the methods through the lazily created instance, since
 * the constructor is private. Every public method wraps its work in a try block, prints the stack
 * trace of any Exception instead of rethrowing it, and passes TAG and the model's string form to
 * LogUtils.m.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel
import com.oblatia.sdk.core.LogUtils
import kotlin.jvm.JvmField

/**
 *    FH-SM GA 上报管理类
 */
class FhSmGaController private constructor() {

    /**
     * Takes the broader GaModel type so any HomeGaModel can pass through. A null model is still
     * forwarded, because none of the public methods return early on null.
     */
    private fun postGa(params: GaModel?) {
        // The lambda is the callback handed to LingganGaController.postGa; whether and when it
        // runs is decided there.
        LingganGaController.instance.postGa(params) {
            // If the callback value is null, an empty HashMap is sent instead of skipping the
            // call. postBiMyyzjBgdj therefore always receives a non-null map whenever this
            // callback runs.
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }

    //移动收银机-左上角收款提示框-曝光

    fun exposureNewUserPopup(homeGaModel: HomeGaModel?) {
        // With a null model every safe-call assignment is skipped, yet postGa still runs with
        // null.
        try {
            // Overwrites any action the caller set; clickNewUserPopup instead keeps a positive
            // preset.
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_NEW_USER_POPUP
            // postGa runs before LogUtils.m, so if posting throws synchronously the catch below
            // skips the LogUtils.m call.
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposureNewUserPopup：$homeGaModel")
        } catch (e: Exception) {
            // Only Exception is caught, so an Error still propagates. By the time an exception is
            // caught, the model may already hold the new action and event.
            e.printStackTrace()
        }
    }

    //移动收银机-左上角收款提示框-点击

    fun clickNewUserPopup(homeGaModel: HomeGaModel?) {
        try {
            // A caller-supplied action greater than zero is kept; otherwise ACTION_CLICK_JUMP is
            // used. For example, an action of 3 stays 3, while 0, a negative value or null becomes
            // ACTION_CLICK_JUMP.
            homeGaModel?.action = if ((homeGaModel?.action ?: 0) > 0) {
                // The value read here is the one just found to be positive. The fallback is needed
                // only because the safe-call chain makes the expression nullable.
                homeGaModel?.action ?: GaConstants.ACTION_CLICK_JUMP
            } else
                GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.event = EVENT_NEW_USER_POPUP
            postGa(homeGaModel)
            LogUtils.m(TAG, "clickNewUserPopup：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //新引导弹窗-曝光
    fun exposureNewPopup(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_NEW_POPUP
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //新引导弹窗-点击
    fun clickNewPopup(homeGaModel: HomeGaModel?) {
        try {
            // Recorded as a no-jump click, with no look at the url.
            homeGaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
            homeGaModel?.event = EVENT_NEW_POPUP
            postGa(homeGaModel)
            LogUtils.m(TAG, "click：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //马上收营引导曝光


    fun exposureGuidanceProcess(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_GUIDANCE_PROCESS
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //马上收营引导流程点击

    fun clickGuidanceProcess(homeGaModel: HomeGaModel?) {
        try {
            // Same event name as the exposure above; only the action tells the two apart in the
            // report.
            homeGaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
            homeGaModel?.event = EVENT_GUIDANCE_PROCESS
            postGa(homeGaModel)
            LogUtils.m(TAG, "click：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //首页曝光(快速入口) 营销工具曝光

    fun exposureMarketing(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_MARKETING
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposureMarketing：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //首页点击(快速入口) 营销工具点击
    fun clickMarketing(homeGaModel: HomeGaModel?) {
        try {
            // Always ACTION_CLICK_JUMP, unlike clickBusinessList, which decides from the url.
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.event = EVENT_MARKETING
            postGa(homeGaModel)
            LogUtils.m(TAG, "clickMarketing：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //第二引导层引导按钮曝光

    fun exposureGuideButtom(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_GUIDE_BUTTON
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposureGuideButtom：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //第二引导层引导按钮点击

    fun clickGuideButtom(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.event = EVENT_GUIDE_BUTTON
            postGa(homeGaModel)
            LogUtils.m(TAG, "clickGuideButtom：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //【菜鸟用户】首页曝光（营销工具）

    fun exposureGoodsMarketing(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_GOODS_MARKETING
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposureGoodsMarketing：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //【菜鸟用户】首页点击（营销工具）
    fun clickGoodsMarketing(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.event = EVENT_GOODS_MARKETING
            postGa(homeGaModel)
            LogUtils.m(TAG, "clickGoodsMarketing：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //0元购-弹窗：曝光
    fun exposure0buyPopup(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            // Exposure and click of this popup share EVENT_0BUY_POPUP and differ only in action.
            homeGaModel?.event = EVENT_0BUY_POPUP
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //0元购-弹窗：点击
    fun click0buyPopup(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
            homeGaModel?.event = EVENT_0BUY_POPUP
            postGa(homeGaModel)
            LogUtils.m(TAG, "click：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //菜鸟用户 全部特权
    fun clickBusinessList(homeGaModel: HomeGaModel?) {
        try {
            // A non-empty url is reported as ACTION_CLICK_JUMP, and a null or empty url as
            // ACTION_CLICK_NO_JUMP. Here the url stays on the model and is posted with the event.
            homeGaModel?.action =if(homeGaModel?.url?.isNotEmpty() == true){
                GaConstants.ACTION_CLICK_JUMP}else{
                GaConstants.ACTION_CLICK_NO_JUMP
            }
            homeGaModel?.event = EVENT_ALL_PRIVILEGE
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //菜鸟用户 全部特权
    fun exposureBusinessList(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_ALL_PRIVILEGE
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //FH-SM 右侧图标区域 领取退货补货  EVENT_ICON_LHK_LQTQHB
    //邻货快-首页icon曝光
    fun exposureIconLhkLqtqhb(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_ICON_LHK_LQTQHB
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //直接入库
    fun clickIconLhkTqsjrk(homeGaModel: HomeGaModel?) {
        try {
            // The url has to be read before it is emptied on the next step. Swapping the two lines
            // would make every call report ACTION_CLICK_NO_JUMP.
            homeGaModel?.action = if(homeGaModel?.url?.isNotEmpty() == true){
                GaConstants.ACTION_CLICK_JUMP}else{
                GaConstants.ACTION_CLICK_NO_JUMP
            }
            // Emptying the url means the posted model carries an empty url, and the caller's model
            // loses its url too.
            homeGaModel?.url = ""
            homeGaModel?.event = EVENT_ICON_LHK_TQSJRK
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //首页订单提醒的【删除】按钮事件 EVENT_LHK_DELETE_ORDER
    fun clickLhkOrderDel(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
            // Emptied as in the other order-reminder clicks, so the delete event is posted with an
            // empty url.
            homeGaModel?.url = ""
            homeGaModel?.event = EVENT_LHK_DELETE_ORDER
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //首页订单提醒的【删除】按钮曝光 EVENT_LHK_DELETE_ORDER
    fun exposureLhkOrderDel(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_LHK_DELETE_ORDER
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //菜鸟用户首页订单提醒模块点击事件  EVENT_LHK_ORDER_NOPAY
    fun clickLhkOrderNopay(homeGaModel: HomeGaModel?) {
        try {
            // Same rule as clickIconLhkTqsjrk. A url such as "a" gives ACTION_CLICK_JUMP, while ""
            // or null gives ACTION_CLICK_NO_JUMP; either way the url is emptied afterwards.
            homeGaModel?.action = if(homeGaModel?.url?.isNotEmpty() == true){
                GaConstants.ACTION_CLICK_JUMP}else{
                GaConstants.ACTION_CLICK_NO_JUMP
            }
            homeGaModel?.url = ""
            homeGaModel?.event = EVENT_LHK_ORDER_NOPAY
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //菜鸟用户首页订单提醒模块曝光事件  EVENT_LHK_ORDER_NOPAY
    fun exposureLhkOrderNopay(homeGaModel: HomeGaModel?) {
        try {
            // Exposure methods never touch url, so any url the caller set is posted with the
            // event, unlike the matching click.
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_LHK_ORDER_NOPAY
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //菜鸟用户首页订单提醒[立即支付]点击事件 EVENT_LHK_PAY_NOW
    fun clickLhkPayNow(homeGaModel: HomeGaModel?) {
        try {
            // Always a jump click. The url is emptied whatever its value, so the pay-now click
            // posts an empty url.
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.url = ""
            homeGaModel?.event = EVENT_LHK_PAY_NOW
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //菜鸟用户首页订单提醒[立即支付]曝光事件 EVENT_LHK_PAY_NOW
    fun exposureLhkPayNow(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_LHK_PAY_NOW
            postGa(homeGaModel)
            LogUtils.m(TAG, "exposure：$homeGaModel")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * by lazy uses the synchronized mode by default, so only one instance is created even when
         * several threads reach it first at the same time.
         */
        val instance: FhSmGaController by lazy { FhSmGaController() }
        const val EVENT_ALL_PRIVILEGE = "all_privilege"
        //营销工具曝光
        @JvmField
        val EVENT_MARKETING: String = "marketing"
        //菜鸟用户首页营销工具
        @JvmField
        val EVENT_GOODS_MARKETING: String = "goods_marketing"
        //[引导层]:第二引导层引导按钮
        @JvmField
        val EVENT_GUIDE_BUTTON: String = "guide_button"
        //【首页】[增员弹窗]:移动收银机-左上角收款提示框
        @JvmField
        val EVENT_NEW_USER_POPUP: String = "new_user_popup"
        //【首页】[新引导弹窗]:凛冬送优惠
        @JvmField
        val EVENT_NEW_POPUP: String = "new_popup"
        /**
         * Exposure and click methods for a given feature share the same event name, so reports
         * tell them apart by action alone.
         */
        @JvmField
        val EVENT_0BUY_POPUP: String = "0buy_popup"

        //引导层:马上收营引导流程
        @JvmField
        val EVENT_GUIDANCE_PROCESS: String = "guidance_process"

        //邻货快退货点击
        @JvmField
        val EVENT_RAN_OUT: String = "Ran_out"

        //FH-SM 右侧图标区域 领取退货补货
        const val EVENT_ICON_LHK_LQTQHB = "icon_lhk_lqtqhb"

        //popup_领取退货补货点击
        const val EVENT_POPUP_LHK_SKHB = "popup_lhk_skhb"

        //icon_直接入库
        const val EVENT_ICON_LHK_TQSJRK = "icon_lhk_tqsjrk"

        //菜鸟用户首页订单提醒的【删除】按钮事件 EVENT_LHK_DELETE_ORDER
        const val EVENT_LHK_DELETE_ORDER = "detail_delete_order"
        //菜鸟用户首页订单提醒立即支付按钮事件 EVENT_LHK_PAY_NOW
        const val EVENT_LHK_PAY_NOW = "pay_now"
        //首页订单提醒模块点击事件  EVENT_LHK_ORDER_NOPAY
        const val EVENT_LHK_ORDER_NOPAY = "LHK_order_nopay"

        const val EVENT_LHK_ORDER_NOPAY_TYPE_CLOSE = "关闭提醒"

        const val EVENT_LHK_ORDER_NOPAY_TYPE_JUMP_DETAIL = "跳详情"
        /**
         * Passed as the first argument of every LogUtils.m call in this class.
         */
        @JvmField
        val TAG: String = "FhSmGaController"
    }

}
