/*
 * Records goods-detail screen analytics: each public method writes an action code and an event
 * name onto the model it is given, then forwards it through postGa to the shared
 * LingganGaController, which sends it on via postBiMyyzjBgdj. The caller's model is changed in
 * place, so whatever fields it already carries are posted together with the new action and event.
 * A null model skips the assignments, but postGa is still called with null. Exceptions in any
 * method are caught and printed, so tracking never stops the caller.
 */
package com.talvotix.utils.ga.controller

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.model.ShareGaModel

class GoodsDetailGaController private constructor() {
    companion object {

        /**
         * These event names are read from Java as static fields; the const ones compile to static
         * fields as well.
         */
        @JvmField
        val EVENT_STORE = "store"
        @JvmField
        val EVENT_COUPON = "coupon"
        @JvmField
        val EVENT_PAYMENT = "payment"
        @JvmField
        val EVENT_SHARE = "share"
        @JvmField
        val EVENT_SHARE_TYPE = "sharetype"
        @JvmField
        val EVENT_GOODS_LJ = "goods_lj"
        @JvmField
        val EVENT_HENGFU = "hengfu"
        const val EVENT_COMMENTS = "comments"
        @JvmField
        val EVENT_POPUP = "popup"
        @JvmField
        val EVENT_HEADPICTURE = "headpicture"
        const val EVENT_WORTHY = "worthy"

        /**
         * Lazy singleton: lazy is synchronized by default, so the first access from any thread
         * creates the single instance.
         */
        val instance: GoodsDetailGaController by lazy { GoodsDetailGaController() }
    }


    /**
     * The action comes from getAction, so an action the caller already set is kept and only the
     * default value is turned into click-jump.
     */
    fun clickCoupon(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = getAction(homeGaModel)
            homeGaModel?.event = EVENT_COUPON
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickPayment(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.event = EVENT_PAYMENT
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickStore(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_CLICK_JUMP
            homeGaModel?.event = EVENT_STORE
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickShare(gaModel: ShareGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
            gaModel?.event = EVENT_SHARE
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The action is left as the caller set it, so only the event name is added before posting.
     */
    fun clickShareType(gaModel: ShareGaModel?) {
        try {
            gaModel?.event = EVENT_SHARE_TYPE
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickWorthy(gaModel: HomeGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_CLICK_NO_JUMP
            gaModel?.event = EVENT_WORTHY
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickCommend(gaModel: HomeGaModel?) {
        try {
            // Checks against intDefualt from a new HomeGaModel rather than from this model. A null
            // model gives null there, which is not equal, so the action stays unchanged at null.
            gaModel?.action = if (gaModel?.action == HomeGaModel().intDefualt) {
                GaConstants.ACTION_CLICK_JUMP
            } else {
                gaModel?.action ?: GaConstants.ACTION_CLICK_JUMP
            }

            gaModel?.event = EVENT_COMMENTS
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun clickHengfu(gaModel: HomeGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_CLICK_JUMP
            gaModel?.event = EVENT_HENGFU
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares the hengfu event name with clickHengfu; only the action code tells an exposure apart
     * from a click.
     */
    fun exposureHengfu(gaModel: HomeGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_EXPOSURE
            gaModel?.event = EVENT_HENGFU
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exposureCoupon(homeGaModel: HomeGaModel?) {
        try {
            homeGaModel?.action = GaConstants.ACTION_EXPOSURE
            homeGaModel?.event = EVENT_COUPON
            postGa(homeGaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickGoodsLj(gaModel: HomeGaModel?) {
        try {
            gaModel?.action = GaConstants.ACTION_CLICK_JUMP
            gaModel?.event = EVENT_GOODS_LJ
            postGa(gaModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the action still equals the model's own intDefualt, this returns click-jump, otherwise
     * the caller's action. With a null model, both sides are null and compare equal, so click-jump
     * is returned.
     */
    private fun getAction(homeGaModel: HomeGaModel?): Int {
        return if (homeGaModel?.action == homeGaModel?.intDefualt) {
            GaConstants.ACTION_CLICK_JUMP
        } else {
            homeGaModel?.action ?: GaConstants.ACTION_CLICK_JUMP
        }


    }

    /**
     * The callback turns the model into a map, or an empty HashMap when it is null, and sends it
     * through postBiMyyzjBgdj.
     */
    private fun postGa(params: GaModel?) {
        LingganGaController.instance.postGa(params) {
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: HashMap())
        }
    }


}
