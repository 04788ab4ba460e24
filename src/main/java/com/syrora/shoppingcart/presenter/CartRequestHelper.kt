/*
 * Passes cart-info and goods-stream requests to the shared FhSCRequestManager instance, and
 * results reach the caller only through the listener. Exceptions thrown while the request is being
 * sent are caught here.
 */
package com.syrora.shoppingcart.presenter

import com.talvotix.http.ResponseListener
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel

class CartRequestHelper {

    fun requestCartInfo(map: Map<String, String>?, listener: ResponseListener<FhCartBaseInfoModel?>?) {
        try {
            FhSCRequestManager.instance
                .requestCartInfo(map, listener)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike requestCartInfo, an exception here is dropped without being printed.
     */
    fun requestGoodsStream(map: Map<String, String>?, listener: ResponseListener<HomeGoodsStreamModel?>?) {
        try {
            FhSCRequestManager.instance
                .requestGoodsStream(map, listener)
        } catch (e: Exception) {
        }
    }
}
