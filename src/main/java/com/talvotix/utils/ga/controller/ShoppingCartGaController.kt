/*
 * Tags shopping-cart click and exposure events on a HomeGaModel and forwards them through the
 * shared LingganGaController singleton. Each public method sets the model's action and event, then
 * calls postGa. postGa hands the model to LingganGaController.postGa together with a callback, and
 * that callback sends the callback value, as a map, to postBiMyyzjBgdj.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel

class ShoppingCartGaController private constructor(){


    companion object {

        const val EVENT_SHOPPING_CART_LINKYD_POPUP = "shopping_cart_linkyd_popup"
        const val EVENT_LINK_INTRODUCTION = "link_introduction"
        const val EVENT_SHOPPING_CART_GUIDE_ICON = "shopping_cart_guide_icon"

        /**
         * The single shared instance is built on first access. The private constructor rules out
         * other instances, and lazy's default mode synchronizes that first creation.
         */
        val instance: ShoppingCartGaController by lazy {
            ShoppingCartGaController()
        }
    }

    private fun postGa(params: GaModel?) {
        LingganGaController.instance.postGa(params) {
            // An empty HashMap is sent when the callback value is null.
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }

    /**
     * 购物车灵感度弹窗点击
     */
    fun clickShoppingCartLinkydPopup(homeGaModel: HomeGaModel?) {
        // The caller's model is changed in place, so it keeps this action and event afterwards.
        // When the model is null nothing is tagged, but postGa is still called with null.
        homeGaModel?.apply {
            this.action = GaConstants.ACTION_CLICK_JUMP
            this.event = EVENT_SHOPPING_CART_LINKYD_POPUP
        }
        postGa(homeGaModel)
    }

    /**
     * 点击购物车灵感度说明
     */
    fun clickLinkIntroduction(homeGaModel: HomeGaModel?) {
        homeGaModel?.apply {
            this.action = GaConstants.ACTION_CLICK_JUMP
            this.event = EVENT_LINK_INTRODUCTION
        }
        postGa(homeGaModel)
    }

    /**
     * 点击购物车引导图标
     */
    fun clickShoppingCartGuideIcon(homeGaModel: HomeGaModel?) {
        homeGaModel?.apply {
            this.action = GaConstants.ACTION_CLICK_JUMP
            this.event = EVENT_SHOPPING_CART_GUIDE_ICON
        }
        postGa(homeGaModel)
    }


    /**
     * 曝光购物车灵感度说明
     */
    fun exposureLinkIntroduction(homeGaModel: HomeGaModel?) {
        homeGaModel?.apply {
            this.action = GaConstants.ACTION_EXPOSURE
            this.event = EVENT_LINK_INTRODUCTION
        }
        postGa(homeGaModel)
    }

    /**
     * 曝光购物车引导图标
     */
    fun exposureShoppingCartGuideIcon(homeGaModel: HomeGaModel?) {
        homeGaModel?.apply {
            this.action = GaConstants.ACTION_EXPOSURE
            this.event = EVENT_SHOPPING_CART_GUIDE_ICON
        }
        postGa(homeGaModel)
    }



}
