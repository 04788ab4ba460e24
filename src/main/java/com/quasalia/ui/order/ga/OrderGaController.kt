/*
 * Builds order-page analytics models and sends them out through the shared GA controllers. Callers
 * use the single instance and may build a model with buildGaModel. They then pass it to
 * trackOrderView, which picks the action from the index and sends it through postGa. The
 * quick-return methods instead hand a fresh model straight to HomeGaController.
 */
package com.quasalia.ui.order.ga

import com.talvotix.utils.ga.GaConstants
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.GaModel
import com.talvotix.utils.ga.model.HomeGaModel

/**
 * Description : 订单Ga
 *
 */
class OrderGaController {
    companion object {
        const val INDEX_ONE = "1"
        const val INDEX_TWO = "2"
        const val INDEX_THREE = "3"
        /**
         * Created on first access and shared after that.
         */
        val instance: OrderGaController by lazy { OrderGaController() }
    }


    /**
     * @param model GaModel
     */
    private fun postGa(model: GaModel?) {
        // The callback forwards the result as a map to postBiMyyzjBgdj, or an empty map when the
        // result or its map is null.
        LingganGaController.instance.postGa(model) {
            LingganGaController.instance.postBiMyyzjBgdj(it?.toMap() ?: hashMapOf())
        }
    }



    fun clickGoToZfb() {
        val model = HomeGaModel()
        model.action = GaConstants.ACTION_CLICK_JUMP
        model.event = HomeGaController.EVENT_GO_TO_ZFB
        postGa(model)
    }

    fun clickQuickReturn() {
        val model = HomeGaModel()
        HomeGaController.getInstance().clickInterQuickReturnPage(model)
    }

    fun exposeQuickReturn() {
        val model = HomeGaModel()
        HomeGaController.getInstance().exposureInterQuickReturnPage(model)
    }

    /**
     * 订单页点击
     * @param model HomeGaModel?
     */
    fun trackOrderView(model: HomeGaModel?) {
        try {
            // Index "3" gives a no-jump click; any other index, null included, gives a jump click.
            // A null model skips these sets but still reaches postGa.
            model?.action = if(model?.index == INDEX_THREE) {
                GaConstants.ACTION_CLICK_NO_JUMP
            }else{
                GaConstants.ACTION_CLICK_JUMP
            }
            model?.event = HomeGaController.EVENT_ORDER_VIEW
            postGa(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildGaModel(index: String?, type: String?): HomeGaModel? {
        val model = HomeGaModel()
        index?.let { model.index = it }
        type?.let { model.type = type }
        return model
    }
}
