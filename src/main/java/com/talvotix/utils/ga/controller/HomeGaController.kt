package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel

/**
 * The home page's GA events (bi_myyzj_bgdj): each sets its model's action and event and posts it,
 * with the home tab (channel) that is current when the model names none.
 */
class HomeGaController private constructor() {

    companion object {
        const val TAG = "HomeGaController"
        const val EVENT_GOODS = "goods"
        const val EVENT_PROMOTION = "promotion"
        const val EVENT_HOMEPAGE_MODULE = "homepage_module"
        const val EVENT_ORDER_VIEW = "order_view"
        const val EVENT_GO_TO_ZFB = "go_to_zfb"
        // The home page's operation module (its banners and operation cards); the order list's is 11.
        const val YZJ_HOMEPAGE_MODULE_OPERATION = 1
        const val YZJ_HOMEPAGE_MODULE_OPERATION_FOR_ORDER_LIST = 11
        const val REQUEST_TO_TB_JUMP_POS_HOME_SEARCH_DIALOG = "home_search_dialog"

        private val sInstance: HomeGaController by lazy { HomeGaController() }

        @JvmStatic
        fun getInstance(): HomeGaController = sInstance

        @get:JvmName("getInstanceLazy")
        val instance: HomeGaController get() = sInstance
    }

    /** The home tab now shown; events without a channel of their own carry it. */
    var yzj_channel_id = -1

    /** The model of the next jump to Taobao; callers set where it came from (jump_pos). */
    val requestToTbModel = HomeGaModel()

    private fun post(model: GaModel?, action: Int, event: String) {
        model?.apply {
            this.action = action
            this.event = event
            if (yzj_channel_id == -1) yzj_channel_id = this@HomeGaController.yzj_channel_id
        }
        LingganGaController.instance.postGa(model) {
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }

    fun clickNewUserLPageistItem(model: GaModel?) = clickNewUserLPageistItem(model, GaConstants.ACTION_CLICK_JUMP)

    fun clickNewUserLPageistItem(model: GaModel?, action: Int) = post(model, action, "new_user_l_pageist_item")

    fun exposurePopupDialog() = post(HomeGaModel(), GaConstants.ACTION_EXPOSURE, "popup_dialog")

    fun clickAdDialog(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "ad_dialog")

    fun clickCloseHomeOrderModule(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "close_home_order_module")

    fun clickDailyRight(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "daily_right")

    fun clickGoods(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, EVENT_GOODS)

    fun clickHomeGuideMengceng(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "home_guide_mengceng")

    fun clickHomeOrderGuideDialog(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "home_order_guide_dialog")

    fun clickHomeOrderModule(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "home_order_module")

    fun clickHomeVideoClose(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "home_video_close")

    fun clickHomeVideoXr(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "home_video_xr")

    fun clickInterQuickReturnPage(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "inter_quick_return_page")

    fun clickNewUser(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "new_user")

    fun clickOperation(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "operation")

    fun clickOutAppDialogExportReward(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "out_app_dialog_export_reward")

    fun clickPopupDialog(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "popup_dialog")

    fun clickPromotion(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, EVENT_PROMOTION)

    fun clickRealTimeRebateEntry(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "real_time_rebate_entry")

    fun clickRealTimeRebatePopup(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "real_time_rebate_popup")

    fun clickSearch(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "search")

    fun clickTab(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "tab")

    fun clickWecomRewardPopup(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_JUMP, "wecom_reward_popup")

    fun closeAdDialog(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_NO_JUMP, "ad_dialog_close")

    fun executeHomeVideoPause(model: GaModel?) = post(model, GaConstants.ACTION_CLICK_NO_JUMP, "home_video_pause")

    fun exposureAdDialog(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "ad_dialog")

    fun exposureDailyRight(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "daily_right")

    fun exposureGoods(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, EVENT_GOODS)

    fun exposureGoodsBottom(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "goods_bottom")

    fun exposureHomeGuideMengceng(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "home_guide_mengceng")

    fun exposureHomeOrderGuideDialog(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "home_order_guide_dialog")

    fun exposureHomeOrderModule(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "home_order_module")

    fun exposureHomeVideoXr(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "home_video_xr")

    fun exposureInterQuickReturnPage(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "inter_quick_return_page")

    fun exposureJingangqv(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "jingangqv")

    fun exposureNewUser(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "new_user")

    fun exposureNewUserLPageistItem(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "new_user_l_pageist_item")

    fun exposureOperation(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "operation")

    fun exposureOutAppDialogExportReward(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "out_app_dialog_export_reward")

    fun exposurePromotion(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, EVENT_PROMOTION)

    fun exposureRealTimeRebateEntry(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "real_time_rebate_entry")

    fun exposureRealTimeRebatePopup(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "real_time_rebate_popup")

    fun exposureSearch(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "search")

    fun exposureTab(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "tab")

    fun exposureWecomRewardPopup(model: GaModel?) = post(model, GaConstants.ACTION_EXPOSURE, "wecom_reward_popup")
}
