/*
 * Reports analytics events for a privilege card and a shopping-cart guide icon. Each public method
 * writes an action onto the caller's model, and the cart-guide methods also write an event, before
 * handing the model to postGa. postGa forwards it through the shared LingganGaController
 * singleton. The model is changed in place, so the caller's object keeps these values afterwards.
 * A null model skips the writes but is still passed to postGa.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel

/**
 *     desc: 专享 ga 跳转 控制类
 */
class PrivilegeGaController private constructor() {

    companion object {
        /**
         * The constructor is private, so this lazily built instance is the only one; `by lazy`
         * defaults to synchronized creation, so the first concurrent callers share one object.
         */
        val instance: PrivilegeGaController by lazy { PrivilegeGaController() }

        @JvmField
        val EVENT_PRIVILEGE_TABULATION = "privilege_tabulation"     // 专享卡片
        /**
         * Both cart-guide methods overwrite the model's event with this value. clickPrivilege and
         * exposurePrivilege leave whatever event the caller set.
         */
        const val EVENT_SHOPPING_CART_GUIDE_ICON = "shopping_cart_guide_icon" // 购物车引导

        @JvmField
        val EVENT_ALL_PRIVILEGE = "all_privilege"           //专享小机灵标签挑选
    }


    /**
     * 点击 专享
     */
    fun clickPrivilege(homeGaModel: HomeGaModel?) {
        // Any exception from setting the action or posting is caught and printed here, so the
        // caller never sees it.
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 曝光 专享
     */
    fun exposurePrivilege(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击 购物车引导
     */
    fun clickShoppingCartGuideIcon(homeGaModel: HomeGaModel?) {
        // Unlike the privilege methods, the cart-guide methods have no try/catch, so an exception
        // from postGa reaches the caller.
        homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
        homeGaModel?.event = EVENT_SHOPPING_CART_GUIDE_ICON
        postGa(homeGaModel)
    }

    /**
     * 曝光 购物车引导
     */
    fun exposureShoppingCartGuideIcon(homeGaModel: HomeGaModel?) {
        homeGaModel?.action = GaConstants.ACTION_EXPOSURE
        homeGaModel?.event = EVENT_SHOPPING_CART_GUIDE_ICON
        postGa(homeGaModel)
    }




//==================================================================================================

    private fun postGa(params: GaModel?) {
        // Every report from this controller goes to the same postBiMyyzjBgdj call that
        // QuavoLixVipFhGaController.clickOutAppSuccess uses, whatever the event.
        LingganGaController.instance.postGa(params) { gaModel ->
            LingganGaController.instance.postBiMyyzjBgdj(gaModel?.toMap() ?: hashMapOf())
        }
    }
}
