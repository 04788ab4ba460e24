/*
 * Converts bottom-tab types into the tab ids used in reports, and sends tab-switch events through
 * LingganGaController.postBiTab. Callers read the id constants and redTypeMap through the single
 * lazily built instance.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.TabGaModel
import com.syrora.common.MainTabTypeController

/**
 *     des : ga 跳转 控制类
 */
class PublicGaController private constructor() {

    companion object {

        val instance: PublicGaController by lazy { PublicGaController() }

        //压盖类型
        //1-红点、2-文本红点、3-弹窗
        const val RED_TYPE_RED_POINT = "1"
        /**
         * Of the three overlay types listed above, only 1 and 3 have constants here.
         */
        const val RED_TYPE_POP = "3"

        const val TID_HOME = "1"            // 首页
        const val TID_TASK = "24"           // 任务
        const val TID_MINE = "5"    // 我
        const val TID_TEQUAN = "23" // 好礼
        const val TID_SHOPPING_CART = "22" // 购物车

    }

    /**
     * Lives on the singleton, so entries stay for as long as the instance does. It is a plain
     * HashMap with no locking.
     */
    val redTypeMap: MutableMap<String, String> = HashMap()

    /**
     * The first matching branch wins. For example, TAB_TYPE_MALL gives "23" and the literal 8
     * gives "22". Any unmatched type builds a fresh GaModel just to read its stringDefualt.
     */
    fun swichTabTypeToGaTid(tabType: Int): String {
        return when (tabType) {
            MainTabTypeController.TAB_TYPE_MAIN -> TID_HOME
            8 -> TID_SHOPPING_CART
            MainTabTypeController.TAB_TYPE_MALL -> TID_TEQUAN
            MainTabTypeController.TAB_TYPE_TASK -> TID_TASK
            MainTabTypeController.TAB_TYPE_SALE -> TID_MINE
            else -> GaModel().stringDefualt
        }
    }

    /**
     * com_biz_tab:切操切换
     */
    fun switchBottomTab(model: TabGaModel?) {
        // The model is forwarded as-is; no action or event is set here.
        postBiTab(model)
    }

    // ==============================================================

    private fun postBiTab(params: GaModel?) {
        // Inside the callback, a null model becomes an empty HashMap before reaching postBiTab.
        LingganGaController.instance.postGa(params) { gaModel ->
            LingganGaController.instance.postBiTab(gaModel?.toMap() ?: hashMapOf())
        }
    }
}
